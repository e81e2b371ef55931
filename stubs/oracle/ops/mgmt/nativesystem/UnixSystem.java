// Stand-in for the host cluster stack: the native system of a Unix machine; runs commands through ProcessBuilder.
package oracle.ops.mgmt.nativesystem;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import oracle.cluster.impl.util.StubHome;

public class UnixSystem implements NativeSystem
{
  public String runCmd(String cmd, String[] args, String[] env, String node)
  {
    NativeResult r = new NativeResult();
    runRemoteExecCmd(cmd, args, env, node, r);
    return r.getBooleanResult() ? String.join(System.lineSeparator(), r.getResultString()) : null;
  }

  public void runRemoteExecCmd(String cmd, String[] args, String[] env, String node, NativeResult result)
  {
    List<String> cmdLine = new ArrayList<>();
    cmdLine.add(cmd);
    if (args != null)
    {
      cmdLine.addAll(Arrays.asList(args));
    }
    RuntimeExec exec = new RuntimeExec(cmdLine.toArray(new String[0]), env, null);
    int rc = exec.runCommand();
    boolean ok = rc == 0;
    result.setStatus(ok);
    result.setBooleanResult(ok);
    result.setOSErrCode(rc);
    result.setResultString(exec.getOutput());
    result.setOutputString(exec.getError());
    result.setOSString(ok ? null : exec.getErrorString());
  }

  public void runRemoteExecCmd(String cmd, String[] args, String[] env, NativeResult result)
  {
    runRemoteExecCmd(cmd, args, env, null, result);
  }

  /** The inventory pointer file of this machine, kept in the stand-ins' folder. */
  public String getOraInstLoc()
  {
    return new File(StubHome.root(), "oraInst.loc").getPath();
  }
}
