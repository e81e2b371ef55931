// Stand-in for the host cluster stack: the base home of a home (what its bin/orabasehome prints; the home itself when it has no such tool).
package oracle.cluster.cmdtools;

import java.io.File;

import oracle.cluster.common.InvalidArgsException;
import oracle.cluster.remote.RemoteUserInfo;

public class ORACLEBASEHOMEUtil
{
  private final String m_home;

  public ORACLEBASEHOMEUtil(String home) throws CmdToolUtilException
  {
    m_home = home;
  }

  public ORACLEBASEHOMEUtil(String home, RemoteUserInfo uinfo) throws CmdToolUtilException, InvalidArgsException
  {
    this(home);
  }

  public String getOracleBaseHome(String node, String user) throws CmdToolUtilException, InvalidArgsException
  {
    File tool = CmdTool.tool(m_home, "orabasehome");
    if (!CmdTool.exists(tool))
    {
      return m_home;
    }
    return CmdTool.first(CmdTool.run(tool, new String[] { "ORACLE_HOME=" + m_home }, null));
  }
}
