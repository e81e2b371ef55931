// Stand-in for the host cluster stack: checks on IP address strings and reachability.
package oracle.ops.mgmt.nodeapps;

import java.io.IOException;
import java.net.InetAddress;
import java.util.regex.Pattern;

public class IPAddressUtil
{
  private static final Pattern s_ipv4 =
    Pattern.compile("((25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)\\.){3}(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)");

  public static boolean isIPv4AddressString(String s)
  {
    return s != null && isIPv4(s.trim());
  }

  private static boolean isIPv4(String s)
  {
    return s_ipv4.matcher(s).matches();
  }

  /** Hex groups separated by colons, with at most one "::" (and an optional IPv4 tail). */
  public static boolean isIPv6AddressString(String s)
  {
    if (s == null || !s.contains(":"))
    {
      return false;
    }
    String a = s.trim();
    int pct = a.indexOf('%');
    a = pct > 0 ? a.substring(0, pct) : a;
    if (a.indexOf("::") != a.lastIndexOf("::"))
    {
      return false;
    }
    String[] groups = a.split(":", -1);
    int n = 0;
    for (int i = 0; i < groups.length; i++)
    {
      String g = groups[i];
      if (g.isEmpty())
      {
        continue;
      }
      if (i == groups.length - 1 && isIPv4(g))
      {
        n += 2;
      }
      else if (g.matches("[0-9a-fA-F]{1,4}"))
      {
        n++;
      }
      else
      {
        return false;
      }
    }
    return a.contains("::") ? n < 8 : n == 8;
  }

  /** Whether the address answers within five seconds. */
  public static boolean isPingable(InetAddress addr) throws IPAddressException
  {
    try
    {
      return addr.isReachable(5000);
    }
    catch (IOException e)
    {
      throw new IPAddressException(e.getMessage());
    }
  }
}
