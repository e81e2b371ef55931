/*
 * Runs database and home maintenance tasks through a helper tool, and picks one of two routes on
 * each call. In most methods, when the current OS user differs from m_asUser and the platform is
 * not Windows, the method copies the helper files to a node and builds a list of string arguments.
 * It then submits srvmhelper -execRHPHelper with a task keyword through SuperUserCmd as m_asUser,
 * checks and parses the output, and removes the helper files in a finally block. Otherwise the
 * method delegates to the same method in RHPHELPERUtil. executeAsUser and runCmd carry every such
 * call: the first wraps the arguments and extracts the text between HLP_OUT tags, and the second
 * turns each node's status into a CommandResult or a CompositeOperationException.
 */
package oracle.gridhome.impl.common;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.cluster.adminhelper.AdminHelperException;
import oracle.cluster.adminhelper.AdminResult;
import oracle.cluster.cmdtools.CmdToolUtilException;
import oracle.cluster.cmdtools.RHPHELPERUtil;
import oracle.cluster.common.CommonBaseException;
import oracle.cluster.common.InvalidArgsException;
import oracle.cluster.common.ManageableEntityException;
import oracle.cluster.common.ProgressListener;
import oracle.cluster.common.SoftwareModuleException;
import oracle.cluster.database.StartOptions;
import oracle.cluster.database.StopOptions;
import oracle.cluster.impl.util.Utils;
import oracle.cluster.remote.ExecException;
import oracle.cluster.resources.PrCrMsgID;
import oracle.cluster.resources.PrCtMsgID;
import oracle.cluster.util.CompositeOperationException;
import oracle.cluster.util.NoSuchIdentifierException;
import oracle.cluster.util.NotExistsException;
import oracle.gridhome.common.GHCommonUtils;
import oracle.gridhome.resources.PrGhMsgID;
import oracle.ops.mgmt.cluster.Cluster;
import oracle.ops.mgmt.cluster.ClusterException;
import oracle.ops.mgmt.cluster.Version;
import oracle.ops.mgmt.command.CommandResult;
import oracle.ops.mgmt.has.UtilException;
import oracle.ops.mgmt.nativesystem.NativeResult;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.trace.Trace;

/**
 * Overrides RHPHELPERUtil methods so that a caller running as a different OS user can reach the
 * helper through AdminHelper. The constructor fixes the home, the run-as user and the local node
 * name, and every later call reads these values.
 */
public class RhphelperAdminUtil extends RHPHELPERUtil {

    public RhphelperAdminUtil(String oHome, String asUser, boolean performCopy,
                              Version imver) throws InvalidArgsException, CmdToolUtilException {

        // The superclass gets the home, the copy flag and the version before any argument is
        // checked here, so it sees the raw inputs even when a check below then throws.
        super(oHome, performCopy, imver);

        // oHome and asUser go through assertInput and imver goes through assertInputNotNull, so
        // only the version is checked just for null.
        Utils.assertInput(oHome, "RhphelperAdminUtil-constr-oHome");
        Utils.assertInput(asUser, "RhphelperAdminUtil-constr-asUser");
        Utils.assertInputNotNull(imver, "RhphelperAdminUtil-constr-version");
        // These assignments store the inputs in the fields that the route test and the srvmhelper
        // argument lists read later. m_asUser is both the user compared with the current user and
        // the user that commands are submitted for.
        m_homeVer = imver;
        m_home = oHome;
        m_asUser = asUser;
        m_performCopy = performCopy;
        try {
            // The local node name is read once here. Every local run, copy and delete below uses
            // it, and it is the key for reading single-node results out of runCmd maps.
            m_localNode = Cluster.getLocalNode();
        } catch (ClusterException e) {
            Trace.out("failed to identify local node name : %s : %s", e.getClass().getName(), e.getMessage());
            // A failed node lookup is wrapped in CmdToolUtilException, so no instance exists
            // without a local node name.
            throw new CmdToolUtilException(e);
        }
    }

    /**
     * Shortest stop overload: skipJavaCheck defaults to false.
     */
    protected void internalStopDatabases(List<String> dbNames, List<String> nodes, StopOptions stopOption, boolean isGlobal) throws InvalidArgsException, CmdToolUtilException {

        internalStopDatabases(dbNames, nodes, stopOption, isGlobal, false);
    }

    protected void internalStopDatabases(List<String> dbNames, List<String> nodes, StopOptions stopOption, boolean isGlobal, boolean skipJavaCheck) throws InvalidArgsException, CmdToolUtilException {

        // Fills the remaining options with false, -1 and null and calls the thirteen-parameter
        // overload. That call has no isRHPSSelfPatching argument, so it resolves to an inherited
        // overload and not to the fourteen-parameter override below.
        internalStopDatabases(dbNames, nodes, stopOption, isGlobal, skipJavaCheck, false, -1, false, -1, null,-1,null,-1);
    }

    @Override
    protected void internalStopDatabases(List<String> dbNames, List<String> nodes, StopOptions stopOption, boolean isGlobal,
                                       boolean skipJavaCheck,boolean isEEUJS, int EEUJSDelay,
                                         boolean isLastBatch, int secBetweenPUJSCheck,
                                         Map<String, String> productToPatchId, int drainTimeout,
                                         String drainId,int numOfBatches, boolean isRHPSSelfPatching) throws InvalidArgsException, CmdToolUtilException {

        // check if current user is same as run as user AND
        // the operating system is NOT Windows; use AdminHelper (for DB)
        if (!Utils.getCurrentUser().equals(m_asUser) && !GHCommonUtils.isWindows()) {
            // nodes is checked only on the AdminHelper route, because nodes.toString() and the
            // argument builder need it; the superclass route gets it unchecked.
            Utils.assertInputNotNull(nodes, "RhphelperAdminUtil-stopDBs-node");
            // dbNames may be null; it is then left out of the trace, but it is still passed on to
            // the argument builder.
            if(dbNames!= null) {
                Trace.out("stopping instances of databases %s on nodes %s ...", dbNames.toString(), nodes.toString());
            }

            // The helper files go to the local node because the stop command runs there and
            // reaches the other nodes through its argument list.
            copyRHPHelperFiles(m_localNode);
            // On this route isLastBatch and secBetweenPUJSCheck are replaced by false and -1. Only
            // the superclass route receives the caller's values for these two.
            List<String> args = getStopDatabasesArgs(dbNames, nodes, stopOption, isGlobal, skipJavaCheck, isEEUJS,
                    EEUJSDelay,false ,-1, productToPatchId,
                    drainTimeout, drainId,numOfBatches, isRHPSSelfPatching);
            Trace.out("arguments: " + Arrays.asList(args).toString());

            try {
                // Runs the -stopDatabases task on the local node as m_asUser. Any ExecException
                // from submission, tag parsing or a node failure arrives here already wrapped by
                // executeAsUser.
                CommandResult result = executeLocallyAsUser("-stopDatabases", args, m_asUser);
                // The result is passed to the inherited isSuccess with the local node name before
                // success is traced.
                isSuccess(result, m_localNode);
                Trace.out("Successfully stopped databases");
            } catch (ExecException e) {
                Trace.out("failed to stop DB instances : %s : %s", e.getClass().getName(), e.getMessage());
                throw new CmdToolUtilException(e);
            } finally {
                // The finally block removes the helper files from the local node whether the stop
                // succeeded or threw, so no copy is left behind after a failure.
                deleteRHPHelperFiles(m_localNode);
            }
        } else {

            Trace.out("not using AdminHelper");
            // Same-user or Windows route: every argument, including isLastBatch and
            // secBetweenPUJSCheck, is forwarded unchanged to RHPHELPERUtil.
            super.internalStopDatabases(dbNames, nodes, stopOption, isGlobal, skipJavaCheck, isEEUJS,
                    EEUJSDelay,isLastBatch,secBetweenPUJSCheck, productToPatchId, drainTimeout,
                    drainId,numOfBatches,isRHPSSelfPatching);
            Trace.out("stopped database instances");
        }
    }

    protected void internalStartDatabases(List<String> dbNames, List<String> nodes, boolean isGlobal) throws InvalidArgsException, CmdToolUtilException {

        // A null StartOptions is passed on, so both getStartDatabasesArgs and the superclass must
        // accept a call without start options.
        internalStartDatabases(dbNames, nodes, isGlobal, null);
    }

    @Override
    protected void internalStartDatabases(List<String> dbNames, List<String> nodes, boolean isGlobal,
                                          StartOptions startOption) throws InvalidArgsException, CmdToolUtilException {

        // check if current user is same as run as user AND
        // the operating system is NOT Windows; use AdminHelper (for DB)
        if (!Utils.getCurrentUser().equals(m_asUser) && !GHCommonUtils.isWindows()) {
            // Mirrors the stop path: nodes is checked only here, and the command runs on the local
            // node for all listed nodes.
            Utils.assertInputNotNull(nodes, "RhphelperAdminUtil-startDBs-node");
            Trace.out("starting databases %s ...", String.valueOf(dbNames));
            if(dbNames!= null) {
                Trace.out("starting instances of databases %s on nodes %s ...", dbNames.toString(), nodes.toString());
            }
            copyRHPHelperFiles(m_localNode);
            // The argument list comes from the inherited builder, so the order of the
            // -startDatabases arguments is fixed there and not in this class.
            List<String> args = getStartDatabasesArgs(dbNames, nodes, isGlobal, startOption);
            Trace.out("arguments: " + Arrays.asList(args).toString());
            try {
                CommandResult result = executeLocallyAsUser("-startDatabases", args, m_asUser);
                isSuccess(result, m_localNode);
                Trace.out("Successfully started databases");
            }
            catch (ExecException e) {
                Trace.out("failed to stop DB instances : %s : %s", e.getClass().getName(), e.getMessage());
                throw new CmdToolUtilException(e);
            }
            finally {
                // The helper files are removed from the local node on both success and failure.
                deleteRHPHelperFiles(m_localNode);
            }
        } else {

            Trace.out("not using AdminHelper");
            // The superclass receives the same four arguments, startOption included, when the
            // current user already is m_asUser or the platform is Windows.
            super.internalStartDatabases(dbNames, nodes, isGlobal, startOption);
            Trace.out("started database instances");
        }
    }

    /**
     * Single-node form of runCmd for the local node. It returns the local node's entry from the
     * result map, or null when the map has no entry under m_localNode.
     */
    private CommandResult runCmd(String keyword, List<String> args, String user) throws ExecException, CompositeOperationException, InvalidArgsException {

        // A mutable one-element list is built from m_localNode so that it fits the multi-node
        // overload.
        List<String> nodes = new ArrayList<String>(Arrays.asList(m_localNode));
        Trace.out("executing action on node %s ...", m_localNode);
        Map<String, CommandResult> result = runCmd(keyword, args, user, nodes);
        Trace.out("executed action on node %s", m_localNode);
        return result.get(m_localNode);
    }

    /**
     * Run super user command
     *
     * @param keyword The command keyword to execute
     * @param args    Arguments to be passed in to the command
     * @param user    User to be used for executing the command
     * @param nodes   Nodes for which the command is to be executed
     * @return A Map containing result for each node
     * @throws ExecException
     * @throws CompositeOperationException
     */
    private Map<String, CommandResult> runCmd(String keyword, List<String> args, String user, List<String> nodes) throws ExecException, CompositeOperationException, InvalidArgsException {

        // keyword and user go through assertInput, while args and nodes are only checked for null,
        // so an empty argument list is accepted.
        Utils.assertInput(keyword, "adminhelper-keyword");
        Utils.assertInput(user, "adminhelper-user");
        Utils.assertInputNotNull(args, "adminhelper-args");
        Utils.assertInputNotNull(nodes, "adminhelper-nodes");

        SuperUserCmd superUserCmd = null;
        try {

            // A SuperUserCmd is created for every call; nothing is cached between calls.
            superUserCmd = new SuperUserCmd();
        } catch (UtilException | SoftwareModuleException e) {

            // The multi-catch variable is cast to CommonBaseException only to read its message for
            // the trace; the original exception becomes the cause of the ExecException.
            Trace.out("failed to instantiate SuperUserCmd : %s : %s", e.getClass().getName(), ((CommonBaseException) e).getMessage());
            throw new ExecException(e);
        }

        Map<String, AdminResult> resultMap = null;
        Map<String, CommandResult> retval = new HashMap<String, CommandResult>();
        try {

            // SuperUserCmd.submit takes a String array, so the list is copied once. Example: a
            // list of "-execRHPHelper", dir, home, keyword gives an array of the same four strings
            // in the same order.
            String[] argsArr = args.toArray(new String[0]);
            resultMap = superUserCmd.submit(user, nodes, keyword, argsArr);
        } catch (AdminHelperException e) {

            Trace.out("submitted command failed due to : %s : %s", e.getClass().getName(), e.getMessage());
            Trace.out("retrieving adminhelper err map ...");
            // When submission throws AdminHelperException, its error map takes the place of the
            // normal result map. The node results are then processed the same way, so a failing
            // node ends in the CompositeOperationException below and not in an early return.
            resultMap = e.getErrorMap();
        } catch (NotExistsException | SoftwareModuleException e) {

            Trace.out("submitted command failed due to : %s : %s", e.getClass().getName(), ((ManageableEntityException) e).getMessage());
            // NotExistsException and SoftwareModuleException bring no per-node results, so they
            // are rethrown at once as ExecException.
            throw new ExecException(e);
        }

        // errMap collects only the failed nodes. It is keyed by Object because
        // CompositeOperationException takes a Map of Object to NativeResult, and CommandResult is
        // stored there as a NativeResult.
        Map<Object, NativeResult> errMap = new HashMap<Object, NativeResult>();
        for (String node : resultMap.keySet()) {

            Trace.out("processing result for node %s ...", node);
            AdminResult result = resultMap.get(node);
            int status = result.getStatus();
            List<String> output = result.getOutput();
            String errStr = result.getMsg();
            Trace.out("for node %s, status = %d, output = %s, error = %s", node, status, output.toString(), errStr);

            // determine if the command succeeded
            String outStr = Utils.strArrToString(output.toArray(new String[0]), System.lineSeparator()).trim();
            // Status 0 is the only success value; any other status, negative ones included, counts
            // as failure.
            boolean isSuc = (status == 0) ? true : false;
            // The result holds a single string: the joined output on success, or the AdminResult
            // message on failure, so a failed node's stdout is not carried.
            CommandResult cmdResult = new CommandResult(isSuc, new String[]{(isSuc) ? outStr : errStr});
            if (isSuc) {

                retval.put(node, cmdResult);
            } else {

                errMap.put(node, cmdResult);
            }
        }

        // If any node failed the whole call throws, and the successful nodes' results in retval
        // are dropped with it. Callers therefore get either all successes or an exception.
        if (!errMap.isEmpty()) {

            // EXEC_ROOTCMD_FAILED is raised with the map of failed nodes, so the caller can read
            // each node's message through getNativeResult.
            throw new CompositeOperationException(PrCrMsgID.EXEC_ROOTCMD_FAILED, errMap);
        }

        return retval;
    }

    /**
     * Run RHPHelper using AdminHelper
     *
     * @param keyword  The keyword to use for invoking the utility
     * @param args    Arguments passed into the utility
     * @param asUser  The user to use for running the utility
     * @return CommandResult The command result
     * @throws ExecException
     */
    private CommandResult executeLocallyAsUser(String keyword, List<String> args, String asUser) throws ExecException, InvalidArgsException {

        // Local form of executeAsUser: it passes m_localNode as the node, so the multi-node runCmd
        // branch is used with the local name.
        return executeAsUser(keyword, args, asUser, m_localNode);
    }

    /**
     * Runs one helper task through srvmhelper -execRHPHelper on node and returns a CommandResult
     * that holds only the text between the HLP_OUT tags. The task goes through the GH_SRVMHELPER
     * keyword and is submitted for m_asUser, which every caller in this class also passes as
     * asUser.
     */
    private CommandResult executeAsUser(String keyword, List<String> args, String asUser,
                                        String node) throws ExecException, InvalidArgsException {

        Trace.out("submitting request for:  srvmhelper -execRHPHelper %s %s", keyword, args.toString());

        // getSourceLocation is read on every call and sent as the first path argument, so the
        // helper runs from wherever the inherited copy step put it.
        String parentDir = getSourceLocation();

        // arguments for srvmhelper -execRHPHelper argument
        List<String> srvmArgs = new ArrayList<String>();
        // The argument order is fixed: -execRHPHelper, source directory, m_home, task keyword,
        // then the task's own arguments. Example: keyword -isArchivelogMode with args [home, sid]
        // gives [-execRHPHelper, dir, m_home, -isArchivelogMode, home, sid].
        srvmArgs.add("-execRHPHelper");
        srvmArgs.add(parentDir);
        srvmArgs.add(m_home);
        srvmArgs.add(keyword);
        srvmArgs.addAll(args);
        Trace.out("srvmhelper arguments : %s", srvmArgs.toString());

        try {

            // invoke srvmhelper -execRHPHelper
            CommandResult result = null;
            // A null or empty node falls back to the single-node runCmd for m_localNode; any other
            // name is targeted directly.
            if (node != null && !node.isEmpty()) {

                List<String> nodes = new ArrayList<String>(Arrays.asList(node));
                // The map is read under the same node name that was sent, so a missing entry
                // leaves result null for the check below.
                result = runCmd("GH_SRVMHELPER", srvmArgs, m_asUser, nodes).get(node);
                Trace.out("executed srvmhelper -execRHPHelper on node %s", node);
            } else {

                result = runCmd("GH_SRVMHELPER", srvmArgs, m_asUser);
                Trace.out("executed srvmhelper -execRHPHelper on local node %s", m_localNode);
            }

            // The ExecExceptions thrown inside this try for a null result or empty output are
            // caught by the ExecException catch below and rewrapped as COMMAND_TOOL_FAIL for this
            // node.
            if (result == null) {

                throw new ExecException(PrCtMsgID.UNEXPECTED_INTERNAL_ERROR, "execcmd-adminhelper-null-result");
            }

            String[] output = result.getResultString();
            if (output == null || output.length == 0) {

                throw new ExecException(PrCtMsgID.UNEXPECTED_INTERNAL_ERROR, "execcmd-adminhelper-null-output");
            }

            Trace.out("raw srvmhelper output : %s", Arrays.asList(output).toString());

            // srvmhelper returns all outputs via process stdout stream
            output = new String[]{Utils.strArrToString(output, LSEP).trim()};

            // extract rhphelper output
            String tagOutput = output[0].trim();
            Trace.out("Tagged srvmhelper output : %s", tagOutput);
            String resultMsg = null;
            // Both the opening and closing tag must be present; otherwise resultMsg stays null and
            // the returned result holds one null string.
            if (tagOutput.contains("<HLP_OUT>") && tagOutput.contains("</HLP_OUT>")) {

                // The text runs from just after the first opening tag to the last closing tag and
                // is trimmed. Example: "x <HLP_OUT> TRUE </HLP_OUT>" gives "TRUE". If the opening
                // tag appears after the last closing tag, substring throws.
                resultMsg = tagOutput.substring((tagOutput.indexOf("<HLP_OUT>") + "<HLP_OUT>".length()),
                        tagOutput.lastIndexOf("</HLP_OUT>")).trim();
            }
            Trace.out("Tagged rhphelper output : %s", (resultMsg != null) ? resultMsg : "null");
            // A fresh CommandResult is returned that carries only the extracted message; the
            // status and untagged output of the original result are not copied into it.
            CommandResult retval = new CommandResult();
            retval.setResultString(new String[]{resultMsg});
            return retval;
        } catch (CompositeOperationException e) {

            Trace.out("srvmhelper -execRHPHelper failed ... getting cause ...");
            NativeResult nativeRes = null;
            try {

                // The failed node's result is looked up by the node passed in. Local calls pass
                // m_localNode, so the lookup uses the same key that runCmd stored.
                nativeRes = e.getNativeResult(node);
            } catch (NoSuchIdentifierException nsie) {

                // unexpected, log an error and throw an ExecException
                Trace.out("failed to get map from CompositeOperationException");
                throw new ExecException(PrCtMsgID.UNEXPECTED_INTERNAL_ERROR, nsie, "execcmd-adminhelper-nsie");
            }

            if (nativeRes == null) {

                throw new ExecException(PrCtMsgID.UNEXPECTED_INTERNAL_ERROR, "execcmd-adminhelper-null-native");
            }

            Trace.out("cause : %s", Arrays.asList(nativeRes.getResultString()).toString());
            // COMMAND_TOOL_FAIL_ERROR names the tool and the node and carries the node's failure
            // message read from its NativeResult.
            throw new ExecException(PrCtMsgID.COMMAND_TOOL_FAIL_ERROR, e, getToolName(), node, Arrays.asList(nativeRes.getResultString()).toString());
        } catch (ExecException | InvalidArgsException e) {

            Trace.out("failed to execute srvmhelper -execRHPHelper : %s : %s", e.getClass().getName(), ((SoftwareModuleException)e).getMessage());
            // Submission errors and the null-result or empty-output errors raised above all end
            // here, wrapped with the tool name and node.
            throw new ExecException(PrCtMsgID.COMMAND_TOOL_FAIL, e, getToolName(), node);
        }
    }

    @Override
    public void configureAUPrereqs(String node, String dbHome, String fraSize, String fraDst, String sid) throws InvalidArgsException, CmdToolUtilException {

        // check if current user is same as run as user AND
        // the operating system is NOT Windows; use AdminHelper
        if (!Utils.getCurrentUser().equals(m_asUser) && !GHCommonUtils.isWindows()) {

            Trace.out("Running configureAUPrereqs on node %s...", node);
            try{
            // copy helper on node and get location to pass to helper
            CommandResult result = null;
            // The argument order differs from the parameter order: the helper receives dbHome,
            // sid, fraSize, fraDst.
            List<String> args = Arrays.asList(dbHome, sid, fraSize, fraDst);

            //check if we are on local node or remote node
            if (node.equals(m_localNode)) {

                copyRHPHelperFiles(m_localNode);

                result = executeLocallyAsUser("-configureAUPrereqs", args, m_asUser);
                isSuccess(result, m_localNode);

            } else {
                copyRHPHelperFiles(node);
                result = executeAsUser("-configureAUPrereqs", args, m_asUser, node);

                isSuccess(result, node);
            }
            Trace.out("Successfully executed configureAUPrereqs");

            }
            catch (ExecException e) {
                Trace.out("failed to configure DB for AU: %s : %s", e.getClass().getName(), e.getMessage());
                    throw new CmdToolUtilException(e);
            }
            finally {
                    // The delete uses the same branch test as the copy, so the files are removed
                    // from the node that received them.
                    if (node.equals(m_localNode)) {
                        deleteRHPHelperFiles(m_localNode);
                    } else {
                        deleteRHPHelperFiles(node);
                    }
            }
            Trace.out("Successfully executed rhphelper cmd");
        } else {

            Trace.out("not using AdminHelper");
            super.configureAUPrereqs(node, dbHome, fraSize, fraDst, sid);
            Trace.out("configured database for AU");
        }
    }

    @Override
    public void runAutoUpgrade(ProgressListener plsnStr, String dstHome, String autoUpgCngFile, String autoUpgMode,
                               Set<String> consoleArgs, String node, boolean isRevert) throws InvalidArgsException,
            CmdToolUtilException {

        // check if current user is same as run as user AND
        // the operating system is NOT Windows; use AdminHelper
        if (!Utils.getCurrentUser().equals(m_asUser) && !GHCommonUtils.isWindows()) {

            Trace.out("Executing runAutoUpgrade on node %s...", node);
            CommandResult result;
            try {
                // copy helper on node and get location to pass to helper
                copyRHPHelperFiles(node);
                // On a revert the caller's mode is replaced by the literal string "null", so the
                // helper receives a placeholder in that position and not a missing argument.
                if(isRevert) { // for revert run we don't care about the autoUpgMode
                    autoUpgMode = "null";
                }
                // plsnStr is sent through its toString value and consoleArgs are joined with
                // commas. Example: consoleArgs {"-a", "-b"} becomes "-a,-b", in the set's
                // iteration order.
                List<String> args = Arrays.asList(plsnStr.toString(), dstHome, autoUpgCngFile, autoUpgMode,
                        String.join(",", consoleArgs), node, String.valueOf(isRevert));
                for (String arg : args) {
                    Trace.out("arg = %s", arg);
                }
                result = executeAsUser("-runAutoUpgrade", args, m_asUser, node);

                // result is assigned before isSuccess, and any failure leaves through the catch,
                // so the output read below runs only after a successful execution.
                isSuccess(result, node);
            } catch (ExecException e) {
                Trace.out("failed to execute runAutoUpgrade: %s : %s", e.getClass().getName(),
                        e.getMessage());
                throw new CmdToolUtilException(e);
            } finally {
                deleteRHPHelperFiles(node);
            }
            Trace.out("Successfully executed rhphelper cmd");
            String resultMsg;
            try {
                // getOutput is read outside the first try, so its InvalidArgsException is wrapped
                // here as CmdToolUtilException and not thrown as it is.
                resultMsg = getOutput(result);
            } catch (InvalidArgsException e) {
                Trace.out("failed to get output of 'rhphelper %s' : %s", "-runAutoUpgrade", e.getMessage());
                throw new CmdToolUtilException(e);
            }
            // The inherited processAutoupgradeRunOutput decides what the helper output means; this
            // method returns normally only if that call does.
            processAutoupgradeRunOutput(resultMsg);

        } else {

            Trace.out("not using AdminHelper");
            super.runAutoUpgrade(plsnStr, dstHome, autoUpgCngFile, autoUpgMode, consoleArgs, node, isRevert);
            Trace.out("executed runAutoUpgrade");
        }
    }

    @Override
    public String getFRAValue(String node, String dbHome, String sid) throws InvalidArgsException,
            CmdToolUtilException {
        Trace.out("getFRAHelper");
        // The result starts as an empty string and is replaced on both routes.
        String resultString="";
        // check if current user is same as run as user AND
        // the operating system is NOT Windows; use AdminHelper
        if (!Utils.getCurrentUser().equals(m_asUser) && !GHCommonUtils.isWindows()) {

            Trace.out("Running getFRAValue on node %s...", node);
            List<String> args = Arrays.asList(dbHome, sid);

            try {
                // copy helper on node and get location to pass to helper
                CommandResult result = null;

                //check if we are on local node or remote node
                if (node.equals(m_localNode)) {

                    copyRHPHelperFiles(m_localNode);
                    Trace.out("Running getFRAValue on localnode");
                    try {
                        result = executeLocallyAsUser("-getFRAValue", args, m_asUser);
                        isSuccess(result, m_localNode);
                    } finally {
                        deleteRHPHelperFiles(m_localNode);
                    }
                } else {
                    copyRHPHelperFiles(node);
                    Trace.out("Running getFRAValue on node " + node);
                    try {
                        result = executeAsUser("-getFRAValue", args, m_asUser, node);
                        isSuccess(result, node);
                    } finally {
                        deleteRHPHelperFiles(node);
                    }
                }

                // getOutput reads the kept result only after the inner finally has run. An
                // ExecException from either branch skips this step and is wrapped below.
                resultString = getOutput(result);
                Trace.out("Successfully executed getFRAValue");
            } catch (ExecException e) {

                Trace.out("failed to get FRA value from DB  due to: %s : %s", e.getClass().getName(), e.getMessage());
                throw new CmdToolUtilException(e);
            }
            Trace.out("Successfully executed rhphelper cmd");
        } else {

            Trace.out("not using AdminHelper");
            resultString = super.getFRAValue(node, dbHome, sid);
            Trace.out("get FRA database");
        }
        return resultString;
    }

    @Override
    public boolean checkPDBExists(String dbHome, String tgtCdbName, String pdbName, String node) throws InvalidArgsException, CmdToolUtilException {

        String resultString="";
        if (!Utils.getCurrentUser().equals(m_asUser) && !GHCommonUtils.isWindows()) {

            Trace.out("Running check PDB exists on node %s...", node);
            // node is sent as a helper argument as well as used to pick where the helper runs.
            List<String> args = Arrays.asList(dbHome, tgtCdbName, pdbName, node);

            try {
                // copy helper on node and get location to pass to helper
                CommandResult result = null;

                //check if we are on local node or remote node
                if (node.equals(m_localNode)) {

                    copyRHPHelperFiles(m_localNode);
                    Trace.out("Running checkPDBExists on localnode");
                    try {
                        result = executeLocallyAsUser("-checkPDBExists", args, m_asUser);
                        isSuccess(result, m_localNode);
                    } finally {
                        deleteRHPHelperFiles(m_localNode);
                    }
                } else {
                    copyRHPHelperFiles(node);
                    Trace.out("Running checkPDBExists on node " + node);
                    try {
                        result = executeAsUser("-checkPDBExists", args, m_asUser, node);
                        isSuccess(result, node);
                    } finally {
                        deleteRHPHelperFiles(node);
                    }
                }

                resultString = getOutput(result);
                Trace.out("Successfully executed checkPDBExists");
            } catch (ExecException e) {

                Trace.out("failed to get database log mode value due to: %s : %s", e.getClass().getName(), e.getMessage());
                throw new CmdToolUtilException(e);
            }
            Trace.out("Successfully executed rhphelper cmd");
            // Boolean.valueOf gives true only for "true" in any case. Example: "TRUE" gives true,
            // while "yes", "1" or an empty string give false.
            return Boolean.valueOf(resultString);

        } else {

            Trace.out("not using AdminHelper");
            return super.checkPDBExists(dbHome, tgtCdbName, pdbName, node);
        }
    }

    @Override
    public boolean isArchivelogMode(String node, String dbHome, String sid) throws InvalidArgsException, CmdToolUtilException {

        String resultString="";
        if (!Utils.getCurrentUser().equals(m_asUser) && !GHCommonUtils.isWindows()) {

            Trace.out("Running isArchivelogMode on node %s...", node);
            List<String> args = Arrays.asList(dbHome, sid);

            try {
                // copy helper on node and get location to pass to helper
                CommandResult result = null;

                //check if we are on local node or remote node
                if (node.equals(m_localNode)) {

                    copyRHPHelperFiles(m_localNode);
                    Trace.out("Running isArchivelogMode on localnode");
                    try {
                        result = executeLocallyAsUser("-isArchivelogMode", args, m_asUser);
                        isSuccess(result, m_localNode);
                    } finally {
                        deleteRHPHelperFiles(m_localNode);
                    }
                } else {
                    copyRHPHelperFiles(node);
                    Trace.out("Running isArchivelogMode on node " + node);
                    try {
                        result = executeAsUser("-isArchivelogMode", args, m_asUser, node);
                        isSuccess(result, node);
                    } finally {
                        deleteRHPHelperFiles(node);
                    }
                }

                resultString = getOutput(result);
                Trace.out("Successfully executed isArchivelogMode");
            } catch (ExecException e) {

                Trace.out("failed to get database log mode value due to: %s : %s", e.getClass().getName(), e.getMessage());
                throw new CmdToolUtilException(e);
            }
            Trace.out("Successfully executed rhphelper cmd");
            // Only the exact word ARCHIVELOG, in any case, counts. Example: "archivelog" gives
            // true, while "NOARCHIVELOG" or an empty output gives false.
            return resultString.equalsIgnoreCase("ARCHIVELOG");
        } else {

            Trace.out("not using AdminHelper");
            return super.isArchivelogMode(node, dbHome, sid);
        }
    }

    @Override
    public void enableArchivelogDB(String node, String dbHome, String sid) throws InvalidArgsException, CmdToolUtilException {

        if (!Utils.getCurrentUser().equals(m_asUser) && !GHCommonUtils.isWindows()) {

            Trace.out("Running enableArchivelogDB on node %s...", m_localNode);
            // The copy happens before the try, so an exception from the copy skips the finally and
            // no delete is attempted.
            copyRHPHelperFiles(m_localNode);

            List<String> args = Arrays.asList(dbHome, sid);

            try {

                CommandResult result = executeLocallyAsUser("-enableArchivelogDB", args, m_asUser);
                isSuccess(result, m_localNode);
                Trace.out("Successfully executed enableArchivelogDB");
            } catch (ExecException e) {

                Trace.out("failed to enable archive log for DB  due to: %s : %s", e.getClass().getName(), e.getMessage());
                throw new CmdToolUtilException(e);
            } finally {
                deleteRHPHelperFiles(m_localNode);
            }
            Trace.out("Successfully executed rhphelper cmd");
        } else {

            Trace.out("not using AdminHelper");
            super.enableArchivelogDB(node, dbHome, sid);
            Trace.out("enable Archivelog database");
        }
    }

    @Override
    public boolean isOJVMPatch(String path, List<String> patches, String node) throws InvalidArgsException,
            CmdToolUtilException {

        Trace.out("isOJVMPatch");
        boolean resultValue = false;
        String resultString="";
        if (!Utils.getCurrentUser().equals(m_asUser) && !GHCommonUtils.isWindows()) {

            Trace.out("Running isOJVMPatch on node %s...", node);
            copyRHPHelperFiles(node);

            List<String> args = Arrays.asList(path, Utils.strListToList2(patches));

            try {

                CommandResult result = executeAsUser("-isOJVMPatch", args, m_asUser, node);
                isSuccess(result, node);
                resultString = getOutput(result);
                Trace.out("Successfully executed isOJVMPatch");

            } catch (ExecException e) {

                Trace.out("failed to run isOJVMPatch due to: %s : %s", e.getClass().getName(), e.getMessage());
                throw new CmdToolUtilException(e);
            } finally {
                deleteRHPHelperFiles(node);
            }
            Trace.out("Successfully executed rhphelper cmd");
            // The helper route returns here with the Boolean.valueOf reading of the output.
            // resultValue is filled only on the superclass route.
            return Boolean.valueOf(resultString);
        } else {

            Trace.out("not using AdminHelper");
            resultValue = super.isOJVMPatch(path,patches,node);
            Trace.out("is OJVM patch present: " +Boolean.toString(resultValue));
        }
        return resultValue;
    }

    @Override
    public boolean isCDBDatabase(String oracleHome, String sid, String node) throws InvalidArgsException,
            CmdToolUtilException {

        Trace.out("isCDBDatabase");
        boolean resultValue = false;
        String resultString="";

        Trace.out("Running isCDBDatabase on node %s...", node);
        List<String> args = Arrays.asList(oracleHome, sid);

        try {
            // The copy is inside the try, so the finally deletes from node even when the copy
            // itself throws.
            copyRHPHelperFiles(node);
            CommandResult result = executeAsUser("-isCDBDatabase", args, m_asUser, node);
            isSuccess(result, node);
            resultString = getOutput(result);

            Trace.out("Successfully executed isCDBDatabase");
        } catch (ExecException e) {

            Trace.out("failed to run isCDBDatabase due to: %s : %s", e.getClass().getName(), e.getMessage());
            throw new CmdToolUtilException(e);
        }
        finally{
            deleteRHPHelperFiles(node);
        }
        Trace.out("Successfully executed rhphelper cmd");
        // The text answer is read with Boolean.valueOf, so any output other than true in any case
        // gives false.
        return Boolean.valueOf(resultString);

    }

    /**
     * Lists the PDB names for sid in oracleHome on node. Like isCDBDatabase, it always goes
     * through AdminHelper and has no superclass fallback.
     */
    public List<String> getPDBList(String oracleHome, String sid, String node) throws InvalidArgsException,
            CmdToolUtilException {

        Trace.out("getPDBList");
        boolean resultValue = false;
        String resultString="";
        List<String> pdbList = new ArrayList<>();

        Trace.out("Running getPDBList on node %s...", node);
        List<String> args = Arrays.asList(oracleHome, sid);

        try {
            copyRHPHelperFiles(node);
            CommandResult result = executeAsUser("-getPDBList", args, m_asUser, node);
            isSuccess(result, node);
            resultString = getOutput(result);

            // A null or blank output gives an empty list. Otherwise the output is split on commas
            // without trimming. Example: "PDB1,PDB2" gives [PDB1, PDB2], and "PDB1, PDB2" keeps
            // the leading space on the second name.
            if(resultString != null && !resultString.trim().isEmpty()) {
                pdbList.addAll(Arrays.asList(resultString.split(",")));
            }

            Trace.out("Successfully executed getPDBList");
        } catch (ExecException e) {

            Trace.out("failed to run getPDBList due to: %s : %s", e.getClass().getName(), e.getMessage());
            throw new CmdToolUtilException(e);
        } finally {
            deleteRHPHelperFiles(node);
        }
        Trace.out("Successfully executed rhphelper cmd");
        return pdbList;
    }

    @Override
    public List<String> performChecksAndApplyPatch(String homePath, List<String> nodes, String dbNames, String patchLoc, boolean isOnline, boolean onlyChecks) throws InvalidArgsException, CmdToolUtilException {
        // nodes must be non-empty; its first element is the node that runs the helper, while the
        // whole list is sent as an argument.
        String execNode = nodes.get(0);
        List<String> patches = new ArrayList<String>();
        Trace.out("homePath  = " + homePath + ";nodes=" + nodes.toString() + ";dbNames=" + dbNames + ";patchLoc=" + patchLoc + ";isOnline=" + isOnline + ";onlyChecks=" + onlyChecks + ";execNode=" + execNode);

        // check if current user is same as run as user AND
        // the operating system is NOT Windows; use AdminHelper
        if (!Utils.getCurrentUser().equals(m_asUser) && !GHCommonUtils.isWindows()) {
            Trace.out("asUser specified using AdminHelper");

            try {

                String resultMsg = null;
                List<String> args = Arrays.asList(homePath,
                        Utils.strListToList2(nodes),
                        dbNames,
                        patchLoc,
                        String.valueOf(isOnline),
                        String.valueOf(onlyChecks));
                copyRHPHelperFiles(execNode);
                CommandResult result = executeAsUser("-performChecksAndApplyPatch", args, m_asUser, execNode);
                isSuccess(result, execNode);
                // get the output from rhphelper
                resultMsg = getOutput(result);

                // process the output
                Trace.out("Output : /n" + resultMsg);
                // The inherited processor receives the patches list, and this same list is
                // returned, so whatever that call adds to it is the method's result.
                processPerformChecksAndApplyPatchOutput(resultMsg, patchLoc, dbNames, homePath, execNode, patches);

            } catch (ExecException e) {

                Trace.out("Failed to apply patches due to: %s : %s", e.getClass().getName(), e.getMessage());
                throw new CmdToolUtilException(e);
            } finally {
                deleteRHPHelperFiles(execNode);
            }
        } else {
            Trace.out("Not using AdminHelper");
            // On the direct route the superclass result replaces the local list.
            patches = super.performChecksAndApplyPatch(homePath, nodes, dbNames, patchLoc, isOnline, onlyChecks);
        }
        return patches;
    }

    @Override
    public void performChecksAndRollbackPatch(String homePath, List<String> nodes, String dbNames, String patchIds,
                                              boolean isOnline, boolean onlyChecks)  throws
            InvalidArgsException, CmdToolUtilException {

        // As with apply, nodes must have at least one element; the first one runs the helper.
        String execNode = nodes.get(0);
        Trace.out("homePath  = " + homePath
                + ";nodes="+ nodes.toString()
                + ";dbNames=" + dbNames
                + ";isOnline="+isOnline
                + ";patchId=" + patchIds
                + ";execNode="+ execNode
                + ";onlyChecks="+ onlyChecks);

        // check if current user is same as run as user AND
        // the operating system is NOT Windows; use AdminHelper
        if (!Utils.getCurrentUser().equals(m_asUser) && !GHCommonUtils.isWindows()) {

            Trace.out("asUser specified using AdminHelper");
            try {

                List<String> args = Arrays.asList(homePath, Utils.strListToList2(nodes),
                        dbNames, patchIds,
                        String.valueOf(isOnline),
                        String.valueOf(onlyChecks));
                copyRHPHelperFiles(execNode);
                CommandResult result = executeAsUser("-performChecksAndRollbackPatch", args, m_asUser, execNode);
                isSuccess(result, execNode);

                String resultMsg =  getOutput(result);
                Trace.out("Output : /n" + resultMsg);
                // The helper output, the patch ids, the databases, the node and the home go to the
                // inherited processor, which decides how to treat the output.
                processPerformChecksAndRollbackPatchOutput(resultMsg, patchIds, dbNames, execNode, homePath);
            } catch (ExecException e) {

                Trace.out("Failed to rollback patches due to: %s : %s", e.getClass().getName(), e.getMessage());
                throw new CmdToolUtilException(e);
            } finally{
                deleteRHPHelperFiles(execNode);
            }

        } else {

            Trace.out("Not using AdminHelper");
            super.performChecksAndRollbackPatch(homePath, nodes, dbNames, patchIds, isOnline, onlyChecks);
        }
    }

    @Override
    public void processLsnrOraFile(String srcHome, String dstHome, String execNode) throws CmdToolUtilException,
            InvalidArgsException {

        Trace.out("AdminHelper-processLsnrOraFile: srcHome=" + srcHome + "; dstHome=" + dstHome + "; execNode=" + execNode);
        // check if current user is same as run as user AND
        // the operating system is NOT Windows; use AdminHelper
        if (!Utils.getCurrentUser().equals(m_asUser) && !GHCommonUtils.isWindows()) {

            String resultMsg = null;

            List<String> args = new ArrayList<String>(Arrays.asList(srcHome, dstHome));
            try {

                copyRHPHelperFiles(execNode);
                CommandResult result = executeAsUser("-processLsnrOra", args, m_asUser, execNode);
                isSuccess(result, execNode);
                // get the output from rhphelper
                resultMsg = getOutput(result);
                Trace.out("Output : /n" + resultMsg);
            } catch (ExecException e) {

                Trace.out("Failed to process the listener.ora file due to: %s : %s", e.getClass().getName(), e.getMessage());
                throw new CmdToolUtilException(e);
            } finally {
                deleteRHPHelperFiles(execNode);
            }
        } else {

            Trace.out("Not using AdminHelper");
            super.processLsnrOraFile(srcHome, dstHome, execNode);
            Trace.out("Completed processing the listener.ora file");
        }
    }

    @Override
    public Map<String,String> updateTNSAdmin(String dbName, String srcHome, String destHome, String node,
                                             List<String> nodes, boolean isSkipUpdate) throws InvalidArgsException, CmdToolUtilException {

        Map<String,String> cmdResult = updateTNSAdmin(dbName, srcHome, destHome, node, nodes, isSkipUpdate, false);
        return cmdResult;
    }

    @Override
    public Map<String,String> updateTNSAdmin(String dbName, String srcHome, String destHome, String node,
                                             List<String> nodes, boolean isSkipUpdate, boolean isSkipCopy)
            throws InvalidArgsException, CmdToolUtilException {

        Trace.out("updateTNSAdmin");
        String resultMsg;

        if (!Utils.getCurrentUser().equals(m_asUser) && !GHCommonUtils.isWindows()) {

            Trace.out("Running updateTNSAdmin on node %s...", m_localNode);

            // Each flag becomes a fixed marker: isSkipUpdate sends "skipUpdate" and isSkipCopy
            // sends "SKIP_COPY", and a false flag sends "NOT_SPECIFIED".
            List<String> args = Arrays.asList(srcHome, dbName, destHome,
                    Utils.strListToList2(nodes), (isSkipUpdate)?"skipUpdate":"NOT_SPECIFIED",
                    (isSkipCopy)?"SKIP_COPY":"NOT_SPECIFIED");
            try {
                copyRHPHelperFiles(m_localNode);
                CommandResult result = null;
                result = executeLocallyAsUser("-updateTNSAdmin", args, m_asUser);
                isSuccess(result, m_localNode);
                resultMsg = getOutput(result);
                Trace.out("Successfully executed updateTNSAdmin");
            } catch (ExecException e) {
                Trace.out("failed to updateTNSAdmin value for DB due to: %s : %s", e.getClass().getName(), e.getMessage());
                throw new CmdToolUtilException(e);
            } finally{
                deleteRHPHelperFiles(m_localNode);
            }
            Trace.out("Processed output : "+resultMsg);
            Map<String, String> cmdResult = new HashMap<String, String>();
            // Each output line becomes one entry: the text before the first colon is the key,
            // untrimmed, and the text between the first and second colon, trimmed, is the value.
            // Example: "db1:/u01/net" gives db1 to "/u01/net", and a line without a colon gives an
            // empty value. A repeated key keeps its last value.
            String[] info = resultMsg.split("\\n");
            for (String row : info) {
                String[] splitResult = row.split(":");
                String key = splitResult[0];
                Trace.out("Key : %s", key);
                String val = "";
                if(splitResult.length > 1) {
                    val = splitResult[1].trim();
                }
                Trace.out("Val : %s", val);
                cmdResult.put(key, val);
            }
            Trace.out("Successfully executed rhphelper cmd");
            return cmdResult;
        } else {

            Trace.out("not using AdminHelper");
            Map<String, String> cmdResult = super.updateTNSAdmin(dbName, srcHome, destHome, node, nodes, isSkipUpdate, isSkipCopy);
            Trace.out("got TNS values");
            return cmdResult;
        }
    }

    @Override
    public Map<String, Set<Map.Entry<String, String>>> getPDBListWithStatus(String node, String oraclehome, String sid, String dbName) throws InvalidArgsException, CmdToolUtilException {

        Trace.out("getPDBListWithStatus");
        String resultString="";
        boolean resultValue = false;

        // check if current user is same as run as user AND
        // the operating system is NOT Windows; use AdminHelper
        if (!Utils.getCurrentUser().equals(m_asUser) && !GHCommonUtils.isWindows()) {

            Trace.out("Running getPDBListWithStatus on node %s...", node);

            CommandResult result = null;
            Map<String, Set<Map.Entry<String, String>>> pdbInfoMap= new HashMap<String, Set<Map.Entry<String, String>>>();

            try {

                copyRHPHelperFiles(node);
                List<String> args = Arrays.asList(oraclehome, sid,dbName );
                result = executeAsUser("-getpdblistwithstatus", args, m_asUser, node);
                isSuccess(result, node);
            } catch (ExecException e) {

                Trace.out("failed to run getPDBListWithStatus due to: %s : %s", e.getClass().getName(), e.getMessage());
                throw new CmdToolUtilException(e);
            } finally {
                deleteRHPHelperFiles(node);
            }
            Trace.out("Successfully executed rhphelper cmd");
            String resultMsg = null;
            try{
                resultMsg = getOutput(result);
            }catch (InvalidArgsException e){
                Trace.out(e);
                throw new CmdToolUtilException(e);
            }
            Trace.out("Processed output : "+resultMsg);
            // A null or empty output returns the empty map, so callers get an empty map and never
            // null on this route.
            if(resultMsg!=null && !resultMsg.isEmpty() ){
                resultMsg.trim();
                // Records are separated by ";;;;EOL" and each one is expected to look like
                // name[pdb:mode,pdb:mode]. Example: "inst1[PDB1:READ WRITE,PDB$SEED:READ ONLY]"
                // gives inst1 with PDB1 to "READ WRITE".
                String[] resultArray = resultMsg.split(";;;;EOL");
                for(String resStr : resultArray){

                    HashMap<String,String> hMap = new HashMap<>();
                    // The instance name is everything before the first "[", and the PDB list is
                    // the text between the first "[" and the first "]".
                    String instname =resStr.substring(0,resStr.indexOf("["));
                    Trace.out("instname : %s", instname);
                    String pdbInfoSubStr=resStr.substring(resStr.indexOf("[")+1,resStr.indexOf("]"));
                    Trace.out("pdbInfoSubStr "+pdbInfoSubStr);

                    String[] pdbInfoArray=pdbInfoSubStr.split(",");
                    for( String pdbInfo : pdbInfoArray ){
                        Trace.out("pdbInfo "+pdbInfo);
                        String[] splitResult = pdbInfo.split(":");
                        String pdbName = splitResult[0];
                        Trace.out("PDB name : %s", pdbName);
                        // Each entry needs a colon, since the mode is read from the second part;
                        // only the mode is trimmed, not the PDB name.
                        String openmode = splitResult[1].trim();
                        Trace.out("vals : %s", openmode);
                        // The seed PDB is skipped by a case-insensitive name match, so PDB$SEED
                        // never appears in the returned sets.
                        if (!pdbName.equalsIgnoreCase("pdb$seed")) {
                            hMap.put(pdbName, openmode);
                        }
                    }
                    // The stored value is the entry set of a fresh map, so PDBs repeated inside
                    // one record keep their last mode, and a repeated instance name replaces its
                    // earlier set.
                    pdbInfoMap.put(instname, hMap.entrySet());
                }
                return pdbInfoMap;
            }else
                return pdbInfoMap;
        } else {

            Trace.out("not using AdminHelper");
            Map<String, Set<Map.Entry<String, String>>> cmdresult = super.getPDBListWithStatus(node, oraclehome, sid, dbName);
            Trace.out("got getPDBListWithStatus");
            return cmdresult;
        }
    }

    @Override
    public void execRestoreScript(String srcHome, String dbName, String sid, String node) throws CmdToolUtilException, InvalidArgsException {
        Trace.out("execRestoreScript");

        if (!Utils.getCurrentUser().equals(m_asUser) && !GHCommonUtils.isWindows()) {

            Trace.out("Running execRestoreScript on node %s...", m_localNode);

            List<String> args = Arrays.asList(srcHome, dbName, sid);
            try {
                copyRHPHelperFiles(m_localNode);
                CommandResult result = null;
                result = executeLocallyAsUser("-restoreDatabase", args, m_asUser);
                isSuccess(result, m_localNode);
                Trace.out("Successfully executed execRestoreScript");
            } catch (ExecException e) {
                Trace.out("failed to restore database due to: %s : %s", e.getClass().getName(), e.getMessage());
                throw new CmdToolUtilException(e);
            } finally{
                deleteRHPHelperFiles(m_localNode);
            }

        } else {

            Trace.out("not using AdminHelper");
            super.execRestoreScript(srcHome, dbName, sid, node);
        }
    }

    @Override
    protected void internalUpgradeDatabases(List<String> dbNames, List<String> nodes,
                                          String oracleHome) throws InvalidArgsException, CmdToolUtilException {

        // check if current user is same as run as user AND
        // the operating system is NOT Windows; use AdminHelper (for DB)
        if (!Utils.getCurrentUser().equals(m_asUser) && !GHCommonUtils.isWindows()) {
            Utils.assertInputNotNull(nodes, "RhphelperAdminUtil-upgradeDBs-node");
            Trace.out("starting databases %s ...", String.valueOf(dbNames));
            if(dbNames!= null) {
                Trace.out("upgrading instances of databases %s on nodes %s ...", dbNames.toString(), nodes.toString());
            }
            copyRHPHelperFiles(m_localNode);
            List<String> args = getUpgradeDatabasesArgs(dbNames, nodes, oracleHome);
            Trace.out("arguments: " + Arrays.asList(args).toString());
            try {
                CommandResult result = executeLocallyAsUser("-upgradeDatabases", args, m_asUser);
                isSuccess(result, m_localNode);
                Trace.out("Successfully upgraded databases");
            }
            catch (ExecException e) {
                Trace.out("failed to upgrade DB instances : %s : %s", e.getClass().getName(), e.getMessage());
                throw new CmdToolUtilException(e);
            }
            finally {
                deleteRHPHelperFiles(m_localNode);
            }
        } else {

            Trace.out("not using AdminHelper");
            super.internalUpgradeDatabases(dbNames, nodes, oracleHome);
            Trace.out("upgraded databases");
        }
    }

    @Override
    public int queryIfDataGuard(String oracleSID, String oracleHome, String node)
            throws InvalidArgsException, CmdToolUtilException {

            if (!Utils.getCurrentUser().equals(m_asUser) && !GHCommonUtils.isWindows()) {
                // These null checks run only on the AdminHelper route; the superclass route gets
                // the values unchecked.
                Utils.assertInputNotNull(oracleSID, "RHPhelperAdminUtil-queryIfDataGuard-oracleSID");
                Utils.assertInputNotNull(oracleHome, "RHPhelperAdminUtill-queryIfDataGuard-oracleHome");
                Utils.assertInputNotNull(node, "RHPhelperAdminUtil-queryIfDataGuard-node");
                Trace.out("Querying the count of v$archive_dest when target is of active standby  with oracle sid "
                        + oracleSID + " and oracle home " + oracleHome);
                CommandResult result = null;
                try {
                    copyRHPHelperFiles(node);
                    List<String> args = Arrays.asList(oracleSID, oracleHome);
                    result = executeAsUser("-queryIfDataGuard", args, m_asUser, node);
                    isSuccess(result, node);
                } catch (ExecException e) {
                    Trace.out("failed to execute queryIfDataGuard: %s : %s", e.getClass().getName(), e.getMessage());
                    throw new CmdToolUtilException(e);
                } finally {
                    deleteRHPHelperFiles(node);
                }
                Trace.out("Successfully executed rhphelper cmd");
                int resultInt = -1;
                try {
                    // A non-numeric output does not fail the call. Example: "2" gives 2, while an
                    // empty or null output leaves -1. The trace in the catch calls getOutput a
                    // second time.
                    resultInt = Integer.parseInt(getOutput(result));
                } catch (NumberFormatException e) {
                    Trace.out("Error while parsing to int: "+getOutput(result));
                }
                Trace.out("Processed output : "+resultInt);
                return resultInt;
            } else {
                Trace.out("not using AdminHelper");
                return super.queryIfDataGuard(oracleSID,oracleHome, node);
            }
    }

    @Override
    public String[] getRunningProcessFromPath(String node, String path) throws CmdToolUtilException, InvalidArgsException {

        if (!Utils.getCurrentUser().equals(m_asUser) && !GHCommonUtils.isWindows()) {

            Trace.out("Running getRunningProcessFromPath on node %s...", node);

            CommandResult result = null;

            try {

                copyRHPHelperFiles(node);
                List<String> args = Arrays.asList(path);
                result = executeAsUser("-getRunningProcessFromPath", args, m_asUser, node);
                isSuccess(result, node);
            } catch (ExecException e) {
                Trace.out("failed to run getRunningProcessFromPath due to:" + e.getClass().getName() + ":" + e.getMessage());
                throw new CmdToolUtilException(e);
            } finally {
                deleteRHPHelperFiles(node);
            }
            Trace.out("Successfully executed getRunningProcessFromPath rhphelper cmd");
            String resultMsg = null;
            try {
                resultMsg = getOutput(result);
            } catch (InvalidArgsException e) {
                Trace.out(e);
                throw new CmdToolUtilException(e);
            }
            Trace.out("Processed output : " + resultMsg);
            String[] activeProcesses = null;
            if (resultMsg != null && !resultMsg.isEmpty()) {
                String[] processStr = resultMsg.split(",");
                // The array keeps one slot for each comma-separated piece, and blank pieces stay
                // null. Example: "101, ,202" gives ["101", null, "202"], so callers must allow
                // null elements.
                activeProcesses = new String[processStr.length];
                for (int i = 0; i< processStr.length; i++){
                    if (!processStr[i].trim().isEmpty())
                        activeProcesses[i] = processStr[i].trim();
                }
                return activeProcesses;
            } else
                return activeProcesses;
        } else {

            Trace.out("not using AdminHelper");
            String[] cmdresult = super.getRunningProcessFromPath(node, path);
            Trace.out("got getRunningProcessFromPath");
            return cmdresult;
        }
    }

    @Override
    public String[] stopRunningProcessFromPath(String node, String path) throws CmdToolUtilException, InvalidArgsException {

        if (!Utils.getCurrentUser().equals(m_asUser) && !GHCommonUtils.isWindows()) {

            Trace.out("Running stopRunningProcessFromPath on node %s...", node);

            CommandResult result = null;

            try {

                copyRHPHelperFiles(node);
                List<String> args = Arrays.asList(path);
                result = executeAsUser("-stopRunningProcessFromPath", args, m_asUser, node);
                isSuccess(result, node);
            } catch (ExecException e) {
                Trace.out("failed to run stopRunningProcessFromPath due to:" + e.getClass().getName() + ":" + e.getMessage());
                throw new CmdToolUtilException(e);
            } finally {
                deleteRHPHelperFiles(node);
            }
            Trace.out("Successfully executed stopRunningProcessFromPath rhphelper cmd");
            String resultMsg = null;
            try {
                resultMsg = getOutput(result);
            } catch (InvalidArgsException e) {
                Trace.out(e);
                throw new CmdToolUtilException(e);
            }
            Trace.out("Processed output : " + resultMsg);
            String[] deletedProcesses = null;
            if (resultMsg != null && !resultMsg.isEmpty()) {
                String[] processStr = resultMsg.split(",");
                // As in the running-process parse, blank pieces leave null slots, and null is
                // returned when the output is null or empty.
                deletedProcesses = new String[processStr.length];
                for (int i = 0; i<processStr.length; i++){
                    if (!processStr[i].trim().isEmpty())
                        deletedProcesses[i] = processStr[i].trim();
                }
                return deletedProcesses;
            } else
                return deletedProcesses;
        } else {

            Trace.out("not using AdminHelper");
            String[] cmdresult = super.stopRunningProcessFromPath(node, path);
            Trace.out("got stopRunningProcessFromPath");
            return cmdresult;
        }
    }
    @Override
    protected void internalTransferDatabaseInstance(List<String> dbNames, List<String> nodes, boolean isRevert,
                                                    StopOptions stopOption, int drainTimeout) throws InvalidArgsException,
            CmdToolUtilException {
        CommandResult result = null;
        // check if current user is same as run as user AND
        // the operating system is NOT Windows; use AdminHelper (for DB)
        if (!Utils.getCurrentUser().equals(m_asUser) && !GHCommonUtils.isWindows()) {
            Utils.assertInputNotNull(nodes, "RhphelperAdminUtil-transferDBs-nodes");
            Trace.out("transferring databases :" + dbNames);
            if (dbNames != null) {
                Trace.out("transferring instances of databases " + dbNames.toString() + " on nodes:"
                        + Utils.strListToList2(nodes));
            }
            try {
                // Here the copy sits inside the try, so the local delete in the finally runs even
                // when the copy fails.
                copyRHPHelperFiles(m_localNode);
                List<String> args = getTransferDatabasesArgs(dbNames, nodes, isRevert, stopOption, drainTimeout);
                Trace.out("arguments: " + Arrays.asList(args).toString());
                result = executeLocallyAsUser("-transferInstance", args, m_asUser);
                isSuccess(result, m_localNode);
            } catch (ExecException e) {
                Trace.out("failed to transfer DB instances :", e.getClass().getName() + ":" + e.getMessage());
                throw new CmdToolUtilException(e);
            } finally {
                deleteRHPHelperFiles(m_localNode);
            }
            Trace.out("Successfully executed RhphelperAdminUtil cmd -transferInstance");
        } else {
            Trace.out("not using RhphelperAdminUtil for transfer database instances");
            super.internalTransferDatabaseInstance(dbNames, nodes, isRevert, stopOption, drainTimeout);
            Trace.out("trasferred database instances");
        }
    }

    @Override
    public String applySqlPatchChecks(String srcHome, String sid, String node, String dstHome, boolean runOnSrcHome) throws InvalidArgsException, CmdToolUtilException {

        Trace.out("applySqlPatchChecks");
        String resultString="";

        String currentUser = Utils.getCurrentUser();
        Trace.out("current user: %s", currentUser);
        Trace.out("m_asUser: %s", m_asUser);
        // check if current user is same as run as user AND
        // the operating system is NOT Windows; use AdminHelper
        if (!currentUser.equals(m_asUser) && !GHCommonUtils.isWindows()) {

            Trace.out("Running applySqlPatchChecks on node %s...", node);

            copyRHPHelperFiles(node);
            // runOnSrcHome is sent as "true" or "false" after dstHome.
            List<String> args = Arrays.asList(srcHome, sid, dstHome, String.valueOf(runOnSrcHome));

            try {

                CommandResult result = executeAsUser("-applySqlPatchChecks", args, m_asUser, node);
                isSuccess(result, node);
                resultString = getOutput(result);
                Trace.out("Successfully executed applySqlPatchChecks");

            } catch (ExecException e) {

                Trace.out("failed to run applySqlPatchChecks due to: %s : %s", e.getClass().getName(), e.getMessage());
                throw new CmdToolUtilException(e);
            } finally {
                deleteRHPHelperFiles(node);
            }
            Trace.out("Successfully executed rhphelper cmd");
            return resultString;
        } else {

            Trace.out("not using AdminHelper");
            resultString = super.applySqlPatchChecks(srcHome, sid, node, dstHome, runOnSrcHome);
            Trace.out("datapatch sanity_checks run successfuly? " +Boolean.toString(resultString != null));
        }
        return resultString;
    }
    
    @Override
    public void checkOracleBaseSpace(String nodes, String obase, boolean isUpgrade, boolean isGIMR)
            throws InvalidArgsException, CmdToolUtilException {

        // check if current user is same as run as user AND
        // the operating system is NOT Windows; use RHPHelperAdminUtil 
        if (!Utils.getCurrentUser().equals(m_asUser) && !GHCommonUtils.isWindows()) {
            Utils.assertInputNotNull(nodes, "RhphelperAdminUtil-checkoraclebasecheck-node");
            Trace.out("Running oracle base space check availibility");
            copyRHPHelperFiles(m_localNode);
            // m_home, not a caller value, is the first argument, so the check always names the
            // home this instance was built for.
            List<String> args = Arrays.asList(m_home, nodes, obase, Boolean.toString(isUpgrade), Boolean.toString(isGIMR));
            Trace.out("arguments: " + args.toString());

            try {
                CommandResult result = executeLocallyAsUser("-checkOracleBaseSpace", args, m_asUser);
                isSuccess(result, m_localNode);
                Trace.out("Successfully executed oracle base space check");
            } catch (ExecException e) {
                Trace.out("failed to check oracle base space : %s : %s", e.getClass().getName(), e.getMessage());
                throw new CmdToolUtilException(e);
            } finally {
                deleteRHPHelperFiles(m_localNode);
            }
        } else {

            Trace.out("Current user is same as CRS user");
            super.checkOracleBaseSpace(nodes, obase, isUpgrade, isGIMR);
            Trace.out("completed running oracle base space check");
        }
    }

    @Override
    public void copyConfFiles(String srcHome, String destHome, String srcBaseHome,
                              String dstBaseHome, List<String> nodes) throws InvalidArgsException, CmdToolUtilException {

        // check if current user is same as run as user AND
        // the operating system is NOT Windows
        if (!Utils.getCurrentUser().equals(m_asUser) && !GHCommonUtils.isWindows()) {
            Utils.assertInput(srcHome, "RhphelperAdminUtil-copyConfFiles-srcHome");
            Utils.assertInput(destHome, "RhphelperAdminUtil-copyConfFiles-destHome");
            Utils.assertInputNotNull(nodes, "RhphelperAdminUtil-copyConfFiles-nodes");

            Trace.out("Start copying extra conf files");
            // One argument list serves every node. A null base home is sent as "NOT_SPECIFIED" so
            // that the helper always receives four values.
            List<String> argsDbUser = Arrays.asList(
                    srcHome,
                    destHome,
                    ((srcBaseHome != null) ? srcBaseHome : "NOT_SPECIFIED"),
                    ((dstBaseHome != null) ? dstBaseHome : "NOT_SPECIFIED"));

            try {
                // Nodes are handled in list order, each with its own copy, run and delete. The
                // first ExecException stops the loop, so later nodes get no copy, while the failed
                // node's files are still deleted by the inner finally.
                for (String node : nodes) {
                    copyRHPHelperFiles(node);
                    try {
                        CommandResult result = executeAsUser("-copyconffiles", argsDbUser, m_asUser, node);
                        isSuccess(result, node);
                        Trace.out("Successfully executed "+ "-copyconffiles"+ " at node: " + node + " as user: " + m_asUser);
                    } finally {
                        deleteRHPHelperFiles(node);
                    }
                }
            } catch (ExecException e) {
                Trace.out("failed to run %s due to: %s : %s", "-copyconffiles", e.getClass().getName(), e.getMessage());
                throw new CmdToolUtilException(e);
            }
            Trace.out("Successfully executed rhphelper cmds");
        } else {

            Trace.out("Current user is same as CRS user");
            super.copyConfFiles(srcHome, destHome, srcBaseHome, dstBaseHome, nodes);
            Trace.out("completed running copy conf files operation");
        }
    }


    @Override
    public void checkHomePath(String dstHome, String[] nodes, String componentName) throws InvalidArgsException, CmdToolUtilException {

        // check if current user is same as run as user AND
        // the operating system is NOT Windows; use RhphelperAdminUtil
        if (!Utils.getCurrentUser().equals(m_asUser) && !GHCommonUtils.isWindows()) {
            // Only a null array is checked here; an empty array joins to an empty string before it
            // is sent.
            Utils.assertInputNotNull(nodes, "RHPHELPERUtil-checkHomePath-node");
            CommandResult result = null;
            try {
                // The helper files are copied to and removed from m_localNode, where the command
                // runs with all node names joined by commas.
                copyRHPHelperFiles(m_localNode);
                List<String> args = Arrays.asList(dstHome, Utils.strArrToString(nodes, ","), componentName);
                result = executeLocallyAsUser("-checkHomePath", args, m_asUser);
                isSuccess(result, m_localNode);
            } catch (ExecException e) {
                Trace.out("Exception seen when trying to execute checkHomePath: %s : %s", e.getClass().getName(), e.getMessage());
                throw new CmdToolUtilException(e);
            } finally {
                deleteRHPHelperFiles(m_localNode);
            }
        } else {
            super.checkHomePath(dstHome, nodes, componentName);
        }
    }


    @Override
    public void updateOranls10(String srcHome, String destHome, List<String> dbNames, String node) throws InvalidArgsException, CmdToolUtilException {

        // check if current user is same as run as user AND
        // the operating system is NOT Windows; use RhphelperAdminUtil
        if (!Utils.getCurrentUser().equals(m_asUser) && !GHCommonUtils.isWindows()) {

            Utils.assertInput(srcHome, "RhphelperAdminUtil-updateOranls10-srcHome");
            Utils.assertInput(destHome, "RhphelperAdminUtil-updateOranls10-destHome");
            Utils.assertInputNotNull(dbNames, "RhphelperAdminUtil-updateOranls10-dbNames");
            Utils.assertInput(node, "RhphelperAdminUtil-updateOranls10-node");

            Trace.out("Start copying extra conf files");
            // The database names are sent as one argument built by strListToList2.
            List<String> argsDbUser = Arrays.asList(
                    srcHome,
                    destHome,
                    Utils.strListToList2(dbNames));

            CommandResult result;
            try {

                copyRHPHelperFiles(node);
                result = executeAsUser("-updateOranls10", argsDbUser, m_asUser, node);
                isSuccess(result, node);
                Trace.out("Successfully executed "+ "-updateOranls10"+ " at node: " + node + " as user: " + m_asUser);
            } catch (ExecException e) {

                Trace.out("failed to run %s due to: %s : %s", "-updateOranls10", e.getClass().getName(), e.getMessage());
                throw new CmdToolUtilException(e);
            } finally {
                deleteRHPHelperFiles(node);
            }
            Trace.out("Successfully executed rhphelper cmds");
            String resultMsg;
            try {
                resultMsg = getOutput(result);
            } catch (InvalidArgsException e) {
                Trace.out("failed to get output of 'rhphelper %s' : %s", "-startDatabases", e.getMessage());
                throw new CmdToolUtilException(e);
            }
            Trace.out("Processed output : %s", resultMsg);
            // An empty or null output means every database was updated, and the method returns
            // normally.
            if(resultMsg != null && !resultMsg.isEmpty() ){
                Map<String,String> cmdResult = new HashMap<String, String>();
                // failed database names are enclosed between "####" markers
                String failedDbs = resultMsg.substring((resultMsg.indexOf("####") + "####".length()),
                        resultMsg.lastIndexOf("####")).trim();
                throw new CmdToolUtilException(MessageBundle.getMessage(PrGhMsgID.ORA_NLS10_UPDATE_FAILED,
                        true, failedDbs, srcHome));
            }
        } else {

            Trace.out("Current user is same as CRS user");
            super.updateOranls10(srcHome, destHome, dbNames, node);
            Trace.out("completed running update ORA_NLS10 operation");
        }
    }

    @Override
    public void verifyDBHomeForPatching(String oraHome, String node, String dbNodes,
                                        String dbNames, String phase, boolean isNonRolling,
                                        boolean includeBestPracticeChecks,
                                        ProgressListener plsnr, String tasksToSkip)
            throws InvalidArgsException, CmdToolUtilException {
        Utils.assertInput(oraHome, "RhphelperAdminUtil-verifyDBHomeForPatching-oraHome");
        Utils.assertInput(node, "RhphelperAdminUtil-verifyDBHomeForPatching-node");
        Utils.assertInput(dbNodes, "RhphelperAdminUtil-verifyDBHomeForPatching-dbNodes");
        Utils.assertInput(dbNames, "RhphelperAdminUtil-verifyDBHomeForPatching-dbNames");
        Utils.assertInput(phase, "RhphelperAdminUtil-verifyDBHomeForPatching-phase");
        Trace.out("Running " + phase + " verify DB Home Patching for DB:" + dbNames + " on:" + dbNodes);

        // check if current user is same as run as user AND
        // the operating system is NOT Windows; use RHPHELPERAdminUtil (for DB)
        if (!Utils.getCurrentUser().equals(m_asUser) && !GHCommonUtils.isWindows()) {
            Trace.out("verify DB home for patching:" + dbNames.toString());
            CommandResult result = null;
            try {
                copyRHPHelperFiles(m_localNode);
                // The flags go to the helper as "TRUE" or "FALSE", and an empty or null
                // tasksToSkip becomes "NOT_SPECIFIED" so that all seven positions are always
                // filled.
                String nonRolling = "FALSE";
                if (isNonRolling) {
                    nonRolling = "TRUE";
                }
                String addBestPracticeChecks = includeBestPracticeChecks ? "TRUE" : "FALSE";
                String tasksToSkipStr = ((tasksToSkip != null) && !tasksToSkip.isEmpty()) ? tasksToSkip : "NOT_SPECIFIED";
                List<String> args = Arrays.asList(oraHome, dbNodes, dbNames, phase, nonRolling,
                        addBestPracticeChecks, tasksToSkipStr);
                result = executeLocallyAsUser("-verifyDBHomeForPatching", args, m_asUser);
                // The output is read and written to the listener before the result is judged, so
                // the check lines reach the listener even when the later isSuccess call throws.
                String resultMsg = getOutput(result);
                Trace.out("CVU check status:" + resultMsg);
                if (plsnr != null) {
                    if (resultMsg != null && !resultMsg.isEmpty()) {
                        // The message is split on newlines and each line is written separately. A
                        // null listener or an empty message writes nothing.
                        for (String res : resultMsg.split("\\n")) {
                            plsnr.write(res);
                        }
                    }
                }
                // The three-argument isSuccess overload is used here, with false as its last
                // argument; the plain overload is used elsewhere in this class.
                isSuccess(result, m_localNode, false);
            } catch (ExecException e) {
                Trace.out("Exception seen when trying to verify DB home for patching: %s : %s", e.getClass().getName(), e.getMessage());
                throw new CmdToolUtilException(e);
            } finally {
                deleteRHPHelperFiles(m_localNode);
            }
            Trace.out("Successfully executed rhphelper cmd");
        } else {
            Trace.out("not using RhphelperAdminUtil for verify DB home for patching");
            super.verifyDBHomeForPatching(oraHome, node, dbNodes, dbNames, phase, isNonRolling, includeBestPracticeChecks, plsnr, tasksToSkip);
            Trace.out("verify DB home for patching complete");
        }
    }

    @Override
    public List<String> getDSTPatches(String oracleHome, List<String> patches,
                                        String node) throws InvalidArgsException, CmdToolUtilException  {

        Trace.out("getDSTPatches");

        List<String> dstPatches = new ArrayList<>();
        String resultString="";

        // check if current user is same as run as user AND
        // the operating system is NOT Windows; use AdminHelper
        if (!Utils.getCurrentUser().equals(m_asUser) && !GHCommonUtils.isWindows()) {

            Trace.out("Running getDSTPatches on node :"+node);
            copyRHPHelperFiles(node);

            List<String> args = Arrays.asList(oracleHome, Utils.strListToList2(patches));
            try {

                CommandResult result = executeAsUser("-getDSTPatches", args, m_asUser, node);
                isSuccess(result, node);
                resultString = getOutput(result);
                Trace.out("Result:"+resultString);
                // A blank output gives an empty list; otherwise the output is split on commas
                // without trimming. Example: "111,222" gives [111, 222].
                if(resultString != null && !resultString.trim().isEmpty()) {
                    dstPatches.addAll(Arrays.asList(resultString.split(",")));
                }

                Trace.out("Successfully executed getDSTPatches");

            } catch (ExecException e) {

                Trace.out("failed to run getDSTPatches due to: %s : %s", e.getClass().getName(), e.getMessage());
                throw new CmdToolUtilException(e);
            } finally {
                deleteRHPHelperFiles(node);
            }
            Trace.out("Successfully executed rhphelper cmd");
        } else {

            Trace.out("not using AdminHelper");
            dstPatches = super.getDSTPatches(oracleHome, patches,node);
            Trace.out("DST Patches: "+dstPatches);
        }
        return dstPatches;
    }

    @Override
    public String getActiveTZVersion(String sourceHome, List<String> dbInstNames, String node)
            throws InvalidArgsException, CmdToolUtilException {

        Utils.assertInput(sourceHome, "RHPHELPERUtil-getActiveTZVersion-sourceHome");
        // The names are joined with commas so that one assertInput call covers the whole list; an
        // empty list joins to an empty string before the check.
        Utils.assertInput(String.join(",", dbInstNames), "RHPHELPERUtil-getActiveTZVersion-dbInstName");
        Utils.assertInput(node, "RHPHELPERUtil-getActiveTZVersion-node");
        Trace.out("executing -getActiveTZVersion ...");

       String resultString="";
        // check if current user is same as run as user AND
        // the operating system is NOT Windows; use AdminHelper
        if (!Utils.getCurrentUser().equals(m_asUser) && !GHCommonUtils.isWindows()) {

            Trace.out("Running getMissingTZFile on node :"+node);
            copyRHPHelperFiles(node);

            List<String> args = Arrays.asList(sourceHome, Utils.strListToList2(dbInstNames));
            try {

                CommandResult result = executeAsUser("-getActiveTZVersion", args, m_asUser, node);
                isSuccess(result, node);
                resultString = getOutput(result);
                Trace.out("Result:"+resultString);
                Trace.out("Successfully executed getActiveTZVersion");

            } catch (ExecException e) {

                Trace.out("failed to run getActiveTZVersion due to: %s : %s", e.getClass().getName(), e.getMessage());
                throw new CmdToolUtilException(e);
            } finally {
                deleteRHPHelperFiles(node);
            }
            Trace.out("Successfully executed rhphelper cmd");
        } else {

            Trace.out("not using AdminHelper");
            resultString = super.getActiveTZVersion(sourceHome,dbInstNames,node);
            Trace.out("Active TZ version: "+resultString);
        }
        return resultString;

    }

    @Override
    public String getdataJarFileName(String templatePath, String node) throws InvalidArgsException,
            CmdToolUtilException {
        // check if current user is same as run as user AND
        // the operating system is not Windows
        if (!Utils.getCurrentUser().equals(m_asUser) && !GHCommonUtils.isWindows()) {
            Utils.assertInputNotNull(node, "RhphelperAdminUtil-getdataJarFileName-node");
            Trace.out("Running getdataJarFileName");
            copyRHPHelperFiles(m_localNode);
            List<String> args = Arrays.asList(templatePath);
            Trace.out("arguments: " + args.toString());
            String resultString = "";
            try {
                CommandResult result = executeLocallyAsUser("-getdataJarFileName", args, m_asUser);
                isSuccess(result, m_localNode);
                resultString = getOutput(result);
                Trace.out("processed output is : " + resultString);
                Trace.out("Successfully executed getdataJarFileName");
                // The return inside the try still runs the finally, so the helper files are
                // deleted before the value reaches the caller.
                return resultString;
            } catch (ExecException e) {
                Trace.out("failed to run getdataJarFileName : %s : %s", e.getClass().getName(), e.getMessage());
                throw new CmdToolUtilException(e);
            } finally {
                deleteRHPHelperFiles(m_localNode);
            }
        } else {
            Trace.out("Current user is same as CRS user");
            return super.getdataJarFileName(templatePath, node);
        }
    }

    @Override
    public String findMatchedPatternFile(String nodes, String dir, String pattern) throws InvalidArgsException,
            CmdToolUtilException {
        // check if current user is same as run as user AND
        // the operating system is not Windows
        if (!Utils.getCurrentUser().equals(m_asUser) && !GHCommonUtils.isWindows()) {
            Utils.assertInputNotNull(nodes, "RhphelperAdminUtil-findMatchedPatternFile-node");
            Trace.out("Running find Matched Pattern File");
            copyRHPHelperFiles(m_localNode);
            List<String> args = Arrays.asList(dir, pattern);
            Trace.out("arguments: " + args.toString());
            String resultString = "";
            try {
                CommandResult result = executeLocallyAsUser("-findMatchedPatternFile", args, m_asUser);
                isSuccess(result, m_localNode);
                resultString = getOutput(result);
                Trace.out("processed output is : " + resultString);
                Trace.out("Successfully executed find Matched Pattern File");
                return resultString;
            } catch (ExecException e) {
                Trace.out("failed to find Matched Pattern File : %s : %s", e.getClass().getName(), e.getMessage());
                throw new CmdToolUtilException(e);
            } finally {
                deleteRHPHelperFiles(m_localNode);
            }
        } else {
            Trace.out("Current user is same as CRS user");
            return super.findMatchedPatternFile(nodes, dir, pattern);
        }
    }

    @Override
    public String getStandbyDBInfo(String node, String dbHome, String sid) throws InvalidArgsException, CmdToolUtilException {

        Trace.out("start of getStandbyDBInfo");
        String resultString="";
        if (!Utils.getCurrentUser().equals(m_asUser) && !GHCommonUtils.isWindows()) {

            Trace.out("Running dataguard config on node %s...", node);
            List<String> args = Arrays.asList(dbHome, sid);

            try {
                // copy helper on node and get location to pass to helper
                CommandResult result = null;

                //check if we are on local node or remote node
                if (node.equals(m_localNode)) {

                    copyRHPHelperFiles(m_localNode);
                    Trace.out("Running dataguardconfig on localnode");
                    try {
                        result = executeLocallyAsUser("-getStandbyDBInfo", args, m_asUser);
                        isSuccess(result, m_localNode);
                    } finally {
                        deleteRHPHelperFiles(m_localNode);
                    }
                } else {
                    copyRHPHelperFiles(node);
                    Trace.out("Running dataguard config on node " + node);
                    try {
                        result = executeAsUser("-getStandbyDBInfo", args, m_asUser, node);
                        isSuccess(result, node);
                    } finally {
                        deleteRHPHelperFiles(node);
                    }
                }

                // The output is read after the inner finally has removed the files, from the
                // result kept by whichever branch ran.
                resultString = getOutput(result);
                Trace.out("Successfully executed dataguard config query");
            } catch (ExecException e) {

                Trace.out("failed to get dataguard config from DB  due to: %s : %s", e.getClass().getName(), e.getMessage());
                throw new CmdToolUtilException(e);
            }
            Trace.out("Successfully executed rhphelper cmd");
        } else {

            Trace.out("not using AdminHelper");
            resultString = super.getStandbyDBInfo(node, dbHome, sid);
        }
        return resultString;
    }

    @Override
    public String queryDatabaseTable(String oracleSID, String oracleHome, String columnName, String node) throws InvalidArgsException, CmdToolUtilException {

        Utils.assertInput(oracleSID, "RHPHELPERUtil-queryDatabaseTable-oracleSID");
        Utils.assertInput(oracleHome, "RHPHELPERUtil-queryDatabaseTable-oracleHome");
        Utils.assertInput(columnName, "RHPHELPERUtil-queryDatabaseTable-columnName");
        Utils.assertInput(node, "RHPHELPERUtil-queryDatabaseTable-node");
        String resultString="";

        if (!Utils.getCurrentUser().equals(m_asUser) && !GHCommonUtils.isWindows()) {

            Trace.out("Querying the value of " + columnName + " from v$database table on node " + node +
                    " with oracle sid " + oracleSID + " and oracle home " + oracleHome);

            // The files go to node whether or not it is local. When node equals m_localNode, the
            // local run and the remote run target the same name.
            copyRHPHelperFiles(node);
            List<String> args = Arrays.asList(oracleSID, oracleHome, columnName);

            try {
                CommandResult result = null;
                if (node.equals(m_localNode)){

                    result = executeLocallyAsUser("-queryDatabaseTable", args, m_asUser);
                }
                else{

                    result = executeAsUser("-queryDatabaseTable", args, m_asUser, node);
                }

                // isSuccess and the finally both use node, the same name the copy step used.
                isSuccess(result, node);
                resultString = getOutput(result);
                Trace.out("Result:"+resultString);
                Trace.out("Successfully executed queryDatabaseTable");
                return resultString;

            } catch (ExecException e) {

                Trace.out("failed to run queryDatabaseTable due to: %s : %s", e.getClass().getName(), e.getMessage());
                throw new CmdToolUtilException(e);
            } finally {
                deleteRHPHelperFiles(node);
            }
        } else {

            Trace.out("not using AdminHelper for queryDatabaseTable");
            resultString = super.queryDatabaseTable(oracleSID, oracleHome, columnName, node);
            return resultString;
        }
    }

    @Override
    public void verifyDBHomeForUpgrade(String srcHome, String dstHome, String dbName, String dstVerStr,
                                       String targetNode, String dbNodes, ProgressListener plsnr)
            throws InvalidArgsException, CmdToolUtilException {
        Utils.assertInput(srcHome, "RHPHELPERUtil-verifyDBHomeForUpgrade-srcHome");
        Utils.assertInput(dstHome, "RHPHELPERUtil-verifyDBHomeForUpgrade-dstHome");
        Utils.assertInput(dbName, "RHPHELPERUtil-verifyDBHomeForUpgrade-dbName");
        Utils.assertInput(dstVerStr, "RHPHELPERUtil-verifyDBHomeForUpgrade-dstVerStr");
        Utils.assertInput(targetNode, "RHPHELPERUtil-verifyDBHomeForUpgrade-targetNode");

        // The route depends only on the user match; unlike most methods here, Windows is not
        // tested, so on Windows with a different user this method still takes the AdminHelper
        // route.
        if (Utils.getCurrentUser().equals(m_asUser)) {
            Trace.out("not using RhphelperAdminUtil for verify DB home forupgrade");
            super.verifyDBHomeForUpgrade(srcHome, dstHome, dbName, dstVerStr, targetNode, dbNodes, plsnr);
            return;
        }

        CommandResult result = null;
        try {
            copyRHPHelperFiles(m_localNode);
            // targetNode is checked above but is not sent to the helper, while dbNodes is sent
            // without any check.
            List<String> args = Arrays.asList(srcHome, dstHome, dbName, dstVerStr, dbNodes);
            result = executeLocallyAsUser("-verifyDBHomeForUpgrade", args, m_asUser);
            String resultMsg = getOutput(result);
            Trace.out("CVU check status: " + resultMsg);
            if (plsnr != null) {
                if (resultMsg != null && !resultMsg.isEmpty()) {
                    for (String res : resultMsg.split("\\n")) {
                        plsnr.write(res);
                    }
                }
            }
            // As in the patching check, the listener receives the lines before the three-argument
            // isSuccess judges the result.
            isSuccess(result, m_localNode, false);
        } catch (ExecException e) {
            Trace.out("Exception seen when trying to verify DB home for upgrade:\n%s : %s",
                    e.getClass().getName(), e.getMessage());
            throw new CmdToolUtilException(e);
        } finally {
            deleteRHPHelperFiles(m_localNode);
        }
        Trace.out("Successfully executed rhphelper cmd");
    }

    @Override
    public void verifyGIHomeForUpgrade(String srcHome, String dstHome, String dstVerStr,
                                       String targetNode, String clusterNodes, boolean isOracleRestart,
                                       ProgressListener plsnr, String phase)
            throws InvalidArgsException, CmdToolUtilException {
        Utils.assertInput(srcHome, "RHPHELPERUtil-verifyGIHomeForUpgrade-srcHome");
        Utils.assertInput(dstHome, "RHPHELPERUtil-verifyGIHomeForUpgrade-dstHome");
        Utils.assertInput(dstVerStr, "RHPHELPERUtil-verifyGIHomeForUpgrade-dstVerStr");
        Utils.assertInput(targetNode, "RHPHELPERUtil-verifyGIHomeForUpgrade-targetNode");
        Utils.assertInput(clusterNodes, "RHPHELPERUtil-verifyGIHomeForUpgrade-clusterNodes");
        Utils.assertInput(phase, "RHPHELPERUtil-verifyGIHomeForUpgrade-phase");

        if (Utils.getCurrentUser().equals(m_asUser)) {
            Trace.out("not using RhphelperAdminUtil for verify DB home forupgrade");
            super.verifyGIHomeForUpgrade(srcHome, dstHome, dstVerStr, targetNode, clusterNodes, isOracleRestart, plsnr, phase);
            return;
        }

        CommandResult result = null;
        try {
            copyRHPHelperFiles(m_localNode);
            // The order is srcHome, dstHome, dstVerStr, the restart flag as "true" or "false",
            // clusterNodes, phase; targetNode is checked above but not sent.
            List<String> args = Arrays.asList(srcHome, dstHome, dstVerStr, String.valueOf(isOracleRestart), clusterNodes, phase);
            result = executeLocallyAsUser("-verifyGIHomeForUpgrade", args, m_asUser);
            String resultMsg = getOutput(result);
            Trace.out("CVU check status: " + resultMsg);
            if (plsnr != null) {
                if (resultMsg != null && !resultMsg.isEmpty()) {
                    for (String res : resultMsg.split("\\n")) {
                        plsnr.write(res);
                    }
                }
            }
            // The output has already been written to the listener at this point, so a failure here
            // does not hold back any check lines.
            isSuccess(result, m_localNode, false);
        } catch (ExecException e) {
            Trace.out("Exception seen when trying to verify DB home for upgrade:\n%s : %s",
                    e.getClass().getName(), e.getMessage());
            throw new CmdToolUtilException(e);
        } finally {
            deleteRHPHelperFiles(m_localNode);
        }
        Trace.out("Successfully executed rhphelper cmd");
    }
}
