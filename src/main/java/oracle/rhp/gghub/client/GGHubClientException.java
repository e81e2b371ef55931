package oracle.rhp.gghub.client;

import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.nls.MessageKey;

/**
 * The replication hub refused a request or did not give the answer that it needs: an error
 * status, or an answer without the expected details. The message names the request and, for an
 * error status, the status code and the messages of the hub.
 */
public class GGHubClientException extends Exception
{
  private static final long serialVersionUID = 1L;

  private final MessageKey m_key;
  private final int m_statusCode;

  /**
   * @param key  the message that describes the failure
   * @param args the arguments of that message
   */
  public GGHubClientException(MessageKey key, Object... args)
  {
    this(0, key, args);
  }

  /**
   * @param key   the message that describes the failure
   * @param cause the failure underneath
   * @param args  the arguments of that message
   */
  public GGHubClientException(MessageKey key, Throwable cause, Object... args)
  {
    super(MessageBundle.getMessage(key, true, args), cause);
    m_key = key;
    m_statusCode = 0;
  }

  /**
   * @param statusCode the HTTP status of the answer, 0 if none
   * @param key        the message that describes the failure
   * @param args       the arguments of that message
   */
  public GGHubClientException(int statusCode, MessageKey key, Object... args)
  {
    super(MessageBundle.getMessage(key, true, args));
    m_key = key;
    m_statusCode = statusCode;
  }

  /** The key of the message that this exception carries. */
  public MessageKey getMessageKey()
  {
    return m_key;
  }

  /** The HTTP status of the answer that failed the request, 0 if there was none. */
  public int getStatusCode()
  {
    return m_statusCode;
  }
}
