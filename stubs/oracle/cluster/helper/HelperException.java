// Stand-in for the host cluster stack: a helper failure.
package oracle.cluster.helper;

public class HelperException extends Exception
{
  public HelperException(String msg)
  {
    super(msg);
  }

  public HelperException(String msg, Throwable cause)
  {
    super(msg, cause);
  }

  public HelperException(Throwable cause)
  {
    super(cause);
  }
}
