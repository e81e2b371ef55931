// Stand-in for the host cluster stack: the error of a SCAN call.
package oracle.cluster.scan;

import oracle.cluster.common.ManageableEntityException;

public class ScanException extends ManageableEntityException
{
  public ScanException(String msg)
  {
    super(msg);
  }
}
