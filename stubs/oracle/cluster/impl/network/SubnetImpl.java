// Stand-in for the host cluster stack: a subnet given by its address and netmask.
package oracle.cluster.impl.network;

import oracle.cluster.network.Subnet;

public class SubnetImpl implements Subnet
{
  private final String m_address;
  private final String m_mask;

  public SubnetImpl(String address, String mask)
  {
    m_address = address;
    m_mask = mask;
  }

  public String getName()
  {
    return m_address;
  }

  /** The number of leading one bits of the netmask (a.b.c.d, or a plain prefix length). */
  public int getSubnetPrefix()
  {
    if (m_mask == null || m_mask.isEmpty())
    {
      return 0;
    }
    if (!m_mask.contains("."))
    {
      return Integer.parseInt(m_mask);
    }
    int bits = 0;
    for (String part : m_mask.split("\\."))
    {
      bits += Integer.bitCount(Integer.parseInt(part) & 0xff);
    }
    return bits;
  }
}
