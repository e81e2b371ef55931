// Stand-in for the host cluster stack: the error of a network or listener call.
package oracle.cluster.nodeapps;

import oracle.cluster.common.ManageableEntityException;

public class NetworkException extends ManageableEntityException
{
  public NetworkException(String msg)
  {
    super(msg);
  }
}
