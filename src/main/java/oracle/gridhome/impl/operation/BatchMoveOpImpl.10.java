package oracle.gridhome.impl.operation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import oracle.cluster.cmdtools.CmdToolUtilException;
import oracle.cluster.cmdtools.RHPHELPERUtil;
import oracle.cluster.common.InvalidArgsException;
import oracle.cluster.common.ManageableEntityException;
import oracle.cluster.database.ServiceStopArgs;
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
import oracle.gridhome.repository.EntityNotExistsException;
import oracle.gridhome.repository.MoveDBState;
import oracle.gridhome.resources.PrGpMsgID;
import oracle.ops.mgmt.cluster.Version;
import oracle.ops.mgmt.has.Util;
import oracle.ops.mgmt.has.UtilException;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.nls.MessageBundleList;
import oracle.ops.mgmt.trace.Trace;

/**
 * Moves databases or the Grid Infrastructure home batch by batch. stopServices drains and stops
 * services on the nodes of one batch, then records the result in the move-DB repository state.
 */
class BatchMoveOpImpl extends BaseOperationImpl
{
  private WCInfo m_pwcInfo = null;

  private boolean m_isGIMove = false;

  /**
   * Evaluated once, at construction. Only the presence of the IGNORE_START_DB_ERR argument
   * matters, not its value.
   */
  boolean isIgnoreStartDBErr =
    (getArgValue(GridHomeOption.IGNORE_START_DB_ERR.toString()) != null) ? true : false;

  boolean isUpdateExadataOnly;

  /**
   * Stops services for the databases on currBatch and marks each stopped database
   * STOP_SERVICE_SUCCESS for that batch. Returns the persisted state. A null state is loaded from
   * the repository first.
   */
  private MoveDBStateInfo stopServices(
    List<String> currBatch,
    List<String> racDBs,
    RemoteUserInfo uInfo,
    boolean skipTask4GIRevert,
    MoveDBStateInfo state,
    String drainId)
    throws CompositeOperationException, InterruptedException, OperationException
  {
    // With no saved metadata the move cannot continue, so a lookup failure becomes an
    // OperationException.
    if (state ==  null)
    {
      try
      {
        state = getMoveDBStateInfo();
      }
      catch (EntityNotExistsException e)
      {
        Trace.out("failed to retrieve patching metadata : %s", e.getMessage());
        String errorMsg =  MessageBundle.getMessageBundle(
                          MessageBundleList.FacilityList.PrGt).getMessage(
                          PrGtMsgID.FETCH_REPO_INFO_FAILED, true);
        throw new OperationException(errorMsg, e);
      }
    }
    // When the task is not applicable and relocation already succeeded, only the checkpoint
    // advances, so the workflow can still reach later tasks.
    if (!isTaskApplicable(WorkflowTasks.WorkflowDefinitions.STOP_SERVICES.toString()) &&
          state.getBatchCkpt() == MoveDBState.BatchCheckpoint.RELOCATE_SERVICE_SUCCESS)
    {
      Trace.out("calling updateBatchCheckpoint STOP_SERVICE_SUCCESS");
      return updateBatchCheckpoint(MoveDBState.BatchCheckpoint.STOP_SERVICE_SUCCESS, state);
    }

    boolean isIntChkNeeded = false;
    boolean isPartialDBRevert = state.isPartialDBRevert();
    getDBsToMove(state);

    List<String> dbsToMove = getDBsForTask(MoveDBState.BatchCheckpoint.RELOCATE_SERVICE_SUCCESS, currBatch, state);

    List<MoveDBStateInfo.DBInfo> dbInfos = state.getDBInfos();
    getDBHomesMap(state);
    Map<String, List<String>> dbsMap = getDBsMap(state);
    Map<String, WCInfo> dbWCInfosMap = getWCInfos(state);

    Map<Object, Exception> errMap = new HashMap<>();
    List<String> failedDBs = new ArrayList<>();

    boolean isDisconnect = state.isDisconnect();
    boolean isNoreplay = state.isNoreplay();

    List<StringBuilder> stopSerErrors = new ArrayList<>();
    StringBuilder stopSerErrMsg = new StringBuilder(MessageBundle.getMessageBundle(
                                                    MessageBundleList.FacilityList.PrGp).getMessage(
                                                    PrGpMsgID.SERVICE_STOP_FAIL, true));

    // If none of these holds, nothing is stopped and the state is returned unchanged, with no
    // interruption check.
    if (state.getBatchCkpt() == MoveDBState.BatchCheckpoint.RELOCATE_SERVICE_SUCCESS ||
        isPartialDBRevert || !dbsToMove.isEmpty())
    {
      ServiceStopArgs stopArgs = new ServiceStopArgs();
      if (isDisconnect)
      {
        stopArgs.setDisconnectOpt(isDisconnect);
      }
      if (isNoreplay)
      {
        stopArgs.setNoreplay(isNoreplay);
      }
      // if drain time out has been explicitly set
      int drainTime = state.getBatchDrainTimeout();
      // A negative value means no drain timeout was set. Zero is passed through as a real timeout.
      if (drainTime >= 0)
      {
        stopArgs.setDrainTimeout(drainTime);
      }
      stopArgs.setForceFlag(true);
      if (drainId != null)
      {
        // set the drainId on the stop arguments via reflection
        setDrainIdReflection(drainId, stopArgs);
      }
      String stagger = getArgValue(GridHomeOption.STAGGER.toString());
      // A missing or blank stagger becomes Integer.MAX_VALUE, passed as the string "2147483647".
      if (stagger == null || stagger.trim().isEmpty())
      {
        stagger = Integer.toString(Integer.MAX_VALUE);
      }
      Trace.out("Stagger arg passed: " + stagger);
      boolean isTGIP = (getArgValue(GridHomeOption.TGIP.toString()) != null) ?
                           true : false;
      // GI move path: all services on the batch are stopped through the Grid home in one call. It
      // requires a 12.2 or later working copy, no TGIP, and no GI revert skip.
      if (m_isGIMove && !skipTask4GIRevert && !isTGIP &&
          !Version.isPre122(m_pwcInfo.getVersionObject()))
      {
        String giHome = m_pwcInfo.getHomePath();
        try
        {
          if (isUpdateExadataOnly)
          {
            // For an Exadata-only update, the locally installed CRS home is used instead of the
            // working copy home.
            giHome = new Util().getCRSHome();
          }
        }
        catch (UtilException e)
        {
          throw new OperationException(e);
        }
        String crsUser =
          (m_serverCommon.splitClientID(m_pwcInfo.getUserName()))[0];

        Trace.out("stopping services using CRS home %s ...", giHome);
        if (!dbsToMove.isEmpty())
        {
          writeMessage(
            MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGp).getMessage(
              PrGpMsgID.STOPPING_SVCS_MOVEGI, false));
        }
        try
        {
          RHPHELPERUtil rhphelper = null;
          if (uInfo != null)
          {
            RemoteFactory remoteFactory = RemoteFactory.getInstance();
            // Only the first node of the batch is checked for SIHA, so currBatch must not be empty
            // when uInfo is given.
            String remoteNode = currBatch.get(0);
            Trace.out("Check if remote node " + remoteNode + " is SIHA");
            if (!remoteFactory.isRemoteNodeSIHA(remoteNode, uInfo))
            {
              rhphelper = new RHPHELPERUtil(giHome, uInfo, crsUser, true, false, m_pwcInfo.getVersionObject());
              rhphelper.stopServices(stopArgs, currBatch, false, stagger);
            }
            else
            {
              Trace.out("Skipping stop services on SIHA node " + remoteNode);
            }
          }
          else
          {
            String clusterName = getParamValue(InternalParameter.CLUSTERNAME.toString());
            String targetSite = state.getTargetSite();
            // Self-patching means this server is GHS and the target site is its own cluster,
            // compared ignoring case. clusterName is read only when isGHS() is true.
            boolean isRHPSSelfPatching = (isGHS() &&
                                          clusterName.equalsIgnoreCase(targetSite));
          
            rhphelper = new RHPHELPERUtil(giHome, true, m_pwcInfo.getVersionObject());
            rhphelper.stopServices(
              stopArgs,
              currBatch,
              false,
              stagger, isRHPSSelfPatching);
          }
        }
        catch (InvalidArgsException | CmdToolUtilException | ExecException e)
        {
          Trace.out("failed to stop services due to %s : %s", new Object[] { e.getClass().getName(),
                    ((ManageableEntityException)e).getMessage()});
          // In this path the failure is rethrown even when isIgnoreStartDBErr is set.
          if (isIgnoreStartDBErr)
          {
            stopSerErrors.add(stopSerErrMsg.append(LSEP).append(((ManageableEntityException)e).getMessage()));
          }
          String errorMsg =  MessageBundle.getMessageBundle(
                            MessageBundleList.FacilityList.PrGt).getMessage(
                            PrGtMsgID.STOP_SERVICES_FAILED, true);
          throw new OperationException(errorMsg, e);
        }
        // Set only after a stop was attempted, so that interruption is then checked.
        isIntChkNeeded = true;
      }
      else if (!racDBs.isEmpty() &&
               (m_isGIMove || !state.isNonrolling() ||
                 (state.isNonrolling() && isLastBatch(state))) &&
               getArgValue(GridHomeOption.ONLINE.toString()) == null)
      {
        Trace.out("stopping database services on current batch ...");
        String crsHome = null;
        String crsUser = null;

        try
        {
          // Local: CRS home of this cluster. Remote: resolved only for a 12.2 or later site on a
          // non-SIHA node. Otherwise crsHome and crsUser stay null.
          if (uInfo == null)
          {
            crsHome = new ClusterwareInfo().getCRSHome(new Version());
          }
          else if (uInfo != null && !Version.isPre122(m_pwcInfo.getSiteVersion()))
          {
            RemoteFactory remoteFactory = RemoteFactory.getInstance();
            String remoteNode = currBatch.get(0);
            Trace.out("Check if remote node " + remoteNode + " is SIHA");
            if (!remoteFactory.isRemoteNodeSIHA(remoteNode, uInfo))
            {
              crsHome =
                remoteFactory.getCRSHomeOfRemoteCluster(currBatch.get(0), uInfo, true);
              crsUser =
                remoteFactory.getFileOwner(
                  crsHome + "/bin/oracle", currBatch.get(0), uInfo);
            }
          }
        }
        catch (InstallException | InvalidArgsException | ExecException e1)
        {
          Trace.out("failed to determine CRS home due to %s : %s", new Object[]{e1.getClass().getName(),
                    ((ManageableEntityException)e1).getMessage()});
          String errorMsg =  MessageBundle.getMessageBundle(
                            MessageBundleList.FacilityList.PrGt).getMessage(
                            PrGtMsgID.FETCH_CRSHOME_FAILED, true);
          throw new OperationException(errorMsg, e1);
        }
        for (String dbDestHome : dbsMap.keySet())
        {
          // Copied so that the retainAll calls below leave dbsMap untouched.
          List<String> dbList = new ArrayList<>(dbsMap.get(dbDestHome));
          Trace.out("stopping services of databases: %s ...", dbList.toString());

          if (dbList != null && !dbList.isEmpty())
          {
            if (!dbsToMove.isEmpty())
            {
              // Narrowed to the databases still to move, when any remain, and then to RAC
              // databases. The result may be empty.
              dbList.retainAll(dbsToMove);
            }

            dbList.retainAll(racDBs);

            WCInfo dbDestWCInfo = dbWCInfosMap.get(dbDestHome);
            if (dbDestWCInfo == null)
            {
              Trace.out("STOP SERVICES: WCInfo object cannot be null ...");
              throw new OperationException(
                m_msgBndl.getMessage(
                  "1069", true,
                  new Object[] { "MOVE_DB_STOP_SVCS-NULL_WCINFO" }));
            }

            String dbOwner =
                   (m_serverCommon.splitClientID(dbDestWCInfo.getUserName()))[0];
            Version dbVersion = dbDestWCInfo.getVersionObject();

            writeMessage(
              m_msgBndl.getMessage("1746", false, new Object[]{Utils.strListToList2(dbList)}));

            if (uInfo == null)
            {
              try
              {
                Trace.out(
                  "stopping services of DB %s on local cluster ...",
                  new Object[] { dbList });
                RHPHELPERUtil rhphelper = new RHPHELPERUtil(crsHome, true, new Version());
                rhphelper.stopServices(dbList, stopArgs, currBatch,
                                       (m_isGIMove ? false : state.isNonrolling()),
                                       stagger, isLastBatch(state));
              }
              catch (InvalidArgsException | CmdToolUtilException e)
              {
                Trace.out("service stop failed due to %s : %s", new Object[]{e.getClass().getName(),
                          ((ManageableEntityException)e).getMessage()});
                if (isIgnoreStartDBErr)
                {
                  stopSerErrMsg.append(LSEP).append(((ManageableEntityException)e).getMessage());
                }
                // A failure for one home is recorded and the loop goes on with the other homes.
                // The error key joins the names, for example "db1,db2".
                failedDBs.addAll(dbList);
                errMap.put(String.join(",", dbList), new Exception(e));
              }
            }
            else if (!dbList.isEmpty() && uInfo != null)
            {
              try
              {
                RemoteFactory remoteFactory = RemoteFactory.getInstance();
                String remoteNode = currBatch.get(0);
                Trace.out("Check if remote node " + remoteNode + " is SIHA");
                if (!remoteFactory.isRemoteNodeSIHA(remoteNode, uInfo))
                {
                  Trace.out("stopping services of DBs %s on remote cluster ...", new Object[]{dbList});
                  RHPHELPERUtil dbhelper;
                  // for pre122 version DB home, need manipulate the home and nodes to be passed
                  if (Version.isPre122(m_pwcInfo.getSiteVersion()))
                  {
                    dbhelper = new RHPHELPERUtil(dbDestHome, uInfo, dbOwner, true, false, dbVersion);
                  }
                  else
                  {
                    dbhelper = new RHPHELPERUtil(crsHome, uInfo, crsUser);
                  }
                  dbhelper.stopServices(dbList, stopArgs, 
                                        Version.isPre122(m_pwcInfo.getSiteVersion()) ?
                                        Arrays.asList(currBatch.get(0)) : currBatch,
                                        (m_isGIMove ? false : state.isNonrolling()),
                                        stagger, isLastBatch(state));
                }
                Trace.out("done stopping services of DBs %s", new Object[]{dbList});
              }
              catch (InvalidArgsException | ExecException | CmdToolUtilException e)
              {
                Trace.out("service stop failed due to %s : %s", new Object[]{e.getClass().getName(),
                          ((ManageableEntityException)e).getMessage()});
                if (isIgnoreStartDBErr)
                {
                  stopSerErrMsg.append(LSEP).append(((ManageableEntityException)e).getMessage());
                }
                failedDBs.addAll(dbList);
                errMap.put(String.join(",", dbList), new Exception(e));
              }
            }
          }
          else
          {
            Trace.out("STOP SERVICES: db list cannot be null or empty ...");
            throw new OperationException(
              m_msgBndl.getMessage(
                "1069", true,
                new Object[] { "MOVE_DB_STOP_SVCS-NULL_DBNAMES" }));
          }
        } // end for

        isIntChkNeeded = true;
        if (isIgnoreStartDBErr && !errMap.isEmpty())
        {
          stopSerErrors.add(stopSerErrMsg);
        }
      }

      // Only databases that were to move and did not fail get the checkpoint. Every DBInfo is
      // serialized, so the repository gets the full list.
      List<String> dbInfoStrList = new ArrayList<>();
      // mark success for the DBs whose services were stopped
      Iterator<MoveDBStateInfo.DBInfo> itr1 = dbInfos.iterator();

      while(itr1.hasNext())
      {
        MoveDBStateInfo.DBInfo dbInfo = itr1.next();
        String dbName = dbInfo.getDBName();
        if (!dbsToMove.isEmpty() && dbsToMove.contains(dbName) && !failedDBs.contains(dbName))
        {
          Trace.out("STOP SVC: success for DB %s on batch %s", new Object[] {dbName, currBatch});
          dbInfo.setNodeCkpt(currBatch,
                                  MoveDBState.BatchCheckpoint.STOP_SERVICE_SUCCESS);
        }
        dbInfoStrList.add(dbInfo.toString());
      }
      Trace.out("STOP SVC: updating DB info in repos : " + Utils.strListToList2(dbInfoStrList));
      // DB_NAMES is set only for the duration of modifyMoveDBState and removed afterwards.
      setParameter(InternalParameter.DB_NAMES.toString(), Utils.strListToList2(dbInfoStrList));
      state = modifyMoveDBState(state);
      removeParameter(InternalParameter.DB_NAMES.toString());
      Trace.out("STOP SVC: finished updating DB info in repos ...");

      if (stopSerErrors != null && !stopSerErrors.isEmpty())
      {
        Iterator<StringBuilder> itr = stopSerErrors.iterator();
        while(itr.hasNext())
        {
          StringBuilder str = itr.next();
          writeMessage(str + LSEP);
        }
      }
      // Thrown only after the state is persisted, so databases that succeeded keep their
      // checkpoint on retry. GI moves and reverts get the composite message with no cause
      // attached.
      if (!errMap.isEmpty() && !isIgnoreStartDBErr)
      {
        Trace.out("STOP SVC: throwing CompositeOperationException to identify specific failures");
        CompositeOperationException compErr = new CompositeOperationException(errMap);
        if (m_isGIMove || state.isRevert() || isPartialDBRevert)
        {
          throw new OperationException(compErr.getMessage());
        }
        String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt)
                                       .getMessage(PrGtMsgID.STOP_SERVICES_FAILED, true);
        throw new OperationException(errorMsg, compErr);
      }

      // update the batch checkpoint once stopping services is complete for this batch
      if (racDBs.isEmpty() ||
          !m_isGIMove && state.isNonrolling() &&
          !(state.isNonrolling() && isLastBatch(state)) ||
          (errMap.isEmpty() && isTaskDoneForAllDBs(
            MoveDBState.BatchCheckpoint.STOP_SERVICE_SUCCESS, currBatch, state)) ||
          isIgnoreStartDBErr)
      {
        Trace.out("completed stopping services for all DBs");
        state = updateBatchCheckpoint(MoveDBState.BatchCheckpoint.STOP_SERVICE_SUCCESS,
                                      state);
      }
    }
    // check for interruption
    if (isIntChkNeeded)
    {
      isInterrupted();
    }
    return state;
  }

}
