// Stand-in for the host cluster stack: a cluster node by name; every node is this machine.
package oracle.cluster.server;

public class Node
{
  private final String m_name;

  public Node(String name)
  {
    m_name = name;
  }

  public String getName()
  {
    return m_name;
  }

  public String getHostName()
  {
    return m_name;
  }

  @Override
  public boolean equals(Object o)
  {
    return o instanceof Node && m_name.equalsIgnoreCase(((Node) o).m_name);
  }

  @Override
  public int hashCode()
  {
    return m_name.toLowerCase().hashCode();
  }

  @Override
  public String toString()
  {
    return m_name;
  }
}
