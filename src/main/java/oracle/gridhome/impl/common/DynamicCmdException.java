package oracle.gridhome.impl.common;

import oracle.cluster.common.ManageableEntityException;
import oracle.ops.mgmt.nls.MessageKey;

/**
 * Raised when a command started as a detached process on the nodes cannot be started, or does not
 * report back from every node in time.
 */
public class DynamicCmdException extends ManageableEntityException
{
  public DynamicCmdException(Throwable cause)
  {
    super(cause);
  }

  public DynamicCmdException(MessageKey msgKey, Object... msgArgs)
  {
    super(msgKey, msgArgs);
  }
}
