package oracle.gridhome.impl.operation;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.StringJoiner;
import java.util.stream.Collectors;
import oracle.cluster.common.SoftwareModuleException;
import oracle.cluster.gridhome.client.GridHomeActionException;
import oracle.cluster.gridhome.client.GridHomeActionResult;
import oracle.cluster.gridhome.client.GridHomeOption;
import oracle.cluster.impl.gridhome.client.InternalParameter;
import oracle.cluster.impl.util.Utils;
import oracle.cluster.remote.IDInfo;
import oracle.cluster.remote.RemoteFactory;
import oracle.cluster.remote.RemoteUserInfo;
import oracle.cluster.util.CompositeOperationException;
import oracle.cluster.util.NotExistsException;
import oracle.gridhome.common.GHCheckPointState;
import oracle.gridhome.common.GHConstants;
import oracle.gridhome.impl.common.FileAndDirectoryException;
import oracle.gridhome.impl.common.FileAndDirectoryUtil;
import oracle.gridhome.impl.common.SuperUserCmd;
import oracle.gridhome.impl.workflow.zdm.LogicalZdmWorkflowData;
import oracle.gridhome.operation.BaseOperation;
import oracle.gridhome.repository.EntityNotExistsException;
import oracle.gridhome.repository.Repository;
import oracle.gridhome.repository.RepositoryException;
import oracle.gridhome.repository.Site;
import oracle.gridhome.repository.SiteException;
import oracle.gridhome.repository.SiteFactory;
import oracle.gridhome.repository.UserAction;
import oracle.gridhome.repository.UserActionException;
import oracle.gridhome.repository.UserActionGetter;
import oracle.gridhome.repository.UserActionOperationType;
import oracle.gridhome.resources.PrGhMsgID;
import oracle.gridhome.resources.PrGzMsgID;
import oracle.ops.mgmt.cluster.ClusterCmd;
import oracle.ops.mgmt.cluster.ClusterException;
import oracle.ops.mgmt.cluster.Version;
import oracle.ops.mgmt.database.ConfigurationException;
import oracle.ops.mgmt.has.ClusterUtil;
import oracle.ops.mgmt.has.ClusterUtilException;
import oracle.ops.mgmt.has.Util;
import oracle.ops.mgmt.has.UtilException;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.trace.Trace;

/**
 * Base operation implementation that runs server operations locally or on
 * peer sites, runs user actions and copies node update scripts.
 */
public class BaseOperationImpl implements BaseOperation {
    protected Repository m_repository;
    protected MessageBundle m_msgBndl;
    protected GHOperationCommonImpl m_ghOpCommonImpl;
    /**
     * This is the platform separator, used for headers. Output filtering uses GHConstants.LSEP
     * instead.
     */
    static final String LSEP = System.getProperty("line.separator");
    protected LogicalZdmWorkflowData m_data = null;

    /**
     * Runs the given server method or one on a site provided by the RHPSERVER argument
     * @param method server method to run
     * @param instance instance of type server used for running method
     * @param peerMethod peer method to run
     * @return GridHomeActionResult as string from server method
     * @throws OperationException
     */
    protected String runServerOp(Method method, Object instance, PeerServerProxy.PeerServerMethod peerMethod)
            throws OperationException {
        return runServerOp(method, instance, peerMethod, null);
    }

    /**
     * Runs the given server method or one on a site provided by the RHPSERVER argument
     * @param method server method to run
     * @param instance instance of type server used for running method
     * @param peerMethod peer method to run
     * @param exclude remove any output lines that begin with this string
     * @return GridHomeActionResult as string from server method
     * @throws OperationException
     */
    protected String runServerOp(Method method, Object instance, PeerServerProxy.PeerServerMethod peerMethod,
                                 String exclude) throws OperationException {
        Trace.out("Running %s", method.getName());

        try {
            String serverRegEx = getArgValue(GridHomeOption.RHPSERVER.toString());
            if (serverRegEx == null) {
                Trace.out("Running locally");
                return (String) method.invoke(instance);
            }

            Trace.out("Running on %s", serverRegEx);

            List<Site> servers = SiteFactory.getInstance(m_repository).fetchServers(serverRegEx);

            if (servers.isEmpty()) {
                throw new OperationException(
                        m_msgBndl.getMessage(PrGhMsgID.NO_MATCHING_SERVERS, true, new Object[]{serverRegEx}));
            }

            // The argument is removed only after at least one server matched. An empty match
            // throws at line 102 and leaves the argument list untouched.
            removeArgument(GridHomeOption.RHPSERVER.toString());

            if (exclude != null) {
                Trace.out("Excluding error %s from the outputs", exclude);
            }

            String clusterName = new ClusterUtil().getClusterName();

            // The result always starts as a success header. Per-site failures show up only inside
            // that site's output block, never as a failed overall result.
            StringBuilder result = new StringBuilder(GridHomeActionResult.genSuccessOutput(new String[0]));

            for (Site server : servers) {
                String site = server.getSiteName();
                Trace.out("Running on site %s", site);

                // Each site block is a line separator, then "site:" and a separator, then the
                // output.
                StringBuilder output = new StringBuilder(LSEP);

                output.append(site).append(":").append(LSEP);
                String out;

                // The site whose name matches the local cluster name, ignoring case, runs in
                // process. Every other site goes through the peer proxy.
                if (site.equalsIgnoreCase(clusterName)) {

                    // A failing local invocation does not stop the loop. Its cause message becomes
                    // this site's output and the remaining sites still run.
                    try {
                        out = new GridHomeActionResult((String) method.invoke(instance)).getAllOutputs();
                    } catch (InvocationTargetException e) { // print the target exception if it is on the local cluster
                        Trace.out("InvocationTargetException: %s: %s", new Object[]{
                                e.getCause().getClass().getSimpleName(), e.getCause().getMessage()});
                        out = e.getCause().getMessage();
                    }
                } else {
                    try {
                        out = new GridHomeActionResult(invokePeerRHPS(site, peerMethod)).getAllOutputs();
                    } catch (OperationException e) { // peer exception
                        Trace.out("OperationException: %s", e.getMessage());
                        // A failing peer is reported the same way, using the wrapped cause's
                        // message, so one unreachable site does not stop the others.
                        out = e.getCause().getMessage();
                    }
                }

                Trace.out("Output before exclude: %s%s", new Object[]{LSEP, out});

                if (exclude != null) {
                    // Filtering splits on GHConstants.LSEP while the site headers use LSEP.
                    // Outputs "PRCZ-1 failed", "done" with exclude "PRCZ" leave only "done".
                    // String.split also drops trailing empty lines.
                    out = Arrays.stream(out.split(GHConstants.LSEP))
                                .filter(line -> !line.startsWith(exclude))
                                .collect(Collectors.joining(GHConstants.LSEP));
                }

                output.append(out);
                result.append(GridHomeActionResult.generateOutput(new String[]{output.toString()}));
            }

            return result.toString();

        } catch (ClusterUtilException | GridHomeActionException | IllegalAccessException | RepositoryException
                | SiteException e) {
            Trace.out("%s: %s", new Object[]{e.getClass().getSimpleName(), e.getMessage()});

            throw new OperationException(e);

        } catch (InvocationTargetException e) { // print the target exception if it is on the local cluster
            Trace.out("InvocationTargetException: %s", e.getMessage());

            Throwable t = e.getCause();
            StringJoiner origEx = new StringJoiner("\n  ");
            origEx.add(t.getClass().getSimpleName() + ": " + t.getMessage());

            for (StackTraceElement ste : t.getStackTrace()) {
                origEx.add(ste.toString());
            }

            Trace.out("Original Exception:\n%s", origEx.toString());
            return GridHomeActionResult.genExceptionOutput(new String[]{t.getMessage()});
        }
    }

    /**
     * Construct a JSON format string for a key-value pair
     *
     * @param name
     * @param value
     * @return JSON format string {"name":"value"}, or an empty string if either is null
     */
    protected String getJSONFormat(String name, String value) {
        String ret = "";
        // Either argument being null gives "", not a JSON object.
        if (name == null || value == null) {
            return ret;
        }

        name = name.trim();
        value = value.trim();

        // Both parts are trimmed and inserted without escaping. For example, (" a ", "b ") gives
        // {"a":"b"}.
        ret = "{\"" + name + "\":\"" + value + "\"}";

        Trace.out("Constructed JSON string: " + ret);

        return ret;
    }

    /**
     * Removes the node name directories under the GPNP directory.
     *
     * @param homePath path to the home containing the gpnp directory
     *
     */
    public static void removeGpnpNodeNameEntries(String homePath) {
        // For example, home "/u01/h" gives the directory "/u01/h/gpnp".
        File gpnpDir = new File(homePath + File.separator + "gpnp");
        Trace.out("Trying to remove GPNP Node name directories under " + gpnpDir.getAbsolutePath());
        try {
            List<File> hostNameDirectories = getHostNameDirectories(gpnpDir);
            Trace.out("Hostname directories : " + hostNameDirectories.toString());
            for (File hostNameDir : hostNameDirectories) {
                // Only directories under gpnp are removed. Plain files there are left in place.
                if (hostNameDir.isDirectory()) {
                    Trace.out("Removing " + hostNameDir.getAbsolutePath());
                    FileAndDirectoryUtil.cleanupDirRecurseQuiet(hostNameDir.getAbsolutePath());
                }
            }
        } catch (FileAndDirectoryException fde) {
            Trace.out("Could not delete node name profiles from path " + gpnpDir.getAbsolutePath());
            Trace.out("%s: %s", new Object[]{fde.getClass().getSimpleName(), fde.getMessage()});
        }
    }

    /**
     * Gets the registered phases for given Type
     *
     * @param uaType
     */
    @Override
    public List<String> getUaPhases(UserActionOperationType uaType) throws OperationException {


        String imageTypeName = getArgValue(GridHomeOption.IMAGETYPE.toString());

        List<String> uaPhases = new ArrayList<>();

        // Without an image type there are no user actions, so an empty list is returned rather
        // than an error.
        if (imageTypeName == null) {
            Trace.out("No useraction to be processed");
            return uaPhases;

        }
        try {
            ImageTypeOperationImpl imgTypOp =
                    new ImageTypeOperationImpl(m_ghOpCommonImpl, m_msgBndl, parametersToString(), argumentsToString());
            ImageTypeInfo imageTypeInfo = imgTypOp.fetchImageTypeInfo(imageTypeName);

            List<UserActionGetter> uaInfoList = new ArrayList<>();
            Trace.out("getting the useraction list for :  " + uaType.toString());
            // Phases are collected in the order returned, one per action, so a phase shared by
            // several actions appears more than once.
            uaInfoList = imageTypeInfo.getAllUserActionList(uaType);

            if (!uaInfoList.isEmpty()) {
                Trace.out("uaInfoList length " + uaInfoList.size());
                for (UserActionGetter uaInfo : uaInfoList) {
                    String phase = uaInfo.getPhase();
                    Trace.out("registered for phase %s", phase);
                    uaPhases.add(phase);
                }
            }
        }catch (EntityNotExistsException | UserActionException e) {
            Trace.out("attempt to get useraction failed with exception : %s. Details : %s",
                    new Object[]{e.getClass().getName(), e.getMessage()});
            throw new OperationException(e);
        }
        return uaPhases;
    }

    /**
     * Gets the registered useractionInfo list for the MIGRATE_DATABASE type
     */
    @Override
    public List<UserActionGetter> getUseractionAttrs() throws OperationException {


        String imageTypeName = getArgValue(GridHomeOption.IMAGETYPE.toString());

        List<UserActionGetter> uaActionAttrsList = new ArrayList<>();

        if (imageTypeName == null) {
            Trace.out("No useraction to be processed");
            return uaActionAttrsList;

        }
        try {
            ImageTypeOperationImpl imgTypOp =
                    new ImageTypeOperationImpl(m_ghOpCommonImpl, m_msgBndl, parametersToString(), argumentsToString());
            ImageTypeInfo imageTypeInfo = imgTypOp.fetchImageTypeInfo(imageTypeName);

            List<UserActionGetter> uaInfoList = new ArrayList<>();
            // This overload always reads the MIGRATE_DATABASE actions, whatever operation is
            // running.
            UserActionOperationType uaType = UserActionOperationType.MIGRATE_DATABASE;
            Trace.out("getting the useraction list for :  " + uaType.toString());
            return imageTypeInfo.getAllUserActionList(uaType);
        } catch (EntityNotExistsException e) {
            Trace.out("attempt to list useraction files  failed with exception : %s. Details : %s",
                    new Object[]{e.getClass().getName(), e.getMessage()});
            throw new OperationException(e);
        }
    }

    /**
     * Gets the registered useractionInfo list for the MIGRATE_DATABASE type and the given Phase
     *
     * @param phase
     * @param isPre
     */
    @Override
    public List<UserActionGetter> getUseractionAttrs(String phase, boolean isPre) throws OperationException {


        String imageTypeName = getArgValue(GridHomeOption.IMAGETYPE.toString());

        List<UserActionGetter> uaActionAttrsList = new ArrayList<>();

        if (imageTypeName == null) {
            Trace.out("No useraction to be processed");
            return uaActionAttrsList;

        }
        try {
            ImageTypeOperationImpl imgTypOp =
                    new ImageTypeOperationImpl(m_ghOpCommonImpl, m_msgBndl, parametersToString(), argumentsToString());
            ImageTypeInfo imageTypeInfo = imgTypOp.fetchImageTypeInfo(imageTypeName);

            List<UserActionGetter> uaInfoList = new ArrayList<>();
            UserActionOperationType uaType = UserActionOperationType.MIGRATE_DATABASE;
            Trace.out("getting the useraction list for :  " + uaType.toString());
            // Only actions registered for this phase and for the pre or post side given by isPre
            // are returned.
            return imageTypeInfo.getAllUserActionList(uaType, phase, isPre);
        } catch (EntityNotExistsException e) {
            Trace.out("attempt to list useraction files  failed with exception : %s. Details : %s",
                    new Object[]{e.getClass().getName(), e.getMessage()});
            throw new OperationException(e);
        }
    }

    /**
     * Copies the useraction files registered for the given phase to the nodes
     * and runs them, recording the progress in a checkpoint
     *
     * @param phase
     * @param isPre
     */
    @Override
    public void setupAndExecUseraction(String phase, boolean isPre,
                                              String remoteNodes,
                                              RemoteUserInfo uInfo, String asUser, String version) throws OperationException {
        // This delegates with no display name and no preferred node.
        setupAndExecUseraction(phase, isPre, remoteNodes, uInfo, asUser, version, null, null);

    }

    @Override
    public void setupAndExecUseraction(String phase, boolean isPre,
                                       String remoteNodes,
                                       RemoteUserInfo uInfo, String asUser, String version, String node) throws OperationException {
        // This delegates with no display name, so messages use the checkpoint name.
        setupAndExecUseraction(phase, isPre, remoteNodes, uInfo, asUser, version, null, node);

    }

    @Override
    public void setupAndExecUseraction(String phase, boolean isPre,
                                              String remoteNodes,
                                              RemoteUserInfo uInfo, String asUser, String versionStr, String displayName, String node) throws OperationException {

        // Phase messages come from this bundle, not from m_msgBndl, which is passed to the
        // plugins.
        MessageBundle msgBndl = MessageBundle.getMessageBundle(PrGzMsgID.facility);

        String imageTypeName = getArgValue(GridHomeOption.IMAGETYPE.toString());

        if (imageTypeName == null) {
            Trace.out("No useraction to be processed");
            return;
        }
        try {
            // The checkpoint name is the phase plus a suffix. For example, phase "X" with isPre
            // gives "X_PRE", otherwise "X_POST".
            String ckptName = isPre ?  phase+ "_PRE" : phase + "_POST";
            // The display name only changes the messages. Checkpoints always use ckptName.
            String displayTitle = displayName != null ? displayName : ckptName;
            ImageTypeOperationImpl imgTypOp =
                    new ImageTypeOperationImpl(m_ghOpCommonImpl, m_msgBndl, parametersToString(), argumentsToString());
            ImageTypeInfo imageTypeInfo = imgTypOp.fetchImageTypeInfo(imageTypeName);

            List<UserActionGetter> uaInfoList = new ArrayList<>();
            UserActionOperationType uaType = UserActionOperationType.MIGRATE_DATABASE;
            Trace.out("getting the useraction list for :  " + uaType.toString());
            uaInfoList = imageTypeInfo.getAllUserActionList(uaType, phase, isPre);
            // no need to call if list is empty
            if (uaInfoList.isEmpty()) {
                return;
            }
            Trace.out("Checkpoint name " + ckptName);
            // The start checkpoint is written first. The read below then tells a rerun apart:
            // "TRUE" means an earlier run already finished this phase, so it is skipped without
            // copying or running anything.
            writeGHCheckpoint(ckptName, GHCheckPointState.CKPTSTART, true);

            if (readGHCheckpoint(ckptName).equals("TRUE")) {
                Trace.out("Rerun: Useraction %s has already been executed", phase);
                writeMessage(msgBndl.getMessage(PrGzMsgID.ZDM_PHASE_SKIP, false, new Object[]{displayTitle}));
                return;
            }

            writeMessage(msgBndl.getMessage(PrGzMsgID.ZDM_PHASE_START, false, new Object[]{displayTitle}));

            // This must stay before argumentsToString() at line 403. The plugin captures the
            // argument string when it is constructed, so a USER set later would not reach it.
            setArgument(GridHomeOption.USER.toString(),asUser);
            Trace.out("Initializing useraction plugin for " + uaType.toString());
            // add parameters from the logical workflow data
            setParametersFromData();
            UserActionOperationImpl uaOp =
                    new UserActionOperationImpl(m_ghOpCommonImpl, m_msgBndl, parametersToString(), argumentsToString());
            setLogicalWorkflowData(m_data);
            Trace.out("uaInfoList length " + uaInfoList.size());

            // This stays true only if every action's run scope is ONENODE. One other scope keeps
            // the full node list. The list cannot be empty here because of the return at line 385.
            boolean isOneNode = true;
            for (UserActionGetter uaInfo : uaInfoList) {
                try {
                    Trace.out("run scope" + uaInfo.getRunScope().name());
                    if (uaInfo.getRunScope() != UserAction.RunScope.ONENODE) {
                        isOneNode = false;
                    }
                } catch (UserActionException e) {
                    Trace.out("UserActionException: " + e);
                    throw new OperationException(e);
                }
            }
            Trace.out("Preferred node in case of ONENODE runscope is " + node);

            if (isOneNode) {
                // The list is narrowed to the preferred node, or else to the first comma-separated
                // entry. For example, "n1,n2,n3" becomes "n1".
                remoteNodes = (node != null) ? node : remoteNodes.split(",")[0];
            }
            Trace.out("Copying useraction files to nodes: %s ...", remoteNodes);
            Trace.out("useraction run as %s ...",asUser);
            uaOp.setNodeList(remoteNodes);

            uaOp.setRemoteUInfo(uInfo);

            uaOp.setPhase(phase);

            Version version = null;
            if (versionStr != null) {
               version = Version.getVersion(versionStr);
            }
            uaOp.copyUserActionFiles(imageTypeInfo, uaType, version, isPre);

            // This is set after the copy, so it reflects the directory the copy used.
            setParameter(InternalParameter.UA_BASEDIR.toString(), uaOp.getUADirPath());

            // For an eval command the files are still copied and cleaned up. The completion
            // message and the success checkpoint below are also still written.
            if (!isEvalCMD()) {
                uaOp.execute(imageTypeInfo, uaType, isPre, null, true, true);

                // The output is gathered from the same node choice as line 422, even when the
                // actions ran on every node.
                uaOp.createUseractionOutput(phase, isPre, (node != null) ? node : remoteNodes.split(",")[0]);
            }

            // cleanup
            uaOp.cleanup();

            writeMessage(msgBndl.getMessage(PrGzMsgID.ZDM_PHASE_COMPLETE, false, new Object[]{displayTitle}));

            Trace.out("Useraction for phase %s completed", displayTitle);
            // The success checkpoint is written only after cleanup and the completion message. A
            // failure before this point leaves the phase unmarked, so a rerun repeats it.
            writeGHCheckpoint(ckptName, GHCheckPointState.CKPTSUC, false);
        } catch (EntityNotExistsException | ConfigurationException e) {
            Trace.out("attempt to execute useraction on " + remoteNodes + " failed with exception : %s. Details : %s",
                    new Object[]{e.getClass().getName(), e.getMessage()});
            throw new OperationException(e);
        }
    }

    /**
     * Copy the rhpdbnodeupdate.pl file to the target node and change its ownership to the given user
     *
     * @param username
     * @param destHome
     * @param srcHome
     * @param targetNode
     */
    protected void copyRHPNodeUpdateFile(String username, String destHome, String srcHome, String targetNode)
            throws OperationException {
        copyRHPNodeUpdateFile(username, destHome, srcHome, targetNode, null);
    }

    /**
     * Copy the rhpdbnodeupdate.pl file to the target node and change its ownership to the given user
     *
     * @param username
     * @param destHome
     * @param srcHome
     * @param targetNode
     * @param uInfo remote user info; when given the file is copied as that user
     */
    protected void copyRHPNodeUpdateFile(String username, String destHome, String srcHome, String targetNode, RemoteUserInfo uInfo)
            throws OperationException {
        String[] nodes = null;

        try {

            // The source is fixed under srvm/admin of the source home, and the destination keeps
            // the same file name directly under destHome.
            String rhpPerlSrc = srcHome + "/srvm/admin/rhpdbnodeupdate.pl";
            nodes = new String[]{targetNode};
            if(uInfo == null) {
                int uid = 0;
                int groupid = 0;

                List<String> dataFiles = new ArrayList<>();

                RemoteFactory rfact = RemoteFactory.getInstance();
                IDInfo idInfo = rfact.getIDInfo(username, targetNode);
                SuperUserCmd su = new SuperUserCmd();
                ClusterCmd clusterCmd = new ClusterCmd();

                String rhpPerlDst = destHome + "/rhpdbnodeupdate.pl";

                // create the destination directory if missing
                if (!clusterCmd.dirExists(targetNode, destHome)) {
                    List<String> localNodeList = new ArrayList<>();
                    String localHostName = new Util().getLocalHostName();
                    localNodeList.add(localHostName);
                    Trace.out("userName: " + username);
                    String cmd = "makedir";
                    String[] cmdArgs = new String[]{cmd, targetNode, destHome};
                    // makedir is submitted on the local host, with the target node passed as an
                    // argument. The chmod below runs on the target node itself.
                    su.submit(username, localNodeList, "GH_SRVMHELPER", cmdArgs);

                    // The makedir argument array is reused in place for chmod. The three slots
                    // become "-R", "755" and the home path.
                    cmdArgs[0] = "-R";
                    cmdArgs[1] = "755";
                    cmdArgs[2] = destHome;

                    Trace.out("Local execution of chmod");

                    su.submit(Arrays.asList(nodes), "GH_Chmode", cmdArgs);
                }

                Trace.out("Copying %s to %s on node %s", new Object[]{rhpPerlSrc, rhpPerlDst, targetNode});

                // Only the group ID is passed on. The user ID is only traced, and copyAndChown
                // receives the user name instead.
                uid = idInfo.getUserIDInfo().getID();
                groupid = idInfo.getPrimaryGroupIDInfo().getID();
                Trace.out("User ID: " + uid + " Group ID: " + groupid);
                dataFiles.add(rhpPerlSrc);
                String cmd = "copyAndChown";
                // This array is replaced on line 531 and never used as created.
                String[] cmdArgs = new String[3];
                Trace.out(" user name is:: " + username);
                cmdArgs = new String[]{cmd, username, String.valueOf(groupid), Utils.strListToList2(dataFiles),
                                       destHome};

                su.submit(Arrays.asList(nodes), "GH_SRVMHELPER", cmdArgs);
            }else{
                RemoteFactory rfact = RemoteFactory.getInstance();
                // The copy is given 200 * 15 = 3000 in the timeout argument.
                final int timeout = 200;
                Trace.out( "copying rhpdbnode with user : " + username);
                rfact.copyFileToNodes(rhpPerlSrc, nodes, destHome + "/rhpdbnodeupdate.pl", true, uInfo, username,
                                timeout * 15);
            }
        } catch (NotExistsException | ClusterException | UtilException | SoftwareModuleException |
                 CompositeOperationException e) {
            Trace.out("attempt to copy rhpnodeupdate perl script failed with exception %s : %s", new Object[]{
                    e.getClass().getName(), e.getMessage()});
            throw new OperationException(e);
        }
    }

    /**
     * Sets parameters from data object values
     */
    private void setParametersFromData() {
        // Source and target parameters are filled only when they are null or empty and the data
        // has a value. A value already given always wins.
        if (m_data == null) return;
        // fill source database parameters from the data if not provided
        LogicalZdmWorkflowData.SourceDatabase sourceDatabase = m_data.getSourceDatabase();
        if (sourceDatabase != null) {
            if ((getParamValue(InternalParameter.SRCHOME.toString()) == null || getParamValue(
                    InternalParameter.SRCHOME.toString()).isEmpty() )&& sourceDatabase.getOracleHome() != null) {
                setParameter(InternalParameter.SRCHOME.toString(), sourceDatabase.getOracleHome() );
            }
            if ((getParamValue(InternalParameter.SRCDB.toString()) == null || getParamValue(
                    InternalParameter.SRCDB.toString()).isEmpty() )&& sourceDatabase.getDbUniqueName() != null) {
                setParameter(InternalParameter.SRCDB.toString(), sourceDatabase.getDbUniqueName());
            }
            if ((getParamValue(InternalParameter.SRCDBSID.toString()) == null || getParamValue(
                    InternalParameter.SRCDBSID.toString()).isEmpty()) && sourceDatabase.getSid() != null) {
                setParameter(InternalParameter.SRCDBSID.toString(), sourceDatabase.getSid());
            }
            if ((getParamValue(InternalParameter.SRCDBPDB.toString()) == null || getParamValue(
                    InternalParameter.SRCDBPDB.toString()).isEmpty()) && sourceDatabase.getPdbName() != null) {
                setParameter(InternalParameter.SRCDBPDB.toString(), sourceDatabase.getPdbName());
            }
        }
        // fill target database parameters from the data if not provided
        LogicalZdmWorkflowData.TargetDatabase targetDatabase = m_data.getTargetDatabase();
        if (targetDatabase != null) {

            if ((getParamValue(InternalParameter.DESTHOME.toString()) == null || getParamValue(
                    InternalParameter.DESTHOME.toString()).isEmpty()) && targetDatabase.getOracleHome() != null) {
                setParameter(InternalParameter.DESTHOME.toString(), targetDatabase.getOracleHome());
            }
            if ((getParamValue(InternalParameter.TGTDB.toString()) == null || getParamValue(
                    InternalParameter.TGTDB.toString()).isEmpty()) && targetDatabase.getDbUniqueName() != null) {
                setParameter(InternalParameter.TGTDB.toString(), targetDatabase.getDbUniqueName());
            }
            if ((getParamValue(InternalParameter.TGTDBSID.toString()) == null || getParamValue(
                    InternalParameter.TGTDBSID.toString()).isEmpty()) && targetDatabase.getSid() != null) {
                setParameter(InternalParameter.TGTDBSID.toString(), targetDatabase.getSid());
            }
            if ((getParamValue(InternalParameter.TGTDBPDB.toString()) == null || getParamValue(
                    InternalParameter.TGTDBPDB.toString()).isEmpty()) && targetDatabase.getPdbName() != null) {
                setParameter(InternalParameter.TGTDBPDB.toString(), targetDatabase.getPdbName());
            }
        }
        //check datapump

        LogicalZdmWorkflowData.DatapumpConfiguration dumpConfig = m_data.getDatapumpConfiguration();
        // Unlike the database parameters, datapump values overwrite any existing parameter. The
        // dump prefix is set whenever a datapump configuration exists.
        if (dumpConfig != null) {
            if (dumpConfig.getExportDirectoryObject() != null) {
                setParameter(InternalParameter.EXPORTDIR_NAME.toString(), dumpConfig.getExportDirectoryObject().getName());
                setParameter(InternalParameter.EXPORTDIR_PATH.toString(), dumpConfig.getExportDirectoryObject().getPath());
            }
            setParameter(InternalParameter.DUMP_PREFIX.toString(), dumpConfig.getDumpFilenamePrefix());
        }
    }
}
