// Stand-in for the host cluster stack: a server pool with its size and category.
package oracle.cluster.server;

import java.util.List;

public class ServerPool extends ServerGroup
{
  public ServerPool(String name)
  {
    super(name);
  }

  public List<Server> candidateServers() throws ServerGroupException
  {
    return configuredServers();
  }

  public int getMaxSize()
  {
    String max = m_res.get("MAX_SIZE");
    return max.isEmpty() ? -1 : Integer.parseInt(max);
  }

  public ServerCategory serverCategory()
  {
    return new ServerCategory(m_res.get("SERVER_CATEGORY"));
  }
}
