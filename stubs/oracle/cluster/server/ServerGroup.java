// Stand-in for the host cluster stack: a server pool of the registry (resource ora.<name>).
package oracle.cluster.server;

import java.util.ArrayList;
import java.util.List;

import oracle.cluster.impl.crs.CRSFactoryImpl;
import oracle.cluster.impl.crs.CRSResourceImpl;

/**
 * Attributes: SERVER_NAMES, the candidate nodes (default: this node), MAX_SIZE, MIN_SIZE,
 * IMPORTANCE and SERVER_CATEGORY.
 */
public class ServerGroup
{
  protected final String m_name;
  protected final CRSResourceImpl m_res;

  public ServerGroup(String name)
  {
    m_name = name;
    m_res = new CRSResourceImpl("ora." + name);
  }

  public String getName()
  {
    return m_name;
  }

  public List<Server> configuredServers() throws ServerGroupException
  {
    List<Server> servers = new ArrayList<Server>();
    List<String> names = CRSResourceImpl.split(m_res.get("SERVER_NAMES"));
    if (names.isEmpty())
    {
      names.add(CRSFactoryImpl.localNode());
    }
    for (String n : names)
    {
      servers.add(new Server(new Node(n)));
    }
    return servers;
  }

  public List<Server> servers() throws ServerGroupException
  {
    return configuredServers();
  }

  @Override
  public String toString()
  {
    return m_name;
  }
}
