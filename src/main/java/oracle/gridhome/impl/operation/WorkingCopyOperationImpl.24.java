package oracle.gridhome.impl.operation;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import oracle.cluster.asm.AsmClusterFileSystem;
import oracle.cluster.common.InvalidArgsException;
import oracle.cluster.common.SoftwareModuleException;
import oracle.cluster.deployment.ClusterwareInfo;
import oracle.cluster.gridhome.GridHomeServerException;
import oracle.cluster.gridhome.client.GridHomeActionException;
import oracle.cluster.gridhome.client.GridHomeActionResult;
import oracle.cluster.gridhome.client.GridHomeOption;
import oracle.cluster.impl.gridhome.client.InternalParameter;
import oracle.cluster.install.InstallException;
import oracle.cluster.remote.ExecException;
import oracle.cluster.remote.IDInfo;
import oracle.cluster.remote.RemoteFactory;
import oracle.cluster.remote.RemoteUserInfo;
import oracle.cluster.util.AlreadyExistsException;
import oracle.cluster.util.CompositeOperationException;
import oracle.cluster.util.NotExistsException;
import oracle.cluster.verification.InvalidPathException;
import oracle.cluster.verification.ResultValuesUnavailableException;
import oracle.cluster.verification.VerificationException;
import oracle.gridhome.common.GHCheckPointState;
import oracle.gridhome.common.GHCommonException;
import oracle.gridhome.common.GHConstants;
import oracle.gridhome.common.GHOperationType;
import oracle.gridhome.impl.common.FileAndDirectoryException;
import oracle.gridhome.impl.common.FileAndDirectoryUtil;
import oracle.gridhome.impl.common.Transfer;
import oracle.gridhome.impl.common.TransferException;
import oracle.gridhome.operation.WorkingCopyOperation;
import oracle.gridhome.repository.ACEException;
import oracle.gridhome.repository.BaseImageType;
import oracle.gridhome.repository.EntityNotExistsException;
import oracle.gridhome.repository.ImageTypeException;
import oracle.gridhome.repository.RepositoryException;
import oracle.gridhome.repository.UserActionOperationType;
import oracle.gridhome.repository.WorkingCopy;
import oracle.gridhome.repository.WorkingCopyException;
import oracle.gridhome.repository.WorkingCopyFactory;
import oracle.gridhome.resources.PrGhMsgID;
import oracle.gridhome.storage.GHStorageFactory;
import oracle.gridhome.storage.MaxSnapReachedException;
import oracle.gridhome.storage.MountType;
import oracle.gridhome.swhome.SoftwareHomeException;
import oracle.ops.mgmt.cluster.Version;
import oracle.ops.mgmt.database.ConfigurationException;
import oracle.ops.mgmt.has.UtilException;
import oracle.ops.mgmt.nativesystem.DeterminePlatform;
import oracle.ops.mgmt.trace.Trace;

/**
 * Working-copy operation. m_nodeListStr is stored in the working-copy metadata, while m_nodeList
 * is the node array used for the remote copy.
 */
public class WorkingCopyOperationImpl extends BaseOperationImpl implements WorkingCopyOperation {

    String m_imgName = null;
    String m_wcName = null;
    String m_nodeListStr = null;
    String[] m_nodeList = null;
    /**
     * Runs the ADD_WORKINGCOPY user actions once the software is in place. It is cleared after use
     * so they run only once.
     */
    protected UserActionOperationImpl m_uaOp = null;
    protected ImageTypeInfo m_imageTypeInfo = null;


    /*
     * Adds software to a working copy: snapshots and exports the image and the rhpboot area,
     * mounts them on the remote node, copies or transfers the files, and records a checkpoint
     * after each step so that an interrupted run can resume.
     */
    private String addSoftware(ImageTypeInfo imageType, String[] nodeList,
            String remoteNode, String remotePath, String user, RemoteUserInfo userInfo) throws OperationException {

        GridHomeActionResult result = null;
        GHStorageFactory storageFact = null;
        String retVal = null;

        String imgSnapName = null;
        String rhpBootSnapName = null;
        String imgHavip = null;
        String imgExpPath = null;
        String rhpBootHavip = null;
        String rhpBootExpPath = null;
        boolean isCrossPlatform = false;
        boolean isCrossPlatformGI = false;
        String targetPlatform = null;

        WorkingCopyFactory wcfact = null;
        WorkingCopy wc = null;
        boolean isImgMounted = false;
        boolean isRhpBootMounted = false;
        new Transfer();


        String[] remoteNodeArr = {remoteNode};
        String ckptName = null;
        String ghopIntrupt = null;
        // Direct transfer is on only when the parameter is exactly "TRUE" (case-sensitive). Any
        // other value, including null, means off.
        boolean isDirectTransfer = "TRUE".equals(getParamValue(InternalParameter.IS_DIRECT_TRANSFER.toString()));


        BaseImageType baseType = null;
        try {
            baseType = imageType.getBaseType();

        } catch (ImageTypeException e) {
            Trace.out("image type could not be obtained : %s", e.getMessage());

            throw new OperationException(e);
        }
        boolean isOracleGGSoftware = (baseType == BaseImageType.ORACLEGGSOFTWARE);
        // OGG software needs both a remote node and remote user info unless direct transfer is
        // requested.
        if (isOracleGGSoftware && (remoteNode == null || userInfo == null) && !isDirectTransfer) {
            throw new OperationException(m_msgBndl.getMessage("1069", true,
                    new Object[] { "WorkingCopyOp-OGG-122RHPC" }));
        }

        // This is true only for OGG with a missing remote node or user info and direct transfer
        // on. That combination selects the direct-transfer copy branch further down.
        boolean isOGGTo122RHPC =
                (baseType == BaseImageType.ORACLEGGSOFTWARE && (remoteNode == null || userInfo == null) && isDirectTransfer);
        Trace.out("is direct-transfer of OGG to 12.2 RHPC? %s", Boolean.toString(isOGGTo122RHPC));
        // NFS copy is turned off for the OGG direct-transfer path. Every snapshot, export, chown
        // and mount step below is then skipped, and only the copy steps run.
        boolean isNFSCopy =
                isNFSCopy() && !isOGGTo122RHPC;


        try {
            wcfact = WorkingCopyFactory.getInstance(m_repository);
            wc = wcfact.fetchWorkingCopy(m_wcName);

        } catch (RepositoryException | WorkingCopyException | EntityNotExistsException e) {
            Trace.out(e.getClass().getName() + " : " + e.getMessage());

            throw new OperationException(e);
        }


        String uidstr = getParamValue(InternalParameter.GHOP_UID.toString());
        Trace.out("UID STR is..." + uidstr);
        // The UID parameter must be a decimal integer. A null or non-numeric value throws
        // NumberFormatException, which this method does not catch.
        Integer ghuid = Integer.parseInt(uidstr);
        Trace.out("GHUID is...." + ghuid);
        try {
          RemoteFactory rf = RemoteFactory.getInstance();
          targetPlatform = rf.getPlatform(remoteNode, userInfo);
          String localPlatform = DeterminePlatform.getOSName();
          Trace.out("localPlatform " + localPlatform);
          Trace.out("targetPlatform " + targetPlatform);
          // Cross-platform means the local and remote OS names differ. The target platform then
          // needs its own directory under the rhpboot area, for example
          // <rhpboot>/<targetPlatform>.
          isCrossPlatform = !(localPlatform.equals(targetPlatform));
          if (isCrossPlatform == false)
            m_ghOpCommonImpl.resetCrossPlatformDetails();
          else {
            String rhpBootDirStr = getRHPBootArea();
            String rhpBootPlatformDirStr = rhpBootDirStr + File.separator + targetPlatform;
            Trace.out("rhpBootPlatformDirStr " + rhpBootPlatformDirStr);
            File rhpBootPlatformDir = new File(rhpBootPlatformDirStr);
            if (rhpBootPlatformDir.exists() == false) {
              Trace.out("localPlatform " + localPlatform + " targetPlatform " + targetPlatform);
              throw new OperationException(this.m_msgBndl.getMessage(
                      "2040",
                      false,
                      new Object[] { targetPlatform, localPlatform }));
            }
            // isCrossPlatformGI is never set in this method, so it is always passed as false.
            m_ghOpCommonImpl.setCrossPlatformDetails(targetPlatform, isCrossPlatform, isCrossPlatformGI);
            Trace.out("rhpBootPlatformDir exists");
          }
        } catch (InvalidArgsException | ExecException e) {
          // Platform lookup failures are fatal except on the OGG direct-transfer path, where the
          // remote node or user info may be absent. On that path isCrossPlatform stays false if
          // the lookup itself failed.
          if (!isOGGTo122RHPC)
            throw new OperationException(e);
        }

        String baseCkptName = GHOperationType.SW_ADD.GH_SW_ADD.toString();
        // The overall checkpoint is started first and marked successful only as the last step. A
        // run that stops anywhere in between therefore resumes here, and each step skips itself if
        // its own checkpoint already reads "TRUE".
        writeGHCheckpoint(baseCkptName, GHCheckPointState.CKPTSTART, true);

        // The interrupt check runs between steps, so a requested interrupt stops the operation at
        // a step boundary. The returned message becomes the error.
        ghopIntrupt = checkAndInterrupt(ghuid);
        if(ghopIntrupt != null) {
            Trace.out("Interrupted ....");
            throw new OperationException(ghopIntrupt);
        }

        ckptName = GHOperationType.SW_ADD.GH_SW_CRSNAP.toString();
        writeGHCheckpoint(ckptName, GHCheckPointState.CKPTSTART, true);

        if (isNFSCopy && !readGHCheckpoint(ckptName).equals("TRUE")) {

            try {
                Trace.out("Creating temporary snapshot of image path  and exporting it");
                // The name is deterministic so a rerun targets the same snapshot. For example,
                // image "img1" and working copy "wc1" give "tmpimg1wc1".
                String tmpSnapName = "tmp" + m_imgName + m_wcName;
                retVal =
                        createSnapandExport(m_imgName, tmpSnapName, false, remoteNode, userInfo,
                                user);
                result = new GridHomeActionResult(retVal);
                if (result.isSuccess() == false) {
                    Trace.out("Error exporting snapshot");
                    // Export failure returns the failed result instead of throwing. This step's
                    // checkpoint and the overall checkpoint stay incomplete.
                    return retVal;
                }

                Map<String, String> retArgs = result.getReturnValues();

                // These keys come from the createSnapandExport result. The export path is later
                // used for the marker file, the chown and the mount, and the havip is used as the
                // mount source.
                imgHavip = retArgs.get("havipname");
                imgExpPath = retArgs.get("tmplPath");
                imgSnapName = retArgs.get("snapName");

            } catch (GridHomeActionException e) {
                Trace.out(e.getClass().getName() + " : " + e.getMessage());
                throw new OperationException(e);
            }

            // Write a marker file naming the working copy into the exported snapshot.
            try {
                String fileContent = "WORKING_COPY=" + m_wcName;
                String markerFile = imgExpPath + File.separator + ".wcinfo";

                Trace.out("Marker file %s with content %s", markerFile, fileContent);
                FileAndDirectoryUtil rhpWCMarker = new FileAndDirectoryUtil(markerFile);
                rhpWCMarker.writeFile(fileContent);
            } catch (FileAndDirectoryException e) {
                // The marker file is optional; failing to write it does not stop the operation.
                Trace.out("Ignored exception on writing to the marker file: " + e.getMessage());
            }


            writeCkptSuc(ckptName);
        }
        try {
            // These flags are committed whether or not the NFS steps ran.
            wc.setImageCommitted(true);
            wc.setSiteCommitted(true);
            wc.setlocalnodeCommitted(true);
            wcfact.updateWorkingCopy(wc);

        } catch (WorkingCopyException | ACEException | RepositoryException e) {
            Trace.out("failed to update workingcopy metadata due to %s : %s",
                    e.getClass().getName(), e.getMessage());

            throw new OperationException(e);
        }

        ghopIntrupt = checkAndInterrupt(ghuid);
        if(ghopIntrupt != null) {
            Trace.out("Interrupted ....");
            throw new OperationException(ghopIntrupt);
        }
        //Create rhpboot snapshot
        ckptName = GHOperationType.SW_ADD.GH_SW_EXP_RHPBOOT.toString();
        writeGHCheckpoint(ckptName, GHCheckPointState.CKPTSTART, true);

        if (isNFSCopy && !readGHCheckpoint(ckptName).equals("TRUE")) {
            //Getting the rhpboot area
            try {

                Trace.out("Creating snapshot and exporting rhpboot area...");
                String rhpbootdir = getRHPBootArea();
                // The "rhpboot" suffix keeps this snapshot distinct from the image snapshot above.
                String tmpSnapName = "tmp" + m_imgName + m_wcName + "rhpboot";

                String homePath = null;
                AsmClusterFileSystem acfs = null;
                writeMessage(m_msgBndl.getMessage("1325",
                        false, new Object[] { tmpSnapName }));

                try {
                    acfs = findACFS(rhpbootdir);
                    Trace.out("Creating snapshot " + tmpSnapName);
                    // The snapshot size comes from the current size of the rhpboot directory,
                    // sized as a SOFTWARE image.
                    homePath = createSnapShot(acfs, tmpSnapName, null,
                            getImageSizeToBeCreated(
                                    m_serverCommon.getDirSize(rhpbootdir),
                                    BaseImageType.SOFTWARE));
                    Trace.out("Snapshot created.");
                    // The snapshot covers the whole file system, so the rhpboot directory sits one
                    // level below the snapshot root.
                    homePath = homePath + File.separator + "rhpboot";
                    Trace.out("Snapshot created and homepath is: " + homePath);
                } catch (AlreadyExistsException e) {
                    Trace.out("snapshot for db template image already created");
                    // On a rerun the snapshot already exists. Its path is rebuilt as <mount
                    // point>/<SNAPSHOT_PATH>/<tmpSnapName>/rhpboot so it matches the path a fresh
                    // snapshot would give.
                    homePath = acfs.getMountPoint() + File.separator + GHConstants.SNAPSHOT_PATH + File.separator + tmpSnapName + File.separator + "rhpboot";
                }

                // The export name is the internal image name and the temporary snapshot name
                // joined by UNDERSCORE.
                String expName = getInternalName(m_imgName, true) + UNDERSCORE + tmpSnapName;
                // The address returned for the export is the server the remote node mounts from.
                rhpBootHavip = startExportFS(expName, homePath, remoteNode).getHostAddress();
                rhpBootExpPath = homePath;
                rhpBootSnapName = tmpSnapName;

            } catch (NotExistsException | SoftwareModuleException | MaxSnapReachedException
                    | VerificationException | InvalidPathException | UtilException
                    | ResultValuesUnavailableException e) {
                Trace.out(e.getClass().getName() + " : "
                        + e.getMessage());

                throw new OperationException(e);
            }

            writeCkptSuc(ckptName);
        }

        ghopIntrupt = checkAndInterrupt(ghuid);
        if(ghopIntrupt != null) {
            Trace.out("Interrupted ....");
            throw new OperationException(ghopIntrupt);
        }
        // Changing the owner of the snapshot
        ckptName = GHOperationType.SW_ADD.GH_SW_CHOWN.toString();
        writeGHCheckpoint(ckptName, GHCheckPointState.CKPTSTART, true);

        if (isNFSCopy && !readGHCheckpoint(ckptName).equals("TRUE")) {
            try {

                writeMessage(m_msgBndl.getMessage(PrGhMsgID.CHANGING_OWNER,
                        false, new Object[] { user }));
                RemoteFactory rfact = RemoteFactory.getInstance();
                IDInfo idInfo = null;

                // The user and group IDs are resolved on the remote node. The snapshots are then
                // chowned by number, so ownership is correct as seen through the remote mount.
                idInfo = rfact.getIDInfo(user, remoteNode, userInfo);

                int uid = idInfo.getUserIDInfo().getID();
                int groupid = idInfo.getPrimaryGroupIDInfo().getID();

                Trace.out("User ID: " + uid + " Group ID: " + groupid);

                Trace.out("Changing ownership of the snapshots...");
                Trace.out("Paths that need to be chowned are: " + imgExpPath + ", " + rhpBootExpPath);

                Transfer.changeOwnerAndGroupId(imgExpPath, String.valueOf(uid), String.valueOf(groupid), null,
                        null);
                Transfer.changeOwnerAndGroupId(rhpBootExpPath, String.valueOf(uid), String.valueOf(groupid), null,
                        null);

            } catch (ExecException | TransferException | InvalidArgsException e) {

                Trace.out(e.getClass().getName() + " : " + e.getMessage());

                throw new OperationException(e);
            }

            writeCkptSuc(ckptName);
        }
        try {
            // This is recorded even when the chown step was skipped.
            wc.setUserCommitted(true);
            wcfact.updateWorkingCopy(wc);

        } catch (WorkingCopyException | ACEException | RepositoryException e) {
            Trace.out("failed to update workingcopy metadata due to %s : %s",
                    e.getClass().getName(), e.getMessage());

            throw new OperationException(e);
        }

        // The image mount point is /mnt/<working copy name>, for example "/mnt/wc1".
        String mntPath = "/mnt" + File.separator + m_wcName;

        FileAndDirectoryUtil dir = new FileAndDirectoryUtil(mntPath);
        String rhpBootMntPath = null;
        try
        {
          // createTempFile is used only to get a unique name, so the rhpboot mount directory does
          // not collide with other runs. If it fails, the fixed name "rhpboot" is used instead.
          rhpBootMntPath = "/mnt" + File.createTempFile("rhpboot", "").getName();
        }
        catch(IOException e)
        {
          Trace.out("IO exception while generating new file name: " + e.getMessage());
          rhpBootMntPath = "/mnt" + File.separator + "rhpboot";
        }
        Trace.out("New boot mount path is " + rhpBootMntPath);
        FileAndDirectoryUtil rhpbootdir = new FileAndDirectoryUtil(rhpBootMntPath);

        MountType mnttype = MountType.RW;

        ghopIntrupt = checkAndInterrupt(ghuid);
        if(ghopIntrupt != null) {
            Trace.out("Interrupted ....");
            throw new OperationException(ghopIntrupt);
        }
        ckptName = GHOperationType.SW_ADD.GH_SW_MNT.toString();
        writeGHCheckpoint(ckptName, GHCheckPointState.CKPTSTART, true);

        if (isNFSCopy && !readGHCheckpoint(ckptName).equals("TRUE")) {
          try {
            try {
              /*
               * Create the mount paths on the remote node
               */
              Trace.out("Creating mount path: " + mntPath);
              // Mount directories on the remote node are created as root.
              dir.createDir("root", remoteNodeArr, userInfo);
              rhpbootdir.createDir("root", remoteNodeArr, userInfo);

            } catch (FileAndDirectoryException | CompositeOperationException e) {
              Trace.out(e.getClass().getName() + " : " + e.getMessage());

              throw new OperationException(e);
            }

            /*
             * Mount the exported snapshots on the remote node
             */
            Trace.out("Mounting snapshots ...");
            writeMessage(m_msgBndl.getMessage("_004", false));

            storageFact = GHStorageFactory.getInstance();
            storageFact.mountFileSystem(imgHavip, imgExpPath, mntPath, mnttype,
                    remoteNodeArr, userInfo);
            // Each mounted flag is set right after its mount succeeds. isRhpBootMounted can only
            // be true after the image mount has also succeeded.
            isImgMounted = true;
            storageFact.mountFileSystem(rhpBootHavip, rhpBootExpPath, rhpBootMntPath, mnttype,
                remoteNodeArr, userInfo);
            isRhpBootMounted = true;
          } catch (GHCommonException e) {
            Trace.out(e.getClass().getName() + " : " + e.getMessage());

            throw new OperationException(e);
          }
          writeCkptSuc(ckptName);
        }
        try {
            wc.setNodeList(m_nodeListStr);
            wcfact.updateWorkingCopy(wc);

        } catch (WorkingCopyException | ACEException | RepositoryException e) {
            Trace.out("failed to update workingcopy metadata due to %s : %s",
                    e.getClass().getName(), e.getMessage());

            throw new OperationException(e);
        }

        ghopIntrupt = checkAndInterrupt(ghuid);
        if(ghopIntrupt != null) {
            Trace.out("Interrupted ....");
            throw new OperationException(ghopIntrupt);
        }
        String rhpBootMntPlatformPath = null;

        try {

            /*
             * Copy the software to the remote path
             */
            ckptName = GHOperationType.SW_ADD.GH_SW_REMCOPY.toString();
            writeGHCheckpoint(ckptName, GHCheckPointState.CKPTSTART, true);

            // The copy step runs whether or not NFS copy is in use. Its checkpoint still makes it
            // skip on a resumed run.
            if (!readGHCheckpoint(ckptName).equals("TRUE")) {
                writeMessage(m_msgBndl.getMessage("_022", false));
                rhpBootMntPlatformPath = rhpBootMntPath;
                if(isOGGTo122RHPC) {
                    Trace.out("copying OGG software to 12.2 RHPC using direct-transfer ...");
                    ImageOperationImpl imgOp = new ImageOperationImpl(m_ghOpCommonImpl, m_msgBndl,
                            parametersToString(), argumentsToString());

                    ImageInfo imgInfo = imgOp.fetchImageInfo(m_imgName);
                    String imgHomePath = imgInfo.getHomePath();
                    String client = getArgValue(GridHomeOption.CLIENT.toString());
                    String dstNode = getArgValue(GridHomeOption.NODE.toString());

                    String portRange = m_ghs.getTransferPortRange();
                    getPortsInRange(portRange);
                    // If a node was given, the transfer goes to that single node. Otherwise it
                    // goes to the nodes of the client.
                    if (dstNode!=null){
                        Trace.out("Transferring OGG software from %s to %s on node %s",imgHomePath,remotePath,dstNode);
                        rhpTransferDirStructureToNode(client, dstNode, imgHomePath, null , true, null, true,null,remotePath,user);
                    } else {
                        Trace.out("Transferring OGG software from %s to %s",imgHomePath,remotePath);
                        rhpTransferDirStructureToNodes(client, imgHomePath, null , true, null, true, null, remotePath, user);
                    }

                }else if (isCrossPlatform) {
                      Trace.out("isCrossPlatform = true");
                      rhpBootMntPlatformPath = rhpBootMntPlatformPath + File.separator + targetPlatform;
                }else {
                    // For same-platform, non-OGG software, the image home is copied to remotePath
                    // on every node in m_nodeList.
                    ImageOperationImpl imgOp = new ImageOperationImpl(m_ghOpCommonImpl, m_msgBndl,
                            parametersToString(), argumentsToString());

                    ImageInfo imgInfo = imgOp.fetchImageInfo(m_imgName);
                    String imgHomePath = imgInfo.getHomePath();

                    ClusterwareInfo clusterInfo = new ClusterwareInfo();
                    String crsHome = clusterInfo.getCRSHome(new Version());

                    CopyOperationImpl cpOp = new CopyOperationImpl(m_ghOpCommonImpl, m_msgBndl,
                            parametersToString(), argumentsToString());


                    cpOp.remoteCopyDir(crsHome, imgHomePath, userInfo, user, remotePath, m_nodeList, null, false);
                }
                Trace.out("Copy of files are completed...");
                writeCkptSuc(ckptName);
            }

            ckptName = GHOperationType.SW_ADD.GH_SW_GG_SBS.toString();
            writeGHCheckpoint(ckptName, GHCheckPointState.CKPTSTART, true);

            if (!readGHCheckpoint(ckptName).equals("TRUE")) {
                try {
                    // This step applies only to OGG software, but its checkpoint is marked
                    // complete for every image type.
                    baseType = imageType.getBaseType();
                    if (baseType == BaseImageType.ORACLEGGSOFTWARE) {
                        Trace.out("baseType = %s  remotePath = %s", baseType, remotePath);

                        ImageOperationImpl imgOp = new ImageOperationImpl(m_ghOpCommonImpl, m_msgBndl,
                                parametersToString(), argumentsToString());

                        ImageInfo imgInfo = imgOp.fetchImageInfo(m_imgName);
                        Version imgVer = Version.getVersion(imgInfo.getVersion());
                        // NFS copy instantiates from the mounted rhpboot area, and a plain copy
                        // passes null. The OGG direct-transfer path does neither.
                        if(isNFSCopy){
                          instantiateGGHomeSbsFiles(imgVer, rhpBootMntPath, remotePath, nodeList, userInfo);
                        } else if(!isOGGTo122RHPC){
                          instantiateGGHomeSbsFiles(imgVer, null, remotePath, nodeList, userInfo);
                        }
                    }
                } catch (ConfigurationException | EntityNotExistsException
                        | ImageTypeException e) {
                    Trace.out("image info couldn't be obtained due to %s : %s",
                            e.getClass().getName(), e.getMessage());

                    throw new OperationException(e);
                } catch (SoftwareHomeException e) {
                    Trace.out("software home couldn't be instantiated : %s", e.getMessage());

                    throw new OperationException(e);
                }

                writeCkptSuc(ckptName);
            }
        } catch (EntityNotExistsException | GridHomeServerException
                | InstallException | TransferException e) {
            Trace.out("failed to copy due to %s : %s",
                    e.getClass().getName(), e.getMessage());

            throw new OperationException(e);
        } finally {
            // Cleanup runs on success and failure alike. Both mounts are removed before the
            // snapshots and exports are deleted. If cleanup throws, that OperationException
            // replaces any exception already propagating from the try block, and the remaining
            // cleanup steps are skipped.
            if (isRhpBootMounted)
            {
                try {
                    /*
                     * Un-mount the image snapshot from the remote node
                     */
                    storageFact.unmountFileSystem(mntPath, remoteNodeArr, userInfo);

                    /*
                     * Delete the mount path from the remote node
                     */
                    Trace.out("Removing mount path: " + mntPath);
                    dir.removeDir(remoteNodeArr, userInfo);

                    /*
                     * Un-mount the rhpboot snapshot from the remote node
                     */
                    storageFact.unmountFileSystem(rhpBootMntPath, remoteNodeArr, userInfo);

                    /*
                     * Delete the mount path from the remote node
                     */
                    Trace.out("Removing mount path: " + rhpBootMntPath);
                    rhpbootdir.removeDir(remoteNodeArr, userInfo);
                    deleteSnapandExport(m_imgName, imgSnapName);
                    deleteRHPBootSnapandExport(m_imgName, rhpBootSnapName);
                } catch (GHCommonException | FileAndDirectoryException
                        | CompositeOperationException e) {
                    Trace.out(e.getClass().getName() + " : " + e.getMessage());

                    throw new OperationException(e);
                }
            }

        }


        // User actions run only when the image type defines ADD_WORKINGCOPY actions and a
        // user-action operation is set.
        if(!imageType.getAllUserActionList(UserActionOperationType.ADD_WORKINGCOPY).isEmpty() && m_uaOp != null) {
            m_uaOp.execute(m_imageTypeInfo, UserActionOperationType.ADD_WORKINGCOPY, false);
            m_uaOp.cleanup();
            m_uaOp = null;
        }

        // The working copy is marked complete before the overall checkpoint is marked successful.
        // A failure in between leaves the operation resumable.
        setWCComplete();

        writeMessage(m_msgBndl.getMessage("_031", false));
        writeCkptSuc(baseCkptName);

        return GridHomeActionResult.genSuccessOutput(new String[] {});
    }

    
}
