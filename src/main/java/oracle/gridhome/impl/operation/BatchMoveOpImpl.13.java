package oracle.gridhome.impl.operation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import oracle.cluster.deployment.ClusterwareInfo;
import oracle.cluster.gridhome.client.GridHomeOption;
import oracle.cluster.impl.gridhome.client.InternalParameter;
import oracle.cluster.impl.util.Utils;
import oracle.cluster.install.InstallException;
import oracle.cluster.remote.RemoteUserInfo;
import oracle.cluster.resources.PrGtMsgID;
import oracle.cluster.util.CompositeOperationException;
import oracle.cluster.util.NoSuchIdentifierException;
import oracle.gridhome.impl.swhome.OracleDBHomeImpl;
import oracle.gridhome.repository.EntityNotExistsException;
import oracle.gridhome.repository.MoveDBState;
import oracle.gridhome.resources.PrGpMsgID;
import oracle.gridhome.swhome.SoftwareHomeException;
import oracle.ops.mgmt.cluster.FullVersion;
import oracle.ops.mgmt.cluster.Version;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.nls.MessageBundleList;
import oracle.ops.mgmt.trace.Trace;

class BatchMoveOpImpl extends BaseOperationImpl {
    /**
     * First-batch RRP runs only while both of these flags are false.
     */
    private boolean m_isApplyPatch = false;

    private boolean m_isRollbackPatch = false;

    /**
     * Runs the RTSP steps for one batch, either before switching homes or, with RTSP enabled,
     * after it. Returns the state, which may be newly loaded or updated, for the caller to pass
     * on.
     */
    private MoveDBStateInfo rrpPatchRollback(List<String> currBatch,
            MoveDBStateInfo stateInfo, RemoteUserInfo uInfo)
            throws OperationException, CompositeOperationException,
            InterruptedException
    {

        // With no state passed in, it is loaded from the repository. A missing entity becomes an
        // OperationException.
        if (stateInfo == null) {
            try {
                stateInfo = getMoveDBStateInfo();
            } catch (EntityNotExistsException ex) {
                Trace.out(
                            "Failed to retrieve patching metadata : %s",
                            ex.getMessage());
                String errorMsg = MessageBundle.getMessageBundle(
                                    MessageBundleList.FacilityList.PrGt).getMessage(
                                                                PrGtMsgID.FETCH_REPO_INFO_FAILED,
                                                                true);
                throw new OperationException(errorMsg,
                                                 ex);
            }
        }

        // Enabling RTSP needs both the ENABLE_RTSP option and a batch that has already reached
        // DB_APPLY_SQLPATCH_SUCCESS. Without that checkpoint this run takes the pre-switch path.
        boolean isEnablertsp = (getArgValue(GridHomeOption.ENABLE_RTSP.toString()) != null && 
                                stateInfo.getBatchCkpt() == MoveDBState.BatchCheckpoint.DB_APPLY_SQLPATCH_SUCCESS);
        Trace.out("isEnablertsp "+isEnablertsp);

        // When enabling RTSP, only the last batch does the work (see the condition below). So the
        // first batch returns the state untouched, with no checkpoint change and no interruption
        // check.
        if (isEnablertsp && isFirstBatch(stateInfo)) {
            Trace.out("isEnablertsp will be done on last batch return");
            return stateInfo;
        }

        if (isEnablertsp) {
            Trace.out(
                      "Performing RTSP related operations to enable the rtsp patches");
        } else {
            Trace.out(
                      "Performing RTSP related operations prior to switching home ...");
        }
        boolean isIntChkNeeded = false;
        boolean isPartialDBRevert = stateInfo.isPartialDBRevert();
        Map<String, String> dbSrcDestHomesMap = getDBHomesMap(stateInfo);
        Map<String, List<String>> dbsMap = getDBsMap(stateInfo);
        Map<String, WCInfo> dbWCInfosMap = getWCInfos(stateInfo);

        boolean isIgnoreRRP = stateInfo.isIgnoreRRP();
        Trace.out("isIgnoreRRP=" + isIgnoreRRP + "; isFirstBatch="
                + isFirstBatch(stateInfo) + "; isLastBatch=" + isLastBatch(
                stateInfo));

        boolean isIgnoreWCPatches = getArgValue(GridHomeOption.IGNORE_WC_PATCHES.toString()) != null;
        // IGNORE_WC_PATCHES suppresses only the first-batch RRP. RTSP enabling on the last batch
        // still runs.
        if (!isIgnoreRRP && isIgnoreWCPatches) {
            isIgnoreRRP = true;
        }

        Map<Object, Exception> errMap =
                new HashMap<Object, Exception>();
        boolean isdbPreUASuccess = (stateInfo.getBatchCkpt() == MoveDBState.BatchCheckpoint.DB_PREUA_SUCCESS);
        boolean isDBApplySQLPatchSuccess = (stateInfo.getBatchCkpt() == MoveDBState.BatchCheckpoint.DB_APPLY_SQLPATCH_SUCCESS);
        // The checkpoint chosen here decides which DBs of the batch are selected. If the batch is
        // at neither checkpoint, the method returns the state unchanged.
        if (isdbPreUASuccess || (isEnablertsp && isDBApplySQLPatchSuccess)) {
            MoveDBState.BatchCheckpoint bckpt = MoveDBState.BatchCheckpoint.DB_PREUA_SUCCESS;
            if (isEnablertsp && isDBApplySQLPatchSuccess) {
                bckpt = MoveDBState.BatchCheckpoint.DB_APPLY_SQLPATCH_SUCCESS;
            }
            List<String> dbNames =
                    getDBsForTask(bckpt, currBatch, stateInfo);

            // Never runs during a revert or partial revert, or when no DB in this batch has
            // reached the selected checkpoint.
            if (((isEnablertsp && isLastBatch(stateInfo)) ||
                 (!isIgnoreRRP && isFirstBatch(stateInfo) && !m_isApplyPatch && !m_isRollbackPatch)) &&
                 !stateInfo.isRevert() && !stateInfo.isPartialDBRevert() && !dbNames.isEmpty())
            {
                Trace.out(
                            "RRP for all target homes : " + dbsMap.keySet());
                // Only the first DBInfo seen for a home sets that home's version. For example, if
                // two DBs share the source home, the second one's version is never read.
                Map<String, Version> srcdbVerMap = new HashMap<String, Version>();
                Map<String, Version> dstdbVerMap = new HashMap<String, Version>();

                List<MoveDBStateInfo.DBInfo> dbInfos =
                        new ArrayList<MoveDBStateInfo.DBInfo>(stateInfo.getDBInfos());
                if (dbInfos != null && !dbInfos.isEmpty()) {
                    for (MoveDBStateInfo.DBInfo dbInfo : dbInfos) {
                        Trace.out("dbInfo=" + dbInfo.toString());
                        String srcHome = dbInfo.getSrcHome();
                        String dstHome = dbInfo.getDestHome();
                        if (!srcdbVerMap.containsKey(srcHome)) {
                            srcdbVerMap.put(srcHome,
                                            dbInfo.getVersion());
                        }
                        if (!dstdbVerMap.containsKey(dstHome)) {
                            dstdbVerMap.put(dstHome,
                                            dbInfo.getVersion());
                        }
                    }
                }

                for (String dbDstHome : dbsMap.keySet()) {
                    List<String> currDBList =
                            dbsMap.get(dbDstHome);
                    // An empty or missing DB list for a destination home is fatal. Each such check
                    // uses its own tag so the failing lookup can be told apart.
                    if (currDBList == null || currDBList.size() == 0) {
                        Trace.out("DB list cannot be null or empty ...");
                        throw new OperationException(
                                                         this.m_msgBndl.getMessage(
                                                                                     "1069",
                                                                                     true,
                                                                                     new Object[] { "MOVE_RRP_ENABLE_ALL-NULL_DBNAMES" }));
                    }

                    // Narrows this home's list in place to the DBs ready in the current batch. A
                    // home left with none is skipped rather than treated as an error.
                    currDBList.retainAll(dbNames);
                    if (currDBList.size() == 0) {
                        Trace.out(
                                  "No databases being moved to DB home : " +
                                        dbDstHome);
                        continue;
                    }

                    WCInfo dbDestWCInfo =
                            dbWCInfosMap.get(dbDstHome);
                    if (dbDestWCInfo == null) {
                        Trace.out("WCInfo object cannot be null");
                        throw new OperationException(
                                                         this.m_msgBndl.getMessage(
                                                                                     "1069",
                                                                                     true,
                                                                                     new Object[] { "MOVE_RRP_ENABLE_ALL-NULL_WCINFO" }));
                    }

                    String dbSrcHome =
                            dbSrcDestHomesMap.get(dbDstHome);

                    if (dbSrcHome == null || dbSrcHome.trim().isEmpty()) {
                        Trace.out(
                                    "DB source home path cannot be null");
                        throw new OperationException(
                                                         this.m_msgBndl.getMessage(
                                                                                     "1069",
                                                                                     true,
                                                                                     new Object[] { "MOVE_RRP_ENABLE_ALL-NULL_DBSRCHOME" }));
                    }

                    Version dbSrcVer = srcdbVerMap.get(dbSrcHome);
                    if (dbSrcVer == null) {
                        Trace.out("DB version for source home '" +
                                        dbSrcHome + "' cannot be null");
                        throw new OperationException(
                                                         this.m_msgBndl.getMessage(
                                                                                     "1069",
                                                                                     true,
                                                                                     new Object[] { "MOVE_RRP_ENABLE_ALL-NULL_DBVERSION" }));
                    }
                    Trace.out("dbSrcVer=" + dbSrcVer.toString());

                    Version dbDstVer = dstdbVerMap.get(dbDstHome);
                    if (dbDstVer == null) {
                        Trace.out("DB version for destination home '" +
                                        dbDstHome + "' cannot be null");
                        throw new OperationException(
                                                         this.m_msgBndl.getMessage(
                                                                                     "1069",
                                                                                     true,
                                                                                     new Object[] { "MOVE_RRP_ENABLE_ALL-NULL_DBVERSION" }));
                    }
                    Trace.out("dbDstVer=" + dbDstVer.toString());

                    // The DB owner is the first part of the client ID from the destination working
                    // copy.
                    String dbOwner = ServerCommon.splitClientID(dbDestWCInfo.getUserName())[0];
                    Trace.out("dbOwner=" + dbOwner);

                    FullVersion dbDstFullVer = null;
                    FullVersion dbSrcFullVer = null;

                    // compare full version info to determine if the oracle home got rolled back. No
                    // need to do rrp if rollback
                    try {
                        OracleDBHomeImpl dbHomeImpl =
                                new OracleDBHomeImpl(
                                                           m_plsnr);
                        // Both full versions are read through the first node of the batch, so
                        // currBatch must not be empty.
                        dbDstFullVer =
                                dbHomeImpl.retrieveFullVersion(
                                                                 dbDstHome,
                                                                 currBatch.get(0),
                                                                 dbOwner,
                                                                 uInfo);
                        dbSrcFullVer =
                                dbHomeImpl.retrieveFullVersion(
                                                                 dbSrcHome,
                                                                 currBatch.get(0),
                                                                 dbOwner,
                                                                 uInfo);
                    } catch (SoftwareHomeException ex) {
                        Trace.out(
                                    "Failed to retrieve the full version of DB source/destination home due to : " + ex.getMessage());
                        throw new OperationException(
                                                         ex); // Let the exception
                                                              // message propagate
                                                              // as is
                    }

                    // If the destination is older than the source, RRP is skipped for this home
                    // only. The other homes are still processed.
                    boolean isRollback = isPre(dbDstFullVer, dbSrcFullVer);
                    Trace.out("isRollback=" + isRollback);

                    if (isRollback) {
                        Trace.out("Skipping RRP related operations");
                        continue;
                    }

                    Map<String, List<String>> initDBStatus = stateInfo.getInitalDBState();
                    // DBs are brought up for the patch work and returned to their initial state
                    // afterwards. The restore runs only if rrpEnableAllPatch returns or fails with
                    // CompositeOperationException.
                    startOrStopDBs(initDBStatus, currBatch, currDBList, true, uInfo);

                    Map<String, List<String>> dbSID = new HashMap<String, List<String>>();
                    for (String db : currDBList) {
                        // With RTSP enabled the DBs already run from the destination home, so SIDs
                        // and the parallel op use the destination home and version. Before the
                        // switch they use the source home.
                        List<String> res = isEnablertsp ? retrieveSID(dbDstHome, uInfo, dbDstVer, currBatch.get(0), dbOwner, db)
                                            : retrieveSID(dbSrcHome, uInfo, dbSrcVer, currBatch.get(0), dbOwner, db);
                        dbSID.put(db,res);
                    }

                    try {
                        DBParallelOp dbOp = isEnablertsp ? new DBParallelOp(dbDstHome, currDBList, dbOwner, dbDstVer, currBatch.get(0), uInfo) :
                                    new DBParallelOp(dbSrcHome, currDBList, dbOwner, dbSrcVer, currBatch.get(0), uInfo);

                        // The CRS home is looked up only when no remote user is given; remote runs
                        // pass null.
                        String crsHome = (uInfo == null) ? new ClusterwareInfo().getCRSHome(new Version()) : null;
                        dbOp.rrpEnableAllPatch(dbSID, crsHome);

                    } catch (InstallException e) {
                        Trace.out("Failed to fetch CRS home");
                        throw new OperationException(e);
                    } catch (CompositeOperationException opErr) {
                        // Per-DB failures are reported as messages only. The loop goes on to the
                        // next DB and the next home.
                        for (Object id : opErr.getOperationIdentifier()) {
                            try {
                                String failedDB = (String) id;
                                Exception dbErr =
                                        opErr.getException(failedDB);
                                Trace.out(
                                      "rrpEnableAllPatch : DB %s failed due to : %s",
                                      failedDB, dbErr.getMessage());                     
                                writeMessage(MessageBundle.getMessage(
                                                                        PrGpMsgID.RTSP_ENABLE_ALL_FAILED,
                                                                        false,
                                                                        new Object[] {
                                                                            failedDB }));                    
                            } catch (NoSuchIdentifierException opIdErr) {
                            }
                        }
                    }
                    startOrStopDBs(initDBStatus, currBatch, currDBList, false, uInfo);
                }
            }

            // Only the pre-switch path records DB_RRP_SUCCESS and may advance the batch
            // checkpoint. The RTSP-enable path leaves checkpoints as they are.
            if (!isEnablertsp) {
                isIntChkNeeded = true;
            List<String> dbInfoStrList = new ArrayList<String>();
            List<MoveDBStateInfo.DBInfo> dbInfos =
                    new ArrayList<MoveDBStateInfo.DBInfo>(stateInfo.getDBInfos());
            if (dbInfos != null && !dbInfos.isEmpty()) {
                for (MoveDBStateInfo.DBInfo dbInfo : dbInfos) {
                    Trace.out("dbInfo=" + dbInfo.toString());
                    String dbName = dbInfo.getDBName();
                    if (dbNames != null && dbNames.contains(dbName) &&
                            !errMap.containsKey(dbName)) {
                        Trace.out(
                                    "rrpPatchRollback : success for DB " +
                                            dbName + " on batch " +
                                            currBatch);
                        // Every DB picked for this batch is marked DB_RRP_SUCCESS here, even when
                        // the block above did no RRP work (rollback detected, RRP ignored, or not
                        // the first batch). Later steps therefore see the batch as past this
                        // stage.
                        dbInfo.setNodeCkpt(
                                           currBatch,
                                           MoveDBState.BatchCheckpoint.DB_RRP_SUCCESS);
                    }

                    // Every DBInfo is written back, changed or not, so the parameter carries the
                    // full list.
                    dbInfoStrList.add(dbInfo.toString());
                }
            }

            Trace.out(
                      "rrpPatchRollback : updating DB info in repos ...");

            setParameter(
                         InternalParameter.DB_NAMES.toString(),
                         Utils.strListToList2(dbInfoStrList));

            stateInfo = modifyMoveDBState(stateInfo);

            // DB_NAMES is set only for the duration of the repository update above.
            removeParameter(InternalParameter.DB_NAMES.toString());

            Trace.out(
                      "rrpPatchRollback : finished updating DB info in repos ...");

            if (!errMap.isEmpty()) {
                Trace.out(
                            "Errors occurred when executing rrpPatchRollback");
                CompositeOperationException compErr =
                        new CompositeOperationException(errMap);
                // On a revert the composite message is thrown as is. Otherwise it is wrapped under
                // RRP_ACTION_FAILED.
                if (stateInfo.isRevert() || isPartialDBRevert) {
                    throw new OperationException(
                                                     compErr.getMessage());
                } else {
                    String errorMsg =
                            MessageBundle.getMessageBundle(
                                                             MessageBundleList.FacilityList.PrGt).getMessage(
                                                                                             PrGtMsgID.RRP_ACTION_FAILED,
                                                                                             true);
                    throw new OperationException(
                                                     errorMsg, compErr);
                }
            }

            Trace.out(
                      "Checking if tasks all done for all DBs ...");

            // The batch checkpoint advances only once every DB in the batch has reached
            // DB_RRP_SUCCESS.
            if (isTaskDoneForAllDBs(
                                    MoveDBState.BatchCheckpoint.DB_RRP_SUCCESS,
                                    currBatch,
                                    stateInfo)) {
                Trace.out("rrpPatchRollback successfully completed");
                stateInfo =
                        updateBatchCheckpoint(
                                              MoveDBState.BatchCheckpoint.DB_RRP_SUCCESS,
                                              stateInfo);
            }
            }
            // Interruption is checked only after the pre-switch state has been written to the
            // repository.
            if (isIntChkNeeded) {
                isInterrupted();
            }
        }
        return stateInfo;
    }

    private MoveDBStateInfo saveDBStatus(List<String> currBatch,
            RemoteUserInfo uInfo, MoveDBStateInfo stateInfo, List<String> racDBs)
            throws CompositeOperationException, InterruptedException,
                   OperationException
    {
        // Delegates with the boolean argument fixed to false.
        return saveDBStatus(currBatch, uInfo, stateInfo, false, racDBs);
    }
}
