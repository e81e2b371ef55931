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
import oracle.cluster.gridhome.client.GridHomeOption;
import oracle.cluster.impl.gridhome.client.InternalParameter;
import oracle.cluster.impl.util.Utils;
import oracle.cluster.remote.ExecException;
import oracle.cluster.remote.RemoteFactory;
import oracle.cluster.remote.RemoteUserInfo;
import oracle.cluster.resources.PrGtMsgID;
import oracle.cluster.server.Node;
import oracle.cluster.util.CompositeOperationException;
import oracle.cluster.util.NotExistsException;
import oracle.gridhome.repository.EntityNotExistsException;
import oracle.gridhome.repository.MoveDBState;
import oracle.gridhome.resources.PrGpMsgID;
import oracle.ops.mgmt.cluster.Version;
import oracle.ops.mgmt.has.Util;
import oracle.ops.mgmt.has.UtilException;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.nls.MessageBundleList;
import oracle.ops.mgmt.nodeapps.NodeException;
import oracle.ops.mgmt.trace.Trace;

class BatchMoveOpImpl extends BaseOperationImpl {
  /**
   * Read only in the GI branch, so it must be set whenever m_isGIMove is true.
   */
  private WCInfo m_pwcInfo = null;
  private boolean m_isGIMove = false;
  /**
   * When set, the GI branch queries services through the local CRS home.
   */
  boolean isUpdateExadataOnly;

    /**
     * Records which database services are running before the move of the current batch, stores
     * them in the repository, and advances the batch checkpoint to GET_SERVICE_STATUS_SUCCESS when
     * every database has passed this task. A null state is loaded from the repository first.
     */
    private MoveDBStateInfo saveServiceStatus(List<String> currBatch, RemoteUserInfo uInfo,
                                              MoveDBStateInfo state) throws CompositeOperationException,
            InterruptedException, OperationException {
        if (state == null) {
            try {
                state = this.getMoveDBStateInfo();
            } catch (EntityNotExistsException e) {
                Trace.out("failed to retrieve patching metadata : %s", e.getMessage());
                String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(
                        PrGtMsgID.FETCH_REPO_INFO_FAILED, true);
                throw new OperationException(errorMsg, e);
            }
        }

        // if task is not applicable, need to return
        if (!this.isTaskApplicable(WorkflowTasks.WorkflowDefinitions.GET_SERVICES_STATUS.toString())) {
            // When the task is skipped but the checkpoint is at another step, execution falls
            // through to the normal path.
            if (state.getBatchCkpt() == MoveDBState.BatchCheckpoint.COPY_DB_CONFIG_SUCCESS) {
                Trace.out("calling updateBatchCheckpoint GET_SERVICE_STATUS_SUCCESS");
                return this.updateBatchCheckpoint(MoveDBState.BatchCheckpoint.GET_SERVICE_STATUS_SUCCESS, state);
            }
        }

        boolean isIntChkNeeded = false;

        boolean isPartialDBRevert = state.isPartialDBRevert();

        List<String> dbNames = this.getDBsToMove(state);
         List<String> dbsToMove = this.getDBsForTask(MoveDBState.BatchCheckpoint.COPY_DB_CONFIG_SUCCESS,
                currBatch, state);
        List<MoveDBStateInfo.DBInfo> dbInfos = state.getDBInfos();
        this.getDBHomesMap(state);
        Map<String, List<String>> dbsMap = this.getDBsMap(state);
        Map<String, WCInfo> dbWCInfosMap = this.getWCInfos(state);

        Map<Object, Exception> errMap = new HashMap<>();

        List<String> failedDBs = new ArrayList<>();

        Map<String, String> svcState = new HashMap<>();
        // The flag is matched against "YES" without regard to case; any other value, including
        // null, means no dual instance patching.
        boolean isDualInstancePatching = "YES".equalsIgnoreCase(state.getDualInstance());
        Trace.out("Is Dual instance patching:"+isDualInstancePatching);

        // With dual instance patching, nothing is queried or stored, and the state comes back
        // unchanged.
        if(((state.getBatchCkpt() == MoveDBState.BatchCheckpoint.COPY_DB_CONFIG_SUCCESS) || (!dbsToMove.isEmpty()))
                && !isDualInstancePatching) {

            // store the existing services in repository
            if (m_isGIMove && !Version.isPre122(m_pwcInfo.getVersionObject()) && !state.isRevert()
                    && !isPartialDBRevert && !state.isNonrolling() && state.isFirstBatch()) {

                // The working copy's home path is used unless only Exadata is being updated.
                String giHome = m_pwcInfo.getHomePath();
                try {
                    if (isUpdateExadataOnly) {
                        // For an Exadata-only update, the CRS home of the running stack is used
                        // instead.
                        giHome = new Util().getCRSHome();
                    }
                } catch (UtilException e) {
                    throw new OperationException(e);
                }
                // The first part of the client ID is used as the CRS user.
                String crsUser = ServerCommon.splitClientID(m_pwcInfo.getUserName())[0];

                Trace.out("retrieving current status of services on cluster with CRS home %s ...", giHome);

                if (!dbsToMove.isEmpty()) // that means, there are DBs to move
                    this.writeMessage(MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGp).getMessage(
                            PrGpMsgID.GET_SVC_STATUS_MOVEGI, false));

                try {
                    RHPHELPERUtil rhphelper = null;
                    Map<String, List<List<String>>> preMvSvcInfo = new HashMap<String, List<List<String>>>();

                    if (uInfo != null) {
                        // get service list from rhphelper
                        RemoteFactory remoteFactory = RemoteFactory.getInstance();
                        // currBatch must not be empty; its first node is the one queried.
                        String remoteNode = currBatch.get(0);
                        Trace.out("Check if remote node " + remoteNode +" is SIHA");
                        // On a SIHA node no service info is read, so preMvSvcInfo stays empty and
                        // nothing is recorded.
                        if (!remoteFactory.isRemoteNodeSIHA(remoteNode, uInfo)) {
                            rhphelper = new RHPHELPERUtil(giHome, uInfo, crsUser, true, false,
                                    m_pwcInfo.getVersionObject());
                            preMvSvcInfo = rhphelper.getServiceInfoBySelection(currBatch.get(0));
                        }
                    } else {
                        rhphelper = new RHPHELPERUtil(giHome, true, m_pwcInfo.getVersionObject());
                        preMvSvcInfo = rhphelper.getServiceInfoBySelection(currBatch.get(0));
                    }

                    // only services that are running on some node are recorded
                    for (String key : preMvSvcInfo.keySet()) {
                        // Every entry must hold at least two lists, because index 1 carries the
                        // running node names.
                        List<String> val = preMvSvcInfo.get(key).get(1);
                        if (val != null && !val.isEmpty()) {
                            Trace.out("service %s is running on nodes: %s", new Object[]{key, val.toString()});
                            svcState.put(key, Utils.strListToList2(val));
                        }
                    }
                } catch (InvalidArgsException | CmdToolUtilException | ExecException e) {
                    Trace.out("failed to retrieve retrieve service status due to %s : %s",
                            new Object[]{e.getClass().getName(), ((ManageableEntityException) e).getMessage()});
                    String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(
                            PrGtMsgID.SAVE_DB_SERVICE_STATUS_FAILED, true);
                    // In the GI branch any query failure aborts at once, unlike the per-database
                    // branch, which collects errors and goes on.
                    throw new OperationException(errorMsg, e);
                }

                isIntChkNeeded = true;
            } else if (!state.isRevert() && !isPartialDBRevert &&
                    !dbNames.isEmpty() && !state.isNonrolling() && this.isFirstBatch(state)
                    && this.getArgValue(GridHomeOption.ONLINE.toString()) == null) {
                Trace.out("retrieving current status of services ...");

                // get services per destination DB home
                for (String dbDestHome : dbsMap.keySet()) {

                    // Copied so that the retainAll below leaves the list in dbsMap untouched.
                    List<String> dbList = new ArrayList<>(dbsMap.get(dbDestHome));
                    Trace.out("retrieving status of services of databases %s ...", dbList.toString());
                    // An empty list for a home is an error even before filtering against
                    // dbsToMove.
                    if (dbList == null || dbList.isEmpty()) {
                        Trace.out("GET SVC STATUS: db list cannot be null or empty ...");
                        throw new OperationException(m_msgBndl.getMessage("1069", true,
                                new Object[]{"MOVE_GET_SVC_STATUS-NULL_DBNAMES"}));
                    }

                    // retain only the dbs that actually need to be moved
                    dbList.retainAll(dbsToMove);

                    WCInfo dbDestWCInfo = dbWCInfosMap.get(dbDestHome);
                    if (dbDestWCInfo == null) {
                        Trace.out("GET SVC STATUS: WCInfo object cannot be null ...");
                        throw new OperationException(m_msgBndl.getMessage("1069", true,
                                new Object[]{"MOVE_GET_SVC_STATUS-NULL_WCINFO"}));
                    }

                    String dbOwner = ServerCommon.splitClientID(dbDestWCInfo.getUserName())[0];
                    Version dbVersion = dbDestWCInfo.getVersionObject();

                    this.writeMessage(m_msgBndl.getMessage("1743", false, new Object[]{Utils.strListToList2(dbList)}));
                    Map<String, List<List<String>>> preMvSvcInfo = new HashMap<String, List<List<String>>>();

                    // db cannot be empty to call with rhp
                    if (!dbList.isEmpty() && uInfo != null) {
                        try {
                            RemoteFactory remoteFactory = RemoteFactory.getInstance();
                            String remoteNode  = currBatch.get(0);
                            Trace.out("Check if remote node " + remoteNode +" is SIHA");
                            if (!remoteFactory.isRemoteNodeSIHA(remoteNode, uInfo)) {
                                Trace.out("retrieving service status for DBs %s by executing rhphelper ...",
                                        new Object[]{dbList});
                                RHPHELPERUtil dbhelper = new RHPHELPERUtil(dbDestHome, uInfo, dbOwner, true,
                                        false, dbVersion);
                                Map<String, Map<String, List<List<String>>>> preMvSvcInfoMap =
                                        dbhelper.getServiceInfo(currBatch.get(0), dbList);

                                for (String dbName : preMvSvcInfoMap.keySet())
                                    preMvSvcInfo.putAll(preMvSvcInfoMap.get(dbName));
                            } else {
                                Trace.out("Skip getServiceInfo on SIHA node " + remoteNode);
                            }
                        } catch (InvalidArgsException | CmdToolUtilException | ExecException e) {
                            Trace.out("failed to get service status due to %s : %s",
                                    new Object[]{e.getClass().getName(),
                                    ((ManageableEntityException) e).getMessage()});
                            // One failed rhphelper call marks every database of this home as
                            // failed, under a single key of the names joined by commas.
                            failedDBs.addAll(dbList);
                            errMap.put(String.join(",", dbList), new Exception(e));
                        }
                        Trace.out("status of services of DBs %s : %s",
                                new Object[]{dbList, preMvSvcInfo.toString()});

                    } else if (uInfo == null) {
                        // local case: query CRS for each DB
                        for (String dbName : dbList) {
                            try{
                            Trace.out("retrieving service status for DB %s by querying CRS ...", dbName);
                            // get service status using CRS
                            DatabaseFactory dbFactory = DatabaseFactory.getInstance();
                            DBServicesSelection svcsCollection =
                                    dbFactory.getDBServicesSelectionByDBs(Arrays.asList(dbName));
                            List<Service> services = svcsCollection.getServices();

                            for (Service svcObj : services) {
                                List<Node> svcNodes = svcObj.crsResource().fetchRunningNodes();
                                if (svcNodes != null && !svcNodes.isEmpty()) {
                                    String nodesStr = Utils.nodeList2String(svcNodes, ",");
                                    Trace.out("Service %s is running on nodes: %s",
                                            new Object[]{svcObj.getName(), nodesStr});
                                    // This builds the same shape that rhphelper returns, so the
                                    // merge loop below can read index 1. For example, nodesStr
                                    // "n1,n2" becomes [[], [n1, n2]].
                                    List<List<String>> val = new ArrayList<List<String>>();
                                    val.add(new ArrayList<String>());
                                    val.add(Arrays.asList(nodesStr.split(",")));
                                    preMvSvcInfo.put(svcObj.getName(), val);
                                }
                            }
                        } catch (InvalidArgsException | CRSException | DatabaseException | NotExistsException | NodeException
                                svcStatusErr) {
                            // If one DB failed, next DBs should still try to run
                            Trace.out("failed to get service status due to %s : %s",
                                    new Object[]{svcStatusErr.getClass().getName(), svcStatusErr.getMessage()});
                            failedDBs.add(dbName);
                            errMap.put(dbName, new Exception(svcStatusErr));
                        } catch (SoftwareModuleException svcStatusErr) {
                            // If one DB failed, next DBs should still try to run
                            Trace.out("failed to get service status due to %s : %s",
                                    new Object[]{((Object) svcStatusErr).getClass().getName(),
                                    svcStatusErr.getMessage()});
                            failedDBs.add(dbName);
                            errMap.put(dbName, new Exception(svcStatusErr));
                        }
                            Trace.out("status of services of DB %s : %s",
                                    new Object[]{dbName, preMvSvcInfo.toString()});
                        }
                    }

                    // only services that are running on some node are recorded
                    for (String key : preMvSvcInfo.keySet()) {
                        List<String> val = preMvSvcInfo.get(key).get(1);
                        if (val != null && !val.isEmpty()) {
                            Trace.out("service %s is running on nodes: %s", new Object[]{key, val.toString()});
                            svcState.put(key, Utils.strListToList2(val));
                        }
                    }

                }

                isIntChkNeeded = true;
            }


            Trace.out("done retrieving status of database services : %s", svcState.toString());

            // The repository is written only when at least one running service was found.
            if (!svcState.isEmpty()) {

                Trace.out("storing database service status in repos : " + map2String(svcState));

                // update the records in the repos
                this.setParameter(InternalParameter.MOVE_SVC_STATE.toString(),
                        map2String(svcState));

                // update repos in the DB
                state = modifyMoveDBState(state);
                // remove the temporary parameter again
                this.removeParameter(InternalParameter.MOVE_SVC_STATE.toString());

                Trace.out("done storing database service status in repos");
            }


            // Every DBInfo is serialized and written back, whether or not it was updated here.
            List<String> dbInfoStrList = new ArrayList<>();
            for (MoveDBStateInfo.DBInfo dbInfo : dbInfos) {
                String dbName = dbInfo.getDBName();
                // if the DB was processed successfully upto the task, update the record in repos
                if (!dbsToMove.isEmpty() && dbsToMove.contains(dbName) && !failedDBs.contains(dbName)) {
                    Trace.out("SAVE SVC STATUS: success for DB %s on batch %s", new Object[]{dbName, currBatch});
                    dbInfo.setNodeCkpt(currBatch, MoveDBState.BatchCheckpoint.GET_SERVICE_STATUS_SUCCESS);
                }
                dbInfoStrList.add(dbInfo.toString());
            }
            Trace.out("SAVE SVC STATUS: updating DB info in repos : " + Utils.strListToList2(dbInfoStrList));
            this.setParameter(InternalParameter.DB_NAMES.toString(), Utils.strListToList2(dbInfoStrList));
            state = modifyMoveDBState(state);
            this.removeParameter(InternalParameter.DB_NAMES.toString());
            Trace.out("SAVE SVC STATUS: finished updating DB info in repos ...");

            // throw an error if an individual error is encountered on any node
            if (!state.isRevert() && (!errMap.isEmpty() ||
                    !this.isTaskDoneForAllDBs(MoveDBState.BatchCheckpoint.GET_SERVICE_STATUS_SUCCESS, currBatch,
                            state))) {
                if (!errMap.isEmpty()) {
                    Trace.out("SAVE SVC STATUS: throwing CompositeOperationException to identify specific failures");

                    CompositeOperationException compErr = new CompositeOperationException(errMap);

                    // state.isRevert() is already false here, so only a partial DB revert takes
                    // the plain-message path.
                    if (!state.isRevert() && !isPartialDBRevert) {
                        String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(
                                PrGtMsgID.SAVE_DB_SERVICE_STATUS_FAILED, true);
                        throw new OperationException(errorMsg, compErr);
                    } else {
                        throw new OperationException(compErr.getMessage());
                    }
                }
            } else {
                Trace.out("completed saving service status for all DBs");
                state = this.updateBatchCheckpoint(MoveDBState.BatchCheckpoint.GET_SERVICE_STATUS_SUCCESS, state);
            }
        }

        // The interruption check is made only when a status query was actually run.
        if (isIntChkNeeded)
            this.isInterrupted();

        return state;
    }

}
