// Stand-in for the host cluster stack: the failure of a cluster query.
package oracle.ops.mgmt.has;

import oracle.cluster.common.CommonBaseException;

public class ClusterUtilException extends CommonBaseException
{
  public ClusterUtilException(String msg)
  {
    super(msg);
  }
}
