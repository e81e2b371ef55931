// Stand-in for the host cluster stack: a single-instance database of the registry.
package oracle.cluster.database;

import java.util.List;

import oracle.cluster.server.Node;
import oracle.cluster.util.AlreadyRunningException;
import oracle.ops.mgmt.nodeapps.NodeException;

public interface SingleInstanceDatabase extends Database
{
  public Node getNode() throws DatabaseException, NodeException;

  public List<Node> getNodes() throws DatabaseException, NodeException;

  public void setNodes(List<Node> nodes) throws DatabaseException;

  public List<String> diskGroups() throws DatabaseException;

  public List<String> getPDBList() throws DatabaseException;

  public void start() throws AlreadyRunningException, DatabaseException;
}
