// Stand-in for the host cluster stack: copy listener failure.
package oracle.cluster.remote;

public class CopyListenerException extends Exception
{
  public CopyListenerException(String msg)
  {
    super(msg);
  }

  public CopyListenerException(String msg, Throwable cause)
  {
    super(msg, cause);
  }

  public CopyListenerException(Throwable cause)
  {
    super(cause);
  }
}
