// Stand-in for the host cluster stack: networks and listeners of the resource registry.
package oracle.cluster.nodeapps;

import java.util.ArrayList;
import java.util.List;

import oracle.cluster.common.SoftwareModuleException;
import oracle.cluster.impl.crs.CRSFactoryImpl;
import oracle.cluster.impl.crs.CRSResourceImpl;
import oracle.cluster.util.NotExistsException;

public class NodeAppsFactory
{
  private static NodeAppsFactory s_instance;

  private NodeAppsFactory()
  {
  }

  public static synchronized NodeAppsFactory getInstance() throws SoftwareModuleException
  {
    if (s_instance == null)
    {
      s_instance = new NodeAppsFactory();
    }
    return s_instance;
  }

  /** The lowest registered network number, 1 when none is registered. */
  public int getDefaultNetworkNumber() throws NetworkException
  {
    int def = Integer.MAX_VALUE;
    for (CRSResourceImpl r : CRSFactoryImpl.resources(Network.TYPE))
    {
      String n = r.getName().replaceAll("^ora\\.net(\\d+)\\.network$", "$1");
      if (n.matches("\\d+"))
      {
        def = Math.min(def, Integer.parseInt(n));
      }
    }
    return def == Integer.MAX_VALUE ? 1 : def;
  }

  public Network getNetwork(int number) throws NotExistsException, NetworkException
  {
    CRSResourceImpl res = new CRSResourceImpl("ora.net" + number + ".network");
    if (!res.exists())
    {
      throw CRSFactoryImpl.notExists("network " + number);
    }
    return new Network(number, res);
  }

  public List<Listener> getListeners(String oracleHome) throws NotExistsException, ListenerException
  {
    List<Listener> lsnrs = new ArrayList<Listener>();
    for (CRSResourceImpl r : CRSFactoryImpl.resources(Listener.TYPE))
    {
      if (r.get("ORACLE_HOME").equals(oracleHome))
      {
        lsnrs.add(new Listener(r));
      }
    }
    if (lsnrs.isEmpty())
    {
      throw CRSFactoryImpl.notExists("listener of home " + oracleHome);
    }
    return lsnrs;
  }
}
