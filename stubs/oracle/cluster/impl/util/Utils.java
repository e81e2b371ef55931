// Stand-in for the host cluster stack: argument checks and conversions between lists, arrays and strings.
package oracle.cluster.impl.util;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import oracle.cluster.common.InvalidArgsException;
import oracle.cluster.install.InstallException;
import oracle.cluster.resources.PrCcMsgID;
import oracle.cluster.server.Node;
import oracle.cluster.server.Server;
import oracle.ops.mgmt.cluster.FullVersion;
import oracle.ops.mgmt.cluster.FullVersionException;
import oracle.ops.mgmt.cluster.Version;
import oracle.ops.mgmt.database.ConfigurationException;

public class Utils
{
  /** Fails when value is null or blank. */
  public static void assertInput(String value, String name) throws InvalidArgsException
  {
    if (value == null || value.trim().isEmpty())
    {
      throw new InvalidArgsException(PrCcMsgID.INVALID_PARAM_VALUE, name);
    }
  }

  public static void assertInputNotNull(Object value, String name) throws InvalidArgsException
  {
    if (value == null)
    {
      throw new InvalidArgsException(PrCcMsgID.INVALID_NULL_PARAM, name);
    }
  }

  public static String getCurrentUser()
  {
    return System.getProperty("user.name");
  }

  public static String getRootUserName()
  {
    return "root";
  }

  /** The numeric owner of path, or "" when its file system keeps none. */
  public static String getUID(String path) throws IOException
  {
    return attr(path, "unix:uid");
  }

  /** The numeric group of path, or "" when its file system keeps none. */
  public static String getGID(String path) throws IOException
  {
    return attr(path, "unix:gid");
  }

  private static String attr(String path, String name) throws IOException
  {
    try
    {
      return String.valueOf(Files.getAttribute(Paths.get(path), name));
    }
    catch (UnsupportedOperationException | IllegalArgumentException e)
    {
      return "";
    }
  }

  /** The release of the home at path. */
  public static Version getHomeVer(String home, boolean base) throws InstallException
  {
    try
    {
      String[] p = FullVersion.getFullVersion(home).toString().split("\\.");
      return Version.getVersion(String.join(".", Arrays.copyOf(p, Math.min(5, p.length))));
    }
    catch (FullVersionException | ConfigurationException e)
    {
      throw new InstallException(e.getMessage());
    }
  }

  public static String canonicalizePath(String path) throws IOException
  {
    return new File(path).getCanonicalPath();
  }

  /** The host name as a cluster node name: without its domain, in lower case. */
  public static String convertToCSSNodeName(String host)
  {
    if (host == null || host.isEmpty() || Character.isDigit(host.charAt(0)) || host.contains(":"))
    {
      return host;
    }
    int dot = host.indexOf('.');
    return (dot > 0 ? host.substring(0, dot) : host).toLowerCase();
  }

  public static String[] getStackTrace(Throwable t)
  {
    return Arrays.stream(t.getStackTrace()).map(StackTraceElement::toString).toArray(String[]::new);
  }

  /** "a,b,c" to an array; null or blank gives none. */
  public static String[] convertStringToArray(String s)
  {
    return (s == null || s.trim().isEmpty()) ? new String[0] : s.trim().split("\\s*,\\s*");
  }

  public static List<String> convertStringToList(String s)
  {
    return new ArrayList<>(Arrays.asList(convertStringToArray(s)));
  }

  public static String[] convertListToStringArray(List<String> l)
  {
    return l.toArray(new String[0]);
  }

  /** The items joined with ",". */
  public static String strArrToList(String[] a)
  {
    return String.join(",", a);
  }

  public static String strArrToString(String[] a, String sep)
  {
    return a == null ? "" : String.join(sep, a);
  }

  /** The items joined with ",". */
  public static String strListToList(List<String> l)
  {
    return String.join(",", l);
  }

  /** The items joined with ",". */
  public static String strListToList2(List<String> l)
  {
    return String.join(",", l);
  }

  /** "NAME(value)" for each entry, one after the other, e.g. "OSDBA(dba)OSOPER(oper)"; null for no entries. */
  public static String enumMap2String(Map<? extends Enum<?>, String> map)
  {
    if (map == null || map.isEmpty())
    {
      return null;
    }
    StringBuilder sb = new StringBuilder();
    for (Map.Entry<? extends Enum<?>, String> e : map.entrySet())
    {
      sb.append(e.getKey().name()).append('(').append(e.getValue()).append(')');
    }
    return sb.toString();
  }

  public static String nodeList2String(List<Node> nodes, String sep)
  {
    return String.join(sep, nodeList2StringArr(nodes));
  }

  public static String[] nodeList2StringArr(List<Node> nodes)
  {
    return nodes.stream().map(Node::getName).toArray(String[]::new);
  }

  public static String list2String(List<Server> servers, String sep)
  {
    return servers.stream().map(Server::toString).collect(Collectors.joining(sep));
  }
}
