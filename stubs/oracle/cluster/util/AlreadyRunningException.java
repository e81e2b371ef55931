// Stand-in for the host cluster stack: an entity that is already running.
package oracle.cluster.util;

import oracle.cluster.common.CommonBaseException;

public class AlreadyRunningException extends CommonBaseException
{
  public AlreadyRunningException(String msg)
  {
    super(msg);
  }
}
