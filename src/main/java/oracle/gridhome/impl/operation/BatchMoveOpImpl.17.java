package oracle.gridhome.impl.operation;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import oracle.cluster.cmdtools.CmdToolUtilException;
import oracle.cluster.cmdtools.RHPHELPERUtil;
import oracle.cluster.common.InvalidArgsException;
import oracle.cluster.common.ManageableEntityException;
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

/**
 * Derived class to move DBs for a given batch
 *
 */

class BatchMoveOpImpl extends BaseOperationImpl
{

    private WCInfo             m_pwcInfo    = null;

    private boolean            m_isGIMove   = false;

    /**
     * Evaluated once, when the object is built.
     */
    boolean isIgnoreStartDBErr = getArgValue(GridHomeOption.IGNORE_START_DB_ERR.toString()) != null;
    private List<String>       m_StandByDbsToMove=null;
    boolean                    isUpdateExadataOnly;

    /**
     * Starts or transfers database instances on the nodes of one batch and records
     * START_DB_SUCCESS in the move state. Returns the updated state. Throws a
     * CompositeOperationException or an OperationException when instances fail and errors are not
     * ignored.
     */
    private MoveDBStateInfo startDBInstances(List<String> currBatch, List<String> racDBs,
                                             boolean isSrcWCLPM, RemoteUserInfo uInfo, MoveDBStateInfo state)
            throws CompositeOperationException, InterruptedException, OperationException
    {
        List<String> currBatchNodes = new ArrayList<String>();
        for (String batchNode : currBatch) {
            // Batch entries may be fully qualified; only the part before the first dot is
            // compared. For example, "host1.a.b" becomes "host1".
            currBatchNodes.add(batchNode.split("\\.")[0]);
        }
        // When no state is passed in, it is loaded from the repository. If none exists, the step
        // fails with FETCH_REPO_INFO_FAILED.
        if (state == null) {
            try {
                state = getMoveDBStateInfo();
            } catch (EntityNotExistsException e) {
                Trace.out("failed to retrieve patching metadata : %s", e.getMessage());
                String errorMsg =
                        MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(
                                PrGtMsgID.FETCH_REPO_INFO_FAILED, true);
                throw new OperationException(errorMsg, e);
            }
        }

        MoveDBState.BatchCheckpoint chkpt = null;
        if (isUpdateExadataOnly)
            chkpt = MoveDBState.BatchCheckpoint.DBNODE_UPDATE_EXADATA_SUCCESS;
        else
            chkpt = MoveDBState.BatchCheckpoint.GI_POSTPATCH_SUCCESS;

        // When the start task does not apply and the batch already sits at the checkpoint expected
        // before it, START_DB_SUCCESS is recorded without starting anything.
        if (!isTaskApplicable(WorkflowTasks.WorkflowDefinitions.START_DB_INSTANCES.toString())
                && state.getBatchCkpt() == chkpt) {
            Trace.out("calling updateBatchCheckpoint START_DB_SUCCESS");
            return updateBatchCheckpoint(MoveDBState.BatchCheckpoint.START_DB_SUCCESS, state);
        }

        boolean isIntChkNeeded = false;

        Trace.out("Dual instance patching:" + state.getDualInstance());
        boolean isDualInstancePatching = "YES".equalsIgnoreCase(state.getDualInstance());
        boolean isPartialDBRevert = state.isPartialDBRevert();

        List<String> dbNames = getDBsToMove(state);

        // This is the checkpoint that precedes the start step. Dual instance patching follows the
        // DB config copy; otherwise it follows opatch.
        MoveDBState.BatchCheckpoint prevCheckpoint = (isDualInstancePatching
                ? MoveDBState.BatchCheckpoint.COPY_DB_CONFIG_SUCCESS
                : MoveDBState.BatchCheckpoint.EXEC_OPATCH_SUCCESS);

        List<String> dbsToMove = getDBsForTask(prevCheckpoint, currBatch, state, dbNames);

        List<MoveDBStateInfo.DBInfo> dbInfos = state.getDBInfos();
        Map<String, List<String>> initDBStatus = state.getInitalDBState();

        Trace.out("initial database status : %s", initDBStatus.toString());

        getDBHomesMap(state);
        Map<String, List<String>> dbsMap = getDBsMap(state);
        Map<String, WCInfo> dbWCInfosMap = getWCInfos(state);

        Map<Object, Exception> errMap = new HashMap<Object, Exception>();
        List<StringBuilder> startDBErrors = new ArrayList<StringBuilder>();
        StringBuilder startDBErrMsg =
                new StringBuilder(MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGp)
                        .getMessage(PrGpMsgID.DB_START_FAIL, true));

        List<String> failedDBs = new ArrayList<String>();

        // With dual instance patching, one database is transferred at a time. Otherwise
        // Integer.MAX_VALUE puts every database into one subset, because the inner loop then ends
        // only when the list is empty.
        int stagger = (isDualInstancePatching ? 1 : Integer.MAX_VALUE);
        String staggerArg = getArgValue(GridHomeOption.STAGGER.toString());

        Trace.out("Dual instance patching:" + isDualInstancePatching);

        String messagePrefix = null;
        String messageKey = null;
        MessageBundle messageBundle = null;

        // Dual instance patching reports a transfer from the PrGt bundle; otherwise message 1748
        // is used. The remote loop always reports 1748.
        if (isDualInstancePatching) {
            messagePrefix = "TRANSFER";
            messageBundle =
                    MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt);
            messageKey = PrGtMsgID.TRANSFER_DB_INSTS.name();
        }
        else {
            messagePrefix = "START";
            messageBundle = m_msgBndl;
            messageKey = "1748";
        }

        // A non-blank STAGGER argument overrides the default. A non-numeric value makes
        // Integer.parseInt throw NumberFormatException.
        if (staggerArg != null && !staggerArg.trim().isEmpty()) {
            stagger = Integer.parseInt(staggerArg);
        }

        Trace.out("isNonrolling : " + state.isNonrolling() + " isNoDataPatch : "
                + state.isNoDataPatch() + " isLastBatch : " + state.isLastBatch());
        // Starting runs only from one of these batch checkpoints, for a database move with DBs
        // still pending, or for a partial DB revert.
        if (state.getBatchCkpt() == MoveDBState.BatchCheckpoint.GI_POSTPATCH_SUCCESS
                || state.getBatchCkpt() == MoveDBState.BatchCheckpoint.DB_HOME_OLFS_UNMOUNT
                || state.getBatchCkpt() == MoveDBState.BatchCheckpoint.DB_HOME_OLFS_MOUNT
                || state.getBatchCkpt() == MoveDBState.BatchCheckpoint.DB_HOME_OLFS_CLONE
                || (state.getBatchCkpt() == MoveDBState.BatchCheckpoint.COPY_DB_CONFIG_SUCCESS && isDualInstancePatching)
                || state.getBatchCkpt() == MoveDBState.BatchCheckpoint.DBNODE_UPDATE_EXADATA_SUCCESS
                || (!m_isGIMove && !dbsToMove.isEmpty()) || isPartialDBRevert) {

            boolean isTGIP = getArgValue(GridHomeOption.TGIP.toString()) != null;
            boolean checkDbOpen =
                    Boolean.valueOf(getPreference("CHECK_DB_OPEN_POST_START", null));
            String checkDbOpenMaxWaitTimeStr =
                    getPreference("CHECK_DB_OPEN_POST_START_MAX_WAIT_TIME", null);
            // -1 is passed when the maximum wait preference is unset or empty.
            int checkDbOpenMaxWaitTime =
                    (checkDbOpenMaxWaitTimeStr != null && !checkDbOpenMaxWaitTimeStr.isEmpty()) ? Integer
                            .parseInt(checkDbOpenMaxWaitTimeStr) : -1;

            // Computed on the first call only, then reused for later batches handled by this
            // object.
            if (m_StandByDbsToMove == null)
                m_StandByDbsToMove = getStandByDbs(dbsToMove, dbInfos, uInfo, currBatch);

            // For a GI move, databases are started through RHPHELPER from the GI home. TGIP and
            // pre-12.2 working copies take the other path.
            if (m_isGIMove && !isTGIP && !Version.isPre122(m_pwcInfo.getVersionObject())) {
                String giHome = m_pwcInfo.getHomePath();

                try {
                    // An Exadata-only update uses the local CRS home in place of the working copy
                    // home.
                    if (isUpdateExadataOnly)
                        giHome = new Util().getCRSHome();
                }
                catch (UtilException e) {
                    throw new OperationException(e);
                }
                String crsUser = m_serverCommon.splitClientID(m_pwcInfo.getUserName())[0];

                Trace.out("starting DB instances using CRS home %s ...", giHome);
                List<String> dbs2Start = new ArrayList<String>();

                for (String dbName : initDBStatus.keySet()) {
                    List<String> dbNodes = new ArrayList<String>(initDBStatus.get(dbName));
                    // Works on a copy, so initDBStatus is not changed. removeAll returns true when
                    // at least one node of this batch was in the database's initial node list.
                    if (dbNodes.removeAll(currBatchNodes)) {
                        Trace.out("database %s was previously running on current batch", dbName);
                        dbs2Start.add(dbName);
                    }
                }

                // Databases listed in m_excludeStartDbs are never started on this path.
                if (!m_excludeStartDbs.isEmpty())
                    dbs2Start.removeAll(m_excludeStartDbs);

                if (!dbs2Start.isEmpty()) {
                    Trace.out("starting instances of DBs %s ...", dbs2Start.toString());

                    writeMessage(m_msgBndl.getMessage(
                                                      "1748",
                                                      false,
                                                      new Object[] { Utils.strListToList2(dbs2Start) }));

                    try {
                        RHPHELPERUtil rhphelper = null;

                        if (uInfo != null) {
                            rhphelper =
                                    new RHPHELPERUtil(giHome, uInfo, crsUser, true, false,
                                            m_pwcInfo.getVersionObject());
                        }
                        else {
                            rhphelper =
                                    new RHPHELPERUtil(giHome, true, m_pwcInfo.getVersionObject());
                        }

                        rhphelper.startDatabases(dbs2Start, currBatch, false, null, checkDbOpen,
                                checkDbOpenMaxWaitTime);
                    }
                    catch (InvalidArgsException | CmdToolUtilException e) {
                        Trace.out("failed to start DB instances due to %s : %s", new Object[] {
                                e.getClass().getName(), ((ManageableEntityException) e).getMessage() });
                        // Without IGNORE_START_DB_ERR the step fails here. With it, the message is
                        // appended to the shared startDBErrMsg and written out after the
                        // repository update.
                        if (!isIgnoreStartDBErr)
                            throw new OperationException(e);
                        startDBErrors.add(startDBErrMsg.append(LSEP).append(
                                                                            ((ManageableEntityException) e).getMessage()));
                    }
                }

                isIntChkNeeded = true;
            } // m_isGIMove
            else if (!racDBs.isEmpty()
                    && (m_isGIMove
                            || !state.isNonrolling()
                            || (state.isNonrolling() && (!m_StandByDbsToMove.isEmpty() || state
                                    .isNoDataPatch())) || isSrcWCLPM)
                    && getArgValue(GridHomeOption.ONLINE.toString()) == null) {
                Trace.out(messagePrefix + " databases on current batch ...");
                String crsHome = null, crsUser = null;
                try {
                    // With no remote user, the local CRS home is used and crsUser stays null. For
                    // a remote cluster, the home depends on whether the first batch node is SIHA,
                    // and the owner of bin/oracle becomes crsUser.
                    if (uInfo == null) {
                        crsHome = new ClusterwareInfo().getCRSHome(new Version());
                    }
                    else {
                        String remoteNode = currBatch.get(0);
                        RemoteFactory remoteFactory = RemoteFactory.getInstance();
                        if (remoteFactory.isRemoteNodeSIHA(remoteNode, uInfo)) {
                            Trace.out("Node %s is SIHA", remoteNode);
                            crsHome = remoteFactory.getCRSHomeOfRemoteCluster(remoteNode, uInfo, false);
                            Trace.out("SIHA home is: " + crsHome);
                        }
                        else {
                            crsHome = remoteFactory.getCRSHomeOfRemoteCluster(remoteNode, uInfo, true);
                        }
                        crsUser =
                                remoteFactory.getFileOwner(crsHome + "/bin/oracle",
                                                           currBatch.get(0), uInfo);
                    }
                }
                catch (InstallException | InvalidArgsException | ExecException e) {
                    Trace.out("failed to determine CRS home due to %s : %s", new Object[] {
                            e.getClass().getName(), ((ManageableEntityException) e).getMessage() });
                    throw new OperationException(e);
                }
                for (String dbDestHome : dbsMap.keySet()) {
                    List<String> dbList = new ArrayList<String>(dbsMap.get(dbDestHome));

                    Trace.out(messagePrefix + " databases: %s ...", dbList.toString());

                    if (dbList != null && !dbList.isEmpty()) {
                        // In a rolling move with DBs pending, or a nonrolling move without
                        // datapatch, the list is narrowed to dbsToMove. Any other nonrolling move
                        // keeps only standby databases. In every case, only RAC databases remain
                        // after the next step.
                        if ((!state.isNonrolling() && !dbsToMove.isEmpty())
                                || (state.isNonrolling() && state.isNoDataPatch())) {
                            dbList.retainAll(dbsToMove);
                        }
                        else if (state.isNonrolling()) {
                            dbList.retainAll(m_StandByDbsToMove);
                        }

                        dbList.retainAll(racDBs);

                        WCInfo dbDestWCInfo = dbWCInfosMap.get(dbDestHome);

                        // A destination home without working copy info aborts the whole step.
                        if (dbDestWCInfo == null) {
                            Trace.out(messagePrefix + " DBS: WCInfo object cannot be null ...");
                            throw new OperationException(
                                                         m_msgBndl
                                                                 .getMessage(
                                                                             "1069",
                                                                             true,
                                                                             new Object[] { "MOVE_DB_START_DBS-NULL_WCINFO" }));
                        }

                        String dbOwner = m_serverCommon.splitClientID(dbDestWCInfo.getUserName())[0];
                        Version dbVersion = dbDestWCInfo.getVersionObject();
                        if (isSrcWCLPM) {
                            Trace.out("Remote User Info is:  " + uInfo);
                            setupLPMDBWC(state, dbOwner, dbDestWCInfo, uInfo);
                        }

                        List<String> dbs2Start = new ArrayList<String>();

                        // Only databases in the filtered list that were running on a node of this
                        // batch at the start are restarted.
                        for (String dbName : initDBStatus.keySet()) {
                            List<String> dbNodes = new ArrayList<String>(initDBStatus.get(dbName));
                            Trace.out("Database:" + dbName + " nodes:" + dbNodes);
                            if (dbList.contains(dbName) && dbNodes.removeAll(currBatchNodes)) {
                                Trace.out("database %s was previously running on current batch", dbName);
                                dbs2Start.add(dbName);
                            }
                        }

                        Trace.out("Databases to process :" + dbs2Start);
                        // Exactly one of the two loops below runs, chosen by whether uInfo is
                        // null. Both consume dbs2Start in subsets of at most stagger databases.
                        // For example, with five databases and stagger 2, the subsets are [a,b],
                        // [c,d], [e].
                        while (!dbs2Start.isEmpty() && uInfo==null) {
                            List<String> dbSubset = new ArrayList<String>();
                            for (int i = 0; i < stagger; i++) {
                                // Takes from the front of dbs2Start, so the order of initDBStatus
                                // is kept. The break ends a subset early when the list runs out,
                                // which is why the last subset can be shorter than stagger.
                                String db2Start = dbs2Start.remove(0);
                                dbSubset.add(db2Start);

                                //check if the original list is empty
                                if (dbs2Start.isEmpty()) {
                                    break;
                                }
                            }

                            writeMessage(messageBundle.getMessage(
                                                                          messageKey,
                                                                          false,
                                                                          new Object[] { Utils.strListToList2(dbSubset) }));

                            DBParallelOp dbOp = null;
                            dbOp = new DBParallelOp(dbDestHome, dbSubset, dbOwner, dbVersion);

                            //If available, we adjust nodes for start operation
                            List<String> nodesForStart =
                                    getNodesForRevertAction(state, currBatch, dbSubset);

                            try {
                                if (isDualInstancePatching) {
                                    //during revert, move instances back if any
                                    boolean dualInstRevert = (state.isRevert() && dbsToMove != null && !dbsToMove.isEmpty());
                                    // Instances are moved back only during a revert that still has
                                    // DBs to move. The remote path always passes false here.
                                    dbOp.transferInstance(currBatch, dualInstRevert, m_pwcInfo.getSiteVersion() != null ?
                                            m_pwcInfo.getSiteVersion() : Version.getVersion(new ClusterwareInfo().getCRSActiveVersionString(crsHome)),
                                            crsHome, crsUser, state.getBatchDrainTimeout());
                                }
                                else {
                                    // The nonrolling flag is set only for database moves, not for
                                    // GI moves. The site version is used when present; otherwise
                                    // the active version is read from crsHome.
                                    dbOp.startInstances(nodesForStart, (!m_isGIMove && state.isNonrolling()), m_pwcInfo.getSiteVersion() != null ?
                                            m_pwcInfo.getSiteVersion() : Version.getVersion(new ClusterwareInfo().getCRSActiveVersionString(crsHome)),
                                            crsHome, crsUser);
                                }
                            }
                            catch (ClusterInfoException | InstallException | ConfigurationException e) {
                                Trace.out("Failed to fetch CRS version");
                                throw new OperationException(e);
                            }
                            catch (CompositeOperationException starterr) {
                                // Each failed database is keyed by its name in errMap and marked
                                // failed. Identifiers without a stored exception are skipped. A
                                // failure does not stop the remaining subsets.
                                for (Object id : starterr.getOperationIdentifier()) {
                                    try {
                                        String failedDB = (String) id;
                                        Exception dbErr = starterr.getException(failedDB);
                                        Trace.out(messagePrefix + ": DB %s failed due to : %s",
                                                new Object[] { failedDB, dbErr.getMessage() });
                                        if (isIgnoreStartDBErr)
                                            startDBErrMsg.append(LSEP).append(dbErr.getMessage());
                                        errMap.put(failedDB, starterr.getException(failedDB));
                                        failedDBs.add(failedDB);
                                    }
                                    catch (NoSuchIdentifierException e) {
                                        // ignore
                                    }
                                }
                            }

                            Trace.out(messagePrefix + ": completed DBs %s on batch %s",
                                      new Object[] { dbSubset.toString(), currBatch.toString() });

                            if (isIgnoreStartDBErr && !errMap.isEmpty())
                                startDBErrors.add(startDBErrMsg);
                        } //while
                        while (!dbs2Start.isEmpty() && uInfo!=null) {
                            List<String> dbSubset = new ArrayList<String>();
                            for (int i = 0; i < stagger; i++) {
                                String db2Start = dbs2Start.remove(0);
                                dbSubset.add(db2Start);

                                //check if the original list is empty
                                if (dbs2Start.isEmpty()) {
                                    break;
                                }
                            }
                            try {
                                writeMessage(m_msgBndl.getMessage(
                                                                  "1748",
                                                                  false,
                                                                  new Object[] { Utils.strListToList2(dbSubset) }));

                                //If available, we adjust nodes for start operation
                                List<String> nodesForStart =
                                        getNodesForRevertAction(state, currBatch, dbSubset);

                                Trace.out(messagePrefix + " instances of DBs %s on remote cluster ...", new Object[] {dbSubset});

                                if (isDualInstancePatching) {
                                    DBParallelOp dbOp =
                                            new DBParallelOp(dbDestHome, dbSubset, dbOwner,
                                                    dbVersion, currBatch.get(0), uInfo);
                                    dbOp.transferInstance(currBatch, false, m_pwcInfo.getSiteVersion() != null ?
                                            m_pwcInfo.getSiteVersion() : Version.getVersion(new ClusterwareInfo().getCRSActiveVersionString(crsHome)),
                                            crsHome, crsUser, state.getBatchDrainTimeout());
                                    Trace.out("done transferring instances of DB + dbSubset on curr batch");
                                }
                                else {
                                    RHPHELPERUtil dbhelper =
                                            new RHPHELPERUtil(dbDestHome, uInfo, dbOwner, true, false, dbVersion);
                                    dbhelper.startDatabases(dbSubset, nodesForStart, false, null, checkDbOpen, checkDbOpenMaxWaitTime);
                                    Trace.out("done starting instances of DB %s on curr batch", new Object[]{dbSubset});
                                }

                            }
                            catch (InvalidArgsException | CmdToolUtilException e) {
                                Trace.out("database %s failed due to %s : %s", new Object[] { messagePrefix,
                                        e.getClass().getName(), ((ManageableEntityException) e).getMessage() });
                                if (isIgnoreStartDBErr)
                                    startDBErrMsg.append(LSEP).append(((ManageableEntityException) e).getMessage());
                                // A remote failure is keyed by the comma-joined subset names, and
                                // every database in the subset counts as failed.
                                errMap.put(String.join(",", dbSubset), new Exception(e));
                                failedDBs.addAll(dbSubset);
                            }
                            catch (ClusterInfoException | InstallException | ConfigurationException e) {
                                Trace.out(messagePrefix + " database failed due to " + e.getClass().getName() + ":" + e.getMessage());
                                errMap.put(String.join(",", dbSubset), new Exception(e));
                                failedDBs.addAll(dbSubset);
                            }
                            Trace.out(messagePrefix + ": completed DBs %s on batch %s", new Object[] { dbSubset.toString(), currBatch.toString() });
                        } //while

                        if (isIgnoreStartDBErr && !errMap.isEmpty())
                            startDBErrors.add(startDBErrMsg);
                    }
                    else {
                        Trace.out(messagePrefix + " DBS: db list cannot be null or empty ...");
                        throw new OperationException(
                                                     m_msgBndl.getMessage(
                                                                          "1069",
                                                                          true,
                                                                          new Object[] { "MOVE_DB_START_DBS-NULL_DBNAMES" }));
                    }
                }
                isIntChkNeeded = true;
            }

            List<String> dbInfoStrList = new ArrayList<String>();

            for (MoveDBStateInfo.DBInfo dbInfo : dbInfos) {
                String dbName = dbInfo.getDBName();

                // Only databases that were due to move and did not fail are marked
                // START_DB_SUCCESS for this batch. The others keep their current checkpoint.
                if (!dbsToMove.isEmpty() && dbsToMove.contains(dbName) && !failedDBs.contains(dbName)) {
                    Trace.out(messagePrefix + ": success for DB %s on batch %s", new Object[] {
                            dbName, currBatch });
                    dbInfo.setNodeCkpt(currBatch, MoveDBState.BatchCheckpoint.START_DB_SUCCESS);
                }
                dbInfoStrList.add(dbInfo.toString());
            }
            if (isFPPCSEnv()) {
                updateOraTabEntries(currBatch, dbsMap, dbWCInfosMap, dbsToMove, failedDBs, uInfo);
            }

            Trace.out(messagePrefix + ": updating DB info in repos ...");

            // DB_NAMES holds the serialized DB infos only around the modifyMoveDBState call and is
            // removed right after it.
            setParameter(InternalParameter.DB_NAMES.toString(),
                         Utils.strListToList2(dbInfoStrList));

            state = modifyMoveDBState(state);
            removeParameter(InternalParameter.DB_NAMES.toString());

            Trace.out(messagePrefix + ": finished updating DB info in repos ...");

            if (startDBErrors != null && !startDBErrors.isEmpty()) {
                for (StringBuilder str : startDBErrors) {
                    writeMessage(str + LSEP);
                }
            }

            // Failures are raised only when there are RAC DBs, the move is a GI move or rolling,
            // and start errors are not ignored. Every other case falls to the else branch and
            // advances the batch checkpoint.
            if (!racDBs.isEmpty()
                    && (m_isGIMove || !state.isNonrolling())
                    && (!errMap.isEmpty() || !isTaskDoneForAllDBs(MoveDBState.BatchCheckpoint.START_DB_SUCCESS,
                                                                  currBatch, state)) && !isIgnoreStartDBErr) {
                if (!errMap.isEmpty()) {
                    Trace.out(messagePrefix + ": throwing CompositeOperationException to identify specific failures");
                    CompositeOperationException compErr = new CompositeOperationException(errMap);

                    // During a revert, the per-DB detail is reduced to a plain OperationException
                    // message. Otherwise the CompositeOperationException is thrown as is, so each
                    // failing DB stays identifiable.
                    if(state.isRevert() || isPartialDBRevert)
                        throw new OperationException(compErr.getMessage());
                    else
                        throw compErr;
                }
            }
            else {
                Trace.out("successfully started all instances ...");
                state = updateBatchCheckpoint(MoveDBState.BatchCheckpoint.START_DB_SUCCESS, state);
            }
        }

        // The interrupt check runs only when one of the start paths was taken.
        if (isIntChkNeeded) {
            isInterrupted();
        }

        return state;
    }

}
