// Stand-in for the host cluster stack: the exception ClusterOperationException.
package oracle.ops.mgmt.cluster;

import oracle.cluster.common.CommonBaseException;

public class ClusterOperationException extends CommonBaseException
{
  public ClusterOperationException(String msg)
  {
    super(msg);
  }
}
