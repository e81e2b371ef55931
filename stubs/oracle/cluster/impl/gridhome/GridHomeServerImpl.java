// Stand-in for the host cluster stack: the local server's implementation, named by its registry resource.
package oracle.cluster.impl.gridhome;

import oracle.cluster.gridhome.GridHomeServer;

public class GridHomeServerImpl extends GridHomeServer
{
  public GridHomeServerImpl()
  {
    super(getResourceName2());
  }

  /** The name of the server's registry resource. */
  public static String getResourceName2()
  {
    return "ora.rhpserver";
  }
}
