// Stand-in for the host cluster stack: a home failure.
package oracle.cluster.home;

import oracle.cluster.common.SoftwareModuleException;

public class HomeException extends SoftwareModuleException
{
  public HomeException(String msg)
  {
    super(msg);
  }

  public HomeException(String msg, Throwable cause)
  {
    super(msg);
    initCause(cause);
  }

  public HomeException(Throwable cause)
  {
    super(cause);
  }
}
