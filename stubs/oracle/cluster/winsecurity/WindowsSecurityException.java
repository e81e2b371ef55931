// Stand-in for the host cluster stack: windows security failure.
package oracle.cluster.winsecurity;

public class WindowsSecurityException extends Exception
{
  public WindowsSecurityException(String msg)
  {
    super(msg);
  }

  public WindowsSecurityException(String msg, Throwable cause)
  {
    super(msg, cause);
  }

  public WindowsSecurityException(Throwable cause)
  {
    super(cause);
  }
}
