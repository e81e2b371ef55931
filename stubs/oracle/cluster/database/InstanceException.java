// Stand-in for the host cluster stack: the error of a database registry call.
package oracle.cluster.database;

import oracle.cluster.common.ManageableEntityException;

public class InstanceException extends ManageableEntityException
{
  public InstanceException(String msg)
  {
    super(msg);
  }
}
