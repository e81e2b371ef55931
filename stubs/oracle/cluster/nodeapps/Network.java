// Stand-in for the host cluster stack: a cluster network, registry resource ora.net<number>.network.
package oracle.cluster.nodeapps;

import oracle.cluster.impl.crs.CRSResourceImpl;
import oracle.cluster.impl.network.SubnetImpl;
import oracle.cluster.network.Subnet;

/** Attributes: TYPE=ora.network.type, SUBNET (address) and NETMASK. */
public class Network
{
  public static final String TYPE = "ora.network.type";

  private final int m_number;
  private final CRSResourceImpl m_res;

  public Network(int number, CRSResourceImpl res)
  {
    m_number = number;
    m_res = res;
  }

  public int getNumber() throws NetworkException
  {
    return m_number;
  }

  public Subnet subnet() throws NetworkException
  {
    return new SubnetImpl(m_res.get("SUBNET"), m_res.get("NETMASK"));
  }
}
