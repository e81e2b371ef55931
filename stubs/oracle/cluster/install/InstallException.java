// Stand-in for the host cluster stack: an install failure.
package oracle.cluster.install;

public class InstallException extends Exception
{
  public InstallException(String msg)
  {
    super(msg);
  }

  public InstallException(String msg, Throwable cause)
  {
    super(msg, cause);
  }

  public InstallException(Throwable cause)
  {
    super(cause);
  }
}
