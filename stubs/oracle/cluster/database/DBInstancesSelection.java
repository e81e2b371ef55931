// Stand-in for the host cluster stack: the instances of some databases, acted on together.
package oracle.cluster.database;

import java.util.List;

import oracle.cluster.impl.database.DatabaseImpl;
import oracle.cluster.util.AlreadyStoppedException;
import oracle.cluster.util.CompositeOperationException;

public class DBInstancesSelection
{
  private final List<DatabaseImpl> m_dbs;

  public DBInstancesSelection(List<DatabaseImpl> dbs)
  {
    m_dbs = dbs;
  }

  public void stop(DatabaseStopArgs args)
    throws AlreadyStoppedException, CompositeOperationException, DatabaseException
  {
    for (DatabaseImpl db : m_dbs)
    {
      db.crsResource().stop(null);
    }
  }
}
