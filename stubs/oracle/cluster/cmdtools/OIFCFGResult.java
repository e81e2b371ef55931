// Stand-in for the host cluster stack: one network interface of this machine (its subnet and netmask).
package oracle.cluster.cmdtools;

import java.net.InetAddress;

public class OIFCFGResult
{
  private final String m_name;
  private final InetAddress m_subnet;
  private final int m_prefix;

  public OIFCFGResult(String name, InetAddress subnet, int prefix)
  {
    m_name = name;
    m_subnet = subnet;
    m_prefix = prefix;
  }

  public String getInterfaceName()
  {
    return m_name;
  }

  public InetAddress getSubnet()
  {
    return m_subnet;
  }

  public int getSubnetMaskPrefix()
  {
    return m_prefix;
  }

  /** The netmask as a.b.c.d (IPv4). */
  public String getSubnetMaskAsString()
  {
    long mask = m_prefix == 0 ? 0 : (0xffffffffL << (32 - Math.min(m_prefix, 32))) & 0xffffffffL;
    return ((mask >> 24) & 0xff) + "." + ((mask >> 16) & 0xff) + "." + ((mask >> 8) & 0xff) + "." + (mask & 0xff);
  }
}
