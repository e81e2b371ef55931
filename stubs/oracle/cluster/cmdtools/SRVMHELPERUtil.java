// Stand-in for the host cluster stack: runs the helper of the cluster home (<home>/srvm/admin/srvmhelper) and returns its real output.
package oracle.cluster.cmdtools;

import java.io.File;

public class SRVMHELPERUtil
{
  private final File m_tool;
  private final String m_home;

  public SRVMHELPERUtil(String crsHome) throws CmdToolUtilException
  {
    m_home = crsHome;
    m_tool = new File(crsHome, "srvm" + File.separator + "admin" + File.separator + "srvmhelper");
  }

  /** srvmhelper -exportClientData: the client data of a client cluster, as text. */
  public String exportClientData(String systemId, String client, String vip, String subdomain, String credFile,
                                 String version)
    throws CmdToolUtilException
  {
    return CmdTool.text(CmdTool.run(m_tool, new String[] { "ORACLE_HOME=" + m_home }, null, "-exportClientData",
                                    systemId, client, vip, subdomain, credFile, version));
  }
}
