package oracle.gridhome.impl.common;

import oracle.cluster.common.ManageableEntityException;

/**
 * Raised when the map of helper processes, which the server keeps to run commands as the super
 * user on the nodes, cannot be read, reserved or updated. It wraps the failure of the underlying
 * call.
 */
public class HelperMapException extends ManageableEntityException
{
  public HelperMapException(Throwable cause)
  {
    super(cause);
  }
}
