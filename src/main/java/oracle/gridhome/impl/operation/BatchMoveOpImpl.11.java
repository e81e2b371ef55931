package oracle.gridhome.impl.operation;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import oracle.cluster.cmdtools.CmdToolUtilException;
import oracle.cluster.cmdtools.RHPHELPERUtil;
import oracle.cluster.common.InvalidArgsException;
import oracle.cluster.database.DatabaseType;
import oracle.cluster.database.ServiceStopArgs;
import oracle.cluster.gridhome.client.GridHomeOption;
import oracle.cluster.impl.gridhome.client.InternalParameter;
import oracle.cluster.impl.util.Utils;
import oracle.cluster.remote.ExecException;
import oracle.cluster.remote.RemoteFactory;
import oracle.cluster.remote.RemoteUserInfo;
import oracle.cluster.resources.PrGtMsgID;
import oracle.cluster.util.CompositeOperationException;
import oracle.gridhome.impl.common.Pair;
import oracle.gridhome.repository.EntityNotExistsException;
import oracle.gridhome.repository.MoveDBState;
import oracle.gridhome.resources.PrGpMsgID;
import oracle.ops.mgmt.cluster.Version;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.nls.MessageBundleList;
import oracle.ops.mgmt.trace.Trace;

class BatchMoveOpImpl extends BaseOperationImpl {

    /**
     * The GI keepplacement path below is taken only when this is true.
     */
    private boolean m_isGIMove = false;

    // This flag will be set from the argList
    boolean isIgnoreStartDBErr = getArgValue(GridHomeOption.IGNORE_START_DB_ERR.toString()) != null;

    /**
     * Perform the keepplacement functionality
     *
     * @throws CompositeOperationException
     * @throws InterruptedException
     * @throws OperationException
     */
    private MoveDBStateInfo keepPlacement(List<String> currBatch, RemoteUserInfo uInfo,
                                          MoveDBStateInfo state)
            throws CompositeOperationException, InterruptedException, OperationException {

        Trace.out("current batch : %s", currBatch);
        List<String> currBatchNodes = new ArrayList<>();
        for (String batchNode : currBatch) {
            currBatchNodes.add(batchNode.split("\\.")[0]);
        }

        // A null state is loaded from the repository; if it is missing the caller gets an
        // OperationException carrying FETCH_REPO_INFO_FAILED.
        if (state == null) {
            try {
                state = getMoveDBStateInfo();
            } catch (EntityNotExistsException e) {
                Trace.out("failed to retrieve patching metadata : %s", e.getMessage());
                String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt)
                        .getMessage(PrGtMsgID.FETCH_REPO_INFO_FAILED, true);
                throw new OperationException(errorMsg, e);
            }
        }

        // If the keep placement task is not applicable, update the batch checkpoint and return
        if (!isTaskApplicable(WorkflowTasks.WorkflowDefinitions.KEEP_PLACEMENT.toString())
                && state.getBatchCkpt() == MoveDBState.BatchCheckpoint.START_DB_SUCCESS) {
            // A resumed or non-keepplacement run still moves the batch past START_DB_SUCCESS here.
            // At any other checkpoint the method carries on below.
            Trace.out("calling updateBatchCheckpoint KEEPPLACEMENT_SUCCESS");
            return updateBatchCheckpoint(MoveDBState.BatchCheckpoint.KEEPPLACEMENT_SUCCESS, state);
        }

        // This flag will be set if we do keepPlacement, to check for batch interruption
        boolean isIntChkNeeded = false;

        boolean isPartialDBRevert = state.isPartialDBRevert();
        // get the list of DBs to move, can be a subset of all the DBs specified in the move cmd
        List<String> dbNames = getDBsToMove(state);
        // list of all the DBs in the current batch which can be supported by instances on currBatch & which were started successfully
        List<String> dbsToMove = getDBsForTask(MoveDBState.BatchCheckpoint.START_DB_SUCCESS, currBatch, state);

        List<MoveDBStateInfo.DBInfo> dbInfos = state.getDBInfos();

        // Map for the database Names and the destination home
        Map<String, String> dbHomesMap = getDBHomesMap(state);

        // get the db Names based on dest home : to get list of DBs whose service's to be recreated on every destination home pair
        Map<String, List<String>> dbsMap = getDBsMap(state);

        Map<String, WCInfo> dbWCInfosMap = getWCInfos(state);

        // map to hold failures during Keepplacement of services
        Map<Object, Exception> errMap = new HashMap();
        // list to hold failed database names
        List<String> failedDBs = new ArrayList<>();

        boolean isDisconnect = state.isDisconnect();
        boolean isNoreplay = state.isNoreplay();
        // get dual instance patching info
        boolean isDualInstancePatching = ("YES".equalsIgnoreCase(state.getDualInstance()));
        // Dual instance patching is on only for "YES" in any case; any other value, including
        // null, means off.
        Trace.out("Dual instance patching:" + state.getDualInstance());
        // When the batch checkpoint is not START_DB_SUCCESS and no DB started on this batch, the
        // state is returned unchanged and nothing is written to the repository.
        if (state.getBatchCkpt() == MoveDBState.BatchCheckpoint.START_DB_SUCCESS || !dbsToMove.isEmpty()) {

            //skip keepPlacement for dual instance patching case
            if (!isDualInstancePatching) {
                // These stop arguments are used only in the local case where uInfo is null. Force
                // is always set, and a negative drain timeout leaves the drain timeout unset.
                ServiceStopArgs stopArgs = new ServiceStopArgs();
                if (isDisconnect) {
                    stopArgs.setDisconnectOpt(isDisconnect);
                }
                if (isNoreplay) {
                    stopArgs.setNoreplay(isNoreplay);
                }
                int drainTime = state.getBatchDrainTimeout();
                if (drainTime >= 0) {
                    stopArgs.setDrainTimeout(drainTime);
                }
                stopArgs.setForceFlag(true);

                boolean giKeepPlacement = false;
                Map<String, Pair<String, Version>> dbsPathMap = null;
            
                // special case for handling GI keepPlacement
                if (m_isGIMove && !state.isRevert() && state.isKeepPlacement()) {
                    Trace.out("performing keep placement for the GI patching ");
                
                    // The GI path builds the home map only when there is no regular DB info; the
                    // per-home owner and version come from the DB info because no WCInfo exists
                    // for these homes.
                    if (dbInfos == null || dbInfos.isEmpty()) {
                        // fetch GI patching info
                        dbInfos = state.getDBInfos(true);

                        if (!dbInfos.isEmpty()) {
                            giKeepPlacement = true;
                            dbsMap = new HashMap<>();
                            dbsPathMap = new HashMap<>();

                            for (MoveDBStateInfo.DBInfo dbInfo : dbInfos) {

                                String dbName = dbInfo.getDBName();
                                String homePath = dbInfo.getDestHome();

                                // The first DB seen for a destination home fixes the owner and
                                // version used for that home; later DBs with the same home are
                                // only appended. For example, db1 and db2 both in /h1 give
                                // {/h1=[db1, db2]} with db1's owner and version.
                                if (dbsMap.get(homePath) == null) {

                                    List<String> tmpList = new ArrayList<>();
                                    tmpList.add(dbName);
                                    dbsMap.put(homePath, tmpList);
                                    //Store both owner & version info as WCInfo not available
                                    dbsPathMap.put(homePath, new Pair<>(dbInfo.getOwner(), dbInfo.getVersion()));
                                } else {

                                    List<String> tmpList = dbsMap.get(homePath);
                                    tmpList.add(dbName);
                                    dbsMap.put(homePath, tmpList);
                                }
                            }
                            Trace.out("DB Map formed is " + dbsMap);
                            Trace.out("DB Path Map formed is " + dbsPathMap);
                        }
                    
                    }
                
                }

                // keepPlacement not applicable for failed revert and non-rolling patching
                if (!state.isRevert() && !isPartialDBRevert && !state.isNonrolling() && state.isKeepPlacement() && (!dbNames.isEmpty() || giKeepPlacement)) {

                    Trace.out("performing keepplacement ...");

                    // list to hold administrator-managed databases
                    List<String> adminDBs = new ArrayList<>();

                    // list to hold RAC admin-managed databases
                    List<String> adminRACDBs = new ArrayList<>();

                    // list to hold RAC One Node databases
                    List<String> adminRONDBs = new ArrayList<>();

                    // populate the admin-managed DB list
                    for (MoveDBStateInfo.DBInfo dbInfo : dbInfos) {
                        // Only admin-managed RAC and RAC One Node databases are collected;
                        // policy-managed and other types never reach service placement. RAC One
                        // Node names are also kept in their own list and passed separately.
                        String dbName = dbInfo.getDBName();
                        // add all RAC administrator-managed DBs
                        if (dbInfo.isAdminManaged() && dbInfo.getDatabaseType() == DatabaseType.RAC) {
                            Trace.out("database %s is admin-managed RAC", dbName);
                            adminRACDBs.add(dbName);
                            // add all administrator-managed DBs
                            adminDBs.add(dbName);
                        }

                        // add all RACOneNode administrator-managed DBs
                        if (dbInfo.isAdminManaged() && dbInfo.getDatabaseType() == DatabaseType.RACOneNode) {
                            Trace.out("database %s is admin-managed RAC One Node", dbName);
                            adminRONDBs.add(dbName);
                            adminDBs.add(dbName);
                        }
                    }

                    // RAC DBs are only considered for keepplacement, don't log message
                    for (String dbDestHome : dbsMap.keySet()) {
                        // Copy the list so the retainAll calls below do not shrink the per-home
                        // lists held in dbsMap.
                        List<String> dbList = new ArrayList<>(dbsMap.get(dbDestHome));
                        if (dbList != null && !dbList.isEmpty()) {

                            // check if we need to perform kp on all DBs specified in the move cmd or only succeeded DBs
                            if (!dbsToMove.isEmpty()) {
                                // Retain common database names
                                dbList.retainAll(dbsToMove);
                            }

                            // perform keepplacement only on admin-managed DBs
                            dbList.retainAll(adminDBs);

                            // No admin-managed DB of this home started on the batch, so this home
                            // needs no placement.
                            if (dbList.isEmpty()) {
                                Trace.out("keepplacement not required");
                                continue;
                            }
                            Trace.out("performing keepplacement for services of RAC DBs: %s ...", dbList.toString());

                            String dbOwner = null;
                            Version dbVersion = null;

                            if (!giKeepPlacement) {

                                WCInfo dbDestWCInfo = dbWCInfosMap.get(dbDestHome);

                                // A home without working copy info cannot supply owner or version,
                                // so the whole operation fails here rather than recording a per-DB
                                // error.
                                if (dbDestWCInfo == null) {
                                    Trace.out("KEEPPLACEMENT: WCInfo object cannot be null ...");
                                    throw new OperationException(m_msgBndl.getMessage("1069", true, "MOVE_DB_KEEPPLACEMENT-" + "NULL_WCINFO"));
                                }

                                // The owner is the first part of the client ID stored as the user
                                // name of the destination working copy.
                                dbOwner = ServerCommon.splitClientID(dbDestWCInfo.getUserName())[0];
                                dbVersion = dbDestWCInfo.getVersionObject();
                            
                            } else {
                            
                                // In the GI case owner and version come from the map built from
                                // the GI DB info.
                                dbOwner = dbsPathMap.get(dbDestHome).getKey();
                                dbVersion = dbsPathMap.get(dbDestHome).getValue();
                            }

                            // Fetch the list of admin-managed services from the repository
                            Map<String, String> preSvcState = state.getAdminServiceInfo();
                            Trace.out("initial status of services : %s", String.valueOf(preSvcState));
                            // Without recorded admin service state there is nothing to restore, so
                            // the home is skipped and its DBs are not marked as failed.
                            if (preSvcState != null && !preSvcState.isEmpty()) {
                                writeMessage(m_msgBndl.getMessage("1659", false, Utils.strListToList2(dbList)));
                                if (!dbList.isEmpty() && uInfo != null) {
                                    try {
                                        RemoteFactory remoteFactory = RemoteFactory.getInstance();
                                        // Service information is read and placement is driven from
                                        // the first node of the batch; an SIHA node gets no
                                        // service placement.
                                        String remoteNode = currBatch.get(0);
                                    
                                        //skip service placement for SIHA node 
                                        if (!remoteFactory.isRemoteNodeSIHA(remoteNode, uInfo)) {
                                            RHPHELPERUtil dbhelper = new RHPHELPERUtil(dbDestHome, uInfo, dbOwner, true, false, dbVersion);
                                        
                                            Map<String, Map<String, List<List<String>>>> currSvcInfoMap = dbhelper.getServiceInfo(currBatch.get(0), dbList);
                                            /* stop services that are running on non-admin managed instances first
                                             AND start the services on dest nodes */
                                            // uInfo is not null  : Non-single node case handling 
                                            keepPlacement(preSvcState, currSvcInfoMap, dbList, adminRONDBs, dbDestHome, dbOwner, dbVersion, uInfo, currBatch.get(0));
                                        
                                        } else {
                                            Trace.out("Skipping keepPlacement for SIHA node " + remoteNode);
                                        }
                                    } catch (InvalidArgsException
                                                                        | CmdToolUtilException
                                                                        | ExecException
                                                                        | OperationException keepPlaceErr) {
                                        // service placement failures are recorded as non-fatal errors
                                        Trace.out("attempt to perform keepplacement failed with %s : %s",
                                                keepPlaceErr.getClass().getName(),
                                                keepPlaceErr.getMessage());
                                        // Placement failures are not fatal here. The error key
                                        // joins the DB names of this home, e.g. "db1,db2", and
                                        // every DB in the list counts as failed.
                                        failedDBs.addAll(dbList);
                                        // add to the error map for generating composite operation exception
                                        errMap.put(String.join(",", dbList), new Exception(keepPlaceErr));
                                    }
                                }
                                // local case: failures are recorded in the error map
                                if (uInfo == null) {
                                    try {
                                        // uInfo is null : Single node case handling : Use Local Object based 
                                        keepPlacement(preSvcState, dbList, adminRONDBs, dbDestHome, dbVersion, dbOwner, stopArgs);
                                    } catch (OperationException keepPlaceErr) {
                                        // service placement failures are recorded as non-fatal errors
                                        Trace.out("attempt to perform keepplacement failed with %s : %s", keepPlaceErr.getClass().getName(), keepPlaceErr.getMessage());
                                        failedDBs.addAll(dbList);
                                        // add to the error map for generating composite operation exception
                                        errMap.put(String.join(",", dbList), new Exception(keepPlaceErr));
                                    }
                                }
                            }
                        } else {
                            Trace.out("KEEPPLACEMENT: db list cannot be null or empty ...");
                            throw new OperationException(m_msgBndl.getMessage("1069", true, "MOVE_DB_KEEPPLACEMENT-" + "NULL_DBNAMES"));
                        }
                    }
                    // Perform interruption check after the current batch has completed work
                    isIntChkNeeded = true;
                }

                // store the updated checkpoint info in the repository
                List<String> dbInfoStrList = new ArrayList<>();
                // A DB is marked KEEPPLACEMENT_SUCCESS when it started on this batch and is not in
                // failedDBs, which includes DBs that were filtered out as not admin-managed and so
                // had no placement done.
                for (MoveDBStateInfo.DBInfo dbInfo : dbInfos) {
                    String dbName = dbInfo.getDBName();
                    // check if keepplacement completed successfully for the current database
                    if (!dbsToMove.isEmpty() && dbsToMove.contains(dbName) && !failedDBs.contains(dbName)) {
                        Trace.out("KEEPPLACEMENT: success for DB %s on batch %s", dbName, currBatch);
                        dbInfo.setNodeCkpt(currBatch, MoveDBState.BatchCheckpoint.KEEPPLACEMENT_SUCCESS);
                    }

                    dbInfoStrList.add(dbInfo.toString());
                }

                Trace.out("KEEPPLACEMENT: updating DB info in repos :" + Utils.strListToList2(dbInfoStrList));
                // update the DB info list parameter in Data
                setParameter(InternalParameter.DB_NAMES.toString(), Utils.strListToList2(dbInfoStrList));
                // DB_NAMES carries the serialized DB info list into modifyMoveDBState and is
                // removed right after, so later repository updates do not pick up this list.
                state = modifyMoveDBState(state);
                removeParameter(InternalParameter.DB_NAMES.toString());
                Trace.out("KEEPPLACEMENT: finished updating DB info in repos ...");

                // revert, partial db revert and non-rolling patching calls never fail operation for keep placement issues
                if (!state.isRevert()
                        && !isPartialDBRevert
                        && state.isKeepPlacement()
                        && !state.isNonrolling()
                        && !dbNames.isEmpty()
                        && (!errMap.isEmpty()
                        // check if keepPlacement has succeeded for all
                        // databases in the current batch
                        || !isTaskDoneForAllDBs(MoveDBState.BatchCheckpoint.KEEPPLACEMENT_SUCCESS, currBatch, state))
                        && !isIgnoreStartDBErr) {
                
                    // When no error was recorded but some DBs in the batch still lack
                    // KEEPPLACEMENT_SUCCESS, nothing is thrown and the batch checkpoint is not
                    // advanced, so the batch stays at its earlier checkpoint.
                    if (!errMap.isEmpty()) {
                        Trace.out("KEEPPLACEMENT: throwing CompositeOperationException to identify"
                                + " specific failures");
                        CompositeOperationException compErr = new CompositeOperationException(errMap);

                        if (state.isRevert() || isPartialDBRevert) {
                            throw new OperationException(compErr.getMessage());
                        }

                        // will be explicitly caught and processed, can be used to identify failed ops
                        throw compErr;
                    }
                } else {
                
                    // This branch is also taken for revert, partial revert, non-rolling and
                    // non-keepplacement runs, so the batch checkpoint advances to
                    // KEEPPLACEMENT_SUCCESS even though no services were placed.
                    Trace.out("completed keepplacement for all DBs");
                
                    // If Keeplacement failed and IgnoreDBStartError was specified, then print for all failed dbs and continue
                    if (!errMap.isEmpty() && isIgnoreStartDBErr) {
                    
                        // With the ignore flag set, each recorded failure is printed as a warning
                        // and the batch checkpoint still advances.
                        Trace.out("Keeplacement failures happened, displaying warning and continuing as ignoreDBStrtError was specified");
                        writeMessage(MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGp)
                                .getMessage(PrGpMsgID.SERVICE_KEEPPLACEMENT_FAIL, true));
                        for (Map.Entry<Object, Exception> entry : errMap.entrySet()) {
                        
                            writeMessage(entry.getValue().getMessage() + LSEP);
                        }

                    }
                    // update the current batch checkpoint to include KEEPPLACEMENT_SUCCESS
                    state = updateBatchCheckpoint(MoveDBState.BatchCheckpoint.KEEPPLACEMENT_SUCCESS, state);
                }
            }
        }

        // If we did keepPlacement upto this node successfully then check if interrupt signal was passed
        if (isIntChkNeeded) {
            // This check runs only after service placement was attempted for the batch, and after
            // the checkpoint has been stored.
            isInterrupted();
        }

        return state;
    }

}
