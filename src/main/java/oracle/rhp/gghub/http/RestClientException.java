package oracle.rhp.gghub.http;

import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.nls.MessageKey;

/**
 * A request could not be carried to the replication hub or its answer could not be read: the
 * connection failed, the request was interrupted, or the content was not the expected JSON. It is
 * unchecked: a caller that wants to go on after such a failure catches it by name.
 */
public class RestClientException extends RuntimeException
{
  private static final long serialVersionUID = 1L;

  private final MessageKey m_key;

  /**
   * @param key  the message that describes the failure
   * @param args the arguments of that message
   */
  public RestClientException(MessageKey key, Object... args)
  {
    super(MessageBundle.getMessage(key, true, args));
    m_key = key;
  }

  /**
   * @param key   the message that describes the failure
   * @param cause the failure underneath
   * @param args  the arguments of that message
   */
  public RestClientException(MessageKey key, Throwable cause, Object... args)
  {
    super(MessageBundle.getMessage(key, true, args), cause);
    m_key = key;
  }

  /** The key of the message that this exception carries. */
  public MessageKey getMessageKey()
  {
    return m_key;
  }
}
