// Stand-in for the host cluster stack: the nodes of the cluster of a home (this machine only).
package oracle.ops.mgmt.cluster;

import oracle.cluster.impl.util.StubHome;

public class ClusterInfo
{
  /** The cluster of the home at home: the one of this machine. */
  public ClusterInfo(String home) throws ClusterInfoException
  {
  }

  public String getLocalNodeName() throws ClusterInfoException
  {
    return StubHome.hostName();
  }

  public String[] getNodeNames() throws ClusterInfoException
  {
    return new String[] { getLocalNodeName() };
  }
}
