package oracle.gridhome.impl.operation;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import oracle.cluster.common.InvalidArgsException;
import oracle.cluster.remote.ExecCommand;
import oracle.cluster.remote.ExecCommandNoUserEq;
import oracle.cluster.remote.ExecException;
import oracle.cluster.remote.IDInfo;
import oracle.cluster.remote.RemoteArgs;
import oracle.cluster.remote.RemoteFactory;
import oracle.cluster.remote.RemoteUserInfo;
import oracle.cluster.util.CompositeOperationException;
import oracle.gridhome.impl.common.SuperUserCmd;
import oracle.ops.mgmt.command.CommandResult;
import oracle.ops.mgmt.has.ClusterUtil;
import oracle.ops.mgmt.has.Util;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.trace.Trace;

/**
 * Pulls a directory from a node outside the cluster (reached as the given remote user) into a
 * directory of this cluster: the directory is packed on the source node, the archive is copied
 * here, unpacked into the destination on the local node (or on every active node of the cluster)
 * and given to the requested owner. The archives are removed on both sides whatever happens.
 */
class PullDirOperationImpl extends BaseOperationImpl
{
  private static final String TAR = "/bin/tar";
  private static final String RM = "/bin/rm";
  private static final int TIMEOUT = 3600;

  PullDirOperationImpl(GHOperationCommonImpl ghOpCommImpl, MessageBundle msgBndl,
      String params, String args) throws OperationException
  {
    super(ghOpCommImpl, msgBndl, params, args);
  }

  /**
   * @param srcDir directory on the source node
   * @param srcNode the source node
   * @param uInfo user that reaches the source node
   * @param destDir directory on this cluster; created if missing
   * @param asUser owner of the pulled files, or null to leave them to the user that ran the copy
   * @param allNodes true to unpack on every active node, false on the local node only
   * @return the success output
   */
  String pullDir(String srcDir, String srcNode, RemoteUserInfo uInfo, String destDir,
      IDInfo asUser, boolean allNodes) throws CompositeOperationException, OperationException
  {
    if (srcDir == null || srcNode == null || destDir == null)
    {
      throw new OperationException(m_msgBndl.getMessage("1069", true,
          new Object[] { "PDOI-pullDir-args" }));
    }
    String archiveName = "pulldir_" + System.currentTimeMillis() + ".tgz";
    String remoteArchive = "/tmp/" + archiveName;
    String localArchive = System.getProperty("java.io.tmpdir") + File.separator + archiveName;
    RemoteFactory rf = RemoteFactory.getInstance();
    List<String> nodes = new ArrayList<String>();
    try
    {
      String localNode = new Util().getLocalHostName();
      if (allNodes)
      {
        nodes.addAll(Arrays.asList(new ClusterUtil().getActiveNodes()));
      }
      if (!nodes.contains(localNode))
      {
        nodes.add(0, localNode);
      }
      Trace.out("pulling %s from %s into %s on %s", srcDir, srcNode, destDir, nodes);

      // pack on the source node
      ExecCommandNoUserEq remExec = rf.getExecCommandNoUserEq(new RemoteArgs(uInfo));
      remExec.runCmd(TAR, new String[] { "-czf", remoteArchive, "-C", srcDir, "." },
          new String[0], new String[] { srcNode }, TIMEOUT);

      // bring the archive here
      rf.copyFromNode(remoteArchive, srcNode, localArchive, uInfo, TIMEOUT);

      String[] nodeArr = nodes.toArray(new String[0]);
      if (nodeArr.length > 1)
      {
        String[] others = Arrays.copyOfRange(nodeArr, 1, nodeArr.length);
        rf.copyFileToNodes(localArchive, others, localArchive, false, (RemoteUserInfo) null, TIMEOUT);
      }

      // unpack on the cluster nodes
      ExecCommand exec = rf.getExecCommand();
      exec.runCmd("/bin/mkdir", new String[] { "-p", destDir }, nodeArr);
      Map<String, CommandResult> res = exec.runCmd(TAR,
          new String[] { "-xzf", localArchive, "-C", destDir }, nodeArr);
      for (String n : nodeArr)
      {
        CommandResult cr = res.get(n);
        if (cr == null || !cr.getStatus())
        {
          Trace.out("unpacking on %s failed: %s", n, (cr == null) ? "no result" : cr.getErrorString());
          throw new OperationException(m_msgBndl.getMessage("1069", true,
              new Object[] { "PDOI-pullDir-unpack-" + n }));
        }
      }

      if (asUser != null && asUser.getUserIDInfo() != null)
      {
        String owner = asUser.getUserIDInfo().getName();
        if (asUser.getPrimaryGroupIDInfo() != null)
        {
          owner += ":" + asUser.getPrimaryGroupIDInfo().getName();
        }
        Trace.out("changing owner of %s to %s", destDir, owner);
        new SuperUserCmd().submit(nodes, "GH_Chowner", new String[] { owner, destDir });
      }
      return oracle.cluster.gridhome.client.GridHomeActionResult.genSuccessOutput(new String[0]);
    }
    catch (CompositeOperationException e)
    {
      Trace.out("pull of %s failed on some nodes: %s", srcDir, e.getMessage());
      throw e;
    }
    catch (OperationException e)
    {
      throw e;
    }
    catch (Exception e)
    {
      Trace.out("pull of %s failed: %s: %s", srcDir, e.getClass().getSimpleName(), e.getMessage());
      throw new OperationException(e);
    }
    finally
    {
      cleanup(rf, remoteArchive, srcNode, uInfo, localArchive, nodes);
    }
  }

  private void cleanup(RemoteFactory rf, String remoteArchive, String srcNode, RemoteUserInfo uInfo,
      String localArchive, List<String> nodes)
  {
    try
    {
      rf.getExecCommandNoUserEq(new RemoteArgs(uInfo)).runCmd(RM, new String[] { "-f", remoteArchive },
          new String[0], new String[] { srcNode }, 60);
    }
    catch (CompositeOperationException | ExecException | InvalidArgsException e)
    {
      Trace.out("ignoring failure to remove %s on %s: %s", remoteArchive, srcNode, e.getMessage());
    }
    try
    {
      if (!nodes.isEmpty())
      {
        rf.getExecCommand().runCmd(RM, new String[] { "-f", localArchive }, nodes.toArray(new String[0]));
      }
    }
    catch (Exception e)
    {
      Trace.out("ignoring failure to remove %s: %s", localArchive, e.getMessage());
    }
    new File(localArchive).delete();
  }
}
