// Stand-in for the host cluster stack: a database of a release before 11.2 (none is configured on this machine).
package oracle.ops.mgmt.database;

public interface ParallelServer
{
  ParallelServerConfig getConfiguration() throws ConfigurationException;

  boolean isRunning() throws ConfigurationException, DatabaseException;
}
