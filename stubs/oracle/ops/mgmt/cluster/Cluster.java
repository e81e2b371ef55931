// Stand-in for the host cluster stack: static facts about the cluster, whose only node is this machine.
package oracle.ops.mgmt.cluster;

import java.io.File;

import oracle.cluster.impl.util.StubHome;
import oracle.ops.mgmt.database.ConfigurationException;
import oracle.ops.mgmt.database.ParallelServer;

public class Cluster
{
  public static String getLocalNode() throws ClusterException
  {
    return StubHome.hostName();
  }

  public static String getHostName() throws ClusterException
  {
    return StubHome.hostName();
  }

  public static String[] getNodes() throws ClusterException
  {
    return new String[] { getLocalNode() };
  }

  /** A single machine is not a cluster. */
  public static boolean isCluster()
  {
    return false;
  }

  /** Whether path is on storage that all the nodes share: with one node, whether it exists. */
  public static boolean isSharedPath(String path, String[] nodes)
    throws InvalidNodeListException, SharedDeviceException
  {
    if (nodes == null || nodes.length == 0)
    {
      throw new InvalidNodeListException("No nodes given");
    }
    return new File(path).exists();
  }

  public static Version getVersion()
  {
    return new Version();
  }

  /** The full version of the cluster stack home. */
  public static FullVersion getFullVersion() throws FullVersionException
  {
    return new FullVersion();
  }

  /** Databases of releases before 11.2 are not configured on this machine. */
  public static ParallelServer getParallelServer(String dbName, String node, Version version)
    throws ConfigurationException
  {
    throw new ConfigurationException("Database " + dbName + " is not configured");
  }
}
