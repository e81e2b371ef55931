// Stand-in for the host cluster stack: the labels of verification report lines.
package oracle.ops.verification.framework.report;

public class ReportUtil
{
  public static final String ERROR = "ERROR: ";
  public static final String WARNING = "WARNING: ";
}
