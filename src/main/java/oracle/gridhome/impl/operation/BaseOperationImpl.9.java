package oracle.gridhome.impl.operation;

import java.io.File;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import oracle.cluster.cmdtools.CmdToolUtilException;
import oracle.cluster.cmdtools.OLSNODESUtil;
import oracle.cluster.cmdtools.OPATCHUtil;
import oracle.cluster.cmdtools.OSDBAGRPUtil;
import oracle.cluster.cmdtools.RHPHELPERUtil;
import oracle.cluster.cmdtools.SQLPLUSUtil;
import oracle.cluster.common.InvalidArgsException;
import oracle.cluster.common.ManageableEntityException;
import oracle.cluster.common.NodeRole;
import oracle.cluster.common.SoftwareModuleException;
import oracle.cluster.email.EmailException;
import oracle.cluster.gridhome.RHPDeployOptions;
import oracle.cluster.gridhome.client.GridHomeActionException;
import oracle.cluster.gridhome.client.GridHomeActionResult;
import oracle.cluster.gridhome.client.GridHomeOption;
import oracle.cluster.helper.HelperUtil;
import oracle.cluster.impl.util.Utils;
import oracle.cluster.remote.ExecCommandNoUserEq;
import oracle.cluster.remote.ExecException;
import oracle.cluster.remote.RemoteArgs;
import oracle.cluster.remote.RemoteFactory;
import oracle.cluster.remote.RemoteUserInfo;
import oracle.cluster.resources.PrGtMsgID;
import oracle.cluster.util.CompositeOperationException;
import oracle.cluster.util.NoSuchIdentifierException;
import oracle.gridhome.common.GHOperationType;
import oracle.gridhome.impl.swhome.OracleHomeImpl;
import oracle.gridhome.operation.BaseOperation;
import oracle.gridhome.repository.StorageType;
import oracle.gridhome.resources.PrGpMsgID;
import oracle.gridhome.swhome.SoftwareHomeException;
import oracle.ops.mgmt.cluster.Version;
import oracle.ops.mgmt.command.CommandResult;
import oracle.ops.mgmt.database.ConfigurationException;
import oracle.ops.mgmt.has.ClusterUtilException;
import oracle.ops.mgmt.has.UtilException;
import oracle.ops.mgmt.nativesystem.DeterminePlatform;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.nls.MessageBundleList;
import oracle.ops.mgmt.trace.Trace;

/**
 * Shared helpers for grid home operations: running remote commands, gathering facts about an
 * unmanaged source home, checking working copy sharedness and active nodes, and sending
 * notification mail.
 */
public class BaseOperationImpl implements BaseOperation {

    protected MessageBundle m_msgBndl;

    /**
     * True when running without the container feature; false by default.
     */
    protected boolean m_noContainer = false;

    /**
     * Used to join and split multi-line command output in processFailureResult.
     */
    static final String LSEP = System.getProperty("line.separator");

    protected static final String UNDERSCORE = String.valueOf('_');

    /**
     * 
     * Helper method to execute a command on remote node
     * @param uInfo RemoteUserInfo type object
     * @param remoteNode String: Remote Node on which command should be executed
     * @param cmd String: Command to execute
     * @param cmdArgs String[]: Command Arguments
     * @param envs String[]: Environment Array
     * @param asUser String: asUser
     * @return Map of <String,CommandResult>
     * @throws OperationException
     */
    protected Map<String, CommandResult> execRemoteCmd(RemoteUserInfo uInfo, String remoteNode, String cmd, String[] cmdArgs, String[] envs, String asUser) throws OperationException {

        // The value 2 * 60 = 120 is passed to runCmd as its timeout.
        int timeout = 2 * 60;
        Map<String, CommandResult> resultMap = new HashMap<String, CommandResult>();
        String[] nodeList = { remoteNode };

        Trace.out("Before executing remote command: " + cmd + " for arguments " + cmdArgs + " on remote node " + remoteNode);
        try {

            ExecCommandNoUserEq execcmd;

            RemoteFactory rFact = RemoteFactory.getInstance();

            // Without asUser the command runs through RemoteArgs built from uInfo; with asUser it
            // runs as that user.
            if (asUser == null) {
                RemoteArgs remArgs = new RemoteArgs(uInfo);
                execcmd = rFact.getExecCommandNoUserEq(remArgs);
            } else {
                execcmd = rFact.getExecCommandNoUserEq(uInfo, asUser);
            }

            resultMap = execcmd.runCmd(cmd, cmdArgs, envs, nodeList, timeout);

        } catch (CompositeOperationException e) {

            try {
                // processFailureResult always ends by throwing OperationException, so the caller
                // gets the remote command's own error text rather than the generic message built
                // below.
                processFailureResult(e);
            } catch (OperationException oe) {
                throw oe;
            }

            String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(PrGtMsgID.EXEC_REMOTE_CMD_FAILED, true);
            throw new OperationException(errorMsg, e);

        } catch (ExecException e) {
            String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(PrGtMsgID.EXEC_REMOTE_CMD_FAILED, true);
            throw new OperationException(errorMsg, e);
        } catch (InvalidArgsException e) {
            String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(PrGtMsgID.EXEC_REMOTE_CMD_FAILED, true);
            throw new OperationException(errorMsg, e);
        }
        return resultMap;
    }

    /**
     * Defaults to a full, non-basic fetch of every key.
     */
    protected Map<String, String> fetchRemoteSRCHomeInfo(String oracleHome, RemoteUserInfo uInfo, String remoteNode, boolean isCluster) throws OperationException {
        return fetchRemoteSRCHomeInfo(oracleHome, uInfo, remoteNode, isCluster, false);
    }

    /**
     * Defaults to fetching every key.
     */
    protected Map<String, String> fetchRemoteSRCHomeInfo(String oracleHome, RemoteUserInfo uInfo, String remoteNode, boolean isCluster, boolean isBasic) throws OperationException {
        return fetchRemoteSRCHomeInfo(oracleHome, uInfo, remoteNode, isCluster, isBasic, null);
    }

    /**
     * The infoRequested keys are matched by substring, so a request naming srcHomeIdPatchesWithUPI
     * also fetches srcHomeIdPatches, and a null request fetches everything. The owner and the
     * version are always fetched because later steps depend on them. Keys that were not requested
     * are still put in the map, with null values.
     */
    protected Map<String, String> fetchRemoteSRCHomeInfo(String oracleHome, RemoteUserInfo uInfo, String remoteNode, boolean isCluster, boolean isBasic, String infoRequested) throws OperationException {

        try {
            // srcInfo is a hashmap of the source home information
            /*
             * And it has the following parameters: srcHomeVer - Version of the source oracle home srcHomeUser - ownership of the source oracle home srcHomeGroups - oracle groups in the source oracle home srcHomeShared - whether the source oracle home is shared or not srcHomeClusterNodes - cluster nodes of this source home. There'll be only 1 node if it's a single-instance home
             */
            boolean isSrcShared = false;
            String srcVerStr = null;
            String grpStr = null;
            String srcHomeUsr = null;
            String oraBase = null;
            String clusterNodes = null;
            String clusterName = null;
            String isSharedPath = null;
            String srcBugNumbers = null;
            String hubNodes = null;
            String oraInventory = null;
            Version ver = null;
            String patches = null;
            String patchesWithUPI = null;

            List<String> srcBugNumbersLst = null;
            Map<String, String> srcInfo = new HashMap<String, String>();

            Trace.out("infoRequested is " + infoRequested);

            // The owner of bin/oracle is taken as the home owner. The owner is then used to run
            // sqlplus, osdbagrp, opatch and the helper on the remote node.
            srcHomeUsr = RemoteFactory.getInstance().getFileOwner(oracleHome + "/bin/oracle", remoteNode, uInfo);
            Trace.out("Unmanaged remote home user is..." + srcHomeUsr);

            Trace.out("retrieving unmanaged source home's version ...");
            SQLPLUSUtil sqlplusUtil = new SQLPLUSUtil(oracleHome, uInfo);
            srcVerStr = sqlplusUtil.getSQLPLUSVersionStr(remoteNode, srcHomeUsr, !m_noContainer);
            Trace.out("Unmanaged remote home version is..." + srcVerStr);

            // The parsed version selects the group tool behaviour, the opatch listing command and
            // whether hub nodes exist.
            ver = Version.getVersion(srcVerStr);

            if (infoRequested == null || infoRequested.indexOf("srcHomeGroups") != -1) {
                OSDBAGRPUtil osdbagrpUtil = new OSDBAGRPUtil(oracleHome + File.separator + "bin", ver, uInfo, srcHomeUsr);
                grpStr = Utils.enumMap2String(osdbagrpUtil.getOracleGroups(remoteNode));
                Trace.out("Got groups by running OSDBAGROUP binary on remote node " + remoteNode);
            }

            // Look up the ignore working copy patches option; its value is not used here.
            getArgValue(GridHomeOption.IGNORE_WC_PATCHES.toString());

            if (infoRequested == null || infoRequested.indexOf("srcHomeBugNums") != -1) {
                // Bug numbers are skipped for a basic cluster fetch, leaving srcHomeBugNums null
                // even when it was requested.
                if (!isCluster || !isBasic) {
                    OPATCHUtil opatchUtil = new OPATCHUtil(oracleHome, uInfo, srcHomeUsr);
                    // Versions that Version.isPre11204 rejects use opatch lspatches; older
                    // versions fall back to lsinventory.
                    if (!Version.isPre11204(ver)) {
                        srcBugNumbersLst = opatchUtil.getBugNumbersLspatches(oracleHome, null, remoteNode, !m_noContainer);
                    } else {
                        srcBugNumbersLst = opatchUtil.getBugNumbersLsinventory(oracleHome, null, remoteNode);
                    }
                    srcBugNumbers = list2String(srcBugNumbersLst);
                }
                Trace.out(3, "Unmanaged remote home bug numbers are %s", srcBugNumbers);
            }
            if (infoRequested == null || infoRequested.indexOf("srcHomeIdPatches") != -1) {
                OracleHomeImpl homeImpl = new OracleHomeImpl();
                try {
                    // With remote user info the version is passed as its string. Without it the
                    // parsed Version is passed.
                    if (uInfo != null) {
                        patches = homeImpl.getIdPatches(remoteNode, oracleHome, srcVerStr, srcHomeUsr, false
                        , uInfo);
                    } else {
                        patches = homeImpl.getIdPatches(remoteNode, oracleHome, ver, srcHomeUsr, false);
                    }
                } catch (SoftwareHomeException she) {
                    Trace.out("SoftwareHomeException while getting patch info: %s", she.getMessage());
                    String err = m_msgBndl.getMessage("1364", true, new Object[] { oracleHome });
                    throw new OperationException(err, she);
                }
                Trace.out("Unmanaged remote home id patches are %s", patches);
            }
            Trace.out("patches: " + patches);
            if (infoRequested == null || infoRequested.indexOf("srcHomeIdPatchesWithUPI") != -1) {
                OracleHomeImpl homeImpl = new OracleHomeImpl();
                try {
                    if (uInfo != null) {
                        patchesWithUPI = homeImpl.getPatchIDWithUPI(remoteNode, oracleHome, ver, srcHomeUsr, false
                        , uInfo);
                    } else {
                        patchesWithUPI = homeImpl.getPatchIDWithUPI(remoteNode, oracleHome, ver, srcHomeUsr, false, null);
                    }
                } catch (SoftwareHomeException she) {
                    Trace.out("SoftwareHomeException while getting patch info: %s", she.getMessage());
                    String err = m_msgBndl.getMessage("1364", true, new Object[] { oracleHome });
                    throw new OperationException(err, she);
                }
                Trace.out("Unmanaged remote home id patchesupi are %s", patchesWithUPI);
            }

            // Oracle base, cluster nodes, cluster name, hub nodes, sharedness and inventory are
            // gathered only for a non-basic cluster fetch. For other fetches srcHomeShared stays
            // null.
            if (isCluster && !isBasic) {
                if (infoRequested == null || infoRequested.indexOf("srcHomeOBase") != -1) {
                    // Fetch Oracle Base value
                    oraBase = getRemoteOracleBase(oracleHome, remoteNode, uInfo, srcHomeUsr);
                }
                RHPHELPERUtil rhphelper = new RHPHELPERUtil(oracleHome, uInfo, srcHomeUsr);
                Trace.out("Unmanaged remote home is shared path..." + isSrcShared);
                boolean isOR = RemoteFactory.getInstance().isRemoteNodeSIHA(remoteNode, uInfo);
                // In the Oracle Restart case the cluster name and nodes are set regardless of
                // infoRequested.
                if (isOR) {
                    // Oracle Restart: the cluster name is derived from the node, and the node is the only cluster node.
                    clusterName = "ORACLERESTART" + UNDERSCORE + remoteNode;
                    clusterNodes = remoteNode;
                } else {
                    if (infoRequested == null || infoRequested.indexOf("srcHomeClusterNodes") != -1) {
                        // Fetch Cluster Nodes value
                        List<String> clusterNodeslist = rhphelper.getClusterNodes(remoteNode);
                        clusterNodes = list2String(clusterNodeslist);
                        Trace.out("Unmanaged remote home cluster nodes are " + clusterNodes);
                    }

                    if (infoRequested == null || infoRequested.indexOf("srcHomeClusterName") != -1) {
                        // Get the cluster name.
                        clusterName = checkAliasAndGetClusterName(rhphelper.getClusterName(remoteNode));
                    }

                    // Get the hub nodes. Before 12c, the hub nodes are the same as the cluster nodes.
                    if (infoRequested == null || infoRequested.indexOf("srcHomeClusterNodes") != -1 || infoRequested.indexOf("srcHomeHubNodes") != -1) {
                        if (!Version.isPre12c(ver)) {
                            Trace.out("get the hubnodes");
                            List<String> hubNodeslist = rhphelper.getHubNodes(remoteNode);
                            hubNodes = list2String(hubNodeslist);
                        } else {
                            Trace.out("hub Nodes for 11.2 is same as the cluster nodes");
                            hubNodes = clusterNodes;
                        }
                        Trace.out("Unmanaged remote home hub nodes are " + hubNodes);
                    }
                }
                isSharedPath = "FALSE";
                // Check if the source path is Shared or is Local
                if (isSrcShared) {
                    isSharedPath = "TRUE";
                }
                // Check the Home Inventory path
                if (infoRequested == null || infoRequested.indexOf("oraInventory") != -1) {
                    oraInventory = rhphelper.getInventoryLoc(remoteNode);
                    Trace.out("Unmanaged remote Home Inventory path: " + oraInventory);
                }
            }

            // For a non-cluster home, check whether it is a SIDB home.
            String sidbNode = null;
            if (!isCluster) {
                // if rdbms/lib/libknlopt.a contain kcsm.o using ar
                String libarcpath = oracleHome + File.separator + "rdbms/lib/libknlopt.a";
                try {
                    int homeSize = 0;
                    Trace.out("Check if home %s is SIDB home ...", oracleHome);
                    String cmd = "/usr/bin/ar";
                    String[] arArgs = new String[] { "-t", libarcpath };
                    String[] env = new String[0];
                    RemoteFactory rf = RemoteFactory.getInstance();
                    String targetPlatform = rf.getPlatform(remoteNode, uInfo);
                    DeterminePlatform.getOSName();
                    // On AIX, ar only reads objects of both 32- and 64-bit formats when given
                    // -X32_64, so the flag must precede -t.
                    if ("AIX".equals(targetPlatform)) {
                        Trace.out("Setting platform specific fields for AIX");
                        arArgs = new String[] { "-X32_64", "-t", libarcpath };
                    }
                    // The archive listing runs as the home owner with an empty environment and a
                    // timeout of 36000, much longer than the 120 used by execRemoteCmd.
                    Map<String, CommandResult> resultMap = rf.getExecCommandNoUserEq(uInfo, srcHomeUsr).runCmd(cmd, arArgs, env, new String[] { remoteNode }, 36000);
                    String[] resultStr = resultMap.get(remoteNode).getResultString();
                    // Exactly one result string is expected, holding the whole ar listing. Any
                    // other count, including none, is reported as error 1069.
                    if (resultStr != null && resultStr.length == 1) {
                        Trace.out("result is %s", resultStr[0]);
                        if (!resultStr[0].contains("kcsm.o")) {
                            // libknlopt.a doesn't contain kcsm.o, it's a SIDB home
                            Trace.out("home is SIDB home ...");
                            sidbNode = remoteNode;
                        } else {
                            Trace.out("home is RAC DB home ...");
                        }
                    } else {
                        throw new OperationException(m_msgBndl.getMessage("1069", true, new Object[] { "BaseOp-fetchSrcHomeInfo-sidb" }));
                    }
                } catch (InvalidArgsException | ExecException | CompositeOperationException e) {
                    Trace.out("%s while checking if home is SIDB home: %s", e.getClass().getSimpleName(), ((ManageableEntityException) e).getMessage());
                    String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(PrGtMsgID.FETCH_REMOTE_SRCHOME_INFO_FAILED, true);
                    throw new OperationException(errorMsg, e);
                }
            }

            // populate the basic elements in the hashmap
            srcInfo.put("node", sidbNode);
            srcInfo.put("srcHomeShared", isSharedPath);
            srcInfo.put("srcHomeVer", srcVerStr);
            srcInfo.put("srcHomeGroups", grpStr);
            srcInfo.put("srcHomeUser", srcHomeUsr);
            srcInfo.put("srcHomeClusterNodes", clusterNodes);
            srcInfo.put("srcHomeOBase", oraBase);
            srcInfo.put("srcHomeClusterName", clusterName);
            srcInfo.put("srcHomeBugNums", srcBugNumbers);
            srcInfo.put("srcHomeHubNodes", hubNodes);
            srcInfo.put("oraInventory", oraInventory);
            srcInfo.put("srcHomeIdPatches", patches);
            srcInfo.put("srcHomeIdPatchesWithUPI", patchesWithUPI);

            return srcInfo;
        } catch (CmdToolUtilException e) {

            Trace.out(e);
            throw new OperationException(PrGpMsgID.FETCH_SOURCE_HOME_INFO_FAILED, e);
        } catch (ConfigurationException e) {
            Trace.out(e);
            throw new OperationException(PrGpMsgID.FETCH_SOURCE_HOME_INFO_FAILED, e);
        } catch (CompositeOperationException e) {
            Trace.out(e);
            throw new OperationException(PrGpMsgID.FETCH_SOURCE_HOME_INFO_FAILED, e);
        } catch (ExecException e) {
            Trace.out(e);
            throw new OperationException(PrGpMsgID.FETCH_SOURCE_HOME_INFO_FAILED, e);
        } catch (InvalidArgsException e) {
            Trace.out(e);
            throw new OperationException(PrGpMsgID.FETCH_SOURCE_HOME_INFO_FAILED, e);
        }

    }

    /*
     * helper method to extract CommandResult object from CompositeOperationException and process fetch the error message.
     */
    private void processFailureResult(CompositeOperationException coe) throws OperationException {
        // Only the first identifier of the composite failure is examined. That is enough for
        // execRemoteCmd, which runs on a single node. If the identifier has no native result,
        // errMsg stays empty and the thrown exception carries an empty message.
        StringBuilder errMsg = new StringBuilder();
        try {
            Trace.out("Extract the failure objecdt");
            Set<Object> compositeErrorSet = coe.getOperationIdentifier();
            Object obj = compositeErrorSet.iterator().next();

            Trace.out("Extract the native result string");
            CommandResult ntvResult = (CommandResult) coe.getNativeResult(obj);

            // Extract the error message from the command result object returned.
            // Get the ErrString.
            String[] ErrStringArr = ntvResult.getOutputString();
            String resultString = Utils.strArrToString(ErrStringArr, LSEP);

            // Incase errArr is null, fetch the error from the Exception.
            if (null != ErrStringArr) {

                for (String s : ErrStringArr)
                    Trace.out(s);

                Trace.out("Exit code is " + ntvResult.getOSErrCode());
                errMsg.append(HelperUtil.fetchError(resultString.split(LSEP)));

            } else {
                // If the error string is null, take the error message from the exception.
                errMsg.append(coe.getMessage());
            }

            Trace.out("Exit code is " + ntvResult.getOSErrCode());

        } catch (NoSuchIdentifierException e) {
            Trace.out("Ignored Exception " + e.getMessage());
        }

        Trace.out("error message is " + errMsg.toString());
        throw new OperationException(errMsg.toString());
    }

    /**
     * Verifies the sharedness of the working copy directory based on the shared-status of the source oracle home and the destination oracle home. The check is skipped for patch apply and rollback.
     * In a multi-node cluster, a source oracle home that is not local or is shared, combined with a destination oracle home that is local and not shared, is not allowed.
     * 
     * @param srcStType Source Oracle home directory storage type
     * @param isSharedSrc Source Oracle home directory shared status
     * @param dstStType Destination Oracle home directory storage type
     * @param isSharedDst Destination directory shared status
     * @param action GHOperationType.METHOD to be used for error message.
     * @throws OperationException
     */
    public static void valWcSharedness(StorageType srcStType, boolean isSharedSrc, StorageType dstStType, boolean isSharedDst, String srcWc, String dstWc, boolean isManagedHome, GHOperationType.METHOD action) throws OperationException, ClusterUtilException {

        // Defaults noContainer to false, so active nodes come from the deploy options.
        valWcSharedness(srcStType, isSharedSrc, dstStType, isSharedDst, srcWc, dstWc, isManagedHome, false, action);
    }

    public static void valWcSharedness(StorageType srcStType, boolean isSharedSrc, StorageType dstStType, boolean isSharedDst, String srcWc, String dstWc, boolean isManagedHome, boolean noContainer, GHOperationType.METHOD action)
            throws OperationException, ClusterUtilException {

        // Patch apply and rollback never check sharedness. A null action still runs the check.
        if (action != null && (action.equals(GHOperationType.METHOD.APPLY_PATCH) || action.equals(GHOperationType.METHOD.ROLLBACK_PATCH))) {
            Trace.out("validation skipped for apply/rollback patch");
            return;
        }
        String errMsg = null;
        String[] nodeList = null;

        try {
            // Without a container, every node olsnodes reports with a role counts as active,
            // whatever that role is. Otherwise the active list comes from the deploy options.
            if (noContainer) {
                Trace.out("Obtaining active nodes for no container case");
                HashMap<String, NodeRole> tmpNodes = new OLSNODESUtil(RHPDeployOptions.getInstance().getCRSHome()).getClusterNodeActiveRoles();
                List<String> active = new ArrayList<String>();
                for (Map.Entry<String, NodeRole> n : tmpNodes.entrySet()) {
                    String name = n.getKey();
                    active.add(name);
                }
                nodeList = active.toArray(new String[active.size()]);
            } else {
                nodeList = RHPDeployOptions.getInstance().getActiveNodes();
            }
            Trace.out("Active nodes:" + arrToStr(nodeList));
        } catch (SoftwareModuleException | UtilException | CmdToolUtilException e) {
            Trace.out("failed to initialize RHPDeployOptions due to %s : %s", e.getClass().getSimpleName(), e.getMessage());
            throw new OperationException(e);
        }

        MessageBundle msgBndl = MessageBundle.getMessageBundle("PrGo");

        // A single-node cluster never fails this check.
        if (nodeList.length > 1) {
            // This check is valid for multinode cluster only
            Trace.out("Performing sharedness check for multi-node cluster");
            // A source that is non-local or shared cannot go to a destination that is local and
            // not shared. Moves use message 1287 for managed homes and 1306 otherwise; upgrades
            // use 1362.
            if ((srcStType != StorageType.LOCAL || isSharedSrc) && dstStType == StorageType.LOCAL && !isSharedDst) {
                if (action.equals(GHOperationType.METHOD.MOVE_DATABASE)) {
                    if (isManagedHome) {
                        errMsg = msgBndl.getMessage("1287", true, (Object[]) new String[] { srcWc, dstWc });
                    } else {
                        errMsg = msgBndl.getMessage("1306", true, (Object[]) new String[] { srcWc, dstWc });
                    }
                } else if (action.equals(GHOperationType.METHOD.UPGRADE_DATABASE)) {
                    errMsg = msgBndl.getMessage("1362", true, (Object[]) new String[] { srcWc, dstWc });
                }

                throw new OperationException(errMsg);
            }
        }
    }

    /*
     * helper method to determine whether the specifed node is an active node of the cluster or not @node: input node
     * @return: true if this is an active node of the cluster, otherwise false
     * The node's IP address is resolved and compared with the resolved addresses of the active nodes in the cluster.
     * Always false in the no container case.
     */
    protected boolean isActiveNode(String node) throws OperationException {

        boolean isActiveNode = false;
        try {
            // Without a container, false is returned before any name lookup.
            if (m_noContainer) {
                return isActiveNode;
            }
            // Nodes are compared by resolved address, so a short name and a fully qualified name
            // for the same host match. Any name that fails to resolve aborts the check with
            // VERIFY_ACTIVE_NODE_FAILED.
            String ip2Check = InetAddress.getByName(node).getHostAddress();
            String[] clusterNodes = RHPDeployOptions.getInstance().getActiveNodes();
            for (String clusterNode : clusterNodes) {
                if (InetAddress.getByName(clusterNode).getHostAddress().equals(ip2Check)) {
                    isActiveNode = true;
                    break;
                }
            }
        } catch (UtilException | ClusterUtilException | SoftwareModuleException | UnknownHostException e) {
            Trace.out("Exception found %s : %s", e.getClass().getSimpleName(), e.getMessage());
            String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(PrGtMsgID.VERIFY_ACTIVE_NODE_FAILED, true);
            throw new OperationException(errorMsg, e);
        }
        return isActiveNode;
    }

    /**
     * Helper method to convert array to string separated by comma
     */
    protected static String arrToStr(String[] arr) {

        StringBuilder sb = new StringBuilder();
        if (arr != null) {
            for (String str : arr) {
                // The first element is written without a separator, so {"a","b"} gives "a,b". A
                // null array gives "". A null element appears as "null".
                if (sb.length() == 0)
                    sb.append(str);
                else
                    sb.append("," + str);
            }
        }

        return sb.toString();
    }

    /**
     * Helper method to convert string separated by comma into array of strings. 
     * @param str
     * @return 
     *   String array - if str is not null and string contains more than white space.
     *   null - if str is null or only contains white space
     */
    protected String[] strToArr(String str) {
        Trace.out("EMAIL STRING is <" + str + ">");
        String[] arr = null;
        if (str != null) {
            str = str.trim();
            if (!str.isEmpty()) {
                // Only the whole string is trimmed, so spaces around items remain. For example, "
                // a, b " gives ["a", " b"]. A trailing comma yields no empty last element, because
                // String.split drops trailing empty strings.
                arr = str.split("[,]");
            }
        }
        if (arr == null) {
            Trace.out("returning null array because email string is empty");
        }
        return arr;
    }

    /**
     * Sends a notification mail to the addresses in the "email" return value of a successful or warning result.
     * Returns a warning output if sending the mail fails, otherwise the given or a success result.
     */
    protected String sendMail(String params, String args, String subject, String msg, String retVal) throws OperationException {
        try {
            GridHomeActionResult result = new GridHomeActionResult(retVal);
            // Failure results are returned unchanged, and no mail is sent for them.
            if (result.isSuccess() || result.isWarning()) {
                Map<String, String> retArgs = result.getReturnValues();
                String email = retArgs.get("email");
                String[] emailAddress = strToArr(email);
                Trace.out("SENDING EMAIL.....to is" + email);
                // Without any email address, retVal is returned unchanged.
                if ((emailAddress != null) && (emailAddress.length > 0)) {
                    Trace.out("To address is not null.. sending test mail to " + email);
                    // For a warning, the result outputs are appended to the message after a
                    // newline, and the original retVal is returned.
                    if (result.isWarning()) {
                        String output = result.getAllOutputs();
                        String newmsg = output.length() == 0 ? msg : msg + "\n" + output;
                        sendNotification(params, args, subject, newmsg, emailAddress);
                    } else {
                        sendNotification(params, args, subject, msg, emailAddress);
                        // A successful send replaces retVal with an empty success output, so the
                        // original return values are not passed on.
                        return GridHomeActionResult.genSuccessOutput(new String[] {});
                    }
                }
            }
        } catch (GridHomeActionException e) {
            Trace.out("GridHomeActionException: " + e.getMessage());
            throw new OperationException(e);
        } catch (EmailException e) {
            Trace.out("EmailException... %s", e.getMessage());
            // A mail failure does not fail the operation. It turns the result into a warning
            // carrying message 1392 and the mail error text.
            return GridHomeActionResult.genWarningOutput(new String[] { m_msgBndl.getMessage("1392", true), e.getMessage() });
        }
        return retVal;
    }
}
