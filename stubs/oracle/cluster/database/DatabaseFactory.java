// Stand-in for the host cluster stack: looks up the databases and services of the resource registry.
package oracle.cluster.database;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import oracle.cluster.common.InvalidArgsException;
import oracle.cluster.common.SoftwareModuleException;
import oracle.cluster.impl.crs.CRSFactoryImpl;
import oracle.cluster.impl.crs.CRSResourceImpl;
import oracle.cluster.impl.database.DatabaseImpl;
import oracle.cluster.impl.database.ServiceImpl;
import oracle.cluster.util.NotExistsException;
import oracle.ops.mgmt.cluster.ClusterException;
import oracle.ops.mgmt.cluster.ClusterOperationException;
import oracle.ops.mgmt.cluster.Version;
import oracle.ops.mgmt.database.ConfigurationException;

public class DatabaseFactory
{
  private static DatabaseFactory s_instance;

  private DatabaseFactory()
  {
  }

  public static synchronized DatabaseFactory getInstance()
    throws SoftwareModuleException, DatabaseException
  {
    if (s_instance == null)
    {
      s_instance = new DatabaseFactory();
    }
    return s_instance;
  }

  public static boolean isPQPoolSupported()
    throws ClusterException, ClusterOperationException, DatabaseException
  {
    return true;
  }

  public static void validateUniqueness(String name) throws DatabaseException
  {
    if (new DatabaseImpl(name).crsResource().exists())
    {
      throw new DatabaseException("database " + name + " already exists");
    }
  }

  private static DatabaseImpl lookup(String name) throws NotExistsException
  {
    DatabaseImpl db = new DatabaseImpl(name);
    if (name == null || !db.crsResource().exists())
    {
      throw CRSFactoryImpl.notExists("database " + name);
    }
    return db;
  }

  /** As lookup, with a database that is not registered reported as a DatabaseException. */
  private static DatabaseImpl lookupDatabase(String name) throws DatabaseException
  {
    try
    {
      return lookup(name);
    }
    catch (NotExistsException e)
    {
      throw new DatabaseException(e.getMessage());
    }
  }

  /** Per database unique name: its Oracle home and its Version. */
  public Map<String, LinkedList> getDatabaseInfos() throws DatabaseException
  {
    Map<String, LinkedList> infos = new LinkedHashMap<String, LinkedList>();
    for (CRSResourceImpl r : CRSFactoryImpl.resources(DatabaseImpl.TYPE))
    {
      LinkedList<Object> info = new LinkedList<Object>();
      info.add(r.get("ORACLE_HOME"));
      info.add(version(r));
      infos.put(DatabaseImpl.of(r).getName(), info);
    }
    return infos;
  }

  public Version getDatabaseVersion(String name) throws NotExistsException, DatabaseException
  {
    return version(lookup(name).crsResource());
  }

  private static Version version(CRSResourceImpl db) throws DatabaseException
  {
    try
    {
      return Version.getVersion(db.get("VERSION"));
    }
    catch (ConfigurationException e)
    {
      throw new DatabaseException("invalid version of " + db.getName() + ": " + e.getMessage());
    }
  }

  public Version getSupportedDatabaseVersion(String name) throws NotExistsException, DatabaseException
  {
    return getDatabaseVersion(name);
  }

  public Database getDatabase(String name) throws NotExistsException, DatabaseException
  {
    return lookup(name);
  }

  public Database getDatabase(String name, Version version) throws NotExistsException, DatabaseException
  {
    return lookup(name);
  }

  public Database getDatabase(String name, boolean unused) throws NotExistsException, DatabaseException
  {
    return lookup(name);
  }

  public SingleInstanceDatabase getSingleInstanceDatabase(String name)
    throws NotExistsException, DatabaseException
  {
    return lookup(name);
  }

  public SingleInstanceDatabase getSingleInstanceDatabase(String name, Version version)
    throws NotExistsException, DatabaseException
  {
    return lookup(name);
  }

  public List<Database> getDatabases() throws NotExistsException, DatabaseException
  {
    List<Database> dbs = new ArrayList<Database>();
    for (CRSResourceImpl r : CRSFactoryImpl.resources(DatabaseImpl.TYPE))
    {
      dbs.add(DatabaseImpl.of(r));
    }
    return dbs;
  }

  /** The databases that run from the given Oracle home. */
  public List<Database> getDatabases(String oracleHome) throws NotExistsException, DatabaseException
  {
    List<Database> dbs = new ArrayList<Database>();
    for (Database db : getDatabases())
    {
      if (db.getOracleHome().equals(oracleHome))
      {
        dbs.add(db);
      }
    }
    return dbs;
  }

  /** The name of a pluggable database of a container database. */
  public String getPDB(String cdb, String pdb) throws NotExistsException, DatabaseException
  {
    for (String p : lookup(cdb).getPDBList())
    {
      if (p.equalsIgnoreCase(pdb))
      {
        return p;
      }
    }
    throw CRSFactoryImpl.notExists("pluggable database " + pdb + " of " + cdb);
  }

  public Service getService(String db, String svc, Version version)
    throws InvalidArgsException, NotExistsException, ServiceException
  {
    CRSResourceImpl res = new CRSResourceImpl("ora." + db.toLowerCase() + "." + svc.toLowerCase() + ".svc");
    if (!res.exists())
    {
      throw CRSFactoryImpl.notExists("service " + svc + " of database " + db);
    }
    return new ServiceImpl(res);
  }

  public DBInstancesSelection getDBInstancesSelection(List<String> dbNames)
    throws DatabaseException
  {
    List<DatabaseImpl> dbs = new ArrayList<DatabaseImpl>();
    for (String n : dbNames)
    {
      dbs.add(lookupDatabase(n));
    }
    return new DBInstancesSelection(dbs);
  }

  public DBServicesSelection getDBServicesSelection(List<Service> services)
    throws InvalidArgsException, DatabaseException
  {
    return new DBServicesSelection(services, null);
  }

  public DBServicesSelection getDBServicesSelection(List<Service> services, List<String> nodes)
    throws InvalidArgsException
  {
    return new DBServicesSelection(services, nodes);
  }

  public DBServicesSelection getDBServicesSelectionByDBs(List<String> dbNames)
    throws DatabaseException
  {
    List<Service> svcs = new ArrayList<Service>();
    for (String n : dbNames)
    {
      svcs.addAll(lookupDatabase(n).services());
    }
    return new DBServicesSelection(svcs, null);
  }
}
