// Stand-in for the host cluster stack: the failure of a checkpoint operation.
package oracle.ops.util;

import oracle.cluster.common.CommonBaseException;

public class ClusterwareCkptException extends CommonBaseException
{
  public ClusterwareCkptException(String msg)
  {
    super(msg);
  }
}
