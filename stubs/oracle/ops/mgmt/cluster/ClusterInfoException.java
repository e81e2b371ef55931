// Stand-in for the host cluster stack: the failure to read cluster information.
package oracle.ops.mgmt.cluster;

import oracle.cluster.common.CommonBaseException;

public class ClusterInfoException extends CommonBaseException
{
  public ClusterInfoException(String msg)
  {
    super(msg);
  }
}
