package oracle.gridhome.impl.operation;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import oracle.cluster.common.InvalidArgsException;
import oracle.cluster.gridhome.GridHomeClientException;
import oracle.cluster.gridhome.client.GridHomeActionException;
import oracle.cluster.gridhome.client.GridHomeActionResult;
import oracle.cluster.gridhome.client.GridHomeOption;
import oracle.cluster.impl.gridhome.client.InternalParameter;
import oracle.cluster.impl.util.Utils;
import oracle.gridhome.repository.EntityNotExistsException;
import oracle.gridhome.repository.MoveDBState;
import oracle.gridhome.repository.MoveDBStateException;
import oracle.gridhome.repository.MoveDBStateFactory;
import oracle.gridhome.repository.RepositoryException;
import oracle.ops.mgmt.trace.Trace;

/**
 * Records changes to the move-database state of a working copy, through the server proxy when no
 * repository is available here, or directly in the repository otherwise.
 */
class BatchMoveOpImpl extends BaseOperationImpl {

  private String m_pwcName         = null;                // wc name
  private String m_pwcPath           = "NOT_SPECIFIED";  // pwc path
  private String m_pwcSite           = "NOT_SPECIFIED";  // pwc site

  /**
   * Update move database state
   *
   * @return the updated move db state info
   * @throws OperationException
   */
  MoveDBStateInfo modifyMoveDBState() throws OperationException {

    final String whatAmI = "mvDBImpl-modifyMoveDBState";

    final boolean isSkip = "TRUE".equals(
      getArgValue(GridHomeOption.SKIP.toString()));
    final boolean isBatchSuccess = "TRUE".equals(
      getParamValue(InternalParameter.IS_BATCH_SUCCESS.toString()));

    final boolean isRevert = "TRUE".equals(
                                getArgValue(GridHomeOption.REVERT.toString()));
    final String batchCkpt = getParamValue(InternalParameter.CHKPT_STATE.toString());
    final String patchFailedNodes = getParamValue(InternalParameter.PATCH_FAILED_NODES.toString());
    final String nodeCkpt = getParamValue(InternalParameter.CKPT_NODE.toString());
    final String exadataImageInfo = getParamValue(InternalParameter.EXADATA_IMAGEINFO.toString());
    
    final String dbsForUpdate=  getParamValue(InternalParameter.DB_NAMES_FOR_UPDATE.toString());

    Trace.out("nodeCkpt: %s exadataImageInfo: %s", new Object[]{nodeCkpt, exadataImageInfo});
    
    
    List<String>reducedDBList = new ArrayList<String>();
    
    if (dbsForUpdate != null && !"".equals(dbsForUpdate)) {
      Trace.out("Re-run with reduced DB list:"+dbsForUpdate);
      
      reducedDBList = Utils.convertStringToList(dbsForUpdate);
    }
    
    //
    // only these combinations of inputs describe a valid modification
    //

    if (!((isSkip && !isBatchSuccess && !isRevert && batchCkpt == null) ||
         (!isSkip && isBatchSuccess && !isRevert && batchCkpt == null) ||
         (!isSkip && !isBatchSuccess && isRevert && batchCkpt == null) ||
         (!isSkip && !isBatchSuccess && !isRevert && batchCkpt != null) ||
          getArgValue(GridHomeOption.BATCHES.toString()) != null ||
          getParamValue(InternalParameter.DB_NAMES.toString()) != null ||
          getParamValue(InternalParameter.MOVE_DB_INIT_STATE.toString()) != null ||
          getParamValue(InternalParameter.MOVE_SVC_STATE.toString()) != null ||
	  exadataImageInfo != null ||
          patchFailedNodes != null)) {

      // Reached when no single skip, success, revert or checkpoint combination holds and none of
      // the other update inputs is present.
      final String errmsg = m_msgBndl.getMessage("1069", true, new Object[] {
        whatAmI + "-error1"
      });

      throw new OperationException(errmsg);
    }

    //
    // modify move database state in enterprise mode
    //
    if (!isRepositoryAvailable()) {

      Trace.out("Modifying move database info in GHS from GHC ...");

      OperationException   oe    = null;
      ServerProxy proxy = null;

      try {

        // The pwc site and path go to the server as parameters for this call only and are removed
        // once the reply is parsed.
        setParameter(InternalParameter.SRCHOME_SITE.toString(), m_pwcSite);
        setParameter(InternalParameter.DESTHOME.toString(), m_pwcPath);

        proxy = m_ghOpCommonImpl.connect();

        // The three values match the three type names in order: serialized parameters, serialized
        // arguments, then the pwc path.
        final String retVal =
          proxy.invokeAction(
                ServerProxy.ServerMethod.MOVE_MODIFY_STATE.toString(),
                new Object[] {parametersToString(), argumentsToString(), m_pwcPath},
                new String[] {
                 "java.lang.String", "java.lang.String", "java.lang.String"
                });

        Trace.out("retVal = " + retVal);

        final GridHomeActionResult  result =  new GridHomeActionResult(retVal);

        Trace.out("modified move database info in GHS from GHC");

        //cleanup
        removeParameter(InternalParameter.SRCHOME_SITE.toString());
        removeParameter(InternalParameter.DESTHOME.toString());

        if (!result.isSuccess()) {

          // PRGR-110 in the reply marks a missing MoveDBState entity. Both branches throw the
          // server outputs and differ only in what they trace.
          if (retVal.contains("PRGR-110")) {

            Trace.out("MoveDBState entity does not exist");

            throw new OperationException(result.getAllOutputs());

          } else {
            Trace.out("modifyMoveDBState JMX failed");

            throw new OperationException(result.getAllOutputs());
          }

        }

        Trace.out("Fetched move database info from GHS");

        final Map<String, String> retArgs= result.getReturnValues();
        final MoveDBStateInfo mvDBInfo = new MoveDBStateInfo(retArgs);

        return mvDBInfo;

      } catch (GridHomeClientException  | GridHomeActionException e) {

        Trace.out("update JMX request to RHPS failed with exception %s : %s",
          new Object[] {e.getClass().getName(), e});

        // oe reaches closeServerProxy in the finally block; this path returns null instead of
        // throwing.
        oe = new OperationException(e);

        return null;

      } finally {

        closeServerProxy(proxy, oe);
      }
    }

    //
    // modify move database state in standalone mode
    //
    try {
      
      //Unless the auth plugin is rhpcauth, a source home site passed in the
      //parameters overrides the pwc site and path.
      String authPlugin = getArgValue(GridHomeOption.AUTH_PLUGIN.toString());
      boolean isRhpcAuth = (authPlugin == null)?false:authPlugin.equals("rhpcauth"); 
      
      // Only a non-null SRCHOME_SITE triggers the override; DESTHOME is then taken as it is.
      if (!isRhpcAuth && getParamValue(InternalParameter.SRCHOME_SITE.toString()) != null){
        m_pwcSite = getParamValue(InternalParameter.SRCHOME_SITE.toString());
        m_pwcPath = getParamValue(InternalParameter.DESTHOME.toString());
      }
      
      final MoveDBStateFactory moveDBfact =
        MoveDBStateFactory.getInstance(m_repository);

      Trace.out("Fetching MoveDBState from backend repository for WC %s and wc site %s",
        new Object[] {m_pwcName, m_pwcSite});

      MoveDBState state = fetchMoveDBState(m_pwcPath, m_pwcSite);
      
      // if srcHome site is not a DestHome, then throw error.
      if (!state.isDestOracleHome()) {
        // The fetched state must describe a destination home; otherwise the update is refused with
        // error2.
        final String errmsg = m_msgBndl.getMessage("1069", true, new Object[] {
          whatAmI + "-error2"
        });

        throw new OperationException(errmsg);
      }

      // Exactly one of the following branches applies, tested in this order: skip, node
      // checkpoint, batch success, revert, batch checkpoint, failed nodes, batch reset, image
      // info, then the general update. A node checkpoint therefore wins over success or revert
      // flags.
      Trace.out("Fetched MoveDBState from backend repository for WC %s", m_pwcName);

      //
      // update the MoveDBState in the backend repository
      //
      if (isSkip) {

          //
          // skip current batch if user indicates
          //
          state.skipCurrBatch();

          Trace.out("Skipped current batch");

      } else if (nodeCkpt != null) {
        // multiple nodes batch checkpoint update
        // update separate node checkpoint per node
        if(batchCkpt.contains(",") && nodeCkpt.contains(",")){
          // This branch needs CHKPT_STATE whenever CKPT_NODE is given. Comma lists on both sides
          // are paired by position, first checkpoint to first node. A comma on only one side is
          // rejected below.
          Trace.out("Updating the checkpoints :" +
              batchCkpt + " of the nodes: " + nodeCkpt);
          state.setNodeCkpt(Utils.convertStringToList(nodeCkpt),
              Utils.convertStringToList(batchCkpt));
          Trace.out("Updated the checkpoints :" +
              batchCkpt + " of the nodes: " + nodeCkpt);
        } else if (batchCkpt.contains(",") || nodeCkpt.contains(",")){
          final String errmsg = m_msgBndl.getMessage("1069", true, new Object[] {
              whatAmI + "-wrong-nodecheckpoint"
            });

            throw new OperationException(errmsg);
        } else {
            Trace.out("Updating the checkpoint :" + batchCkpt + "of the node: " + nodeCkpt);
            // A single checkpoint string is mapped to its BatchCheckpoint member for the single
            // node.
            state.setNodeCkpt(nodeCkpt, MoveDBState.BatchCheckpoint.getEnumMember(batchCkpt));
            Trace.out("Updated the checkpoint :" + batchCkpt + "of the node: " + nodeCkpt);
        }

      } else if (isBatchSuccess) {

          //
          // update current batch status if user indicates success
          //
          Trace.out("updating current batch status ...");

          state.updateCurrBatchStatus(true);

          Trace.out("updated current batch status");

      } else if (isRevert) {

          List<String> allDBs = new ArrayList<>();                     // all DBs
          List<String> dbInfoStrList = state.getDBNames();             // stringified DB info

          //
          // get all DBs being moved
          //
          for (String dbInfoStr : dbInfoStrList) {

              // Each stored entry is a stringified DBInfo; only its name is kept for the subset
              // checks.
              MoveDBStateInfo.DBInfo dbInfo = new MoveDBStateInfo.DBInfo(dbInfoStr);
              allDBs.add(dbInfo.getDBName());
          }

          Trace.out("DBs being moved : %s", allDBs.toString());

          List<String> dbs2Revert = new ArrayList<>();        // DBs to revert
          String dbNameArg = getArgValue(GridHomeOption.DBNAME.toString());

          //
          // user wishes to revert only specific DBs
          //
          if (dbNameArg!= null && !dbNameArg.trim().isEmpty()) {

              Trace.out("user wishes to revert DBs : %s", dbNameArg);
              // Names are split on commas as given, without trimming each part.
              dbs2Revert = new ArrayList<>(Arrays.asList(dbNameArg.split(",")));
          }

          //
          // check if dbs2Revert is a subset of the DBs being moved
          //
          if (!allDBs.containsAll(dbs2Revert)) {

              // dbs2Revert is cut down to the names not being moved, so the message lists only
              // those.
              dbs2Revert.removeAll(allDBs);

              Trace.out("user specified DBs %s for which move was not initiated or was completed",
                        new Object[] { dbs2Revert });

              throw new OperationException(m_msgBndl.getMessage("2042", true,
                                           new Object[] { Utils.strListToList2(dbs2Revert) }));
          }

          //
          // check if DBs to revert constitute all DBs being moved
          //
          final boolean isGlobalRevert = state.isRevert() || allDBs.isEmpty() ||
                                         dbs2Revert.isEmpty() || dbs2Revert.containsAll(allDBs);

          //
          // all DBs to be reverted
          //
          if (isGlobalRevert) {

              // A revert is global when one is already under way, nothing is being moved, no names
              // were given, or the given names cover every moved database.
              Trace.out("global revert will be performed");

              state.setRevert(isRevert);

              Trace.out("initiated global revert");

              // With batches done and the current batch still at START or GI_PREUA_SUCCESS,
              // nothing on it needs undoing, so it is marked complete.
              if (state.getNumBatchesCompleted() > 0 &&
                  (state.getBatchCkpt() == MoveDBState.BatchCheckpoint.START ||
                   state.getBatchCkpt() == MoveDBState.BatchCheckpoint.GI_PREUA_SUCCESS)) {

                  Trace.out("nothing to be undone on current batch");

                  state.updateCurrBatchStatus(true);

                  Trace.out("skipped current batch");
              }

          // a subset of DBs to revert
          } else {

              Trace.out("DBs %s will be reverted", dbs2Revert.toString());

              final int numBatchesDone = state.getNumBatchesCompleted();

              Trace.out("number of batches completed : %d", new Object[] {numBatchesDone});

              List<List<String>> batchesDone = new ArrayList<>();   // batches completed

              if (numBatchesDone > 0) {
                  // subList is a view of the list getBatches returned, so adding the current batch
                  // below goes into that list. With no completed batches, batchesDone stays a
                  // fresh ArrayList instead.
                  batchesDone = state.getBatches().subList(0, numBatchesDone);
              }

              // Past START and GI_PREUA_SUCCESS the current batch has been touched, so its nodes
              // count as completed for the revert.
              if (state.getBatchCkpt() != MoveDBState.BatchCheckpoint.START &&
                  state.getBatchCkpt() != MoveDBState.BatchCheckpoint.GI_PREUA_SUCCESS) {

                  Trace.out("move has to be undone on current batch as well");
                  batchesDone.add(state.getCurrBatch());
              }

              Trace.out("completed batches : %s", batchesDone.toString());

              List<String> completedNodes = new ArrayList<>();   // nodes completed

              // get the nodes on which the move has been completed
              for (List<String> batch : batchesDone) {

                  for (String batchNode : batch) {
                      // Only the short host name before the first dot is kept, so "n1.dom" becomes
                      // "n1", matching the node names in the initial database state.
                      completedNodes.add(batchNode.split("\\.")[0]);
                  }
              }

              //
              // update the state info per DB to indicate move is being reverted
              // and only on nodes on which the move is completed
              //
              Map<String, List<String>> dbStateInfo = state.getInitialDBState();  // initial online status of DBs

              final List<String> dbStrList = state.getDBNames();                  // current stringified db info
              List<MoveDBStateInfo.DBInfo> dbInfos = new ArrayList<>();           // list of updated db info

              dbInfoStrList = new ArrayList<>();

              for (String dbStr : dbStrList) {

                  MoveDBStateInfo.DBInfo dbInfo  = new MoveDBStateInfo.DBInfo(dbStr);
                  String dbName = dbInfo.getDBName();

                  if (dbs2Revert.contains(dbName)) {

                      Trace.out("DB %s is being reverted", dbName);

                      dbInfo.setIsRevert();

                      // A database without an initial-state entry is flagged for revert but gets
                      // no node list.
                      if (dbStateInfo != null && !dbStateInfo.isEmpty() && dbStateInfo.containsKey(dbName)) {

                          List<String> dbNodes = new ArrayList<>(dbStateInfo.get(dbName));

                          // Revert nodes are the database's pre-move nodes limited to completed
                          // ones, keeping the pre-move order.
                          dbNodes.retainAll(completedNodes);

                          Trace.out("DB %s will be reverted on nodes %s", new Object[]{dbName, dbNodes.toString()});

                          dbInfo.setNodesToRevert(dbNodes);
                      }

                  } else {
                      Trace.out("DB %s is not being reverted", dbName);
                  }

                  // Every database is re-added, changed or not, so setDBInfos receives the full
                  // list.
                  dbInfos.add(dbInfo);
                  dbInfoStrList.add(dbInfo.toString());
              }

              Trace.out("updated DB info : %s", dbInfoStrList.toString());

              state.setDBInfos(dbInfoStrList);
          }

      } else if (batchCkpt != null) {

          // The checkpoint string is mapped to its BatchCheckpoint member for the current batch.
          state.setBatchCkpt(MoveDBState.BatchCheckpoint.getEnumMember(batchCkpt));

          Trace.out("updated current batch's ckpt");

      } else if (patchFailedNodes != null) {

          //
          // update patch failed nodes.
          //
          state.setPatchFailedNodes(Utils.convertStringToList(patchFailedNodes));
          Trace.out("updated patch failednodes " + patchFailedNodes);
        
      } else if (!getMoveDBStateInfo(m_pwcPath, m_pwcSite).isPartialDBRevert() &&
                getArgValue(GridHomeOption.BATCHES.toString()) != null) {

          // Batch reset runs only while no partial revert is recorded; that check reads the state
          // again through getMoveDBStateInfo.
          Trace.out("resetting the batches ...");

          List<List<String>> newBatchesList = new ArrayList<>();
          final int numBatches = state.getBatches().size();
          final int numBatchesDone = state.getNumBatchesCompleted();

          Trace.out("number of batches completed : %d", new Object[] {numBatchesDone});

          List<List<String>> batchesDone = new ArrayList<>();
          List<List<String>> batchesTodo = new ArrayList<>();

          if (!state.isRevert() && numBatchesDone > 0) {
              batchesDone = state.getBatches().subList(0, numBatchesDone);
          } else if (state.isRevert()){
              batchesTodo = state.getBatches().subList(0, numBatchesDone+1);
          }

          if (!state.isRevert() && numBatchesDone < numBatches) {
              batchesTodo = state.getBatches().subList(numBatchesDone, numBatches);
          } else if (state.isRevert()){
              batchesDone = state.getBatches().subList(numBatchesDone+1, numBatches);
          }

          Trace.out("completed batches : %s", batchesDone.toString());

          newBatchesList.addAll(batchesDone);

          List<String> completedNodes = new ArrayList<>();   // nodes completed

          for (List<String> batch : batchesDone) {
              completedNodes.addAll(batch);
          }

          List<String> nodesTodo = new ArrayList<>();        // nodes yet to move

          for (List<String> batch : batchesTodo) {
              nodesTodo.addAll(batch);
          }

          //
          // if no nodes have been completed, get the domain name from nodes yet to be completed
          // otherwise get the domain name from nodes already completed
          //
          String domainName = null;

          // The domain suffix comes from the first completed node if any, otherwise from the first
          // pending node, and keeps its leading dot, so "n1.dom" gives ".dom". When nothing is
          // completed, nodesTodo must hold at least one node.
          if (completedNodes.isEmpty() && nodesTodo.get(0).indexOf('.') != -1) {

              domainName = nodesTodo.get(0).substring(nodesTodo.get(0).indexOf('.'), nodesTodo.get(0).length());
              Trace.out("Domain : %s", domainName);

          } else if (!completedNodes.isEmpty() && completedNodes.get(0).indexOf('.') != -1){

              domainName = completedNodes.get(0).substring(completedNodes.get(0).indexOf('.'), completedNodes.get(0).length());
              Trace.out("Domain : %s", domainName);
            
          }

          //
          // insert user specified batches, ignore nodes already completed
          //
          List<List<String>> userSpecBatches = retrieveUserSpecifiedBatches();

          Trace.out("user specified batches : %s", userSpecBatches.toString());

          List<String> userSpecNodes = new ArrayList<>();   // nodes specified in the user batches

          for (List<String> userBatch : userSpecBatches) {

              List<String> batch = new ArrayList<>();

              //
              // match the node names to the domain form used in the stored batches
              //
              for (String node : userBatch) {

                  // User node names are brought to the stored form: the domain is appended to a
                  // short name, or stripped when the stored names carry none. After this, names
                  // compare as whole strings.
                  if (domainName != null && node.indexOf('.') == -1) {
                      node = node + domainName;
                  } else if (domainName == null && node.indexOf('.') != -1) {
                      node = node.substring(0, node.indexOf('.'));
                  }

                  batch.add(node);
              }

              //
              // remove nodes already completed
              //
              batch.removeAll(completedNodes);

              Trace.out("user specified batch : %s", batch.toString());

              if(batch.isEmpty()) {
                  continue;
              }

              //
              // when reverting, batches are prepended
              //
              if (state.isRevert()) {
                  // Prepending while reverting reverses the user batches, so the last user batch
                  // ends up first.
                  newBatchesList.add(0, batch);
              } else {
                  newBatchesList.add(batch);
              }

              userSpecNodes.addAll(batch);
          }

          //
          // if all nodes from user specified batches are already completed, no rearrangement possible
          //
          Trace.out("checking if user specified an already completed batch ...");

          // Empty means every user node had already completed, so no rearrangement is possible,
          // and error 1754 quotes the raw BATCHES argument.
          if (userSpecNodes.isEmpty()) {

              Trace.out("user specified already completed batch ...");

              throw new OperationException(m_msgBndl.getMessage("1754", true,
                                               new Object[] {getArgValue(GridHomeOption.BATCHES.toString())}));
          }

          //
          // drop the user specified nodes from the batches yet to be completed
          //
          Trace.out("batches yet to be completed : %s", batchesTodo.toString());

          for (List<String> batch : batchesTodo) {

              List<String> innerBatch = new ArrayList<>(batch);

              // A user node is moved rather than copied: it is removed from its old pending batch,
              // and a batch left empty is dropped.
              innerBatch.removeAll(userSpecNodes);

              if(innerBatch.isEmpty()) {
                  continue;
              }

              if (state.isRevert()) {
                  // In a revert, pending batches are prepended after the user batches were, so the
                  // final order is the pending batches reversed, then the user batches reversed,
                  // then the done batches. Forward, the order is done, then user batches, then
                  // pending, each in its original order.
                  newBatchesList.add(0, innerBatch);
              } else {
                  newBatchesList.add(innerBatch);
              }

              // no duplicate check as userSpecNodes does not change
          }

          Trace.out("new batches list : %s", newBatchesList.toString());

          state.setBatches(newBatchesList);
          // UALOC is stored only alongside a batch reset.
          if(getArgValue(GridHomeOption.UALOC.toString()) != null) {
            state.setUALocation(getArgValue(GridHomeOption.UALOC.toString()));
          }

      } else if (exadataImageInfo != null) {

          Trace.out("updating exadata info  ...");

          state.setExadataImageInfo(exadataImageInfo);

          Trace.out("updated exadata info status");

      } else {

        //
        // update database names
        //
        String dbInfoStr = getParamValue(InternalParameter.DB_NAMES.toString());
        List<String> dbInfoList = null;
        
        if ((dbInfoStr != null && !dbInfoStr.trim().isEmpty())){
          // Arrays.asList gives a fixed-size list; the selective update replaces it with a new
          // ArrayList.
          dbInfoList = Arrays.asList(dbInfoStr.split(","));
      
        // if the list of dbs for update is not empty and state has dbsInfo
        // then we need to add new information which is derived from DBINFO
        if (!reducedDBList.isEmpty() && state.getDBNames() != null) {
          // Selective update keeps the stored order and entries. Only databases named in
          // DB_NAMES_FOR_UPDATE take their entry from DB_NAMES.
          Trace.out("Selective DB info update:"+reducedDBList);
          
          List<String> newDbInfoList = new ArrayList<String>();
          Map<String, String> newDBInfoMap = new HashMap<String, String>();
          
          Trace.out("Input String:" + dbInfoStr);
          
          //Populate newDBInfoMap
          for(String newDbInfoStr: dbInfoList) {
           MoveDBStateInfo.DBInfo newDbInfo = new MoveDBStateInfo.DBInfo (newDbInfoStr);
           Trace.out("Processing:" + dbInfoStr + " db name:"+newDbInfo.getDBName());
           // A later entry with the same database name overwrites an earlier one.
           newDBInfoMap.put(newDbInfo.getDBName(), newDbInfoStr);
          }
          
          // iterate through existing db
          // for existing DBs in the reduced list replace them with the new info
          // o/w just keep it same
         
          List<String> dbInfoStrs = state.getDBNames();
          for (String currDbInfoStr: dbInfoStrs) {
            MoveDBStateInfo.DBInfo currDbInfo = new MoveDBStateInfo.DBInfo(currDbInfoStr); 
            if (reducedDBList.contains(currDbInfo.getDBName())) {
              Trace.out("Processing curr:" + currDbInfoStr + " db name:" + currDbInfo.getDBName());
              newDbInfoList.add(newDBInfoMap.get(currDbInfo.getDBName()));
              
            } else {
              newDbInfoList.add(currDbInfoStr);
            }
          }
          dbInfoList = new ArrayList<String>(newDbInfoList);
          Trace.out("DB Info for selective update:"+ dbInfoList);
        }
        
        Trace.out("new db info : %s", new Object[]{dbInfoList});
      
          state.setDBInfos(dbInfoList);
        }
        //
        // store online state of admin-managed services before plug-in
        //
        String adminSvcInfo = getParamValue(InternalParameter.MOVE_SVC_STATE.toString());

        if (adminSvcInfo != null && !adminSvcInfo.trim().isEmpty()) {

            Trace.out("pre-move online state of admin-managed services : %s", adminSvcInfo);

            state.setInitialSvcState(string2Map(adminSvcInfo));
        }

      //
      // store online status of databases before plug-in
      //
      String dbInstInfo = getParamValue(InternalParameter.MOVE_DB_INIT_STATE.toString());

      if (dbInstInfo != null && !dbInstInfo.trim().isEmpty()) {

          Trace.out("pre-move online status of databases : %s", dbInstInfo);

          Map<String, String> dbStateMap = string2Map(dbInstInfo);

          Map<String, List<String>> dbStateMap2 = new HashMap<>();

          //
          // sort the nodes corresponding to a db
          //
          for (String db : dbStateMap.keySet()) {

              Trace.out("pre-move online status of database %s : %s",
                        new Object[] {db, dbStateMap.get(db)});

              // Each database's nodes arrive as a comma list and are reordered to follow the
              // stored batches.
              List<String> dbNodes = new ArrayList<>(Arrays.asList(dbStateMap.get(db).split(",")));
              List<String> sortedDBNodes = sortNodesByBatches(state.getBatches(), dbNodes);

              Trace.out("sorted node list : %s", sortedDBNodes.toString());

              dbStateMap2.put(db, sortedDBNodes);
          }

          // Selective mode rebuilds the map from the stored state. Stored databases named in the
          // reduced list take their newly sorted nodes, and other stored databases keep their old
          // nodes. Input entries for databases not already stored are dropped.
          if (!reducedDBList.isEmpty() && state.getInitialDBState() != null) { 
            Trace.out("Selective initial db state update:"+reducedDBList);
            
            // replace the old reduced db-state with newly generated reduced db-state
            dbStateMap2 = new HashMap<String, List<String>>();
            
            Map<String, List<String>> currDbStateMap = state.getInitialDBState();
            //re-populate the new dbstate from current state
            for(String db: currDbStateMap.keySet()) {
              if (reducedDBList.contains(db)) {
                Trace.out("pre-move online status of database %s : %s",
                    new Object[] {db, dbStateMap.get(db)});

                List<String> dbNodes = new ArrayList<>(Arrays.asList(dbStateMap.get(db).split(",")));
                List<String> sortedDBNodes = sortNodesByBatches(state.getBatches(), dbNodes);

                Trace.out("sorted node list : %s", sortedDBNodes.toString());

                dbStateMap2.put(db, sortedDBNodes);
              } else {
                dbStateMap2.put(db, currDbStateMap.get(db));
              }
            }
          }
          
          state.setInitialDBState(dbStateMap2);
        }
        
        // New batch drain timeout was passed to add.
        String batchDrainTimeoutStr = getParamValue(InternalParameter.BATCH_DRAIN_TIMEOUT.toString());
        if (batchDrainTimeoutStr != null && 
            !batchDrainTimeoutStr.trim().isEmpty()) {
          Trace.out("Storing new batch drain timeout: " + batchDrainTimeoutStr);
          // A value that is not a whole number raises NumberFormatException, which is not among
          // the caught types.
          state.setBatchDrainTimeout(Integer.parseInt(batchDrainTimeoutStr));
              
        }
      }
      
      Trace.out("Updating MoveDBState in backend repository ...");

      // The repository is written once, after whichever branch ran, and the returned info is built
      // from that updated state.
      moveDBfact.updateMoveDBState(state);

      Trace.out("Updated MoveDBState in backend repository");

      final Map<String, String> mvDBArgs = createMVDBArgs(state);

      Trace.out("Return moveDB State info");

      return new MoveDBStateInfo(mvDBArgs);

    } catch (InvalidArgsException | RepositoryException | EntityNotExistsException
        | MoveDBStateException  e) {

      Trace.out("update metadata in repos failed with exception %s : %s",
        new Object[] {e.getClass().getName(), e});
      // Argument and repository failures all surface as OperationException.
      throw new OperationException(e);
    }
  }

}
