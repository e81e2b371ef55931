package oracle.gridhome.impl.operation;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import oracle.cluster.cmdtools.CmdToolUtilException;
import oracle.cluster.cmdtools.RHPHELPERUtil;
import oracle.cluster.common.InvalidArgsException;
import oracle.cluster.common.SoftwareModuleException;
import oracle.cluster.gridhome.GridHomeClientException;
import oracle.cluster.gridhome.client.GridHomeActionException;
import oracle.cluster.gridhome.client.GridHomeActionResult;
import oracle.cluster.gridhome.client.GridHomeOption;
import oracle.cluster.gridhome.client.InvalidActionArgumentException;
import oracle.cluster.impl.gridhome.client.InternalParameter;
import oracle.cluster.remote.RemoteUserInfo;
import oracle.cluster.resources.PrGtMsgID;
import oracle.gridhome.common.GHCommonUtils;
import oracle.gridhome.common.GHOperationType;
import oracle.gridhome.operation.WorkingCopyOperation;
import oracle.gridhome.repository.BaseImageType;
import oracle.gridhome.repository.EntityNotExistsException;
import oracle.gridhome.repository.ImageTypeException;
import oracle.gridhome.swhome.SoftwareHome;
import oracle.gridhome.swhome.SoftwareHomeException;
import oracle.gridhome.swhome.SoftwareHomeFactory;
import oracle.ops.mgmt.cluster.Cluster;
import oracle.ops.mgmt.cluster.ClusterException;
import oracle.ops.mgmt.has.ClusterUtilException;
import oracle.ops.mgmt.has.UtilException;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.nls.MessageBundleList;
import oracle.ops.mgmt.trace.Trace;

public class WorkingCopyOperationImpl extends BaseOperationImpl implements WorkingCopyOperation {
    String m_imgName = null;
    String m_nodeListStr = null;
    String[] m_nodeList = null;
    boolean m_isZipTransfer = false;
    private String m_zipFile = null;

    /**
     * Copies mtPath to every node in m_nodeListStr using m_nodeList[0] as the source node, so
     * m_nodeList must be non-empty and m_nodeListStr non-null.
     */
    private void internalCopyHelperStandalone(String mtPath, RemoteUserInfo uinfo, String user) throws OperationException {
        Trace.out("Proceeding for remote copy on remote 11.2.0.4 GI cluster...");
        String crsHomeOnRemoteCluster = getParamValue(InternalParameter.STANDALONE_CRSHOME.toString());
        Trace.out("crsHomeOnRemoteCluster: " + crsHomeOnRemoteCluster);
        Trace.out("mtPath =" + mtPath);
        Trace.out("nodelist[0] = " + m_nodeList[0]);
        Trace.out("nodeliststr = " + m_nodeListStr);
        // Every node gets the same destination path, e.g. "n1,n2" gives nodes {n1, n2} and
        // destinations {mtPath, mtPath}.
        String[] remoteNodes = m_nodeListStr.split(",");
        String[] destinations = new String[remoteNodes.length];
        for (int i = 0; i < remoteNodes.length; i++) {
            destinations[i] = mtPath;
            Trace.out("destination[" + i + "]=" + destinations[i]);
        }

        /*
         * Do the stand alone remote copying with the mounted path
         */
        try {
            RHPHELPERUtil rhphelper = new RHPHELPERUtil(mtPath, uinfo, user);
            rhphelper.transfer(mtPath, remoteNodes, destinations, m_nodeList[0]);
        } catch (CmdToolUtilException | InvalidArgsException e) {
            Trace.out(e);
            // Helper failures are reported as message 1701 with the path and node list, keeping
            // the cause.
            throw new OperationException(m_msgBndl.getMessage("1701", true, new Object[]{mtPath, m_nodeListStr}), e);
        }
    }

    private void doClusterCopy(String mtPath, boolean isShared) throws OperationException, InvalidActionArgumentException {
        Trace.out("START: Do Cluster wide copy....");
        // A null destination makes internalCopyHelper fall back to the PATH argument.
        doClusterCopy(mtPath, isShared, null);
    }

    private void doClusterCopy(String mtPath, boolean isShared, String destPath) throws OperationException, InvalidActionArgumentException {
        Trace.out("START: Do Cluster wide copy....");
        boolean isRemoteCopy = true;
        boolean isClusterCopy = true;
        internalCopyHelper(mtPath, isShared, isRemoteCopy, isClusterCopy, null, destPath);
        Trace.out("END: Do cluster wide copy....");
    }

    private void doCopyToNode(String mtPath, boolean isShared, String copyToNode) throws OperationException, InvalidActionArgumentException {
        Trace.out("START: Do copy on node ...." + copyToNode);
        boolean isRemoteCopy = true;
        // Not a cluster copy, so only copyToNode is targeted; a null destination means the PATH
        // argument is used.
        internalCopyHelper(mtPath, isShared, isRemoteCopy, false, copyToNode, (String) null);
        Trace.out("END: Do copy on node ...." + copyToNode);
    }

    private void doCopyToNode(String mtPath, boolean isShared, String copyToNode, String destPath) throws OperationException, InvalidActionArgumentException {
        Trace.out("START: Do copy on node ...." + copyToNode);
        boolean isRemoteCopy = true;
        internalCopyHelper(mtPath, isShared, isRemoteCopy, false, copyToNode, destPath);
        Trace.out("END: Do copy on node ...." + copyToNode);
    }

    /**
     * Runs the copy in stages: local copy, snapshot, remote copy and unzip. The local and remote
     * copies run under checkpoints, so a rerun skips a stage already recorded as done.
     */
    private void internalCopyHelper(String srcPath,
            boolean isShared,
            boolean isRemoteCopy,
            boolean isClusterCopy,
            String copyToNode,
            String targetPath) throws OperationException, InvalidActionArgumentException {
        Trace.out("Proceeding on local copying if needed");
        String isDirectCopy = getParamValue(InternalParameter.IS_DIRECT_TRANSFER.toString());
        // Only the exact value "TRUE" enables direct transfer; any other case or value falls back
        // to copying through the software home.
        boolean isDirectTransfer = isDirectCopy != null && "TRUE".equals(isDirectCopy);

        try {
            String dgName = getParamValue(InternalParameter.LOCAL_DG.toString());
            String volName = getParamValue(InternalParameter.LOCAL_VOL.toString());
            String localFSExistStr = getParamValue(InternalParameter.LOCAL_FSEXIST.toString());
            boolean isUnzipComplete = false;
            Trace.out("dgName = " + dgName);
            Trace.out("volName = " + volName);
            Trace.out("localFSExistStr = " + localFSExistStr);
            boolean localFSExist = localFSExistStr != null && localFSExistStr.equals("TRUE");
            // The zip name is read from parameters only while unset, so a value already held by
            // this instance wins.
            if (m_zipFile == null) {
                m_zipFile = getParamValue(InternalParameter.IMPORT_ZIPFILE_NAME.toString());
            }

            String swOnly = getArgValue(GridHomeOption.SOFTWARE_ONLY.toString());
            String baseTypeStr = getParamValue(InternalParameter.BASE_TYPE.toString());

            // Without a BASE_TYPE parameter the home is treated as database software.
            BaseImageType baseType = BaseImageType.ORACLEDBSOFTWARE;
            if (baseTypeStr != null) {
                baseType = BaseImageType.getEnumMember(baseTypeStr);
            }

            String imgName = getArgValue(GridHomeOption.IMAGE.toString());
            String clientName = getArgValue(GridHomeOption.CLIENT.toString());
            if (clientName == null) {
                clientName = getParamValue(InternalParameter.CLUSTERNAME.toString());
            }

            // For a replicated image the source becomes the replica's home path; if the replica
            // entry is missing the caller's srcPath is kept.
            boolean isImageReplicated = isImageReplicated(imgName, clientName);
            if (isImageReplicated) {
                try {
                    ImageOperationImpl imgOp = new ImageOperationImpl(m_ghOpCommonImpl, m_msgBndl, parametersToString(), argumentsToString());
                    ImageInfo imInfo = imgOp.fetchReplicatedImageInfo(imgName, clientName);
                    srcPath = imInfo.getHomePath();
                } catch (EntityNotExistsException e) {
                    Trace.out("Not feasibl exception" + e.getMessage());
                }
            }

            String swHomePath = m_rhpDeployOptions.getCRSHome();
            String owner = m_rhpDeployOptions.getCRSUser();

            // Fetch the path provided by the user
            String userPath = getArgValue(GridHomeOption.PATH.toString());
            // An explicit targetPath from the caller overrides the PATH argument.
            if (targetPath != null) {
                // Path passed by caller
                userPath = targetPath;
            }

            SoftwareHomeFactory swfact = SoftwareHomeFactory.getInstance();
            SoftwareHome swHome = swfact.getSoftwareHome(baseType, m_plsnr, userPath);
            // Software-only installs target all configured nodes; otherwise only active nodes.
            String[] nodeList = (swOnly == null) ? m_rhpDeployOptions.getActiveNodes() : m_rhpDeployOptions.getNodeNames();

            String localNode = Cluster.getLocalNode();

            String ckptname = null;
            String ckptState = null;
            boolean isCopyToNodeLocal = false;
            boolean skipcopy = getArgValue(GridHomeOption.SKIPCOPY.toString()) != null;

            // isCopyToNodeLocal stays false when the local node is unknown or copyToNode is null.
            if (null != localNode) {
                isCopyToNodeLocal = localNode.equals(copyToNode);
            }

            // m_imgName must be set before this call. This image is unzipped straight into the
            // user path and pushed to the other nodes without checkpoints, then the method
            // returns.
            if (m_imgName.equals("DEST_HOME_PATH_IMAGE")) {

                Trace.out("Calling unzip for node : " + localNode);
                unzip(owner, localNode, srcPath, userPath, false, baseTypeStr);
                // On Windows only the local unzip is done here.
                if (GHCommonUtils.isWindows()) {
                    Trace.out("Skip copy content to other nodes on Windows, setup will take care of it.");
                    return;
                }
                // now copy the unzipped home from the local node to the other nodes.
                List<String> copyToNodes = new ArrayList<String>();
                for (String node : nodeList) {
                    // copies to all nodes except localNode
                    if (!node.equals(localNode)) copyToNodes.add(node);
                }

                // With a single node there is nobody to copy to, so scraping is skipped.
                if (copyToNodes.size() > 0) {
                    swHome.scrapeHome(userPath, userPath, userPath, null, null, localNode, copyToNodes, owner);
                }
                return;
            }

            Trace.out("Checking whether local copying has already being done");

            // Local copy, when it is needed and not skipped
            if ((!isRemoteCopy || isShared || (nodeList.length == 1 && isClusterCopy) || isCopyToNodeLocal || isImageReplicated)
                    && ((userPath != null) || (!localFSExist))
                    && ((userPath != null) || (!isImageReplicated))
                    && !skipcopy) {
                writeMessage(m_msgBndl.getMessage("1252", false));
                ckptname = GHOperationType.WC_ADD.GH_WC_LOCAL_COPY.toString();
                ckptState = writeCkptStart(ckptname);
                // "FALSE" means the local copy is not yet recorded as done; any other state skips
                // the copy on a rerun.
                if (ckptState.equals("FALSE")) { // ckpt here is if copy is done or not
                    Trace.out("Preparing to do local copy of workingcopy");

                    String destPath = userPath;
                    // Default destination under storage, e.g. storage path "/s" gives
                    // "/s/images/<internal name>/swhome".
                    if (userPath == null) {
                        // create the destination somewhere with in /storage/
                        String storagePath = m_ghc.getStoragePath() + File.separator + "images";
                        destPath = storagePath + File.separator + getInternalName(imgName, true) + File.separator + "swhome";
                        // Only the last directory level is created, and only when no local file
                        // system already exists.
                        if (!localFSExist) {
                            File hPathFile = new File(destPath);
                            hPathFile.mkdir();
                        }
                    }
                    Trace.out("destPath = " + destPath);

                    String isSingleNodeProvStr = getParamValue(InternalParameter.IS_SINGLE_NODE_PROV.toString());
                    Trace.out("Single Node Provisioning status is: " + isSingleNodeProvStr);

                    // For cluster copy or single-node provisioning (any value other than "FALSE"),
                    // files are owned by the USER argument or, failing that, the USERNAME
                    // parameter; replicated images keep the CRS owner.
                    if (("TRUE".equals(getParamValue(InternalParameter.ADD_WC_CLUSTER_COPY.toString())) || (isSingleNodeProvStr != null && !isSingleNodeProvStr.equals("FALSE"))) && (!isImageReplicated)) {
                        owner = getArgValue(GridHomeOption.USER.toString());
                        if (owner == null)
                        {
                            owner = getParamValue(InternalParameter.USERNAME.toString());
                        }

                        Trace.out("copying as user : %s ...", owner);
                    }
                    // Direct transfer asks the server to copy to the local node only; it requires
                    // a SOURCE_DIR argument and fails with message 1069 without one.
                    if (isDirectTransfer && !isImageReplicated) {
                        Trace.out("Attempting server side action for direct copy");
                        if (destPath == null) {
                            destPath = getParamValue(InternalParameter.LOCAL_HOMEPATH.toString());
                        }
                        Trace.out("Dest path " + destPath);
                        setArgument(GridHomeOption.DEST_DIR.toString(),
                                destPath);
                        setParameter(InternalParameter.COPY_AS_USER.toString(), owner);
                        setParameter(InternalParameter.COPY_TO_NODES.toString(), localNode);
                        if (getArgValue(GridHomeOption.SOURCE_DIR.toString()) == null) {
                            Trace.out("Cannot invoke TRANSFER DIR without source dir");
                            throw new OperationException(m_msgBndl.getMessage("1069", true, new Object[]{"WcOp-internalCopyHelper-srcdir-null"}));
                        } else {
                            try {
                                String retVal = invokeRHPS(ServerProxy.ServerMethod.TRANSFER_DIR);
                                GridHomeActionResult result = new GridHomeActionResult(retVal);
                                if (!result.isSuccess()) {
                                    throw new OperationException(result.getAllOutputs());
                                }
                            } catch (GridHomeActionException e) {
                                Trace.out("GridHomeActionException " + e.getMessage());
                                throw new OperationException(e);
                            }
                        }

                        /*
                         * Set the srcPath as destPath to handle the scenario where
                         * we need the unzipping to the dest path.
                         */
                        Trace.out("Setting srcPath : %s to destPath: %s", new Object[]{srcPath, destPath});
                        // Later unzip steps read srcPath, so it must point at where the files now
                        // are.
                        srcPath = destPath;
                    } else {
                        Trace.out("Performing copy from NFS mount");
                        swHome.setHomePath(destPath);
                        swHome.scrapeHome(swHomePath, srcPath, destPath, localNode, owner);
                    }
                    // Success is recorded before unzipping, so an unzip failure does not repeat
                    // the copy on a rerun.
                    writeCkptSuc(ckptname);

                    if (m_isZipTransfer && !isUnzipComplete) {
                        Trace.out("unzip the " + srcPath + m_zipFile + " to " + userPath);
                        checkCksumAndUnzip(owner, null, srcPath + m_zipFile, destPath, nodeList, m_zipFile);
                    }
                }
            }

            /*
             * Just create a snapshot here
             */
            if (userPath == null && (!skipcopy)) {
                if (isImageReplicated) {
                    createLocalSnapshot(srcPath);
                    return;
                }
                createLocalSnapshot(null);
            }

            // Now write the ckpt for remote copying as well.
            if (isRemoteCopy && !isShared && (userPath != null) && (!skipcopy)) {
                // Remote copy applies to a multi-node copy with no target node, or to a target
                // node other than the local one.
                if ((null == copyToNode && nodeList.length > 1) || (null != copyToNode && !isCopyToNodeLocal)) {
                    Trace.out("Preparing to do remote copying");
                    writeMessage(m_msgBndl.getMessage("1253", false));

                    ckptname = GHOperationType.WC_ADD.GH_WC_LOCAL_REMCOPY.toString();
                    ckptState = writeCkptStart(ckptname);

                    if (ckptState.equals("FALSE")) {
                        List<String> remoteNodes = new ArrayList<String>();
                        if (null == copyToNode) {
                            for (String node : nodeList) {
                                // A cluster copy includes the local node in the target list as
                                // well; otherwise it is left out.
                                if (!node.equals(localNode) || isClusterCopy) {
                                    remoteNodes.add(node);
                                }
                            }
                        } else {
                            Trace.out("Copy to remote node");
                            remoteNodes.add(copyToNode);
                        }
                        Trace.out("Nodes for remote copy:" + remoteNodes);
                        boolean chown = true;
                        // Non-replicated images are copied as the USER argument or USERNAME
                        // parameter instead of the CRS owner.
                        if (!isImageReplicated) {
                            owner = getArgValue(GridHomeOption.USER.toString());
                            if (owner == null)
                            {
                                owner = getParamValue(InternalParameter.USERNAME.toString());
                            }
                            chown = false;
                        }
                        // Without cluster copy or a target node, the local copy already in
                        // userPath is scraped from the local node to the others.
                        if (!isClusterCopy && (null == copyToNode)) {
                            Trace.out("Starting scrape home...");
                            swHome.scrapeHome(swHomePath, userPath, userPath, null, null, localNode, remoteNodes, owner);
                            Trace.out("Completed scrape home...");
                        } else if (isDirectTransfer) {
                            Trace.out("Attempting server side action for direct copy");
                            setArgument(GridHomeOption.DEST_DIR.toString(),
                                    userPath);
                            setParameter(InternalParameter.COPY_AS_USER.toString(), owner);
                            // copyToNode is null for cluster copies; IS_CLUSTER_COPY tells the
                            // server to use the whole cluster.
                            setParameter(InternalParameter.COPY_TO_NODES.toString(), copyToNode);
                            setParameter(InternalParameter.IS_CLUSTER_COPY.toString(), isClusterCopy ? "TRUE" : "FALSE");
                            setParameter(InternalParameter.EXCL_LIST_FILE.toString(), swHome.getExcludeListFile(srcPath, null));

                            try {
                                String retVal = invokeRHPS(ServerProxy.ServerMethod.TRANSFER_DIR);
                                GridHomeActionResult result = new GridHomeActionResult(retVal);
                                if (!result.isSuccess()) {
                                    throw new OperationException(result.getAllOutputs());
                                }
                                Trace.out("Direct copy completed");
                            } catch (GridHomeActionException e) {
                                Trace.out("GridHomeActionException " + e.getMessage());
                                throw new OperationException(e);
                            }

                        } else {
                            // The target node, when given, is also used as the scrape source node;
                            // otherwise the local node is.
                            swHome.scrapeHome(swHomePath, srcPath, userPath, null, null, copyToNode == null ? localNode : copyToNode, remoteNodes, owner);
                        }
                        if (m_isZipTransfer && !isUnzipComplete) {
                            // Marking the unzip done here stops the final unzip after this block
                            // from running again.
                            isUnzipComplete = true;
                            Trace.out("unzip the " + srcPath + m_zipFile + " to " + userPath);
                            checkCksumAndUnzip(owner, null, srcPath + m_zipFile, userPath, remoteNodes.toArray(new String[0]), m_zipFile);
                        }
                    }
                    // Success is written even when the checkpoint was already done, so the state
                    // stays completed.
                    writeCkptSuc(ckptname);
                } else {
                    Trace.out("no remote nodes copying needed as there is only one node");
                }
            } else {
                Trace.out("do not need to copy to remote nodes as it is on local shared file system");
            }
            // Final unzip over all nodes in nodeList, run only if no earlier stage has marked the
            // unzip done.
            if (m_isZipTransfer && !isUnzipComplete) {
                isUnzipComplete = true;
                Trace.out("unzip the " + srcPath + m_zipFile + " to " + userPath);
                checkCksumAndUnzip(owner, null, srcPath + m_zipFile, userPath, nodeList, m_zipFile);
            }
        } catch (ClusterException e) {
            Trace.out("ClusterException: " + e.getMessage());
            String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(PrGtMsgID.TRANSFER_FAILED, true);
            throw new OperationException(errorMsg, e);
        } catch (GridHomeActionException e) {
            Trace.out("GridHomeActionException: " + e.getMessage());
            String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(PrGtMsgID.TRANSFER_FAILED, true);
            throw new OperationException(errorMsg, e);
        } catch (GridHomeClientException e) {
            Trace.out("GridHomeClient Exception: " + e.getMessage());
            String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(PrGtMsgID.TRANSFER_FAILED, true);
            throw new OperationException(errorMsg, e);
        } catch (ImageTypeException e) {
            Trace.out("ImageTypeException: " + e.getMessage());
            String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(PrGtMsgID.TRANSFER_FAILED, true);
            throw new OperationException(errorMsg, e);
        } catch (SoftwareModuleException e) {
            Trace.out("SoftwareModuleException: " + e.getMessage());
            String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(PrGtMsgID.TRANSFER_FAILED, true);
            throw new OperationException(errorMsg, e);
        } catch (SoftwareHomeException e) {
            Trace.out("SoftwareHomeException: " + e.getMessage());
            String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(PrGtMsgID.TRANSFER_FAILED, true);
            throw new OperationException(errorMsg, e);
        } catch (UtilException e) {
            Trace.out("UtilException: " + e.getMessage());
            String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(PrGtMsgID.TRANSFER_FAILED, true);
            throw new OperationException(errorMsg, e);
        } catch (ClusterUtilException e) {
            Trace.out("ClusterUtilException: " + e.getMessage());
            String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(PrGtMsgID.TRANSFER_FAILED, true);
            throw new OperationException(errorMsg, e);
        }
    }

    void provHome() throws OperationException, SoftwareHomeException, GridHomeActionException, GridHomeClientException {
        boolean isOnlyDB = false;
        // Provisions the full home rather than database-only.
        provHome(isOnlyDB);
    }
}
