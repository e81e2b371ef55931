// Stand-in for the host cluster stack: the error of a SCAN call.
package oracle.cluster.scan;

import oracle.cluster.common.SoftwareModuleException;

public class ScanException extends SoftwareModuleException
{
  public ScanException(String msg)
  {
    super(msg);
  }
}
