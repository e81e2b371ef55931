package oracle.gridhome.impl.common;

import oracle.cluster.common.ManageableEntityException;
import oracle.ops.mgmt.nls.MessageKey;

/**
 * Exception carrying either a plain message or a message key with arguments, optionally wrapping a
 * cause.
 */
public class GHSRVMHELPERException  extends ManageableEntityException {

  /**
   * Exception consisting of message.
   * @param msg message
   */
  public GHSRVMHELPERException(final String msg)
  {
    super(msg);
  }

  /**
   * Exception consisting of message and wrapping the specified cause.
   * @param cause the exception
   * @param msg message
   */
  public GHSRVMHELPERException(final Throwable cause, final String msg)
  {
    super(cause, msg);
  }

  /**
   * Exception wrapping the specified cause.
   * @param cause the exception
   */
  public GHSRVMHELPERException(final Throwable cause)
  {
    super(cause);
  }

  /**
   * Exception consisting of message key and arguments.
   * @param msgKey message key
   * @param mesgArgs arguments
   */
  public GHSRVMHELPERException(final MessageKey msgKey, final Object... mesgArgs)
  {
    super(msgKey, mesgArgs);
  }

  /**
   * Exception consisting of message key and arguments and wrapping the specified cause.
   * @param cause the exception
   * @param msgKey message key
   * @param mesgArgs arguments
   */
  public GHSRVMHELPERException(final Throwable cause, final MessageKey msgKey,
                                 final Object... mesgArgs)
  {
    // The superclass takes key, cause and arguments in that order, which differs from this
    // constructor's cause-first parameter order.
    super(msgKey, cause, mesgArgs);
  }

}
