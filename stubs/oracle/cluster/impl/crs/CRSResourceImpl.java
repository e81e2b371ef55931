// Stand-in for the host cluster stack: a resource kept as <oracle.stub.home>/crs/<name>.properties.
package oracle.cluster.impl.crs;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import oracle.cluster.crs.CRSException;
import oracle.cluster.crs.CRSResource;
import oracle.cluster.server.Node;
import oracle.ops.mgmt.nodeapps.NodeException;

/**
 * Attributes are the properties of the file. STATE (ONLINE or OFFLINE) and RUNNING_NODES (comma
 * list) say where it runs, NODES where it is configured, OWNER who owns it, and ENV_<name> its
 * environment.
 */
public class CRSResourceImpl implements CRSResource
{
  private final String m_name;

  public CRSResourceImpl(String name)
  {
    m_name = name;
  }

  public String getName()
  {
    return m_name;
  }

  private File file()
  {
    return new File(CRSFactoryImpl.registryDir(), m_name + ".properties");
  }

  public boolean exists()
  {
    return file().isFile();
  }

  public synchronized Properties load()
  {
    Properties p = new Properties();
    if (exists())
    {
      try (InputStream in = new FileInputStream(file()))
      {
        p.load(in);
      }
      catch (IOException e)
      {
        throw new IllegalStateException("cannot read " + file(), e);
      }
    }
    return p;
  }

  public synchronized void save(Properties p)
  {
    file().getParentFile().mkdirs();
    try (OutputStream out = new FileOutputStream(file()))
    {
      p.store(out, m_name);
    }
    catch (IOException e)
    {
      throw new IllegalStateException("cannot write " + file(), e);
    }
  }

  public void set(String attr, String value)
  {
    Properties p = load();
    p.setProperty(attr, value == null ? "" : value);
    save(p);
  }

  public void remove()
  {
    file().delete();
  }

  public String get(String attr)
  {
    return load().getProperty(attr, "");
  }

  public static List<String> split(String list)
  {
    List<String> l = new ArrayList<String>();
    for (String s : list.split(","))
    {
      if (!s.trim().isEmpty())
      {
        l.add(s.trim());
      }
    }
    return l;
  }

  public boolean isRunning()
  {
    return "ONLINE".equals(get("STATE"));
  }

  public List<String> runningNodeNames()
  {
    if (!isRunning())
    {
      return new ArrayList<String>();
    }
    List<String> nodes = split(get("RUNNING_NODES"));
    if (nodes.isEmpty())
    {
      nodes.add(CRSFactoryImpl.localNode());
    }
    return nodes;
  }

  /** The nodes it is configured on; the local node when none are named. */
  public List<String> configuredNodeNames()
  {
    List<String> nodes = split(get("NODES"));
    if (nodes.isEmpty())
    {
      nodes.add(CRSFactoryImpl.localNode());
    }
    return nodes;
  }

  /** Marks it running on the given nodes, or on its configured nodes when null. */
  public void start(List<String> nodes)
  {
    Properties p = load();
    p.setProperty("STATE", "ONLINE");
    p.setProperty("RUNNING_NODES", String.join(",", nodes != null ? nodes : configuredNodeNames()));
    save(p);
  }

  /** Marks it stopped on the given nodes, or everywhere when null. */
  public void stop(List<String> nodes)
  {
    List<String> left = new ArrayList<String>(runningNodeNames());
    if (nodes != null)
    {
      left.removeAll(nodes);
    }
    else
    {
      left.clear();
    }
    Properties p = load();
    p.setProperty("STATE", left.isEmpty() ? "OFFLINE" : "ONLINE");
    p.setProperty("RUNNING_NODES", String.join(",", left));
    save(p);
  }

  public List<Node> fetchRunningNodes() throws CRSException, NodeException
  {
    List<Node> nodes = new ArrayList<Node>();
    for (String n : runningNodeNames())
    {
      nodes.add(new Node(n));
    }
    return nodes;
  }

  public Map<Node, ResourceStatusOnNode> fetchStatusByNodes() throws CRSException
  {
    List<String> running = runningNodeNames();
    Map<Node, ResourceStatusOnNode> m = new LinkedHashMap<Node, ResourceStatusOnNode>();
    List<String> all = new ArrayList<String>(configuredNodeNames());
    for (String n : running)
    {
      if (!all.contains(n))
      {
        all.add(n);
      }
    }
    for (String n : all)
    {
      m.put(new Node(n), running.contains(n) ? ResourceStatusOnNode.RUNNING_ON_NODE
                                              : ResourceStatusOnNode.NOT_RUNNING_ON_NODE);
    }
    return m;
  }

  /** Per node, the STATE_DETAILS_<node> value (or STATE_DETAILS) as a one-element list. */
  public Map<String, List<String>> getDetailedState() throws CRSException
  {
    Properties p = load();
    Map<String, List<String>> m = new HashMap<String, List<String>>();
    for (String n : runningNodeNames())
    {
      List<String> l = new ArrayList<String>();
      l.add(p.getProperty("STATE_DETAILS_" + n, p.getProperty("STATE_DETAILS", "")));
      m.put(n, l);
    }
    return m;
  }

  public Map<String, String> getEnv() throws CRSException
  {
    Map<String, String> env = new HashMap<String, String>();
    for (String k : load().stringPropertyNames())
    {
      if (k.startsWith("ENV_"))
      {
        env.put(k.substring(4), get(k));
      }
    }
    return env;
  }

  public void setEnv(Map<String, String> env) throws CRSException
  {
    Properties p = load();
    p.keySet().removeIf(k -> k.toString().startsWith("ENV_"));
    for (Map.Entry<String, String> e : env.entrySet())
    {
      p.setProperty("ENV_" + e.getKey(), e.getValue());
    }
    save(p);
  }

  public String getAttributeValue(String name) throws CRSException
  {
    if (!exists())
    {
      throw new CRSException("resource " + m_name + " is not registered");
    }
    return get(name);
  }

  public ResourceAttribute getAttribute(String name) throws CRSException
  {
    return new ResourceAttribute(name, getAttributeValue(name));
  }

  public List<ResourceAttribute> getAttributes(String[] names) throws CRSException
  {
    List<ResourceAttribute> l = new ArrayList<ResourceAttribute>();
    for (String n : names)
    {
      l.add(getAttribute(n));
    }
    return l;
  }

  public void update(ResourceAttribute attr) throws CRSException
  {
    set(attr.getName(), attr.getValue());
  }

  public ResourcePermissions getPermissions() throws CRSException
  {
    String owner = get("OWNER");
    return new ResourcePermissions(owner.isEmpty() ? System.getProperty("user.name") : owner);
  }
}
