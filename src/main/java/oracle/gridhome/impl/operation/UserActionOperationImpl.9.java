package oracle.gridhome.impl.operation;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import oracle.cluster.common.InvalidArgsException;
import oracle.cluster.gridhome.client.GridHomeActionException;
import oracle.cluster.gridhome.client.GridHomeActionResult;
import oracle.cluster.gridhome.client.GridHomeOption;
import oracle.cluster.impl.gridhome.client.InternalParameter;
import oracle.cluster.impl.util.Utils;
import oracle.cluster.remote.ExecException;
import oracle.cluster.remote.RemoteFactory;
import oracle.cluster.remote.RemoteUserInfo;
import oracle.cluster.util.CompositeOperationException;
import oracle.gridhome.impl.swhome.OracleHomeImpl;
import oracle.gridhome.operation.UserActionOperation;
import oracle.gridhome.repository.EntityNotExistsException;
import oracle.gridhome.repository.HolderType;
import oracle.gridhome.repository.ImageType;
import oracle.gridhome.repository.ImageTypeException;
import oracle.gridhome.repository.ImageTypeFactory;
import oracle.gridhome.repository.RepositoryException;
import oracle.gridhome.repository.Site;
import oracle.gridhome.repository.SiteException;
import oracle.gridhome.repository.SiteFactory;
import oracle.gridhome.repository.UserAction;
import oracle.gridhome.repository.UserActionException;
import oracle.gridhome.repository.UserActionFactory;
import oracle.gridhome.repository.UserActionOperationType;
import oracle.gridhome.swhome.SoftwareHomeException;
import oracle.ops.mgmt.cluster.Version;
import oracle.ops.mgmt.database.ConfigurationException;
import oracle.ops.mgmt.trace.Trace;

public class UserActionOperationImpl extends BaseOperationImpl implements
        UserActionOperation {

    private WCInfo m_wcInfo = null;
    private String m_client = null;
    private String m_nodeList = null;  // Comma separated node list; null or empty means all cluster nodes
    private boolean m_uaConfigured = true;
    private String m_owner = null;

    private List<ImageType> getImageTypesWithUserAction(UserAction userAction)
                        throws EntityNotExistsException, OperationException, ImageTypeException, RepositoryException {
        ImageTypeFactory itfact = ImageTypeFactory.getInstance(m_repository);
        return itfact.fetchAllImageTypes(userAction);
    }

    /**
     * Returns the names of the user actions whose output-from list names this action, joined by
     * "," with no spaces, or an empty string when none does.
     */
    private String getDependentUserActions(UserAction userAction) throws UserActionException, RepositoryException {
        UserActionFactory uaFact = UserActionFactory.getInstance(m_repository);
        List<UserAction> userActionList = uaFact.fetchAllUserActions();

        String dependentUserActions = "";
        for (UserAction ua : userActionList) {
            if (ua.getOutputFrom() != null) {
                // Splits on commas and drops the spaces around them, so " a , b" gives ["a", "b"].
                // The match that follows is exact and case sensitive.
                List<String> userActionNameList = Arrays.asList(ua.getOutputFrom().trim().split("\\s*,\\s*"));
                if (userActionNameList.contains(userAction.getUserActionName())) {
                    if (!dependentUserActions.isEmpty()) {
                        dependentUserActions += ",";
                    }
                    dependentUserActions += ua.getUserActionName();
                }
            }
        }

        return dependentUserActions;
    }

    /**
     * Joins the names with ", ", so [x, y] gives "x, y". An empty list gives "".
     */
    private String imageTypeListtoString(List<ImageType> imageTypeList) {
        StringBuilder sb = null;
        for (ImageType itype : imageTypeList) {
            if (sb == null) {
                sb = new StringBuilder(itype.getImageTypeName());
            } else {
                sb.append(",");
                sb.append(" ");
                sb.append(itype.getImageTypeName());
            }
        }
        return (sb == null) ? "" : sb.toString();
    }

    /**
     * Marks user actions as not configured when the client runs version 12.1.0.2.
     */
    private void validateRHPCVersion() throws OperationException {
        Version version = null;
        String versionStr = null;
        try {
            if (isGHC()) {
                versionStr = getParamValue(InternalParameter.VERSION.toString());
            } else {
                // With no client to look up, the version check is skipped and m_uaConfigured keeps
                // its current value.
                if (m_client == null) {
                    Trace.out("Nothing to be done in validateRHPCVersion ...");
                    return; // Early return
                }
                Trace.out("Getting GHC version ...");
                SiteFactory sFact = SiteFactory.getInstance(m_repository);
                // The client's site must already exist in the repository. Its lookup failures
                // reach the caller as OperationException.
                Site site = sFact.fetchSite(m_client);
                versionStr = site.getghcVersion();
            }
        } catch (SiteException e) {
            Trace.out("SiteException: " + e.getMessage());
            throw new OperationException(e);
        } catch (RepositoryException e) {
            Trace.out("RepositoryException: " + e.getMessage());
            throw new OperationException(e);
        } catch (EntityNotExistsException e) {
            Trace.out("EntityNotExistsException: " + e.getMessage());
            throw new OperationException(e);
        }
        try {
            version = Version.getVersion(versionStr);
            if (version.equals(Version.get12102Version())) {
                Trace.out("Cannot run since useraction not supported in 12.1.0.2.");
                m_uaConfigured = false;
            }
        } catch (ConfigurationException e) {
            Trace.out("ConfigurationException: " + e.getMessage());
            throw new OperationException(e);
        }

    }

    private void userActionAccess(ImageTypeInfo imageType) throws OperationException {
        try {
            Trace.out("Checking if user can use the image type and execute user actions ...");
            // This leaves the IMAGETYPE argument set to this image type after the call returns,
            // whether the check passes or fails.
            setArgument(GridHomeOption.IMAGETYPE.toString(), imageType.getImageTypeName());
            String retVal = validateUserPrivs(OperationAccess.OperationType.EXECUTE_USERACTION.toString(),
                    HolderType.IMAGETYPE.toString());
            GridHomeActionResult result = new GridHomeActionResult(retVal);
            if (result.isSuccess()) {
                Trace.out("User has rights to execute useractions");
            } else {
                // A refused privilege check becomes an exception whose message is the result
                // output, one element per line.
                throw new OperationException(Utils.strArrToString(result.getOutput(), System.lineSeparator()));
            }
        } catch (GridHomeActionException e) {
            Trace.out("GridHomeActionException: " + e.getMessage());
            throw new OperationException(e);
        }
    }

    /**
     * Resolves the owner from the working copy, else from the user argument,
     * else from the user name parameter, and stores it in m_owner.
     *
     * @return the owner, or null if none of these is set
     */
    private String getOwner() {
        String owner = null;
        // A working copy takes precedence, and then the USER argument is not read at all.
        if (m_wcInfo != null) {
            Trace.out("Owner from m_wcInfo " + parseUser(m_wcInfo.getUserName()));
            owner = parseUser(m_wcInfo.getUserName());
        } else {
            owner = getArgValue(GridHomeOption.USER.toString());
            Trace.out("Owner from user argument " + owner);
        }
        // Both the working-copy path and the argument path fall back to the USERNAME parameter
        // when they yield null.
        if (owner == null) {
            owner = getParamValue(InternalParameter.USERNAME.toString());
        }
        Trace.out("Owner: " + owner);
        // Callers may read m_owner afterwards, so it is overwritten on every call, even with null.
        m_owner = owner;
        return owner;
    }

    // Key is "PRE"/"POST" plus the operation type; value is {all nodes when shared, all nodes when not shared}
    private static Map<String, boolean[]> runScopeAuto;
    
    /**
     * Each operation gets a PRE and a POST entry. An operation left out of the map makes AUTO
     * scopes run on all nodes, not on one.
     */
    private static void generateRunScopeAutoMap() {
        runScopeAuto = new HashMap<>();
        runScopeAuto.put("PRE" + UserActionOperationType.IMPORT_IMAGE.toString(), new boolean[]{ false, false });
        runScopeAuto.put("POST" + UserActionOperationType.IMPORT_IMAGE.toString(), new boolean[]{ false, false });

        runScopeAuto.put("PRE" + UserActionOperationType.REGISTER_IMAGE.toString(), new boolean[]{ false, false });
        runScopeAuto.put("POST" + UserActionOperationType.REGISTER_IMAGE.toString(), new boolean[]{ false, false });

        runScopeAuto.put("PRE" + UserActionOperationType.ADD_WORKINGCOPY.toString(), new boolean[]{ false, true });
        runScopeAuto.put("POST" + UserActionOperationType.ADD_WORKINGCOPY.toString(), new boolean[]{ false, true });

        runScopeAuto.put("PRE" + UserActionOperationType.DELETE_WORKINGCOPY.toString(), new boolean[]{ false, true });
        runScopeAuto.put("POST" + UserActionOperationType.DELETE_WORKINGCOPY.toString(), new boolean[]{ false, true });

        // These puts replace the DELETE_WORKINGCOPY entries just above with the same values, so a
        // change made only to the earlier pair has no effect.
        runScopeAuto.put("PRE" + UserActionOperationType.DELETE_WORKINGCOPY.toString(), new boolean[]{ false, true });
        runScopeAuto.put("POST" + UserActionOperationType.DELETE_WORKINGCOPY.toString(), new boolean[]{ false, true });

        runScopeAuto.put("PRE" + UserActionOperationType.ADD_DATABASE.toString(), new boolean[]{ false, true });
        runScopeAuto.put("POST" + UserActionOperationType.ADD_DATABASE.toString(), new boolean[]{ false, false });

        runScopeAuto.put("PRE" + UserActionOperationType.ADD_PDB_DATABASE.toString(), new boolean[]{ false, true });
        runScopeAuto.put("POST" + UserActionOperationType.ADD_PDB_DATABASE.toString(), new boolean[]{ false, false });

        runScopeAuto.put("PRE" + UserActionOperationType.DELETE_DATABASE.toString(), new boolean[]{ false, false });
        runScopeAuto.put("POST" + UserActionOperationType.DELETE_DATABASE.toString(), new boolean[]{ false, false });

        runScopeAuto.put("PRE" + UserActionOperationType.DELETE_PDB_DATABASE.toString(), new boolean[]{ false, false });
        runScopeAuto.put("POST" + UserActionOperationType.DELETE_PDB_DATABASE.toString(), new boolean[]{ false, false });

        runScopeAuto.put("PRE" + UserActionOperationType.MOVE_DATABASE.toString(), new boolean[]{ true, true });
        runScopeAuto.put("POST" + UserActionOperationType.MOVE_DATABASE.toString(), new boolean[]{ true, true });

        runScopeAuto.put("PRE" + UserActionOperationType.MOVE_GIHOME.toString(), new boolean[]{ true, true });
        runScopeAuto.put("POST" + UserActionOperationType.MOVE_GIHOME.toString(), new boolean[]{ true, true });
        
        runScopeAuto.put("PRE" + UserActionOperationType.UPGRADE_DATABASE.toString(), new boolean[]{ false, false });
        runScopeAuto.put("POST" + UserActionOperationType.UPGRADE_DATABASE.toString(), new boolean[]{ false, false });
        
        runScopeAuto.put("PRE" + UserActionOperationType.ZDTUPGRADE_DATABASE_SNAPDB.toString(), new boolean[]{ false, false });
        runScopeAuto.put("POST" + UserActionOperationType.ZDTUPGRADE_DATABASE_SNAPDB.toString(), new boolean[]{ false, false });

        runScopeAuto.put("PRE" + UserActionOperationType.ZDTUPGRADE_DATABASE_SWITCHBACK.toString(), new boolean[]{ false, false });
        runScopeAuto.put("POST" + UserActionOperationType.ZDTUPGRADE_DATABASE_SWITCHBACK.toString(), new boolean[]{ false, false });

        runScopeAuto.put("PRE" + UserActionOperationType.ZDTUPGRADE_DATABASE_DBUA.toString(), new boolean[]{ false, false });
        runScopeAuto.put("POST" + UserActionOperationType.ZDTUPGRADE_DATABASE_DBUA.toString(), new boolean[]{ false, false });

        runScopeAuto.put("PRE" + UserActionOperationType.ZDTUPGRADE_DATABASE.toString(), new boolean[]{ false, false });
        runScopeAuto.put("POST" + UserActionOperationType.ZDTUPGRADE_DATABASE.toString(), new boolean[]{ false, false });

        runScopeAuto.put("PRE" + UserActionOperationType.UPGRADE_GIHOME.toString(), new boolean[]{ true, true });
        runScopeAuto.put("POST" + UserActionOperationType.UPGRADE_GIHOME.toString(), new boolean[]{ true, true });
        
        runScopeAuto.put("PRE" + UserActionOperationType.ADDNODE_GIHOME.toString(), new boolean[]{ true, true });
        runScopeAuto.put("POST" + UserActionOperationType.ADDNODE_GIHOME.toString(), new boolean[]{ true, true });

        runScopeAuto.put("PRE" + UserActionOperationType.DELETENODE_GIHOME.toString(), new boolean[]{ true, true });
        runScopeAuto.put("POST" + UserActionOperationType.DELETENODE_GIHOME.toString(), new boolean[]{ true, true });

        runScopeAuto.put("PRE" + UserActionOperationType.ADDNODE_DATABASE.toString(), new boolean[]{ true, true });
        runScopeAuto.put("POST" + UserActionOperationType.ADDNODE_DATABASE.toString(), new boolean[]{ true, true });

        runScopeAuto.put("PRE" + UserActionOperationType.DELETENODE_DATABASE.toString(), new boolean[]{ true, true });
        runScopeAuto.put("POST" + UserActionOperationType.DELETENODE_DATABASE.toString(), new boolean[]{ true, true });

        runScopeAuto.put("PRE" + UserActionOperationType.ADDNODE_WORKINGCOPY.toString(), new boolean[]{ true, true });
        runScopeAuto.put("POST" + UserActionOperationType.ADDNODE_WORKINGCOPY.toString(), new boolean[]{ true, true });
    }


    
    /**
     * When the run scope is AUTO, an internal assessment of the operation is
     * done to decide whether the useraction needs to be executed on one or all nodes.
     * @param runScope
     * @param opType
     * @param isPre
     * @param isShared
     * @return
     */
    static boolean getRunOnAllNodes(UserAction.RunScope runScope,
            UserActionOperationType opType,
            boolean isPre,
            boolean isShared) {
        Trace.out("Judging whether to run useraction on all nodes or one node ...");
        // Any run scope outside the three groups below, including null, leaves this false, so the
        // action runs on one node.
        boolean allNodes = false;
        if (runScope == UserAction.RunScope.ONENODE ||
                runScope == UserAction.RunScope.ONENODEROOT ||
                runScope == UserAction.RunScope.ONENODERUNNINGINSTANCE) {
            allNodes = false;
        } else if (runScope == UserAction.RunScope.ALLNODES ||
                runScope == UserAction.RunScope.ALLNODESONRHPS ||
                runScope == UserAction.RunScope.ALLNODESROOT ||
                runScope == UserAction.RunScope.ALLNODESRUNNINGINSTANCE) {
            allNodes = true;
        } else if (runScope == UserAction.RunScope.AUTO ||
                runScope == UserAction.RunScope.AUTOROOT ||
                runScope == UserAction.RunScope.AUTORUNNINGINSTANCE) {
            // autopick between onenode and allnodes based on operation,
            // distinguishing between shared and unshared homes
            String key = (isPre ? "PRE" : "POST") + opType.toString();
            // Only the AUTO scopes read this table, so generateRunScopeAutoMap must have filled it
            // before such a lookup. Index 0 applies to shared homes and index 1 to unshared ones.
            // For example, an AUTO action after ADD_DATABASE on an unshared home reads {false,
            // false}[1] and runs on one node, while the same action before ADD_DATABASE reads
            // {false, true}[1] and runs on all nodes.
            boolean []value = runScopeAuto.get(key);
            if (value == null) {
                // Operation not in the table: default to all nodes
                return true;
            } else if (isShared) {
                allNodes = value[0];
            } else {
                allNodes = value[1];
            }
        }
        return allNodes;
    }
    
    /**
     * Returns the nodes on which user actions are run. If the nodeList is null or empty,
     * all cluster nodes are returned; otherwise the nodes given in the nodeList.
     * @return
     * @throws OperationException
     */
    public String[] getNodeList() throws OperationException {
        try {
            // An empty string is treated like null, so the home's cluster nodes are used in both
            // cases.
            if (m_nodeList == null || m_nodeList.isEmpty()) {
                return (new OracleHomeImpl()).getClusterNodes();
            } else {
                return Utils.convertStringToArray(m_nodeList);
            }
        } catch (SoftwareHomeException e) {
            Trace.out("SoftwareHomeException: " + e.getMessage());
            throw new OperationException(e);
        }
    }

    /**
     * Returns whether the operation is a remote execution or local execution,
     * checking if the superuser password or auth plugin option is specified.
     *
     * @return true if it is a remote execution else false.
     */
    private boolean isRemoteExec() throws OperationException {
        getArgValue(GridHomeOption.CLIENT.toString());
        String password = getArgValue(GridHomeOption.SUPERUSER_PASSWORD.toString());
        String authPlugin = getArgValue(GridHomeOption.AUTH_PLUGIN.toString());
        // Either option alone is enough to treat the run as remote. An empty value still counts,
        // since only null is tested.
        return ((password != null) || (authPlugin != null));
    }

    /**
     * This routine copies any wallet provided in the operation payload to the nodes.
     *
     * @param nodes    - Nodes to copy the wallet to
     * @param remoteDir    - Remote dir to copy the file to
     * @param uinfo - Remote user info
     * @param asUser - User privilege
     * @param remoteFactory - The remote factory object
     * @throws ExecException - Error if wallet file-copy fails
     */
    private void copyUserActionWallet(String [] nodes, String remoteDir, RemoteUserInfo uinfo, String asUser,
            RemoteFactory remoteFactory)
            throws OperationException, InvalidArgsException, ExecException, CompositeOperationException {

        if (m_data != null && m_data.getUserPayload() != null) {
            String useractionWallet = (m_data.getUserPayload().getWallet() != null)
                    ? m_data.getUserPayload().getWallet().getUseraction() : "";
            if (useractionWallet != null && !useractionWallet.isEmpty()) {
                File walletDir = new File(useractionWallet);
                String [] walletFiles = walletDir.list();
                Trace.out("Copying wallet " + walletDir + " to node " + Arrays.toString(nodes));
                // File.list returns null when the path is not a listable directory. The wallet is
                // then skipped without an error, although the trace above has already been
                // written.
                if (walletFiles == null) {
                    return;
                }
                // Only the top-level entries are copied, each under the same name into remoteDir.
                // A failing copy ends the loop, so the entries after it are not copied.
                for (String walletFile : walletFiles) {
                    remoteFactory.copyFileToNodes(useractionWallet + File.separator + walletFile,
                            nodes, remoteDir + File.separator + walletFile, false, uinfo, asUser, 300);
                }
            }
        }
    }
}
