// Stand-in for the host cluster stack: an install or configuration failure.
package oracle.cluster.install;

import oracle.cluster.common.ManageableEntityException;
import oracle.ops.mgmt.nls.MessageKey;

public class InstallException extends ManageableEntityException
{
  public InstallException(String msg)
  {
    super(msg);
  }

  public InstallException(String msg, Throwable cause)
  {
    super(cause, msg);
  }

  public InstallException(Throwable cause)
  {
    super(cause);
  }

  public InstallException(MessageKey key, Object... args)
  {
    super(key, args);
  }
}
