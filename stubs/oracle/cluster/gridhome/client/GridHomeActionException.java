// Stand-in for the host cluster stack: a result text that cannot be read, or a failed client action.
package oracle.cluster.gridhome.client;

import oracle.cluster.common.ManageableEntityException;

public class GridHomeActionException extends ManageableEntityException
{
  public GridHomeActionException(String msg)
  {
    super(msg);
  }

  public GridHomeActionException(Throwable cause)
  {
    super(cause);
  }
}
