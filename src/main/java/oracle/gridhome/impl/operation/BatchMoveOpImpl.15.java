package oracle.gridhome.impl.operation;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import oracle.cluster.common.InvalidArgsException;
import oracle.cluster.common.SoftwareModuleException;
import oracle.cluster.gridhome.client.GridHomeOption;
import oracle.cluster.impl.gridhome.client.InternalParameter;
import oracle.cluster.impl.util.Utils;
import oracle.cluster.remote.ExecException;
import oracle.cluster.remote.RemoteFactory;
import oracle.cluster.remote.RemoteUserInfo;
import oracle.cluster.resources.PrGtMsgID;
import oracle.cluster.util.CompositeOperationException;
import oracle.cluster.util.NoSuchIdentifierException;
import oracle.gridhome.impl.common.Pair;
import oracle.gridhome.repository.EntityNotExistsException;
import oracle.gridhome.repository.MoveDBState;
import oracle.ops.mgmt.cluster.Version;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.nls.MessageBundleList;
import oracle.ops.mgmt.trace.Trace;

class BatchMoveOpImpl extends BaseOperationImpl {
    private boolean m_isGIMove = false;

    /**
     * RAC One DB relocation
     *
     * @param currBatch - nodes to be processed
     * @param currBatchRONs - rons to be relocated from the current batch
     * @param uInfo - remote user info handle
     * @param state - move state, fetched from the repository when null
     * @exception CompositeOperationException
     * @exception InterruptedException
     * @exception OperationException
     */
    private Pair<MoveDBStateInfo, List<String>> relocateRACOneDBs(List<String> currBatch,
                                                                  List<String> currBatchRONs,
                                                                  RemoteUserInfo uInfo,
                                                                  MoveDBStateInfo state)
                                        throws CompositeOperationException, InterruptedException, OperationException {

        // Returned to the caller with the state: the batch's RAC One Node databases left pending
        // that got no relocation target in the plan.
        List<String> nonRelocatableRONDBs = new ArrayList<String>();

        // A missing repository entry is reported as FETCH_REPO_INFO_FAILED, with the cause
        // attached.
        if (state == null) {
            try {
                state = getMoveDBStateInfo();
            } catch (EntityNotExistsException e) {
                Trace.out("failed to retrieve patching metadata : %s", e.getMessage());
                String errorMsg =  MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(
                                                                  PrGtMsgID.FETCH_REPO_INFO_FAILED, true);
                throw new OperationException(errorMsg, e);
            }
        }

        // When relocation is not part of this workflow, the batch checkpoint is moved past this
        // step so later steps see it as done.
        if (!isTaskApplicable(WorkflowTasks.WorkflowDefinitions.RELOCATE_RONDB.toString()) && 
            state.getBatchCkpt() == MoveDBState.BatchCheckpoint.GET_SERVICE_STATUS_SUCCESS) {
            Trace.out("calling updateBatchCheckpoint RELOCATE_RONDB_SUCCESS");
            updateBatchCheckpoint(MoveDBState.BatchCheckpoint.RELOCATE_RONDB_SUCCESS, state);
        }

         
        boolean isIntChkNeeded = false;

        boolean isPartialDBRevert = state.isPartialDBRevert();
        getDBsToMove(state);
        List<String> dbsToMove = getDBsForTask(MoveDBState.BatchCheckpoint.GET_SERVICE_STATUS_SUCCESS, currBatch, state);
        List<MoveDBStateInfo.DBInfo> dbInfos = state.getDBInfos();

        getDBHomesMap(state);
        Map<String, List<String>> dbsMap = getDBsMap(state);
        Map<String, WCInfo> dbWCInfosMap = getWCInfos(state);

        Map<Object, Exception> errMap = new HashMap<Object, Exception>();
        List<String> failedDBs = new ArrayList<String>();
        List<String> ronsToRelocate = new ArrayList<String>();
       
        // Runs for a batch at the service-status checkpoint, for pending databases, or for a
        // partial revert; the bookkeeping below runs even when nothing is relocated.
        if (state.getBatchCkpt() == MoveDBState.BatchCheckpoint.GET_SERVICE_STATUS_SUCCESS || !dbsToMove.isEmpty() 
            || isPartialDBRevert==true) {
            Map<String,String> relocatePlan = new HashMap<>(); 
            Map<String,String> combinedRelocatePlan = new HashMap<>(); 

            Map<String, List<String>> dbStatus = state.getInitalDBState(); // DB status to be updated

            // Relocation needs RAC One Node databases in the batch, rolling mode and no ONLINE
            // option.
            if (!currBatchRONs.isEmpty() && !state.isNonrolling() && getArgValue(GridHomeOption.ONLINE.toString()) == null) {
                // if move is done w/ nonrolling option, we do nothing here
                for (String dbDestHome : dbsMap.keySet()) {
                    // Copied so that the narrowing below leaves the lists in dbsMap unchanged.
                    List<String> dbList = new ArrayList<>(dbsMap.get(dbDestHome));
                    if (dbList != null && !dbList.isEmpty()) {
                        // An empty dbsToMove means no narrowing by pending databases.
                        if (!dbsToMove.isEmpty()) {
                            dbList.retainAll(dbsToMove);
                        }

                        dbList.retainAll(currBatchRONs);

                        WCInfo dbDestWCInfo = dbWCInfosMap.get(dbDestHome);

                        if (dbDestWCInfo == null) {
                            Trace.out("RELOCATE RON DB: WCInfo object cannot be null ...");
                            throw new OperationException(m_msgBndl.getMessage("1069", true,
                                                         new Object[] {"MOVE_DB_RELOCATE_RONDB-NULL_WCINFO"}));
                        }

                        String dbOwner = ServerCommon.splitClientID(dbDestWCInfo.getUserName())[0];
                        Version dbVersion = dbDestWCInfo.getVersionObject();

                        // Skips databases already patched or relocated, so a resumed run does not
                        // move them again.
                        for (MoveDBStateInfo.DBInfo dbinfo : dbInfos) {
                            if (dbinfo.isPatched() || dbinfo.isRelocated()) {
                                dbList.remove(dbinfo.getDBName());
                            }
                        }
                        
                        Trace.out("RELOCATE RON DB: DBs that have not been patched : %s", dbList);

                        // STAGGER missing or blank leaves Integer.MAX_VALUE; a non-numeric value
                        // throws NumberFormatException.
                        int stagger = Integer.MAX_VALUE;
                        String staggerArg = getArgValue(GridHomeOption.STAGGER.toString());
                        if (staggerArg != null && !staggerArg.trim().isEmpty())
                            stagger = Integer.parseInt(staggerArg);

                        // Every remaining database starts as non-relocatable; those that get a
                        // target in the plan are removed again.
                        if (!dbList.isEmpty()) {
                            nonRelocatableRONDBs.addAll(dbList);
                        }
                        
                        // The enclosing check already requires rolling mode, so the plan is
                        // rebuilt for each destination home. combinedRelocatePlan keeps the
                        // targets of all homes for the status update below.
                        if (m_isGIMove || !state.isNonrolling()) {
                            Trace.out("relocating RAC One Node databases from current batch ...");
                            relocatePlan = getPlan4RONRelocation(dbList, dbStatus, currBatch, uInfo);
                            combinedRelocatePlan.putAll(relocatePlan); 
                        }
                        if (!relocatePlan.isEmpty()) {
                            List<String> rons2Relocate = new ArrayList<>(relocatePlan.keySet());

                            nonRelocatableRONDBs.removeAll(rons2Relocate);

                            Trace.out("RELOCATE RON DB: relocating RON DBs %s ...", rons2Relocate.toString());
                            writeMessage(m_msgBndl.getMessage("2113", false, new Object[]{Utils.strListToList2(
                                                                                     rons2Relocate)}));
                            try {
                                // A null uInfo means the local cluster. For a remote cluster the
                                // first batch node is asked, and an SIHA node gets no relocation
                                // call, yet its databases are still recorded as relocated below.
                                if (uInfo == null) {
                                    Trace.out("relocating RON DBs on local cluster ...");
                                    RACOneNodeRelocateOpImpl ronRelocateOp = new RACOneNodeRelocateOpImpl(m_ghOpCommonImpl, m_msgBndl,
                                         parametersToString(), argumentsToString());
                                    ronRelocateOp.relocate(dbDestHome, dbOwner, dbVersion, relocatePlan, stagger);
                                } else {
                                    RemoteFactory remoteFactory = RemoteFactory.getInstance();
                                    // Throws on an empty batch.
                                    String remoteNode = currBatch.get(0);
                                    if (!remoteFactory.isRemoteNodeSIHA(remoteNode, uInfo)) {
                                        Trace.out("relocating RON DBs on non-RHPC cluster ...");
                                        RACOneNodeRelocateOpImpl ronRelocateOp = new RACOneNodeRelocateOpImpl(uInfo, m_ghOpCommonImpl,
                                            m_msgBndl, parametersToString(), argumentsToString());
                                        ronRelocateOp.relocate(dbDestHome, dbOwner, dbVersion, relocatePlan, stagger);
                                    }
                                }

                                Trace.out("done relocating RON DBs %s", rons2Relocate.toString());
                                ronsToRelocate.addAll(rons2Relocate); 
                            } catch (CompositeOperationException ronerr) {
                                for (Object id : ronerr.getOperationIdentifier()) {
                                    try {
                                        String failedDB = (String)id;
                                        Exception dbErr = ronerr.getException(failedDB);
                                        Trace.out("RELOCATE RON: DB %s failed due to : %s", failedDB, dbErr.getMessage());
                                        if ((dbErr.getMessage() != null) && (dbErr.getMessage().contains("CRS-5702")))
                                            continue;
                                        errMap.put(failedDB, ronerr.getException(failedDB));
                                        failedDBs.add(failedDB);
                                    } catch (NoSuchIdentifierException e) {
                                    }
                                }
                            } catch (InvalidArgsException|ExecException e) {
                                Trace.out("Failed to check if remote node is SIHA " +((SoftwareModuleException)e).getMessage());
                            }

                            Trace.out("RELOCATE RON DB: completed DBs %s on batch %s", dbList.toString(), currBatch.toString());
                        }
                    } else {
                        // A destination home with no databases stops the whole operation.
                        Trace.out("RELOCATE RON DB: db list cannot be null or empty ...");
                        throw new OperationException(m_msgBndl.getMessage("1069", true,
                                                     new Object[] {"MOVE_DB_RELOCATE_RONDB-NULL_DBNAMES"}));
                    }
                } // end of for loop

                // Interruption is checked only after relocation was attempted.
                isIntChkNeeded = true;
            }

            List<String> dbInfoStrList = new ArrayList<>();
            // Every database is written back, but only pending, non-failed ones get the
            // RELOCATE_RONDB_SUCCESS node checkpoint for this batch.
            for (MoveDBStateInfo.DBInfo dbInfo : dbInfos) {
                String dbName = dbInfo.getDBName();
                if (!dbsToMove.isEmpty() && dbsToMove.contains(dbName) && !failedDBs.contains(dbName)) {
                        Trace.out("RELOCATE RON DB: success for DB %s on batch %s", dbName, currBatch);
                        dbInfo.setNodeCkpt(currBatch, MoveDBState.BatchCheckpoint.RELOCATE_RONDB_SUCCESS);
                        if (ronsToRelocate.contains(dbName)) {
                            String verb = getParamValue(InternalParameter.RHPCTL_CMDLINE_VERB.toString());
                            String noun = getParamValue(InternalParameter.RHPCTL_CMDLINE_NOUN.toString());
                            boolean isDBMove = (verb.equals("move") && noun.equals("database")) ? true : false;
                            // The relocated flag is set only without AUTO and when the command is
                            // not "move database".
                            if (getArgValue(GridHomeOption.AUTO.toString()) == null && !isDBMove) { 
                                dbInfo.setIsRelocated();
                            }
                            // Replaces the database's initial state with its single new target
                            // node.
                            if (combinedRelocatePlan.containsKey(dbName) && combinedRelocatePlan.get(dbName) != null) {
                                dbStatus.put(dbName, Arrays.asList(new String[] {combinedRelocatePlan.get(dbName)}));
                            }
                        }
                  }
                  dbInfoStrList.add(dbInfo.toString());
            }

            // MOVE_DB_INIT_STATE and DB_NAMES are set only long enough for modifyMoveDBState to
            // store them, then removed; keep that order.
            if (!ronsToRelocate.isEmpty() && !state.isKeepPlacement()) {
               Trace.out("RELOCATE RON DB: updating database status in repos ... new DB status : %s", dbStatus.toString());
               Map<String, String> dbStateMap = new HashMap<>();
               for (String dbName : dbStatus.keySet())
                   dbStateMap.put(dbName, Utils.strListToList2(dbStatus.get(dbName)));
               this.setParameter(InternalParameter.MOVE_DB_INIT_STATE.toString(), map2String(dbStateMap));

            } 

            // Update DB Infos after DB(s) are relocated
            Trace.out("RELOCATE RON DB: updating DB info in repos : "+ Utils.strListToList2(dbInfoStrList));
            this.setParameter(InternalParameter.DB_NAMES.toString(), Utils.strListToList2(dbInfoStrList));
            state = modifyMoveDBState(state);
            this.removeParameter(InternalParameter.DB_NAMES.toString());
            Trace.out("RELOCATE RON DB: finished updating DB info in repos ...");

            if (!ronsToRelocate.isEmpty() && !state.isKeepPlacement()) {
               Trace.out("RELOCATE RON DB: done updating database status in repos");
               this.removeParameter(InternalParameter.MOVE_DB_INIT_STATE.toString());
            }
            
            // Thrown after the repository update, so the progress of the databases that succeeded
            // is kept. Regular moves wrap the failures in RELOCATE_DB_FAILED; grid infrastructure
            // moves, reverts and partial reverts report only the composite message.
            if (!errMap.isEmpty()){ 
               Trace.out("RON DB relocation: throwing CompositeOperationException to identify specific failures");
               CompositeOperationException compErr = new CompositeOperationException(errMap);

               if (!m_isGIMove && !state.isRevert() && !isPartialDBRevert) {
                   String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(
                                                                    PrGtMsgID.RELOCATE_DB_FAILED, true);
                   throw new OperationException(errorMsg, compErr);
               } else {
                   throw new OperationException(compErr.getMessage());
               }
            }

           // The batch checkpoint advances only once every database in the batch has this node
           // checkpoint.
           if (errMap.isEmpty() && isTaskDoneForAllDBs(MoveDBState.BatchCheckpoint.RELOCATE_RONDB_SUCCESS, currBatch, state)) {

              Trace.out("updating BatchCheckpoint to RELOCATE_RONDB_SUCCESS ...");
               state = updateBatchCheckpoint(MoveDBState.BatchCheckpoint.RELOCATE_RONDB_SUCCESS, state);
           }  
        } 

        if (isIntChkNeeded) {
            isInterrupted();
        }
        
        return new Pair<MoveDBStateInfo,List<String>>(state, nonRelocatableRONDBs);
   }
}
