// Stand-in for the host cluster stack: runs a given command on a node (this machine) and returns its real result.
package oracle.cluster.cmdtools;

import java.util.ArrayList;
import java.util.List;

import oracle.cluster.impl.remote.LocalExec;
import oracle.ops.mgmt.command.CommandResult;

public class ExecCmdUtil
{
  private final String m_cmd;

  public ExecCmdUtil(String cmd) throws CmdToolUtilException
  {
    if (cmd == null || cmd.trim().isEmpty())
    {
      throw new CmdToolUtilException("no command given");
    }
    m_cmd = cmd;
  }

  public CommandResult execute(String[] args, String[] env, String node) throws CmdToolUtilException
  {
    return execute(args, env, node, null, null);
  }

  /** The command's result, whatever its exit code; dir is the working folder (may be null). */
  public CommandResult execute(String[] args, String[] env, String node, String dir, String user)
    throws CmdToolUtilException
  {
    List<String> line = new ArrayList<String>(LocalExec.commandLine(m_cmd, null));
    for (String a : args == null ? new String[0] : args)
    {
      if (a != null)
      {
        line.add(a.startsWith("\"") && a.endsWith("\"") && a.length() > 1 ? a.substring(1, a.length() - 1) : a);
      }
    }
    CommandResult r = LocalExec.run(line, env, dir, null, 0, null, node);
    if (r.getOSErrCode() == LocalExec.NOT_STARTED && r.getException() != null)
    {
      throw new CmdToolUtilException(m_cmd + ": " + r.getOSString());
    }
    return r;
  }
}
