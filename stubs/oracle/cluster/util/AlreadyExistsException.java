// Stand-in for the host cluster stack: an entity that already exists.
package oracle.cluster.util;

import oracle.cluster.common.CommonBaseException;

public class AlreadyExistsException extends CommonBaseException
{
  public AlreadyExistsException(String msg)
  {
    super(msg);
  }
}
