// Stand-in for the host cluster stack: ReportUtil.
package oracle.ops.verification.framework.report;

public class ReportUtil
{
}
