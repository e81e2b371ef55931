// Stand-in for the host cluster stack: the exception AlreadyRunningException.
package oracle.cluster.util;

import oracle.cluster.common.CommonBaseException;

public class AlreadyRunningException extends CommonBaseException
{
  public AlreadyRunningException(String msg)
  {
    super(msg);
  }
}
