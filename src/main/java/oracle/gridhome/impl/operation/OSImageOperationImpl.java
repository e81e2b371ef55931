/*
 * Deploys an operating system image from the server to a client cluster by sharing the image's
 * home with the client nodes rather than sending it in the request. deployImage runs
 * deployImageRHPS between preOp and postOp. That method checks the inputs and mounts the image on
 * the client. It then passes the mount path, the target folder and the node list as parameters to
 * the client call, where deployImageInternalGHC reads them and copies the files. The client
 * reports back only through a result string, which the server parses before it records the
 * deployed path and unmounts.
 */
package oracle.gridhome.impl.operation;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;

import oracle.cluster.gridhome.client.GridHomeActionResult;
import oracle.cluster.gridhome.client.GridHomeOption;
import oracle.cluster.impl.gridhome.client.InternalParameter;
import oracle.cluster.remote.ExecCommand;
import oracle.cluster.remote.RemoteFactory;
import oracle.gridhome.impl.operation.GHOperationCommonImpl.ContainerType;
import oracle.gridhome.operation.OSImageOperation;
import oracle.gridhome.repository.BaseImageType;
import oracle.gridhome.repository.EntityNotExistsException;
import oracle.gridhome.repository.Image;
import oracle.gridhome.repository.ImageFactory;
import oracle.gridhome.repository.Site;
import oracle.gridhome.repository.SiteFactory;
import oracle.gridhome.repository.SiteType;
import oracle.gridhome.resources.PrGoMsgID;
import oracle.ops.mgmt.command.CommandResult;
import oracle.ops.mgmt.has.ClusterUtil;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.trace.Trace;

/**
 * Deploys an operating system image (base type LINUXOS) to the nodes of a client cluster.
 *
 * On the server, deployImage checks the caller's DEPLOY_IMAGE right, the image and the client,
 * exports the image's home read-only and mounts it on the client, asks the client to copy it into
 * place (ClientMethod.DEPLOY_IMAGE, served by deployImageInternalGHC), then unmounts and unexports
 * it and records the deployed path on the image. Arguments: IMAGE and CLIENT are required; PATH
 * (the folder on the client nodes, by default the image's own home path) and NODE (a comma list
 * of client nodes, by default all of them) are optional.
 */
public class OSImageOperationImpl extends BaseOperationImpl implements OSImageOperation
{
  OSImageOperationImpl(GHOperationCommonImpl ghOpCommImpl, MessageBundle msgBndl, String params,
      String args) throws OperationException
  {
    super(ghOpCommImpl, msgBndl, params, args);
  }

  /*
   * @see oracle.gridhome.operation.OSImageOperation#deployImage()
   */
  @Override
  public String deployImage() throws OperationException
  {
    // Whether the deploy succeeds or throws, retval reaches postOp in the finally block. On
    // failure it holds the exception output, and the exception is still rethrown to the caller.
    String retval = null;
    try
    {
      preOp();
      Trace.out("Running 'deploy image' operation for an OS image");
      retval = deployImageRHPS();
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
    // Guard so that the server half runs only in the server container; deployImageInternalGHC has
    // the matching client guard.
    validateContainer(ContainerType.GHS, "OSIOI_deployImageRHPS-01");
    String imageName = getArgValue(GridHomeOption.IMAGE.toString());
    String client = getArgValue(GridHomeOption.CLIENT.toString());
    // Whitespace-only values count as missing, so " " for CLIENT fails here.
    if (imageName == null || imageName.trim().isEmpty() || client == null || client.trim().isEmpty())
    {
      throw new OperationException(m_msgBndl.getMessage("1069", true,
          new Object[] { "OSIOI-deployImage-args" }));
    }
    String userName = getParamValue(InternalParameter.USERNAME.toString());
    String clusterName = getParamValue(InternalParameter.CLUSTERNAME.toString());
    // The access check comes before any repository lookup or mount, so a refused user leaves
    // nothing to clean up.
    if (!new OperationAccess(m_repository).allowOperation(OperationAccess.OperationType.DEPLOY_IMAGE,
        userName, clusterName, getArgumentsMap()))
    {
      throw new OperationException(MessageBundle.getMessage(PrGoMsgID.USER_NOT_AUTHORIZED, true,
          userName));
    }

    // These are declared outside the try so that the finally block can unmount. mounted turns true
    // only after exportAndMount returns, so a failure before or inside it skips the unexport.
    String mountPath = null;
    String expFSName = null;
    boolean mounted = false;
    try
    {
      ImageFactory ifact = ImageFactory.getInstance(m_repository);
      Image img = ifact.fetchImage(imageName);
      BaseImageType baseType = img.getImageType().getBaseType();
      if (baseType != BaseImageType.LINUXOS)
      {
        Trace.out("image %s has base type %s, not an OS image", imageName, baseType);
        throw new OperationException(m_msgBndl.getMessage("1069", true,
            new Object[] { "OSIOI-deployImage-basetype-" + baseType }));
      }
      Site site = SiteFactory.getInstance(m_repository).fetchSite(client);
      // The target must be a client site (GHC); another site type is refused before anything is
      // exported.
      if (site.getSiteType() != SiteType.GHC)
      {
        throw new OperationException(m_msgBndl.getMessage("1069", true,
            new Object[] { "OSIOI-deployImage-notclient-" + client }));
      }
      String imageHome = img.getHomePath();
      String destPath = getArgValue(GridHomeOption.PATH.toString());
      if (destPath == null || destPath.trim().isEmpty())
      {
        destPath = imageHome;
      }
      List<String> nodes = null;
      String nodeArg = getArgValue(GridHomeOption.NODE.toString());
      if (nodeArg != null && !nodeArg.trim().isEmpty())
      {
        // After the outer trim, the split also drops spaces around each comma, so " n1 , n2 "
        // gives [n1, n2]. A null list means no node restriction.
        nodes = Arrays.asList(nodeArg.trim().split("\\s*,\\s*"));
      }

      String stamp = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
      // The 14-digit second stamp keeps each run's mount point and export name apart, for example
      // /tmp/osimage_ol8_ followed by the stamp for image ol8.
      mountPath = "/tmp/osimage_" + imageName + "_" + stamp;
      expFSName = "osimg" + stamp;
      Trace.out("exporting %s and mounting it on %s at %s", imageHome, client, mountPath);
      exportAndMount(client, mountPath, nodes, null, null, imageHome, expFSName, false, null);
      mounted = true;

      // These parameters are what the client reads back through getParamValue. CLUSTER_NODES is
      // set only when NODE was given, and otherwise the client falls back to its active nodes.
      setParameter(InternalParameter.IMAGE_NAME.toString(), imageName);
      setParameter(InternalParameter.MOUNT_PATH.toString(), mountPath);
      setParameter(InternalParameter.LOCATION_ON_TARGET.toString(), destPath);
      if (nodes != null)
      {
        setParameter(InternalParameter.CLUSTER_NODES.toString(), String.join(",", nodes));
      }
      String retVal = invokeRHPC(client, ClientProxy.ClientMethod.DEPLOY_IMAGE);
      GridHomeActionResult result = new GridHomeActionResult(retVal);
      // When the client fails, its whole output becomes the message of the exception here.
      if (!result.isSuccess())
      {
        throw new OperationException(result.getAllOutputs());
      }

      // The deployed path is recorded only after the client has reported success, so a failed copy
      // leaves the image record unchanged.
      img.setDeployImgPathOnTgt(client, destPath);
      ifact.updateImage(img);
      Trace.out("image %s deployed to %s on %s", imageName, destPath, client);
      return GridHomeActionResult.genSuccessOutput(new String[0]);
    }
    catch (OperationException e)
    {
      // This rethrows unchanged, so the general catch below does not wrap an OperationException a
      // second time.
      throw e;
    }
    catch (EntityNotExistsException e)
    {
      Trace.out("EntityNotExistsException: %s", e.getMessage());
      throw new OperationException(e);
    }
    catch (Exception e)
    {
      Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
      throw new OperationException(e);
    }
    finally
    {
      // The unexport and unmount run on success and on failure alike, once the mount exists.
      if (mounted)
      {
        unexportAndUnmount(client, mountPath, expFSName);
      }
    }
  }

  /**
   * Client side, called by the server through ClientMethod.DEPLOY_IMAGE: copies the mounted
   * image (MOUNT_PATH) into LOCATION_ON_TARGET on the requested nodes (CLUSTER_NODES, or every
   * active node).
   *
   * @return the success or exception output for the server
   */
  String deployImageInternalGHC() throws OperationException
  {
    validateContainer(ContainerType.GHC, "OSIOI_deployImageInternalGHC-01");
    String src = getParamValue(InternalParameter.MOUNT_PATH.toString());
    String dest = getParamValue(InternalParameter.LOCATION_ON_TARGET.toString());
    // Missing parameters are returned as exception output rather than thrown, because the server
    // reads only the returned string.
    if (src == null || dest == null)
    {
      return GridHomeActionResult.genExceptionOutput(m_msgBndl.getMessage("1069", true,
          new Object[] { "OSIOI-deployImageInternalGHC-args" }));
    }
    try
    {
      List<String> nodes = new ArrayList<String>();
      String nodeParam = getParamValue(InternalParameter.CLUSTER_NODES.toString());
      if (nodeParam != null && !nodeParam.trim().isEmpty())
      {
        nodes.addAll(Arrays.asList(nodeParam.trim().split("\\s*,\\s*")));
      }
      else
      {
        // Without an explicit node list, the copy goes to every node that is active when this
        // runs.
        nodes.addAll(Arrays.asList(new ClusterUtil().getActiveNodes()));
      }
      String[] nodeArr = nodes.toArray(new String[0]);
      Trace.out("copying %s to %s on %s", src, dest, nodes);
      ExecCommand exec = RemoteFactory.getInstance().getExecCommand();
      // The target folder is created first so that cp has somewhere to go. Each command is checked
      // before the next one, so cp never runs after mkdir has failed on any node.
      check(exec.runCmd("/bin/mkdir", new String[] { "-p", dest }, nodeArr), nodeArr);
      // Copying "src/." puts the contents of the mount into dest rather than a subfolder of it,
      // and -a keeps attributes and links.
      check(exec.runCmd("/bin/cp", new String[] { "-a", src + "/.", dest }, nodeArr), nodeArr);
      return GridHomeActionResult.genSuccessOutput(new String[0]);
    }
    catch (OperationException e)
    {
      // Every failure is turned into output for the server instead of an exception, so the remote
      // call itself still completes.
      return GridHomeActionResult.genExceptionOutput(e.getMessage());
    }
    catch (Exception e)
    {
      Trace.out("deploy on client failed: %s: %s", e.getClass().getSimpleName(), e.getMessage());
      return GridHomeActionResult.genExceptionOutput(e.getMessage());
    }
  }

  /**
   * Every requested node needs a successful result. A null map or a missing entry counts as a
   * failure, so with nodes [n1, n2] and a result only for n1, the check fails on n2 with "no
   * result". The first failing node stops the check.
   */
  private void check(Map<String, CommandResult> res, String[] nodes) throws OperationException
  {
    for (String n : nodes)
    {
      CommandResult cr = (res == null) ? null : res.get(n);
      if (cr == null || !cr.getStatus())
      {
        String err = (cr == null) ? "no result" : cr.getErrorString();
        Trace.out("command failed on %s: %s", n, err);
        throw new OperationException(m_msgBndl.getMessage("1069", true,
            new Object[] { "OSIOI-copy-" + n + ": " + err }));
      }
    }
  }
}
