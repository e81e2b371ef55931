// Stand-in for the host cluster stack: an address check that failed.
package oracle.ops.mgmt.nodeapps;

import oracle.cluster.common.CommonBaseException;

public class IPAddressException extends CommonBaseException
{
  public IPAddressException(String msg)
  {
    super(msg);
  }
}
