// Stand-in for the host cluster stack: an operation argument that is missing or wrong.
package oracle.cluster.gridhome.client;

import oracle.cluster.common.SoftwareModuleException;
import oracle.ops.mgmt.nls.MessageKey;

public class InvalidActionArgumentException extends SoftwareModuleException
{
  public InvalidActionArgumentException(Throwable cause)
  {
    super(cause);
  }

  public InvalidActionArgumentException(MessageKey key, Object... args)
  {
    super(key, args);
  }
}
