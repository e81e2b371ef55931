// Stand-in for the host cluster stack: the failure of a parallel run.
package oracle.cluster.util;

import oracle.cluster.common.ManageableEntityException;

public class ConcurrencyException extends ManageableEntityException
{
  public ConcurrencyException(String msg)
  {
    super(msg);
  }
}
