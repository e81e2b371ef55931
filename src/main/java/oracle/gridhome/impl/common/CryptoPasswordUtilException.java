package oracle.gridhome.impl.common;

import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.nls.MessageKey;

/**
 * Raised when a password cannot be hashed or checked: the password is missing, or the platform
 * lacks the key derivation that the hashes use.
 */
public class CryptoPasswordUtilException extends Exception
{
  /**
   * The cause's message becomes this exception's message, and the cause is kept.
   */
  public CryptoPasswordUtilException(Throwable cause)
  {
    super(cause == null ? null
          : (cause.getMessage() != null ? cause.getMessage() : cause.toString()), cause);
  }

  /**
   * The message is rendered through MessageBundle from key and args when the exception is built.
   */
  public CryptoPasswordUtilException(MessageKey key, Object... args)
  {
    super(MessageBundle.getMessage(key, true, args));
  }
}
