package oracle.gridhome.impl.operation;
import java.io.File;
import java.util.List;
import oracle.cluster.common.SoftwareModuleException;
import oracle.cluster.gridhome.RHPDeployOptions;
import oracle.cluster.gridhome.client.GridHomeActionResult;
import oracle.cluster.gridhome.client.GridHomeOption;
import oracle.cluster.impl.gridhome.client.InternalParameter;
import oracle.gridhome.impl.common.FileAndDirectoryUtil;
import oracle.gridhome.operation.UserActionOperation;
import oracle.gridhome.repository.EntityNotExistsException;
import oracle.gridhome.repository.ImageType;
import oracle.gridhome.repository.ImageTypeException;
import oracle.gridhome.repository.ImageTypeFactory;
import oracle.gridhome.repository.RepositoryException;
import oracle.gridhome.repository.UserAction;
import oracle.gridhome.repository.UserActionException;
import oracle.gridhome.repository.UserActionFactory;
import oracle.gridhome.repository.UserActionGetter;
import oracle.gridhome.repository.UserActionOperationType;
import oracle.gridhome.resources.PrGrMsgID;
import oracle.gridhome.resources.PrGzMsgID;
import oracle.ops.mgmt.has.UtilException;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.trace.Trace;

/**
 * <b> The implementation of UserActionOperation interface.</b> 
 */
public class UserActionOperationImpl extends BaseOperationImpl
                                     implements UserActionOperation {

    /**
     * Set only by the execute overloads that take a WCInfo; they stay null when execute is called
     * with an ImageTypeInfo directly.
     */
    private WCInfo m_wcInfo = null;
    private String m_path = null;

    /**
     * Runs locally when the repository is reachable from this process; otherwise the same query is
     * sent to the server, which ends up in queryInternalRHPS.
     */
    private String internalQuery() throws OperationException {
        Trace.out("running 'query useraction' operation");

        if (!isRepositoryAvailable()) {
           return invokeRHPS(ServerProxy.ServerMethod.QUERY_USERACTION);
        }
        return queryInternalRHPS();
    }

    /**
     * Output depends on which options are set, checked in this order. Both the image type and the
     * user action given means the image type branches win and the user action name is ignored. The
     * op type alone falls into the list-all branch and is ignored. The phase only filters when
     * both the image type and the op type are given.
     */
    String queryInternalRHPS() throws OperationException {
        String userName = getParamValue(InternalParameter.USERNAME.toString());
        String clusterName = getParamValue(InternalParameter.CLUSTERNAME.toString());

        // The privilege check runs before any repository read, so a refused user learns nothing
        // about existing actions.
        if (!(new OperationAccess(m_repository)).allowOperation(OperationAccess.OperationType.QUERY_USERACTION,
                                                            userName,clusterName, getArgumentsMap())) {
            Trace.out("ERROR: Insufficient privileges for query useraction command");
            throw new OperationException(m_msgBndl.getMessage("1412", true, new Object[]{userName}));
        }

        String userActionName = getArgValue(GridHomeOption.USERACTION.toString());
        String imageTypeName  = getArgValue(GridHomeOption.IMAGETYPE.toString());
        String opType  = getArgValue(GridHomeOption.OPTYPE.toString());
        String phase  = getArgValue(GridHomeOption.PHASE.toString());

        if ((userActionName == null) && (imageTypeName == null)) {
            try {
                UserActionFactory uafact = UserActionFactory.getInstance(m_repository);
                Trace.out("Displaying all user action names ...");
                List<UserAction> userActions = uafact.fetchAllUserActions();
                // An empty repository gives a success result carrying message 1413 rather than a
                // bare success header.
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
                // An image type with no actions still succeeds, with message 1415 naming it.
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
                // Only actions registered for this operation type on this image type are listed;
                // the op type text must match a UserActionOperationType member.
                List<UserActionGetter> userActions = imageType.getUserActionList(UserActionOperationType.getEnumMember(opType));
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
                // Only the last path component of the stored script path is kept and shown under
                // the user action's own directory. For example, a stored "/tmp/a/run.sh" for
                // action "ua1" with base "/b" is shown as "/b/ua1/run.sh".
                String[] scriptArr = userAction.getActionScript().split(File.separator);
                String scriptName = getUserActionBaseLocation() + File.separator +
                        userActionName + File.separator + scriptArr[scriptArr.length - 1];
                retVal.append(GridHomeActionResult.generateOutput("PrGo","1417", false, scriptName));

                // An action without a file still prints the file line, with an empty value.
                String fileName = "";
                if (userAction.getActionFile() != null) {
                    String[] fileArr = userAction.getActionFile().split(File.separator);
                    fileName = fileArr[fileArr.length - 1];
                }
                retVal.append(GridHomeActionResult.generateOutput("PrGo","1418", false,fileName));

                //check if the phase is set
                String opPhase = (userAction.getPhase()!=null)?"-"+userAction.getPhase():"";
                retVal.append(GridHomeActionResult.generateOutput("PrGo","1422", false, userAction.getOpType().toString()+opPhase));

                // The separate phase line appears only when a phase is set, so the number of
                // output lines varies per action.
                if(userAction.getPhase()!=null)
                    retVal.append(GridHomeActionResult.generateOutput("PrGz",PrGzMsgID.OPERATION_PHASE_QUERY.getID(), false,userAction.getPhase()));
                retVal.append(GridHomeActionResult.generateOutput("PrGo","1419", false, (userAction.isPre()?"PRE":"POST")));
                retVal.append(GridHomeActionResult.generateOutput("PrGo","1420", false,userAction.getOnError().toString()));
                // A run scope whose name contains "ROOT" is split into the scope shown and a
                // separate run-as-root flag. For example, "XROOT" is shown as scope "X" with
                // run-as-root "YES".
                String runScope = userAction.getRunScope().toString() ;
                String runAsRoot = "NO";
                if (runScope != null && runScope.contains("ROOT")){
                    runAsRoot = "YES";
                    runScope = runScope.substring(0, runScope.indexOf("ROOT"));
                }
                // A missing output-from source prints an empty value instead of failing on null.
                String outputFrom = (userAction.getOutputFrom()!=null)?userAction.getOutputFrom().toString():"";
                String asUser = userAction.getAsUser();
                Trace.out("runAsRoot " + runAsRoot);
                retVal.append(GridHomeActionResult.generateOutput("PrGo","1421", false,runScope));
                retVal.append(GridHomeActionResult.generateOutput(PrGrMsgID.facility.toString(),PrGrMsgID.RUNASROOT_QUERY.name(), false, runAsRoot));
                retVal.append(GridHomeActionResult.generateOutput(PrGzMsgID.facility.toString(),PrGzMsgID.OUTPUTFROM_QUERY.name(), false, outputFrom));
                // The as-user line is written only when one is set.
                if (asUser!=null){
                    retVal.append(GridHomeActionResult.generateOutput(PrGzMsgID.facility.toString(),PrGzMsgID.ASUSER_QUERY.name(), false, asUser));
                }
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
     * Same routing as the query: local when the repository is reachable, otherwise forwarded to
     * the server.
     */
    private String internalDelete() throws OperationException {
        Trace.out("Running 'delete useraction' operation ...");

        if (!isRepositoryAvailable()) {
           return invokeRHPS(ServerProxy.ServerMethod.DELETE_USERACTION);
        }
        return deleteInternalRHPS();
    }

    /**
     * The checks come in a fixed order: privileges, existence, image type references, and then
     * other actions naming this one as their output-from source. Only when all pass are the files
     * and then the repository entry removed.
     */
    String deleteInternalRHPS() throws OperationException {
        String userActionName = getArgValue(GridHomeOption.USERACTION.toString());
        try {
            String userName = getParamValue(InternalParameter.USERNAME.toString());
            String clusterName = getParamValue(InternalParameter.CLUSTERNAME.toString());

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

            // trim() makes a list of only whitespace count as no references.
            if (!imageTypeList.trim().isEmpty()) {
                Trace.out("ERROR: delete useraction failed because the following imagetypes are using it:" + imageTypeList);
                throw new OperationException(m_msgBndl.getMessage("1424", true, userActionName, imageTypeList));
            }			
            // An action set as output-from by another action cannot be deleted while that
            // reference exists.
            String dependentUserActions = getDependentUserActions(userAction);
            if (!dependentUserActions.trim().isEmpty()) {
                Trace.out("ERROR: delete useraction failed because following useractions are using it: " + dependentUserActions);
                throw new OperationException(MessageBundle.getMessage(PrGzMsgID.USERACTION_SET_AS_OUTPUTFROM, true, userActionName, dependentUserActions));
            }
            getParamValue(InternalParameter.USERNAME.toString());
            // This is the same per-action directory the query reports the script under.
            String dirPath = getUserActionBaseLocation() + File.separator + userActionName;
            Trace.out("Deleting script and file ...");
            String[] localNode = {RHPDeployOptions.getInstance().getLocalNodeName()};
            FileAndDirectoryUtil fUtil = new FileAndDirectoryUtil (dirPath);
            // The directory is removed before the repository entry. If deleteUserAction then
            // fails, the entry remains while its directory is already gone.
            fUtil.cleanupDirRecurseQuiet (dirPath);
            Trace.out("Script and file removed successfuly");
            uafact.deleteUserAction(userAction);
            Trace.out("Delete user action " + userActionName + " successful.");
            return GridHomeActionResult.genSuccessOutput();
        } catch (EntityNotExistsException e) {
            // A missing user action is reported with message 1457 naming it, not with the
            // repository's own text.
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
        // Null nodes and null first-node flag are passed on as "not given".
        execute(wcInfo, opType, isPre, null, null);
    }

    /**
     * Records the working copy's home path, resolves its image type by name, and runs the user
     * actions of that image type. An unknown image type becomes an OperationException.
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
     * Same as the five-argument form but also carries the last-node flag through.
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
        // Null nodes and null first-node flag are passed on as "not given".
        execute(imageType, opType, isPre, null, null);
    }
    
      /**
       * Delegates with a null last-node flag, so callers of this form never mark a last node.
       */
      public void execute(ImageTypeInfo imageType, UserActionOperationType opType, boolean isPre, String nodes,
                              Boolean isFirstNode)
                throws OperationException {
        execute(imageType, opType, isPre, nodes, isFirstNode, null);
    }
}
