package oracle.gridhome.repository19;

/**
 * Errors on sites of the 19 release's repository.
 */
public class SiteException extends StoreException
{
  public SiteException(String msg)
  {
    super(msg);
  }

  public SiteException(String msg, Throwable t)
  {
    super(msg, t);
  }
}
