// Stand-in for the host cluster stack: registry filters for running databases and services.
package oracle.cluster.impl.database;

import java.util.List;
import java.util.Properties;

import oracle.cluster.common.InvalidArgsException;
import oracle.cluster.database.DatabaseException;
import oracle.cluster.impl.crs.Filter;

public class DBFilterFactory
{
  public static Filter getFilter4OnlineDatabases(List<String> dbs)
    throws InvalidArgsException, DatabaseException
  {
    return online(DatabaseImpl.TYPE, dbs);
  }

  public static Filter getFilter4OnlineSvcs(List<String> dbs)
    throws InvalidArgsException, DatabaseException
  {
    return online(ServiceImpl.TYPE, dbs);
  }

  private static Filter online(String type, List<String> dbs)
  {
    return new Filter((Properties p) -> type.equals(p.getProperty("TYPE"))
                      && "ONLINE".equals(p.getProperty("STATE"))
                      && dbs.stream().anyMatch(d -> d.equalsIgnoreCase(p.getProperty("DB_UNIQUE_NAME"))));
  }
}
