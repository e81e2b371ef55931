// Stand-in for the host cluster stack: the failure of a privileged action.
package oracle.cluster.adminhelper;

import oracle.cluster.common.SoftwareModuleException;

public class AdminHelperException extends SoftwareModuleException
{
  public AdminHelperException(String msg)
  {
    super(msg);
  }

  public AdminHelperException(String msg, Throwable cause)
  {
    super(msg, cause);
  }

  public AdminHelperException(Throwable cause)
  {
    super(cause);
  }
}
