// Stand-in for the host cluster stack: the exception CompositeOperationException.
package oracle.cluster.util;

import oracle.cluster.common.CommonBaseException;

public class CompositeOperationException extends CommonBaseException
{
  public CompositeOperationException(String msg)
  {
    super(msg);
  }
}
