package oracle.gridhome.common;

import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.nls.MessageKey;

/**
 * Raised by the common services of the grid home server: the checkpoint store and the time
 * utilities. Key-based constructors render the message through MessageBundle when the exception
 * is built, so getMessage returns finished text.
 */
public class GHCommonException extends Exception
{
  public GHCommonException(String msg)
  {
    super(msg);
  }

  /**
   * The cause's message becomes this exception's message, and the cause is kept.
   */
  public GHCommonException(Throwable cause)
  {
    super(cause == null ? null
          : (cause.getMessage() != null ? cause.getMessage() : cause.toString()), cause);
  }

  public GHCommonException(MessageKey key, Object... args)
  {
    super(MessageBundle.getMessage(key, true, args));
  }

  /**
   * Same rendering as the key-only form, and cause is kept. A call such as (key, e) picks this
   * constructor, so the cause is not taken for a message argument.
   */
  public GHCommonException(MessageKey key, Throwable cause, Object... args)
  {
    super(MessageBundle.getMessage(key, true, args), cause);
  }
}
