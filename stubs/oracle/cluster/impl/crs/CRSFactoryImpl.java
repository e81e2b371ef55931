// Stand-in for the host cluster stack: the resource registry, one properties file per resource in <oracle.stub.home>/crs.
package oracle.cluster.impl.crs;

import java.io.File;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import oracle.cluster.crs.CRSException;
import oracle.cluster.crs.CRSResource;
import oracle.cluster.impl.util.StubHome;
import oracle.cluster.util.NotExistsException;

public class CRSFactoryImpl
{
  private static CRSFactoryImpl s_instance;

  private CRSFactoryImpl()
  {
  }

  public static synchronized CRSFactoryImpl getInstance()
  {
    if (s_instance == null)
    {
      s_instance = new CRSFactoryImpl();
    }
    return s_instance;
  }

  /** The folder that holds one <resource name>.properties file per resource. */
  public static File registryDir()
  {
    return new File(StubHome.root(), "crs");
  }

  /** The short host name of this machine, which is every node. */
  public static String localNode()
  {
    try
    {
      String host = InetAddress.getLocalHost().getHostName();
      int dot = host.indexOf('.');
      return dot > 0 ? host.substring(0, dot) : host;
    }
    catch (UnknownHostException e)
    {
      return "localhost";
    }
  }

  public static NotExistsException notExists(String what)
  {
    return new NotExistsException(what + " does not exist");
  }

  /** The resources of a type (TYPE attribute), or all when type is null. */
  public static List<CRSResourceImpl> resources(String type)
  {
    List<CRSResourceImpl> res = new ArrayList<CRSResourceImpl>();
    File[] files = registryDir().listFiles();
    if (files == null)
    {
      return res;
    }
    java.util.Arrays.sort(files);
    for (File f : files)
    {
      String fn = f.getName();
      if (!fn.endsWith(".properties"))
      {
        continue;
      }
      CRSResourceImpl r = new CRSResourceImpl(fn.substring(0, fn.length() - 11));
      if (type == null || type.equals(r.load().getProperty("TYPE")))
      {
        res.add(r);
      }
    }
    return res;
  }

  public ResourceAttribute create(String name, String value)
  {
    return new ResourceAttribute(name, value);
  }

  public CRSResource getClusterResource(ResourceAttribute name) throws CRSException
  {
    CRSResourceImpl res = new CRSResourceImpl(name.getValue());
    if (!res.exists())
    {
      throw new CRSException("resource " + name.getValue() + " is not registered");
    }
    return res;
  }

  public Filter getFilter(Filter.Comparator cmp, String attr, String value)
  {
    return new Filter(p -> value.equals(p.getProperty(attr)));
  }

  /**
   * Each match keyed by resource name, or for instances by resource name and node (one per node
   * it runs on, with LAST_SERVER set to that node), with the values of the given attributes.
   */
  public Map<String, Map<String, String>> searchEntities(CRSEntity.Type type, boolean unused,
                                                        Filter filter, String[] attrs)
    throws CRSException
  {
    Map<String, Map<String, String>> result = new HashMap<String, Map<String, String>>();
    for (CRSResourceImpl r : resources(null))
    {
      Properties p = r.load();
      if (filter != null && !filter.matches(p))
      {
        continue;
      }
      if (type == CRSEntity.Type.Resource)
      {
        result.put(r.getName(), pick(r.getName(), p, attrs, null));
        continue;
      }
      for (String node : r.runningNodeNames())
      {
        result.put(r.getName() + " " + node, pick(r.getName(), p, attrs, node));
      }
    }
    return result;
  }

  /** The values of attrs; LAST_SERVER is the node of the instance, NAME defaults to the resource name. */
  private static Map<String, String> pick(String name, Properties p, String[] attrs, String node)
  {
    Map<String, String> m = new HashMap<String, String>();
    for (String a : attrs)
    {
      String v = ResourceLiterals.CRS_LAST_SERVER.toString().equals(a) ? node : p.getProperty(a);
      v = v == null && "NAME".equals(a) ? name : v;
      m.put(a, v == null ? "" : v);
    }
    return m;
  }
}
