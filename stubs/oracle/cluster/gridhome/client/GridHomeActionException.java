// Stand-in for the host cluster stack: a result text that cannot be read, or a failed client action.
package oracle.cluster.gridhome.client;

import oracle.cluster.common.SoftwareModuleException;

public class GridHomeActionException extends SoftwareModuleException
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
