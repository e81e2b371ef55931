package oracle.gridhome.repository;

import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.nls.MessageKey;

public class ImageTypeException extends StoreException
{

  /**
   * Create an instance of this class with 
   * an exception message string.
   * @param msg Exception message string
   */
  public ImageTypeException(String msg)
  {
    super(msg);
  }

  /**
   * Create an instance of this class with an exception message from the given resource bundle message key.
   * @param  key Resource bundle message key
   * @param  args string arguments for the formatted string
   */
  public ImageTypeException(MessageKey key, Object... args)
  {
    // The localized text is resolved here, when the exception is built, and passed up as a plain
    // message string.
    super(MessageBundle.getMessage(key, true, args));
  }
}
