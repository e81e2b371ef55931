// Stand-in for the host cluster stack: a failure of a client API action.
package oracle.cluster.gridhome.apis.actions;

import oracle.cluster.common.ManageableEntityException;

public class RHPActionException extends ManageableEntityException
{
  public RHPActionException(String msg)
  {
    super(msg);
  }

  public RHPActionException(Throwable cause)
  {
    super(cause);
  }
}
