// Stand-in for the host cluster stack: the exception NotExistsException.
package oracle.cluster.util;

import oracle.cluster.common.CommonBaseException;

public class NotExistsException extends CommonBaseException
{
  public NotExistsException(String msg)
  {
    super(msg);
  }
}
