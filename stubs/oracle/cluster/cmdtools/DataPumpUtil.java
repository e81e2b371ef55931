// Stand-in for the host cluster stack: runs the data pump export or import tool of a home (bin/expdp or bin/impdp).
package oracle.cluster.cmdtools;

import java.io.File;

import oracle.ops.mgmt.command.CommandResult;

public class DataPumpUtil
{
  private final String m_home;
  private final File m_tool;

  public DataPumpUtil(String home, boolean export) throws CmdToolUtilException
  {
    m_home = home;
    m_tool = CmdTool.tool(home, export ? "expdp" : "impdp");
  }

  /** Runs the tool with the arguments; stdin lines (e.g. the password) go to its input. */
  public CommandResult runCmd(String[] args, String[] stdin, String[] env) throws CmdToolUtilException
  {
    String[] e = new String[(env == null ? 0 : env.length) + 1];
    e[0] = "ORACLE_HOME=" + m_home;
    if (env != null)
    {
      System.arraycopy(env, 0, e, 1, env.length);
    }
    CommandResult r = CmdTool.result(m_tool, e, stdin, args);
    if (r.getOSErrCode() != 0)
    {
      throw new CmdToolUtilException(m_tool.getName() + " failed (exit code " + r.getOSErrCode() + "): "
                                     + CmdTool.text(r.getResultString()), r.getOSErrCode() == 5);
    }
    return r;
  }
}
