/*
 * Signals that an entity being stored already exists. Its message is given directly or built from
 * a MessageKey and arguments through MessageBundle, and either form can carry an underlying cause.
 */
package oracle.gridhome.repository;

import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.nls.MessageKey;

public class EntityAlreadyExistsException extends StoreException
{
  public EntityAlreadyExistsException(final String msg)
  {
    super(msg);
  }
  
  public EntityAlreadyExistsException(final String msg, final Throwable t)
  {
    super(msg, t);
  }

  public EntityAlreadyExistsException(final Throwable t, MessageKey key, Object... args)
  {
    super(MessageBundle.getMessage(key, true, args), t);
  }
  
  public EntityAlreadyExistsException(MessageKey key, Object... args)
  {
    super(MessageBundle.getMessage(key, true, args));
  }
}
