// Stand-in for the host cluster stack: an entity that does not exist.
package oracle.cluster.util;

import oracle.cluster.common.ManageableEntityException;
import oracle.ops.mgmt.nls.MessageKey;

public class NotExistsException extends ManageableEntityException
{
  public NotExistsException(String msg)
  {
    super(msg);
  }

  public NotExistsException(MessageKey key, Object... args)
  {
    super(key, args);
  }
}
