// Stand-in for the host cluster stack: an invalid list of nodes.
package oracle.ops.mgmt.cluster;

import oracle.cluster.common.CommonBaseException;

public class InvalidNodeListException extends CommonBaseException
{
  public InvalidNodeListException(String msg)
  {
    super(msg);
  }
}
