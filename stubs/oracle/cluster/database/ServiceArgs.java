// Stand-in for the host cluster stack: the configuration of a service.
package oracle.cluster.database;

import oracle.cluster.server.ServerGroup;

public class ServiceArgs
{
  private final ServerGroup m_serverGroup;

  public ServiceArgs(ServerGroup serverGroup)
  {
    m_serverGroup = serverGroup;
  }

  public ServerGroup getServerGroup()
  {
    return m_serverGroup;
  }
}
