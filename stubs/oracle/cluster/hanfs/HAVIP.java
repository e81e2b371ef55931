// Stand-in for the host cluster stack: a highly available VIP for NFS exports, registry resource ora.<name>.havip.
package oracle.cluster.hanfs;

import java.net.InetAddress;
import java.net.UnknownHostException;

import oracle.cluster.impl.crs.CRSResourceImpl;

/** Attributes: TYPE=ora.havip.type, NAME, ADDRESS (host name or address; this machine when empty). */
public class HAVIP
{
  public static final String TYPE = "ora.havip.type";

  private final CRSResourceImpl m_res;

  public HAVIP(CRSResourceImpl res)
  {
    m_res = res;
  }

  public String getUserAssignedName()
  {
    String n = m_res.getName();
    return n.startsWith("ora.") && n.endsWith(".havip") ? n.substring(4, n.length() - 6) : n;
  }

  /** The address of the VIP; the loopback address when its name does not resolve. */
  public InetAddress address()
  {
    String addr = m_res.get("ADDRESS");
    try
    {
      return addr.isEmpty() ? InetAddress.getLocalHost() : InetAddress.getByName(addr);
    }
    catch (UnknownHostException e)
    {
      return InetAddress.getLoopbackAddress();
    }
  }
}
