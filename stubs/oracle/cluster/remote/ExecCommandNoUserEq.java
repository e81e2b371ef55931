// Stand-in for the host cluster stack: runs a command on nodes reached without user equivalence (every node is this machine).
package oracle.cluster.remote;

import java.util.Map;

import oracle.cluster.common.InvalidArgsException;
import oracle.cluster.util.CompositeOperationException;
import oracle.ops.mgmt.command.CommandResult;

public interface ExecCommandNoUserEq
{
  /** timeout is in seconds. */
  Map<String, CommandResult> runCmd(String cmd, String[] args, String[] nodes, int timeout)
    throws ExecException, InvalidArgsException, CompositeOperationException;

  Map<String, CommandResult> runCmd(String cmd, String[] args, String[] env, String[] nodes, int timeout)
    throws ExecException, InvalidArgsException, CompositeOperationException;

  /** The same; the flag and the cluster or node name are not needed on this machine. */
  Map<String, CommandResult> runCmd(String cmd, String[] args, String[] env, String[] nodes, int timeout,
                                    boolean flag, String clusterOrNode)
    throws ExecException, InvalidArgsException, CompositeOperationException;
}
