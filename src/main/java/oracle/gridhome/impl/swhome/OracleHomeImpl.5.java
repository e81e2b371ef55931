package oracle.gridhome.impl.swhome;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import oracle.cluster.adminhelper.AdminHelperException;
import oracle.cluster.adminhelper.AdminResult;
import oracle.cluster.common.InvalidArgsException;
import oracle.cluster.common.ProgressListener;
import oracle.cluster.common.SoftwareModuleException;
import oracle.cluster.gridhome.GridHomeFactory;
import oracle.cluster.remote.ExecCommandNoUserEq;
import oracle.cluster.remote.ExecException;
import oracle.cluster.remote.IDInfo;
import oracle.cluster.remote.RemoteArgs;
import oracle.cluster.remote.RemoteFactory;
import oracle.cluster.remote.RemoteUserInfo;
import oracle.cluster.util.CompositeOperationException;
import oracle.cluster.util.NotExistsException;
import oracle.gridhome.common.GHCommonUtils;
import oracle.gridhome.impl.common.DynamicCmd;
import oracle.gridhome.impl.common.DynamicCmdException;
import oracle.gridhome.impl.common.FileAndDirectoryException;
import oracle.gridhome.impl.common.FileAndDirectoryUtil;
import oracle.gridhome.impl.common.SuperUserCmd;
import oracle.gridhome.impl.operation.BaseOperationImpl;
import oracle.gridhome.impl.util.OSTools;
import oracle.gridhome.resources.PrGhMsgID;
import oracle.gridhome.swhome.OracleHome;
import oracle.gridhome.swhome.SoftwareHomeException;
import oracle.ops.mgmt.cluster.Cluster;
import oracle.ops.mgmt.cluster.ClusterCmd;
import oracle.ops.mgmt.cluster.ClusterException;
import oracle.ops.mgmt.has.ClusterUtil;
import oracle.ops.mgmt.has.ClusterUtilException;
import oracle.ops.mgmt.has.Util;
import oracle.ops.mgmt.has.UtilException;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.trace.Trace;

/**
 * Registers and unregisters homes in the installer inventory by building runInstaller argument
 * lists. They run as root through SuperUserCmd, or through remote execution when remote user info
 * is given.
 */
public class OracleHomeImpl extends SoftwareHomeImpl implements OracleHome {
    private MessageBundle m_msgBndl;
    private ProgressListener m_plsnr = null;
    protected String m_tmpLoc = null;
    protected boolean m_isTempLocDefault = false;
    protected String m_remClusterOrNode = null;

    @Override
    public void detachHome(String oracleHome, String wcName, String userName,
            boolean isAddWC, String[] nodes, boolean detachGlobally,
            RemoteUserInfo uinfo, String tmpLoc)
            throws SoftwareHomeException {
        // A blank or null tmpLoc leaves m_tmpLoc as it was, so a location set by an earlier call
        // on this instance is still used.
        if((tmpLoc != null) && (!tmpLoc.trim().isEmpty())) {
            m_tmpLoc  = tmpLoc;
            Trace.out("tmp loc is " + m_tmpLoc);
        }
        else
            Trace.out("tmp location is null");
        detachHome(oracleHome, wcName, userName, isAddWC,
            nodes, detachGlobally, uinfo, false);
    }

    public void detachHome(String oracleHome, String wcName, String userName,
        boolean isAddWC, String[] nodes, boolean detachGlobally,
        RemoteUserInfo uinfo, boolean isDBHome)
        throws SoftwareHomeException
    {
        Trace.out("Detaching home %s whose wc name is %s and owner is %s"
                + " with isAddWC = %b and detachGlobally = %b",
                new Object[]{oracleHome, wcName, userName, isAddWC, detachGlobally});

        List<String> cmdArgsList = new ArrayList<String>();
        String ohOption = "ORACLE_HOME=\"" + oracleHome + "\"";
        String ohName = (wcName == null) ? null : "ORACLE_HOME_NAME=\""+wcName+"\"";

        String tgtNode = null;
        try {
            // When nodes is null, all active nodes are used and the local host is the single
            // target. Otherwise nodes[0] is the target, so a given array must be non-empty.
            if (nodes == null) {
                nodes = (new ClusterUtil()).getActiveNodes();
                tgtNode = new Util().getLocalHostName();
            }
            else {
                tgtNode = nodes[0];
            }
        } catch (ClusterUtilException | UtilException e) {
            Trace.out(e);
            throw new SoftwareHomeException(e, PrGhMsgID.DETACH_HOME_FAILED, oracleHome);
        }

        // Through SuperUserCmd the home is the first argument. The remote path instead runs the
        // installer from the home's own oui/bin.
        if( uinfo == null )
          cmdArgsList.add(oracleHome);

        if((m_tmpLoc != null) && (!m_tmpLoc.trim().isEmpty())) {
            cmdArgsList.add("-tmp");
            cmdArgsList.add(m_tmpLoc);
        }
        cmdArgsList.add("-silent");
        cmdArgsList.add("-detachHome");
        cmdArgsList.add(ohOption);
        if (ohName != null)
            cmdArgsList.add(ohName);
        if (isAddWC) {
            if (detachGlobally) {
                String clusterStr = getClusterNodeStr(nodes, uinfo != null);
                cmdArgsList.add(clusterStr);
            }
            else {
                cmdArgsList.add("-local");
            }
            cmdArgsList.add("-cfs");
        }
        else {
            // For a non-DB home that is not being added, -local is left out only when detaching
            // globally on a single node. With several nodes, each node runs the installer itself
            // with -local.
            if (!isDBHome) {
                if (!detachGlobally || nodes.length > 1)
                    cmdArgsList.add("-local");
            }
        }
        Trace.out("args being passed to runInstaller : %s", new Object[]{cmdArgsList});

        String[] cmdArgs = cmdArgsList.toArray(new String[cmdArgsList.size()]);

        // create the directory only if m_tmpLoc is not null
        if((m_tmpLoc != null) && (!m_tmpLoc.trim().isEmpty())) {
            createDir(userName, m_tmpLoc, nodes, uinfo);
        }

        writeProgress(m_msgBndl.getMessage(PrGhMsgID.EXECUTING_DETACH_HOME, false));

        if (uinfo == null) {
            // A global detach runs on every node; otherwise it runs only on the target node.
            List<String> nodeList = Arrays.asList(detachGlobally ? nodes : new String[] {tgtNode});
            try {
                SuperUserCmd su = new SuperUserCmd(false, true);
                // The progress listener is passed only when the command runs on a single node.
                if (nodeList.size() > 1)
                    su.submit(userName, nodeList, "GH_RUNINSTALLER", cmdArgs);
                else
                    su.submit(userName, nodeList, "GH_RUNINSTALLER", cmdArgs, m_plsnr);
            }
            catch (AdminHelperException | UtilException | NotExistsException e) {
                Trace.out(e);
                throw new SoftwareHomeException(e, PrGhMsgID.DETACH_HOME_FAILED, oracleHome);
            }
            catch (SoftwareModuleException e) {
                Trace.out(e);
                throw new SoftwareHomeException(e, PrGhMsgID.DETACH_HOME_FAILED, oracleHome);
            }
        }
        else {
            String cmd = oracleHome + "/oui/bin/runInstaller";
            String[] env = {};
            if((m_tmpLoc != null) && (!m_tmpLoc.trim().isEmpty()))
               env = new String[] {"TMP="+m_tmpLoc};
            int timeout = 5000;
            if((m_tmpLoc != null) && (!m_tmpLoc.trim().isEmpty()))
                Trace.out("tmp loc is " + m_tmpLoc);
            else
                Trace.out("tmp location is null");
            try {
                RemoteFactory rFact = RemoteFactory.getInstance();
                ExecCommandNoUserEq execcmd = (m_plsnr != null) ?
                        rFact.getExecCommandNoUserEq(uinfo, userName, new oracle.cluster.common.RemoteListener(m_plsnr)) :
                        rFact.getExecCommandNoUserEq(uinfo, userName);
                execcmd.runCmd(cmd, cmdArgs, env, (detachGlobally ? nodes : new String[] {tgtNode}), timeout, true, m_remClusterOrNode);
            }
            catch(CompositeOperationException | ExecException | InvalidArgsException e) {
                Trace.out(e);
                throw new SoftwareHomeException(e,  PrGhMsgID.DETACH_HOME_FAILED, oracleHome);
            }
        }

        // This message is written only when no exception was raised above.
        writeProgress(m_msgBndl.getMessage(PrGhMsgID.EXECUTED_DETACH_HOME, false));
    }

    /**
     * Uses the cluster's configured temporary location when running in a cluster. Otherwise, or if
     * the factory fails or returns nothing, it uses "/tmp/" and records that the default was
     * chosen.
     */
    private String getTempLocation() {
        String tempLoc = null;
        GridHomeFactory ghFact = null;
        try {
            if(Cluster.isCluster()) {
                ghFact = GridHomeFactory.getInstance();
                tempLoc= ghFact.getTempLocation();
            }
        } catch(SoftwareModuleException e) {
            Trace.out("Exception node : " + e.getMessage());
        }
        if( (tempLoc == null) || (tempLoc.isEmpty()) ) {
            m_isTempLocDefault = true;
            tempLoc="/tmp/";
        }
        Trace.out("tempLoc : " + tempLoc);
        return tempLoc;
    }


    /**
     *
     *@param  isShared  if true, -cfs is passed to the installer
     *@param  updateGlobally  determines whether the update runs on all given nodes or only on the first one.
     */
    @Override
    public void updateNodeList(String oracleHome, String userName, String[] nodes,
            boolean updateGlobally, boolean isShared, RemoteUserInfo uinfo) throws SoftwareHomeException {

        internalupdateNodeList(oracleHome, userName, nodes, updateGlobally, isShared, uinfo, null);
    }

    public void internalupdateNodeList(String oracleHome, String userName, String[] nodes,
            boolean updateGlobally, boolean isShared, RemoteUserInfo uinfo, String setCRS)
            throws SoftwareHomeException {

        internalupdateNodeList(oracleHome, userName, nodes, updateGlobally, isShared, uinfo, setCRS,
                false, null, null);
    }

    public void internalupdateNodeList(String oracleHome, String userName, String[] nodes,
            boolean updateGlobally, boolean isShared, RemoteUserInfo uinfo, String setCRS,
            boolean isOracleRestart, BaseOperationImpl baseOb, String client)
            throws SoftwareHomeException {

        Trace.out("Updating node list for home %s whose owner is %s", new Object[]{oracleHome, userName});

        List<String> cmdArgsList = new ArrayList<String>();

        String ohOption = "ORACLE_HOME=" + oracleHome;
        String clusterNodesStr = getClusterNodeStr(nodes, uinfo != null);
        if (uinfo == null)
            cmdArgsList.add(oracleHome);

        // -tmp is passed only for a caller-supplied location. m_isTempLocDefault is set only by
        // getTempLocation. TMP is still exported on the remote path below even when the default is
        // in use.
        if((m_tmpLoc != null) && (!m_tmpLoc.trim().isEmpty())) {
           if (!m_isTempLocDefault) {
             cmdArgsList.add("-tmp");
             cmdArgsList.add(m_tmpLoc);
           }
        }

        cmdArgsList.add("-silent");
        cmdArgsList.add("-updateNodeList");
        if (isOracleRestart)
            cmdArgsList.add("-noClusterEnabled");
        cmdArgsList.add(ohOption);
        // A non-null setCRS adds -ignoreSysPrereqs, and any value other than "true" gives
        // CRS=false. Only Oracle Restart adds node strings in this branch, the cluster string
        // followed by the local one. Without setCRS, the cluster string is always added.
        if (setCRS != null) {
            cmdArgsList.add("-ignoreSysPrereqs");
            if(setCRS.equals("true")) {
                cmdArgsList.add("CRS=true");
            } else {
                cmdArgsList.add("CRS=false");
            }
            if (isOracleRestart) {
                cmdArgsList.add(clusterNodesStr);
                String localNodeStr = getClusterNodeStr(nodes, uinfo != null, true, null);
                cmdArgsList.add(localNodeStr);
            }
        }
        else {
            cmdArgsList.add(clusterNodesStr);
        }
        // When updating globally, the command runs on every node and each one gets -local.
        // Otherwise it runs only on nodes[0].
        if (updateGlobally)
            cmdArgsList.add("-local");
        if (isShared)
            cmdArgsList.add("-cfs");
        Trace.out("args being passed to runInstaller : %s", new Object[]{cmdArgsList});

        String[] cmdArgs = cmdArgsList.toArray(new String[cmdArgsList.size()]);

        writeProgress(m_msgBndl.getMessage(PrGhMsgID.UPDATING_INVENTORY, false, new Object[] {oracle.cluster.impl.util.Utils.strArrToString(nodes, ",")}));

        // There are three ways to run the command: SuperUserCmd when there are neither remote
        // credentials nor an operation, remote execution when uinfo is given, and DynamicCmd when
        // only baseOb is given.
        if (uinfo == null && baseOb == null) {
            // nodes must hold at least one entry here, because nodes[0] is the target when the
            // update is not global.
            List<String> nodeList = Arrays.asList(updateGlobally ? nodes : new String[] {nodes[0]});
            try {
                SuperUserCmd su = new SuperUserCmd();
                if (nodeList.size() > 1)
                    su.submit(SuperUserCmd.GH.RUNINSTALLER, userName, nodeList, cmdArgs, null);
                else
                    su.submit(SuperUserCmd.GH.RUNINSTALLER, userName, nodeList, cmdArgs, null, m_plsnr);
            }
            catch (UtilException | NotExistsException | SoftwareModuleException e) {
                Trace.out("%s: %s", new Object[]{e.getClass().getSimpleName(), e.getMessage()});
                throw new SoftwareHomeException(e, PrGhMsgID.UPD_NODELIST_FAILED, oracleHome);
            }
        }
        else {
            String cmd = oracleHome+"/oui/bin/runInstaller";
            int timeout = 5000;
            String[] env = {};

            if((m_tmpLoc != null) && (!m_tmpLoc.trim().isEmpty())) {
                env = new String[] {"TMP="+m_tmpLoc};
            }

            try {
                if (uinfo != null){
		    RemoteFactory rFact = RemoteFactory.getInstance();
                    ExecCommandNoUserEq execcmd = (m_plsnr != null) ?
                            rFact.getExecCommandNoUserEq(uinfo, userName, new oracle.cluster.common.RemoteListener(m_plsnr)) :
                            rFact.getExecCommandNoUserEq(uinfo, userName);
                    execcmd.runCmd(cmd, cmdArgs, env, (updateGlobally ? nodes : new String[] {nodes[0]}), timeout);
                }
                else {
                    DynamicCmd dynCmd = new DynamicCmd(client, baseOb, m_plistener);
                    dynCmd.execCmdAsDetachedProc(cmd, userName, (updateGlobally ? nodes : new String[] {nodes[0]}), cmdArgs, timeout);
                }
            }
            catch(CompositeOperationException | ExecException | InvalidArgsException | DynamicCmdException e) {
                Trace.out(e);
                throw new SoftwareHomeException(e, PrGhMsgID.UPD_NODELIST_FAILED, oracleHome);
            }
        }

        writeProgress(m_msgBndl.getMessage(PrGhMsgID.UPDATED_INVENTORY, false, new Object[] {oracle.cluster.impl.util.Utils.strArrToString(nodes, ",")}));
    }

    @Override
    public void createDir(String userName, String directoryPath) throws SoftwareHomeException {
        try {
            ClusterUtil clusterUtil = new ClusterUtil();
            String[] nodeList = clusterUtil.getActiveNodes();
            FileAndDirectoryUtil dir = new FileAndDirectoryUtil(directoryPath);
            dir.createDir(userName, nodeList);
        }
        catch (FileAndDirectoryException | ClusterUtilException e) {
            throw new SoftwareHomeException(e, PrGhMsgID.CREATE_DIR_FAILED, directoryPath);
        }
    }

    @Override
    public void createDirAsRoot(String userName, String directoryPath, String[] nodeList, RemoteUserInfo uinfo)
            throws SoftwareHomeException {

        createDirAsRoot(userName, directoryPath, nodeList, uinfo, null);
    }

    public void createDirAsRoot(String userName, String directoryPath, String[] nodeList, RemoteUserInfo uinfo, String platform)
            throws SoftwareHomeException {

        try {
            Trace.out("Image platform "+platform);
            // A null nodeList means all active cluster nodes.
            if(nodeList == null) {
                ClusterUtil clusterUtil = new ClusterUtil();
                nodeList = clusterUtil.getActiveNodes();
            }

            // On Windows the directory is created on every node by OSTools, with no writability
            // check or ownership change.
            if (GHCommonUtils.isWindows()) {
                OSTools tools = new OSTools();
                tools.wCreateDir(directoryPath, nodeList);
            }
            else {
                RemoteFactory rFact = RemoteFactory.getInstance();
                FileAndDirectoryUtil dir = new FileAndDirectoryUtil(directoryPath);
                String newDirectoryPath = directoryPath;
                boolean needMakedir;
                String[] cmdArgs = null;

                SuperUserCmd su =  new SuperUserCmd();

                // newDirectoryPath is not reset between nodes, so a value set for one node stays
                // in effect for later nodes unless they replace it.
                for(String node : nodeList) {
                    List<String> execNodes = new ArrayList<String>();
                    execNodes.add(node);
                    if( null == uinfo ) {
                        // Without remote credentials the helper first checks that the path is
                        // writable on this node; a nonzero status aborts the whole call. A
                        // non-blank first output line, once parsed, replaces newDirectoryPath for
                        // the ownership change.
                        cmdArgs = new String[] {"isPathWritableRecursive", directoryPath, "TRUE"};
                        Map<String, AdminResult> result = su.submit(null, execNodes , "GH_SRVMHELPER", cmdArgs);
                        if (result.get(node).getStatus() != 0) {
                            Trace.out("%s not writable on %s", new Object[]{directoryPath, node});
                            throw new SoftwareHomeException(PrGhMsgID.CREATE_DIR_FAILED, directoryPath);
                        }
                        String output = (String)result.get(node).getOutput().get(0);
                        String parsedOutput = (String)parseOutput(output);
			            if(parsedOutput != null && !parsedOutput.trim().isEmpty())
                            newDirectoryPath = parsedOutput;
                        cmdArgs = new String[] {"makedir", node, directoryPath};
                        su.submit(null, execNodes, "GH_SRVMHELPER", cmdArgs);
                    } else /* Else for if(uinfo) */{
                        // Walk up from the requested path until some ancestor exists on this node.
                        // newDirectoryPath ends as the topmost missing directory. Example: for
                        // /a/b/c where only /a exists, it becomes /a/b, so the ownership change
                        // below starts at the first directory this method created. Reaching the
                        // root with nothing found fails.
                        Path path = Paths.get(directoryPath);
                        String dirPath = directoryPath;
                        needMakedir = false;
                        // walk up to the deepest existing ancestor
                        while (!rFact.isDirExists(path.normalize().toString(), node, new RemoteArgs(uinfo))) {
                            needMakedir = true;
                            newDirectoryPath = dirPath;
                            Path parentPath = path.getParent();
                            if (parentPath == null)
                                throw new SoftwareHomeException(PrGhMsgID.CREATE_DIR_FAILED, directoryPath);
                            dirPath = parentPath.normalize().toString();
                            path = Paths.get(dirPath);
                        }
                        // Missing directories are created as root, so ownership is handed to
                        // userName afterwards.
                        if (needMakedir) {
                            Trace.out("Creating remote dir %s", directoryPath);
                            // Note : Create nonexistent directories with root as user
                            dir.createDir("root", new String[]{node}, uinfo);
                        }
                    } /* ENDIF (uinfo) */

                    // Ownership changes only for a non-blank userName. On AIX images the owner
                    // string names the user's primary group as well; elsewhere it is "user:" with
                    // no group.
                    if (userName != null && userName.trim().length() > 0) {
                        Trace.out("userName " +userName);
                        String userGrpStr = "";
                        if( (platform != null) && (platform.contains("AIX") ) ) {
                            rFact = RemoteFactory.getInstance();
                            IDInfo idInfo = rFact.getIDInfo(userName, node, uinfo);
                            String group = idInfo.getPrimaryGroupIDInfo().getName();
                            userGrpStr = userName+":"+group;
                            Trace.out("group "+group);
                        }
                        else
                            userGrpStr = userName+":";
                        changeOwner(newDirectoryPath, userGrpStr , new String[]{node}, uinfo);
                    }
                }
            }
        }
        catch (FileAndDirectoryException | ClusterUtilException | CompositeOperationException | NotExistsException | UtilException | SoftwareModuleException e) {
            throw new SoftwareHomeException(e, PrGhMsgID.CREATE_DIR_FAILED, directoryPath);
        }
    }

    /**
     * Creates the directory as userName on the given nodes, through remote credentials when uinfo
     * is set.
     */
    @Override
    public void createDir(String userName, String directoryPath, String[] nodeList, RemoteUserInfo uinfo)
            throws SoftwareHomeException {
        try {
            FileAndDirectoryUtil dir = new FileAndDirectoryUtil(directoryPath);
            if( null == uinfo ) {
                dir.createDir(userName, nodeList);
            }
            else {
                dir.createDir(userName, nodeList, uinfo);
            }
        }
        catch (FileAndDirectoryException | CompositeOperationException e) {
            throw new SoftwareHomeException(e, PrGhMsgID.CREATE_DIR_FAILED, directoryPath);
        }
    }

    /**
     *
     * Un-registers oracle home.
     *
     */
    @Override
    public void detachHome(String sourceHome, String username)
            throws SoftwareHomeException {
        detachHome(sourceHome, null, username, false, false);
    }

    /**
     * Stores a non-blank tmpLoc in the instance before detaching, just as the longer overload
     * does.
     */
    @Override
    public void detachHome(String sourceHome, String username, String tmpLoc)
            throws SoftwareHomeException {
        if((tmpLoc != null) && (!tmpLoc.trim().isEmpty())) {
            m_tmpLoc  = tmpLoc;
            Trace.out("tmp loc is "+m_tmpLoc);
        }
        else
            Trace.out("tmp location is null");
        detachHome(sourceHome, null, username, false, false);
    }

    /**
     * Copies the response file to a single node and reports both the file and the node on failure.
     */
    private void copyResponseFile(String respFile, String nodeName)
        throws SoftwareHomeException{

        ClusterCmd cmd = new ClusterCmd();
        try {
            cmd.copyFileToNodes(respFile, new String[]{nodeName});

        } catch (ClusterException e) {
            throw new SoftwareHomeException(e,
                PrGhMsgID.COPY_FILE_TO_NODE_FAILED,
                respFile, nodeName);
        }
    }

    /**
     * Reads the whole file into memory and writes it to the trace in one call. A failure while
     * reading or closing is rethrown as READ_WRITE_FILE_FAILED.
     */
    private void traceFile(String filePath) throws SoftwareHomeException{
        BufferedReader br = null;
        StringBuffer sb=null;
        try {
           br = new BufferedReader(new FileReader(filePath));

            String line = null;
            sb = new StringBuffer();
            while ((line = br.readLine()) != null) {
                sb.append(line);
                sb.append(System.getProperty("line.separator"));
            }

        } catch (IOException e) {
            throw new SoftwareHomeException(e,
                PrGhMsgID.READ_WRITE_FILE_FAILED,
                filePath);
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                     throw new SoftwareHomeException(e,
                        PrGhMsgID.READ_WRITE_FILE_FAILED,
                        filePath);
                }
            }
        }

        Trace.out(sb.toString());

    }
    /**
     * Returns true only if every node's status is 2. An empty error map also returns true.
     */
    @Override
    public boolean isWarningOnly(AdminHelperException e) {
        //traverse through errorMap , check if  each has status
        //'warning' return true else false
        Map<String, AdminResult> errMap = e.getErrorMap();
        boolean ret = true;
        if (errMap.size() == 0) {
            //no error information specified
            return ret;
        } else {
            for (String node : errMap.keySet()) {
                Trace.out(node+" : "+errMap.get(node).getStatus()+" : "+
                        errMap.get(node).getMsg());
                if (errMap.get(node).getStatus() != 2) {
                    return false;
                }
            }
        }
        return ret;
    }

}
