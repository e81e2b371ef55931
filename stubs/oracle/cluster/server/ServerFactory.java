// Stand-in for the host cluster stack: nodes and server pools; every node is this machine.
package oracle.cluster.server;

import oracle.cluster.impl.crs.CRSFactoryImpl;
import oracle.cluster.impl.crs.CRSResourceImpl;
import oracle.cluster.util.AlreadyExistsException;
import oracle.cluster.util.NotExistsException;
import oracle.ops.mgmt.nodeapps.NodeException;

public class ServerFactory
{
  public enum BuiltinServerGroup
  {
    DEFAULT_SERVER_GROUP("Free");

    private final String m_name;

    BuiltinServerGroup(String name)
    {
      m_name = name;
    }

    @Override
    public String toString()
    {
      return m_name;
    }
  }

  static final String POOL_TYPE = "ora.serverpool.type";
  private static ServerFactory s_instance;

  private ServerFactory()
  {
  }

  public static synchronized ServerFactory getInstance() throws ServerException
  {
    if (s_instance == null)
    {
      s_instance = new ServerFactory();
    }
    return s_instance;
  }

  public Node getNode(String name) throws NodeException
  {
    if (name == null || name.trim().isEmpty())
    {
      throw new NodeException("Invalid node name: " + name);
    }
    return new Node(name.trim());
  }

  public Node getNode(String name, boolean check) throws NodeException, NotExistsException
  {
    if (name == null || name.trim().isEmpty())
    {
      throw CRSFactoryImpl.notExists("node " + name);
    }
    return new Node(name.trim());
  }

  public int getDefaultImportance()
  {
    return 0;
  }

  public ServerGroup getServerGroup(String name) throws NotExistsException, ServerGroupException
  {
    return getServerPool(name);
  }

  /** A registered pool, or the default pool, which holds this node. */
  public ServerPool getServerPool(String name) throws NotExistsException, ServerGroupException
  {
    CRSResourceImpl res = new CRSResourceImpl("ora." + name);
    if (!res.exists() && !BuiltinServerGroup.DEFAULT_SERVER_GROUP.toString().equals(name))
    {
      throw CRSFactoryImpl.notExists("server pool " + name);
    }
    return new ServerPool(name);
  }

  public void createServerPool(boolean unused, String name, int minSize, int maxSize,
                               int importance, String category)
    throws AlreadyExistsException, ServerGroupException
  {
    CRSResourceImpl res = new CRSResourceImpl("ora." + name);
    if (res.exists())
    {
      throw new ServerGroupException("server pool " + name + " already exists");
    }
    java.util.Properties p = new java.util.Properties();
    p.setProperty("TYPE", POOL_TYPE);
    p.setProperty("NAME", "ora." + name);
    p.setProperty("MIN_SIZE", String.valueOf(minSize));
    p.setProperty("MAX_SIZE", String.valueOf(maxSize));
    p.setProperty("IMPORTANCE", String.valueOf(importance));
    p.setProperty("SERVER_CATEGORY", category);
    p.setProperty("SERVER_NAMES", CRSFactoryImpl.localNode());
    res.save(p);
  }
}
