package oracle.gridhome.impl.operation;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

import oracle.cluster.adminhelper.AdminHelperException;
import oracle.cluster.cmdtools.CmdToolUtilException;
import oracle.cluster.common.SoftwareModuleException;
import oracle.cluster.gridhome.client.GridHomeOption;
import oracle.cluster.impl.gridhome.client.InternalParameter;
import oracle.cluster.impl.util.Utils;
import oracle.cluster.resources.PrGtMsgID;
import oracle.cluster.util.NotExistsException;
import oracle.gridhome.impl.common.FileAndDirectoryException;
import oracle.gridhome.impl.common.FileAndDirectoryUtil;
import oracle.gridhome.impl.common.SuperUserCmd;
import oracle.gridhome.repository.EntityNotExistsException;
import oracle.gridhome.repository.MoveDBState;
import oracle.gridhome.repository.UserActionOperationType;
import oracle.ops.mgmt.cluster.ClusterCmd;
import oracle.ops.mgmt.cluster.ClusterException;
import oracle.ops.mgmt.database.ConfigurationException;
import oracle.ops.mgmt.has.Util;
import oracle.ops.mgmt.has.UtilException;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.nls.MessageBundleList;
import oracle.ops.mgmt.trace.Trace;

class BatchMoveOpImpl extends BaseOperationImpl {
  // to store the PW0 WC info
  private WCInfo m_pwcInfo = null;

  // flag indicating if this move-home involves moving GI home
  private boolean m_isGIMove = false;

  // Use-action helper for executing User Action during BATCH MOVE operation.
  private UserActionOperationImpl m_giuaOp = null;

  // Mapping from destination homes to the WC info they use
  private Map<String, WCInfo> m_dbWCInfosMap = null;

  private ReentrantLock modifyMoveDBLock;

  private String m_ibswitchListFile = null;

  String depLocOnTarget = null;

  protected void updateIBSwitch(final String patchmgrLoc, final List<String> currBatch,
      final String fromNode, final String username, final String imgHomePath,
      final String srcHome, final String srcHomeVersion) throws OperationException,
      UtilException, FileAndDirectoryException, SoftwareModuleException, AdminHelperException,
      NotExistsException, ClusterException, CmdToolUtilException, ConfigurationException {
    // Starts as the image home path and is replaced by patchmgrLoc when that is given; both copy
    // steps below then target whichever value wins.
    depLocOnTarget = imgHomePath;
    String dom0Node = getArgValue(GridHomeOption.EXADATA_PATCHMGR_DRIVER_OPTION.toString());
    // Create a ibswitch file
    Trace.out("Create the ibswitch list file");
    m_ibswitchListFile = getTempLoc("ibswitch_list", ".txt");
    createListFile(m_ibswitchListFile, currBatch);

    FileAndDirectoryUtil fdUtl = new FileAndDirectoryUtil(m_ibswitchListFile);
    Util util = new Util();
    String currHost = util.getLocalHostName();
    boolean deleteFile = false;
    // The list file is written locally, so it is pushed to fromNode first whenever this host is
    // not fromNode; a null local host name is treated as remote.
    if (currHost == null || !currHost.equals(fromNode)) {
      fdUtl.copyFileToNodes(m_ibswitchListFile, new String[] {fromNode});
      deleteFile = true;
    }
    // execute a command for copy
    List<String> nodeList = new ArrayList<>();
    nodeList.add(fromNode);

    SuperUserCmd sCmd = new SuperUserCmd();

    // build the copy commands
    // copyFile ibswitch_list_file dom0Node
    if (patchmgrLoc != null) {
      depLocOnTarget = patchmgrLoc;
    }
    writeMessage(m_msgBndl.getMessage("2210", false, new String[] {dom0Node, depLocOnTarget}));

    String files = m_ibswitchListFile;
    Trace.out("copying files %s to node %s on location %s ", files, dom0Node, depLocOnTarget);
    String[] cmdArgs = {"copyFile", files, dom0Node, depLocOnTarget};
    // Runs on fromNode as superuser and copies the batch list file to dom0Node at depLocOnTarget.
    sCmd.submit(username, nodeList, "GH_SRVMHELPER", cmdArgs);
    List<String> destNodes = new ArrayList<>();
    destNodes.add(dom0Node);
    String giHome = new Util().getCRSHome();

    // copy the exce_files to Dom0
    String rhphelperCmd = giHome + "/srvm/admin/rhphelper";
    List<String> cmdArgsList = new ArrayList<>();
    cmdArgsList.add(giHome);
    cmdArgsList.add(srcHomeVersion);
    cmdArgsList.add("-copyDirToNodes");
    cmdArgsList.add(imgHomePath);
    cmdArgsList.add(depLocOnTarget);
    cmdArgsList.add(dom0Node);
    String argStr =
        consolidateWithTags(cmdArgsList.toArray(new String[0]), "<RHP_ARG>", "</RHP_ARG>");
    // Copies the image home directory from this node's view to depLocOnTarget on dom0Node, again
    // executed on fromNode through the superuser helper.
    String[] cmdArguments = {"execCmd", rhphelperCmd, "null", "null", "nul", argStr};
    // this command need to be run as superuser
    SuperUserCmd suCmd = new SuperUserCmd();
    suCmd.submit(username, nodeList, "GH_SRVMHELPER", cmdArguments);
    // The local copy is removed only at JVM exit, while the copy pushed to fromNode is removed
    // right away below.
    new File(m_ibswitchListFile).deleteOnExit();
    if (deleteFile) {
      // remove the file
      ClusterCmd clCmd = new ClusterCmd();
      Trace.out("Removing %s from node %s", m_ibswitchListFile, fromNode);
      clCmd.removeFileFromNode(fromNode, m_ibswitchListFile);
    }
  }

  /**
   * Get a mapping of Oracle Homes being moved and their source homes
   */
  private Map<String, String> getDBHomesMap(MoveDBStateInfo state) throws OperationException {
    if (state == null) {
      // Get the DB work order details saved by repository
      try {
        state = getMoveDBStateInfo();
      }

      catch (EntityNotExistsException e) {
        Trace.out("failed to retrieve patching metadata : %s", e.getMessage());
        String errorMsg =
            MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt)
                .getMessage(PrGtMsgID.FETCH_REPO_INFO_FAILED, true);
        throw new OperationException(errorMsg, e);
      }
    }

    List<MoveDBStateInfo.DBInfo> dbInfos = new ArrayList<MoveDBStateInfo.DBInfo>(state.getDBInfos());

    // check if this is a pure GI move or a DB move or both GI and DB move
    boolean isDBPatching = dbInfos != null && !dbInfos.isEmpty();

    Map<String, String> dbSrcDestHomesMap = new HashMap<String, String>();

    // processing each db homes
    if (isDBPatching) {
      List<String> dbNames = getDBsToMove(state);

      for (MoveDBStateInfo.DBInfo dbInfo : dbInfos) {
        Trace.out("processing DB info : %s", dbInfo.toString());

        String dbName = dbInfo.getDBName();

        if (!dbNames.contains(dbName)) {
          Trace.out("DB %s has been excluded by user", dbName);
          continue;
        }

        // On a whole or per-database revert, source and destination swap, so the move goes from
        // the patched home back to the original one.
        String dbSrcHome = state.isRevert() || dbInfo.isRevert() ? dbInfo.getDestHome() : dbInfo.getSrcHome();
        String dbDstHome = state.isRevert() || dbInfo.isRevert() ? dbInfo.getSrcHome() : dbInfo.getDestHome();


        Trace.out("DB %s will be moved from home %s to home %s ...", dbName, dbSrcHome, dbDstHome);

        // Only the first source home seen for a destination is kept; later databases moving into
        // the same destination from another source do not change the mapping.
        if (!dbSrcDestHomesMap.containsKey(dbDstHome)) {
          dbSrcDestHomesMap.put(dbDstHome, dbSrcHome);
        }
      }
    }

    return dbSrcDestHomesMap;
  }

  /**
   * Fetch all Databases to be moved
   * 
   * @throws OperationException
   */
  private List<String> getDBsToMove(MoveDBStateInfo state) throws OperationException {
    if (state == null) {
      // Get the DB work order details saved by repository
      try {
        state = getMoveDBStateInfo();
      }

      catch (EntityNotExistsException e) {
        Trace.out("failed to retrieve patching metadata : %s", e.getMessage());
        String errorMsg =
            MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt)
                .getMessage(PrGtMsgID.FETCH_REPO_INFO_FAILED, true);
        throw new OperationException(errorMsg, e);
      }
    }

    // This copy is narrowed by the options below; the state's own list is left as is.
    List<String> dbNames = new ArrayList<String>(state.getDBNames());

    List<MoveDBStateInfo.DBInfo> dbInfos = new ArrayList<MoveDBStateInfo.DBInfo>(state.getDBInfos());

    // check if this is a pure GI move or a DB move or both GI and DB move
    boolean isDBPatching = dbInfos != null && !dbInfos.isEmpty();

    boolean isPartialDBRevert = state.isPartialDBRevert();

    if (isDBPatching) {

      // this is the -dblist and other arguments at patch or revert time.
      List<String> dbListArg =
          getArgValue(GridHomeOption.DBLIST.toString()) == null ? new ArrayList<String>()
              : new ArrayList<String>(Arrays.asList(getArgValue(
                  GridHomeOption.DBLIST.toString()).split(",")));
      List<String> exclDBListArg =
          getArgValue(GridHomeOption.EXCLUDEDBLIST.toString()) == null ? new ArrayList<String>()
              : new ArrayList<String>(Arrays.asList(getArgValue(
                  GridHomeOption.EXCLUDEDBLIST.toString()).split(",")));

      List<String> dbNamesArg =
          getArgValue(GridHomeOption.DBNAME.toString()) == null ? new ArrayList<String>()
              : new ArrayList<String>(Arrays.asList(getArgValue(
                  GridHomeOption.DBNAME.toString()).split(",")));

      // This is a scenario when some of the databases need to be reverted
      // from certain specific nodes to which the batches may change while
      // executing the revert of those databases.

      if (isPartialDBRevert) {
        // Only the first user specified batch is taken into account here.
        List<String> currBatch = retrieveUserSpecifiedBatches().get(0);
        List<String> currBatchNodes = new ArrayList<>();
        for (String batchNode : currBatch) {
          // Nodes are compared by short host name, e.g. "host1.a.b" becomes "host1".
          currBatchNodes.add(batchNode.split("\\.")[0]);
        }
        dbNames = new ArrayList<String>();
        for (MoveDBStateInfo.DBInfo dbInfo : state.getDBsBeingReverted()) {
          // A database qualifies only if every node of the first batch is among its nodes to
          // revert; one missing node excludes it.
          if (dbInfo.getNodesToRevert().containsAll(currBatchNodes)) {
            dbNames.add(dbInfo.getDBName());
          }
        }

        Trace.out("DBs being reverted : %s", dbNames.toString());
      }

      // for the planned case, we are retaining only databases that were
      // specified by the -dblist, -excludedblist or -dbname option.
      else if (!state.isRevert() && !dbListArg.isEmpty()) {
        Trace.out("-dblist value : %s", dbListArg.toString());

        dbNames.retainAll(dbListArg);
      }

      else if (!state.isRevert() && !exclDBListArg.isEmpty()) {
        Trace.out("-excludedblist value : %s", exclDBListArg.toString());

        dbNames.removeAll(exclDBListArg);
      }

      else if (!state.isRevert() && !dbNamesArg.isEmpty()) {
        Trace.out("-dbname value : %s", dbNamesArg.toString());
        dbNames.retainAll(dbNamesArg);
      }
    }

    Trace.out("dbs that will be moved : %s", dbNames.toString());

    return dbNames;
  }

  /**
   * Convenience method to get the list of DBs that will be moved to revert/patch the batch to the
   * next checkpoint. This is similar to the getDBsForTask(BatchCheckpoint, List<String>,
   * MoveDBStateInfo, List<String>) method except that the database names are retrieved by querying
   * the repository rather than a method argument.
   * 
   * @param ckpt
   *          : the checkpoint of interest
   * @param batch
   * @param state
   * @return the list of databases that will be moved (reverted if true else patched)
   */
  private List<String> getDBsForTask(MoveDBState.BatchCheckpoint ckpt, List<String> batch,
      MoveDBStateInfo state) throws OperationException {
    return getDBsForTask(ckpt, batch, state, null);
  }

  /**
   * This is used to fetch the list of dbs for whom we will execute xxx_UA task.
   * 
   * @param ckpt
   *          : the checkpoint for this database STARTUP_RESTART/PRE_STARTUP/etc)
   * @param batch
   *          : the current batch (some of its nodes may have not executed xxx_UA)
   * @param state
   *          : database metadata stored in Repository
   * @param dbNames
   *          : a list of target databases that under consideration
   * @return the list of databases corresponding to the provided checkpoint in the given batch
   * @throws OperationException
   */
  private List<String> getDBsForTask(MoveDBState.BatchCheckpoint ckpt, List<String> batch,
      MoveDBStateInfo state, List<String> dbNames) throws OperationException {
    if (state == null) {
      // Get the DB work order details saved by repository
      try {
        state = getMoveDBStateInfo();
      }

      catch (EntityNotExistsException e) {
        Trace.out("failed to retrieve patching metadata : %s", e.getMessage());
        String errorMsg =
            MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt)
                .getMessage(PrGtMsgID.FETCH_REPO_INFO_FAILED, true);
        throw new OperationException(errorMsg, e);
      }
    }

    // The 'retval' stores the list of databases that will be moved in current
    // batch
    List<String> retval = new ArrayList<String>();

    // If we are reverting the DBs then nothing to be done
    if (state.isRevert() || state.isPartialDBRevert()) {
      return retval;
    }

    // no database name is given; so we get the databases to move.
    if (dbNames == null || dbNames.isEmpty()) {
      dbNames = getDBsToMove(state);
    }

    List<MoveDBStateInfo.DBInfo> dbInfos = new ArrayList<MoveDBStateInfo.DBInfo>(state.getDBInfos());

    for (MoveDBStateInfo.DBInfo dbInfo : dbInfos) {
      String dbName = dbInfo.getDBName();
      if (dbNames.contains(dbName)) {
        Map<String, MoveDBState.BatchCheckpoint> nodeCkpts = dbInfo.getNodeCkpts();

        // a database without a checkpoint on a node has not been touched
        // there yet; it is included when GI_PREUA_SUCCESS is the checkpoint
        // of interest.

        for (String node : batch) {
          if (!nodeCkpts.containsKey(node)) {
            // No checkpoint on a node means the database has not been processed there yet, which
            // only matches the first database checkpoint.
            if (ckpt == MoveDBState.BatchCheckpoint.GI_PREUA_SUCCESS && !retval.contains(dbName)) {
              retval.add(dbName);
            }
          }

          else {
            if (ckpt == nodeCkpts.get(node) && !retval.contains(dbName)) {
              retval.add(dbName);
            }
          }
        }
      }
    }

    Trace.out("DBs for task %s : %s", ckpt.toString(), retval.toString());
    return retval;
  }

  /**
   * This method checks if the specified task (checkpoint) was completed for all the databases for
   * all the nodes in a batch.
   * 
   * @param ckpt
   *          : the batch checkpoint of interest
   * @param batch
   *          : the batch of interest
   * @param state
   *          : the state object required for including only required databases
   * @return true if the required checkpoint/task is complete for all databases
   * @throws OperationException
   */
  private boolean isTaskDoneForAllDBs(MoveDBState.BatchCheckpoint ckpt, List<String> batch,
      MoveDBStateInfo state) throws OperationException {
    if (state == null) {
      // Get the DB work order details saved by repository
      try {
        state = getMoveDBStateInfo();
      }

      catch (EntityNotExistsException e) {
        Trace.out("failed to retrieve patching metadata : %s", e.getMessage());
        String errorMsg =
            MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt)
                .getMessage(PrGtMsgID.FETCH_REPO_INFO_FAILED, true);
        throw new OperationException(errorMsg, e);
      }
    }

    List<String> dbs = new ArrayList<String>();

    // If we are reverting the DBs then nothing to be done
    if (state.isRevert() || state.isPartialDBRevert()) {
      return true;
    }

    // Checkpoints are ordered by their value in m_batchCkptMap; reaching or passing the checkpoint
    // of interest counts as done.
    Integer ckptInt = m_batchCkptMap.get(ckpt.toString());
    List<String> dbNames = getDBsToMove(state);
    List<MoveDBStateInfo.DBInfo> dbInfos = new ArrayList<MoveDBStateInfo.DBInfo>(state.getDBInfos());

    boolean isDone = true;

    for (MoveDBStateInfo.DBInfo dbInfo : dbInfos) {
      String dbName = dbInfo.getDBName();
      if (dbNames.contains(dbName)) {
        Map<String, MoveDBState.BatchCheckpoint> nodeCkpts = dbInfo.getNodeCkpts();

        for (String node : batch) {
          // A database with no checkpoint on any one node of the batch makes the whole batch not
          // done.
          if (!nodeCkpts.containsKey(node)) {
            return false;
          }

          Integer dbCkptInt = m_batchCkptMap.get(nodeCkpts.get(node).toString());
          // For a database in a node, if its last known checkpoint is of
          // a lower succession value than the checkpoint of interest
          // then clearly the checkpoint is not executed yet.
          if (dbCkptInt.intValue() < ckptInt.intValue()) {
            return false;
          }

        }

      }

    }

    return isDone;
  }

  /**
   * Groups the names of the databases being moved by destination home, with source and destination
   * swapped on revert.
   */
  private Map<String, List<String>> getDBsMap(MoveDBStateInfo state) throws OperationException {
    if (state == null) {
      // Get the DB work order details saved by repository
      try {
        state = getMoveDBStateInfo();
      }

      catch (EntityNotExistsException e) {
        Trace.out("failed to retrieve patching metadata : %s", e.getMessage());
        String errorMsg =
            MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt)
                .getMessage(PrGtMsgID.FETCH_REPO_INFO_FAILED, true);
        throw new OperationException(errorMsg, e);
      }
    }

    List<MoveDBStateInfo.DBInfo> dbInfos = new ArrayList<MoveDBStateInfo.DBInfo>(state.getDBInfos());

    // check if this is a pure GI move or a DB move or both GI and DB move
    boolean isDBPatching = dbInfos != null && !dbInfos.isEmpty();

    Map<String, List<String>> dbsMap = new HashMap<String, List<String>>();

    // processing each db homes
    if (isDBPatching) {
      List<String> dbNames = getDBsToMove(state);

      for (MoveDBStateInfo.DBInfo dbInfo : dbInfos) {
        Trace.out("processing DB info : %s", dbInfo.toString());

        String dbName = dbInfo.getDBName();

        if (!dbNames.contains(dbName)) {
          Trace.out("DB %s has been excluded by user", dbName);
          continue;
        }

        String dbSrcHome = state.isRevert() || dbInfo.isRevert() ? dbInfo.getDestHome() : dbInfo.getSrcHome();
        String dbDstHome = state.isRevert() || dbInfo.isRevert() ? dbInfo.getSrcHome() : dbInfo.getDestHome();

        Trace.out("DB %s will be moved from home %s to home %s ...", dbName, dbSrcHome, dbDstHome);

        if (!dbsMap.containsKey(dbDstHome)) {
          dbsMap.put(dbDstHome, new ArrayList<String>(Arrays.asList(dbName)));
        } else {
          dbsMap.get(dbDstHome).add(dbName);
        }
      }
    }

    return dbsMap;
  }

  private Map<String, WCInfo> getWCInfos(MoveDBStateInfo state) throws OperationException {
    // Once built, the map is reused for the life of this object and the state argument is ignored
    // on later calls.
    if (m_dbWCInfosMap != null) {
      return m_dbWCInfosMap;
    }

    if (state == null) {
      // Get the DB work order details saved by repository
      try {
        state = getMoveDBStateInfo();
      }

      catch (EntityNotExistsException e) {
        Trace.out("failed to retrieve patching metadata : %s", e.getMessage());
        String errorMsg =
            MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt)
                .getMessage(PrGtMsgID.FETCH_REPO_INFO_FAILED, true);
        throw new OperationException(errorMsg, e);
      }
    }

    Map<String, WCInfo> dbWCInfosMap = new HashMap<String, WCInfo>();

    List<MoveDBStateInfo.DBInfo> dbInfos = new ArrayList<MoveDBStateInfo.DBInfo>(state.getDBInfos());

    // check if this is a pure GI move or a DB move or both GI and DB move
    boolean isDBPatching = dbInfos != null && !dbInfos.isEmpty();

    // processing each db homes
    if (isDBPatching) {
      List<String> dbNames = getDBsToMove(state);
      for (MoveDBStateInfo.DBInfo dbInfo : dbInfos) {
        Trace.out("processing DB info : %s", dbInfo.toString());

        String dbName = dbInfo.getDBName();

        if (!dbNames.contains(dbName)) {
          Trace.out("DB %s has been excluded by user", dbName);
          continue;
        }

        String dbSrcHome = state.isRevert() || dbInfo.isRevert() ? dbInfo.getDestHome() : dbInfo.getSrcHome();
        String dbDstHome = state.isRevert() || dbInfo.isRevert() ? dbInfo.getSrcHome() : dbInfo.getDestHome();

        Trace.out("DB %s will be moved from home %s to home %s ...", dbName, dbSrcHome, dbDstHome);

        String dbDstWC = dbInfo.getDestWCName();

        // One working copy is fetched per destination home; the working copy name of the first
        // database seen for that home is used.
        if (!dbWCInfosMap.containsKey(dbDstHome)) {
          // retrieve the working copy metadata
          try {
            Trace.out("retrieving metadata of WC %s ...", dbDstWC);
            WorkingCopyOperationImpl wcOp =
                new WorkingCopyOperationImpl(m_ghOpCommonImpl, m_msgBndl, parametersToString(),
                    argumentsToString());
            // The home-path lookup is used only when both -dbhomes and the destination home path
            // option were given and the working copy name carries the DEST_HOME_PATH_WC prefix;
            // otherwise the lookup is by working copy name.
            if (dbDstHome != null && getArgValue(GridHomeOption.DBHOMES.toString()) != null
                && dbDstWC.startsWith("DEST_HOME_PATH_WC")
                && getArgValue(GridHomeOption.DESTHOME_PATH.toString()) != null) {
              dbWCInfosMap.put(dbDstHome, wcOp.fetchHomeWCInfo(dbDstHome));
              Trace.out("finished retrieving metadata of home %s", dbDstHome);
            } else {
              dbWCInfosMap.put(dbDstHome, wcOp.fetchWCInfo(dbDstWC));
              Trace.out("finished retrieving metadata of WC %s", dbDstWC);
            }
          } catch (EntityNotExistsException e) {
            Trace.out("failed to retrieve metadata of WC %s : %s", dbDstWC, e);
            // The cache is left unset on failure, so a later call rebuilds the whole map.
            throw new OperationException(e);
          }
        }
      }
    }

    // Cached only after every destination home was resolved.
    m_dbWCInfosMap = dbWCInfosMap;
    return m_dbWCInfosMap;
  }

  /**
   * Same as the full form with isExaPatch set to false.
   */
  private MoveDBStateInfo executeGIPreUserAction(List<String> currBatch,
      boolean isOutOfBoxPatching, MoveDBStateInfo state) throws InterruptedException,
      OperationException {
    return executeGIPreUserAction(currBatch, isOutOfBoxPatching, false, state);
  }

  /**
   * Runs GI pre-user-actions for the batch and moves the batch checkpoint from START to
   * GI_PREUA_SUCCESS; at any other checkpoint the state is returned unchanged, so a resumed run
   * skips this step.
   */
  private MoveDBStateInfo executeGIPreUserAction(List<String> currBatch,
      boolean isOutOfBoxPatching, boolean isExaPatch, MoveDBStateInfo state)
      throws InterruptedException, OperationException {
    Trace.out("start of executeGIPreUserAction");
    if (state == null) {
      // Get the DB work order details saved by repository
      try {
        state = getMoveDBStateInfo();
      }

      catch (EntityNotExistsException e) {
        Trace.out("failed to retrieve patching metadata : %s", e.getMessage());
        String errorMsg =
            MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt)
                .getMessage(PrGtMsgID.FETCH_REPO_INFO_FAILED, true);
        throw new OperationException(errorMsg, e);
      }
    }

    // When the GI pre-user-action task is not part of the workflow, the checkpoint advances with
    // no user actions and no interrupt check.
    if (!isTaskApplicable(WorkflowTasks.WorkflowDefinitions.GI_PRE_UA.toString())
        && state.getBatchCkpt() == MoveDBState.BatchCheckpoint.START) {
      Trace.out("calling updateBatchCheckpoint GI_PREUA_SUCCESS");
      return updateBatchCheckpoint(MoveDBState.BatchCheckpoint.GI_PREUA_SUCCESS, state);
    }

    boolean isCheckpoint = false, isIntChkNeeded = false;
    // currBatch must not be empty here, otherwise get(0) throws.
    MoveDBState.BatchCheckpoint nodeCkpt = state.getNodeCkpt(currBatch.get(0));

    // Move GI homes
    UserActionOperationImpl giUAOp = null;
    // Reverts never run GI pre-user-actions and keep their checkpoint.
    if (!state.isRevert() && !state.isPartialDBRevert()
        && state.getBatchCkpt() == MoveDBState.BatchCheckpoint.START) {
      if (m_isGIMove) {
        Trace.out("inside  m_isGIMove ...");

        // executing useraction for patchWC(m_pwcInfo)
        if (!isOutOfBoxPatching && m_pwcInfo != null
            && !m_pwcInfo.getAllUserActionList(UserActionOperationType.MOVE_GIHOME).isEmpty()) {
          Trace.out("executing GI pre-useractions ...");

          // Set up the useraction handler
          if (isExaPatch) {
            giUAOp = getUAActionOpImplObj();
            giUAOp.setIsExaPatch(true);
          } else {
            createGIUserActionHandler();
            giUAOp = m_giuaOp;
          }

          Trace.out("Copying useraction files to %s ...", currBatch.toString());

          // copy user action script files to all nodes of the batch
          giUAOp.setNodeList(Utils.strListToList2(currBatch));
          // Script files must be on every node of the batch before the parameters and the
          // execution below refer to them.
          giUAOp.copyUserActionFiles(m_pwcInfo, UserActionOperationType.MOVE_GIHOME);

          try {
            // Parameter writes are serialized with the shared lock when one is set; with no lock
            // they run unguarded.
            if (modifyMoveDBLock != null) {
              modifyMoveDBLock.lock();
              Trace.out(" lock acquired by " + Thread.currentThread().getName());
            }
            // saving the UADirPath in the parameter
            setParameter(InternalParameter.UA_BASEDIR.toString(), giUAOp.getUADirPath());
            setParameter(InternalParameter.ROOTUA_BASEDIR.toString(), giUAOp.getROOTUADirPath());
          } finally {
            // Unlock
            if (modifyMoveDBLock != null && modifyMoveDBLock.isHeldByCurrentThread()) {
              Trace.out(" lock released by " + Thread.currentThread().getName());
              modifyMoveDBLock.unlock();
            }
          }

          Trace.out("Done copying useraction files to all nodes");

          // The first and last batch flags are passed on to the user-action execution along with
          // the batch nodes.
          Boolean isFirstNode = isFirstBatch(state);
          Boolean isLastNode = isLastBatch(state);
          giUAOp.execute(m_pwcInfo, UserActionOperationType.MOVE_GIHOME, true,
              Utils.strListToList2(currBatch), isFirstNode, isLastNode);
          isIntChkNeeded = true;
        }

        else if (isOutOfBoxPatching) { // execute out of box useractions
          Trace.out("executing GI pre-useractions ...");
          executePrePostMoveGIOOBUseraction(true, state);
          isIntChkNeeded = true;
        }

        Trace.out("done executing GI pre-useractions");
      }

      // moving GI home succeeded; checkpoint
      Trace.out("calling updateBatchCheckpoint");
      // The checkpoint is recorded even when no GI home moves or no user actions ran, so the next
      // step sees GI_PREUA_SUCCESS.
      state = updateBatchCheckpoint(MoveDBState.BatchCheckpoint.GI_PREUA_SUCCESS);
    }

    // check whether the operation has been interrupted
    if (isIntChkNeeded) {
      isInterrupted();
    }

    return state;
  }

}
