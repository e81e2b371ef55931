// Stand-in for the host cluster stack: the exception VIPNotFoundException.
package oracle.ops.mgmt.has;

import oracle.cluster.common.CommonBaseException;

public class VIPNotFoundException extends CommonBaseException
{
  public VIPNotFoundException(String msg)
  {
    super(msg);
  }
}
