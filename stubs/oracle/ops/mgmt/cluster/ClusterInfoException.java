// Stand-in for the host cluster stack: the exception ClusterInfoException.
package oracle.ops.mgmt.cluster;

import oracle.cluster.common.CommonBaseException;

public class ClusterInfoException extends CommonBaseException
{
  public ClusterInfoException(String msg)
  {
    super(msg);
  }
}
