// Stand-in for the host cluster stack: the failure of a cluster query.
package oracle.cluster.common;

public class ClusterException extends ManageableEntityException
{
  public ClusterException(String msg)
  {
    super(msg);
  }
}
