/*
 * Image series error carrying either a plain message or one resolved from a message key and
 * formatted with arguments.
 */
package oracle.gridhome.repository;

import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.nls.MessageKey;

public class ImageSeriesException extends StoreException
{

  public ImageSeriesException(String msg)
  {
    super(msg);
  }

  public ImageSeriesException(MessageKey key, Object... args)
  {
    super(MessageBundle.getMessage(key, true, args));
  }
}
