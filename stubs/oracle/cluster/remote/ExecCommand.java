// Stand-in for the host cluster stack: runs a command on nodes (every node is this machine) and returns each node's result.
package oracle.cluster.remote;

import java.util.Map;

import oracle.cluster.common.InvalidArgsException;
import oracle.cluster.common.ProgressListener;
import oracle.cluster.util.CompositeOperationException;
import oracle.ops.mgmt.command.CommandResult;

public interface ExecCommand
{
  Map<String, CommandResult> runCmd(String cmd, String[] args, String[] nodes)
    throws ExecException, InvalidArgsException, CompositeOperationException;

  Map<String, CommandResult> runCmd(String cmd, String[] args, String[] env, String[] nodes)
    throws ExecException, InvalidArgsException, CompositeOperationException;

  /** timeout is in seconds. */
  Map<String, CommandResult> runCmd(String cmd, String[] args, String[] env, String[] nodes, int timeout)
    throws ExecException, InvalidArgsException, CompositeOperationException;

  Map<String, CommandResult> runCmd(String cmd, String[] args, String[] env, String[] nodes, ProgressListener listener)
    throws ExecException, InvalidArgsException, CompositeOperationException;

  /** Starts the command here and returns at once. */
  ExecRunTime runCommandNoWait(String cmd, String[] args, String[] env) throws ExecException;
}
