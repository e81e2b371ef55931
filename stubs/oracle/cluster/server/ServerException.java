// Stand-in for the host cluster stack: the error of a node or server pool call.
package oracle.cluster.server;

import oracle.cluster.common.ManageableEntityException;

public class ServerException extends ManageableEntityException
{
  public ServerException(String msg)
  {
    super(msg);
  }
}
