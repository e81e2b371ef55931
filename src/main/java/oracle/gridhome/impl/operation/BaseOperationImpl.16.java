package oracle.gridhome.impl.operation;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.cluster.adminhelper.AdminHelperException;
import oracle.cluster.adminhelper.AdminResult;
import oracle.cluster.cmdtools.CmdToolUtilException;
import oracle.cluster.cmdtools.OPATCHUtil;
import oracle.cluster.common.CommonBaseException;
import oracle.cluster.common.InvalidArgsException;
import oracle.cluster.common.ManageableEntityException;
import oracle.cluster.common.ProgressListener;
import oracle.cluster.common.SoftwareModuleException;
import oracle.cluster.gridhome.client.GridHomeOption;
import oracle.cluster.hanfs.ExportFSException;
import oracle.cluster.hanfs.HANFSFactory;
import oracle.cluster.impl.util.Utils;
import oracle.cluster.remote.ExecCommandNoUserEq;
import oracle.cluster.remote.ExecException;
import oracle.cluster.remote.RemoteArgs;
import oracle.cluster.remote.RemoteFactory;
import oracle.cluster.remote.RemoteUserInfo;
import oracle.cluster.resources.PrGtMsgID;
import oracle.cluster.util.CompositeOperationException;
import oracle.cluster.util.NotExistsException;
import oracle.gridhome.impl.common.FileAndDirectoryUtil;
import oracle.gridhome.impl.common.SuperUserCmd;
import oracle.gridhome.impl.common.Transfer;
import oracle.gridhome.impl.common.TransferException;
import oracle.gridhome.operation.BaseOperation;
import oracle.gridhome.repository.EntityNotExistsException;
import oracle.gridhome.repository.Repository;
import oracle.gridhome.repository.RepositoryException;
import oracle.gridhome.repository.Site;
import oracle.gridhome.repository.SiteException;
import oracle.gridhome.repository.SiteFactory;
import oracle.gridhome.repository.StoreException;
import oracle.ops.mgmt.cluster.Version;
import oracle.ops.mgmt.command.CommandResult;
import oracle.ops.mgmt.database.ConfigurationException;
import oracle.ops.mgmt.has.UtilException;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.nls.MessageBundleList;
import oracle.ops.mgmt.trace.Trace;

/**
 * Shared helpers for grid home operations: OPatch inventory comparison, srvctl status parsing,
 * remote cluster version lookup and NFS export/mount handling on the RHPC client.
 */
public class BaseOperationImpl implements BaseOperation {
    protected Repository m_repository = null;
    protected MessageBundle m_msgBndl = null;
    
    protected GHOperationCommonImpl m_ghOpCommonImpl = null;
    protected ProgressListener m_plsnr = null;

    public List<String> getIDSubPatchesLspatches(String oracleHome, String invLoc, String nodeName, String idpatch, String asUser) throws CmdToolUtilException, AdminHelperException, UtilException, SoftwareModuleException, NotExistsException {
    	String cmd = oracleHome+"/OPatch/opatch";
    	String NEWLINE = System.getProperty("line.separator");
    	String SUBPATCH = "sub-patches";
    	String LSINVENTORY_SUCCEEDED = "OPatch succeeded";
    	String REGEX_ONLY_DIGITS = "\\d+";
    	
    	final String[] nodeArray = {nodeName};
    	ArrayList<String> cmdArgsList = new ArrayList<>();
    	cmdArgsList.add(cmd);
    	cmdArgsList.add("lspatches");
        cmdArgsList.add("-id");
        cmdArgsList.add(idpatch);
        cmdArgsList.add("-oh");
        cmdArgsList.add(oracleHome);
        CommandResult result = null;
        
        // -invPtrLoc is passed only when an inventory location is given, so opatch otherwise uses
        // its default inventory.
        if (invLoc != null) {
        	cmdArgsList.add("-invPtrLoc");
        	cmdArgsList.add(invLoc);
        }
        Map<String, AdminResult> rslt = null;
        String[] args = cmdArgsList.toArray(new String[cmdArgsList.size()]);
        Trace.out(" cmd args is "+String.join(",", args));
        SuperUserCmd suCmd = new SuperUserCmd();
        // Runs opatch through the super-user path as asUser, on the one node named.
        rslt = suCmd.submit(asUser, Arrays.asList(nodeArray), "GH_ExecRootScript", args);
        // Only the first output element reported for this node is parsed.
        String outputStr = (String) rslt.get(nodeName).getOutput().get(0); // Get output of the command.
        Trace.out(" Output is " + outputStr);
        String output[] = null;
        // Output is split on the platform line separator; output without one is treated as a
        // single line.
        if (outputStr != null && outputStr.contains(NEWLINE))
        	output = outputStr.split(NEWLINE);
        else
        	output = new String[] {outputStr};
        List<String> IDPatches = new ArrayList<>();
        // Sub-patches are parsed only when the last output line carries the OPatch success text;
        // otherwise an empty list is returned and the raw output is only traced.
        if (output[output.length-1].contains(LSINVENTORY_SUCCEEDED)) {
        	// The sub-patches are listed on a line of the form "sub-patches:<id>,<id>,..."
        	boolean hasSubPatches = false;
			for (String line : output) {
				// Only the first "sub-patches" line is used, because of the break below. For
				// example, "sub-patches:30001,30002" yields [30001, 30002].
				if (line.startsWith(SUBPATCH)) {
					String subPatches[] = line.split(
							":")[1].split(","); // Trim subpatch:<subpacth1>,<subpatch2>,...
					
					for (String subPatch : subPatches) {
						// Tokens that are not all digits are dropped, including any that carry
						// surrounding spaces, so " 30002" would be skipped.
						if (subPatch.matches(REGEX_ONLY_DIGITS)) {
							IDPatches.add(subPatch);
							Trace.out("Added Subpatch: "+subPatch);
						}
					}
					break;
				}
			}			
        } else {
        	Trace.out("Output : "+Arrays.toString(output));
        	Trace.out("Output does not end with OPATCH succeded message.");
        }
    	return IDPatches;
    }

    /**
     * Gets the delta file
     * @param sfile - file to which the patches of the source home are written
     * @param dfile - file to which the patches of the destination home are written
     * @param srcHome - source oracle home
     * @param destHome - destination oracle home
     * @param isRemote - if destination home is remote.
     * @param uinfo - user information
     * @return comma-separated delta patches, or null if there are none
     */
    private String getDeltaFile(String sfile, String dfile, String srcHome, String destHome,
            boolean isRemote, RemoteUserInfo uinfo, String user, String remoteNode) throws OperationException {
        try {
            List<String> destPatches;
            List<String> srcPatches;
            List<String> destSubPatches;
            
            new ArrayList<>();
            Trace.out("IsRemote is %s", isRemote);
            if (!isRemote) { // Local
            	// A null remoteNode means both homes are on this node, and "localnode" is passed
            	// as the node name.
            	if (remoteNode == null) { // None of the homes lly on SIDB
            		destPatches =  new OPATCHUtil(destHome, getTempLocation()).getIDPatchesLsinventory(destHome, null, "localnode");            		
            		srcPatches = new OPATCHUtil(srcHome, getTempLocation()).getIDPatchesLsinventory(srcHome, null, "localnode");            		
            		Trace.out("case Local: srcpatches = %s, destpatches = %s.", Arrays.toString(srcPatches.toArray()), Arrays.toString(destPatches.toArray()));
            		destSubPatches = getSubPatches(destHome, null, "localnode", destPatches, false, null, null); // Fetches subpatches
            	} else { // On SIDB, local home is SIDB home 
            		Trace.out("SIDB is on node %s", remoteNode);
                	destPatches =  new OPATCHUtil(destHome, getTempLocation()).getIDPatchesLsinventory(destHome, null, remoteNode);
            		srcPatches = new OPATCHUtil(srcHome, getTempLocation()).getIDPatchesLsinventory(srcHome, null, remoteNode);		            	
            		Trace.out("case SIDB on local: srcpatches = %s, destpatches = %s.", Arrays.toString(srcPatches.toArray()), Arrays.toString(destPatches.toArray()));
		            destSubPatches = getSubPatches(destHome, null, remoteNode, destPatches, false, null, null);
            	}
            } 
            else { //Remote destination start
            	// For a remote destination, both inventories are read through the remote user info
            	// and user on remoteNode.
            	destPatches =  new OPATCHUtil(destHome,uinfo, user).getIDPatchesLsinventory(destHome, null, remoteNode);            	
            	srcPatches = new OPATCHUtil(srcHome, uinfo, user).getIDPatchesLsinventory(srcHome, null, remoteNode);            	
            	Trace.out("case Remote: srcpatches = %s, destpatches = %s.", Arrays.toString(srcPatches.toArray()), Arrays.toString(destPatches.toArray()));
            	destSubPatches = getSubPatches(destHome, null, remoteNode, destPatches, true, uinfo, user);
            }
            Trace.out("SubPatches of desthome = %s",Arrays.toString(destSubPatches.toArray()));

            
            // Delta in two passes. First, source patches are compared with destination patches.
            // Second, the comma-joined result is split again and compared with the destination's
            // sub-patches. Per the trace below, this purges patches that the destination already
            // holds as sub-patches.
            String DeltaPatches = getDelta(srcPatches, destPatches);
            Trace.out("Delta Patches = %s", DeltaPatches);
            DeltaPatches = getDelta(Arrays.asList(DeltaPatches.split(",")), destSubPatches);
            Trace.out("Delta Patches after purging subpatch= %s", DeltaPatches);

            String DeltaBugs = DeltaPatches;

            Trace.out("delta patch = %s",DeltaBugs);

            // An empty delta returns null and writes neither file, so callers must treat null as
            // "nothing to apply".
            if (DeltaBugs.isEmpty()) {
                return null;
            }

            // The files receive the full source and destination patch lists, not the delta.
            BufferedWriter sw = new BufferedWriter(new FileWriter(sfile));
            BufferedWriter dw = new BufferedWriter(new FileWriter(dfile));
            sw.write(Utils.strListToList2(srcPatches));
            dw.write(Utils.strListToList2(destPatches));
            sw.close();
            dw.close();
            return DeltaBugs;

        } catch(IOException|InvalidArgsException|CmdToolUtilException|NotExistsException|AdminHelperException e) {
            Trace.out("Generation of delta file failed with exception %s : %s",
                        e.getClass().getName(), e.getMessage());
            throw new OperationException(e);
        } catch(SoftwareModuleException|UtilException e) {
            Trace.out("Generation of delta file failed with exception %s : %s",
                        e.getClass().getName(), e.getMessage());
            throw new OperationException(e);
        }
    }
    

    /**
     * Only for site versions before 12.2: strips the options that such sites cannot take. A null
     * version leaves the arguments untouched.
     */
    protected void unset122Args(Version siteVer) {
        if (siteVer != null && Version.isPre122(siteVer)) {
            Map<String, String> args = getArgumentsMap();
            args.remove(GridHomeOption.SUPERUSER_PASSWORD.toString());
            args.remove(GridHomeOption.DESTWORKINGCOPY.toString());
            args.remove(GridHomeOption.ROOT.toString());
            Trace.out("Removed arguments");
        }
    }

    protected boolean isSamePath(String source, String destination)
            throws OperationException {
        try {
        	Trace.out("Check if path "+source+" destination "+destination+" are same");
            // A null on either side counts as different. Otherwise the paths are compared after
            // canonicalization, so two spellings of the same location match.
            if(null == source || null == destination
                    || !Utils.canonicalizePath(source).equals(Utils.canonicalizePath(destination))) {
                return false;
            }
        } catch (IOException ioe) {
            throw new OperationException(ioe);
        }

        return true;
    }

    /**
     * Returns SID to node for each instance reported up. A repeated SID keeps the last node seen.
     */
    Map<String, String> getOnlineInstances(
            String home,
            String dbName,
            String owner,
            String node,
            RemoteUserInfo uInfo) throws OperationException {
        Map<String, String> retVal = new HashMap<String, String>();
        List<String> dbStatus = getDBStatus(home, dbName, owner, node, uInfo);
        for (String inst : dbStatus) {
            Trace.out("processing line : %s ...", inst);
            String [] instDetails = inst.split("\\s+");
            // A usable status line has exactly 11 whitespace-separated fields. Field 5 must start
            // with "up" and hold true once braces are stripped; e.g. "up={true}" becomes "true".
            // Other lines are skipped.
            if (instDetails.length != 11 ||
                !instDetails[5].startsWith("up") ||
                !Boolean.valueOf(instDetails[5].split("=")[1].replaceAll("\\{|\\}", ""))) {
                continue;
            }
            // Field 2 holds the SID and field 3 the node, both in key={value} form.
            String sid = instDetails[2].split("=")[1].replaceAll("\\{|\\}", "");
            String onlineNode = instDetails[3].split("=")[1].replaceAll("\\{|\\}", "");
            Trace.out("instance %s is running on node %s", sid, onlineNode);
            retVal.put(sid, onlineNode);
        }
        return retVal;
    }

    /**
     * Runs "srvctl status database -d <db> -S 1" from the given home as owner on one node. It
     * returns one list entry per output line, or an empty list when there is no output.
     */
    List<String> getDBStatus(
            String home,
            String dbName,
            String owner,
            String node,
            RemoteUserInfo uInfo) throws OperationException {
        Trace.out("executing 'srvctl status database' for db %s in home %s on node %s as user %s ...",
                dbName, home, node, owner);
        try {
            List<String> retVal = new ArrayList<String>();
            RemoteArgs remArgs = new RemoteArgs(uInfo);
            remArgs.setAsUser(owner);
            RemoteFactory rf = RemoteFactory.getInstance();
            ExecCommandNoUserEq execCmd = rf.getExecCommandNoUserEq(remArgs);
            String cmd = home + "/bin/srvctl";
            Map<String, CommandResult> resultMap = execCmd.runCmd(
                                                        cmd,
                                                        new String[] { "status", "database", "-d", dbName, "-S", "1" },
                                                        new String[] { "ORACLE_HOME=" + home},
                                                        new String[] { node },
                                                        36000 );                    
            String[] output = resultMap.get(node).getResultString();
            if (output == null || output.length == 0) {
                return retVal;
            }
            // Only the first result string is used. It is trimmed and then split on "\n".
            String tagOutput = output[0].trim();
            Trace.out("output of 'srvctl status database' : %s", tagOutput);
            String[] lines = tagOutput.split("\n");
            if (lines.length > 0) {
                retVal = new ArrayList<String>(Arrays.asList(lines));
            }
            return retVal;
        } catch (InvalidArgsException|CompositeOperationException|ExecException e) {
            Trace.out("attempt to execute 'srvctl status database' on pre-12.2 cluster failed with exception %s : %s", 
                      e.getClass().getName(), ((ManageableEntityException) e).getMessage());
            throw new OperationException(e);
        }
    }

    /**
     * The cluster check comes before the SIHA check. A node that is neither yields null, so
     * callers must handle a missing version.
     */
    Version getRemoteClusterVersion(String remoteNode,
            RemoteUserInfo uInfo) throws OperationException {
        try {
            Version giVersion = null;
            // if remote home belongs to a cluster, retrieve cluster version 
            // from cluster
            RemoteFactory rf = RemoteFactory.getInstance();
            Trace.out("Checking if node %s belongs to a cluster ...", remoteNode);
            if(rf.isRemoteNodePartOfCluster(remoteNode, uInfo)) {
                Trace.out("Node %s belongs to a cluster", remoteNode);
                // The boolean argument is true for a cluster home and false for the SIHA home
                // below.
                String giHome = rf.getCRSHomeOfRemoteCluster(remoteNode, uInfo, true);
                Trace.out("GI home of cluster : %s", giHome);
                String giVersionStr = rf.getClusterwareVersion(giHome, remoteNode, uInfo);
                Trace.out("version of cluster : %s", giVersionStr);
                giVersion = Version.getVersion(giVersionStr);
            } else if (rf.isRemoteNodeSIHA(remoteNode, uInfo)) {
                Trace.out("Node %s is SIHA", remoteNode);
                String tgtSIHAHome = rf.getCRSHomeOfRemoteCluster(remoteNode, uInfo, false);
                Trace.out("SIHA home is : %s", tgtSIHAHome);
                String tgtSIHAVerStr = rf.getSIHAVersion(tgtSIHAHome, remoteNode, uInfo);
                Trace.out("version of target SIHA is : %s", tgtSIHAVerStr);
                giVersion = Version.getVersion(tgtSIHAVerStr);
            }

            return giVersion;
        } catch (InvalidArgsException|CompositeOperationException|ConfigurationException|ExecException e) {
            Trace.out("failed to retrieve cluster version due to %s : %s",
                      e.getClass().getName(), ((CommonBaseException)e).getMessage());
            throw new OperationException(e);
        }
    }

    /**
     * Exports the given path and mounts it on the RHPC client, then changes
     * the owner of the export path to the ID of the owner on the client.
     * if owner param is null or empty, the CRS user of the client is used
     */
    void exportAndMount(
            String client,
            String mountPath,
            List<String> nodes,
            String mntFSName,
            String mntOpts,
            String exportPath,
            String expFSName,
            boolean isRW,
            String owner) throws OperationException {
        boolean isExportFSCreated = false;
        boolean isMountFSCreated = false;
        InetAddress havip;
        try {
            validateContainer(GHOperationCommonImpl.ContainerType.GHS,
                              "baseOp-exportAndMount-1");
            Trace.out("retrieving Site metdata for %s ...", client);
            SiteFactory sFact = SiteFactory.getInstance(m_repository);
            Site site = sFact.fetchSite(client);
            Trace.out("retrieved Site metadata for %s", client);
            // Falls back to the client's CRS user. If that is also empty, the request fails with
            // message 1069 before anything is exported.
            if (owner == null || owner.trim().isEmpty()) {
                owner = site.getCRSUser();
            }
            if (owner == null || owner.trim().isEmpty()) {
                Trace.out("owner cannot be null or empty at this point");
                throw new OperationException(m_msgBndl.getMessage("1069", true, new Object[] {"baseOp-exportAndMount-owner"}));
            }
            String nfsClient = site.getSubnet();
            Trace.out("NFS client is : %s", nfsClient);
            // export read-write only when no specific nodes are given
            isRW = (nodes == null || nodes.isEmpty()) ? isRW : false;
           
            Trace.out("exporting path %s as %s to %s by creating and starting ExportFS resource %s ...",
                exportPath,
                isRW ? "RW" : "RO",
                nfsClient,
                expFSName);
            // Passes whether the owner is root to the export, and the returned HAVIP is the
            // address the client mounts from.
            havip = Transfer.startExportFS(expFSName, exportPath, nfsClient, isRW, "root".equals(owner), m_plsnr);
            isExportFSCreated = true;
            Trace.out("exported path %s to all nodes in RHPC", exportPath);

            // mount the exported path on RHPC
            MountOperationImpl mountOp = new MountOperationImpl(
                                                m_ghOpCommonImpl,
                                                m_msgBndl,
                                                parametersToString(),
                                                argumentsToString());
            mountOp.mount(client, mountPath, nodes, isRW, mntOpts, mntFSName, havip.getHostAddress(), exportPath, owner);
            Trace.out("mounted path %s on RHPC %s", mountPath, client);

            // Set only after mount returns. From here on, a failure in the ID lookup or chown
            // leaves both the export and the mount in place.
            isMountFSCreated = true;
            
            // get the ID of owner on client
            Trace.out("retrieving ID of user %s on client %s ...", owner, client);
            int id = new IDInfoOperationImpl(m_ghOpCommonImpl,
                                             m_msgBndl,
                                             parametersToString(),
                                             argumentsToString()).getIDInfo(owner, client).getUserIDInfo().getID();
            Trace.out("ID of user %s on client %s is %d", owner, client, id);
            Trace.out("changing owner of export path %s to %d ...", exportPath, id);
            // The export path is chowned to the owner's numeric ID on the client, so ownership
            // matches on the mounting side.
            chownDir(exportPath, Integer.toString(id));
            Trace.out("changed owner of export path %s to %d", exportPath, id);

        } catch (EntityNotExistsException|RepositoryException|SiteException|TransferException | OperationException e) {
            Trace.out("attempt to export FS and mount it on RHPC failed with exception : %s. Details : %s",
                      e.getClass().getName(), e);
            // Any failure, including an OperationException, is wrapped in a new
            // OperationException.
            throw new OperationException(e);
        } finally {
            //Clean up
            if (isExportFSCreated && !isMountFSCreated) {
                Trace.out("cleaning up by removing export FS %s ...", expFSName);
                try {
                    removeExportFS(expFSName);
                    Trace.out("removed export FS %s", expFSName);
                } catch (OperationException ioe) {
                    Trace.out("clean up failed due to : %s", ioe);
                }
            }
        }
    }

    /**
     * Unmounts the path on the RHPC client, removes the export FS and
     * changes the owner of the export path back to the GI user.
     */
    void unexportAndUnmount(
            String client,
            String mountPath,
            String expFSName) throws OperationException {
        validateContainer(GHOperationCommonImpl.ContainerType.GHS,
                          "baseOp-unexportAndUnmount-1");
        Trace.out("unmounting and removing %s on RHPC %s ...", mountPath, client);
        try {
            MountOperationImpl mountOp = new MountOperationImpl(
                                                m_ghOpCommonImpl,
                                                m_msgBndl,
                                                parametersToString(),
                                                argumentsToString());
            // An unmount failure is only traced, so the export can still be removed.
            mountOp.unmount(client, mountPath);
            Trace.out("unmounted and removed %s on RHPC %s ...", mountPath, client);
        } catch (OperationException e) {
            Trace.out("attempt to unmount on RHPC failed with OperationException : %s", e.getMessage());
        }

        try {
            // retrieve export path of the export FS
            String exportPath = HANFSFactory.getInstance().getExportFS(expFSName).getExportPath();

            // unexport the ExportFS resource
            Trace.out("removing export FS %s ...", expFSName);
            removeExportFS(expFSName);
            Trace.out("removed export FS %s", expFSName);

            Trace.out("chowning %s to GI user ...", exportPath);
            // Ownership goes back to the GI user only after the export is gone.
            chownDir2GIUser(exportPath);
            Trace.out("chowned %s to GI user", exportPath);
        } catch (ExportFSException|NotExistsException e) {
            Trace.out("attempt to remove ExportFS on RHPS failed with exception : %s. Details : %s",
                      e.getClass().getName(), ((ManageableEntityException)e).getMessage());
            throw new OperationException(e);
        } catch (SoftwareModuleException e) {
            Trace.out("attempt to remove ExportFS on RHPS failed with SoftwareModuleException. Details : %s",
                      e.getMessage());
            throw new OperationException(e);
        } 
    }

    void transferSnapShot(
        String client,
        String destPath,
        List<String> nodes,
        String sourcePath,
        String owner) throws OperationException {
            try{
                validateContainer(GHOperationCommonImpl.ContainerType.GHS,
                              "baseOp-transferSnapShot-1");
                Trace.out("retrieving Site metdata for %s ...", client);
                SiteFactory sFact = SiteFactory.getInstance(m_repository);
                Site site = sFact.fetchSite(client);
                site.getHostName();
                Trace.out("retrieved Site metadata for %s", client);
                // Same owner fallback and 1069 failure as in exportAndMount.
                if (owner == null || owner.trim().isEmpty()) {
                    owner = site.getCRSUser();
                }
                if (owner == null || owner.trim().isEmpty()) {
                    Trace.out("owner cannot be null or empty at this point");
                    throw new OperationException(m_msgBndl.getMessage("1069", true, new Object[] {"baseOp-transferSnapShot-owner"}));
                }
                // get the ID of owner on client
                Trace.out("retrieving ID of user %s on client %s ...", owner, client);
                int id = new IDInfoOperationImpl(m_ghOpCommonImpl,
                                                 m_msgBndl,
                                                 parametersToString(),
                                                 argumentsToString()).getIDInfo(owner, client).getUserIDInfo().getID();
                Trace.out("ID of user %s on client %s is %d", owner, client, id);
                Trace.out("changing owner of destination path %s to %d ...", destPath, id);
                
                String user = getArgValue(GridHomeOption.USER.toString());
                List<String> sourcePathList = new ArrayList<>();
                List<String> destPathList = new ArrayList<>();
                FileAndDirectoryUtil.listFilesAndFilesSubDirectories(sourcePath,sourcePathList);
                // Each destination is destPath plus the part of the file path after sourcePath.
                // For example, sourcePath "/s" and file "/s/a/b" give destPath + "/a/b".
                for(String fileName : sourcePathList){
                    String[] filePath = fileName.split(sourcePath);
                    destPathList.add(destPath+filePath[1]);
                }
                Trace.out("transferSnapShot - source files : "+Utils.strListToList2(sourcePathList));
                Trace.out("transferSnapShot - destination files : "+Utils.strListToList2(destPathList));
                // The USER argument temporarily holds the owner's numeric client ID for the copy.
                // The previous value is put back after copyGHSToGHC returns.
                setArgument(GridHomeOption.USER.toString(), Integer.toString(id));
                copyGHSToGHC(Utils.strListToList2(sourcePathList),Utils.strListToList2(destPathList), nodes, client);
                Trace.out("copy operation finished ..");
                setArgument(GridHomeOption.USER.toString(), user);
            } catch (OperationException | StoreException e) {
                Trace.out("attempt to transfer files to RHPC failed with exception : %s. Details : %s",
                      e.getClass().getName(), e);
                String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(PrGtMsgID.TRANSFER_FAILED, true);
                // Failures are reported with the generic transfer-failed message, and the cause is
                // kept.
                throw new OperationException(errorMsg, e);
            } 
    }
}
