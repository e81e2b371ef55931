// Stand-in for the host cluster stack: the error of an NFS export or HAVIP call.
package oracle.cluster.hanfs;

import oracle.cluster.common.ManageableEntityException;

public class ExportFSException extends ManageableEntityException
{
  public ExportFSException(String msg)
  {
    super(msg);
  }
}
