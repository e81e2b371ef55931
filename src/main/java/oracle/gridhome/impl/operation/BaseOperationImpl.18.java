package oracle.gridhome.impl.operation;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import oracle.cluster.gridhome.GridHomeServer;
import oracle.cluster.gridhome.GridHomeServerException;
import oracle.cluster.gridhome.client.GridHomeActionException;
import oracle.cluster.gridhome.client.GridHomeActionResult;
import oracle.cluster.gridhome.client.GridHomeOption;
import oracle.cluster.impl.gridhome.client.InternalParameter;
import oracle.cluster.remote.IDInfo;
import oracle.cluster.resources.PrCfMsgID;
import oracle.cluster.resources.PrGtMsgID;
import oracle.cluster.util.CompositeOperationException;
import oracle.cluster.util.EnumConstNotFoundException;
import oracle.gridhome.impl.common.Pair;
import oracle.gridhome.impl.common.Transfer;
import oracle.gridhome.impl.common.TransferException;
import oracle.gridhome.impl.operation.dynamicops.RHPHelper;
import oracle.gridhome.impl.operation.dynamicops.RHPHelperException;
import oracle.gridhome.operation.BaseOperation;
import oracle.gridhome.repository.EntityNotExistsException;
import oracle.gridhome.repository.Repository;
import oracle.gridhome.repository.RepositoryException;
import oracle.gridhome.repository.Site;
import oracle.gridhome.repository.SiteException;
import oracle.gridhome.repository.SiteFactory;
import oracle.ops.mgmt.cluster.ClusterCmd;
import oracle.ops.mgmt.cluster.ClusterException;
import oracle.ops.mgmt.cluster.Version;
import oracle.ops.mgmt.has.Util;
import oracle.ops.mgmt.has.UtilException;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.nls.MessageBundleList;
import oracle.ops.mgmt.trace.Trace;

/**
 * Base for grid home operations. It holds the repository, message bundle, common helper and server
 * for subclasses.
 */
public class BaseOperationImpl implements BaseOperation {

  // Protected so that subclasses have access to the repository, message bundle,
  // common operation helper and server
  protected Repository            m_repository;
  protected MessageBundle         m_msgBndl;
  protected GHOperationCommonImpl m_ghOpCommonImpl;
  protected GridHomeServer        m_ghs;

  /**
   * The string values, not the constant names, are what the TRANSFER_ACTION argument carries.
   */
  public enum TransferAction {
    RACTRANS_SETUP("ractransSetup"),
    RACTRANS_CLEANUP("ractransCleanup"),
    COPY_REMAINING_NODES("mttransRemainingNodes");

    private String m_action;
    TransferAction(String action) {
      this.m_action = action;
    }

    @Override
    public String toString() {
      return m_action;
    }

    /**
     * Matches the action string, not the constant name, ignoring case: "RACTRANSSETUP" matches
     * RACTRANS_SETUP. A null or unknown value throws.
     */
    public static TransferAction getEnumMember(String action) throws EnumConstNotFoundException {
      for (TransferAction embr : TransferAction.values()) {
        if (embr.toString().equalsIgnoreCase(action)) {
          return embr;
        }
      }
      throw new EnumConstNotFoundException(PrCfMsgID.UNEXPECTED_INTERNAL_ERROR, new Object[] {"transActEnum"});
    }
  }

  /**
   * Copies rhphelper*jar and its script to rhpdata/helper under the given directory on the given nodes
   *
   * @param crsHome directory under which crs/install/rhpdata/helper is created
   * @param version RHP helper jar's version
   * @param nodeList nodes to copy to
   * @throws OperationException
   */
  void copyRHPHelperFiles(String crsHome, Version version, List<String> nodeList) throws OperationException {
    try {
      // Jars and the script are read from this host's GI home. crsHome only decides the
      // destination path on each node.
      String giHome = new Util().getCRSHome();
      Trace.out("GI home is : %s", giHome);

      String rhpDataDir = crsHome + "/crs/install/rhpdata";
      String destDir = rhpDataDir + File.separator + "helper";
      List<Pair<String, String>> srcDestPaths = new ArrayList<Pair<String, String>>();
      String rhpJarSrc = null;
      String rhpJarDst = null;

      Trace.out("rhphelper's version : %s", version.toString());
      if (Version.isPre12c(version)) {
        rhpJarSrc = giHome + "/jlib/rhphelper112.jar";
        rhpJarDst = destDir + File.separator + "rhphelper112.jar";
        srcDestPaths.add(new Pair<String, String>(rhpJarSrc, rhpJarDst));
      }
      else if (Version.get12102Version().equals(version)) {
        rhpJarSrc = giHome + "/jlib/rhphelper12102.jar";
        rhpJarDst = destDir + File.separator + "rhphelper12102.jar";
        srcDestPaths.add(new Pair<String, String>(rhpJarSrc, rhpJarDst));
      }
      else if (!Version.isPre122(version) && Version.isPre12202(version)) {
        rhpJarSrc = giHome + "/jlib/rhphelper122.jar";
        rhpJarDst = destDir + File.separator + "rhphelper122.jar";
        srcDestPaths.add(new Pair<String, String>(rhpJarSrc, rhpJarDst));
      }
      else {
        // Copy rhphelper jars of all older versions
        rhpJarSrc = giHome + "/jlib/rhphelper112.jar";
        rhpJarDst = destDir + File.separator + "rhphelper112.jar";
        srcDestPaths.add(new Pair<String, String>(rhpJarSrc, rhpJarDst));

        rhpJarSrc = giHome + "/jlib/rhphelper12102.jar";
        rhpJarDst = destDir + File.separator + "rhphelper12102.jar";
        srcDestPaths.add(new Pair<String, String>(rhpJarSrc, rhpJarDst));

        rhpJarSrc = giHome + "/jlib/rhphelper122.jar";
        rhpJarDst = destDir + File.separator + "rhphelper122.jar";
        srcDestPaths.add(new Pair<String, String>(rhpJarSrc, rhpJarDst));

        // Copy rhphelper jar with specific version
        String suffix = version.getMajorVersion();
        rhpJarSrc = giHome + File.separator + "jlib" + File.separator + "rhphelper" + suffix + ".jar";
        rhpJarDst = destDir + File.separator + "rhphelper" + suffix + ".jar";
        srcDestPaths.add(new Pair<String, String>(rhpJarSrc, rhpJarDst));
      }

      String[] nodes = nodeList.toArray(new String[0]);
      ClusterCmd clusterCmd = new ClusterCmd();
      // The parent rhpdata dir is created before helper, with mode 755. Nodes run in list order,
      // and a failure on one node stops the rest while earlier nodes keep their copies. An empty
      // list copies nothing.
      for (String node : nodes) {
        // create dir if not exists
        if (!clusterCmd.dirExists(node, rhpDataDir)) {
          clusterCmd.createDirWithPermissionsOnNodes(new String[] {node}, rhpDataDir, "755");
          clusterCmd.createDirWithPermissionsOnNodes(new String[] {node}, destDir, "755");
        }
        else if (!clusterCmd.dirExists(node, destDir)) {
          clusterCmd.createDirWithPermissionsOnNodes(new String[] {node}, destDir, "755");
        }
        // copy
        for (Pair<String, String> srcDestpair : srcDestPaths) {
          Trace.out("Copying %s to %s on node %s", srcDestpair.getKey(), srcDestpair.getValue(), node);
          clusterCmd.copyFileToNode(srcDestpair.getKey(), node, srcDestpair.getValue(), true);
        }

        // copy rhphelper script
        String rhpScriptSrc = giHome + File.separator + "srvm" + File.separator + "admin" + File.separator + "rhphelper";
        String rhpScriptDst = destDir + File.separator + "rhphelper";
        Trace.out("Copying %s to %s on node %s", rhpScriptSrc, rhpScriptDst, node);
        clusterCmd.copyFileToNode(rhpScriptSrc, node, rhpScriptDst, true);
      }
    } catch (ClusterException | UtilException e) {
      Trace.out("failed to copy rhphelper*jar due to %s : %s", e.getClass().getName(), e.getMessage());
      throw new OperationException(e);
    }
  }

  /**
   *  TRANSFER DIR operation adapter method. On the RHP server it transfers the directory
   *  to or from the client; on the client it either performs the requested transfer action
   *  or invokes the operation on the RHP server.
   *
   * @param isJMX if this is invoked as a part of JMX or not
   * @return result
   * @throws OperationException
   */
  public String transferDir(boolean isJMX) throws OperationException {

    // Retrieve options and arguments
    Trace.out("retrieving arguments ...");
    String srcDir = getArgValue(GridHomeOption.SOURCE_DIR.toString());
    String dstDir = getArgValue(GridHomeOption.DEST_DIR.toString());
    String parentDir = getArgValue(GridHomeOption.PARENT_DIR.toString());
    // Any value for ORACLEHOME, including an empty one, sets isHome.
    boolean isHome = (getArgValue(GridHomeOption.ORACLEHOME.toString()) != null) ? true : false;
    String dstNode = getArgValue(GridHomeOption.NODE.toString());  // destination node

    // execute client actions
    if (!isJMX) {
      Trace.out("authenticating user ...");
      gateOperation();
    }

    // running on the RHP server
    if (isGHS()) {

      // CLI calls name the client by the CLIENT option; JMX calls use the CLUSTERNAME parameter.
      String client = !isJMX ? getArgValue(GridHomeOption.CLIENT.toString())
                             : getParamValue(InternalParameter.CLUSTERNAME.toString());

      // retrieve siteinfo metadata for this site
      Trace.out("retrieving metadata of cluster : %s ...", client);
      Version clientVersion = null;
      String  dstOwner = null;
      String  rhpcHost = null;
      try {
        SiteFactory sFact = SiteFactory.getInstance(m_repository);
        Site site = sFact.fetchSite(client);
        clientVersion = site.getClusterVersion();
        Trace.out("client version : %s", clientVersion.toString());
        dstOwner = site.getCRSUser();
        Trace.out("client CRS user : %s", dstOwner);
        rhpcHost = site.getHostName();
        Trace.out("client host : %s", rhpcHost);
      } catch(RepositoryException | EntityNotExistsException | SiteException e) {
        Trace.out("failed to retrieve site metadata due to %s : %s", e.getClass().getName(), e.getMessage());
        String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(PrGtMsgID.FETCH_REPO_INFO_FAILED, true);
        throw new OperationException(errorMsg, e);
      }

      String isDirectCopy = getParamValue(InternalParameter.IS_DIRECT_TRANSFER.toString());
      // SKIPCOPY is checked only after site metadata is fetched, so an unknown client still fails
      // even when copy is skipped.
      boolean isSkipcopy  = getArgValue(GridHomeOption.SKIPCOPY.toString()) != null;

      if (isSkipcopy) {
        Trace.out("Skip remote transfer");
        return GridHomeActionResult.genSuccessOutput(new String[0]);
      }

      // Only the exact, case-sensitive string "TRUE" enables direct transfer; "true" does not.
      boolean isDirectTransfer = ((isDirectCopy != null) && "TRUE".equals(isDirectCopy)) ? true : false;
      if (isDirectTransfer) {
        Trace.out("transferring dir from RHPS to RHPC directly through ractrans ...");
        String owner = getParamValue(InternalParameter.COPY_AS_USER.toString());

        // the direction of the transfer is not known; the server action is performed
        client  = getArgValue(GridHomeOption.CLIENT.toString());
        if (client == null) {
          client = getParamValue(InternalParameter.CLUSTERNAME.toString());
        }
        // PATH is the fallback destination when DEST_DIR is absent.
        if (dstDir == null) {
          dstDir = getArgValue(GridHomeOption.PATH.toString());
        }
        // get nodes
        String nodes = getParamValue(InternalParameter.COPY_TO_NODES.toString());
        Trace.out("nodes : " + nodes);
        String exclList = getParamValue(InternalParameter.EXCL_LIST_FILE.toString());
        String inclList = getParamValue(InternalParameter.INCL_LIST_FILE.toString());
        String[] nodesArr = null;
        Trace.out("Performing server action and invoking client side actions");
        if (srcDir != null && dstDir != null) {
          try {
            // 2-way transfer
            String portRange = m_ghs.getTransferPortRange();
            int[] ports = getPortsInRange(portRange);
            if (portRange != null) {
              Trace.out("Transfer port range: " + portRange);
            } else {
              Trace.out("Transfer port range: not specified");
            }
            if (nodes != null) {
              // single file/directory tranfer to a single node
              Trace.out("nodes not null");
              // COPY_TO_NODES is comma-separated and must name exactly one node. "n1" is accepted;
              // "n1,n2" is rejected.
              nodesArr = nodes.split(",");
              if (nodesArr.length != 1) {
                throw new OperationException(m_msgBndl.getMessage("1069", true,
                                                                  new Object[]{"transferDir-unsupported"}));
              }
              Trace.out("Transferring data from src %s to node %s path %s", srcDir, nodesArr[0], dstDir);
              rhpTransferDirStructureToNodeInternal(client, nodesArr[0], srcDir, inclList, true, exclList, true, null, dstDir, owner, ports);
            }
            else {
              // single file/directory tranfer to all nodes
              rhpTransferDirStructureToNodesInternal(client, srcDir, inclList, true, exclList, true, null, dstDir, owner, ports);
            }
          }
          catch(GridHomeServerException | TransferException e) {
            Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
            String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(PrGtMsgID.TRANSFER_FAILED, true);
            throw new OperationException(errorMsg, e);
          }
        }
        else {
          Trace.out("TRANSFER DIR invoked without setting source or dest dir");
          String err = (srcDir == null) ? "baseOp-TransferDir-srcdir-null" : "baseOp-TransferDir-dstdir-null";
          throw new OperationException(m_msgBndl.getMessage("1069", true, new Object[]{err}));
        }
        return GridHomeActionResult.genSuccessOutput(new String[0]);
      }
      else {
        boolean isCleanup = false;
        boolean isRHPBootSnapExists = false;
        String snapName = null;
        // The value falls in 0..9998. The mount path is getTempLocation() followed by "rhpboot"
        // and the number, e.g. "rhpboot4711".
        int randomNum = (int) (Math.random() * 9999);
        String mntPath = getTempLocation() + "rhpboot" + randomNum;
        try {
          // The timestamp has second resolution (yyyyMMddHHmmss), so two transfers started in the
          // same second get the same snapshot name.
          snapName = "transferDirRHPBoot" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());

          Trace.out("creating RHP boot snapshot ...");
          String expPath = createRHPBootSnapshot(snapName, 1, clientVersion);
          Trace.out("created RHP boot snapshot");
          // Set only after the snapshot exists, so the finally block never deletes a snapshot that
          // was not created.
          isRHPBootSnapExists = true;

          // create dir for users data in the RHP boot location
          String userDataDir = expPath + "/crs/install/rhpdata" + File.separator + "userdata";
          String localHost = new Util().getLocalHostName();
          ClusterCmd clusterCmd = new ClusterCmd();
          if (!clusterCmd.dirExists(localHost, userDataDir)) {
            Trace.out("creating userdata dir in RHP boot snapshot ...");
            clusterCmd.createDirWithPermissionsOnNodes(new String[] {localHost}, userDataDir, "754");
            Trace.out("created userdata dir in RHP boot snapshot");
          }

          // Get RHPC user's uid
          Trace.out("getting RHPC user's info ...");
          if (Version.isPre12202(clientVersion)) {
            // these options/arguments are not passed to an older client
            removeArgument(GridHomeOption.SOURCE_DIR.toString());
            removeArgument(GridHomeOption.DEST_DIR.toString());
            removeArgument(GridHomeOption.PARENT_DIR.toString());
          }
          // parametersToString and argumentsToString capture the current state, so any
          // removeArgument calls must come before this line to take effect.
          IDInfo rhpcUserInfo = new IDInfoOperationImpl(m_ghOpCommonImpl, m_msgBndl, parametersToString(), argumentsToString()).getIDInfo(dstOwner, client);
          int id = rhpcUserInfo.getUserIDInfo().getID();
          Trace.out("retrieved RHPC user id : %d", id);

          if (!isJMX) {
            // Copy src files to userdata dir
            Trace.out("copying source dir contents into userdata dir in RHP boot snapshot ...");
            new RHPHelper().transfer(Arrays.asList(srcDir, localHost, userDataDir, parentDir, "NOT_SPECIFIED", Boolean.toString(isHome)));
            Trace.out("finished copying source dir contents into userdata dir in RHP boot snapshot");

            // no need of src, dst and parent args in dynamicops JMX.
            removeArgument(GridHomeOption.SOURCE_DIR.toString());
            removeArgument(GridHomeOption.DEST_DIR.toString());
            removeArgument(GridHomeOption.PARENT_DIR.toString());

            // Chown export path to rhpc user
            Trace.out("chowning export path %s to %d", expPath, id);
            // The export path is chowned to RHPC's numeric uid so the client user can read the
            // mounted snapshot.
            chownDir(expPath, Integer.toString(id));
            Trace.out("chowned export path");

            // Export and Mount RHP boot location on client.
            exportAndMount(client, mntPath, null, null, null, expPath, snapName, false, null);
            // Set only after exportAndMount returns. If the mount fails, the finally block skips
            // unexport and only deletes the snapshot.
            isCleanup = true;
            // Prepare arguments
            srcDir = mntPath + File.separator + "/crs/install/rhpdata/userdata";
            // The argument order matters: source, node or NOT_SPECIFIED, dest, NOT_SPECIFIED,
            // parentDir, isHome. Copies into userdata (lines 317 and 355) put parentDir fourth and
            // NOT_SPECIFIED fifth. Copies out to a destination (here and line 369) swap those two
            // positions.
            List<String> args = Arrays.asList(srcDir, (dstNode != null) ? dstNode : "NOT_SPECIFIED", dstDir, "NOT_SPECIFIED", parentDir, Boolean.toString(isHome));
            Trace.out("invoking dynamicops JMX to copy dir on client %s ...", client);
            GridHomeActionResult result = dynamicOps(client, mntPath, "transfer", args);
            Trace.out("transfer result : %s", result.toString());
            return result.toString();
          }
          else {
            // JMX from RHPC: the source dir is on RHPC. The boot location is exported rw to RHPC,
            // RHPC copies the source contents into the mounted userdata dir, and RHPS then
            // copies the userdata dir contents to the dest dir.

            // Chown export path to rhpc user
            Trace.out("chowning export path %s to %d", expPath, id);
            chownDir(expPath, Integer.toString(id));
            Trace.out("chowned export path");

            // Export and Mount RHP boot location on client.
            exportAndMount(client, mntPath, null, null, null, expPath, snapName, true, null);
            isCleanup = true;
            // Prepare arguments
            List<String> args = Arrays.asList(srcDir, rhpcHost, mntPath + File.separator + "/crs/install/rhpdata/userdata", parentDir, "NOT_SPECIFIED", Boolean.toString(isHome));
            Trace.out("invoking dynamicops JMX to copy src dir to mnt path on client %s ...", client);
            GridHomeActionResult result = dynamicOps(client, mntPath, "transfer", args);
            Trace.out("result of JMX to RHPC : %s", result.toString());
            // On failure the client's result is returned as is. The export is not chowned back,
            // but the finally block still unmounts it and deletes the snapshot.
            if (!result.isSuccess()) {
              return result.toString();
            }

            // Chown export path back to GI user
            Trace.out("chowning export path %s to RHPS's GI user ...");
            // Ownership goes back to the GI user before RHPHelper reads userdata on this host,
            // reversing the chown at line 348.
            chownDir2GIUser(expPath);
            Trace.out("chowned export path");

            Trace.out("copying userdata dir's contents to dest dir ...");
            new RHPHelper().transfer(Arrays.asList(userDataDir, (dstNode != null) ? dstNode : "NOT_SPECIFIED", dstDir, "NOT_SPECIFIED", parentDir, Boolean.toString(isHome)));
            Trace.out("finished copying userdata dir's contents to dest dir");
            return GridHomeActionResult.genSuccessOutput(new String[0]);
          }
        } catch (ClusterException | CompositeOperationException | RHPHelperException |
                 UtilException | OperationException e) {
          Trace.out("failed to transfer dir due to %s : %s", e.getClass().getName(), e.getMessage());
          String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(PrGtMsgID.TRANSFER_FAILED, true);
          throw new OperationException(errorMsg, e);
        } finally {
          if (isCleanup) {
            // Unexport and unmount run before the snapshot is deleted. This happens on every exit
            // path, including the early return of a failed result at line 360.
            unexportAndUnmount(client, mntPath, snapName);
          }
          if (isRHPBootSnapExists) {
            deleteRHPBootSnap(snapName);
          }
        }
      }
    }

    // retrieve transfer action from arguments
    String transferAction = getArgValue(GridHomeOption.TRANSFER_ACTION.toString());

    // This point is reached only off the RHP server, because every path in the server branch above
    // returns or throws.
    String isDirectCopy = getParamValue(InternalParameter.IS_DIRECT_TRANSFER.toString());
    boolean isDirectTransfer = ((isDirectCopy != null) && "TRUE".equals(isDirectCopy)) ? true : false;
    String isCluster = getParamValue(InternalParameter.IS_CLUSTER_COPY.toString());
    boolean isClusterCopy = ((isCluster != null) && isCluster.equals("TRUE")) ? true : false;
    // For a direct cluster copy, a multi-node list such as "n1,n2" is dropped to null, while a
    // single node is kept.
    if (isClusterCopy && isDirectTransfer && (dstNode != null && dstNode.contains(","))) {
      Trace.out("Overriding dstNode " + dstNode + " for cluster copy");
      dstNode = null;
    }
    // If TRANSFER_ACTION is present, the action runs on this client. If it is absent, the whole
    // operation is forwarded to RHPS.
    if (transferAction != null) {
      // do direct copy through ractrans
      Trace.out("transferring dir from RHPS to RHPC directly through ractrans ...");
      try {
        TransferAction enumMember = TransferAction.getEnumMember(transferAction);
        String retval = null;

        switch (enumMember) {
          case RACTRANS_SETUP:
          {
            Trace.out("starting ractrans on RHPC ...");
            String user = getArgValue(GridHomeOption.USER.toString());
            // Arg to transfer ports to use.
            int[] ports = null;
            String portsArg = getArgValue(GridHomeOption.TRANSFER_PORTS.toString());
            // TRANSFER_PORTS is trimmed only at the ends: "8900,8901" gives {8900, 8901}. A value
            // like " 8901" or any non-number raises NumberFormatException, which the catch below
            // does not convert. Absent or blank leaves ports null.
            if (portsArg != null && !portsArg.trim().isEmpty()) {
              String[] portVals = portsArg.trim().split(",");
              ports = new int[portVals.length];
              for (int i = 0; i < portVals.length; i++) {
                ports[i] = Integer.valueOf(portVals[i]);
              }
            }
            // parentDir is the common sub directory attached to the copy location
            // on each destination node.
            retval = startRactrans(dstNode, parentDir, srcDir, dstDir, user, ports);
            break;
          }
          case RACTRANS_CLEANUP:
            Trace.out("cleaning ractrans on RHPC ...");
            cleanRactrans(dstNode, parentDir);
            retval = GridHomeActionResult.genSuccessOutput(new String[0]);
            break;
          case COPY_REMAINING_NODES:
          {
            // In this action NODE is read as the source node. The dstNode override above does not
            // apply here.
            String srcNode = getArgValue(GridHomeOption.NODE.toString());
            String user = getArgValue(GridHomeOption.USER.toString());
            Trace.out("copying dir %s from node %s to remaining nodes in RHPC ...", srcDir, srcNode);
            // Run copy on the srcNode to rest of the nodes in cluster
            Transfer.copyToRemainingNodes(srcNode, srcDir, user);
            retval = GridHomeActionResult.genSuccessOutput(new String[0]);
            break;
          }
          // No current member reaches this branch, since getEnumMember throws for unknown strings.
          // It only catches members added later without a case.
          default:
            throw new OperationException(m_msgBndl.getMessage("1069", true, new Object[] {"BaseOp-transDir-1"}));
        }

        return retval;

      } catch(EnumConstNotFoundException | TransferException e) {
        Trace.out("failed to transfer dir due to %s : %s", e.getClass().getName(), e.getMessage());
        String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(PrGtMsgID.TRANSFER_FAILED, true);
        throw new OperationException(errorMsg, e);
      }
    }
    else {
      // connect to gridhomeserver and invoke transfer dir
      Trace.out("connecting to RHPS ...");
      String retVal = invokeRHPS(ServerProxy.ServerMethod.TRANSFER_DIR);
      GridHomeActionResult result = null;
      try {
        // Reparsing the RHPS reply turns a malformed result into an OperationException.
        result = new GridHomeActionResult(retVal);
      } catch(GridHomeActionException e) {
        Trace.out("JMX to RHPS to transfer dir failed with GridHomeActionException : %s", e);
        throw new OperationException(e);
      }
      Trace.out("result : %s", result.toString());
      return result.toString();
    }
  }
}
