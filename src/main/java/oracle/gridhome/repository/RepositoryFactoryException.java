/*
 * Repository factory error, a StoreException subtype, built from plain text or from a
 * MessageBundle lookup of a message key.
 */
package oracle.gridhome.repository;

import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.nls.MessageKey;

public class RepositoryFactoryException extends StoreException
{
  public RepositoryFactoryException(String msg)
  {
    super(msg);
  }

  public RepositoryFactoryException(MessageKey key, Object... args)
  {
    super(MessageBundle.getMessage(key, true, args));
  }

}
