package oracle.gridhome.repository19;

/**
 * Errors on image series of the 19 release's repository.
 */
public class ImageSeriesException extends StoreException
{
  public ImageSeriesException(String msg)
  {
    super(msg);
  }

  public ImageSeriesException(String msg, Throwable t)
  {
    super(msg, t);
  }
}
