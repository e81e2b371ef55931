// Stand-in for the host cluster stack: a wallet failure.
package oracle.cluster.jwccred.helpers;

public class OraPKIUtilException extends Exception
{
  public OraPKIUtilException(String msg)
  {
    super(msg);
  }

  public OraPKIUtilException(String msg, Throwable cause)
  {
    super(msg, cause);
  }

  public OraPKIUtilException(Throwable cause)
  {
    super(cause);
  }
}
