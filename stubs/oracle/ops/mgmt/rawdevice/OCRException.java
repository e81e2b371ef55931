// Stand-in for the host cluster stack: the failure of a cluster registry operation.
package oracle.ops.mgmt.rawdevice;

import oracle.cluster.common.CommonBaseException;

public class OCRException extends CommonBaseException
{
  public OCRException(String msg)
  {
    super(msg);
  }
}
