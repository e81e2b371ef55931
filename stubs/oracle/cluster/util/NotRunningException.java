// Stand-in for the host cluster stack: the exception NotRunningException.
package oracle.cluster.util;

import oracle.cluster.common.CommonBaseException;

public class NotRunningException extends CommonBaseException
{
  public NotRunningException(String msg)
  {
    super(msg);
  }
}
