package oracle.gridhome.impl.swhome;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import oracle.cluster.adminhelper.AdminHelperException;
import oracle.cluster.cmdtools.CmdToolUtilException;
import oracle.cluster.cmdtools.RHPHELPERUtil;
import oracle.cluster.common.CommonBaseException;
import oracle.cluster.common.InvalidArgsException;
import oracle.cluster.common.ManageableEntityException;
import oracle.cluster.common.ProgressListener;
import oracle.cluster.common.SoftwareModuleException;
import oracle.cluster.database.DBRole;
import oracle.cluster.database.Database;
import oracle.cluster.database.DatabaseException;
import oracle.cluster.database.DatabaseFactory;
import oracle.cluster.database.DatabaseInstance;
import oracle.cluster.database.StopOptions;
import oracle.cluster.remote.ExecCommandNoUserEq;
import oracle.cluster.remote.ExecException;
import oracle.cluster.remote.RemoteFactory;
import oracle.cluster.remote.RemoteUserInfo;
import oracle.cluster.server.Node;
import oracle.cluster.util.CompositeOperationException;
import oracle.cluster.util.NotExistsException;
import oracle.gridhome.common.GHConstants;
import oracle.gridhome.impl.common.SuperUserCmd;
import oracle.gridhome.resources.PrGhMsgID;
import oracle.gridhome.swhome.OracleDBHome;
import oracle.gridhome.swhome.PatchHomeException;
import oracle.gridhome.swhome.SoftwareHomeException;
import oracle.ops.mgmt.cluster.ClusterCmd;
import oracle.ops.mgmt.cluster.ClusterException;
import oracle.ops.mgmt.cluster.Version;
import oracle.ops.mgmt.has.Util;
import oracle.ops.mgmt.has.UtilException;
import oracle.ops.mgmt.nodeapps.NodeException;
import oracle.ops.mgmt.trace.Trace;

/**
 * Database-home operations that run SQL patch rollback on a cluster node and merge sqlnet.ora
 * between homes. Work is sent to a node through the super-user daemon, a remote exec helper or a
 * critical-command helper.
 */
public class OracleDBHomeImpl extends OracleHomeImpl implements OracleDBHome {

  protected ProgressListener m_plsnr = null;

  private static final String FSEP = System.getProperty("file.separator");
  private static String RHPDBMV = FSEP + "srvm" + FSEP + "admin" + FSEP + "rhpmovedb.pl";
  private static final String RHPDATA_DIR = FSEP + "crs" + FSEP + "install" + FSEP + "rhpdata" + FSEP;

  private String m_jobId = null;

  /**
   * Passed as the datapatch duration by the overloads that take none, so those callers always pass
   * 0.
   */
  private int DEFAULT_DATAPATCH_MAXTIMEOUT = 0;


  /**
   * Merges the source home's sqlnet.ora into the destination home's copy. Nothing is submitted
   * unless at least one node in srcNodeList has the source file.
   */
  public void mergeSqlNetFile( String srcHome, String dstHome, String username, List<String> srcNodeList )
           throws AdminHelperException, NotExistsException, SoftwareModuleException, UtilException
  {
    final String cmd = "mergeSqlNetOra";

    final SuperUserCmd sCmd = new SuperUserCmd();

    final String srcSqlOra = srcHome + GHConstants.SQLNET_FILE_PATH;
    final String tgtSqlOra = dstHome + GHConstants.SQLNET_FILE_PATH;

    Trace.out("merging sqlnet.ora files in src home: %s and dest home: %s ...", new Object[]{srcHome, dstHome});

    List<String> nodeList = new ArrayList<String>();
    ClusterCmd clusterCmd = new ClusterCmd();
    // A ClusterException while probing one node is only traced, so that node is left out and the
    // others are still checked.
    for (String node : srcNodeList) {
     try {
      Trace.out("checking if %s exists on node %s ...", new Object[]{srcSqlOra, node});
      if (clusterCmd.fileExists(node, srcSqlOra)) { // throws ClusterException
      	Trace.out("%s exists on node %s", new Object[]{srcSqlOra, node});
      	nodeList.add(node);
      }
    
     } catch (ClusterException ce) {
      Trace.out("clusterCmd.fileExists threw ignorable ClusterException : %s", ce.getMessage());
     }
    }

    // If no node reported the source file, the method returns without running anything.
    if (!nodeList.isEmpty()) {
      Trace.out("About to merge sqlnet.ora files : %s and %s on nodes : %s", 
               new Object[]{srcSqlOra, tgtSqlOra, nodeList.toString()});
      final String[] cmdArgs = new String[] { cmd, srcSqlOra, tgtSqlOra, srcHome, dstHome };
      
      // submit the command to super-user daemon
      sCmd.submit(SuperUserCmd.GH.SRVMHELPER, username, srcNodeList, cmdArgs, null);
    }
  }

  /**
   * Rolls back the SQL patch for one database. With uinfo set the work runs remotely and the
   * method returns early. Without it the database is found through DatabaseFactory and the
   * rollback goes to the super-user daemon. Any failure is rethrown as PatchHomeException with
   * EXEC_SQL_FAILED.
   */
  public void rollbackSqlPatch(String srcHome, String destHome, String srcBaseHome, String username, 
          String dbname, Version dbVer, RemoteUserInfo uinfo, String sfile, String dfile, 
          String remoteNode, boolean sFlag, boolean isNonrolling, boolean isRooHome)
    throws PatchHomeException
  {
    // Timeout for the plain remote exec path only; the critical-command path passes 30000 instead.
    final int timeout = 36000;
    Trace.out("srcHome = " + srcHome);
    String rhpdbscript = RHPDBMV;

    String rhpDataDir = null;
    // A 14-digit timestamp gives each call its own rhpdata subdirectory, so concurrent runs don't
    // share script copies and cleanup removes only this call's directory.
    String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());

    // This environment is used only by the plain remote exec calls, not by the critical-command or
    // daemon paths.
    String ldlibpath = "LD_LIBRARY_PATH=" + srcHome + "/lib";
    String env[] = { ldlibpath };
    Trace.out("ld library path set to %s", ldlibpath);

    // When isNonrolling is false the script gets the literal text "null" as its option argument,
    // not a Java null.
    String option = "null";
    if (isNonrolling) {
      option = "nonrolling";
    }
    // Stays null until a target node is chosen; the finally blocks skip cleanup while it or
    // rhpDataDir is null.
    String nodeList[] = null;

    if (uinfo != null) {
      String nodeName = remoteNode;
      Trace.out("executing sqlpatch for db %s in srcHome %s on node %s as user %s ...",
                new Object[]{dbname, srcHome, nodeName, username});
      try {
        // With sFlag set, the rollback runs directly on remoteNode with dbname as the target. No
        // role or instance lookup is done.
        if (sFlag) {
          RHPHELPERUtil rhphelper = new RHPHELPERUtil(srcHome, uinfo, username, false);
          rhpDataDir = srcHome + RHPDATA_DIR + timeStamp + FSEP;
          rhphelper.setupDBMove(nodeName, sfile, dfile, true, rhpDataDir);

          nodeList = new String[]{ nodeName };

          String cmd = srcHome + "/perl/bin/perl";
          String[] cmdArgs = new String[] { "-I " + srcHome + "/perl/lib", rhpDataDir + "rhpmovedb.pl", 
                                            srcHome, destHome, dbname, sfile, dfile, "rollback", option };

          // A non-empty job id sends the command through the critical-command helper; otherwise it
          // goes through a plain remote exec.
          if (m_jobId != null && !m_jobId.isEmpty()) {
            RHPHELPERUtil criticalHelper =
              new RHPHELPERUtil(srcHome, uinfo, username, true, false, new Version());
            criticalHelper.executeCriticalCmd(srcHome, nodeName, cmd, cmdArgs, m_plsnr, username,
                                              m_jobId, dbname, false, 30000, null);
          } else {
            RemoteFactory rFact = RemoteFactory.getInstance();
            ExecCommandNoUserEq execcmd = rFact.getExecCommandNoUserEq(uinfo, username,
                                          new oracle.cluster.common.RemoteListener(m_plsnr));
            execcmd.runCmd(cmd, cmdArgs, env, nodeList, timeout);
          }
          return;
        }

        List<String> info = getDatabaseInfo(srcHome, dbname, username, nodeName, uinfo);
        Trace.out("database info : %s", info.toString());

        // Entry 9 of the database info must read "label: value" and hold the role. Lists of 10 or
        // fewer entries skip the rollback without error.
        if (info.size() > 10 ) {
          DBRole dbRole = DBRole.getEnumMember(info.get(9).split(":")[1].trim());
          // Only a primary database is rolled back. Other roles, or a primary with no online
          // instance, return without error.
          if (dbRole == DBRole.PRIMARY) {
            Map<String, String>insts = getOnlineInstances(srcHome, dbname, username, nodeName, uinfo);
            Trace.out("online instances of database %s are : %s", new Object[]{dbname, insts.toString()});

            if (!insts.isEmpty()) {
              Trace.out("executing sqlpatch ...");
              // Uses whichever SID the map's key set returns first; the instance's own node
              // becomes the only target.
              String sid = (new ArrayList<String>(insts.keySet())).get(0);
              Trace.out("SID : %s", sid);
              String instNode = insts.get(sid);
              Trace.out("instance %s is running on %s", new Object[]{sid, instNode});

              nodeList = new String[]{ instNode };
              RHPHELPERUtil rhphelper = new RHPHELPERUtil(srcHome, uinfo, username, false);
              rhpDataDir = srcHome + RHPDATA_DIR + timeStamp + FSEP;
              rhphelper.setupDBMove(instNode, sfile, dfile, true, rhpDataDir);
              String cmd = srcHome + "/perl/bin/perl";
              String[] cmdArgs = new String[] { "-I " + srcHome + "/perl/lib", rhpDataDir + "rhpmovedb.pl", 
                                                srcHome, destHome, sid, sfile, dfile, "rollback", option };

              if (m_jobId != null && !m_jobId.isEmpty()) {
                RHPHELPERUtil criticalHelper =
                  new RHPHELPERUtil(srcHome, uinfo, username, true, false, new Version());
                criticalHelper.executeCriticalCmd(srcHome, nodeName, cmd, cmdArgs, m_plsnr, username,
                                                  m_jobId, dbname, false, 30000, null);
              } else {
                RemoteFactory rFact = RemoteFactory.getInstance();
                ExecCommandNoUserEq execcmd = rFact.getExecCommandNoUserEq(uinfo, username,
                                              new oracle.cluster.common.RemoteListener(m_plsnr));
                execcmd.runCmd(cmd, cmdArgs, env, nodeList, timeout);
              }
            }
          }
        }
      } catch (InvalidArgsException | CmdToolUtilException | DatabaseException
                | SoftwareHomeException | CompositeOperationException | ExecException e) {
        Trace.out("attempt to execute sqlpatch for database on pre-12.2 cluster failed with exception %s : %s",
                  new Object[]{e.getClass().getName(), ((ManageableEntityException)e).getMessage()});

        throw new PatchHomeException(e, PrGhMsgID.EXEC_SQL_FAILED, dbname, srcHome, nodeName);
      } finally {
        Trace.out("remove the rhpDataDir " + rhpDataDir);
        // Runs on success and on failure, so the copied script directory is removed even when the
        // rollback throws.
        if (rhpDataDir != null && nodeList != null) {
          try {
            // For the rhpcauth plugin, the first comma-separated field of clientinfo is put in
            // front of the node list so the directory is removed there as well. Example:
            // clientinfo "c1,x" and nodes {n1} give {c1, n1}.
            if (uinfo.getPluginName() != null && uinfo.getPluginName().equals("rhpcauth")) {
              String clientInfo = (String)(uinfo.getPluginArgs().get("clientinfo"));
              if (clientInfo != null && !clientInfo.isEmpty()) {
                String []cInfoArr = clientInfo.split(",");
              
                String []newNodeList = new String[nodeList.length + 1];
                newNodeList[0] = cInfoArr[0];
                for (int i = 1; i < newNodeList.length; i++) {
                  newNodeList[i] = nodeList[i-1];
                }
                nodeList = newNodeList; 

                Trace.out("rhpcNode : " + cInfoArr[0]);
              }
            }
            removeDir(username, rhpDataDir, nodeList, uinfo);
          } catch (SoftwareHomeException e) {
            // Cleanup failure is only traced so it cannot hide the result of the rollback.
            Trace.out("ignore the remove dir exception : " + e.getMessage());
          }
        }
      }

      return;
    }

    List<String> localNodeList = new ArrayList<String>();
    String nodeName = null;
    boolean copyOnRHPNode = true;
    try {
      DatabaseFactory df = DatabaseFactory.getInstance();
      Database db = df.getDatabase(dbname, dbVer);
      DBRole dbRole = db.getDBRole();

      if (dbRole == DBRole.PRIMARY) {
        // Only the first running instance is used; the loop breaks after submitting for it.
        for (Iterator iterator = db.instances().iterator(); iterator.hasNext(); ) {
          DatabaseInstance inst = (DatabaseInstance)iterator.next();
          String instName = inst.getUserAssignedName();
          Trace.out("sqlpatch: instance name is " + instName);

          Node instNode = inst.node();
          nodeName = instNode.getName();
          Trace.out("sqlpatch: Node name is " + nodeName);
          if (inst.isRunning(instNode)) {
            Trace.out("sqlpatch: executing on " + nodeName);

            localNodeList.add(nodeName);

            nodeList = localNodeList.toArray(new String[0]);
            try {
              String giHome = new Util().getCRSHome();
              Trace.out("GI home is %s", giHome);

              // copy the perl script to node
              rhpDataDir = (isRooHome && srcBaseHome != null) ?
                           srcBaseHome + "/crs/install/rhpdata/" + timeStamp + FSEP :
                           srcHome + "/crs/install/rhpdata/" + timeStamp + FSEP;
              Trace.out("rhpDataDir " + rhpDataDir);
              String RHPMOVDB_PERL_SCRIPT = "rhpmovedb.pl";
              String nodes[] = { nodeName };
              ClusterCmd clusterCmd = new ClusterCmd();

              // Copies the script from the Grid Infrastructure home into rhpDataDir on the
              // instance node.
              localCopyAsUser(username, rhpDataDir, giHome, nodeName);

              // must copy patch properties and patch list files to NodeName
              String localHostName = new Util().getLocalHostName();
              // Host names are compared without case. The patch property and list files are copied
              // only when the instance node is not this host, since here they already exist.
              copyOnRHPNode = localHostName.equalsIgnoreCase(nodeName);
              if (!copyOnRHPNode) {
                clusterCmd.copyFileToNode(sfile, nodeName, sfile, false);//oracle.ops.mgmt.cluster.ClusterException
                clusterCmd.copyFileToNode(dfile, nodeName, dfile, false);//oracle.ops.mgmt.cluster.ClusterException
              }
            } catch (ClusterException | UtilException e) {
              Trace.out("%s: %s", new Object[]{e.getClass().getSimpleName(), e.getMessage()});
              throw new PatchHomeException(e, PrGhMsgID.EXEC_SQL_FAILED, dbname, srcHome, nodeName);
            }

            // The daemon's ROLLSQL command takes these arguments in this order; the instance name
            // takes the place of dbname or SID.
            final String[] cmdArgs = new String[] { srcHome, destHome, instName, sfile, dfile, "rollback", option };

            // submit the command to super-user daemon
            final SuperUserCmd sCmd = new SuperUserCmd();
            sCmd.submit(SuperUserCmd.GH.ROLLSQL, username, localNodeList, cmdArgs, null, m_plsnr); //throws SoftwareModuleException

            break;
          }
        }
      }
    } catch (AdminHelperException | UtilException | NotExistsException | NodeException ce) {
      Trace.out("%s: %s", new Object[]{ce.getClass().getSimpleName(), ce.getMessage()});
      throw new PatchHomeException(ce, PrGhMsgID.EXEC_SQL_FAILED, dbname, srcHome, nodeName);
    } catch (SoftwareModuleException ce) {
      Trace.out("%s: %s", new Object[]{ce.getClass().getSimpleName(), ce.getMessage()});
      throw new PatchHomeException(ce, PrGhMsgID.EXEC_SQL_FAILED, dbname, srcHome, nodeName);
    } finally {
      Trace.out("remove the rhpDataDir " + rhpDataDir);
      if (rhpDataDir != null && nodeList != null) {
        try {
          // No RemoteUserInfo is passed here, unlike the remote branch's cleanup.
          removeDir(username, rhpDataDir, nodeList, null);
        } catch (SoftwareHomeException e) {
          Trace.out("ignore remove dir exception : " + e.getMessage());
        }
      }
    }
  }

  /**
   * Convenience overloads of applySqlPatch. Each fills the options it doesn't take with null or
   * false, and the datapatch duration with DEFAULT_DATAPATCH_MAXTIMEOUT unless one is given.
   */
  @Override
  public void applySqlPatch(String srcHome, String dstHome, String sid, String username, String nodeName, RemoteUserInfo uInfo, String db,
      boolean isNonrolling)
          throws PatchHomeException {
    applySqlPatch(srcHome, dstHome, sid, username, nodeName, uInfo, db, isNonrolling, null, false, null, false);    
  }

  @Override
  public void applySqlPatch(String srcHome, String dstHome, String sid, String username, String nodeName, RemoteUserInfo uInfo,
      String db,
      boolean isNonrolling, String dataPatchOpFile) throws PatchHomeException {
    applySqlPatch(srcHome, dstHome, sid, username, nodeName, uInfo, db,
                  isNonrolling, null, false, null, false, dataPatchOpFile, DEFAULT_DATAPATCH_MAXTIMEOUT);    
  }

  public void applySqlPatch(String srcHome, String dstHome, String sid, String username, String nodeName, RemoteUserInfo uInfo, String db,
      boolean isNonrolling, StopOptions stopOption) throws PatchHomeException {
    applySqlPatch(srcHome, dstHome, sid, username, nodeName, uInfo, db,
                  isNonrolling, stopOption, false, null, false);    
  }

  public void applySqlPatch(String srcHome, String dstHome, String sid, String username, String nodeName, RemoteUserInfo uInfo, String db,
      boolean isNonrolling, StopOptions stopOption, boolean isSkipprereq, String pdbListFileName, boolean isStartDBNormalMode)
      throws PatchHomeException {
    applySqlPatch(srcHome, dstHome, sid, username, nodeName, uInfo, db,
                  isNonrolling, stopOption, isSkipprereq, pdbListFileName, isStartDBNormalMode, null, DEFAULT_DATAPATCH_MAXTIMEOUT);    
  }

  public void applySqlPatch(String srcHome, String dstHome, String sid, String username, String nodeName, RemoteUserInfo uInfo, String db,
      boolean isNonrolling, StopOptions stopOption, boolean isSkipprereq, String pdbListFileName, boolean isStartDBNormalMode, int maxDatapatchDuration)
      throws PatchHomeException {

    applySqlPatch(srcHome, dstHome, sid, username, nodeName, uInfo, db,
                  isNonrolling, stopOption, isSkipprereq, pdbListFileName, isStartDBNormalMode, null, maxDatapatchDuration);
  }

  public void applySqlPatch(String srcHome, String dstHome, String sid, String username, String nodeName, RemoteUserInfo uInfo, String db,
      boolean isNonrolling, StopOptions stopOption, boolean isSkipprereq, String pdbListFileName, boolean isStartDBNormalMode, int maxDatapatchDuration, Map<String, String> ojvmMap)
      throws PatchHomeException {

    applySqlPatch(srcHome, dstHome, sid, username, nodeName, uInfo, db,
                  isNonrolling, stopOption, isSkipprereq, pdbListFileName, isStartDBNormalMode, null, maxDatapatchDuration, ojvmMap);
  }

  public void applySqlPatch(String srcHome, String dstHome, String sid, String username, String nodeName, RemoteUserInfo uInfo, String db,
      boolean isNonrolling, StopOptions stopOption, boolean isSkipprereq, String pdbListFileName, boolean isStartDBNormalMode,
      String dataPatchOPFileName) throws PatchHomeException {

    applySqlPatch(srcHome, dstHome, sid, username, nodeName, uInfo, db,
                  isNonrolling, stopOption, isSkipprereq, pdbListFileName, isStartDBNormalMode, dataPatchOPFileName, DEFAULT_DATAPATCH_MAXTIMEOUT);
  }

  public void applySqlPatch(String srcHome, String dstHome, String sid, String username, String nodeName, RemoteUserInfo uInfo, String db,
      boolean isNonrolling, StopOptions stopOption, boolean isSkipprereq, String pdbListFileName, boolean isStartDBNormalMode,
      String dataPatchOPFileName, String datapatchArgs, String datapatchPreScript, String datapatchPostScript, String datapatchOra7445Script,
      String datapatchErrorHandlerScript, String preDatapatchBackgroundCustomScript)
      throws PatchHomeException {

    // Adds a null ojvm map, false for the following flag and null for the last three arguments
    // after the datapatch scripts.
    applySqlPatch(srcHome, dstHome, sid, username, nodeName, uInfo, db,
                  isNonrolling, stopOption, isSkipprereq, pdbListFileName, isStartDBNormalMode,dataPatchOPFileName,
                  DEFAULT_DATAPATCH_MAXTIMEOUT, null, false, datapatchArgs, datapatchPreScript, datapatchPostScript, datapatchOra7445Script,
                  datapatchErrorHandlerScript, preDatapatchBackgroundCustomScript, null, null);
  }

  public void applySqlPatch(String srcHome, String dstHome, String sid, String username, String nodeName, RemoteUserInfo uInfo, String db,
      boolean isNonrolling, StopOptions stopOption, boolean isSkipprereq, String pdbListFileName, boolean isStartDBNormalMode,
      String dataPatchOPFileName, String datapatchArgs, String datapatchPreScript, String datapatchPostScript, String datapatchOra7445Script,
      String datapatchErrorHandlerScript, String preDatapatchBackgroundCustomScript, String datapatchMaxWaitTime, String customerProfile)
      throws PatchHomeException {

    // Same as above, but passes datapatchMaxWaitTime and customerProfile through; only the last
    // argument stays null.
    applySqlPatch(srcHome, dstHome, sid, username, nodeName, uInfo, db,
                  isNonrolling, stopOption, isSkipprereq, pdbListFileName, isStartDBNormalMode,dataPatchOPFileName,
                  DEFAULT_DATAPATCH_MAXTIMEOUT, null, false, datapatchArgs, datapatchPreScript, datapatchPostScript, datapatchOra7445Script,
                  datapatchErrorHandlerScript, preDatapatchBackgroundCustomScript, datapatchMaxWaitTime, customerProfile, null);
  }

}
