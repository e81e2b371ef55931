package oracle.gridhome.impl.operation;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.cluster.adminhelper.AdminHelperException;
import oracle.cluster.adminhelper.AdminResult;
import oracle.cluster.cmdtools.CmdToolUtilException;
import oracle.cluster.cmdtools.RHPHELPERUtil;
import oracle.cluster.common.InvalidArgsException;
import oracle.cluster.common.SoftwareModuleException;
import oracle.cluster.gridhome.GridHomeClient;
import oracle.cluster.gridhome.GridHomeClientException;
import oracle.cluster.gridhome.GridHomeFactory;
import oracle.cluster.gridhome.GridHomeServer;
import oracle.cluster.gridhome.GridHomeServerException;
import oracle.cluster.gridhome.client.GridHomeActionResult;
import oracle.cluster.gridhome.client.GridHomeOption;
import oracle.cluster.impl.gridhome.client.InternalParameter;
import oracle.cluster.impl.util.Utils;
import oracle.cluster.remote.ExecException;
import oracle.cluster.remote.RemoteArgs;
import oracle.cluster.remote.RemoteFactory;
import oracle.cluster.remote.RemoteUserInfo;
import oracle.cluster.resources.PrCfMsgID;
import oracle.cluster.resources.PrGtMsgID;
import oracle.cluster.util.CompositeOperationException;
import oracle.cluster.util.NotExistsException;
import oracle.gridhome.common.GHCommonUtils;
import oracle.gridhome.common.GHConstants;
import oracle.gridhome.impl.common.FileAndDirectoryUtil;
import oracle.gridhome.impl.common.SuperUserCmd;
import oracle.gridhome.impl.common.TransferException;
import oracle.gridhome.impl.util.OSTools;
import oracle.gridhome.operation.BaseOperation;
import oracle.gridhome.repository.BaseImageType;
import oracle.gridhome.repository.EntityNotExistsException;
import oracle.gridhome.repository.RepositoryException;
import oracle.gridhome.repository.WorkingCopy;
import oracle.gridhome.repository.WorkingCopyException;
import oracle.gridhome.resources.PrGpMsgID;
import oracle.ops.mgmt.cluster.ClusterCmd;
import oracle.ops.mgmt.cluster.ClusterException;
import oracle.ops.mgmt.has.Util;
import oracle.ops.mgmt.has.UtilException;
import oracle.ops.mgmt.nativesystem.DeterminePlatform;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.nls.MessageBundleList;
import oracle.ops.mgmt.trace.Trace;

public class BaseOperationImpl implements BaseOperation
{
    protected MessageBundle m_msgBndl;
    protected GridHomeServer m_ghs;
    protected GridHomeClient m_ghc;
    protected boolean m_noContainer=false;
    protected boolean m_isNOGIModeEnabled=false;
    protected static final String UNDERSCORE = String.valueOf('_');
    protected GridHomeFactory.RHPMode m_mode = null;
    
    private void  assertPorts(int[] ports) throws TransferException{
        if (ports == null || ports.length == 0) {
            throw new TransferException(PrCfMsgID.INVALID_INPUT_ARG, "ports");
        }
        for(int i =0; i < ports.length; i++) {
            // Valid ports are 1 to 65535 inclusive, so 0 is rejected. A null or empty array is
            // rejected before the loop.
            if(ports[i] < 1 || ports[i] > 65535) {
                throw new TransferException(PrCfMsgID.PORT_NUMBER_OUT_OF_EXPECTED_RANGE,
                            Integer.valueOf(ports[i]));
                
            }
        }
        return;
    }
    
    static String getUserPwdFromCredStore(String cred, String asUser) throws OperationException {

        List<String> localNodeList = new ArrayList<String>();

        try {

            String localHostName = new oracle.ops.mgmt.has.Util().getLocalHostName();

            localNodeList.add(localHostName);

            Trace.out("userName: " + asUser);
            Trace.out("localHostName : " + localHostName);

            final String[] cmdArgs = {"-getUserPwd", cred};

            final SuperUserCmd sCmd = new SuperUserCmd();

            //Submit the action to localhost

            Trace.out("Submitting Action for cred " + cred);

            final Map<String, AdminResult> adminResult = sCmd.submit(asUser, localNodeList,
                "GH_SRVMHELPER", cmdArgs);

            Trace.out("Action returned ");

            // Only the first output line of the local host's result is read.
            String outputStr = (String) adminResult.get(localHostName).getOutput().get(0);

            // The output must contain both markers. The value is the trimmed text between them:
            // "a<HLP_MASK> v </HLP_MASK>" yields "v". If either marker is missing, indexOf returns
            // -1 and substring throws.
            final int startIndexOutput =
                outputStr.indexOf("<HLP_MASK>") + "<HLP_MASK>".length();

            final int endIndexOutput = outputStr.indexOf("</HLP_MASK>");

            final String pwd = outputStr.substring(startIndexOutput, endIndexOutput).trim();

            Trace.out("Action result obtained ");

            return pwd;

        } catch (UtilException | AdminHelperException | NotExistsException e) {

            Trace.out("Failed to retrieve the password for cred " + cred);
            Trace.out(e.getClass().getSimpleName() + ":" + e.getMessage());
            throw new OperationException(MessageBundle.getMessageBundle("PrGo").getMessage("1162", true, new Object[] { asUser }), e);

        } catch (SoftwareModuleException se) {

            Trace.out("Failed to retrieve the password for cred " + cred);
            Trace.out(se.getClass().getSimpleName() + ":" + se.getMessage());
            throw new OperationException(MessageBundle.getMessageBundle("PrGo").getMessage("1162", true, new Object[] { asUser }), se);

        }

    }
    
    public boolean isCrossPlatformSite(String remoteNode , RemoteUserInfo uinfo) throws OperationException {
        Trace.out("Checking if tagert is a crossplatform");
        try {
            boolean isCrossPlatform;
            RemoteFactory rf  = RemoteFactory.getInstance();
            String targetPlatform = rf.getPlatform(remoteNode, uinfo);
            String localPlatform = DeterminePlatform.getOSName();
            Trace.out("localPlatform " + localPlatform);
            Trace.out("targetPlatform " + targetPlatform);
            // The names must match exactly; any difference in the strings is treated as
            // cross-platform.
            isCrossPlatform = !localPlatform.equals(targetPlatform);
            return isCrossPlatform;
        } catch (InvalidArgsException | ExecException e) {
            Trace.out("Hit %s exception : %s", new Object[] { e.getClass().getSimpleName(), e.getMessage() });
            throw new OperationException(e);
        }
    }

    protected String getTempLocation() {

        String tempLoc = "/tmp/";
        // These modes never consult the client or server and always use "/tmp/".
        if (m_isNOGIModeEnabled || m_mode == GridHomeFactory.RHPMode.SIDB || m_noContainer) {
            return tempLoc;
        }
        try {
            if (isGHC()) {
                String tempLocFromGhc = m_ghc.getTempLocation();
                if (tempLocFromGhc != null && !tempLocFromGhc.isEmpty()) {
                    // A trailing separator is added so callers can append a file name directly:
                    // "/u01/tmp" becomes "/u01/tmp/".
                    tempLoc = tempLocFromGhc.endsWith(File.separator)? tempLocFromGhc : tempLocFromGhc + File.separator;
                }
            } else {
                String tempLocFromGhs = m_ghs.getTempLocation();
                if (tempLocFromGhs != null && !tempLocFromGhs.isEmpty()) {
                    tempLoc = tempLocFromGhs.endsWith(File.separator)? tempLocFromGhs : tempLocFromGhs + File.separator;
                }
            }
            
        } catch (GridHomeServerException | GridHomeClientException e) {
            // A failed lookup is not fatal; the "/tmp/" default is kept.
            Trace.out("Exception gettign temloc from ghs using default /tmp " + e.getMessage());
        }
        Trace.out("temp loc : " + tempLoc);

        return tempLoc;

    }


    public String getTargetCluster() throws OperationException {
        Trace
            .out("Getting target cluster");
        String targetCluster = getParamValue(InternalParameter.CLUSTERNAME.toString());
        String targetNode = getArgValue(GridHomeOption.TARGETNODE.toString());
        String client = getArgValue(GridHomeOption.CLIENT.toString());
        Trace
            .out("-client value: " + client);
        String destinationWorkingCopy = getArgValue(GridHomeOption.DESTWORKINGCOPY.toString()); 
        // DESTWORKINGCOPY wins when set and non-empty; otherwise NEWWORKINGCOPY is used.
        destinationWorkingCopy = (destinationWorkingCopy != null && !destinationWorkingCopy.isEmpty()? destinationWorkingCopy : getArgValue(GridHomeOption.NEWWORKINGCOPY.toString()));
        String srcHome = getArgValue(GridHomeOption.SOURCEHOME_PATH.toString());


        // The lookup follows a fixed precedence: -client, then the destination working copy's site
        // (server side only), then the target node. If none of these yields a name, the
        // CLUSTERNAME parameter read above is returned, and it may be null.
        if (client != null && !client.isEmpty()) {
            return client;
        }
        if (destinationWorkingCopy != null && !destinationWorkingCopy.isEmpty() && isGHS()) {
            try {
                WorkingCopy wc = getWorkingCopy(destinationWorkingCopy);
                targetCluster = wc.getSiteName();
                // A null site name is not an error; the lookup falls through to the target node.
                if (targetCluster != null) {
                    return targetCluster;
                }
            } catch (WorkingCopyException | RepositoryException | EntityNotExistsException e) {
                Trace.out("Exception while fetching " + destinationWorkingCopy + " site name");
                Trace.out("Exception while fetching clustername: %s ", e.getMessage());
                throw new OperationException(e);
            }
        }
        if (targetNode != null) {
            try {
                Trace.out("Checking if remote node is SIHA");
                RemoteUserInfo uInfo = getRemoteUserInfo();
                RemoteFactory rf  = RemoteFactory.getInstance();
                if (rf.isRemoteNodeSIHA(targetNode, uInfo)) {
                    // For example, target node "node1" on a SIHA host gives "ORACLERESTART_node1".
                    return "ORACLERESTART" + UNDERSCORE + targetNode;
                }
            } catch (InvalidArgsException | ExecException e) {
                // Not fatal, continue with the cluster name lookup below
                Trace.out("failed to check if remote node is SIHA due to %s : %s", new Object[] { e.getClass().getName(), e.getMessage() });
            }

            Trace
                .out("Fetch cluster name from the destination node provided: " + targetNode);
            try {
                RemoteFactory rf  = RemoteFactory.getInstance();
                RemoteUserInfo uinfo = getRemoteUserInfo();
                if (uinfo != null) {
                    if (uinfo.getPluginName() !=null && uinfo.getPluginName().equals("rhpcauth")) {
                       targetCluster = (String) uinfo.getPluginArgs().get("client");
                    } else if (srcHome != null && srcHome.equals("/u02/app/grid") && 
                                                       getArgValue(GridHomeOption.CHECK_WC_PATCHES.toString()) !=null) {
                        try {
                            srcHome = rf.getCRSHomeOfRemoteCluster(targetNode, uinfo, false);
                            setArgument(GridHomeOption.SOURCEHOME_PATH.toString(), srcHome);
                           
                        } catch (InvalidArgsException | ExecException e) {
                            String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt)
                                    .getMessage(PrGtMsgID.FETCH_REMOTE_SRCHOME_INFO_FAILED, true);
                            throw new OperationException(errorMsg, e);
                        }
                    } else if (srcHome != null) {
                        Trace.out("Fetching details for home:" + srcHome);
                        Map<String, String> srcInfo = fetchRemoteSRCHomeInfo(srcHome, uinfo, targetNode, true);
                        targetCluster = srcInfo.get("srcHomeClusterName");

                    } else if (rf.isRemoteNodePartOfCluster(targetNode, uinfo)) {
                        String crsHome = rf.getCRSHomeOfRemoteCluster(targetNode, uinfo, false);
                        String crsHomeUsr = rf.getFileOwner(crsHome + File.separator + "bin" + File.separator + "oracle", targetNode, uinfo);
                        Trace.out("crsHome is... " + crsHome);
                        Trace.out("Home user is... " + crsHomeUsr);
                        RHPHELPERUtil rhphelper = new RHPHELPERUtil(crsHome, uinfo, crsHomeUsr);
                        targetCluster = checkAliasAndGetClusterName(rhphelper.getClusterName(targetNode));
                    }
                }
            } catch (OperationException | InvalidArgsException | ExecException
                | CompositeOperationException | CmdToolUtilException e) {
                Trace.out("Exception while fetching clustername: %s, msg: %s ", new Object[] { e.getClass().getName(), e.getMessage() });
                // Every failure here, including the OperationException raised above, is rewrapped
                // as GET_TARGET_CLUSTER_FAILED.
                throw new OperationException(PrGpMsgID.GET_TARGET_CLUSTER_FAILED, e);
            }

        }
        return targetCluster;

    }

    protected String getPreferencesGHS(String version) {
        List<String> resultList = new ArrayList<String>();
        String pref = getPreference("DBUA_ARGS", version);
        // A missing DBUA_ARGS preference still yields a success value, with no entries.
        if (pref != null) {
            resultList.add("DBUA_ARGS" + "=" + pref);
            Trace.out("Obtained args " + pref);
        }
        return GridHomeActionResult.genSuccessRetValue(resultList.toArray(new String[] {}));
    }

    public String checkForZipFileAndSetHomePath(String homePath) throws OperationException {

        Trace.out("Home path " + homePath);
        if (homePath.trim().toLowerCase().endsWith(".zip") && new File(homePath).isFile()) {
            // if zip file, if so take name of the file so that we can pass it along as archive name, and update homePath
            Trace.out("Trimming file name " + homePath);
            int index = homePath.lastIndexOf(File.separator);
            // The name keeps its leading separator. For example, "/stage/db.zip" gives index 6,
            // zipFile "/db.zip" and homePath "/stage", so homePath + zipFileName rebuilds the full
            // path. A path with no separator makes lastIndexOf return -1 and substring throw.
            String zipFile = homePath.substring(index, homePath.length());
            Trace.out("zipFile : " + zipFile);
            //name of zip file
            setParameter(InternalParameter.IMPORT_ZIPFILE_NAME.toString(), zipFile);

            homePath = homePath.substring(0, index);
            Trace.out("Home path after the trim " + homePath);
        } else {
            //if it is not zip file and tranfer as zip
            Trace.out("Trasfer as zip specified and the home is not zipped");
            String imageName = getArgValue(GridHomeOption.IMAGE.toString());
            throw new OperationException(MessageBundle.getMessage(
                PrGpMsgID.UNSUPPORTED_TRANSFER_AS_ZIP_OPTION,
                true, new Object[] { imageName }));
        }
        return homePath;
    }

    /**
     * Compares the checksum of the zip file with the copy on each node, unzips it into
     * the home and then removes the copied zip file. A checksum mismatch is reported
     * to the caller; other failures are only traced.
     */

    public void checkCksumAndUnzip(String pathOwner, String tgtnode, String zipPath, String homePath,
        String[] nodesList, String zipFileName) throws OperationException

    {

        Trace.out("called the checkCksumAndUnzip");

        GHConstants.HashAlgo algo = GHConstants.HashAlgo.SHA256;

        Trace.out("using %s for checksum", algo.name());

        OperationException cksumMismatch = null;
        try {
            RemoteUserInfo uinfo = null;
            try {
                uinfo = getRemoteUserInfo();
            } catch (OperationException e) {
                // without remote user info the non remote case is used
                Trace.out("OK to ignored %s: %s", new Object[] { e.getClass().getSimpleName(), e.getMessage() });
            }
            for (String node : nodesList) {
                RHPHELPERUtil rhphelper = null;

                String srcZipFileCksum = null;
                String destZipFileCksum = null;

                if(uinfo != null && tgtnode != null) {
                    Trace.out("cksum remote case");
		    RemoteFactory rf = RemoteFactory.getInstance();
		    String crsHome = rf.getCRSHomeOfRemoteCluster(tgtnode, uinfo, false);
		    rhphelper = new RHPHELPERUtil(crsHome, uinfo, pathOwner);
                    // In the remote case the source checksum is always taken on the local host.
                    // The destination hash is read through the helper from the CRS home of
                    // tgtnode, for each node in turn.
                    srcZipFileCksum = getCksum(pathOwner, new Util().getLocalHostName(), zipPath, algo);
                    destZipFileCksum = rhphelper.getHash(node, homePath + zipFileName, algo.name());
                } else {
                    Trace.out("cksum non remote case");
                    srcZipFileCksum = getCksum(pathOwner, node, zipPath, algo);
                    destZipFileCksum = getCksum(pathOwner, node, homePath + zipFileName, algo);
                }

                // A null checksum on either side counts as a mismatch, so a failed helper call in
                // getCksum ends the whole operation.
                if (srcZipFileCksum == null || destZipFileCksum == null
                    || !srcZipFileCksum.equals(destZipFileCksum)) {
                    Trace.out("srcZipFileCksum " + srcZipFileCksum + " destZipFileCksum " + destZipFileCksum + "do not match ");
                    cksumMismatch = new OperationException(MessageBundle.getMessage(
                        PrGpMsgID.CKSUM_DO_NOT_MATCH,
                        true, new Object[] { zipPath, homePath + zipFileName }));
                    // The throw stops the loop at the first mismatching node. Nodes handled before
                    // it stay unzipped, and the copied zip files are not deleted because the
                    // delete step below is skipped.
                    throw cksumMismatch;

                } else {
                    unzip(pathOwner, node, homePath + zipFileName, homePath);

                    Trace.out("unzip completed");
                }
            }

            // Deletion runs once, after every node in nodesList has been verified and unzipped.
            if(uinfo != null && tgtnode != null) {
            Trace.out("delete remote case");
	    RemoteFactory rf = RemoteFactory.getInstance();
            RemoteArgs remargs = new RemoteArgs(uinfo);
	    remargs.setAsUser(pathOwner);
            String nodeLst = Utils.strArrToString(nodesList,",");
            rf.deleteFileOnRemoteNode(homePath + zipFileName, nodeLst, remargs);
            } else {
            Trace.out("delete non remote case");
	    ClusterCmd clusterCmd = new ClusterCmd();
	    clusterCmd.removeFileFromNodes(nodesList, homePath + zipFileName);
        	}
        } catch (OperationException | InvalidArgsException | CmdToolUtilException | ExecException
        | ClusterException | CompositeOperationException | UtilException e) {
            // Only the checksum mismatch raised in the loop is rethrown, and it is matched by
            // identity. Any other failure, including an OperationException from unzip or
            // getRemoteUserInfo, is traced and swallowed, so the caller sees success.
            if (cksumMismatch != null && e == cksumMismatch) {
                throw cksumMismatch;
            }
            Trace.out("OK to ignored %s: %s", new Object[] { e.getClass().getSimpleName(), e.getMessage() });
        }

    }

    public void unzip(String pathOwner, String tgtnode, String zipPath, String homePath) throws OperationException
    {
        unzip(pathOwner, tgtnode, zipPath, homePath, false);
    }

    public void unzip(String pathOwner, String tgtnode, String zipPath, String homePath, boolean unzipAsRoot) throws OperationException
    {
       unzip(pathOwner, tgtnode, zipPath, homePath, unzipAsRoot, null);
    }

    public void unzip(String pathOwner, String tgtnode, String zipPath, String homePath, boolean unzipAsRoot, String imagetype) throws OperationException
    { 
       writeMessage(m_msgBndl.getMessage("_034", false, new Object[] { homePath }));
       Trace.out("Unzip %s to %s as user %s on node %s", new Object[] { zipPath, homePath, pathOwner, tgtnode });
       //Comma separated list of exclusion files, relative to the home
       String excludeFilePaths = "";

       // Exclusion files depend on the image type; any other type, or null, excludes nothing.
       if(imagetype !=null)
       {
           if(imagetype.equalsIgnoreCase(BaseImageType.ORACLEGISOFTWARE.toString()))
           {
               excludeFilePaths = "crs/install/install_gi.excl,crs/install/install.excl";
           }
           else if(imagetype.equalsIgnoreCase(BaseImageType.ORACLEDBSOFTWARE.toString()))
           {
               excludeFilePaths = "rdbms/install/install.excl";
           }
       }
       if(GHCommonUtils.isWindows())
       {
           try {
               // On Windows the zip is extracted in this process, ignoring tgtnode, pathOwner and
               // unzipAsRoot. An empty exclusion string splits into a single empty entry.
               new OSTools().wUnzip(zipPath, homePath, excludeFilePaths.split(","));
           }catch (IOException e) {
               Trace.out("%s while unzipping file: %s", new Object[] { e.getClass().getSimpleName(), e.getMessage() });
               throw new OperationException(m_msgBndl.getMessage("1773", true, new Object[] { zipPath }), e);
           }

           writeMessage(m_msgBndl.getMessage("_035", false));
           return;
       }

       RemoteUserInfo uinfo = null;
       try {
           uinfo = getRemoteUserInfo();
       } catch (OperationException e) {
           // without remote user info the unzip runs through the local helper
           Trace.out("OK to ignored %s: %s", new Object[] { e.getClass().getSimpleName(), e.getMessage() });
       }

       // The remote path passes neither the exclusion list nor unzipAsRoot to unzipFile.
       if(uinfo != null && tgtnode != null) { //unzip on destination node
           try {
               RemoteFactory rf = RemoteFactory.getInstance();
               RemoteArgs remargs = new RemoteArgs(uinfo);
               remargs.setAsUser(pathOwner);
               rf.unzipFile(zipPath, tgtnode, homePath, remargs);
               writeMessage(m_msgBndl.getMessage("_035", false));
               return;
           }catch (SoftwareModuleException e) {
               Trace.out("%s: %s", new Object[] { e.getClass().getSimpleName(), e.getMessage() });
               String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt)
                       .getMessage(PrGtMsgID.UNZIP_FAILED, true);
               throw new OperationException(errorMsg, e);
           }
       }

       try {
           // default to the local node
           if (tgtnode == null) {
               tgtnode = new Util().getLocalHostName();
           }
           //Make pathOwner the owner of homePath.
           Trace.out("Extracting the zipped home ...");
           final SuperUserCmd sCmd = new SuperUserCmd();
           String[] cmdArgs = {"-R", pathOwner, homePath};
           Trace.out("command arguments are ..." + Arrays.toString(cmdArgs));
           List<String> nodeList = new ArrayList<String>();
           nodeList.add(tgtnode);
           // Ownership of homePath is changed to pathOwner before extraction, so that an
           // extraction run as pathOwner can write into it. Swapping the two submits would extract
           // into a directory that user may not own.
           sCmd.submit(nodeList, "GH_Chowner", cmdArgs);
           //Submit the action with all arguments required
           String cmd = "unzip";
           cmdArgs = new String[] {cmd , tgtnode, zipPath, homePath, excludeFilePaths};

           Trace.out("command arguments are ..." + Arrays.toString(cmdArgs));
           String extractAsUser = unzipAsRoot ? "root" : pathOwner;
           Trace.out("unzip:" + zipPath + " as:" + extractAsUser);
           Map<String, AdminResult> resultMap = sCmd.submit(extractAsUser, nodeList, "GH_SRVMHELPER", cmdArgs);

           //Get the status of the return info
           int status = resultMap.get(tgtnode).getStatus();
           Trace.out("Status of unzip is " + status);

           //output from the action
           String output = (String) resultMap.get(tgtnode).getOutput().get(0);
           Trace.out("output = " + output);

           // A non-zero helper status is the only failure signal; the output is used only for
           // tracing.
           if  (status !=0) {

               Trace.out("Failed to unzip file: " + output);
               throw new OperationException(m_msgBndl.getMessage("1773", true, new Object[] { zipPath }));
           }
           writeMessage(m_msgBndl.getMessage("_035", false));
       } catch (NotExistsException | SoftwareModuleException | UtilException | NumberFormatException e) {
           Trace.out("Exception while unzipping file: " + e.getMessage());
           throw new OperationException(m_msgBndl.getMessage("1773", true, new Object[] { zipPath }), e);
       }
    }
    public static HashMap<String,String> getChksum(String user, String localnode,String dirPath) throws OperationException
    {
        List<String> sourcePathList = new ArrayList<String>();
	FileAndDirectoryUtil.listFilesAndFilesSubDirectories(dirPath,sourcePathList,false);
	HashMap<String,String> result = new HashMap<String,String>();
	for(String path : sourcePathList) {
	    // Keys are paths relative to dirPath. A value is null when the helper reports a non-zero
	    // status for that file.
	    String cksum =  getCksum(user,localnode,dirPath + File.separator + path, GHConstants.HashAlgo.SHA256);
	    result.put(path,cksum);
	}
	return result;
    }

	public static String getCksum(String user, String localnode, String file) throws OperationException
    {

		try {
	    	Trace.out("Getting the cksum of %s ...", file);

		    //Create a supersuser command
	    	final SuperUserCmd sCmd = new SuperUserCmd();

	    	String cmd = "getCksum";

	    	Util util = new Util();
	    	// A null node means the local host, and the result is looked up under that same name.
	    	if (localnode ==null) {
	    	localnode = util.getLocalHostName();
	    	}

	    	String[] cmdArgs = {cmd, localnode, file};

	    	Trace.out("command arguments are ..." + Arrays.toString(cmdArgs));

	    	//Submit the action

	        List<String> nodeList = new ArrayList<String>();
	        nodeList.add(localnode);

	    	Map<String, AdminResult> resultMap = sCmd.submit(user, nodeList,
	    		"GH_SRVMHELPER", cmdArgs);

	    	int status = resultMap.get(localnode).getStatus();
			Trace.out("Status of getCksum is " + status);

			String output = (String) resultMap.get(localnode).getOutput().get(0);
			Trace.out("output = " + output);
			String parsedOutput = parseSRVMOutput(output);
			// A non-zero status returns null instead of throwing, so callers must check for null.
			if  (status !=0) {

			   Trace.out("Failed to retrieve cksum: " + parsedOutput);
			   return null;
		    }
		    Trace.out("cksum= " + parsedOutput);
		    return parsedOutput;

		}catch (SoftwareModuleException | NotExistsException | UtilException e) {
			Trace.out("%s while computing checksum: %s", new Object[] { e.getClass().getSimpleName(), e.getMessage() });
			throw new OperationException(e);
		}


	}

}
