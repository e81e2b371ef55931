// Stand-in for the host cluster stack: user not found.
package oracle.cluster.jwccred.users;

public class UserNotFoundException extends Exception
{
  public UserNotFoundException(String msg)
  {
    super(msg);
  }

  public UserNotFoundException(String msg, Throwable cause)
  {
    super(msg, cause);
  }

  public UserNotFoundException(Throwable cause)
  {
    super(cause);
  }
}
