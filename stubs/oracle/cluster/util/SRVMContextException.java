// Stand-in for the host cluster stack: the failure of the process-wide context.
package oracle.cluster.util;

import oracle.cluster.common.CommonBaseException;

public class SRVMContextException extends CommonBaseException
{
  public SRVMContextException(String msg)
  {
    super(msg);
  }
}
