// Stand-in for the host cluster stack: copies a folder tree to a node (every node is this machine, so it is a local copy).
package oracle.cluster.remote;

import oracle.cluster.common.InvalidArgsException;
import oracle.cluster.deployment.ractrans.RemoteFileOpException;
import oracle.ops.mgmt.cluster.ClusterException;

public class Transfer
{
  /**
   * Copies the tree srcDir to destDir; the list files name the paths (relative to srcDir, or
   * patterns when the flag is set) to include or leave out, when not null.
   */
  public void transferDirStructureToNode(String crsHome, String node, String srcDir, String includeListFile,
                                         boolean includeRegex, String excludeListFile, boolean excludeRegex,
                                         String tmpDir, String destDir, RemoteUserInfo uinfo, String user)
    throws RemoteFileOpException, ClusterException, ExecException, InvalidArgsException
  {
    oracle.cluster.deployment.ractrans.RACTransfer.copyTree(srcDir, destDir, includeListFile, includeRegex,
                                                           excludeListFile, excludeRegex);
  }
}
