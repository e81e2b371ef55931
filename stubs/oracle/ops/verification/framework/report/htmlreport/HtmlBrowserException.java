// Stand-in for the host cluster stack: a browser that cannot show a report.
package oracle.ops.verification.framework.report.htmlreport;

import oracle.cluster.common.CommonBaseException;

public class HtmlBrowserException extends CommonBaseException
{
  public HtmlBrowserException(String msg)
  {
    super(msg);
  }
}
