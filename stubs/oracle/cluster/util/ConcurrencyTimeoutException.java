// Stand-in for the host cluster stack: the exception ConcurrencyTimeoutException.
package oracle.cluster.util;

import oracle.cluster.common.CommonBaseException;

public class ConcurrencyTimeoutException extends CommonBaseException
{
  public ConcurrencyTimeoutException(String msg)
  {
    super(msg);
  }
}
