// Stand-in for the host cluster stack: receives the output lines of a command run on a node.
package oracle.cluster.remote;

public interface NodeProgressListener
{
  void write(String node, String msg);
}
