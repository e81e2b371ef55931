// Stand-in for the host cluster stack: a database registered in the resource registry.
package oracle.cluster.database;

import java.util.List;

import oracle.cluster.crs.CRSResource;
import oracle.cluster.server.Node;
import oracle.cluster.server.ServerGroup;
import oracle.cluster.util.NotExistsException;
import oracle.ops.mgmt.nodeapps.NodeException;

public interface Database
{
  public String getName();

  public String getUserAssignedName();

  public String getDBName() throws DatabaseException;

  public CRSResource crsResource() throws NotExistsException;

  public DatabaseType databaseType() throws DatabaseException;

  public DBRole getDBRole() throws DatabaseException;

  public String getOracleHome() throws DatabaseException;

  public String getDomain() throws DatabaseException;

  public String getPWFile() throws NotExistsException, DatabaseException;

  public boolean isAdminManaged() throws DatabaseException;

  public boolean isClusterDatabase() throws DatabaseException;

  public boolean isCDBDatabase() throws DatabaseException;

  public boolean isEnabled() throws DatabaseException;

  public boolean isRunning() throws DatabaseException;

  public List<String> getAdminDBConfiguredNodes() throws DatabaseException;

  public List<Node> nodes() throws DatabaseException, NodeException;

  public List<DatabaseInstance> instances() throws DatabaseException;

  public List<DatabaseInstance> configuredInstances() throws DatabaseException;

  public List<ServerGroup> serverGroups() throws DatabaseException;

  public List<Service> services() throws DatabaseException;

  public void setPQPools(List<ServerGroup> pools, boolean force) throws DatabaseException;
}
