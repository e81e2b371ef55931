// Stand-in for the host cluster stack: the failure of a node query.
package oracle.ops.mgmt.nodeapps;

import oracle.cluster.common.CommonBaseException;

public class NodeException extends CommonBaseException
{
  public NodeException(String msg)
  {
    super(msg);
  }
}
