// Stand-in for the host cluster stack: nodes that are down during a checkpoint write.
package oracle.cluster.checkpoints;

public class DownNodesException extends Exception
{
  public DownNodesException(String msg)
  {
    super(msg);
  }

  public DownNodesException(String msg, Throwable cause)
  {
    super(msg, cause);
  }

  public DownNodesException(Throwable cause)
  {
    super(cause);
  }
}
