package oracle.gridhome.impl.operation;

import java.io.File;
import java.util.HashSet;
import java.util.Map;

import oracle.cluster.common.CommonBaseException;
import oracle.cluster.common.SoftwareModuleException;
import oracle.cluster.gridhome.client.GridHomeActionResult;
import oracle.cluster.gridhome.client.GridHomeOption;
import oracle.cluster.impl.gridhome.client.InternalParameter;
import oracle.cluster.remote.IDInfo;
import oracle.cluster.remote.RemoteUserInfo;
import oracle.cluster.util.NotExistsException;
import oracle.gridhome.common.GHConstants;
import oracle.gridhome.impl.common.FileAndDirectoryException;
import oracle.gridhome.impl.common.FileAndDirectoryUtil;
import oracle.gridhome.impl.common.SuperUserCmd;
import oracle.gridhome.operation.UserActionOperation;
import oracle.gridhome.repository.EntityAlreadyExistsException;
import oracle.gridhome.repository.EntityNotExistsException;
import oracle.gridhome.repository.RepositoryException;
import oracle.gridhome.repository.UserAction;
import oracle.gridhome.repository.UserActionException;
import oracle.gridhome.repository.UserActionFactory;
import oracle.gridhome.repository.UserActionOperationType;
import oracle.gridhome.resources.PrGzMsgID;
import oracle.ops.mgmt.has.UtilException;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.trace.Trace;

/**
 * Adds, modifies and queries user actions. Each public entry runs preOp, the internal step and
 * postOp. The internal step either works on the local repository or forwards to the server.
 */
public class UserActionOperationImpl extends BaseOperationImpl implements UserActionOperation 
{
    private static final String             PRE                 = "PRE";
    private static final String             POST                = "POST";
    private static final int      COPY_TIMEOUT        = 300;
    private static final String   HYPHEN              = "-";
    private                 ImageTypeInfo   m_imageTypeInfo     = null;
    private                 WCInfo          m_wcInfo            = null;
    private                 RemoteUserInfo  m_uInfo             = null;
    private                 String          m_client            = null;
    private                 String          m_remoteNode        = null;
    private                 String          m_nodeList          = null;
    private                 String          m_instHostList      = null;
    private                 String          m_target            = null;
    private                 String          m_uaDirPath         = null;
    private                 String          m_rootuaDirPath     = null;
    private                 ExecType        m_execType          = null;
    private                 String          m_curPhase          = null;
    private                 String          m_responseFilePath  = null;
    private                 boolean         m_uaConfigured      = true;
    private                 String          m_path              = null;
    private                 boolean         m_isShared          = false;
    private                 String          m_dbcaNode          = null;
    private                 boolean         m_softwareOnly      = false;
    private                 boolean         m_firstInstBatch    = false;
    private                 boolean         m_lastInstBatch     = false;
    private                 String          m_dbname            = null;
    private                 Boolean         m_isRHPDataPatch    = null;
    private                 String          m_owner             = null;
    private                 boolean         m_runRHPS           = false;
    private                 boolean         m_isExaPatch;
	private                 boolean         m_noCleanUpOnRHPS   = false;
    private static Map<String, boolean[]>   runScopeAuto        = null;
    private                 HashSet<String> m_userActionOutputFrom;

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
         * Matching ignores case, so "remote" and "REMOTE" both give REMOTE.
         */
        public static ExecType getEnumMember(String execType)
        {
            for(ExecType otype : ExecType.values())
            {
                if (otype.m_method.equalsIgnoreCase(execType))
                    return otype;
            }
            // Any string that matches no member, including null (equalsIgnoreCase returns false
            // for null), falls back to LOCAL rather than failing.
            return ExecType.LOCAL;
        }
        @Override
        public String toString()
        {
            return m_method;
        }
    }

    UserActionOperationImpl(GHOperationCommonImpl ghOpCommImpl,MessageBundle msgBndl, String params, String args) throws OperationException 
    {
        super(ghOpCommImpl, msgBndl, params, args);
        // runScopeAuto is static, so each new instance rebuilds the map shared by all instances.
        generateRunScopeAutoMap(); //Generate runScopeAuto map
    }

    /**
     * On failure, the exception output is built and the exception rethrown. postOp still runs in
     * finally with that output, but the caller receives the exception, not a return value.
     */
    @Override
    public String add() throws OperationException 
    {   
        String retval = null;
        try
        {
            preOp();           
            retval = internalAdd();            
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
    
    private String internalAdd() throws OperationException
    {
        Trace.out("Running add user action operation");
        
        String actionScript = getArgValue(GridHomeOption.ACTIONSCRIPT.toString());
        String actionFile = getArgValue(GridHomeOption.ACTIONFILE.toString());
        boolean isRunAsRoot       = getArgValue(GridHomeOption.RUNASROOT.toString()) != null;

        // Root actions are not staged in the normal user action area unless NOGI mode is on. In
        // that case they are copied to the secure root-owned directory further on.
        if (!isRunAsRoot || m_isNOGIModeEnabled)
        {
            storeFiles(actionScript, actionFile); //Store script/file on server
        }
        
        String result = null;
        // Without a local repository, the request is forwarded to the server through the proxy.
        // Otherwise it is handled in this process.
        if (!isRepositoryAvailable())
        {
            result = invokeRHPS(ServerProxy.ServerMethod.ADD_USERACTION);
        }
        else
        {
            result = addInternalRHPS();
        }
                
        return result;
    }
    
    String addInternalRHPS() throws OperationException
    {
        String userActionName     = getArgValue(GridHomeOption.USERACTION.toString());
        String actionScript       = getArgValue(GridHomeOption.ACTIONSCRIPT.toString());
        String actionFile         = getArgValue(GridHomeOption.ACTIONFILE.toString());
        String opType             = getArgValue(GridHomeOption.OPTYPE.toString());
        String phase              = getArgValue(GridHomeOption.PHASE.toString());
        String outputFrom    = getArgValue(GridHomeOption.OUTPUT_FROM.toString());
        boolean isPre             = getArgValue(GridHomeOption.PRE.toString()) != null;
        // With no on-error option given, a failing action aborts the operation.
        UserAction.OnError onError = UserAction.OnError.ABORT;
        boolean isRunAsRoot       = getArgValue(GridHomeOption.RUNASROOT.toString()) != null;
        String runScope           = getArgValue(GridHomeOption.RUNSCOPE.toString());;
        boolean isEval            = getArgValue(GridHomeOption.EVAL.toString()) != null;
        Trace.out("isEval:" + isEval);

        String asUser             = getArgValue(GridHomeOption.ASUSER.toString());
        
        // A run-as user is accepted only for the MIGRATE_DATABASE operation type. A null or empty
        // type is rejected as well, and the message then shows the type as null.
        if (asUser != null && !asUser.isEmpty())
        {
            if (opType == null || opType.isEmpty() || !opType.equals(UserActionOperationType.MIGRATE_DATABASE.toString()))
            {
                throw new OperationException(MessageBundle.getMessage(PrGzMsgID.ASUSER_NOT_ALLOWED, true, new Object[] {opType}));
            }
        }
        
        boolean isRunningInstance = getArgValue(GridHomeOption.RUNNINGINSTANCE.toString()) != null;
        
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
        
        String userName           = getParamValue(InternalParameter.USERNAME.toString());
        String clusterName        = getParamValue(InternalParameter.CLUSTERNAME.toString());
        
        boolean isAllow = false;
        OperationAccess opAcc = new OperationAccess(m_repository);
        
        // Root actions need a separate, stronger permission than ordinary user actions. Both
        // checks run before the repository is touched.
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
            throw new OperationException(m_msgBndl.getMessage("1410", true, new Object[] {userName}));
        }
        try
        {
            // fetch the repository handle
            UserActionFactory uafact = UserActionFactory.getInstance(m_repository);
            // Existence is tested by fetching. A successful fetch means the name is taken and the
            // add ends with error 1411. Only the EntityNotExistsException path goes on to build
            // the new action.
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
    
                // Only one trailing separator is removed, so "/u01/ua/" becomes "/u01/ua" but
                // "/u01/ua//" becomes "/u01/ua/". The same trimming applies to the action file and
                // in modify.
                actionScript = actionScript.trim();
                
                if (actionScript.endsWith(File.separator))
                {
                    actionScript = actionScript.substring(0, actionScript.length()-1);
                }
        
                // This condition must match the one in internalAdd. The branch that stored the
                // files is the one that sets their directory permissions here.
                if (!isRunAsRoot || m_isNOGIModeEnabled)
                {
                    try
                    {
                        String dirPath = getUserActionBaseLocation() + File.separator + userActionName;
                        FileAndDirectoryUtil fdu = new FileAndDirectoryUtil(dirPath);
                        // Owner gets full access and the group read and execute. Others get
                        // nothing.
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
                    // Root actions are copied by a superuser helper into a per-action directory
                    // under the secure file location, then owned by root. This keeps a non-root
                    // user from altering a script that later runs as root.
                    try 
                    {
                        createSecurefileDir(userActionName);
                        String dirName = GHConstants.SECUREFILE_DIR + File.separator + userActionName;
                        Trace.out("copying the useraction file to root FS " + dirName);
                        IDInfo idInfo = new IDInfoOperationImpl(m_ghOpCommonImpl,m_msgBndl, parametersToString(), argumentsToString()).getIDInfo("root");
                        int uid = idInfo.getUserIDInfo().getID();
                        int gid = idInfo.getPrimaryGroupIDInfo().getID();
                        String cmd = "copyAndChown";
                        String [] cmdArgs = {
                                cmd,
                                uid + "",
                                gid + "",
                                actionScript + ( actionFile == null ? "" : "," + actionFile),
                                dirName};
                        Trace.out("createuseraction FS Command is ..." + cmd);
                        new SuperUserCmd().submit("GH_SRVMHELPER" , "root" , cmdArgs);
                        Trace.out("file system created");
                        // After the copy, only the owner (root) may read, write or enter the
                        // directory.
                        chmodDir(dirName, "700", null);
                    } 
                    catch (NotExistsException | SoftwareModuleException | UtilException e1) 
                    {
                        // The cast assumes all three caught types extend CommonBaseException. A
                        // type outside that hierarchy would raise ClassCastException here instead
                        // of being wrapped.
                        Trace.out("%s: %s", new Object[] {e1.getClass().getSimpleName(), ((CommonBaseException) (Object) e1).getMessage()});
                        throw new OperationException(e1);
                    } 
                }
    
                userAction.setActionScript(actionScript);
    
                if (actionFile != null)
                {
                    actionFile = actionFile.trim();
                    
                    if (actionFile.endsWith(File.separator))
                    {
                        actionFile = actionFile.substring(0, actionFile.length()-1);
                    }
                    
                    userAction.setActionFile(actionFile);
                }
                
                // An eval action is always stored as a pre action, whatever was passed for pre.
                if (isEval)
                     userAction.setPreOrPost(true);
                else
                     userAction.setPreOrPost(isPre);

                // The output source is stored with the action and also recorded in the output-from
                // map.
                if (!(outputFrom == null))
                {
                    userAction.setOutputFrom(outputFrom);
                    addToOutputFromMap(outputFrom);
                }
    
                userAction.setOnError(onError);
    
                
                // Without an explicit run scope, the action runs on all nodes.
                if (runScope == null)
                {
                    userAction.setRunScope(UserAction.RunScope.ALLNODES);
                }
                else
                {
                    userAction.setRunScope(UserAction.RunScope.getEnumMember(runScope, isRunAsRoot, isRunningInstance));
                }
    
                userAction.setOpType(UserActionOperationType.getEnumMember(opType));
                // A phase is validated only when given. A null phase is still stored, clearing any
                // phase value.
                if (phase != null)
                {
                    checkIfPhaseExists(phase);
                }
                userAction.setPhase(phase);
                userAction.setAsUser(asUser);
                userAction.setIsEval(isEval);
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
     * Same error and cleanup pattern as add. errMsg is captured but only retval reaches postOp.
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
    
    private String modifyInternal() throws OperationException
    {
        Trace.out("running 'modify useraction' operation");

        String actionScript = getArgValue(GridHomeOption.ACTIONSCRIPT.toString());
        String actionFile   = getArgValue(GridHomeOption.ACTIONFILE.toString());
        
        // Unlike add, modify always stores the files on the server, whatever the run-as-root
        // setting of the stored action.
        storeFiles(actionScript, actionFile); //Store script/file on server
        
        String result = null;
        if (!isRepositoryAvailable())
        {
            result = invokeRHPS(ServerProxy.ServerMethod.MODIFY_USERACTION);
        }
        else
        {
            result = modifyInternalRHPS();
        }
                
        return result;
    }
    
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
        
        // The privilege check comes before the fetch, so an unauthorised caller gets error 1410
        // even for a name that does not exist.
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
            try
            {
                userAction = uaFact.fetchUserAction(userActionName);
            }
            catch (EntityNotExistsException e)
            {
                Trace.out("User action does not exist: " + e.getMessage());
                // Modifying an action that is not in the repository fails with error 1528 rather
                // than creating it.
                throw new OperationException(m_msgBndl.getMessage("1528", true, new Object[]{userActionName}));
            }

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
            
            // If both pre and post are given, the post check runs last and wins, so the action is
            // stored as post. With neither given, the stored value is kept.
            if (isPre)
            {
                userAction.setPreOrPost(isPre);
            }
            if (isPost)
            {
                userAction.setPreOrPost(!isPost);
            }
            
            // The eval flag is rewritten on every modify, so a modify without eval clears a
            // previously stored eval. Eval also forces pre, overriding the post flag set just
            // above.
            if (isEvalCMD())
            {
                userAction.setIsEval(true);
                userAction.setPreOrPost(true);
            }
            else
            {
                userAction.setIsEval(false);
            }
            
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
            
            // The run scope is changed only when given. Otherwise the stored scope is kept, unlike
            // add, which defaults to all nodes.
            if (runScope != null)
            {
                // Root-ness comes from the stored action, not from the current arguments, because
                // modify takes no run-as-root option here.
                userAction.setRunScope(UserAction.RunScope.getEnumMember(runScope, userAction.isRoot(), isRunningInstance));
            }
            
            if (outputFrom != null)
            {
                userAction.setOutputFrom(outputFrom);
                addToOutputFromMap(outputFrom);
            }
            
            if (asUser != null)
            {
                userAction.setAsUser(asUser);
            }
            
            if (phase != null)
            {
                checkIfPhaseExists(phase);
                userAction.setPhase(phase);
            }
            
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
     * Same error and cleanup pattern as add and modify.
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
}
