// Stand-in for the host cluster stack: a server of a server pool, that is a node.
package oracle.cluster.server;

public class Server
{
  public enum ServerRole
  {
    HUB,
    RIM
  }

  private final Node m_node;

  public Server(Node node)
  {
    m_node = node;
  }

  public Node node() throws ServerException
  {
    return m_node;
  }

  public ServerRole role()
  {
    return ServerRole.HUB;
  }

  @Override
  public String toString()
  {
    return m_node.getName();
  }
}
