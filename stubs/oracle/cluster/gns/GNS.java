// Stand-in for the host cluster stack: the grid naming service, registry resource ora.gns.
package oracle.cluster.gns;

import oracle.cluster.impl.crs.CRSResourceImpl;
import oracle.ops.mgmt.has.VIPNotFoundException;

/**
 * Attributes: SUBDOMAIN, LISTENING_ADDRESSES, CLIENT (true when this cluster is only a client of
 * another cluster's GNS), SRV_<name><service> (host:port) and A_<host> (address) records.
 */
public class GNS
{
  private final CRSResourceImpl m_res;

  public GNS(CRSResourceImpl res)
  {
    m_res = res;
  }

  /** True when a GNS server is configured on this cluster. */
  public boolean isGNSConfigured() throws GNSException, VIPNotFoundException
  {
    return isGNSConfigured(true);
  }

  /** With server false: true when GNS is configured here, as server or as client. */
  public boolean isGNSConfigured(boolean server) throws GNSException, VIPNotFoundException
  {
    if (!m_res.exists())
    {
      return false;
    }
    return !server || !Boolean.parseBoolean(m_res.get("CLIENT"));
  }

  public String getSubdomain() throws GNSException
  {
    return m_res.get("SUBDOMAIN");
  }
}
