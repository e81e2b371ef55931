// Stand-in for the host cluster stack: the category of a server pool's servers.
package oracle.cluster.server;

import oracle.cluster.common.NodeRole;

public class ServerCategory
{
  public enum ServerCategoryType
  {
    HUB_CATEGORY("ora.hub.category"),
    LEAF_CATEGORY("ora.leaf.category");

    private final String m_name;

    ServerCategoryType(String name)
    {
      m_name = name;
    }

    @Override
    public String toString()
    {
      return m_name;
    }
  }

  private final String m_name;

  public ServerCategory(String name)
  {
    m_name = name;
  }

  public NodeRole activeCSSRole()
  {
    return ServerCategoryType.LEAF_CATEGORY.toString().equals(m_name) ? NodeRole.RIM : NodeRole.HUB;
  }
}
