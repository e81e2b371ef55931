// Stand-in for the host cluster stack: the failure of a folder operation on a node.
package oracle.ops.mgmt.cluster;

public class RemoteDirException extends ClusterException
{
  public RemoteDirException(String msg)
  {
    super(msg);
  }
}
