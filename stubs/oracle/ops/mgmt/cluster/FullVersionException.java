// Stand-in for the host cluster stack: a full version that cannot be read.
package oracle.ops.mgmt.cluster;

import oracle.cluster.common.CommonBaseException;

public class FullVersionException extends CommonBaseException
{
  public FullVersionException(String msg)
  {
    super(msg);
  }
}
