package oracle.gridhome.impl.operation;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import oracle.cluster.cmdtools.CmdToolUtilException;
import oracle.cluster.cmdtools.RHPHELPERUtil;
import oracle.cluster.common.InvalidArgsException;
import oracle.cluster.remote.RemoteUserInfo;
import oracle.cluster.resources.PrGtMsgID;
import oracle.cluster.util.CompositeOperationException;
import oracle.gridhome.impl.common.Pair;
import oracle.gridhome.repository.EntityNotExistsException;
import oracle.gridhome.repository.MoveDBState;
import oracle.gridhome.resources.PrGhMsgID;
import oracle.ops.mgmt.cluster.Version;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.nls.MessageBundleList;
import oracle.ops.mgmt.trace.Trace;

class BatchMoveOpImpl extends BaseOperationImpl {

    private WCInfo m_pwcInfo = null;
    private boolean m_isGIMove = false;

    /**
     * Sends the "START" update once per destination home. It runs only when none of these is a
     * revert or a partial DB revert, at least one plan id is recorded, this is the first batch,
     * and either the checkpoint is DB_PREUA_SUCCESS or some database in the batch still needs that
     * task. A failure on one home does not stop the others. All failures are thrown together after
     * the loop.
     */
    private void updateStartOfDBMPMoveDB(List<String> currBatch, RemoteUserInfo uInfo) throws OperationException {
        Trace.out("Entering updateStartOfDBMPMoveDB");
        MoveDBStateInfo state = null;
        try {
            state = getMoveDBStateInfo();
        } catch (EntityNotExistsException e) {
            Trace.out("failed to retrieve patching metadata : %s", e.getMessage());
            String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt)
                    .getMessage(PrGtMsgID.FETCH_REPO_INFO_FAILED, true);
            throw new OperationException(errorMsg, e);
        }
        boolean isPartialDBRevert = state.isPartialDBRevert();
        List<String> dbsToMove = getDBsForTask(MoveDBState.BatchCheckpoint.DB_PREUA_SUCCESS, currBatch, state);
        Map<String, List<String>> dbsMap = getDBsMap(state);
        Map<String, WCInfo> dbWCInfosMap = getWCInfos(state);
        Map<String, String> dbNameToPlanId = state.getProductToPatchId();

        boolean isOnlyGIMoveUpdate = false;
        Map<String, Pair<String, Version>> dbsPathMap = null;
        if ((state.getBatchCkpt() == MoveDBState.BatchCheckpoint.DB_PREUA_SUCCESS || !dbsToMove.isEmpty())
                && !state.isRevert() && !isPartialDBRevert && !dbNameToPlanId.isEmpty() && isFirstBatch(state)) {
            Trace.out("update start of DBMP data");
            writeMessage(MessageBundle.getMessage(PrGhMsgID.UPDATING_DBMP_DATA, false));

            // For a GI move with no recorded databases, the home map is rebuilt from all
            // destination homes. Owner and version are taken from the first DBInfo seen for each
            // home. For example, db1 and db2 on h1 give {h1=[db1, db2]} with db1's owner and
            // version.
            if(m_isGIMove) {
                List<MoveDBStateInfo.DBInfo> dbInfos = state.getDBInfos();
                if(dbInfos == null || dbInfos.isEmpty()) {
                    // This is GI only move, so pick all destination homes.
                    dbInfos = state.getDBInfos(true);
                    if (!dbInfos.isEmpty()) {
                        isOnlyGIMoveUpdate = true;
                        Trace.out("getting db info");
                        dbsMap = new HashMap<String, List<String>>();
                        dbsPathMap = new HashMap<String, Pair<String, Version>>();
                        for (MoveDBStateInfo.DBInfo dbInfo : dbInfos) {
                            String dbName = dbInfo.getDBName();
                            String homePath = dbInfo.getDestHome();
                            if (dbsMap.get(homePath) == null) {
                                List<String> tmpList = new ArrayList<String>();
                                tmpList.add(dbName);
                                dbsMap.put(homePath, tmpList);
                                dbsPathMap.put(homePath, new Pair<String, Version>(dbInfo.getOwner(), dbInfo.getVersion()));
                            } else {
                                List<String> tmpList = dbsMap.get(homePath);
                                tmpList.add(dbName);
                                // The list was already changed in place, so this put stores the
                                // same reference.
                                dbsMap.put(homePath, tmpList);
                            }
                        }
                        Trace.out("DB Map formed is "+dbsMap);
                        Trace.out("DB Path Map formed is "+dbsPathMap);
                    }
                }
            }

            Map<Object, Exception> errMap = new HashMap<Object, Exception>();
            for (String dbDestHome : dbsMap.keySet()) {
                try {
                    // This is a copy, so retainAll below never shrinks the list stored in the map.
                    List<String> dbList = new ArrayList<String>(dbsMap.get(dbDestHome));
                    // The check runs before filtering. A list emptied by retainAll is still passed
                    // to updateDbmpData.
                    if (dbList.isEmpty()) {
                        Trace.out("UPDATE_START_DBMP: db list cannot be null or empty ...");
                        throw new OperationException(m_msgBndl.getMessage("1069", true,
                                "MOVE_UPDATE_START_DBMP-NULL_DBNAMES"));
                    }

                    // An empty dbsToMove means no filtering, so every database of the home is
                    // sent.
                    if (!dbsToMove.isEmpty()) {
                        // Favoring list which needs to be updated.
                        dbList.retainAll(dbsToMove);
                    }

                    String dbOwner;
                    Version dbVersion;
                    // The owner is the first element of the destination WCInfo's split client id.
                    // The version always comes from m_pwcInfo, never from the home itself.
                    if (!isOnlyGIMoveUpdate) {
                        WCInfo dbDestWCInfo = dbWCInfosMap.get(dbDestHome);
                        if (dbDestWCInfo == null) {
                            Trace.out("UPDATE_START_DBMP: WCInfo object cannot be null ...");
                            throw new OperationException(m_msgBndl.getMessage("1069", true,
                                    "MOVE_UPDATE_START_DBMP-NULL_WCINFO"));
                        }
                        dbOwner = ServerCommon.splitClientID(dbDestWCInfo.getUserName())[0];
                        dbVersion = m_pwcInfo.getVersionObject();
                    } else {
                        // On the GI-only path, owner and version are those stored for the home
                        // when the map was built.
                        dbOwner = dbsPathMap.get(dbDestHome).getKey();
                        dbVersion = dbsPathMap.get(dbDestHome).getValue();
                    }

                    // With no remote user info nothing is sent, and the home still counts as
                    // successful.
                    if (uInfo != null) {
                        final RHPHELPERUtil rhphelper = new RHPHELPERUtil(dbDestHome, uInfo, dbOwner, true, false, dbVersion);
                        rhphelper.updateDbmpData("START", currBatch, dbList, state.getProductToPatchId(), false,
                                state.getNumberOfBatches(), state.getBatchDrainTimeout());
                        Trace.out("UPDATE_START_DBMP: completed DBs %s on batch %s",
                                new Object[] { dbList.toString(), currBatch.toString() });
                    }
                } catch (InvalidArgsException | OperationException | CmdToolUtilException e) {
                    Trace.out(e.getClass().getSimpleName() + " during start DBMP data update: " + e.getMessage()
                            + " for dbHome: " + dbDestHome);
                    errMap.put(dbDestHome, e);
                }
            }
            // The map is keyed by destination home path, one entry per failed home.
            if (!errMap.isEmpty()) {
                writeMessage(MessageBundle.getMessage(PrGhMsgID.UPDATING_DBMP_DATA_ERROR, false));
                throw new OperationException(PrGhMsgID.DBMP_UPDATE_FAILED, new CompositeOperationException(errMap));
            }
            Trace.out("All DBMP updates were performed successfully");
            writeMessage(MessageBundle.getMessage(PrGhMsgID.UPDATING_DBMP_DATA_SUCCESS, false));
        }
    }

    /**
     * Sends START_BATCH, END_BATCH or END_PATCHING per destination home. The guards are the same
     * as for the start update, except there is no first-batch restriction, and the expected
     * checkpoint depends on the flags.
     */
    private void updateBatchOfDBMPMoveDB(List<String> currBatch, RemoteUserInfo uInfo,
            boolean isDatapatchExecuted, boolean startBatch) throws OperationException {
      Trace.out("Entering updateBatchOfDBMPMoveDB");
      MoveDBStateInfo state = null;
      // Datapatch takes precedence over startBatch. True/any gives DB_APPLY_SQLPATCH_SUCCESS,
      // false/true gives DB_PREUA_SUCCESS, and false/false gives START_SERVICE_SUCCESS.
      MoveDBState.BatchCheckpoint prevCheckpoint = isDatapatchExecuted ? MoveDBState.BatchCheckpoint.DB_APPLY_SQLPATCH_SUCCESS
              : startBatch ? MoveDBState.BatchCheckpoint.DB_PREUA_SUCCESS : MoveDBState.BatchCheckpoint.START_SERVICE_SUCCESS;
      
      Trace.out("previous checkpoint: " +prevCheckpoint);
      try {
            state = getMoveDBStateInfo();
      } catch (EntityNotExistsException e) {
            Trace.out("failed to retrieve patching metadata : %s", e.getMessage());
            String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt)
                    .getMessage(PrGtMsgID.FETCH_REPO_INFO_FAILED, true);
            throw new OperationException(errorMsg, e);
      }
      boolean isPartialDBRevert = state.isPartialDBRevert();
      List<String> dbsToMove = getDBsForTask(prevCheckpoint, currBatch, state);

      Map<String, List<String>> dbsMap = getDBsMap(state);
      Map<String, WCInfo> dbWCInfosMap = getWCInfos(state);
      Map<String, String> productToPatchId = state.getProductToPatchId();
  
      boolean isOnlyGIMoveUpdate = false;
      Map<String, Pair<String, Version>> dbsPathMap = null;
      // A matching checkpoint alone is enough, even when no database in the batch still needs the
      // task.
      if ((state.getBatchCkpt() == prevCheckpoint || !dbsToMove.isEmpty()) && !state.isRevert() &&
              !isPartialDBRevert && !productToPatchId.isEmpty()) {
            writeMessage(MessageBundle.getMessage(PrGhMsgID.UPDATING_DBMP_DATA, false));
            Trace.out("update batch of DBMP data");

            if(m_isGIMove) {
                List<MoveDBStateInfo.DBInfo> dbInfos = state.getDBInfos();
                if(dbInfos == null || dbInfos.isEmpty()) {
                    // This is GI only move, so pick all destination homes.
                    dbInfos = state.getDBInfos(true);
                    if (!dbInfos.isEmpty()) {
                        isOnlyGIMoveUpdate = true;
                        Trace.out("getting db info");
                        dbsMap = new HashMap<String, List<String>>();
                        dbsPathMap = new HashMap<String, Pair<String, Version>>();
                        for (MoveDBStateInfo.DBInfo dbInfo : dbInfos) {
                            String dbName = dbInfo.getDBName();
                            String homePath = dbInfo.getDestHome();
                            if (dbsMap.get(homePath) == null) {
                                List<String> tmpList = new ArrayList<String>();
                                tmpList.add(dbName);
                                dbsMap.put(homePath, tmpList);
                                dbsPathMap.put(homePath, new Pair<String, Version>(dbInfo.getOwner(), dbInfo.getVersion()));
                            } else {
                                List<String> tmpList = dbsMap.get(homePath);
                                tmpList.add(dbName);
                                dbsMap.put(homePath, tmpList);
                            }
                        }
                        Trace.out("DB Map formed is "+dbsMap);
                        Trace.out("DB Path Map formed is "+dbsPathMap);
                    }
                }
            } 

            // This stays null until a home reaches the action choice, so earlier failures are
            // traced with "null" as the action.
            String action = null;
            Map<Object, Exception> errMap = new HashMap<Object, Exception>();
            for (String dbDestHome : dbsMap.keySet()) {
                  try {
                        List<String> dbList = new ArrayList<String>(dbsMap.get(dbDestHome));
                        if (dbList.isEmpty()) {
                              Trace.out("UPDATE_START_DBMP: db list cannot be null or empty ...");
                              throw new OperationException(m_msgBndl.getMessage("1069", true,
                                    "MOVE_UPDATE_START_DBMP-NULL_DBNAMES"));
                        }

                        // An empty dbsToMove means no filtering, so every database of the home is
                        // sent.
                        if (!dbsToMove.isEmpty()) {
                              // Favoring list which needs to be updated.
                              dbList.retainAll(dbsToMove);
                        }

                        String dbOwner;
                        Version dbVersion;
                        if (!isOnlyGIMoveUpdate) {
                            WCInfo dbDestWCInfo = dbWCInfosMap.get(dbDestHome);
                            if (dbDestWCInfo == null) {
                                Trace.out("UPDATE_START_DBMP: WCInfo object cannot be null ...");
                                throw new OperationException(m_msgBndl.getMessage("1069", true,
                                        "MOVE_UPDATE_START_DBMP-NULL_WCINFO"));
                            }
                            // The owner comes from the destination WCInfo's client id. The version
                            // comes from m_pwcInfo for every home.
                            dbOwner = ServerCommon.splitClientID(dbDestWCInfo.getUserName())[0];
                            dbVersion = m_pwcInfo.getVersionObject();
                        } else {
                            dbOwner = dbsPathMap.get(dbDestHome).getKey();
                            dbVersion = dbsPathMap.get(dbDestHome).getValue();
                        }

                        // With no remote user info no update is sent and no early return happens.
                        if (uInfo != null) {
                              final RHPHELPERUtil rhphelper = new RHPHELPERUtil(dbDestHome, uInfo, dbOwner, true, false, dbVersion);

                              // After datapatch only the last batch sends END_PATCHING. Earlier
                              // batches return from the whole method at the first home that gets
                              // this far.
                              if (isDatapatchExecuted) {
                                  if (!state.isLastBatch()) {
                                        Trace.out("Nothing to update");
                                        return;
                                  } else {
                                        Trace.out("Update end of patching");
                                  }
                                  action = "END_PATCHING";
                              } else {
                                    Trace.out("Update batch information");
                                    action = startBatch ? "START_BATCH" : "END_BATCH";
                              }

                              // Without EEUJS every batch is sent. With EEUJS only the first
                              // batch's START_BATCH and the last batch's END_BATCH or END_PATCHING
                              // are sent. The && operators bind tighter than the ||.
                              if (!state.isEEUJS()) {
                                    Trace.out("Batch update in progress");
                                    rhphelper.updateDbmpData(action, currBatch, dbList, state.getProductToPatchId(), isLastBatch(state),
                                          state.getNumberOfBatches(), state.getBatchDrainTimeout(), state.isFirstBatch());
                                    Trace.out("UPDATE_BATCH_DBMP: completed DBs %s on batch %s",
                                          new Object[] { dbList.toString(), currBatch.toString() });
                              } else if (startBatch && state.isFirstBatch() || !startBatch && state.isLastBatch()) {
                                    rhphelper.updateDbmpData(action, currBatch, dbList, state.getProductToPatchId(), isLastBatch(state),
                                          state.getNumberOfBatches(), state.getBatchDrainTimeout(), state.isFirstBatch());
                                    Trace.out("UPDATE_BATCH_DBMP: completed DBs %s on batch %s",
                                          new Object[] { dbList.toString(), currBatch.toString() });
                              } else {
                                    Trace.out("Update will be done in at next batch");
                                    // This returns from the whole method, not just this home.
                                    // Remaining homes are skipped, and neither the error summary
                                    // nor the success message is written.
                                    return;
                              }
                        }
                  } catch (InvalidArgsException | OperationException | CmdToolUtilException e) {
                        Trace.out(e.getClass().getSimpleName() + " during " + action + " DBMP data update: " + e.getMessage()
                                    + " for dbHome: " + dbDestHome);
                        errMap.put(dbDestHome, e);
                  }
            }
            if (!errMap.isEmpty()) {
                  writeMessage(MessageBundle.getMessage(PrGhMsgID.UPDATING_DBMP_DATA_ERROR, false));
                  throw new OperationException(PrGhMsgID.DBMP_UPDATE_FAILED, new CompositeOperationException(errMap));
            }
            Trace.out("All DBMP updates were performed successfully");
            writeMessage(MessageBundle.getMessage(PrGhMsgID.UPDATING_DBMP_DATA_SUCCESS, false));
      }
  }

  /**
   * Sends "FAILURE" for the given databases per destination home. dbsToUpdate must be non-null and
   * non-empty, and there must be no revert, no partial DB revert and at least one plan id. There
   * is no checkpoint or first-batch condition.
   */
  private void updateFailureOfDBMPMoveDB(List<String> currBatch, RemoteUserInfo uInfo, List<String> dbsToUpdate) throws OperationException {
      Trace.out("Entering updateFailureOfDBMPMoveDB");
      MoveDBStateInfo state = null;
      try {
          state = getMoveDBStateInfo();
      } catch (EntityNotExistsException e) {
          Trace.out("failed to retrieve patching metadata : %s", e.getMessage());
          String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt)
              .getMessage(PrGtMsgID.FETCH_REPO_INFO_FAILED, true);
          throw new OperationException(errorMsg, e);
      }
      boolean isPartialDBRevert = state.isPartialDBRevert();
      Map<String, List<String>> dbsMap = getDBsMap(state);
      Map<String, WCInfo> dbWCInfosMap = getWCInfos(state);
      Map<String, String> dbNameToPlanId = state.getProductToPatchId();

      boolean isOnlyGIMoveUpdate = false;
      Map<String, Pair<String, Version>> dbsPathMap = null;
      if (!dbsToUpdate.isEmpty() && !state.isRevert() && !isPartialDBRevert && !dbNameToPlanId.isEmpty()) {
          Trace.out("update failured dbs at DBMP data");
          writeMessage(MessageBundle.getMessage(PrGhMsgID.UPDATING_DBMP_DATA, false));

          // This is the same GI-only rebuild as in the start and batch updates. Owner and version
          // come from the first DBInfo per home.
          if(m_isGIMove) {
            List<MoveDBStateInfo.DBInfo> dbInfos = state.getDBInfos();
            if(dbInfos == null || dbInfos.isEmpty()) {
                // This is GI only move, so pick all destination homes.
                dbInfos = state.getDBInfos(true);
                if (!dbInfos.isEmpty()) {
                    isOnlyGIMoveUpdate = true;
                    Trace.out("getting db info");
                    dbsMap = new HashMap<String, List<String>>();
                    dbsPathMap = new HashMap<String, Pair<String, Version>>();
                    for (MoveDBStateInfo.DBInfo dbInfo : dbInfos) {
                        String dbName = dbInfo.getDBName();
                        String homePath = dbInfo.getDestHome();
                        if (dbsMap.get(homePath) == null) {
                            List<String> tmpList = new ArrayList<String>();
                            tmpList.add(dbName);
                            dbsMap.put(homePath, tmpList);
                            dbsPathMap.put(homePath, new Pair<String, Version>(dbInfo.getOwner(), dbInfo.getVersion()));
                        } else {
                            List<String> tmpList = dbsMap.get(homePath);
                            tmpList.add(dbName);
                            dbsMap.put(homePath, tmpList);
                        }
                    }
                    Trace.out("DB Map formed is "+dbsMap);
                    Trace.out("DB Path Map formed is "+dbsPathMap);
                }
            } 
          }

          Map<Object, Exception> errMap = new HashMap<Object, Exception>();
          for (String dbDestHome : dbsMap.keySet()) {
              try {
                  // This is a copy, so the stored list is not changed by retainAll.
                  List<String> dbList = new ArrayList<String>(dbsMap.get(dbDestHome));
                  // The check runs before filtering. A home whose databases are all outside
                  // dbsToUpdate still gets a call with an empty list.
                  if (dbList.isEmpty()) {
                      Trace.out("UPDATE_FAILURE_DBMP: db list cannot be null or empty ...");
                      throw new OperationException(m_msgBndl.getMessage("1069", true,
                              "MOVE_UPDATE_FAILURE_DBMP-NULL_DBNAMES"));
                  }

                  if (!dbsToUpdate.isEmpty()) {
                      // Favoring list which needs to be updated.
                      dbList.retainAll(dbsToUpdate);
                  }

                  String dbOwner;
                  Version dbVersion;
                  // The owner comes from the destination WCInfo client id, and the version from
                  // m_pwcInfo.
                  if (!isOnlyGIMoveUpdate) {
                      WCInfo dbDestWCInfo = dbWCInfosMap.get(dbDestHome);
                      if (dbDestWCInfo == null) {
                          Trace.out("UPDATE_FAILURE_DBMP: WCInfo object cannot be null ...");
                          throw new OperationException(m_msgBndl.getMessage("1069", true,
                                  "MOVE_UPDATE_FAILURE_DBMP-NULL_WCINFO"));
                      }
                      dbOwner = ServerCommon.splitClientID(dbDestWCInfo.getUserName())[0];
                      dbVersion = m_pwcInfo.getVersionObject();
                  } else {
                      dbOwner = dbsPathMap.get(dbDestHome).getKey();
                      dbVersion = dbsPathMap.get(dbDestHome).getValue();
                  }

                  // When uInfo is null nothing is sent and the home is not reported as failed.
                  if (uInfo != null) {
                      final RHPHELPERUtil rhphelper = new RHPHELPERUtil(dbDestHome, uInfo, dbOwner, true, false, dbVersion);
                      rhphelper.updateDbmpData("FAILURE", currBatch, dbList, state.getProductToPatchId(), isLastBatch(state),
                              state.getNumberOfBatches(), state.getBatchDrainTimeout());
                      Trace.out("UPDATE_FAILURE_DBMP: completed DBs %s on batch %s",
                              new Object[] { dbList.toString(), currBatch.toString() });
                  }
              } catch (InvalidArgsException | OperationException | CmdToolUtilException e) {
                  Trace.out(e.getClass().getSimpleName() + " during failure DBMP data update: " + e.getMessage()
                          + " for dbHome: " + dbDestHome);
                  errMap.put(dbDestHome, e);
              }
          }
          // One composite exception carries every failed home keyed by path.
          if (!errMap.isEmpty()) {
              writeMessage(MessageBundle.getMessage(PrGhMsgID.UPDATING_DBMP_DATA_ERROR, false));
              throw new OperationException(PrGhMsgID.DBMP_UPDATE_FAILED, new CompositeOperationException(errMap));
          }
          Trace.out("All DBMP updates were performed successfully");
          writeMessage(MessageBundle.getMessage(PrGhMsgID.UPDATING_DBMP_DATA_SUCCESS, false));
      }
  }

  /**
   * Calls the static getDrainID by reflection, so this class does not need it at compile time. It
   * returns null when the class or method is absent, access is denied, or the call throws.
   */
  private String getDrainIdReflection() {
      String drainId = null;
      Method getDrainIDMethod;
      try {
          Class[] argTypeNone = new Class[] {};
          final Class commonCls = Class.forName("oracle.cluster.impl.database.Common");
          getDrainIDMethod = commonCls.getDeclaredMethod("getDrainID", argTypeNone);
          // A null receiver is used because the method is invoked as static.
          drainId = (String) getDrainIDMethod.invoke(null);
      } catch (ClassNotFoundException | IllegalAccessException | IllegalArgumentException
              | InvocationTargetException | NoSuchMethodException | SecurityException e) {
          // Failures are only traced. The caller sees null and no exception.
          Trace.out("Ignore %s : %s, not available at current release", e.getClass().getName(), e.getMessage());
      }
     return drainId;
  }
}
