// Stand-in for the host cluster stack: an entity that is already stopped.
package oracle.cluster.util;

import oracle.cluster.common.CommonBaseException;

public class AlreadyStoppedException extends CommonBaseException
{
  public AlreadyStoppedException(String msg)
  {
    super(msg);
  }
}
