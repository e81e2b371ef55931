package oracle.gridhome.repository19;

/**
 * Errors on image types of the 19 release's repository.
 */
public class ImageTypeException extends StoreException
{
  public ImageTypeException(String msg)
  {
    super(msg);
  }

  public ImageTypeException(String msg, Throwable t)
  {
    super(msg, t);
  }
}
