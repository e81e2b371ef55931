/*
 * Site error under StoreException; the key-based constructors hand the key and arguments to
 * StoreException, which resolves the message text.
 */
package oracle.gridhome.repository;

import oracle.ops.mgmt.nls.MessageKey;

public class SiteException extends StoreException
{
  public SiteException(String msg)
  {
    super(msg);
  }

  public SiteException(final MessageKey msgKey, Object... args)
  {
    super(msgKey, args);
  }

  public SiteException(Throwable t, MessageKey key, Object... args)
  {
    super(t, key, args);
  }
}
