package oracle.gridhome.repository19;

/**
 * Errors on OS users of the 19 release's repository.
 */
public class OSUserException extends StoreException
{
  public OSUserException(String msg)
  {
    super(msg);
  }

  public OSUserException(String msg, Throwable t)
  {
    super(msg, t);
  }
}
