// Stand-in for the host cluster stack: the exception RemoteDirException.
package oracle.ops.mgmt.cluster;

import oracle.cluster.common.CommonBaseException;

public class RemoteDirException extends CommonBaseException
{
  public RemoteDirException(String msg)
  {
    super(msg);
  }
}
