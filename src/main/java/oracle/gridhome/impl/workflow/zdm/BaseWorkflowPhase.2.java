package oracle.gridhome.impl.workflow.zdm;
import java.io.File;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import oracle.cluster.common.InvalidArgsException;
import oracle.cluster.common.ProgressListener;
import oracle.cluster.common.SoftwareModuleException;
import oracle.cluster.gridhome.GridHomeFactory;
import oracle.cluster.gridhome.apis.actions.database.ZdmPayload;
import oracle.cluster.gridhome.client.GridHomeOption;
import oracle.cluster.impl.gridhome.client.InternalParameter;
import oracle.cluster.remote.ExecCommandNoUserEq;
import oracle.cluster.remote.ExecException;
import oracle.cluster.remote.RemoteArgs;
import oracle.cluster.remote.RemoteFactory;
import oracle.cluster.remote.RemoteUserInfo;
import oracle.cluster.util.CompositeOperationException;
import oracle.gridhome.common.GHCheckPointState;
import oracle.gridhome.common.GHCheckPoints;
import oracle.gridhome.common.GHCommonException;
import oracle.gridhome.impl.operation.OperationException;
import oracle.gridhome.repository.UserAction;
import oracle.gridhome.repository.UserActionGetter;
import oracle.gridhome.resources.PrGzMsgID;
import oracle.gridhome.workflow.WorkflowException;
import oracle.ops.mgmt.command.CommandResult;
import oracle.ops.mgmt.nativesystem.NativeException;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.nls.MessageKey;
import oracle.ops.mgmt.trace.Trace;
import oracle.rhp.database.client.common.DbClientException;
import oracle.rhp.database.client.oracle.OracleDbClient;
import oracle.rhp.oci.casper.Bucket;
import oracle.rhp.oci.casper.CasperException;
import oracle.rhp.oci.database.Database;

/**
 * Shared helpers for ZDM workflow phases: user action execution, remote ZDM and orabase commands,
 * ZDM error parsing, PAR creation and Data Pump exclude types.
 */
public class BaseWorkflowPhase {

    MessageBundle m_msgPrGz;

    /**
     * Added on top of MANDATORY_EXCLUDETYPES for ADB targets only.
     */
    protected static final List<String> MANDATORY_ADB_EXCLUDETYPES = Arrays.asList(
            "CLUSTER",
            "DB_LINK",
            "STATISTICS" );

    protected static final List<String> MANDATORY_EXCLUDETYPES = Arrays.asList(
            "STATISTICS" );

    /**
     * Runs the PRE or POST user actions of one phase, and a phase name ending in "_SRC" or "_TGT"
     * picks the side. An ADB target or an Amazon RDS Oracle source runs the actions as SQL files
     * through a database client and keeps a checkpoint. Every other case hands the actions to the
     * operation to run on remote nodes. DMS jobs run nothing.
     */
    public static void setupAndExecUseraction(String phase, boolean isPre, LogicalZdmWorkflowData data) throws WorkflowException {
        String remoteNodes = null;
        RemoteUserInfo uInfo = null;
        String asUser = null;
        String version = null;
        boolean isSource = phase.endsWith("_SRC");
        boolean isTarget = phase.endsWith("_TGT");
        boolean isAdb = false;
        boolean isRDSOracle = false;
        Map<String, String> rhpArgs = data.getRhpArguments();
        MessageBundle.getMessageBundle(PrGzMsgID.facility);
        ProgressListener progressListener = data.getProgressListener();
        GHCheckPoints zdmCheckpoint = data.getCheckpoint();
        // isAdb is only considered for target phases, so an ADB target never affects source-side
        // actions.
        if (data.getTargetDatabase() != null && isTarget) {
            isAdb = data.getTargetDatabase().isAdb();
        }

        String envName = null;
        String dbType = null;
        ZdmPayload zdmPayload = data.getUserPayload();
        if (zdmPayload.getSourceDatabase().getEnvironment() != null) {
            if (zdmPayload.getSourceDatabase().getEnvironment().getName() != null) {
                envName = zdmPayload.getSourceDatabase().getEnvironment().getName().toString();
            }
            if (zdmPayload.getSourceDatabase().getEnvironment().getDbtype() != null) {
                dbType = zdmPayload.getSourceDatabase().getEnvironment().getDbtype().toString();
            }
        }
        // RDS handling applies only to source phases whose source environment name is AMAZON and
        // whose db type is RDS_ORACLE.
        if (envName != null && envName.equals("AMAZON") && dbType != null && dbType.equals("RDS_ORACLE")
                && isSource) {
            isRDSOracle = true;
        }

        // This check comes after the flags are computed but before any checkpoint is touched, so
        // DMS jobs leave no checkpoint for the phase.
        if (data.isDmsJob()) {
            Trace.out("useraction is not supported for DMS case");
            return;
        }
        try {
            if (isAdb || isRDSOracle) {
                // ADB and RDS useractions run as SQL files through a database client
                // instead of on remote nodes.

                String ckptName = isPre ? (phase + "_PRE") : (phase + "_POST");
                Trace.out("Checkpoint name " + ckptName);
                List<UserActionGetter> uaAttrs = null;
                List<String> uaFiles = null;

                // Get DB Client Admin for useraction.
                OracleDbClient dbClientAdmin = isTarget ? getTargetClient(data) : getSourceClient(data, null, null);
                uaAttrs = data.getOperation().getUseractionAttrs(phase, isPre);
                uaFiles = new ArrayList<String>();
                if (!uaAttrs.isEmpty()) {
                    for (UserActionGetter uaInfo : uaAttrs) {
                        String file = uaInfo.getActionScript();
                        Trace.out("Obtained useraction file " + file);
                        uaFiles.add(uaInfo.getActionScript());
                    }
                }
                // client available but no useraction files
                if (dbClientAdmin != null && (uaFiles.size() == 0)) {
                    Trace.out("nothing to process, return");
                    return;
                }

                Trace.out("Executing ADB useraction");
                // On a rerun, a checkpoint already at success skips the whole phase. A checkpoint
                // left at CKPTSTART by an earlier failure runs again from the first action.
                if (zdmCheckpoint.isGHCkptExists(ckptName) && zdmCheckpoint.isGHCkptSuccess(ckptName)) {
                    Trace.out("Rerun: Useraction %s has already been executed", phase);
                    progressListener.write(MessageBundle.getMessage(PrGzMsgID.ZDM_PHASE_SKIP, false, ckptName));
                    return;
                }
                Trace.out("executing phase %s", ckptName);
                progressListener.write(MessageBundle.getMessage(PrGzMsgID.ZDM_PHASE_START, false, ckptName));
                // setting the status of useraction
                zdmCheckpoint.setGHCkptStatus(ckptName, GHCheckPointState.CKPTSTART);

                // A null argument map is treated like -eval: the checkpoint is marked successful
                // without executing anything.
                if (rhpArgs == null || rhpArgs.get(GridHomeOption.EVAL.toString()) != null) {
                    // When -eval is present, nothing to be done.
                    zdmCheckpoint.setGHCkptStatus(ckptName, GHCheckPointState.CKPTSUC);
                    progressListener.write(MessageBundle.getMessage(PrGzMsgID.ZDM_PHASE_COMPLETE, false, ckptName));
                    return;
                }
                HashMap<String, String> variables = new HashMap<String, String>();
                Map<String, String> scriptProps = new HashMap<String, String>();
                // Set output dir for useraction
                String actionOutputDir = GridHomeFactory.getInstance().getRHPBaseLoc() + "/customactions/" + "jobid_"
                        + data.getRhpParameters().get(InternalParameter.JOB_ID.toString());
                // With base location /opt/rhp and job id 12 this gives
                // /opt/rhp/customactions/jobid_12, and every action of the job writes under it.
                variables.put("ACTION_OUTPUT_DIR", actionOutputDir);

                // set output for each useraction
                for (UserActionGetter uaInfo : uaAttrs) {
                    String file = uaInfo.getActionScript();
                    scriptProps = getScriptProperties(file);
                    String uaAsUser = uaInfo.getAsUser();
                    String useractionWallet = (data.getUserPayload().getWallet() != null) ? data.getUserPayload().getWallet().getUseraction() : "";

                    // The variables map is shared across actions, so OUTPUT_FILE, ORACLE_HOME and
                    // AS_USER are overwritten for each one. For example, action "ua1" writes to
                    // .../jobid_12/ua1.out.
                    String outputFile = actionOutputDir + "/" + uaInfo.getUserActionName() + ".out";
                    variables.put("OUTPUT_FILE", outputFile);

                    // ORACLE_HOME is the directory of the script, so "/scripts/ua1.sql" gives
                    // "/scripts". A path without "/" makes substring throw
                    // StringIndexOutOfBoundsException.
                    variables.put("ORACLE_HOME", file.substring(0, file.lastIndexOf("/")));

                    String scope = getPhaseScope(phase, data);
                    // A null scope returns from inside the loop without marking success. This
                    // leaves the checkpoint at CKPTSTART and skips the remaining actions.
                    if (scope == null) {
                        return;
                    } else {
                        isSource = "SOURCE".equals(scope);
                        isTarget = "TARGET".equals(scope);
                    }

                    // Check if dbuser/tnsalias are in script
                    OracleDbClient dbClient = dbClientAdmin;
                    String service = scriptProps.get("USERACTION_SERVICE");
                    String password = null;
                    String serviceAlias = null;
                    // The service is resolved against the target's tnsnames file, so RDS source
                    // actions skip the lookup.
                    if (service != null && !service.isEmpty() && !isRDSOracle) {
                        serviceAlias = getAdbAliasFull(new File(data.getTargetDatabase().getTnsnamesFilePath()), service);
                    }
                    if (uaAsUser != null && !uaAsUser.isEmpty()) {
                        password = getWalletEntry(useractionWallet, uaAsUser);
                    }
                    // A per-action client is built only when an alias or a wallet password was
                    // found. Otherwise the admin client is reused.
                    if (serviceAlias != null || password != null) {
                        dbClient = getTargetClient(data, uaAsUser, password, serviceAlias);
                    }
                    // Default uaAsUser when not set by the user.
                    if (uaAsUser == null || uaAsUser.isEmpty()) {
                        if (isSource) {
                            uaAsUser = data.getSourceDatabase().getOracleHomeOwner();
                        } else {
                            uaAsUser = data.getUserPayload().getTargetDatabase().getAdminUsername();
                        }
                    }
                    variables.put("AS_USER", uaAsUser);

                    boolean isAbort = uaInfo.getOnError().equals(UserAction.OnError.ABORT);
                    if (file != null) {
                        Trace.out("Executing file " + file);
                        Paths.get(file).getFileName().toString();
                        progressListener.write(MessageBundle.getMessage(PrGzMsgID.ZDM_ADB_UA_EXEC, false, uaInfo.getUserActionName()));
                        // A failure in an ABORT action stops the remaining actions and leaves the
                        // checkpoint at CKPTSTART. Any other failure is reported and the loop
                        // continues, still reporting the output file.
                        try {
                            dbClient.executeSqlFile(file, variables);
                        } catch (DbClientException e) {
                            Trace.out("ua failed : %s : %s", e.getClass().getName(),
                                    e.getMessage());
                            // onerror is abort
                            if (isAbort) {
                                throw new WorkflowException(PrGzMsgID.ZDM_ADB_UA_FAIL, e, uaInfo.getUserActionName());
                            } else {
                                progressListener.write(MessageBundle.getMessage(PrGzMsgID.ZDM_ADB_UA_FAIL_IGNORE, false, uaInfo.getUserActionName()));
                            }
                        }
                        // Set output file message
                        progressListener.write(MessageBundle.getMessage(PrGzMsgID.ZDM_ADB_UA_OUTPUT, false, uaInfo.getUserActionName(), outputFile));
                    }
                }
                // Done for ADB
                zdmCheckpoint.setGHCkptStatus(ckptName, GHCheckPointState.CKPTSUC);
                progressListener.write(MessageBundle.getMessage(PrGzMsgID.ZDM_PHASE_COMPLETE, false, ckptName));
                return;
            }

            Trace.out("Executing useraction %s : %s", phase, isPre ? "PRE" : "POST");
            // Outside ADB and RDS no checkpoint is kept here, and a null scope runs nothing.
            String scope = getPhaseScope(phase, data);
            if (scope != null) {
                isSource = "SOURCE".equals(scope);
                isTarget = "TARGET".equals(scope);

                if (isSource) {
                    uInfo = data.getSourceRemoteUserInfo();
                    asUser = data.getSourceDatabase().getOracleHomeOwner();
                    version = data.getSourceDatabase().getVersion();
                    remoteNodes = data.getSourceDatabase().getNodes();
                } else {
                    uInfo = data.getTargetRemoteUserInfo();
                    asUser = data.getTargetDatabase().getOracleHomeOwner();
                    version = data.getTargetDatabase().getVersion();
                    remoteNodes = data.getTargetDatabase().getNodes();
                }
                // An accessible source needs either nodes or remote user info.
                if (data.isSourceNodeAccessible()
                        && remoteNodes == null
                        && uInfo == null
                        && isSource) {
                    Trace.out("useraction nodes not set");
                    throw new WorkflowException(PrGzMsgID.UA_NODE_MANDATORY, phase);
                }
                // Without an operation, the phase does nothing.
                if (data.getOperation() != null) {
                    Trace.out("Executing useraction on nodes " + remoteNodes);
                    data.getOperation().setLogicalWorkflowData(data);
                    data.getOperation().setupAndExecUseraction(phase, isPre, remoteNodes, uInfo, asUser, version);
                    Trace.out("useraction completed");
                }
            }

        } catch (OperationException | GHCommonException | SoftwareModuleException | NativeException oe) {
            Trace.out("ua failed : %s : %s", oe.getClass().getName(), oe.getMessage());
            throw new WorkflowException(oe);
        }
    }

    /**
     * Runs a ZDM perl command on exactly one node without user equivalence and returns the trimmed
     * first result line. Its environment holds MZDM_HOME_LOC, JAVA_HOME when given, and
     * LD_LIBRARY_PATH.
     */
    public String executeZDMAction(String perlCmd, List<String> perlCmdArgs, String nodeName, int timeout,
            RemoteArgs remArgs, String zdmHome, String javaLoc, String ohLib) throws WorkflowException {
        try {
            List<String> envs = new ArrayList<String>();
            envs.add("MZDM_HOME_LOC=" + zdmHome);
            if (javaLoc != null) {
                envs.add("JAVA_HOME=" + javaLoc);
            }
            envs.add("LD_LIBRARY_PATH=" + ohLib);

            Trace.out("executing %s on %s", perlCmd, nodeName);
            RemoteFactory remoteFactory = RemoteFactory.getInstance();
            ExecCommandNoUserEq execCmd = remoteFactory.getExecCommandNoUserEq(remArgs);
            Map<String, CommandResult> resultMap =
                    execCmd.runCmd(perlCmd, perlCmdArgs.toArray(new String[0]), envs.toArray(new String[0]), new String[]{nodeName}, timeout);
            Trace.out("Successfully executed %s on %s", perlCmd, nodeName);
            CommandResult result = resultMap.get(nodeName);
            // The result map is keyed by node name. A missing entry or an empty result array is
            // reported as an internal error rather than an exec failure.
            if (result == null) {
                throw new WorkflowException(PrGzMsgID.UNEXPECTED_INTERNAL_ERROR, "executeZDMAction-ZDM-result-error1");
            }
            Trace.out("Status = " + result.getStatus());
            Trace.out("OS Err code = " + result.getOSErrCode());
            result.setBooleanResult(true);
            Trace.out("error string = " + result.getErrorString());
            Trace.out("OS String = " + result.getOSString());
            Trace.out("Exception = " + result.getException());
            String[] output = result.getOutputString();
            if (output != null && output.length > 0) {
                for (int i = 0; i < output.length; i++) {
                    Trace.out("output[" + i + "] = " + output[i]);
                }
            }
            String[] resultStrArr = result.getResultString();
            if (resultStrArr == null || resultStrArr.length <= 0) {
                throw new WorkflowException(PrGzMsgID.UNEXPECTED_INTERNAL_ERROR, "executeZDMAction-ZDM-result-error2");
            }
            Trace.out("resultStr size = " + resultStrArr.length);

            // Only the first element of the result array is used.
            String resultStr = resultStrArr[0].trim();
            Trace.out("resultStr = " + resultStr);

            int statIndexStart = resultStr.indexOf("<STAT_FILE>");
            int statIndexEnd = resultStr.indexOf("</STAT_FILE>");
            int errIndexStart = resultStr.indexOf("<ERR_FILE>");
            int errIndexEnd = resultStr.indexOf("</ERR_FILE>");

            Trace.out("statIndexStart = " + statIndexStart);
            Trace.out("statIndexEnd = " + statIndexEnd);
            Trace.out("errIndexStart = " + errIndexStart);
            Trace.out("errIndexEnd = " + errIndexEnd);

            // The STAT_FILE and ERR_FILE blocks are only traced. Every branch returns the same
            // trimmed first result line, so callers must inspect the tags themselves.
            if (statIndexStart >= 0) {
                String statStr = resultStr.substring(statIndexStart, statIndexEnd + "</STAT_FILE>".length());
                Trace.out("statStr = " + statStr);
                Trace.out("Facility = " + getValue(statStr, "<Facility>", "</Facility>"));
                Trace.out("ID = " + getValue(statStr, "<ID>", "</ID>"));
                return resultStr;
            } else if (errIndexStart >= 0) {
                String errStr = resultStr.substring(errIndexStart, errIndexEnd + "</ERR_FILE>".length());
                Trace.out("errStr = " + errStr);
                return resultStr;
            } else {
              return resultStr;
            }
        } catch (CompositeOperationException | ExecException | InvalidArgsException e) {
            Trace.out(15, "ZDM perl execution failed due to %s : %s", e.getClass().getName(),
                    e.getMessage());
            // When the message carries a PRGZ error, processZDMFailure throws a more specific
            // WorkflowException. Otherwise control returns and the original exception is wrapped
            // below.
            processZDMFailure(e.getMessage());
            throw new WorkflowException(e);
        }
    }

    /**
     * Extracts error details from the given ZDM output and, for PRGZ errors, throws a WorkflowException
     * carrying the resolved message.
     *
     * @param result The result string containing error details.
     * @throws WorkflowException If the output carries a PRGZ error.
     */
    void processZDMFailure(String result)
            throws WorkflowException {
        String errorIDClassStr;
        MessageBundle errorBndl;
        try {
            String error = getValue(result, "<ERR_FILE>", "</ERR_FILE>");
            String exception = getValue(result, "<EXCEPTION>", "</EXCEPTION>");
            if (exception == null) {
                exception = "";
            }
            if (error != null && !error.trim().isEmpty()) {
                String facility = getValue(error, "<Facility>", "</Facility>");
                Trace.out("error facility : %s", facility);
                String errorID = getValue(error, "<ID>", "</ID>");
                Trace.out("error ID : %s", errorID);
                String errorArgs = getValue(error, "<ARGS>", "</ARGS>");
                Object[] errorArr = new Object[0];
                if (errorArgs != null && !errorArgs.trim().isEmpty()) {
                    Trace.out("error args : %s", errorArgs);
                    // The ARGS body looks like "<ARG>a</ARG><ARG>b</ARG>". Dropping the first
                    // "<ARG>" and the last "</ARG>" leaves "a</ARG><ARG>b", which splits into
                    // {"a", "b"}. A single argument yields a one-element array.
                    errorArgs = errorArgs.substring("<ARG>".length(), errorArgs.lastIndexOf("</ARG>"));
                    errorArr = errorArgs.split("</ARG><ARG>");
                    Trace.out("error args array : %s", Arrays.asList(errorArr));
                }
                // For any facility other than PRGZ nothing is thrown here, and the caller wraps
                // the original exception itself.
                if ("PRGZ".equalsIgnoreCase(facility)) {
                    errorIDClassStr = "oracle.gridhome.resources.PrGzMsgID";
                    errorBndl = m_msgPrGz;
                    try {
                        Class errorIDClass = Class.forName(errorIDClassStr);
                        // An errorID that is empty or is not a constant of PrGzMsgID makes
                        // Enum.valueOf throw IllegalArgumentException. The inner catch turns it
                        // into a WorkflowException carrying the raw ERR_FILE text.
                        MessageKey msgKey = (MessageKey) Enum.valueOf(errorIDClass, errorID);
                        Trace.out("message key : %s", msgKey);
                        String errMsg = MessageBundle.getMessage(msgKey, true, errorArr);
                        // The thrown message is the output that precedes "<ERR_FILE>", then a
                        // newline, then the resolved message text.
                        Trace.out(15, result.substring(0, result.indexOf("<ERR_FILE>")) + "\n" + errMsg);
                        throw new WorkflowException(result.substring(0, result.indexOf("<ERR_FILE>")) + "\n" + errMsg);
                    } catch (ClassNotFoundException | IllegalArgumentException e) {
                        Trace.out("Ignoring %s : %s", e.getClass().getSimpleName(), e.getMessage());
                        throw new WorkflowException(error);
                    }
                }
            }
        } catch(IllegalArgumentException e) {
            Trace.out(15, "failed to process ZDM error due to %s : %s", e.getClass().getName(),
                    e.getMessage());
        }
    }

    /**
     * Runs ORACLE_HOME/bin/orabase with no arguments on one node and returns its trimmed first
     * result line. With a "/" separator, oraHome "/db/home" gives "/db/home/bin/orabase".
     */
    public String executeOrabase(String nodeName, String oraHome, RemoteArgs remArgs, int timeout) throws WorkflowException {
        try {
            String[] args = {};
            List<String> envs = new ArrayList<String>();
            envs.add("ORACLE_HOME" + "=" + oraHome);
            String ORABASE = "orabase";
            String EXE_LOC = "bin";
            String toolLoc = oraHome;
            String cmd = toolLoc + File.separator + EXE_LOC + File.separator + ORABASE;

            Trace.out("executing %s on %s", cmd, nodeName);
            RemoteFactory remoteFactory = RemoteFactory.getInstance();
            ExecCommandNoUserEq execCmd = remoteFactory.getExecCommandNoUserEq(remArgs);
            Map<String, CommandResult> resultMap =
                    execCmd.runCmd(cmd, args, envs.toArray(new String[0]), new String[]{nodeName}, timeout);
            Trace.out("Successfully executed %s on %s", cmd, nodeName);
            CommandResult result = resultMap.get(nodeName);
            if (result == null) {
                throw new WorkflowException(PrGzMsgID.UNEXPECTED_INTERNAL_ERROR, "executeOrabase-ZDM-orabase-error1");
            }
            Trace.out("Status = " + result.getStatus());
            Trace.out("OS Err code = " + result.getOSErrCode());
            result.setBooleanResult(true);
            Trace.out("error string = " + result.getErrorString());
            Trace.out("OS String = " + result.getOSString());
            Trace.out("Exception = " + result.getException());
            String[] output = result.getOutputString();
            if (output != null && output.length > 0) {
                for (int i = 0; i < output.length; i++) {
                    Trace.out("output[" + i + "] = " + output[i]);
                }
            }
            String[] resultStrArr = result.getResultString();
            if (resultStrArr == null || resultStrArr.length <= 0) {
                throw new WorkflowException(PrGzMsgID.UNEXPECTED_INTERNAL_ERROR, "executeOrabase-ZDM-orabase-error2");
            }
            Trace.out("resultStr size = " + resultStrArr.length);

            String resultStr = resultStrArr[0].trim();
            Trace.out("resultStr = " + resultStr);
            return resultStr;
        } catch (CompositeOperationException | ExecException | InvalidArgsException e) {
            Trace.out(15, "orabase execution failed due to %s : %s", e.getClass().getName(),
                    e.getMessage());
            throw new WorkflowException(e);
        }
    }

    /**
     * Returns the trimmed text between the first startTag and the first endTag, or "" (never null)
     * when either tag is absent. For example, "<ID>12</ID>" with "<ID>" and "</ID>" gives "12". An
     * end tag placed before the start tag makes substring throw StringIndexOutOfBoundsException.
     */
    public String getValue(String xmlString, String startTag, String endTag) {
        xmlString = xmlString.trim();
        Trace.out("retrieving value enclosed by %s and %s ...", startTag, endTag);
        String value = "";
        if (xmlString.contains(startTag) && xmlString.contains(endTag)) {
            value = xmlString.substring(xmlString.indexOf(startTag) + startTag.length(),
                    xmlString.indexOf(endTag)).trim();
        }
        Trace.out("retrieved value : %s", value);
        return value;
    }

    /**
     * Without an expiry, the PAR expires one calendar month from now. Calendar clamps the day when
     * the next month is shorter.
     */
    Bucket.ParDetails createPar(Bucket dataBucket, String objectName, Date expiryTime, boolean isReadOnly) throws WorkflowException {
        if (expiryTime == null) {
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.MONTH, 1);
            expiryTime = calendar.getTime();
        }
        try {
            return dataBucket.createPar(isReadOnly, objectName, expiryTime, isReadOnly);
        } catch (CasperException| InvalidArgsException parErr) {
            Trace.out("failed to create PAR : %s : %s", parErr.getClass().getName(),
                    parErr.getMessage());
            throw new WorkflowException(parErr);
        }
    }

    /**
     * Returns a new list that the caller may modify, with STATISTICS as a starting entry. ADB adds
     * MANDATORY_ADB_EXCLUDETYPES. Serverless ADB (ADWS or ATPS) also excludes INDEXTYPE unless
     * indexes are retained.
     */
    protected List<String> getMandatoryExcludeTypes (boolean isAdb, boolean isRetainIndex,
                                                     Database.DbSystemType dbSystemType) throws WorkflowException {
        List<String> mandatoryExcludeList = new ArrayList<>();
        mandatoryExcludeList.addAll(MANDATORY_EXCLUDETYPES);
        if (isAdb) {
            Database.DbSystemType.ADWS.equals(dbSystemType);
            boolean isServerless = Database.DbSystemType.ADWS.equals(dbSystemType) || Database.DbSystemType.ATPS.equals(dbSystemType);
            mandatoryExcludeList.addAll(MANDATORY_ADB_EXCLUDETYPES);
            if (isServerless && !isRetainIndex) {
                mandatoryExcludeList.add("INDEXTYPE");
            }
        }
        // if migrate_statistics is set to true, then remove the statistics from exclude list.
        Boolean isMigrateStats = false;
        try {
            // Boolean.valueOf is true only for "true" in any case. A missing property, or a
            // failure reading zdm.properties, keeps STATISTICS excluded.
            String migrateStats = getZDMProperties().get("oracle.zdm.datapump.migrate_statistics");
            isMigrateStats = (migrateStats != null) && Boolean.valueOf(migrateStats);
        } catch (WorkflowException we) {
            Trace.out("Ignoring zdm.properties exception " + we.getMessage());
        }

        if (isMigrateStats != null && isMigrateStats) {
            Trace.out("Migrating STATISTICS");
            mandatoryExcludeList.remove("STATISTICS");
        }
        return mandatoryExcludeList;
    }
}
