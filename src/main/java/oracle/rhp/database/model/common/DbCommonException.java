package oracle.rhp.database.model.common;

import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.nls.MessageKey;

/**
 * Base of the checked exceptions of the database client: a failure reported by the database or
 * met while talking to it. The message comes from a message key and its arguments, or is given as
 * text (for example a database error, whose text starts with its ORA- code).
 */
public class DbCommonException extends Exception
{
  public DbCommonException(String msg)
  {
    super(msg);
  }

  public DbCommonException(Throwable cause)
  {
    super(cause == null ? null : (cause.getMessage() != null ? cause.getMessage() : cause.toString()), cause);
  }

  public DbCommonException(MessageKey msgKey, Object... msgArgs)
  {
    super(MessageBundle.getMessage(msgKey, true, msgArgs));
  }

  public DbCommonException(MessageKey msgKey, Throwable cause, Object... msgArgs)
  {
    super(MessageBundle.getMessage(msgKey, true, msgArgs), cause);
  }
}
