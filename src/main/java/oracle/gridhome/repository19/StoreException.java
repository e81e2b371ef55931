package oracle.gridhome.repository19;

/**
 * Root checked exception of the 19 release's repository types. An error of the current repository
 * that reaches a caller of these types is carried as the cause of the matching exception here.
 */
public class StoreException extends Exception
{
  public StoreException(String msg)
  {
    super(msg);
  }

  public StoreException(String msg, Throwable t)
  {
    super(msg, t);
  }
}
