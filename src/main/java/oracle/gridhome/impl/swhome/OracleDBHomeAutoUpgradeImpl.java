/*
 * Drives the autoupgrade tool against a database home on one chosen node. A caller builds an
 * instance with an AutoUpgradeConfig, which fixes the remote config path under the logs directory.
 * The caller then picks the node with getAutoUpgExecNode, can prepare the recovery area with
 * setFRA, pushes the generated config with copyConfigFile, and runs deploy, analyze or restore.
 * Each run first checks for the jar under the destination home, then launches autoupgrade through
 * a helper; deploy and analyze delete the remote config afterwards. A null RemoteUserInfo selects
 * the local admin-managed route everywhere, while the argument set, config path and autoupgrade
 * job id are instance state shared across calls.
 */
package oracle.gridhome.impl.swhome;

import java.io.File;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import oracle.cluster.cmdtools.CmdToolUtilException;
import oracle.cluster.cmdtools.RHPHELPERUtil;
import oracle.cluster.common.CommonBaseException;
import oracle.cluster.common.InvalidArgsException;
import oracle.cluster.common.ManageableEntityException;
import oracle.cluster.common.ProgressListener;
import oracle.cluster.common.SoftwareModuleException;
import oracle.cluster.remote.ExecException;
import oracle.cluster.remote.RemoteArgs;
import oracle.cluster.remote.RemoteFactory;
import oracle.cluster.remote.RemoteUserInfo;
import oracle.cluster.resources.PrGtMsgID;
import oracle.cluster.util.CompositeOperationException;
import oracle.cluster.util.NotExistsException;
import oracle.gridhome.common.GHConstants;
import oracle.gridhome.impl.common.FileAndDirectoryException;
import oracle.gridhome.impl.common.FileAndDirectoryUtil;
import oracle.gridhome.impl.common.RhphelperAdminUtil;
import oracle.gridhome.resources.PrGhMsgID;
import oracle.gridhome.swhome.AutoUpgradeConfig;
import oracle.gridhome.swhome.OracleDBHomeAutoUpgrade;
import oracle.gridhome.swhome.SoftwareHomeException;
import oracle.ops.mgmt.cluster.ClusterCmd;
import oracle.ops.mgmt.cluster.ClusterException;
import oracle.ops.mgmt.cluster.Version;
import oracle.ops.mgmt.has.Util;
import oracle.ops.mgmt.has.UtilException;
import oracle.ops.mgmt.nativesystem.NativeResult;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.nls.MessageKey;
import oracle.ops.mgmt.nodeapps.NodeException;
import oracle.ops.mgmt.trace.Trace;

/**
 * Runs autoupgrade for a database home.
 * It is responsible for deciding a node where autoupgrade will be run,
 * checking for the autoupgrade jar, copying its supporting config file and
 * running the autoupgrade command on the selected node.
 */
public class OracleDBHomeAutoUpgradeImpl extends OracleDBHomeImpl
    implements OracleDBHomeAutoUpgrade {

  /**
   * Joined to the logs directory in init to form the default remote config path; cleanup traces
   * this name even when the real path was renamed.
   */
  private final static String m_configFileName = "config.txt";
  /**
   * Set only by init, so setFRA and copyConfigFile, which dereference it, need the constructor
   * that takes an AutoUpgradeConfig.
   */
  AutoUpgradeConfig           m_autoUpgConfig  = null;
  /**
   * Absolute config path on the target node, passed as the -config value by every run and deleted
   * by cleanAutoupgradeConfig; copyConfigFile may rewrite it, and later calls then use the new
   * path.
   */
  private String m_dstConfigFile = null;
  /**
   * The set keeps the first insertion order and drops duplicates, so repeated runs add -noconsole
   * only once. Restore removes its own flags after its run; other flags added for one run stay in
   * place for later runs on the same instance.
   */
  private final Set<String> m_autoArgs = new LinkedHashSet<>();
  /**
   * Flags placed into m_autoArgs; each goes to autoupgrade as a separate argument.
   */
  private final static String CLEAR_RECOVERY_DATA_ARG = "-clear_recovery_data";
  private final static String NOCONSOLE_ARG           = "-noconsole";
  private final static String RESTORE_ARG             = "-restore";
  private final static String JOBS_ARG                = "-jobs";
  /**
   * Values for -mode; restore passes a null mode instead, so no -mode pair is added.
   */
  private final static String DEPLOY_MODE = "deploy";
  private final static String ANALYZE_MODE = "analyze";
  /**
   * When true, the remote branch of copyConfigFile swaps the file name in m_dstConfigFile for the
   * generated local file's name and keeps the directory.
   */
  private boolean m_noContainer = false;
  /**
   * A non-null value sends remote runs through executeCriticalCmd under this job id instead of the
   * helper's runAutoUpgrade.
   */
  private String m_jobId = null;
  /**
   * Set only from a failed run whose message starts with a number; a failure with a null message
   * leaves the previous value.
   */
  private String m_autoUpgJobId = null;
  /**
   * Handed to the helper only on the remote route without a job id.
   */
  private String m_plsnrFile = null;

  /**
   * Leaves both the config and the config path null.
   */
  public OracleDBHomeAutoUpgradeImpl() {
  }

  /**
   * Constructor
   *
   * @param plsnr
   *            Reference to progress listener
   */
  public OracleDBHomeAutoUpgradeImpl(ProgressListener plsnr) {
    super(plsnr);
  }

  /**
   * Sets the remote config path directly; m_autoUpgConfig stays null, so only methods that read
   * m_dstConfigFile, such as the runs and restore, have what they need.
   */
  public OracleDBHomeAutoUpgradeImpl(ProgressListener plsnr,
                                     String dstConfigFile) {
    super(plsnr);
    m_dstConfigFile = dstConfigFile;
  }

  public OracleDBHomeAutoUpgradeImpl(ProgressListener plsnr,
                                     AutoUpgradeConfig autoUpgConfig) {
    super(plsnr);
    init(autoUpgConfig);
  }

  /**
   * Derives the remote path, e.g. logs dir /u01/au gives /u01/au/config.txt; a relative logs dir
   * is resolved against the local JVM's working directory.
   */
  private void init(AutoUpgradeConfig autoUpgConfig) {
    m_autoUpgConfig = autoUpgConfig;
    File dstConfigFile =
      new File(m_autoUpgConfig.getAutoUpgLogsDir(), m_configFileName);
    m_dstConfigFile = dstConfigFile.getAbsolutePath();
  }

  /**
   * Deploy-mode upgrade; the traced entry point simply forwards to the deploy sequence.
   */
  @Override
  public void upgradeDatabase(String srcHome, String dstHome, String userName,
                   String dbName, String node, RemoteUserInfo uInfo)
  throws SoftwareHomeException {
    internalUpgradeDatabase(srcHome, dstHome, userName, dbName, node, uInfo);
  }

  /**
   * The flag stays in the shared set for every later run on this instance until setRestart(false)
   * removes it.
   */
  @Override
  public void setRestart(boolean restart) {
    if (restart) {
      m_autoArgs.add(CLEAR_RECOVERY_DATA_ARG);
    } else {
      m_autoArgs.remove(CLEAR_RECOVERY_DATA_ARG);
    }
  }

  /**
   * Traces the inputs once, then runs deploy; uInfo decides remote versus admin-managed handling
   * further down.
   */
  private void internalUpgradeDatabase(String srcHome, String dstHome, String userName,
                   String dbName, String node, RemoteUserInfo uInfo)
    throws SoftwareHomeException {
    Trace.out("Arguments - srcHome=%s dstHome=%s userName=%s dbName=%s node=%s",
              srcHome, dstHome, userName, dbName, node);
    runAutoupgradeDeploy(srcHome, dstHome, userName, dbName, node, uInfo);
  }

  /**
   * Order is run, delete the remote config, report completion; if the run throws, cleanup and the
   * completion message are skipped, so the config remains on the node.
   */
  private void runAutoupgradeDeploy(String srcHome, String dstHome, String userName,
                                    String dbName, String node,
                                    RemoteUserInfo uInfo) throws SoftwareHomeException {
    m_autoArgs.add(NOCONSOLE_ARG);
    runAutoupgrade(srcHome, dstHome, userName, dbName, node, uInfo, DEPLOY_MODE);
    cleanAutoupgradeConfig(node, uInfo);
    writeProgress(MessageBundle.getMessage(
      PrGhMsgID.COMPLETED_DB_AU_EXEC, false, node));
  }

  /**
   * Same sequence as deploy but in analyze mode; -noconsole stays in the set afterwards, so later
   * runs also carry it.
   */
  private void runAutoupgradeAnalyze(String srcHome, String dstHome,
                                     String userName, String dbName,
                                     String node,
                                     RemoteUserInfo uInfo) throws SoftwareHomeException {
    m_autoArgs.add(NOCONSOLE_ARG);
    runAutoupgrade(srcHome, dstHome, userName, dbName, node, uInfo, ANALYZE_MODE);
    cleanAutoupgradeConfig(node, uInfo);
    writeProgress(MessageBundle.getMessage(
      PrGhMsgID.COMPLETED_DB_AU_EXEC, false, node));
  }

  /**
   * Deploy and analyze are never reverts, so this overload fixes isRevert to false.
   */
  private void runAutoupgrade(String srcHome, String dstHome, String userName,
                              String dbName, String node, RemoteUserInfo uInfo, String mode)
    throws SoftwareHomeException {
    runAutoupgrade(srcHome, dstHome, userName, dbName, node, uInfo, mode, false);
  }

  /**
   * isRevert reaches only the helper's runAutoUpgrade calls; the job-id route ignores it.
   */
  private void runAutoupgrade(String srcHome, String dstHome, String userName,
                              String dbName, String node, RemoteUserInfo uInfo,
                              String mode, boolean isRevert)
    throws SoftwareHomeException {
    // The jar check runs first, so a missing jar fails before the start message is written.
    checkForAutoUpgradeJar(dstHome, node, uInfo, dbName, srcHome);
    writeProgress(MessageBundle
                    .getMessage(PrGhMsgID.STARTING_DB_AU_EXEC, false, node));
    if (uInfo != null ) {
      try {
        // Builds the java command line by hand, e.g. deploy with only -noconsole set gives: -jar
        // <dstHome>/rdbms/admin/autoupgrade.jar -mode deploy -config <path> -noconsole.
        if (m_jobId != null) {
          Trace.out("Auto upgrade started as a job.  Using RHP helper" + 
                    "executeCriticalCommand to run auto upgrade");
          ArrayList<String> cmdList = new ArrayList<String>();
          cmdList.add("-jar");
          cmdList.add(dstHome + "/rdbms/admin/autoupgrade.jar");
          // A null mode, as used by restore, omits the -mode pair entirely.
          if (mode != null) {
            cmdList.add("-mode");
            cmdList.add(mode);
          }
          cmdList.add("-config");
          cmdList.add(m_dstConfigFile);
          // Each extra flag goes to autoupgrade as its own argument, in the set's order. An empty
          // set adds no argument.
          cmdList.addAll(m_autoArgs);
          String[] cmdArray = cmdList.toArray(new String[0]);
          // Runs the JDK bundled inside the destination home rather than a system java.
          String cmd = dstHome + "/jdk/bin/java";
          Trace.out("Auto upgrade command to be run:  " + cmd + 
                    cmdList.toString());
          // The critical-command helper is rooted at the CRS home found for the node and carries
          // the job id and database name.
          String crsHome = getCRSHome(node, uInfo);
          RHPHELPERUtil rhphelper =
            new RHPHELPERUtil(crsHome, uInfo, userName, true, false, new Version());
          rhphelper.executeCriticalCmd(crsHome, node, cmd, cmdArray, m_plsnr, 
                                       userName, m_jobId, dbName, false, 
                                       (long)30000, null);
        } else {
          RHPHELPERUtil dbhelper = null;
          // Stand-alone setups root the helper at the source home; others use the node's CRS home.
          dbhelper = new RHPHELPERUtil(m_isStandAlone ? srcHome : getCRSHome(node, uInfo), uInfo,
                                       userName, true, false, new Version());
          dbhelper.setProgressListenerFile(m_plsnrFile);
          dbhelper.runAutoUpgrade(m_plsnr, dstHome, m_dstConfigFile, mode, m_autoArgs, node, isRevert);
        }
      } catch (CmdToolUtilException cte) {
        String ctueMsg = cte.getMessage();
        if (ctueMsg != null) {
          m_autoUpgJobId = ctueMsg.split("\n")[0];
          if (!m_autoUpgJobId.matches("-?\\d+(\\.\\d+)?")) {
            m_autoUpgJobId = null;
          }
        }
        Trace.out("CmdToolUtilException: " + ctueMsg);
        // Either helper failure is reported as a failed upgrade of dbName from srcHome, with the
        // original exception as cause.
        throw new SoftwareHomeException(cte, PrGhMsgID.UPGRADE_DB_FAILED,
                                        dbName, srcHome);
      } catch (InvalidArgsException iae) {
        Trace.out("InvalidArgsException: " + iae.getMessage());
        throw new SoftwareHomeException(iae, PrGhMsgID.UPGRADE_DB_FAILED,
                                        dbName, srcHome);
      }
    } else {
      /*
       * Invocation path for Admin Managed Clusters.
       */
      try {
        // Admin-managed route: the helper is rooted at the local CRS home and gets no remote user
        // info.
        RHPHELPERUtil dbhelper =
          new RhphelperAdminUtil(new Util().getCRSHome(), userName, false, new Version());
        dbhelper.runAutoUpgrade(m_plsnr, dstHome, m_dstConfigFile, mode, m_autoArgs, node, isRevert);
      } catch (UtilException | InvalidArgsException ue) {
        Trace.out("%s: %s", ue.getClass().getSimpleName(), ue.getMessage());
        throw new SoftwareHomeException(ue, PrGhMsgID.UPGRADE_DB_FAILED,
                                        dbName, srcHome);
      } catch (CmdToolUtilException cte) {
        // Same job-id extraction as the remote route, so getAutoUpgJobId behaves alike on both
        // routes.
        String ctueMsg = cte.getMessage();
        if (ctueMsg != null) {
          m_autoUpgJobId = ctueMsg.split("\n")[0];
          if (!m_autoUpgJobId.matches("-?\\d+(\\.\\d+)?")) {
            m_autoUpgJobId = null;
          }
        }
        Trace.out("CmdToolUtilException: " + ctueMsg);
        throw new SoftwareHomeException(cte, PrGhMsgID.UPGRADE_DB_FAILED, dbName, srcHome);
      }
    }
  }

  /**
   * Get node on which auto upgrade will be done
   *
   * @param dbName
   * @param ver
   * @return
   * @throws SoftwareHomeException
   */
  @Override
  public String getAutoUpgExecNode(String dbName, Version ver)
    throws SoftwareHomeException {
    // Reuses the node chosen by getStopDBNode and folds its four checked exception types into
    // SoftwareHomeException.
    try {
      return getStopDBNode(dbName, ver);
    } catch (SoftwareModuleException | UtilException | NotExistsException |
             NodeException e) {
      Trace.out("Failed to get node to execute AutoUpgrade due to %s : %s",
                e.getClass().getName(), e.getMessage());
      throw new SoftwareHomeException(e);
    }
  }

  @Override
  public void setFRA(String node, String userName, RemoteUserInfo uInfo,
                     String srcHome, String dbName, String fraValue)
    throws SoftwareHomeException {
    writeProgress(MessageBundle
                    .getMessage(PrGhMsgID.STARTING_DB_AU_SETUP, false, node));
    // Looks up the SID by database name in the config, so this needs m_autoUpgConfig to be set.
    String sid = m_autoUpgConfig.getSidByDbname(dbName);
    String fraQuota = "30g"; //A fixed value for fraQuota will be used
    try {
      if (uInfo != null) {
        try {
          // On the remote route a stand-alone setup skips stopping the database; the admin route
          // below always stops it first.
          if (!m_isStandAlone) {
            stopDatabase(node, userName, srcHome, dbName, uInfo);
          }
          RHPHELPERUtil dbhelper =
            new RHPHELPERUtil(getCRSHome(node, uInfo), uInfo, userName, true,
                              false, new Version());
          writeProgress(m_msgBndl
                          .getMessage(PrGhMsgID.STARTING_DB_AU_SETUP_FRA,
                                      false));
          dbhelper.configureAUPrereqs(node, srcHome, fraQuota, fraValue, sid);
        } catch (InvalidArgsException ue) {
          Trace.out("%s: %s", ue.getClass().getSimpleName(), ue.getMessage());
          throw new SoftwareHomeException(ue,
                                          PrGtMsgID.AUTOUPG_CONFIGURE_FRA_FAILED,
                                          dbName, srcHome);
        }
      } else {
        /*
         * Invocation path for Admin Managed Clusters.
         */
        try {
          stopDatabase(node, userName, srcHome, dbName);
          RHPHELPERUtil dbhelper =
            new RhphelperAdminUtil(new Util().getCRSHome(), userName, false, new Version());
          writeProgress(m_msgBndl
                          .getMessage(PrGhMsgID.STARTING_DB_AU_SETUP_FRA,
                                      false));
          dbhelper.configureAUPrereqs(node, srcHome, fraQuota, fraValue, sid);
        } catch (SoftwareModuleException | UtilException ue) {
          Trace.out("%s: %s", ue.getClass().getSimpleName(), ue.getMessage());
          throw new SoftwareHomeException(ue,
                                          PrGtMsgID.AUTOUPG_CONFIGURE_FRA_FAILED,
                                          dbName, srcHome);
        }
      }
    } catch (CmdToolUtilException e) {
      Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
      Throwable cause = e;
      if (e.getCause() != null) {
        Trace.out("%s: %s", e.getCause().getClass().getSimpleName(),
                  e.getCause().getMessage());
        cause = e.getCause();
      }
      throw new SoftwareHomeException(cause,
                                      PrGtMsgID.AUTOUPG_CONFIGURE_FRA_FAILED,
                                      dbName, srcHome);
    }
  }

  /**
   * Generates the config file for autoupgrade and copies it to the
   * destination config file location on the given node, later to be
   * used by autoupgrade.
   *
   * @param node
   * @param userName
   * @param uInfo
   * @param dstHome
   * @param dstVer
   * @throws SoftwareHomeException
   */
  @Override
  public void copyConfigFile(String node, String userName,
                             RemoteUserInfo uInfo, String dstHome,
                             Version dstVer)
    throws SoftwareHomeException {
    // The config is generated locally on every call, even when the remote copy already exists and
    // nothing is sent.
    String localConfigFile = createAutoUpgConfigFile(m_autoUpgConfig);
    String autoLogsDir = m_autoUpgConfig.getAutoUpgLogsDir();
    String nodeList[] = { node };
    if (uInfo != null) {
      try {
        RemoteFactory rFact = RemoteFactory.getInstance();
        //Keep the local config file name in the destination directory
        if (m_noContainer) {
          String fileName =java.nio.file.Paths.get(localConfigFile).getFileName().toString();
          String destPath =  new File(m_dstConfigFile).getParent();
          m_dstConfigFile = java.nio.file.Paths.get(destPath ,fileName).toString();
          Trace.out("Destination config file name:"  + m_dstConfigFile);
        }
        int timeout = 200;
        // The logs directory is created before the existence check; an existing remote config is
        // left as is and not overwritten.
        rFact.createDirOnNodes(nodeList, autoLogsDir, userName, uInfo);
        if (!rFact.isFileExists(m_dstConfigFile, node, uInfo)) {
          // With the restauth plugin, the helper creates the file on the target from the local
          // file's content instead of using a copy.
          if (uInfo.getPluginName() != null && uInfo.getPluginName().equals("restauth")){
            try {
              RHPHELPERUtil rhphelper = 
                new RHPHELPERUtil(dstHome, uInfo, userName, true, false, dstVer);
              rhphelper.createAutoUpgRspFile(m_dstConfigFile, localConfigFile, node);
            } catch (InvalidArgsException | CmdToolUtilException e) {
              Trace.out("attempt to genereate response file in" + 
                        "target cluster failed with error %s : %s",
                    e.getClass().getName(), e);
              throw new SoftwareHomeException(e);
            }
          } else {
            rFact.copyFileToNodes(localConfigFile, nodeList, m_dstConfigFile,
                                  false, uInfo, userName, timeout);
          }
        }
        
      } catch (CompositeOperationException | ExecException |
               InvalidArgsException e) {
        Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
        throw new SoftwareHomeException(e,
                                        PrGhMsgID.COPY_FILE_TO_NODE_FAILED, localConfigFile, node);
      }
    } else {
      /*
       * Invocation path for Admin Managed Clusters.
       */
      try {
        // Creates the logs directory only if it is absent and makes it group-writable; an existing
        // directory keeps its permissions.
        FileAndDirectoryUtil dirJobsLogsUtl = new FileAndDirectoryUtil(autoLogsDir);
        Trace.out("Autoupgrade Logs directory : " + autoLogsDir + " UserName: " + userName);
        if (!dirJobsLogsUtl.exists(node)) {
          dirJobsLogsUtl.createDir(userName, nodeList);
          dirJobsLogsUtl.changePermissions(nodeList, "g+w");
        } else {
          Trace.out("Auto upgrade logs directory already exists: %s", autoLogsDir);
        }
        // The inner and outer handlers produce the same COPY_FILE_TO_NODE_FAILED error naming the
        // local file and the node.
        try {
          FileAndDirectoryUtil configFileDstUtl =
            new FileAndDirectoryUtil(m_dstConfigFile);
          if (!configFileDstUtl.exists(node)) {
            FileAndDirectoryUtil configFileLocalUtl =
              new FileAndDirectoryUtil(localConfigFile);
            Trace
              .out("file " + localConfigFile + " will be copied to nodes " +
                   node);
            configFileLocalUtl.copyFileToNodes(m_dstConfigFile, nodeList);
          } else {
            Trace.out("file " + localConfigFile + " already exists on node: " +
                      node);
          }
        } catch (FileAndDirectoryException fde) {
          Trace.out("%s: %s", fde.getClass().getSimpleName(), fde.getMessage());
          throw new SoftwareHomeException(fde,
                                          PrGhMsgID.COPY_FILE_TO_NODE_FAILED,
                                          localConfigFile, node);
        }
      } catch (FileAndDirectoryException fde) {
        Trace.out("%s: %s", fde.getClass().getSimpleName(), fde.getMessage());
        throw new SoftwareHomeException(fde,
                                        PrGhMsgID.COPY_FILE_TO_NODE_FAILED,
                                        localConfigFile, node);
      }
    }
  }

  private void checkForAutoUpgradeJar(String dstHome, String node,
                                      RemoteUserInfo uInfo, String dbName,
                                      String srcHome)
    throws SoftwareHomeException {
    writeProgress(MessageBundle
                    .getMessage(PrGhMsgID.STARTING_DB_AU_PREREQS, false, node));
    // The found flag lets the remote and admin routes share one failure report below.
    String autoUpgradejarLoc = dstHome + GHConstants.AUTOUPGRADE_JAR_LOC;
    boolean found = true;
    if (uInfo != null) {
      RemoteFactory rFact = RemoteFactory.getInstance();
      try {
        if (!rFact.isFileExists(autoUpgradejarLoc, node, uInfo)) {
          found = false;
        }
      } catch (InvalidArgsException | ExecException e) {
        Trace.out("failed to find autoupgrade.jar due to %s : %s",
                  e.getClass().getName(), e.getMessage());
        throw new SoftwareHomeException(e);
      }
    } else {
      /*
       * Invocation path for Admin Managed Clusters.
       */
      ClusterCmd clusterCmd = new ClusterCmd();
      try {
        if (!clusterCmd.fileExists(node, autoUpgradejarLoc)) {
          found = false;
        }
      } catch (ClusterException ce) {
        Trace.out("failed to find autoupgrade.jar due to %s : %s",
                  ce.getClass().getName(), ce.getMessage());
        throw new SoftwareHomeException(ce);
      }
    }
    // The missing path is shown as a progress error, then a generic upgrade failure naming the
    // database and source home is thrown.
    if (!found) {
      writeProgress(MessageBundle
                      .getMessage(PrGtMsgID.AUTOUPGRADE_NOT_FOUND_ERROR, true,
                                  autoUpgradejarLoc));
      throw new SoftwareHomeException(PrGhMsgID.UPGRADE_DB_FAILED, dbName,
                                      srcHome);
    }
  }

  /**
   * Deletes the current m_dstConfigFile, which may be the name that copyConfigFile rewrote;
   * failure to delete fails the whole run.
   */
  private void cleanAutoupgradeConfig(String node, RemoteUserInfo uInfo)
    throws SoftwareHomeException {
    Trace.out("Cleaning config file:" + m_configFileName);
    if (uInfo != null) {
      RemoteFactory rFact = RemoteFactory.getInstance();
      try {
        RemoteArgs remArgs = new RemoteArgs(uInfo);
        rFact.deleteFileOnRemoteNode(m_dstConfigFile, node, remArgs);
      } catch (CompositeOperationException | InvalidArgsException |
               ExecException e) {
        Trace.out("failed to remove file %s due to %s : %s", m_configFileName,
                  e.getClass().getName(), e.getMessage());
        throw new SoftwareHomeException(e);
      }
    } else {
      /*
       * Invocation path for Admin Managed Clusters.
       */
      ClusterCmd clusterCmd = new ClusterCmd();
      try {
        clusterCmd.removeFileFromNode(node, m_dstConfigFile);
      } catch (ClusterException ce) {
        Trace.out("failed to remove file %s due to %s : %s", m_configFileName,
                  ce.getClass().getName(), ce.getMessage());
        throw new SoftwareHomeException(ce);
      }
    }
  }

  /**
   * Looks up the node's result in the composite exception; a nonzero OS exit code throws with
   * errorKey, while zero returns quietly. A null message is logged as empty. The map must hold an
   * entry for the node that carries an exception.
   */
  @SuppressWarnings("unchecked")
  void processCOEforAutoupgradeDB(CompositeOperationException e,
                                  MessageKey errorKey, String node,
                                  String dbName,
                                  String srcHome)
    throws SoftwareHomeException {
    Map<Object, NativeResult> errorMap = e.getResultMap();
    NativeResult cr = errorMap.get(node);
    int exitStatus = cr.getOSErrCode();
    Trace.out("exit code : %d", exitStatus);
    String errormsg = cr.getException().getMessage();
    errormsg = errormsg == null ? "" : errormsg;
    if (exitStatus != 0) {
      Trace.out("autoupgrade failed on node %s with : %s", node, errormsg);
      throw new SoftwareHomeException(e, errorKey, dbName, srcHome);
    }
  }

  /**
   * Picks the node itself and passes a null uInfo, so analyze takes the admin-managed route.
   */
  public void preUpGradeDBCheck(String srcHome, String dstHome, String userName,
                                String dbName, Version srcVrsn)
    throws SoftwareHomeException {
    String node = getAutoUpgExecNode(dbName, srcVrsn);
    runAutoupgradeAnalyze(srcHome, dstHome, userName, dbName, node, null);
  }

  /**
   * Runs the pre-upgrade check using autoupgrade in analyze mode on the
   * given node.
   *
   * @param srcHome
   * @param dstHome
   * @param userName
   * @param dbName
   * @param node
   * @param uInfo
   * @throws SoftwareHomeException
   */
  public void preUpGradeDBCheck(String srcHome, String dstHome, String userName,
                                String dbName, String node, RemoteUserInfo uInfo)
    throws SoftwareHomeException {
    // Uses the caller's node and uInfo; a non-null uInfo selects the remote route.
    runAutoupgradeAnalyze(srcHome, dstHome, userName, dbName, node, uInfo);
  }

  /**
   * Read only by the remote branch of copyConfigFile, so it must be set before that call to affect
   * the path.
   */
  @Override
  public void setNoContainer(boolean noContainer) {
    Trace.out("setting noContainer:  " + noContainer);
    m_noContainer = noContainer;
  }

  /**
   * Setting null returns remote runs to the helper's runAutoUpgrade route.
   */
  @Override
  public void setJobId(String jobId) {
    Trace.out("setting job id:  " + jobId);
    m_jobId = jobId;
  }

  /**
   * Returns the path after any rewrite done by copyConfigFile.
   */
  @Override
  public String getDstConfigFile() {
    return m_dstConfigFile;
  }

  @Override
  public void setProgressListenerFile(String plsnrFile) {
    Trace.out("setting progress listener file:  " + plsnrFile);
    m_plsnrFile = plsnrFile;
  }

  /**
   * With an empty set and job 105 the flags are -restore -jobs 105 -noconsole; if an earlier run
   * left -noconsole, it keeps its first place, giving -noconsole -restore -jobs 105. Restore does
   * not delete the remote config, unlike deploy and analyze.
   */
  @Override
  public void restoreFailedDbUpgrade(String jobNumber, String srcHome, String dstHome, 
                                     String userName, String dbName, String node, 
                                     RemoteUserInfo uInfo) throws SoftwareHomeException {
    m_autoArgs.add(RESTORE_ARG);
    m_autoArgs.add(JOBS_ARG);
    m_autoArgs.add(jobNumber);
    m_autoArgs.add(NOCONSOLE_ARG);
    try {
      runAutoupgrade(srcHome, dstHome, userName, dbName, node, uInfo, null, true);
    } finally {
      m_autoArgs.remove(RESTORE_ARG);
      m_autoArgs.remove(JOBS_ARG);
      m_autoArgs.remove(jobNumber);
    }
    writeProgress(MessageBundle
                    .getMessage(PrGhMsgID.COMPLETED_DB_AU_EXEC, false, node));
  }

  /**
   * Without a config, falls back to the directory holding the remote config file.
   */
  private String getAutoUpgLogsDir() {
    if (m_autoUpgConfig != null) {
      return m_autoUpgConfig.getAutoUpgLogsDir();
    } else {
      File dstConfigFile = new File(m_dstConfigFile);
      return dstConfigFile.getParent();
    }
  }

  /**
   * Null until a failed run returned a message whose first line is numeric.
   */
  @Override
  public String getAutoUpgJobId() {
    return m_autoUpgJobId;
  }
}
