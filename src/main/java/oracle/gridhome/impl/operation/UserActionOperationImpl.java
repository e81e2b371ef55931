/*
 * Manages user actions: scripts, each with an optional companion file, that run before or after
 * provisioning operations. The add, modify, query and delete commands keep their definitions in a
 * repository. Each command calls preOp, then either forwards the request with invokeRHPS when no
 * repository is reachable here or runs the matching *InternalRHPS method, and its result passes
 * through postOp in a finally block. Running actions is a two-step protocol on shared instance
 * state. First, copyUserActionFiles picks the execution type (LOCAL, CLIENT or REMOTE), the node
 * list and the staging directories, stages the files and publishes that state as parameters. Then
 * execute builds KEY=value arguments for the operation type, and executeUserActionsInternal
 * forwards them to the client or server over JMX or runs the selected actions here with
 * UserActionExec; cleanup later removes the staged directories.
 */
package oracle.gridhome.impl.operation;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.attribute.FileAttribute;
import java.nio.file.attribute.PosixFilePermission;
import java.nio.file.attribute.PosixFilePermissions;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ThreadLocalRandom;

import oracle.cluster.common.CommonBaseException;
import oracle.cluster.common.InvalidArgsException;
import oracle.cluster.common.SoftwareModuleException;
import oracle.cluster.gridhome.GridHomeClientException;
import oracle.cluster.gridhome.GridHomeFactory;
import oracle.cluster.gridhome.RHPDeployOptions;
import oracle.cluster.gridhome.client.GridHomeActionException;
import oracle.cluster.gridhome.client.GridHomeActionResult;
import oracle.cluster.gridhome.client.GridHomeOption;
import oracle.cluster.gridhome.giprov.GIResponseFileHandlerException;
import oracle.cluster.gridhome.giprov122.GIResponseFileHandler122;
import oracle.cluster.gridhome.giprov23.GIResponseFileHandler23;
import oracle.cluster.impl.gridhome.client.InternalParameter;
import oracle.cluster.impl.util.Utils;
import oracle.cluster.remote.ExecCommandNoUserEq;
import oracle.cluster.remote.ExecException;
import oracle.cluster.remote.IDInfo;
import oracle.cluster.remote.RemoteArgs;
import oracle.cluster.remote.RemoteFactory;
import oracle.cluster.remote.RemoteUserInfo;
import oracle.cluster.resources.PrCgMsgID;
import oracle.cluster.util.CompositeOperationException;
import oracle.cluster.util.NotExistsException;
import oracle.gridhome.common.GHConstants;
import oracle.gridhome.impl.common.FileAndDirectoryException;
import oracle.gridhome.impl.common.FileAndDirectoryUtil;
import oracle.gridhome.impl.common.SuperUserCmd;
import oracle.gridhome.impl.swhome.OracleHomeImpl;
import oracle.gridhome.impl.swhome.UserActionExec;
import oracle.gridhome.operation.UserActionOperation;
import oracle.gridhome.repository.BaseImageType;
import oracle.gridhome.repository.EntityAlreadyExistsException;
import oracle.gridhome.repository.EntityNotExistsException;
import oracle.gridhome.repository.HolderType;
import oracle.gridhome.repository.ImageType;
import oracle.gridhome.repository.ImageTypeException;
import oracle.gridhome.repository.ImageTypeFactory;
import oracle.gridhome.repository.JobSchedulerFactory;
import oracle.gridhome.repository.RepositoryException;
import oracle.gridhome.repository.Site;
import oracle.gridhome.repository.SiteException;
import oracle.gridhome.repository.SiteFactory;
import oracle.gridhome.repository.TargetType;
import oracle.gridhome.repository.UserAction;
import oracle.gridhome.repository.UserActionException;
import oracle.gridhome.repository.UserActionFactory;
import oracle.gridhome.repository.UserActionGetter;
import oracle.gridhome.repository.UserActionOperationType;
import oracle.gridhome.resources.PrGhMsgID;
import oracle.gridhome.resources.PrGpMsgID;
import oracle.gridhome.resources.PrGrMsgID;
import oracle.gridhome.resources.PrGzMsgID;
import oracle.gridhome.swhome.SoftwareHomeException;
import oracle.gridhome.workflow.Phase;
import oracle.ops.mgmt.cluster.Version;
import oracle.ops.mgmt.database.ConfigurationException;
import oracle.ops.mgmt.has.ClusterUtilException;
import oracle.ops.mgmt.has.Util;
import oracle.ops.mgmt.has.UtilException;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.trace.Trace;
import oracle.ops.verification.framework.util.InvalidOUIInventoryDataException;
import oracle.ops.verification.framework.util.VerificationUtil;

/**
 * One instance carries the decisions of copyUserActionFiles to execute and cleanup through the
 * fields below; another instance sees them only through the parameters published with
 * setParameter, which the restore blocks in executeUserActionsInternal and cleanup read back when
 * m_execType is still null.
 */
public class UserActionOperationImpl extends BaseOperationImpl implements UserActionOperation 
{
    private static final String             PRE                 = "PRE";
    private static final String             POST                = "POST";
    private static final int      COPY_TIMEOUT        = 300;
    private static final String   HYPHEN              = "-";
    /**
     * Image type whose actions are run; set by copyUserActionFiles or fetched lazily by name in
     * the execute path, and once set it is reused by later calls even when they pass another image
     * type name.
     */
    private                 ImageTypeInfo   m_imageTypeInfo     = null;
    /**
     * Working copy the operation targets; when set it supplies the owner through getOwner, the
     * site used as client and most RHP_* values that execute builds.
     */
    private                 WCInfo          m_wcInfo            = null;
    /**
     * Remote credentials injected through setRemoteUInfo; while null, getRemoteUInfo asks
     * getRemoteUserInfo each time.
     */
    private                 RemoteUserInfo  m_uInfo             = null;
    /**
     * Client cluster whose nodes run the actions; taken from the working copy site, the CLIENT
     * argument or the CLUSTERNAME parameter, and restored from UA_CLIENT in a fresh instance.
     */
    private                 String          m_client            = null;
    /**
     * First target node, used as the single destination when files are copied to one node for
     * REMOTE execution.
     */
    private                 String          m_remoteNode        = null;
    /**
     * Comma-separated nodes for copying and running; at each use, a null or empty value falls back
     * to the cluster nodes.
     */
    private                 String          m_nodeList          = null;
    /**
     * Comma-separated instance hosts handed to UserActionExec together with the batch flags; null
     * is passed on as null.
     */
    private                 String          m_instHostList      = null;
    /**
     * Target cluster type; the STANDALONE value makes ADD_WORKINGCOPY and ADD_DATABASE copy
     * remotely.
     */
    private                 String          m_target            = null;
    /**
     * Per-run staging directory for non-root action files, built in copyUserActionFiles and
     * published as UA_BASEDIR so execute and cleanup in another instance find it.
     */
    private                 String          m_uaDirPath         = null;
    /**
     * Staging directory under /opt/rhp for root actions, published as ROOTUA_BASEDIR; stays null
     * when no root action was selected.
     */
    private                 String          m_rootuaDirPath     = null;
    /**
     * Where the actions run; null means this instance has not decided yet, and execute and cleanup
     * then restore it from the UA_EXECTYPE parameter.
     */
    private                 ExecType        m_execType          = null;
    /**
     * Workflow phase set by setPhase; it narrows the action lists and, for MIGRATE_DATABASE, its
     * _SRC or _TGT suffix picks which log path falls back to the staging directory.
     */
    private                 String          m_curPhase          = null;
    /**
     * RESPONSEFILE argument; for GI software homes the node list is read from this file.
     */
    private                 String          m_responseFilePath  = null;
    private                 boolean         m_uaConfigured      = true;
    private                 String          m_path              = null;
    /**
     * Whether the home is on shared storage; selects the shared column of runScopeAuto and the
     * copyFrom variants that take the shared flag.
     */
    private                 boolean         m_isShared          = false;
    /**
     * Node set by setDBCANode; ADD_DATABASE and ADD_PDB_DATABASE copies move it to the end of the
     * node list.
     */
    private                 String          m_dbcaNode          = null;
    private                 boolean         m_softwareOnly      = false;
    private                 boolean         m_firstInstBatch    = false;
    private                 boolean         m_lastInstBatch     = false;
    /**
     * Database name sent as RHP_DBNAME by the upgrade and move operations; set through setDBName.
     */
    private                 String          m_dbname            = null;
    /**
     * Boxed so that null can mean unset, in which case RHP_DATAPATCH carries an empty value.
     */
    private                 Boolean         m_isRHPDataPatch    = null;
    /**
     * Cached owner: getOwner overwrites it on every call and MIGRATE_DATABASE sets it from
     * ZDM_USER; executeUserActionsInternal and cleanup prefer it over a new lookup.
     */
    private                 String          m_owner             = null;
    /**
     * True while the server-side scopes ALLNODESONRHPS, FIRSTNODEONRHPS and LASTNODEONRHPS are
     * handled; executeUserActionsInternal then keeps only those scopes and runs them on this host.
     */
    private                 boolean         m_runRHPS           = false;
    /**
     * When set, the UserActionExec overload that takes a trailing true flag is used and the flag
     * is passed to CopyOperationImpl.
     */
    private                 boolean         m_isExaPatch;
	/**
	 * Set once any selected action has a server-side scope; cleanup then returns at once without
	 * removing anything.
	 */
	private                 boolean         m_noCleanUpOnRHPS   = false;
    /**
     * Set by the repository-side add and modify paths so storeFiles runs only after the privilege
     * and existence checks have passed.
     */
    private                 boolean         m_storeFilesAfterChecks = false;
    /**
     * Shared by all instances and rebuilt by every constructor; maps PRE or POST joined to an
     * operation type name to a {shared, unshared} pair of all-nodes answers for the AUTO run
     * scopes.
     */
    private static Map<String, boolean[]>   runScopeAuto        = null;
    /**
     * Names of actions whose output other actions consume, filled lazily from comma-separated
     * outputFrom values.
     */
    private                 HashSet<String> m_userActionOutputFrom;

    /**
     * Execution route: LOCAL runs here, CLIENT goes through the client cluster over JMX when it is
     * not this cluster, and REMOTE reaches the nodes with RemoteUserInfo credentials.
     */
    private enum ExecType 
    {
        LOCAL("LOCAL"),
        CLIENT("CLIENT"),
        REMOTE("REMOTE");
        
        private String m_method = null;
        
        private ExecType(String method)
        {
            m_method = method;
        }
        
        /**
         * Case-insensitive lookup by text; null or unknown text yields LOCAL instead of an error,
         * which the parameter restore relies on when UA_EXECTYPE was never published.
         */
        public static ExecType getEnumMember(String execType)
        {
            for(ExecType otype : ExecType.values())
            {
                if (otype.m_method.equalsIgnoreCase(execType))
                    return otype;
            }
            return ExecType.LOCAL;
        }
        @Override
        public String toString()
        {
            return m_method;
        }
    }

    /**
     * The static runScopeAuto table is rebuilt here, so it is filled before any execute of this
     * instance consults it.
     */
    UserActionOperationImpl(GHOperationCommonImpl ghOpCommImpl,MessageBundle msgBndl, String params, String args) throws OperationException 
    {
        super(ghOpCommImpl, msgBndl, params, args);
        generateRunScopeAutoMap(); //Generate runScopeAuto map
    }

    @Override
    public String add() throws OperationException 
    {   
        // Stays null unless internalAdd returns or an OperationException fills it with the error
        // output, so postOp receives either the result or the error text.
        String retval = null;
        try
        {
            preOp();           
            retval = internalAdd();            
        }
        catch(OperationException e)
        {
            // The error output is built for postOp, but the original exception is rethrown, so the
            // caller never receives the value postOp returns on this path.
            Trace.out("OperationException: " + e.getMessage());
            retval = GridHomeActionResult.genExceptionOutput(new String[] { e.getMessage() });
            throw e;
        }      
        finally
        {
            retval = postOp(retval);
        }
        
        return retval;
    }
    
    /**
     * Without a reachable repository this side stores the files on the server and forwards the add
     * with invokeRHPS; with one, storing is deferred until addInternalRHPS has checked privileges
     * and that the name is new.
     */
    private String internalAdd() throws OperationException
    {
        Trace.out("Running add user action operation");
        
        String actionScript = getArgValue(GridHomeOption.ACTIONSCRIPT.toString());
        String actionFile = getArgValue(GridHomeOption.ACTIONFILE.toString());
        boolean isRunAsRoot       = getArgValue(GridHomeOption.RUNASROOT.toString()) != null;

        // Root action files are not stored up front; addInternalRHPS copies them into the secure
        // directory with a super-user command, except in NOGI mode, where they are stored like any
        // other action.
        if ((!isRunAsRoot || m_isNOGIModeEnabled) && !isRepositoryAvailable())
        {
            storeFiles(actionScript, actionFile); //Store script/file on server
        }
        
        String result = null;
        if (!isRepositoryAvailable())
        {
            result = invokeRHPS(ServerProxy.ServerMethod.ADD_USERACTION);
        }
        else
        {
            // Tells addInternalRHPS to call storeFiles itself after its checks, so a refused or
            // duplicate add places no files.
            m_storeFilesAfterChecks = true;
            result = addInternalRHPS();
        }
                
        return result;
    }
    
    /**
     * Validates the options, checks the add privilege, refuses an existing name, places the files,
     * then builds and stores the definition; returns success output or throws OperationException.
     */
    String addInternalRHPS() throws OperationException
    {
        String userActionName     = getArgValue(GridHomeOption.USERACTION.toString());
        String actionScript       = getArgValue(GridHomeOption.ACTIONSCRIPT.toString());
        String actionFile         = getArgValue(GridHomeOption.ACTIONFILE.toString());
        String opType             = getArgValue(GridHomeOption.OPTYPE.toString());
        String phase              = getArgValue(GridHomeOption.PHASE.toString());
        String outputFrom    = getArgValue(GridHomeOption.OUTPUT_FROM.toString());
        boolean isPre             = getArgValue(GridHomeOption.PRE.toString()) != null;
        // ABORT is used when no ONERROR option is given.
        UserAction.OnError onError = UserAction.OnError.ABORT;
        boolean isRunAsRoot       = getArgValue(GridHomeOption.RUNASROOT.toString()) != null;
        String runScope           = getArgValue(GridHomeOption.RUNSCOPE.toString());;
        boolean isEval            = getArgValue(GridHomeOption.EVAL.toString()) != null;
        Trace.out("isEval:" + isEval);

        String asUser             = getArgValue(GridHomeOption.ASUSER.toString());
        
        // The asUser option is accepted only together with the MIGRATE_DATABASE operation type; a
        // missing or any other type raises ASUSER_NOT_ALLOWED.
        if (asUser != null && !asUser.isEmpty())
        {
            if (opType == null || opType.isEmpty() || !opType.equals(UserActionOperationType.MIGRATE_DATABASE.toString()))
            {
                throw new OperationException(MessageBundle.getMessage(PrGzMsgID.ASUSER_NOT_ALLOWED, true, new Object[] {opType}));
            }
        }
        
        // The running-instance flag is only used when resolving the RUNSCOPE text further down.
        boolean isRunningInstance = getArgValue(GridHomeOption.RUNNINGINSTANCE.toString()) != null;
        
        // An unknown onError text surfaces as a UserActionException wrapped in OperationException.
        if (getArgValue(GridHomeOption.ONERROR.toString()) != null) {
            try {
                onError = UserAction.OnError.getEnumMember(getArgValue(GridHomeOption.ONERROR.toString()));
            } catch (UserActionException e) {
                Trace.out("Invalid onError specified: " + e);
                throw new OperationException(e);
            }
        }
        
        Trace.out("Adding useraction " + userActionName + " in the repository ...");

        String retVal = null;
        
        // User and cluster names come from internal parameters and are the subject of the access
        // check below.
        String userName           = getParamValue(InternalParameter.USERNAME.toString());
        String clusterName        = getParamValue(InternalParameter.CLUSTERNAME.toString());
        
        boolean isAllow = false;
        OperationAccess opAcc = new OperationAccess(m_repository);
        
        // Root actions need the separate ADD_ROOT_USERACTION privilege; both checks also receive
        // the full argument map.
        if (isRunAsRoot)
        {
            isAllow = opAcc.allowOperation(OperationAccess.OperationType.ADD_ROOT_USERACTION, userName, clusterName, getArgumentsMap());
            Trace.out("Add root useraction is allowed: " + isAllow);
        }
        else
        {
            isAllow = opAcc.allowOperation(OperationAccess.OperationType.ADD_USERACTION, userName, clusterName, getArgumentsMap());
            Trace.out("Add useraction is allowed: " + isAllow);
        }
        
        if (!isAllow)
        {
            Trace.out("ERROR: Insufficient privileges to run add useraction command");
            // A refused check raises message 1410 naming the user, before anything is written.
            throw new OperationException(m_msgBndl.getMessage("1410", true, new Object[] {userName}));
        }
        try
        {
            // fetch the repository handle
            UserActionFactory uafact = UserActionFactory.getInstance(m_repository);
            // Existence is tested by fetching: a successful fetch means a duplicate and raises
            // message 1411, while EntityNotExistsException is the normal way into the build below.
            try
            {
                uafact.fetchUserAction(userActionName);
                Trace.out("ERROR: User Action " + userActionName + "already exists in repos.");
                throw new OperationException(m_msgBndl.getMessage("1411", true, new Object[] { userActionName }));
            }
            catch (EntityNotExistsException e)
            {
                UserAction userAction = uafact.buildUserAction(userActionName);
            
                Trace.out("Adding file info to the repository");
    
                // The script path is trimmed and one trailing separator is dropped, e.g. "/u01/ua/
                // " becomes "/u01/ua".
                actionScript = actionScript.trim();
                
                if (actionScript.endsWith(File.separator))
                {
                    actionScript = actionScript.substring(0, actionScript.length()-1);
                }
        
                // Non-root actions, and all actions in NOGI mode, are kept in the user-action base
                // location, and their directory is limited to rwxr-x---.
                if (!isRunAsRoot || m_isNOGIModeEnabled)
                {
                    // Only the repository-side path stores here; when the add came through the
                    // client, internalAdd stored the files before forwarding.
                    if (m_storeFilesAfterChecks)
                    {
                        storeFiles(getArgValue(GridHomeOption.ACTIONSCRIPT.toString()), getArgValue(GridHomeOption.ACTIONFILE.toString()));
                    }
                    try
                    {
                        String dirPath = getUserActionBaseLocation() + File.separator + userActionName;
                        FileAndDirectoryUtil fdu = new FileAndDirectoryUtil(dirPath);
                        fdu.chmodDirLocal(dirPath, "rwxr-x---");
                    }
                    catch (FileAndDirectoryException e1)
                    {
                        Trace.out("Exception: " + e1.getMessage());
                        throw new OperationException(e1);
                    }
                }
                else
                {
                    // Root actions: a helper run as root copies the files into the secure
                    // directory, chowns them to root's uid and gid, and the directory is then
                    // limited to mode 700.
                    try 
                    {
                        createSecurefileDir(userActionName);
                        String dirName = GHConstants.SECUREFILE_DIR + File.separator + userActionName;
                        Trace.out("copying the useraction file to root FS " + dirName);
                        // Root's numeric user and primary group ids are looked up so the helper
                        // can set ownership by number.
                        IDInfo idInfo = new IDInfoOperationImpl(m_ghOpCommonImpl,m_msgBndl, parametersToString(), argumentsToString()).getIDInfo("root");
                        int uid = idInfo.getUserIDInfo().getID();
                        int gid = idInfo.getPrimaryGroupIDInfo().getID();
                        String cmd = "copyAndChown";
                        // The helper receives the script and optional file as one comma-separated
                        // argument, e.g. "s.sh,data.txt", followed by the destination directory.
                        String [] cmdArgs = {
                                cmd,
                                uid + "",
                                gid + "",
                                actionScript + ( actionFile == null ? "" : "," + actionFile),
                                dirName};
                        Trace.out("createuseraction FS Command is ..." + cmd);
                        new SuperUserCmd().submit("GH_SRVMHELPER" , "root" , cmdArgs);
                        Trace.out("file system created");
                        chmodDir(dirName, "700", null);
                    } 
                    catch (NotExistsException | SoftwareModuleException | UtilException e1) 
                    {
                        Trace.out("%s: %s", new Object[] {e1.getClass().getSimpleName(), ((CommonBaseException) (Object) e1).getMessage()});
                        throw new OperationException(e1);
                    } 
                }
    
                userAction.setActionScript(actionScript);
    
                // The action file is optional; when given it gets the same trimming and
                // trailing-separator removal as the script.
                if (actionFile != null)
                {
                    actionFile = actionFile.trim();
                    
                    if (actionFile.endsWith(File.separator))
                    {
                        actionFile = actionFile.substring(0, actionFile.length()-1);
                    }
                    
                    userAction.setActionFile(actionFile);
                }
                
                // Eval actions are always stored as PRE; otherwise the PRE option decides, and
                // without it the action is POST.
                if (isEval)
                     userAction.setPreOrPost(true);
                else
                     userAction.setPreOrPost(isPre);

                // Recording the producer names here also fills this instance's output-consumer set
                // through addToOutputFromMap.
                if (!(outputFrom == null))
                {
                    userAction.setOutputFrom(outputFrom);
                    addToOutputFromMap(outputFrom);
                }
    
                userAction.setOnError(onError);
    
                
                // Without RUNSCOPE the action runs on all nodes; otherwise the text is resolved
                // together with the root and running-instance flags, and an invalid combination
                // raises UserActionException.
                if (runScope == null)
                {
                    userAction.setRunScope(UserAction.RunScope.ALLNODES);
                }
                else
                {
                    userAction.setRunScope(UserAction.RunScope.getEnumMember(runScope, isRunAsRoot, isRunningInstance));
                }
    
                // An unknown operation type name raises UserActionException, which becomes
                // OperationException below.
                userAction.setOpType(UserActionOperationType.getEnumMember(opType));
                if (phase != null)
                {
                    // A given phase must be known to the workflow definitions or to Phase; a null
                    // phase is stored as null.
                    checkIfPhaseExists(phase);
                }
                userAction.setPhase(phase);
                userAction.setAsUser(asUser);
                userAction.setIsEval(isEval);
                // Nothing reaches the repository before this store, so a failure above leaves no
                // definition, although files placed by storeFiles remain.
                uafact.storeUserAction(userAction);
                return GridHomeActionResult.genSuccessOutput(new String[]{});
            }
            
        }
        catch(EntityAlreadyExistsException e)
        {
            Trace.out("EntityAlreadyExistsException: " + e.getMessage());
            throw new OperationException(e);
        }
        catch(RepositoryException e)
        {
            Trace.out("RepositoryException: " + e.getMessage());
            throw new OperationException(e);
        } 
        catch (UserActionException e)
        {
            Trace.out("UserActionException: " + e.getMessage());
            throw new OperationException(e);
        }
    }
    
    /**
     * Same wrapper as add: preOp, the work, the error output for postOp and a rethrow of the
     * original exception.
     */
    @Override
    public String modify() throws OperationException 
    {
        String retval = null;
        String errMsg = null;
        try 
        {
            preOp();
            retval = modifyInternal();
        }
        catch(OperationException e)
        {
            errMsg = e.getMessage();
            Trace.out("OperationException: " + e.getMessage());
            retval = GridHomeActionResult.genExceptionOutput(new String[] { e.getMessage() });
            throw e;
        }
        finally
        {
            retval = postOp(retval);
        }
        return retval;
    }
    
    /**
     * Forwards to the server when no repository is reachable here; otherwise runs
     * modifyInternalRHPS with storing deferred until the action is known to exist.
     */
    private String modifyInternal() throws OperationException
    {
        Trace.out("running 'modify useraction' operation");

        String actionScript = getArgValue(GridHomeOption.ACTIONSCRIPT.toString());
        String actionFile   = getArgValue(GridHomeOption.ACTIONFILE.toString());
        
        // Unlike add, modify stores the files on the server whatever the run-as-root setting of
        // the stored action.
        if (!isRepositoryAvailable())
        {
            storeFiles(actionScript, actionFile); //Store script/file on server
        }
        
        String result = null;
        if (!isRepositoryAvailable())
        {
            result = invokeRHPS(ServerProxy.ServerMethod.MODIFY_USERACTION);
        }
        else
        {
            m_storeFilesAfterChecks = true;
            result = modifyInternalRHPS();
        }
                
        return result;
    }
    
    /**
     * Fetches the stored definition, applies only the options that were given, validates phase and
     * scope, and writes it back with updateUserAction; all changes stay in memory until that call.
     */
    String modifyInternalRHPS() throws OperationException
    {
        String userActionName = getArgValue(GridHomeOption.USERACTION.toString());
        String actionScript   = getArgValue(GridHomeOption.ACTIONSCRIPT.toString());
        String actionFile     = getArgValue(GridHomeOption.ACTIONFILE.toString());
        String opType         = getArgValue(GridHomeOption.OPTYPE.toString());
        String phase          = getArgValue(GridHomeOption.PHASE.toString());
        boolean isPre         = getArgValue(GridHomeOption.PRE.toString()) != null;
        boolean isPost        = getArgValue(GridHomeOption.POST.toString()) != null;
        boolean isRunningInstance = getArgValue(GridHomeOption.RUNNINGINSTANCE.toString()) != null;
        String onErrorStr     = getArgValue(GridHomeOption.ONERROR.toString());
        String outputFrom     = getArgValue(GridHomeOption.OUTPUT_FROM.toString());
        String runScope       = getArgValue(GridHomeOption.RUNSCOPE.toString());

        String asUser         = getArgValue(GridHomeOption.ASUSER.toString());

        Trace.out("Modifying useraction " + userActionName + " in the repository ...");

        String retVal = null;
        String userName = getParamValue(InternalParameter.USERNAME.toString());
        String clusterName = getParamValue(InternalParameter.CLUSTERNAME.toString());
        
        OperationAccess opAcc = new OperationAccess(m_repository);
        
        // Modify needs MODIFY_USERACTION; a refusal raises message 1410, the same text as add.
        if (!opAcc.allowOperation(OperationAccess.OperationType.MODIFY_USERACTION, userName, clusterName, getArgumentsMap()))
        {
            Trace.out("ERROR: Insufficient privileges to run add useraction command");
            throw new OperationException(m_msgBndl.getMessage("1410", true, new Object[] {userName}));
        }
    
        try
        {
            // fetch the repository handle
            UserActionFactory uaFact = UserActionFactory.getInstance(m_repository);
    
            UserAction userAction = null;
            // A missing action is reported with message 1528 instead of the repository exception.
            try
            {
                userAction = uaFact.fetchUserAction(userActionName);
            }
            catch (EntityNotExistsException e)
            {
                Trace.out("User action does not exist: " + e.getMessage());
                throw new OperationException(m_msgBndl.getMessage("1528", true, new Object[]{userActionName}));
            }

            // Files are replaced only after the action is known to exist and the privilege check
            // passed.
            if (m_storeFilesAfterChecks)
            {
                storeFiles(actionScript, actionFile);
            }

            // The script changes only when given, with the same trimming as add; an unset option
            // keeps the stored path.
            if (actionScript != null)
            {
                actionScript = actionScript.trim();
                
                 if (actionScript.endsWith(File.separator))
                 {
                     actionScript = actionScript.substring(0, actionScript.length()-1);
                 }
                 
                userAction.setActionScript(actionScript);
            }
    
            if (actionFile != null)
            {
                actionFile = actionFile.trim();
                
                 if (actionFile.endsWith(File.separator))
                 {
                     actionFile = actionFile.substring(0, actionFile.length()-1);
                 }
                 
                 userAction.setActionFile(actionFile);
            }
            
            // PRE sets the flag true and POST sets it false; when both are given POST wins because
            // it is applied second.
            if (isPre)
            {
                userAction.setPreOrPost(isPre);
            }
            if (isPost)
            {
                userAction.setPreOrPost(!isPost);
            }
            
            // Eval is not kept across modifies: a modify without the eval option clears it, and
            // with it the action is also forced to PRE.
            if (isEvalCMD())
            {
                userAction.setIsEval(true);
                userAction.setPreOrPost(true);
            }
            else
            {
                userAction.setIsEval(false);
            }
            
            // An unknown onError text raises OperationException before anything is written.
            if (onErrorStr != null)
            {
                UserAction.OnError onError = null;
                
                try 
                {
                    onError = UserAction.OnError.getEnumMember(onErrorStr);
                }
                catch (UserActionException e)
                {
                    Trace.out("Invalid OnError: " + e);
                    throw new OperationException(e);
                }
                
                userAction.setOnError(onError);
            }
            
            if (runScope != null)
            {
                // The scope text is resolved with the stored isRoot() flag, since modify reads no
                // run-as-root option.
                userAction.setRunScope(UserAction.RunScope.getEnumMember(runScope, userAction.isRoot(), isRunningInstance));
            }
            
            // The new outputFrom list replaces the stored one and is also recorded in this
            // instance's consumer set.
            if (outputFrom != null)
            {
                userAction.setOutputFrom(outputFrom);
                addToOutputFromMap(outputFrom);
            }
            
            if (asUser != null)
            {
                userAction.setAsUser(asUser);
            }
            
            // A given phase is validated before it replaces the stored one.
            if (phase != null)
            {
                checkIfPhaseExists(phase);
                userAction.setPhase(phase);
            }
            
            // An unknown operation type name raises UserActionException, wrapped below.
            if (opType != null)
            {
                userAction.setOpType(UserActionOperationType.getEnumMember(opType));
            }
    
            // update the entity in the repository
            uaFact.updateUserAction(userAction);

        }
        catch(RepositoryException e)
        {
            Trace.out("RepositoryException: " + e.getMessage());
            throw new OperationException(e);
        } 
        catch (UserActionException e)
        {
            Trace.out("UserActionException: " + e.getMessage());
            throw new OperationException(e);
        }
        
        return GridHomeActionResult.genSuccessOutput(new String[]{});
    }
    
    /**
     * Same wrapper as add around internalQuery.
     */
    @Override
    public String query() throws OperationException 
    {
        String retval = null;
        try
        {
            preOp();            
            retval = internalQuery();
        }
        catch(OperationException e)
        {
            Trace.out("OperationException: " + e.getMessage());
            retval = GridHomeActionResult.genExceptionOutput(new String[] { e.getMessage() });
            throw e;
        }
        finally
        {
            retval = postOp(retval);
        }
        
        return retval;
    }

    /**
     * Forwards to the server when no repository is reachable here.
     */
    private String internalQuery() throws OperationException {
        Trace.out("running 'query useraction' operation");

        if (!isRepositoryAvailable()) {
           return invokeRHPS(ServerProxy.ServerMethod.QUERY_USERACTION);
        }
        return queryInternalRHPS();
    }

    /**
     * Returns one of four outputs chosen by which options are set: all action names, the names on
     * an image type, those further narrowed by operation type and optional phase, or the details
     * of one action. An image type takes precedence over an action name when both are given.
     */
    String queryInternalRHPS() throws OperationException {
        String userName = getParamValue(InternalParameter.USERNAME.toString());
        String clusterName = getParamValue(InternalParameter.CLUSTERNAME.toString());

        // Query needs QUERY_USERACTION; a refusal raises message 1412.
        if (!(new OperationAccess(m_repository)).allowOperation(OperationAccess.OperationType.QUERY_USERACTION,
                                                            userName,clusterName, getArgumentsMap())) {
            Trace.out("ERROR: Insufficient privileges for query useraction command");
            throw new OperationException(m_msgBndl.getMessage("1412", true, new Object[]{userName}));
        }

        String userActionName = getArgValue(GridHomeOption.USERACTION.toString());
        String imageTypeName  = getArgValue(GridHomeOption.IMAGETYPE.toString());
        String opType  = getArgValue(GridHomeOption.OPTYPE.toString());
        String phase  = getArgValue(GridHomeOption.PHASE.toString());

        // Neither name nor image type: list every action in the repository.
        if ((userActionName == null) && (imageTypeName == null)) {
            try {
                UserActionFactory uafact = UserActionFactory.getInstance(m_repository);
                Trace.out("Displaying all user action names ...");
                List<UserAction> userActions = uafact.fetchAllUserActions();
                // An empty repository yields success output carrying message 1413 instead of an
                // empty list.
                if (userActions.size() == 0){
                    return GridHomeActionResult.genSuccessOutput(m_msgBndl.getMessage("1413", false));
                }
                StringBuilder retVal = new StringBuilder(GridHomeActionResult.genSuccessOutput());
                for (UserAction ua : userActions) {
                    retVal.append(GridHomeActionResult.generateOutput("PrGo", "1414", false, ua.getUserActionName()));
                }
                return retVal.toString();
            } catch (RepositoryException e) {
                Trace.out("RepositoryException: " + e.getMessage());
                throw new OperationException(e);

            } catch (UserActionException e) {
                Trace.out("UserActionException: " + e.getMessage());
                throw new OperationException(e);
            }
        } else if ((imageTypeName != null) && (opType == null)) {
            try {
                Trace.out("Displaying all user action names for image type " + imageTypeName);
                UserActionFactory.getInstance(m_repository);
                ImageTypeFactory itfact = ImageTypeFactory.getInstance(m_repository);
                ImageType imageType = itfact.fetchImageType(imageTypeName);
                List<UserActionGetter> userActions = imageType.getUserActionList();
                // No attached action yields message 1415 naming the image type.
                if (userActions.size() == 0){
                    return GridHomeActionResult.genSuccessOutput(m_msgBndl.getMessage("1415", false, imageTypeName));
                }
                StringBuilder retVal = new StringBuilder(GridHomeActionResult.genSuccessOutput());
                for (UserActionGetter ua : userActions) {
                    retVal.append(GridHomeActionResult.generateOutput("PrGo", "1414", false, ua.getUserActionName()));
                }
                return retVal.toString();
            } catch (RepositoryException e) {
                Trace.out("RepositoryException: " + e.getMessage());
                throw new OperationException(e);

            } catch (UserActionException e) {
                Trace.out("UserActionException: " + e.getMessage());
                throw new OperationException(e);

            } catch (ImageTypeException e){
                Trace.out("ImageTypeException: " + e.getMessage());
                throw new OperationException(e);

            } catch (EntityNotExistsException e) {
                Trace.out("EntityNotExistsException: " + e.getMessage());
                throw new OperationException(e);
            }
        } else if ((imageTypeName != null) && (opType != null)) {
            try {
                UserActionFactory.getInstance(m_repository);
                Trace.out("Displaying all user action names for image type " + imageTypeName + " and operation type " + opType);
                ImageTypeFactory itfact = ImageTypeFactory.getInstance(m_repository);
                ImageType imageType = itfact.fetchImageType(imageTypeName);
                List<UserActionGetter> userActions = imageType.getUserActionList(UserActionOperationType.getEnumMember(opType));
                // No action for the pair yields message 1416 with the image type and operation
                // type.
                if (userActions.size() == 0) {
                    return GridHomeActionResult.genSuccessOutput(m_msgBndl.getMessage("1416", false, imageTypeName, opType));
                }
                StringBuilder retVal = new StringBuilder(GridHomeActionResult.genSuccessOutput());
                for (UserActionGetter ua : userActions) {
                    //if the user has provided phase of the operation then compare with 'ua.getPhase()'
                    if (phase != null && (ua.getPhase() == null || !phase.equals(ua.getPhase()))) {
                        Trace.out("Skipping " + ua.getUserActionName() + "as phase" + " %s is expected and obtained %s", phase,ua.getPhase());
                        continue;
                    }
                    retVal.append(GridHomeActionResult.generateOutput("PrGo","1414",false, ua.getUserActionName()));
                }
                return retVal.toString();
            } catch (RepositoryException e) {
                Trace.out("RepositoryException: " + e.getMessage());
                throw new OperationException(e);

            } catch (UserActionException e) {
                Trace.out("UserActionException: " + e.getMessage());
                throw new OperationException(e);

            } catch (ImageTypeException e){
                Trace.out("ImageTypeException: " + e.getMessage());
                throw new OperationException(e);

            } catch (EntityNotExistsException e) {
                Trace.out("EntityNotExistsException: " + e.getMessage());
                throw new OperationException(e);
            }
        } else if (userActionName != null) {
            try {
                Trace.out("Displaying information for user action " +
                           userActionName);
                UserActionFactory uafact = UserActionFactory.getInstance(m_repository);
                UserAction userAction = uafact.fetchUserAction(userActionName);

                StringBuilder retVal = new StringBuilder(GridHomeActionResult.genSuccessOutput());
                retVal.append(GridHomeActionResult.generateOutput("PrGo", "1414", false,
                        userAction.getUserActionName()));
                // The shown script path is base location, action name and the stored path's last
                // segment, e.g. "/home/u/s.sh" of action ua1 shows <base>/ua1/s.sh.
                String[] scriptArr = userAction.getActionScript().split(File.separator);
                String scriptName = getUserActionBaseLocation() + File.separator +
                        userActionName + File.separator + scriptArr[scriptArr.length - 1];
                retVal.append(GridHomeActionResult.generateOutput("PrGo","1417", false, scriptName));

                // Only the file's last path segment is shown, or an empty value when no action
                // file is set.
                String fileName = "";
                if (userAction.getActionFile() != null) {
                    String[] fileArr = userAction.getActionFile().split(File.separator);
                    fileName = fileArr[fileArr.length - 1];
                }
                retVal.append(GridHomeActionResult.generateOutput("PrGo","1418", false,fileName));

                //check if the phase is set
                String opPhase = (userAction.getPhase()!=null)?"-"+userAction.getPhase():"";
                // Operation type and phase are shown joined by a hyphen, e.g. type T with phase P
                // shows T-P, or just T without a phase.
                retVal.append(GridHomeActionResult.generateOutput("PrGo","1422", false, userAction.getOpType().toString()+opPhase));

                if(userAction.getPhase()!=null)
                    retVal.append(GridHomeActionResult.generateOutput("PrGz",PrGzMsgID.OPERATION_PHASE_QUERY.getID(), false,userAction.getPhase()));
                retVal.append(GridHomeActionResult.generateOutput("PrGo","1419", false, (userAction.isPre()?"PRE":"POST")));
                retVal.append(GridHomeActionResult.generateOutput("PrGo","1420", false,userAction.getOnError().toString()));
                // Root scopes carry a ROOT suffix that is cut off and reported separately, e.g.
                // ALLNODESROOT shows scope ALLNODES with run as root YES.
                String runScope = userAction.getRunScope().toString() ;
                String runAsRoot = "NO";
                if (runScope != null && runScope.contains("ROOT")){
                    runAsRoot = "YES";
                    runScope = runScope.substring(0, runScope.indexOf("ROOT"));
                }
                // An unset outputFrom is shown as an empty value, while asUser is printed only
                // when set.
                String outputFrom = (userAction.getOutputFrom()!=null)?userAction.getOutputFrom().toString():"";
                String asUser = userAction.getAsUser();
                Trace.out("runAsRoot " + runAsRoot);
                retVal.append(GridHomeActionResult.generateOutput("PrGo","1421", false,runScope));
                retVal.append(GridHomeActionResult.generateOutput(PrGrMsgID.facility.toString(),PrGrMsgID.RUNASROOT_QUERY.name(), false, runAsRoot));
                retVal.append(GridHomeActionResult.generateOutput(PrGzMsgID.facility.toString(),PrGzMsgID.OUTPUTFROM_QUERY.name(), false, outputFrom));
                if (asUser!=null){
                    retVal.append(GridHomeActionResult.generateOutput(PrGzMsgID.facility.toString(),PrGzMsgID.ASUSER_QUERY.name(), false, asUser));
                }
                // Eval status is shown as YES or NO from the stored flag.
                String runInEval = "NO";
                if (userAction.getIsEval()){
                    runInEval  = "YES";
                }
                retVal.append(GridHomeActionResult.generateOutput(PrGrMsgID.facility.toString(),PrGrMsgID.RUN_DURING_EVAL_QUERY.name(),false,runInEval));
                return retVal.toString();
                
            } catch (RepositoryException e) {
                Trace.out("RepositoryException: " + e.getMessage());
                throw new OperationException(e);
            } catch (UserActionException e) {
                Trace.out("UserActionException: " + e.getMessage());
                throw new OperationException(e);
            } catch (EntityNotExistsException e) {
                Trace.out("EntityNotExistsException: " + e.getMessage());
                throw new OperationException(e);
            }
        }

        return GridHomeActionResult.genSuccessOutput();
    }

    /**
     * {@inheritDoc} 
     */
    @Override
    public String delete() throws OperationException {
        String retval = null;
        try {
            preOp();
            retval = internalDelete();
        } catch (OperationException e) {
            Trace.out("OperationException: " + e.getMessage());
            retval = GridHomeActionResult.genExceptionOutput(e.getMessage());
            throw e;
        } finally {
            retval = postOp(retval);
        }
        return retval;
    }

    /**
     * Forwards to the server when no repository is reachable here.
     */
    private String internalDelete() throws OperationException {
        Trace.out("Running 'delete useraction' operation ...");

        if (!isRepositoryAvailable()) {
           return invokeRHPS(ServerProxy.ServerMethod.DELETE_USERACTION);
        }
        return deleteInternalRHPS();
    }

    /**
     * Refuses deletion while any image type references the action or another action names it in
     * outputFrom; otherwise removes the stored files first and then the repository entry.
     */
    String deleteInternalRHPS() throws OperationException {
        String userActionName = getArgValue(GridHomeOption.USERACTION.toString());
        try {
            String userName = getParamValue(InternalParameter.USERNAME.toString());
            String clusterName = getParamValue(InternalParameter.CLUSTERNAME.toString());

            // Delete needs DELETE_USERACTION; a refusal raises message 1423.
            if (!(new OperationAccess(m_repository)).allowOperation(OperationAccess.OperationType.DELETE_USERACTION,
                                                         userName, clusterName, getArgumentsMap())){
                Trace.out("ERROR: Insufficient privileges to run delete useraction command");
                throw new OperationException(m_msgBndl.getMessage("1423", true, new Object[]{userName}));
            }

            UserActionFactory uafact = UserActionFactory.getInstance(m_repository);
            UserAction userAction = uafact.fetchUserAction(userActionName);
            String imageTypeList = imageTypeListtoString (getImageTypesWithUserAction(userAction));
            Trace.out("Image types using useractions: " + imageTypeList);
            Trace.out("Number of image types using useraction: " +(getImageTypesWithUserAction (userAction)).size());

            // A non-empty joined list means at least one image type still uses the action,
            // reported with message 1424 and the names.
            if (!imageTypeList.trim().isEmpty()) {
                Trace.out("ERROR: delete useraction failed because the following imagetypes are using it:" + imageTypeList);
                throw new OperationException(m_msgBndl.getMessage("1424", true, userActionName, imageTypeList));
            }			
            // An action that other actions list as their output source cannot be deleted, reported
            // with USERACTION_SET_AS_OUTPUTFROM and their names.
            String dependentUserActions = getDependentUserActions(userAction);
            if (!dependentUserActions.trim().isEmpty()) {
                Trace.out("ERROR: delete useraction failed because following useractions are using it: " + dependentUserActions);
                throw new OperationException(MessageBundle.getMessage(PrGzMsgID.USERACTION_SET_AS_OUTPUTFROM, true, userActionName, dependentUserActions));
            }
            getParamValue(InternalParameter.USERNAME.toString());
            // The stored files live in <base location>/<action name>, the directory storeFiles
            // created.
            String dirPath = getUserActionBaseLocation() + File.separator + userActionName;
            Trace.out("Deleting script and file ...");
            String[] localNode = {RHPDeployOptions.getInstance().getLocalNodeName()};
            FileAndDirectoryUtil fUtil = new FileAndDirectoryUtil (dirPath);
            fUtil.cleanupDirRecurseQuiet (dirPath);
            Trace.out("Script and file removed successfuly");
            // Files are removed before the repository entry, so a failing repository delete leaves
            // a definition whose files are gone.
            uafact.deleteUserAction(userAction);
            Trace.out("Delete user action " + userActionName + " successful.");
            return GridHomeActionResult.genSuccessOutput();
        } catch (EntityNotExistsException e) {
            Trace.out("EntityNotExistsException: " + e.getMessage());
            throw new OperationException(m_msgBndl.getMessage("1457", true, userActionName)); 
        } catch (RepositoryException e) {
            Trace.out("RepositoryException: " + e.getMessage());
            throw new OperationException(e);

        } catch (UserActionException | SoftwareModuleException | UtilException e) {
            Trace.out("UserActionException: " + e.getMessage());
            throw new OperationException(e);

        } catch (ImageTypeException e){
            Trace.out("ImageTypeException: " + e.getMessage());
            throw new OperationException(e);
        }
    }

    /**
     *{@inheritDoc}
     */
    @Override
    public void execute(WCInfo wcInfo, UserActionOperationType opType, boolean isPre) 
        throws OperationException 
    {
        // Delegates with no nodes and no first-node flag, so execution later falls back to
        // m_nodeList or the cluster nodes.
        execute(wcInfo, opType, isPre, null, null);
    }

    /**
     * Records the working copy and its home path, resolves the working copy's image type name to
     * its ImageTypeInfo and delegates; a missing image type becomes OperationException.
     */
    public void execute(WCInfo wcInfo, UserActionOperationType opType, boolean isPre, String nodes,
            Boolean isFirstNode)
            throws OperationException {
        try {
            m_wcInfo = wcInfo;
            m_path = wcInfo.getHomePath();
            m_wcInfo = wcInfo;
            String imageTypeName = wcInfo.getImageType();
            ImageTypeOperationImpl imgTypOp = new ImageTypeOperationImpl (m_ghOpCommonImpl, m_msgBndl,
                parametersToString(), argumentsToString());
            ImageTypeInfo imageTypeInfo = imgTypOp.fetchImageTypeInfo(imageTypeName);
            execute(imageTypeInfo, opType, isPre, nodes, isFirstNode);

         } catch (EntityNotExistsException e) {
             Trace.out("EntityNotExistException: " + e.getMessage());
             throw new OperationException(e);
         }
     }

    /**
     * Same as the form above but also carries the last-node flag to the selection of
     * LASTNODEONRHPS actions.
     */
    public void execute(WCInfo wcInfo, UserActionOperationType opType, boolean isPre, String nodes,
                        Boolean isFirstNode, Boolean isLastNode)
            throws OperationException {
        try {
            m_wcInfo = wcInfo;
            m_path = wcInfo.getHomePath();
            m_wcInfo = wcInfo;
            String imageTypeName = wcInfo.getImageType();
            ImageTypeOperationImpl imgTypOp = new ImageTypeOperationImpl (m_ghOpCommonImpl, m_msgBndl,
                parametersToString(), argumentsToString());
            ImageTypeInfo imageTypeInfo = imgTypOp.fetchImageTypeInfo(imageTypeName);
            execute(imageTypeInfo, opType, isPre, nodes, isFirstNode, isLastNode);

        } catch (EntityNotExistsException e) {
            Trace.out("EntityNotExistException: " + e.getMessage());
            throw new OperationException(e);
        }
    }

    /**
     * {@inheritDoc} 
     */
    @Override
    public void execute(ImageTypeInfo imageType, UserActionOperationType opType, boolean isPre) 
            throws OperationException {
        // Delegates with no nodes and no first-node flag.
        execute(imageType, opType, isPre, null, null);
    }

      /**
       * Delegates with a null last-node flag, so LASTNODEONRHPS actions of the per-node types are
       * not selected.
       */
      public void execute(ImageTypeInfo imageType, UserActionOperationType opType, boolean isPre, String nodes,
                              Boolean isFirstNode)
                throws OperationException {
        execute(imageType, opType, isPre, nodes, isFirstNode, null);
    }

    /**
     * if no user actions configured , no need to fetch the user info.
     */
    public void execute(ImageTypeInfo imageType,
                        UserActionOperationType opType, boolean isPre,
                        String nodes, Boolean isFirstNode, Boolean isLastNode)
                                                                              throws OperationException
    {

        if (!m_uaConfigured)
        {
            Trace.out("Useractions not configured. Skipped ...");
            return;
        }

        // Only the exact text TRUE enables the add-working-copy fallback for the client name.
        String isAddWCStr = getParamValue(InternalParameter.IS_ADD_WC.toString());
        boolean isAddWC = (isAddWCStr != null && "TRUE".equals(isAddWCStr));
        Trace.out("execute called  ");

        // Populate Site/Client Info
        String client = getArgValue(GridHomeOption.CLIENT.toString());
        // Client resolution order: CLIENT argument, then the working copy's site, then, for an
        // add-working-copy, the STANDALONE_11204_CLUSTERNAME parameter unless it holds the literal
        // text "null".
        if( client == null || client.trim().isEmpty() ){
            if( null != m_wcInfo)
            {
                client = m_wcInfo.getSiteName();
                Trace.out("m_wcInfo : client " + client);
            }
            if((client == null || client.isEmpty()) && isAddWC){
                String paramClient = getParamValue(InternalParameter.STANDALONE_11204_CLUSTERNAME.toString());
                if( (paramClient != null) && !"null".equals(paramClient)){
                    client = paramClient;
                    Trace.out("Target Clustername :" + client);
                }
            }
        }
        Trace.out("Execute : client "+ client);
        // Operation types without a case keep this empty array, so their actions receive an empty
        // argument string.
        String args[] = new String[]{};
        String tempStr;
        // getOwner also caches the result in m_owner, which executeUserActionsInternal prefers
        // later.
        String userName = getOwner();

        // Each case fills a fixed-size array of KEY=value strings for the scripts; most missing
        // values become an empty value after =, but keys that concatenate a getter's result
        // directly show the text null when it is missing.
        switch (opType)
        {
            case ADD_WORKINGCOPY :
                // 18 slots for ADD_WORKINGCOPY; a new key needs both a larger array and a new
                // index.
                args = new String[18];
                // Every case starts with RHP_OPTYPE and RHP_PHASE, where the phase is PRE or POST
                // from isPre.
                args[0] = "RHP_OPTYPE=" + opType.toString();
                args[1] = "RHP_PHASE=" + ((isPre) ? "PRE": "POST");
                args[2] = "RHP_WORKINGCOPY="
                        + getArgValue(GridHomeOption.WORKINGCOPY.toString());

                // The path falls back to the working copy's home when the PATH argument is missing
                // or blank, and is empty when neither exists.
                tempStr = getArgValue(GridHomeOption.PATH.toString());
                if (tempStr == null || tempStr.trim().isEmpty()) {
                    if( null != m_wcInfo){
                        tempStr = m_wcInfo.getHomePath();
                        Trace.out("m_wcInfo : tempStr " + tempStr);
                    }
                }

                Trace.out("Execute : path "+ tempStr);
                args[3] = "RHP_PATH" + "="
                        + ((tempStr == null) ? "" : tempStr);

                tempStr = getArgValue(GridHomeOption.STORAGETYPE.toString());
                args[4] = "RHP_STORAGETYPE" + "="
                        + ((tempStr == null) ? "" : tempStr);

                // RHP_USER is the owner resolved by getOwner above.
                args[5] = "RHP_USER" + "=" + userName ;

                tempStr = getArgValue(GridHomeOption.NODE.toString());
                args[6] = "RHP_NODES" + "="
                        + ((tempStr == null) ? "" : tempStr);

                tempStr = getArgValue(GridHomeOption.ORACLEBASE.toString());
                args[7] = "RHP_ORACLEBASE" + "="
                        + ((tempStr == null) ? "" : tempStr);

                tempStr = getArgValue(GridHomeOption.DBNAME.toString());
                args[8] = "RHP_DBNAME" + "="
                        + ((tempStr == null) ? "" : tempStr);

                // Progress listener host and port come from internal parameters and are passed as
                // they are.
                args[9] = "RHP_PROGRESSLISTENERHOST="
                        + getParamValue(InternalParameter.PLSNRHOST.toString());

                args[10] = "RHP_PROGRESSLISTENERPORT="
                        + getParamValue(InternalParameter.PLSNRPORT.toString());

                args[11] = "RHP_IMAGE="
                        + getArgValue(GridHomeOption.IMAGE.toString());

                args[12] = "RHP_IMAGETYPE=" + imageType.getImageTypeName();

                args[13] = "RHP_VERSION" + "="
                        + getParamValue(InternalParameter.VERSION.toString());

                args[14] = "RHP_CLI" + "="
                        + getParamValue(InternalParameter.AUDIT_CLI.toString());
                args[15] ="RHP_CLIENT=" + ((client == null) ? "" : client);
                String invLoc = null;
                //Get inventory loc from m_wcInfo if set
                if(null != m_wcInfo && null != m_wcInfo.getOraInventory()
                		&& !m_wcInfo.getOraInventory().equals("")) {
                	invLoc = m_wcInfo.getOraInventory();
                    Trace.out("m_wcInfo : Inventory file loc " + invLoc);
                }
                // Without an inventory on the working copy, the location is two levels above the
                // inventory file, e.g. /a/inv/sub/file.xml gives /a/inv; a read failure leaves the
                // value empty.
                if(invLoc == null) {
                	try {
                		String invFileLoc = VerificationUtil.getInventoryFileLocation();
                		File invFile = new File(invFileLoc);
                		invLoc = invFile.getParentFile().getParent();
                		Trace.out("Inventory file loc " + invLoc);
                	} catch (InvalidOUIInventoryDataException e) {
                		Trace.out("Ignoring InvalidOUIInventoryDataException : " + e.getMessage());
                	}
                }
                args[16] = "RHP_INVENTORY_LOC"+ "=" + ((invLoc == null) ? "" : invLoc);
                tempStr = getArgValue(GridHomeOption.USERACTIONDATA.toString());
                args[17] = "RHP_USERACTIONDATA" + "="
                        + ((tempStr == null) ? "" : tempStr);
                break;
            // Image import is built only from arguments and parameters, without reading the
            // working copy; 11 keys.
            case IMPORT_IMAGE :
                args = new String[11];
                args[0] = "RHP_OPTYPE=" + opType.toString();
                args[1] = "RHP_PHASE=" + ((isPre) ? "PRE": "POST");
                // PATH is concatenated directly, so a missing argument shows as the text null.
                args[2] = "RHP_PATH" + "="
                        + getArgValue(GridHomeOption.PATH.toString());

                tempStr = getArgValue(GridHomeOption.PATHOWNER.toString());
                args[3] = "RHP_PATHOWNER" + "="
                        + ((tempStr == null) ? "" : tempStr);

                args[4] = "RHP_PROGRESSLISTENERHOST="
                        + getParamValue(InternalParameter.PLSNRHOST.toString());

                args[5] = "RHP_PROGRESSLISTENERPORT="
                        + getParamValue(InternalParameter.PLSNRPORT.toString());

                args[6] = "RHP_IMAGE="
                        + getArgValue(GridHomeOption.IMAGE.toString());

                args[7] = "RHP_IMAGETYPE=" + imageType.getImageTypeName();

                args[8] = "RHP_VERSION" + "="
                        + getParamValue(InternalParameter.VERSION.toString());

                args[9] = "RHP_CLI" + "="
                        + getParamValue(InternalParameter.AUDIT_CLI.toString());

                tempStr = getArgValue(GridHomeOption.USERACTIONDATA.toString());
                args[10] = "RHP_USERACTIONDATA" + "="
                        + ((tempStr == null) ? "" : tempStr);
                break;
            // Registration sends the same keys as import minus the progress listener pair; 9 keys.
            case REGISTER_IMAGE :
                args = new String[9];
                args[0] = "RHP_OPTYPE=" + opType.toString();
                args[1] = "RHP_PHASE=" + ((isPre) ? "PRE": "POST");
                args[2] = "RHP_PATH" + "="
                        + getArgValue(GridHomeOption.PATH.toString());

                tempStr = getArgValue(GridHomeOption.PATHOWNER.toString());
                args[3] = "RHP_PATHOWNER" + "="
                        + ((tempStr == null) ? "" : tempStr);

                args[4] = "RHP_IMAGE="
                        + getArgValue(GridHomeOption.IMAGE.toString());

                args[5] = "RHP_IMAGETYPE=" + imageType.getImageTypeName();

                args[6] = "RHP_VERSION" + "="
                        + getParamValue(InternalParameter.VERSION.toString());

                args[7] = "RHP_CLI" + "="
                        + getParamValue(InternalParameter.AUDIT_CLI.toString());

                tempStr = getArgValue(GridHomeOption.USERACTIONDATA.toString());
                args[8] = "RHP_USERACTIONDATA" + "="
                        + ((tempStr == null) ? "" : tempStr);
                break;
            // These database operations read the working copy for name, image and image type, so
            // m_wcInfo must be set before execute for them.
            case ADDNODE_DATABASE:
            case DELETENODE_DATABASE:
            case ADD_DATABASE:
            case DELETE_DATABASE:
                args = new String[12];
                args[0] = "RHP_OPTYPE=" + opType.toString();
                args[1] = "RHP_PHASE=" + ((isPre) ? "PRE" : "POST");
                args[2] = "RHP_WORKINGCOPY=" + m_wcInfo.getName();
                args[3] = "RHP_CLIENT=" + ((client == null) ? "" : client);
                // RHP_DBNAME is concatenated directly from the DBNAME argument.
                args[4] = "RHP_DBNAME=" + getArgValue(GridHomeOption.DBNAME.toString());

                args[5] = "RHP_PROGRESSLISTENERHOST="
                        + getParamValue(InternalParameter.PLSNRHOST.toString());

                args[6] = "RHP_PROGRESSLISTENERPORT="
                        + getParamValue(InternalParameter.PLSNRPORT.toString());

                args[7] = "RHP_IMAGE=" + m_wcInfo.getImageName();

                args[8] = "RHP_IMAGETYPE=" + m_wcInfo.getImageType();

                args[9] = "RHP_VERSION" + "="
                        + getParamValue(InternalParameter.VERSION.toString());

                args[10] = "RHP_CLI" + "="
                        + getParamValue(InternalParameter.AUDIT_CLI.toString());

                tempStr = getArgValue(GridHomeOption.USERACTIONDATA.toString());
                args[11] = "RHP_USERACTIONDATA" + "="
                        + ((tempStr == null) ? "" : tempStr);
                break;
            // PDB operations add RHP_PDBNAME from the PDB_PREFIX argument; 13 keys.
            case ADD_PDB_DATABASE:
            case DELETE_PDB_DATABASE:
            case MOVE_PDB_DATABASE:
                Trace.out("ADD_PDB_DATABASE called");
                args = new String[13];
                args[0] = "RHP_OPTYPE=" + opType.toString();
                args[1] = "RHP_PHASE=" + ((isPre) ? "PRE" : "POST");
                args[2] = "RHP_WORKINGCOPY=" + m_wcInfo.getName();
                args[3] = "RHP_CLIENT=" + ((client == null) ? "" : client);
                args[4] = "RHP_DBNAME=" + getArgValue(GridHomeOption.DBNAME.toString());
                args[5] = "RHP_PDBNAME=" + getArgValue(GridHomeOption.PDB_PREFIX.toString());

                args[6] = "RHP_PROGRESSLISTENERHOST="
                        + getParamValue(InternalParameter.PLSNRHOST.toString());

                args[7] = "RHP_PROGRESSLISTENERPORT="
                        + getParamValue(InternalParameter.PLSNRPORT.toString());

                args[8] = "RHP_IMAGE=" + m_wcInfo.getImageName();

                args[9] = "RHP_IMAGETYPE=" + m_wcInfo.getImageType();

                args[10] = "RHP_VERSION" + "="
                        + getParamValue(InternalParameter.VERSION.toString());

                args[11] = "RHP_CLI" + "="
                        + getParamValue(InternalParameter.AUDIT_CLI.toString());

                tempStr = getArgValue(GridHomeOption.USERACTIONDATA.toString());
                args[12] = "RHP_USERACTIONDATA" + "="
                        + ((tempStr == null) ? "" : tempStr);
                break;
            // UPDATE_EXADATA takes its path, owner and image from arguments like import; 11 keys.
            case UPDATE_EXADATA :
                args = new String[11];
                Trace.out(" getArgValue(GridHomeOption.PATH.toString() "
                        + getArgValue(GridHomeOption.PATH.toString()));
                args[0] = "RHP_OPTYPE=" + opType.toString();
                args[1] = "RHP_PHASE=" + ((isPre) ? "PRE" : "POST");
                args[2] = "RHP_PATH" + "="
                        + getArgValue(GridHomeOption.PATH.toString());

                tempStr = getArgValue(GridHomeOption.PATHOWNER.toString());
                args[3] = "RHP_PATHOWNER" + "="
                        + ((tempStr == null) ? "" : tempStr);

                args[4] = "RHP_PROGRESSLISTENERHOST="
                        + getParamValue(InternalParameter.PLSNRHOST.toString());

                args[5] = "RHP_PROGRESSLISTENERPORT="
                        + getParamValue(InternalParameter.PLSNRPORT.toString());

                args[6] = "RHP_IMAGE="
                        + getArgValue(GridHomeOption.IMAGE.toString());

                args[7] = "RHP_IMAGETYPE=" + imageType.getImageTypeName();

                args[8] = "RHP_VERSION" + "="
                        + getParamValue(InternalParameter.VERSION.toString());

                args[9] = "RHP_CLI" + "="
                        + getParamValue(InternalParameter.AUDIT_CLI.toString());

                tempStr = getArgValue(GridHomeOption.USERACTIONDATA.toString());
                args[10] = "RHP_USERACTIONDATA" + "="
                        + ((tempStr == null) ? "" : tempStr);
                break;
            // Working-copy and GI node operations send the working copy's home path, or an empty
            // value when it is null; 12 keys.
            case ADDNODE_WORKINGCOPY :
            case DELETE_WORKINGCOPY :
            case ADDNODE_GIHOME:
            case DELETENODE_GIHOME:
                args = new String[12];
                args[0] = "RHP_OPTYPE=" + opType.toString();
                args[1] = "RHP_PHASE=" + ((isPre) ? "PRE" : "POST");
                args[2] = "RHP_WORKINGCOPY=" + m_wcInfo.getName();
                args[3] = "RHP_CLIENT=" + ((client == null) ? "" : client);
                args[4] = "RHP_PATH" + "="
                        + ((m_wcInfo.getHomePath() == null) ? "" : m_wcInfo.getHomePath());

                args[5] = "RHP_PROGRESSLISTENERHOST="
                        + getParamValue(InternalParameter.PLSNRHOST.toString());

                args[6] = "RHP_PROGRESSLISTENERPORT="
                        + getParamValue(InternalParameter.PLSNRPORT.toString());

                args[7] = "RHP_IMAGE=" + m_wcInfo.getImageName();

                args[8] = "RHP_IMAGETYPE=" + m_wcInfo.getImageType();

                args[9] = "RHP_VERSION" + "="
                        + getParamValue(InternalParameter.VERSION.toString());

                args[10] = "RHP_CLI" + "="
                        + getParamValue(InternalParameter.AUDIT_CLI.toString());

                tempStr = getArgValue(GridHomeOption.USERACTIONDATA.toString());
                args[11] = "RHP_USERACTIONDATA" + "="
                        + ((tempStr == null) ? "" : tempStr);
                break;
            // Upgrade sends the source working copy and home from the OLDWORKINGCOPY argument and
            // SRCHOME parameter, and the destination from the working copy; RHP_DBNAME comes from
            // setDBName.
            case UPGRADE_DATABASE :
                args = new String[15];
                args[0] = "RHP_OPTYPE=" + opType.toString();
                args[1] = "RHP_PHASE=" + ((isPre) ? "PRE" : "POST");

                tempStr = getArgValue(GridHomeOption.OLDWORKINGCOPY.toString());
                args[2] = "RHP_SOURCEWC" + "=" + tempStr;

                args[3] = "RHP_SOURCEPATH"
                        + "="
                        + getParamValue(InternalParameter.SRCHOME.toString());
                args[4] = "RHP_DESTINATIONWC" + "=" + m_wcInfo.getName();
                args[5] = "RHP_DESTINATIONPATH" + "=" + m_wcInfo.getHomePath();
                args[6] = "RHP_DBNAME" + "=" + m_dbname;

                args[7] = "RHP_PROGRESSLISTENERHOST="
                        + getParamValue(InternalParameter.PLSNRHOST.toString());

                args[8] = "RHP_PROGRESSLISTENERPORT="
                        + getParamValue(InternalParameter.PLSNRPORT.toString());

                args[9] = "RHP_IMAGE=" + m_wcInfo.getImageName();
                args[10] = "RHP_IMAGETYPE=" + m_wcInfo.getImageType();

                args[11] = "RHP_VERSION" + "="
                        + getParamValue(InternalParameter.VERSION.toString());

                args[12] = "RHP_CLI" + "="
                        + getParamValue(InternalParameter.AUDIT_CLI.toString());

                tempStr = getArgValue(GridHomeOption.USERACTIONDATA.toString());
                args[13] = "RHP_USERACTIONDATA" + "="
                        + ((tempStr == null) ? "" : tempStr);

                // RHP_TARGETNODE is the TARGETNODE argument or empty.
                args[14] = "RHP_TARGETNODE" + "=" +
                         ((getArgValue(GridHomeOption.TARGETNODE.toString()) != null) ?
                            getArgValue(GridHomeOption.TARGETNODE.toString()) : "");
                break;
            // The ZDTUPGRADE_* types send 18 keys, including the GGSRCWC and GGDSTWC working
            // copies and their home paths, each empty when not named.
            case ZDTUPGRADE_DATABASE:
            case ZDTUPGRADE_DATABASE_SNAPDB:
            case ZDTUPGRADE_DATABASE_DBUA:
            case ZDTUPGRADE_DATABASE_SWITCHBACK: {
                args = new String[18];
                args[0] = "RHP_OPTYPE=" + opType.toString();
                args[1] = "RHP_PHASE=" + ((isPre) ? "PRE" : "POST");
                args[2] = "RHP_SOURCEWC" + "=" + getArgValue(GridHomeOption.OLDWORKINGCOPY.toString());
                args[3] = "RHP_SOURCEPATH" + "=" + getParamValue(InternalParameter.SRCHOME.toString());
                args[4] = "RHP_DESTINATIONWC" + "=" + m_wcInfo.getName();
                args[5] = "RHP_DESTINATIONPATH" + "=" + m_wcInfo.getHomePath();
                try {
                    // A named GG working copy that does not exist raises OperationException before
                    // anything runs.
                    WorkingCopyOperationImpl wcOp =
                            new WorkingCopyOperationImpl(m_ghOpCommonImpl, m_msgBndl, parametersToString(),
                                                         argumentsToString());
                    String srcGGWC = getArgValue(GridHomeOption.GGSRCWC.toString());
                    WCInfo srcggWCInfo = srcGGWC != null ? wcOp.fetchWCInfo(srcGGWC) : null;
                    args[6] = "RHP_SRCGGWC" + "=" + ((srcGGWC != null) ? srcGGWC : "");
                    args[7] = "RHP_SRCGGPATH" + "=" + ((srcGGWC != null) ? srcggWCInfo.getHomePath() : "");
                    String destGGWC = getArgValue(GridHomeOption.GGDSTWC.toString());
                    WCInfo dstggWCInfo = destGGWC != null ? wcOp.fetchWCInfo(destGGWC) : null;
                    args[8] = "RHP_DSTGGWC" + "=" + ((destGGWC != null) ? destGGWC : "");
                    args[9] = "RHP_DSTGGPATH" + "=" + ((destGGWC != null) ? dstggWCInfo.getHomePath() : "");
                } catch (EntityNotExistsException enee) {
                    Trace.out("WC does not exist : %s", enee.getMessage());
                    throw new OperationException(enee);
                }

                args[10] = "RHP_DBNAME" + "=" + m_dbname;
                args[11] = "RHP_PROGRESSLISTENERHOST=" + getParamValue(InternalParameter.PLSNRHOST.toString());
                args[12] = "RHP_PROGRESSLISTENERPORT=" + getParamValue(InternalParameter.PLSNRPORT.toString());
                args[13] = "RHP_IMAGE=" + m_wcInfo.getImageName();
                args[14] = "RHP_IMAGETYPE=" + m_wcInfo.getImageType();
                args[15] = "RHP_VERSION" + "="
                        + getParamValue(InternalParameter.VERSION.toString());
                args[16] = "RHP_CLI" + "="
                        + getParamValue(InternalParameter.AUDIT_CLI.toString());

                String uaData = getArgValue(GridHomeOption.USERACTIONDATA.toString());
                args[17] = "RHP_USERACTIONDATA" + "=" + ((uaData == null) ? "" : uaData);

                // These types also choose the execution type here: REMOTE with remote credentials,
                // CLIENT when a client is set, else LOCAL.
                if (isRemoteExec()) {
                    m_execType = ExecType.REMOTE;
                } else if (m_client != null) {
                    m_execType = ExecType.CLIENT;
                } else {
                    m_execType = ExecType.LOCAL;
                }
                Trace.out("setting m_execType : " + m_execType);
                break;
            }
            // Move sends 19 keys, including the data-patch flag, the working copy's nodes, the
            // executing nodes passed in (the text null when none) and the client.
            case MOVE_DATABASE:
                args = new String[19];
                args[0] = "RHP_OPTYPE=" + opType.toString();
                args[1] = "RHP_PHASE=" + ((isPre) ? "PRE" : "POST");

                tempStr = getArgValue(GridHomeOption.OLDWORKINGCOPY.toString());
                args[2] = "RHP_SOURCEWC" + "=" + tempStr;

                args[3] = "RHP_SOURCEPATH"
                        + "="
                        + getParamValue(InternalParameter.SRCHOME.toString());

                args[4] = "RHP_DESTINATIONWC" + "=" + m_wcInfo.getName();
                args[5] = "RHP_DESTINATIONPATH" + "=" + m_wcInfo.getHomePath();
                args[6] = "RHP_DBNAME" + "=" + m_dbname;

                args[7] = "RHP_PROGRESSLISTENERHOST="
                        + getParamValue(InternalParameter.PLSNRHOST.toString());

                args[8] = "RHP_PROGRESSLISTENERPORT="
                        + getParamValue(InternalParameter.PLSNRPORT.toString());

                args[9] = "RHP_IMAGE=" + m_wcInfo.getImageName();
                args[10] = "RHP_IMAGETYPE=" + m_wcInfo.getImageType();

                args[11] = "RHP_VERSION" + "="
                        + getParamValue(InternalParameter.VERSION.toString());

                // Each parenthesis in the recorded command line gains three backslashes, e.g. a(b)
                // becomes a\\\(b\\\); the later replacement on the joined string still turns the
                // parenthesis itself into three underscores.
                args[12] = "RHP_CLI" + "="
	                        + getParamValue(InternalParameter.AUDIT_CLI.toString());
                // Escape parentheses in the recorded command line
                args[12] = args[12].replaceAll("\\(", "\\\\\\\\\\\\(").replaceAll("\\)", "\\\\\\\\\\\\)");

		// RHP_DATAPATCH is empty unless setIsRHPDataPatch was called.
		args[13] = "RHP_DATAPATCH" + "=" + ((m_isRHPDataPatch == null) ? "" : m_isRHPDataPatch.toString());
		args[14] = "RHP_NODES" + "=" + ((null == m_wcInfo.getNode()) ? "" : m_wcInfo.getNode());
                Trace.out("node name UA : " + m_wcInfo.getNode());
                // RHP_EXEC_NODE carries the nodes argument of this call as given.
                args[15] = "RHP_EXEC_NODE" + "=" + nodes;
                Trace.out("UA_EXEC_NODE " + nodes);

                args[16] = "RHP_CLIENT" + "=" + ((client == null) ? "" : client);
                Trace.out("client name UA : " + m_wcInfo.getSiteName());

		tempStr = getArgValue(GridHomeOption.USERACTIONDATA.toString());
                args[17] = "RHP_USERACTIONDATA" + "="
                        + ((tempStr == null) ? "" : tempStr);

                args[18] = "RHP_TARGETNODE" + "=" +
                         ((getArgValue(GridHomeOption.TARGETNODE.toString()) != null) ?
                            getArgValue(GridHomeOption.TARGETNODE.toString()) : "");

                // Move chooses the execution type the same way as the ZDTUPGRADE_* types.
                if (isRemoteExec())
                {
                    m_execType = ExecType.REMOTE;
                }
                else if (m_client != null)
                {
                    m_execType = ExecType.CLIENT;
                }
                else
                {
                    m_execType = ExecType.LOCAL;
                }
                Trace.out("setting m_execType : " + m_execType);
                break;
            // Sets the USER argument to the working copy's parsed user, then falls through to
            // build the same 15 keys as MOVE_GIHOME.
            case UPGRADE_GIHOME :
                setArgument(GridHomeOption.USER.toString(), (m_wcInfo != null) ? parseUser(m_wcInfo.getUserName()) : null);
                Trace.out("User Actions will be run as user " + getArgValue(GridHomeOption.USER.toString()));
            case MOVE_GIHOME :
                args = new String[15];
                args[0] = "RHP_OPTYPE=" + opType.toString();
                args[1] = "RHP_PHASE=" + ((isPre) ? "PRE" : "POST");

                tempStr = getArgValue(GridHomeOption.OLDWORKINGCOPY.toString());
                args[2] = "RHP_SOURCEWC" + "=" + tempStr;

                args[3] = "RHP_SOURCEPATH"
                        + "="
                        + getParamValue(InternalParameter.SRCHOME.toString());

                args[4] = "RHP_DESTINATIONWC" + "=" + m_wcInfo.getName();
                args[5] = "RHP_DESTINATIONPATH" + "=" + m_wcInfo.getHomePath();

                args[6] = "RHP_PROGRESSLISTENERHOST="
                        + getParamValue(InternalParameter.PLSNRHOST.toString());

                args[7] = "RHP_PROGRESSLISTENERPORT="
                        + getParamValue(InternalParameter.PLSNRPORT.toString());

                args[8] = "RHP_IMAGE=" + m_wcInfo.getImageName();
                args[9] = "RHP_IMAGETYPE=" + m_wcInfo.getImageType();

                args[10] = "RHP_VERSION" + "="
                        + getParamValue(InternalParameter.VERSION.toString());

                args[11] = "RHP_CLI" + "="
                        + getParamValue(InternalParameter.AUDIT_CLI.toString());

                args[12] = "RHP_CLIENT" + "=" + ((client == null) ? "" : client);
                Trace.out("client name UA : " + m_wcInfo.getSiteName());

                // As with move, RHP_EXEC_NODE carries the nodes argument as given.
                args[13] = "RHP_EXEC_NODE" + "=" + nodes;
                Trace.out("UA_EXEC_NODE " + nodes);

                tempStr = getArgValue(GridHomeOption.USERACTIONDATA.toString());
                args[14] = "RHP_USERACTIONDATA" + "="
                        + ((tempStr == null) ? "" : tempStr);
                break;
	// Built as a list because several keys are added only when their parameter is set.
	case MIGRATE_DATABASE:
	        ArrayList<String> argList = new ArrayList<String>();

                argList.add("RHP_OPTYPE=" + opType.toString());
                argList.add("RHP_PHASE=" + ((isPre) ? "PRE" : "POST"));

                // Source and target database, instance, home and PDB come from internal parameters
                // and are concatenated directly.
                argList.add("ZDM_SRCDB" + "=" + getParamValue(InternalParameter.SRCDB.toString()));
                argList.add("ZDM_SRCDBSID" + "=" + getParamValue(InternalParameter.SRCDBSID.toString()));
                argList.add("ZDM_SRCDBHOME" + "=" + getParamValue(InternalParameter.SRCHOME.toString()));
                argList.add("ZDM_SRCDBPDB" + "=" + getParamValue(InternalParameter.SRCDBPDB.toString()));

                argList.add("ZDM_TARGETDB" + "=" + getParamValue(InternalParameter.TGTDB.toString()));
                argList.add("ZDM_TGTDBSID" + "=" + getParamValue(InternalParameter.TGTDBSID.toString()));
                argList.add("ZDM_TARGETDBHOME" + "=" + getParamValue(InternalParameter.DESTHOME.toString()));
                argList.add("ZDM_TARGETDBPDB" + "=" + getParamValue(InternalParameter.TGTDBPDB.toString()));

                argList.add("RHP_PROGRESSLISTENERHOST=" + getParamValue(InternalParameter.PLSNRHOST.toString()));
                argList.add("RHP_PROGRESSLISTENERPORT=" + getParamValue(InternalParameter.PLSNRPORT.toString()));

                argList.add("RHP_VERSION" + "="
                               + getParamValue(InternalParameter.VERSION.toString()));
                argList.add("RHP_CLI" + "="
                               + getParamValue(InternalParameter.AUDIT_CLI.toString()));

                String srcLogPath = getParamValue(InternalParameter.SRC_LOG_PATH.toString());
                String tgtLogPath = getParamValue(InternalParameter.TGT_LOG_PATH.toString());

                String currUABaseDir = getUADirPath();
                // The current phase's suffix tells whether this step is on the source or on the
                // target side.
                boolean isSource = (m_curPhase != null) && m_curPhase.endsWith("_SRC");
                boolean isTarget = (m_curPhase != null) && m_curPhase.endsWith("_TGT");

                // Source log path: the SRC_LOG_PATH parameter, else the staging directory when the
                // phase ends in _SRC, else the key is left out; the target path follows the same
                // rule with _TGT.
                srcLogPath = (srcLogPath != null) ? srcLogPath :
                                 ((currUABaseDir != null && isSource) ? currUABaseDir : "");
                if(srcLogPath != null && !srcLogPath.isEmpty())
                    argList.add("SRC_LOG_PATH" + "=" + srcLogPath);
                tgtLogPath = (tgtLogPath != null) ? tgtLogPath :
                                 ((currUABaseDir != null && isTarget) ? currUABaseDir : "");
                if(tgtLogPath != null && !tgtLogPath.isEmpty())
                    argList.add("TGT_LOG_PATH" + "=" + tgtLogPath);

                // Scan names, ports and services are always present, with an empty value when the
                // parameter is unset.
                String srcScanName = getParamValue(InternalParameter.SRC_SCAN_NAME.toString());
                String srcScanPort = getParamValue(InternalParameter.SRC_SCAN_PORT.toString());
                argList.add("SRC_SCAN_NAME" + "=" + (srcScanName != null ? srcScanName : ""));
                argList.add("SRC_SCAN_PORT" + "=" + (srcScanPort != null ? srcScanPort : ""));
                String srcDBService = getParamValue(InternalParameter.SRC_DB_SERVICE.toString());
                argList.add("SRC_DB_SERVICE" + "=" + (srcDBService != null ? srcDBService : ""));

                String tgtScanName = getParamValue(InternalParameter.TGT_SCAN_NAME.toString());
                String tgtScanPort = getParamValue(InternalParameter.TGT_SCAN_PORT.toString());
                argList.add("TGT_SCAN_NAME" + "=" + (tgtScanName != null ? tgtScanName : ""));
                argList.add("TGT_SCAN_PORT" + "=" + (tgtScanPort != null ? tgtScanPort : ""));
                String tgtDBService = getParamValue(InternalParameter.TGT_DB_SERVICE.toString());
                argList.add("TGT_DB_SERVICE" + "=" + (tgtDBService != null ? tgtDBService : ""));

                // The export directory name and path and the dump prefix are added only when set
                // and non-empty.
                String exportDirName = getParamValue(InternalParameter.EXPORTDIR_NAME.toString());
		if(exportDirName != null && !exportDirName.isEmpty())
	                argList.add("ZDM_DATAPUMP_EXPORT_DIR_NAME" + "=" + exportDirName);
                String exportDirPath = getParamValue(InternalParameter.EXPORTDIR_PATH.toString());
		if(exportDirPath != null && !exportDirPath.isEmpty())
	                argList.add("ZDM_DATAPUMP_EXPORT_DIR_PATH" + "=" + exportDirPath);

                String dumpPrefix = getParamValue(InternalParameter.DUMP_PREFIX.toString());
		if(dumpPrefix != null && !dumpPrefix.isEmpty())
	                argList.add("ZDM_DATAPUMP_DUMP_PREFIX" + "=" + dumpPrefix);

                tempStr = getArgValue(GridHomeOption.USERACTIONDATA.toString());
                argList.add("RHP_USERACTIONDATA" + "="
                                + ((tempStr == null) ? "" : tempStr));

                // RHP_OP_PHASE carries the current phase, or an empty value when none is set.
                tempStr = (m_curPhase != null) ? m_curPhase : "";
                argList.add("RHP_OP_PHASE=" + tempStr);
                Trace.out("Current phase " + tempStr);
                // Migration user actions see ZDM_ prefixed keys
                replaceStringsInList(argList, "RHP_", "ZDM_");

                // After the rename, e.g. RHP_OPTYPE=MIGRATE_DATABASE becomes
                // ZDM_OPTYPE=MIGRATE_DATABASE, while keys without RHP_, such as SRC_SCAN_NAME,
                // keep their names.
                args = argList.toArray(new String[argList.size()]);

                // Migration runs REMOTE and as the user in the ZDM_USER parameter, replacing the
                // owner getOwner cached above.
                m_execType = ExecType.REMOTE;

                m_owner = getParamValue(InternalParameter.ZDM_USER.toString());
                break;
            // Other operation types send no keys.
            default:
                break;
        }

        // Spaces in the joined argument string become double underscores, e.g. "rhpctl move"
        // becomes "rhpctl__move", and every remaining parenthesis becomes three underscores.
        String argStr = Utils.strArrToList(args).replaceAll(" ", "__");
        argStr = argStr.replaceAll("[()]","___");
        Trace.out("Executing user actions...");
        // The Boolean form of isPre is never null here, so only the chosen phase's actions are
        // selected.
        executeUserActions(imageType.getImageTypeName(), opType.toString(),
                argStr, new Boolean(isPre), nodes, isFirstNode, isLastNode);
    }

    /**
     * Replaces items when option includes parameter(s) - ex: --option /usr/oracle/home/$USER
     *
     * @param argList
     * @param beforeString
     * @param afterString
     */
    private void replaceStringsInList(ArrayList<String> argList, String beforeString, String afterString)
    {
        // beforeString is used as a regular expression and replaced anywhere in each entry, values
        // included, e.g. "X=RHP_a" also becomes "X=ZDM_a"; the list is changed in place.
        for(int i = 0 ; i < argList.size(); i++) {
            String arg = argList.get(i);
            argList.set(i, arg.replaceAll(beforeString, afterString));
        }
    }

    /**
     * A phase is accepted when WorkflowDefinitions or Phase knows it; when both reject it, the
     * repeated getEnumMember call throws the workflow OperationException to the caller.
     */
    private void checkIfPhaseExists(String phase) throws OperationException
    {
        Trace.out("Phase specified " + phase);
        try{
            WorkflowTasks.WorkflowDefinitions.getEnumMember(phase);
        }catch(OperationException e){
            if (Phase.INVALID.equals(Phase.getEnumMember(phase))){
                /**
                 * User specified invalid phase. Throw an error
                 */
                WorkflowTasks.WorkflowDefinitions.getEnumMember(phase);
            }
            // Valid phases which are known by UGH.. Continue with the code
        }
    }

    /**
     * Splits on commas, dropping spaces around them, e.g. " ua1 , ua2" adds ua1 and ua2; the set
     * is created on first use and duplicates collapse.
     */
    private void addToOutputFromMap (String outputFroms)
    {
        if (m_userActionOutputFrom == null) {
            m_userActionOutputFrom = new HashSet<String>();
        }

        m_userActionOutputFrom.addAll(Arrays.asList(outputFroms.trim().split("\\s*,\\s*")));
    }

    /**
     * Records the outputFrom names of every given action, so createUseractionOutput knows which
     * actions' outputs are consumed.
     */
    private void updateUserActionsForOutput (List<UserActionGetter> uaInfoList)
    {
        for (UserActionGetter uaInfo : uaInfoList) {
            if (uaInfo.getOutputFrom() != null) {
                addToOutputFromMap(uaInfo.getOutputFrom());
            }
        }
    }

    /**
     * For the MIGRATE_DATABASE actions of the IMAGETYPE argument in the given phase, writes each
     * consumed action's output to <base>/customactions[/jobid_<id>]/<name>.out, cut from the job's
     * result file between that action's start and done messages with the node prefix removed.
     */
    public void createUseractionOutput (String phase, boolean isPre, String nodeName) throws OperationException
    {
        try {
            Trace.out("Inside createUseractionOutput method for phase " + phase);
            String imageTypeName = getArgValue(GridHomeOption.IMAGETYPE.toString());
            ImageTypeOperationImpl imgTypeOp =
                new ImageTypeOperationImpl(m_ghOpCommonImpl, m_msgBndl, parametersToString(),
                                           argumentsToString());
            ImageTypeInfo imageTypeInfo = imgTypeOp.fetchImageTypeInfo(imageTypeName);

            UserActionOperationType uaType = UserActionOperationType.MIGRATE_DATABASE;
            List<UserActionGetter> uaInfoList =
                imageTypeInfo.getAllUserActionList(uaType, phase, isPre);

            // Consumers are gathered from all MIGRATE_DATABASE actions of the image type, not only
            // those of this phase and side.
            updateUserActionsForOutput(imageTypeInfo.getUserActionList(uaType));

            String jobid = getParamValue(InternalParameter.JOB_ID.toString());

            // Without a job id the files go directly under customactions.
            File actionOutputDir =
                new File(GridHomeFactory.getInstance().getRHPBaseLoc() + "/customactions" +
                         (jobid == null || jobid.isEmpty() ? "" :
                          "/jobid_" + jobid));


            for (UserActionGetter uaInfo : uaInfoList) {
                String userActionName = uaInfo.getUserActionName();
                // Only actions that some other action names in outputFrom get an output file;
                // names are compared after trimming.
                if (m_userActionOutputFrom != null &&
                    m_userActionOutputFrom.contains(userActionName.trim())) {
                    if (!actionOutputDir.exists()) {
                        actionOutputDir.mkdirs();
                    }

                    File userActionOuputFile =
                        new File(actionOutputDir.getCanonicalPath() + "/" +
                                 userActionName + ".out");

                    Trace.out("Checking for output from " + userActionName);

                    /**
                    * Set permissions for Owner and group
                    */
                    Set<PosixFilePermission> ownerWritable =
                        PosixFilePermissions.fromString("rwxr-x---");
                    FileAttribute<?> permissions =
                        PosixFilePermissions.asFileAttribute(ownerWritable);
                    // createFile fails when the .out file already exists, and that IOException
                    // becomes USERACTION_CREATION_FAILED.
                    Files.createFile(userActionOuputFile.toPath(), permissions);
                    // The job's result file, located through the JOB_ID parameter, holds the
                    // output lines filtered below.
                    String resultFile =
                        JobSchedulerFactory.getInstance(m_repository).fetchJob(Integer.parseInt(getParamValue(InternalParameter.JOB_ID.toString()))).getResultLocation();
                    BufferedReader br = new BufferedReader(new FileReader(resultFile));
                    PrintWriter pw = null;
                    try {
                    pw =
                        new PrintWriter(new FileWriter(userActionOuputFile, false));
                    String line = null;

                    MessageBundle.getMessageBundle(PrCgMsgID.facility);
                    String startOutput =
                        MessageBundle.getMessage(PrCgMsgID.EXECUTING_USERACTION_NODES, true,
                                                 new Object[] { userActionName, nodeName });

                    MessageBundle.getMessageBundle(PrCgMsgID.facility);
                    String stopOutput =
                        MessageBundle.getMessage(PrCgMsgID.DONE_EXECUTING_USERACTION, true,
                                                 new Object[] { userActionName });

                    // Only the text from the first colon on, colon included, is matched, so the
                    // message prefix before it need not appear in the result lines.
                    startOutput = startOutput.substring(startOutput.indexOf(":")).trim();
                    stopOutput = stopOutput.substring(stopOutput.indexOf(":")).trim();

                    // Lines after the start marker are copied until the first line containing the
                    // done marker; neither marker line is copied.
                    boolean startCopying = false;

                    while ((line = br.readLine()) != null) {
                        if (line.contains(startOutput)) {
                            startCopying = true;
                            continue;
                        }

                        if (line.contains(stopOutput)) {
                            startCopying = false;
                            break;
                        }

                        if (startCopying) {
                            // The node prefix is removed only at the start of a line, e.g. "n1:
                            // done" becomes "done" for node n1.
                            pw.println(line.replaceAll("^" + nodeName + ":", "").trim());
                            pw.flush();
                        }
                    }

                    pw.close();
                    br.close();
                    } finally {
                        if (pw != null) {
                            pw.close();
                        }
                        br.close();
                    }
                }
            }
        } catch (SoftwareModuleException | EntityNotExistsException | IOException |
                 RepositoryException | ImageTypeException e) {
            Trace.out("Create useraction output failed with " + e.getMessage());
            throw new OperationException(MessageBundle.getMessage(PrGzMsgID.USERACTION_CREATION_FAILED,
                                                                  false, new Object[] {e.getMessage() }));
        }
    }

    /**
     * Removes the staged action directories after a run. Failures of the client call, the
     * cluster-name lookup, the credential lookup and the cleanup itself are traced, and success
     * output is still returned.
     */
    public String cleanup() throws OperationException
    {
        if (!m_uaConfigured) {
            Trace.out("Useractions not configured. Skipped ...");
            return GridHomeActionResult.genSuccessOutput();
        }
        // Set by checkUAListForRHPSAndRHPCRunScopes when any server-side action was selected.
        if(m_noCleanUpOnRHPS) {
            Trace.out("Skip clean up in case of run only rhps");
            return GridHomeActionResult.genSuccessOutput();
        }

        // A fresh instance rebuilds the state that copyUserActionFiles published as parameters.
        if (m_execType == null) {
            m_execType =
                    ExecType.getEnumMember(getParamValue(InternalParameter.UA_EXECTYPE.toString()));
            m_client = getParamValue(InternalParameter.UA_CLIENT.toString());
            m_nodeList = getParamValue(InternalParameter.UA_NODELIST.toString());
	    String isSharedStr = getParamValue(InternalParameter.UA_ISSHARED.toString());
	    if (isSharedStr != null) {
		m_isShared = isSharedStr.equals("TRUE"); 
	    }

            m_uaDirPath = getParamValue(InternalParameter.UA_BASEDIR.toString());
            m_rootuaDirPath = getParamValue(InternalParameter.ROOTUA_BASEDIR.toString());
            Trace.out("m_rootuaDirPath : "+ m_rootuaDirPath);
        }

        String currClusterName = null;
        String owner = null;
        // An owner cached by getOwner or set for MIGRATE_DATABASE takes precedence over a new
        // lookup.
        if (m_owner != null)
            owner = m_owner;
        else
            owner = getOwner();

        try {
            currClusterName = RHPDeployOptions.getInstance().getClusterName();
        } catch (ClusterUtilException | SoftwareModuleException e) {
            Trace.out("ClusterUtilException: " + e);
            return GridHomeActionResult.genSuccessOutput();
        }

        Trace.out("Current cluster name: " + currClusterName + " and target client cluster is " +
                  m_client);

        // When the client cluster is another cluster, execution is not remote and this is not the
        // client, the state is passed as parameters and the client cleans up over JMX; an
        // unsuccessful reply falls through to the final success return.
        if (m_execType != ExecType.REMOTE && m_client != null &&
            !isTargetCluster(currClusterName, m_client) && !isGHC()) {
            /** Define all UserAction options **/
            setParameter(InternalParameter.UA_EXECTYPE.toString(), m_execType.toString());
            setParameter(InternalParameter.UA_CLIENT.toString(), m_client);
            setParameter(InternalParameter.ROOTUA_BASEDIR.toString(), m_rootuaDirPath);
            if( m_nodeList != null)
                setParameter(InternalParameter.UA_NODELIST.toString(), m_nodeList);
            setParameter(InternalParameter.UA_ISSHARED.toString(), (m_isShared? "TRUE": "FALSE"));
            setParameter(InternalParameter.UA_BASEDIR.toString(), m_uaDirPath);

            try {
                Trace.out("Performing JMX call to clean up temporary useraction directories...");
                String retVal = invokeRHPC(m_client, ClientProxy.ClientMethod.CLEANUP_USERACTIONS);
                GridHomeActionResult result = new GridHomeActionResult(retVal);
                if (result.isSuccess())
                    return retVal;

                Trace.out("OperationException: " + result.getExceptionMessage());
            } catch (GridHomeActionException e) {
                Trace.out("GridHomeActionException: " + e);
            }
        } else {
            /** For remote execution create a RemoteUserInfo object to clean up
             *  the files on the remote nodes. Otherwise, if the useraction files
             *  are already available where they are run, there is nothing to
             *  clean up.
             **/
            RemoteUserInfo uinfo = null;
            if (m_execType == ExecType.REMOTE) {
                Trace.out("Creating userinfo object..");
                try {
                    uinfo = getRemoteUInfo();
                } catch (OperationException e) {
                    Trace.out("OperationException : " + e.getMessage());
                    return GridHomeActionResult.genSuccessOutput();
                }
            } else if (isUserActionFilesAvailable()) {
                Trace.out("UserAction files are available where they need to be run. NoOp.");
                return GridHomeActionResult.genSuccessOutput();
            }

            /** Directly run the UA cleanup on the nodes **/
            try {
                Trace.out("Performing cleanup...");
                // Without a node list, all cluster nodes are cleaned.
                String nodes = m_nodeList;
                if (m_nodeList == null || m_nodeList.isEmpty())
                    nodes = Utils.strArrToList(new OracleHomeImpl().getClusterNodes());
                // Non-root staging is removed as the owner; remote credentials are passed only for
                // REMOTE runs and stay null otherwise.
                new UserActionExec(m_plsnr).cleanup(owner, m_uaDirPath,
                                                    Utils.convertStringToArray(nodes), uinfo);
                // The root directory is reread from the parameter, and the root copy is removed
                // only when one was created.
                m_rootuaDirPath = getParamValue(InternalParameter.ROOTUA_BASEDIR.toString());
                Trace.out("m_rootuaDirPath : "+ m_rootuaDirPath);
                if (m_rootuaDirPath != null) {
                    new UserActionExec(m_plsnr).cleanup("root",m_rootuaDirPath,
                                                        Utils.convertStringToArray(nodes),
                                                        uinfo);
                }
                return GridHomeActionResult.genSuccessOutput();
            } catch (SoftwareHomeException e) {
                Trace.out("SoftwareHomeException: " + e.getMessage());
            }
        }

        return GridHomeActionResult.genSuccessOutput();
    }

    /**
     * Null nodes and node flags: execution falls back to m_nodeList or the cluster nodes.
     */
    public String executeUserActions(String imageTypeName, String opTypeName, String args,
                                     Boolean isPre) throws OperationException
    {
        return executeUserActions(imageTypeName, opTypeName, args, isPre, null, null);
    }

    /**
     * Null last-node flag: LASTNODEONRHPS actions of the per-node types are not selected.
     */
    public String executeUserActions(String imageTypeName, String opTypeName, String args,
                                     Boolean isPre, String nodes, Boolean isFirstNode) throws OperationException
    {
        return executeUserActions(imageTypeName, opTypeName, args, isPre, nodes, isFirstNode,null);
    }

    /**
     * When the selected actions mix server-side and other scopes, two passes run, first the
     * server-side ones with m_runRHPS true, then the rest; only the second pass's result is
     * returned. Otherwise one pass runs with the m_runRHPS value the check left.
     */
    public  String executeUserActions(String imageTypeName, String opTypeName, String args,
                                      Boolean isPre, String nodes, Boolean isFirstNode, Boolean isLastNode) throws OperationException
    {
        Boolean isMixCase = checkUAListForRHPSAndRHPCRunScopes(imageTypeName,opTypeName,isPre);
        String retval = null;
        Trace.out("isMixCase " + isMixCase);
        if (isMixCase) {
            //Run on server
            m_runRHPS = true;
            Trace.out("running executeUserActionsInternal with true");
            retval = executeUserActionsInternal(imageTypeName, opTypeName, args, isPre, nodes, isFirstNode,isLastNode);
            Trace.out("isGHC " + isGHC());
            //Run on client
            m_runRHPS = false;
            Trace.out("running executeUserActionsInternal with false");
            retval = executeUserActionsInternal(imageTypeName, opTypeName, args, isPre, nodes, isFirstNode,isLastNode);
        } else {
            Trace.out("running executeUserActionsInternal default case");
            retval = executeUserActionsInternal(imageTypeName, opTypeName, args, isPre, nodes, isFirstNode,isLastNode);
        }
        return retval;
    }

    /**
     * Checks whether user action list has combination of RHPS and RHPC against the passed image type and operation, pre or post.
     * If any user action has run scope on RHPS and any on RHPC returns true else false.
     *
     * @param imageTypeName
     * @param opTypeName
     * @param isPre
     * @return boolean
     */
    private boolean checkUAListForRHPSAndRHPCRunScopes(String imageTypeName, String opTypeName, Boolean isPre) throws OperationException {
        Trace.out("checkRHPSAndRHPC called");
        // The image type is fetched once and cached in m_imageTypeInfo for the later pass.
        if(m_imageTypeInfo == null) {
            try {
                ImageTypeOperationImpl imgTypeOp =
                        new ImageTypeOperationImpl(m_ghOpCommonImpl, m_msgBndl, parametersToString(), argumentsToString());
                m_imageTypeInfo = imgTypeOp.fetchImageTypeInfo(imageTypeName);
            }catch(EntityNotExistsException e) {
                Trace.out("EntityNotExistsException: " + e);
                throw new OperationException(e);
            }
        }
        UserActionOperationType opType = null;
        try {
            opType = UserActionOperationType.getEnumMember(opTypeName);
        } catch (UserActionException e) {
            Trace.out("UserActionException: " + e);
            throw new OperationException(e);
        }
        LinkedHashMap<Integer, List<UserActionGetter>> uaInfoMap = new LinkedHashMap<Integer, List<UserActionGetter>>();
        List<UserActionGetter> uaInfoList = new ArrayList<UserActionGetter>();
        // A null isPre selects the actions of both phases.
        if(isPre == null) {

            uaInfoList = m_imageTypeInfo.getAllUserActionList(opType, m_curPhase);

        } else {
            uaInfoList = m_imageTypeInfo.getAllUserActionList(opType, m_curPhase,isPre);
        }

        Trace.out("uaInfoList length "+uaInfoList.size());
        boolean runRHPS = false;
        boolean runRHPC = false;
        // m_runRHPS ends true only when every action seen is server-side, e.g. [FIRSTNODEONRHPS,
        // LASTNODEONRHPS] returns false with m_runRHPS true, while [ALLNODES, ALLNODESONRHPS]
        // returns true at the second entry with m_runRHPS false; an empty list returns false.
        m_runRHPS = false;
        for (UserActionGetter uaInfo : uaInfoList) {

            try {
                Trace.out("run scope"+uaInfo.getRunScope().name());
                if (uaInfo.getRunScope() == UserAction.RunScope.ALLNODESONRHPS ||
                        uaInfo.getRunScope() == UserAction.RunScope.FIRSTNODEONRHPS ||
                        uaInfo.getRunScope() == UserAction.RunScope.LASTNODEONRHPS) {
                    runRHPS = true;
                    // Any server-side action also makes cleanup skip.
                    m_noCleanUpOnRHPS = true;
                } else {
                    runRHPC = true;
                }
            } catch (UserActionException e) {
                Trace.out("UserActionException: " + e);
                throw new OperationException(e);
            }
            if(runRHPS && runRHPC) {
                return true;
            } else if(runRHPS) {
                m_runRHPS = true;
            }
        }
        return false;
    }

  /**
   * Runs one pass: forwards to the client over JMX, forwards to the server over JMX, or selects
   * the actions and runs them here with UserActionExec, depending on m_execType, m_client, isGHC()
   * and m_runRHPS.
   */
  public String executeUserActionsInternal(String imageTypeName, String opTypeName, String args, Boolean isPre,
      String nodes, Boolean isFirstNode, Boolean isLastNode) throws OperationException {
    // getting the timeout input from parameters. If user has not supplied anything
    // we will consider default value.

    String customTimeoutStr = getPreference("USER_ACTION_TIMEOUT", null);
    // 0 means the UserActionExec default; a set preference must parse as a positive integer, so
    // e.g. "0" or "abc" raises INVALID_PROPERTY_NUM.
    int customTimeout = 0;
    if ((customTimeoutStr != null) && !customTimeoutStr.isEmpty()) {

      try {
        customTimeout = Integer.parseInt(customTimeoutStr);
      } catch (NumberFormatException e) {
        throw new OperationException(MessageBundle.getMessage(PrGhMsgID.INVALID_PROPERTY_NUM, true,
            new Object[] { customTimeoutStr, "USER_ACTION_TIMEOUT" }));
      }

      if (customTimeout <= 0) {
        throw new OperationException(MessageBundle.getMessage(PrGhMsgID.INVALID_PROPERTY_NUM, true,
            new Object[] { customTimeoutStr, "USER_ACTION_TIMEOUT" }));
      }
    }

    UserActionExec userActionExec = null;
    if (customTimeout == 0) {
      userActionExec = new UserActionExec(m_plsnr);
    } else {
      userActionExec = new UserActionExec(m_plsnr, customTimeout);
    }

    // Rebuilds the published state when this instance did not run copyUserActionFiles.
    if (m_execType == null) {
      m_execType = ExecType.getEnumMember(getParamValue(InternalParameter.UA_EXECTYPE.toString()));
      m_client = getParamValue(InternalParameter.UA_CLIENT.toString());
      m_nodeList = getParamValue(InternalParameter.UA_NODELIST.toString());
      String isSharedStr = getParamValue(InternalParameter.UA_ISSHARED.toString());
      m_rootuaDirPath = getParamValue(InternalParameter.ROOTUA_BASEDIR.toString());
      if (isSharedStr != null) {
        m_isShared = isSharedStr.equals("TRUE");
      }
      m_uaDirPath = getParamValue(InternalParameter.UA_BASEDIR.toString());
    }
    String currClusterName = null;
    String owner = null;
    if (m_owner != null) {
      owner = m_owner;
    } else {
      owner = getOwner();
    }
    UserActionOperationType opType = null;

    try {

      currClusterName = RHPDeployOptions.getInstance().getClusterName();
      // An unknown operation type name raises OperationException before any action is selected.
      opType = UserActionOperationType.getEnumMember(opTypeName);
    }

    catch (SoftwareModuleException | UserActionException e) {
      Trace.out("UserActionException: " + e);
      throw new OperationException(e);
    } catch (ClusterUtilException e) {
      Trace.out("ClusterUtilException: " + e);
      throw new OperationException(e);
    }

    // If the target client cluster is not the current cluster, the user actions
    // are run through the client (GHC); otherwise they are run from here.
    Trace.out("Current cluster name: " + currClusterName + " and target client cluster is " + m_client
        + " m_runRHPS " + m_runRHPS);
    if (m_execType != ExecType.REMOTE && m_client != null && !isTargetCluster(currClusterName, m_client)
        && !isGHC() && !m_runRHPS) {
      // The client instance reads these parameters back through the restore block above; the first
      // and last node flags travel this way because the six-argument client call does not carry
      // them.
      setParameter(InternalParameter.UA_EXECTYPE.toString(), m_execType.toString());
      setParameter(InternalParameter.UA_CLIENT.toString(), m_client);
      if (m_nodeList != null) {
        setParameter(InternalParameter.UA_NODELIST.toString(), m_nodeList);
      }
      setParameter(InternalParameter.UA_ISSHARED.toString(), m_isShared ? "TRUE" : "FALSE");

      setParameter(InternalParameter.UA_BASEDIR.toString(), m_uaDirPath);
      setParameter(InternalParameter.ROOTUA_BASEDIR.toString(), m_rootuaDirPath);

      setParameter(InternalParameter.IS_FIRST_NODE.toString(),
          (isFirstNode != null && isFirstNode.booleanValue()) ? "TRUE" : "FALSE");
      setParameter(InternalParameter.IS_LAST_NODE.toString(),
          (isLastNode != null && isLastNode.booleanValue()) ? "TRUE" : "FALSE");
      
      ClientProxy proxy = null;

      try {
        Trace.out("Making JMX call to GHC execute useractions...");
        proxy = m_ghOpCommonImpl.connectGHC(m_client);
        // The client's result is returned unchanged on success; a failure result becomes
        // OperationException carrying all its outputs.
        String retVal = proxy.invokeAction(ClientProxy.ClientMethod.EXECUTE_USERACTIONS.toString(),
            new Object[] { parametersToString(), argumentsToString(), imageTypeName, opTypeName, args, isPre },
            new String[] { "java.lang.String", "java.lang.String", "java.lang.String", "java.lang.String",
                "java.lang.String", "java.lang.Boolean" });
        GridHomeActionResult result = new GridHomeActionResult(retVal);
        if (!result.isSuccess()) {
          Trace.out("output " + result.getAllOutputs());
          throw new OperationException(result.getAllOutputs());
        }
        return retVal;
      } catch (GridHomeActionException e) {
        Trace.out("GridHomeActionException: " + e);
        throw new OperationException(e);
      } finally {
        // The proxy is closed on every path, and a close failure is only traced.
        if (proxy != null) {
          try {
            proxy.close();
          } catch (OperationException e) {
            Trace.out("OperationException closing ClientProxy: %s", e.getMessage());
          }
        }
      }
    }

    
    // Fetched once by name and cached in m_imageTypeInfo when not supplied earlier.
    if (m_imageTypeInfo == null) {
      try {
        ImageTypeOperationImpl imgTypeOp = new ImageTypeOperationImpl(m_ghOpCommonImpl, m_msgBndl,
            parametersToString(), argumentsToString());
        m_imageTypeInfo = imgTypeOp.fetchImageTypeInfo(imageTypeName);
      } catch (EntityNotExistsException e) {
        Trace.out("EntityNotExistsException: " + e);
        throw new OperationException(e);
      }
    }

    // On the client, user actions meant to run on the server are forwarded
    // to the server (GHS) through a JMX call.
    
    if (isGHC() && m_runRHPS) {
      Trace.out("Invoking the GHS");
      ServerProxy proxy = null;

      try {
        Trace.out("Making JMX call to GHS execute useractions...");
        // Unlike the client call, the server call passes nodes and both node flags as arguments.
        proxy = m_ghOpCommonImpl.connect();
        String retVal = proxy
            .invokeAction(ServerProxy.ServerMethod.EXECUTE_USERACTIONS.toString(),
                new Object[] { parametersToString(), argumentsToString(), imageTypeName, opTypeName, args, isPre,
                    nodes, isFirstNode, isLastNode },
                new String[] { "java.lang.String", "java.lang.String", "java.lang.String", "java.lang.String",
                    "java.lang.String", "java.lang.Boolean", "java.lang.String", "java.lang.Boolean",
                    "java.lang.Boolean" });

        GridHomeActionResult result = new GridHomeActionResult(retVal);
        Trace.out("Returned from the GHS");


        if (!result.isSuccess()) {
          Trace.out("output " + result.getAllOutputs());
          throw new OperationException(result.getAllOutputs());

        }
        return retVal;
      } catch (GridHomeActionException | GridHomeClientException e) {
        Trace.out("GridHomeActionException: " + e);
        throw new OperationException(e);
      } finally {
        if (proxy != null) {
          try {
            proxy.close();
          } catch (OperationException e) {
            Trace.out("OperationException closing ServerProxy: %s", e.getMessage());
          }
        }
      }
    }

    
    // Building map of selected UserActions.
    Map<UserActionGetter, Boolean> uaInfoMap = new LinkedHashMap<>();
    List<UserActionGetter> uaInfoList = new ArrayList<>();
    // Building map of selected root UserActions.
    Map<UserActionGetter, Boolean> rootuaInfoMap = new LinkedHashMap<>();
    // special case for eval mode

    boolean isEval = getArgValue(GridHomeOption.EVAL.toString()) != null;

    // A null isPre selects both phases; the eval flag is passed to the lookup as well.
    if (isPre == null) {
      Trace.out("isPre null case");
      uaInfoList = m_imageTypeInfo.getAllUserActionList(isEval, opType, m_curPhase);

    } else {
      Trace.out("isPre not null case isPre " + isPre.booleanValue());
      uaInfoList = m_imageTypeInfo.getAllUserActionList(opType, m_curPhase, isPre.booleanValue(), isEval);
    }

    Trace.out("uaInfoList length " + uaInfoList.size());
    // Each selected action maps to whether it runs on all nodes, from getRunOnAllNodes; the maps
    // keep list order.
    for (UserActionGetter uaInfo: uaInfoList) {

      try {

        boolean allNodes = getRunOnAllNodes(uaInfo.getRunScope(), opType, isPre, m_isShared);
        Trace.out("allNodes " + allNodes + "m_runRHPS " + m_runRHPS);

        UserAction.RunScope uaInfoRunScope = uaInfo.getRunScope();
        // In the server pass only the three server-side scopes are kept; other scopes match no
        // case and are dropped.
        if (m_runRHPS) {
          Trace.out("uaInfoUserActionName " + uaInfo.getUserActionName() + "uaInfoRunScope " + uaInfoRunScope.name()
              + " isFirstNode " + isFirstNode + " isLastNode " + isLastNode);
          switch (uaInfoRunScope) {
          case ALLNODESONRHPS:

            Trace.out("ALLNODESONRHPS case : adding the useraction to the map " + uaInfo.getUserActionName());
            uaInfoMap.put(uaInfo, new Boolean(allNodes));

            break;
          case FIRSTNODEONRHPS:

 
            // For MOVE_DATABASE, MOVE_GIHOME and UPGRADE_GIHOME, FIRSTNODEONRHPS actions run only
            // when isFirstNode is true; for other types they run whenever selected.
            if (opType != UserActionOperationType.MOVE_DATABASE &&
                opType != UserActionOperationType.MOVE_GIHOME && opType != UserActionOperationType.UPGRADE_GIHOME) {
              Trace.out("FIRSTNODEONRHPS firstnode check not required case : adding the useraction to the map " +
                  uaInfo.getUserActionName());
              uaInfoMap.put(uaInfo, new Boolean(allNodes));
            } else if (isFirstNode != null && isFirstNode) {

              Trace.out("FIRSTNODEONRHPS  firstnode check required  case :  adding the useraction to the map " +
                  uaInfo.getUserActionName());
              uaInfoMap.put(uaInfo, new Boolean(allNodes));
            }
            break;
          case LASTNODEONRHPS:
            // LASTNODEONRHPS follows the same rule with isLastNode.
            if (opType != UserActionOperationType.MOVE_DATABASE &&
                opType != UserActionOperationType.MOVE_GIHOME && opType != UserActionOperationType.UPGRADE_GIHOME) {
              Trace.out("LASTNODEONRHPS lastnode check not required case : adding the useraction to the map "
                  + uaInfo.getUserActionName());
              uaInfoMap.put(uaInfo, new Boolean(allNodes));
            } else if (isLastNode != null && isLastNode) {

              Trace.out("LASTNODEONRHPS lastnode check required case :  adding the useraction to the map " +
                  uaInfo.getUserActionName());
              uaInfoMap.put(uaInfo, new Boolean(allNodes));
            }
            break;
          }
          continue;

        }

        // Outside the server pass, server-side scopes are skipped and the three root scopes go to
        // the separate root map.
        if ((uaInfoRunScope == UserAction.RunScope.ALLNODESONRHPS) ||
            (uaInfoRunScope == UserAction.RunScope.FIRSTNODEONRHPS) ||
            (uaInfoRunScope == UserAction.RunScope.LASTNODEONRHPS)) {
          continue;
        }

        if (uaInfoRunScope == UserAction.RunScope.ALLNODESROOT ||
            uaInfoRunScope == UserAction.RunScope.ONENODEROOT ||
            uaInfoRunScope == UserAction.RunScope.AUTOROOT) {
          Trace.out("adding the useraction to the root ua map " + uaInfo.getUserActionName());
          rootuaInfoMap.put(uaInfo, new Boolean(allNodes));
        } else {
          Trace.out("adding the useraction to the map default case " + uaInfo.getUserActionName());
          uaInfoMap.put(uaInfo, new Boolean(allNodes));
        }
      }

      catch (UserActionException e) {
        Trace.out("UserActionException: " + e);
        throw new OperationException(e);
      }
    }

    // Nothing selected returns success before any credential or node lookup.
    if (uaInfoMap.isEmpty() && rootuaInfoMap.isEmpty()) {
      Trace.out("No useractions to run for this case");
      return GridHomeActionResult.genSuccessOutput(new String[0]);
    }
    RemoteUserInfo uinfo = null;
    // Remote credentials are fetched only for REMOTE runs outside the server pass.
    if (m_execType == ExecType.REMOTE && !m_runRHPS) {
      Trace.out("Creating userinfo object..");
      uinfo = getRemoteUInfo();
    }

    if (m_uaDirPath == null || m_uaDirPath.isEmpty()) {
      m_uaDirPath = getParamValue(InternalParameter.UA_BASEDIR.toString());
    }

    // Server pass: actions run on this host as getCRSUser(), and a missing or empty RHP_CLIENT is
    // filled from the CLIENT argument or else the destination working copy's site.
    if (m_runRHPS) {
      try {
        Trace.out("args : before " + args);
        nodes = new Util().getLocalHostName();
        if (!args.contains("RHP_CLIENT") || args.contains("RHP_CLIENT=,")) {
          WorkingCopyOperationImpl wcOp = new WorkingCopyOperationImpl(m_ghOpCommonImpl, m_msgBndl,
            parametersToString(), argumentsToString());
          String destWC = getArgValue(GridHomeOption.DESTWORKINGCOPY.toString());
          Trace.out("dst wc name : " + destWC);
          if (destWC != null && !destWC.isEmpty()) {
            WCInfo wcInfo = wcOp.fetchWCInfo(destWC);
            String up_client = getArgValue(GridHomeOption.CLIENT.toString());
            if ((up_client == null || up_client.trim().isEmpty()) && wcInfo != null) {
              up_client = wcInfo.getSiteName();
              
              Trace.out("wcInfo : client " + up_client);
            }
            Trace.out("client  :  " + up_client);
            if (!args.contains("RHP_CLIENT")) {
              args = args + "," + "RHP_CLIENT=" + up_client;

            } else {
              // replace changes every RHP_CLIENT= occurrence, e.g. "RHP_CLIENT=,RHP_X=1" with
              // client c1 becomes "RHP_CLIENT=c1,RHP_X=1".
              String updateArgs = args.replace("RHP_CLIENT=", "RHP_CLIENT=" + up_client);
              args = updateArgs;
            }
            Trace.out("args : after update client " + args);
          }
        }
        owner = new Util().getCRSUser();
        Trace.out("executing the useractions with user  " + owner);

      } catch (UtilException | EntityNotExistsException e) {
        Trace.out("UtilException: " + e.getMessage());
        throw new OperationException(e);
      }
    }

    Trace.out("executing the useractions. " + nodes);
    // Defaults to the staging directory; the check below switches to the stored base location when
    // the files are available here and the run is not remote outside the server pass.
    String baseDir = m_uaDirPath;
    // Set secure tar and secure root tar directories.
    if (isUserActionFilesAvailable() && (m_runRHPS || m_execType != ExecType.REMOTE)) {
      baseDir = getUserActionBaseLocation();
    }
    Trace.out("m_uaDirPath " + m_uaDirPath + " baseDir " + baseDir);
    try {
      // Base directory for the root user actions.
      String rootbaseDir = m_rootuaDirPath;
      // Root actions use ROOTUA_BASEDIR, or GHConstants.SECUREFILE_DIR when the stored files can
      // be used directly.
      if (!rootuaInfoMap.isEmpty()) {
        if (m_rootuaDirPath == null || m_rootuaDirPath.isEmpty()) {
          m_rootuaDirPath = getParamValue(InternalParameter.ROOTUA_BASEDIR.toString());
        }
        Trace.out("m_rootuaDirPath " + m_rootuaDirPath);

        Trace.out("executing the useractions. " + nodes);
        rootbaseDir = m_rootuaDirPath;
        if (isUserActionFilesAvailable() && (m_runRHPS || m_execType != ExecType.REMOTE)) {
          Trace.out("setting the root base dir ");
          rootbaseDir = GHConstants.SECUREFILE_DIR;
        }
        Trace.out("m_rootuaDirPath " + m_rootuaDirPath + " rootbaseDir " + rootbaseDir);
      }

      // Execution of user actions.
      if (nodes == null)
       {
        nodes = m_nodeList;
      }
      // Node fallback order: the nodes argument (this host in the server pass), m_nodeList, then
      // all cluster nodes.
      if (nodes == null || nodes.isEmpty()) {
        nodes = Utils.strArrToList((new OracleHomeImpl().getClusterNodes()));
      }
      Trace.out("nodes list " + nodes + " m_nodeList" + m_nodeList);
      // Remote moves always use the batch-aware call for non-root actions, while root actions use
      // the true-flag variant when m_isExaPatch is set; in both branches non-root actions run
      // before root ones.
      if ((opType == UserActionOperationType.MOVE_DATABASE || opType == UserActionOperationType.MOVE_GIHOME) &&
          uinfo != null) {

        if (uaInfoMap.size() > 0) {
          Trace.out("Executing user Actions " + uaInfoMap.toString());
          userActionExec.executeUserActions(uaInfoMap, owner, baseDir, Utils.convertStringToArray(args),
              Utils.convertStringToArray(nodes), uinfo, isFirstNode, isLastNode, m_firstInstBatch, m_lastInstBatch,
              (m_instHostList == null ? null : Utils.convertStringToArray(m_instHostList)));
        }
        if (rootuaInfoMap.size() > 0) {

          Trace.out("Executing root user Actions " + rootuaInfoMap.toString());
          if (m_isExaPatch) {
            userActionExec.executeUserActions(rootuaInfoMap, "root", rootbaseDir, Utils.convertStringToArray(args),
                Utils.convertStringToArray(nodes), uinfo, isFirstNode, isLastNode, true);
          } else {
            userActionExec.executeUserActions(rootuaInfoMap, "root", rootbaseDir, Utils.convertStringToArray(args),
                Utils.convertStringToArray(nodes), uinfo, isFirstNode, isLastNode, m_firstInstBatch, m_lastInstBatch,
                (m_instHostList == null ? null : Utils.convertStringToArray(m_instHostList)));
          }
        }

      } else {
        // Outside remote moves, both maps pick the true-flag variant when m_isExaPatch is set,
        // else the batch-aware call with the instance host list.
        if (!uaInfoMap.isEmpty()) {
          if (m_isExaPatch) {
            userActionExec.executeUserActions(uaInfoMap, owner, baseDir, Utils.convertStringToArray(args),
                Utils.convertStringToArray(nodes), uinfo, isFirstNode, isLastNode, true);
          } else {
            Trace.out("Executing user Actions " + uaInfoMap.toString());
            userActionExec.executeUserActions(uaInfoMap, owner, baseDir, Utils.convertStringToArray(args),
                Utils.convertStringToArray(nodes), uinfo, isFirstNode, isLastNode, m_firstInstBatch, m_lastInstBatch,
                (m_instHostList == null ? null : Utils.convertStringToArray(m_instHostList)));
          }
        }
        if (!rootuaInfoMap.isEmpty()) {
          Trace.out("Executing root user Actions " + rootuaInfoMap.toString());
          if (m_isExaPatch) {
            userActionExec.executeUserActions(rootuaInfoMap, "root", rootbaseDir, Utils.convertStringToArray(args),
                Utils.convertStringToArray(nodes), uinfo, isFirstNode, isLastNode, true);
          } else {
            userActionExec.executeUserActions(rootuaInfoMap, "root", rootbaseDir, Utils.convertStringToArray(args),
                Utils.convertStringToArray(nodes), uinfo, isFirstNode, isLastNode, m_firstInstBatch, m_lastInstBatch,
                (m_instHostList == null ? null : Utils.convertStringToArray(m_instHostList)));
          }
        }
      }

      // Reaching here means every run call returned; failures surface as SoftwareHomeException,
      // wrapped below.
      return GridHomeActionResult.genSuccessOutput(new String[0]);

    }

    catch (SoftwareHomeException e) {
      Trace.out("SoftwareHomeException: " + e.getMessage());
      throw new OperationException(e);
    }

  }

  /**
   * Delegates with isPre null, so actions of both phases are considered.
   */
  void copyUserActionFiles(final WCInfo wcInfo, final UserActionOperationType opType)
       throws OperationException
  {
    Trace.out("Node list is "+m_nodeList);
    copyUserActionFiles(wcInfo, opType, null);
  }

  // Takes target, client and node details from the working copy, then copies
  // the user action files of its image type.
  void copyUserActionFiles(final WCInfo wcInfo,
                           final UserActionOperationType opType, final Boolean isPre)
       throws OperationException
  {
    try
    {
      Trace.out("Initializing hooks using working copy info ...");

      /*
       * Use the node list already set as long as we have it.
       */
      Trace.out("Nodelist has been set as "+m_nodeList);

      // On the server, the working copy's site becomes the client only when it differs, ignoring
      // case, from this cluster's name.
      m_target = wcInfo.getTarget();
      m_wcInfo = wcInfo;
      String siteName = wcInfo.getSiteName();
      String clusterName = getParamValue(InternalParameter.CLUSTERNAME.toString());
      // this is ghs
      // remember client name associated with the working copy site
      if ((isGHS()) && (null != siteName))
      {
        if (!siteName.equalsIgnoreCase(clusterName))
        {
          m_client = siteName;
        }
      }

      Version wcVersion = null;
      // Node list and remote node come from the working copy only when no list was set; the remote
      // node is the first listed node, e.g. "n1,n2" gives n1, or else the TARGETNODE argument.
      if (m_nodeList == null)
      {
        // nodelist wasn't set yet so we'll use the working copy to set it
        if (m_nodeList == null)
          m_nodeList = wcInfo.getNode();

        m_remoteNode = (m_nodeList != null) ?
                         Utils.convertStringToArray(m_nodeList)[0] :
                         getArgValue(GridHomeOption.TARGETNODE.toString());
      }

      // An empty version leaves wcVersion null, which the GI branch treats as pre-23.
      if ((wcInfo.getVersion() != null) && (! wcInfo.getVersion().isEmpty()))
      {
        wcVersion = Version.getVersion(wcInfo.getVersion());
      }

      Trace.out("Node list is "+m_nodeList);

      String imageTypeName = wcInfo.getImageType();
      ImageTypeOperationImpl imgTypOp = new ImageTypeOperationImpl(m_ghOpCommonImpl, m_msgBndl,
          parametersToString(), argumentsToString());
      ImageTypeInfo imageTypeInfo = imgTypOp.fetchImageTypeInfo(imageTypeName);
      // The shared flag is taken from the working copy here and chooses the copy variants and the
      // AUTO column.
      m_isShared = wcInfo.isShared();
      Trace.out("Nodelist for copy will be "+m_nodeList);
      copyUserActionFiles(imageTypeInfo, opType, wcVersion, isPre);
    }
    catch (EntityNotExistsException e)
    {
      // something must be wrong with ImageType.
      // since we already have the target, not bothering to invoke userAction
      // but error out after.
      Trace.out("EntityNotExistsException: " + e.getMessage());
      Trace.out("Image does not exist. Exception will be caught later ...");
    }
    catch (ConfigurationException e)
    {
      Trace.out("ConfigurationException: " + e.getMessage());
      throw new OperationException(e);
    }
  }

  void copyUserActionFiles(ImageTypeInfo imageType,
                           UserActionOperationType opType)
       throws OperationException
  {

    // Null version and isPre: both phases are considered and a GI response file is read as pre-23.
    copyUserActionFiles(imageType, opType, null, null);
  }

  /*
   * This version will invoke user actions based on the version passed.
   */
  void copyUserActionFiles(ImageTypeInfo imageType,
                           UserActionOperationType opType,
                           Version version)
       throws OperationException
  {  
      // Null isPre: both phases are considered.
      copyUserActionFiles(imageType, opType, version, null);
  }

  /**
   * Copy the useraction payload to the client
   * @param imageType image type info holding the useractions
   * @param opType operation type the useractions are configured for
   * @param version software version, may be null
   * @param isPre pre or post phase, null for both
   * @throws OperationException
   */
  void copyUserActionFiles(ImageTypeInfo imageType, UserActionOperationType opType, Version version, Boolean isPre) throws OperationException
  {

    // The image type is cached for the execute step, and USERNAME is saved so the finally block
    // can restore it after root copies change it.
    m_imageTypeInfo = imageType;
    String userParamVal = getParamValue(InternalParameter.USERNAME.toString());
    try
    {
      Trace.out("Node list is " + m_nodeList);
      Trace.out("Initializing hooks "
        + "using image type info ...");

      List<UserActionGetter> uaInfoList = null;
      List<UserActionGetter> rootuaList = new ArrayList<UserActionGetter>();
      try 
      {
        boolean isEval = isEvalCMD();
        if (isPre == null) {
          uaInfoList = imageType.getAllUserActionList(isEval, opType, m_curPhase);
        } else {
          uaInfoList = imageType.getAllUserActionList(opType, m_curPhase, isPre.booleanValue(), isEval);
        }
      }
      catch (OperationException e)
      {
        Trace.out("Error fetching useraction list: " + e);
        throw e;
      }

      // No matching action disables execute and cleanup for this instance.
      if (uaInfoList.size() == 0) 
      {
        Trace.out("No useractions configured. Skipping ...");
        m_uaConfigured = false;
        return;
      }

      m_uaConfigured = true;

      // Create temp location for writing the payload
      int randomNum = ThreadLocalRandom.current().nextInt(100000);
      StringBuilder path = new StringBuilder
        (getTempLocation());
      path.append(File.separator);
      path.append("useractions" + UNDERSCORE);

      if (m_nodeList != null && ! m_nodeList.trim().isEmpty()) {
        path.append(m_nodeList.split(",")[0] + UNDERSCORE);
      }

      path.append(new SimpleDateFormat("HHmmssSSS").
        format(new Date()) + UNDERSCORE);
      path.append(randomNum);

      m_uaDirPath = path.toString();
      // Published so another instance running execute or cleanup finds the same directory.
      setParameter(InternalParameter.UA_BASEDIR.toString(),
        m_uaDirPath);
      //check user privileges using image info.
      try {
        // Setting up the copy needs EXECUTE_USERACTION on the image type; a refusal stops before
        // anything is copied.
        userActionAccess(imageType);
      } catch (OperationException e) {
        Trace.out("Insufficient privileges to run useraction:" +e.getMessage());
        throw e;
      }

      // When every action is server-side no copy is needed: m_runRHPS is set and the method
      // returns before choosing an execution type.
      boolean isOnlyRHPSRunScope = true; 
      for (UserActionGetter uag : uaInfoList)
      {
        if (uag.getRunScope() != UserAction.RunScope.ALLNODESONRHPS
            && uag.getRunScope() != UserAction.RunScope.FIRSTNODEONRHPS
            && uag.getRunScope() != UserAction.RunScope.LASTNODEONRHPS
            )
        {
          // check if other runScope exists
          isOnlyRHPSRunScope = false;
        }
        // if ua is set for root run, add it to different list.
        if (uag.getRunScope() == UserAction.RunScope.ALLNODESROOT 
            || uag.getRunScope() == UserAction.RunScope.ONENODEROOT 
            || uag.getRunScope() == UserAction.RunScope.AUTOROOT )
        {
          Trace.out("ua " + uag.getUserActionName() + " is set for run as root  ");
          rootuaList.add(uag);
        }
      }
      Trace.out("root ua list length " + rootuaList.size());
      // From here uaInfoList holds only the non-root actions, and rootuaList the root ones.
      uaInfoList.removeAll(rootuaList); // remove rootua list
      if (isOnlyRHPSRunScope)
      {
        Trace.out("is server only runscope, copy not needed");
        // copy not needed.. 
        m_runRHPS = true;
        return;

      }

      // Initialize
      if (m_client == null) {
        m_client = getArgValue(
           GridHomeOption.CLIENT.toString());
      }

      if (m_target == null) {
        m_target = getArgValue(
           GridHomeOption.TARGET_CLUSTER_TYPE.toString());
      }

      m_responseFilePath = getArgValue(GridHomeOption.RESPONSEFILE.toString());
      Trace.out("Node list is " + m_nodeList);
      // Sets m_execType and may fill m_nodeList and m_remoteNode. Common rule: when the files are
      // not available here, execution is LOCAL and a missing client defaults to the CLUSTERNAME
      // parameter; remote credentials (superuser password or auth plugin) give REMOTE.
      switch (opType)
      {
        case MOVE_DATABASE:
        case MOVE_PDB_DATABASE:
        case UPDATE_EXADATA:
        case UPGRADE_DATABASE:
        case ZDTUPGRADE_DATABASE:
        case ZDTUPGRADE_DATABASE_SNAPDB:
        case ZDTUPGRADE_DATABASE_SWITCHBACK:
        case ZDTUPGRADE_DATABASE_DBUA:
            if (!isUserActionFilesAvailable()) {
              if (m_client == null || m_client.isEmpty()) {
                m_client = getParamValue(InternalParameter.CLUSTERNAME.toString());
              }
              m_execType = ExecType.LOCAL;
              
            }
            else if (isRemoteExec()) {
              Trace.out("Node list for remote copy for MOVE is " + m_nodeList);
              if (m_nodeList == null) {
                m_nodeList = getArgValue(GridHomeOption.TARGETNODE.toString());
              }
              // The remote node is the first entry, with spaces around commas ignored; a null list
              // at this point throws.
              m_remoteNode = m_nodeList.split("\\s*,\\s*")[0];
              m_execType = ExecType.REMOTE;
            } else if (m_client != null && opType == UserActionOperationType.UPGRADE_DATABASE) {
              m_execType = ExecType.CLIENT;
            } else {
              m_execType = ExecType.LOCAL;
            } 
          break;
        // Migration is REMOTE on the first node of the list, or of TARGETNODE when no list was
        // set.
        case MIGRATE_DATABASE:
          Trace.out("Node list for remote copy is " + m_nodeList);
          if (m_nodeList == null) {
            m_nodeList = getArgValue(GridHomeOption.TARGETNODE.toString());
          }
          m_remoteNode = m_nodeList.split("\\s*,\\s*")[0];
          m_execType = ExecType.REMOTE;
          break;
        // Working-copy and database deletes and GI upgrade copy as the working copy's user, then
        // share the rules below.
        case DELETE_WORKINGCOPY:
        case DELETE_DATABASE:
        case UPGRADE_GIHOME:
          setArgument(GridHomeOption.USER.toString(),
            m_wcInfo != null ? parseUser(m_wcInfo.getUserName()) : null);
          Trace.out("Useraction will be copied as user " + 
              getArgValue(GridHomeOption.USER.toString()));
          // fall through
        case DELETE_PDB_DATABASE:
        case MOVE_GIHOME:
          if (!isUserActionFilesAvailable()) {
            if (m_client == null || m_client.isEmpty()) {
              m_client = getParamValue(InternalParameter.CLUSTERNAME.toString());
            }
            m_execType = ExecType.LOCAL;
          } else if (isRemoteExec()) {
            // Pick the target node, else the first node, as remote client
            if (m_nodeList == null) {
              m_nodeList = getArgValue (GridHomeOption.TARGETNODE.toString());
            }
            // The remote node is TARGETNODE when given, else the first listed node.
            m_remoteNode = getArgValue(GridHomeOption.TARGETNODE.toString());
            if (m_remoteNode == null) {
              m_remoteNode = Utils.convertStringToArray(m_nodeList)[0];
            }
            m_execType = ExecType.REMOTE;  
          } else if (m_client != null && (opType != UserActionOperationType.MOVE_GIHOME || isEvalCMD())) {
            m_execType = ExecType.CLIENT;
          } else {
            m_execType = ExecType.LOCAL;
          }
          break;
        case ADD_WORKINGCOPY:
          if (!isUserActionFilesAvailable()) {
            if (m_client == null || m_client.isEmpty()) {
              m_client = getParamValue(InternalParameter.CLUSTERNAME.toString());
            }
            m_execType = ExecType.LOCAL;
          } else if (m_target != null && m_target.equals(TargetType.STANDALONE.toString())) {
            m_nodeList = getArgValue(GridHomeOption.NODE.toString());
            m_remoteNode = m_nodeList.split("\\s*,\\s*")[0];
            Trace.out("Remote Node: " + m_remoteNode);
            m_execType = ExecType.REMOTE;
          } else if (imageType.getBaseType() == BaseImageType.SOFTWARE) {
            Trace.out("Initializing useractions for basetype" + " SOFTWARE");
            // SOFTWARE homes use the NODE argument's first node only for remote runs; otherwise
            // the client decides between CLIENT and LOCAL.
            if (isRemoteExec()) {
              m_execType = ExecType.REMOTE;
              m_nodeList = getArgValue(GridHomeOption.NODE.toString());
              m_remoteNode = m_nodeList.split("\\s*,\\s*")[0];
              Trace.out("Remote Node: " + m_remoteNode);
            } else {
              if (m_client == null) {
                m_execType = ExecType.LOCAL;
              } else {
                m_execType = ExecType.CLIENT;
              }
            }
          } else if (imageType.getBaseType() == BaseImageType.ORACLEDBSOFTWARE) {
            Trace.out("Initializing useractions for basetype"+" ORACLEDBSOFTWARE");
            m_nodeList = getArgValue(GridHomeOption.NODE.toString());
            if (isRemoteExec()) {
              m_execType = ExecType.REMOTE;
            } else if (m_client != null) {
              m_execType = ExecType.CLIENT;
            } else {
              m_execType = ExecType.LOCAL;
            } 
          } else if (imageType.getBaseType() == BaseImageType.ORACLEGISOFTWARE) {
            Trace.out("Initializing useractions for basetype"+" ORACLEGISOFTWARE");
            String targetNode = getArgValue(GridHomeOption.TARGETNODE.toString());
            // No version counts as pre-23, so the older response file handler reads the node list.
            boolean isPre23 = (version != null)? Version.isPre23(version) : true;
            Trace.out("response file path: %s", m_responseFilePath);
            // Node list precedence: an already set list, then the response file's nodes, then
            // TARGETNODE when both are null or blank; without a response file, the NODE argument.
            if (m_responseFilePath != null)
            {
              try
              {
                if (m_nodeList == null)
                {
                  List<String> girspNodeList = null; 
                  if (isPre23)
                  {
                    GIResponseFileHandler122 girspHdl =
                        new GIResponseFileHandler122(m_responseFilePath,
                            false);
                    girspNodeList = girspHdl.getNodeList();
                  }
                  else
                  {
                    GIResponseFileHandler23 hdl =
                      new GIResponseFileHandler23(m_responseFilePath,
                          false);
                    girspNodeList = hdl.getNodeList();
                  }
                  m_nodeList = girspNodeList != null ? Utils.strListToList2(girspNodeList) : null;
                  m_nodeList = girspNodeList != null ? Utils.strListToList2(girspNodeList) : null;
                }
                Trace.out("node list from response file: %s", m_nodeList);
              }
              catch (GIResponseFileHandlerException ghe)
              {
                Trace.out("GIResponseFileHandlerException: " + ghe.getMessage());
                throw new OperationException (ghe);
              }
              if ((m_nodeList == null || m_nodeList.isBlank()) && targetNode != null) {
                m_nodeList = targetNode;
                Trace.out("using targetNode %s as node list", m_nodeList);
              }
            }
            else
            {
              if (m_nodeList == null) {
                m_nodeList = getArgValue(GridHomeOption.NODE.toString());
                Trace.out("using node opt %s as node list", m_nodeList);
              }
            }

            if (isRemoteExec()) {
              m_execType = ExecType.REMOTE;
              if (m_nodeList == null) {
                m_nodeList = getArgValue(GridHomeOption.TARGETNODE.toString());
              }
              m_remoteNode = Utils.convertStringToArray(m_nodeList)[0];
              Trace.out("Remote Node: " + m_remoteNode);
            } else if (m_client == null) {
              m_execType = ExecType.LOCAL;
            } else {
              m_execType = ExecType.CLIENT;
            } 
          }
          break;
        case ADD_DATABASE:
        case ADD_PDB_DATABASE:
          // A NODE argument replaces any node list set earlier.
          if (getArgValue(GridHomeOption.NODE.toString()) != null)
          {
            m_nodeList = getArgValue(GridHomeOption.NODE.toString());
          }
          if (!isUserActionFilesAvailable()) {
            if (m_client == null || m_client.isEmpty()) {
              m_client = getParamValue(InternalParameter.CLUSTERNAME.toString());
            }
            m_execType = ExecType.LOCAL;
          } else if (m_target != null && m_target.equals(TargetType.STANDALONE.toString())) {
            m_remoteNode = m_nodeList.split("\\s*,\\s*")[0];
            Trace.out("Remote Node: " + m_remoteNode);
            m_execType = ExecType.REMOTE;
          } else if (isRemoteExec()) {
            m_remoteNode = m_nodeList.split("\\s*,\\s*")[0];
            m_execType = ExecType.REMOTE;
          } else if (m_client != null) {
            m_execType = ExecType.CLIENT;
          } else {
            m_execType = ExecType.LOCAL;
          }
          // The m_dbcaNode entry is moved to the end of the list, e.g. n1,n2,n3 with n1 gives the
          // order n2, n3, n1; a node not in the list is not added.
          if (m_dbcaNode != null)
          {
            List<String> ndList = Utils.convertStringToList(m_nodeList);
            if (ndList.contains(m_dbcaNode))
            {
              ndList.remove(m_dbcaNode);
              ndList.add(m_dbcaNode);
            }
            m_nodeList = Utils.strListToList2(ndList);
          }
          break;
        // Image import and registration run LOCAL; the client default only applies when the files
        // are not available here.
        case IMPORT_IMAGE:
          if (!isUserActionFilesAvailable() &&
            ((m_client == null) || m_client.isEmpty())) {
            m_client = getParamValue(InternalParameter.CLUSTERNAME.toString());
          }
          m_execType = ExecType.LOCAL;
          break;
        case REGISTER_IMAGE:
          if (!isUserActionFilesAvailable() &&
            ((m_client == null) || m_client.isEmpty())) {
            m_client = getParamValue(InternalParameter.CLUSTERNAME.toString());
          }
          m_execType = ExecType.LOCAL;
          break;
        // GI node operations run as getCRSUser(), or the first part of the working copy's client
        // ID; only a remote run changes the execution type.
        case ADDNODE_GIHOME:
        case DELETENODE_GIHOME:
          if (m_wcInfo == null) {
            m_owner = new Util().getCRSUser();
          } else {
            m_owner = splitClientID(m_wcInfo.getUserName())[0];
          }  
          Trace.out("Useraction will be run as user " + m_owner);
          if (isRemoteExec()) {
            Trace.out("Remote ADDNODE_GIHOME/DELETENODE_GIHOME useraction");
            m_remoteNode = Utils.convertStringToArray(m_nodeList)[0];
            m_execType = ExecType.REMOTE;
          }
          break;
        case ADDNODE_WORKINGCOPY:
        case ADDNODE_DATABASE:
        case DELETENODE_DATABASE:
          Trace.out("Node list is " + m_nodeList); 
          // Remote node operations keep the remote node chosen earlier; otherwise they run LOCAL.
          if (isRemoteExec()) {
            Trace.out("Remote ADDNODE_DATABASE/DELETENODE_DATABASE/ADDNODE_WORKINCOPY useraction");
            m_execType = ExecType.REMOTE;
          } else {
            if (!isUserActionFilesAvailable() &&
              ((m_client == null) ||
               m_client.isEmpty())) {
              m_client = getParamValue(InternalParameter.CLUSTERNAME.toString());
            }
            m_execType = ExecType.LOCAL;
          }
          break;
        default:
          break;
      }
      if (isGHS()) {
        if (m_execType == ExecType.CLIENT) {
          validateRHPCVersion();
        }
      }
      if (m_uaConfigured == false) {
         Trace.out("Nothing to be done since useractions not supported for 12.1.0.2.0."); 
         return;
      }


      Trace.out("Copying files ...");
      // For client or local runs without nodes, the server asks the client for allClusterNodes and
      // otherwise uses the local cluster nodes; an unsuccessful client reply leaves the list
      // empty.
      if ((m_execType == ExecType.CLIENT) || (m_execType == ExecType.LOCAL)) {
        if (m_nodeList == null || m_nodeList.isEmpty()) {
          Trace.out("Retrieve cluster nodes ...");
          if (isGHS() && m_execType == ExecType.CLIENT) {
            String retVal = invokeRHPC(m_client, ClientProxy.ClientMethod.FETCH_GIINFO);
            GridHomeActionResult result = new GridHomeActionResult(retVal);
            if (result.isSuccess()) {
              Map<String, String> giInfo = result.getReturnValues();
              String clusterNodes = giInfo.get("allClusterNodes");
              Trace.out("cluster nodes : " + clusterNodes);
              m_nodeList = clusterNodes;
            }
          } else {
            m_nodeList = Utils.strArrToList(new OracleHomeImpl().getClusterNodes());
          }
          Trace.out("m_nodeList " +m_nodeList );
        }
      }
 
      String rhpDataDir = null;
      // root useractions get their own staging directory under /opt/rhp
      if (rootuaList.size() > 0)
      {
        // The root staging directory follows the same naming as the non-root one, under /opt/rhp/,
        // and is published as ROOTUA_BASEDIR.
        String localHost = null;
        String[] nodes = null;
        String giHome = (m_isNOGIModeEnabled) ? RHPDeployOptions.getInstance().getCRSHome() :
                                               new Util().getCRSHome();
        Trace.out("GI home is %s", giHome);
        rhpDataDir = "/opt/rhp/";
        Trace.out("rhpDataDir " + rhpDataDir);
        randomNum = ThreadLocalRandom.current().nextInt(100000);
        path = new StringBuilder
         (rhpDataDir);
        path.append(File.separator);
        path.append("useractions" + UNDERSCORE);
        if (m_nodeList != null && ! m_nodeList.trim().isEmpty()) {
          path.append(m_nodeList.split(",")[0] + UNDERSCORE);
        }
        path.append(new SimpleDateFormat("HHmmssSSS").
          format(new Date()) + UNDERSCORE);
        path.append(randomNum);
  
        m_rootuaDirPath = path.toString();
        setParameter(InternalParameter.ROOTUA_BASEDIR.toString(),
             m_rootuaDirPath);
      }

      String retVal = null;
      // When the files are not available here, both lists are copied from the server store to the
      // client; USERNAME is set to the owner for the regular copy and to root before the root
      // copy.
      if (!isUserActionFilesAvailable()) {
          Trace.out("Copying files to GHC from GHS ...");
          String owner = getOwner();
          Trace.out("files will be copied as user %s", owner);
          setParameter(InternalParameter.USERNAME.toString(), owner);
          CopyOperationImpl cpOp = new CopyOperationImpl(m_ghOpCommonImpl,
                      this.m_msgBndl, parametersToString(),
                      argumentsToString());
          // Pass the Exadata patch flag to the copy operation
          cpOp.setIsExaPatch(m_isExaPatch);
          // Shared homes use the copyFrom variant that takes the shared flag; without a node list
          // the nodes argument is null.
          if (m_isShared) {
            if (m_nodeList != null && ! m_nodeList.isEmpty()) {
              // With both lists, retVal keeps only the root copy's result.
              if (uaInfoList.size() > 0) {
                retVal = cpOp.copyFrom(uaInfoList, 
                    m_uaDirPath, m_client,
                  Utils.convertStringToList(m_nodeList), m_isShared);
              }
              if (rootuaList.size() > 0) {
                Trace.out("copying the useraction files as root for run as root ua");
                // Copy root user actions and rhps payload
                setParameter(InternalParameter.USERNAME.toString(), "root");
                cpOp.setRunAsRoot(true);
                retVal = cpOp.copyFrom(rootuaList,m_rootuaDirPath, m_client,
                  Utils.convertStringToList(m_nodeList), m_isShared);
              }
            } else {
              if (uaInfoList.size() > 0) {
                retVal = cpOp.copyFrom(uaInfoList, m_uaDirPath, m_client, null, m_isShared);
              }
              if (rootuaList.size() > 0) {
                Trace.out("copying the useraction files as root for run as root ua");
                // Copy root user actions and rhps payload
                setParameter(InternalParameter.USERNAME.toString(), "root");
                cpOp.setRunAsRoot(true);
                retVal = cpOp.copyFrom(rootuaList,m_rootuaDirPath, m_client,
                      null, m_isShared);
              }
            }
          } else {
            if (m_nodeList != null && ! m_nodeList.isEmpty()) {
              if (uaInfoList.size() > 0)
                retVal = cpOp.copyFrom(uaInfoList,
                                            m_uaDirPath, m_client,
                      Utils.convertStringToList(m_nodeList));
              if (rootuaList.size() >0)
              {  
                Trace.out("copying the useraction files as root for run as root ua");
                // Copy root user actions and rhps payload
                setParameter(InternalParameter.USERNAME.toString(), "root");
                cpOp.setRunAsRoot(true);
                // m_rootuaDirPath is  dir in /opt/rhp.  
                retVal = cpOp.copyFrom(rootuaList,m_rootuaDirPath, m_client,
                             Utils.convertStringToList(m_nodeList), false);
               }
            }
            else {
              if (uaInfoList.size() > 0) {
                retVal = cpOp.copyFrom(uaInfoList, 
                       m_uaDirPath, m_client, null);
              }
              if (rootuaList.size() > 0 )
              {
                Trace.out("copying the useraction files as root for run as root ua");
                // Copy root user actions and rhps payload
                setParameter(InternalParameter.USERNAME.toString(), "root");
                cpOp.setRunAsRoot(true);
                retVal = cpOp.copyFrom(rootuaList,m_rootuaDirPath, m_client,
                 null);
              }   
            }
          }
      } else if (m_execType == ExecType.LOCAL) {
        Trace.out("LOCAL mode for useractions:\nNo actions " + 
           "required since useractions are on shared storage");
      } else if (m_execType == ExecType.CLIENT) {
        Trace.out("CLIENT mode : Copying files to GHC from GHS ...");
        String owner = getOwner();
        Trace.out("files will be copied as user %s", owner);
        setParameter(InternalParameter.USERNAME.toString(), owner);
        CopyOperationImpl cpOp = new CopyOperationImpl(m_ghOpCommonImpl,
                    this.m_msgBndl, parametersToString(),
                    argumentsToString());
        if (m_isShared) {
          if (m_nodeList != null && ! m_nodeList.isEmpty()) {
            if (uaInfoList.size() > 0) {
              retVal = cpOp.copyFrom(uaInfoList, 
                  m_uaDirPath, m_client,
                Utils.convertStringToList(m_nodeList), m_isShared);
            }
            if (rootuaList.size() > 0) {
              Trace.out("copying the useraction files as root for run as root ua");
              cpOp.setRunAsRoot(true);
              retVal = cpOp.copyFrom(rootuaList,m_rootuaDirPath, m_client,
                Utils.convertStringToList(m_nodeList), m_isShared);
            }
          } else {
            if (uaInfoList.size() > 0) {
              retVal = cpOp.copyFrom(uaInfoList, m_uaDirPath, m_client, null, m_isShared);
            }
            if (rootuaList.size() > 0) {
              Trace.out("copying the useraction files as root for run as root ua");
              cpOp.setRunAsRoot(true);
              retVal = cpOp.copyFrom(rootuaList,m_rootuaDirPath, m_client,
                    null, m_isShared);
            }
          }
        } else {
          if (m_nodeList != null && ! m_nodeList.isEmpty()) {
            if (uaInfoList.size() > 0)
              retVal = cpOp.copyFrom(uaInfoList,
                  m_uaDirPath, m_client,
                Utils.convertStringToList(m_nodeList));
            if (rootuaList.size() >0)
            {
              Trace.out("copying the useraction files as root for run as root ua");
              cpOp.setRunAsRoot(true);
              retVal = cpOp.copyFrom(rootuaList,m_rootuaDirPath, m_client,
                Utils.convertStringToList(m_nodeList));
            }
          } else {
            if (uaInfoList.size() > 0) 
              retVal = cpOp.copyFrom(uaInfoList, 
                   m_uaDirPath, m_client, null);
            if (rootuaList.size() > 0) 
            {
              Trace.out("copying the useraction files as root for run as root ua");
              cpOp.setRunAsRoot(true);
              retVal = cpOp.copyFrom(rootuaList,m_rootuaDirPath, m_client,
                 null);
            }
          }
        }
        Trace.out("Return status for client copies: " +
          retVal);
        GridHomeActionResult result = new GridHomeActionResult(retVal);
        // An unsuccessful result raises USER_ACTION_COPY_OPERATION_FAILED with all its outputs.
        if (! result.isSuccess()) {
          throw new OperationException (MessageBundle.getMessage(PrGpMsgID.USER_ACTION_COPY_OPERATION_FAILED,
             true, new Object[]{result.getAllOutputs()}));
        }
      } else if (m_execType == ExecType.REMOTE) {
        // REMOTE copies the non-root list, then sets RUN_AS_ROOT and copies the root list into
        // ROOTUA_BASEDIR.
        copyRemote(uaInfoList);
        if (rootuaList.size() >0) {
          setParameter(InternalParameter.RUN_AS_ROOT.toString(), "TRUE");
          Trace.out("Copying root user actions in REMOTE execType");
          // Copy root user actions and rhps
          copyRemote(rootuaList, true);

        }
      } 
    } catch (ImageTypeException | UtilException |
        SoftwareModuleException | SoftwareHomeException | UserActionException e) {
      Trace.out(e.getClass().getSimpleName() + ": "+ e.getMessage());
      throw new OperationException (e);
    } finally {
      // Restore username; the root copy may have set it to 'root'
      setParameter(InternalParameter.USERNAME.toString(), userParamVal);
    }
  }

  /**
   * Returns the injected credentials, else asks getRemoteUserInfo on every call without storing
   * the answer.
   */
  RemoteUserInfo getRemoteUInfo() throws OperationException {
  	if (m_uInfo != null)
  		return m_uInfo;
  	return getRemoteUserInfo();
  }

  /**
   * Injecting credentials also forces REMOTE execution.
   */
  void setRemoteUInfo(RemoteUserInfo uInfo) {
  	m_uInfo = uInfo;
  	Trace.out("Setting execution type to remote");
  	m_execType = ExecType.REMOTE;
  }

  void setPhase(String phase) {m_curPhase = phase;}

  void setIsShared(boolean isShared) {m_isShared = isShared;}

  void setSoftwareOnly(boolean softwareOnly) {m_softwareOnly = softwareOnly;}

  /**
   * The first and last instance-batch flags reach UserActionExec together with the instance host
   * list.
   */
  void setInstanceFirstBatch(boolean dbinstanceFirstBatch) {m_firstInstBatch = dbinstanceFirstBatch;}

  void setInstanceLastBatch(boolean dbinstanceLastBatch) {m_lastInstBatch = dbinstanceLastBatch;}

  /**
   * copyUserActionFiles(WCInfo...) keeps a list set here instead of reading the working copy's
   * nodes, though some operation branches still replace it.
   */
  void setNodeList(String nodes) {
    Trace.out("Node list is being set to " + nodes);
    m_nodeList = nodes;
  }

  void setInstanceHostList(String instHosts) {
    Trace.out("Node list is being set to " + instHosts);
    m_instHostList = instHosts;
  }

  void setDBCANode(String dbcaNode) {m_dbcaNode = dbcaNode;}

  void setPathForExecution(String path) {m_path = path;}

  void setDBName(String dbname) {m_dbname = dbname;}

  /**
   * Lets a caller force the server pass without the scope check.
   */
  void setRunRHPSFlag(Boolean runRHPS) {m_runRHPS = runRHPS;}

  void setIsRHPDataPatch(Boolean isRHPDataPatch) {m_isRHPDataPatch = isRHPDataPatch;}

  void setIsExaPatch(boolean isExaPatch) {m_isExaPatch = isExaPatch;}

  String getROOTUADirPath() {return m_rootuaDirPath;}

  String getUADirPath(){return m_uaDirPath;};

  private void copyRemote(List<UserActionGetter> uaList) throws OperationException {
  	copyRemote(uaList, false);
  }

  /**
   * For each action, creates its staging directory on the nodes, copies the script, the optional
   * file, consumed outputs and any wallet from the stored location, then chowns the staging tree
   * to the owner.
   */
  private void copyRemote(List<UserActionGetter> uaList, boolean isRunAsRoot) throws OperationException {
    try {
      Trace.out("Copying useraction related files to remote node using sudo/root ...");
      Trace.out("Node list for useractions is " + m_nodeList);

      // The remote node defaults to the first listed node, so m_nodeList must be set by now.
      if (m_remoteNode == null) {
        m_remoteNode = Utils.convertStringToArray(m_nodeList)[0];
      }
      for (UserActionGetter uaInfo : uaList) {
          UserActionOperationType opType = uaInfo.getOpType();
        boolean allNodes = getRunOnAllNodes(uaInfo.getRunScope(), opType, uaInfo.isPre(), m_isShared);
        if (uaInfo.getRunScope() == UserAction.RunScope.ONENODERUNNINGINSTANCE)
          allNodes = true;
        Trace.out(uaInfo.getUserActionName() + " will be copied to " + ((allNodes) ? "all nodes..." : "one node..."));
        // Root actions are read from the secure directory and staged under ROOTUA_BASEDIR; others
        // come from the user-action base location and go to m_uaDirPath.
        String dirToCopy = getUserActionBaseLocation() + File.separator + uaInfo.getUserActionName();
        if (isRunAsRoot) {
        	dirToCopy = GHConstants.SECUREFILE_DIR + File.separator + uaInfo.getUserActionName();
        }

		Trace.out("dir to copy : %s", dirToCopy);
        String uaDirPath = isRunAsRoot ? 
         getParamValue(InternalParameter.ROOTUA_BASEDIR.toString()): m_uaDirPath ;
        RemoteFactory remoteFactory = RemoteFactory.getInstance();
        RemoteUserInfo uinfo = getRemoteUInfo();
	 	// With the restauth plugin no file is copied, and the method returns, skipping the
	 	// remaining actions as well.
	 	if (uinfo != null && uinfo.getPluginName() != null && uinfo.getPluginName().equals("restauth") ) {
			Trace.out("Skip copying useraction file for restauth");
			return;
		}

        // asUser performs the copies: the owner for rhpcauth and sshkey, the plugin's user
        // argument for dbuser, else the remote user name or root.
        String owner = isRunAsRoot ? "root" : getOwner();
	 	Trace.out("owner : %s", owner);
        String asUser = (uinfo != null && uinfo.getUsername() != null) ? uinfo.getUsername() : "root";
		if (uinfo.getPluginName() != null && (uinfo.getPluginName().equals("rhpcauth") ||
				uinfo.getPluginName().equals("sshkey") )) {
			asUser = owner;
		} else if (uinfo.getPluginName() != null && uinfo.getPluginName().equals("dbuser")) {
			asUser = (uinfo.getPluginArgs() != null) ? (String) uinfo.getPluginArgs().get("user") : asUser;
		} 
		Trace.out("asUser for useraction : %s", asUser);

        try {
          RemoteArgs remArgs = new RemoteArgs(uinfo);
          ExecCommandNoUserEq execCmd = remoteFactory.getExecCommandNoUserEq(remArgs);
          Trace.out("creating dir %s on nodes %s...", new Object[]{uaDirPath, m_nodeList});
          // The staging root is created on every listed node with mode 700 for root actions and
          // 770 otherwise.
          remoteFactory.createDirOnNodes(Utils.convertStringToArray(m_nodeList), uaDirPath, asUser, uinfo,
                Integer.valueOf(isRunAsRoot ? 700 : 770));
             
             Trace.out("forcing allnodes...");
             allNodes = true;
          if (allNodes) {
            Trace.out("creating dir %s on all nodes ...", 
                uaDirPath + File.separator + uaInfo.getUserActionName());
            remoteFactory.createDirOnNodes(Utils.convertStringToArray(m_nodeList), 
                uaDirPath + File.separator + uaInfo.getUserActionName(), asUser, uinfo,
                    Integer.valueOf(isRunAsRoot ? 700 : 770));
            // Each file keeps its base name, e.g. script /x/s.sh of ua1 goes from
            // <stored>/ua1/s.sh to <staging>/ua1/s.sh; the copies use timeout value 300.
            remoteFactory.copyFileToNodes(dirToCopy + File.separator +
                                   Paths.get(uaInfo.getActionScript()).getFileName().toString(),
                                   Utils.convertStringToArray(m_nodeList), uaDirPath + File.separator + uaInfo.getUserActionName() +
                                   File.separator + Paths.get(uaInfo.getActionScript()).getFileName().toString(), 
                                   false, uinfo, asUser, 300);
            if (uaInfo.getActionFile() != null) {
              Trace.out("copying action file %s to all nodes ...", uaInfo.getActionFile());
              remoteFactory.copyFileToNodes(dirToCopy + File.separator +
                                     Paths.get(uaInfo.getActionFile()).getFileName().toString(),
                                     Utils.convertStringToArray(m_nodeList), uaDirPath + File.separator + uaInfo.getUserActionName() +
                                     File.separator + Paths.get(uaInfo.getActionFile()).getFileName().toString(), 
                                     false, uinfo, asUser, 300);
            }
            copyOutputFiles(uaInfo, Utils.convertStringToArray(m_nodeList), uaDirPath, uinfo, asUser, remoteFactory);
            copyUserActionWallet(Utils.convertStringToArray(m_nodeList), 
                uaDirPath + File.separator + uaInfo.getUserActionName(), uinfo, asUser, remoteFactory);
            Trace.out("changing file owner ...");
            // Ownership of the whole staging tree passes to the owner, root for root actions,
            // after all copies.
            execCmd.runCmd("/bin/chown", new String[]{"-R", owner, uaDirPath}, 
                           Utils.convertStringToArray(m_nodeList), 300);
          } else {

    		  Trace.out("creating dir %s on node %s ...", 
                new Object[]{uaDirPath + File.separator + uaInfo.getUserActionName(),
                m_remoteNode});
            remoteFactory.createDirOnNodes(new String[]{m_remoteNode}, 
                uaDirPath + File.separator + uaInfo.getUserActionName(), asUser, uinfo,
                    Integer.valueOf(isRunAsRoot ? 700 : 770));
            Trace.out("copying action script %s to node %s ...", 
                new Object[]{uaInfo.getActionScript(), m_remoteNode});

            remoteFactory.copyFileToNodes(dirToCopy + File.separator + 
                                   Paths.get(uaInfo.getActionScript()).getFileName().toString(),
                                   new String[]{m_remoteNode}, uaDirPath + File.separator + uaInfo.getUserActionName() +
                                   File.separator + Paths.get(uaInfo.getActionScript()).getFileName().toString(),
                                   false, uinfo, asUser, 300);
            if (uaInfo.getActionFile() != null) {
              Trace.out("copying action file %s to node %s ...", new Object[]{uaInfo.getActionFile(),
                         m_remoteNode});
              remoteFactory.copyFileToNodes(dirToCopy + File.separator + 
                                     Paths.get(uaInfo.getActionFile()).getFileName().toString(),
                                     new String[]{m_remoteNode}, uaDirPath + File.separator + uaInfo.getUserActionName() +
                                     File.separator + Paths.get(uaInfo.getActionFile()).getFileName().toString(),
                                     false, uinfo, asUser, 300);
              
            }
            copyOutputFiles(uaInfo, new String[]{m_remoteNode}, uaDirPath, uinfo, asUser, remoteFactory);
            copyUserActionWallet(new String[]{m_remoteNode}, 
                uaDirPath + File.separator + uaInfo.getUserActionName(), uinfo, asUser, remoteFactory);
            Trace.out("changing file owner ...");
            execCmd.runCmd("/bin/chown", new String[]{"-R", owner, uaDirPath},
                    new String[] { m_remoteNode }, 300);
          }
        } catch (ExecException e) {
          Trace.out("ExecException: " + e.getMessage());
          throw new OperationException(e);
        } catch (InvalidArgsException e) {
          Trace.out("InvalidArgsException: " + e.getMessage());
          throw new OperationException(e);
        } catch (CompositeOperationException e) {
          Trace.out("CompositeOperationException: " + e.getMessage());
          throw new OperationException(e);
        }
      }
    } catch (UserActionException e) {
      Trace.out("InvalidArgsException: " + e.getMessage());
      throw new OperationException(e);
    }
  }

  /**
   * Copies earlier .out files of the producers named in outputFrom into the action's staging
   * directory; nothing happens when outputFrom is unset or the output directory is missing. Names
   * are split on commas without trimming.
   */
  private void copyOutputFiles(UserActionGetter uaInfo, String[] nodes, String uaDirPath, RemoteUserInfo uinfo, 
                               String asUser, RemoteFactory remoteFactory) 
                               throws OperationException, InvalidArgsException, ExecException, CompositeOperationException {
    String[] outputFromList = (uaInfo.getOutputFrom() != null) ? 
                              uaInfo.getOutputFrom().split(",") : new String[0];
    File actionOutputDir = null;
    if (outputFromList.length > 0) {
      try {
        String jobid = getParamValue(InternalParameter.JOB_ID.toString());
        actionOutputDir = new File(GridHomeFactory.getInstance().getRHPBaseLoc() +
                                   "/customactions" +
                                   ((jobid != null && !jobid.isEmpty()) ? "/jobid_" + jobid : ""));
      } catch (SoftwareModuleException e) {
        throw new OperationException(e.getMessage());
      }
      String[] outputFiles = actionOutputDir.list();
      // the output directory may not exist yet
      if (outputFiles == null) {
        return;
      }
      for (String outputFrom : outputFromList) {
        for (String outputFile : outputFiles) {
          // A file matches when its name ends with the producer name plus .out, e.g. ua1 matches
          // ua1.out.
          if (outputFile.endsWith(outputFrom + ".out")) {
            Trace.out("Outut file " + outputFile + 
                      " will be  copied to nodes " + nodes + 
                      " for useraction " + uaInfo.getUserActionName());
            remoteFactory.copyFileToNodes(actionOutputDir + File.separator + outputFile,
                                          nodes,
                                          uaDirPath + File.separator + uaInfo.getUserActionName() + 
                                          File.separator + outputFile, false, uinfo, asUser, 300);
                           
          }
        }
      }
    }
  }

  /**
   * Puts the script and optional file into the per-action store. When the files are available
   * here, it creates <base>/<action> for the requesting user and copies each file from the client
   * node under its base name; otherwise it sends them through CopyOperationImpl.copyTo into a
   * directory named after the action.
   */
  void storeFiles(String actionScript, String actionFile) throws OperationException {
    String user = getParamValue(InternalParameter.USERNAME.toString());
	getParamValue(InternalParameter.CLUSTERNAME.toString());
	String userActionName = getArgValue(GridHomeOption.USERACTION.toString());
    String clientNode = getParamValue(InternalParameter.CLIENT_NODE.toString());
    
    if (isUserActionFilesAvailable()) {
      try {
        Trace.out("Copying file to shared storage. Executing from GHS ...");
        String dirPath = getUserActionBaseLocation() +
                         File.separator + userActionName;
        Trace.out("Storing script " + actionScript + " and file " + actionFile + 
                   " in directory: " + dirPath + " ...");
        FileAndDirectoryUtil dir = new FileAndDirectoryUtil(dirPath);
        dir.createDir(user);
        String[] scriptArr = null;
        String scriptName = null;
        if (actionScript != null) {
          // The base name is the last separator-delimited segment, e.g. /home/u/run.sh gives
          // run.sh.
          scriptArr = actionScript.split(File.separator);
          scriptName = scriptArr[scriptArr.length - 1];
        }
        String[] fileArr = null;
        String fileName = null;
        if (actionFile != null) {
          fileArr = actionFile.split(File.separator);
          fileName = fileArr[fileArr.length - 1];
        }
		    // Without a client node and outside a container, the files are read from this host.
		    if (clientNode == null && m_noContainer) {
			    clientNode = new Util().getLocalHostName();
	      }
        if (actionScript != null) {
          FileAndDirectoryUtil script = new FileAndDirectoryUtil(actionScript);
          script.copyFrom(clientNode, dirPath + File.separator + scriptName);
        }
        if (actionFile != null) {
          FileAndDirectoryUtil actFile = new FileAndDirectoryUtil(actionFile);
          actFile.copyFrom(clientNode, dirPath + File.separator + fileName);
        }
        Trace.out("Script and file stored successfuly");
      } catch (FileAndDirectoryException | UtilException e) {
        Trace.out("%s : %s ", new Object[]{e.getClass().getCanonicalName(), e.getMessage()});
        throw new OperationException(e);
      }
    } else {
      Trace.out("Copying file to shared storage. Executing from GHC ...");
      CopyOperationImpl cpOp = new CopyOperationImpl(m_ghOpCommonImpl, m_msgBndl, 
                                                     parametersToString(),
                                                     argumentsToString());
      String dirPath = userActionName;
      Trace.out("Storing script " + actionScript + " and file " + actionFile + 
                 " in dir: " + dirPath + " on GHS ...");    
      String[] scriptArr = null;
      String scriptName = null;
      if (actionScript != null) {
        scriptArr = actionScript.split(File.separator);
        scriptName = scriptArr[scriptArr.length - 1];
      }
      String[] fileArr = null;
      String fileName = null;
      if (actionFile != null) {
        fileArr = actionFile.split(File.separator);
        fileName = fileArr[fileArr.length - 1];
      }
      // Nothing is sent when both paths are null, and the copy result is only traced.
      if (actionScript != null || actionFile != null) {
        List<String> filesToBeCopied = new ArrayList<String>();
        if (actionScript != null)
          filesToBeCopied.add(actionScript);
        if (actionFile != null) 
          filesToBeCopied.add(actionFile);            
        String copyActionFileResult = cpOp.copyTo(clientNode, filesToBeCopied, dirPath);
    	Trace.out("copyActionFileResult: " + copyActionFileResult);
      }
    }
  }

    /**
     * Returns every image type that references the action; delete refuses while this list is
     * non-empty.
     */
    private List<ImageType> getImageTypesWithUserAction(UserAction userAction)
                        throws EntityNotExistsException, OperationException, ImageTypeException, RepositoryException {
        ImageTypeFactory itfact = ImageTypeFactory.getInstance(m_repository);
        return itfact.fetchAllImageTypes(userAction);
    }

    /**
     * Returns the comma-joined names of actions that list this one in outputFrom, e.g. ua2 with
     * outputFrom "ua1, ua3" is returned for ua1; empty when none.
     */
    private String getDependentUserActions(UserAction userAction) throws UserActionException, RepositoryException {
        UserActionFactory uaFact = UserActionFactory.getInstance(m_repository);
        List<UserAction> userActionList = uaFact.fetchAllUserActions();

        String dependentUserActions = "";
        for (UserAction ua : userActionList) {
            if (ua.getOutputFrom() != null) {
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
     * Joins with a comma and a space, e.g. "it1, it2"; an empty list gives an empty string.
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
            // The client uses its own VERSION parameter; the server uses the site record of
            // m_client and has nothing to check when no client is set.
            if (isGHC()) {
                versionStr = getParamValue(InternalParameter.VERSION.toString());
            } else {
                if (m_client == null) {
                    Trace.out("Nothing to be done in validateRHPCVersion ...");
                    return; // Early return
                }
                Trace.out("Getting GHC version ...");
                SiteFactory sFact = SiteFactory.getInstance(m_repository);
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

    /**
     * Sets the IMAGETYPE argument as a lasting side effect, then checks EXECUTE_USERACTION on that
     * image type; a refusal raises OperationException with the output lines joined by the line
     * separator.
     */
    private void userActionAccess(ImageTypeInfo imageType) throws OperationException {
        try {
            Trace.out("Checking if user can use the image type and execute user actions ...");
            setArgument(GridHomeOption.IMAGETYPE.toString(), imageType.getImageTypeName());
            String retVal = validateUserPrivs(OperationAccess.OperationType.EXECUTE_USERACTION.toString(),
                    HolderType.IMAGETYPE.toString());
            GridHomeActionResult result = new GridHomeActionResult(retVal);
            if (result.isSuccess()) {
                Trace.out("User has rights to execute useractions");
            } else {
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
        // A working copy decides alone: its parsed user is used even when a USER argument is
        // given, and the USERNAME parameter is used only when the chosen value is null.
        if (m_wcInfo != null) {
            Trace.out("Owner from m_wcInfo " + parseUser(m_wcInfo.getUserName()));
            owner = parseUser(m_wcInfo.getUserName());
        } else {
            owner = getArgValue(GridHomeOption.USER.toString());
            Trace.out("Owner from user argument " + owner);
        }
        if (owner == null) {
            owner = getParamValue(InternalParameter.USERNAME.toString());
        }
        Trace.out("Owner: " + owner);
        m_owner = owner;
        return owner;
    }

    /**
     * Each entry is {shared, unshared}, true meaning all nodes: e.g. PRE ADD_DATABASE on an
     * unshared home runs on all nodes, while POST ADD_DATABASE runs on one.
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
        // ONE* scopes give false and ALL* scopes true; scopes in none of the three groups, such as
        // FIRSTNODEONRHPS, also give false.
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
            // A null or empty node list means all cluster nodes, otherwise the listed nodes split
            // on commas.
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
        // Only the presence of either option counts; their values are not checked.
        String password = getArgValue(GridHomeOption.SUPERUSER_PASSWORD.toString());
        String authPlugin = getArgValue(GridHomeOption.AUTH_PLUGIN.toString());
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

        // The wallet directory named in the user payload is copied file by file, flat into
        // remoteDir; no payload, no wallet entry or a missing directory copies nothing.
        if (m_data != null && m_data.getUserPayload() != null) {
            String useractionWallet = (m_data.getUserPayload().getWallet() != null)
                    ? m_data.getUserPayload().getWallet().getUseraction() : "";
            if (useractionWallet != null && !useractionWallet.isEmpty()) {
                File walletDir = new File(useractionWallet);
                String [] walletFiles = walletDir.list();
                Trace.out("Copying wallet " + walletDir + " to node " + Arrays.toString(nodes));
                if (walletFiles == null) {
                    return;
                }
                for (String walletFile : walletFiles) {
                    remoteFactory.copyFileToNodes(useractionWallet + File.separator + walletFile,
                            nodes, remoteDir + File.separator + walletFile, false, uinfo, asUser, 300);
                }
            }
        }
    }

}
