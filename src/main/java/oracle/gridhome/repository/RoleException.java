/*
 * Role error, a StoreException subtype, carrying plain text or text looked up from a message key
 * through MessageBundle.
 */
package oracle.gridhome.repository;

import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.nls.MessageKey;

public class RoleException extends StoreException
{
  public RoleException(String msg)
  {
    super(msg);
  }

  public RoleException(MessageKey key, Object... args)
  {
    super(MessageBundle.getMessage(key, true, args));
  }
}
