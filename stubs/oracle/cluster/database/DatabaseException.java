// Stand-in for the host cluster stack: the error of a database registry call.
package oracle.cluster.database;

import oracle.cluster.common.ManageableEntityException;

public class DatabaseException extends ManageableEntityException
{
  public DatabaseException(String msg)
  {
    super(msg);
  }
}
