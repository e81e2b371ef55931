package oracle.rhp.oci.common;

import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.nls.MessageKey;

/**
 * A cloud service helper failed: the credentials of the user could not be set up or a service
 * did not carry out a request. The helpers of each service throw their own subclass. Like the
 * failures of the cloud SDK that they wrap, these exceptions are unchecked: a caller that can go
 * on after a failure catches them by name.
 */
public class OCICommonException extends RuntimeException
{
  private static final long serialVersionUID = 1L;

  private final MessageKey m_key;

  /**
   * @param key  the message that describes the failure
   * @param args the arguments of that message
   */
  public OCICommonException(MessageKey key, Object... args)
  {
    super(MessageBundle.getMessage(key, true, args));
    m_key = key;
  }

  /**
   * @param key   the message that describes the failure
   * @param cause the failure underneath, such as the exception of the cloud SDK
   * @param args  the arguments of that message
   */
  public OCICommonException(MessageKey key, Throwable cause, Object... args)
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
