// Stand-in for the host cluster stack: a parallel run that timed out.
package oracle.cluster.util;

import oracle.cluster.common.ManageableEntityException;

public class ConcurrencyTimeoutException extends ManageableEntityException
{
  public ConcurrencyTimeoutException(String msg)
  {
    super(msg);
  }
}
