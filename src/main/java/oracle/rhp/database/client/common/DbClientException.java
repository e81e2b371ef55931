package oracle.rhp.database.client.common;

import oracle.ops.mgmt.nls.MessageKey;
import oracle.rhp.database.model.common.DbCommonException;

/**
 * Thrown by the database client when a connection cannot be opened or a query, procedure or
 * statement fails. A database error keeps its ORA- text in the message, so callers can look for a
 * code in getMessage().
 */
public class DbClientException extends DbCommonException
{
  public DbClientException(String msg)
  {
    super(msg);
  }

  public DbClientException(Throwable cause)
  {
    super(cause);
  }

  public DbClientException(MessageKey msgKey, Object... msgArgs)
  {
    super(msgKey, msgArgs);
  }

  public DbClientException(MessageKey msgKey, Throwable cause, Object... msgArgs)
  {
    super(msgKey, cause, msgArgs);
  }
}
