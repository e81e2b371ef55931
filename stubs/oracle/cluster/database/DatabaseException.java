// Stand-in for the host cluster stack: the error of a database registry call.
package oracle.cluster.database;

import oracle.cluster.common.SoftwareModuleException;

public class DatabaseException extends SoftwareModuleException
{
  public DatabaseException(String msg)
  {
    super(msg);
  }
}
