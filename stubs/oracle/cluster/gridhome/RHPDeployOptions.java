// Stand-in for the host cluster stack: what this machine is (node, cluster, cluster home) and which service it runs.
package oracle.cluster.gridhome;

import java.io.File;

import oracle.ops.mgmt.has.ClusterUtil;
import oracle.ops.mgmt.has.ClusterUtilException;
import oracle.ops.mgmt.has.Util;
import oracle.ops.mgmt.has.UtilException;

/**
 * Node, cluster and home come from the host stack (Util, ClusterUtil). The flags come from rhp.pref
 * (NOGI, FPPCS) or from setIsZDM and the system property ZDM_SERVICE.
 */
public class RHPDeployOptions
{
  private static RHPDeployOptions s_instance;

  private boolean m_isZDM;

  private RHPDeployOptions()
  {
  }

  public static synchronized RHPDeployOptions getInstance() throws GridHomeException
  {
    if (s_instance == null)
    {
      s_instance = new RHPDeployOptions();
    }
    return s_instance;
  }

  public String getLocalNodeName() throws UtilException
  {
    return new Util().getLocalHostName();
  }

  public String getCurrentUser() throws UtilException
  {
    return new Util().getCurrentUser();
  }

  public String getCRSHome() throws UtilException
  {
    return new Util().getCRSHome();
  }

  public String getCRSUser() throws UtilException
  {
    return new Util().getCRSUser();
  }

  /**
   * The base folder of the cluster home: when fpp.base is <base>/crsdata/<node>/rhp, that base;
   * otherwise fpp.base itself (so <base>/conf/rhp.pref is the preference file).
   */
  public String getCRSHomeOracleBase() throws UtilException
  {
    File base = new File(GridHomeFactory.getRHPBaseLocation());
    File node = base.getParentFile();
    File crsdata = node == null ? null : node.getParentFile();
    if (base.getName().equals("rhp") && crsdata != null && crsdata.getName().equals("crsdata")
        && crsdata.getParentFile() != null)
    {
      return crsdata.getParent();
    }
    return base.getPath();
  }

  public String getClusterName() throws ClusterUtilException
  {
    return new ClusterUtil().getClusterName();
  }

  public String[] getNodeNames() throws UtilException, ClusterUtilException
  {
    return new ClusterUtil().getNodeNames();
  }

  public String[] getActiveNodes() throws UtilException, ClusterUtilException
  {
    return new ClusterUtil().getActiveNodes();
  }

  public boolean isNoGI()
  {
    return flag("NOGI");
  }

  /** A cloud service deployment (FPPCS=TRUE in rhp.pref). */
  public boolean isFPPCSEnv()
  {
    return flag("FPPCS");
  }

  public boolean isZDMService()
  {
    return m_isZDM || "TRUE".equalsIgnoreCase(System.getProperty("ZDM_SERVICE"));
  }

  public void setIsZDM(boolean isZDM)
  {
    m_isZDM = isZDM;
  }

  private static boolean flag(String key)
  {
    try
    {
      return "TRUE".equalsIgnoreCase(RHPPref.getInstance().getProp(key));
    }
    catch (RHPPrefException e)
    {
      return false;
    }
  }
}
