// Stand-in for the host cluster stack: the exception RemoteFileOperationException.
package oracle.ops.mgmt.cluster;

import oracle.cluster.common.CommonBaseException;

public class RemoteFileOperationException extends CommonBaseException
{
  public RemoteFileOperationException(String msg)
  {
    super(msg);
  }
}
