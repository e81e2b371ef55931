// Stand-in for the host cluster stack: a database kept as registry resource ora.<db unique name>.db.
package oracle.cluster.impl.database;

import java.util.ArrayList;
import java.util.List;

import oracle.cluster.database.DBRole;
import oracle.cluster.database.DatabaseException;
import oracle.cluster.database.DatabaseInstance;
import oracle.cluster.database.DatabaseType;
import oracle.cluster.database.Service;
import oracle.cluster.database.SingleInstanceDatabase;
import oracle.cluster.impl.crs.CRSFactoryImpl;
import oracle.cluster.impl.crs.CRSResourceImpl;
import oracle.cluster.server.Node;
import oracle.cluster.server.ServerGroup;
import oracle.cluster.util.AlreadyRunningException;
import oracle.cluster.util.EnumConstNotFoundException;
import oracle.cluster.util.NotExistsException;
import oracle.ops.mgmt.nodeapps.NodeException;

/**
 * Attributes: TYPE=ora.database.type, DB_UNIQUE_NAME, USR_ORA_DB_NAME, USR_ORA_DOMAIN, VERSION,
 * ORACLE_HOME, DATABASE_TYPE (RAC, RACONENODE or SINGLE), ROLE, PWFILE, ENABLED, CDB, PDBS,
 * DISKGROUPS, SERVER_POOLS (policy managed when set), PQ_POOLS, NODES and INSTANCES (instance
 * names in the order of NODES), OWNER, STATE and RUNNING_NODES.
 */
public class DatabaseImpl implements SingleInstanceDatabase
{
  public static final String TYPE = "ora.database.type";

  private final String m_name;
  private final CRSResourceImpl m_res;

  public DatabaseImpl(String name)
  {
    m_name = name;
    m_res = new CRSResourceImpl(resourceName(name));
  }

  public static String resourceName(String name)
  {
    return "ora." + name.toLowerCase() + ".db";
  }

  /** The database of a registry resource ora.<name>.db. */
  public static DatabaseImpl of(CRSResourceImpl res)
  {
    String n = res.getName();
    return new DatabaseImpl(n.substring(4, n.length() - 3));
  }

  /** Letters, digits, _, $ and #, starting with a letter; at most 30 characters for a unique name, else 8. */
  public static void validateName(String name, boolean isUniqueName) throws DatabaseException
  {
    String n = name == null ? "" : name.split("\\.")[0];
    if (!n.matches("[A-Za-z][A-Za-z0-9_$#]*") || n.length() > (isUniqueName ? 30 : 8))
    {
      throw new DatabaseException("invalid database name " + name);
    }
  }

  private String attr(String name, String def)
  {
    String v = m_res.get(name);
    return v.isEmpty() ? def : v;
  }

  public String getName()
  {
    return attr("DB_UNIQUE_NAME", m_name);
  }

  public String getUserAssignedName()
  {
    return getName();
  }

  public String getDBName() throws DatabaseException
  {
    return attr("USR_ORA_DB_NAME", getName());
  }

  public CRSResourceImpl crsResource()
  {
    return m_res;
  }

  public DatabaseType databaseType() throws DatabaseException
  {
    try
    {
      return DatabaseType.getEnumMember(attr("DATABASE_TYPE", DatabaseType.SIDB.toString()));
    }
    catch (EnumConstNotFoundException e)
    {
      throw new DatabaseException(e.getMessage());
    }
  }

  public DBRole getDBRole() throws DatabaseException
  {
    return DBRole.getEnumMember(attr("ROLE", DBRole.PRIMARY.name()));
  }

  public String getOracleHome() throws DatabaseException
  {
    return m_res.get("ORACLE_HOME");
  }

  public String getDomain() throws DatabaseException
  {
    return m_res.get("USR_ORA_DOMAIN");
  }

  public String getPWFile() throws NotExistsException, DatabaseException
  {
    String pwfile = m_res.get("PWFILE");
    if (pwfile.isEmpty())
    {
      throw CRSFactoryImpl.notExists("password file of database " + m_name);
    }
    return pwfile;
  }

  public boolean isAdminManaged() throws DatabaseException
  {
    return m_res.get("SERVER_POOLS").isEmpty();
  }

  public boolean isClusterDatabase() throws DatabaseException
  {
    return databaseType() != DatabaseType.SIDB;
  }

  public boolean isCDBDatabase() throws DatabaseException
  {
    return Boolean.parseBoolean(m_res.get("CDB"));
  }

  public boolean isEnabled() throws DatabaseException
  {
    String e = m_res.get("ENABLED");
    return !(e.equals("0") || e.equalsIgnoreCase("false"));
  }

  public boolean isRunning() throws DatabaseException
  {
    return m_res.isRunning();
  }

  public List<String> getAdminDBConfiguredNodes() throws DatabaseException
  {
    return m_res.configuredNodeNames();
  }

  public List<Node> nodes() throws DatabaseException, NodeException
  {
    return configuredNodes();
  }

  public Node getNode() throws DatabaseException, NodeException
  {
    return configuredNodes().get(0);
  }

  public List<Node> getNodes() throws DatabaseException, NodeException
  {
    return configuredNodes();
  }

  private List<Node> configuredNodes()
  {
    List<Node> nodes = new ArrayList<Node>();
    for (String n : m_res.configuredNodeNames())
    {
      nodes.add(new Node(n));
    }
    return nodes;
  }

  public void setNodes(List<Node> nodes) throws DatabaseException
  {
    List<String> names = new ArrayList<String>();
    for (Node n : nodes)
    {
      names.add(n.getName());
    }
    m_res.set("NODES", String.join(",", names));
  }

  public List<DatabaseInstance> instances() throws DatabaseException
  {
    List<String> nodes = m_res.configuredNodeNames();
    List<String> names = CRSResourceImpl.split(m_res.get("INSTANCES"));
    boolean single = databaseType() == DatabaseType.SIDB;
    List<DatabaseInstance> insts = new ArrayList<DatabaseInstance>();
    for (int i = 0; i < nodes.size(); i++)
    {
      String inst = i < names.size() ? names.get(i) : getDBName() + (single ? "" : String.valueOf(i + 1));
      insts.add(new DatabaseInstance(m_res, inst, new Node(nodes.get(i))));
    }
    return insts;
  }

  public List<DatabaseInstance> configuredInstances() throws DatabaseException
  {
    return instances();
  }

  public List<ServerGroup> serverGroups() throws DatabaseException
  {
    List<ServerGroup> groups = new ArrayList<ServerGroup>();
    for (String p : CRSResourceImpl.split(m_res.get("SERVER_POOLS")))
    {
      groups.add(new ServerGroup(p));
    }
    return groups;
  }

  public List<Service> services() throws DatabaseException
  {
    List<Service> svcs = new ArrayList<Service>();
    for (CRSResourceImpl r : CRSFactoryImpl.resources(ServiceImpl.TYPE))
    {
      if (getName().equalsIgnoreCase(r.get("DB_UNIQUE_NAME"))
          || m_name.equalsIgnoreCase(ServiceImpl.getDbNameFromSvcName(r.getName())))
      {
        svcs.add(new ServiceImpl(r));
      }
    }
    return svcs;
  }

  public void setPQPools(List<ServerGroup> pools, boolean force) throws DatabaseException
  {
    List<String> names = new ArrayList<String>();
    for (ServerGroup g : pools)
    {
      names.add(g.getName());
    }
    m_res.set("PQ_POOLS", String.join(",", names));
  }

  public List<String> diskGroups() throws DatabaseException
  {
    return CRSResourceImpl.split(m_res.get("DISKGROUPS"));
  }

  public List<String> getPDBList() throws DatabaseException
  {
    return CRSResourceImpl.split(m_res.get("PDBS"));
  }

  public void start() throws AlreadyRunningException, DatabaseException
  {
    m_res.start(null);
  }
}
