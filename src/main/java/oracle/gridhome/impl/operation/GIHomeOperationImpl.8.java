package oracle.gridhome.impl.operation;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringJoiner;
import oracle.cluster.cmdtools.CmdToolUtilException;
import oracle.cluster.cmdtools.RHPHELPERUtil;
import oracle.cluster.common.ClusterClassification;
import oracle.cluster.common.ClusterMode;
import oracle.cluster.common.ClusterType;
import oracle.cluster.common.InvalidArgsException;
import oracle.cluster.common.ManageableEntityException;
import oracle.cluster.common.NodeRole;
import oracle.cluster.common.SoftwareModuleException;
import oracle.cluster.database.DatabaseFactory;
import oracle.cluster.deployment.ClusterwareInfo;
import oracle.cluster.gridhome.GridHomeClientException;
import oracle.cluster.gridhome.GridHomeFactory;
import oracle.cluster.gridhome.GridHomeServer;
import oracle.cluster.gridhome.RHPDeployOptions;
import oracle.cluster.gridhome.RHPPref;
import oracle.cluster.gridhome.client.GridHomeActionException;
import oracle.cluster.gridhome.client.GridHomeActionResult;
import oracle.cluster.gridhome.client.GridHomeOption;
import oracle.cluster.impl.crs.ResourceLiterals;
import oracle.cluster.impl.gridhome.client.InternalParameter;
import oracle.cluster.impl.util.Utils;
import oracle.cluster.install.InstallException;
import oracle.cluster.remote.ExecException;
import oracle.cluster.remote.RemoteFactory;
import oracle.cluster.remote.RemoteUserInfo;
import oracle.cluster.resources.PrGtMsgID;
import oracle.cluster.server.ServerException;
import oracle.cluster.util.CompositeOperationException;
import oracle.cluster.util.NotExistsException;
import oracle.gridhome.common.GHCheckPointState;
import oracle.gridhome.common.GHConstants;
import oracle.gridhome.common.GHOperationType;
import oracle.gridhome.impl.common.FileAndDirectoryException;
import oracle.gridhome.impl.common.FileAndDirectoryUtil;
import oracle.gridhome.impl.swhome.OracleDBHomeImpl;
import oracle.gridhome.impl.swhome.OracleGIHomeImpl;
import oracle.gridhome.operation.GIHomeOperation;
import oracle.gridhome.repository.ACEException;
import oracle.gridhome.repository.EntityAlreadyExistsException;
import oracle.gridhome.repository.EntityNotExistsException;
import oracle.gridhome.repository.Image;
import oracle.gridhome.repository.ImageException;
import oracle.gridhome.repository.ImageFactory;
import oracle.gridhome.repository.ImageTypeException;
import oracle.gridhome.repository.MoveDBState;
import oracle.gridhome.repository.MoveDBStateException;
import oracle.gridhome.repository.MoveDBStateFactory;
import oracle.gridhome.repository.RepositoryException;
import oracle.gridhome.repository.Site;
import oracle.gridhome.repository.SiteException;
import oracle.gridhome.repository.SiteFactory;
import oracle.gridhome.repository.SiteType;
import oracle.gridhome.repository.UserActionOperationType;
import oracle.gridhome.repository.WorkingCopy;
import oracle.gridhome.repository.WorkingCopyException;
import oracle.gridhome.repository.WorkingCopyFactory;
import oracle.gridhome.resources.PrGhMsgID;
import oracle.gridhome.resources.PrGpMsgID;
import oracle.gridhome.swhome.OracleDBHome;
import oracle.gridhome.swhome.PatchHomeException;
import oracle.gridhome.swhome.SoftwareHomeException;
import oracle.gridhome.swhome.SoftwareHomeFactory;
import oracle.gridhome.upgrade.UpgradeDriver;
import oracle.ops.mgmt.cluster.Constants;
import oracle.ops.mgmt.cluster.Version;
import oracle.ops.mgmt.database.ConfigurationException;
import oracle.ops.mgmt.has.ClusterUtil;
import oracle.ops.mgmt.has.ClusterUtilException;
import oracle.ops.mgmt.has.Util;
import oracle.ops.mgmt.has.UtilException;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.nls.MessageBundleList;
import oracle.ops.mgmt.trace.Trace;

/**
 * This implements grid infrastructure home operations on top of the base operation, keeping the
 * destination working copy info and user action operation between steps.
 */
class GIHomeOperationImpl extends BaseOperationImpl implements GIHomeOperation
{
    protected UserActionOperationImpl m_uaOp = null;
    protected WCInfo m_wcInfo = null;

    /**
     * This drives a grid home upgrade, or its revert, as a sequence of checkpointed steps, so a
     * failed run can be resumed or reverted. The order is: first node, intermediate hub nodes,
     * intermediate leaf nodes, last node, then config tools and repository updates. With batches,
     * each call handles one batch.
     */
    private void upgradeGIHome(String srcHome,        
        String dstHome,
        String dstHomeOwner,
        String srcVer,
        String clNodes,
        boolean isGHS,
        RemoteUserInfo uinfo,
        String srcOrabase,
        boolean isOracleRestart,
        StringBuilder output)
        throws OperationException, SoftwareHomeException,
        PatchHomeException, GridHomeActionException,
        GridHomeClientException
    {
        // An evaluation request returns before any checkpoint, file or node is touched.
        if (getArgValue(GridHomeOption.EVAL.toString()) != null) {
            return;
        }
        Trace.out("Running upgrade GI home operation");
        String ckptName = null;
        Version srcver = null;
        String ckptFileName = null;
        String[] sourcegiNodes = null;     
        String srcHomeUsr = getArgValue(GridHomeOption.USER.toString());
        Trace.out("srcHomeUsr = " + srcHomeUsr);
        if (srcHomeUsr == null) {
            srcHomeUsr = dstHomeOwner;
        }
        Trace.out("dstHomeOwner = " +  dstHomeOwner);
        String clientName = getArgValue(GridHomeOption.CLIENT.toString());

        String targetNode = getArgValue(GridHomeOption.TARGETNODE.toString());
        String pwcName = getArgValue(GridHomeOption.NEWWORKINGCOPY.toString());        

        String ignoreCvuPre = getArgValue(GridHomeOption.IGNORECVUPRECHECK.toString());
        boolean ignoreCvuPost = (getArgValue(GridHomeOption.IGNORECVUPOSTCHECK.toString()) != null);
        String batches = getArgValue(GridHomeOption.BATCHES.toString());
        String isContinue = getArgValue(GridHomeOption.CONTINUE.toString());
        boolean isRevert = (getArgValue(GridHomeOption.REVERT.toString()) != null);
              
       
        boolean isLastBatch = true;
        String ghopIntrupt = null;
        String dstHomePath = null;
        String clXmlName = null;
        String temppath = getTempLocation();
        RemoteFactory rf = RemoteFactory.getInstance();
        String upgrspFile = null;
        String propPath = null;
        String clblobFile = null;
        boolean isRerun = false;
        int timeout = 200;
        String destObase = null;
        String client = null;
        String clusterType = getParamValue(InternalParameter.CLUSTER_TYPE.toString());
        String clusterMode = getParamValue(InternalParameter.CLUSTER_MODE.toString());
        String clusterClass = getParamValue(InternalParameter.CLUSTER_CLASS.toString());
        Trace.out("cluster type = " + clusterType);
        Trace.out("cluster mode = " + clusterMode);
        Trace.out("cluster class = " + clusterClass);
        boolean isFlex = (clusterMode != null && clusterMode.equals(ClusterMode.FLEX.toString()));
        // without remote user info the work is done through dynamic ops on the client
        boolean isDynOpsRemExec = (uinfo == null);
        boolean isSelfUpgradeRHPS = false;
        boolean isFirstNodeUpgComplete = false;
        String lastNodeInBatch = null;
        // This keeps the domain suffix, including the leading dot. For example, "n1.dom.test"
        // gives ".dom.test". It is empty when the target node is null or has no dot, and the node
        // names below are qualified only when it is not empty.
        String domainName = (targetNode != null && targetNode.indexOf('.') != -1)? 
                          targetNode.substring(targetNode.indexOf('.'), targetNode.length()): "";
        Trace.out("target host domain name : " + domainName);
        
        try {
            String swcName = getArgValue(GridHomeOption.OLDWORKINGCOPY.toString());
            String iPlsnrInfo = getParamValue(InternalParameter.IPLSNR_INFO.toString());

            OracleDBHomeImpl dbHomeImpl = new OracleDBHomeImpl(m_plsnr);
            OracleGIHomeImpl gihomeImpl =  new OracleGIHomeImpl(m_plsnr);
            if (clientName != null)
            {
                dbHomeImpl.setRemClusterOrNode(clientName, true);
            }
            else
            {
                dbHomeImpl.setRemClusterOrNode(targetNode, false); 
            }

            WorkingCopyOperationImpl wcOp =
                new WorkingCopyOperationImpl(
                    m_ghOpCommonImpl,
                    m_msgBndl,
                    parametersToString(),
                    argumentsToString());
            ImageOperationImpl imgOp =
                new ImageOperationImpl(
                    m_ghOpCommonImpl,
                    m_msgBndl,
                    parametersToString(),
                    argumentsToString());
            
            WCInfo wcInfo = wcOp.fetchWCInfo(pwcName);

            // An already set m_wcInfo is kept. The fetched working copy info is used for paths and
            // version either way.
            if (m_wcInfo == null) {
                m_wcInfo = wcInfo;
            }


            dstHomePath = wcInfo.getHomePath();
            client = wcInfo.getSiteName();
            String dstVerstr = wcInfo.getVersion();
            Version dstVer = Version.getVersion(dstVerstr);
            // Version checks below are on the destination version, except srcver uses, which are
            // on the source version.
            boolean isPre122 = Version.isPre122(dstVer);
            boolean isPre18	= Version.isPre18(dstVer);
            Map<String, String> hostNameMap = null;

            Trace.out("Before Calling upgrade Home " + dstHome + " Version: " + dstVerstr);

            String dstImgName = wcInfo.getImageName();
            ImageInfo dstimgInfo = imgOp.fetchImageInfo(dstImgName);
            srcver = Version.getVersion(srcVer);

	    destObase =  wcInfo.getOracleBase();
            String allNodesStr = clNodes;
            GridHomeServer ghs = null;

            if (!m_noContainer)
            {
                ghs = GridHomeFactory.getInstance().getGridHomeServer();
                Trace.out("Upgrade GI Home destination Oracle Base : - " + destObase);
                // A client name equal to the server's own cluster name means the server cluster
                // upgrades itself. All work then runs locally, and progress of the first node is
                // read back from the server.
                if (getRHPSClusterName(). equalsIgnoreCase(client)) {
					// the cluster running the RHP server upgrades itself, so no dynamic ops
				    isDynOpsRemExec = false;
                    isSelfUpgradeRHPS = true;
                    isFirstNodeUpgComplete = ghs.isRHPSUpgradeComplete();
                }        
            }

            // The checkpoint file is named after the source home, so a rerun against the same
            // source home resumes from the recorded steps. It is deleted at line 1376.
            setParameter(InternalParameter.CHKPT_NAME.toString(), getUpgradeCheckpointFileName(srcHome));
            ckptName = GHOperationType.GIHOME_UPGRADE.GH_GI_UPGRADE.toString();

            if (isRevert) {
                ckptName = GHOperationType.GIHOME_UPGRADE.GH_GI_RSC_EXEC.toString();
                // Revert does real work only if root script execution was started. Without the
                // GH_GI_RSC_EXEC checkpoint no node changed, and the code goes straight to
                // abortUpgrade.
                if (isGHCheckpointExists(ckptName).equals("TRUE")) {
                     
                     // EXEC_NODES holds the nodes on which the upgrade root script was run. The
                     // first entry is treated as the first node upgraded, and it is downgraded
                     // last, after the others.
                     String nodeListStr = readGHCheckpointProperty(ckptName, "EXEC_NODES", false);
                     String nodeListArr[] = nodeListStr.split(",");
                     // downgrade gihome config
                     ckptName = GHOperationType.GIHOME_UPGRADE.GH_GI_DOWNG_CONFIG.toString();
                     writeGHCheckpoint(ckptName, GHCheckPointState.CKPTSTART, true);  
                     if (!isCheckpointPassed(ckptName)) {
                         gihomeImpl.executeDowngrade(dstHomePath, srcHome, nodeListArr, dstHomeOwner, uinfo);
                         writeGHCheckpoint(ckptName, GHCheckPointState.CKPTSUC, false);                     
                     }
                     // stop all servers to prepare for downgrade
                     ckptName = GHOperationType.GIHOME_UPGRADE.GH_GI_DOWNG_STOP.toString();
                     writeGHCheckpoint(ckptName, GHCheckPointState.CKPTSTART, true);
                     if (!isCheckpointPassed(ckptName)) {
                         gihomeImpl.shutDownStartupStack(srcHome, clNodes.split(","), uinfo, false);
                         writeGHCheckpoint(ckptName, GHCheckPointState.CKPTSUC, false);
                     }
                     
                     // downgrade on all nodes except first node
                     if (nodeListArr.length > 1) {
                         ckptName = GHOperationType.GIHOME_UPGRADE.GH_GI_DOWNG_DG_RMT.toString();
                         String failedStr = "";
                         if (isGHCheckpointExists(ckptName).equals("TRUE")) {
                             failedStr = readGHCheckpointProperty(ckptName, "FAILED_NODES", false);
                         }
                         Trace.out("failed Node is " + failedStr);
                         writeGHCheckpoint(ckptName, GHCheckPointState.CKPTSTART, true);
                         if (!isCheckpointPassed(ckptName)) {
                             String[] parallelDowngradeNodes = null;
                             // run on all failed nodes
                             if (!failedStr.isEmpty()) {
                                 parallelDowngradeNodes = failedStr.split(",");
                             } else {
                                 // Skips the first node. For example, [n1,n2,n3] gives [n2,n3].
                                 parallelDowngradeNodes = new String[nodeListArr.length - 1];
                                 System.arraycopy(nodeListArr, 1, parallelDowngradeNodes, 0, nodeListArr.length - 1); 
                             }
                             List<String> failedNodes = gihomeImpl.execDownGradeRootScript(dstHomePath, parallelDowngradeNodes, uinfo);
                             // check if any node failed, if so write to checkpoint and stop
                             if (!failedNodes.isEmpty()) {
                                 // The failed nodes are saved and the checkpoint is left
                                 // unsucceeded, so the next revert retries just these nodes before
                                 // moving on to the first node.
                                 writeGHCheckpointProperty(ckptName, "FAILED_NODES", Utils.strListToList2(failedNodes));
                                 throw new OperationException(PrGpMsgID.DOWNGRADE_GI_FAILED,true,new Object[]{Utils.strListToList2(failedNodes)});
                             }
                             writeGHCheckpoint(ckptName, GHCheckPointState.CKPTSUC, false);
                         }
                     }
                     
                     // downgrade the first node last
                     ckptName = GHOperationType.GIHOME_UPGRADE.GH_GI_DOWNG_DG_LAST.toString();
                     writeGHCheckpoint(ckptName, GHCheckPointState.CKPTSTART, true);
                     if (!isCheckpointPassed(ckptName)) {
                         List<String> failedNode = gihomeImpl.execDownGradeRootScript(dstHomePath, new String[]{nodeListArr[0]}, uinfo);
                         if (null != failedNode && !failedNode.isEmpty()) {
                             throw new OperationException(PrGpMsgID.DOWNGRADE_GI_FAILED,true,new Object[]{Utils.strListToList2(failedNode)});
                         }
                         writeGHCheckpoint(ckptName, GHCheckPointState.CKPTSUC, false);
                     }

                     ckptName = GHOperationType.GIHOME_UPGRADE.GH_GI_DOWNG_RESTART.toString();
                     writeGHCheckpoint(ckptName, GHCheckPointState.CKPTSTART, true);
                     if (!isCheckpointPassed(ckptName)) {
                         gihomeImpl.shutDownStartupStack(srcHome, clNodes.split(","), uinfo, true);
                         writeGHCheckpoint(ckptName, GHCheckPointState.CKPTSUC, false);
                     }
                }
                // abortUpgrade runs on every revert, including when no root script was ever run,
                // and then the method returns without touching the upgrade steps.
                abortUpgrade(srcHome, dstHomePath, client);
                return;
            }
            // The overall GH_GI_UPGRADE checkpoint is started here. It is marked succeeded only at
            // line 1374, after every later step.
            writeGHCheckpoint(ckptName, GHCheckPointState.CKPTSTART, true);
            ckptName = GHOperationType.GIHOME_UPGRADE.GH_GI_UPG_CONFIG.toString();

            // A passed config checkpoint means an earlier run got through config upgrade. The run
            // is then treated as a rerun, and role discovery, leaf stopping and batch setup are
            // skipped.
            if (isCheckpointPassed(ckptName)) {
               Trace.out("setting rerun to true");
               isRerun = true;
            }
            String uidstr = getParamValue(InternalParameter.GHOP_UID.toString());
            Trace.out("UID STR is..." + uidstr);
            // The operation UID must be a decimal integer. NumberFormatException is not among the
            // caught types and propagates out of the method.
            Integer ghuid = Integer.parseInt(uidstr);
            Trace.out("GHUID is...." + ghuid);


            if (!m_noContainer)
            {
                // Registering the UID lets checkAndInterrupt detect a cancel request between
                // steps.
                m_cancelOp.insertIntoCancelTable(ghuid);
            }


            List<String> hubNodesList = new ArrayList<String>();
            List<String> leafNodesList = new ArrayList<String>();
            List<String> histNodesList = new ArrayList<String>();    

            if (!isRerun && isFlex) {
                // cluster nodes upgrade , check whether we need to shutdown
                // leaf node if any
             
                Trace.out("Checking whether we need to shutdown leaf node if any for FLEX cluster");

                try {
                    if (uinfo != null) {

                        RHPHELPERUtil rhphelper = new RHPHELPERUtil(srcHome, uinfo, srcHomeUsr);
                        hostNameMap = rhphelper.getClusterNodesRoles(targetNode);
                        // update cluster nodes with domainname to be compatible with cluster nodes list
                        if (domainName != null && !domainName.isEmpty() && hostNameMap != null) {
                            Map<String, String> updatedHostNameMap = new HashMap<String, String>();
                            for (Map.Entry<String, String> entry : hostNameMap.entrySet()) {
                                // The short node names returned by the helper get the domain
                                // suffix, so they match the qualified names in the cluster node
                                // list.
                                updatedHostNameMap.put(entry.getKey() + domainName, entry.getValue());
                            }
                            hostNameMap = updatedHostNameMap;
                        }

                    } else {
                        if (!isSelfUpgradeRHPS) {
                            // fetch the cluster node roles from the RHP client
                            String retVal = invokeRHPC(client, ClientProxy.ClientMethod.FETCH_GIINFO);
                            Trace.out(" RHPC reported : %s", retVal);
                            GridHomeActionResult result = new GridHomeActionResult(retVal);  
                            if (!result.isSuccess()) {
                                Trace.out("JMX to RHPC failed with the result:" + result.getAllOutputs());
                                throw new OperationException(m_msgBndl.getMessage("1709", true));
                            }
                            
                            Map<String, String> retArgs = result.getReturnValues();
                            String clusterNodeRoles = retArgs.get("clusterNodesRoles");
                            Trace.out("Cluster node roles retrieved is "+ clusterNodeRoles);
                            if (clusterNodeRoles != null && !clusterNodeRoles.isEmpty()) {
                                String[] clusterNodeRoleArr = clusterNodeRoles.split(",");
                                hostNameMap = new HashMap<String, String>();
                                for (String nodeRole : clusterNodeRoleArr) {
                                    // Each entry has the form "node:role", for example
                                    // "n1:HUB,n2:LEAF". An entry that does not split into exactly
                                    // two parts is dropped.
                                    String[] nodeRoleArr = nodeRole.split(COLON);
                                    if (nodeRoleArr != null && nodeRoleArr.length == 2) {
                                        hostNameMap.put(nodeRoleArr[0], nodeRoleArr[1]);
                                    }
                                }
                            }
                        } else {
                            // rhps can make the call locally
                            ClusterwareInfo clwInfo = new ClusterwareInfo();
                            String crsHome = clwInfo.getCRSHome(new Version());
                            Map<String, NodeRole> nodesRolesMap = clwInfo.getClusterNodeActiveRoles(crsHome);
                            hostNameMap = new HashMap<String, String>();
                            for (Map.Entry<String, NodeRole> nodeRoleMap : nodesRolesMap.entrySet()) {
                                hostNameMap.put(nodeRoleMap.getKey(), nodeRoleMap.getValue().getRoleStr());
                            }
                            Trace.out("Fetched cluster node role map on local cluster ");
                        }
                    }

                    for (String node : hostNameMap.keySet()) {
                        String role =   hostNameMap.get(node);
                        Trace.out("Node is " + node + " role is " + role);

                        // Every role other than HUB, including an unknown role, is treated as a
                        // leaf node.
                        if ("HUB".equalsIgnoreCase(role)) {
                            hubNodesList.add(node.toLowerCase());
                        } else {
                            leafNodesList.add(node.toLowerCase());
                        }
                    }        

                    Trace.out("Hub Nodes = " + hubNodesList.toString());
                    Trace.out("Leaf Nodes = " + leafNodesList.toString());

                    if (!isDynOpsRemExec && !isSelfUpgradeRHPS) {
                        RHPHELPERUtil rhphelper = new RHPHELPERUtil(srcHome, uinfo, srcHomeUsr);
                        // stop leaf nodes if there is at most one hub node
                        if (hubNodesList.size() <= 1 && leafNodesList.size() > 0) {

                            writeMessage(m_msgBndl.getMessage("1692", false, new Object[]{leafNodesList.toString()}));
                            rhphelper.stopCluster(leafNodesList);
                        }

                        // Historical nodes are recorded so that, at line 725, nodes beyond the
                        // current list also get a root script run as leaf nodes.
                        histNodesList = domainUpdate(rhphelper.getHistoricalClusterNodes(targetNode), domainName);
                        Trace.out("Historical nodes = " + histNodesList.toString());
                    }

                } catch(CmdToolUtilException | InstallException e) {
                    throw new OperationException(m_msgBndl.getMessage("1709", true), e);
                }
            }

	    // The batch list and move state are set up only on the first run. A rerun or continue
	    // reads the saved state back at line 477.
	    if (!isRerun && batches != null) {
                // retrieve batches list
                BatchMoveOpImpl batchOb = new BatchMoveOpImpl(
                    m_ghOpCommonImpl,
                    parametersToString(),
                    argumentsToString());
                List<List<String>> batchesList = batchOb.retrieveUserSpecifiedBatches();
                
                try {
                    BatchMoveOpImpl.validateBatches(batchesList,
                        domainUpdate(Utils.convertStringToList(clNodes), domainName));
                } catch (ServerException e) {
                    // validation errors are ignored here
                }

                // create a entity in the repository for the database move state
                MoveDBStateFactory moveDBfact = MoveDBStateFactory.getInstance(m_repository);
                Trace.out("Creating MoveDBState entity for dst Home ...");
                MoveDBState state = null;
                boolean isUpdate = false;
                // reuse the entity if it already exists
                try {
		    state = moveDBfact.fetchMoveDBState(dstHomePath, client);
                    isUpdate = true;
                }
                catch (EntityNotExistsException entExp)
                {
                    state = moveDBfact.createMoveDBState(srcHome, 
                                                         (swcName == null)?"":swcName, 
							dstHomePath,
							pwcName,
							client,
							true);
                }
		state.setBatches(batchesList);

                if (isSelfUpgradeRHPS) {
                    // drop the MGMTDB dependency and remember the last node of the last batch
                    ghs.updateMGMTDBDep(false);
                    // In a self upgrade the last node of the last batch is remembered. For
                    // example, batches [[a,b],[c,d]] give d. It is stored as LASTNODE in the
                    // config checkpoint at line 563.
                    List<String> lastBatchList =  batchesList.get(batchesList.size() - 1);
                    lastNodeInBatch =  lastBatchList.get(lastBatchList.size() - 1);
                }

		if (hostNameMap != null) {
					// store role map
                    String nodeRoleStore = BatchMoveOpImpl.map2String(hostNameMap);	
					state.setDBInfos(Arrays.asList(new String[] {nodeRoleStore}));
                }

                if (!isUpdate) {
                    Trace.out("Store the state entity");
                    moveDBfact.storeMoveDBState(state);
                }
                else {
                    Trace.out("Entity exists from previous run, Just update it");
                    moveDBfact.updateMoveDBState(state);
                }
            } else if (!isRerun && isSelfUpgradeRHPS && isContinue == null) { 
                    // drop the MGMTDB dependency and remember the last cluster node
                    ghs.updateMGMTDBDep(false);
                    // Without batches, a self upgrade remembers the last node of the full cluster
                    // list.
                    lastNodeInBatch = (String)Utils.convertStringToList(clNodes).get(Utils.convertStringToList(clNodes).size() -1);
                    Trace.out("Last node is " + lastNodeInBatch);
            }

            MoveDBState state = null;
            if (batches != null || isContinue != null) {

				state = MoveDBStateFactory.getInstance(m_repository).fetchMoveDBState(dstHomePath, client);

				List<String> nodesInBatch = state.getCurrBatch();
				// The current batch is last when completed batches equal the batch count minus
				// one. For example, with 3 batches and 2 completed, the third batch is last.
				isLastBatch = ((state.getBatches().size() - 1) == state.getNumBatchesCompleted());

                List<String> nodeRoleList = state.getDBNames();

                if (nodeRoleList != null && !nodeRoleList.isEmpty()) {
                    String nodeRoleMapStr = (String)state.getDBNames().get(0);
				    hostNameMap =  BatchMoveOpImpl.string2Map(nodeRoleMapStr);
                }

                hubNodesList = new ArrayList<String>();
                leafNodesList = new ArrayList<String>();

				if (hostNameMap != null) {
                	for (String node : hostNameMap.keySet()) {
						if (!nodesInBatch.contains(node)) continue;
                        String role =   hostNameMap.get(node);
                        Trace.out("Node is " + node + " role is " + role);

                        if ("HUB".equalsIgnoreCase(role)) {
                            hubNodesList.add(node.toLowerCase());
                        } else {
                            leafNodesList.add(node.toLowerCase());
                        }
                    }

                    Trace.out("Hub Nodes in this batch= " + hubNodesList.toString());
                    Trace.out("Leaf Nodes in this batch= " + leafNodesList.toString());
                }

				Trace.out("Working on the node list to get all nodes in the current batch");

				// From here clNodes holds only the nodes of the current batch, so user actions,
				// node ordering and root scripts cover this batch alone. allNodesStr keeps the
				// full cluster list, which is recorded in the checkpoint and the source working
				// copy.
				clNodes = Utils.strListToList2(nodesInBatch);
				writeMessage(m_msgBndl.getMessage("4088", false, new Object[]{nodesInBatch}));
            }
            
            Trace.out("Cluster nodes are " + clNodes);

            checkAndThrowPrecheckException();
            
            Trace.out("Executing pre-useraction for UPGRADE_GIHOME...");
            ckptName = GHOperationType.GIHOME_UPGRADE.GH_GI_UPG_PREUA.toString();
            
            if (m_wcInfo != null && !(m_wcInfo.getAllUserActionList(UserActionOperationType.UPGRADE_GIHOME, true).isEmpty()))
            {
                if (!(isGHCheckpointExists(ckptName).equals("TRUE")) ||
                    !clNodes.equals(readGHCheckpointProperty(ckptName, "CLNODES", false)))
                {
                    writeGHCheckpoint(ckptName, GHCheckPointState.CKPTSTART, true);

                    // copy user action files to rootua_dir if user action xml is present in image
                    m_uaOp = new UserActionOperationImpl(m_ghOpCommonImpl, m_msgBndl,
                                                         parametersToString(), argumentsToString());

                    m_uaOp.setNodeList(clNodes);
                    m_uaOp.copyUserActionFiles(m_wcInfo, UserActionOperationType.UPGRADE_GIHOME, Boolean.TRUE);
                    setParameter(InternalParameter.ROOTUA_BASEDIR.toString(), m_uaOp.getROOTUADirPath());

                    // execute user actions marked with pre-upgrade privilege
                    if (!isFirstNodeUpgComplete) {
                        // skipped once the first node of a self upgrade is done
                        m_uaOp.execute(m_wcInfo, UserActionOperationType.UPGRADE_GIHOME, true,
                                       clNodes, !isRerun, isLastBatch);
                        m_uaOp.cleanup();
                        writeGHCheckpointProperty(ckptName, "CLNODES", clNodes);
                    }
                }
            }

            Trace.out("upgrade nodes are " + clNodes);
            sourcegiNodes = clNodes.split(",");

            if (!domainName.isEmpty()) {
             sourcegiNodes = domainUpdate(Arrays.asList(sourcegiNodes), domainName).toArray(new String[0]);      
            }

            // the first node is the first hub node, else the first node in the list
            String firstNode = (hubNodesList.size() >0)? hubNodesList.get(0): sourcegiNodes[0];

	    // The first node is stored on the first run so later batches and reruns use the same node.
	    // Batch 2, for example, reads it back instead of picking its own first node. Oracle
	    // Restart on a pre-12.2 destination always recomputes and rewrites it.
	    if (!isRerun || (isOracleRestart && isPre122)) {
	        ckptName = GHOperationType.GIHOME_UPGRADE.GH_GI_UPG_CONFIG.toString();
		writeGHCheckpointProperty(ckptName, "FIRSTNODE", firstNode);              

        if (isSelfUpgradeRHPS) {
            writeGHCheckpointProperty(ckptName, "LASTNODE", lastNodeInBatch);
        }
	    } else {
	        ckptName = GHOperationType.GIHOME_UPGRADE.GH_GI_UPG_CONFIG.toString();
		    firstNode = readGHCheckpointProperty(ckptName, "FIRSTNODE", false);

        if (isSelfUpgradeRHPS) {
            lastNodeInBatch = readGHCheckpointProperty(ckptName, "LASTNODE", false);
        }
	    }

		Trace.out("First node chosen  %s", firstNode);
        Trace.out("Last node for self upgrade RHPS is : " + lastNodeInBatch);

	    boolean isFirstBatch = true;
 
	    // A batch counts as the first batch only if it contains the stored first node. Other
	    // batches skip config upgrade and first-node root script execution.
	    if ((batches!= null || isContinue != null) && !Arrays.asList(sourcegiNodes).contains(firstNode)) {
		isFirstBatch = false;
	    }

	    Trace.out("is first batch " + isFirstBatch);


            String imgHomePath = null;
            if (m_noContainer) {
                imgHomePath = RemoteFactory.getInstance().
                    getCRSHomeOfRemoteCluster(firstNode, getRemoteUserInfo(), true);
                Trace.out("home path is %s", imgHomePath);
            } else if (!m_isNoRHPC) {
                imgHomePath = dstimgInfo.getHomePath();
            }
            String rhpDataDir = null;
            String  tgtupgrspFile = null;
            String cfgPropFileName = null;
            String tgtpropPath = null;
            // The response file is prepared only for the first or last batch, and never for Oracle
            // Restart with a pre-12.2 destination.
            if (!(isOracleRestart && isPre122) && (isFirstBatch || isLastBatch)) {
                try {
                    // With the restauth plugin the response file is built without an image home.
                    // The branch at line 639 then treats it as already present on the target
                    // cluster.
                    if (uinfo != null && uinfo.getPluginName() != null && uinfo.getPluginName().equals("restauth")) {
                        upgrspFile = createupgrspFile(null, dstHomePath, firstNode, destObase,
                                                            dstVer, isOracleRestart,
                                                            uinfo, srcHomeUsr);
                    } else if (m_noContainer) {
                        upgrspFile = createupgrspFile(null, imgHomePath, firstNode, destObase,
                                                        dstVer, isOracleRestart, uinfo, srcHomeUsr);
                    } else {
                        // In the container case the response file lists all cluster nodes. The
                        // other cases pass only the first node.
                        upgrspFile = createupgrspFile(m_isNoRHPC ? null : imgHomePath, dstHomePath, allNodesStr,
                                                        destObase, dstVer, isOracleRestart, uinfo, srcHomeUsr);
                    }
                    // Pre-18 destinations need a separate config tool property file. From 18 on,
                    // the response file serves as the property file.
                    if (isPre18) {
                        propPath = gihomeImpl.createConfigPropertyFile(upgrspFile, pwcName, isPre122);
                    } else {
                        propPath = upgrspFile;
                    }
                }
                catch (SoftwareHomeException e) {
                    Trace.out("SoftwareHomeException: " + e.getMessage());
                    String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(PrGtMsgID.UPGRADE_GIHOME_FAILED, true);
                    throw new OperationException(errorMsg, e);
                }
                gihomeImpl.setNoContainer(m_noContainer);
                gihomeImpl.setNoContainer(m_noContainer);
                String upgrspFileName = new File(upgrspFile).getName();
                rhpDataDir = dstHome + File.separator + "/crs/install/rhpdata";
                // Without a container the target is the rhpdata directory itself, not a file
                // inside it.
                if (m_noContainer)
                    tgtupgrspFile =  rhpDataDir;
                else
                    tgtupgrspFile = rhpDataDir + File.separator + upgrspFileName;
                cfgPropFileName = pwcName+"ConfigToolProp.properties";
                tgtpropPath = rhpDataDir + File.separator + cfgPropFileName;
            }

            // Upgrade files are placed only on the first node, through one of three routes: direct
            // remote copy for a remote user, dynamic ops on the client, or local copy for a self
            // upgrade.
            if (!isDynOpsRemExec && !isSelfUpgradeRHPS) {
                // upgrade files are copied to the first node only

                if (!(isOracleRestart && isPre122) && (isFirstBatch || isLastBatch)) {

                    if (uinfo != null && uinfo.getPluginName() != null && uinfo.getPluginName().equals("restauth")) {
                        Trace.out("response file already exists in target cluser in path: %s", upgrspFile);
                    } else if (m_noContainer) {
                        Trace.out("response file already exists in target cluser in path: " + upgrspFile);
                    } else {
        	            FileAndDirectoryUtil fdUtl = new FileAndDirectoryUtil(rhpDataDir);
        	            String[] firstnodeList = {firstNode};

        	            Trace.out("Create responsefile in target cluster");

                        // The first node gets the domain suffix here when it lacks it. That
                        // qualified name is reused by every later step, including the first-node
                        // list and the rhp data path.
                        if (! domainName.isEmpty() && ! firstNode.contains(domainName)) {
                            firstNode = firstNode + domainName;
                            firstnodeList = new String[] {firstNode};
        	            }

        		        fdUtl.createDir(dstHomeOwner, firstnodeList, uinfo);
        		        fdUtl = new FileAndDirectoryUtil(upgrspFile);
                    	fdUtl.copyFileToNode(tgtupgrspFile, firstNode, uinfo, dstHomeOwner);
                        if (isPre18) {
                            Trace.out("copying using the asUser method: " + propPath);
                            fdUtl = new FileAndDirectoryUtil(propPath);
                            fdUtl.copyFileToNode(tgtpropPath, firstNode, uinfo,dstHomeOwner);
                        } 
                    }
                }
                // end of not dynamic ops execution
            } else if (isDynOpsRemExec && (isFirstBatch || isLastBatch)) {

                Trace.out("Creating the rhpdata directory on the client cluster software only GI home");   
                ArrayList<String> argList = new ArrayList<String>(Arrays.asList(new String[] {rhpDataDir,
                    dstHomeOwner, firstNode}));

                // The rhpdata directory is created on the client through dynamic ops, because in
                // this case there is no remote user info.
                dynamicOps(argList, "createDir", client);

                Trace.out("Copying the file from server to client");
                copyGHSToGHC(upgrspFile,
                             tgtupgrspFile,
                             Arrays.asList(new String[] {firstNode}),
                             client,
                             dstHomeOwner);
            } else if (isFirstBatch || isLastBatch) {
                // normal cluster ware upgrade path or software only GI home upgrade
                Trace.out("Create files ");
                FileAndDirectoryUtil fdUtl = new FileAndDirectoryUtil(rhpDataDir);
                fdUtl.createDir(dstHomeOwner, new String[] {firstNode});
    		    fdUtl = new FileAndDirectoryUtil(upgrspFile);
                fdUtl.copyFileToNodes(tgtupgrspFile, new String[] {firstNode});
            }

            String[] firstnodeList = new String[]{firstNode};
            String[] lastnodeList = null;
            String[] interHubNodesArr = null;
            String[] interLeafNodesArr = null;

            if (!isOracleRestart) {
                if (isLastBatch) {
                    // The last node is the last node in the list. If that is also the first node,
                    // which happens when the first hub sits at the end, the first leaf is used
                    // instead, or else the second-to-last node. For example, [a,b,c] with first
                    // node c and no leaves gives last node b.
                    lastnodeList = new String[]{sourcegiNodes[sourcegiNodes.length-1]};
                    if ((lastnodeList[0].equals(firstNode)) && sourcegiNodes.length >= 2) {
                        if (leafNodesList.size() > 0) {
                            lastnodeList[0] = leafNodesList.get(0);
                        } else { // go for secondlast node
                           lastnodeList[0] = sourcegiNodes[sourcegiNodes.length-2]; 
                        }
                    }
                    for (int i = 0; i < firstnodeList.length; i++) {
                        Trace.out(firstnodeList[i]);
                    }
                    for (int i = 0; i < lastnodeList.length; i++) {
                        Trace.out(lastnodeList[i]);
                    }
                }

                List<String> interHubNodes = new ArrayList<String>();
                List<String> interLeafNodes = new ArrayList<String>();
                // With exactly two nodes, the first and last node already cover the cluster.
                // Intermediate nodes are collected only for larger clusters or in batch mode.
                if (sourcegiNodes.length > 2 || batches != null || isContinue != null) {
                    for(String sNode : sourcegiNodes) {
                        if(!sNode.equals(firstNode) && (lastnodeList == null || lastnodeList.length <= 0 || !sNode.equals(lastnodeList[0])))
                        {
                            if (leafNodesList.contains(sNode)) {
                                interLeafNodes.add(sNode);
                            } else {
                                interHubNodes.add(sNode);
                            }
                        }
                    }
                }
                // When the helper knows more historical nodes than the request listed, the extra
                // nodes are added to the intermediate leaf run.
                if (histNodesList.size() > allNodesStr.split(",").length) {
                    for (String hNode : histNodesList) {
                        if (!hNode.equals(firstNode) && !hNode.equals(lastnodeList[0]) && !interHubNodes.contains(hNode) && !interLeafNodes.contains(hNode)) {
                            interLeafNodes.add(hNode);
                        }
                    }
                }

                Trace.out("Intermediate Hub Nodes = " + interHubNodes.toString());
                Trace.out("Intermediate Leaf Nodes = " + interLeafNodes.toString());
                interHubNodesArr = (interHubNodes.size() > 0)? 
                        Utils.convertListToStringArray(interHubNodes) : null;

                interLeafNodesArr = (interLeafNodes.size() > 0)?
                Utils.convertListToStringArray(interLeafNodes) : null;
            }

            // stop here if the operation was cancelled
            ghopIntrupt = checkAndInterrupt(ghuid);

            if (ghopIntrupt != null) {
                Trace.out("Interrupted ....");
                throw new OperationException(ghopIntrupt);
            }

            ckptName = GHOperationType.GIHOME_UPGRADE.GH_GI_UPG_CONFIG.toString();
            writeGHCheckpoint(ckptName, GHCheckPointState.CKPTSTART, true);

            if (!isCheckpointPassed(ckptName))
            {
				// Oracle Restart with a pre-12.2 destination does not run the config upgrade. It
				// switches ASM_UPGRADE from false to true in crsconfig_params on the first node.
				if (isOracleRestart && isPre122) {
					String crsConfigParamsFile = dstHome + "/crs/install/crsconfig_params";

					String oldText = "ASM_UPGRADE=false";
					String newText = "ASM_UPGRADE=true";

                    try {
                        rf.replaceTextInFile(firstNode, dstHome, crsConfigParamsFile, oldText, newText, uinfo);
                    } catch (CompositeOperationException coe) {
                        String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(PrGtMsgID.UPGRADE_GIHOME_FAILED, true);
                        throw new OperationException(errorMsg, coe);
                    }
				// the config upgrade runs only in the first batch
				} else if (isFirstBatch) {
                    try {
                        if (!isDynOpsRemExec) {
                            // additional arguments from the request are passed to gridsetup
                            String addnArgs = getArgValue(GridHomeOption.ODA_GRIDSETUP_ADDITIONAL_ARGS.toString());
                            gihomeImpl.giConfigUpgrade(dstHome, dstHomeOwner, upgrspFile, dstVer,
                                                            firstnodeList, uinfo, null, null, addnArgs, null, true);
                        } else { // software only GI home, executed on the client through dynamic ops
                            Trace.out("Executing config command via dynamicOps command");
                            gihomeImpl.giConfigUpgrade(dstHome, dstHomeOwner, upgrspFile, dstVer,
                                                           firstnodeList, uinfo, this, client, null, false, ignoreCvuPre, true);

                        }
                    }
                    catch (SoftwareHomeException e) {
                        Trace.out("SoftwareHomeException: " + e.getMessage());
                        String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(PrGtMsgID.UPGRADE_GIHOME_FAILED, true);
                        throw new OperationException(errorMsg, e);
                    }
				}

                // These properties describe the upgrade for later runs. A missing client name or
                // source working copy is written as the literal "+null".
                writeGHCheckpointProperty(ckptName, "SRCHOME", srcHome);
                writeGHCheckpointProperty(ckptName, "DSTHOME", dstHome);
                writeGHCheckpointProperty(ckptName, "DSTHOMEOWNER", dstHomeOwner);
                writeGHCheckpointProperty(ckptName, "SRCVER", srcVer);
                writeGHCheckpointProperty(ckptName, "CLUSTERNODES", allNodesStr);
                writeGHCheckpointProperty(ckptName, "SRCORACLEBASE", destObase);

                if (clientName != null)
                    writeGHCheckpointProperty(ckptName, "CLIENT", clientName);
                else
                    writeGHCheckpointProperty(ckptName, "CLIENT", "+null");

                if (swcName != null)
                    writeGHCheckpointProperty(ckptName, "SRCWC", swcName);
                else
                    writeGHCheckpointProperty(ckptName, "SRCWC", "+null");

                if (isOracleRestart)
                    writeGHCheckpointProperty(ckptName, "ORACLERESTART", "TRUE");
                else
                    writeGHCheckpointProperty(ckptName, "ORACLERESTART", "FALSE");

                writeGHCheckpoint(ckptName, GHCheckPointState.CKPTSUC, false);                  
            }

            // This checkpoint is the one the revert path checks, so it must be started before any
            // root script runs.
            ckptName = GHOperationType.GIHOME_UPGRADE.GH_GI_RSC_EXEC.toString(); 
            writeGHCheckpoint(ckptName, GHCheckPointState.CKPTSTART, true);
            // execute the root script on the first node

            if (isFirstBatch) {
                Trace.out("Upgrading node:" + firstnodeList[0]);
                if (!isDynOpsRemExec) {
					// In a self upgrade of the server cluster, the first-node root script runs
					// only while the server has not reported that step complete. The RHPS upgrade
					// flag is set on the server before it runs.
					if (isSelfUpgradeRHPS && !isFirstNodeUpgComplete) {
						ghs.setRHPSUpgrade();
						gihomeImpl.executeUpgradeRootScript(srcHome, dstHome, srcVer,
														true, firstnodeList, uinfo, null, dstVer, isOracleRestart);
					} else if (!isSelfUpgradeRHPS) {
						// The node is recorded in EXEC_NODES before its root script runs, so a
						// revert after a failure on this node still downgrades it.
						updateExecNodeCheckpoint(ckptName, firstnodeList, true);
						gihomeImpl.executeUpgradeRootScript(srcHome, dstHome, srcVer,
														true, firstnodeList, uinfo, null, dstVer, isOracleRestart);
					}
				} else {
					// execute it on RHPC client
					if (Version.isPre18(srcver)) {
                        Trace.out("Update RHPC cred on server and get the credential file to RHPC .....");

                        clXmlName =  "rhp_" + client + ".xml";
                        clblobFile = temppath + clXmlName;

                        String tgtclFile = rhpDataDir + File.separator + clXmlName;

                        ckptName = GHOperationType.GIHOME_UPGRADE.GH_GI_UPG_GHCCONFIG.toString();
                        writeGHCheckpoint(ckptName, GHCheckPointState.CKPTSTART, true);

                        if (!isCheckpointPassed(ckptName)) {
                            wcOp.setParameter(InternalParameter.CLIENTCRED_VERSION.toString(), dstVerstr);
                        	wcOp.setParameter(InternalParameter.UPDATE_CLIENT_CRED.toString(), "TRUE");
                        	// Generate RHPC credential, but do not copy to the remote client
                        	wcOp.configureGHC(temppath, clXmlName);

                            Trace.out("Copying the file  %sfrom server to client", clblobFile);

                            copyGHSToGHC(clblobFile, tgtclFile,
                                         Arrays.asList(firstnodeList), client, dstHomeOwner);

                            writeGHCheckpoint(ckptName, GHCheckPointState.CKPTSUC, false);
						}
					}
					updateExecNodeCheckpoint(ckptName, firstnodeList, true);
					gihomeImpl.executeUpgradeRootScript(srcHome, dstHome, srcVer,
													true, firstnodeList, dstVer, this, client);
				}
	        }

			// Once it is done after upgrade of first node, execute it on RHPC client
            // to see everything is fine. if not error out.

            if (!m_isNOGIModeEnabled && !isGHS && (isContinue == null) &&
                !isOracleRestart && !isSelfUpgradeRHPS && isDynOpsRemExec)  {
                int connectRetryCount = 1;
                boolean runRHPCStatusCheck = false;
                while (true) {
                    if (!runRHPCStatusCheck) {
                        try {
                            gihomeImpl.forceRHPCstatus(dstHome, client, this, null, dstHomeOwner, firstnodeList[0]);
                            Trace.out("Running status check on RHPC was successful");
                            runRHPCStatusCheck = true;
                            // After a successful status check the counter is reset, so connection
                            // attempts get their own five tries. Because runRHPCStatusCheck stays
                            // true, later passes skip both the status check and the 60-second
                            // pause.
                            connectRetryCount = 1;
                        }
                        catch (SoftwareHomeException sfe) {
                             Trace.out("SoftwareHomeException on running check onthe client " + sfe.getMessage());
                             // The counter goes 1 to 2, 3, 4, 5, 6 over successive failures, so
                             // the throw happens on the fifth failed status check. An
                             // InterruptedException during the sleep is only traced, and the loop
                             // goes on.
                             connectRetryCount++;
                             if (connectRetryCount > 5) {
                                throw new OperationException(PrGhMsgID.START_RHPCLIENT_FAILED, sfe);
                             }
                             try {
                                 Thread.sleep(30000);
                             } catch (InterruptedException ie) {
                                 Trace.out("Got interrupted exception " + ie.getMessage());
                             }
                        } finally {
                            if (!runRHPCStatusCheck && connectRetryCount <= 5) {
                               Trace.out("Running Continue");
                               continue;
                            }
                        }
                        try {
                            Thread.sleep(60000);
                        } catch (InterruptedException ie) {
                            Trace.out("Got interrupted exception " + ie.getMessage());
                        }
                    }

                    Trace.out("connect to client ..." + client + " attempt number " + connectRetryCount);
                    try {
                         tryConnectRHPC(client);
                         Trace.out("connection to client was successful");
                         break;
                    } catch (OperationException ope ) {
                         Trace.out("Operation Exception on connecting to the client " + ope.getMessage());
                         connectRetryCount++;
                         if (connectRetryCount > 5) {                     	
                             throw new OperationException(PrGhMsgID.START_RHPCLIENT_FAILED, ope);
                         }
                         try {
                             Thread.sleep(30000);
                         } catch (InterruptedException ie) {
                             Trace.out("Got interrupted exception " + ie.getMessage());
                         } 
                    }
                }
            }

            // execute the root script on the intermediate hub nodes
            if (null != interHubNodesArr && interHubNodesArr.length !=0) {
                if (!isDynOpsRemExec) {
                    if (batches != null || isContinue != null) {
                         updateExecNodeCheckpoint(ckptName, interHubNodesArr, false);
                         gihomeImpl.executeUpgradeRootScript(srcHome, dstHome, srcVer,
									      true, interHubNodesArr, uinfo, null, dstVer, isOracleRestart);

                    } else {
                        for (String node : interHubNodesArr) {
                            Trace.out("performing upgrade on node " + node);
                            updateExecNodeCheckpoint(ckptName, new String[]{node} , false);
                            gihomeImpl.executeUpgradeRootScript(srcHome, dstHome, srcVer,
									      true, new String[]{node}, uinfo, null, dstVer, isOracleRestart);
                        }
                    }
                } else {

                    if (batches != null || isContinue != null) {
                        gihomeImpl.executeUpgradeRootScript(srcHome, dstHome, srcVer,
							      true, interHubNodesArr, dstVer, this, client);
                    } else {
                         for (String node : interHubNodesArr) {
                            Trace.out("performing upgrade on node " + node);
                            gihomeImpl.executeUpgradeRootScript(srcHome, dstHome, srcVer,
                                                true, new String[]{node}, dstVer, this, client);

                         }
                    }
                }
            }

            if (null != interLeafNodesArr && interLeafNodesArr.length !=0) {
                // all leaf nodes are handled in one run
                if (!isDynOpsRemExec) {
                    gihomeImpl.executeUpgradeRootScript(srcHome, dstHome, srcVer,
				                	              true, interLeafNodesArr, uinfo, null, dstVer, isOracleRestart);
                } else {
                    gihomeImpl.executeUpgradeRootScript(srcHome, dstHome, srcVer,
                                         true, interLeafNodesArr, dstVer, this, client);
                }
            }

			// In batch mode every batch except the last stops here. It runs the post user actions,
			// marks the current batch done and returns. The last node, config tools, repository
			// updates and the GH_GI_UPGRADE success checkpoint are left for the final batch, and
			// the checkpoint file is kept so the next --continue resumes.
			if (batches !=null || isContinue != null) {

                if (!isLastBatch) {

                    if (isSelfUpgradeRHPS) {

                        Trace.out("Store the fppdbwc arg");
                        String fppDBWCArg = getArgValue(GridHomeOption.FPPDB_WC.toString());
                        Trace.out("fppDBWCArg is : " + fppDBWCArg);
                        // The FPPDB working copy name is kept in the move state, so the final
                        // batch can use it at line 1238 even if the argument is not given again.
                        if (fppDBWCArg != null && !fppDBWCArg.isEmpty()) {
                            state.setGIMRWCName(fppDBWCArg);
                        }

                    }

					ckptName = GHOperationType.GIHOME_UPGRADE.GH_GI_UPG_POSTUA.toString();

					if (m_wcInfo != null && !(m_wcInfo.getAllUserActionList(UserActionOperationType.UPGRADE_GIHOME, false).isEmpty()))
					{
						if (!(isGHCheckpointExists(ckptName).equals("TRUE")) ||
							!clNodes.equals(readGHCheckpointProperty(ckptName, "CLNODES", false)))
						{
							writeGHCheckpoint(ckptName, GHCheckPointState.CKPTSTART, true);
							Trace.out("executing post user actions ...");
							executePostUserActionMove(UserActionOperationType.UPGRADE_GIHOME,
									  clNodes,
									  isFirstBatch,
									  isLastBatch);

							Trace.out("executed post user actions");
							writeGHCheckpointProperty(ckptName, "CLNODES", clNodes);
						}
					}
	    			
			        // The batch is marked complete and persisted. On the next continue,
			        // getCurrBatch returns the following batch and the isLastBatch test at line
			        // 480 advances.
			        state.updateCurrBatchStatus(true);
			        MoveDBStateFactory.getInstance(m_repository).updateMoveDBState(state);

                    if (!isSelfUpgradeRHPS) {
                        writeMessage(m_msgBndl.getMessage("4089", false));
                    }
                    else {
                        writeMessage(MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGp).getMessage
                                     (PrGpMsgID.UPGRADE_GI_BATCH_SELF_END, false));
                    }

					return;
				}
			}

            // The last-node root script runs only when the last node differs from the first node.
            // On a one-node cluster, the first-node run is the whole upgrade.
            if (!isOracleRestart && 
                null != lastnodeList && lastnodeList.length > 0 && 
                (firstnodeList == null || firstnodeList.length <= 0 || !lastnodeList[0].equals(firstnodeList[0]))) {
                // execute root script on last node . (if different from first node)
                Trace.out("Execute root script on last node");
                if (!isDynOpsRemExec) {
                    // Only the last-node root script receives the listener info taken from the
                    // internal parameter.
                    updateExecNodeCheckpoint(ckptName, lastnodeList, false);
                    gihomeImpl.executeUpgradeRootScript(srcHome, dstHome, srcVer,
									true, lastnodeList, uinfo, iPlsnrInfo, dstVer, isOracleRestart);
                } else {
                    gihomeImpl.executeUpgradeRootScript(srcHome, dstHome, srcVer,
                                    true, lastnodeList, dstVer, this, client);
                }
            }

            ghopIntrupt = checkAndInterrupt(ghuid);

            if (ghopIntrupt != null) {
                Trace.out("Interrupted ....");
                throw new OperationException(ghopIntrupt);
            }      

            // Config assisstant upgrade
            ckptName = GHOperationType.GIHOME_UPGRADE.GH_GI_UPG_CFGTOOLCMD.toString();
            writeGHCheckpoint(ckptName, GHCheckPointState.CKPTSTART, true);
            if (!isCheckpointPassed(ckptName)) {
                boolean iscfgRerun = false;
                // CFGTOOLRUNONCE is written when a previous config tool run failed. Passing it as
                // the rerun flag lets the tools resume instead of starting over; a self upgrade
                // always passes false.
                String iscfgtoolRerun = readGHCheckpointProperty(ckptName, "CFGTOOLRUNONCE", false);
                if (iscfgtoolRerun != null && iscfgtoolRerun.equals("TRUE")) {
                    Trace.out("Setting config tool rerun to true");
                    iscfgRerun = true;
                }

            
                try {
					if (isOracleRestart && isPre122) {
                        ckptName = GHOperationType.GIHOME_UPGRADE.GH_GI_UPG_NETCA.toString();
                        writeGHCheckpoint(ckptName, GHCheckPointState.CKPTSTART, true);
						if (!isCheckpointPassed(ckptName)) {
                            gihomeImpl.netCA(dstHome, dstHomeOwner, pwcName, firstnodeList[0] , uinfo);
                            writeGHCheckpoint(ckptName, GHCheckPointState.CKPTSUC, false);
                        }

						ghopIntrupt = checkAndInterrupt(ghuid);

						if (ghopIntrupt != null) {
						    Trace.out("Interrupted ....");
						    throw new OperationException(ghopIntrupt);
						}

                        ckptName  = GHOperationType.GIHOME_UPGRADE.GH_GI_UPG_CVU_POST.toString();
                        writeGHCheckpoint(ckptName, GHCheckPointState.CKPTSTART, true);
						if (!isCheckpointPassed(ckptName)) {
                            gihomeImpl.cvuORPostCheck(dstHome, dstHomeOwner, firstnodeList[0], uinfo);
                            writeGHCheckpoint(ckptName, GHCheckPointState.CKPTSUC, false);
                        }
                    } else if (!isSelfUpgradeRHPS && !isDynOpsRemExec)  {
                        // additional arguments from the request are passed to the config tools
                        String addlArgs = getArgValue(GridHomeOption.ODA_CONFIG_ASSISTANT_ADDITIONAL_ARGS.toString());
                        if (null != addlArgs && addlArgs.length() > 0) {
                            String[] addnArgs = addlArgs.split(",");
                            gihomeImpl.executeConfigToolCommands(dstHome, firstnodeList, propPath, dstHomeOwner, uinfo, iscfgRerun, srcver, dstVer, addnArgs, false);
                        } else {
                            gihomeImpl.executeConfigToolCommands(dstHome, firstnodeList, propPath, dstHomeOwner, uinfo, iscfgRerun, srcver, dstVer, false);
                        }
                    } else if (!isSelfUpgradeRHPS) {
                        gihomeImpl.executeConfigToolCommands(dstHome, firstnodeList, propPath, dstHomeOwner, uinfo, iscfgRerun, srcver, dstVer, this, client);
                    } else {
                        gihomeImpl.executeConfigToolCommands(dstHome, firstnodeList, propPath, dstHomeOwner, uinfo, false, srcver, dstVer, false);
                    }
                } catch (SoftwareHomeException e) {
                    Trace.out("SoftwareHomeException: " + e.getMessage());
                    // The failure is recorded before deciding whether to throw. With
                    // IGNORECVUPOSTCHECK the error is only traced, and the checkpoint below is
                    // still marked succeeded.
                    writeGHCheckpointProperty(ckptName, "CFGTOOLRUNONCE", "TRUE");

                    if (!ignoreCvuPost) {
                        String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(PrGtMsgID.UPGRADE_GIHOME_FAILED, true);
                        throw new OperationException(errorMsg, e);
                    } else {
                        Trace.out("Ignoring the post config tool exception");
                    }
                    }
                writeGHCheckpoint(ckptName, GHCheckPointState.CKPTSUC, false);
            }

            
            // A pre-18 source needs a new client configured on the upgraded cluster. Credentials
            // are copied and the client is started only for 12.2 and later destinations; pre-12.2
            // destinations only run addRHPC.
            if (!isOracleRestart && Version.isPre18(srcver) && !isDynOpsRemExec && !m_isNoRHPC && !m_noContainer) {
                Trace.out("Configure new RHPC for pre-18 source RHPC.");

                clXmlName =  clientName + ".xml";
                clblobFile = temppath + clXmlName;

                String tgtclFile = rhpDataDir + File.separator + clXmlName;

                ckptName = GHOperationType.GIHOME_UPGRADE.GH_GI_UPG_GHCCONFIG.toString();
                writeGHCheckpoint(ckptName, GHCheckPointState.CKPTSTART, true);

                if (!isCheckpointPassed(ckptName)) {
				    wcOp.setParameter(InternalParameter.CLIENTCRED_VERSION.toString(), dstVerstr);
                    wcOp.configureGHC(temppath, clXmlName);
                    if (!isPre122) {
                        try {
                            rf.copyFileToNodes(clblobFile,
    					                        new String[] {firstNode},
    					                        tgtclFile, false, uinfo, timeout);

                        } catch (CompositeOperationException | ExecException | InvalidArgsException e) {
                            Trace.out("%s: %s", e.getClass().getSimpleName(),
                                      ((ManageableEntityException)e).getMessage());
                            throw new OperationException(m_msgBndl.getMessage("1709", true), e);
                        }
                    }
        	            writeGHCheckpoint(ckptName, GHCheckPointState.CKPTSUC, false);
                }

                ckptName = GHOperationType.GIHOME_UPGRADE.GH_GI_UPG_GHCADD.toString();

                writeGHCheckpoint(ckptName, GHCheckPointState.CKPTSTART, true);
                if (!isCheckpointPassed(ckptName)) {
                   gihomeImpl.addRHPC(dstHome, tgtclFile, firstnodeList, uinfo, true, isPre122);
                   writeGHCheckpoint(ckptName, GHCheckPointState.CKPTSUC, false);
                }

                if (!isPre122) {
                    ckptName = GHOperationType.GIHOME_UPGRADE.GH_GI_UPG_GHCSTART.toString();

                    writeGHCheckpoint(ckptName, GHCheckPointState.CKPTSTART, true);
                    if (!isCheckpointPassed(ckptName)) {
                        gihomeImpl.startRHPC(dstHome, firstnodeList, uinfo);
                        writeGHCheckpoint(ckptName, GHCheckPointState.CKPTSUC, false);
                    }
                }
          }

          ckptName = GHOperationType.GIHOME_UPGRADE.GH_GI_UPG_POSTUA.toString();

          if (m_wcInfo != null && !(m_wcInfo.getAllUserActionList(UserActionOperationType.UPGRADE_GIHOME, false).isEmpty())) {
              // These post user actions run on the final pass only; earlier batches ran theirs at
              // line 982.
              if (!(isGHCheckpointExists(ckptName).equals("TRUE")) ||
                  !clNodes.equals(readGHCheckpointProperty(ckptName, "CLNODES", false))) {
                  writeGHCheckpoint(ckptName, GHCheckPointState.CKPTSTART, true);
                  Trace.out("executing post user actions ...");
                  executePostUserActionMove(UserActionOperationType.UPGRADE_GIHOME,clNodes, !isRerun,isLastBatch);
                  Trace.out("executed post user actions");
                  writeGHCheckpointProperty(ckptName, "CLNODES", clNodes);
              }
          }

          if (RHPDeployOptions.getInstance().isNoGI()) {
              ckptName = GHOperationType.GIHOME_UPGRADE.MC_POST_PATCH.toString();
              writeCkptStart(ckptName);
              if (isCheckpointPassed(ckptName)) {
                  Trace.out("Checkpoint %s indicates already done", ckptName);
              } else {
                  mcpostpatchExec(targetNode, uinfo, "grid",
                                  dstHome, srcHome,
                                  UserActionOperationType.UPGRADE_GIHOME, wcInfo);
                  writeCkptSuc(ckptName);
              }
          }


          ckptName = GHOperationType.GIHOME_UPGRADE.GH_GI_UPG_POSTUPG.toString();
          writeGHCheckpoint(ckptName, GHCheckPointState.CKPTSTART, true);

          WorkingCopyFactory wcfact = WorkingCopyFactory.getInstance(m_repository);

          // After the upgrade the destination working copy owns the cluster attributes. The source
          // becomes software-only and takes the full node list.
          if(!isCheckpointPassed(ckptName)) {   

              WorkingCopy pwc = wcfact.fetchWorkingCopy(pwcName);
              String clusterName = pwc.getSiteName();
              pwc.setSWOnly(false);
              pwc.setNodeList(null);
              if (!isOracleRestart) {
                  // A 12.2 or later source passes its cluster attributes through the internal
                  // parameters. For a pre-12.2 source, a pre-12.2 destination becomes a standard
                  // cluster; otherwise the destination becomes a flex standalone cluster and its
                  // site is marked as an enabled client.
                  if (!Version.isPre122(srcver)) {
                      pwc.setClusterType((clusterType != null) ? ClusterType.getEnumMember(clusterType) : null);
                      pwc.setClusterMode((clusterMode  != null) ? ClusterMode.getEnumMember(clusterMode) : null);
                      pwc.setClusterClassification((clusterClass != null) ? ClusterClassification.getEnumMember(clusterClass) : null);
                  }    else if (isPre122) {
                      pwc.setClusterMode(ClusterMode.STANDARD);
                  } else {
                      pwc.setClusterMode(ClusterMode.FLEX);
                      pwc.setClusterType(ClusterType.FLEX);
                      pwc.setClusterClassification(ClusterClassification.STANDALONE_CLUSTER);
                      // update site ent
                      SiteFactory sfact = SiteFactory.getInstance(m_repository);
                      Site siteOb = sfact.fetchSite(clusterName);
                      siteOb.setSiteType(SiteType.GHC);
                      siteOb.setEnabled(true);
                      siteOb.setIsRHPEnabled(true);
                      sfact.updateSite(siteOb);
                  }
              }

              wcfact.updateWorkingCopy(pwc);
              Trace.out("updated destination workingcopy");
              if (swcName != null) {
                  WorkingCopy swc = wcfact.fetchWorkingCopy(swcName);
                  swc.setClusterType(null);
                  swc.setClusterMode(null);
                  swc.setClusterClassification(null);
                  swc.setSWOnly(true);
                  swc.setNodeList(allNodesStr);
                  wcfact.updateWorkingCopy(swc);
                  Trace.out("updated source workingcopy");
              }

              // For pre-18 destinations the inventory CRS flag moves from the source home to the
              // destination home.
              if (!isSelfUpgradeRHPS && isPre18) {
                  // Change CRS flag for the source home to false
                  Trace.out("Updating CRS flag in inventory");
                  if (!isDynOpsRemExec) {
                     gihomeImpl.updateInvCRS(srcHome, dstHomeOwner, sourcegiNodes, true, false, uinfo,
				                             "false");

                     // Change CRS flags for unlocked destination home to TRUE
                     gihomeImpl.updateInvCRS(dstHome, dstHomeOwner, sourcegiNodes, true, false, uinfo,
			                                 "true");
                  }
              }

              writeGHCheckpoint(ckptName, GHCheckPointState.CKPTSUC, false);
              writeMessage(m_msgBndl.getMessage("4090", false, new Object[] {client}));
          }
          String gimrWCArg = getArgValue(GridHomeOption.GIMRWC.toString());
          
          String fppDBWCArg = getArgValue(GridHomeOption.FPPDB_WC.toString());
          // The FPPDB working copy comes from the argument, or else from the name saved in the
          // move state during an earlier batch.
          fppDBWCArg = (state != null && fppDBWCArg == null)?state.getGIMRWCName():fppDBWCArg;
          Trace.out("fppDBWCArg is : " + fppDBWCArg);
          if (fppDBWCArg != null && !fppDBWCArg.isEmpty()) {
              // For example, base "/u01/base" and first node "n1" give "/u01/base/crsdata/n1/rhp".
              String fppDir =  destObase + GHConstants.FSEP + "crsdata" + GHConstants.FSEP
                               + firstNode + GHConstants.FSEP + "rhp";
              try {
                  // A missing FPPDB database is the trigger for setting up the FPPDB home and
                  // running the repository script.
                  DatabaseFactory.getInstance().getSingleInstanceDatabase(ResourceLiterals.FPPDB_NAME.toString());
              } catch (NotExistsException nee) {
                  Trace.out("Linking FPPDB home & setting DB");
                  
                  ghs.setReposType(RHPPref.RepositoryType.DERBY);
                  WorkingCopy fppDBWC = wcfact.fetchWorkingCopy(fppDBWCArg);
                  String fppDBHome = fppDBWC.getHomePath();
                  Image fppDBImage = ImageFactory.getInstance(m_repository).fetchImage(fppDBWC.getImageName());
                  String wcOwner = splitClientID(fppDBWC.getOwner().getUserName())[0];
                  Trace.out("wcOwner: %s", wcOwner);
           
                  OracleDBHome dbHome = (OracleDBHome)SoftwareHomeFactory.getInstance().
                                         getSoftwareHome(fppDBImage.getImageType().getBaseType(), 
                                         m_plsnr, m_containerType, fppDBHome);
          
                  dbHome.setStandardEdition(true);
                  dbHome.setStandAlone(true);
          
                  StringJoiner nodes = new StringJoiner(",");
                  String[] clusterNodes = new ClusterUtil().getActiveNodes();
                  for (String node : clusterNodes) {
                      nodes.add(node);
                  }
          
                  dbHome.setNodelist(nodes.toString());
                  dbHome.setIsIgnoreprereq(true);

                  boolean skipRelink = true; // relinking is always skipped
                  if (!skipRelink) {                   

                      try {
                         Trace.out("Try Detach home if it was cloned already");
                         dbHome.setProgressListener(null);
                         dbHome.detachHome(fppDBHome, fppDBWCArg, wcOwner, false, clusterNodes, true,
                                           null, temppath);
                         Trace.out("completed detach home");
                      }
                      catch (SoftwareHomeException shexp) {
                         Trace.out("SoftwareHomeException: %s", shexp.getMessage());
                      } finally {
                         Trace.out("set the progress listener back");
                         // retain the real listener back.
                         dbHome.setProgressListener(m_plsnr);
                      }
          
                      Trace.out("chowning the fppdb home to " + wcOwner);
                      chownDir(fppDBHome, wcOwner, "", Arrays.asList(clusterNodes));
          
					  Trace.out("Instantiate and relink files");
                      for (String destHost : clusterNodes) {
                          Trace.out("node is : " + destHost);
                          dbHome.instantiateAndRelinkFiles(fppDBHome, fppDBWCArg,fppDBWC.getOBase(),
                              destHost, wcOwner, fppDBWC.isShared(), fppDBImage.getdbswVersion(),
                             clusterNodes, null, fppDBWC.getOraInventory(), fppDBWC.getGroups(),
                             temppath, false, false);
                      }
          
                     try {
                        // Execute root script in parallel on all nodes
                        Trace.out("Executing root script in parallel on all nodes");
                        dbHome.executeRootScript(fppDBHome, clusterNodes, null, null, null);
                     }
                     catch (SoftwareHomeException se) {
                         Trace.out("SoftwareHomeException: " + se.getMessage());
                         throw new OperationException(se);
                     }
                  }
                  Trace.out("Run Repos script to ceate FPPRepos DB");
                  // The repository upgrade is marked done on the server before the repository
                  // script runs.
                  ghs.setReposUpgDone();
                  gihomeImpl.runReposScript(wcOwner, fppDBHome, fppDir, srcver.toString());
              }

              String storageDir = fppDir + GHConstants.FSEP + "rhp_storage";
              File reposDir = new File(String.format(Constants.DERBY_DIR, storageDir));

              // Copy Repository if it is stored in Derby
              if (ghs.isRHPSUpgradeComplete() && (ghs.getReposType() != RHPPref.RepositoryType.FPPDB)
		     && reposDir.exists()) {
                     Trace.out("Copying metadata from derby to fpprepos");
                     UpgradeDriver.copyToUpdatedRepos(
                                         "", 
                                         RHPPref.RepositoryType.FPPDB, 
                                         ghs.getConnDesc(), 
                                         RHPPref.RepositoryType.DERBY, 
                                         dstVer.getMajorVersion()); 
                     ghs.addFPPDBStartDep();              
                     ghs.setReposType(RHPPref.RepositoryType.FPPDB);
                     ghs.setConnDesc("");
                    // this flag is set to indicate the relocation status
                    ghs.setRHPSRelocate();
                    Trace.out("Completed copying metadata");
                    gihomeImpl.relocateContainerNode(new Util().getLocalHostName(), true, dstHome);
                    Trace.out("Done with relocate");
                }

                // Cleanup stuff over here.
                if (ghs.getReposType() == RHPPref.RepositoryType.FPPDB) {
                    String prefFileLoc = fppDir + GHConstants.FSEP + "conf" + GHConstants.FSEP + "rhp.pref_bkp";
                    if (new File(prefFileLoc).exists()) {
                        FileAndDirectoryUtil fdu = new FileAndDirectoryUtil(prefFileLoc);
                        fdu.removeDir(dstHomeOwner, new String[]{firstNode});
                    }

					ghs.setGIPatchinProgress(false);
					if (reposDir.exists()) {
                        FileAndDirectoryUtil fdu = new FileAndDirectoryUtil(reposDir.toString());
                        fdu.removeDir(dstHomeOwner, new String[]{firstNode});
                    }
                }
            } else if (gimrWCArg != null && !gimrWCArg.isEmpty()) {
                Trace.out("Upgrading GIMR home");
                WorkingCopy gimrWC = wcfact.fetchWorkingCopy(gimrWCArg);
                String gimrHome = gimrWC.getHomePath();
                // Without remote user info the client performs the GIMR upgrade. Otherwise the
                // helper runs it on the first node of the current node list.
                if (uinfo == null) {
                    setParameter(InternalParameter.DESTHOME.toString(), gimrHome);
                    String retVal = invokeRHPC(client, ClientProxy.ClientMethod.UPGRADE_GIMR);
                    Trace.out("Return value from RHPC: %s", retVal);
                    GridHomeActionResult result = new GridHomeActionResult(retVal);
                    if (! result.isSuccess()) {
                        Trace.out("JMX to RHPC failed: %s", result.getAllOutputs());
                        throw new OperationException(m_msgBndl.getMessage(PrGhMsgID.UPGRADE_DB_FAILED, true,
                                new Object[] {"_MGMTDB", gimrHome}));
                    }
                } else {
                    RHPHELPERUtil rhphelper = new RHPHELPERUtil(dstHome, uinfo, dstHomeOwner);
                    rhphelper.upgradeGIMRHome(clNodes.split(",")[0], gimrHome);
                }
            }

			// The overall success is written before the checkpoint file is deleted. The batch
			// state is then removed, and for a self upgrade the server flag is reset.
			ckptName = GHOperationType.GIHOME_UPGRADE.GH_GI_UPGRADE.toString();
            writeGHCheckpoint(ckptName, GHCheckPointState.CKPTSUC, false);

            deleteGHCkptFile(getUpgradeCheckpointFileName(srcHome));

			if ((batches != null || isContinue != null) && state != null) {
			   Trace.out("Deleting the repostiroy entry");
			   MoveDBStateFactory.getInstance(m_repository).deleteMoveDBState(state);
			}

		    if (isSelfUpgradeRHPS) {
				ghs.resetRHPSFlag();
			}
        }
        catch (ACEException |
              ClusterUtilException |
              CmdToolUtilException |
              ConfigurationException |
              EntityAlreadyExistsException |
              EntityNotExistsException |
              FileAndDirectoryException |
              ImageException |
              ImageTypeException |
              MoveDBStateException |
              NotExistsException |
              RepositoryException |
              SiteException |
		      CompositeOperationException |
              UtilException |
              WorkingCopyException e) {
                // Repository, file and cluster errors are all reported as one upgrade failure,
                // with the cause attached.
                Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
                String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(PrGtMsgID.UPGRADE_GIHOME_FAILED, true);
                throw new OperationException(errorMsg, e);
        } 
        catch (SoftwareModuleException sme)
        {
            Trace.out("%s: %s", sme.getClass().getSimpleName(), sme.getMessage());
            throw new OperationException(m_msgBndl.getMessage("1709", true), sme);
        }
    }

}
