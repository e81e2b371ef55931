// Stand-in for the host cluster stack: runs the clone script of a home (<home>/clone/bin/clone.pl) with perl on this machine.
package oracle.cluster.cmdtools;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import oracle.cluster.impl.remote.LocalExec;
import oracle.cluster.impl.util.StubHome;
import oracle.ops.mgmt.command.CommandResult;

public class CloneCmdToolUtil
{
  private final String m_perl;
  private final String m_home;

  public CloneCmdToolUtil(String perl, String home) throws CmdToolUtilException
  {
    m_perl = perl;
    m_home = home;
  }

  public CommandResult executeLocally(String[] args, String[] env) throws CmdToolUtilException
  {
    File script = new File(m_home, "clone" + File.separator + "bin" + File.separator + "clone.pl");
    if (!script.isFile())
    {
      throw CmdTool.notThere(script);
    }
    List<String> line = new ArrayList<String>();
    line.add(m_perl);
    line.add(script.getPath());
    line.addAll(Arrays.asList(args == null ? new String[0] : args));
    CommandResult r = LocalExec.run(line, env, null, null, 0, null, StubHome.hostName());
    if (r.getOSErrCode() != 0)
    {
      throw new CmdToolUtilException("clone.pl failed (exit code " + r.getOSErrCode() + "): "
                                     + CmdTool.text(r.getResultString()), r.getOSErrCode() == 2);
    }
    return r;
  }
}
