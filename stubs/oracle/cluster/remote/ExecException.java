// Stand-in for the host cluster stack: a failed command on a node.
package oracle.cluster.remote;

public class ExecException extends Exception
{
  public ExecException(String msg)
  {
    super(msg);
  }

  public ExecException(String msg, Throwable cause)
  {
    super(msg, cause);
  }

  public ExecException(Throwable cause)
  {
    super(cause);
  }
}
