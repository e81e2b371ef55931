// Stand-in for the host cluster stack: a name that matches no constant of an enum.
package oracle.cluster.util;

import oracle.cluster.common.ManageableEntityException;
import oracle.ops.mgmt.nls.MessageKey;

public class EnumConstNotFoundException extends ManageableEntityException
{
  public EnumConstNotFoundException(String msg)
  {
    super(msg);
  }

  public EnumConstNotFoundException(MessageKey key, Object... args)
  {
    super(key, args);
  }
}
