// Stand-in for the host cluster stack: small string and host helpers.
package oracle.ops.util;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;
import java.util.regex.Pattern;

import oracle.cluster.impl.util.StubHome;
import oracle.ops.mgmt.cluster.ClusterException;

public class Utils
{
  public static String getLocalHost() throws UnknownHostException
  {
    return StubHome.hostName();
  }

  /** This machine is not a development environment. */
  public static boolean isDevelopmentEnv()
  {
    return false;
  }

  /** This machine is not a sandbox. */
  public static boolean isSandboxEnv()
  {
    return false;
  }

  public static String getString(String[] items, String sep)
  {
    return items == null ? "" : String.join(sep, items);
  }

  public static String getString(List<String> items, String sep)
  {
    return items == null ? "" : String.join(sep, items);
  }

  /** Splits str at each occurrence of sep (taken literally). */
  public static String[] getStringArray(String str, String sep)
  {
    return str == null ? new String[0] : str.split(Pattern.quote(sep));
  }

  public static void assertInputNotNull(Object value, String name) throws ClusterException
  {
    if (value == null)
    {
      throw new ClusterException("Invalid null input: " + name);
    }
  }

  public static void assertInputNotNull(String[] value, String name) throws ClusterException
  {
    if (value == null)
    {
      throw new ClusterException("Invalid null input: " + name);
    }
  }

  /** Checks that every host name resolves. */
  public static void validateHostNames(List<String> hosts) throws ClusterException
  {
    for (String h : hosts)
    {
      try
      {
        InetAddress.getByName(h);
      }
      catch (UnknownHostException e)
      {
        throw new ClusterException("Unknown host: " + h);
      }
    }
  }
}
