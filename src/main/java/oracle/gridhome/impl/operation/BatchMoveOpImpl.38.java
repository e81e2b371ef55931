package oracle.gridhome.impl.operation;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.stream.Collectors;
import oracle.cluster.cmdtools.CmdToolUtilException;
import oracle.cluster.cmdtools.RHPHELPERUtil;
import oracle.cluster.common.CommonFactory;
import oracle.cluster.common.InvalidArgsException;
import oracle.cluster.common.ManageableEntityException;
import oracle.cluster.common.ProgressListener;
import oracle.cluster.common.ProgressListenerException;
import oracle.cluster.common.RHPPLsnrRes;
import oracle.cluster.common.RHPPLsnrResFactory;
import oracle.cluster.common.SoftwareModuleException;
import oracle.cluster.database.DBRole;
import oracle.cluster.impl.gridhome.client.InternalParameter;
import oracle.cluster.impl.remote.ExecCommandImpl;
import oracle.cluster.remote.ExecCommand;
import oracle.cluster.remote.ExecException;
import oracle.cluster.remote.RemoteUserInfo;
import oracle.cluster.resources.PrCrMsgID;
import oracle.cluster.resources.PrGtMsgID;
import oracle.cluster.util.CompositeOperationException;
import oracle.cluster.util.NotExistsException;
import oracle.gridhome.impl.common.GHSRVMHELPERException;
import oracle.gridhome.impl.common.GHSRVMHELPERUtil;
import oracle.gridhome.impl.common.SuperUserCmd;
import oracle.gridhome.resources.PrGpMsgID;
import oracle.ops.mgmt.cluster.Version;
import oracle.ops.mgmt.command.CommandResult;
import oracle.ops.mgmt.database.ConfigurationException;
import oracle.ops.mgmt.has.Util;
import oracle.ops.mgmt.has.UtilException;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.nls.MessageBundleList;
import oracle.ops.mgmt.trace.Trace;

class BatchMoveOpImpl extends BaseOperationImpl {
    private WCInfo m_pwcInfo = null;
    private RHPPLsnrRes rhpPlsnrRes = null;
    private String opUID = null;
    private String CRSCTL_LOC = "/bin/crsctl";
    private String RHPHELPER_LOC = "/srvm/admin/rhphelper";
    private RemoteUserInfo uInfo;
    private ProgressListener internalPlsnr ;
    private ProgressListener patchMagrPlsnr;
    private String patchMgrIntPlsnrArg;
    private List taskList ;

    public class PatchManager implements Callable<Boolean> {

        String srcHome;

        private String getCrsStatus(String remoteNode, String crsHome) throws OperationException {
            Trace.out("start of check CRS Status ..");
            String output = null;
            try {
                String srcHomeVersion = getParamValue(InternalParameter.SRCHOME_VER.toString());
                String cmd = srcHome + CRSCTL_LOC;
                // Command and Arguments
                String[] args = new String[]{"check", "crs"};
                String[] envs = null;
                CommandResult result = null;
                if (uInfo != null) {
                    RHPHELPERUtil rhphelper = new RHPHELPERUtil(srcHome, uInfo, "root", true, false, Version.getVersion(srcHomeVersion));
                    result = rhphelper.executeCmdNoWait(remoteNode, patchMgrIntPlsnrArg, cmd);
                } else {
                    ExecCommand execCmd = new ExecCommandImpl();
                    Map<String, CommandResult> resultMap = execCmd.runCmd(cmd, args, envs, new String[]{remoteNode});
                    result = resultMap.get(remoteNode);
                }
                // Only the first line of output is returned, and the result is null when there is
                // no result or the output is empty.
                if (result != null) {
                    String[] resultStr = result.getResultString();
                    if (resultStr != null && resultStr.length > 0) {
                        Trace.out("result string : " + resultStr);
                        output = resultStr[0];
                    }
                }
            } catch (ConfigurationException | InvalidArgsException | CmdToolUtilException | ExecException |
                     CompositeOperationException e) {
                Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
                // Every failure here is reported as CRS not running on the node.
                throw new OperationException(m_msgBndl.getMessage(PrGpMsgID.CRS_NOT_RUNNING, true, remoteNode), e);
            }
            return output;
        }

        private void startCRS(String srcHome, String node) throws OperationException {
            String cmd = srcHome + "/bin/crsctl";
            List<String> cmdArgs = new ArrayList<>();
            // This is a single element containing spaces. It reaches the helper as one entry after
            // the crsctl path.
            cmdArgs.add("start crs -wait");

            List<String> command = new ArrayList<>(Arrays.asList(cmd));
            command.addAll(cmdArgs);
            Trace.out("comamnd is : " + command);
            String srcHomeVersion = getParamValue(InternalParameter.SRCHOME_VER.toString());
            List<String> nodeList = new ArrayList<>(Arrays.asList(node));

            String rhpplsnrarg = "null";

            Trace.out(" patchMgrIntPlsnrArg : " + patchMgrIntPlsnrArg);
            if (m_plsnr != null) {
                if (m_plsnr.getListenerOpUID() != null) {
                    // The listener argument is "host:port:opUID" or "host:port", and it stays the
                    // literal string "null" when there is no listener.
                    rhpplsnrarg = m_plsnr.getListenerHost() + ":" + Integer.toString(m_plsnr.getListenerPort()) + ":" + m_plsnr.getListenerOpUID();
                } else {
                    rhpplsnrarg = m_plsnr.getListenerHost() + ":" + Integer.toString(m_plsnr.getListenerPort());
                }
            }

            writeMessage(m_msgBndl.getMessage(PrGpMsgID.START_CRS, false, node));
            try {
                if (uInfo == null) {
                    GHSRVMHELPERUtil helper = new GHSRVMHELPERUtil("root");
                    helper.executeRHPHelper("-execCmd", command, srcHome, nodeList, srcHome, rhpplsnrarg, srcHomeVersion, false, null);
                } else {
                    RHPHELPERUtil rhphelper = new RHPHELPERUtil(srcHome, uInfo, "root", true, false, Version.getVersion(srcHomeVersion));
                    String rhphelperCmd = srcHome + RHPHELPER_LOC;
                    List<String> rhphelperArgs = new ArrayList<>();
                    // The first helper argument repeats the home around "::::".
                    rhphelperArgs.add(srcHome + "::::" + srcHome);
                    rhphelperArgs.add(srcHomeVersion);
                    rhphelperArgs.add("-execCmdNoWait");
                    Trace.out(" rhphelperArgs : " + rhphelperArgs);
                    if (patchMgrIntPlsnrArg != null) {
                        rhphelperArgs.add(patchMgrIntPlsnrArg);
                    } else {
                        rhphelperArgs.add("null");
                    }
                    if (cmdArgs != null) {
                        // The crsctl path goes in front so the joined line reads "<path> start crs
                        // -wait". The command list was copied earlier, so it is not affected by
                        // this change.
                        cmdArgs.add(0, cmd);
                        rhphelperArgs.addAll(cmdArgs);
                    }
                    // All arguments are joined with spaces into one command line run on the local
                    // host.
                    rhphelper.executeCmd(new Util().getLocalHostName(), rhphelperCmd, String.join(" ", rhphelperArgs));
                }
            } catch (ConfigurationException | InvalidArgsException | GHSRVMHELPERException | CmdToolUtilException |
                     UtilException e) {
                Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
                String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt)
                        .getMessage(PrGtMsgID.START_CRS_FAILED, true);
                throw new OperationException(errorMsg, e);
            }
        }

        private void setResourceStatus(String remoteNode, String crsHome, boolean isEnable) throws OperationException {
            Trace.out("start of set resource status ..");

            writeMessage(m_msgBndl.getMessage(isEnable ? PrGpMsgID.ENABLING_RESOURCES : PrGpMsgID.DISABLING_RESOURCES, false, remoteNode));
            String rhpplsnrarg = "null";

            Trace.out(" patchMgrIntPlsnrArg : " + patchMgrIntPlsnrArg);
            if (m_plsnr != null) {
                if (m_plsnr.getListenerOpUID() != null) {
                    rhpplsnrarg = m_plsnr.getListenerHost() + ":" + Integer.toString(m_plsnr.getListenerPort()) + ":" + m_plsnr.getListenerOpUID();
                } else {
                    rhpplsnrarg = m_plsnr.getListenerHost() + ":" + Integer.toString(m_plsnr.getListenerPort());
                }
            }
            String cmd = srcHome + CRSCTL_LOC;
            List<String> nodeList = new ArrayList<>(Arrays.asList(remoteNode));
            String srcHomeVersion = getParamValue(InternalParameter.SRCHOME_VER.toString());
            String fromNode = null;
            if (isEnable) {
                List<String> cmdArgs = new ArrayList<>();
                // "use 1" enables the resources, and "use 0" below disables them.
                cmdArgs.add("set resource use 1");

                List<String> command = new ArrayList<>(Arrays.asList(cmd));
                command.addAll(cmdArgs);
                Trace.out(" enable resource comamnd is : " + command);
                //remoteNode is the node to enable resource
                try {
                    if (uInfo != null) {
                        //TODO : error handling & wait mechanism
                        RHPHELPERUtil rhphelper = new RHPHELPERUtil(crsHome, uInfo, "root", true, false, Version.getVersion(srcHomeVersion));
                        rhphelper.executeCmdNoWait(remoteNode, patchMgrIntPlsnrArg, cmd + " set resource use 1");
                    } else {
                        GHSRVMHELPERUtil helper = new GHSRVMHELPERUtil("root");
                        helper.executeRHPHelper("-execCmd", command, srcHome, nodeList, srcHome, rhpplsnrarg, srcHomeVersion, false, null);
                    }
                } catch (GHSRVMHELPERException | ConfigurationException | InvalidArgsException |
                         CmdToolUtilException e) {
                    Trace.out("GHSRVMHELPERException: " + e.getMessage());
                    throw new OperationException(e);
                }
            } else {
                //remoteNode is the node to disable resource
                try {
                    if (uInfo != null) {
                        //TODO : error handling & wait mechanism
                        RHPHELPERUtil rhphelper = new RHPHELPERUtil(crsHome, uInfo, "root", true, false, Version.getVersion(srcHomeVersion));
                        rhphelper.executeCmdNoWait(remoteNode, patchMgrIntPlsnrArg, cmd + " set resource use 0");
                    } else {
                        // This call returns before the disable finishes, so completion is awaited
                        // below through messages on patchMagrPlsnr, which must be set.
                        String cmdArgs[] = {"execCmd", cmd, patchMgrIntPlsnrArg, rhpplsnrarg, "set resource use 0"};
                        SuperUserCmd suCmd = new SuperUserCmd();
                        Trace.out(" nodeList " + nodeList);
                        suCmd.submit(nodeList, "GH_SRVMHELPER", cmdArgs);

                        boolean isDone=false;
                        String exitVal = null;
                        //polling for up to 5 minutes for the detached process to finish
                        int loopcount=600;
                        Trace.out("wait until disable resources has completed on nodes %s", remoteNode);
                        while (isDone==false && loopcount>0){
                            String msgstr=patchMagrPlsnr.getMsgString();
                            if (msgstr!= null && msgstr .contains("EXITED")){
                                //NODE:PID:EXITVALUE
                                String[] msgArr=msgstr.split(String.valueOf(":"));
                                String node=msgArr[0];
                                exitVal=msgArr[2];
                                Trace.out("exitVal of disable resources on node %s is %s", node, exitVal);
                                // Any exit value other than the string "0" fails the disable step,
                                // and the first EXITED message ends the wait either way.
                                if(exitVal == null || !exitVal.equals("0")){
                                    throw new OperationException(m_msgBndl.getMessage(PrGpMsgID.DISABLE_RESOURCES_FAILED, true, remoteNode));
                                }
                                Trace.out("disable resources completed on nodes %s", remoteNode);
                                isDone=true;
                            }
                            loopcount--;
                            try {
                                Thread.sleep(500);
                            } catch (InterruptedException ie) {
                                Trace.out("Got interrupted : %s", ie);
                            }
                        }
                        // Reaching this point without isDone means no EXITED message arrived
                        // within the wait.
                        if (!isDone ) {
                            Trace.out("timed out waiting for enable resource detached process");
                            throw new OperationException(m_msgBndl.getMessage(PrCrMsgID.EXECUTION_TIMEDOUT_EXCEPTION, true));
                        }
                    }
                } catch (UtilException | SoftwareModuleException | NotExistsException | ConfigurationException |
                         CmdToolUtilException e) {
                    Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
                    throw new OperationException(e);
                }
            }
        }
    }

    private boolean isTaskApplicable(String task) {
        // A null or empty task list means every task applies.
        if (taskList != null && !taskList.isEmpty()){
            return taskList.contains(task);
        } else {
            return true;
        }
    }

    private void relocateContainerRHPCAuth(String relocateNode, List<String> currBatch, String
            targetSite,String rhpHost) throws OperationException{
        //relocate container dbs among nodes
        Trace.out("container node has not been patched, relocate to node :" + relocateNode);
        try{
            // The destination owner is the first part of the split client ID.
            String destOwner = ServerCommon.splitClientID(m_pwcInfo.getUserName())[0];
            String iplsnrInfo = "";
            // The internal listener is created once and reused on later calls.
            if (internalPlsnr == null) {
                try {
                    //Get a minimum port & max port for progress listener
                    int[] minMax = getMinMaxPort();
                    CommonFactory commonFactory = CommonFactory.getInstance();
                    internalPlsnr = commonFactory.getProgressListener(minMax[0], minMax[1], true);
                    internalPlsnr.start();
                }catch (IllegalThreadStateException itse) {
                    Trace.out("ProgressListener is already running : %s", itse);
                } catch (ProgressListenerException pe) {
                    Trace.out("attempt to get ProgressListener failed with ProgressListenerException : %s", pe);
                    throw new OperationException(pe);
                } catch (ManageableEntityException me) {
                    Trace.out("attempt to get ProgressListener failed with ManageableEntityException : %s", me);
                    throw new OperationException(me);
                }
            }
            iplsnrInfo = internalPlsnr.getListenerHost() + ":" + Integer.toString(internalPlsnr.getListenerPort());
            try {
                RHPPLsnrResFactory resFact = RHPPLsnrResFactory.getInstance();
                rhpPlsnrRes = resFact.getRHPPLsnrRes();
                if(rhpPlsnrRes.isRHPPLsnrSupported()) {
                    Trace.out(" Register internal progress listener with RHP progress listener intPlsnrArg : " +
                            iplsnrInfo);
                    // This local value leaves the field opUID untouched. The hash of a random UUID
                    // is an int, so the string may be negative.
                    String opUID = String.valueOf(UUID.randomUUID().hashCode());

                    rhpPlsnrRes.registerProgressListener(opUID, iplsnrInfo);
                    // When the RHP listener is supported, callers report to it as host:port:opUID,
                    // and it forwards the messages to the internal listener registered under that
                    // id. Otherwise the address stays host:port.
                    iplsnrInfo = rhpPlsnrRes.getHost() + ":" + Integer.toString(rhpPlsnrRes.getPort()) + ":" + opUID;
                }
            } catch (NotExistsException |ProgressListenerException e) {
                Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
            }
            Trace.out("Internal Plsnr details are : %s",iplsnrInfo);

            Trace.out("start of relocate container node iplsnrInfo: " + iplsnrInfo);
            writeMessage(m_msgBndl.getMessage(PrGpMsgID.RELOCATE_CONTAINER_NODE, false, relocateNode));
            List<String> relocateContainerArgs = Arrays.asList(new String[]{relocateNode, destOwner,rhpHost,
                    iplsnrInfo});
            dynamicOps(relocateContainerArgs, "relocateContainer" , targetSite);
        }catch(Exception excep){
            String[] msgArr = null;
            Trace.out("RHPC  went offline during running relocateNode : " + internalPlsnr);
            if(internalPlsnr==null){
                throw new OperationException(excep);
            }
            //Check if internal listener of relocate completed on node
            boolean isDone=false;
            String exitVal = null;
            //looping for up to 25 minutes to check if RHPC has completed
            int loopcount=3000;
            Trace.out("wait until relocate has completed on nodes " + relocateNode);
            while (isDone==false && loopcount>0){
                Trace.out("inside iplsnr loop ... loop count is %d",loopcount);
                String msgstr=internalPlsnr.getMsgString();
                Trace.out("received message : %s",msgstr);
                if (msgstr!= null && msgstr .contains("EXITED")){

                    //The message holds "node:PID:exitValue" for each node that has finished.
                    msgArr = msgstr.split(String.valueOf(":"));
                    // The message holds one "node:PID:exitValue" triple per finished node, so
                    // "n1:41:0:n2:57:0" splits into six parts and gives two nodes; leftover parts
                    // that do not fill a triple are ignored.
                    int numNodes = msgArr.length/3;
                    Trace.out("message array length : %d; number of nodes : %d",msgArr.length, numNodes);
                    for (int i=0;i<numNodes;i++){
                        String node=msgArr[i*3];
                        exitVal = msgArr[(i*3)+2];
                        Trace.out("exitVal of relocate on node %s is %s", node, exitVal);
                        if (exitVal == null || !exitVal.equals("0")){
                            throw new OperationException(m_msgBndl.getMessage("1479", true, targetSite));
                        }
                        isDone=true;
                        Trace.out("relocate completed on nodes " + relocateNode);
                    }
                }
                Trace.out("decrementing wait loop for detached process");
                loopcount--;
                try {
                    Thread.sleep(500);
                } catch (InterruptedException ie) {
                    Trace.out("Got interrupted : %s", ie);
                }
            }
            // Both a nonzero exit and a wait with no EXITED message produce the same failure
            // message. Only a completed, zero-exit relocation refreshes uInfo.
            if (exitVal != null && !exitVal.equals("0")){
                throw new OperationException(m_msgBndl.getMessage("1479", true, targetSite));
            } else if (!isDone){
                throw new OperationException(m_msgBndl.getMessage("1479", true, targetSite));
            }else{
                //Relocation finished; re-initialize uInfo for the new owner node
                Trace.out("Re-initialising uInfo object for rhpcauth");
                // Relocation can move the owner, so the remote user info is read again before it
                // is used further.
                uInfo = getRemoteUserInfo();
            }
        }
    }


    /**
     * The constructor starts the thread. It writes a progress line every two minutes until the
     * thread is interrupted, which is the only way it stops.
     */
    class MessageThread implements Runnable {

        Thread msg;
        MessageThread() {
            msg = new Thread(this);
            msg.start();
        }
        public void run() {

            while (true) {
                writeMessage("..................",false);
                try {
                    // 1000 * 120 ms is 120 seconds.
                    Thread.sleep(1000*120);
                } catch(InterruptedException e){
                    break;
                }
            }
        }
    }

    /**
     * Returns the nodes on which the given databases are to be stopped. When reverting the
     * last batch these are the nodes of the databases' initial state, otherwise the current batch.
     */
    private List<String> getNodesForRevertAction(MoveDBStateInfo state, List<String> currBatch
            , List<String> dbs2StartOrStop)
            throws OperationException {



        // By default the current batch is used. A revert of the last batch instead uses the union
        // of each database's initial nodes; every name in dbs2StartOrStop must be a key of the
        // initial state. The set drops duplicates and does not keep order.
        List<String> nodesForStop = currBatch;
        if (state.isRevert() && state.isLastBatch()) {
            Set<String> nodesForStopSet = new HashSet<>();
            Map<String, List<String>> initDBStatus = state.getInitalDBState();
            Set<String> currBatchSet = new HashSet<>(currBatch);
            for (String dbName : dbs2StartOrStop) {
                nodesForStopSet.addAll(initDBStatus.get(dbName));
            }
            nodesForStop = nodesForStopSet.stream().collect(Collectors.toList());
            Trace.out("nodesForStop: %s", nodesForStop.toString());
        }
        return nodesForStop;
    }

    private String getFromNode(List<String> clusterNodesList, List<String> currBatch){
        String domainName = "";
        // The domain suffix is taken from the first batch node and includes the dot, so "n1.dom"
        // gives ".dom".
        if (currBatch.get(0).indexOf('.' ) != -1) {
            domainName = currBatch.get(0).substring(currBatch.get(0).indexOf('.'), currBatch.get(0).length());
        }
        List<String> currBatchWithoutDomain = null;
        if (!domainName.isEmpty()) {
            currBatchWithoutDomain = domainRemove(currBatch);
        }
        if(currBatchWithoutDomain != null && !currBatchWithoutDomain.isEmpty()) {
            List<String> finalCurrBatchWithoutDomain = currBatchWithoutDomain;
            // Matching ignores case, and the caller's clusterNodesList is changed in place.
            clusterNodesList.removeIf(item -> finalCurrBatchWithoutDomain.stream().anyMatch(item2 -> item2.equalsIgnoreCase(item)));
        } else
            clusterNodesList.removeIf(item -> currBatch.stream().anyMatch(item2 -> item2.equalsIgnoreCase(item)));
        // There must be at least one cluster node outside the batch. The domain of the batch is
        // appended to the first remaining node.
        return clusterNodesList.get(0) + domainName;
    }
    private List<String> getStandByDbs(List<String> dbNames, List<MoveDBStateInfo.DBInfo> dbInfos, RemoteUserInfo
            uInfo,List<String> currBatch) throws OperationException {
        List<String> standbyDbs = new ArrayList<>();
        try {
            dbInfos.stream()
                    .filter(dbInfo -> dbNames.contains(dbInfo.getDBName()))
                    .forEach(dbInfo -> {
                        try {
                            // The role is queried from the first node of the current batch.
                            String dbRole = getDatabaseRole(dbInfo.getOwner(), dbInfo.getSrcHome(),
                                    dbInfo.getDBName() ,dbInfo.getVersion().toString(), uInfo, false,
                                    true, currBatch.get(0));
                            // A null or blank role is skipped. Every other role except primary and
                            // snapshot standby is counted as a standby.
                            if (dbRole != null && !dbRole.trim().isEmpty() && !DBRole.PRIMARY.toString().equalsIgnoreCase(dbRole) && !DBRole.SNAPSHOT_STANDBY.toString().equalsIgnoreCase(dbRole)) {
                                Trace.out("Adding DB %s with role %s to list", dbInfo.getDBName(), dbRole);
                                standbyDbs.add(dbInfo.getDBName());
                            }
                        } catch (OperationException e) {
                            // The checked exception is wrapped so it can leave the lambda, and it
                            // is unwrapped again below.
                            throw new RuntimeException(e);
                        }
                    });
        } catch (RuntimeException e) {
            // The cause of any RuntimeException from the stream is what gets rethrown.
            throw new OperationException(e.getCause());
        }
        return standbyDbs;
    }

}
