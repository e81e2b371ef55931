// Stand-in for the host cluster stack: runs a command meant for root on nodes (here: as the current user on this machine).
package oracle.ops.verification.framework.global;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import oracle.cluster.install.ConfigurationSetup;
import oracle.cluster.install.UserInfo;
import oracle.cluster.verification.VerificationException;
import oracle.ops.mgmt.nativesystem.RuntimeExec;
import oracle.ops.verification.framework.engine.ResultSet;

public class GlobalExecution
{
  /** Runs cmd with args (env: NAME=value entries) once for the nodes; fails on a non-zero exit. */
  public void runGenericCmdAsRoot(String[] nodes, String cmd, String[] env, String[] args, UserInfo credentials,
                                  ConfigurationSetup.ConfigMethod mode, String sudoLocation, int timeout,
                                  ResultSet results)
    throws VerificationException
  {
    List<String> cmdLine = new ArrayList<>();
    cmdLine.add(cmd);
    if (args != null)
    {
      cmdLine.addAll(Arrays.asList(args));
    }
    RuntimeExec exec = new RuntimeExec(cmdLine.toArray(new String[0]), env, null);
    int rc = exec.runCommand();
    if (rc != 0)
    {
      throw new VerificationException(cmd + " failed with exit code " + rc + ": " + exec.getErrorString());
    }
  }
}
