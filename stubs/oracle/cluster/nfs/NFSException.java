// Stand-in for the host cluster stack: the error of an NFS mount call.
package oracle.cluster.nfs;

import oracle.cluster.common.SoftwareModuleException;

public class NFSException extends SoftwareModuleException
{
  public NFSException(String msg)
  {
    super(msg);
  }
}
