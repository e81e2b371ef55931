/*
 * Runs the srvmhelper utility on one node and turns its tagged output into a result string or an
 * exception. When no remote user info is set, execute submits GH_SRVMHELPER through SuperUserCmd
 * and checks the exit status and the VRES/ERES tags; otherwise it runs the helper under m_oHome on
 * the node through ExecCommandNoUserEq. copyDir builds an eight-argument copy request and calls
 * execute. executeRHPHelper builds an argument list that makes srvmhelper start rhphelper. It then
 * either runs it synchronously through execute or, when detached, submits it and polls a progress
 * listener for an exit message. The constructor chosen sets the path: the remote path needs the
 * three-argument constructor, because m_oHome supplies the remote command location.
 */
package oracle.gridhome.impl.common;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.cluster.adminhelper.AdminHelperException;
import oracle.cluster.adminhelper.AdminResult;
import oracle.cluster.common.CommonFactory;
import oracle.cluster.common.InvalidArgsException;
import oracle.cluster.common.ManageableEntityException;
import oracle.cluster.common.ProgressListener;
import oracle.cluster.common.SoftwareModuleException;
import oracle.cluster.helper.HelperUtil;
import oracle.cluster.impl.util.Utils;
import oracle.cluster.remote.ExecCommandNoUserEq;
import oracle.cluster.remote.ExecException;
import oracle.cluster.remote.RemoteFactory;
import oracle.cluster.remote.RemoteUserInfo;
import oracle.cluster.resources.PrCrMsgID;
import oracle.cluster.resources.PrCtMsgID;
import oracle.cluster.util.CompositeOperationException;
import oracle.cluster.util.NoSuchIdentifierException;
import oracle.cluster.util.NotExistsException;
import oracle.ops.mgmt.command.CommandResult;
import oracle.ops.mgmt.has.Util;
import oracle.ops.mgmt.has.UtilException;
import oracle.ops.mgmt.nativesystem.NativeResult;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.trace.Trace;

public class GHSRVMHELPERUtil {

    /**
     * Separator used to join multi-line helper output into one string before tags are searched.
     */
    public static final String LSEP = System.getProperty("line.separator");
    /**
     * When null, execute takes the local SuperUserCmd path; when set, it runs srvmhelper on the
     * node as a remote command.
     */
    public RemoteUserInfo m_uinfo = null;
    /**
     * Home whose srvm/admin/srvmhelper is run on the remote path; only the three-argument
     * constructor sets it.
     */
    public String m_oHome = null;
    /**
     * User passed both to SuperUserCmd.submit and to the remote command runner.
     */
    public String m_owner = null;
    private MessageBundle m_msgBndl;
    private final static String SRVMHELPER_COPYDIR = "copydir"; 
    /**
     * 300 * 40 = 12000, passed as the timeout to runCmd on the remote path.
     */
    private final static int REMOTE_TIMEOUT = 300 * 40;
    

    /**
     * Leaves m_oHome and m_uinfo null, so every execute call from this instance goes through
     * SuperUserCmd.
     */
    public GHSRVMHELPERUtil(String owner) {
        this.m_msgBndl = MessageBundle.getMessageBundle(PrCrMsgID.facility);
        this.m_msgBndl.setPackage("oracle.cluster.resources");
        this.m_owner = owner;
    }

    public GHSRVMHELPERUtil(String oHome, RemoteUserInfo uInfo, String owner) {
        this.m_oHome = oHome;
        this.m_uinfo = uInfo;
        this.m_owner = owner;
        this.m_msgBndl = MessageBundle.getMessageBundle(PrCrMsgID.facility);
        this.m_msgBndl.setPackage("oracle.cluster.resources");
    }

    /**
     * Serializes the copy request into fixed positional arguments, with the literal "null" for
     * each absent optional value, and runs it on nodeName. Any helper failure is rethrown with a
     * copy-failed message that names the source path and keeps the original as the cause.
     */
    public void copyDir (String sourcePath, String destPath, String includeList, String excludeList, 
            String nodeName, String[] remoteNodes, ProgressListener progressListener, String databaseName) 
                    throws GHSRVMHELPERException {
        boolean isPresent = false;
        
        // A null remoteNodes is treated as an empty list, so the same-node check below cannot
        // trigger.
        for (String remoteNode : (remoteNodes == null) ? new String[0] : remoteNodes) {
            if (remoteNode.equalsIgnoreCase(nodeName)) {
                isPresent = true;
                break;
            }
        }
        
        // Rejects copying a directory onto itself. Example: nodeName "n1", remoteNodes {"N1","n2"}
        // and equal paths give a case-insensitive match and throw before anything runs.
        if (isPresent && sourcePath.equals(destPath)) { 
            Trace.out("INVALID: Source path and dest path are same and local node copy is asked for");
            throw new GHSRVMHELPERException(m_msgBndl.getMessage(PrCrMsgID.SRVMHELPER_COPYDIR_INVALID, true, sourcePath, nodeName));
        }
        
        // Positions are fixed: 0 subcommand, 1 source, 2 destination, 3 include, 4 exclude, 5
        // nodes, 6 listener, 7 database name.
        String[] args = new String[8];
        args[0] = SRVMHELPER_COPYDIR;
        args[1] = sourcePath;
        args[2] = destPath;
        args[3] = (includeList == null) ? "null" : includeList;
        args[4] = (excludeList == null) ? "null" : excludeList;
        // Example: {"n1","n2"} becomes "n1,n2"; null or empty becomes "null".
        args[5] = (remoteNodes == null || remoteNodes.length == 0) ? "null" : Utils.strArrToString(remoteNodes, ",");
        String plsnrArg = "null";
        // The listener is encoded as host:port, with :uid appended when a UID is set. Example:
        // host "h", port 5000, uid "u" gives "h:5000:u".
        if (progressListener != null) {
            if (progressListener.getListenerOpUID() != null) {
                plsnrArg = progressListener.getListenerHost() + ":" +
                        Integer.toString(progressListener.getListenerPort()) + ":" +
                        progressListener.getListenerOpUID();
            } else {
                plsnrArg = progressListener.getListenerHost() + ":" +
                        Integer.toString(progressListener.getListenerPort());
            }
        }
        args[6] = plsnrArg;
        args[7] = (databaseName == null) ? "null" : databaseName;
        
        try {
            execute(nodeName, args);
        } catch (GHSRVMHELPERException e) {
            Trace.out("GHSRVMHELPERException: " + e.getMessage());
            throw new GHSRVMHELPERException(e, m_msgBndl.getMessage(PrCrMsgID.SRVMHELPER_COPYDIR_FAILED, true, sourcePath));
        }
        
    }
    
    /**
     * Returns the helper's parsed output for one node. The local path needs a zero exit status and
     * passing VRES/ERES tags, then returns the HLP_OUT content through getOutput, which may be
     * null. The remote path returns the HLP_OUT content or, without the start tag, the whole first
     * output string.
     */
    private String execute (String nodeName, String[] args) throws GHSRVMHELPERException {
    
        if (m_uinfo == null) {
            try {
                SuperUserCmd sCmd;
                List<String> nodeList;
                sCmd = new SuperUserCmd();
                nodeList = new ArrayList<String>();
                nodeList.add(nodeName);

                // execute GH_SRVMHELPER
                Map<String, AdminResult> resultMap  = sCmd.submit(m_owner, nodeList, "GH_SRVMHELPER", args);

                Trace.out("processing result for node %s ...", nodeName);
                AdminResult result = resultMap.get(nodeName);
                // exitcode is used to determine if operation succeded
                int status = result.getStatus();
                // stdoutput is used to supply extra error info in exception messages
                List<String> output = result.getOutput();
                Trace.out("for node %s, status = %d, output = %s", nodeName, status, output.toString());
                // first, check the exit code to see if the script failed
                String outStr =
                 Utils.strArrToString(output.toArray(new String[0]),
                        System.lineSeparator()).trim();
                boolean isSuc = (status == 0);
                CommandResult cmdResult = new CommandResult(isSuc,
                        new String[] {outStr});
                // A non-zero exit status throws with the node name and the full output before any
                // tag is examined.
                if (!isSuc) {
                    throw new GHSRVMHELPERException(m_msgBndl.getMessage(PrCrMsgID.SRVMHELPER_EXEC_FAILED_DETAILS, true, nodeName, outStr));
                }
                // Even with exit status 0, isSuccess can still throw, based on the VRES/ERES tags.
                isSuccess(cmdResult, nodeName);
                String outputRes = getOutput(cmdResult);
                return outputRes;
            } catch (AdminHelperException e) {
                Trace.out("AdminHelperException: " + e.getMessage());
                throw new GHSRVMHELPERException(e);
            } catch (NotExistsException e) {
                Trace.out("NotExistsException: " + e.getMessage());
                throw new GHSRVMHELPERException(e);
            } catch (SoftwareModuleException e) {
                Trace.out("SoftwareModuleException: " + e.getMessage());
                throw new GHSRVMHELPERException(e);
            } catch (UtilException e) {
                Trace.out("UtilException: " + e.getMessage());
                throw new GHSRVMHELPERException(e);
            }
        }
        String[] execNode = null;

        // runCmd takes an array of nodes; a single-element array keeps the result map to this one
        // node.
        execNode = new String[] { nodeName };
        try {
            Trace.out("Remote execution of SRVMHELPER");
            RemoteFactory rFact = RemoteFactory.getInstance();
            ExecCommandNoUserEq execCmd =
             rFact.getExecCommandNoUserEq(m_uinfo, m_owner);
            // Example: m_oHome "/u01/h" on Unix gives "/u01/h/srvm/admin/srvmhelper".
            String cmd =
                    m_oHome + File.separator + "srvm" + File.separator + "admin"
                            + File.separator + "srvmhelper";
            String[] env = new String[0];
            int timeout = REMOTE_TIMEOUT;
            Map<String, CommandResult> resultMap =
             execCmd.runCmd(cmd, args, env, execNode, REMOTE_TIMEOUT);
            // result map should have entry for single nodes: return output string for that node
            String outputStr = (resultMap.get(nodeName)).
                    getResultString()[0];
            Trace.out("SRVMHELPER output string: "+outputStr);
            String startTag = "<HLP_OUT>";
            String endTag = "</HLP_OUT>";
            // Output without the start tag is returned as it is, untrimmed.
            if (!outputStr.contains(startTag)) {
                return outputStr;
            }  
            // Example: "x<HLP_OUT> ok </HLP_OUT>y" gives "ok".
            int startIndexOutput = outputStr.indexOf(startTag) +startTag.length();
            int endIndexOutput = outputStr.indexOf(endTag);
            String outputRes = outputStr.substring(startIndexOutput, endIndexOutput).trim();
            Trace.out("AdminResult parsed output: "+outputRes);
            return outputRes;
        } catch (InvalidArgsException e) {
            Trace.out("InvalidArgsException: " + e.getMessage());
            throw new GHSRVMHELPERException(e);
        } catch (ExecException e) {
            Trace.out("ExecException: " + e.getMessage());
            throw new GHSRVMHELPERException(e);
        } catch (CompositeOperationException e) {
            Trace.out("CompositeOperationException: " + e.getMessage());
            e.getResultMap();
            Map<Object, Exception> errMap = new HashMap<Object, Exception>();
            for (Object node : e.getOperationIdentifier()) {
                try {
                    String errorMessage = (String)(e.getException(node).getMessage());
                    String formattedMessage =
                     HelperUtil.formatExceptionMessage(errorMessage).trim();
                    GHSRVMHELPERException nodeErr = null;
                    // if no tags are found => display entire message
                    if (formattedMessage.equals(errorMessage)) {
                        Trace.out("Tags not found...");
                        nodeErr = new GHSRVMHELPERException(m_msgBndl.getMessage(PrCrMsgID.SRVMHELPER_EXEC_FAILED_DETAILS, true, node.toString(), errorMessage));
                    } else {
                        Trace.out("Tags are found so creating error stack");
                        GHSRVMHELPERException cause = new GHSRVMHELPERException(formattedMessage);
                        nodeErr = new GHSRVMHELPERException(cause, m_msgBndl.getMessage(PrCrMsgID.SRVMHELPER_EXEC_FAILED, true, node.toString()));
                    }
                    errMap.put(node, nodeErr); 
                } catch (NoSuchIdentifierException nsie) {
                    Trace.out("NSIE: " + nsie);
                    throw new GHSRVMHELPERException(nsie);
                }
            }
            // All node errors go out as one exception wrapping the composite, so callers can still
            // inspect the failures node by node.
            CompositeOperationException compOp = new CompositeOperationException (errMap);
            throw new GHSRVMHELPERException(compOp);
        }
    
    }
    
    /**
     * Same as the full overload with fromNode null, so the local host name is used.
     */
    public String executeRHPHelper(String command, List<String> args,
            String parentDir, List<String> remoteNode, String home, String rhpplsrArgs, String verStr, boolean isDetach) 
            throws GHSRVMHELPERException {
        return executeRHPHelper(command, args, parentDir, remoteNode,
         home, rhpplsrArgs, verStr, isDetach, null);
    }
    
    /**
     * Starts rhphelper through srvmhelper on fromNode, targeting remoteNode or fromNode itself. It
     * returns the synchronous run's output; in detached mode it returns "", because outputRes is
     * only assigned on the synchronous path.
     */
    public String executeRHPHelper(String command, List<String> args,
            String parentDir, List<String> remoteNode, String home, String rhpplsrArgs, String verStr, boolean isDetach, String fromNode) 
            throws GHSRVMHELPERException {
        Trace.out(" entry executeRHPHelper ");

        String outputRes = "";
        ProgressListener plsnr = null;
        try {
            // use parent as jar dir and use oracle home by default
            if (home == null || home.trim().isEmpty()) {
                home = parentDir;
            }
            // fromNode is the single node where srvmhelper runs in both modes, read below as
            // nodes.get(0).
            if (fromNode == null) {
                Util util = new Util();
                fromNode = util.getLocalHostName();
            }
            
            Trace.out("from node node is %s", fromNode);
            ArrayList<String> nodes = new ArrayList<>(Arrays.asList(fromNode));
            Trace.out("executing 'rhphelper %s' from %s on nodes %s using jars from %s", command,
                    parentDir, nodes.toString(), home);
            // The order is positional: -execRHPHelper, parentDir, home, command, node list,
            // rhphelper path, parentDir::::home, verStr, -execCmdNoWait, listener args, then
            // caller args.
            List<String> srvmhelperArgs = new ArrayList<>();
            srvmhelperArgs.add("-execRHPHelper"); // add main command to get to
                                                  // rhphelper execution
            //list of arguments for exec_rhphelper
            srvmhelperArgs.add(parentDir); // add parentDir
            srvmhelperArgs.add(home); // classpath
            srvmhelperArgs.add(command);
            Trace.out(" remoteNode :: " + remoteNode);
            // Example: remoteNode ["n1","n2"] adds "n1,n2"; null adds just fromNode.
            if (remoteNode == null) {
                Trace.out(" add args : " + nodes);
             srvmhelperArgs.add(String.join(",", nodes)); // add nodes
            } else {
                Trace.out(" add args : " + remoteNode);
                srvmhelperArgs.add(String.join(",", remoteNode)); // add remote nodes
            }

             srvmhelperArgs.add(parentDir + "/srvm/admin/rhphelper");
             // Example: parentDir "/a" and home "/b" give "/a::::/b".
             srvmhelperArgs.add(parentDir + "::::" + home);
             srvmhelperArgs.add(verStr);
             srvmhelperArgs.add("-execCmdNoWait");
             Trace.out(" srvmhelperArgs : " + srvmhelperArgs);
             // The literal "null" keeps the following caller arguments at the same positions.
             if (rhpplsrArgs != null) {
                 srvmhelperArgs.add(rhpplsrArgs);
             } else {
                 srvmhelperArgs.add("null");
             }
             if (args != null && !args.isEmpty()) {
                 srvmhelperArgs.addAll(args);
             }

            SuperUserCmd sCmd;
            sCmd = new SuperUserCmd();

            // Detached mode appends a tracing id, starts a progress listener, and submits an
            // execCmd that wraps the whole srvmhelper argument list. Completion is then judged
            // only from listener messages, not from what submit returns.
            if (isDetach) {
                String srvmUID =
                    "SRVM_TRACING_ID=" + Integer.toString(Trace.getUID());
                srvmhelperArgs.add(srvmUID);
                //start ProgressListener
                try {
                    CommonFactory commonFactory = CommonFactory.getInstance();
                    plsnr = commonFactory.getProgressListener(true);
                    plsnr.start();
                } catch (IllegalThreadStateException itse) {
                    Trace.out("ProgressListener is already running : %s", itse);
                } catch (ManageableEntityException pe) {
                    // Error starting up listener
                    Trace.out("attempt to get ProgressListener failed with ManageableEntityException : %s", pe);
                    // Converted to SoftwareModuleException so the outer catch wraps it like the
                    // other failures.
                    throw new SoftwareModuleException(pe);
                }
                // The listener's host:port lets the detached process report its progress and exit
                // back here.
                String plsnrArg =
                  plsnr.getListenerHost() + ":" +
                  Integer.toString(plsnr.getListenerPort());
                String cmd = parentDir + "/srvm/admin/srvmhelper";
                String[] cmdArgs =
                  new String[] { "execCmd", cmd, plsnrArg, rhpplsrArgs,
                                 String.join(" ", srvmhelperArgs) };
                sCmd = new SuperUserCmd();
                List<String> nodeList = new ArrayList<>();
                nodeList.add(nodes.get(0));
                sCmd.submit(m_owner, nodeList, "GH_SRVMHELPER",
                            cmdArgs);
    
                boolean isDone = false;
                String exitVal = null;
                // 60 * 60 * 4 = 14400 polls, each followed by a one-second sleep, so the wait is
                // capped at about four hours of polling.
                int loopcount = 60 * 60 * 4;
                Trace.out("wait until exec command has completed on nodes %s", remoteNode);
                Trace.out("plsnr " + plsnr);
                while (!isDone && loopcount > 0) {  
                    String msgstr = plsnr.getMsgString();
                    // Each message without EXITED counts down once and sleeps one second.
                    if (msgstr == null || !msgstr.contains("EXITED")) {
                        loopcount--;
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException ie) {
                            // Restores the interrupt flag and leaves the loop; isDone is still
                            // false, so the timeout exception follows.
                            Thread.currentThread().interrupt();
                            break;
                        }
                        continue;
                    }
                    // An EXITED message is split on ":", with field 0 taken as the node and field
                    // 2 as the exit value. Example: "n1:EXITED:0" gives node n1 and exit value
                    // "0", which finishes the wait.
                    String[] msgArr = msgstr.split(String.valueOf(":"));
                    String node = msgArr[0];
                    exitVal = msgArr[2];
                    Trace.out("exitVal of rhphelper on node %s is %s", node, exitVal);
                    if (exitVal != null && exitVal.equals("0")) {
                        Trace.out("rhphelper completed on nodes %s", remoteNode);
                        isDone = true;
                    } else {
                        Trace.out("detached process returned non-zero exit code");
                        // Any exit value other than "0" fails at once, without waiting for further
                        // messages.
                        throw new GHSRVMHELPERException(PrCrMsgID.EXECUTION_FAILED_EXCEPTION, true);
                    }               
                }
                
                // Reached when the poll count runs out or the thread was interrupted.
                if (!isDone) {
                    Trace.out("timed out waiting for postpatch detached process");
                    throw new GHSRVMHELPERException(PrCrMsgID.EXECUTION_TIMEDOUT_EXCEPTION, true);
                }
            } else {  
                try {
                    // The synchronous path passes the whole list to execute, which picks local or
                    // remote by m_uinfo; a failure is rewrapped with a generic execution-failed
                    // message.
                    outputRes = execute (nodes.get(0), srvmhelperArgs.toArray(new String[0]));
                } catch (GHSRVMHELPERException e) {
                    Trace.out("GHSRVMHELPERException: " + e.getMessage());
                    throw new GHSRVMHELPERException(e, m_msgBndl.getMessage(PrCrMsgID.EXECUTION_FAILED_EXCEPTION, true));
                }
            }            
        } catch (oracle.ops.mgmt.has.UtilException | SoftwareModuleException | oracle.cluster.util.NotExistsException e) {
            Trace.out("attempt to execute rhphelper failed with exception : %s. Details : %s", e.getClass().getName(), e);
            throw new GHSRVMHELPERException(e);
        } finally {
            // Runs on success and on every failure, so a listener obtained here is always closed.
            if (plsnr != null) {
                plsnr.close();
            }
        }

        return outputRes;
    }
    
    /**
     * Parses the output from the remote Util and get the result string.
     * Returns null if the output is not enclosed in HLP_OUT tags.
     * @param result
     */
    protected String getOutput(CommandResult result)
            throws GHSRVMHELPERException, InvalidArgsException {
        // Turns every non-null array into a single string. Example: ["a","b","c"] becomes "a" LSEP
        // "b" LSEP "c"; a one-element array is used as it is.
        Utils.assertInputNotNull(result,
                "GHSRVMHELPERUtil-getOutput-result");
        String[] output = result.getResultString();
        if (output != null) {
            if (output.length > 1) {
                StringBuilder sb = new StringBuilder();
                sb.append(output[0]);
                for (int i = 1; i < output.length - 1; i++) {
                    sb.append(LSEP);
                    sb.append(output[i]);
                }
                sb.append(LSEP);
                sb.append(output[output.length - 1]);
                output = new String[1];
                output[0] = sb.toString();
            }
        } else {
            // A null result array is an internal error.
            throw new GHSRVMHELPERException(
                    PrCtMsgID.UNEXPECTED_INTERNAL_ERROR,
                    "GHSRVMHELPERUtil-getOutput-err1");
        }
        // An empty array reaches this check and fails, because its length is 0, not 1.
        if (output == null || output.length != 1) {
            throw new GHSRVMHELPERException(
                    PrCtMsgID.UNEXPECTED_INTERNAL_ERROR,
                    "GHSRVMHELPERUtil-getOutput-err2");
        }
        String tagOutput = output[0].trim();
        Trace.out("Tagged output : " + tagOutput);
        String start_ptrn_msg = "<HLP_OUT>";
        String end_ptrn_msg = "</HLP_OUT>";
        String resultMsg = null;
        // Both tags must be present; otherwise null is returned.
        if (tagOutput != null && tagOutput.contains(start_ptrn_msg) &&
            tagOutput.contains(end_ptrn_msg)) {
            resultMsg =
                    tagOutput.substring(tagOutput.indexOf(start_ptrn_msg) +
                                        (start_ptrn_msg.length()),
                                        tagOutput.indexOf(end_ptrn_msg)).trim();
        }

        return resultMsg;
    }
    
    /**
     * Checks the tagged result of a helper execution.
     * Returns if both VRES and ERES are 0.
     * else if VRES is 3 throws with the tagged error message
     * else if VRES is 2 or ERES is 1 throws a generic exception with the tagged error message
     * else throws with the exception held by the result, if any.
     * @param result
     * @param node
     * @throws GHSRVMHELPERException
     */
    private void isSuccess(CommandResult result, String node)
            throws GHSRVMHELPERException {
        // A null result, or a null or blank node name, is rejected before any tag is read.
        if (result == null || node == null || node.trim().isEmpty()) {
            throw new GHSRVMHELPERException(
                    PrCtMsgID.UNEXPECTED_INTERNAL_ERROR,
                    "GHSRVMHELPEREUtil-processErr-error01");
        }

        // The -1 defaults mean that missing or unparsable tags match neither the success case nor
        // the VRES 3/2 or ERES 1 cases, so they fall through to the result's own exception.
        String msg = "GHSRVMHELPERUtil-errMsg-default";
        int vres = -1;
        int eres = -1;

        try {
            msg = getErrorMessage(result);
            vres = getVRESValue(result);
            eres = getERESValue(result);
            
            // Logs tagged message.
            Trace.out(" error message is : " + msg);
            Trace.out(" vres is " + vres);
            Trace.out(" eres is " + eres);
        } catch (InvalidArgsException iae) {
            Trace.out(iae);
        }

        Exception e = null;
        
        // Success Case
        if ((vres == 0) && (eres == 0)) {
            Trace.out("Result: Success");
        }
        // Exception Case
        else {
        // Example: VRES 3 throws the tagged message; VRES 0 with ERES 1 throws the generic
        // internal error carrying that message.
        if (vres == 3) {
                // create exception with the tagged error message
                e = new Exception(msg);
            } else if (vres == 2 || eres == 1) {
                // populate exception as a generic exception with default error
                // message
                e =
                        new GHSRVMHELPERException
                            (PrCtMsgID.UNEXPECTED_INTERNAL_ERROR, msg);
            } else {
                // populate exception as generic exception with its raw message
                Trace.out(" result is " + result);
                // When the result holds no exception, e stays null and nothing is thrown.
                e = result.getException();
            }

            if (e != null) {
                Trace.out(" exeception e " + e);
                throw new GHSRVMHELPERException(e);
            }
        }

    }
    
    /**
     * Extracts the error message from the tagged output of the helper.
     * @param result
     */
    private String getErrorMessage(NativeResult result)
            throws InvalidArgsException {
        // Tags are tried in order: HLP_EMSG, then HLP_IEEMSG, then HLP_OUT. A default string is
        // returned when none is found or the output is null.
        Utils.assertInputNotNull(result,
                "GHSRVMHELPERUtil-getErrMsg-result");

        String start_ptrn_msg = "<HLP_EMSG>";
        String end_ptrn_msg = "</HLP_EMSG>";
        String resultMsg = "GHSRVMHELPERUtil-getErrMsg-default";
        String ieestart_ptrn_msg = "<HLP_IEEMSG>";
        String ieeend_ptrn_msg = "</HLP_IEEMSG>";
               
        String[] output = result.getResultString();
        String tagOutput = null;
        if (output != null) {
            // Lines are joined before the search, so a tag pair spread over several lines is still
            // found.
            tagOutput = Utils.strArrToString(output, LSEP).trim();
            Trace.out("Tagged output : " + tagOutput);
            if (tagOutput.contains(start_ptrn_msg)) {
                resultMsg =
                        tagOutput.substring(tagOutput.indexOf(start_ptrn_msg) +
                                            (start_ptrn_msg.length()),
                                            tagOutput.indexOf(end_ptrn_msg)).trim();
            } else if (tagOutput.contains(ieestart_ptrn_msg)) {
                resultMsg =
                        tagOutput.substring(tagOutput.indexOf(ieestart_ptrn_msg) +
                                            (ieestart_ptrn_msg.length()),
                                            tagOutput.indexOf(ieeend_ptrn_msg)).trim();
            } else if (tagOutput.contains("<HLP_OUT>")) {
                resultMsg =
                        tagOutput.substring(tagOutput.indexOf("<HLP_OUT>") +
                        ("<HLP_OUT>".length()),
                        tagOutput.indexOf("</HLP_OUT>")).trim();
            }
            Trace.out("Result is :" + resultMsg);
        }
        return resultMsg;

    }
    
    /**
     * Returns the VRES value of util by processing the outputstring
     */
    private int getVRESValue(NativeResult result)
            throws InvalidArgsException {
        // Returns -1 when there is no output, no VRES tag, or a non-integer value. Example:
        // "<HLP_VRES> 2 </HLP_VRES>" gives 2.
        Utils.assertInputNotNull(result,
                "GHSRVMHELPERUtil-getVRESValue-result");

        int vres = -1;
        String start_ptrn_msg = "<HLP_VRES>";
        String end_ptrn_msg = "</HLP_VRES>";
        String resultMsg = null;
        String[] output = result.getResultString();
        String tagOutput = null;
        if (output != null) {
            tagOutput = Utils.strArrToString(output, LSEP).trim();
            Trace.out("Tagged output: " + tagOutput);
            if (tagOutput.contains(start_ptrn_msg)) {
                resultMsg =
                        tagOutput.substring(tagOutput.indexOf(start_ptrn_msg) +
                                            (start_ptrn_msg.length()),
                                            tagOutput.indexOf(end_ptrn_msg)).trim();
                Trace.out("VRES is :" + resultMsg);
                try {
                    vres = Integer.parseInt(resultMsg);
                } catch (NumberFormatException e) {
                    Trace.out("NumberFormatException:\n " + e);
                }
            }
        }
        return vres;
    }
    
    /**
     * Returns the ERES value of util by processing the outputstring
     */
    private int getERESValue(NativeResult result)
            throws InvalidArgsException {
        // Works like getVRESValue on the HLP_ERES tags: -1 when there is no output, no tag, or a
        // non-integer value.
        Utils.assertInputNotNull(result,
                "GHSRVMHELPERUtil-getERESValue-result");

        String start_ptrn_msg = "<HLP_ERES>";
        String end_ptrn_msg = "</HLP_ERES>";
        String resultMsg = null;
        String[] output = result.getResultString();
        String tagOutput = null;
       
        int eres = -1;
        if (output != null) {
           
           
            tagOutput = Utils.strArrToString(output, LSEP).trim();
            Trace.out("Tagged output: " + tagOutput);
            if (tagOutput.contains(start_ptrn_msg)) {
                resultMsg =
                        tagOutput.substring(tagOutput.indexOf(start_ptrn_msg) +
                                            (start_ptrn_msg.length()),
                                            tagOutput.indexOf(end_ptrn_msg)).trim();
                Trace.out("ERES is :" + resultMsg);
                try {
                    eres = Integer.parseInt(resultMsg);
                } catch (NumberFormatException e) {
                    Trace.out("NumberFormatException:\n " + e);
                }
            }
        }
        return eres;
    }

}
