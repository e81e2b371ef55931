// Stand-in for the host cluster stack: an entity that is not running.
package oracle.cluster.util;

import oracle.cluster.common.CommonBaseException;

public class NotRunningException extends CommonBaseException
{
  public NotRunningException(String msg)
  {
    super(msg);
  }
}
