// Stand-in for the host cluster stack: a home failure.
package oracle.cluster.home;

public class HomeException extends Exception
{
  public HomeException(String msg)
  {
    super(msg);
  }

  public HomeException(String msg, Throwable cause)
  {
    super(msg, cause);
  }

  public HomeException(Throwable cause)
  {
    super(cause);
  }
}
