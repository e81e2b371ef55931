// Stand-in for the host cluster stack: GNS, its VIP and its name records, from the resource registry.
package oracle.cluster.gns;

import java.net.InetAddress;
import java.net.UnknownHostException;

import oracle.cluster.impl.crs.CRSResourceImpl;
import oracle.cluster.util.NotExistsException;
import oracle.cluster.impl.crs.CRSFactoryImpl;
import oracle.ops.mgmt.has.VIPNotFoundException;

public class GNSFactory
{
  private static GNSFactory s_instance;

  private GNSFactory()
  {
  }

  public static synchronized GNSFactory getInstance()
  {
    if (s_instance == null)
    {
      s_instance = new GNSFactory();
    }
    return s_instance;
  }

  private static CRSResourceImpl gnsResource()
  {
    return new CRSResourceImpl("ora.gns");
  }

  public GNS getGNS() throws GNSException, NotExistsException
  {
    return new GNS(gnsResource());
  }

  public boolean isGNSConfigured() throws GNSException, VIPNotFoundException
  {
    return new GNS(gnsResource()).isGNSConfigured(false);
  }

  public GNSVIP getVIP() throws GNSVIPException, NotExistsException
  {
    CRSResourceImpl res = new CRSResourceImpl("ora.gns.vip");
    if (!res.exists())
    {
      throw CRSFactoryImpl.notExists("GNS VIP");
    }
    return new GNSVIP(res);
  }

  public String query(GNSQueryTypes type) throws GNSException
  {
    if (!gnsResource().exists())
    {
      throw new GNSException("GNS is not configured");
    }
    return gnsResource().get(type.name());
  }

  /** The host and port of the SRV record of name and service (attribute SRV_<name><service>). */
  public String[] executeDNSQueryForHostPort(String gnsAddress, String subdomain, String service,
                                             String name)
    throws GNSException, VIPNotFoundException
  {
    String rec = gnsResource().get("SRV_" + name + service);
    int colon = rec.lastIndexOf(':');
    if (colon <= 0)
    {
      throw new GNSException("no record for " + name + service + "." + subdomain);
    }
    return new String[] { rec.substring(0, colon), rec.substring(colon + 1) };
  }

  /** The address of host: its A_<host> record, else what the resolver of this machine says, else null. */
  public String executeDNSQueryForHost(String gnsAddress, String subdomain, String service,
                                       String name, String host)
    throws GNSException, VIPNotFoundException
  {
    String rec = gnsResource().get("A_" + host);
    if (!rec.isEmpty())
    {
      return rec;
    }
    try
    {
      return InetAddress.getByName(host).getHostAddress();
    }
    catch (UnknownHostException e)
    {
      return null;
    }
  }
}
