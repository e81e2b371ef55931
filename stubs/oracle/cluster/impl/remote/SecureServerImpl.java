// Stand-in for the host cluster stack: a server socket for transfers on a port (plain: no certificates are set up on this machine).
package oracle.cluster.impl.remote;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;

import oracle.cluster.remote.SecureServer;

public class SecureServerImpl implements SecureServer
{
  private final InetAddress m_address;
  private final int m_port;

  public SecureServerImpl(int port)
  {
    this(null, port);
  }

  public SecureServerImpl(InetAddress address, int port)
  {
    m_address = address;
    m_port = port;
  }

  public ServerSocket getServerSocket() throws IOException
  {
    return m_address == null ? new ServerSocket(m_port) : new ServerSocket(m_port, 0, m_address);
  }
}
