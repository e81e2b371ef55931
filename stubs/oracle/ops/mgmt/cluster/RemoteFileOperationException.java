// Stand-in for the host cluster stack: a file transfer that failed on some nodes (never on this one-node cluster, so no node has a result).
package oracle.ops.mgmt.cluster;

import oracle.cluster.common.CommonBaseException;
import oracle.ops.mgmt.nativesystem.NativeResult;

public class RemoteFileOperationException extends CommonBaseException
{
  public RemoteFileOperationException(String msg)
  {
    super(msg);
  }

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

  public String[] getErrorMessages(String node) throws NoSuchNodeException
  {
    throw new NoSuchNodeException("No result for node " + node);
  }

  public NativeResult getNativeResult(String node) throws NoSuchNodeException
  {
    throw new NoSuchNodeException("No result for node " + node);
  }
}
