// Stand-in for the host cluster stack: the exception AlreadyExistsException.
package oracle.cluster.util;

import oracle.cluster.common.CommonBaseException;

public class AlreadyExistsException extends CommonBaseException
{
  public AlreadyExistsException(String msg)
  {
    super(msg);
  }
}
