// Stand-in for the host cluster stack: the error of a node or server pool call.
package oracle.cluster.server;

import oracle.cluster.common.SoftwareModuleException;

public class ServerGroupException extends SoftwareModuleException
{
  public ServerGroupException(String msg)
  {
    super(msg);
  }
}
