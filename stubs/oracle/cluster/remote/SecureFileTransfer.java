// Stand-in for the host cluster stack: a file channel to a node (every node is this machine).
package oracle.cluster.remote;

public interface SecureFileTransfer
{
  void put(String src, String dest) throws SecureFileTransferException;

  /** Sets the permissions (an octal number such as 0755) of path. */
  void chmod(int perms, String path) throws SecureFileTransferException;

  boolean isConnected();

  void disconnect();
}
