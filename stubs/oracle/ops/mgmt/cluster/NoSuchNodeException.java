// Stand-in for the host cluster stack: a node that has no result.
package oracle.ops.mgmt.cluster;

import oracle.cluster.common.CommonBaseException;

public class NoSuchNodeException extends CommonBaseException
{
  public NoSuchNodeException(String msg)
  {
    super(msg);
  }
}
