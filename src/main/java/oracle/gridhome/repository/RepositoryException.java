/*
 * Repository-level failure, a StoreException subtype; the key-based constructors resolve their
 * text through MessageBundle before passing it up, and the cause-taking forms keep the original
 * Throwable for chaining.
 */
package oracle.gridhome.repository;

import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.nls.MessageKey;

public class RepositoryException extends StoreException
{
  public RepositoryException(String msg)
  {
    super(msg);
  }

  public RepositoryException(MessageKey key, Object... args)
  {
    super(MessageBundle.getMessage(key, true, args));
  }

  public RepositoryException(Throwable t, MessageKey key, Object... args)
  {
    super(MessageBundle.getMessage(key, true, args), t);
  }
  
  public RepositoryException(Throwable t)
  {
    super(t);
  }
}
