package oracle.gridhome.impl.operation;

import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.nls.MessageKey;

/**
 * The failure of an operation of the grid home server. Its message is the finished text that the
 * operation reports to its client, so a failure that wraps another keeps that one's message.
 * Key-based constructors render the message through MessageBundle, with its id, when the
 * exception is built.
 */
public class OperationException extends Exception
{
  public OperationException(String msg)
  {
    super(msg);
  }

  /**
   * The cause's message becomes this exception's message, and the cause is kept.
   */
  public OperationException(Throwable cause)
  {
    super(cause == null ? null
          : (cause.getMessage() != null ? cause.getMessage() : cause.toString()), cause);
  }

  public OperationException(String msg, Throwable cause)
  {
    super(msg, cause);
  }

  public OperationException(MessageKey key, Object... args)
  {
    super(MessageBundle.getMessage(key, true, args));
  }

  /**
   * Same rendering as the key-only form, and cause is kept. A call such as (key, e) picks this
   * constructor, so the cause is not taken for a message argument.
   */
  public OperationException(MessageKey key, Throwable cause, Object... args)
  {
    super(MessageBundle.getMessage(key, true, args), cause);
  }

  /**
   * A failure after which the command can be run again once its cause is fixed; restart is the
   * caller's note of that and leaves the message as the key-only form renders it. The key and
   * flag alone take this form rather than the varargs one, so the flag is not shown as an
   * argument of the message.
   */
  public OperationException(MessageKey key, boolean restart)
  {
    this(key, restart, (Object[]) null);
  }

  /**
   * Same as the key and flag form, with the message's arguments.
   */
  public OperationException(MessageKey key, boolean restart, Object[] args)
  {
    super(MessageBundle.getMessage(key, true, args));
  }
}
