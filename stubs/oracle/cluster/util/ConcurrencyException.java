// Stand-in for the host cluster stack: the exception ConcurrencyException.
package oracle.cluster.util;

import oracle.cluster.common.CommonBaseException;

public class ConcurrencyException extends CommonBaseException
{
  public ConcurrencyException(String msg)
  {
    super(msg);
  }
}
