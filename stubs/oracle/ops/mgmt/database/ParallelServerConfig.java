// Stand-in for the host cluster stack: the configuration of a database of a release before 11.2.
package oracle.ops.mgmt.database;

import java.util.Vector;

public interface ParallelServerConfig
{
  /** The database's instances (Instance objects). */
  Vector getInstances() throws ConfigurationException;

  String getInstanceName(String node) throws ConfigurationException;
}
