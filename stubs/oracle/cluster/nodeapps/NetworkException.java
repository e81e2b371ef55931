// Stand-in for the host cluster stack: the error of a network or listener call.
package oracle.cluster.nodeapps;

import oracle.cluster.common.SoftwareModuleException;

public class NetworkException extends SoftwareModuleException
{
  public NetworkException(String msg)
  {
    super(msg);
  }
}
