// Stand-in for the host cluster stack: the failure of a database operation.
package oracle.ops.mgmt.database;

import oracle.cluster.common.CommonBaseException;

public class DatabaseException extends CommonBaseException
{
  public DatabaseException(String msg)
  {
    super(msg);
  }
}
