package oracle.gridhome.impl.operation;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import oracle.cluster.common.InvalidArgsException;
import oracle.cluster.gridhome.GridHomeServer;
import oracle.cluster.gridhome.GridHomeServerException;
import oracle.cluster.gridhome.client.GridHomeActionException;
import oracle.cluster.gridhome.client.GridHomeActionResult;
import oracle.cluster.gridhome.client.GridHomeOption;
import oracle.cluster.impl.gridhome.client.InternalParameter;
import oracle.cluster.remote.ExecException;
import oracle.cluster.remote.IDInfo;
import oracle.cluster.remote.RemoteArgs;
import oracle.cluster.remote.RemoteFactory;
import oracle.cluster.remote.RemoteUserInfo;
import oracle.cluster.resources.PrCfMsgID;
import oracle.cluster.resources.PrGtMsgID;
import oracle.cluster.util.CompositeOperationException;
import oracle.cluster.util.EnumConstNotFoundException;
import oracle.cluster.verification.InvalidPathException;
import oracle.cluster.verification.ResultValuesUnavailableException;
import oracle.cluster.verification.VerificationException;
import oracle.gridhome.impl.common.TransferException;
import oracle.gridhome.impl.operation.dynamicops.RHPHelper;
import oracle.gridhome.impl.operation.dynamicops.RHPHelperException;
import oracle.gridhome.operation.BaseOperation;
import oracle.gridhome.repository.BaseImageType;
import oracle.gridhome.repository.EntityNotExistsException;
import oracle.gridhome.repository.Repository;
import oracle.gridhome.repository.RepositoryException;
import oracle.gridhome.repository.Site;
import oracle.gridhome.repository.SiteException;
import oracle.gridhome.repository.SiteFactory;
import oracle.ops.mgmt.cluster.Version;
import oracle.ops.mgmt.command.CommandResult;
import oracle.ops.mgmt.has.Util;
import oracle.ops.mgmt.has.UtilException;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.nls.MessageBundleList;
import oracle.ops.mgmt.trace.Trace;

/**
 * Shared base for grid home operations. Inputs come from named arguments and internal parameters,
 * and failures surface as OperationException, usually with a message from m_msgBndl.
 */
public class BaseOperationImpl implements BaseOperation {

    protected Repository m_repository;  
    
    protected MessageBundle m_msgBndl;
    
    protected ServerCommon m_serverCommon;

    protected GHOperationCommonImpl m_ghOpCommonImpl;

    protected GridHomeServer m_ghs = null;

    /**
     * The string of each member is the action name exchanged in the TRANSFER_ACTION argument, so
     * renaming one breaks callers that send the old name.
     */
    public enum TransferAction {
        RACTRANS_SETUP("ractransSetup"),
        RACTRANS_CLEANUP("ractransCleanup"),
        COPY_REMAINING_NODES("mttransRemainingNodes");

        private String m_action;

        TransferAction(String action) {
            this.m_action = action;
        }

        public String toString() {
            return this.m_action;
        }

        /**
         * Matching ignores case, so "RACTRANS_SETUP"-style casing of "ractransSetup" also
         * resolves. An unknown or null action throws EnumConstNotFoundException rather than
         * returning null.
         */
        public static TransferAction getEnumMember(String action) throws EnumConstNotFoundException {
            for (TransferAction embr : TransferAction.values()) {
                if (embr.toString().equalsIgnoreCase(action)) {
                    return embr;
                }
            }
            throw new EnumConstNotFoundException(PrCfMsgID.UNEXPECTED_INTERNAL_ERROR, new Object[] { "transActEnum" });
        }
    }

    
    /**
     * Transfers a client directory.
     * 
     * On RHPC, a direct transfer copies the source dir to the requested node,
     * or to all nodes, through ractrans. On RHPS, TRANSFER_ACTION selects
     * ractrans setup or cleanup on the local host; without it the request is
     * forwarded to the named RHPC.
     */
    public String transferClientDir(boolean isJMX) throws OperationException {
        Trace.out("retrieving arguments isJMX ..." + isJMX);

        String srcDir = getArgValue(GridHomeOption.SOURCE_DIR.toString());
        String dstDir = getArgValue(GridHomeOption.DEST_DIR.toString());
        String parentDir = getArgValue(GridHomeOption.PARENT_DIR.toString());
        boolean isHome = getArgValue(GridHomeOption.ORACLEHOME.toString()) != null;
        String dstNode = getArgValue(GridHomeOption.NODE.toString());
        String client = getArgValue(GridHomeOption.CLIENT.toString());

        // The flag is set before any branch runs, so it is present on every path, including the
        // one forwarded to the RHPC.
        setArgument(GridHomeOption.TRANSFER_CLIENT_DIR.toString(), "TRUE");

        // JMX entry points skip gateOperation; only direct calls authenticate here.
        if (isJMX == false) {
            Trace.out("authenticating user ...");
            gateOperation();
        }

        if (isGHC()) {
            String isDirectCopy = getParamValue(InternalParameter.IS_DIRECT_TRANSFER.toString());
            // Only the exact, case-sensitive string "TRUE" enables direct transfer; null or any
            // other value means false.
            boolean isDirectTransfer = (isDirectCopy != null) && "TRUE".equals(isDirectCopy) ? true : false;
            if (isDirectTransfer) {
                Trace.out("transferring dir from RHPC to RHPS directly through ractrans ...");
                if (dstDir == null) {
                    // PATH serves as the destination when DEST_DIR is absent.
                    dstDir = getArgValue(GridHomeOption.PATH.toString());
                }
                String owner = getParamValue(InternalParameter.COPY_AS_USER.toString());
                String nodes = getParamValue(InternalParameter.COPY_TO_NODES.toString());
                String exclList = getParamValue(InternalParameter.EXCL_LIST_FILE.toString());
                String inclList = getParamValue(InternalParameter.INCL_LIST_FILE.toString());
                String[] nodesArr = null;

                Trace.out("Performing server action and invoking client side actions");
                if (srcDir != null && dstDir != null) {
                    try {
                        // A null node list copies to all nodes. A list is accepted only when it
                        // names exactly one node, so "n1,n2" is rejected with message 1069.
                        if (nodes != null) {
                            nodesArr = nodes.split(",");
                            if (nodesArr.length == 1) {
                                Trace.out("Transferring data from src %s to node %s path %s", srcDir, nodesArr[0], dstDir);
                                rhpTransferDirStructureToNodeRHPC(null, nodesArr[0], srcDir, inclList, true, exclList, true, null,
                                        dstDir, owner);
                            } else {
                                throw new OperationException(m_msgBndl.getMessage("1069", true,
                                        new Object[] { "transferClientDir-unsupported" }));
                            }
                        } else {
                            rhpTransferDirStructureToNodesRHPC(null, srcDir, inclList, true, exclList, true, null, dstDir,
                                    owner);
                        }
                    } catch (TransferException e) {
                        Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
                        final String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt)
                                .getMessage(PrGtMsgID.TRANSFER_FAILED, true);
                        throw new OperationException(errorMsg, e);
                    }
                       return GridHomeActionResult.genSuccessOutput(new String[0]);
                } else {
                    Trace.out("transfer Client Dir invoked without setting source or dest dir");
                    String err = (srcDir == null ? "baseOp-TransferDir-srcdir-null" : "baseOp-transferClientDir-dstdir-null");
                    throw new OperationException(m_msgBndl.getMessage("1069", true,
                            new Object[] { err }));
                }
            }
             // On RHPC without direct transfer, nothing is copied and an empty success result is
             // returned.
             return GridHomeActionResult.genSuccessOutput(new String[0]);
        }

        // RHPS code.
        String transferAction = getArgValue(GridHomeOption.TRANSFER_ACTION.toString());
        
        String isDirectCopy = getParamValue(InternalParameter.IS_DIRECT_TRANSFER.toString());
        boolean isDirectTransfer = (isDirectCopy != null) && "TRUE".equals(isDirectCopy) ? true : false;

        String isCluster = getParamValue(InternalParameter.IS_CLUSTER_COPY.toString());
        boolean isClusterCopy = (isCluster != null) && isCluster.equals("TRUE") ? true : false;
        
        // For a direct cluster copy, a comma-separated node list is not used as a single
        // destination node.
        if (isClusterCopy && isDirectTransfer && dstNode != null && dstNode.contains(",")) {
            Trace.out("Overriding dstNode " + dstNode + " for cluster copy");
            dstNode = null;
        }
                
        // With TRANSFER_ACTION set, RHPS performs ractrans setup or cleanup itself. Without it,
        // the whole request is forwarded to the RHPC named by CLIENT.
        if (transferAction != null) {
            Trace.out("transferring dir from RHPC to RHPS directly through ractrans ...");
            try {
                // Setup and cleanup always target the local host; any NODE argument is replaced
                // here.
                dstNode = new Util().getLocalHostName();
                TransferAction enumMember = TransferAction.getEnumMember(transferAction);
                String retval = null;

                switch (enumMember) {
                    case RACTRANS_SETUP:
                        Trace.out("starting ractrans on RHPS...");

                        Trace.out("retrieving metadata of cluster : %s ...", client);

                        String dstOwner = null;
                        try {
                            Util util = new Util();
                            // Files received on RHPS are owned by the local CRS user. Failure to
                            // read that user is reported as TRANSFER_FAILED.
                            dstOwner = util.getCRSUser();
                            Trace.out("RHPS CRS user : %s", dstOwner);
                        } catch (UtilException e) {
                            Trace.out("failed to retrieve RHPS crs user due to %s : %s", e.getClass().getName(), e.getMessage());
                            final String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt)
                                    .getMessage(PrGtMsgID.TRANSFER_FAILED, true);
                            throw new OperationException(errorMsg, e);
                        }

                        int[] ports = null;
                        // Ractrans is given the ports from the server's configured transfer port
                        // range.
                        String portRange = m_ghs.getTransferPortRange();
                        Trace.out(" port range is :: " + portRange);
                        ports = getPortsInRange(portRange);
                        Trace.out("Transfer port " + Arrays.toString(ports));

                        Trace.out("dstNode %s , parentDir %s, srcDir %s, dstDir %S, user %s, ports %s", dstNode, parentDir, srcDir, dstDir,
                                dstOwner, ports);

                        retval = startRactrans(dstNode, parentDir, srcDir, dstDir, dstOwner, ports);
                        break;
                    case RACTRANS_CLEANUP:
                        Trace.out("cleaning ractrans on RHPS ...");
                        cleanRactrans(dstNode, parentDir);
                        retval = GridHomeActionResult.genSuccessOutput(new String[0]);

                        break;
                    default:
                        throw new OperationException(m_msgBndl.getMessage("1069", true, new Object[] {
                                "BaseOp-transferClientDir-1" }));
                }
                return retval;
            } catch (EnumConstNotFoundException | TransferException | UtilException | GridHomeServerException e) {
                Trace.out("failed to transfer dir due to %s : %s", e.getClass().getName(), e.getMessage());
                final String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt)
                        .getMessage(PrGtMsgID.TRANSFER_FAILED, true);
                throw new OperationException(errorMsg, e);
            }
        } else {

            Trace.out("connecting to RHPC ...");
            String retVal = invokeRHPC(client, ClientProxy.ClientMethod.TRANSFER_CLIENT_DIR);
            GridHomeActionResult result = null;
            try {
                // The RHPC reply is parsed only to check that it is a valid result. An unparseable
                // reply becomes TRANSFER_FAILED.
                result = new GridHomeActionResult(retVal);
            } catch (GridHomeActionException e) {
                Trace.out("JMX to RHPS to transfer dir failed with GridHomeActionException : %s", new Object[] { e });
                final String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt)
                        .getMessage(PrGtMsgID.TRANSFER_FAILED, true);
                throw new OperationException(errorMsg, e);
            }
            Trace.out("result : %s", result.toString());
            return result.toString();
        }
    }

    public String executeCommand() throws OperationException {
        Trace.out("retrieving arguments ...");

        String cmd = getArgValue(GridHomeOption.COMMAND.toString());
        // Only the command "mgmtca" may be executed; anything else is rejected before any other
        // work is done.
        if (!"mgmtca".equals(cmd)) {
            throw new OperationException(m_msgBndl.getMessage("1069", true, new Object[] { "BaseOp-execmd-1" }));
        }

        String cmdArgs = getArgValue(GridHomeOption.COMMAND_ARGS.toString());
        String node = getArgValue(GridHomeOption.NODE.toString());

        String client = getArgValue(GridHomeOption.CLIENT.toString());

        // A null or blank CLIENT runs the command on the local cluster, without gateOperation.
        if (client == null || client.trim().isEmpty()) {
            Trace.out("executing command %s on local cluster ...", cmd);

            // The argument list is the command, then the node or "NOT_SPECIFIED", then the raw
            // COMMAND_ARGS if present. For example, a null node with args "-x" gives [mgmtca,
            // NOT_SPECIFIED, -x].
            List<String> args = new ArrayList<String>(Arrays.asList(cmd));
            args.add(node != null ? node : "NOT_SPECIFIED");
            if (cmdArgs != null) {
                args.add(cmdArgs);
            }
            try {
                String result = new RHPHelper().executeCommand(args);
                Trace.out("result : %s", result);
                return result;
            } catch (CompositeOperationException | RHPHelperException e) {
                Trace.out("failed to exec cmd to %s : %s", e.getClass().getName(), e.getMessage());
                throw new OperationException(e);
            }
        }

        Trace.out("authenticating user ...");
        gateOperation();

        Trace.out("executing command %s on cluster %s ...", cmd, client);
        Version clientVersion = null;
        boolean isPre12202RHPC = false;
        String owner = null;
        String destPath = null;
        // On RHPS, the client's version picks the delivery path below, and its CRS user owns the
        // transferred snapshot.
        if (isGHS()) {
            // on RHPS, read the client cluster's version and CRS user from its site metadata
            try {
                SiteFactory sFact = SiteFactory.getInstance(m_repository);
                Site site = sFact.fetchSite(client);
                clientVersion = site.getClusterVersion();
                Trace.out("client version : %s", clientVersion.toString());
                isPre12202RHPC = Version.isPre12202(clientVersion);
                owner = site.getCRSUser();
            } catch (RepositoryException | EntityNotExistsException | SiteException e) {
                Trace.out("failed to retrieve site metadata due to %s : %s", e.getClass().getName(), e.getMessage());
                throw new OperationException(e);
            }
        }

        if (isGHC()) {
            Trace.out("connecting to RHPS ...");
            // CLIENT is removed before forwarding. In this method, a request without a client runs
            // the command on the local cluster of whichever side receives it.
            removeArgument(GridHomeOption.CLIENT.toString());
            String retVal = invokeRHPS(ServerProxy.ServerMethod.RUN_COMMAND);
            GridHomeActionResult result = null;
            try {
                result = new GridHomeActionResult(retVal);
            } catch (GridHomeActionException e) {
                Trace.out("JMX to RHPS to execute command failed with GridHomeActionException : %s", new Object[] { e });
                throw new OperationException(e);
            }
            Trace.out("result : %s", result.toString());
            return result.toString();
        } else if (!isPre12202RHPC) {
            Trace.out("invoking RUN_COMMAND JMX for 12.2.0.2+ client %s ...", client);
            removeArgument(GridHomeOption.CLIENT.toString());
            String retVal = invokeRHPC(client, ClientProxy.ClientMethod.RUN_COMMAND);
            GridHomeActionResult result = null;
            try {
                result = new GridHomeActionResult(retVal);
            } catch (GridHomeActionException e) {
                Trace.out("JMX to RHPC to execute command failed with GridHomeActionException : %s", new Object[] { e });
                throw new OperationException(e);
            }
            Trace.out("result : %s", result.toString());
            return result.toString();
        }

        Trace.out("invoking dynamicops JMX for pre-12.2.0.2 client %s ...", client);

        // Command and arguments travel in the args list passed to dynamicOps, so they are removed
        // from the forwarded arguments.
        removeArgument(GridHomeOption.COMMAND.toString());
        removeArgument(GridHomeOption.COMMAND_ARGS.toString());

        boolean isRHPBootSnapExists = false;
        String snapName = null;
        
        try {
            // snap name for rhp boot
            snapName = "execCmdRHPBoot" + new SimpleDateFormat("yyyyMMddHHmmss")
                    .format(new Date());
            
            // get dir size for rhpboot dir
            Integer snapSize = getImageSizeToBeCreated(m_serverCommon.getDirSize(getRHPBootArea()), BaseImageType.SOFTWARE);
            
            // The snapshot copies the RHP boot area and is sized from that area's current disk
            // usage.
            Trace.out("creating RHP boot snapshot ...");
            String expPath = createRHPBootSnapshot(snapName, snapSize, clientVersion);
            Trace.out("created RHP boot snapshot");
            // The flag is set only after creation succeeds, so the finally block deletes only a
            // snapshot that exists. It does so on success as well as on failure.
            isRHPBootSnapExists = true;
            
            // No separator is inserted, so this path depends on getTempLocation ending in one.
            destPath = (getTempLocation() + "rhpboot");
            transferSnapShot(client, destPath, null, expPath, owner);
            
            List<String> args = new ArrayList<String>(Arrays.asList(cmd));
            args.add(node != null ? node : "NOT_SPECIFIED");
            if (cmdArgs != null) {
                args.add(cmdArgs);
            }
            GridHomeActionResult result = dynamicOps(client, destPath, "executeCommand", args);
            
            Trace.out("result : %s", result.toString());
            return result.toString();
        } catch (InvalidPathException | ResultValuesUnavailableException | VerificationException | UtilException
                | OperationException e) {
            Trace.out("failed to execute command due to %s : %s", e.getClass().getName(), e.getMessage());
            throw new OperationException(e);
        } finally {
            if (isRHPBootSnapExists) {
                deleteRHPBootSnap(snapName);
            }
        }
    }

    /**
     * Same as the four-argument overload, without size information.
     */
    HomeInfoOperationImpl getHomeInfo(String home, String node, RemoteUserInfo uInfo) throws OperationException {
        return getHomeInfo(home, node, uInfo, false);
    }

    HomeInfoOperationImpl getHomeInfo(String home, String node, RemoteUserInfo uInfo, boolean includeSizeInfo) throws OperationException {
        // Receives the current parameters and arguments in serialized form.
        return new HomeInfoOperationImpl(home, node, uInfo, m_ghOpCommonImpl, m_msgBndl, parametersToString(),
                argumentsToString(), includeSizeInfo);
    }

    /**
     * Execute /usr/bin/du command remotely on a node.
     * 
     * du -sk <home>.
     */
    int getHomeSize(String home, String node, RemoteUserInfo uInfo) throws OperationException {
        try {
            int homeSize = 0;
            Trace.out("retrieving source home size ...");
            // Runs "du -s -k <home>" on the node; the result is the total size in KiB.
            String cmd = "/usr/bin/du";

            final String blockSizeArg = "-k"; // get answer in 1K blocks
            String[] duArgs = { "-s", blockSizeArg, home };
            String[] env = new String[0];
            RemoteArgs remArgs = new RemoteArgs(uInfo);
            RemoteFactory rf = RemoteFactory.getInstance();

            Map<String, CommandResult> resultMap = rf.getExecCommandNoUserEq(remArgs).runCmd(cmd, duArgs, env, new String[] { node },
                    900);
            String[] resultStr = resultMap.get(node).getResultString();

            // Exactly one output line is expected; no output or several lines are rejected with
            // 1069.
            if (resultStr == null || resultStr.length != 1) {
                throw new OperationException(m_msgBndl.getMessage("1069", true,
                        new Object[] { "BaseOp-getHomeSize" }));
            }
            Trace.out("result is %s", resultStr[0]);
            // du prints the size, whitespace, then the path. For example, "1048576\t/u01/home"
            // gives 1048576 KiB, which is 1 GiB.
            String sizeStr = resultStr[0].trim().split("\\s+")[0];
            // The size must fit in an int, so homes are limited to about 2 TiB. A non-numeric
            // first token throws NumberFormatException, which is not among the caught types.
            homeSize = Integer.valueOf(sizeStr.trim());
            Trace.out("home's size is %d", homeSize);
            return homeSize;
        } catch (InvalidArgsException | ExecException | CompositeOperationException e) {
            Trace.out("%s while retrieving source home size: %s", e.getClass().getSimpleName(), e.getMessage());
            throw new OperationException(e);
        }

    }

    HomeInfoOperationImpl getHomeInfo(String home) throws OperationException {
        return new HomeInfoOperationImpl(home, m_ghOpCommonImpl, m_msgBndl, parametersToString(), argumentsToString());
    }

    HomeInfoOperationImpl getHomeInfo(String home, String client) throws OperationException {
        return new HomeInfoOperationImpl(home, client, m_ghOpCommonImpl, m_msgBndl, parametersToString(), argumentsToString());
    }
    
    ClusterInfoOperationImpl getClusterInfo() throws OperationException {
        return new ClusterInfoOperationImpl(m_ghOpCommonImpl, m_msgBndl, parametersToString(), argumentsToString());
    }

    ClusterInfoOperationImpl getClusterInfo(String targetNode, RemoteUserInfo uInfo) throws OperationException {
        return new ClusterInfoOperationImpl(targetNode, uInfo, m_ghOpCommonImpl, m_msgBndl, parametersToString(),
                argumentsToString());
    }

    ClusterInfoOperationImpl getClusterInfo(String targetNode, String rhpBootMnt, RemoteUserInfo uInfo) throws OperationException {
        return new ClusterInfoOperationImpl(targetNode, rhpBootMnt, uInfo, m_ghOpCommonImpl, m_msgBndl, parametersToString(),
                argumentsToString());
    }

    public ClusterInfoOperationImpl getClusterInfo(String rhpcName) throws OperationException {
        return new ClusterInfoOperationImpl(rhpcName, m_ghOpCommonImpl, m_msgBndl, parametersToString(), argumentsToString());
    }

    public ClusterInfoOperationImpl getClusterInfo(String rhpcName, boolean isExtendedInfo) throws OperationException {
        return new ClusterInfoOperationImpl(rhpcName, m_ghOpCommonImpl, m_msgBndl, parametersToString(), argumentsToString(),
                isExtendedInfo);
    }
    
    DBInfoOperationImpl getDatabaseInfo(String dbName) throws OperationException {
        return new DBInfoOperationImpl(dbName, m_ghOpCommonImpl, m_msgBndl, parametersToString(), argumentsToString());
    }
    
    DBInfoOperationImpl getDatabaseInfo(String dbName, String targetNode, String rhpBootMnt, RemoteUserInfo uInfo, String asUser) throws OperationException {
        return new DBInfoOperationImpl(dbName, targetNode, rhpBootMnt, uInfo, asUser, m_ghOpCommonImpl, m_msgBndl, parametersToString(), argumentsToString());
    }
    
    DBInfoOperationImpl getDatabaseInfo(String dbName, String targetNode, RemoteUserInfo uInfo, String asUser) throws OperationException {
        return new DBInfoOperationImpl(dbName, targetNode, uInfo, asUser, m_ghOpCommonImpl, m_msgBndl, parametersToString(), argumentsToString());
    }
    
    IDInfo getUserIDInfo(String user, String node, RemoteUserInfo uInfo) throws OperationException {
        return new IDInfoOperationImpl(m_ghOpCommonImpl, m_msgBndl, parametersToString(), argumentsToString()).getIDInfo(user, node, uInfo);
    }
    
    /**
     * chown to CRS owner and its primary group in path. Query is made on current host.
     */
    void chownDir2GIUser(String path) throws OperationException {
        // Both owner and group are resolved on the host running this code. The empty node list is
        // passed through to chownDir unchanged.
        try {
            Util utilObj = new Util();
            String crsUser = utilObj.getCRSUser();
            String crsGroup = utilObj.getPrimaryGroup(crsUser);
            chownDir(path, crsUser, crsGroup, new ArrayList<String>());
        } catch (UtilException e) {
            Trace.out(e);
            throw new OperationException(e);
        }
    }

    /**
     * Passes an empty node list.
     */
    void chownDir(String path, String newOwner) throws OperationException {
        chownDir(path, newOwner, new ArrayList<String>());
    }

    void chownDir(String path, String newOwner, List<String> nodes) throws OperationException {
        // A null group is passed; only the owner is specified.
        chownDir(path, newOwner, null /* newGroup */, nodes);
    }

}
