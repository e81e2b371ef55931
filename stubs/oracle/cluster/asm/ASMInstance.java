// Stand-in for the host cluster stack: an ASM instance on one node.
package oracle.cluster.asm;

import oracle.cluster.database.InstanceException;
import oracle.cluster.impl.crs.CRSResourceImpl;
import oracle.cluster.server.Node;
import oracle.ops.mgmt.nodeapps.NodeException;

public class ASMInstance
{
  private final CRSResourceImpl m_res;
  private final String m_name;
  private final Node m_node;

  public ASMInstance(CRSResourceImpl res, String name, Node node)
  {
    m_res = res;
    m_name = name;
    m_node = node;
  }

  public String getUserAssignedName()
  {
    return m_name;
  }

  public Node node() throws NodeException
  {
    return m_node;
  }

  public boolean isRunning() throws InstanceException
  {
    return m_res.runningNodeNames().contains(m_node.getName());
  }
}
