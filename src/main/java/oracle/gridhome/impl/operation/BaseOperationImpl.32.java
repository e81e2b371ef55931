package oracle.gridhome.impl.operation;
import com.fasterxml.jackson.databind.ObjectMapper;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.rmi.server.UID;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.StringJoiner;
import java.util.regex.Pattern;
import oracle.cluster.cmdtools.CmdToolUtilException;
import oracle.cluster.cmdtools.RHPHELPERUtil;
import oracle.cluster.common.InvalidArgsException;
import oracle.cluster.common.ProgressListener;
import oracle.cluster.common.SoftwareModuleException;
import oracle.cluster.database.DatabaseException;
import oracle.cluster.database.DatabaseFactory;
import oracle.cluster.database.DatabaseType;
import oracle.cluster.deployment.ClusterwareInfo;
import oracle.cluster.gridhome.RHPDeployOptions;
import oracle.cluster.gridhome.apis.actions.collection.ClusterTarget;
import oracle.cluster.gridhome.client.GridHomeOption;
import oracle.cluster.impl.util.Utils;
import oracle.cluster.install.InstallException;
import oracle.cluster.remote.ExecException;
import oracle.cluster.remote.RemoteFactory;
import oracle.cluster.remote.RemoteUserInfo;
import oracle.cluster.resources.PrGtMsgID;
import oracle.cluster.util.CompositeOperationException;
import oracle.cluster.util.NotExistsException;
import oracle.gridhome.common.GHCommonUtils;
import oracle.gridhome.common.GHOperationType;
import oracle.gridhome.impl.common.RhphelperAdminUtil;
import oracle.gridhome.impl.swhome.OracleGIHomeImpl;
import oracle.gridhome.operation.BaseOperation;
import oracle.gridhome.repository.Site;
import oracle.gridhome.swhome.SoftwareHomeException;
import oracle.ops.mgmt.cluster.Cluster;
import oracle.ops.mgmt.cluster.ClusterException;
import oracle.ops.mgmt.cluster.FullVersion;
import oracle.ops.mgmt.cluster.FullVersionException;
import oracle.ops.mgmt.cluster.Version;
import oracle.ops.mgmt.database.ConfigurationException;
import oracle.ops.mgmt.has.ClusterUtil;
import oracle.ops.mgmt.has.ClusterUtilException;
import oracle.ops.mgmt.has.UtilException;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.nls.MessageBundleList;
import oracle.ops.mgmt.trace.Trace;

public class BaseOperationImpl implements BaseOperation {

    protected ProgressListener m_plsnr;
    protected RHPDeployOptions m_rhpDeployOptions = null;

    /**
     * Runs CVU checks on a DB home before or after patching, then the patch apply or rollback
     * checks, locally or through a remote helper.
     */
    protected void performDBPatchingCVUChecks(String homePath, String version, String owner, String targetNode, List<String> dbNodes,
            String dbNames, RemoteUserInfo userInfo, String client, String phase, boolean nonRolling,
            String srcVer, GHOperationType.METHOD action) throws OperationException {
        // Any phase other than "pre", in any case, takes the post-patch options and messages.
        phase = phase.toLowerCase();
        boolean ignoreCVUCheck = false;
        boolean skipCVUCheck = false;
        PrGtMsgID msgKey = null;
        PrGtMsgID startMsgKey = null;
        CVUKitInfo cvuKitInfo = null;
        // An absent preference yields false.
        boolean includeBestPracticeChecks = Boolean.valueOf(getPreference("ENABLE_BESTPRACTICE_RECOMMENDATION_CVU_CHECKS", null));

        if ("PRE".equalsIgnoreCase(phase)) {
            ignoreCVUCheck = getArgValue(GridHomeOption.IGNORECVUPRECHECK.toString()) != null;
            skipCVUCheck = getArgValue(GridHomeOption.SKIPCVUPRECHECK.toString()) != null;
            msgKey = PrGtMsgID.PREPATCH_DB_CVU_CHECK_FAILED;
            startMsgKey = PrGtMsgID.PERFORM_PREPATCH_CVU_CHECK;
        } else {
            ignoreCVUCheck = getArgValue(GridHomeOption.IGNORECVUPOSTCHECK.toString()) != null;
            skipCVUCheck = getArgValue(GridHomeOption.SKIPCVUPOSTCHECK.toString()) != null;
            msgKey = PrGtMsgID.POSTPATCH_DB_CVU_CHECK_FAILED;
            startMsgKey = PrGtMsgID.PERFORM_POSTPATCH_CVU_CHECK;
        }

        // Skip wins over ignore and returns before any version check or remote call.
        if (skipCVUCheck) {
            Trace.out("Skipping " + phase + "-patching CVU checks");
            return;
        }

        try {
            // Homes older than 19 get no checks; the method returns quietly.
            if (!Version.isPre19(Version.getVersion(version))) {
                Trace.out("Nodes for  " + phase + "-patching CVU checks:" + dbNodes);
                Trace.out("Performing " + phase + "-patching CVU checks on home " + homePath + " with version:" + version + " owned by:" + owner);

                String crsHome = null;
                Version crsVersion = null;
                String[] clusterNodes = null;
                String crsHomeUsr = null;

                if (userInfo != null) {
                    Trace.out("Target node case");
                    if (targetNode == null) {
                        // In the remote case dbNodes must be non-empty when no target node is
                        // given.
                        targetNode = dbNodes.get(0);
                    }

                    RemoteFactory rfact = RemoteFactory.getInstance();
                    boolean isNodePartOfCluster = rfact.isRemoteNodePartOfCluster(targetNode, userInfo);
                    boolean isRemoteNodeSIHA = rfact.isRemoteNodeSIHA(targetNode, userInfo);
                    // A remote node that is neither clustered nor SIHA ends the method with no
                    // checks and no message.
                    if (!isNodePartOfCluster && !isRemoteNodeSIHA) {
                        return;
                    }
                    crsHome = rfact.getCRSHomeOfRemoteCluster(targetNode, userInfo, false);
                    crsVersion = getRemoteClusterVersion(targetNode, userInfo);
                    String clusterNodesStr = rfact.getRemoteClusterNodes(crsHome, targetNode, userInfo);
                    // A null or empty node list leaves clusterNodes null.
                    if (clusterNodesStr != null && !clusterNodesStr.isEmpty()) {
                        clusterNodes = clusterNodesStr.split(",");
                    }

                    // The owner of the oracle binary under the CRS home is used as the CRS home
                    // user.
                    crsHomeUsr = rfact.getFileOwner(crsHome + GHCommonUtils.getOracle(), targetNode, userInfo);
                } else {
                    crsHome = new ClusterwareInfo().getCRSHome(new Version());
                    crsVersion = Version.getVersion(new ClusterwareInfo().getCRSVersion(crsHome));
                    clusterNodes = new ClusterUtil().getActiveNodes();
                    crsHomeUsr = m_rhpDeployOptions.getCRSUser();
                }

                Trace.out("CRS home:" + crsHome);
                Trace.out("CRS version :" + crsVersion);
                Trace.out("Home user :" + crsHomeUsr);

                // With no DB nodes given, the checks cover every node of the cluster.
                String[] nodes = dbNodes == null || dbNodes.isEmpty() ? clusterNodes : dbNodes.toArray(new String[0]);

                // targetNode can be any of the nodes of the remote cluster;
                // the local node may not be part of it, so use the local node
                // only if it is one of the nodes.
                String execNode = nodes[0];
                String localNode = Cluster.getHostName();
                Trace.out("Local node:" + localNode);
                // The local node becomes the execution node only when it is one of the nodes.
                if (Arrays.asList(nodes).contains(localNode)) {
                    execNode = localNode;
                }
                // Only fills a null target node. A caller-supplied node is kept even if it is not
                // among the nodes.
                targetNode = targetNode == null ? execNode : targetNode;

                // Performing checks to confirm if the Home has required fix for performing the operation.
                OracleGIHomeImpl giHomeImpl = new OracleGIHomeImpl(m_plsnr);
                FullVersion giFullVer = giHomeImpl.retrieveFullVersion(crsHome, targetNode, crsHomeUsr, userInfo);
                Trace.out("GI Home:" + crsHome + " full version:" + giFullVer);

                StringJoiner taksToSkip = new StringJoiner(",");
                FullVersion dbFullVer = null;
                // The DB full version is read only for a known source version of 19 or later.
                // Otherwise it stays null and the 19.20 skip cannot apply.
                if (srcVer != null && !Version.isPre19(Version.getVersion(srcVer))) {
                    dbFullVer = giHomeImpl.retrieveFullVersion(homePath, targetNode, owner, userInfo);
                }
                Trace.out("Home:" + homePath + " full version:" + dbFullVer);

                // Below 23: skip the whole check for GI older than 19.18, and skip the
                // software distribution files check for 19.20 homes
                if (Version.isPre23(Version.getVersion(version))) {
                    if (isPre(giFullVer, FullVersion.parseFullVersion("19.18"))) {
                        Trace.out("Version " + giFullVer + " does not have required fixes, skipping cvu check");
                        return;
                    } else if (dbFullVer != null && dbFullVer.getVSNMAJ() == 19 && dbFullVer.getVSNYear() == 20) {
                        taksToSkip.add("CHECK_SOFTWARE_DISTRIBUTION_FILES");
                    }
                }

                String taksToSkipStr = taksToSkip.toString();

                String dbNodesStr = Utils.strArrToString(nodes, ",");
                RHPHELPERUtil rhphelper = null;

                writeMessage(MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(startMsgKey, false));
                if (userInfo != null) {
                    Trace.out("Performing " + phase + "-patching checks for DBs:" + dbNames + " on :" + dbNodesStr + " on node:" + targetNode);
                    rhphelper = new RHPHELPERUtil(crsHome, userInfo, owner, true, false, crsVersion);
                    rhphelper.verifyDBHomeForPatching(homePath, targetNode, dbNodesStr, dbNames, phase, nonRolling, includeBestPracticeChecks, m_plsnr, taksToSkipStr);
                    Trace.out("Completed " + phase + "-patching checks for:" + GHOperationType.METHOD.MOVE_DATABASE.toString() + " on node:" + targetNode);
                } else {
                    Trace.out("Performing " + phase + "-patching checks for DBs :" + dbNames + " on:" + dbNodesStr + " locally");
                    // In the local case any given target node is replaced by the local node.
                    targetNode = Cluster.getLocalNode();
                    rhphelper = new RhphelperAdminUtil(crsHome, owner, false, crsVersion);
                    rhphelper.verifyDBHomeForPatching(homePath, targetNode, dbNodesStr, dbNames, phase, nonRolling, includeBestPracticeChecks, m_plsnr, taksToSkipStr);
                    Trace.out("Completed " + phase + "-patching checks for " + GHOperationType.METHOD.MOVE_DATABASE.toString() + " on node" + targetNode);
                }
                //Perform Patch checks if action is patch apply or rollback
                try {
                    if (action != null) {
                        Trace.out("Performing checks on home: " + homePath + " on nodes: " + nodes + " for action: " + action);
                        boolean isOnlinePatch = getArgValue(GridHomeOption.ONLINE.toString()) != null;
                        //Perform Patch checks if action is patch apply
                        if (action.equals(GHOperationType.METHOD.APPLY_PATCH)) {
                            String patchLoc = getArgValue(GridHomeOption.PATCH_LOC.toString());
                            writeMessage(MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(PrGtMsgID.PERFORM_PATCH_CHECKS, false));
                            List patches = rhphelper.performChecksAndApplyPatch(homePath, Arrays.asList(nodes), dbNames, patchLoc, isOnlinePatch, true);
                            writeMessage(MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(PrGtMsgID.PATCHES_TO_APPLY, false, new Object[]{list2String(patches), patchLoc}));
                        } else if (action.equals(GHOperationType.METHOD.ROLLBACK_PATCH)) {
                            //Perform Patch checks if action is patch rollback
                            String patchIds = getArgValue(GridHomeOption.PATCHID.toString());
                            writeMessage(MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(PrGtMsgID.PERFORM_ROLLBACK_PATCH_CHECKS, false));
                            rhphelper.performChecksAndRollbackPatch(homePath, Arrays.asList(nodes), dbNames, patchIds, isOnlinePatch, true);
                            writeMessage(MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(PrGtMsgID.PATCHES_TO_ROLLBACK, false, new Object[]{patchIds}));
                        }
                    }
                } catch (CmdToolUtilException ex) {
                    throw new OperationException(ex);
                }
            }
        } catch (CmdToolUtilException e) {
            if (!ignoreCVUCheck) {
                if (e.isWarning()) {
                    writeMessage(e.getMessage());
                    return;
                }
                Trace.out("DB Home verification " + phase + "-check failed due to " + e.getClass().getName() + " :" + e.getMessage());
                // Wraps the cause of the helper exception, not the exception itself.
                throw new OperationException(MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(msgKey, true), e.getCause());
            } else {
                // With the ignore flag, both the failure message and the detail are written and
                // the method returns normally.
                Trace.out("DB Home verification " + phase + "-check failed due to " + e.getClass().getName() + ": " + e.getMessage() + " however ignoring the failure based on user input");
                writeMessage(MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(msgKey, true));
                writeMessage(e.getMessage());
            }
        } catch (ClusterException e) {
            if (!ignoreCVUCheck) {
                Trace.out("DB Home verification " + phase + "-check failed due to " + e.getClass().getName() + " :" + e.getMessage());
                throw new OperationException(MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(msgKey, true), e);
            } else {
                Trace.out("DB Home verification " + phase + "-check failed due to " + e.getClass().getName() + ": " + e.getMessage() + " however ignoring the failure based on user input");
            }
        } catch (InvalidArgsException | ConfigurationException | OperationException | ExecException | ClusterUtilException | InstallException | CompositeOperationException |
                SoftwareHomeException | UtilException | FullVersionException e) {
            Trace.out(e);
            String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(PrGtMsgID.CVU_PRECHECK_FAILED, true);
            throw new OperationException(errorMsg, e);
        }
    }

    /**
     * True for versions the isPre check does not place before 19.17, for example 19.17 or 19.18
     * but not 19.16. A version that cannot be parsed yields false instead of an exception.
     */
    protected boolean isManageDbSessionSupportedFA(FullVersion dbVersion) throws OperationException {

        boolean useDatapatchOpt = false;
        try {
            Trace.out("managedbsessions option is supported since version: 19.17");
            if (BaseOperationImpl.isPre(dbVersion, FullVersion.parseFullVersion("19.17"))) {
                Trace.out("managedbsessions option is not supported");
                useDatapatchOpt = false;
            } else {
                Trace.out("managedbsessions option is supported");
                useDatapatchOpt = true;
            }

        } catch (FullVersionException e) {
            Trace.out("The check of managedbsessions failed due to %s : %s", new Object[]{e.getClass().getName(), e.getMessage()});
        }

        return useDatapatchOpt;
    }

    /**
     * Given a list of db, find out which ones are RAC.
     *
     * @param targetNode The node to connect from
     * @param homePath   DB Home
     * @param dbs        List of dbs
     * @return List of RAC DBs among the dbs list.
     * @throws OperationException if the database information cannot be retrieved
     */
    public List<String> getRACDBTypes(String targetNode, String homePath,
                                      List<String> dbs, String dbOwner, Version dbVersion) throws OperationException {
        List<String> racDBs = new ArrayList<String>();
        try {
            // No databases means an empty list, with no lookup made.
            if (dbs == null || dbs.isEmpty()) {
                return racDBs;
            }

            // A null or blank target node means the types are computed locally.
            if (targetNode == null || targetNode.trim().isEmpty()) {
                // Compute the DB type locally
                DatabaseFactory df = null;
                try {
                    df = oracle.cluster.database.DatabaseFactory.getInstance();
                } catch (SoftwareModuleException e1) {
                    Trace.out("getRACDBTypes failed due to SoftwareModuleException: %s", e1.getMessage());
                    throw new OperationException(e1);
                }
                for (String db : dbs) {
                    oracle.cluster.database.Database dbObj = null;
                    try {
                        dbObj = df.getDatabase(db, dbVersion);
                    } catch (DatabaseException ex) {
                        // When the cause message carries PRCD-1229, the lookup is retried with the
                        // boolean overload. Other failures become OperationException.
                        if (ex.getCause().getMessage() != null && ex.getCause().getMessage().contains("PRCD-1229"))
                        {
                            dbObj = df.getDatabase(db, false);
                        } else {
                            throw new OperationException(ex);
                        }
                    }
                    // A null database object counts as not RAC.
                    DatabaseType dbType = dbObj != null ? dbObj.databaseType() : null;
                    if (dbType == DatabaseType.RAC) {
                        racDBs.add(db);
                    }
                }
            } else {
                Map<String, DatabaseType> dbTypeMap = null;
                RemoteUserInfo uInfo = getRemoteUserInfo();
                RHPHELPERUtil dbhelper = new RHPHELPERUtil(homePath, uInfo, dbOwner, true, false, dbVersion);
                dbTypeMap = dbhelper.getDBType(dbs, targetNode);
                // The result follows the helper map's key order, not the order of dbs.
                for (String db : dbTypeMap.keySet()) {
                    if (dbTypeMap.get(db) == DatabaseType.RAC) {
                        racDBs.add(db);
                    }
                }
            }
            return racDBs;
        } catch (InvalidArgsException | CmdToolUtilException | DatabaseException | NotExistsException | OperationException ex) {
            Trace.out("exception in retreiving database information ", new Object[]{ex});
            throw new OperationException(ex);
        }

    }

    /**
     * Each site node entry is a JSON string read into a ClusterNode. A null site or no nodes gives
     * an empty list; one entry that fails to parse fails the whole call.
     */
    protected List<ClusterTarget.ClusterNode> getClusterNodes(Site site) throws Exception {
        List<ClusterTarget.ClusterNode> clusterNodes = new ArrayList<>();
        if (site == null || site.getNodes() == null || site.getNodes().isEmpty()) {
            return clusterNodes;
        }

        String siteId = site.getSiteName();
        Trace.out("retrieving info for nodes in cluster %s", siteId);

        for (String node : site.getNodes()) {
            ClusterTarget.ClusterNode clusterNode = new ObjectMapper().readValue(node, ClusterTarget.ClusterNode.class);
            clusterNodes.add(clusterNode);
        }
        return clusterNodes;
    }

    /**
     * True when the message contains RHPHELP, then _main-, -method- and -not-supported in that
     * order anywhere in it. A null exception or message gives false.
     */
    protected boolean isFppHelperMethodMissingError(CmdToolUtilException ex) {
        if (ex != null && ex.getMessage() != null) {
            Trace.out("Error message:" + ex.getMessage());
            Pattern pattern = Pattern.compile("(.*)RHPHELP(.*)_main-(.*)-method-(.*)-not-supported(.*)");
            return pattern.matcher(ex.getMessage()).find();
        }
        return false;
    }

    /**
     * This method makes java cli call.
     * Java cli files are packaged in /fpp/home
     * args - args to fppcs cli.
     * Output file is not passed as an argument. One generated within the method.
     *
     * @param args FPPCS CLI arguments
     * @return Lines of the cli output
     * @throws Exception Any spawning error or non-zero exit code is wrapped as an Exception.
     */
    protected List<String> executeFppcsCli(List<String> args) throws Exception {
        File resultFile = null;
        File progressFile = null;
        File logFile = null;

        try {
            String fppBase = RHPDeployOptions.getInstance().getCRSHomeOracleBase();
            for (String arg : args) {
                // Each argument may hold only word characters and . , = < > / -. An empty or other
                // argument rejects the whole call, with the argument as the message.
                if (!arg.matches("^[\\w.,=<>/-]+$")) {
                    Trace.out("Invalid arg " + arg);
                    throw new Exception(arg);
                }
            }
            List<String> cmdArgs = new ArrayList<>();
            cmdArgs.add("/fpp/home/jdk/bin/java");
            cmdArgs.add("-Djavax.net.ssl.trustStoreType=jks");
            cmdArgs.add("-Dsun.net.http.allowRestrictedHeaders=true");
            cmdArgs.add("-classpath");
            cmdArgs.add("/fpp/home/fppcs/classes:/fpp/home/fppcs/lib/*:/fpp/home/fppcs/bcfipslib/*");
            cmdArgs.add("com.oracle.fppcs.dataplane.fppcscli.FppcsCli");
            cmdArgs.addAll(args);

            /**
             * Temporary file names for output, progress and log.
             */
            String fileNamePrefix = "fppcscli" + Integer.toString(Math.abs(new UID().hashCode()));
            String resultFileName = fileNamePrefix + ".out";
            resultFile = new File(fppBase, resultFileName);
            String resultFilePath = resultFile.getPath();
            cmdArgs.add("--out_file=" + resultFilePath);
            String progressFileName = fileNamePrefix + ".info";
            progressFile = new File(fppBase, progressFileName);
            // Created before launch so the first poll can read it.
            progressFile.createNewFile();
            Trace.out("FPPCS CLI progress file : %s", progressFile.getPath());
            String logFileName = fileNamePrefix + ".log";
            logFile = new File(fppBase, logFileName);
            logFile.createNewFile();
            Trace.out("FPPCS CLI log file : %s", logFile.getPath());
            Trace.out("FPPCS CLI : %s", cmdArgs.toString());
            ProcessBuilder processBuilder = new ProcessBuilder(cmdArgs);
            Map<String, String> env = processBuilder.environment();
            // The child starts with an empty environment, so everything it needs must come through
            // cmdArgs, hence the absolute java path and -D properties.
            env.clear();
            // Appending keeps the pre-created files and lets each poll see the output grow.
            processBuilder.redirectOutput(ProcessBuilder.Redirect.appendTo(progressFile));
            processBuilder.redirectError(ProcessBuilder.Redirect.appendTo(logFile));
            Process process = processBuilder.start();
            List<String> prevStdOut = null;
            // Only lines beyond the previous count are forwarded, every 10 seconds. Lines written
            // after the last poll are not passed to writeMessage; they reach only the trace and
            // the error text below.
            while (process.isAlive()) {
                List<String> currStdOut = Files.readAllLines(Paths.get(progressFile.getPath()));
                if (currStdOut != null && !currStdOut.isEmpty()) {
                    if (prevStdOut == null) {
                        prevStdOut = new ArrayList<>(currStdOut);
                        for (String line : currStdOut) {
                            Trace.out("FPPCS CLI progress: ", line);
                            writeMessage(line);
                        }
                    } else if (currStdOut.size() > prevStdOut.size()) {
                        int numNewLines = currStdOut.size() - prevStdOut.size();
                        for (int numNewLine = 0; numNewLine < numNewLines; numNewLine++) {
                            String line = currStdOut.get(prevStdOut.size() + numNewLine);
                            Trace.out("FPPCS CLI progress: ", line);
                            writeMessage(line);
                        }
                        prevStdOut = new ArrayList<>(currStdOut);
                    }
                }
                // Poll the progress every 10 seconds
                Thread.sleep(10000l);
            }

            /**
             * Process finished. Collect exit code, stdout, stderr.
             */
            int exitCode = process.exitValue();
            Trace.out("FPPCS CLI exit code : %d", new Object[]{Integer.valueOf(exitCode)});
            StringJoiner stdOutErr = new StringJoiner("\n");
            List<String> stdOutLines = Files.readAllLines(Paths.get(progressFile.getPath()));
            if (stdOutLines != null) {
                for (String line : stdOutLines) {
                    Trace.out("FPPCS CLI stdout: ", line);
                    stdOutErr.add(line);
                }
            }
            List<String> stdErrLines = Files.readAllLines(Paths.get(logFile.getPath()));
            if (stdErrLines != null) {
                for (String line : stdErrLines) {
                    Trace.out("FPPCS CLI stderr: ", line);
                    stdOutErr.add(line);
                }
            }

            // A missing out file fails the call with stdout then stderr joined by newlines, before
            // the exit code is looked at.
            Path path = Paths.get(resultFilePath);
            if (!Files.exists(path)) {
                throw new Exception(stdOutErr.toString());
            }

            List<String> outputLines = Files.readAllLines(path);
            // A non-zero exit fails with the out file contents as the message, not stderr.
            if (exitCode != 0) {
                Trace.out("FPPCS CLI error : %s", outputLines.toString());
                StringJoiner sj = new StringJoiner("\n");
                for (String outLine : outputLines) {
                    sj.add(outLine);
                }
                throw new Exception(sj.toString());
            }
            Trace.out("FPPCS CLI output : %s", outputLines.toString());
            return outputLines;
        } catch (Exception e) {
            Trace.out("FPPCS CLI failed : %s : %s", new Object[]{e.getClass().getName(), e.getMessage()});
            throw e;
        } finally {
            // All three files are deleted on success and failure alike, so the returned lines are
            // the only copy of the result.
            if (resultFile != null) {
                resultFile.delete();
            }
            if (logFile != null) {
                logFile.delete();
            }
            if (progressFile != null) {
                progressFile.delete();
            }
        }
    }

}
