package oracle.gridhome.impl.operation;
import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;

import oracle.cluster.adminhelper.AdminHelperException;
import oracle.cluster.cmdtools.CmdToolUtilException;
import oracle.cluster.cmdtools.OPATCHUtil;
import oracle.cluster.cmdtools.RHPHELPERUtil;
import oracle.cluster.common.InvalidArgsException;
import oracle.cluster.common.ManageableEntityException;
import oracle.cluster.common.SoftwareModuleException;
import oracle.cluster.gridhome.GridHomeFactory;
import oracle.cluster.gridhome.RHPDeployOptions;
import oracle.cluster.gridhome.client.GridHomeActionResult;
import oracle.cluster.impl.gridhome.client.InternalParameter;
import oracle.cluster.remote.ExecException;
import oracle.cluster.remote.RemoteArgs;
import oracle.cluster.remote.RemoteFactory;
import oracle.cluster.remote.RemoteUserInfo;
import oracle.cluster.resources.PrGtMsgID;
import oracle.cluster.util.CompositeOperationException;
import oracle.cluster.util.NotExistsException;
import oracle.cluster.verification.ClusterVerification;
import oracle.cluster.verification.InvalidPathException;
import oracle.cluster.verification.VerificationException;
import oracle.gridhome.common.GHConstants;
import oracle.gridhome.impl.common.SuperUserCmd;
import oracle.gridhome.operation.BaseOperation;
import oracle.ops.mgmt.cluster.Cluster;
import oracle.ops.mgmt.cluster.ClusterException;
import oracle.ops.mgmt.cluster.Version;
import oracle.ops.mgmt.database.ConfigurationException;
import oracle.ops.mgmt.has.Util;
import oracle.ops.mgmt.has.UtilException;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.nls.MessageBundleList;
import oracle.ops.mgmt.trace.Trace;

/**
 * Base for grid home operations. The protected fields are null until a subclass or caller sets
 * them, and most methods below dereference them.
 */
public class BaseOperationImpl implements BaseOperation {

    protected RHPDeployOptions m_rhpDeployOptions = null;
    /**
     * A null mode counts as non-SIDB, so the GI user is then read from m_rhpDeployOptions.
     */
    protected  GridHomeFactory.RHPMode m_mode = null;

    /**
     * Prepares CVU Kit for sending to the targets
     */
    public String prepareCVUKit()
        throws OperationException {
                
        String outputFilePath = null;
        try {
            // Prepare source and destination file paths for input to packageCVUPackZip
            String localNode = m_rhpDeployOptions.getLocalNodeName();
            String gridHome = m_rhpDeployOptions.getCRSHome();
            String gridUser = m_rhpDeployOptions.getCRSUser();
            String oraBase = m_rhpDeployOptions.getCRSHomeOracleBase();

            // Gives 17 digits, from year to milliseconds. Two kits prepared in the same
            // millisecond on one node would get the same zip name.
            DateFormat timeStamp = new SimpleDateFormat("yyyyMMddHHmmssSSS");
   
            Trace.out("Preparing CVU kit...");
            String packagerScript = gridHome + GHConstants.FSEP + "cv" + GHConstants.FSEP + "remenv" + GHConstants.FSEP + "cvupackager.sh";
            String manifestPath = gridHome + GHConstants.FSEP + "cv" + GHConstants.FSEP + "cvdata" + GHConstants.FSEP + "cvupack_api.manifest";
            // Per-node scratch directory under the Oracle base of the grid home. The zip is
            // written here, and cleanupCVUKit later deletes it from here.
            String outputPath = oraBase + GHConstants.FSEP + "crsdata" + GHConstants.FSEP + localNode + GHConstants.FSEP + "rhp" + GHConstants.FSEP + "rhpdatatmp";
            String targetZipFilePath = outputPath + GHConstants.FSEP + "cvupack_" + timeStamp.format(new Date()) + ".zip" ;
            // create output dir
            SuperUserCmd su = new SuperUserCmd();
            // The directory is created as the grid user through the privileged helper before
            // packaging, because packageCVUPackZip writes the zip into it.
            su.submit(
                gridUser,
                Arrays.asList(localNode),
                "GH_SRVMHELPER",
                new String[] {"makedir", localNode, outputPath}
                );
            Trace.out("finished creating temp dir %s", outputPath);

            // getCVUkit
            try {
                ClusterVerification.getInstance().packageCVUPackZip(gridHome, packagerScript, manifestPath, targetZipFilePath);
            } catch (VerificationException | InvalidPathException e) {
                Trace.out("Failed to generate cvu kit: " + e.getMessage());
                throw new OperationException(
                        MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(PrGtMsgID.CVU_KIT_GENERATION_FAILED, true), e);
            }
            Trace.out("CVU kit generated at :" + targetZipFilePath);
            // The caller gets the zip path back. cleanupCVUKit does not take it as an argument; it
            // reads it from the CVU_KIT_FILE parameter instead.
            return targetZipFilePath;
        } catch (NotExistsException | SoftwareModuleException | UtilException | NumberFormatException e) {
            Trace.out("Exception while generating CVU kit: " + e.getMessage());
            throw new OperationException(
                    MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(PrGtMsgID.CVU_KIT_GENERATION_FAILED, true), e);
        }
    }

    /**
     * Sets up CVU kit on the target node
     */
    private CVUKitInfo setupCVUKitInternal(String homePath, String version, String owner, String targetNode, RemoteUserInfo userInfo, String client) throws OperationException {
        // There are three branches. Caller-supplied credentials mean direct remote access;
        // otherwise it depends on whether this process is the server. Every branch either sets
        // kitInfo or throws, so a normal return is never null.
        CVUKitInfo kitInfo = null;
        DateFormat timeStamp = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        // The kit is unpacked under the home being patched, not under the grid home.
        String cvuKitTargetPath = homePath + GHConstants.FSEP + "crs" + GHConstants.FSEP + "install" + GHConstants.FSEP + "rhpdata" + GHConstants.FSEP + "cvu";
        // This name is generated in this process, separately from the server-side zip name, so the
        // two timestamps can differ.
        String cvuKitTargetFilePath = cvuKitTargetPath + GHConstants.FSEP + "cvupack_" + timeStamp.format(new Date()) + ".zip" ;
        String cvuKitPath = null;
        if (userInfo != null) {
            // Invoke prepare CVU kit on server
            Trace.out("Prearing CVU kit on server...");
            cvuKitPath = prepareCVUKit();
            // Send CVU Kit to target node
            try {
                RemoteFactory rf = RemoteFactory.getInstance();
                Trace.out("Copying :" + cvuKitPath + "to:" + cvuKitTargetPath);
                // The directory is created only when it is missing, and it is owned by the kit
                // owner.
                if (!rf.isDirExists(cvuKitTargetPath, targetNode, new RemoteArgs(userInfo))) {
                    rf.createDirOnNodes(new String[] { targetNode}, cvuKitTargetPath, owner, userInfo, Integer.valueOf(755));
                }
                rf.copyFileToNodes(cvuKitPath, new String[] {targetNode}, cvuKitTargetFilePath, false, userInfo, 3000);
                // unzip the package at cvuKitTargetPath
                Trace.out("Extracting :" + cvuKitTargetPath);
                rf.unzipFile(cvuKitTargetFilePath, targetNode, cvuKitTargetPath);
                // The server-side zip path is kept as the source path so that cleanup can delete
                // it later.
                kitInfo = new CVUKitInfo(targetNode, cvuKitPath, cvuKitTargetPath, owner);
            } catch (InvalidArgsException | ExecException | CompositeOperationException e) {
                Trace.out("Error while copying cvu kit:" + e.getClass().getCanonicalName() + ":" + ((ManageableEntityException) e).getMessage());
                throw new OperationException(e);
            }
        } else if (isGHS()) {
            try {
                cvuKitPath = prepareCVUKit();
                // Copy the file from server to target node
                SuperUserCmd su = new SuperUserCmd();
                // The client name is compared case-insensitively with the server cluster name. A
                // match means the target is on the server's own cluster, so the helper commands
                // run locally instead of being forwarded to the client.
                if (!client.equalsIgnoreCase(getRHPSClusterName())) {
                    // runs the cmd over ghc
                    ArrayList<String> argList = new ArrayList<String>(Arrays.asList(cvuKitTargetPath, owner, targetNode));
                    dynamicOps(argList, "createDir", client);
                    Trace.out("Copying the file from server to client");
                    Trace.out("Copying :" + cvuKitPath + " to: " + cvuKitTargetPath);
                    copyGHSToGHC(cvuKitPath, cvuKitTargetFilePath, Arrays.asList(new String[]{targetNode}), client, owner);
                    Trace.out("Extracting :" + cvuKitPath + " to:" + cvuKitTargetPath + " on :" + targetNode);
                    ArrayList<String> args = new ArrayList<String>(Arrays.asList(targetNode, cvuKitTargetFilePath, cvuKitTargetPath, owner));
                    dynamicOps(args, "unzip", client);
                    Trace.out("Extracting done:" + cvuKitPath + " to:" + cvuKitTargetPath + " on :" + targetNode);
                } else {
                    // client is the localhost, runs the cmd submitted
                    su.submit(owner, Arrays.asList(new String[]{targetNode}), "GH_SRVMHELPER", new String[]{"makedir", targetNode, cvuKitTargetPath});
                    Trace.out("Extracting :" + cvuKitPath + " to:" + cvuKitTargetPath);
                    // On the server's own cluster the server-side zip is unpacked directly, with
                    // no copy step.
                    unzip(owner, null, cvuKitPath, cvuKitTargetPath);
                }
                kitInfo = new CVUKitInfo(targetNode, cvuKitPath, cvuKitTargetPath, owner);
            } catch (NotExistsException | SoftwareModuleException | UtilException e) {
                Trace.out("prepare CVU kit failed on RHPS", new Object[]{e});
                throw new OperationException(e);
            }
        } else {
            // Invoke prepare CVU kit method on RHPS
            try {
                Trace.out("invoking prepare CVU kit method on server...");                  
                // In this branch the process is a client. The server builds the kit and returns
                // its path under CVU_KIT_PATH.
                String retVal = invokeRHPS(ServerProxy.ServerMethod.PREPARE_CVU_KIT);
                GridHomeActionResult result = new GridHomeActionResult(retVal);
                // A failed server call raises an exception whose message is all of the server's
                // output. Nothing has been created on the target at this point.
                if (!result.isSuccess()) {
                    Trace.out("Failed to generate CVU Kit: " + result.getAllOutputs());
                    throw new OperationException(result.getAllOutputs());
                }                   
                Map<String, String> retArgs = result.getReturnValues();
                cvuKitPath = retArgs.get("CVU_KIT_PATH");
                // Copy the file from server to target node
                SuperUserCmd su = new SuperUserCmd();
                su.submit(owner, Arrays.asList(new String[]{targetNode}), "GH_SRVMHELPER", new String[]{"makedir", targetNode, cvuKitTargetPath});
                Trace.out("Copying :" + cvuKitPath + " to: " + cvuKitTargetPath);
                // The zip is copied to the timestamped target file, and that copy is unpacked in
                // the next step.
                copyGHSToGHC(cvuKitPath, cvuKitTargetFilePath, Arrays.asList(new String[]{targetNode}), client, owner);
                Trace.out("Extracting :" + cvuKitTargetFilePath);
                unzip(owner, null, cvuKitTargetFilePath, cvuKitTargetPath);
                kitInfo = new CVUKitInfo(targetNode, cvuKitPath, cvuKitTargetPath, owner);
            } catch (NotExistsException | SoftwareModuleException | UtilException e) {
                Trace.out("prepare CVU kit JMX request to RHPS failed with exception ", new Object[]{e});
                throw new OperationException(e);
            }
        }
        return kitInfo;
    }

    /**
     * Cleans up the CVU kit file on the server
     */
    public void cleanupCVUKit()
        throws OperationException {                
       
        String outputFilePath = null;
        try {

            String localNode = m_rhpDeployOptions.getLocalNodeName();
            String gridHome = m_rhpDeployOptions.getCRSHome();
            String gridUser = m_rhpDeployOptions.getCRSUser();
            String oraBase = m_rhpDeployOptions.getCRSHomeOracleBase();

            Trace.out("cleanup CVU kit...");
            // delete file
            SuperUserCmd su = new SuperUserCmd();
            // The path comes from the CVU_KIT_FILE internal parameter. cleanupCVUSetupInternal
            // sets this parameter just before it invokes CLEANUP_CVU_KIT.
            String pathOnServer = getParamValue(InternalParameter.CVU_KIT_FILE.toString());
            Trace.out("Deleting :" + pathOnServer + " on " + localNode);
            // The file is removed on the local node as the grid user, the same user that created
            // the directory in prepareCVUKit.
            su.submit(
                    gridUser,
                    Arrays.asList(localNode),
                    "GH_SRVMHELPER",
                    new String[] {"removeFiles", pathOnServer, localNode}
                    );
            Trace.out("finished deleting:" + pathOnServer);
        } catch (NotExistsException | SoftwareModuleException | UtilException | NumberFormatException e) {
            Trace.out("Exception while cleaning up CVU kit: " + e.getMessage());
            throw new OperationException(
                MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(PrGtMsgID.CVU_KIT_CLEANUP_FAILED, true), e);
        }
    }

    /**
     * Cleans up the CVU setup from the remote system
     */
    private void cleanupCVUSetupInternal(CVUKitInfo kitInfo, RemoteUserInfo userInfo, String client) {
        // A null kit is accepted, so this can run even when setup never produced a kit. In every
        // branch failures are only traced, so none of the caught exceptions reach the caller.
        if (kitInfo == null) {
            return;
        }
        String pathOnServer = kitInfo.getSourcePath();
        String pathOnTarget = kitInfo.getTargetPath();
        String owner = kitInfo.getOwner();
        String targetNode = kitInfo.getNode();

        Trace.out("Cleanup CVU set up on :" + targetNode);
        Trace.out("Path on server:" + pathOnServer + " Path on target:" + pathOnTarget + " owner:" + owner);

        if (userInfo != null) {
            Trace.out("Cleanup CVU setup for target node case...");
            try {
                String localnode = new Util().getLocalHostName();
                SuperUserCmd su = new SuperUserCmd();
                Trace.out("Deleting :" + localnode + " on " + localnode);
                // The server-side kit is removed on this host as the kit owner, and then the
                // unpacked copy on the target is removed.
                su.submit(
                        owner,
                        Arrays.asList(localnode),
                        "GH_SRVMHELPER",
                        new String[] {"deleteDir", localnode, pathOnServer}
                        );

                // delete path on target
                RemoteFactory rf = RemoteFactory.getInstance();
                // The remote directory is removed only if it exists, so repeating the cleanup does
                // nothing on the target.
                if (rf.isDirExists(pathOnTarget, targetNode, new RemoteArgs(userInfo))) {
                    Trace.out("Deleting :" + pathOnTarget + " on " + targetNode);
                    rf.removeDirOnNodes(new String[] {targetNode}, pathOnTarget, userInfo, owner, true);
                }
            } catch (CompositeOperationException | UtilException | NotExistsException | SoftwareModuleException e) {
                Trace.out("Error while cleaning up cvu kit:" + e.getClass().getCanonicalName() + ":" + e.getMessage());
            }
        } else if (isGHS()) {
            try {
                String localnode = new Util().getLocalHostName();

                SuperUserCmd su = new SuperUserCmd();
                // The same client-versus-server-cluster choice as in setup: forward to the client,
                // or run the helper locally.
                if (!client.equalsIgnoreCase(getRHPSClusterName())) {
                    // runs the cmd over ghc
                    Trace.out("Deleting :" + pathOnTarget + " on " + targetNode);
                    ArrayList<String> argList = new ArrayList<String>(Arrays.asList(pathOnTarget, targetNode));
                    dynamicOps(argList, "deleteDir", client);
                } else {
                    // client is the localhost, runs the cmd submitted
                    Trace.out("Deleting :" + pathOnTarget + " on " + localnode);
                    su.submit(owner, Arrays.asList(new String[]{localnode}), "GH_SRVMHELPER", new String[]{"deleteDir", localnode, pathOnTarget});
                }

                // The server-side zip is removed on this host whichever way the target was
                // cleaned.
                Trace.out("Deleting :" + pathOnServer + " on " + localnode);
                su.submit(
                        owner,
                        Arrays.asList(localnode),
                        "GH_SRVMHELPER",
                        new String[] {"removeFiles", pathOnServer, localnode}
                        );
            } catch (OperationException | NotExistsException | SoftwareModuleException | UtilException e) {
                Trace.out("CVU kit cleanup failed on RHPS", new Object[]{e});
            }
        } else {
            // Invoke cleanup CVU kit method on RHPS
            try {
                Trace.out("invoking cleanup CVU kit method on server...");
                // The server-side cleanup method reads the kit path from this parameter.
                setParameter(InternalParameter.CVU_KIT_FILE.toString(), pathOnServer);
                String retVal = invokeRHPS(ServerProxy.ServerMethod.CLEANUP_CVU_KIT);
                GridHomeActionResult result = new GridHomeActionResult(retVal);
                // A failed server cleanup is only traced. The target directory is still removed
                // after it.
                if (!result.isSuccess()) {
                    Trace.out("Failed to cleanup CVU Kit: " + result.getAllOutputs());
                }                       
                // remove on target.
                SuperUserCmd su = new SuperUserCmd();
                Trace.out("Deleting :" + pathOnTarget + " on " + targetNode);
                su.submit(owner, Arrays.asList(new String[]{targetNode}), "GH_SRVMHELPER", new String[]{"deleteDir", targetNode, pathOnTarget});
            } catch (OperationException | NotExistsException | SoftwareModuleException | UtilException e) {
                Trace.out("cleanup CVU kit JMX request to RHPS failed with exception ", new Object[]{e});
            } finally {
                // The parameter is always removed, even after an exception, so a stale path is not
                // reused by a later server request.
                removeParameter(InternalParameter.CVU_KIT_FILE.toString());
            }
        }
    }

    /**
     * To check if binary obfuscation is supported
     */
    public boolean isObfuscateSupported(String oracleHome, String nodeName, RemoteUserInfo uinfo, String user) throws CmdToolUtilException, InvalidArgsException, AdminHelperException, SoftwareModuleException, UtilException, NotExistsException, ClusterException, OperationException {
        String giUser = null;
        String res = null;
        String localNode = Cluster.getLocalNode();
        boolean isRemote = false;
        // The check is remote only when credentials are given and the node is not the local one;
        // node names are compared case-insensitively. Otherwise OPatch runs locally.
        if (uinfo != null && (!localNode.equalsIgnoreCase(nodeName) )) {
            isRemote = true;
        }
        try {
            // The GI user is read only outside SIDB mode. In SIDB mode giUser stays null.
            if (m_mode != GridHomeFactory.RHPMode.SIDB) {
                giUser = m_rhpDeployOptions.getCRSUser();
                Trace.out("GI user is %s", giUser);
            }
            // All three branches apply the same version test. Only the remote branch passes the
            // credentials and user to OPATCHUtil.
            if(isRemote) {
                 OPATCHUtil opatchUtil = new OPATCHUtil(oracleHome, uinfo, user);
                 String tgtHomeOpatchVersion = opatchUtil.getVersion(nodeName);
                 Trace.out("Home opatch version: " + tgtHomeOpatchVersion);
                 return isOpatchVersionPre(tgtHomeOpatchVersion);
            }else if (m_mode == GridHomeFactory.RHPMode.SIDB || user == null || user.equals(giUser)) {
                 OPATCHUtil opatchUtil = new OPATCHUtil(oracleHome);
                 String tgtHomeOpatchVersion = opatchUtil.getVersion(nodeName);
                 Trace.out("Home opatch version: " + tgtHomeOpatchVersion);
                 return isOpatchVersionPre(tgtHomeOpatchVersion);
            }else {
                 OPATCHUtil opatchUtil = new OPATCHUtil(oracleHome);
                 String tgtHomeOpatchVersion = opatchUtil.getVersion(nodeName);
                 Trace.out("Home opatch version: " + tgtHomeOpatchVersion);
                 return isOpatchVersionPre(tgtHomeOpatchVersion);
            }
        }
        catch (CmdToolUtilException e) {
            Trace.out("Exception " + e.getMessage() + "thrown during ofuscate support check");
            throw e;
        }

    }

    /**
     * Returns false when the home's OPatch is older than 12.2.0.1.36. Otherwise it also checks the
     * versions component by component.
     */
    private boolean isOpatchVersionPre(String homeOpatchVersion)
        throws OperationException {

        Version minVersion = null;
        Version opatchHomeVersion = null;
        try {                
            // Minimum OPatch version supporting obfuscation
            minVersion = Version.getVersion("12.2.0.1.36");
            // A version string that cannot be parsed is wrapped in an OperationException.
            opatchHomeVersion = Version.getVersion(homeOpatchVersion);
        } catch (ConfigurationException ce) {
            Trace.out("failed to get opatch version : %s", ce.getMessage());
            throw new OperationException(ce);
        }
        if (Version.isPre(opatchHomeVersion, minVersion)) {
            return false;
        } else {
            // Each of the five expected components must be no greater than the home component at
            // the same position. For example, 12.2.0.1.40 passes, because 12>=12, 2>=2, 0>=0, 1>=1
            // and 40>=36.
            final String[] expOpatchArr = "12.2.0.1.36".split("\\.");
            final String[] homeOpatchArr = homeOpatchVersion.split("\\.");
            Trace.out("expOpatchArr= " +  Arrays.toString(expOpatchArr));
            Trace.out("homeOpatchArr= " +  Arrays.toString(homeOpatchArr));
            // with fewer than five components the version comparison above decides
            if (expOpatchArr.length < 5 || homeOpatchArr.length < 5) {
                return true;
            }
            int length = 0;
            for (final String ver : expOpatchArr) {
                Trace.out("Expected Version: " + ver);
                Trace.out("Expected Version: " + ver);
                Trace.out("Found Version: " + homeOpatchArr[length]);
                // The index advances once per expected component. The length check above ensures
                // the home array has at least five entries, so indexes 0 to 4 are valid. Any
                // further home components are ignored, and a non-numeric component throws
                // NumberFormatException.
                if (Integer.valueOf(ver).intValue() > Integer.valueOf(homeOpatchArr[length++]).intValue()) {
                    Trace.out("Obfuscate is not supported..");
                    return false;
                }
            }

            Trace.out("Obfuscate is supported..");
            return true;
        }
    }

    /**
     * To obfuscate binary
     */
    public String obfuscatePatchStorage(String oracleHome, String nodeName, String invLoc, boolean isRemote, RemoteUserInfo uinfo, String user, boolean deobfuscate) throws CmdToolUtilException, InvalidArgsException, AdminHelperException, SoftwareModuleException, UtilException, NotExistsException, ClusterException, OperationException {

        String giUser = null;
        String res=null;
        if(m_mode!=GridHomeFactory.RHPMode.SIDB) {
                giUser = m_rhpDeployOptions.getCRSUser();
                Trace.out("GI user is %s", giUser);
        }
        final String srcDir = m_rhpDeployOptions.getCRSHome() + File.separator + "OPatch";
        final String[] nodes = {nodeName};
        // isRemote is decided by the caller, not computed here. In the remote case the helper runs
        // from the remote cluster's CRS home using the supplied credentials.
        if(isRemote) {
               RemoteFactory rf = RemoteFactory.getInstance();
               String crsHome = rf.getCRSHomeOfRemoteCluster(nodeName, uinfo, false);
               RHPHELPERUtil rhpHelpUtil = new RHPHELPERUtil(crsHome, uinfo, user);
               res = rhpHelpUtil.obfuscatePatchStorage(oracleHome, invLoc, nodeName, deobfuscate);
        }
        else if(m_mode!=GridHomeFactory.RHPMode.SIDB && user!=null && (!user.equals(giUser)))  {
               RHPHELPERUtil rhpHelpUtil = new RHPHELPERUtil(new Util().getCRSHome(), null , user);
               res = rhpHelpUtil.obfuscatePatchStorage(oracleHome, invLoc, nodeName, deobfuscate);
        }
        else {
            RHPHELPERUtil rhpHelpUtil = new RHPHELPERUtil(new Util().getCRSHome(), null , user);
            res = rhpHelpUtil.obfuscatePatchStorage(oracleHome, invLoc, nodeName, deobfuscate);
        }
        return res;

    }
 
    /**
     * Performs DB patching CVU checks
     */
    protected void performDBPatchingCVUChecks(String homePath, String version, String owner,
                                              String targetNode, List<String> dbNodes, String dbNames,
                                              RemoteUserInfo userInfo, String client, String phase, boolean nonRolling, String srcVer) throws OperationException {
       // Delegates to the overload with null as the final argument.
       performDBPatchingCVUChecks(homePath, version, owner, targetNode, dbNodes, dbNames, userInfo, client, phase, nonRolling, srcVer, null);
   }
}
