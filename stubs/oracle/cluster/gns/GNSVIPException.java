// Stand-in for the host cluster stack: the error of a GNS call.
package oracle.cluster.gns;

import oracle.cluster.common.ManageableEntityException;

public class GNSVIPException extends ManageableEntityException
{
  public GNSVIPException(String msg)
  {
    super(msg);
  }
}
