/*
 * Checked base exception for all repository store errors; the MessageKey constructors build their
 * text through MessageBundle from the key and arguments, and the Throwable forms keep the cause
 * for chaining.
 */
package oracle.gridhome.repository;

import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.nls.MessageKey;

public class StoreException extends Exception
{
  public StoreException(String msg)
  {
    super(msg);
  }

  public StoreException(String msg, Throwable t)
  {
    super(msg, t);
  }
  
  public StoreException(Throwable t)
  {
    super(t);
  }
  
  public StoreException(final MessageKey msgKey, Object... args)
  {
    super(MessageBundle.getMessage(msgKey, true, args));
  }
  
  public StoreException(Throwable t, MessageKey key, Object... args)
  {
    super(MessageBundle.getMessage(key, true, args), t);
  }
}
