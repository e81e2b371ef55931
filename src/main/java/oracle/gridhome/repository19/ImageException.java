package oracle.gridhome.repository19;

/**
 * Errors on images of the 19 release's repository.
 */
public class ImageException extends StoreException
{
  public ImageException(String msg)
  {
    super(msg);
  }

  public ImageException(String msg, Throwable t)
  {
    super(msg, t);
  }
}
