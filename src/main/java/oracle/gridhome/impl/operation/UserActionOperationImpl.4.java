package oracle.gridhome.impl.operation;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.nio.file.Files;
import java.nio.file.attribute.FileAttribute;
import java.nio.file.attribute.PosixFilePermission;
import java.nio.file.attribute.PosixFilePermissions;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;
import oracle.cluster.common.SoftwareModuleException;
import oracle.cluster.gridhome.GridHomeFactory;
import oracle.cluster.gridhome.RHPDeployOptions;
import oracle.cluster.gridhome.client.GridHomeActionException;
import oracle.cluster.gridhome.client.GridHomeActionResult;
import oracle.cluster.gridhome.client.GridHomeOption;
import oracle.cluster.impl.gridhome.client.InternalParameter;
import oracle.cluster.impl.util.Utils;
import oracle.cluster.remote.RemoteUserInfo;
import oracle.cluster.resources.PrCgMsgID;
import oracle.gridhome.impl.swhome.OracleHomeImpl;
import oracle.gridhome.impl.swhome.UserActionExec;
import oracle.gridhome.operation.UserActionOperation;
import oracle.gridhome.repository.EntityNotExistsException;
import oracle.gridhome.repository.ImageTypeException;
import oracle.gridhome.repository.JobSchedulerFactory;
import oracle.gridhome.repository.RepositoryException;
import oracle.gridhome.repository.UserAction;
import oracle.gridhome.repository.UserActionException;
import oracle.gridhome.repository.UserActionGetter;
import oracle.gridhome.repository.UserActionOperationType;
import oracle.gridhome.resources.PrGzMsgID;
import oracle.gridhome.swhome.SoftwareHomeException;
import oracle.gridhome.workflow.Phase;
import oracle.ops.mgmt.has.ClusterUtilException;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.trace.Trace;

/**
 * Runs and cleans up image-type user actions locally, on a client cluster, or remotely, and
 * extracts selected action output from job results.
 */
public class UserActionOperationImpl extends BaseOperationImpl implements UserActionOperation
{
    /** Image Type Info **/
    private ImageTypeInfo m_imageTypeInfo = null;
    /** Target Client cluster **/
    private String m_client = null;
    /** Node list to perform UAs*/
    private String m_nodeList = null;
    /** UA's base directory **/
    private String m_uaDirPath = null;
    /** RootUA directory**/
    private String m_rootuaDirPath = null;
    /** Execution Type **/
    private ExecType m_execType = null;
    /** Current phase **/
    private String m_curPhase = null;
    /** useractions configured */
    private boolean m_uaConfigured = true;
    /** is shared home **/
    private boolean m_isShared = false;

    /** The owner of the unpacked software. **/
    private String m_owner = null;

    /** run rhps flag **/
    private boolean m_runRHPS = false;

    /** To check if clean up should happen after **/
    private boolean m_noCleanUpOnRHPS = false;

    /** Map to track if the required useraction have to be captured in useraction outputs location **/
    private HashSet<String> m_userActionOutputFrom;

    /**
     * Enumeration of UA execution Type.
     */
    private enum ExecType
    {
        LOCAL("LOCAL"),
        CLIENT("CLIENT"),
        REMOTE("REMOTE");

        private String m_method;

        ExecType (String method)
        {
            m_method = method;
        }

        /**
         * Retrieves one of the defined <code>ExecType</code> instances whose name is the
         * same as the passed string, ignoring case.
         *
         * @param execType <code>String</code> name of the <code>ExecType</code> instance to
         * be returned
         * @return the named <code>ExecType</code> instance, or <code>LOCAL</code> if no
         * matching instance exists
         */
        public static ExecType getEnumMember (String execType)
        {
            // An unknown or null name falls through to LOCAL, since equalsIgnoreCase(null) is
            // false.
            for (ExecType otype : ExecType.values()) {
                if (otype.m_method.equalsIgnoreCase(execType)) {
                    return otype;
                }
            }

            //LOCAL is set as default here
            return ExecType.LOCAL;
        }

        public String toString ()
        {
            return m_method;
        }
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
        for(int i = 0 ; i < argList.size(); i++) {
            String arg = argList.get(i);
            // beforeString is a regular expression and afterString a replacement pattern, so '$',
            // '.' and '\' in either keep their regex meaning.
            argList.set(i, arg.replaceAll(beforeString, afterString));
        }
    }

    private void checkIfPhaseExists(String phase) throws OperationException
    {
        Trace.out("Phase specified " + phase);
        try{
            // Phases unknown to WorkflowDefinitions throw here. The same lookup is repeated below
            // only when Phase also rejects the name, so that exception reaches the caller. Names
            // known only to Phase are accepted silently.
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

    private void addToOutputFromMap (String outputFroms)
    {
        if (m_userActionOutputFrom == null) {
            m_userActionOutputFrom = new HashSet<String>();
        }

        // Splits on commas and the whitespace around them. Example: " a , b,c " gives
        // {"a","b","c"}. Repeated names collapse in the set, and the set is never cleared, so
        // names accumulate across calls.
        m_userActionOutputFrom.addAll(Arrays.asList(outputFroms.trim().split("\\s*,\\s*")));
    }
    private void updateUserActionsForOutput (List<UserActionGetter> uaInfoList)
    {
        for (UserActionGetter uaInfo : uaInfoList) {
            if (uaInfo.getOutputFrom() != null) {
                addToOutputFromMap(uaInfo.getOutputFrom());
            }
        }
    }

    /**
     * Writes the output of each user action named in an output-from list to its own .out file,
     * taken from the job's result file.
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

            // The set of captured actions is built from every MIGRATE_DATABASE user action, not
            // only those of this phase.
            updateUserActionsForOutput(imageTypeInfo.getUserActionList(uaType));

            String jobid = getParamValue(InternalParameter.JOB_ID.toString());

            // Example: job id 42 gives <RHP base>/customactions/jobid_42. With no job id, all
            // output goes to <RHP base>/customactions.
            File actionOutputDir =
                new File(GridHomeFactory.getInstance().getRHPBaseLoc() + "/customactions" +
                         (jobid == null || jobid.isEmpty() ? "" :
                          "/jobid_" + jobid));


            for (UserActionGetter uaInfo : uaInfoList) {
                String userActionName = uaInfo.getUserActionName();
                // Names are trimmed to match the trimmed entries from addToOutputFromMap.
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
                    // createFile throws FileAlreadyExistsException, an IOException, if the .out
                    // file is left from an earlier run with the same job directory. rwxr-x---
                    // gives the owner full access, the group read and execute, and others nothing.
                    Files.createFile(userActionOuputFile.toPath(), permissions);
                    String resultFile =
                        JobSchedulerFactory.getInstance(m_repository).fetchJob(Integer.parseInt(getParamValue(InternalParameter.JOB_ID.toString()))).getResultLocation();
                    BufferedReader br = new BufferedReader(new FileReader(resultFile));
                    PrintWriter pw =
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

                    // Only the text from the first colon onward is kept as a marker, so it matches
                    // the message body in the result file whatever prefix precedes it. The message
                    // must contain a colon, or substring(-1) throws.
                    startOutput = startOutput.substring(startOutput.indexOf(":")).trim();
                    stopOutput = stopOutput.substring(stopOutput.indexOf(":")).trim();

                    boolean startCopying = false;

                    // Copies only the lines strictly between the first start marker and the next
                    // stop marker; the marker lines are not copied. Without a stop marker, copying
                    // runs to the end of the file.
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
                            // nodeName is used as a regular expression. Example: node "n1" turns
                            // "n1:  done" into "done".
                            pw.println(line.replaceAll("^" + nodeName + ":", "").trim());
                            pw.flush();
                        }
                    }

                    pw.close();
                    br.close();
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
     * Every path returns success output. Failures to resolve the cluster, the remote user or the
     * client call, and cleanup errors, are only traced.
     */
    public String cleanup() throws OperationException
    {
        if (!m_uaConfigured) {
            Trace.out("Useractions not configured. Skipped ...");
            return GridHomeActionResult.genSuccessOutput();
        }
        if(m_noCleanUpOnRHPS) {
            Trace.out("Skip clean up in case of run only rhps");
            return GridHomeActionResult.genSuccessOutput();
        }

        // When the execution settings were not set on this object, they are restored from the
        // internal parameters.
        if (m_execType == null) {
            m_execType =
                    ExecType.getEnumMember(getParamValue(InternalParameter.UA_EXECTYPE.toString()));
            m_client = getParamValue(InternalParameter.UA_CLIENT.toString());
            m_nodeList = getParamValue(InternalParameter.UA_NODELIST.toString());
	    String isSharedStr = getParamValue(InternalParameter.UA_ISSHARED.toString());
	    if (isSharedStr != null) {
		// Only the exact string "TRUE" marks the home as shared.
		m_isShared = isSharedStr.equals("TRUE"); 
	    }

            m_uaDirPath = getParamValue(InternalParameter.UA_BASEDIR.toString());
            m_rootuaDirPath = getParamValue(InternalParameter.ROOTUA_BASEDIR.toString());
            Trace.out("m_rootuaDirPath : "+ m_rootuaDirPath);
        }

        String currClusterName = null;
        String owner = null;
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

        // A non-remote run aimed at another client cluster is delegated to that client. The
        // parameters are set first so the client call sees the same user action settings.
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
                    // Remote cleanup needs the remote user info. Without it nothing is cleaned.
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
                String nodes = m_nodeList;
                // An empty or missing node list means every node of the current cluster.
                if (m_nodeList == null || m_nodeList.isEmpty())
                    nodes = Utils.strArrToList(new OracleHomeImpl().getClusterNodes());
                new UserActionExec(m_plsnr).cleanup(owner, m_uaDirPath,
                                                    Utils.convertStringToArray(nodes), uinfo);
                // The root user action directory is re-read from the parameters, replacing the
                // field, and its directory is cleaned as root after the owner's directory.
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

    public String executeUserActions(String imageTypeName, String opTypeName, String args,
                                     Boolean isPre) throws OperationException
    {
        // Passes null for the node list and the first- and last-node flags.
        return executeUserActions(imageTypeName, opTypeName, args, isPre, null, null);
    }

    public String executeUserActions(String imageTypeName, String opTypeName, String args,
                                     Boolean isPre, String nodes, Boolean isFirstNode) throws OperationException
    {
        return executeUserActions(imageTypeName, opTypeName, args, isPre, nodes, isFirstNode,null);
    }

    public  String executeUserActions(String imageTypeName, String opTypeName, String args,
                                      Boolean isPre, String nodes, Boolean isFirstNode, Boolean isLastNode) throws OperationException
    {
        // In the mixed case the actions run twice: first with m_runRHPS true for server-scope
        // actions, then false for client-scope actions. Only the second result is returned.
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
        // The image type info is cached on the first call. Later calls reuse it even if
        // imageTypeName differs.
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
        if(isPre == null) {

            // Uses m_curPhase rather than a parameter, and no pre/post filter is passed when isPre
            // is null.
            uaInfoList = m_imageTypeInfo.getAllUserActionList(opType, m_curPhase);

        } else {
            uaInfoList = m_imageTypeInfo.getAllUserActionList(opType, m_curPhase,isPre);
        }

        Trace.out("uaInfoList length "+uaInfoList.size());
        boolean runRHPS = false;
        boolean runRHPC = false;
        // After the loop, m_runRHPS is true only when every action seen is server-scoped. On an
        // empty list both flags stay false and false is returned.
        m_runRHPS = false;
        for (UserActionGetter uaInfo : uaInfoList) {

            try {
                Trace.out("run scope"+uaInfo.getRunScope().name());
                if (uaInfo.getRunScope() == UserAction.RunScope.ALLNODESONRHPS ||
                        uaInfo.getRunScope() == UserAction.RunScope.FIRSTNODEONRHPS ||
                        uaInfo.getRunScope() == UserAction.RunScope.LASTNODEONRHPS) {
                    runRHPS = true;
                    // Once any server-scope action is seen, this flag stays set for the object's
                    // lifetime and makes cleanup() a no-op.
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
}
