// Stand-in for the host cluster stack: removal of a required user.
package oracle.cluster.jwccred.users;

public class RequiredUserRemovalFailedException extends Exception
{
  public RequiredUserRemovalFailedException(String msg)
  {
    super(msg);
  }

  public RequiredUserRemovalFailedException(String msg, Throwable cause)
  {
    super(msg, cause);
  }

  public RequiredUserRemovalFailedException(Throwable cause)
  {
    super(cause);
  }
}
