package oracle.gridhome.impl.operation;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import oracle.cluster.cmdtools.CmdToolUtilException;
import oracle.cluster.cmdtools.RHPHELPERUtil;
import oracle.cluster.common.InvalidArgsException;
import oracle.cluster.common.ManageableEntityException;
import oracle.cluster.database.DatabaseException;
import oracle.cluster.database.StopOptions;
import oracle.cluster.deployment.ClusterwareInfo;
import oracle.cluster.gridhome.client.GridHomeOption;
import oracle.cluster.impl.gridhome.client.InternalParameter;
import oracle.cluster.impl.util.Utils;
import oracle.cluster.install.InstallException;
import oracle.cluster.remote.ExecException;
import oracle.cluster.remote.RemoteFactory;
import oracle.cluster.remote.RemoteUserInfo;
import oracle.cluster.resources.PrGtMsgID;
import oracle.cluster.util.CompositeOperationException;
import oracle.cluster.util.NoSuchIdentifierException;
import oracle.gridhome.repository.EntityNotExistsException;
import oracle.gridhome.repository.MoveDBState;
import oracle.gridhome.resources.PrGpMsgID;
import oracle.ops.mgmt.cluster.ClusterInfoException;
import oracle.ops.mgmt.cluster.Version;
import oracle.ops.mgmt.database.ConfigurationException;
import oracle.ops.mgmt.has.Util;
import oracle.ops.mgmt.has.UtilException;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.nls.MessageBundleList;
import oracle.ops.mgmt.trace.Trace;

class BatchMoveOpImpl extends BaseOperationImpl {

    private WCInfo     m_pwcInfo            = null;    // present working copy
    private boolean    m_isGIMove           = false;   // flag to indicate GI move or DB-only move
    /**
     * This is read when the object is created; any value of the argument counts. When set, stop
     * failures are reported but do not fail the batch, and the checkpoint still advances.
     */
    boolean            isIgnoreStartDBErr   = getArgValue(GridHomeOption.IGNORE_START_DB_ERR.toString()) != null;
    private List<String>    m_StandByDbsToMove = null;  //list of standby DBs to move
    boolean isUpdateExadataOnly;

    /*
     * Stops the database instances on the given batch of nodes, records the
     * per-DB result in the move state and reports the databases that failed.
     */
    private MoveDBStateInfo stopDBInstances(List<String> currBatch, List<String> racDBs, RemoteUserInfo uInfo, boolean isSkipTask4GIRevert, MoveDBStateInfo state, String drainId)
            throws CompositeOperationException, InterruptedException, OperationException {
        Trace.out("stopDBInstances called ");
        // LPM is on only for the exact text TRUE.
        boolean isSrcWCLPM = "TRUE".equals(getParamValue(InternalParameter.USE_LPM.toString()));

        // A null state is loaded from the repository; missing metadata becomes an
        // OperationException.
        if (state == null) {
            try {
                state = getMoveDBStateInfo();
            }
            catch (EntityNotExistsException e) {
                Trace.out("failed to retrieve patching metadata : %s", e.getMessage());
                String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(PrGtMsgID.FETCH_REPO_INFO_FAILED, true);
                throw new OperationException(errorMsg, e);
            }
        }

        // When the stop task is not applicable and services are already stopped, the batch
        // checkpoint jumps straight to STOP_DB_SUCCESS and nothing is stopped.
        if (!isTaskApplicable(WorkflowTasks.WorkflowDefinitions.STOP_DB_INSTANCES.toString()) && state.getBatchCkpt() == MoveDBState.BatchCheckpoint.STOP_SERVICE_SUCCESS) {
            Trace.out("calling updateBatchCheckpoint STOP_DB_SUCCESS");
            return updateBatchCheckpoint(MoveDBState.BatchCheckpoint.STOP_DB_SUCCESS, state);
        }

        boolean isIntChkNeeded = false;
        boolean isPartialDBRevert = state.isPartialDBRevert();

        List<String> dbNames = getDBsToMove(state);

        List<String> dbsToMove =
                getDBsForTask(MoveDBState.BatchCheckpoint.STOP_SERVICE_SUCCESS, currBatch, state,
                        dbNames);
        List<MoveDBStateInfo.DBInfo> dbInfos = state.getDBInfos();

        getDBHomesMap(state);
        Map<String, List<String>> dbsMap = getDBsMap(state); // destHome-->dbNames
        Map<String, WCInfo> dbWCInfosMap = getWCInfos(state); // destHome-->dbHomeWCInfo

        Map<Object, Exception> errMap = new HashMap<Object, Exception>();
        List<StringBuilder> stopDBErrors = new ArrayList<StringBuilder>();
        StringBuilder stopDBErrMsg =
                new StringBuilder(MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGp).getMessage(PrGpMsgID.DB_STOP_FAIL, true));
        List<String> failedDBs = new ArrayList<String>();

        // The Java check is skipped only for non-OJVM-rolling moves whose working copy predates
        // version 20.
        boolean skipJavaCheck = !state.isOJVMRolling() && Version.isPre20(m_pwcInfo.getVersionObject());
        boolean isEEUJS = false;
        int EEUJSDelay = -1;
        // EEUJS applies only to OJVM rolling moves on major version 19 with EEUJS set in the
        // state. Otherwise it is false with a delay of -1.
        if (state.isOJVMRolling() && m_pwcInfo.getVersionObject().getMajorVersion().equals("19")) {
            if (state.isEEUJS()) {
                isEEUJS = true;
                EEUJSDelay = state.getEEUJSDelay();
            }
        }
        int stagger = Integer.MAX_VALUE;
        // A blank STAGGER keeps the default. A non-numeric value throws NumberFormatException.
        String staggerArg = getArgValue(GridHomeOption.STAGGER.toString());
        if (staggerArg != null && !staggerArg.trim().isEmpty()) {
            stagger = Integer.parseInt(staggerArg);
        }
        String stopOptionStr = state.getStopOption();
        StopOptions stopOption = null;
        if (stopOptionStr != null && !stopOptionStr.trim().isEmpty()) {
            // NOT_SPECIFIED, like a blank value, leaves stopOption null.
            if (!stopOptionStr.equals("NOT_SPECIFIED")) {
                Trace.out("retrieving StopOptions enum for %s", stopOptionStr);
                try {
                    stopOption = StopOptions.getEnumMember(stopOptionStr);
                }
                catch (DatabaseException stopoptsErr) {
                    throw new OperationException(stopoptsErr);
                }
            }
        }
        Trace.out("isNonrolling : " + state.isNonrolling() + " isNoDataPatch : " + state.isNoDataPatch() + " isLastBatch : " + state.isLastBatch());
        // check if batch checkpoint contains STOP_SERVICE_SUCCESS
        // also check whether there is atleast one DB to move in this batch
        if (state.getBatchCkpt() == MoveDBState.BatchCheckpoint.STOP_SERVICE_SUCCESS || !dbsToMove.isEmpty() || isPartialDBRevert) {
            Trace.out("stop service success ");
            boolean isTGIP = getArgValue(GridHomeOption.TGIP.toString()) != null;
            String clusterName = getParamValue(InternalParameter.CLUSTERNAME.toString());
            String targetSite = state.getTargetSite();
            boolean isRHPSSelfPatching = (isGHS() && clusterName.equalsIgnoreCase(targetSite));
            int drainTimeout = state.getBatchDrainTimeout();
            // The standby list is computed once and kept in the field, so later batches handled by
            // this object reuse it.
            if (m_StandByDbsToMove == null) {
                m_StandByDbsToMove = getStandByDbs(dbsToMove, dbInfos, uInfo, currBatch);
            }
            // GI move path: one helper call stops the databases on the batch nodes through the CRS
            // home. TGIP, a GI revert skip and pre-12.2 working copies fall through to the
            // per-home path below.
            if (m_isGIMove && !isSkipTask4GIRevert && !isTGIP && !Version.isPre122(m_pwcInfo.getVersionObject())) {

                String giHome = m_pwcInfo.getHomePath();
                try {
                    // An Exadata-only update stops through the local CRS home instead of the
                    // working copy home.
                    if (isUpdateExadataOnly) {
                        giHome = new Util().getCRSHome();
                    }
                }
                catch (UtilException e) {
                    throw new OperationException(e);
                }

                ServerCommon m_serverCommon = this.m_serverCommon;
                String crsUser = ServerCommon.splitClientID(m_pwcInfo.getUserName())[0];

                Trace.out("stopping DB instances using CRS home %s ...", giHome);
                if (!dbsToMove.isEmpty()) {
                    writeMessage(MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGp).getMessage(PrGpMsgID.STOPPING_DB_INSTS_MOVEGI, false));
                }
                try {
                    RHPHELPERUtil rhphelper = null;
                    if (uInfo != null) {
                        rhphelper = new RHPHELPERUtil(giHome, uInfo, crsUser, true, false, m_pwcInfo.getVersionObject());
                    }
                    else {
                        rhphelper = new RHPHELPERUtil(giHome, true, m_pwcInfo.getVersionObject());
                    }
                    Trace.out("isRHPSSelfPatching : " + isRHPSSelfPatching);
                    rhphelper.stopDatabases(currBatch, stopOption, skipJavaCheck, isEEUJS, EEUJSDelay, drainTimeout, drainId, isRHPSSelfPatching);
                }
                catch (InvalidArgsException | CmdToolUtilException e) {
                    Trace.out("failed to stop DB instances due to %s : %s", new Object[] { e.getClass().getName(), ((ManageableEntityException) e).getMessage() });
                    // Without the ignore flag a helper failure aborts. With it, the message is
                    // appended and reported later.
                    if (!isIgnoreStartDBErr) {
                        String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(PrGtMsgID.STOP_DB_INSTANCES_FAILED, true);
                        throw new OperationException(errorMsg, e);
                    }
                    else {
                        stopDBErrors.add(stopDBErrMsg.append(LSEP).append(((ManageableEntityException) e).getMessage()));
                    }
                }
                isIntChkNeeded = true;
            }
            else if (!racDBs.isEmpty() && ((m_isGIMove || (!state.isNonrolling() || (state.isNonrolling() && (!m_StandByDbsToMove.isEmpty() || state.isNoDataPatch())) || isSrcWCLPM))
                    && getArgValue(GridHomeOption.ONLINE.toString()) == null)) {
                Trace.out("stopping databases on current batch ...");
                String crsHome = null, crsUser = null;
                try {
                    if (uInfo == null) {
                        crsHome = new ClusterwareInfo().getCRSHome(new Version());
                    }
                    else {
                        RemoteFactory remoteFactory = RemoteFactory.getInstance();
                        // The first node of the batch decides the CRS home and owner, so currBatch
                        // must not be empty for a remote cluster.
                        String remoteNode = currBatch.get(0);
                        if (remoteFactory.isRemoteNodeSIHA(remoteNode, uInfo)) {
                            //SIHA
                            Trace.out("Node %s is SIHA", remoteNode);
                            crsHome = remoteFactory.getCRSHomeOfRemoteCluster(remoteNode, uInfo, false);
                            Trace.out("SIHA home is: " + crsHome);
                        }
                        else {
                            //Non-SIHAs
                            crsHome = remoteFactory.getCRSHomeOfRemoteCluster(remoteNode, uInfo, true);
                        }
                        // The CRS user is the owner of the oracle binary in that home. For a local
                        // cluster it stays null.
                        crsUser = remoteFactory.getFileOwner(crsHome + "/bin/oracle", currBatch.get(0), uInfo);
                    }
                }
                catch (InstallException | InvalidArgsException | ExecException e) {
                    Trace.out("failed to determine CRS home due to %s : %s", new Object[] { e.getClass().getName(), ((ManageableEntityException) e).getMessage() });
                    String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(PrGtMsgID.FETCH_CRSHOME_FAILED, true);
                    throw new OperationException(errorMsg, e);
                }
                String secBetweenPUJSCheckStr = null;
                // The PUJS check interval is only read on the last batch; otherwise -1 is passed.
                if (isLastBatch(state)) {
                    secBetweenPUJSCheckStr = getPreference("SECONDS_BETWEEN_PUJS_CHECK", null);
                }
                // A non-numeric preference throws NumberFormatException.
                int secBetweenPUJSCheck = (secBetweenPUJSCheckStr != null && !secBetweenPUJSCheckStr.isEmpty() ? Integer.parseInt(secBetweenPUJSCheckStr) : -1);
                for (String dbDestHome : dbsMap.keySet()) {
                    // The list is copied so that retainAll and remove leave dbsMap unchanged.
                    List<String> dbList = new ArrayList<String>(dbsMap.get(dbDestHome));
                    if (dbList != null && !dbList.isEmpty()) {

                        // Rolling moves, and non-rolling moves without datapatch, stop only this
                        // batch's DBs to move. A non-rolling move with datapatch stops only the
                        // standby DBs here. A rolling move with an empty dbsToMove keeps the whole
                        // list.
                        if ((!state.isNonrolling() && !dbsToMove.isEmpty()) || (state.isNonrolling() && state.isNoDataPatch())) {
                            dbList.retainAll(dbsToMove);
                        }
                        else if (state.isNonrolling()) {
                            dbList.retainAll(m_StandByDbsToMove);
                        }

                        dbList.retainAll(racDBs);

                        WCInfo dbDestWCInfo = dbWCInfosMap.get(dbDestHome);
                        if (dbDestWCInfo == null) {
                            Trace.out("STOP DBS: WCInfo object cannot be null ...");
                            throw new OperationException(m_msgBndl.getMessage("1069", true, new Object[] { "MOVE_DB_STOP_DBS-NULL_WCINFO" }));
                        }
                        ServerCommon m_serverCommon = this.m_serverCommon;
                        String dbOwner = ServerCommon.splitClientID(dbDestWCInfo.getUserName())[0];
                        Version dbVersion = dbDestWCInfo.getVersionObject();
                        // Exactly one of the two loops runs: this one when uInfo is null (local
                        // cluster), the next one otherwise.
                        while (!dbList.isEmpty() && uInfo == null) { // case of local cluster
                            List<String> dbs2Stop = new ArrayList<String>();
                            // Groups hold at most stagger DBs. For example, stagger 2 with [a, b,
                            // c] stops [a, b] and then [c]. The default Integer.MAX_VALUE stops
                            // every DB of the home in one group.
                            for (int i = 0; i < stagger; i++) {
                                String db2Stop = dbList.remove(0);
                                dbs2Stop.add(db2Stop);
                                if (dbList.isEmpty()) {
                                    break;
                                }
                            }
                            Trace.out("stopping databases: %s ...", dbs2Stop.toString());
                            writeMessage(m_msgBndl.getMessage("1747", false, new Object[] { Utils.strListToList2(dbs2Stop) }));
                            DBParallelOp dbOp = null;
                            dbOp = new DBParallelOp(dbDestHome, dbs2Stop, dbOwner, dbVersion);
                            List<String> nodesForStop = getNodesForRevertAction(state, currBatch, dbs2Stop);
                            try {
                                // The third argument is true only for a DB-only non-rolling move.
                                // The site version falls back to the active CRS version read from
                                // crsHome; failing to read it aborts the stop.
                                dbOp.stopInstances(nodesForStop, stopOption, (!m_isGIMove && state.isNonrolling() ? true : false),
                                        (m_pwcInfo.getSiteVersion() != null ? m_pwcInfo.getSiteVersion() : Version.getVersion(new ClusterwareInfo().getCRSActiveVersionString(crsHome))),
                                        crsHome, crsUser, skipJavaCheck, isEEUJS, EEUJSDelay, isLastBatch(state), secBetweenPUJSCheck, state.getProductToPatchId(), drainTimeout, drainId,
                                        state.getNumberOfBatches());
                            }
                            catch (ClusterInfoException | InstallException | ConfigurationException e) {
                                Trace.out("Failed to fetch CRS version");
                                String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(PrGtMsgID.STOP_DB_INSTANCES_FAILED, true);
                                throw new OperationException(errorMsg, e);
                            }
                            catch (CompositeOperationException stoperr) {
                                // Each identifier is a DB name whose stop failed. It is recorded
                                // in errMap and failedDBs so the DB is not checkpointed as
                                // stopped. Identifiers with no matching exception are skipped.
                                for (Object id : stoperr.getOperationIdentifier()) {
                                    try {
                                        String failedDB = (String) id;
                                        Exception dbErr = stoperr.getException(failedDB);
                                        Trace.out("DB STOP: DB %s failed due to : %s", new Object[] { failedDB, dbErr.getMessage() });
                                        if (isIgnoreStartDBErr) {
                                            stopDBErrMsg.append(LSEP).append(dbErr.getMessage());
                                        }
                                        errMap.put(failedDB, stoperr.getException(failedDB));
                                        failedDBs.add(failedDB);
                                    }
                                    catch (NoSuchIdentifierException e) {
                                        // do nothing
                                    }
                                }
                                Trace.out("DB STOP: completed DBs %s on batch %s", new Object[] { dbs2Stop.toString(), currBatch.toString() }); // completed stop of databases
                            }
                            if (isIgnoreStartDBErr && !errMap.isEmpty()) {
                                stopDBErrors.add(stopDBErrMsg);
                            }
                        }

                        while (!dbList.isEmpty() && uInfo != null) { // case of remote cluster
                            List<String> dbs2Stop = new ArrayList<String>();
                            for (int i = 0; i < stagger; i++) {
                                String db2Stop = dbList.remove(0);
                                dbs2Stop.add(db2Stop);
                                if (dbList.isEmpty()) {
                                    break;
                                }
                            }
                            List<String> nodesForStop = getNodesForRevertAction(state, currBatch, dbs2Stop);
                            try {
                                writeMessage(m_msgBndl.getMessage("1747", false, new Object[] { Utils.strListToList2(dbs2Stop) }));
                                Trace.out("stopping instances of DBs %s on remotecluster at nodes %s...", new Object[] { dbs2Stop, nodesForStop });
                                RHPHELPERUtil dbhelper = new RHPHELPERUtil(dbDestHome, uInfo, dbOwner, true, false, dbVersion);
                                dbhelper.stopDatabases(dbs2Stop, nodesForStop, stopOption, skipJavaCheck, isEEUJS, EEUJSDelay, isLastBatch(state), secBetweenPUJSCheck, state.getProductToPatchId(),
                                        drainTimeout, drainId, state.getNumberOfBatches());
                            }
                            catch (InvalidArgsException | CmdToolUtilException e) {
                                Trace.out("database stop failed due to %s : %s", new Object[] { e.getClass().getName(), ((ManageableEntityException) e).getMessage() });
                                if (isIgnoreStartDBErr) {
                                    stopDBErrMsg.append(LSEP).append(((ManageableEntityException) e).getMessage());
                                }
                                // A remote helper failure marks the whole group as failed, keyed
                                // by the comma-joined names, because per-DB results are not
                                // available here.
                                failedDBs.addAll(dbs2Stop);
                                errMap.put(String.join(",", dbs2Stop), new Exception(e));
                            }
                            Trace.out("DB STOP: completed DBs %s on batch %s", new Object[] { dbs2Stop.toString(), currBatch.toString() });
                        }
                        if (isIgnoreStartDBErr && !errMap.isEmpty()) {
                            stopDBErrors.add(stopDBErrMsg);
                        }
                    }
                    else {
                        // Every destination home in dbsMap must have at least one DB; an empty
                        // list aborts the batch.
                        Trace.out("STOP DBS: db list cannot be null or empty ...");
                        throw new OperationException(m_msgBndl.getMessage("1069", true, new Object[] { "MOVE_DB_STOP_DBS-NULL_DBNAMES" }));
                    }
                }
                // This is set even when every group failed under the ignore flag, so the interrupt
                // check still runs.
                isIntChkNeeded = true;
            }

            // check MoveDBState for successfully stopped dbs
            List<String> dbInfoStrList = new ArrayList<String>();
            for (MoveDBStateInfo.DBInfo dbInfo : dbInfos) {
                String dbName = dbInfo.getDBName();
                // Only DBs in dbsToMove that did not fail get STOP_DB_SUCCESS for this batch. When
                // dbsToMove is empty, no DB is marked, even if some were stopped.
                if (!dbsToMove.isEmpty() && dbsToMove.contains(dbName) && !failedDBs.contains(dbName)) {
                    Trace.out("DB STOP: success for DB %s on batch %s", new Object[] { dbName, currBatch });
                    dbInfo.setNodeCkpt(currBatch, MoveDBState.BatchCheckpoint.STOP_DB_SUCCESS);
                }

                dbInfoStrList.add(dbInfo.toString());
            }
            Trace.out("DB STOP: updating DB info in repos : " + Utils.strListToList2(dbInfoStrList));
            // DB_NAMES carries the per-DB state into modifyMoveDBState only. It must be set before
            // that call and removed right after, so a later step does not see stale values.
            setParameter(InternalParameter.DB_NAMES.toString(), Utils.strListToList2(dbInfoStrList));
            state = modifyMoveDBState(state);
            removeParameter(InternalParameter.DB_NAMES.toString());
            Trace.out("DB STOP: finished updating DB info in repos ...");

            if (stopDBErrors != null && !stopDBErrors.isEmpty()) {
                for (StringBuilder str : stopDBErrors) {
                    writeMessage(str + LSEP);
                }
            }
            // Failures are fatal unless errors are ignored. A forward DB-only move wraps them in
            // STOP_DB_INSTANCES_FAILED, while a GI move or revert surfaces the composite message
            // itself.
            if (!errMap.isEmpty() && !isIgnoreStartDBErr) {
                Trace.out("DB STOP: throwing CompositeOperationException to identify specific failures");
                CompositeOperationException compErr = new CompositeOperationException(errMap);
                if (!m_isGIMove && !state.isRevert() && !isPartialDBRevert) {
                    String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(PrGtMsgID.STOP_DB_INSTANCES_FAILED, true);
                    throw new OperationException(errorMsg, compErr);
                }
                else {
                    throw new OperationException(compErr.getMessage());
                }
            }
            else if (racDBs.isEmpty() || (!m_isGIMove && state.isNonrolling()) || errMap.isEmpty()
                    && isTaskDoneForAllDBs(MoveDBState.BatchCheckpoint.STOP_DB_SUCCESS, currBatch, state) || isIgnoreStartDBErr) {
                Trace.out("successfully stopped all instances ...");
                state = updateBatchCheckpoint(MoveDBState.BatchCheckpoint.STOP_DB_SUCCESS, state);
            }
        }

        // Interruption is checked only after a stop was actually attempted.
        if (isIntChkNeeded) {
            isInterrupted();
        }
        return state;
    }

}
