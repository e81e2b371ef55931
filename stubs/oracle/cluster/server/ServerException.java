// Stand-in for the host cluster stack: the error of a node or server pool call.
package oracle.cluster.server;

public class ServerException extends Exception
{
  public ServerException(String msg)
  {
    super(msg);
  }
}
