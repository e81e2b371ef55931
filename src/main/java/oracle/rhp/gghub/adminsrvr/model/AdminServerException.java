package oracle.rhp.gghub.adminsrvr.model;

import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.nls.MessageKey;

/**
 * The administration service of a deployment accepted a request on database tables (heartbeat or
 * checkpoint table) but reported that the database operation failed.
 */
public class AdminServerException extends Exception
{
  private static final long serialVersionUID = 1L;

  private final MessageKey m_key;

  /**
   * @param key  the message that describes the failure
   * @param args the arguments of that message
   */
  public AdminServerException(MessageKey key, Object... args)
  {
    super(MessageBundle.getMessage(key, true, args));
    m_key = key;
  }

  /** The key of the message that this exception carries. */
  public MessageKey getMessageKey()
  {
    return m_key;
  }
}
