// Stand-in for the host cluster stack: a privileged action that ended with warnings.
package oracle.cluster.adminhelper;

public class AdminHelperWarningException extends AdminHelperException
{
  public AdminHelperWarningException(String msg)
  {
    super(msg);
  }

  public AdminHelperWarningException(String msg, Throwable cause)
  {
    super(msg, cause);
  }

  public AdminHelperWarningException(Throwable cause)
  {
    super(cause);
  }
}
