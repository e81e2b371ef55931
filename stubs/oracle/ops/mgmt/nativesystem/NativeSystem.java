// Stand-in for the host cluster stack: runs commands on a node (every node is this machine).
package oracle.ops.mgmt.nativesystem;

public interface NativeSystem
{
  /** Runs cmd with args and env on node; returns its output, or null when it fails. */
  String runCmd(String cmd, String[] args, String[] env, String node);

  /** Runs cmd with args and env on node and fills result. */
  void runRemoteExecCmd(String cmd, String[] args, String[] env, String node, NativeResult result);

  /** The same on the local node. */
  void runRemoteExecCmd(String cmd, String[] args, String[] env, NativeResult result);
}
