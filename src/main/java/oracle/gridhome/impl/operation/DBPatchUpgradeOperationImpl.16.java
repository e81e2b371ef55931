package oracle.gridhome.impl.operation;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import oracle.cluster.common.SoftwareModuleException;
import oracle.cluster.crs.CRSException;
import oracle.cluster.database.DBRole;
import oracle.cluster.database.DatabaseFactory;
import oracle.cluster.database.StopOptions;
import oracle.cluster.gridhome.GridHomeFactory;
import oracle.cluster.gridhome.client.GridHomeOption;
import oracle.cluster.impl.gridhome.client.InternalParameter;
import oracle.cluster.impl.util.Utils;
import oracle.cluster.remote.RemoteUserInfo;
import oracle.cluster.resources.PrGtMsgID;
import oracle.cluster.server.Node;
import oracle.cluster.server.Server;
import oracle.cluster.server.ServerException;
import oracle.cluster.server.ServerGroup;
import oracle.cluster.util.CompositeOperationException;
import oracle.cluster.util.NotExistsException;
import oracle.gridhome.common.GHOperationType;
import oracle.gridhome.impl.swhome.OracleDBHomeImpl;
import oracle.gridhome.repository.UserActionOperationType;
import oracle.gridhome.resources.PrGhMsgID;
import oracle.gridhome.swhome.PatchHomeException;
import oracle.gridhome.swhome.SoftwareHomeException;
import oracle.ops.mgmt.cluster.Cluster;
import oracle.ops.mgmt.cluster.ClusterException;
import oracle.ops.mgmt.cluster.FullVersion;
import oracle.ops.mgmt.cluster.Version;
import oracle.ops.mgmt.has.ClusterUtil;
import oracle.ops.mgmt.has.ClusterUtilException;
import oracle.ops.mgmt.has.Util;
import oracle.ops.mgmt.has.UtilException;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.nls.MessageBundleList;
import oracle.ops.mgmt.nodeapps.NodeException;
import oracle.ops.mgmt.trace.Trace;

class DBPatchUpgradeOperationImpl extends BaseOperationImpl {

  protected UserActionOperationImpl m_uaOp = null;
  protected WCInfo m_wcInfo = null;
  protected UserActionParallelOpImpl m_uaParOp = null;
  private String m_ckptFileName = null;

  // message id prefix of the "SQL execution not supported" error, e.g. PRGH-1013
  static final String PRGH1013 = PrGhMsgID.EXEC_SQL_NOTSUPPORTED.getFacility().toUpperCase() + "-"
      + PrGhMsgID.EXEC_SQL_NOTSUPPORTED.getID();

  boolean m_isApplyPatch = false;
  boolean m_isRollbackPatch = false;

  /**
   * Runs datapatch for one database and, for pre-12c databases checked locally, the pre-12c patch
   * check. NODATAPATCH returns before any preference is read or any check runs.
   */
  void applySqlPatch(String srcHome, String dstHome, String sid, String owner, String node,
      RemoteUserInfo uInfo, String db, Version dbVersion, StopOptions stopOption,
      String pdbListFileName, boolean isStartDBNormalMode, String dataPatchOPFileName,
      boolean runChecks, String patchid)
      throws PatchHomeException, OperationException {
    OracleDBHomeImpl dbHomeImpl = new OracleDBHomeImpl(m_plsnr, m_containerType);
    // specify if non-rolling patch application requested
    boolean isNonrolling = (getArgValue(GridHomeOption.NONROLLING.toString()) != null);
    boolean isNoDatapatch = (getArgValue(GridHomeOption.NODATAPATCH.toString()) != null);
    boolean isSkipprereq = (getArgValue(GridHomeOption.SKIPPREREQ.toString()) != null);
    boolean isNonRollingRestricted =
        (getArgValue(GridHomeOption.NONROLLING_RESTRICTED.toString()) != null);
    if (isNoDatapatch) {
      Trace.out("skip datapatch ...");
      return;
    }
    String datapatchArgs = null;

    /*
     * datapatch arguments given on the command line are enclosed in double quotes;
     * a value taken from the preferences is used as it is, but rejected if it holds
     * shell special characters
     */
    String datapatchArgsVal = getArgValue(GridHomeOption.DATAPATCH_ARGS.toString());
    if (datapatchArgsVal != null) {
      datapatchArgs = "\"" + datapatchArgsVal + "\"";
    } else {
      // retrieve value from preferences
      datapatchArgs = getPreference("DATAPATCH_ARGS", null);
      // The regex matches a value holding any one of these characters anywhere. Only a preference
      // value is checked; a command-line value is only quoted.
      final String SHELL_KEYWORDS = ".*[\\^$@&<>{}();*?|`].*";
      if (datapatchArgs != null && !datapatchArgs.isEmpty()) {
        if (datapatchArgs.matches(SHELL_KEYWORDS)) {
          throw new PatchHomeException(
              MessageBundle.getMessage(PrGhMsgID.INVALID_ADD_ARGS, true,
                  new Object[] {datapatchArgs, "DATAPATCH_ARGS"}));
        }
      }
    }

    String manageDbSessions = getArgValue(GridHomeOption.MANAGE_DB_SESSIONS.toString());
    String datapatchOra4021Script = getPreference("DATAPATCH_ORA4021_SCRIPT",
        null);
    if (manageDbSessions == null) {
      manageDbSessions = getPreference("MANAGE_DB_SESSIONS", null);
    }
    if (manageDbSessions != null && "YES".equalsIgnoreCase(manageDbSessions)) {
      FullVersion dbDestFullVer = null;
      try {
        dbDestFullVer = (new OracleDBHomeImpl()).retrieveFullVersion(dstHome, node, owner, uInfo);
      } catch (SoftwareHomeException ex) {
        Trace.out(
            "Failed to retrieve the full version of DB home " + dstHome + " due to : " + ex
                .getMessage());
        final String errorMsg =
            MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(PrGtMsgID.FETCH_VERSION_INFO_FAILED, true);
        throw new OperationException(errorMsg, ex);
      }

      // Session management applies outside FA, or in FA only when the destination home's full
      // version supports it.
      if (!isFAEnv() || this.isManageDbSessionSupportedFA(dbDestFullVer)) {
        if (datapatchArgs != null && !datapatchArgs.trim().isEmpty()) {
          Trace.out("Current datapatch args: " + datapatchArgs);
          // This drops the last character and closes the quote again after the new flag. It
          // assumes the value ends with the quote added for a command-line value: "-x" becomes "-x
          // -kill_kgl_x_blocker".
          String newDatapatchArgs =
              datapatchArgs.substring(0, (datapatchArgs.length() - 1));
          newDatapatchArgs = newDatapatchArgs + " -kill_kgl_x_blocker\"";
          datapatchArgs = newDatapatchArgs;
        } else {
          datapatchArgs = "\"-kill_kgl_x_blocker\"";
        }
        Trace.out("datapatch args with manage db sessios:" + datapatchArgs);
        // When datapatch is given -kill_kgl_x_blocker, the ORA-4021 script preference is not
        // passed on.
        datapatchOra4021Script = null;
      }
    }

    // Spaces become '@' so the args travel as one token, e.g. "-a -b" becomes "-a@-b".
    if (datapatchArgs != null && !datapatchArgs.isEmpty()) {
      // spaces in the datapatch args are passed on as '@'
      datapatchArgs = datapatchArgs.replace(" ", "@");
    }

    String datapatchPreScript = getPreference("DATAPATCH_PRE_SCRIPT", null);
    String datapatchPostScript = getPreference("DATAPATCH_POST_SCRIPT", null);
    String datapatchOra7445Script = getPreference("DATAPATCH_ORA7445_SCRIPT", null);
    String datapatchErrorHandlerScript =
        getPreference("DATAPATCH_ERROR_HANDLER_SCRIPT", null);

    // retrieve user defined max-wait-time
    int datapatchMaxWaitTimeNum = 0;
    try {
      datapatchMaxWaitTimeNum = getIntProperty("DATAPATCH_MAX_WAIT_TIME");
    } catch (OperationException e) {
      throw new PatchHomeException(e, PrGhMsgID.GET_DATAPATCH_PREFS_FAILED);
    }

    String datapatchMaxWaitTime = null;
    // A zero or negative max-wait-time leaves the value null, so no wait time is passed to
    // datapatch.
    if (datapatchMaxWaitTimeNum > 0) {
      datapatchMaxWaitTime = String.valueOf(datapatchMaxWaitTimeNum);
    }
    Trace.out("datapatch Args:%s pre:%s post:%s ora7445:%s errorHanlder: %s ora4021: %s "
            + "maxWaitTime:%s",
        datapatchArgs, datapatchPreScript, datapatchPostScript,
        datapatchOra7445Script, datapatchErrorHandlerScript, datapatchOra4021Script,
        datapatchMaxWaitTime);

    // execute SQL patches
    Trace.out("Executing SQL patches.....");
    String customerProfile = null;
    try {
      // The customer profile stays null unless this is an FA environment.
      if (isFAEnv()) {
        customerProfile = "FA";
      }
    } catch (OperationException e) {
      throw new PatchHomeException(e, PrGhMsgID.GET_DATAPATCH_PREFS_FAILED);
    }

    dbHomeImpl.setIsNonRollingRestricted(isNonRollingRestricted);
    Trace.out("customer profile for datapatch: " + customerProfile);

    dbHomeImpl.applySqlPatch(srcHome, dstHome, sid, owner, node, uInfo, db,
        isNonrolling, stopOption, isSkipprereq, pdbListFileName,
        isStartDBNormalMode, dataPatchOPFileName, datapatchArgs,
        datapatchPreScript, datapatchPostScript, datapatchOra7445Script,
        datapatchErrorHandlerScript, datapatchOra4021Script, datapatchMaxWaitTime, customerProfile, patchid);

    // execute check-pre-12c-patch script
    if (Version.isPre12c(dbVersion) && uInfo == null) {
      Trace.out("Executing check pre12c patches....");
      try {
        dbHomeImpl.checkPre12cPatches(srcHome, dstHome, owner, db, dbVersion);
      } catch (PatchHomeException e) {
        // A PRGH-1013 failure is only written to the listener; any other failure propagates.
        if (!e.getMessage().contains(PRGH1013)) {
          Trace.out("failed to check pre12c patches : %s", e.getMessage());
          throw e;
        } else {
          // not a fatal error, only report it
          m_plsnr.write(e.getMessage());
        }
      }
    }
  }

  private void applySqlPatchChecks(String srcHome, String dstHome,
      RemoteUserInfo uInfo, String owner, Version dbVersion, String node,
      String db) throws OperationException {
    applySqlPatchChecks(srcHome, dstHome, uInfo, owner, dbVersion, node, db, null);

  }

  private void applySqlPatchChecks(String srcHome, String dstHome,
      RemoteUserInfo uInfo, String owner, Version dbVersion, String node,
      String db, String sid)
      throws OperationException {
    boolean isNoDatapatch = (getArgValue(GridHomeOption.NODATAPATCH.toString()) != null);
    boolean isSkipDatapatchCheck =
        (getArgValue(GridHomeOption.SKIPDPCHECKS.toString()) != null);
    // Online apply/rollback skips every check, including the database role lookup.
    if (m_isApplyPatch || m_isRollbackPatch) {
      Trace.out("Skip validation for apply/rollback ONLINE patch");
    } else {

      // The role is looked up before the skip flags are tested, so it is queried even when
      // NODATAPATCH or SKIPDPCHECKS is set.
      String dbRole =
          getDatabaseRole(owner, srcHome, db,
              dbVersion.toString(), uInfo, false, true, node);
      if (!DBRole.PRIMARY.toString().equalsIgnoreCase(dbRole) &&
          !DBRole.SNAPSHOT_STANDBY.toString()
              .equalsIgnoreCase(dbRole)) {
        Trace.out("Skipping datapatch check for DB %s with role %s", db,
            dbRole);
        return;     //datapatch only needs to run on primary or snapshot standby databases
      }

      if (isNoDatapatch || isSkipDatapatchCheck || Version.isPre19(dbVersion)
          || m_mode == GridHomeFactory.RHPMode.SIDB) {
        Trace.out("skip datapatch sanity_checks...");
      } else {
        OracleDBHomeImpl dbHomeImpl = new OracleDBHomeImpl(m_plsnr, m_containerType);
        // A null or blank node means the checks run on the local node.
        if ((node == null) || node.trim().isEmpty()) {
          try {
            node = Cluster.getLocalNode();
          } catch (ClusterException e) {
            Trace.out("ClusterException : %s", e.getMessage());
            final String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(
                PrGtMsgID.APPLY_DATAPATCH_FAILED, true);
            throw new OperationException(errorMsg, e);
          }
        }
        boolean isEval = (getArgValue(GridHomeOption.EVAL.toString()) != null);
        dbHomeImpl.applySqlPatchChecks(srcHome, dstHome, uInfo, owner, dbVersion,
            node, db, isEval, sid);
      }
    }
  }

  private void parallelApplySqlPatchChecks(String srcHome, String dstHome,
      RemoteUserInfo uInfo, String owner, Version dbVersion, String node,
      List<String> dbs) throws OperationException {
    boolean isNoDatapatch = (getArgValue(GridHomeOption.NODATAPATCH.toString()) != null);
    boolean isSkipDatapatchCheck =
        (getArgValue(GridHomeOption.SKIPDPCHECKS.toString()) != null);
    if (m_isApplyPatch || m_isRollbackPatch) {
      Trace.out("Skip validation for apply/rollback ONLINE patch");
    } else {
      if (isNoDatapatch || isSkipDatapatchCheck || (dbs == null) || dbs.isEmpty() ||
          Version.isPre19(dbVersion)) {

        Trace.out("skip datapatch sanity_checks...");
      } else {
        // Roles are checked against a copy so that non-primary databases can be removed from it
        // while iterating over dbs. Removing from dbs itself inside the loop would throw
        // ConcurrentModificationException.
        List<String> dbsToCheck = new ArrayList<String>();
        dbsToCheck.addAll(dbs);
        for (String db : dbs) {
          String dbRole =
              getDatabaseRole(owner, srcHome, db,
                  dbVersion.toString(), uInfo, false, true, null);
          if (!DBRole.PRIMARY.toString().equalsIgnoreCase(dbRole) &&
              !DBRole.SNAPSHOT_STANDBY.toString()
                  .equalsIgnoreCase(dbRole)) {
            Trace.out("Skipping datapatch check for DB %s with role %s", db,
                dbRole);
            dbsToCheck.remove(db);
          }
        }
        // Every database had a role other than primary or snapshot standby, so there is nothing to
        // check.
        if (dbsToCheck.isEmpty()) {
          Trace.out(
              "There are no primary/snapshot standby databases in the list, "
                  + " in the list, skipping datapatch check");
          return;     // none is a primary or snapshot standby database
        }

        boolean isEval = (getArgValue(GridHomeOption.EVAL.toString()) != null);
        try {
          if ((node == null) || node.trim().isEmpty()) {
            node = Cluster.getLocalNode();
          } else {
            // Only the first node of a comma-separated list is used to run the parallel checks.
            if (node.contains(",")) {
              node = node.split(",")[0];
            }
          }
          BatchMoveOpImpl batchMove =
              new BatchMoveOpImpl(m_ghOpCommonImpl, parametersToString(),
                  argumentsToString());
          BatchMoveOpImpl.DBParallelOp dbParallelOp =
              batchMove.new DBParallelOp(srcHome, dbsToCheck, owner,
                  dbVersion, node, uInfo);
          dbParallelOp.applySqlPatchChecks(dstHome, isEval);
        } catch (ClusterException | CompositeOperationException e) {
          Trace.out("%s: %s", e.getClass().getName(), e.getMessage());
          final String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(PrGtMsgID.APPLY_DATAPATCH_FAILED, true);
          throw new OperationException(errorMsg, e);
        }
      }
    }
  }

  /**
   * Runs the post user actions for the databases on the working copy's home, in parallel. For
   * UPGRADE_DATABASE, a checkpoint records completion so a rerun returns early.
   */
  private void executePostUserActionMove(UserActionOperationType type)
      throws OperationException {
    String ckptName = GHOperationType.DATABASE_UPGRADE.POST_USERACTIONS.toString();
    if (type.equals(UserActionOperationType.UPGRADE_DATABASE)) {
      // The checkpoint start is written before the passed test, so a rerun logs a start even when
      // it then returns.
      writeCkptStart(ckptName);

      if (isCheckpointPassed(ckptName)) {
        Trace.out("Checkpoint " + ckptName
            + " indicates already done " + m_ckptFileName);
        return;
      }
    }

    // An empty list still records the checkpoint as succeeded, so a rerun does not come back here.
    if (m_wcInfo.getAllUserActionList(type, false).isEmpty()) {
      Trace.out("No useractions to execute...");
      if (type.equals(UserActionOperationType.UPGRADE_DATABASE)) {
        writeCkptSuc(ckptName);
      }
      return;
    }

    try {
      // Setup happens only on the first call. Later calls reuse m_uaOp and the existing parallel
      // handler.
      if (m_uaOp == null) {
        Trace.out("Executing post-hook for MOVE_DATABASE");
        m_uaOp = new UserActionOperationImpl(m_ghOpCommonImpl, m_msgBndl,
            parametersToString(), argumentsToString());
        DatabaseFactory df = DatabaseFactory.getInstance();
        String nodeListStr = Utils.strListToList2(Arrays.asList(
            new ClusterUtil().getActiveNodes()));
        m_uaOp.setNodeList(nodeListStr);
        m_uaOp.copyUserActionFiles(m_wcInfo, type);
        setParameter(InternalParameter.UA_BASEDIR.toString(), m_uaOp.getUADirPath());
        setParameter(InternalParameter.ROOTUA_BASEDIR.toString(), m_uaOp.getROOTUADirPath());

        Trace.out("Done copying useraction files to all nodes");
        String destHome = m_wcInfo.getHomePath();
        String dbname = getArgValue(GridHomeOption.DBNAME.toString());
        List<String> dbs = new ArrayList<String>();

        // An explicit DBNAME is a comma-separated list; otherwise every database on the
        // destination home is used.
        if (dbname != null) {
          dbs.addAll(Arrays.asList(dbname.split(",")));
        } else {
          dbs = getDBListOnHome(destHome);
        }
        Trace.out("Obtaining nodeListForDB ");
        Map<String, String> nodeListForDB = new HashMap<String, String>();
        for (String individualDB : dbs) {
          try {
            oracle.cluster.database.Database db =
                df.getDatabase(individualDB,
                    df.getSupportedDatabaseVersion(individualDB));
            List<Node> runningNodes = (db.crsResource().fetchRunningNodes());
            String nodes = "";
            // Node choice order: nodes where the database is running, then configured nodes of an
            // admin-managed database, then configured servers of the first server group only.
            if (!runningNodes.isEmpty()) {
              for (Node runningNode : runningNodes) {
                if (nodes.isEmpty()) {
                  nodes = runningNode.getName();
                } else {
                  nodes = nodes + "," + (runningNode.getName());
                }
              }
            } else {
              if (db.isAdminManaged()) {
                nodes = Utils.strListToList2(db.getAdminDBConfiguredNodes());
              } else {

                List<ServerGroup> sgList = db.serverGroups();
                if (sgList.size() > 0) {
                  List<Server> servers = sgList.get(0).configuredServers();
                  for (Server server : servers) {
                    if (nodes.isEmpty()) {
                      nodes = server.node().getName();
                    } else {
                      nodes = nodes + "," + (server.node().getName());
                    }
                  }
                }
              }
            }
            // A database with no nodes gets no entry, so its user action gets no instance host
            // list.
            if (!nodes.isEmpty()) {
              nodeListForDB.put(individualDB, nodes);
            }
            Trace.out("Nodes obtained " + nodes);
          } catch (SoftwareModuleException e) {
            // When the database cannot be resolved, the local host name is used as its node list.
            nodeListForDB.put(individualDB, (new Util()).getLocalHostName());
            Trace.out("Nodes not determined  " + e.getMessage());
          }
        }
        Map<String, UserActionOperationImpl> uaOpMap = new HashMap<String, UserActionOperationImpl>();
        for (String individualDB : dbs) {
          UserActionOperationImpl uaOp =
              new UserActionOperationImpl(m_ghOpCommonImpl, m_msgBndl, parametersToString(),
                  argumentsToString());
          uaOp.setDBName(individualDB);
          uaOp.setNodeList(nodeListStr);
          if (nodeListForDB.containsKey(individualDB)) {
            // First and last batch are both set, so each database's instances are handled as a
            // single batch.
            uaOp.setInstanceFirstBatch(true);
            uaOp.setInstanceLastBatch(true);
            uaOp.setInstanceHostList(nodeListForDB.get(individualDB));
          }
          uaOpMap.put(individualDB, uaOp);
        }
        if (m_uaParOp == null) {
          createUAParallelOpHandler(uaOpMap);
        }
      }
      Trace.out("Executing post useraction for move db in parallel");
      m_uaParOp.executeUserActions(false, m_wcInfo, type, null, null);
      if (type.equals(UserActionOperationType.UPGRADE_DATABASE)) {
        // Success is recorded only after all parallel user actions finish without an exception.
        writeCkptSuc(ckptName);
      }
      Trace.out("successfully executed parallel op for post user action");
    } catch (CRSException | CompositeOperationException | ServerException | NodeException |
             UtilException | NotExistsException | ClusterUtilException e) {
      Trace.out("%s : %s", e.getClass().getName(), e.getMessage());
      final String errorMsg =
          MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(PrGtMsgID.EXEC_POST_UA_FAILED, true);
      throw new OperationException(errorMsg, e);
    } catch (SoftwareModuleException e) {
      Trace.out("%s : %s", e.getClass().getName(), e.getMessage());
      final String errorMsg =
          MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(PrGtMsgID.EXEC_POST_UA_FAILED, true);
      throw new OperationException(errorMsg, e);
    }
    // Cleanup is reached only on success. After an exception both handlers stay set and are reused
    // by the next call.
    m_uaOp.cleanup();
    m_uaOp = null;
    m_uaParOp.cleanup();
    m_uaParOp = null;
  }

}
