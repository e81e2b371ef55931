package oracle.gridhome.impl.operation;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import oracle.cluster.common.InvalidArgsException;
import oracle.cluster.common.ManageableEntityException;
import oracle.cluster.common.SoftwareModuleException;
import oracle.cluster.deployment.ClusterwareInfo;
import oracle.cluster.gridhome.client.GridHomeOption;
import oracle.cluster.impl.gridhome.client.InternalParameter;
import oracle.cluster.impl.util.Utils;
import oracle.cluster.install.InstallException;
import oracle.cluster.remote.ExecCommandNoUserEq;
import oracle.cluster.remote.ExecException;
import oracle.cluster.remote.RemoteArgs;
import oracle.cluster.remote.RemoteFactory;
import oracle.cluster.remote.RemoteUserInfo;
import oracle.cluster.resources.PrGtMsgID;
import oracle.cluster.util.CompositeOperationException;
import oracle.cluster.util.NoSuchIdentifierException;
import oracle.cluster.util.NotExistsException;
import oracle.gridhome.common.GHCommonUtils;
import oracle.gridhome.impl.common.SuperUserCmd;
import oracle.gridhome.repository.EntityNotExistsException;
import oracle.gridhome.repository.MoveDBState;
import oracle.gridhome.resources.PrGpMsgID;
import oracle.ops.mgmt.cluster.Version;
import oracle.ops.mgmt.has.UtilException;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.nls.MessageBundleList;
import oracle.ops.mgmt.trace.Trace;

/**
 * Runs the per-batch database steps of a move. The flags below select apply-patch and
 * rollback-patch modes.
 */
class BatchMoveOpImpl extends BaseOperationImpl {

    /**
     * Must be non-null before copyClassesBin reaches its copy branch, because isShared is read
     * from it.
     */
    private WCInfo m_pwcInfo = null;
    // global flags
    private boolean m_isApplyPatch = false;
    private boolean m_isRollbackPatch = false;
    /**
     * Nodes the databases are configured on. When null or empty, the first-batch detection in
     * modifyOracleHome is skipped.
     */
    List<String> m_dbConfiguredNodes = null;

    /**
     * Switches the ORACLE_HOME of the batch's databases from source to destination home and
     * updates TNS_ADMIN. It then records per-DB and batch checkpoints and returns the stored
     * state. A null state is fetched from the repository first.
     */
    private MoveDBStateInfo modifyOracleHome(List<String> currBatch,
            boolean isSrcWCLPM, RemoteUserInfo uInfo, MoveDBStateInfo state)
            throws CompositeOperationException, InterruptedException,
            OperationException {

        // A missing repository entry is reported as FETCH_REPO_INFO_FAILED, with the original
        // exception kept as cause.
        if (state == null) {
            try {
                state = getMoveDBStateInfo();
            } catch (EntityNotExistsException e) {
                Trace.out("failed to retrieve patching metadata : %s",
                        e.getMessage());
                String errorMsg = MessageBundle.getMessageBundle(
                        MessageBundleList.FacilityList.PrGt).getMessage(
                                PrGtMsgID.FETCH_REPO_INFO_FAILED, true);
                throw new OperationException(errorMsg, e);
            }
        }
        
        // When the task does not apply, a batch sitting at DB_PREUA_SUCCESS jumps straight to
        // MODIFY_DB_HOME_SUCCESS. At any other checkpoint the normal path below still runs.
        if (!isTaskApplicable(WorkflowTasks.WorkflowDefinitions.MODIFY_ORACLE_HOME.toString())
               && state.getBatchCkpt() == MoveDBState.BatchCheckpoint.DB_PREUA_SUCCESS) {
          Trace.out("calling updateBatchCheckpoint MODIFY_DB_HOME_SUCCESS");
          return updateBatchCheckpoint(MoveDBState.BatchCheckpoint.MODIFY_DB_HOME_SUCCESS, state);
        }

        boolean isIntChkNeeded = false;
        boolean isPartialDBRevert = state.isPartialDBRevert();
        boolean isDualInstance = "YES".equalsIgnoreCase(state.getDualInstance());
        List<String> dbNames = getDBsToMove(state);
        List<String> dbsToModify = getDBsForTask(MoveDBState.BatchCheckpoint.DB_RRP_SUCCESS, currBatch, state);
        Trace.out("DBs for which Oracle home needs to be modified : %s",
                dbsToModify.toString());
        
        Trace.out("Dual instance patching option:"+isDualInstance);
        List<MoveDBStateInfo.DBInfo> dbInfos = state.getDBInfos();
        Map<String, String> dbSrcDestHomesMap = getDBHomesMap(state);
        Map<String, List<String>> dbsMap = getDBsMap(state);
        Map<String, WCInfo> dbWCInfosMap = getWCInfos(state);
        Map<Object, Exception> errMap = new HashMap<Object, Exception>();
        List<String> failedDBs = new ArrayList<String>();
        boolean ignoreError = false;
        boolean isFirstBatchNotConfiguredDBNode = false;
        String execNode = selectExecNode(currBatch);
        Trace.out("Execution node:"+execNode);
        // if none of the nodes the DBs are configured on has completed yet,
        // the Oracle home still has to be modified in this batch
        if (m_dbConfiguredNodes != null && !m_dbConfiguredNodes.isEmpty() &&
              state.getCompletedNodes() != null && !state.getCompletedNodes().isEmpty())
        {
          List<String> compltedNodes = state.getCompletedNodes().stream().filter(m_dbConfiguredNodes::contains)
                  .collect(Collectors.toList());
          if (compltedNodes.isEmpty())
          {
            Trace.out("modify home was ignored on previous batches");
            isFirstBatchNotConfiguredDBNode = true;
          }
        }

        if (state.getBatchCkpt() == MoveDBState.BatchCheckpoint.DB_RRP_SUCCESS
             || !dbsToModify.isEmpty() || isPartialDBRevert) {
            // skip modifying Oracle home during apply or rollback patch
            if (!dbNames.isEmpty() && !m_isApplyPatch && !m_isRollbackPatch) {
                Trace.out("modifying ORACLE_HOME attribute of databases ...");
                for (String dbDestHome : dbsMap.keySet()) {
                    // The list is copied so that retainAll below never shrinks the list held in
                    // dbsMap.
                    List<String> dbList = new ArrayList<String>(dbsMap.get(dbDestHome));
                    if (dbList == null || dbList.isEmpty()) {
                        Trace.out("MODIFY ORA HOME: db list cannot be null or empty ...");
                        throw new OperationException(m_msgBndl.getMessage(
                                "1069", true,
                                new Object[] { "MODIFY_HOME-NULL_DBNAMES" }));
                    }
                    // consolidate DB list to modify w.r.t only those DBs which
                    // are in the batch
                    if (!dbsToModify.isEmpty()) {
                        // When dbsToModify is empty, for example when entering only because of
                        // DB_RRP_SUCCESS or a partial revert, every DB of this home is kept.
                        dbList.retainAll(dbsToModify);
                    }

                    WCInfo dbDestWCInfo = dbWCInfosMap.get(dbDestHome);
                    if (dbDestWCInfo == null) {
                        Trace.out("MODIFY ORA HOME: WCInfo object cannot be null ...");
                        throw new OperationException(m_msgBndl.getMessage(
                                "1069", true,
                                new Object[] { "MODIFY_HOME-NULL_WCINFO" }));
                    }
                    String dbSrcHome = dbSrcDestHomesMap.get(dbDestHome);
                    if (dbSrcHome == null || dbSrcHome.trim().isEmpty()) {
                        Trace.out("MODIFY ORA HOME: DB source home path cannot be null ...");
                        throw new OperationException(m_msgBndl.getMessage(
                                "1069", true,
                                new Object[] { "MODIFY_HOME-NULL_SRCHOME" }));
                    }
                    // The owner is the first part of the client ID stored in the destination
                    // working copy.
                    String dbOwner = ServerCommon.splitClientID(dbDestWCInfo.getUserName())[0];
                    Version dbVersion = dbDestWCInfo.getVersionObject();
                    // On a forward move the home is modified only in the first batch, or in the
                    // first batch that reaches a node the DBs are configured on. On a revert or
                    // partial revert every batch modifies it. A source working copy marked LPM
                    // never does.
                    if (!isSrcWCLPM && !dbList.isEmpty() &&
                       (!state.isRevert() &&
                         (isFirstBatch(state) || isFirstBatchNotConfiguredDBNode) ||
                            state.isRevert() || isPartialDBRevert)) {
                        Trace.out("modifying ORACLE_HOME of databases %s from home %s to home %s ...",
                                new Object[]{dbList.toString(), dbSrcHome, dbDestHome});
                        try {
                            DBParallelOp dbOp = null;
                            // The source home is passed only on a dual-instance revert. Otherwise
                            // the two-argument call is used.
                            boolean isDualInstanceRevert = isDualInstance && (state.isRevert() || isPartialDBRevert);
                            if( uInfo == null )
                              dbOp = new DBParallelOp(dbDestHome, dbList, dbOwner, dbVersion);
                            else
                              dbOp = new DBParallelOp(dbDestHome, dbList, dbOwner, dbVersion,execNode,uInfo);
                            if(isDualInstanceRevert)
                            {
                                dbOp.modifyOracleHome(isDualInstance, isDualInstanceRevert,dbSrcHome);
                            }
                            else
                            {
                                dbOp.modifyOracleHome(isDualInstance, isDualInstanceRevert);   
                            }
                            String crsHome;
                            
                            // Without remote user info the local CRS home is used.
                            if( uInfo == null )
                            {
                              crsHome = new ClusterwareInfo().getCRSHome(new Version());
                            }
                            else
                            {
                              // For a remote run the CRS home is looked up on the first node of
                              // the batch. The last argument is false for an SIHA node and true
                              // for a cluster.
                              String remoteNode = currBatch.get(0);
                              RemoteFactory remoteFactory = RemoteFactory.getInstance();
                              if( remoteFactory.isRemoteNodeSIHA(remoteNode, uInfo) )
                              {
                                Trace.out("Node %s is SIHA", remoteNode);
                                crsHome = remoteFactory.getCRSHomeOfRemoteCluster(remoteNode, uInfo, false);
                                Trace.out("SIHA home is: "+ crsHome);
                              }
                              else
                                crsHome = remoteFactory.getCRSHomeOfRemoteCluster(remoteNode, uInfo, true);
                            }
                            // TNS_ADMIN is updated only after the home change, and it needs the
                            // CRS home resolved above.
                            dbOp.updateTnsAdmin(currBatch, crsHome, dbSrcHome);
                        } catch (CompositeOperationException modifyerr) {
                             ignoreError = isErrorIgnorable(currBatch);
                            // Each identifier is a DB name. An identifier with no stored exception
                            // is skipped and is not counted as failed.
                            for (Object id : modifyerr.getOperationIdentifier()) {
                                try {
                                     String failedDB = (String) id;
                                     Exception dbErr = modifyerr.getException(failedDB);
                                     Trace.out("DB MODIFY HOME: DB %s failed due to : %s",
                                              new Object[]{failedDB, dbErr.getMessage()});
                                     errMap.put(failedDB, modifyerr.getException(failedDB));
                                     failedDBs.add(failedDB);
                                } catch (NoSuchIdentifierException e) {

                                }
                            }
                        } 
                        catch (InstallException | InvalidArgsException | ExecException e)
                        {
                          ignoreError = isErrorIgnorable(currBatch);
                          Trace.out("failed to determine CRS home due to %s : %s", new Object[]{e.getClass().getName(), ((ManageableEntityException) e).getMessage()});
                          if (!ignoreError) {
                            String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(PrGtMsgID.MODIFY_OH_FAILED, true);
                            throw new OperationException(errorMsg, e);
                          }
                          writeMessage(MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(PrGtMsgID.WARNING_ACTION_FAILURE, true));
                          writeMessage(((ManageableEntityException) e).getMessage());
                        }
                        Trace.out("DB MODIFY HOME: completed DBs %s on batch %s",
                                new Object[]{dbList.toString(), currBatch.toString()});
                    }
                }
                // This is set whenever modification was attempted, even if no home passed the
                // condition. It makes the interrupt check below run.
                isIntChkNeeded = true;
            }

            // Ignorable failures are turned into warnings. Clearing failedDBs means the checkpoint
            // loop below records MODIFY_DB_HOME_SUCCESS for those DBs, and no exception is thrown.
            if (ignoreError && !errMap.isEmpty())
            {
              Trace.out("Ignoring modify home action errors for:"+failedDBs+" in batch:"+currBatch);
              writeWarnings(MessageBundleList.FacilityList.PrGt,PrGtMsgID.WARNING_ACTION_FAILURE,errMap);
              errMap.clear();
              failedDBs.clear();
            }

            // update checkpoint status for this batch of DBs
            List<String> dbInfoStrList = new ArrayList<String>();
            // Every DBInfo is serialized, not only the modified ones, because DB_NAMES replaces
            // the whole DB list in the repository.
            for (MoveDBStateInfo.DBInfo dbInfo : dbInfos) {
                String dbName = dbInfo.getDBName();
                if (!dbsToModify.isEmpty() && dbsToModify.contains(dbName) && !failedDBs.contains(dbName)) {
                    Trace.out("DB MODIFY HOME: success for DB %s on batch %s",
                            new Object[]{dbName, currBatch});
                    dbInfo.setNodeCkpt(currBatch, MoveDBState.BatchCheckpoint.MODIFY_DB_HOME_SUCCESS);
                }
                dbInfoStrList.add(dbInfo.toString());
            }
            Trace.out("DB MODIFY HOME: updating DB info in repos : " + 
                      Utils.strListToList2(dbInfoStrList));
            // DB_NAMES is only a carrier for modifyMoveDBState and is removed right after, so
            // later steps do not see it.
            setParameter(
                    InternalParameter.DB_NAMES.toString(), 
                    Utils.strListToList2(dbInfoStrList));
            state = modifyMoveDBState(state);
            removeParameter(InternalParameter.DB_NAMES.toString());
            Trace.out("DB MODIFY HOME: finished updating DB info in repos ...");
            // The batch checkpoint advances only when nothing failed and every DB of the batch
            // reached MODIFY_DB_HOME_SUCCESS. With no errors but DBs still pending, state is
            // returned without advancing it.
            if (errMap.isEmpty() && isTaskDoneForAllDBs(
                    MoveDBState.BatchCheckpoint.MODIFY_DB_HOME_SUCCESS, currBatch,
                    state)) {
                Trace
                        .out("DB MODIFY HOME: ORACLE_HOME was successfully modified"
                                + " for all DBs ...");
                // update checkpoint status
                state = updateBatchCheckpoint(MoveDBState.BatchCheckpoint.MODIFY_DB_HOME_SUCCESS, state);
            } else if (!errMap.isEmpty()) {
                Trace.out("DB MODIFY HOME: throwing CompositeOperationException to identify specific failures");
                CompositeOperationException compErr = new CompositeOperationException(errMap);
                // On a revert the composite message is thrown as is. On a forward move it is
                // wrapped under MODIFY_OH_FAILED.
                if(state.isRevert() || isPartialDBRevert)
                {
                  throw new OperationException(compErr.getMessage());
                }
                else
                {
                  String errorMsg = MessageBundle.getMessageBundle(
                      MessageBundleList.FacilityList.PrGt).getMessage(
                          PrGtMsgID.MODIFY_OH_FAILED, true);
                  throw new OperationException(errorMsg, compErr);
                }
            }
        }

        if (isIntChkNeeded) {
            isInterrupted();
        }
        return state;
    }

    /**
     * copies classes.bin of the destination home into the source home as
     * classes.bin.patch
     */
    private void copyClassesBin(List<String> currBatch,
		MoveDBStateInfo state, String srcHome, String destHome, RemoteUserInfo uInfo)
		throws OperationException, CompositeOperationException {

        Trace.out("Entering copyClassesBin");

        String srcFile = destHome + "/javavm/admin/classes.bin";
        String destFile = srcHome + "/javavm/admin/classes.bin.patch";
        List<String> dbsToMove = getDBsForTask(
                MoveDBState.BatchCheckpoint.DB_PREUA_SUCCESS, currBatch, state);
        if (state == null) {
            try {
                state = getMoveDBStateInfo();
            } catch (EntityNotExistsException e) {
                Trace.out("failed to retrieve patching metadata : %s",
                        e.getMessage());
                String errorMsg = MessageBundle.getMessageBundle(
                        MessageBundleList.FacilityList.PrGt).getMessage(
                                PrGtMsgID.FETCH_REPO_INFO_FAILED, true);
                throw new OperationException(errorMsg, e);
            }
        }
        try {
            String srcuser = getArgValue(GridHomeOption.USER.toString());
            // The copy is done only at DB_PREUA_SUCCESS, with DBs in the batch and no rollback.
            // For a shared home it is done only in the first batch.
            if (state.getBatchCkpt() == MoveDBState.BatchCheckpoint.DB_PREUA_SUCCESS
                && !dbsToMove.isEmpty()
                && !state.isRollback() && (!m_pwcInfo.isShared() || isFirstBatch(state))) {
                Trace.out("Copying classes.bin between homes");
                // Without an explicit user, the destination home owner receives the file.
                if(srcuser == null) {
                     srcuser = getParamValue(InternalParameter.DESTHOMEOWNER.toString());
                }
                // a shared home only needs the copy on one node
                List<String> execNodeList = m_pwcInfo.isShared() ? currBatch.subList(0, 1) : currBatch;

                RemoteFactory rfact = RemoteFactory.getInstance();
                // On Windows the local file is copied straight to each node through its UNC path,
                // replacing any earlier copy.
                if(GHCommonUtils.isWindows()) {
                  for(String node : execNodeList) {
                    Path srcPath = Paths.get(srcFile);
                    Path dstPath = Paths.get(GHCommonUtils.getUncPath(destFile, node));
                    Files.copy(srcPath, dstPath, StandardCopyOption.REPLACE_EXISTING);
                  }
                } else if(uInfo != null) {
                    // The file is copied remotely as the given user and then handed to srcuser on
                    // each node.
                    ExecCommandNoUserEq execCmd = rfact.getExecCommandNoUserEq(new RemoteArgs(uInfo));
                    for(String node : execNodeList) {
                        rfact.copyFile(node,srcFile, destFile, uInfo);
                        // hand the copied file over to the home owner
                        execCmd.runCmd("/bin/chown", new String[] {srcuser, destFile},
                            new String[] {node}, 120);
                    }
                } else {
                  // Locally the cp runs through the super-user helper as srcuser on all target
                  // nodes at once.
                  SuperUserCmd suCmd = new SuperUserCmd();
                  String[] cmdArgs = new String[]{
                      "execCmdNoDetached", "cp", "null", "null", srcFile, destFile };
                  suCmd.submit(srcuser, execNodeList, "GH_SRVMHELPER", cmdArgs);
                }
                Trace.out("Classes.bin is copied.");
            }
        } catch (UtilException|NotExistsException|SoftwareModuleException|IOException cee) {
            Trace.out("%s: %s", new Object[]{cee.getClass().getSimpleName(), cee.getMessage()});
            throw new OperationException(cee);
        }
    }

    /**
     * Runs the OJVM rolling script for the databases of the current batch on
     * each node of the batch
     *
     * @param currBatch - nodes of the current batch
     */

    private void ojvmRollScript(List<String> currBatch,
      MoveDBStateInfo state, String oracleHome, String user, Version homeVer, RemoteUserInfo uInfo) throws CompositeOperationException,
      OperationException {

      Trace.out("Entering ojvmRollScript");
      boolean isRollback = state.isRollback();
      String srcuser = getArgValue(GridHomeOption.USER.toString());
      // Without an explicit user, the caller-supplied user runs the script.
      if(srcuser == null) srcuser = user;
      List<String> dbsToMove = getDBsForTask(
        MoveDBState.BatchCheckpoint.DB_PREUA_SUCCESS, currBatch, state);
      Map<String, String> dbSrcDestHomesMap = getDBHomesMap(state);
      Map<String, List<String>> dbsMap = getDBsMap(state);
      Map<String, WCInfo> dbWCInfosMap = getWCInfos(state);
      Map<Object, Exception> errMap = new HashMap<Object, Exception>();
      List<String> failedDBs = new ArrayList<String>();
      if (state == null) {
        try {
          state = getMoveDBStateInfo();
        } catch (EntityNotExistsException e) {
          Trace.out("failed to retrieve patching metadata : %s",
            e.getMessage());
          String errorMsg = MessageBundle.getMessageBundle(
            MessageBundleList.FacilityList.PrGt).getMessage(
            PrGtMsgID.FETCH_REPO_INFO_FAILED, true);
          throw new OperationException(errorMsg, e);
        }
      }
      // The script runs only at DB_PREUA_SUCCESS and only when DBs of this batch are still
      // pending.
      if (state.getBatchCkpt() == MoveDBState.BatchCheckpoint.DB_PREUA_SUCCESS
        && !dbsToMove.isEmpty()) {
        try {
          Trace.out("Running OJVM pre-install script ...");
          writeMessage(MessageBundle.getMessageBundle(
            MessageBundleList.FacilityList.PrGp).getMessage(
            PrGpMsgID.RUN_OJVM_SCRIPT, false));
          for (String dbDestHome : dbsMap.keySet()) {
            List<String> dbList = new ArrayList<String>(
              dbsMap.get(dbDestHome));
            if (dbList == null || dbList.isEmpty()) {
              Trace.out("OJVM_SCRIPT: db list cannot be null or empty ...");
              throw new OperationException(m_msgBndl.getMessage(
                "1069", true,
                      new Object[]{"MOVE_OJVM_SCRIPT-NULL_DBNAMES"}));
            }
            // consolidate DB list to modify w.r.t only those DBs which
            // are in the batch
            dbList.retainAll(dbsToMove);
            WCInfo dbDestWCInfo = dbWCInfosMap.get(dbDestHome);
            if (dbDestWCInfo == null) {
              Trace
                .out("OJVM_SCRIPT: WCInfo object cannot be null ...");
              throw new OperationException(m_msgBndl.getMessage(
                "1069", true,
                      new Object[]{"MOVE_OJVM_SCRIPT-NULL_WCINFO"}));
            }
            String dbSrcHome = dbSrcDestHomesMap.get(dbDestHome);
            if (dbSrcHome == null || dbSrcHome.trim().isEmpty()) {
              Trace
                .out("OJVM_SCRIPT: DB source home path cannot be null ...");
              throw new OperationException(m_msgBndl.getMessage(
                "1069", true,
                      new Object[]{"MOVE_OJVM_SCRIPT-NULL_SRCHOME"}));
            }
            String dbOwner = ServerCommon.splitClientID(
              dbDestWCInfo.getUserName())[0];
            dbDestWCInfo.getVersionObject();
            try {
              DBParallelOp dbOp = null;
              // One DBParallelOp per node, all using the method's oracleHome, srcuser and homeVer
              // rather than this home's values. A composite failure on one node skips the
              // remaining nodes.
              for(String node : currBatch) {
              if(uInfo == null)
                dbOp = new DBParallelOp(oracleHome,dbList,srcuser,homeVer,node,null);
              else
                dbOp = new DBParallelOp(oracleHome,dbList,srcuser,homeVer,node,uInfo);
              dbOp.runOJVMRollScript(isRollback);
              }
            } catch (CompositeOperationException comperr) {
              for (Object id : comperr.getOperationIdentifier()) {
                try {
                  String failedDB = (String) id;
                  Exception dbErr = comperr.getException(failedDB);
                  Trace
                    .out("DB OJVM SCRIPT: DB %s failed due to : %s",
                      new Object[]{failedDB, dbErr.getMessage()});
                  errMap.put(failedDB, comperr.getException(failedDB));
                  failedDBs.add(failedDB);
                } catch (NoSuchIdentifierException e) {
                  // do not do anything
                }
              }
            }
            // errMap accumulates across homes, so the first home with failures ends the loop.
            if (!errMap.isEmpty()) {
              Trace
                .out("DB OJVM SCRIPT: throwing CompositeOperationException to identify specific failures");
              CompositeOperationException compErr = new CompositeOperationException(
                errMap);
              throw compErr;
            }
          Trace
            .out("DB OJVM SCRIPT: completed DBs %s on batch %s",
            new Object[]{dbList.toString(), currBatch.toString()});

          }
        }
        catch (OperationException e) {
        Trace.out("%s while during OJVM roling procedure: %s",new Object[]{e.getClass().getSimpleName(),e.getMessage()});
        throw new OperationException(e);
      }

    }
    }
}
