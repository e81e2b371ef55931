// Stand-in for the host cluster stack: the exception UtilException.
package oracle.ops.mgmt.has;

import oracle.cluster.common.CommonBaseException;

public class UtilException extends CommonBaseException
{
  public UtilException(String msg)
  {
    super(msg);
  }
}
