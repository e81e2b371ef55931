// Stand-in for the host cluster stack: runs the file copies of an authentication plugin; every node is this machine, so it copies locally.
package oracle.cluster.remote;

import java.util.HashMap;

import oracle.cluster.common.InvalidArgsException;
import oracle.cluster.util.CompositeOperationException;

public class RhpAuthCommandFactory
{
  public void copyFileToNodes(String pluginName, String[] nodes, HashMap<String, String> pluginArgs, String src,
                              String dest)
    throws RhpAuthPluginException, ExecException, InvalidArgsException, CompositeOperationException
  {
    RemoteFactory.copy(src, dest, nodes == null || nodes.length == 0 ? null : nodes[0]);
  }
}
