// Stand-in for the host cluster stack: a server socket for transfers.
package oracle.cluster.remote;

import java.io.IOException;
import java.net.ServerSocket;

public interface SecureServer
{
  ServerSocket getServerSocket() throws IOException;
}
