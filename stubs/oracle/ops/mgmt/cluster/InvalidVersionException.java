// Stand-in for the host cluster stack: an invalid release number.
package oracle.ops.mgmt.cluster;

import oracle.cluster.common.CommonBaseException;

public class InvalidVersionException extends CommonBaseException
{
  public InvalidVersionException(String msg)
  {
    super(msg);
  }
}
