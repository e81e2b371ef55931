package oracle.gridhome.impl.operation;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import oracle.cluster.common.ClusterClassification;
import oracle.cluster.common.ClusterMode;
import oracle.cluster.common.ClusterType;
import oracle.cluster.gridhome.client.GridHomeActionException;
import oracle.cluster.gridhome.client.GridHomeActionResult;
import oracle.cluster.gridhome.client.GridHomeOption;
import oracle.cluster.impl.gridhome.client.InternalParameter;
import oracle.cluster.impl.util.Utils;
import oracle.cluster.remote.RemoteUserInfo;
import oracle.cluster.resources.PrGtMsgID;
import oracle.cluster.util.CompositeOperationException;
import oracle.gridhome.common.GHOperationType;
import oracle.gridhome.repository.ACEException;
import oracle.gridhome.repository.BaseImageType;
import oracle.gridhome.repository.EntityNotExistsException;
import oracle.gridhome.repository.MoveDBState;
import oracle.gridhome.repository.RepositoryException;
import oracle.gridhome.repository.Site;
import oracle.gridhome.repository.SiteException;
import oracle.gridhome.repository.SiteFactory;
import oracle.gridhome.repository.SiteType;
import oracle.gridhome.repository.UserActionOperationType;
import oracle.gridhome.repository.WorkingCopy;
import oracle.gridhome.repository.WorkingCopyException;
import oracle.gridhome.repository.WorkingCopyFactory;
import oracle.gridhome.resources.PrGhMsgID;
import oracle.gridhome.resources.PrGpMsgID;
import oracle.ops.mgmt.cluster.Version;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.nls.MessageBundleList;
import oracle.ops.mgmt.trace.Trace;

/**
 * Drives a batch move of homes toward a patched working copy. It caches that copy's details,
 * records whether the move is for GI, apply patch or rollback patch, and builds the summary shown
 * once the move is done.
 */
class BatchMoveOpImpl extends BaseOperationImpl {

    private String m_pwcName = null; // patched working copy
    private WCInfo m_pwcInfo = null;
    private String m_pwcPath = "NOT_SPECIFIED";
    private String m_pwcSite = "NOT_SPECIFIED";

    private boolean m_isGIMove = false;
    private boolean m_isApplyPatch = false;
    private boolean m_isRollbackPatch = false;

    private String m_summaryReport = null;

    /**
     * DBMP update failures are collected here rather than thrown. createSummary writes each one
     * out as a message, but the operation still ends with success output.
     */
    private List<OperationException> m_DBMPExceptions = new ArrayList<OperationException>();

    /**
     * Builds m_summaryReport from the stored move-DB state. With m_isCapSOutput each database
     * becomes one indexed EM entry. Otherwise databases that share the same source and destination
     * home are grouped into one NLS line.
     */
    void createSummary() throws OperationException {
        StringBuilder summaryReport = new StringBuilder();
        MoveDBStateInfo state = null;
        try {
            Trace.out("retrieving metadata ...");
            state = getMoveDBStateInfo();
        } catch (EntityNotExistsException e) {
            Trace.out("attempt to retrieve metadata failed due to EntityNotExistsException : %s", e.getMessage());
            String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt)
                    .getMessage(PrGtMsgID.FETCH_REPO_INFO_FAILED, true);
            throw new OperationException(errorMsg, e);
        }

        int oemindex = 0;
        List<MoveDBStateInfo.DBInfo> dbInfos = state.getDBInfos();
        List<String> dbNames = getDBsToMove(state);
        Map<String, StringBuilder> dbSummary = new HashMap<String, StringBuilder>();
        for (MoveDBStateInfo.DBInfo dbInfo : dbInfos) {
            String dbName = dbInfo.getDBName();
            // In a reduced move, only the databases returned by getDBsToMove appear in the
            // summary.
            if (m_isReducedDbMoveOp && !dbNames.contains(dbName)) {
                Trace.out("DB:" + dbName + " is ignored for summary computation");
                continue;
            }

            // On revert the stored homes are swapped, so the report shows the direction this run
            // actually moved.
            String dbSrcHome = !state.isRevert() ? dbInfo.getSrcHome() : dbInfo.getDestHome();
            String dbDstHome = !state.isRevert() ? dbInfo.getDestHome() : dbInfo.getSrcHome();
            Map<String, MoveDBState.BatchCheckpoint> nodeCkptMap = dbInfo.getNodeCkpts();
            List<String> nodeCkpts = new ArrayList<String>();
            for (String node : nodeCkptMap.keySet()) {
                nodeCkpts.add(node + "=" + nodeCkptMap.get(node).toString());
            }
            if (m_isCapSOutput) {
                String oemval =
                        GridHomeActionResult.generateEMOutput("DB_NAME", dbName)
                                + GridHomeActionResult.generateEMOutput("SRC_HOME", dbSrcHome)
                                + GridHomeActionResult.generateEMOutput("DST_HOME", dbDstHome)
                                + GridHomeActionResult.generateEMOutput("NODE_STATUS", Utils.strListToList2(nodeCkpts));
                summaryReport.append(GridHomeActionResult.generateEMOutput(oemindex, oemval));

                oemindex++;
            } else {
                // The key joins both homes with SEMICOLON. The loop below splits it again and
                // takes index 0 as the source and index 1 as the destination.
                String key = dbSrcHome + SEMICOLON + dbDstHome;
                if (dbSummary.containsKey(key)) {
                    // Every name is followed by a comma, for example "db1,db2,". So each value
                    // holds at least one name, and removing the last character leaves "db1,db2".
                    dbSummary.get(key).append(dbName + ",");
                } else {
                    dbSummary.put(key, new StringBuilder(dbName + ","));
                }
            }
        }
        if (!m_isCapSOutput && !dbSummary.isEmpty()) {
            Trace.out("creating NLS output for summary : %s", dbSummary.toString());
            for (String key : dbSummary.keySet()) {
                StringBuilder val = dbSummary.get(key);
                val.deleteCharAt(val.length() - 1);
                // Apply and rollback messages take only the DB list and the source home. A plain
                // move uses message 1753 with source, destination and list.
                if (m_isApplyPatch) {
                    summaryReport.append(MessageBundle.getMessage(PrGhMsgID.APPLY_PATCH_SUMMARY, false,
                            new Object[]{val.toString(), key.split(SEMICOLON)[0]}));
                } else if (m_isRollbackPatch) {
                    summaryReport.append(MessageBundle.getMessage(PrGhMsgID.ROLLBACK_PATCH_SUMMARY, false,
                            new Object[]{val.toString(), key.split(SEMICOLON)[0]}));
                } else {
                    summaryReport.append(m_msgBndl.getMessage("1753", false,
                            new Object[]{key.split(SEMICOLON)[0], key.split(SEMICOLON)[1], val.toString()}));
                }
            }
        }
        List<String> displayMsgs = new ArrayList<>();

        // A partial DB revert suppresses the summary text, but DBMP failures are still written
        // below.
        if (!state.isPartialDBRevert() && summaryReport.length() > 0) {
            displayMsgs.add(summaryReport.toString());
        }
        if (!m_DBMPExceptions.isEmpty()) {
            for (OperationException opException : m_DBMPExceptions) {
                StringBuilder updateDbmpErrMsg =
                        new StringBuilder(MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGp).getMessage(PrGpMsgID.DBMP_UPDATE_FAIL, true));

                updateDbmpErrMsg.append(LSEP).append(opException.getMessage());
                writeMessage(updateDbmpErrMsg + LSEP);
                Trace.out("DBMP updated failed with error: " + opException.getMessage());
            }

        }
        // Success output is produced even when displayMsgs is empty.
        m_summaryReport = GridHomeActionResult.genSuccessOutput(displayMsgs.<String>toArray(new String[0]));
    }

    /**
     * Fetches the patched working copy only once, because a non-null m_pwcInfo marks it as already
     * loaded. The apply and rollback flags are derived from the command-line verb and noun only
     * when the base image is not GI software. A GI move instead passes on the copy's Oracle base.
     */
    void setPWCInfo() throws OperationException {

        if (m_pwcInfo == null) {
            try {
                Trace.out("Fetching WCInfo for patched WC %s ...", m_pwcName);
                WorkingCopyOperationImpl wcOp = new WorkingCopyOperationImpl(m_ghOpCommonImpl, m_msgBndl, parametersToString(), argumentsToString());
                m_pwcInfo = wcOp.fetchWCInfo(m_pwcName);
                m_pwcPath = m_pwcInfo.getHomePath();
                m_pwcSite = m_pwcInfo.getSiteName();
                String baseImgtype = m_pwcInfo.getBaseType();
                m_isGIMove = BaseImageType.ORACLEGISOFTWARE.toString().equals(baseImgtype);
                if (m_isGIMove) {
                    setParameter(InternalParameter.ORACLE_BASE.toString(), m_pwcInfo.getOracleBase());
                } else {
                    String verb = getParamValue(InternalParameter.RHPCTL_CMDLINE_VERB.toString());
                    String noun = getParamValue(InternalParameter.RHPCTL_CMDLINE_NOUN.toString());
                    if (verb.equals("apply") && noun.equals("patch")) {
                        m_isApplyPatch = true;
                        Trace.out("Apply patch operation in progress");
                    } else if (verb.equals("rollback") && noun.equals("patch")) {
                        m_isRollbackPatch = true;
                        Trace.out("Rollback patch operation in progress");
                    }
                }
                Trace.out("Fetched WCInfo for patched WC %s", m_pwcName);
            } catch (EntityNotExistsException e) {
                Trace.out("Working copy %s does not exist : %s", new Object[]{m_pwcName, e.getMessage()});
                throw new OperationException(e);
            }
        }
    }

    /**
     * Finalises the old and new working copies after a GI move. Without GHS, and when a container
     * exists, RHPS does the update. Otherwise the repository is changed here directly.
     */
    void updateWCInfoAfterMoveGI(Version srcver, boolean isGHS) throws OperationException {
        String swcName = getArgValue(GridHomeOption.OLDWORKINGCOPY.toString());
        String pwcName = getArgValue(GridHomeOption.NEWWORKINGCOPY.toString());
        String path = getArgValue(GridHomeOption.PATH.toString());
        String auPath = getArgValue(GridHomeOption.AUPATH.toString());
        String agPath = getArgValue(GridHomeOption.AGPATH.toString());

        try {
            String clusterNodes = getParamValue(InternalParameter.CLUSTER_NODES.toString());
            Trace.out("cluster Nodes to be set for swc :" + clusterNodes);
            Trace.out("Update clusterType and isSWOnly for swc:" + swcName + ",pwc:" + pwcName);
            Trace.out("workingcopy version: " + srcver.toString());

            // UPDATE_WC_ACTION tells RHPS which kind of update to perform. It is removed only
            // after RHPS reports success.
            if (!isGHS && !m_noContainer) {
                // send the request to RHPS
                setParameter(InternalParameter.UPDATE_WC_ACTION.toString(), GHOperationType.METHOD.MOVE_GIHOME.toString());

                String retVal = this.invokeRHPS(ServerProxy.ServerMethod.UPDATE_WC_INFO);
                GridHomeActionResult result = new GridHomeActionResult(retVal);
                if (!result.isSuccess()) {
                    Trace.out("Failed to update swc/pwc on RHPS: " + result.getAllOutputs());
                    throw new OperationException(result.getAllOutputs());
                }
                removeParameter(InternalParameter.UPDATE_WC_ACTION.toString());
            } else {
                WorkingCopyFactory wcfact = WorkingCopyFactory.getInstance(m_repository);
                WorkingCopy pwc = wcfact.fetchWorkingCopy(pwcName);
                String clusterName = pwc.getSiteName();
                // The new copy becomes a full cluster home, so it is not software-only and has no
                // node list. The old copy further down becomes software-only and takes over the
                // cluster nodes.
                pwc.setSWOnly(false);
                pwc.setNodeList(null);
                // When AUPATH is given, the AG path and home path move from the old copy to the
                // new one. agPath may still be null.
                if (auPath != null) {
                    Trace.out("Update auPath = %s, agPath= %s, path = %s", new Object[]{auPath, agPath, path});
                    pwc.setAGPath(agPath);
                    pwc.setHomePath(path);
                }
                // From 12.2 on, cluster type, mode and classification are all copied. For 12c
                // releases before 12.2 only the mode is copied, and older versions copy none. A
                // missing parameter stores null.
                if (!Version.isPre122(srcver)) {
                    String clusterType = getParamValue(InternalParameter.CLUSTER_TYPE.toString());
                    Trace.out("pwc cluster type is copied from swc/srchome: " + clusterType);
                    String clusterMode = getParamValue(InternalParameter.CLUSTER_MODE.toString());
                    String clusterClass = getParamValue(InternalParameter.CLUSTER_CLASS.toString());
                    pwc.setClusterType((clusterType != null) ? ClusterType.getEnumMember(clusterType) : null);
                    pwc.setClusterMode((clusterMode != null) ? ClusterMode.getEnumMember(clusterMode) : null);
                    pwc.setClusterClassification((clusterClass != null) ? ClusterClassification.getEnumMember(clusterClass) : null);
                } else if (!Version.isPre12c(srcver)) {
                    String clusterMode = getParamValue(InternalParameter.CLUSTER_MODE.toString());
                    pwc.setClusterMode((clusterMode != null) ? ClusterMode.getEnumMember(clusterMode) : null);
                }

                // The new copy is saved before the old one is fetched. A failure on the old copy
                // therefore leaves the new copy already updated.
                wcfact.updateWorkingCopy(pwc);
                Trace.out("updated pwc");

                if (swcName != null) {
                    WorkingCopy swc = wcfact.fetchWorkingCopy(swcName);
                    swc.setClusterType(null); //not needed for SWC
                    swc.setClusterMode(null);
                    swc.setClusterClassification(null);
                    swc.setSWOnly(true);
                    if (auPath != null) {
                        Trace.out("Blank out AG Path and home path in source workingcopy");
                        swc.setAGPath(null);
                        swc.setHomePath(null);
                    }
                    swc.setNodeList(clusterNodes);
                    wcfact.updateWorkingCopy(swc);
                    Trace.out("updated swc");
                }
                // With direct access to another cluster, add it as a client or mark its site as managed.

                String internalClusterName = getParamValue(InternalParameter.CLUSTERNAME.toString());
                // Runs only with direct access, and only when the copy's site differs from
                // CLUSTERNAME, compared case-insensitively.
                if ((getArgValue(GridHomeOption.DIRECT_ACCESS.toString()) != null) && (null != clusterName && !clusterName.equalsIgnoreCase(internalClusterName))) {
                    SiteFactory sfact = SiteFactory.getInstance(m_repository);
                    Site site = sfact.fetchSite(clusterName);
                    // Only a site that is not RHP-enabled, not Oracle Restart, at 12.2 or later,
                    // with m_isNoRHPC unset is added as a client. Any other site is just marked
                    // managed if it is not managed yet.
                    if (!site.isRHPEnabled() && site.getSiteType() != SiteType.ORACLERESTART && !Version.isPre122(srcver) && !m_isNoRHPC) {
                        setArgument(GridHomeOption.CLIENT.toString(), clusterName);
                        SiteOperationImpl siteOp =
                                new SiteOperationImpl(m_ghOpCommonImpl, m_msgBndl, parametersToString(), argumentsToString());
                        siteOp.internalAddClient();
                    } else if (!site.isManaged()) {
                        Trace.out("Update Site to managed , if it was initially unmanaged");
                        site.setIsManaged(true);
                        sfact.updateSite(site);
                    }
                }
            }
        } catch (GridHomeActionException | EntityNotExistsException | ACEException | RepositoryException | WorkingCopyException | SiteException e) {
            Trace.out("%s: %s", new Object[]{e.getClass().getSimpleName(), e.getMessage()});
            throw new OperationException(e);
        }
    }

    /**
     * Throws InterruptedException carrying the message when checkAndInterrupt reports an interrupt
     * for this operation. Integer.parseInt throws NumberFormatException if GHOP_UID is not
     * numeric.
     */
    private void isInterrupted() throws InterruptedException, OperationException {
        String uidstr = getParamValue(InternalParameter.GHOP_UID.toString());
        Trace.out("UID STR is..." + uidstr);
        Integer ghuid = Integer.parseInt(uidstr);
        Trace.out("GHUID is...." + ghuid);
        String ghopIntrupt = checkAndInterrupt(ghuid);

        if (ghopIntrupt != null) {
            Trace.out("move operation has been interrrupted ...");
            throw new InterruptedException(ghopIntrupt);
        }
    }

    /**
     * Runs the mcpostpatch step for the current batch, then records per-DB and batch checkpoints
     * in the repository.
     */
    private void executeMcpostpatchMoveDB(List<String> currBatch, RemoteUserInfo uInfo,
            boolean ignoreError) throws CompositeOperationException, OperationException {

        Trace.out("executeDBmcpostpatchScript");
        Trace.out("Ignore mcpostpatch error:" + ignoreError);

        MoveDBStateInfo state = null;
        try {
            state = getMoveDBStateInfo();
        } catch (EntityNotExistsException e) {
            Trace.out("failed to retrieve patching metadata : %s", e.getMessage());
            String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt)
                    .getMessage(PrGtMsgID.FETCH_REPO_INFO_FAILED, true);
            throw new OperationException(errorMsg, e);
        }

        boolean isPartialDBRevert  = state.isPartialDBRevert();

        List<String> dbNames = getDBsToMove(state);

        List<String> dbsToMove = getDBsForTask(MoveDBState.BatchCheckpoint.DB_POSTUA_SUCCESS, currBatch, state);
        List<MoveDBStateInfo.DBInfo> dbInfos = state.getDBInfos();
        Map<String, List<String>> dbsMap = getDBsMap(state);
        Map<String, WCInfo> dbWCInfosMap = getWCInfos(state);
        String srcHome = state.getSourceOracleHome();
        String destHome = state.getDestOracleHome();
        state.getDestWorkingCopyName();
        Map<Object, Exception> errMap = new HashMap<Object, Exception>();
        List<String> failedDBs = new ArrayList<String>();
        // Acts only if the batch has already reached DB_POSTUA_SUCCESS, or on the last batch when
        // this is a GI move or there are databases selected for this task.
        if (state.getBatchCkpt() == MoveDBState.BatchCheckpoint.DB_POSTUA_SUCCESS ||
            ((m_isGIMove || !dbsToMove.isEmpty()) && state.isLastBatch())) {
            // GI moves, reverts, partial reverts and runs with no DBs execute the script once at
            // the grid level. With ignoreError set, a failure there is only traced.
            if (m_isGIMove || state.isRevert() || isPartialDBRevert || dbNames.isEmpty()) {
                try {
                    String targetNode = getArgValue(GridHomeOption.TARGETNODE.toString());
                    mcpostpatchExec(targetNode, uInfo, "grid", destHome, srcHome, UserActionOperationType.MOVE_GIHOME, null);
                } catch (OperationException e) {
                    Trace.out("failed to execute mcpostpatch script due to %s : %s", new Object[]{e.getClass().getName(), e.getMessage()});
                    if (!ignoreError) {
                        throw e;
                    }
                }
            } else {
                Trace.out("executing mcpostpatch script for DB patching ...");
                for (String dbDestHome : dbsMap.keySet()) {
                    // A copy is taken so that retainAll cannot alter the list held in dbsMap. An
                    // empty dbsToMove leaves every database of the home in the list.
                    List<String> dbList = new ArrayList<String>(dbsMap.get(dbDestHome));

                    if (dbList.isEmpty()) {
                        Trace.out("MCPOSTPATCH : DB : db list cannot be empty...");
                        throw new OperationException(m_msgBndl.getMessage("1069", true, new Object[]{"MOVE_DB_MCPOSTPATCH-NULL_DBNAMES"}));
                    }
                    if (!dbsToMove.isEmpty()) {
                        dbList.retainAll(dbsToMove);
                    }
                    WCInfo dbDestWCInfo = dbWCInfosMap.get(dbDestHome);
                    if (dbDestWCInfo == null) {
                        Trace.out("DB MCPOSTPATCH: WCInfo object cannot be null ...");
                        throw new OperationException(m_msgBndl.getMessage("1069", true, new Object[]{"MOVE_DB_MCPOSTPATCH-NULL_WCINFO"}));
                    }

                    Trace.out("executing mcpostpatch script for databases %s being moved to dest home %s ...", new Object[]{dbList.toString(), dbDestHome});

                    String targetNode = getArgValue(GridHomeOption.TARGETNODE.toString());
                    for (String db : dbList) {
                        try {
                            mcpostpatchExec(targetNode, uInfo, db, dbDestHome, srcHome, UserActionOperationType.MOVE_DATABASE, dbDestWCInfo);
                        } catch (OperationException e) {
                            Trace.out("failed to execute mcpostpatch script due to %s : %s", new Object[]{e.getClass().getName(), e.getMessage()});
                            // With ignoreError set, a failed database is not recorded. The
                            // checkpoint loop below then marks it DB_MCPP_SCRIPT_SUCCESS like a
                            // successful one.
                            if (!ignoreError) {
                                failedDBs.add(db);
                                errMap.put(db, new Exception(e));
                            }
                        }
                    }
                }
                Trace.out("done executing mcpostpatch script for DB patching");
            }

            // Per-node checkpoints are kept only for database moves. The full DB info list,
            // including unchanged entries, goes through the DB_NAMES parameter to
            // modifyMoveDBState, and that parameter is removed afterwards.
            if (!m_isGIMove) {
                // update per db per node checkpoint
                List<String> dbInfoStrList = new ArrayList<String>();
                for (MoveDBStateInfo.DBInfo dbInfo : dbInfos) {
                    String dbName = dbInfo.getDBName();
                    // When dbsToMove is empty, no per-DB checkpoint is advanced.
                    if (!dbsToMove.isEmpty() && dbsToMove.contains(dbName)) {
                        if (!failedDBs.contains(dbName)) {
                            Trace.out("DB MCPOSTPATCH: success for DB %s on batch %s", new Object[]{dbName, currBatch});
                            dbInfo.setNodeCkpt(currBatch, MoveDBState.BatchCheckpoint.DB_MCPP_SCRIPT_SUCCESS);
                        }
                    }
                    dbInfoStrList.add(dbInfo.toString());
                }

                Trace.out("DB MCPOSTPATCH:: updating DB info in repos : " + Utils.strListToList2(dbInfoStrList));
                setParameter(InternalParameter.DB_NAMES.toString(), Utils.strListToList2(dbInfoStrList));
                modifyMoveDBState();
                removeParameter(InternalParameter.DB_NAMES.toString());

                Trace.out("DB MCPOSTPATCH: finished updating DB info in repos ...");
            }

            // Reverts, partial reverts and runs with no DBs always advance the batch checkpoint.
            // Otherwise it advances only when nothing failed and every DB has reached the script
            // checkpoint. If neither holds and errMap is empty, the method returns without
            // changing the checkpoint.
            if (state.isRevert() || isPartialDBRevert || dbNames.isEmpty() ||
                    ((errMap.isEmpty() && isTaskDoneForAllDBs(MoveDBState.BatchCheckpoint.DB_MCPP_SCRIPT_SUCCESS, currBatch, state)))) {
                Trace.out("successfully executed mcpostpatch script for all DBs ...");
                updateBatchCheckpoint(MoveDBState.BatchCheckpoint.DB_MCPP_SCRIPT_SUCCESS);
            } else if (!errMap.isEmpty()) {
                Trace.out("DB MCPOSTPATCH: throwing CompositeOperationException to identify specific failures");
                CompositeOperationException compErr = new CompositeOperationException(errMap);
                if (state.isRevert() || isPartialDBRevert ) {
                    throw new OperationException(compErr.getMessage());
                } else {
                    throw compErr;
                }
            }
        }
    }


}
