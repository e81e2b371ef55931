package oracle.gridhome.impl.swhome;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReentrantLock;

import oracle.cluster.adminhelper.AdminHelperException;
import oracle.cluster.cmdtools.CmdToolUtilException;
import oracle.cluster.cmdtools.RHPHELPERUtil;
import oracle.cluster.common.InvalidArgsException;
import oracle.cluster.common.SoftwareModuleException;
import oracle.cluster.helper.HelperException;
import oracle.cluster.helper.MoveHelper;
import oracle.cluster.impl.util.Utils;
import oracle.cluster.remote.ExecCommandNoUserEq;
import oracle.cluster.remote.ExecException;
import oracle.cluster.remote.IDInfo;
import oracle.cluster.remote.RemoteArgs;
import oracle.cluster.remote.RemoteFactory;
import oracle.cluster.remote.RemoteUserInfo;
import oracle.cluster.util.CompositeOperationException;
import oracle.cluster.util.NotExistsException;
import oracle.gridhome.common.GHCommonUtils;
import oracle.gridhome.common.GHConstants;
import oracle.gridhome.impl.common.SuperUserCmd;
import oracle.gridhome.resources.PrGhMsgID;
import oracle.gridhome.swhome.OracleDBHome;
import oracle.gridhome.swhome.PatchHomeException;
import oracle.gridhome.swhome.SoftwareHomeException;
import oracle.ops.mgmt.cluster.ClusterCmd;
import oracle.ops.mgmt.cluster.ClusterException;
import oracle.ops.mgmt.cluster.Version;
import oracle.ops.mgmt.database.ConfigurationException;
import oracle.ops.mgmt.has.UtilException;
import oracle.ops.mgmt.trace.Trace;
import oracle.ops.verification.framework.util.Assert;

/**
 * Database home implementation: copies database configuration
 * files between homes, merges network configuration files, and runs
 * platform-specific local copy steps.
 */
public class OracleDBHomeImpl extends OracleHomeImpl implements OracleDBHome {
  /**
   * Path of the perl script relative to the GI home, for example giHome "/g" gives
   * "/g/srvm/admin/rhpmovedb.pl" when FSEP is "/".
   */
  private static String RHPDBMV = FSEP + "srvm" + FSEP +
    "admin" + FSEP + "rhpmovedb.pl";
  /**
   * Shared by all instances. It holds one lock per destination home and node set while
   * copyWCConfig is running.
   */
  protected static ConcurrentHashMap<String, ReentrantLock> s_sharedPathMap =
    new ConcurrentHashMap<String, ReentrantLock>();

  /**
   * {@inheritDoc}
   */
  public void copyWCConfig(String srcHome, String dstHome, String srcBaseHome,
                           String dstBaseHome, String dbOwner,
                           Version dbVer, List<String> nodes,
                           List<String> dbNames,
                           RemoteUserInfo uInfo,
                           boolean isRooHome)
    throws SoftwareHomeException {
    ReentrantLock lock = null;
    RHPHELPERUtil dbhelper = null;
    String home = srcHome;
    Version giVersion = dbVer;
    // Sorting makes the key independent of node order: nodes [n2, n1] and [n1, n2] with dstHome
    // "/h" both give "/h_n1_n2". The caller's list is sorted in place, and nodes.get(0) below then
    // takes the first node in sorted order.
    Collections.sort(nodes);
    String dstHomeNodeKey = dstHome + "_" + String.join("_", nodes);

    /*
     * For shared home, the home does not exists on the remote/peer node
     * Hence first connect to remote node and get CRS home of the remote node
     * so that HAS can be used to run HAS based commands
     * 
     * This is be executed only when DB inventory is in Remove node
     * and does no execute in local mode
     */

    Trace.out("dstHomeNodeKey : " + dstHomeNodeKey);

    try {

      boolean copyDBS = false;

      // With no remote user info the command runs locally. The helper then uses srcHome and dbVer
      // unchanged.
      if (uInfo != null) {
        try {
          String crsHome = null;

          Trace.out(" DB version is " + dbVer);
          // With remote user info, nodes must not be empty, or get(0) throws.
          String remoteNode = nodes.get(0);
          RemoteFactory rf = RemoteFactory.getInstance();

          Trace.out("Checking if node %s belongs to a cluster ...", remoteNode);

          if (rf.isRemoteNodePartOfCluster(remoteNode, uInfo)) {
            Trace.out("Node %s belongs to a cluster", remoteNode);

            crsHome = rf.getCRSHomeOfRemoteCluster(remoteNode, uInfo, true);

            Trace.out("GI home of cluster : %s", crsHome);
            String giVersionStr =
              rf.getClusterwareVersion(home, remoteNode, uInfo);
            giVersion = Version.getVersion(giVersionStr);

          } else if (rf.isRemoteNodeSIHA(remoteNode, uInfo)) {
            Trace.out("Node %s is SIHA", remoteNode);
            crsHome = rf.getCRSHomeOfRemoteCluster(remoteNode, uInfo, false);
            Trace.out("SIHA home is : %s", crsHome);
            String giVersionStr = rf.getSIHAVersion(home, remoteNode, uInfo);
            giVersion = Version.getVersion(giVersionStr);
          }

          Trace.out("version of cluster : %s", giVersion);

          // If the node is neither in a cluster nor SIHA, or the lookup failed and was only
          // traced, the helper falls back to srcHome and dbVer.
          if (crsHome != null) {
            home = crsHome;
          }
        } catch (InvalidArgsException | ExecException |
                 CompositeOperationException | ConfigurationException e) {
          Trace.out("failed to get crsHome due to %s : %s", e.getClass()
                                                             .getName(),
                    e.getMessage());
        }
      }

      // The lock map is keyed by destination home plus node set. A thread finding an entry reuses
      // that lock. Otherwise the class monitor makes creation a check-then-put, so two threads
      // racing on the same key end up sharing one lock instead of each creating its own.
      if (s_sharedPathMap.get(dstHomeNodeKey) != null) {
        Trace.out("operation is in progress for dstDBHome : " + dstHome);
        lock = s_sharedPathMap.get(dstHomeNodeKey);
      } else {
        synchronized (OracleDBHomeImpl.class) {
          if (s_sharedPathMap.get(dstHomeNodeKey) == null) {
            lock = new ReentrantLock();
            s_sharedPathMap.put(dstHomeNodeKey, lock);
          } else {
            lock = s_sharedPathMap.get(dstHomeNodeKey);
          }
        }
      }

      if (lock != null) {
        lock.lock();
      }

      /*
       * Initialising the helper utility to copy the DBS directory and merge net config files
       */
      dbhelper = new RHPHELPERUtil(home, uInfo, dbOwner, true, false, giVersion);

      Trace.out("copying files in dbs directory for dbs %s ...", dbNames);

      int loopCount = 0;

      // Only a CmdToolUtilException whose message contains "PRCF-2066" is retried. There are at
      // most 3 attempts, 30 seconds apart. Any other CmdToolUtilException ends the loop at once.
      do {
        try {
          ++loopCount;

          RemoteFactory rfact = RemoteFactory.getInstance();

          // A base home, when given, takes precedence over the home. For example, dstBaseHome null
          // and dstHome "/u01/db2" give "/u01/db2" followed by EXTERNAL_JOB_PATH.
          String targetPath =
            (dstBaseHome != null) ? dstBaseHome : dstHome;

          targetPath = targetPath + GHConstants.EXTERNAL_JOB_PATH;

          String sourcePath =
            (srcBaseHome != null) ? srcBaseHome : srcHome;

          sourcePath = sourcePath + GHConstants.EXTERNAL_JOB_PATH;

          ExecCommandNoUserEq execCmd;
          List<String> validNodes = new ArrayList<String>();

          try {
               execCmd = rfact.getExecCommandNoUserEq(new RemoteArgs(uInfo));
              Trace.out("sourcePath: " + sourcePath + " targetPath: " + targetPath);
                       // The stale target file is removed only when source and target paths
                       // differ. When they are the same path, removing the target would delete the
                       // source file.
                       if (!sourcePath.equals(targetPath)) {
                     // Files are removed only on nodes where the source file exists. The chown
                     // back to root uses the same node list.
                     validNodes = getNodesWhereFileExists(sourcePath, uInfo, nodes);
                      Trace.out("valid Nodes to copy: " + validNodes);
        if (!validNodes.isEmpty()) {

                /*
               * This is for restauth case
               * Change ownership of the file to db owner so that we can delete the file.
               * This will be used to delete files copied for DBS copy
              */
               if (uInfo.getPluginName() != null && uInfo.getPluginName().equals("restauth")) 
               {

                  Trace.out("Change ownership to " + dbOwner + " for file:" + targetPath + " at nodes: " + validNodes);
                  execCmd.runCmd("/bin/chown" , new String[] { dbOwner, targetPath },
                      validNodes.toArray(new String[0]) , 120);
                  Trace.out("Remove " + dbOwner + 
                    " owned file: " + targetPath + " at nodes: " + validNodes);

                  ExecCommandNoUserEq execCmdAsDbOwner = rfact.getExecCommandNoUserEq(uInfo, dbOwner);
                  execCmdAsDbOwner.runCmd("/bin/rm -f", new String[] { targetPath },
                      validNodes.toArray(new String[0]) , 120);
               }
            else
             {
                   Trace.out("Remove root owned file: " + targetPath + " at nodes: " + validNodes);
                   execCmd.runCmd("/bin/rm -f", new String[] { targetPath },
                                  validNodes.toArray(new String[0]), 120);
             }
         }
      }
      } catch (CompositeOperationException e) {
                  Trace.out("failed to remove file due to %s : %s", e.getClass().getName(), e.getCompositeMessages());
                  // The error names the base homes only for a read-only home that has them.
                  // Otherwise it names the homes themselves.
                  throw new SoftwareHomeException(e, PrGhMsgID.FILE_TRANSFER_FAILED, ((isRooHome &&
                                                                                    (srcBaseHome != null)) ?
                                                                                   srcBaseHome : srcHome),
                                                  ((isRooHome && (dstBaseHome != null)) ?
                                                   dstBaseHome : dstHome));
                } catch (ExecException e) {
                  Trace.out("failed to remve file due to %s : %s", e.getClass().getName(), e.getMessage());
                  throw new SoftwareHomeException(e, PrGhMsgID.FILE_TRANSFER_FAILED, ((isRooHome &&
                                                                                    (srcBaseHome != null)) ?
                                                                                   srcBaseHome : srcHome),
                                                  ((isRooHome && (dstBaseHome != null)) ?
                                                   dstBaseHome : dstHome));
                }

           // Base homes are passed to copyDBs only for a read-only home. Otherwise copyDBs gets
           // null for both base homes.
           if (isRooHome)
                   dbhelper.copyDBs(srcHome, dstHome, srcBaseHome, dstBaseHome, dbNames, nodes);
           else
                   dbhelper.copyDBs(srcHome, dstHome, null, null, dbNames, nodes);
            Trace.out("Copy config files for db executed successfully");
    try {
        // Change ownsership of the file(s) back to root
      if (!sourcePath.equals(targetPath) && !validNodes.isEmpty()) {
        Trace.out("Change ownership to root for file:" + targetPath + " at nodes: " + validNodes);
        execCmd.runCmd("/bin/chown" , new String[] { "root", targetPath },
              validNodes.toArray(new String[0]) , 120);
      }
    } catch (CompositeOperationException e) {
                  Trace.out("failed to chown file due to %s : %s", e.getClass().getName(), e.getCompositeMessages());
                  throw new SoftwareHomeException(e, PrGhMsgID.FILE_TRANSFER_FAILED, ((isRooHome &&
                                                                                    (srcBaseHome != null)) ?
                                                                                   srcBaseHome : srcHome),
                                                  ((isRooHome && (dstBaseHome != null)) ?
                                                   dstBaseHome : dstHome));
                } catch (ExecException e) {
                  Trace.out("failed to chown file due to %s : %s", e.getClass().getName(), e.getMessage());
                  throw new SoftwareHomeException(e, PrGhMsgID.FILE_TRANSFER_FAILED, ((isRooHome &&
                                                                                    (srcBaseHome != null)) ?
                                                                                   srcBaseHome : srcHome),
                                                  ((isRooHome && (dstBaseHome != null)) ?
                                                   dstBaseHome : dstHome));
                }
          // Leaves the retry loop after the copy and the ownership restore have both succeeded.
          break;
        } catch (CmdToolUtilException ce) {
          Trace.out("Failed to copy config files with loop count : "+loopCount);
          Trace.out("Error thrown %s : %s", ce.getClass().getName(),
            ce.getMessage());
          if(ce.getMessage().contains("PRCF-2066")) {
            if (loopCount >= 3) {
              Trace.out("Executed copy DB config files for 3 times. Throw error");
              throw new SoftwareHomeException(ce);
            } else {
              Trace.out("LoopCount is less than 3. Sleep for a minute");
              int sleepTime = 30*1000;
              try {
                Thread.sleep(sleepTime);
              } catch (InterruptedException ie) {
                Trace.out("Do nothing. Wait");
              }
            }
          } else {
            throw new SoftwareHomeException(ce);
          }
        }
      } while (true);
    } catch (InvalidArgsException | CmdToolUtilException e) {
      Trace.out("failed to copy config files due to %s : %s", e.getClass()
                                                              .getName(),
                e.getMessage());
      throw new SoftwareHomeException(e);
    } finally {
      // The map entry is dropped only when no other thread is queued on this lock, so waiters keep
      // sharing the same instance. The entry is removed before unlock, while this thread still
      // holds the lock.
      if (lock != null) {
        boolean hasQueueThreadsOnLock = lock.hasQueuedThreads();
        if (!hasQueueThreadsOnLock) {
          Trace.out(" removed entry for : " + dstHomeNodeKey);
          s_sharedPathMap.remove(dstHomeNodeKey);
        }
        Trace.out("Release the lock");
        lock.unlock();
      }
    }
    // The network config merges run after the lock has been released, so they are not serialised
    // per destination.
    try{
    Trace.out("finished copying files in dbs directory for dbs %s", dbNames);

    /*
     * The following code is for merging the listener , tnsnames and sqlnet.ora files
     */

    Trace.out("merging listener.ora files ...");
    // For a read-only home with base homes, the merges work on the base homes. Otherwise they work
    // on srcHome and dstHome.
    dbhelper.mergeListeners(((isRooHome && (srcBaseHome != null)) ?
                             srcBaseHome : srcHome),
                            ((isRooHome && (dstBaseHome != null)) ?
                             dstBaseHome : dstHome), nodes);
    Trace.out("merged listener.ora files");

    Trace.out("merging tnsnames.ora files ...");
    dbhelper.mergeTNSNames(((isRooHome && (srcBaseHome != null)) ?
                            srcBaseHome : srcHome),
                           ((isRooHome && (dstBaseHome != null)) ?
                            dstBaseHome : dstHome), nodes);
    Trace.out("merged tnsnames.ora files");

    Trace.out("merging sqlnet.ora files ...");
    dbhelper.mergeSqlNet((isRooHome && (srcBaseHome != null)) ? srcBaseHome : srcHome,
                         (isRooHome && (dstBaseHome != null)) ? dstBaseHome : dstHome, nodes);
    Trace.out("merged sqlnet.ora files");
    }catch ( InvalidArgsException | CmdToolUtilException e) {
            Trace.out("failed to copy config files due to %s : %s", e.getClass()
                                                              .getName(),
                e.getMessage());
            throw new SoftwareHomeException(e);
        }

  }


  /**
   * {@inheritDoc}
   */
  public void copyWCConfig(String srcHome, String dstHome, List<String> dbNames)
    throws SoftwareHomeException {
    // Local variant with no base homes, treated as a home that is not read-only.
    copyWCConfig(srcHome, dstHome, null, null, dbNames, false);
  }

  /**
   * {@inheritDoc}
   */
  public void copyWCConfig(String srcHome, String dstHome,
                           String srcBaseHome, String dstBaseHome, List<String> dbNames,
                           boolean isRooHome)
    throws SoftwareHomeException {

    try {

      // The dbs files are copied with the real homes. For a read-only home each copy also gets the
      // base homes.
      MoveHelper helper = new MoveHelper(srcHome, dstHome);

      for (String dbName : dbNames) {
        Trace.out("copying files in dbs directory for db %s ...", dbName);
        if (isRooHome) {
          Trace.out("copy DBS" +
                    " read only home case");
          helper.copyDBS(srcBaseHome, dstBaseHome, null, dbName);
        } else
          helper.copyDBS((String)null, dbName);

        Trace.out("finished copying files in dbs directory for db %s", dbName);
      }

      // For a read-only home the network files live under the base homes, so the helper is rebuilt
      // on them. A null base home falls back to the matching home.
      if (isRooHome)
        helper =
            new MoveHelper(((srcBaseHome != null) ? srcBaseHome : srcHome),
                           ((dstBaseHome != null) ? dstBaseHome : dstHome));

      Trace.out("merging listener.ora files ...");
      helper.mergeNetCfgFiles(false);
      Trace.out("merged listener.ora files");

      Trace.out("merging tnsnames.ora files ...");
      helper.mergeTnsnamesDirs();
      Trace.out("merged tnsnames.ora files");

      Trace.out("merging sqlnet.ora files ...");
      helper.mergeSqlnetFiles();
      Trace.out("merged sqlnet.ora files");
    } catch (HelperException e) {
      Trace.out("failed to copy config files due to %s : %s", e.getClass()
                                                              .getName(),
                e.getMessage());
      throw new SoftwareHomeException(e);
    }

  }

  public void mergeLstnrFile(String srcHome, String dstHome,
                             String username, List<String> srcNodeList)
    throws AdminHelperException, NotExistsException, SoftwareModuleException,
           UtilException {

    String cmd = "mergeListenerOra";
    SuperUserCmd sCmd = new SuperUserCmd();

    String srcLsnrOra =
      srcHome + GHConstants.LISTENER_FILE_PATH;
    String tgtLsnrOra =
      dstHome + GHConstants.LISTENER_FILE_PATH;
    Trace.out("merging listener.ora files in src home: %s and dest home: %s ...",
              srcHome, dstHome);

    List<String> nodeList = new ArrayList<String>();
    ClusterCmd clusterCmd = new ClusterCmd();

    // A node is kept only if its source listener.ora exists. A ClusterException on a node is
    // traced and that node is skipped.
    for (String node : srcNodeList)
      try {
        Trace.out("checking if %s exists on node %s ...", srcLsnrOra, node);

        if (clusterCmd.fileExists(node, srcLsnrOra)) {
          Trace.out("%s exists on node %s", srcLsnrOra, node);
          nodeList.add(node);
        }
      } catch (ClusterException ce) {
        Trace.out("clusterCmd.fileExists threw ignorable ClusterException : %s",
                  ce.getMessage());
      }

    // Nothing is submitted when no node has the source file.
    if (!nodeList.isEmpty()) {

      Trace.out("About to merge listener.ora files : %s and %s on nodes : %s",
                srcLsnrOra, tgtLsnrOra, nodeList.toString());

      String[] cmdArgsLsnr =
      { cmd, srcLsnrOra, tgtLsnrOra };
      sCmd.submit(username, nodeList, "GH_SRVMHELPER", cmdArgsLsnr);

    }

  }

  public void mergeTnsFile(String srcHome, String dstHome,
                           String username, List<String> srcNodeList)
    throws AdminHelperException, NotExistsException, SoftwareModuleException,
           UtilException {

    String cmd = "mergeTnsnamesDirs";
    SuperUserCmd sCmd = new SuperUserCmd();

    String srcTnsDir = srcHome + GHConstants.TNSNAMES_FILE_DIR;
    String tgtTnsDir = dstHome + GHConstants.TNSNAMES_FILE_DIR;
    Trace.out("merging tnsnames.ora files in src home: %s and dest home: %s ...",
              srcHome, dstHome);

    List<String> nodeList = new ArrayList<String>();
    ClusterCmd clusterCmd = new ClusterCmd();

    // Same filtering as for listener.ora, but it checks that the tnsnames directory exists.
    for (String node : srcNodeList)
      try {
        Trace.out("checking if %s exists on node %s ...", srcTnsDir, node);

        if (clusterCmd.dirExists(node, srcTnsDir)) {
          Trace.out("%s exists on node %s", srcTnsDir, node);
          nodeList.add(node);
        }
      } catch (ClusterException ce) {
        Trace.out("clusterCmd.dirExists threw ignorable ClusterException : %s",
                  ce.getMessage());
      }

    // Nothing is submitted when no node has the source directory.
    if (!nodeList.isEmpty()) {

      Trace.out("About to merge tnsnames dirs : %s and %s on nodes : %s",
                srcTnsDir, tgtTnsDir, nodeList.toString());
      String[] cmdArgsLsnr =
      { cmd, srcTnsDir, tgtTnsDir };
      sCmd.submit(SuperUserCmd.GH.SRVMHELPER, username, nodeList, cmdArgsLsnr, null);
    }

  }

  /**
   * Copies the rhpmovedb.pl script to rhpDataDir on the node, using the
   * platform-specific implementation.
   */
  private void localCopyAsUser(String username, String rhpDataDir,
                               String giHome, String nodeName)
    throws PatchHomeException {
    // Dispatches on the local platform. On UNIX the copy is chowned to username, while the Windows
    // variant ignores username.
    if (GHCommonUtils.isWindows())
      wLocalCopy(rhpDataDir, giHome, nodeName);
    else
      uLocalCopyAsUser(username, rhpDataDir, giHome, nodeName);
  }

  /**
   * Copies the rhpmovedb.pl script to the node on Windows
   *
   * @param rhpDataDir  - Windows directory where the rhpDataDir files should be copied to
   * @param giHome    -  giHome containing the srvm/admin/rhpmovedb.pl script file used by the method
   * @param nodeName  - nodeName where the script file should be copied to
   */
  private void wLocalCopy(String rhpDataDir, String giHome,
                          String nodeName) throws PatchHomeException {
    Assert.assertWindowsPlatform();
    Trace.out("Inside wLocalCopy: rhpDataDir = %s, gihome = %s," +
              "nodeName = %s", rhpDataDir, giHome, nodeName);

    try {

      ClusterCmd clusterCmd = new ClusterCmd();
      String[] nodes =  new String[]  {nodeName};

      String rhpPerlSrc = giHome + RHPDBMV;
      // rhpDataDir is concatenated without a separator, so it must end with one. For example,
      // "C:\rhp\" gives "C:\rhp\rhpmovedb.pl".
      String rhpPerlDst = rhpDataDir + "rhpmovedb.pl";

      // Copy script to nodes

      if (!clusterCmd.dirExists(nodeName, rhpDataDir)) {
        clusterCmd.createDirInNode(nodeName, rhpDataDir);
      }
      Trace.out("Copying %s to %s on node %s", rhpPerlSrc, rhpPerlDst,
                nodeName);
      clusterCmd.copyFileToNodes(rhpPerlSrc, nodes, rhpPerlDst);
     
    } catch (ClusterException e) {
        Trace.out("attempt to copy perl file while executing sqlpatch for" +
                  " database on cluster failed with a ClusterException: %s",
                  e.getMessage());
        throw new PatchHomeException(e);
     }     
  }

  /**
   * Copies the rhpmovedb.pl script to the node on UNIX and chowns it to the user
   *
   * @param username  - user name of user running the update step
   * @param rhpDataDir  - UNIX directory where the rhpDataDir files should be copied to and chowned as
   * @param giHome    -  giHome containing the srvm/admin/rhpmovedb.pl script file used by the method
   * @param nodeName  - nodeName where the script file should be copied to and chowned on
   */
  private void uLocalCopyAsUser(String username, String rhpDataDir,
                                String giHome, String nodeName)
    throws PatchHomeException {

    Assert.assertUnixPlatform();
    Trace.out("Inside localCopyAsUser: user = %s, rhpDataDir = %s, gihome = %s," +
              " nodeName = %s", username, rhpDataDir, giHome, nodeName);

    try {
      int uid = 0;
      int groupid = 0; 
      List<String> dataFiles = new ArrayList<String>();
      RemoteFactory rfact = RemoteFactory.getInstance();
      IDInfo idInfo = rfact.getIDInfo(username, nodeName);
      String[] cmd;
      String[] cmdArgs = new String[3] ;
      SuperUserCmd su = new SuperUserCmd();
      ClusterCmd clusterCmd = new ClusterCmd();
      String[] nodes =  new String[]  {nodeName};

      String rhpPerlSrc = giHome + RHPDBMV;
      String rhpPerlDst = rhpDataDir + "rhpmovedb.pl";

      // Copy script to nodes

      if (!clusterCmd.dirExists(nodeName, rhpDataDir)) {
        this.createDir(username, rhpDataDir, nodes);
        cmdArgs[0] = "-R";
        cmdArgs[1] = "755";
        cmdArgs[2] = rhpDataDir;
        Trace.out("Local execution of chmod");
        su.submit(Arrays.asList(nodes), "GH_Chmode", cmdArgs);
      }
      Trace.out("Copying %s to %s on node %s", rhpPerlSrc, rhpPerlDst,
                nodeName);


      // The uid and gid are looked up on the target node itself, so the copied script is owned by
      // username as that node knows it.
      uid = idInfo.getUserIDInfo().getID();
      groupid = idInfo.getPrimaryGroupIDInfo().getID();
      Trace.out("User ID: " + uid + " Group ID: " + groupid);
      dataFiles.add(rhpPerlSrc);

      //To make sure the patched Database is working as old permissions
      // user id and groupid is calculated
      cmd = new String[5];
      // The arguments are the numeric uid, the numeric gid, the list of files to copy, and the
      // target directory, in that order.
      cmd[0] = "copyAndChown";
      cmd[1] = String.valueOf(uid);
      cmd[2] = String.valueOf(groupid);
      cmd[3] = Utils.strListToList2(dataFiles);
      cmd[4] = rhpDataDir;
      su.submit(Arrays.asList(nodes), "GH_SRVMHELPER", cmd);


    } catch (NotExistsException | SoftwareHomeException |
             AdminHelperException | ClusterException | UtilException e) {
      Trace.out("attempt to copy perl script while executing sqlpatch " +
                "for database on pre-12.2 cluster failed with exception %s : %s",
                e.getClass().getName(),
                e.getMessage());
      throw new PatchHomeException(e);
    } catch (SoftwareModuleException e) {
      Trace.out("attempt to copy perl script while executing sqlpatch for " +
                "database on pre-12.2 cluster failed with exception %s : %s",
                e.getClass().getName(),
                e.getMessage());
      throw new PatchHomeException(e);
    }
  }

}
