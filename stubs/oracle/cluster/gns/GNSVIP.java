// Stand-in for the host cluster stack: the address of the GNS server, registry resource ora.gns.vip.
package oracle.cluster.gns;

import oracle.cluster.impl.crs.CRSResourceImpl;

/** Attribute: IP_ADDRESS. */
public class GNSVIP
{
  private final CRSResourceImpl m_res;

  public GNSVIP(CRSResourceImpl res)
  {
    m_res = res;
  }

  public String getIPAddress() throws GNSVIPException
  {
    return m_res.get("IP_ADDRESS");
  }
}
