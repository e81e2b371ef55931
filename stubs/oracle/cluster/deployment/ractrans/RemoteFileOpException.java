// Stand-in for the host cluster stack: a failed file operation on a node.
package oracle.cluster.deployment.ractrans;

public class RemoteFileOpException extends Exception
{
  public RemoteFileOpException(String msg)
  {
    super(msg);
  }

  public RemoteFileOpException(String msg, Throwable cause)
  {
    super(msg, cause);
  }

  public RemoteFileOpException(Throwable cause)
  {
    super(cause);
  }
}
