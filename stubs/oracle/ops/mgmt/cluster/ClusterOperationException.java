// Stand-in for the host cluster stack: a cluster operation that failed on some nodes (never on this one-node cluster, so no node has a result).
package oracle.ops.mgmt.cluster;

import oracle.cluster.common.CommonBaseException;

public class ClusterOperationException extends CommonBaseException
{
  public ClusterOperationException(String msg)
  {
    super(msg);
  }

  /** The status of node: 0 done, 1 path missing, 2 failed. */
  public int getStatus(String node) throws NoSuchNodeException
  {
    throw new NoSuchNodeException("No result for node " + node);
  }

  public Exception getException(String node) throws NoSuchNodeException
  {
    throw new NoSuchNodeException("No result for node " + node);
  }

  public String getErrorMessage(String node) throws NoSuchNodeException
  {
    throw new NoSuchNodeException("No result for node " + node);
  }
}
