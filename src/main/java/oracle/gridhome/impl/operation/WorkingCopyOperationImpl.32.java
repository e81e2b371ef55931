package oracle.gridhome.impl.operation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import oracle.cluster.common.InvalidArgsException;
import oracle.cluster.common.ManageableEntityException;
import oracle.cluster.common.SoftwareModuleException;
import oracle.cluster.gridhome.client.GridHomeActionException;
import oracle.cluster.gridhome.client.GridHomeActionResult;
import oracle.cluster.gridhome.client.GridHomeOption;
import oracle.cluster.impl.gridhome.client.InternalParameter;
import oracle.cluster.remote.IDInfo;
import oracle.cluster.remote.NameAndID;
import oracle.cluster.remote.RemoteUserInfo;
import oracle.cluster.util.CompositeOperationException;
import oracle.gridhome.common.GHCommonException;
import oracle.gridhome.common.GHOperationType;
import oracle.gridhome.impl.common.FileAndDirectoryException;
import oracle.gridhome.impl.common.FileAndDirectoryUtil;
import oracle.gridhome.operation.WorkingCopyOperation;
import oracle.gridhome.repository.BaseImageType;
import oracle.gridhome.repository.EntityNotExistsException;
import oracle.gridhome.repository.RepositoryException;
import oracle.gridhome.repository.Site;
import oracle.gridhome.repository.SiteException;
import oracle.gridhome.repository.SiteFactory;
import oracle.gridhome.repository.SiteType;
import oracle.gridhome.repository.TargetType;
import oracle.gridhome.repository.WorkingCopy;
import oracle.gridhome.repository.WorkingCopyException;
import oracle.gridhome.storage.GHStorageFactory;
import oracle.gridhome.swhome.OracleGIHome;
import oracle.gridhome.swhome.OracleProvGroups;
import oracle.gridhome.swhome.SoftwareHomeException;
import oracle.gridhome.swhome.SoftwareHomeFactory;
import oracle.ops.mgmt.cluster.Constants;
import oracle.ops.mgmt.cluster.Version;
import oracle.ops.mgmt.command.CommandResult;
import oracle.ops.mgmt.trace.Trace;

/**
 * Implementation of <code>WorkingCopyOperation</code> interface.
 * This class is responsible for providing implementation to all the 
 * working copy operations
 *
*/

public class WorkingCopyOperationImpl extends BaseOperationImpl implements WorkingCopyOperation {
    
    // Class variables
    String m_user = null;
    /**
     * m_nodeListStr is expected to hold the comma-joined form of m_nodeList. getUserGroups tests
     * m_nodeList but splits m_nodeListStr.
     */
    String m_nodeListStr = null;
    String[] m_nodeList = null;
    String m_ghcName = null;
    String m_isRoot = null;
    String m_sudouser = null;
    String m_authPlugin = null;

    /**
     * Clean up LPM on addWC failure based on checkpoints
     */
    private void cleanupLPM(boolean isComplete, 
                            RemoteUserInfo uinfo,
                            boolean isSwOnly,
			    String  crsHome)
                            throws OperationException 
        {

        String homePath = getParamValue(InternalParameter.HOMEPATH.toString());
        String clusterNodesStr = getParamValue(InternalParameter.CLUSTERNODES.toString());
        String userName = null;
        String auPath = getParamValue(InternalParameter.AUPATH.toString());
        String agPath = getParamValue(InternalParameter.AGPATH.toString());
        Trace.out("homePath: "+homePath);
        Trace.out("auPath: "+auPath);
        Trace.out("agPath: "+agPath);
        Trace.out("clusterNodesStr: "+clusterNodesStr);

        String[] clusterNodes = null;
        if(null != clusterNodesStr)
            clusterNodes = clusterNodesStr.split(",");

        String ckptName = GHOperationType.WC_GI_ADD.GH_GI_COPYLOCALNODE.toString();
        // On a partial rollback, the node list saved with the copy checkpoint replaces the one
        // from the parameters. Cleanup then covers the nodes that were actually copied to.
        if((!isComplete) && (isGHCheckpointExists(ckptName).equals("TRUE"))) {
            Trace.out("Copy check point found, extract clusterNodes from checkpoint");
            clusterNodesStr = readGHCheckpointProperty(ckptName,"CLUSTERNODES", false);
            Trace.out("Cluster nodes extracted from checkpoint is :"+clusterNodesStr);
            if(null != clusterNodesStr)
                clusterNodes = clusterNodesStr.split(",");
        }

        // Without a node list from the parameters or the checkpoint, nothing is cleaned up.
        if(null != clusterNodes) {
            if(isSwOnly) {  // image copied to AUPATH, clean up copied image
               try {
                  boolean isAUPathShared = false;
                  // check if AUPATH is shared
                  String retVal = isAUPathShared();
                  Trace.out("retVal = "+retVal);
                  GridHomeActionResult result = new GridHomeActionResult(retVal);
                  if(result.isSuccess()) {
                     String output = result.getAllOutputs();
                     Trace.out("Result is : "+output);
                     if("TRUE".equals(output))
                       isAUPathShared = true;
                  }
                  // remove the copied image, if AUPATH is not shared
                  if(!isAUPathShared) {
                     Trace.out("deleting aupath: "+auPath);
                     FileAndDirectoryUtil dir = new FileAndDirectoryUtil(auPath);
                     if(m_noContainer) dir.removeDirTree(clusterNodes, uinfo);
                     else dir.removeDir(userName, clusterNodes);
                  }
               } catch (FileAndDirectoryException | CompositeOperationException | GridHomeActionException e) {
                  Trace.out("FileAndDirectoryException :"+((ManageableEntityException)e).getMessage());
                  throw new OperationException(m_msgBndl.getMessage("1704", true), e);
               }
            } else {        // clean AGPATH and AUPATH
                boolean isRemoveLPMDriver = false;
                ckptName = GHOperationType.WC_ADD.GH_WC_LPMMOUNT.toString();
	        String checkpointName = GHOperationType.WC_ADD.GH_WC_ADD.toString();
                // Unmounting runs in three cases: the whole operation is being undone, the mount
                // checkpoint was reached, or the add checkpoint exists and reads TRUE. Otherwise
                // nothing was mounted yet, so the unmount is skipped.
                if(isComplete || (isGHCheckpointExists(ckptName).equals("TRUE")) || 
			((isGHCheckpointExists(checkpointName).equals("TRUE")) && 
			 (readGHCheckpoint(checkpointName).equals("TRUE")))) {
			try {
                            GHStorageFactory storageFact = GHStorageFactory.getInstance();
                            storageFact.unmountFileSystem(homePath, clusterNodes, uinfo);
                        } catch(GHCommonException e) {
                            Trace.out("GHCommException: "+e.getMessage());
                            // With isComplete set, a failure aborts cleanup. Otherwise the failure
                            // is reported as a warning and the remaining steps still run.
                            if(isComplete)
                                throw new OperationException(e);
                            else
                                writeMessage(m_msgBndl.getMessage("1549",false,new String[] {e.getMessage()}));
                        }
                }
                try {
                     ckptName = GHOperationType.WC_ADD.GH_WC_LPMSETUP.toString();
                     String retVal = isRemoveLPMDriverGHS();
                     Trace.out("retVal = "+retVal);
                     GridHomeActionResult result = new GridHomeActionResult(retVal);
                     if(result.isSuccess()) {
                         String output = result.getAllOutputs();
                         Trace.out("Result is : "+output);
                         if("TRUE".equals(output))
                             isRemoveLPMDriver = true;
                     }
                  }
                  catch(GridHomeActionException e) {
                      // A failed driver query aborts cleanup whether or not isComplete is set.
                      throw new OperationException(e);
                  }
                // The LPM driver is removed only when the server reports that it should be. In
                // addition, either the full operation must be undone or the setup checkpoint must
                // have been reached.
                if(isRemoveLPMDriver && (isComplete || (isGHCheckpointExists(ckptName).equals("TRUE")))) {
                    try {
                        SoftwareHomeFactory swfact = SoftwareHomeFactory.getInstance();
                        OracleGIHome gihome = (OracleGIHome)swfact.getSoftwareHome(BaseImageType.ORACLEGISOFTWARE, m_plsnr);
			// A given CRS home takes precedence over AUPATH as the location of the LPM to remove.
			if (crsHome != null) {
                              gihome.removeLPM(crsHome, clusterNodes, uinfo);
                        } else {
                        	gihome.removeLPM(auPath, clusterNodes, uinfo);
                        }
                    } catch(SoftwareModuleException e) {
                        Trace.out("SoftwareModuleException :"+e.getMessage());
                        if(isComplete)
                            throw new OperationException(m_msgBndl.getMessage("1704", true), e);
                        else
                            writeMessage(m_msgBndl.getMessage("1549",false,new String[] {e.getMessage()}));
                    } catch(SoftwareHomeException e) {
                        Trace.out("SoftwareHomeException :"+e.getMessage());
                        if(isComplete) 
                            throw new OperationException(e);
                        else
                            writeMessage(m_msgBndl.getMessage("1549",false,new String[] {e.getMessage()}));
                    }
                }
                try {
                   boolean isAUPathShared = false;
                   // check if AUPATH is shared
                   String retVal = isAUPathShared();
                   Trace.out("retVal = "+retVal);
                   GridHomeActionResult result = new GridHomeActionResult(retVal);
                   if(result.isSuccess()) {
                       String output = result.getAllOutputs();
                       Trace.out("Result is : "+output);
                       if("TRUE".equals(output))
                            isAUPathShared = true;
                   }
                   // remove the copied image, if AUPATH is not shared
                   if(!isAUPathShared) {
                        Trace.out("deleting aupath: "+auPath);
                        FileAndDirectoryUtil dir = new FileAndDirectoryUtil(auPath);
                        dir.removeDirTree(clusterNodes, uinfo);
                   }
                   // remove the registered set from AGPATH
                   Trace.out("deleting agPath : "+agPath);
                   // AGPATH is removed on every node, whether or not AUPATH is shared.
                   FileAndDirectoryUtil dir = new FileAndDirectoryUtil(agPath);
                   dir.removeDirTree(clusterNodes, uinfo);
                } catch (FileAndDirectoryException | CompositeOperationException | GridHomeActionException e) {
                   Trace.out("FileAndDirectoryException "+((ManageableEntityException)e).getMessage());
                   if(isComplete)
                      throw new OperationException(m_msgBndl.getMessage("1704", true), e);
                   else
                      writeMessage(m_msgBndl.getMessage("1546",false,new String[] {((ManageableEntityException)e).getMessage()}));
                }
            }
        }
    }

    /** 
     * Returns failed nodes ignoring mount busy errors
     */
    private List<String> processCompOpException(CompositeOperationException e) {
        List<String> failedNodes = new ArrayList<String>();
        Set failNodes = new HashSet<Object>();
        Map<String, CommandResult> resultMap = null;
        // Every failed node is expected to have an entry in the result map. Nodes whose OS error
        // code is 32 are left out, so an empty result means all failures were of that kind.
        failNodes = e.getFailures();
        Object[] array = failNodes.toArray();
        for(int i = 0; i < array.length; i++) {
            Trace.out("Processing node "+array[i]);
            resultMap = e.getResultMap();
            int oscode = resultMap.get(array[i]).getOSErrCode();
            if(oscode == 32) { //errno 32 - device busy
                Trace.out("Ignoring mount busy or already exists error");
            } else {
                failedNodes.add(array[i].toString());
            }
        }
        return failedNodes;
    }

    /**
     * Returns corresponding gold image path from AG path
     */
    private String getGoldImagePath(String agpath) {
        Trace.out("Processing AG path "+agpath+" to formulate gold image path");
        String aupath= null; 
        // Example with a separator of "/": "/u01/ag/set1" splits to "", "u01", "ag", "set1". The
        // last segment first occurs at index 8, so substring(0,7) is "/u01/ag" and the result is
        // "/u01/ag/../images". The separator is passed to split as a regular expression.
        String[] values = agpath.split(Constants.FILE_SEPARATOR);
        int num = values.length;
        int ind = agpath.indexOf(values[num-1]);
        String substr = agpath.substring(0,ind-1);
        Trace.out("One directory up the AG path "+substr);
        aupath = substr + Constants.FILE_SEPARATOR + ".." + Constants.FILE_SEPARATOR + "images";
        Trace.out("Computed AU path = "+aupath);
        return aupath;
    }

    /**
     * Identify whether password is required for DB working copy actions.
     * @param wc the working copy object
     * @return TRUE/FALSE
     */
    private String isPswdReqForDBWcopy(WorkingCopy wc){

        String wcSiteName = null;
        try {
            wcSiteName = wc.getSiteName();
        } catch(WorkingCopyException sitenameErr) {
            Trace.out("failed to retrive site name for working copy due to: %s",sitenameErr.getMessage());
        }
        String targetType = wc.getTarget();
        Trace.out("WC target type: %s",targetType );
        // A missing target type counts as not standalone. A site name that cannot be read stays
        // null, which skips the site check.
        boolean isSAWC = (targetType != null) && (TargetType.STANDALONE == TargetType.getEnumMember(targetType));
        String wcSNPType = wc.getSingleNodeProvisioningType();

        return isPswdReqForDBWcopy(isSAWC, wcSNPType, wcSiteName);
    }

    /**
     * Identify whether password is required for DB working copy actions.
     * @param wcInfo the working copy information object
     * @return TRUE/FALSE
     */
    private String isPswdReqForDBWcopy(WCInfo wcInfo){
        String wcSiteName = wcInfo.getSiteName();
        boolean isSAWC = wcInfo.isStandalone();
        String wcSNPType = wcInfo.getSingleNodeProvisioningType();

        return isPswdReqForDBWcopy(isSAWC, wcSNPType, wcSiteName);
    }

    /**
     * Identify whether password is required for DB home working copy actions.
     * @param isSAWC is WC attach type is standalone, value expected TRUE/FALSE
     * @param wcSNPType the working copy info
     * @param wcSiteName the site name for the working copy
     * @return TRUE/FALSE
     */
    private String isPswdReqForDBWcopy(boolean isSAWC, String wcSNPType, String wcSiteName){
        
        // A site that cannot be fetched is only traced, and the decision then rests on the checks
        // below. The order matters: /norhpc forces TRUE only after a GHC site without /norhpc has
        // returned FALSE. Standalone wins over the provisioning type, and any unknown type falls
        // through to FALSE.
        if(wcSiteName != null) {
            
            try {
                Trace.out("isPswdReqForDBWcopy wcSiteName: %s",wcSiteName);
                SiteFactory sFact = SiteFactory.getInstance(m_repository);
                Site site = sFact.fetchSite(wcSiteName);
                Trace.out("WC site type: %s",site.getSiteType());
                if ((site.getSiteType() == SiteType.GHC) && 
                    !m_isNoRHPC) return "FALSE";  // RHPC to RHPC explicitly mentioned so no password is required
            } catch(RepositoryException | EntityNotExistsException | SiteException sitenErr) {
                Trace.out("failed to retrive site  or working copy due to: %s",sitenErr.getMessage());
            }
        }
        
        //Check whether the command has /norhpc then password check is enabled
        if (m_isNoRHPC) return "TRUE";
        
        // if not a valid site then its not Collaborative cluster(RHPC)
        if (isSAWC) return "TRUE"; // password required as its standalone
        
        //If RHPC session the password is required
        if (wcSNPType != null) {
            if (wcSNPType.equals("RHPC_12102") || wcSNPType.equals("RHP_DIRECT_ACCESS")) return "TRUE";
            if (wcSNPType.equals("RHPS_TO_RHPC") ||
                wcSNPType.equals("RHPS_TO_RHPS") ||
                wcSNPType.equals("RHPC_TO_RHPC")) return "FALSE";
        }
        
        //default 
        return "FALSE";    
    }

    /** 
     * Returns corresponding groups from DB image path
     *  (filterInput indicates whether we need to filter input groups or summarize image groups)
     */
    private EnumMap getDBGroups(String groupsStr, EnumMap imgGroups, Version ver, boolean filterInput) 
                throws SoftwareHomeException, InvalidArgsException, SoftwareModuleException, 
                       OperationException {
        Trace.out("In getDBGroups");
        SoftwareHomeFactory swHomeFact = SoftwareHomeFactory.getInstance();
        OracleProvGroups provGrps = 
            swHomeFact.getOracleProvGroups(BaseImageType.ORACLEDBSOFTWARE, 
                                           ver, groupsStr, filterInput);
        // If groups are missing, throw an exception when -skipcopy is given without the mandatory groups,
        // otherwise fill in defaults
        if (provGrps.groupsMissing()){
            // Defaults are filled in unless all three hold: -skipcopy is given, no mandatory group
            // was found, and m_noContainer is false. That case raises message 1757.
            if(null == getArgValue(GridHomeOption.SKIPCOPY.toString()) || 
               provGrps.mandatoryGroupsFound() || m_noContainer)  {
                // Unspecified groups get defaults from the user's primary and secondary groups
                IDInfo idInfo;
                try {
                    idInfo = getUserGroups();
                } catch (OperationException e) {
                   Trace.out ("OperationException: " + e.getMessage());
                   // The message names m_user when it is set, otherwise the USERNAME parameter,
                   // which is the same user getUserGroups looks up.
                   String username = (m_user != null) ? m_user : getParamValue(
                                            InternalParameter.USERNAME.toString());
                   throw new OperationException(m_msgBndl.getMessage("1635", true, new Object[] {username}), e);
                }
                String userPriGroup = idInfo.getPrimaryGroupIDInfo().getName();
                List<String> userGroups = new ArrayList<String>();
                List<NameAndID> userGroupsInfo = idInfo.getGroupsInfo();

                for(NameAndID grpInfo : userGroupsInfo){
                    userGroups.add(grpInfo.getName());
                }
           
                provGrps.applyDefaults(imgGroups, userPriGroup, userGroups);
            }

            else{
                throw new OperationException(m_msgBndl.getMessage("1757", true, new Object[] {groupsStr}));
            }
        }

        return provGrps.getGroups();
    }

    /** 
     * Returns corresponding groups from GI image path
     */
    private EnumMap getGIGroups(String groupsStr, Version ver) 
                throws SoftwareHomeException, InvalidArgsException, SoftwareModuleException {
        Trace.out("In getGIGroups");
        SoftwareHomeFactory swHomeFact = SoftwareHomeFactory.getInstance();
        OracleProvGroups provGrps = 
            swHomeFact.getOracleProvGroups(BaseImageType.ORACLEGISOFTWARE, 
                                           ver, groupsStr);
        return provGrps.getGroups();
    }

    /** 
     * Returns corresponding groups from GISW image path
     * (filterInput indicates whether we need to filter input groups or summarize image groups) 
     */
    private EnumMap getGISWGroups(String groupsStr, EnumMap imgGroups, Version ver, boolean filterInput) 
                throws SoftwareHomeException, InvalidArgsException, SoftwareModuleException,
                 OperationException {
        Trace.out("In getGISWGroups");
        SoftwareHomeFactory swHomeFact = SoftwareHomeFactory.getInstance();
        OracleProvGroups provGrps = 
            swHomeFact.getOracleProvGroups(BaseImageType.ORACLEGISOFTWARE, 
                                           ver, groupsStr, filterInput);
        // If groups are missing, throw an exception when -skipcopy is given without the mandatory groups,
        // otherwise fill in defaults
        if(!filterInput){
            // Reached only when filterInput is false. Unlike getDBGroups, filtered input groups
            // are returned as the factory built them, with no missing-group check.
            if (provGrps.groupsMissing()){
                if(null == getArgValue(GridHomeOption.SKIPCOPY.toString()) || 
                   provGrps.mandatoryGroupsFound() || m_noContainer) {
                    // Unspecified groups get defaults from the user's primary and secondary groups
                    IDInfo idInfo;
                    try {
                        idInfo = getUserGroups();
                    } catch (OperationException e) {
                       Trace.out ("OperationException: " + e.getMessage());
                       String username = (m_user != null) ? m_user : getParamValue(
                                                InternalParameter.USERNAME.toString());
                       throw new OperationException(m_msgBndl.getMessage("1635", true, new Object[] {username}), e);
                    }
                    String userPriGroup = idInfo.getPrimaryGroupIDInfo().getName();
                    List<String> userGroups = new ArrayList<String>();
                    List<NameAndID> userGroupsInfo = idInfo.getGroupsInfo();

                    for(NameAndID grpInfo : userGroupsInfo){
                        userGroups.add(grpInfo.getName());
                    }
                   
                    provGrps.applyDefaults(imgGroups, userPriGroup, userGroups);
                } else {
                    throw new OperationException(m_msgBndl.getMessage("1757", true, new Object[] {groupsStr}));
                }
            }
        }
        return provGrps.getGroups();
    }

    /** 
     * Returns true if every node of nodeArr is contained in nodeListStr
     */
    private boolean isProperSubset(String nodeListStr, String[] nodeArr) {
        // A stored list of "FALSE" is treated like an empty one. An empty nodeArr gives true, and
        // so does a nodeArr equal to the stored list, since strictness is not checked.
        if(nodeListStr.isEmpty() || nodeListStr.equals("FALSE") ||
           nodeArr == null)
            return false;

        List<String> nodeListStored = new ArrayList<String>(Arrays.asList(nodeListStr.split(",")));
        for(String node : nodeArr)
            if(!nodeListStored.contains(node))
                return false;
        
        return true;
    }

     /** 
     * Returns the user name and user groups information
     */
    private IDInfo getUserGroups() throws OperationException {
        IDInfoOperationImpl idInfoOp = new IDInfoOperationImpl (m_ghOpCommonImpl, m_msgBndl, parametersToString(), 
										  argumentsToString() );
        IDInfo idInfo = null;
        String username = null;
        String giLocalNode = null;

        if(m_user != null) {
            username = m_user;
        } else {
            username = getParamValue(
                            InternalParameter.USERNAME.toString());
        }
        String targetNode = getArgValue(GridHomeOption.TARGETNODE.toString());

        // get usergroups on giLocalNode for reconfig scenarios, targetNode will be present while addLocalNode and fullAdd/SA
        String ckptName = GHOperationType.WC_GI_ADD.GH_GI_SNAPEXP.toString();
        if(isGHCheckpointExists(ckptName).equals("TRUE")) {
            // get the giLocalNode from saved checkpoint
            giLocalNode = readGHCheckpointProperty(ckptName, "GILOCALNODE", false);
        }

        // The lookup is local, or through the client site on GHS, in two cases: no auth plugin,
        // sudo user or root option is set, or no node is known from the node list, the target node
        // or the checkpoint. Otherwise it runs remotely on a single node.
        Trace.out("user:"+username+" client:"+m_ghcName+" nodeList:"+m_nodeListStr+" targetNode:"+targetNode+" giLocalNode:"+giLocalNode+
                    " sudoUser:"+m_sudouser+" isRoot:"+m_isRoot);

        // On GHS, for addDBWorkingcopy user is provided on command line, hence send this user name
        // on Legacy get the current user name and send it.
        // On GHADMIN, get the user name and send it
        //Send local node only if command has /node
        if((m_authPlugin == null && m_sudouser == null && m_isRoot == null) ||
            (m_nodeList == null && targetNode == null && giLocalNode == null)){
            if(m_containerType == GHOperationCommonImpl.ContainerType.GHS && m_ghcName != null) {
               Trace.out("client "+m_ghcName);
               try {
                   SiteFactory sFact = SiteFactory.getInstance(m_repository);
                   Site site = sFact.fetchSite(m_ghcName);
                   Version siteVersion = site.getClusterVersion();
                   Trace.out("siteversion "+siteVersion.toString());
                   // Sites at 12.2 or later, and any site with /norhpc, are queried through the
                   // client. Pre-12.2 clients without auth options are rejected with message 1657.
                   if(!Version.isPre122(siteVersion) || m_isNoRHPC) { //if site more than 12.2 or /noRHPC for 12.2 and above
                       idInfo = idInfoOp.getIDInfo(username, m_ghcName);
                    } else if (m_authPlugin == null && m_sudouser == null && m_isRoot == null) { //pre 12.2 vintages
                       Trace.out("Internal error encountered for all pre 12.2 client");
                       throw new OperationException(m_msgBndl.getMessage("1657",true));
                    }
               } catch(SiteException | RepositoryException | EntityNotExistsException e) {
                   throw new OperationException(e);
               }
            } else {
                idInfo = idInfoOp.getIDInfo(username);
            }
        } else{
            RemoteUserInfo uinfo = getRemoteUserInfo ();
            String node = null;
            // Node priority is the first entry of the node list, then the first target node, then
            // the checkpointed GI local node.
            if(m_nodeList != null) node = m_nodeListStr.split(",")[0];
            else if(targetNode != null) node = targetNode.split(",")[0];
            else node = giLocalNode;
            Trace.out("node "+node);
            idInfo = idInfoOp.getIDInfo(username, node, uinfo);
        }
        return idInfo;
    }
    
    /** 
     * Returns true if both the nodeList are equal
     */
    private boolean isEqualNodeList(String nodeListStr1, String nodeListStr2) {
        if(nodeListStr1.isEmpty() || nodeListStr1.equals("FALSE") ||
           nodeListStr2.isEmpty() || nodeListStr2.equals("FALSE"))
            return false;

        List<String> nodeListStored1 = new ArrayList<String>(Arrays.asList(nodeListStr1.split(",")));
        List<String> nodeListStored2 = new ArrayList<String>(Arrays.asList(nodeListStr2.split(",")));
        // Order is ignored, so "n1,n2" equals "n2,n1". Only size and membership are compared, so
        // "a,a,b" and "a,b,b" also count as equal.
        if(nodeListStored1.size() != nodeListStored2.size())
            return false;
        for(String node : nodeListStored1)
            if(!nodeListStored2.contains(node))
                return false;
        
        return true;
    }

    /** 
     * Merges the clusternodes from the checkpoint and the copied nodes
     */
    private String mergeNodes(String sucNodes, String[] nodesArray) {
        if(sucNodes.isEmpty() || sucNodes.equals("FALSE"))
            return arrToStr(nodesArray);

        // The result keeps nodesArray first, then appends checkpoint nodes not already present.
        // For example, "n1,n3" with [n1, n2] gives n1, n2, n3.
        ArrayList<String> nodesList = new ArrayList<String>(Arrays.asList(nodesArray));
        List<String> sucNodeList = new ArrayList<String>(Arrays.asList(sucNodes.split(",")));
        for(String node : sucNodeList){
            if(!nodesList.contains(node))
                nodesList.add(node);
        }
        return list2String(nodesList);    
    }
    
    /** 
     * Updates the clusternodes array after the copy stage based on already copied nodes
     */
    private String[] updateNodesArray(String[] nodes, String sucNodes) {
        ArrayList<String> nodesList = new ArrayList<String>();
        List<String> sucNodeList = new ArrayList<String>(Arrays.asList(sucNodes.split(",")));
        for(String node : nodes){
           if(!sucNodeList.contains(node))
                nodesList.add(node);
        }
        // Returns null, not an empty array, when every node was already copied. For example, [n1,
        // n2, n3] with "n2" gives [n1, n3].
        if (nodesList.isEmpty()) return null;
        else return nodesList.toArray(new String[nodesList.size()]);
    }
     
    /** 
     * Updates the vipslist after the copy stage based on already copied nodes
     */
    private String[] updateVIPArray(String[] nodes, String sucNodes, String[] vips) {
        ArrayList<String> vipsList = new ArrayList<String>();
        List<String> sucNodeList = new ArrayList<String>(Arrays.asList(sucNodes.split(",")));
        // vips is parallel to nodes by index and must be at least as long. For example, [n1, n2]
        // with [v1, v2] and "n1" gives [v2]. Returns null when every node was already copied.
        for (int i=0; i < nodes.length; i++) {
            if (!sucNodeList.contains(nodes[i])) vipsList.add(vips[i]);
        }
        if (vipsList.isEmpty()) return null;
        else return vipsList.toArray(new String[vipsList.size()]);
    }

}
