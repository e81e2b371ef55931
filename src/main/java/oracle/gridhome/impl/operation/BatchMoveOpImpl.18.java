package oracle.gridhome.impl.operation;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import oracle.cluster.cmdtools.CmdToolUtilException;
import oracle.cluster.common.InvalidArgsException;
import oracle.cluster.database.DatabaseException;
import oracle.cluster.database.DatabaseType;
import oracle.cluster.database.StopOptions;
import oracle.cluster.gridhome.client.GridHomeOption;
import oracle.cluster.impl.gridhome.client.InternalParameter;
import oracle.cluster.impl.util.Utils;
import oracle.cluster.remote.ExecException;
import oracle.cluster.remote.RemoteUserInfo;
import oracle.cluster.resources.PrGtMsgID;
import oracle.cluster.util.CompositeOperationException;
import oracle.cluster.util.NoSuchIdentifierException;
import oracle.gridhome.impl.common.Pair;
import oracle.gridhome.repository.EntityNotExistsException;
import oracle.gridhome.repository.MoveDBState;
import oracle.gridhome.resources.PrGhMsgID;
import oracle.ops.mgmt.cluster.Version;
import oracle.ops.mgmt.nativesystem.NativeResult;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.nls.MessageBundleList;
import oracle.ops.mgmt.trace.Trace;

class BatchMoveOpImpl extends BaseOperationImpl {

    // SQL patch step of a batch move: runs datapatch for the databases of the batch,
    // handles failures and the ORA-4021 custom script, and records checkpoints.
    private Pair<MoveDBStateInfo, List<String>> applySqlpatch( List<String> currBatch,
                                            RemoteUserInfo uInfo,
                                            MoveDBStateInfo state )
                           throws CompositeOperationException, InterruptedException, OperationException {
        Trace.out("current batch : %s", new Object[] { currBatch });
        List<String> currBatchNodes = new ArrayList<>();
        for (String batchNode : currBatch) {
            // Short node names are kept, e.g. "host1.dom" gives "host1", for matching the nodes to
            // revert.
            currBatchNodes.add(batchNode.split("\\.")[0]);
        }

        // A caller may pass null, and the state is then read from the repository. A missing entry
        // becomes an OperationException.
        if (state == null) {
            try {
                state = getMoveDBStateInfo();
            } catch (EntityNotExistsException e) {
                Trace.out("failed to retrieve patching metadata : %s", new Object[] { e.getMessage() });
                String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(PrGtMsgID.FETCH_REPO_INFO_FAILED, true);
                throw new OperationException(errorMsg, (Throwable)e);
            }
        }

        // When the sqlpatch task does not apply, the batch is moved past this step so later steps
        // still find their expected checkpoint.
        if (!isTaskApplicable(WorkflowTasks.WorkflowDefinitions.DB_APPLY_SQLPATCH
                .toString()) && state
                .getBatchCkpt() == MoveDBState.BatchCheckpoint.START_SERVICE_SUCCESS) {
            Trace.out("calling updateBatchCheckpoint DB_APPLY_SQLPATCH_SUCCESS");
            updateBatchCheckpoint(MoveDBState.BatchCheckpoint.DB_APPLY_SQLPATCH_SUCCESS, state);
        }
        boolean isIntChkNeeded = false;
        boolean isPartialDBRevert = state.isPartialDBRevert();
        boolean isDualInstancePatching = "YES"
                .equalsIgnoreCase(state.getDualInstance());
        Trace.out("Dual instance patching:" + state.getDualInstance());
        // Datapatch is skipped if either the stored state or the NODATAPATCH argument asks for it.
        boolean isDatapatch = !state.isNoDataPatch() &&
                getArgValue(GridHomeOption.NODATAPATCH
                        .toString()) == null;
        boolean isNonrolling = state.isNonrolling();

        List<String> dbNames = getDBsToMove(state);
        // Dual-instance patching reaches this step right after START_DB_SUCCESS, and other moves
        // after START_SERVICE_SUCCESS.
        MoveDBState.BatchCheckpoint prevCheckpoint = isDualInstancePatching ? MoveDBState.BatchCheckpoint.START_DB_SUCCESS
                : MoveDBState.BatchCheckpoint.START_SERVICE_SUCCESS;
        List<String> dbsToMove = getDBsForTask(prevCheckpoint, currBatch, state);
        List<MoveDBStateInfo.DBInfo> dbInfos = state.getDBInfos();
        Map<String, String> dbSrcDestHomesMap = getDBHomesMap(state);
        Map<String, List<String>> dbsMap = getDBsMap(state);
        Map<String, WCInfo> dbWCInfosMap = getWCInfos(state);
        Map<Object, Exception> errMap = new HashMap<>();
        Map<String, List<String>> initDBStatus = state.getInitalDBState();
        Trace.out("initial database status : %s", new Object[] { initDBStatus.toString() });
        List<String> failedDBs = new ArrayList<String>();
        List<String> dbsToPatch = new ArrayList<String>();
        boolean startDBs = false;

        // The step runs when the batch is at the expected checkpoint, when any DB is still
        // pending, or during a partial revert.
        if ((state.getBatchCkpt() == MoveDBState.BatchCheckpoint.START_SERVICE_SUCCESS ) ||
                !dbsToMove.isEmpty() ||
                isPartialDBRevert ||
                ((state.getBatchCkpt() == MoveDBState.BatchCheckpoint.START_DB_SUCCESS) &&
                        (isDualInstancePatching))) {
            if (!dbNames.isEmpty()) {
                Trace.out("applying sqlpatches for databases ...");
                String ora4021ScriptNode = null;
                String[] env = null;
                String ora4021ScriptLocation = getPreference("DATAPATCH_ORA4021_SCRIPT", null);
                for (String dbDestHome : dbsMap.keySet()) {
                    Boolean isOra4021ScriptExecuted = false;
                    // The list is copied so that retainAll below leaves the map's list unchanged.
                    List<String> dbList = new ArrayList<String>(dbsMap.get(dbDestHome));
                    if (dbList == null || dbList.isEmpty()) {
                        Trace.out("SQLPATCH: db list cannot be null or empty ...");
                        throw new OperationException(
                                this.m_msgBndl.getMessage("1069", true, new Object[] { "MOVE_DB_SQLPATCH-NULL_DBNAMES"}));
                    }
                    // An empty dbsToMove means no filter, so every DB of this home is kept.
                    if (!dbsToMove.isEmpty())
                        dbList.retainAll(dbsToMove);

                    WCInfo dbDestWCInfo = dbWCInfosMap.get(dbDestHome);
                    if (dbDestWCInfo == null) {
                        Trace.out("SQLPATCH: WCInfo object cannot be null ...");
                        throw new OperationException(
                                this.m_msgBndl.getMessage("1069", true, new Object[] { "MOVE_DB_SQLPATCH-NULL_WCINFO" }));
                    }
                    String dbSrcHome = dbSrcDestHomesMap.get(dbDestHome);
                    if (dbSrcHome == null || dbSrcHome.trim().isEmpty()) {
                        Trace.out("SQLPATCH: DB source home path cannot be null ...");
                        throw new OperationException(
                                this.m_msgBndl.getMessage("1069", true, new Object[] { "MOVE_DB_SQLPATCH-NULL_SRCHOME" }));
                    }
                    String dbOwner = ServerCommon.splitClientID(
                            dbDestWCInfo.getUserName())[0];
                    Version dbVersion = dbDestWCInfo.getVersionObject();

                    Trace.out("identifying dbs for which sqlpatch needs to be executed ...");
                    List<String> dbs2Patch = getDBs4SqlPatch(state, uInfo);
                    Trace.out("dbs for which sqlpatch needs to be executed : %s", new Object[] { dbs2Patch.toString() });
                    try {

                        // Narrows the selection to this home's DBs, while dbsToPatch gathers the
                        // DBs across all homes.
                        dbs2Patch.retainAll(dbList);
                        dbsToPatch.addAll(dbs2Patch);
                        if (isDatapatch && !dbs2Patch.isEmpty()) {
                            // NONROLLING is set as an argument so that the checks below that read
                            // the argument see it.
                            if (state.isNonrolling())
                                this.setArgument(
                                        GridHomeOption.NONROLLING
                                                .toString(), "TRUE");
                            String stopOptionStr = state.getStopOption();
                            StopOptions stopOption = null;
                            // A blank value or "NOT_SPECIFIED" leaves stopOption null.
                            if (stopOptionStr != null &&
                                    !stopOptionStr.trim().isEmpty() && !stopOptionStr
                                    .equals("NOT_SPECIFIED")) {
                                Trace.out("retrieving StopOptions enum for %s", new Object[] { stopOptionStr });
                                try {
                                    stopOption = StopOptions.getEnumMember(stopOptionStr);
                                } catch (DatabaseException stopoptsErr) {
                                    throw new OperationException(stopoptsErr);
                                }
                            }
                            // The output file name is the working copy name followed by a 14-digit
                            // local timestamp with seconds resolution.
                            DateFormat sdf = new SimpleDateFormat(
                                    "yyyyMMddHHmmss");
                            String dataPatchOPFile = state
                                    .getDestWorkingCopyName() +
                                    "_" + sdf.format(new Date());
                            Trace.out(" datapatch output file : " + dataPatchOPFile);
                            boolean isRONDbs = false;
                            boolean isRACDbs = false;
                            // The loop stops at the first RAC database, so isRONDbs is true only
                            // if a RAC One Node database comes before it.
                            for (MoveDBStateInfo.DBInfo dbInfo : dbInfos) {
                                if (DatabaseType.RACOneNode == dbInfo.getDatabaseType()) {
                                    isRONDbs = true;
                                } else if (DatabaseType.RAC == dbInfo.getDatabaseType()) {
                                    isRACDbs = true;
                                    break;
                                }
                            }
                            Trace.out("is RONDbs: %s", new Object[] { isRONDbs });
                            Trace.out("is combined GI db move: %s", new Object[] { this.getArgValue(GridHomeOption.AUTO.toString()) != null });
                            Map<String, List<String>> dbStateMap2 = state.getInitalDBState();
                            // The returned flag records whether this call acted on the databases;
                            // if it did, they are passed back with false after the step, using the
                            // initial status.
                            startDBs = startOrStopDBs(dbStateMap2, currBatch, dbNames, true, uInfo);
                            // The pre-move online state is saved for a combined GI move with RAC
                            // One Node databases, when databases were started here, or for a
                            // rolling move of RAC or RAC One Node databases.
                            if (((this.getArgValue(GridHomeOption.AUTO.toString()) != null) && isRONDbs) ||
                                    (startDBs ||
                                    (isRACDbs || isRONDbs) && !isNonrolling)) {
                                saveDBStatus(currBatch, uInfo, state, true, null);
                                String dbInstInfo = getParamValue(InternalParameter.MOVE_DB_INIT_STATE.toString());
                                if (dbInstInfo != null && !dbInstInfo.trim().isEmpty()) {
                                    Trace.out("pre-move online status of databases : %s", new Object[] { dbInstInfo });
                                    Map<String, String> dbStateMap = string2Map(dbInstInfo);
                                    for (String db : dbStateMap.keySet()) {
                                        Trace.out("pre-move online status of database %s : %s", new Object[] { db, dbStateMap.get(db) });
                                        // The value is a comma-separated node list, e.g. "n1,n2"
                                        // gives [n1, n2]. It is copied into an ArrayList because
                                        // Arrays.asList has a fixed size.
                                        List<String> dbNodes = new ArrayList<String>(Arrays.asList(dbStateMap.get(db).split(",")));
                                        Trace.out("node list : " + dbNodes.toString());
                                        dbStateMap2.put(db, dbNodes);
                                    }
                                    // The parameter is removed once merged, so a later batch does
                                    // not read a stale state.
                                    removeParameter(InternalParameter.MOVE_DB_INIT_STATE.toString());
                                }
                            }

                            // A remote move runs the sessions through the first node of the batch
                            // as uInfo.
                            DatapatchParallelOp parallelOp = (uInfo == null) ? new DatapatchParallelOp(
                                    dbSrcHome, dbDestHome, dbs2Patch, dbOwner, dbVersion, dbStateMap2, state.getDBNames(), dataPatchOPFile) : new DatapatchParallelOp(
                                    dbSrcHome, dbDestHome, dbs2Patch, dbOwner, dbVersion, currBatch.get(0), uInfo, dbStateMap2, state.getDBNames(), dataPatchOPFile);
                            parallelOp.setStopOption(stopOption);
                            // Only the first patch id in the map is read, and it is applied only
                            // to a nonrolling move.
                            if (state.getProductToPatchId() != null &&
                                    !state.getProductToPatchId().isEmpty()) {
                                String patchid = (String)state.
                                        getProductToPatchId().values().iterator()
                                        .next();
                                Trace.out("patch id: " + patchid);
                                if (patchid != null && state.isNonrolling())
                                    parallelOp.setPatchid(patchid);
                            }
                            if (getArgValue(GridHomeOption.SKIPPREREQ
                                    .toString()) != null)
                                parallelOp.setSkipprereq(true);
                            // Parallel PDB sessions are used when requested, or for version 19 and
                            // later unless NONROLLING is set (which it may have been just above).
                            if (getArgValue(GridHomeOption.PDBPARALLELPATCH
                                    .toString()) != null || (
                                    !Version.isPre19(dbVersion) &&
                                            getArgValue(GridHomeOption.NONROLLING
                                                    .toString()) == null)) {
                                Trace.out("multiple datapatch sessions will be started in parallel");
                                parallelOp.setisPdbParallelPatch(true);
                            }
                            if (isDatapatch) {
                                // The ORA-4021 script runs before datapatch only in rolling mode,
                                // for a remote user, and when the preference is set. A failure
                                // here is only reported as a message, and datapatch still runs.
                                if (!isNonrolling &&
                                        uInfo != null && ora4021ScriptLocation != null &&
                                        !ora4021ScriptLocation.isEmpty()) {
                                    try {
                                        DBInfoOperationImpl dbInfo = getDatabaseInfo(
                                                dbs2Patch.get(0), currBatch.get(0), uInfo, dbOwner);
                                        Map<String, String> insts = dbInfo
                                                .getOnlineInstances();
                                        Trace.out("online instances of database %s are: %s", new Object[] { dbs2Patch
                                                .get(0), insts.toString() });
                                        if (!insts.isEmpty()) {
                                            Map.Entry<String, String> entry = insts
                                                    .entrySet().iterator().next();
                                            ora4021ScriptNode = entry.getValue();
                                            // The domain of the first batch node is appended to
                                            // the instance host, e.g. batch node "h1.dom" and host
                                            // "h2" give "h2.dom".
                                            String domainName = (currBatch.get(0)
                                                    .indexOf('.') != -1) ? currBatch
                                                    .get(0)
                                                    .substring(currBatch.get(0)
                                                            .indexOf('.'), currBatch
                                                            .get(0).length())
                                                    : null;
                                            if (domainName != null)
                                                ora4021ScriptNode += domainName;
                                            env = getEnvCustomScript(dbDestHome, uInfo, dbOwner, dbVersion, entry.getKey(), dbs2Patch.get(0), ora4021ScriptNode);
                                            Trace.out("env variables for ora4021 script: %s", new Object[] { Arrays.toString(env) });
                                            isOra4021ScriptExecuted = this.
                                                    runCustomScriptStart( ora4021ScriptLocation,
                                                                            ora4021ScriptNode,
                                                                            uInfo,
                                                                            env,
                                                                            dbOwner);
                                        } else {
                                            Trace.out("There is no instance available to run script");
                                            this.writeMessage(
                                                    MessageBundle.getMessage(PrGhMsgID.NO_AVAILABLE_INSTANCE, false, new Object[] { ora4021ScriptLocation }));
                                        }
                                    } catch (CmdToolUtilException|ExecException|InvalidArgsException|OperationException e) {
                                        Trace.out("failed to execute ora4021Script due to %s : %s", new Object[] { e
                                                .getClass().getName(), e.getMessage() });
                                        this.writeMessage(
                                                MessageBundle.getMessage(PrGhMsgID.ERROR_EXECUTING_CUSTOM_SCRIPT, false, new Object[] { "2" }));
                                    } catch (CompositeOperationException e) {
                                        Trace.out("failed to execute ora4021Script due to %s : %s", new Object[] { e
                                                .getClass().getName(), e.getCompositeMessages() });
                                        Map<Object, NativeResult>  errorMap = e.getResultMap();
                                        // The per-node result is keyed by the node the script ran
                                        // on.
                                        NativeResult cr = errorMap.get(ora4021ScriptNode);
                                        int exitStatus = cr.getOSErrCode();
                                        Trace.out("exit code : %d", new Object[] { Integer.valueOf(exitStatus) });
                                        this.writeMessage(
                                                MessageBundle.getMessage(PrGhMsgID.ERROR_EXECUTING_CUSTOM_SCRIPT, false, new Object[] { String.valueOf(exitStatus) }));
                                    }
                                }

                                parallelOp.execute();
                                // In nonrolling mode the script node is taken from the first CDB
                                // root command's target, and the script is marked as run so that
                                // its end part follows.
                                if (isNonrolling && ora4021ScriptLocation != null &&
                                        !ora4021ScriptLocation.isEmpty() && parallelOp.m_cmdListWithCdbRoot != null &&
                                        parallelOp.m_cmdListWithCdbRoot.size() > 0) {
                                    ora4021ScriptNode = parallelOp.m_cmdListWithCdbRoot
                                            .get(0).get(0).m_targetNode;
                                    isOra4021ScriptExecuted = true;
                                }
                            }
                        }
                    } catch (CompositeOperationException patchErr) {
                        Trace.out("datapatch execution failed : %s", new Object[] { patchErr.getMessage() });
                        for (Object id : patchErr.getOperationIdentifier()) {
                            Exception dbErr = null;
                            try {
                                dbErr = patchErr.getException((String)id);
                                Trace.out("SQLPATCH: datapatch session with ID %s failed due to : %s", new Object[] { (String)id, dbErr.getMessage() });
                                String failedDB = (((String)id).indexOf(":") != -1) ? ((String)id).substring(0, ((String)id).indexOf(":")) : (String)id;
                                Trace.out("SQLPATCH: failed DB's unique name : %s", new Object[] { failedDB });
                                MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGh);
                                String errMsg = MessageBundle.getMessage(PrGhMsgID.DATAPATCH_APPLY_FAILED, true, new Object[] { failedDB });
                                if (errMap.containsKey(failedDB)) {
                                    errMsg += LSEP +
                                            dbErr.toString();
                                    OperationException newerr = new OperationException(errMsg, (Throwable)errMap
                                            .get(failedDB));
                                    Exception newval = new Exception(newerr.getMessage());
                                    errMap.put(failedDB, newval);
                                    continue;
                                }
                                OperationException newErr = new OperationException(errMsg, dbErr);
                                errMap.put(failedDB, newErr);
                                failedDBs.add(failedDB);
                                Trace.out("SQLPATCH: failed DB list : %s", new Object[] { failedDBs.toString() });
                            } catch (NoSuchIdentifierException noSuchIdentifierException) {}
                        }
                    }
                    // The end script runs for every home where the start script ran, even when
                    // datapatch failed for that home.
                    if (isOra4021ScriptExecuted) {
                        runCustomScriptEnd( ora4021ScriptLocation,
                                            ora4021ScriptNode,
                                            uInfo,
                                            env,
                                            dbOwner);
                    }
                }
                // This is set only when there were DBs to process, and it triggers the interrupt
                // check at the end.
                isIntChkNeeded = true;
            }
            Trace.out("SQLPATCH : errors : %s", new Object[] { errMap.toString() });
            Trace.out("SQLPATCH: failed DB list : %s", new Object[] { failedDBs.toString() });

            List<String> dbInfoStrList = new ArrayList<String>();
            for (MoveDBStateInfo.DBInfo dbInfo : dbInfos) {
                String dbName = dbInfo.getDBName();
                Trace.out("checking progress for DB %s", new Object[] { dbName });
                // During a partial revert no checkpoints change: the batch nodes are removed from
                // each reverted DB, and the DB is dropped from the stored list once no nodes to
                // revert remain.
                if (isPartialDBRevert) {
                    Trace.out("Partial DB revert: updating DB info for %s in repos ...", new Object[] { dbName });
                    if (dbInfo.isRevert() && dbNames
                            .contains(dbInfo.getDBName())) {
                        Trace.out("Partial DB revert: updating node list for DB %s ...", new Object[] { dbName });
                        dbInfo.removeNodesToRevert(currBatchNodes);
                        if (!dbInfo.getNodesToRevert().isEmpty())
                            dbInfoStrList.add(dbInfo.toString());
                        continue;
                    }
                    dbInfoStrList.add(dbInfo.toString());
                    continue;
                }
                // Only DBs that were pending for this batch and did not fail get the checkpoint.
                // The patched flag is set only for DBs that were selected for datapatch.
                if (!dbsToMove.isEmpty() &&
                        dbsToMove.contains(dbName) &&
                        !failedDBs.contains(dbName)) {
                    Trace.out("SQLPATCH: success for DB %s on batch %s", new Object[] { dbName, currBatch });
                    dbInfo.setNodeCkpt(currBatch, MoveDBState.BatchCheckpoint.DB_APPLY_SQLPATCH_SUCCESS);
                    if (dbsToPatch.contains(dbInfo.getDBName()))
                        dbInfo.setIsPatched();
                }
                dbInfoStrList.add(dbInfo.toString());
            }
            Trace.out("SQLPATCH: updating DB info in repos : " + Utils.strListToList2(dbInfoStrList));
            // modifyMoveDBState reads the DB list from this parameter, and it is removed right
            // after so that it does not leak into later calls.
            this.setParameter(InternalParameter.DB_NAMES.toString(), Utils.strListToList2(dbInfoStrList));
            state = modifyMoveDBState(state);
            this.removeParameter(InternalParameter.DB_NAMES.toString());
            Trace.out("SQLPATCH: finished updating DB info in repos ...");
            // When any session failed, the errors are thrown per DB as a
            // CompositeOperationException, or flattened into one OperationException during a
            // revert. When there are no errors but some DB has not reached the checkpoint, nothing
            // is thrown and the batch checkpoint is not advanced.
            if (!dbNames.isEmpty() && (
                    !errMap.isEmpty() ||
                            !isTaskDoneForAllDBs(MoveDBState.BatchCheckpoint.DB_APPLY_SQLPATCH_SUCCESS, currBatch, state))) {
                if (!errMap.isEmpty()) {
                    Trace.out("SQLPATCH: throwing CompositeOperationException to identify specific failures");
                    CompositeOperationException compErr = new CompositeOperationException(errMap);
                    if (state.isRevert() || isPartialDBRevert)
                        throw new OperationException(compErr.getMessage());
                    throw compErr;
                }
            } else {
                Trace.out("updating BatchCheckpoint to DB_APPLY_SQLPATCH_SUCCESS ...");
                state = this.updateBatchCheckpoint(MoveDBState.BatchCheckpoint.DB_APPLY_SQLPATCH_SUCCESS, state);
            }
            // This is not reached when the errors above are thrown.
            if (startDBs)
                startOrStopDBs(initDBStatus, currBatch, dbNames, false, uInfo);
        }
        if (isIntChkNeeded)
            this.isInterrupted();
        // dbsToPatch is filled before datapatch runs, so it also holds DBs that then failed.
        return new Pair<>(state, dbsToPatch);
    }
}
