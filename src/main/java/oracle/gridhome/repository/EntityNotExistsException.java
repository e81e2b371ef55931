/*
 * Signals that a requested entity does not exist. The message comes either as a string or from a
 * MessageKey with arguments through MessageBundle, and either form can wrap an underlying cause.
 */
package oracle.gridhome.repository;

import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.nls.MessageKey;

public class EntityNotExistsException extends StoreException
{
  public EntityNotExistsException(final String msg)
  {
    super(msg);
  }
  
  public EntityNotExistsException(final String msg, final Throwable t)
  {
    super(msg, t);
  }
  
  public EntityNotExistsException(MessageKey key, Object... args)
  {
    super(MessageBundle.getMessage(key, true, args));
  }

  public EntityNotExistsException(final Throwable t, MessageKey key, Object... args)
  {
    super(MessageBundle.getMessage(key, true, args), t);
  }
}
