// Stand-in for the host cluster stack: the SCAN of each network, from the resource registry.
package oracle.cluster.scan;

import oracle.cluster.common.SoftwareModuleException;
import oracle.cluster.impl.crs.CRSFactoryImpl;
import oracle.cluster.impl.crs.CRSResourceImpl;
import oracle.cluster.nodeapps.Network;
import oracle.cluster.nodeapps.NetworkException;
import oracle.cluster.util.NotExistsException;

public class ScanFactory
{
  private static ScanFactory s_instance;

  private ScanFactory()
  {
  }

  public static synchronized ScanFactory getInstance() throws SoftwareModuleException
  {
    if (s_instance == null)
    {
      s_instance = new ScanFactory();
    }
    return s_instance;
  }

  /** The network of the first registered SCAN, ora.scan<network> (1 when none is registered). */
  public Network getNetworkForScan() throws NotExistsException, NetworkException
  {
    int number = 1;
    for (CRSResourceImpl r : CRSFactoryImpl.resources(Scan.TYPE))
    {
      String digits = r.getName().replaceAll("\\D", "");
      number = digits.isEmpty() ? 1 : Integer.parseInt(digits);
      break;
    }
    return new Network(number, new CRSResourceImpl("ora.net" + number + ".network"));
  }

  public Scan getScan() throws ScanException
  {
    for (CRSResourceImpl r : CRSFactoryImpl.resources(Scan.TYPE))
    {
      return new Scan(r);
    }
    throw new ScanException("No SCAN is configured");
  }

  public Scan getScan(int network) throws NotExistsException, ScanException
  {
    CRSResourceImpl res = new CRSResourceImpl("ora.scan" + network);
    if (!res.exists())
    {
      throw CRSFactoryImpl.notExists("SCAN of network " + network);
    }
    return new Scan(res);
  }
}
