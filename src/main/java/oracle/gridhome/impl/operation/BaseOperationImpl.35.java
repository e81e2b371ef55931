package oracle.gridhome.impl.operation;
import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import oracle.cluster.adminhelper.AdminResult;
import oracle.cluster.cmdtools.CmdToolUtilException;
import oracle.cluster.cmdtools.RHPHELPERUtil;
import oracle.cluster.common.InvalidArgsException;
import oracle.cluster.common.ProgressListener;
import oracle.cluster.common.SoftwareModuleException;
import oracle.cluster.database.DatabaseFactory;
import oracle.cluster.database.DatabaseType;
import oracle.cluster.deployment.ClusterwareInfo;
import oracle.cluster.gridhome.RHPDeployOptions;
import oracle.cluster.gridhome.client.GridHomeOption;
import oracle.cluster.impl.util.Utils;
import oracle.cluster.install.InstallException;
import oracle.cluster.remote.ExecException;
import oracle.cluster.remote.RemoteFactory;
import oracle.cluster.remote.RemoteUserInfo;
import oracle.cluster.resources.PrGtMsgID;
import oracle.cluster.util.CompositeOperationException;
import oracle.cluster.util.NotExistsException;
import oracle.gridhome.common.GHConstants;
import oracle.gridhome.common.GHOperationType;
import oracle.gridhome.impl.common.RhphelperAdminUtil;
import oracle.gridhome.impl.common.SuperUserCmd;
import oracle.gridhome.impl.swhome.OracleGIHomeImpl;
import oracle.gridhome.operation.BaseOperation;
import oracle.gridhome.swhome.SoftwareHomeException;
import oracle.ops.mgmt.cluster.Cluster;
import oracle.ops.mgmt.cluster.ClusterException;
import oracle.ops.mgmt.cluster.FullVersion;
import oracle.ops.mgmt.cluster.Version;
import oracle.ops.mgmt.database.ConfigurationException;
import oracle.ops.mgmt.has.ClusterUtil;
import oracle.ops.mgmt.has.ClusterUtilException;
import oracle.ops.mgmt.has.Util;
import oracle.ops.mgmt.has.UtilException;
import oracle.ops.mgmt.nativesystem.RuntimeExec;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.nls.MessageBundleList;
import oracle.ops.mgmt.trace.Trace;

/**
 * Shared helpers for grid home operations: CVU checks around database and GI upgrades, lookup of
 * lsof and ps, creation of the secure file system, and a precheck failure held for rethrow later.
 */
public class BaseOperationImpl implements BaseOperation {

    protected ProgressListener m_plsnr;

    /**
     * RHP deployment options.
     */
    protected RHPDeployOptions m_rhpDeployOptions = null;
    


    /**
     * Exception recorded during precheck, rethrown by checkAndThrowPrecheckException
     */
    public OperationException m_precheckException = null;

    /**
     * Method to execute DB home CVU checks on the target node
     *
     * @param  srcHome   - source DB home
     * @param  dstHome   - destination DB home
     * @param  dbOwner   - DB owner
     * @param  dbName    - DB name
     * @param  srcVer    - current version of home
     * @param  dstVerStr - target version of home
     * @param  targetNode  - node on which upgrade operation is being invoked
     * @param  uInfo    - user info
     *
     * @throws OperationException
     */
    protected void performDBupgradeCVUChecks(String srcHome, String dstHome, String dbOwner, String dbName,
                                              Version srcVer, String dstVerStr, String targetNode,
                                              RemoteUserInfo uInfo) throws OperationException {

        // Fetch if the pre-check option has to skipped or failure to be ignored
        boolean ignoreCVUCheck = getArgValue(GridHomeOption.IGNORECVUPRECHECK.toString()) != null;
        boolean skipCVUCheck   = getArgValue(GridHomeOption.SKIPCVUPRECHECK.toString()) != null;
        PrGtMsgID msgKeyCVUfailed = PrGtMsgID.PREUPGRADE_DB_CVU_CHECK_FAILED;
        PrGtMsgID startMsgKey = PrGtMsgID.PERFORM_PREUPGRADE_CVU_CHECK;

        // Skip wins over ignore. Returning here means no lookup is made and no start or failure
        // message is written.
        if (skipCVUCheck) {
            Trace.out("Skipping pre-upgrade CVU checks");
            return;
        }

        try {
            RHPHELPERUtil rhphelper = null;

            // Check if the DB is RAC or not,CVU checks are only for RAC dbs
            try {
                DatabaseType dbType = null;

                // Without user info, the database object is looked up in this process. With user
                // info, the type is asked through the helper, running from the source home as the
                // database owner.
                if (uInfo == null) {
                    DatabaseFactory df = DatabaseFactory.getInstance();
                    oracle.cluster.database.Database dbObj = df.getDatabase(dbName, srcVer);
                    Trace.out("Getting %s type", dbName);
                    dbType = dbObj.databaseType();
                } else {
                    // Get the database type remotely
                    rhphelper = new RHPHELPERUtil(srcHome, uInfo, dbOwner, true, false, srcVer);
                    dbType = rhphelper.getDBType(dbName, targetNode);
                }

                // Only RAC databases go on to the CVU check. Any other type, including a null
                // type, returns quietly with no message to the user.
                if (dbType != DatabaseType.RAC) {
                    Trace.out("Skipping pre-upgrade CVU checks as database"
                        + "is not a RAC DB");
                    return;
                }
            } catch (SoftwareModuleException|CmdToolUtilException|NotExistsException e) {
                throw new OperationException(e);
            }

            Trace.out("Performing pre-upgrade CVU checks for database " + dbName + " from "
                + srcVer.toString() + " home: " + srcHome + " to home: " + dstHome + " with version: "
                + dstVerStr + " owned by:" + dbOwner);

            String crsHome = null;
            Version crsVersion = null;
            String[] clusterNodes = null;
            String crsHomeUsr = null;

            // If uInfo != null that means upgrade is for remote node
            if (uInfo != null) {
                Trace.out("Target node case");
                RemoteFactory rfact = RemoteFactory.getInstance();
                crsHome = rfact.getCRSHomeOfRemoteCluster(targetNode, uInfo, false);
                crsVersion = getRemoteClusterVersion(targetNode, uInfo);

                // Getting the remote node cluster node names as clusterNodes
                String clusterNodesStr = rfact.getRemoteClusterNodes(crsHome, targetNode, uInfo);
                if (clusterNodesStr != null && !clusterNodesStr.isEmpty()) {
                    // For example, "n1,n2" becomes {"n1","n2"}. A null or empty list leaves
                    // clusterNodes null.
                    clusterNodes = clusterNodesStr.split(",");
                }

                // Getting the GI home owner user : crsHomeUsr from the owner of the oracle binary in CRS Home
                crsHomeUsr = rfact.getFileOwner((crsHome + File.separator + "bin" + File.separator + "oracle"),
                                                targetNode, uInfo);
            } else {
                // Local case: the CRS home and version come from the installed clusterware, and
                // the home owner comes from the deploy options.
                crsHome = new ClusterwareInfo().getCRSHome(new Version());
                crsVersion = Version.getVersion(new ClusterwareInfo().getCRSVersion(crsHome));
                clusterNodes = new ClusterUtil().getActiveNodes();
                crsHomeUsr = m_rhpDeployOptions.getCRSUser();
            }

            Trace.out("CRS home: " + crsHome);
            Trace.out("CRS version: " + crsVersion);
            Trace.out("Home user: " + crsHomeUsr);

            //
            // Getting the cluster node names as dbNodesStr
            //
            String localNode = Cluster.getHostName();
            Trace.out("Local node:" + localNode);
            // If the local host is one of the cluster's nodes, the check is run against the local
            // node rather than the target node passed in, and the node list sent to the helper is
            // the whole cluster.
            if (Arrays.asList(clusterNodes).contains(localNode)){
                targetNode = localNode;
            }
            String dbNodesStr = Utils.strArrToString(clusterNodes, ",");
            // Drop the helper built for the type lookup, since it was made on the source home and
            // source version. The check below needs one on the CRS home and CRS version.
            rhphelper = null;
            writeMessage(MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(startMsgKey, false));

            Trace.out("Performing pre-upgrade checks for DB: " + dbName
                      + ((targetNode != localNode) ? " on node: " + targetNode : " on local node"));

            // Preparing RHPHELPER command
            if (uInfo != null) {
                rhphelper = new RHPHELPERUtil(crsHome, uInfo, dbOwner, true, false, crsVersion);
            } else {
                // If upgrading DB on local node
                if (!targetNode.equalsIgnoreCase(localNode)){
                    // Without user info only the local node can be checked
                    return;
                }
                // The local helper variant takes no user info and runs on this host only.
                rhphelper = new RhphelperAdminUtil(crsHome, dbOwner, false, crsVersion);
            }

            rhphelper.verifyDBHomeForUpgrade(srcHome, dstHome, dbName, dstVerStr, targetNode, dbNodesStr, m_plsnr);
            Trace.out("Completed pre-upgrade checks for " + GHOperationType.METHOD.UPGRADE_DATABASE.toString()
                      + ((targetNode != localNode) ? " on node: " + targetNode : " on local node"));

        } catch (CmdToolUtilException e) {
            // A warning is shown and the method returns normally. With the ignore option, a hard
            // failure is also reported only as messages: the failure text, then the cause's
            // message, or the exception's own message when there is no cause.
            if (!ignoreCVUCheck) {
                if (e.isWarning()) {
                    writeMessage(e.getMessage());
                }
                else {
                    Trace.out("DB Home verification pre-check failed due to " + e.getClass().getName() + ": " + e.getMessage());
                    // The cause of the helper exception is attached here, not the helper exception
                    // itself.
                    throw new OperationException(MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(msgKeyCVUfailed, true), e.getCause());
                }
            } else {
                Trace.out("DB Home verification pre-check failed due to " + e.getClass().getName() + ": "
                          + e.getMessage() + " however ignoring the failure based on user input");
                writeMessage(MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(msgKeyCVUfailed, true));
                String msg = e.getCause() != null ? e.getCause().getMessage() : e.getMessage();
                writeMessage(msg);
            }

        } catch (ClusterException e) {
            // Unlike the helper failure above, an ignored ClusterException only reaches the trace
            // and nothing is written for the user.
            if (!ignoreCVUCheck) {
                Trace.out("DB Home verification pre-check failed due to " + e.getClass().getName() + ": " + e.getMessage());
                throw new OperationException(MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(msgKeyCVUfailed, true), e);
            } else {
                Trace.out("DB Home verification pre-check failed due to " + e.getClass().getName() + ": "
                          + e.getMessage() + " however ignoring the failure based on user input");
            }
        } catch (InvalidArgsException|ConfigurationException|OperationException|ExecException|ClusterUtilException|InstallException|CompositeOperationException|UtilException e) {
            // These failures are always fatal, whatever the ignore option says, and they carry the
            // generic CVU precheck message.
            Trace.out(e);
            String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(PrGtMsgID.CVU_PRECHECK_FAILED, true);
            throw new OperationException(errorMsg, e);
        }
    }

    /**
     * Runs the CVU checks before or after a GI upgrade, depending on the phase.
     * @param srcHome
     * @param dstHome
     * @param giOwner
     * @param clusterName
     * @param dstVer
     * @param targetNode
     * @param uInfo
     * @param isOracleRestart
     * @param phase
     * @throws OperationException
     */
    protected void performGIupgradeCVUChecks(String srcHome, String dstHome, String giOwner, String clusterName,
                                              Version dstVer, String targetNode, RemoteUserInfo uInfo,
                                              boolean isOracleRestart, String phase) throws OperationException {
        boolean ignoreCVUCheck;
        boolean skipCVUCheck;
        PrGtMsgID msgKeyCVUfailed;
        PrGtMsgID startMsgKey;
        PrGtMsgID endMsgKey;
        // Any phase other than "PRE" (in any letter case), including null, takes the post-check
        // options and messages.
        if ("PRE".equalsIgnoreCase(phase)) {
            // Fetch if the pre-check option has to be skipped or failure has to be ignored
            ignoreCVUCheck = getArgValue(GridHomeOption.IGNORECVUPRECHECK.toString()) != null;
            skipCVUCheck   = getArgValue(GridHomeOption.SKIPCVUPRECHECK.toString()) != null;
            msgKeyCVUfailed = PrGtMsgID.PREUPGRADE_GI_CVU_CHECK_FAILED;
            startMsgKey = PrGtMsgID.PERFORM_PREUPGRADE_CVU_CHECK;
            endMsgKey = PrGtMsgID.END_PREUPGRADE_CVU_CHECK;
        } else {
            // Fetch if the post-check option has to be skipped or failure to be ignored
            ignoreCVUCheck = getArgValue(GridHomeOption.IGNORECVUPOSTCHECK.toString()) != null;
            skipCVUCheck   = getArgValue(GridHomeOption.SKIPCVUPOSTCHECK.toString()) != null;
            msgKeyCVUfailed = PrGtMsgID.POSTUPGRADE_GI_CVU_CHECK_FAILED;
            startMsgKey = PrGtMsgID.PERFORM_POSTUPGRADE_CVU_CHECK;
            endMsgKey = PrGtMsgID.END_POSTUPGRADE_CVU_CHECK;
        }

        // The skip check comes before any remote lookup, so skipping needs no reachable target
        // node.
        if (skipCVUCheck) {
            Trace.out("Skipping " + phase + "-upgrade CVU checks");
            return;
        }

        try {
            RHPHELPERUtil rhphelper = null;
            Trace.out("Performing " + phase + "-upgrade CVU checks for Cluster " + clusterName
                + " from home: " + srcHome + " to home: " + dstHome + " with version: " + dstVer.toString()
                + " owned by:" + giOwner);

            String[] clusterNodes = null;

            // If uInfo != null that means upgrade is for remote node
            if (uInfo != null) {
                Trace.out("Target node case");
                Trace.out("Checking if remote node is SIHA");
                RemoteFactory rfact = RemoteFactory.getInstance();
                // A remote single-instance HA node is treated as a one-node cluster made of the
                // target node alone.
                if (rfact.isRemoteNodeSIHA(targetNode, uInfo)) {
                    clusterNodes = new String[1];
                    clusterNodes[0] = targetNode;
                }
                else {
                    // Getting the remote node cluster node names as clusterNodes
                    String clusterNodesStr = rfact.getRemoteClusterNodes(srcHome, targetNode, uInfo);
                    if (clusterNodesStr != null && !clusterNodesStr.isEmpty()) {
                        clusterNodes = clusterNodesStr.split(",");
                    }
                }
            } else {
                clusterNodes = new ClusterUtil().getActiveNodes();
            }

            //
            // Getting the cluster node names as clusterNodesStr
            //
            String localNode = Cluster.getHostName();
            Trace.out("Local node: " + localNode);
            if (Arrays.asList(clusterNodes).contains(localNode)) {
                targetNode = localNode;
            }
            String clusterNodesStr = Utils.strArrToString(clusterNodes, ",");
            writeMessage(MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(startMsgKey, false));
            Trace.out("Performing " + phase + "-upgrade checks for GI Cluster:" + clusterName
                      + ((targetNode != localNode) ? " on node: " + targetNode : " on local node"));

            // Preparing RHPHELPER command
            if (uInfo != null) {
                // The GI check runs from the destination home at the destination version, not from
                // the CRS home as the database check does.
                rhphelper = new RHPHELPERUtil(dstHome, uInfo, giOwner, true, false, dstVer);
            } else {
                // If upgrading GI on local node
                rhphelper = new RhphelperAdminUtil(dstHome, giOwner, false, dstVer);
            }

            OracleGIHomeImpl giHomeImpl = new OracleGIHomeImpl(m_plsnr);
            // The full version string of the destination home is what the helper verifies against.
            FullVersion giFullVer = giHomeImpl.retrieveFullVersion(dstHome, targetNode, giOwner, uInfo);
            rhphelper.verifyGIHomeForUpgrade(srcHome, dstHome, giFullVer.toString(), targetNode,
                                             clusterNodesStr, isOracleRestart, m_plsnr, phase);
            Trace.out("Completed " + phase + "-upgrade checks for " + GHOperationType.METHOD.UPGRADE_GIHOME.toString()
                      + ((targetNode != localNode) ? " on node: " + targetNode : " on local node"));

        } catch (CmdToolUtilException e) {
            if (!ignoreCVUCheck) {
                if ((e.isWarning())) {
                    writeMessage(e.getMessage());
                } else {
                    Trace.out("GI Home verification " + phase + "-check failed due to " + e.getClass().getName()
                              + ": " + e.getMessage());
                    throw new OperationException(MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(msgKeyCVUfailed, true)
                                                 , e.getCause());
                }
            } else {
                Trace.out("GI Home verification " + phase + "-check failed due to " + e.getClass().getName() + ": "
                          + e.getMessage() + " however ignoring the failure based on user input");
                writeMessage(MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(msgKeyCVUfailed, true));
                String msg = e.getCause() != null ? e.getCause().getMessage() : e.getMessage();
                writeMessage(msg);
            }

        } catch (ClusterException e) {
            if (!ignoreCVUCheck) {
                Trace.out("GI Home verification " + phase + "-check failed due to " + e.getClass().getName() + ": "
                          + e.getMessage());
                throw new OperationException(MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(msgKeyCVUfailed, true), e);
            } else {
                Trace.out("GI Home verification " + phase + "-check failed due to " + e.getClass().getName()
                          + ": " + e.getMessage() + " however ignoring the failure based on user input");
            }

        } catch (InvalidArgsException|ExecException|ClusterUtilException|SoftwareHomeException|CompositeOperationException e) {
            Trace.out(e);
            String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(PrGtMsgID.CVU_PRECHECK_FAILED, true);
            throw new OperationException(errorMsg, e);
        }
        // The end message is written after success, after a warning, or after an ignored failure,
        // but never on the early skip return.
        writeMessage(MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(endMsgKey, false));
    }

    /**
     * Gets the path of lsof.
     *
     * @return the lsof path
     */
    public String getLSOFPath() throws OperationException {
        String lsofPath = null;
        try {
            // Both classes are loaded by name, so a missing class or constructor surfaces as an
            // OperationException, not a linkage error.
            Class systemFactoryCls = Class.forName("oracle.ops.mgmt.nativesystem.SystemFactory");
            Method createSystem = systemFactoryCls.getMethod("CreateSystem");
            Class unixSystemCls = Class.forName("oracle.ops.mgmt.nativesystem.UnixSystem");
            Object systemFactory = systemFactoryCls.getConstructor().newInstance();
            Object unixSystem = createSystem.invoke(systemFactory);

            // A null argument array is accepted by Method.invoke for a method with no parameters.
            Object[] argumentNone = null;
            Class[] argTypeNone = {};
            try {
                // getDeclaredMethod finds only methods declared on UnixSystem itself, so an
                // inherited getLSOFPath counts as missing and /bin/lsof is used instead.
                Method getLSOFPathMethod = unixSystemCls.getDeclaredMethod("getLSOFPath", argTypeNone);
                lsofPath = (String) getLSOFPathMethod.invoke(unixSystem, argumentNone);
            } catch (NoSuchMethodException e) {
                Trace.out("lsof function not found");
                lsofPath = "/bin/lsof";
            }
        } catch(NoSuchMethodException | ClassNotFoundException | IllegalAccessException | InvocationTargetException | InstantiationException e) {
            throw new OperationException(e);
        }

        // fail safe path.
        File LSOF_path = new File(lsofPath);
        // Fallback order when the path found does not exist: /bin, /usr/bin, /usr/sbin, then
        // /sbin. The last one is returned without checking that it exists.
        if(!LSOF_path.exists()) {
            lsofPath = "/bin/lsof";
            LSOF_path = new File(lsofPath);
            if(!LSOF_path.exists()) {
                lsofPath = "/usr/bin/lsof";
                LSOF_path = new File(lsofPath);
                if(!LSOF_path.exists()) {
                    lsofPath = "/usr/sbin/lsof";
                    LSOF_path = new File(lsofPath);
                    if(!LSOF_path.exists()) {
                        lsofPath = "/sbin/lsof";
                    }
                }
            }
        }
        return lsofPath;
    }

    /**
     * Creates secure file directory systems.
     *
     * @throws OperationException
     */
    public void createSecurefileDir() throws OperationException {
        // A null name makes a placeholder directory that is removed once the file system exists.
        createSecurefileDir(null);
    }

    /**
     * Creates secure file directory systems.
     *
     * @throws OperationException
     */
    public void createSecurefileDir(String uaName) throws OperationException {
        try {
            String mPoint = GHConstants.SECUREFILE_DIR;
            // For example, a null uaName gives SECUREFILE_DIR + separator + "placeholder", and
            // "ua1" gives SECUREFILE_DIR + separator + "ua1".
            String dirName = mPoint + File.separator + (uaName == null ? "placeholder" : uaName);

            Trace.out("Creating root user action dir %s", dirName);

            Util utl = new Util();
            (new OracleGIHomeImpl()).createDirAsRoot(utl.getCRSUser(), dirName, (new ClusterUtil()).getActiveNodes(), null);
            // Arguments go in this order: the command, the mount point, the directory, then
            // "hostport" and "root".
            String cmd = "-createUseractionFS";
            String[] cmdArgs = new String[] { cmd , mPoint , dirName, "hostport" , "root" };
            Trace.out("Running %s", cmd);
            SuperUserCmd su = new SuperUserCmd();
            Map<String, AdminResult> adminResult = su.submit("GH_SRVMHELPER", "root", cmdArgs);

            String localHostName = utl.getLocalHostName();
            // Only the local host's result decides success. The results for other nodes are not
            // examined.
            if (adminResult.get(localHostName).getStatus() != 0) {
                String out = (String) adminResult.get(localHostName).getOutput().get(0);
                Trace.out("AdminResult output: %s", out);

                // filter for string inside '<HLP_EMSG></HLP_EMSG>'
                int startIndex = out.indexOf("<HLP_EMSG>") + "<HLP_EMSG>".length();
                int endIndex = out.indexOf("</HLP_EMSG>");
                // Example: the output "x <HLP_EMSG> no space </HLP_EMSG>" yields "no space". The
                // first start tag and the first end tag are used.
                String outRes = out.substring(startIndex, endIndex).trim();

                Trace.out("AdminResult output result: %s", outRes);

                throw new OperationException(outRes);
            }

            Trace.out("File system created");

            // The placeholder is removed only after the file system was created. The result of the
            // delete is not checked.
            if (uaName == null) {
                Trace.out("Removing placeholder dir");
                su.submit("GH_SRVMHELPER", "root", new String[]{"deleteDir", "+null", dirName});
            }
        } catch (ClusterUtilException|NotExistsException|SoftwareHomeException|SoftwareModuleException|UtilException e) {
            Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
            throw new OperationException(e);
        }
    }

    // using lsof, ps
    public String[] getRunningProcFromPath(String node, String path) throws OperationException {
        List<String> runningProc = new ArrayList<String>();

        Trace.out("get processes running from path " + path);
        String lsofCmd = getLSOFPath();
        // -t makes lsof print PIDs only, and +D searches the directory tree under path
        // recursively.
        String[] lsofArgs = new String[] {lsofCmd, "-t", "+D", path};
        RuntimeExec runtimeExec = new RuntimeExec(node, lsofArgs, null, (String)null);
        runtimeExec.runCommand();
        String[] pids = runtimeExec.getOutput();
        if(pids != null && pids.length > 0) {
            Trace.out("pids %s", Arrays.asList(pids));
            String psCmd = getPSPath();
            ProcessHandle currProcInstance = ProcessHandle.current();
            ProcessHandle parentProcInstance = currProcInstance.parent().orElse(null);
            String currPid = String.valueOf(currProcInstance.pid());
            String ppid = null;
            if(parentProcInstance != null) {
                ppid = String.valueOf(parentProcInstance.pid());
            }
            Trace.out("pid = %s, ppid = %s", currPid, ppid);
            // The set drops duplicate PIDs. Removing this process and its parent keeps the caller
            // from reporting itself. A null ppid is a no-op remove on a HashSet.
            Set<String> procSet = new HashSet<>(Arrays.asList(pids));
            procSet.remove(currPid);
            procSet.remove(ppid);
            // "cmd=" prints the full command line with an empty header, so the first output line
            // is the command. Slot 2 is overwritten for each PID.
            String[] psCmdArr = new String[] {psCmd, "-p", "", "-o", "cmd="};
            String[] resultStr = null;
            for(String pid : procSet) {
                psCmdArr[2] = pid.trim();
                runtimeExec = new RuntimeExec(node, psCmdArr, null, (String)null);
                runtimeExec.runCommand();
                int extVal = runtimeExec.getExitValue();
                // A PID that ps cannot report, for example one that exited after lsof ran, is
                // logged and left out rather than failing the call.
                if(extVal == 0) {
                    String proc = runtimeExec.getOutput()[0].trim();
                    runningProc.add(proc);
                } else {
                    Trace.out("error while finding cmd for pid %s error: %s", pid, runtimeExec.getErrorString());
                }
            }
        }
        // Returns an empty array, never null, when nothing runs from the path.
        return (runningProc.toArray(new String[0]));
    }

    /**
     * /usr/bin/ps is returned without checking that it exists.
     */
    public static String getPSPath() {
        String ps_path = "/bin/ps";
        if(!(new File(ps_path).exists())) {
            ps_path = "/usr/bin/ps";
        }
        return ps_path;
    }

    /**
     * The stored exception is cleared before it is thrown, so a second call does not throw it
     * again.
     */
    public void checkAndThrowPrecheckException() throws OperationException {
        if (m_precheckException != null) {
            OperationException e = m_precheckException;
            m_precheckException = null;
            throw e;
        }
    }

    private String getDatabaseRoleSIDB(String homePath, String sid) throws OperationException {
        try {
            new Util().getLocalHostName();

            String[] activeProcesses = null;

            activeProcesses = getRunningProcFromPath(null, homePath);

            // check database is running.
            boolean isDBRunning = false;
            // The database counts as running only if a process from this home contains the pmon
            // name, e.g. sid "orcl" gives "ora_pmon_orcl".
            String dbProcName = "ora_pmon_" + sid;
            if (activeProcesses != null) {
                for (int i = 0; i < activeProcesses.length; i++) {
                    if (activeProcesses[i].contains(dbProcName)) {
                        isDBRunning = true;
                        break;
                    }
                }
            }
            if (!isDBRunning) {
                throw new OperationException(MessageBundle.getMessage(PrGtMsgID.GET_DBROLE_FAILED_SIDB_NOT_RUNNING, true, sid));
            }

            // using SQL query on database, get database role.
            String sqlStatement = "select database_role from v$database";

            oracle.cluster.gridhome.giprov.RHPHelper rhphelper = new oracle.cluster.gridhome.giprov.RHPHelper();
            Trace.out("Executing sql '%s' with home: %s and sid: %s", sqlStatement, homePath, sid);

            String queryResult = rhphelper.executeSQLQueryviaJDBC(homePath, sid, sqlStatement).trim();
            Trace.out("query result : " + queryResult);
            // Spaces become underscores, e.g. "PHYSICAL STANDBY" becomes "PHYSICAL_STANDBY".
            queryResult = queryResult.replace(' ', '_');
            Trace.out("database role : " + queryResult);
            return queryResult;
        } catch (SQLException|ClassNotFoundException|UtilException e) {
            Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
            throw new OperationException(e);
        }
    }


}
