package oracle.gridhome.repository19;

/**
 * Errors on user actions of the 19 release's repository.
 */
public class UserActionException extends StoreException
{
  public UserActionException(String msg)
  {
    super(msg);
  }

  public UserActionException(String msg, Throwable t)
  {
    super(msg, t);
  }
}
