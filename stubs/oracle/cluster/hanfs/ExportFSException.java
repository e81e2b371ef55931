// Stand-in for the host cluster stack: the error of an NFS export or HAVIP call.
package oracle.cluster.hanfs;

import oracle.cluster.common.SoftwareModuleException;

public class ExportFSException extends SoftwareModuleException
{
  public ExportFSException(String msg)
  {
    super(msg);
  }
}
