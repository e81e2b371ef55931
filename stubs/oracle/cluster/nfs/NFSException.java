// Stand-in for the host cluster stack: the error of an NFS mount call.
package oracle.cluster.nfs;

import oracle.cluster.common.ManageableEntityException;

public class NFSException extends ManageableEntityException
{
  public NFSException(String msg)
  {
    super(msg);
  }
}
