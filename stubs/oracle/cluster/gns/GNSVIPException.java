// Stand-in for the host cluster stack: the error of a GNS call.
package oracle.cluster.gns;

import oracle.cluster.common.SoftwareModuleException;

public class GNSVIPException extends SoftwareModuleException
{
  public GNSVIPException(String msg)
  {
    super(msg);
  }
}
