// Stand-in for the host cluster stack: the one-node cluster of this machine (its name, GUID and nodes).
package oracle.ops.mgmt.has;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import oracle.cluster.common.NodeRole;
import oracle.cluster.impl.util.StubHome;

public class ClusterUtil
{
  public ClusterUtil() throws ClusterUtilException
  {
  }

  /** The cluster's name (see StubHome.clusterName). */
  public String getClusterName() throws ClusterUtilException
  {
    return StubHome.clusterName();
  }

  /** A GUID that stays the same for this machine's cluster name. */
  public String getClusterGUID() throws ClusterUtilException
  {
    return UUID.nameUUIDFromBytes(getClusterName().getBytes(StandardCharsets.UTF_8)).toString().replace("-", "");
  }

  public String getLocalNodeName() throws ClusterUtilException
  {
    return StubHome.hostName();
  }

  public String[] getNodeNames() throws ClusterUtilException
  {
    return new String[] { getLocalNodeName() };
  }

  public String[] getActiveNodes() throws ClusterUtilException
  {
    return getNodeNames();
  }

  public String[] getHUBNodes() throws ClusterUtilException
  {
    return getNodeNames();
  }

  public String[] getRIMNodes() throws ClusterUtilException
  {
    return new String[0];
  }

  public NodeRole getNodeConfiguredRole(String node) throws ClusterUtilException
  {
    return NodeRole.HUB;
  }
}
