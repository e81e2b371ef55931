// Stand-in for the host cluster stack: an inventory pointer that cannot be read.
package oracle.ops.verification.framework.util;

import oracle.cluster.common.CommonBaseException;

public class InvalidOUIInventoryDataException extends CommonBaseException
{
  public InvalidOUIInventoryDataException(String msg)
  {
    super(msg);
  }
}
