/*
 * Both public entry points follow the same pattern: preOp runs first, the server-side method does
 * the work, and postOp in the finally block sees every result, including the exception output
 * built on failure. Each server-side method checks that it runs on the server and that the caller
 * has access, then splits the target nodes and gets the remote user info before it does any remote
 * work. Commands run as root through an ExecCommandNoUserEq. check turns the per-node
 * CommandResult map into an OperationException, so the first failing step ends the run.
 */
package oracle.gridhome.impl.operation;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import oracle.cluster.gridhome.client.GridHomeActionResult;
import oracle.cluster.gridhome.client.GridHomeOption;
import oracle.cluster.impl.gridhome.client.InternalParameter;
import oracle.cluster.remote.ExecCommandNoUserEq;
import oracle.cluster.remote.RemoteFactory;
import oracle.cluster.remote.RemoteUserInfo;
import oracle.gridhome.common.GHOperationType;
import oracle.gridhome.impl.operation.GHOperationCommonImpl.ContainerType;
import oracle.gridhome.operation.ODAPatchOperation;
import oracle.gridhome.repository.BaseImageType;
import oracle.gridhome.repository.Image;
import oracle.gridhome.repository.ImageFactory;
import oracle.gridhome.resources.PrGoMsgID;
import oracle.ops.mgmt.command.CommandResult;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.trace.Trace;

/**
 * Patches appliance nodes that no client manages, reached directly as root (TARGETNODE, a comma
 * list, with the super user credentials of the request).
 * <ul>
 * <li>deployImage copies the patch bundles of an ODAPATCHSOFTWARE image (the files of its home)
 * to each node, into PATH (default /tmp/&lt;image&gt;), and unpacks them into the appliance's
 * repository with the appliance's command line tool; the deployed path is recorded on the
 * image.</li>
 * <li>updateClient runs the appliance's update of the server components to the patch version
 * (VERSION, or the version of IMAGE) on each node.</li>
 * </ul>
 * The appliance tool is the preference APPLIANCE_CLI, else "appliancecli" on the PATH. Both need the
 * caller's DEPLOY_IMAGE right and run on the server only.
 */
public class ODAPatchOperationImpl extends BaseOperationImpl implements ODAPatchOperation
{
  /**
   * Looked up per version by applianceCli; a missing or blank preference falls back to the default
   * name.
   */
  private static final String APPLIANCE_CLI_PREF = "APPLIANCE_CLI";
  private static final String APPLIANCE_CLI_DEFAULT = "appliancecli";
  /**
   * Applied per call: each bundle copy gets COPY_TIMEOUT and each appliance command CLI_TIMEOUT (4
   * * 3600 = 14400), so a deploy of several bundles can run far longer in total.
   */
  private static final int COPY_TIMEOUT = 7200;
  private static final int CLI_TIMEOUT = 4 * 3600;

  ODAPatchOperationImpl(GHOperationCommonImpl ghOpCommImpl, MessageBundle msgBndl, String params,
      String args) throws OperationException
  {
    super(ghOpCommImpl, msgBndl, params, args);
  }

  /*
   * @see oracle.gridhome.operation.ODAPatchOperation#deployImage()
   */
  @Override
  public String deployImage() throws OperationException
  {
    String retval = null;
    try
    {
      preOp();
      Trace.out("Running 'deploy image' operation for an appliance patch");
      retval = deployImageRHPS();
    }
    catch (OperationException e)
    {
      Trace.out("OperationException: %s", e.getMessage());
      // retval is set before the rethrow so that postOp in the finally block receives the failure
      // output; the exception still propagates, so that value is never returned.
      retval = GridHomeActionResult.genExceptionOutput(e.getMessage());
      throw e;
    }
    finally
    {
      retval = postOp(retval);
    }
    return retval;
  }

  /*
   * @see oracle.gridhome.operation.ODAPatchOperation#updateClient()
   */
  @Override
  public String updateClient() throws OperationException
  {
    String retval = null;
    try
    {
      preOp();
      Trace.out("Running 'update client' operation for an appliance");
      retval = updateClientRHPS();
    }
    catch (OperationException e)
    {
      Trace.out("OperationException: %s", e.getMessage());
      retval = GridHomeActionResult.genExceptionOutput(e.getMessage());
      throw e;
    }
    finally
    {
      retval = postOp(retval);
    }
    return retval;
  }

  String deployImageRHPS() throws OperationException
  {
    validateContainer(ContainerType.GHS, "ODAPOI_deployImageRHPS-01");
    // Access is checked before any argument is read, so an unauthorized caller is refused even
    // when the arguments are incomplete.
    checkAccess();
    String imageName = requiredArg(GridHomeOption.IMAGE, "ODAPOI-deployImage-image");
    List<String> nodes = targetNodes();
    RemoteUserInfo uInfo = getRemoteUserInfo();
    try
    {
      ImageFactory ifact = ImageFactory.getInstance(m_repository);
      Image img = ifact.fetchImage(imageName);
      BaseImageType baseType = img.getImageType().getBaseType();
      // The error code carries the actual base type, which shows why the image was refused.
      if (baseType != BaseImageType.ODAPATCHSOFTWARE)
      {
        Trace.out("image %s has base type %s, not a patch bundle", imageName, baseType);
        throw new OperationException(m_msgBndl.getMessage("1069", true,
            new Object[] { "ODAPOI-deployImage-basetype-" + baseType }));
      }
      // Bundles are listed before anything is created on the nodes, so an empty image home fails
      // without touching them.
      List<String> bundles = listBundles(img.getHomePath());
      String destDir = getArgValue(GridHomeOption.PATH.toString());
      if (destDir == null || destDir.trim().isEmpty())
      {
        // For example, image p1 gives /tmp/p1; a PATH that is given is used untrimmed.
        destDir = "/tmp/" + imageName;
      }
      String[] nodeArr = nodes.toArray(new String[0]);
      RemoteFactory rf = RemoteFactory.getInstance();
      rf.createDirOnNodes(nodeArr, destDir, "root", uInfo, Integer.valueOf(755));
      ExecCommandNoUserEq exec = rf.getExecCommandNoUserEq(uInfo, "root");
      String cli = applianceCli(img.getImgVersion());
      for (String bundle : bundles)
      {
        // The bundle keeps its file name, e.g. <home>/a.zip goes to /tmp/p1/a.zip.
        String tgt = destDir + "/" + new File(bundle).getName();
        Trace.out("copying %s to %s on %s", bundle, tgt, nodes);
        rf.copyFileToNodes(bundle, nodeArr, tgt, false, uInfo, COPY_TIMEOUT);
        Trace.out("unpacking %s on %s", tgt, nodes);
        // Each bundle is unpacked on all nodes before the next one is copied; the first failure
        // ends the loop, so later bundles are not copied and the image record is not updated.
        check(exec.runCmd(cli, new String[] { "unpack", "-package", tgt }, new String[0], nodeArr,
            CLI_TIMEOUT), nodeArr);
      }
      // The deployed path is recorded only once every bundle has been unpacked on every node.
      for (String n : nodes)
      {
        img.setDeployImgPathOnTgt(n, destDir);
      }
      ifact.updateImage(img);
      return GridHomeActionResult.genSuccessOutput(new String[0]);
    }
    catch (OperationException e)
    {
      // OperationExceptions built above pass through unwrapped; any other exception, including
      // repository failures, is wrapped below.
      throw e;
    }
    catch (Exception e)
    {
      Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
      throw new OperationException(e);
    }
  }

  String updateClientRHPS() throws OperationException
  {
    validateContainer(ContainerType.GHS, "ODAPOI_updateClientRHPS-01");
    checkAccess();
    List<String> nodes = targetNodes();
    RemoteUserInfo uInfo = getRemoteUserInfo();
    try
    {
      String version = getArgValue(GridHomeOption.VERSION.toString());
      String imageName = getArgValue(GridHomeOption.IMAGE.toString());
      // VERSION wins; IMAGE is consulted only when VERSION is blank, and a failing fetchImage is
      // wrapped by the generic catch.
      if ((version == null || version.trim().isEmpty()) && imageName != null)
      {
        version = ImageFactory.getInstance(m_repository).fetchImage(imageName).getImgVersion();
      }
      if (version == null || version.trim().isEmpty())
      {
        throw new OperationException(m_msgBndl.getMessage("1069", true,
            new Object[] { "ODAPOI-updateClient-version" }));
      }
      String[] nodeArr = nodes.toArray(new String[0]);
      ExecCommandNoUserEq exec = RemoteFactory.getInstance().getExecCommandNoUserEq(uInfo, "root");
      // The preference is looked up with the patch version, so each version can name its own tool
      // path.
      String cli = applianceCli(version);
      Trace.out("%s: updating %s to %s", GHOperationType.ODA_PATCH.OAKCLI_UPDATE_CMDS, nodes, version);
      // one node after the other, so the appliance keeps serving from the others
      for (String n : nodeArr)
      {
        check(exec.runCmd(cli, new String[] { "update", "-patch", version.trim(), "--server" },
            new String[0], new String[] { n }, CLI_TIMEOUT), new String[] { n });
      }
      return GridHomeActionResult.genSuccessOutput(new String[0]);
    }
    catch (OperationException e)
    {
      throw e;
    }
    catch (Exception e)
    {
      Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
      throw new OperationException(e);
    }
  }

  private void checkAccess() throws OperationException
  {
    String userName = getParamValue(InternalParameter.USERNAME.toString());
    String clusterName = getParamValue(InternalParameter.CLUSTERNAME.toString());
    // Both operations are checked as DEPLOY_IMAGE, and the full arguments map is passed so that
    // access rules can look at the options given.
    if (!new OperationAccess(m_repository).allowOperation(OperationAccess.OperationType.DEPLOY_IMAGE,
        userName, clusterName, getArgumentsMap()))
    {
      throw new OperationException(MessageBundle.getMessage(PrGoMsgID.USER_NOT_AUTHORIZED, true,
          userName));
    }
  }

  private String requiredArg(GridHomeOption opt, String errCode) throws OperationException
  {
    String val = getArgValue(opt.toString());
    if (val == null || val.trim().isEmpty())
    {
      throw new OperationException(m_msgBndl.getMessage("1069", true, new Object[] { errCode }));
    }
    // A blank value counts as missing; the value returned is trimmed.
    return val.trim();
  }

  private List<String> targetNodes() throws OperationException
  {
    String nodes = requiredArg(GridHomeOption.TARGETNODE, "ODAPOI-targetnode");
    List<String> list = new ArrayList<String>();
    // The split allows spaces around commas and keeps the order of first appearance; for example,
    // "n1, n2,,n1" splits into n1, n2, "", n1, and the empty entry and the repeated n1 are
    // dropped, leaving [n1, n2].
    for (String n : nodes.split("\\s*,\\s*"))
    {
      if (!n.isEmpty() && !list.contains(n))
      {
        list.add(n);
      }
    }
    Trace.out("%s: target nodes %s", GHOperationType.ODA_PATCH.DISCOVER_REMOTE_CLUSTER, list);
    return list;
  }

  private String applianceCli(String version)
  {
    String cli = getPreference(APPLIANCE_CLI_PREF, version);
    return (cli == null || cli.trim().isEmpty()) ? APPLIANCE_CLI_DEFAULT : cli.trim();
  }

  /**
   * The bundle files of an image home: its regular files, sorted by name.
   */
  private List<String> listBundles(String home) throws OperationException
  {
    // A null home, or a directory that listFiles cannot read (it returns null), yields an empty
    // list and so the error below.
    File dir = (home == null) ? null : new File(home);
    File[] files = (dir == null) ? null : dir.listFiles();
    List<String> list = new ArrayList<String>();
    if (files != null)
    {
      // File sorts by pathname, so bundles are copied in name order; subdirectories are skipped.
      Arrays.sort(files);
      for (File f : files)
      {
        if (f.isFile())
        {
          list.add(f.getAbsolutePath());
        }
      }
    }
    if (list.isEmpty())
    {
      throw new OperationException(m_msgBndl.getMessage("1069", true,
          new Object[] { "ODAPOI-bundles-" + home }));
    }
    return list;
  }

  private void check(Map<String, CommandResult> res, String[] nodes) throws OperationException
  {
    for (String n : nodes)
    {
      // A node that has no entry in the map fails as "no result". Either a false status or a
      // nonzero OS error code counts as failure, and only the first failing node is reported.
      CommandResult cr = (res == null) ? null : res.get(n);
      if (cr == null || !cr.getStatus() || cr.getOSErrCode() != 0)
      {
        String err = (cr == null) ? "no result" : cr.getErrorString();
        Trace.out("appliance command failed on %s: %s", n, err);
        throw new OperationException(m_msgBndl.getMessage("1069", true,
            new Object[] { "ODAPOI-cli-" + n + ": " + err }));
      }
    }
  }
}
