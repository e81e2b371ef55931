package oracle.gridhome.impl.operation.dynamicops;

import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.nls.MessageKey;

/**
 * The failure of an action that the helper runs on a node on behalf of the server. Its message is
 * what the helper reports back, so a failure that wraps another keeps that one's message.
 */
public class RHPHelperException extends Exception
{
  public RHPHelperException(String msg)
  {
    super(msg);
  }

  /**
   * The cause's message becomes this exception's message, and the cause is kept.
   */
  public RHPHelperException(Throwable cause)
  {
    super(cause == null ? null
          : (cause.getMessage() != null ? cause.getMessage() : cause.toString()), cause);
  }

  /**
   * The message is rendered through MessageBundle from key and args, with its id.
   */
  public RHPHelperException(MessageKey key, Object... args)
  {
    super(MessageBundle.getMessage(key, true, args));
  }

  /**
   * Same rendering as the key-only form, and cause is kept.
   */
  public RHPHelperException(Throwable cause, MessageKey key, Object... args)
  {
    super(MessageBundle.getMessage(key, true, args), cause);
  }
}
