// Stand-in for the host cluster stack: the failure of a cluster command.
package oracle.ops.mgmt.cluster;

import oracle.cluster.common.CommonBaseException;

public class ClusterException extends CommonBaseException
{
  public ClusterException(String msg)
  {
    super(msg);
  }
}
