// Stand-in for the host cluster stack: the failure of a query about this machine.
package oracle.ops.mgmt.has;

import oracle.cluster.common.CommonBaseException;

public class UtilException extends CommonBaseException
{
  public UtilException(String msg)
  {
    super(msg);
  }

  public UtilException(Throwable cause)
  {
    super(cause);
  }
}
