// Stand-in for the host cluster stack: the failure of a native command.
package oracle.ops.mgmt.nativesystem;

import oracle.cluster.common.CommonBaseException;

public class NativeException extends CommonBaseException
{
  public NativeException(String msg)
  {
    super(msg);
  }
}
