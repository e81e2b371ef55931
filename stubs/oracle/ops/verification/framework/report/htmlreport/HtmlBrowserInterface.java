// Stand-in for the host cluster stack: HtmlBrowserInterface.
package oracle.ops.verification.framework.report.htmlreport;

public class HtmlBrowserInterface
{
}
