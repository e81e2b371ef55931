// Stand-in for the host cluster stack: user exists.
package oracle.cluster.jwccred.users;

public class UserAlreadyExistsException extends Exception
{
  public UserAlreadyExistsException(String msg)
  {
    super(msg);
  }

  public UserAlreadyExistsException(String msg, Throwable cause)
  {
    super(msg, cause);
  }

  public UserAlreadyExistsException(Throwable cause)
  {
    super(cause);
  }
}
