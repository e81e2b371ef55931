package oracle.gridhome.impl.operation;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import oracle.cluster.cmdtools.CmdToolUtilException;
import oracle.cluster.cmdtools.RHPHELPERUtil;
import oracle.cluster.common.InvalidArgsException;
import oracle.cluster.common.ManageableEntityException;
import oracle.cluster.common.SoftwareModuleException;
import oracle.cluster.crs.CRSException;
import oracle.cluster.database.DBServicesSelection;
import oracle.cluster.database.DatabaseException;
import oracle.cluster.database.DatabaseFactory;
import oracle.cluster.database.Service;
import oracle.cluster.database.ServiceException;
import oracle.cluster.gridhome.client.GridHomeOption;
import oracle.cluster.impl.gridhome.client.InternalParameter;
import oracle.cluster.impl.util.Utils;
import oracle.cluster.remote.ExecException;
import oracle.cluster.remote.RemoteFactory;
import oracle.cluster.remote.RemoteUserInfo;
import oracle.cluster.resources.PrGtMsgID;
import oracle.cluster.server.Node;
import oracle.cluster.util.AlreadyRunningException;
import oracle.cluster.util.CompositeOperationException;
import oracle.cluster.util.NotExistsException;
import oracle.gridhome.repository.EntityNotExistsException;
import oracle.gridhome.repository.MoveDBState;
import oracle.gridhome.resources.PrGpMsgID;
import oracle.ops.mgmt.cluster.Version;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.nls.MessageBundleList;
import oracle.ops.mgmt.nodeapps.NodeException;
import oracle.ops.mgmt.trace.Trace;

class BatchMoveOpImpl extends BaseOperationImpl {
  private boolean m_isGIMove = false;
  /**
   * Read once, when the object is built; any value for IGNORE_START_DB_ERR, even an empty one,
   * turns start failures into messages instead of errors.
   */
  boolean isIgnoreStartDBErr = getArgValue(GridHomeOption.IGNORE_START_DB_ERR.toString()) != null;
  
  /**
   * Start CRS resources for services
   * @param currBatch - Current batch of nodes
   * @param racDBs - RAC DBs to process
   * @param {RemoteUserInfo} uInfo
   * @param {MoveDBStateInfo} state
   * @return {MoveDBStateInfo} state
   */
  private MoveDBStateInfo startServices(List<String> currBatch, 
                                        List<String> racDBs,
                                        RemoteUserInfo uInfo,
                                        MoveDBStateInfo state)
                                        throws CompositeOperationException, InterruptedException, OperationException
  {
    Trace.out("current batch : %s", new Object[] {currBatch});

    // Node lists for services are compared against short host names, so "n1.a.b" in the batch
    // becomes "n1".
    List<String> currBatchNodes = new ArrayList<String>();
    for (String batchNode : currBatch) {
      // get the short name for each node
      currBatchNodes.add(batchNode.split("\\.")[0]);
    }

    // A null state means the caller has none in hand, so it is loaded from the repository; a
    // missing entity ends the step with an OperationException.
    if (state == null) {
      // Retrieve patch metadata from the repository
      try {
        state = getMoveDBStateInfo();
      } catch (EntityNotExistsException e) {
        Trace.out("failed to retrieve patching metadata : %s", e.getMessage());
        String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(PrGtMsgID.FETCH_REPO_INFO_FAILED, true);
        throw new OperationException(errorMsg, e);
      }
    }

    // When this task does not apply, a batch at KEEPPLACEMENT_SUCCESS is advanced to
    // START_SERVICE_SUCCESS without starting anything; any other checkpoint falls through.
    if (!this.isTaskApplicable(WorkflowTasks.WorkflowDefinitions.START_SERVICES.toString())) {
      if (state.getBatchCkpt() == MoveDBState.BatchCheckpoint.KEEPPLACEMENT_SUCCESS) {
        Trace.out("calling updateBatchCheckpoint START_SERVICE_SUCCESS");
        return updateBatchCheckpoint(MoveDBState.BatchCheckpoint.START_SERVICE_SUCCESS, state); 
      }
    }

    boolean isIntChkNeeded = false;
    boolean isPartialDBRevert = state.isPartialDBRevert();
    List<String> dbsToMove = getDBsToMove(state);
    // Only the DBs returned for the KEEPPLACEMENT_SUCCESS checkpoint on this batch are handled;
    // this replaces the list from the line above.
    dbsToMove = getDBsForTask(MoveDBState.BatchCheckpoint.KEEPPLACEMENT_SUCCESS, currBatch, state);

    List<MoveDBStateInfo.DBInfo> dbInfos = state.getDBInfos();
    getDBHomesMap(state);
    Map<String, List<String>> dbsMap = getDBsMap(state);
    Map<String, WCInfo> dbWCInfosMap = getWCInfos(state);

    // Start services   
    Map<Object, Exception> errMap = new HashMap<Object, Exception>();
    List<String> failedDBs = new ArrayList<String>();
    List<StringBuilder> startSerErrors = new ArrayList<StringBuilder>();
    StringBuilder startServErrMsg = new StringBuilder(MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGp).getMessage(PrGpMsgID.SERVICE_START_FAIL, true));
    // Work runs if the batch sits at KEEPPLACEMENT_SUCCESS, on a partial DB revert, or while some
    // DBs are still pending.
    if ((state.getBatchCkpt() == MoveDBState.BatchCheckpoint.KEEPPLACEMENT_SUCCESS) || isPartialDBRevert || (!dbsToMove.isEmpty())) { 
      // Services are started only for RAC DBs, only on a GI move or a rolling move, and never when
      // ONLINE is given; otherwise only checkpoints are updated.
      if (!racDBs.isEmpty() && (m_isGIMove || !state.isNonrolling()) && (getArgValue(GridHomeOption.ONLINE.toString()) == null)) {
        // get the original state of the services before update
        Map<String, String> preSvcState = state.getAdminServiceInfo();
        Trace.out("initial status of services : %s", preSvcState.toString());
        for (String dbDestHome : dbsMap.keySet()) {
          // Copied so that the retainAll calls below leave the list held in dbsMap unchanged.
          List<String> dbList = new ArrayList<String>(dbsMap.get(dbDestHome));
          Trace.out("starting services of databases: %s ...", dbList.toString());
          if ((dbList != null) && (!dbList.isEmpty())) {

            // An empty dbsToMove means no filter by pending DBs; the list is always narrowed to
            // RAC DBs.
            if (!dbsToMove.isEmpty()) {
              dbList.retainAll(dbsToMove);
            }
            dbList.retainAll(racDBs);
                        
            WCInfo dbDestWCInfo = dbWCInfosMap.get(dbDestHome);
            if (dbDestWCInfo != null) {
              String dbOwner = ServerCommon.splitClientID(dbDestWCInfo.getUserName())[0];
              Version dbVersion = dbDestWCInfo.getVersionObject();
              
              // current state of services in the DB
              if (!preSvcState.isEmpty()) {
                Map<String, String> currSvcState = new HashMap<String, String>();
                
                if (!dbList.isEmpty() && (uInfo != null)) {
                  // execute on remote cluster
                  try {
                    Trace.out("retrieving status of services of DBs %s on remote cluster ...", new Object[] {dbList});
                    // initialization
                    RemoteFactory remoteFactory = RemoteFactory.getInstance();
                    // Service status is cluster-wide, so the first node of the batch is enough to
                    // query it.
                    String remoteNode = currBatch.get(0); // pass any one node in current batch
                    Map<String, Map<String, List<List<String>>>> currSvcInfoMap = new HashMap<String, Map<String, List<List<String>>>>();
                    // service state represented by comma-sep. list
                    // services are not started on an SIHA node
                    if (!remoteFactory.isRemoteNodeSIHA(remoteNode, uInfo)) {
                      RHPHELPERUtil dbhelper = new RHPHELPERUtil(dbDestHome, uInfo, dbOwner, true, false, dbVersion);
                      currSvcInfoMap = dbhelper.getServiceInfo(currBatch.get(0), dbList);
                      for (String dbName : currSvcInfoMap.keySet()) {
                        for (String key : currSvcInfoMap.get(dbName).keySet()) {
                          // Element 1 of each entry holds the running node names, the same shape
                          // the local path builds below.
                          List<String> val = currSvcInfoMap.get(dbName).get(key).get(1);
                          if (val != null && !val.isEmpty()) {
                            Trace.out("service %s is running on nodes: %s", new Object[] {key, val.toString()});
                            // Stored as one comma-separated string, which is split again when
                            // compared.
                            currSvcState.put(key, Utils.strListToList2(val));
                          }
                        }
                      } 
                    } else {
                      // For SIHA
                      Trace.out("Skip start services on SIHA node " + remoteNode);
                    }

                    Trace.out("current state of db services : %s", currSvcState.toString());
                    List <String> svcs2Start = new ArrayList <String>();

                    for (String dbName: dbList) {
                      for (String resName : preSvcState.keySet()) {
                        // Matches only when the DB name stands between two dots: for "db1",
                        // "ora.db1.s1.svc" matches and "ora.db10.s1.svc" does not.
                        if (!resName.contains("." + dbName + ".")) {
                          continue;
                        }
                        
                        Trace.out("checking previous status of service %s ...", resName);
                        List<String> preNodes = new ArrayList <String> (Arrays.asList((preSvcState.get(resName)).split(",")));
                        // Example: previously on "n1,n2,n3" with batch [n1,n2] leaves [n1,n2];
                        // nodes outside the batch are not this batch's concern.
                        preNodes.retainAll(currBatchNodes);   // get only current batch nodes
                        if (preNodes.isEmpty()) {
                          Trace.out("service %s was previously not running on curr batch", resName);
                          continue;
                        }
                        
                        // A service absent from the current state is running on no node at all.
                        if (!currSvcState.containsKey(resName)) {
                          Trace.out("service %s is currently globally offline and will be started ...", resName);
                          svcs2Start.add(resName);
                          continue;
                        }
                        
                        // check current state of service on the batch
                        List<String> currNodes = new ArrayList <String>(Arrays.asList((currSvcState.get(resName)).split(",")));
                        currNodes.retainAll(currBatchNodes);  // get only current batch nodes
                        // Only counts are compared: previously on [n1,n2] and now on [n1] gives 1
                        // < 2, so the service is started.
                        if (currNodes.size() < preNodes.size()) {
                          // if the service is not running on some batch nodes where previously it was running, then start service
                          Trace.out("service %s will be started on curr batch", resName);
                          svcs2Start.add(resName);
                        }
                      }
                    } // end of for loop for each database

                    if (!svcs2Start.isEmpty()) {
                      // start back services on remote cluster
                      writeMessage(m_msgBndl.getMessage("1749", false, new Object[] {String.join(",", dbList)}));
                      Trace.out("starting services %s on remote cluster ...", svcs2Start.toString());
                      RHPHELPERUtil dbhelper = new RHPHELPERUtil(dbDestHome, uInfo, dbOwner, true, false, dbVersion);
                      boolean checkSrcvOpen = Boolean.valueOf(getPreference("CHECK_DB_SERVICE_OPEN_POST_START", null)) ;
                      String checkSrcvOpenMaxWaitTimeStr = getPreference("CHECK_DB_SERVICE_OPEN_POST_START_MAX_WAIT_TIME", null);
                      // A missing or empty preference becomes -1.
                      int checkSrcvOpenMaxWaitTime = (checkSrcvOpenMaxWaitTimeStr != null && (!checkSrcvOpenMaxWaitTimeStr.isEmpty()))
                          ? Integer.parseInt(checkSrcvOpenMaxWaitTimeStr) : -1;
                      // The third argument is true only for a non-rolling move that is not a GI
                      // move.
                      dbhelper.startServices (svcs2Start, currBatch.get(0),
                          (!m_isGIMove && state.isNonrolling()),
                          checkSrcvOpen, checkSrcvOpenMaxWaitTime);
                    }
                    // Success moves on to the next home, skipping the local path; on an exception
                    // control falls to the local block, which is skipped because uInfo is not
                    // null.
                    continue;
                  } catch (InvalidArgsException | CmdToolUtilException | ExecException e) {
                    Trace.out("service start failed due to %s : %s", new Object[] {e.getClass().getName(), ((ManageableEntityException)e).getMessage()});
                    if (isIgnoreStartDBErr) {
                      startSerErrors.add(startServErrMsg.append(LSEP).append(((ManageableEntityException)e).getMessage()));
                    }
                    // A remote failure marks every DB of this home as failed, keyed in errMap by
                    // the comma-joined names.
                    failedDBs.addAll(dbList);
                    errMap.put(String.join(",", dbList), new Exception(e));
                  }
                }

                // Running locally
                if (uInfo == null) {
                  // Locally each DB is queried and started on its own, so one failure marks only
                  // that DB.
                  for (String dbName: dbList) {
                    Map<String, List<List<String>>> currSvcInfo = new HashMap<String, List<List<String>>>();
                    try {
                      Trace.out("retrieving status of services of DB %s on local cluster ...", dbName);  
                      DatabaseFactory dbFactory = DatabaseFactory.getInstance();
                      DBServicesSelection svcsCollection = dbFactory.getDBServicesSelectionByDBs(Arrays.asList(new String[] {dbName}));
                      List<Service> services = svcsCollection.getServices();
                      for (Service svcObj : services) {
                        List<Node> svcNodes = svcObj.crsResource().fetchRunningNodes();
                        if ((svcNodes != null) && (!svcNodes.isEmpty())) {
                          String nodesStr = Utils.nodeList2String(svcNodes, ",");
                          Trace.out("Service %s is running on nodes: %s", new Object[] {svcObj.getName(), nodesStr});
                          currSvcState.put(svcObj.getName(), nodesStr);
                          List<List<String>> val = new ArrayList<List<String>>();
                          val.add(new ArrayList<String>());
                          val.add(Arrays.asList(nodesStr.split(",")));
                          currSvcInfo.put(svcObj.getName(), val);
                        }
                      }
                      
                      // look for failed services to start
                      Trace.out("current state of db services : %s", currSvcState.toString());
                      List <String> svcs2Start = new ArrayList <String>();
                      
                      for (String resName : preSvcState.keySet()) {
                        if (!resName.contains("." + dbName + ".")) {
                          continue;
                        }

                        Trace.out("checking previous status of service %s ...", resName);
                        List<String> preNodes = new ArrayList <String> (Arrays.asList((preSvcState.get(resName)).split(",")));
                        Trace.out("Original nodes for service:" + resName + " are:" + preNodes);
                        preNodes.retainAll(currBatchNodes);   // get only current batch nodes
                        if (preNodes.isEmpty()) {
                          Trace.out("service %s was previously not running on curr batch", resName);
                          continue;
                        }
                        
                        if (!currSvcState.containsKey(resName)) {
                          Trace.out("service %s is currently globally offline and will be started ...", resName);
                          svcs2Start.add(resName);
                          continue;
                        }
                        
                        // check current state of service on the batch
                        List<String> currNodes = new ArrayList <String>(Arrays.asList((currSvcState.get(resName)).split(",")));
                        currNodes.retainAll(currBatchNodes);  // get only current batch nodes
                        if (currNodes.size() < preNodes.size()) {
                          // if the service is not running on some batch nodes where previously it was running, then start service
                          Trace.out("service %s will be started on curr batch", resName);
                          svcs2Start.add(resName);
                        }
                      }
                      
                      if (!svcs2Start.isEmpty()) {
                        // start back services on local cluster
                        writeMessage(m_msgBndl.getMessage("1749", false, new Object[] {dbName}));
                        Trace.out("starting services %s on local cluster ...", svcs2Start.toString());
                        
                        List<Service> svcObjsToStart = new ArrayList<Service>();
                                                
                        // Service objects are taken from the same query, so only services known to
                        // this DB are started.
                        for (Service svcObj : services) {
                          String resName = svcObj.getName();
                          if (svcs2Start.contains(resName)) {
                            svcObjsToStart.add(svcObj); 
                          }                         
                        }
                        
                        if (!svcObjsToStart.isEmpty()) {
                          // The selection is limited to the current batch nodes, so nodes in other
                          // batches are left alone.
                          svcsCollection = dbFactory.getDBServicesSelection(svcObjsToStart, currBatch);
                          svcsCollection.start();
                        }
                        
                      } // end of mismatch                     
                    } catch (AlreadyRunningException svcErr) {
                      // A service already running is not a failure, and the DB is not added to
                      // failedDBs.
                      Trace.out("ignoring already started error : %s", new Object[] {svcErr});
                    } catch (CompositeOperationException | DatabaseException | ServiceException | InvalidArgsException | NotExistsException | CRSException | NodeException svcErr) {
                      Trace.out("service start failed due to %s : %s", new Object[] {svcErr.getClass().getName(), svcErr.getMessage()});
                      if (isIgnoreStartDBErr) {
                        startServErrMsg.append(LSEP).append(svcErr.getMessage());
                      }
                      failedDBs.add(dbName);
                      errMap.put(dbName, new Exception(svcErr));
                    } catch (SoftwareModuleException svcErr) {
                      Trace.out("service start failed due to SoftwareModuleException : %s", svcErr.getMessage());
                      if (isIgnoreStartDBErr) {
                        startServErrMsg.append(LSEP).append(svcErr.getMessage());
                      }
                      failedDBs.add(dbName);
                      errMap.put(dbName, new Exception(svcErr));
                    }
                  } // end of for loop for each database
                  // Local failures share one message builder, added once after all DBs are done.
                  if (isIgnoreStartDBErr && !errMap.isEmpty()) {
                    startSerErrors.add(startServErrMsg);
                  }
                } // end of local op
              } // prev svc info not empty
            } else {
              // working copy info of the destination home is required
              Trace.out("START SERVICES: WCInfo object cannot be null ...");
              throw new OperationException(m_msgBndl.getMessage ("1069", true, 
                                           new Object[] {"MOVE_DB_START_SVCS-NULL_WCINFO"}));
            }
          } else {
            // dbList is null or empty
            Trace.out("START SERVICES: db list cannot be null or empty ...");
            throw new OperationException(m_msgBndl.getMessage ("1069", true, 
                                         new Object[] {"MOVE_DB_START_SVCS-NULL_DBNAMES"}));                        
          }
        }
        // The interrupt check below runs only when the start block was entered.
        isIntChkNeeded = true;
      }

      // update dbCkptMap 
      List<String> dbInfoStrList = new ArrayList<String>();
      for(MoveDBStateInfo.DBInfo dbInfo : dbInfos) {
        String dbName = dbInfo.getDBName();

        // A DB gets START_SERVICE_SUCCESS on this batch only if it was pending and did not fail;
        // with an empty dbsToMove no DB is marked.
        if (!dbsToMove.isEmpty() && dbsToMove.contains(dbName) && !failedDBs.contains(dbName)) {
          // services of the DB were started successfully
            Trace.out("START SVC: success for DB %s on batch %s", new Object[] {dbName, currBatch});
            dbInfo.setNodeCkpt(currBatch, MoveDBState.BatchCheckpoint.START_SERVICE_SUCCESS);
        }

        // update the list with the latest dbInfo
        dbInfoStrList.add(dbInfo.toString());
      }

      // update database checkpoint info
      // NOTE: setParameter followed by modifyMoveDBState has to happen in sequence
      Trace.out("START SVC: updating DB info in repos : " + Utils.strListToList2(dbInfoStrList));
      setParameter(InternalParameter.DB_NAMES.toString(), Utils.strListToList2(dbInfoStrList));
      state = this.modifyMoveDBState(state);
      // The parameter is only meant to be present for the update above.
      removeParameter(InternalParameter.DB_NAMES.toString());
      Trace.out("START SVC: finished updating DB info in repos ...");

      if (startSerErrors != null && !startSerErrors.isEmpty()) {
        for (StringBuilder str: startSerErrors) {
          writeMessage(str + LSEP);
        }
      }
      
      // Errors end the step only when IGNORE_START_DB_ERR is absent. If no error was recorded but
      // some DB has not reached START_SERVICE_SUCCESS, nothing is thrown and the batch checkpoint
      // is not advanced.
      if (!racDBs.isEmpty() && (m_isGIMove || !state.isNonrolling()) &&
              (!errMap.isEmpty() || (!this.isTaskDoneForAllDBs(MoveDBState.BatchCheckpoint.START_SERVICE_SUCCESS, currBatch, state)))
              && (!isIgnoreStartDBErr)) {
        // Start of one or more services failed
        if(!errMap.isEmpty()) {
          Trace.out("STOP SVC: throwing CompositeOperationException to identify specific failures");
          CompositeOperationException compErr = new CompositeOperationException(errMap);
          // During a revert or a partial DB revert the per-DB map is dropped and only its message
          // is kept.
          if (state.isRevert() || isPartialDBRevert) {
            throw new OperationException(compErr.getMessage());                        
          }
          throw compErr;
        }       
      } else {
        // Start of all services successful, so update checkpoint
        Trace.out("completed starting services for all DBs");
        // Also reached when errors were ignored, so the batch moves on even with failed DBs.
        state = updateBatchCheckpoint(MoveDBState.BatchCheckpoint.START_SERVICE_SUCCESS, state);
      }

    } // end start services    

    // check if the job is stopped in the middle of current batch
    if (isIntChkNeeded) {
      isInterrupted();
    }

    return state;
  }

}
