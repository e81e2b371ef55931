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
import oracle.cluster.common.SoftwareModuleException;
import oracle.cluster.database.DatabaseFactory;
import oracle.cluster.database.DatabaseInstance;
import oracle.cluster.gridhome.client.GridHomeOption;
import oracle.cluster.impl.gridhome.client.InternalParameter;
import oracle.cluster.impl.util.Utils;
import oracle.cluster.remote.RemoteFactory;
import oracle.cluster.remote.RemoteUserInfo;
import oracle.cluster.resources.PrGtMsgID;
import oracle.cluster.util.CompositeOperationException;
import oracle.cluster.util.NoSuchIdentifierException;
import oracle.cluster.util.NotExistsException;
import oracle.gridhome.common.GHOperationType;
import oracle.gridhome.repository.EntityNotExistsException;
import oracle.gridhome.repository.MoveDBState;
import oracle.gridhome.resources.PrGhMsgID;
import oracle.ops.mgmt.cluster.Version;
import oracle.ops.mgmt.has.ClusterUtil;
import oracle.ops.mgmt.has.ClusterUtilException;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.nls.MessageBundleList;
import oracle.ops.mgmt.nodeapps.NodeException;
import oracle.ops.mgmt.trace.Trace;

/**
 * Implements the batch-wise jobs of a database move operation.
 */
class BatchMoveOpImpl extends BaseOperationImpl {
    /**
     * These values are passed as-is to fetchMoveDBState when looking up configured nodes for
     * remote runs.
     */
    private String m_pwcPath = "NOT_SPECIFIED";
    private String m_pwcSite = "NOT_SPECIFIED";
    private boolean m_isApplyPatch = false;
    private boolean m_isRollbackPatch = false;
    /**
     * Null and empty are treated alike: no configured-node information, so errors are not
     * ignorable and the exec node is the first batch node.
     */
    List<String> m_dbConfiguredNodes = null;

    /**
     * Create 9i DATA
     * Runs the 9i data creation for the database homes on the nodes of the current batch
     * and records the per-database checkpoints in the repository.
     * @param currentBatch
     * @param uInfo
     * @throws CompositeOperationException if create 9i data was not sucessful
     */
    private MoveDBStateInfo create9idata(List<String> currentBatch, RemoteUserInfo uInfo, MoveDBStateInfo dbState) throws CompositeOperationException, InterruptedException, OperationException {
        CompositeOperationException compErr = null;

        Trace.out("Entering create9idata");

        // The state is loaded from the repository only when the caller passes none. A missing
        // state is reported as an OperationException tagged with this step.
        if (dbState == null) {
            try {
                dbState = getMoveDBStateInfo();
            } catch (EntityNotExistsException e) {
                Trace.out("failed to retrieve patching metadata : %s", e.getMessage());
                throw new OperationException(m_msgBndl.getMessage(
                        "1069",
                        true,
                        new Object[] {"CREATE_9IDATA-NO_STATE"})
                );
            }
        }
        boolean isIntChkNeeded = false;
        boolean isPartialDBRevert = dbState.isPartialDBRevert();
        List<String> dbNames = getDBsToMove(dbState);
        List<String> dbsToMove =
            getDBsForTask(MoveDBState.BatchCheckpoint.GET_DB_STATUS_SUCCESS, currentBatch, dbState);
        List<MoveDBStateInfo.DBInfo> dbInfos = dbState.getDBInfos();
        Map<String, List<String>> dbsMap = getDBsMap(dbState);
        Map<String, WCInfo> dbWCInfosMap = getWCInfos(dbState);
        Map<String, String> dbSrcDestHomesMap = getDBHomesMap(dbState);
        Map<Object, Exception> errMap = new HashMap<Object, Exception>();
        List<String> failedDBs = new ArrayList<String>();

        // skipped when this task is complete for all DBs
        if ((dbState.getBatchCkpt() == MoveDBState.BatchCheckpoint.GET_DB_STATUS_SUCCESS) || !dbsToMove.isEmpty()) {
            // The 9i data creation is done only for a forward move. It is skipped on revert, on
            // partial revert, and when applying or rolling back a patch. In those cases only the
            // checkpoints below are updated.
            if (!dbNames.isEmpty() && !dbState.isRevert() && !isPartialDBRevert && !m_isApplyPatch && !m_isRollbackPatch) {
                try {
                    Trace.out(
                            "Create parallelOp for nodes: %s and dbhomes: %s",
                            new Object[] {currentBatch, dbsMap.keySet()});
                    DBHomeParallelOp dbHomeOp;
                    if (uInfo == null) {
                        dbHomeOp = new DBHomeParallelOp(dbsMap, dbWCInfosMap, dbSrcDestHomesMap, currentBatch);
                    } else {
                        dbHomeOp = new DBHomeParallelOp(dbsMap, dbWCInfosMap, dbSrcDestHomesMap, currentBatch, uInfo);
                    }
                    dbHomeOp.create9idata();
                    Trace.out(
                            "CREATE 9IDATA: completed DbHomes %s on nodes %s",
                            new Object[] {dbsMap.keySet(), currentBatch});
                } catch (CompositeOperationException e) {
                    // Here each failure identifier is a db home, not a database. Every database
                    // registered under a failed home is marked failed, so none of them gets the
                    // node checkpoint below.
                    for (Object id : e.getOperationIdentifier()) {
                        try {
                            String failedDbHome = (String) id;
                            Exception dbHomeErr = e.getException(failedDbHome);
                            Trace.out("CREATE 9IDATA: DbHome %s failed due to : %s", new Object[] {failedDbHome, dbHomeErr.getMessage()});
                            for (String failedDB : dbsMap.get(failedDbHome)) {
                                errMap.put(failedDB, e.getException(failedDbHome));
                                failedDBs.add(failedDB);
                            }
                        } catch (NoSuchIdentifierException ignored) {
                        }
                    }
                }
                // The interrupt check is deferred until the checkpoints of this batch have been
                // written. That way, work already done is recorded before the operation can stop.
                isIntChkNeeded = true;
            }

            List<String> dbInfoStrList = new ArrayList<String>();
            for (MoveDBStateInfo.DBInfo dbInfo : dbInfos) {
                // if dbInfo does not have this batch in it, then no-op for dbInfo as the op
                // did not execute for this db
                String dbName = dbInfo.getDBName();
                // A DB gets the new node checkpoint only if it was pending for this batch and did
                // not fail. All other DBs are written back with their current checkpoints.
                if (!dbsToMove.isEmpty() && dbsToMove.contains(dbName) && !failedDBs.contains(dbName)) {
                    Trace.out("CREATE 9IDATA: success for DB %s on batch %s", new Object[] {dbName, currentBatch});
                    dbInfo.setNodeCkpt(currentBatch, MoveDBState.BatchCheckpoint.DB_HOME_9IDATA_CREATION_SUCCESS);
                }
                dbInfoStrList.add(dbInfo.toString());
            }

            Trace.out("CREATE 9IDATA: updating DB info in repos");
            // DB_NAMES carries the serialized DB infos that modifyMoveDBState reads from the
            // current parameters. It must be set before that call and is removed right after, so
            // it only applies to this update.
            setParameter(InternalParameter.DB_NAMES.toString(), Utils.strListToList2(dbInfoStrList));
            dbState = modifyMoveDBState(dbState);// Updates also DB info as listed under current parameters.
            removeParameter(InternalParameter.DB_NAMES.toString());
            Trace.out("CREATE 9IDATA: finished updating DB info in repos");

            // Can update the batch progress only if:
            //   1) There is NO database (empty, thus no database homes have been registered)
            // OR:
            //   1) The task is successfully complete for all the databases in this batch.
            //   2) and there is no error map here...
            if (!dbNames.isEmpty() && (!errMap.isEmpty() || !isTaskDoneForAllDBs(MoveDBState.BatchCheckpoint.DB_HOME_9IDATA_CREATION_SUCCESS, currentBatch, dbState))) {
                if (!errMap.isEmpty()) {
                    Trace.out("CREATE 9IDATA: throwing CompositeOperationException to identify specific failures");
                    compErr = new CompositeOperationException(errMap);
                    // During a revert or partial revert, the per-database failures are flattened
                    // into a single OperationException message. A forward move rethrows the
                    // composite so callers can tell which databases failed.
                    if (dbState.isRevert() || isPartialDBRevert) {
                        throw new OperationException(compErr.getMessage());
                    } else {
                        throw compErr;
                    }
                }
            } else {
                Trace.out("CREATE 9IDATA task was successfully for all DBs");
                // Reached when there are no DBs to move, or when every DB of the batch has the
                // checkpoint and no error was recorded.
                dbState = updateBatchCheckpoint(MoveDBState.BatchCheckpoint.DB_HOME_9IDATA_CREATION_SUCCESS, dbState);
            }
        }

        // This is reached only when the 9i data work was actually attempted; a pure checkpoint
        // update is never interrupted here.
        if (isIntChkNeeded) {
            isInterrupted();
        }

        return dbState;
    }
    
    /**
     * Exec OPatch
     */
    private MoveDBStateInfo execOpatch(List<String> currentBatch, RemoteUserInfo uInfo, MoveDBStateInfo dbState) throws CompositeOperationException, InterruptedException, OperationException {
        CompositeOperationException compErr = null;

        Trace.out("Entering execOpatch");

        if (dbState == null) {
            try {
                dbState = getMoveDBStateInfo();
            } catch (EntityNotExistsException e) {
                Trace.out("failed to retrieve patching metadata : %s", e.getMessage());
                throw new OperationException(m_msgBndl.getMessage(
                        "1069",
                        true,
                        new Object[] {"EXEC_OPATCH-NO_STATE"})
                );
            }
        }
        boolean isIntChkNeeded = false;
        boolean isPartialDBRevert = dbState.isPartialDBRevert();
        List<String> dbNames = getDBsToMove(dbState);
        List<String> dbsToPatch =
            getDBsForTask(MoveDBState.BatchCheckpoint.STOP_DB_SUCCESS, currentBatch, dbState);
        List<MoveDBStateInfo.DBInfo> dbInfos = dbState.getDBInfos();
        Map<String, List<String>> dbsMap = getDBsMap(dbState);
        Map<String, WCInfo> dbWCInfosMap = getWCInfos(dbState);
        Map<String, String> dbSrcDestHomesMap = getDBHomesMap(dbState);
        Map<Object, Exception> errMap = new HashMap<Object, Exception>();
        List<String> failedDBs = new ArrayList<String>();
        
        Trace.out("DBs for which opatch needs to be executed: "+dbsToPatch.toString());

        // skipped when this task is complete for all DBs
        if ((dbState.getBatchCkpt() == MoveDBState.BatchCheckpoint.STOP_DB_SUCCESS) || !dbsToPatch.isEmpty()) {
            // Opatch runs only on a forward apply or rollback of a patch, never during a revert or
            // a plain move.
            if (!dbNames.isEmpty() && !dbState.isRevert() && !isPartialDBRevert 
                    && (m_isApplyPatch || m_isRollbackPatch)) {
                try {
                    if (m_isApplyPatch) {
                        writeMessage(MessageBundle.getMessage(PrGhMsgID.APPLYING_PATCH, false, 
                                new Object[] {Utils.strListToList2(dbsToPatch)}));
                    } else if (m_isRollbackPatch) {
                        writeMessage(MessageBundle.getMessage(PrGhMsgID.ROLLING_BACK_PATCH, false,
                                new Object[] {Utils.strListToList2(dbsToPatch)}));
                    }
                    // a single db home is expected for both apply and rollback patch
                    String dbDestHome = (String) dbsMap.keySet().iterator().next();
                    // Copied so that retainAll below does not change the list held in dbsMap.
                    List<String> dbList = new ArrayList<String>(dbsMap.get(dbDestHome));
                    // An empty DB list for the home stops the patch before any parallel operation
                    // is created.
                    if (dbList == null || dbList.isEmpty()) {
                        Trace.out("EXEC OPATCH: db list cannot be null  or empty");
                        throw new OperationException(m_msgBndl.getMessage(
                                "1069",
                                true,
                                new Object[] {"EXEC_OPATCH-NULL_DBNAMES"})
                            );
                    }
                    Trace.out(
                            "Create parallelOp for nodes:" + currentBatch + ", dbs: " + dbList + " and db home: " + dbDestHome);
                    
                    // retain dbs to be patched alone
                    if(!dbsToPatch.isEmpty()) {
                        dbList.retainAll(dbsToPatch);
                    }
                    DBParallelOp dbOp = null;
                    WCInfo dbDestWCInfo = dbWCInfosMap.get(dbDestHome);
                    // The destination working copy supplies both the owner and the version, so the
                    // step cannot continue without it.
                    if (dbDestWCInfo == null) {
                        Trace.out("EXEC OPATCH: WCInfo object  cannot be null");
                        throw new OperationException(m_msgBndl.getMessage(
                                "1069",
                                true,
                                new Object[] {"EXEC_OPATCH-NULL_WCINFO"})
                            );
                    }
                    String dbSrcHome = dbSrcDestHomesMap.get(dbDestHome);
                    // A blank source home is rejected the same way as a missing one.
                    if(dbSrcHome == null || dbSrcHome.trim().isEmpty()) {
                        Trace.out("EXEC OPATCH: DB source home path  cannot be null");
                        throw new OperationException(m_msgBndl.getMessage(
                                "1069",
                                true,
                                new Object[] {"EXEC_OPATCH-NULL_SRCHOME"})
                           );
                    }
                    // The owner is the first part of the client ID stored as the destination
                    // working copy user.
                    String dbOwner = ServerCommon.splitClientID(dbDestWCInfo.getUserName())[0]; 
                    Version dbVersion = dbDestWCInfo.getVersionObject();
                    if (uInfo == null) {
                        dbOp = new DBParallelOp(dbDestHome, dbList, dbOwner, dbVersion);
                    } else {
                        // For remote runs, the first node of the batch is the node the commands
                        // are driven from. currentBatch must not be empty.
                        dbOp = new DBParallelOp(dbDestHome, dbList, dbOwner, dbVersion, currentBatch.get(0), uInfo);
                    }
                    GHOperationType.METHOD action = null;
                    if(m_isApplyPatch) {
                        action = GHOperationType.METHOD.APPLY_PATCH;
                    } else if (m_isRollbackPatch) {
                        action = GHOperationType.METHOD.ROLLBACK_PATCH;
                    }
                    Trace.out("execute opatch cmds for action: "+action);
                    // Online patching is set by the presence of the ONLINE argument; its value is
                    // ignored.
                    boolean isOnlinePatch = getArgValue(GridHomeOption.ONLINE.toString()) != null;
                    String patchLoc = getArgValue(GridHomeOption.PATCH_LOC.toString());
                    String patchId = getArgValue(GridHomeOption.PATCHID.toString());
                    dbOp.execOpatch(action, currentBatch, patchLoc, isOnlinePatch, patchId);
                    Trace.out("EXEC OPATCH: completed for nodes:" + currentBatch+" and dbs: " +dbList);
                } catch (CompositeOperationException e) {
                    // Unlike the 9i data step, the identifiers here are database names, so only
                    // the named database is marked failed.
                    for (Object id : e.getOperationIdentifier()) {
                        try {
                            String failedDb = (String) id;
                            Exception dbErr = e.getException(failedDb);
                            Trace.out("EXEC OPATCH: Db "+failedDb+" failed due to : "+dbErr.getMessage());
                            errMap.put(failedDb, e.getException(failedDb));
                            failedDBs.add(failedDb);
                        } catch (NoSuchIdentifierException ignored) {
                        }
                    }
                }
                isIntChkNeeded = true;
            }

            List<String> dbInfoStrList = new ArrayList<String>();
            for (MoveDBStateInfo.DBInfo dbInfo : dbInfos) {
                // if dbInfo does not have this batch in it, then no-op for dbInfo as the op
                // did not execute for this db
                String dbName = dbInfo.getDBName();
                if (!dbsToPatch.isEmpty() && dbsToPatch.contains(dbName) && !failedDBs.contains(dbName)) {
                    Trace.out("EXEC OPATCH: success for DB %s on batch %s", new Object[] {dbName, currentBatch});
                    dbInfo.setNodeCkpt(currentBatch, MoveDBState.BatchCheckpoint.EXEC_OPATCH_SUCCESS);
                }
                dbInfoStrList.add(dbInfo.toString());
            }

            Trace.out("EXEC OPATCH: updating DB info in repos");
            setParameter(InternalParameter.DB_NAMES.toString(), Utils.strListToList2(dbInfoStrList));
            dbState = modifyMoveDBState(dbState);// Updates also DB info as listed under current parameters.
            removeParameter(InternalParameter.DB_NAMES.toString());
            Trace.out("EXEC OPATCH: finished updating DB info in repos");

            // Can update the batch progress only if:
            //   1) There is NO database (empty, thus no database homes have been registered)
            // OR:
            //   1) The task is successfully complete for all the databases in this batch.
            //   2) and there is no error map here...
            if (!dbNames.isEmpty() && (!errMap.isEmpty() || !isTaskDoneForAllDBs(MoveDBState.BatchCheckpoint.EXEC_OPATCH_SUCCESS, currentBatch, dbState))) {
                if (!errMap.isEmpty()) {
                    Trace.out("EXEC OPATCH: throwing CompositeOperationException to identify specific failures");
                    compErr = new CompositeOperationException(errMap);
                    // During a revert or partial revert, the per-database failures are flattened
                    // into one OperationException message. A forward move keeps the composite with
                    // the failing DB names.
                    if (dbState.isRevert() || isPartialDBRevert) {
                        throw new OperationException(compErr.getMessage());
                    } else {
                        throw compErr;
                    }
                }
            } else {
                Trace.out("EXEC OPATCH task was successfully for all DBs");
                dbState = updateBatchCheckpoint(MoveDBState.BatchCheckpoint.EXEC_OPATCH_SUCCESS, dbState);
            }
        }
        if (isIntChkNeeded) {
            isInterrupted();
        }

        return dbState;
    }
    
    /**
     * Checks whether there are non configured nodes in this batch.
     * @param currBatch
     * @return
     */
    private boolean isErrorIgnorable(List<String> currBatch) {
    	// Check if this node is a DB configured node
        if (m_dbConfiguredNodes == null || m_dbConfiguredNodes.isEmpty()) {
        	return false;
        }
    	
    	List <String> dbConfiguredNodesInBatch = currBatch.stream().
    												distinct().
    												filter(m_dbConfiguredNodes::contains).
    												collect(Collectors.toList());
    	if (dbConfiguredNodesInBatch.isEmpty()) {// no db configured node in current batch
    		return true;
    	}
    	return false;
    }
    
    /**
     * Utility method writes warnings if any present.
     * @param facility
     * @param messageKey
     * @param errMap
     */
    private void writeWarnings(
            MessageBundleList.FacilityList facility, PrGtMsgID messageKey,
            Map<Object, Exception> errMap) {
        if (!errMap.isEmpty()) {
            writeMessage(MessageBundle.getMessageBundle(facility).getMessage(messageKey, true));
            for (Map.Entry<Object, Exception> entry : errMap.entrySet()) {
                writeMessage(entry.getValue().getMessage() + LSEP);
            }
        }                         
    }
   
    /**
     * Chooses a node of the batch on which a database is configured,
     * falls back to 1st node in the batch if not found.
     * @param currentBatch
     * @return
     */
    private String selectExecNode(List<String> currentBatch) {
    	// currentBatch must not be empty. The configured node chosen is the first one in batch
    	// order, not in configured-node order.
    	String execNode = currentBatch.get(0);
        if(m_dbConfiguredNodes == null || m_dbConfiguredNodes.isEmpty()) {
        	return execNode;
        }
        // retrieve the current batch nodes that have dbs configured
        List<String> dbConfiguredNodesInBatch = currentBatch.stream().
                filter(m_dbConfiguredNodes::contains).
                        collect(Collectors.toList());
        if(!dbConfiguredNodesInBatch.isEmpty()) {
            execNode = dbConfiguredNodesInBatch.stream().findFirst().get();
        }
        return execNode;
    }
    
    /**
     * Returns the Databases nodes information for the databases 
     * passed as argument
     * @param uInfo remote user info
     * @param dbNames databases for which configured nodes to be retrieved
     * @param srcHome db source home
     * @param user  db owner
     * @param version db version
     * @return
     */
    private List<String> getDBConfiguredNodes(
            RemoteUserInfo uInfo, List<String> dbNames,
            String srcHome, String user, Version version) {
        List<String> nodes = new ArrayList<String>();
        List<String> dbConfiguredNodes = new ArrayList<String>();

        List<String> processedDbs = new ArrayList<String>();//processed db names
        try {
            // Local runs check the active cluster nodes. Remote runs check every node of every
            // stored batch, and with no stored state or no batches the list stays empty.
            if(uInfo == null) {
                nodes = Arrays.asList((new ClusterUtil()).getActiveNodes());
            } else {
                MoveDBState moveDbState = fetchMoveDBState(m_pwcPath, m_pwcSite);
                if(moveDbState != null && moveDbState.getBatches() != null) {
                    nodes = moveDbState.getBatches().stream().flatMap(Collection::stream).
                            collect(Collectors.toList());
                }
            }
        } catch(OperationException | EntityNotExistsException | ClusterUtilException ex) {
            Trace.out("Error while identifying the nodes to be checked, non-configured node check will be skipped ", new Object[] {ex});
            return dbConfiguredNodes;
        }
        Trace.out("nodes to check:"+nodes);

        // retrieves database info from each node in cluster if at all it is not 
        // received from  some of the nodes.
        for(String execNode : nodes) {
            Trace.out("Checking DB in node:"+execNode);
            //Get db configured information, assumption all databases would be present in 
            // all cluster nodes in the cluster
            for(String dbName : dbNames) {
                // Stops as soon as every candidate node is known to host a database. If the node
                // list is empty this is true at once, so an empty list is returned.
                if(dbConfiguredNodes.containsAll(nodes)) {
                    Trace.out("Completed processing all Dbs...");
                    return dbConfiguredNodes;
                }
                // Each database only has to be resolved once. A database whose lookup failed stays
                // unprocessed and is retried against the next node.
                if(processedDbs.contains(dbName)) {
                    //continue for next db if info on current db is already retrieved
                    Trace.out("Completed processing for Db:"+dbName);
                    continue;
                }
                try {
                    if(uInfo != null) {
                        //only nodes that are part of a cluster are queried
                        RemoteFactory rf = RemoteFactory.getInstance();    
                        Trace.out("Checking if node :"+execNode+" belongs to a cluster ...");
                        // Nodes that are not part of a cluster are skipped without marking the
                        // database processed, so the next node is tried.
                        if(rf.isRemoteNodePartOfCluster(execNode, uInfo)) {
                            Trace.out("retrieving remotely nodes of database :"+dbName);
                            String domainName = null;
                            // The domain suffix keeps its leading dot. For example, "n1.dom" gives
                            // ".dom", and an instance node "n2" is recorded as "n2.dom", matching
                            // the qualified names used in batches.
                            if(execNode.indexOf('.') != -1) {// node name is qualified with domain name
                                domainName = execNode.substring(execNode.indexOf('.'), execNode.length());
                            }
                            Trace.out("domain name is: %s", domainName);

                            RHPHELPERUtil dbhelper = new RHPHELPERUtil(srcHome, 
                                    uInfo, user, true, false, version);
                            // Map values are the node names on which the database has configured
                            // instances.
                            Map<String, String> instancesMap = dbhelper.getConfigInstances(dbName, execNode);
                            if(instancesMap != null && !instancesMap.isEmpty()) {
                                //add to maintain fully qualified name of cluster node names
                                for(Map.Entry<String, String> entry : instancesMap.entrySet()) {
                                    String nodeName = entry.getValue();
                                    if(domainName != null) {
                                        // append domain name obtained from execNode name if any
                                        nodeName = nodeName + domainName;
                                    }
                                    if(!dbConfiguredNodes.contains(nodeName)) {
                                        dbConfiguredNodes.add(nodeName);
                                    }
                                }                            
                            }
                        }
                    } else {
                        Trace.out("Locally retrieving nodes of database:" + dbName);
                        DatabaseFactory dbFactory = DatabaseFactory.getInstance();
                        oracle.cluster.database.Database dbObj = dbFactory.getDatabase(dbName, version);
                        // The local lookup does not depend on execNode. The first node resolves
                        // every database that succeeds, and later nodes skip them.
                        for(DatabaseInstance dbInstance : dbObj.configuredInstances()) {
                            String nodeName = dbInstance.node().getName();
                            if(!dbConfiguredNodes.contains(nodeName)) {
                                dbConfiguredNodes.add(nodeName);
                            }

                        }
                    }
                    Trace.out("DB configured info for db:"+dbName+":"+dbConfiguredNodes);
                    // processed db information, hence continue to retrieve insformation for 
                    // other nodes
                    processedDbs.add(dbName);
                } catch(CmdToolUtilException | NodeException | NotExistsException e) {
                    Trace.out("failed to get database nodes due to %s : %s", new Object[] {e.getClass().getName(), e.getMessage()});
                } catch(SoftwareModuleException e) {
                    Trace.out("failed to get database nodes due to SoftwareModuleException: %s", e.getMessage());
                }
            }
        }

        return dbConfiguredNodes;
    }

    /**
     * Invokes updateOratab per db home for the given dbnames
     * @param currentBatch
     * @param dbsMap
     * @param dbWCInfosMap
     * @param dbStatesToMove
     */
    private void updateOraTabEntries(List<String> currentBatch, Map<String, List<String>> dbsMap, 
                                Map<String, WCInfo> dbWCInfosMap, List<String> dbStatesToMove, List<String> dbsToExclude, RemoteUserInfo uInfo) {
        for(String dbDestHome : dbsMap.keySet()) {
            // Copied so that retainAll and removeAll below do not change the lists held in dbsMap.
            List<String> dbList = new ArrayList<String>(dbsMap.get(dbDestHome));
            if (dbList == null || dbList.isEmpty()) {
                continue;
            }
            // Only DBs still pending and not explicitly excluded get their oratab entry updated. A
            // home left with no DBs is skipped.
            dbList.retainAll(dbStatesToMove);
            dbList.removeAll(dbsToExclude);
            if(dbList.size() > 0) {
                try {
                    Trace.out("Updating oratab entries for DBs:"+dbList+" with "+dbDestHome);
                    DBParallelOp dbOp = null;
                    WCInfo dbDestWCInfo = dbWCInfosMap.get(dbDestHome);
                    String dbOwner = ServerCommon.splitClientID(dbDestWCInfo.getUserName())[0]; 
                    Version dbVersion = dbDestWCInfo.getVersionObject();
                    // The first node of the batch drives the update, so currentBatch must not be
                    // empty. uInfo is passed through even when it is null.
                    dbOp = new DBParallelOp(dbDestHome, dbList, dbOwner, dbVersion, currentBatch.get(0), uInfo);
                    dbOp.updateOratab(currentBatch, dbDestHome);
                    Trace.out("Updated oratab entries for DBs:"+dbList);
                } catch (OperationException ex) {
                    Trace.out("failed to update oratab entry for databases:"+dbList, new Object[] {ex});
                    // oratab updates not critical, not to stop the execution
                }
            }
        }
    }

    /**
     * Lists current batch.
     * @param currentState
     * @return
     */
    private List<String> getCurrBatch(MoveDBStateInfo currentState) throws OperationException {
        List<String> currBatch = null;
        // In the reduced move, the batch is looked up by index from the stored batches. An index
        // of -1 yields null, which callers must handle.
        if(m_isReducedDbMoveOp) {
            Trace.out("Computing current batch using state:"+currentState);
            List<List<String>> batches = currentState.getBatches();
            int currBatchIndx = getCurrentBatchIndex(currentState);
            if(currBatchIndx != -1) {
                currBatch = batches.get(currBatchIndx);
                Trace.out("Computed current batch as:"+currBatch);
            }
        }else {
            currBatch = currentState.getCurrBatch();
        }
        return currBatch;
    }

    /**
     * determines if current batch is first or not
     * @param currentState
     * @return
     */
    private boolean isFirstBatch(MoveDBStateInfo currentState) throws OperationException {
        if(m_isReducedDbMoveOp) {
            currentState.getBatches();
            Trace.out("Checking if first batch using state:"+currentState);
            int currBatchIndx = getCurrentBatchIndex(currentState);
            if(currBatchIndx < 1) {//either first batch(i.e, 0), or current batch not found
                Trace.out("Current Batch index:"+currBatchIndx);
                return true;
            }
            return false;
        }else {
            return currentState.isFirstBatch();
        }
    }
    /**
     * determines if current batch is last batch or not
     * @param currentState
     * @return
     */
    private boolean isLastBatch(MoveDBStateInfo currentState) throws OperationException {
        if(m_isReducedDbMoveOp) {
            List<List<String>> batches = currentState.getBatches();
            Trace.out("Checking if last batch using state:"+currentState);
            int currBatchIndx = getCurrentBatchIndex(currentState);
            // An index of -1 is never the last batch, even when the batch list is empty.
            if(currBatchIndx != -1 && currBatchIndx == batches.size()-1) {
                Trace.out("Last Batch index:"+currBatchIndx);
                return true;
            }
            return false;
        }else {
            return currentState.isLastBatch();
        }
    }
}
