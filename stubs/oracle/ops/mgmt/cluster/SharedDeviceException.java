// Stand-in for the host cluster stack: the failure to check shared storage.
package oracle.ops.mgmt.cluster;

import oracle.cluster.common.CommonBaseException;

public class SharedDeviceException extends CommonBaseException
{
  public SharedDeviceException(String msg)
  {
    super(msg);
  }
}
