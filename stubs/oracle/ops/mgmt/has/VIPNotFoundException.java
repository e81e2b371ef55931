// Stand-in for the host cluster stack: a virtual IP that is not configured.
package oracle.ops.mgmt.has;

import oracle.cluster.common.CommonBaseException;

public class VIPNotFoundException extends CommonBaseException
{
  public VIPNotFoundException(String msg)
  {
    super(msg);
  }
}
