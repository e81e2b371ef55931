// Stand-in for the host cluster stack: names that the server and client share.
package oracle.cluster.impl.gridhome;

import oracle.cluster.gridhome.GridHomeException;
import oracle.cluster.gridhome.RHPDeployOptions;
import oracle.ops.mgmt.has.ClusterUtilException;

public class GridHomeCommonImpl
{
  /** The wallet alias of the key that encrypts client passwords. */
  public static final String ENCRYPT_KEY_DOMAIN = "GRIDHOME_ENCRYPT_KEY";

  private GridHomeCommonImpl()
  {
  }

  /** The name of this cluster's certificate, which its server and clients trust: rhp_<cluster>. */
  public static String getRhpCertname() throws GridHomeException
  {
    try
    {
      return "rhp_" + RHPDeployOptions.getInstance().getClusterName().toLowerCase();
    }
    catch (ClusterUtilException e)
    {
      throw new GridHomeException(e.getMessage());
    }
  }
}
