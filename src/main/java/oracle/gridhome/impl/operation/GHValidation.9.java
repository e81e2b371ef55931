package oracle.gridhome.impl.operation;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import oracle.cluster.cmdtools.CmdToolUtilException;
import oracle.cluster.cmdtools.RHPHELPERUtil;
import oracle.cluster.common.ClusterType;
import oracle.cluster.common.InvalidArgsException;
import oracle.cluster.common.SoftwareModuleException;
import oracle.cluster.database.DatabaseType;
import oracle.cluster.deployment.ClusterwareInfo;
import oracle.cluster.gridhome.client.GridHomeOption;
import oracle.cluster.impl.gridhome.client.InternalParameter;
import oracle.cluster.impl.util.Utils;
import oracle.cluster.install.InstallException;
import oracle.cluster.remote.ExecCommandNoUserEq;
import oracle.cluster.remote.ExecException;
import oracle.cluster.remote.RemoteArgs;
import oracle.cluster.remote.RemoteFactory;
import oracle.cluster.remote.RemoteUserInfo;
import oracle.cluster.util.CompositeOperationException;
import oracle.cluster.util.EnumConstNotFoundException;
import oracle.cluster.util.NotExistsException;
import oracle.gridhome.impl.common.RhphelperAdminUtil;
import oracle.gridhome.impl.common.SuperUserCmd;
import oracle.gridhome.resources.PrGhMsgID;
import oracle.ops.mgmt.cluster.Version;
import oracle.ops.mgmt.command.CommandResult;
import oracle.ops.mgmt.database.ConfigurationException;
import oracle.ops.mgmt.has.ClusterUtil;
import oracle.ops.mgmt.has.ClusterUtilException;
import oracle.ops.mgmt.has.Util;
import oracle.ops.mgmt.has.UtilException;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.trace.Trace;

/**
 * Validation checks for gridhome operations. User options are read from m_args, keyed by
 * GridHomeOption, and internal values from m_params, keyed by InternalParameter. Most checks
 * collect message texts and return them joined, or null when there are none.
 */
public class GHValidation {

    // the container type of the command: API, plugin or
    // command line
    private static GHOperationCommonImpl.ContainerType m_ghConType = GHOperationCommonImpl.ContainerType.NONE;
    /**
     * Both maps are dereferenced without null checks, so they must be set before any validation
     * method runs.
     */
    private Map<String, String> m_params = null;
    private Map<String, String> m_args = null;
    private MessageBundle m_msgBndl;
    private MessageBundle m_prGhMsgBndl;

    private boolean m_isRHPCAuthPlugin = false;

    /**
     * Checks whether the disk group is running on the given node of the remote cluster.
     */
    private boolean isValidDGOnRemoteCluster(String diskGroup, String crsHome, String node, RemoteUserInfo uinfo) throws GHValidationException {
        //${CRS_HOME}/bin/srvctl status diskgroup -g ${diskGroup_name}
        CommandResult result = null;
        try {
            // srvctl takes the bare disk group name, and the expected output below is built from
            // it. For example, "+DATA" becomes "DATA".
            if (diskGroup.startsWith("+")) {
                diskGroup = diskGroup.substring(1);
            }
            Trace.out("diskGroup: " + diskGroup);
            String cmd = crsHome + "/bin/srvctl status diskgroup -g " + diskGroup;
            String[] args = {};
            // Forces English output so the fixed success text below can match.
            String[] env = {"SRVM_PROPERTY_DEFS=\"-Duser.language=en\""};

            // Run the command on the remote node
            RemoteFactory rf = RemoteFactory.getInstance();
            RemoteArgs rargs2 = new RemoteArgs(uinfo);
            ExecCommandNoUserEq ecneue2 = rf.getExecCommandNoUserEq(rargs2);
            Map<String, CommandResult> resultMap2 = ecneue2.runCmd(cmd, args, env, new String[]{node}, 120);

            result = resultMap2.get(node);
            String[] resultStr2 = result.getResultString();

            // Only single-line output is parsed. Anything else, including a line without the
            // expected prefix, ends in false.
            if (resultStr2 != null && resultStr2.length == 1) {
//sample output:
//Disk Group <diskgroup> is running on <node1>,<node2>
 
                String expectedSuccStr1 = "Disk Group " + diskGroup + " is running on";
                Trace.out("Expected output: " + expectedSuccStr1);
                Trace.out("Obtained Output: " + resultStr2[0]);
                if (resultStr2[0].contains(expectedSuccStr1)) {
                    // check if the output string contains some of the node's name
                    String nodes = resultStr2[0].substring(
                            expectedSuccStr1.length()).trim();
                    // The text after the prefix is the comma-separated list of nodes where the
                    // group runs.
                    String[] nodeArray = nodes.split(",");
                    for (String nodeName : nodeArray) {
                        if (nodeName != null &&
                            (nodeName.equalsIgnoreCase(node) || nodeName.equalsIgnoreCase(node.split("\\.")[0]))){
                            return true;
                        }
                    }
                    // The group is reported running, but not on this node.
                    return false;
                }
            }
        } catch (ExecException e1) {
            Trace.out("ExecException: " + e1.getMessage());
            throw new GHValidationException(e1);
        } catch (InvalidArgsException e1) {
            Trace.out("InvalidArgsException: " + e1.getMessage());
            throw new GHValidationException(e1);
        } catch (CompositeOperationException e2) {
            Trace.out("CompositeOperationException: " + e2.getMessage());
            // A composite failure counts as "not running" rather than as an error.
            return false;
        }
        return false;
    }

    /**
     * Returns the active servers of the pool on the remote node, or null if the pool does not exist.
     */
    private String getPoolNodes(String crsHome, String poolName, String node, RemoteUserInfo uinfo) throws GHValidationException {
        //${CRS_HOME}/srvm/admin/rhphelper -getactiveservers ${server_pool_name}
        String user = (m_args.get(GridHomeOption.USER.toString()) != null) ?
                m_args.get(GridHomeOption.USER.toString()) : m_params.get(InternalParameter.USERNAME.toString());
        Trace.out("Obtaining info about pool " + poolName +
                " activeservers on remote node..." + node + " as user " + user);
        String info = null;
        try {
            // The user comes from the USER option, else from the USERNAME parameter.
            RHPHELPERUtil rhphelper = new RHPHELPERUtil(crsHome, uinfo, user);
            info = rhphelper.getPoolActiveServers(node, poolName);
            Trace.out("Info on pool :" + info);
            return info;
        } catch (InvalidArgsException e) {
            Trace.out("failed to execute 'rhphelper -getActiveServers' due to %s : %s", new Object[]{e.getClass().getName(), e.getMessage()});
            throw new GHValidationException(e);
        } catch (CmdToolUtilException cEx) {
            Trace.out("failed to execute 'rhphelper -getActiveServers' due to %s : %s", new Object[]{cEx.getClass().getName(), cEx.getMessage()});
            // PRCR-1039 in the message is read as "pool does not exist" and gives null. Any other
            // helper failure is an error.
            if (cEx.getMessage().contains("PRCR-1039")) {
                return null;
            }
            throw new GHValidationException(cEx); 
       }
    }

    /**
     * Checks options that are disallowed for this provisioning mode and returns the joined
     * messages, or null. When direct access is set, only the add-database node check below can
     * apply, and even that check is skipped.
     */
    private String validateSAProv(boolean isSA11204Cluster, boolean isSingleNodeProv) throws GHValidationException {
        String srvPool = m_args.get(GridHomeOption.SERVERPOOL.toString());
        String newSrvPool = m_args.get(GridHomeOption.NEWPOOL.toString());
        String dbName = m_args.get(GridHomeOption.DBNAME.toString());
        String dbType = m_args.get(GridHomeOption.DBTYPE.toString());
        String nodeListStr = m_args.get(GridHomeOption.NODE.toString());
        String user = m_args.get(GridHomeOption.USER.toString());
        String isAddDBStr = m_params.get(InternalParameter.IS_ADD_DB.toString());
        String isRHPDirectStr = m_params.get(InternalParameter.IS_DIRECT_ACCESS.toString());
        // Only the exact string "TRUE" enables this flag, and the same holds for the other flags
        // read here.
        boolean isNoRHPC = ((isRHPDirectStr != null) && (isRHPDirectStr.equals("TRUE")));
        String targetNode = m_args.get(GridHomeOption.TARGETNODE.toString());
        
        boolean isAddDB = ((isAddDBStr != null) &&
                (isAddDBStr.equals("TRUE"))) ? true : false;

        String[] nodeList = null;
        if (nodeListStr != null) {
            nodeList = nodeListStr.split(",");
        }

        StringBuffer retVal = null;
        String tempStr = null;
        // RAC is only a default. It is compared only when a dbtype was given.
        DatabaseType dbTypeEnum = DatabaseType.RAC;
        String cmd_nodeStr = m_params.get(InternalParameter.IS_CMDLINE_NODE_SET.toString());
        boolean cmd_node = ((cmd_nodeStr != null) && (cmd_nodeStr.equals("TRUE")));

        // validate dbType
        if (dbType != null) {
            try {
                // An unknown dbtype string throws instead of being reported as a message.
                dbTypeEnum = DatabaseType.getEnumMember(dbType);
            } catch (EnumConstNotFoundException en) {
                throw new GHValidationException(en);
            }
        }

        Trace.out("isNoRHPC " + isNoRHPC);
        Trace.out("isSA11204Cluster " + isSA11204Cluster);
        Trace.out("isSingleNodeProv " + isSingleNodeProv);

        if (!isNoRHPC) {

            if (dbType != null && dbTypeEnum != DatabaseType.SIDB) {
                Trace.out("Only SIDB Provisioning allowed.");
                String option = "dbtype RAC";
                if (dbTypeEnum == DatabaseType.RACOneNode) {
                    option = "dbtype RACONENODE";
                }
                // Message 1543 is used for single-node provisioning and 1480 when not
                // isSA11204Cluster. The same choice repeats for each option below.
                if (isSingleNodeProv) {
                    tempStr = m_msgBndl.getMessage("1543", true, new Object[]{option});
                } else if (!isSA11204Cluster) {
                    tempStr = m_msgBndl.getMessage("1480", true, new Object[]{option});
                }
                Trace.out("Finished validation for dbtype");
                if (tempStr != null) {
                    retVal = buildErrString(retVal, tempStr);
                }
            }

            // validate serverpool
            if (srvPool != null) {
                Trace.out("serverpool option should not be specified");
                if (isSingleNodeProv) {
                    tempStr = m_msgBndl.getMessage("1543", true, new Object[]{GridHomeOption.SERVERPOOL.toString()});
                } else if (!isSA11204Cluster) {
                    tempStr = m_msgBndl.getMessage("1480", true, new Object[]{GridHomeOption.SERVERPOOL.toString()});
                }
                Trace.out("Finished validation for serverpool");
                if (tempStr != null) {
                    retVal = buildErrString(retVal, tempStr);
                }
            }

            // validate new serverpool's name specified
            if (newSrvPool != null) {
                Trace.out("new serverpool option should not be specified");
                if (isSingleNodeProv) {
                    tempStr = m_msgBndl.getMessage("1543", true, new Object[]{GridHomeOption.NEWPOOL.toString()});
                } else if (!isSA11204Cluster) {
                    tempStr = m_msgBndl.getMessage("1480", true, new Object[]{GridHomeOption.NEWPOOL.toString()});
                }
                Trace.out("Finished validation for new serverpool");
                if (tempStr != null) {
                    retVal = buildErrString(retVal, tempStr);
                }
            }

            // check to make sure the user and node options are specified in conjunction
            if (user == null && !isSingleNodeProv && targetNode != null){
                tempStr = m_msgBndl.getMessage("1569",true);
                retVal = buildErrString(retVal, tempStr);
            }
        }

        // validate node
        if (isAddDB) {
            // validate add database
            Trace.out("Cmd: add database");
            // Applies only when the node came from the command line. It is skipped for the
            // authentication plugin, for direct access and for API callers.
            if (!m_isRHPCAuthPlugin && !isNoRHPC) {
                if (m_ghConType != GHOperationCommonImpl.ContainerType.API) {
                    if (cmd_node) {
                        Trace.out("node option should not be specified.");
                        if (isSingleNodeProv) {
                            tempStr = m_msgBndl.getMessage("1543", true, new Object[]{GridHomeOption.NODE.toString()});
                        } else if (!isSA11204Cluster) {
                            tempStr = m_msgBndl.getMessage("1480", true, new Object[]{GridHomeOption.NODE.toString()});
                        }
                        Trace.out("Finished validation for node");
                        if (tempStr != null) {
                            retVal = buildErrString(retVal, tempStr);
                        }
                    }
                }
            }
        }

        if (retVal != null) {
            return retVal.toString();
        }
        return null;
    }

    /**
     * @param nodesStr comma-separated nodes in the <hostname>[:<version>[:HUB|LEAF]] form
     * @return errors during check.
     *
     */
    private String validateClusterNodesArg(String nodesStr, String versionStr) throws GHValidationException {
        StringBuffer retVal = null;
        String tempStr = null;
        String clusterNodes = nodesStr;

        String clusterType = m_params.get(InternalParameter.CLUSTER_TYPE.toString());

        // An empty or null argument falls back to the CLUSTER_NODES parameter.
        if (clusterNodes == null || clusterNodes.length() == 0) {
            clusterNodes = (String)
                    m_params.get(InternalParameter.CLUSTER_NODES.toString());
        }

        if (null != clusterNodes) {
            Trace.out("CLUSTER_NODES : " + clusterNodes);
            String[] nodes = clusterNodes.split(",");
            for (String node : nodes) {
                String nodeArray[] = node.split(Character.toString(':'));
                try {
                    Trace.out("Cluster type is "+ clusterType + " and node is " +
                            node);
                    // The application-cluster rule is tested first, so on 12.2 and later an
                    // application cluster allows only a bare host name. Version text that cannot
                    // be parsed throws.
                    if (!Version.isPre122(Version.getVersion(versionStr)) && (clusterType != null) &&
                            ClusterType.APPLICATION.toString().equalsIgnoreCase(clusterType)) {
                        //Application cluster case - Allow format <hostname>
                        if (nodeArray.length > 1 || node.endsWith(Character.toString(':'))) {
                            tempStr = m_msgBndl.getMessage("1527",true, new Object[]{node});
                            retVal = buildErrString(retVal, tempStr);
                        }
                    } else if (Version.isPre12c(Version.getVersion(versionStr))){
                        //Pre-12c case - allow format <hostname>:<version>
                        if (nodeArray.length != 2 || node.endsWith(Character.toString(':'))){
                            tempStr = m_msgBndl.getMessage("1527",true, new Object[]{node});
                            retVal = buildErrString(retVal, tempStr);
                        }
                    } else {
                        //12c or FLEX cluster case - format <hostname>:<version>[:Hub/Leaf]
                        if (nodeArray.length < 2 || nodeArray.length > 3
                                || node.endsWith(Character.toString(':'))) {
                            tempStr = m_msgBndl.getMessage("1668", true, new Object[]{node});
                            retVal = buildErrString(retVal, tempStr);
                        } else {
                            //validate hub/leaf
                            if (nodeArray.length > 2 && !nodeArray[2].equalsIgnoreCase("HUB") &&
                                !nodeArray[2].equalsIgnoreCase("LEAF")) {
                                    tempStr = m_msgBndl.getMessage("1526", true,
                                            new Object[]{nodeArray[2]});
                                    retVal = buildErrString(retVal, tempStr);
                            }
                        }
                    }
                } catch (ConfigurationException cEx) {
                    Trace.out("Configuration exception thrown :" + cEx.getMessage());
                    throw new GHValidationException(cEx);
                }
            }
        }

        if (null != retVal) {
            return retVal.toString();
        }
        return null;
    }

    /**
     * Takes the node list from the CLUSTERNODES parameter.
     */
    public void checkEnoughSpace(String path) throws GHValidationException{
        checkEnoughSpace(null ,path);
    }

    /**
     * Checks that the cluster nodes have enough space for the image under the path.
     * @param clusternodesStr nodes to check, taken from the parameters if null
     * @param path the file path to check
     */
    public void checkEnoughSpace(String clusternodesStr, String path) throws GHValidationException {
        String imgSizeStr = m_params.get(InternalParameter.IMAGE_SIZE.toString());
        String user = m_args.get(GridHomeOption.USER.toString());

        if (clusternodesStr == null) {
            clusternodesStr = m_params.get(InternalParameter.CLUSTERNODES.toString());
        }
        if (imgSizeStr != null) {
            // A non-numeric IMAGE_SIZE throws NumberFormatException, which is not wrapped.
            int imgSize = Integer.valueOf(imgSizeStr).intValue();
            //add 50 % to imgSize estimation
            imgSize = (int)(imgSize * 1.5) + 1;
            imgSizeStr = new Integer(imgSize).toString();
            Trace.out("updated image size string is " + imgSizeStr);
        }

        // This is checked after the size is padded, but before anything runs.
        if (path == null) {
            throw new GHValidationException(m_msgBndl.getMessage("1069",true, new Object[]{"checkEnoughSpace-pathNull"}));
        }

        if (user == null) {
            user = m_params.get(InternalParameter.USERNAME.toString());
        }

        Trace.out("Check for enuogh space before copy");
        // Without an image size or a node list, the check is skipped silently.
        if ((imgSizeStr != null) && (clusternodesStr != null)) {
            Trace.out("Check if " + imgSizeStr + "  is available in the file path " +  path);
            try {
                String crsHome = new Util().getCRSHome();
                List<String> runNodes = new ArrayList<String>();
                String localNode = new Util().getLocalHostName();
                // The helper runs only on the local node and receives the whole node list as an
                // argument.
                runNodes.add(localNode);
                // The helper reads the arguments by position: verb, CRS home, nodes, path, padded
                // size.
                String[] args = new String[5];
                args[0] = "checkEnoughSpace";
                args[1] = crsHome;
                args[2] = clusternodesStr;
                args[3] = path;
                args[4] = imgSizeStr;

                SuperUserCmd sCmd = new SuperUserCmd();
                // Runs as a privileged helper on behalf of the resolved user. Its failures
                // propagate as GHValidationException.
                sCmd.submit(user, runNodes, "GH_SRVMHELPER", args);
            } catch (SoftwareModuleException | UtilException | NotExistsException smEx) {
                Trace.out("admin helper exception while checking for sufficient space on the filesystem");
                throw new GHValidationException(smEx);
            }
       }

       return;
    }

    /**
     * Use rhphelper to check the availability of space for --from <Source Home Name>
     * @param verStr version of the source home
     * @param uInfo remote user info; runs on the local cluster if null
     * @return errors during check.
     */
    private String checkOracleBaseSpace(String verStr, RemoteUserInfo uInfo) throws GHValidationException {
        /* srcHome will contain -from option. Validate oraclebasespace
         * before its registered and built */
        String srcHome = m_params.get(InternalParameter.SRCHOME.toString());
        String nodeArg = m_args.get(GridHomeOption.NODE.toString());
        String targetNode = m_args.get(GridHomeOption.TARGETNODE.toString());

        String asUser = m_args.get(GridHomeOption.USER.toString());
        // An empty USER option counts as absent, and WC_OWNER is used instead.
        if (asUser == null || asUser.isEmpty()) {
            asUser = m_params.get(InternalParameter.WC_OWNER.toString());
        }

        String verb = m_params.get(InternalParameter.RHPCTL_CMDLINE_VERB.toString());
        // RHPCTL_CMDLINE_VERB must be set, or this line throws NullPointerException.
        boolean isUpgrade = verb.equals("upgrade") ? true : false;

        String obase = null;
        Trace.out("srcHome is : " + srcHome);
        try {
            String node = new Util().getLocalHostName();
            Version srcVrsn = Version.getVersion(verStr);
            boolean isGIMR = (m_args.get(GridHomeOption.GIMR.toString())!= null &&
                              m_args.get(GridHomeOption.GIMR.toString()).equals("TRUE"))? true : false;
            // Precedence: the target node, then the first entry of the NODE option, then the local
            // host.
            if (targetNode != null){
                node = targetNode;
                Trace.out("Setting node to targetnode : " + node);
            }
            else if (nodeArg != null) {
                node = nodeArg.split(",")[0];
                Trace.out("Setting node to : " + node);
            }
            obase = m_params.get(InternalParameter.ORACLE_BASE.toString());
            RHPHELPERUtil helper = null;
            String clusterNodes = node;
 
            // Locally, all active nodes are checked, using the local CRS home.
            if (uInfo == null) {
                //Run on the local cluster.
                Trace.out("uinfo null case");
                clusterNodes = Utils.strArrToString(new ClusterUtil().getActiveNodes(), ",");
                helper = new RhphelperAdminUtil(
                        new ClusterwareInfo().getCRSHome(new Version()),
                        asUser, true, new Version());
            }
            else {
                Trace.out("uinfo case");
                RemoteFactory rf = RemoteFactory.getInstance();
                boolean isNodePartOfCluster = rf.isRemoteNodePartOfCluster(node, uInfo);
                // For a remote node outside a cluster, only that node is checked.
                if (isNodePartOfCluster) {
                    String crsHome = rf.getCRSHomeOfRemoteCluster(node, uInfo, false);
                    clusterNodes = rf.getRemoteClusterNodes(crsHome, node, uInfo);
                }
 
                // Remotely, the helper runs from the source home with the source version.
                helper = new RHPHELPERUtil(srcHome, uInfo, asUser, true, false, srcVrsn);
            }
            helper.checkOracleBaseSpace(clusterNodes, obase, isUpgrade, isGIMR);
            // Null means success. Helper failures are returned as a message that names the Oracle
            // base and the exception, rather than being thrown.
            return null;
        } catch (CmdToolUtilException | InvalidArgsException | InstallException | UtilException
                | ConfigurationException | CompositeOperationException
                | ClusterUtilException  | ExecException e) {
            Trace.out("Failed to run the oraclebase space check availibility");
            return m_prGhMsgBndl.getMessage(PrGhMsgID.CHECK_ORACLEBASE_SPACE_FAILED, true, new Object[]{obase, e});
        }
    }
}
