// Stand-in for the host cluster stack: the exception ClusterException.
package oracle.cluster.common;

public class ClusterException extends CommonBaseException
{
  public ClusterException(String msg)
  {
    super(msg);
  }
}
