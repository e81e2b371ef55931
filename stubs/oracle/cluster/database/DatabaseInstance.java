// Stand-in for the host cluster stack: an instance of a registered database on one node.
package oracle.cluster.database;

import oracle.cluster.impl.crs.CRSResourceImpl;
import oracle.cluster.server.Node;
import oracle.ops.mgmt.nodeapps.NodeException;

public class DatabaseInstance
{
  private final CRSResourceImpl m_db;
  private final String m_name;
  private final Node m_node;

  public DatabaseInstance(CRSResourceImpl db, String name, Node node)
  {
    m_db = db;
    m_name = name;
    m_node = node;
  }

  public String getUserAssignedName()
  {
    return m_name;
  }

  public String getInstanceName()
  {
    return m_name;
  }

  public Node node() throws NodeException
  {
    return m_node;
  }

  public boolean isRunning() throws InstanceException
  {
    return isRunning(m_node);
  }

  public boolean isRunning(Node node) throws InstanceException
  {
    return m_db.runningNodeNames().contains(node.getName());
  }

  public String getInstState() throws InstanceException
  {
    return isRunning() ? "ONLINE" : "OFFLINE";
  }
}
