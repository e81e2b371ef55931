package oracle.gridhome.impl.operation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import oracle.cluster.gridhome.client.GridHomeOption;
import oracle.cluster.impl.gridhome.client.InternalParameter;
import oracle.cluster.impl.util.Utils;
import oracle.cluster.resources.PrGtMsgID;
import oracle.cluster.util.CompositeOperationException;
import oracle.cluster.util.NoSuchIdentifierException;
import oracle.gridhome.repository.EntityNotExistsException;
import oracle.gridhome.repository.MoveDBState;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.nls.MessageBundleList;
import oracle.ops.mgmt.trace.Trace;

/**
 * Runs the database user-action steps of a batch move and records each database's checkpoint for
 * the batch in the repository state, so that a rerun resumes where it stopped.
 */
class BatchMoveOpImpl extends BaseOperationImpl {
  /**
   * When this or m_isRollbackPatch is set, pre-useractions are skipped, but databases are still
   * marked DB_PREUA_SUCCESS. Post-useractions do not check either flag.
   */
  private boolean m_isApplyPatch = false;
  private boolean m_isRollbackPatch = false;

  /**
   * Released and set to null only once the post-useraction step advances the batch checkpoint.
   */
  private UserActionOperationImpl m_uaOp = null;
  private UserActionParallelOpImpl m_uaParOp = null;

  /**
   *Execute Pre User Action for DB
   */
  private MoveDBStateInfo executeDBPreUserAction(List<String> currBatch, MoveDBStateInfo state) 
           throws CompositeOperationException, InterruptedException, OperationException {

    Trace.out("executeDBPreUserAction");

    // A null state is reloaded from the repository. A missing entity is rethrown as
    // OperationException.
    if (state == null) {
      try {
        state = getMoveDBStateInfo();
      }
      catch (EntityNotExistsException e) {
        Trace.out("failed to retrieve patching metadata : %s", e.getMessage());
        String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt)
                                       .getMessage(PrGtMsgID.FETCH_REPO_INFO_FAILED, 
                                      true);
        
        throw new OperationException(errorMsg, e);
      } 
    }

    //if pre-ua is not "applicable" and DB status has been fetched, 
    //transition to DB_PREUA_SUCCESS & exit
    if (!isTaskApplicable(WorkflowTasks.WorkflowDefinitions.DB_PRE_UA.toString()) &&
        state.getBatchCkpt() == MoveDBState.BatchCheckpoint.GET_DB_STATUS_SUCCESS) {
        Trace.out("calling updateBatchCheckpoint DB_PREUA_SUCCESS");
        return updateBatchCheckpoint(MoveDBState.BatchCheckpoint.DB_PREUA_SUCCESS, state);
    }

    boolean isIntChkNeeded = false;
    List<String> dbNames = getDBsToMove(state);
    List<MoveDBStateInfo.DBInfo> dbInfos = state.getDBInfos();

    // Databases of this batch that have reached DB_HOME_9IDATA_CREATION_SUCCESS. An empty list
    // means no per-database filtering.
    List<String> dbsToMove = getDBsForTask(MoveDBState.BatchCheckpoint.DB_HOME_9IDATA_CREATION_SUCCESS, 
                                           currBatch, state);

    //get the map of databases and their database homes 
    getDBHomesMap(state); 
    Map<String, List<String>> dbsMap = getDBsMap(state);

    //get specific working copy information from the DB destination homes for 
    //useraction to work
    Map<String, WCInfo> dbWCInfosMap = getWCInfos(state);

    Map<Object, Exception> errMap = new HashMap<Object, Exception>();
    List<String> failedDBs = new ArrayList<String>();

    // If neither condition holds, this step already ran for the batch, and state is returned
    // unchanged.
    if (state.getBatchCkpt() == MoveDBState.BatchCheckpoint.DB_HOME_9IDATA_CREATION_SUCCESS ||
        !dbsToMove.isEmpty()) {

      if (!state.isRevert() && !state.isPartialDBRevert() && !dbNames.isEmpty()) {
        Trace.out("executing pre-useractions for DB patching ...");

        for (String dbDestHome : dbsMap.keySet()) {
          // Copied so that retainAll below narrows only this pass and not the list held in dbsMap.
          List<String> dbList = new ArrayList<String> (dbsMap.get(dbDestHome));

          if (dbList != null && !dbList.isEmpty()) {
            if (!dbsToMove.isEmpty()) {
              // For example, a home with [a, b, c] and dbsToMove [b] runs useractions for b only.
              dbList.retainAll(dbsToMove);
            }

            Trace.out("executing pre-useractions for databases %s being moved to dest home %s ...", 
            new Object[]{dbList.toString(), dbDestHome});

            //Get WCInfo object to be passed in for useraction
            WCInfo dbDestWCInfo = dbWCInfosMap.get(dbDestHome);
            // A missing working copy aborts the whole step rather than failing one database.
            if (dbDestWCInfo == null) {
              Trace.out("DB PRE UA: WCInfo object cannot be null ...");
              throw new OperationException(m_msgBndl.getMessage("1069", true, 
                                           new Object[]{"MOVE_DB_PREUA-NULL_WCINFO"}));
            }

            try {
              if (!m_isApplyPatch && !m_isRollbackPatch) {
                Trace.out("DB PRE UA: executing pre-useractions for DBs %s on batch %s ...", 
                           new Object[]{dbList.toString(), currBatch.toString()});
                executePreMoveDBUseraction(state, Utils.strListToList2(currBatch), dbList, dbDestWCInfo);
              }
            }
            catch (CompositeOperationException preuaerr) {
              // Per-database failures are collected so the remaining homes still run. An
              // identifier with no recorded exception is skipped.
              for (Object id : preuaerr.getOperationIdentifier()) {
                try {
                  String failedDB = (String) id;
                  Exception dbErr = preuaerr.getException(failedDB);

                  Trace.out("DB PRE UA: DB %s failed due to : %s", new Object[]{failedDB, dbErr.getMessage()});

                  errMap.put(failedDB, preuaerr.getException(failedDB));
                  failedDBs.add(failedDB);
                }
                catch (NoSuchIdentifierException e) {
                  ; // Ignore this exception.
                }
              }
            }

            Trace.out("DB PRE UA: finished executing pre-useractions for DBs %s on batch %s", 
                                              new Object[]{dbList.toString(), currBatch.toString()});
          }
          else {
            Trace.out("DB PRE UA: db list cannot be null or empty ...");
            throw new OperationException(m_msgBndl.getMessage("1069", true, 
                                          new Object[]{"MOVE_DB_PREUA-NULL_DBNAMES"}));
          }
        }//for dbs

        //save patching state information in repository
        List<String> dbInfoStrList = new ArrayList<String>();
        // Only pending databases that did not fail are marked for this batch. Failed ones keep
        // their earlier checkpoint, so a rerun retries them.
        for (MoveDBStateInfo.DBInfo dbInfo : dbInfos) {
          String dbName = dbInfo.getDBName(); 
          if (!dbsToMove.isEmpty() && dbsToMove.contains(dbName) && !failedDBs.contains(dbName)) {
            Trace.out("DB PRE UA: success for DB %s on batch %s", new Object[]{dbName, currBatch});
               dbInfo.setNodeCkpt(currBatch, MoveDBState.BatchCheckpoint.DB_PREUA_SUCCESS);
          }
          dbInfoStrList.add(dbInfo.toString());
        }

        Trace.out("DB PRE UA: updating DB info in repos to : " + Utils.strListToList2(dbInfoStrList));
        // DB_NAMES holds the serialized database infos only for the duration of modifyMoveDBState.
        setParameter(InternalParameter.DB_NAMES.toString(), Utils.strListToList2(dbInfoStrList));
        state = modifyMoveDBState(state);
        removeParameter(InternalParameter.DB_NAMES.toString());
        Trace.out("DB PRE UA: finished updating DB info in repos ...");
        isIntChkNeeded = true;
      }

      // Per-database successes are already saved, but the batch checkpoint is not advanced when
      // any database failed.
      if (!errMap.isEmpty()) {
        Trace.out("DB PRE UA: throwing CompositeOperationException to identify specific failures");
        throw new CompositeOperationException (errMap);
      }
      else {
        Trace.out("DB PRE UA: useractions were successfully executed for all DBs ...");
        state = updateBatchCheckpoint(MoveDBState.BatchCheckpoint.DB_PREUA_SUCCESS, state);
      }
    }

    // The interrupt check is made only after useractions actually ran.
    if (isIntChkNeeded) {
      isInterrupted();
    }

    return state;
  }

  /**
   *Execute Post User Action for DB
   */
  private MoveDBStateInfo executeDBPostUserAction(List<String> currBatch, List<String> dbs2Patch, 
                                   MoveDBStateInfo state) 
          throws CompositeOperationException, InterruptedException, OperationException {
    Trace.out("executeDBPostUserAction");

    if (state == null) {
      try {
        state = getMoveDBStateInfo();
      }
      catch (EntityNotExistsException e) {
        Trace.out("failed to retrieve patching metadata : %s", e.getMessage());
        String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt)
                                       .getMessage(PrGtMsgID.FETCH_REPO_INFO_FAILED, 
                                      true);
        
        throw new OperationException(errorMsg, e);
      } 
    }

    //if post-ua is not "applicable" and the SQL patch has been applied, 
    //transition to DB_POSTUA_SUCCESS & exit
    if (!isTaskApplicable(WorkflowTasks.WorkflowDefinitions.DB_POST_UA.toString()) &&
          state.getBatchCkpt() == MoveDBState.BatchCheckpoint.DB_APPLY_SQLPATCH_SUCCESS) {
        Trace.out("calling updateBatchCheckpoint DB_POSTUA_SUCCESS");
        return updateBatchCheckpoint(MoveDBState.BatchCheckpoint.DB_POSTUA_SUCCESS, state);
    }

    boolean isIntChkNeeded = false;
    boolean isPartialDBRevert = state.isPartialDBRevert();
    List<String> dbNames = getDBsToMove(state);

    // Databases of this batch that have reached DB_APPLY_SQLPATCH_SUCCESS and still need
    // post-useractions.
    List<String> dbsToMove = getDBsForTask(MoveDBState.BatchCheckpoint.DB_APPLY_SQLPATCH_SUCCESS, 
                                           currBatch, state);
    List<MoveDBStateInfo.DBInfo> dbInfos = state.getDBInfos();

    //get the map of databases and their database homes
    getDBHomesMap(state);
    Map<String, List<String>> dbsMap = getDBsMap(state);

    //get specific working copy information from the DB destination homes for 
    //useraction to work
    Map<String, WCInfo> dbWCInfosMap = getWCInfos(state);

    Map<Object, Exception> errMap = new HashMap<Object, Exception>();
    List<String> failedDBs = new ArrayList<String>();

    if (state.getBatchCkpt() == MoveDBState.BatchCheckpoint.DB_APPLY_SQLPATCH_SUCCESS ||
        !dbsToMove.isEmpty()) {

      // Post-useractions are skipped on revert, on partial revert, when no databases are moved,
      // and when the ONLINE option is given.
      if (!state.isRevert() && !isPartialDBRevert && !dbNames.isEmpty() && 
          getArgValue(GridHomeOption.ONLINE.toString()) == null) {
        Trace.out("executing post-useractions for DB patching ...");

        for (String dbDestHome : dbsMap.keySet()) {
          List<String> dbList = new ArrayList<String> (dbsMap.get(dbDestHome));

          if (dbList != null && !dbList.isEmpty()) {
            if (!dbsToMove.isEmpty()) {
              dbList.retainAll(dbsToMove);
            }

            //Get WCInfo object to be passed in for useraction
            WCInfo dbDestWCInfo = dbWCInfosMap.get(dbDestHome);
            if (dbDestWCInfo == null) {
              Trace.out("DB POST UA: WCInfo object cannot be null ...");
              throw new OperationException(m_msgBndl.getMessage("1069", true, 
                                           new Object[]{"MOVE_DB_POSTUA-NULL_WCINFO"}));
            }

            Trace.out("executing post-useractions for databases %s being moved to dest home %s ...",
            new Object[]{dbList.toString(), dbDestHome});

            // Unlike the pre step, this call does not depend on the apply or rollback patch flags.
            try {
              executePostMoveDBUseraction(state, Utils.strListToList2(currBatch), dbList, dbs2Patch, 
                                          dbDestWCInfo);
            }
            catch (CompositeOperationException postuaerr) {
              for (Object id : postuaerr.getOperationIdentifier()) {
                try {
                  String failedDB = (String) id;
                  Exception dbErr = postuaerr.getException(failedDB);

                  Trace.out("DB POST UA: DB %s failed due to : %s", new Object[]{failedDB, dbErr.getMessage()});

                  errMap.put(failedDB, postuaerr.getException(failedDB));
                  failedDBs.add(failedDB);
                }
                catch (NoSuchIdentifierException e) {
                  ; // Ignore this exception.
                }
              }
            }

            Trace.out("done executing post-useractions for databases %s being moved to dest home %s", 
                       new Object[]{dbList.toString(), dbDestHome});

          }
          else {
            Trace.out("DB POST UA: db list cannot be null or empty ...");
            throw new OperationException(m_msgBndl.getMessage("1069", true, 
                                          new Object[]{"MOVE_DB_POSTUA-NULL_DBNAMES"}));
          }
        }//for dbs

        Trace.out("done executing post-useractions for DB patching");
        isIntChkNeeded = true;
      }//if not revert

      //update repos with the checkpoint status
      List<String> dbInfoStrList = new ArrayList<String>();
      // This runs even when post-useractions were skipped, so pending databases are still moved to
      // DB_POSTUA_SUCCESS.
      for (MoveDBStateInfo.DBInfo dbInfo : dbInfos) {
        String dbName = dbInfo.getDBName();

        if (!dbsToMove.isEmpty() && dbsToMove.contains(dbName) && !failedDBs.contains(dbName)) {
          Trace.out("DB POST UA: success for DB %s on batch %s", new Object[]{dbName, currBatch});
             dbInfo.setNodeCkpt(currBatch, MoveDBState.BatchCheckpoint.DB_POSTUA_SUCCESS);
        }
        dbInfoStrList.add(dbInfo.toString());
      }

      Trace.out("DB POST UA: updating DB info in repos : " + Utils.strListToList2(dbInfoStrList));
      setParameter(InternalParameter.DB_NAMES.toString(), Utils.strListToList2(dbInfoStrList));
      state = modifyMoveDBState(state);
      removeParameter(InternalParameter.DB_NAMES.toString());

      Trace.out("DB POST UA: finished updating DB info in repos ...");

      // The batch advances on revert, on partial revert, or with no databases. Otherwise it
      // advances only if nothing failed and every database reached DB_POSTUA_SUCCESS for this
      // batch. With no errors but some databases not done, neither branch runs, and the batch
      // checkpoint stays put.
      if (state.isRevert() || isPartialDBRevert || dbNames.isEmpty() ||
          (errMap.isEmpty() && isTaskDoneForAllDBs(MoveDBState.BatchCheckpoint.DB_POSTUA_SUCCESS, 
                                                   currBatch, state))) {
        Trace.out("successfully executed useractions for all DBs ...");
        state = updateBatchCheckpoint(MoveDBState.BatchCheckpoint.DB_POSTUA_SUCCESS, state);

        //cleanup now that we are done with post useractions
        if (m_uaOp != null) {
          m_uaOp.cleanup();
          m_uaOp = null;
        }

        if (m_uaParOp != null) {
          m_uaParOp.cleanup();
          m_uaParOp = null;
        }
      }
      else if (!errMap.isEmpty()) {
        Trace.out("DB POST UA: throwing CompositeOperationException to identify specific failures");
        CompositeOperationException compErr = new CompositeOperationException(errMap);
        if (state.isRevert() || isPartialDBRevert) {
          throw new OperationException (compErr.getMessage());
        }
        else {
          throw compErr;
        }
      }
    }

    if (isIntChkNeeded) {
      isInterrupted();
    }

    return state;
  }


}
