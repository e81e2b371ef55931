// Stand-in for the host cluster stack: the error of a network or listener call.
package oracle.cluster.nodeapps;

import oracle.cluster.common.SoftwareModuleException;

public class ListenerException extends SoftwareModuleException
{
  public ListenerException(String msg)
  {
    super(msg);
  }
}
