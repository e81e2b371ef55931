package oracle.gridhome.impl.operation;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import oracle.cluster.cmdtools.CmdToolUtilException;
import oracle.cluster.cmdtools.RHPHELPERUtil;
import oracle.cluster.common.CommonBaseException;
import oracle.cluster.common.InvalidArgsException;
import oracle.cluster.common.ManageableEntityException;
import oracle.cluster.common.SoftwareModuleException;
import oracle.cluster.database.DatabaseType;
import oracle.cluster.deployment.ClusterwareInfo;
import oracle.cluster.gridhome.RHPDeployOptions;
import oracle.cluster.gridhome.client.GridHomeOption;
import oracle.cluster.impl.gridhome.client.InternalParameter;
import oracle.cluster.impl.util.Utils;
import oracle.cluster.install.InstallException;
import oracle.cluster.remote.ExecException;
import oracle.cluster.remote.RemoteFactory;
import oracle.cluster.remote.RemoteUserInfo;
import oracle.cluster.resources.PrGtMsgID;
import oracle.cluster.util.CompositeOperationException;
import oracle.gridhome.repository.EntityNotExistsException;
import oracle.gridhome.repository.MoveDBState;
import oracle.gridhome.resources.PrGpMsgID;
import oracle.ops.mgmt.cluster.Version;
import oracle.ops.mgmt.database.ConfigurationException;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.nls.MessageBundleList;
import oracle.ops.mgmt.trace.Trace;

class BatchMoveOpImpl extends BaseOperationImpl
{
  private WCInfo m_pwcInfo = null;
  private boolean m_isGIMove = false;
  /**
   * Nodes the DB is configured on. Null or empty means the first batch node is used.
   */
  List<String> m_dbConfiguredNodes = null;

  /**
   * Records, for the current batch, the nodes each DB is running on and the batch drain timeout,
   * then advances the batch checkpoint. In update-only mode it only refreshes the stored status.
   */
  @SuppressWarnings({"unchecked"})
  private MoveDBStateInfo saveDBStatus(List<String> currBatch, RemoteUserInfo uInfo, MoveDBStateInfo state, boolean isUpdateDBStatusOnly, List<String> racDBs)
    throws CompositeOperationException, InterruptedException, OperationException
  {
    // Without a state the metadata is read from the repository. If it is missing,
    // FETCH_REPO_INFO_FAILED is raised.
    if (state == null) {
      try {
        state = getMoveDBStateInfo();
      }
      catch (EntityNotExistsException e) {
        Trace.out("failed to retrieve patching metadata : %s", e.getMessage());
        String errorMsg = 
          MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(PrGtMsgID.FETCH_REPO_INFO_FAILED, true);
        throw new OperationException(errorMsg, e);
      }
    }
    // When the save-status task does not apply and GI pre-steps have finished, the batch jumps
    // straight to GET_DB_STATUS_SUCCESS.
    if ((!isTaskApplicable(WorkflowTasks.WorkflowDefinitions.SAVE_DB_STATUS.toString())) && 
      (state.getBatchCkpt() == MoveDBState.BatchCheckpoint.GI_PREUA_SUCCESS))
    {
      Trace.out("calling updateBatchCheckpoint GET_DB_STATUS_SUCCESS");
      return updateBatchCheckpoint(MoveDBState.BatchCheckpoint.GET_DB_STATUS_SUCCESS, state);
    }
    boolean isIntChkNeeded = true;

    boolean isPartialDBRevert = state.isPartialDBRevert();
    List<String> dbNames = getDBsToMove(state);
    List<String> dbsToMove = 
      getDBsForTask(MoveDBState.BatchCheckpoint.GI_PREUA_SUCCESS, currBatch, state);
    Map<String, String> dbSrcDestHomesMap = getDBHomesMap(state);
    Map<String, List<String>> dbsMap = getDBsMap(state);
    Map<String, WCInfo> dbWCInfosMap = getWCInfos(state);
    Map<Object, Exception> errMap = new HashMap();

    Map<String, String> dbStateMap = new HashMap();
    String srcOHome = state.getSourceOracleHome();
    boolean isDualInstance = "YES".equalsIgnoreCase(state.getDualInstance());

    // In update-only mode the DBs already run from the destination home, so that home is queried.
    if (isUpdateDBStatusOnly) {
      srcOHome = state.getDestOracleHome();
    }
    // The first segment of the client ID is taken as the user name.
    String crsUser = ServerCommon.splitClientID(m_pwcInfo.getUserName())[0];
    boolean isNoGI = false;
    try {
      isNoGI = RHPDeployOptions.getInstance().isNoGI();
    }
    catch (SoftwareModuleException e) {
      Trace.out("failed to identify FPP env : %s : %s", new Object[] { e.getClass().getName(), e.getMessage() });
      throw new OperationException(e);
    }
    // Resume case: the checkpoint is already past GI_PREUA_SUCCESS and no DB is left for this
    // batch, so the state is returned unchanged.
    if ((state.getBatchCkpt() != MoveDBState.BatchCheckpoint.GI_PREUA_SUCCESS) && (dbsToMove.isEmpty()) && 
      (!isUpdateDBStatusOnly))
    {
      if (isIntChkNeeded) {
        isInterrupted();
      }
      return state;
    }if ((!m_isGIMove) || (state.isRevert()) || (isPartialDBRevert))
    {
      if (!dbNames.isEmpty()) {
        Trace.out("retrieving current status of databases ...");

        for (String dbDestHome : dbsMap.keySet()) {
          // Copy so that retainAll does not change the list held in dbsMap.
          List<String> dbList = new ArrayList((Collection)dbsMap.get(dbDestHome));
          if ((dbList == null) || (dbList.isEmpty())) {
            Trace.out("DB STATUS: db list cannot be null or empty ...");
            throw new OperationException(m_msgBndl.getMessage("1069", true, new Object[] { "MOVE_GET_DB_STATUS-NULL_DBNAMES" }));
          }

          // Update-only mode queries every DB in the home. Otherwise only the DBs still pending
          // this task in the current batch are queried.
          if (!isUpdateDBStatusOnly)
            dbList.retainAll(dbsToMove); // intersection of list to get db names.
          WCInfo dbDestWCInfo = (WCInfo)dbWCInfosMap.get(dbDestHome);
          if (dbDestWCInfo == null) {
            Trace.out("DB STATUS: WCInfo object cannot be null ...");
            throw new OperationException(m_msgBndl.getMessage("1069", true, new Object[] { "MOVE_GET_DB_STATUS-NULL_WCINFO" }));
          }
          String dbSrcHome = (String)dbSrcDestHomesMap.get(dbDestHome);
          if ((dbSrcHome == null) || (dbSrcHome.trim().isEmpty())) {
            Trace.out("DB STATUS: DB source home path cannot be null ...");
            throw new OperationException(m_msgBndl.getMessage("1069", true, new Object[] { "MOVE_GET_DB_STATUS-NULL_DBSRCHOME" }));
          }
          String dbOwner = ServerCommon.splitClientID(dbDestWCInfo.getUserName())[0];
          Version dbVersion = dbDestWCInfo.getVersionObject();
          if (!dbList.isEmpty()) {
            writeMessage(m_msgBndl.getMessage("1742", false, new Object[] { Utils.strListToList2(dbList) }));

            // On the first batch nothing has moved yet, so status is read from the source home
            // instead of the destination. The reassignment only affects this loop pass.
            if ((!isUpdateDBStatusOnly) && (isFirstBatch(state))) {
              dbDestHome = dbSrcHome;

            }

            DBParallelOp dbOp = null;

            // The exec node is the first batch node on which the DB is configured, or else the
            // first configured node. With no configured nodes, it is the first node of the batch.
            String execNode = (String)currBatch.get(0);
              if ((this.m_dbConfiguredNodes != null) && (!this.m_dbConfiguredNodes.isEmpty())) {
                  List<String> dbConfiguredNodesInBatch = currBatch.stream().filter(this.m_dbConfiguredNodes::contains).collect(Collectors.toList());
                  if(!dbConfiguredNodesInBatch.isEmpty())
                      execNode = dbConfiguredNodesInBatch.stream().findFirst().get();
                  else { // fall back to the first node the database is configured on.
                      execNode = this.m_dbConfiguredNodes.get(0);
                      Trace.out("Using :" + execNode +" from db configured node");
                  }
              }
              RHPHELPERUtil rhphelper = null;
            Map<String, Object> statusMap = new HashMap();
            try
            {
              Trace.out("getting status map using rhphelper for %s ... running from dbhome %s ", new Object[] { currBatch.get(0), dbDestHome });
              statusMap = new HashMap();
              if (uInfo != null) {
                rhphelper = 
                  new RHPHELPERUtil(dbDestHome, uInfo, dbOwner, true, false, m_pwcInfo.getVersionObject());
                statusMap.putAll(rhphelper.getRunningNodes(execNode));
              }
              else {
                dbOp = new DBParallelOp(dbDestHome, dbList, dbOwner, dbVersion);
                statusMap = dbOp.getDatabaseStatus();
              }
            }
            catch (InvalidArgsException|CmdToolUtilException e)
            {
              Trace.out("failed to retrieve retrieve DB status using rhphelper due to %s : %s", new Object[] { e.getClass().getName(), ((ManageableEntityException)e).getMessage() });

              String errorMsg = 
                MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(PrGtMsgID.SAVE_DB_STATUS_FAILED, true);
              throw new OperationException(errorMsg, e);
            }

            // A List value holds the nodes the DB runs on, and any other non-null value is
            // recorded as that DB's exception. A missing entry or an empty node list leaves the DB
            // out of dbStateMap without an error.
            for (String db : dbList) {
              Object val = statusMap.get(db);
              if ((val != null) && ((val instanceof List))) {
                Trace.out("getting status of database %s ...", db);
                List<String> dbNodes = (List)val;
                if ((dbNodes != null) && (!dbNodes.isEmpty())) {
                  Trace.out("database %s is running on nodes: %s", new Object[] { db, dbNodes.toString() });
                  // The running-node check below splits this value on commas.
                  dbStateMap.put(db, Utils.strListToList2(dbNodes));
                }
              }
              else {
                Trace.out("attempt to get status failed for database %s", db);
                if (val != null) {
                  errMap.put(db, (Exception)val);
                }
              }
            }
          }
        }
        isIntChkNeeded = true;
      }
    }
    else {
      // GI move: one query against the CRS home returns the status of every DB on the cluster, run
      // from the first batch node.
      Trace.out("retrieving current status of databases on cluster with CRS home %s ...", srcOHome);
      if (!dbsToMove.isEmpty())
      {
        writeMessage(MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGp).getMessage(PrGpMsgID.GET_DB_STATUS_MOVEGI, false));
      }
      try
      {
        RHPHELPERUtil rhphelper = null;
        if (uInfo != null)
          rhphelper = new RHPHELPERUtil(srcOHome, uInfo, crsUser, true, false, m_pwcInfo.getVersionObject());
        else {
          rhphelper = new RHPHELPERUtil(new ClusterwareInfo().getCRSHome(new Version()), true, new Version());
        }
        Map<String, List<String>> statusMap = rhphelper.getRunningNodes((String)currBatch.get(0));
        for (String db : statusMap.keySet()) {
          Trace.out("status of database %s ...", db);
          List<String> dbNodes = (List)statusMap.get(db);
          if ((dbNodes != null) && (!dbNodes.isEmpty())) {
            Trace.out("database %s is running on nodes: %s", new Object[] { db, dbNodes.toString() });
            dbStateMap.put(db, Utils.strListToList2(dbNodes));
          }
        }
      } catch (InvalidArgsException|CmdToolUtilException|InstallException e) {
        Trace.out("failed to retrieve retrieve DB status due to %s : %s", new Object[] { e.getClass().getName(), ((ManageableEntityException)e).getMessage() });
        throw new OperationException(e);
      }
      isIntChkNeeded = true;
    }
    Trace.out("done retrieving status of databases : %s", dbStateMap.toString());

    int maxConfDrainTimeout = 0;
    int batchDrainTimeout = 0;
    RHPHELPERUtil rhphelper = null;
    // For a GI move the drain timeout is the maximum over all batch nodes, and a null DB list
    // means all DBs. For a DB move it is limited to dbNames, read through the CRS home of the
    // cluster that holds the batch.
    if ((m_isGIMove) && (!isUpdateDBStatusOnly))
    {
      try
      {
        if (uInfo != null) {
          rhphelper = new RHPHELPERUtil(srcOHome, uInfo, crsUser, true, false, m_pwcInfo.getVersionObject());
        }
        else
        {
          rhphelper = new RHPHELPERUtil(srcOHome, true, m_pwcInfo.getVersionObject());
        }
        Trace.out("Getting max drain timeout for nodes: " + currBatch);
        maxConfDrainTimeout = rhphelper.getMaxConfDrainTimeout(null, currBatch);
      } catch (CmdToolUtilException|InvalidArgsException e) {
        Trace.out("failed to get conf drain timeout due to %s : %s", new Object[] { e.getClass().getName(), ((ManageableEntityException)e).getMessage() });
        String errorMsg = 
          MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(PrGtMsgID.SAVE_DB_STATUS_FAILED, true);
        throw new OperationException(errorMsg, e);
      }
    }
    else if ((!dbNames.isEmpty()) && (!isUpdateDBStatusOnly))
    {
      String crsHome = null;
      String crsOwner = null;
      String giVersionStr = null;
      Version giVersion = null;
      try {
        if (uInfo == null) {
          // Locally, crsOwner and giVersion stay null and the helper is built with a default
          // Version.
          crsHome = new ClusterwareInfo().getCRSHome(new Version());
        }
        else
        {
          String remoteNode = (String)currBatch.get(0);
          RemoteFactory remoteFactory = RemoteFactory.getInstance();
          // A single-instance HA node needs its own home lookup and version query.
          if (remoteFactory.isRemoteNodeSIHA(remoteNode, uInfo)) {
            Trace.out("The node: " + remoteNode + " is SIHA");
            crsHome = 
              remoteFactory.getCRSHomeOfRemoteCluster(remoteNode, uInfo, false);
            Trace.out("SIHA home is: " + crsHome);
            giVersionStr = 
              remoteFactory.getSIHAVersion(crsHome, remoteNode, uInfo);
          }
          else {
            crsHome = 
              remoteFactory.getCRSHomeOfRemoteCluster(remoteNode, uInfo, true);
            giVersionStr = 
              remoteFactory.getClusterwareVersion(crsHome, remoteNode, uInfo);
          }
          // The helper runs as the owner of the oracle binary in that CRS home.
          crsOwner = remoteFactory.getFileOwner(crsHome + "/bin/oracle", (String)currBatch.get(0), uInfo);
          giVersion = Version.getVersion(giVersionStr);
          Trace.out("version of cluster : %s", new Object[] { giVersion });
        }
        if (uInfo != null) {
          rhphelper = 
            new RHPHELPERUtil(crsHome, uInfo, crsOwner, true, false, giVersion);
        }
        else
          rhphelper = new RHPHELPERUtil(crsHome, true, new Version());

        Trace.out("Getting max drain timeout for databases: " + dbNames + " and nodes: " + currBatch);
        maxConfDrainTimeout = 
          rhphelper.getMaxConfDrainTimeout(dbNames, currBatch);
      }
      catch (ConfigurationException|CmdToolUtilException|ExecException|InstallException|InvalidArgsException e) {
        Trace.out("failed to determine CRS home due to %s : %s", new Object[] { e.getClass().getName(), ((CommonBaseException)e).getMessage() });
        String errorMsg = 
          MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(PrGtMsgID.SAVE_DB_STATUS_FAILED, true);
        throw new OperationException(errorMsg, e);
      }

    }

    // The larger value wins. For example, a configured maximum of 120 and a requested 300 give
    // 300.
    batchDrainTimeout = Math.max(maxConfDrainTimeout, state.getDrainTimeout());
    // Boolean.valueOf yields false for null or any value other than "true", ignoring case.
    boolean skipNoOfInstanceCheck = Boolean.valueOf(getPreference("SKIP_NO_OF_INSTANCE_CHECK_FOR_ROLLING_PATCH", null));
    boolean skipRollingMoveNodeCheck = 
      getArgValue(GridHomeOption.SKIPROLLINGMOVENODECHECK.toString()) != null;
    List<List<String>> batches = state.getBatches();
    // All batches are flattened, so the node count covers the whole move and not just this batch.
    // For example, [[n1,n2],[n3]] gives [n1,n2,n3].
    List<String> nodes = (List)batches.stream().flatMap(Collection::stream).collect(Collectors.toList());
    Trace.out("Number of nodes :" + nodes);
    // The running-instance check is done only for a rolling move that is not update-only, not
    // dual-instance and not skipped by preference or option, and only when the move spans more
    // than one node.
    if ((!state.isNonrolling()) && (!isUpdateDBStatusOnly) && 
      (!isDualInstance) && (!skipNoOfInstanceCheck) && 
      (!skipRollingMoveNodeCheck) && 
      (nodes.size() > 1)) {
    	List<String> racDBsToCheck = null;
    	// For a GI move with no RAC DBs passed in, the RAC DBs are read from the target node. With
    	// TGIP set, racDBsToCheck stays null and the check is skipped. In every other case the RAC
    	// DBs come from the stored DB infos.
    	if(m_isGIMove && (racDBs == null || racDBs.isEmpty())) {
    		boolean isTGIP = getArgValue(GridHomeOption.TGIP.toString()) != null;
    		if(!isTGIP) {
    			// determine the RAC databases from the target node
    			String targetNode = getArgValue(GridHomeOption.TARGETNODE.toString());
    			racDBsToCheck = getRACDBTypes(targetNode, srcOHome, new ArrayList<>(dbStateMap.keySet()), crsUser, m_pwcInfo.getVersionObject());
    		}
    	}
    	else {
    		// consult state information, if already initialized.
    		racDBsToCheck = new ArrayList<>();
    		List<MoveDBStateInfo.DBInfo> dbInfoList = state.getDBInfos();
    		
    		try {
    			for (MoveDBStateInfo.DBInfo dbInfo : dbInfoList) {
    				if (DatabaseType.RAC == dbInfo.getDatabaseType()) {
    					racDBsToCheck.add(dbInfo.getDBName());
    				}
    			}
    		}
    		catch (OperationException e1) {
    			Trace.out("failed to retrieve DB type due to %s : %s", new Object[]{ e1.getClass().getName(), e1.getMessage() });
    			throw new OperationException(e1);
    		}
    		
    	}
    	if(racDBsToCheck != null) {
    		Trace.out("RAC dbs to check: " + racDBsToCheck);
    		Map<String, List<String>> dbRunningNodes = new HashMap<>();
    		for(String racDbName : racDBsToCheck) {
    			// DBs with no recorded running nodes stay in the list passed to the helper but are
    			// absent from the running-nodes map.
    			String runningNodes = dbStateMap.get(racDbName);
    			if(runningNodes != null)
    				dbRunningNodes.put(racDbName, Arrays.asList(runningNodes.split(",")));
    		}
    		dbRunningNodeCheckHelper(racDBsToCheck, dbRunningNodes, uInfo);
    	}
    }

    // Each value is set as a parameter, consumed by modifyMoveDBState, then removed so a later
    // call does not pick it up. In update-only mode only the drain timeout is removed,
    // MOVE_DB_INIT_STATE stays set, and the state is returned without any checkpoint change.
    if (!dbStateMap.isEmpty()) {
      Trace.out("storing database status in repos : " + map2String(dbStateMap));
      setParameter(InternalParameter.MOVE_DB_INIT_STATE.toString(), map2String(dbStateMap));

      Trace.out("storing batch drain timeout in repos: " + batchDrainTimeout);
      setParameter(InternalParameter.BATCH_DRAIN_TIMEOUT.toString(), Integer.toString(batchDrainTimeout));

      if (isUpdateDBStatusOnly) {
        removeParameter(InternalParameter.BATCH_DRAIN_TIMEOUT.toString());

        return state;
      }

      state = modifyMoveDBState(state);

      removeParameter(InternalParameter.MOVE_DB_INIT_STATE.toString());
      removeParameter(InternalParameter.BATCH_DRAIN_TIMEOUT.toString());

      Trace.out("done storing database status in repos");
    }

    if (!isUpdateDBStatusOnly) {
      state = setDBStatusSuccess(dbStateMap, dbsToMove, currBatch, state);

      // The checkpoint advances on revert even when some DBs failed, or else only when no DB
      // failed and every DB has finished this task for the batch. With no errors but DBs still
      // pending, nothing is advanced and nothing is thrown.
      if ((state.isRevert()) || ((errMap.isEmpty()) && (isTaskDoneForAllDBs(MoveDBState.BatchCheckpoint.GET_DB_STATUS_SUCCESS, currBatch, state))))
      {
        Trace.out("DB status was successfully retrieved for all DBs ...");

        state = updateBatchCheckpoint(MoveDBState.BatchCheckpoint.GET_DB_STATUS_SUCCESS, state);
      }
      else if (!errMap.isEmpty()) {
        Trace.out("DB STATUS: throwing CompositeOperationException to identify specific failures");
        CompositeOperationException compErr = new CompositeOperationException(errMap);

        // On revert only the message of the composite error is kept, not the error itself as
        // cause.
        if ((state.isRevert()) || (isPartialDBRevert)) {
          throw new OperationException(compErr.getMessage());
        }String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(PrGtMsgID.SAVE_DB_STATUS_FAILED, true);
        throw new OperationException(errorMsg, compErr);
      }
    }

    if (isIntChkNeeded) {
      isInterrupted();
    }
    return state;
  }

  /**
   * Marks GET_DB_STATUS_SUCCESS for this batch on each DB in dbsToMove and persists all DB infos
   * through the DB_NAMES parameter.
   */
  private MoveDBStateInfo setDBStatusSuccess(Map<String, String> dbStateMap, List<String> dbsToMove, List<String> currBatch, MoveDBStateInfo state)
    throws OperationException
  {
    List<String> dbInfoStrList = new ArrayList();
    List<MoveDBStateInfo.DBInfo> dbInfos = state.getDBInfos();

    for (MoveDBStateInfo.DBInfo dbInfo : dbInfos) {
      String dbName = dbInfo.getDBName();

      if ((!dbsToMove.isEmpty()) && (dbsToMove.contains(dbName))) {
        Trace.out("DB STATUS: success for DB %s on batch %s", new Object[] { dbName, currBatch });
        dbInfo.setNodeCkpt(currBatch, MoveDBState.BatchCheckpoint.GET_DB_STATUS_SUCCESS);
      }

      // Every DB info is written, changed or not.
      dbInfoStrList.add(dbInfo.toString());
    }

    Trace.out("DB STATUS: updating DB info in repos : " + Utils.strListToList2(dbInfoStrList));

    setParameter(InternalParameter.DB_NAMES.toString(), Utils.strListToList2(dbInfoStrList));

    // The parameter is removed once consumed so later calls do not reuse it.
    state = modifyMoveDBState();
    removeParameter(InternalParameter.DB_NAMES.toString());

    Trace.out("DB STATUS: finished updating DB info in repos ...");

    return state;
  }
}
