package oracle.gridhome.impl.operation;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;
import oracle.cluster.cmdtools.CmdToolUtilException;
import oracle.cluster.cmdtools.RHPHELPERUtil;
import oracle.cluster.common.InvalidArgsException;
import oracle.cluster.common.SoftwareModuleException;
import oracle.cluster.crs.CRSException;
import oracle.cluster.database.DatabaseFactory;
import oracle.cluster.database.Service;
import oracle.cluster.database.ServiceException;
import oracle.cluster.gridhome.client.GridHomeOption;
import oracle.cluster.impl.gridhome.client.InternalParameter;
import oracle.cluster.impl.util.Utils;
import oracle.cluster.remote.RemoteUserInfo;
import oracle.cluster.resources.PrGtMsgID;
import oracle.cluster.server.Node;
import oracle.cluster.util.CompositeOperationException;
import oracle.cluster.util.NotExistsException;
import oracle.gridhome.repository.EntityNotExistsException;
import oracle.gridhome.repository.MoveDBState;
import oracle.gridhome.repository.UserActionOperationType;
import oracle.ops.mgmt.cluster.Version;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.nls.MessageBundleList;
import oracle.ops.mgmt.nodeapps.NodeException;
import oracle.ops.mgmt.trace.Trace;

/**
 * Moves databases in batches of nodes: runs MOVE_DATABASE useractions or out-of-box plugins before
 * and after each batch, reads where services run, and records per-batch checkpoints in the move-db
 * state.
 */
class BatchMoveOpImpl extends BaseOperationImpl {

    private String m_summaryReport = null;

    private UserActionOperationImpl m_uaOp = null;
    private UserActionParallelOpImpl m_uaParOp = null;
    /**
     * Guards checkpoint writes to the move-db state; when null, checkpoint updates run without
     * locking. Because it is reentrant, nested updateBatchCheckpoint calls on one thread take it
     * again and each level releases its own hold.
     */
    private ReentrantLock           modifyMoveDBLock;

    private void
    executePreMoveDBUseraction(MoveDBStateInfo state,
            String              srcNodes,
            List<String>        dbNames,
            WCInfo              destwc)
            throws CompositeOperationException, OperationException
    {
        // Runs useractions only for in-place moves (no DESTHOME_PATH), not on revert, and only
        // when the destination working copy defines MOVE_DATABASE useractions; out-of-box moves
        // run the pre-plugins instead, and otherwise nothing happens.
        Trace.out("executePreMoveDBUseraction");
        boolean isOutOfBoxPatching = (getArgValue(
                GridHomeOption.DESTHOME_PATH.toString()) != null);

        if (!isOutOfBoxPatching && !state.isRevert() &&
                destwc != null &&
                !destwc.getAllUserActionList(
                        UserActionOperationType.MOVE_DATABASE
                ).isEmpty())
        {
            Trace.out("Executing pre-useraction for MOVE_DATABASE on " +
                      "nodes: %s ...", srcNodes);

            // The shared handler is created once and reused for later batches.
            if (m_uaOp == null )
                createUserActionHandler();

            Trace.out("Copying useraction files to nodes: %s ...", srcNodes);
            m_uaOp.setNodeList(srcNodes);
            m_uaOp.copyUserActionFiles(
                    destwc,
                    UserActionOperationType.MOVE_DATABASE
            );

            // The directories must be set as parameters before the per-database handlers are built
            // below, because each one is constructed from parametersToString() and so carries
            // these paths.
            setParameter(
                    InternalParameter.UA_BASEDIR.toString(),
                    m_uaOp.getUADirPath()
            );

            setParameter(
                    InternalParameter.ROOTUA_BASEDIR.toString(),
                    m_uaOp.getROOTUADirPath()
            );
            Trace.out("Done copying useraction files to nodes: %s", srcNodes);

            Map<String, List<String>> dbStateMap = state.getInitalDBState();
            List<String> currBatch = getCurrBatch(state);
            Trace.out("current batch : %s", currBatch);
            List<String> doneNodes = state.getCompletedNodes();

            Map<String, UserActionOperationImpl> uaOpMap =
                    new HashMap<String, UserActionOperationImpl>();

            for (String db : dbNames) {
                Trace.out("Creating useractions for db %s on node %s ...",
                        db,
                        srcNodes);

                UserActionOperationImpl uaOp = new UserActionOperationImpl(
                        m_ghOpCommonImpl,
                        m_msgBndl,
                        parametersToString(),
                        argumentsToString()
                );
                uaOp.setDBName(db);
                uaOp.setNodeList(srcNodes);

                List<String> dbHostNameInstList = domainUpdate(
                        dbStateMap.get(db), state.getDomainName());

                List<String> dbInstanceHostList = new ArrayList<String>();

                if ((dbHostNameInstList != null) &&
                    !dbHostNameInstList.isEmpty()) {
                    dbInstanceHostList.addAll(dbHostNameInstList);
                    // Keeps only the db's instance hosts that belong to the current batch.
                    dbInstanceHostList.retainAll(currBatch);
                }
                if (!dbInstanceHostList.isEmpty()) {
                    uaOp.setInstanceHostList(Utils.strListToList2(
                            dbInstanceHostList));
                }
                Trace.out("All db instance list " + dbHostNameInstList);
                Trace.out("Done batches " + doneNodes);
                Trace.out("DB instance list in this batch " + dbInstanceHostList);

                if (!dbInstanceHostList.isEmpty()) {
                    // This is the db's first batch when none of its instance hosts has completed
                    // yet.
                    if ((doneNodes == null) || doneNodes.isEmpty() ||
                        Collections.disjoint(dbHostNameInstList,doneNodes)) {
                        /* First batch */
                        uaOp.setInstanceFirstBatch(true);
                    }

                    /* Last batch */
                    List<String> allDoneNodeList = new ArrayList<String>();
                    // Hosts of this db that are neither completed nor in the current batch; when
                    // none remain, this batch finishes the db. Example: hosts [a, b, c], done [a]:
                    // batch [b] leaves [c], not last; batch [b, c] leaves nothing, last.
                    allDoneNodeList.addAll(dbHostNameInstList);
                    allDoneNodeList.removeAll(doneNodes);
                    allDoneNodeList.removeAll(currBatch);

                    Trace.out("all db instance list  minus completed batch and " +
                              "current batch " + allDoneNodeList);
                    if (allDoneNodeList.isEmpty()) {
                        uaOp.setInstanceLastBatch(true);
                    }
                }
                // A db with no instance in this batch still gets a handler, with neither flag set.
                uaOpMap.put(db, uaOp);
            }
            createUAParallelOpHandler(uaOpMap);
            Trace.out("Executing pre useraction for move db in parallel");
            m_uaParOp.executeUserActions(
                    true,
                    destwc,
                    UserActionOperationType.MOVE_DATABASE,
                    srcNodes,
                    isFirstBatch(state),
                    isLastBatch(state));

            Trace.out("successfully executed parallel op for pre user action");
        } else if (isOutOfBoxPatching){
            /* Out-of-box patching runs the pre-plugins instead. */
            try {
                executeMoveDBOOBPlugins(true, null, state);
            }
            catch (CompositeOperationException coe){
                Trace.out("pre-plugin execution for out-of-box failed due to : " +
                        "%s", coe.getMessage());
                // Only the message of the plugin failure is kept in the OperationException.
                throw new OperationException(coe.getMessage());
            }
        }
    }

    private void
    executePostMoveDBUseraction(MoveDBStateInfo state,
        String           srcNodes,
        List<String>     dbNames,
        List<String>     dbs2Patch,
        WCInfo           destwc)
            throws CompositeOperationException, OperationException
    {
        // Same gate as the pre step: useractions only for in-place, non-revert moves that define
        // MOVE_DATABASE useractions; out-of-box moves run the post-plugins with dbs2Patch.
        boolean isOutOfBoxPatching = (getArgValue(
                GridHomeOption.DESTHOME_PATH.toString()) != null);

        try {
            if (!isOutOfBoxPatching && !state.isRevert() &&
                destwc != null &&
                    !destwc.getAllUserActionList(
                            UserActionOperationType.MOVE_DATABASE
                    ).isEmpty())
            {

                Trace.out("Executing post useraction for MOVE_DATABASE on " +
                        "nodes: %s ...", srcNodes);

                Map<String, List<String>> dbStateMap = state.getInitalDBState();
                List<String> currBatch = getCurrBatch(state);
                Trace.out("current batch : %s", currBatch);
                List<String> doneNodes = state.getCompletedNodes();
                List<String> instHostsOutOfBatch = new ArrayList<String>();

                Map<String, UserActionOperationImpl> uaOpMap =
                        new HashMap<String, UserActionOperationImpl>();

                for (String db : dbNames) {
                    Trace.out("Creating useractions for db %s on node %s ...",
                            db,
                            srcNodes);

                    isFirstBatch(state);
                    UserActionOperationImpl uaOp = new UserActionOperationImpl(
                            m_ghOpCommonImpl,
                            m_msgBndl,
                            parametersToString(),
                            argumentsToString()
                    );
                    uaOp.setDBName(db);
                    uaOp.setNodeList(srcNodes);
                    // Marked as an RHP data patch only for databases listed in dbs2Patch.
                    uaOp.setIsRHPDataPatch(Boolean.FALSE);
                    if (dbs2Patch.contains(db)) {
                        uaOp.setIsRHPDataPatch(Boolean.TRUE);
                    }

                    List<String> dbHostNameInstList = domainUpdate(
                            dbStateMap.get(db), state.getDomainName());
                    List<String> dbInstanceHostList = new ArrayList<String>();

                    if ((dbHostNameInstList != null) &&
                        !dbHostNameInstList.isEmpty()) {
                        dbInstanceHostList.addAll(dbHostNameInstList);
                        dbInstanceHostList.retainAll(currBatch);
                    }
                    if (!dbInstanceHostList.isEmpty()) {
                        uaOp.setInstanceHostList(Utils.strListToList2(
                                dbInstanceHostList));
                    }
                    Trace.out("All db instance list " + dbHostNameInstList);
                    Trace.out("Done batches " + doneNodes);
                    Trace.out("DB instance list in this batch " + dbInstanceHostList);
                    if (!dbInstanceHostList.isEmpty() &&
                        ((doneNodes == null) || doneNodes.isEmpty() ||
                         Collections.disjoint(dbHostNameInstList,
                            doneNodes))) {
                        /* First batch */
                        uaOp.setInstanceFirstBatch(true);
                    }

                    List<String> allDoneNodeList = new ArrayList<String>();
                    if (dbHostNameInstList != null)
                        allDoneNodeList.addAll(dbHostNameInstList);
                    allDoneNodeList.removeAll(doneNodes);
                    // removeAll returns true when at least one still-pending host of the db is in
                    // the current batch.
                    boolean instInThisBatch = allDoneNodeList.removeAll(currBatch);

                    Trace.out("all db instance list  minus completed batch and " +
                            "current batch " + allDoneNodeList);
                    // The db's last batch requires the whole move to be in its last batch and
                    // every instance host to be done or in this batch; unlike the pre step, this
                    // also applies when the db has no instance in this batch.
                    if (isLastBatch(state) && allDoneNodeList.isEmpty() &&
                        (dbHostNameInstList != null) && !dbHostNameInstList.isEmpty()) {
                        uaOp.setInstanceLastBatch(true);
                        if (!instInThisBatch) {
                            // The db's last listed host is collected so the useraction files also
                            // reach it.
                            String instHostOutOfCurBatch = dbHostNameInstList.get(dbHostNameInstList.size() - 1);
                            if (!instHostsOutOfBatch.contains(instHostOutOfCurBatch))
                                instHostsOutOfBatch.add(instHostOutOfCurBatch);
                            /* If none of the instances of db are in this
                               current batch, mention the last instance of that
                               db to ensure that useraction gets executed.
                             */
                            if (dbInstanceHostList.isEmpty())
                                uaOp.setInstanceHostList(
                                        dbHostNameInstList.get(dbHostNameInstList.size()-1));
                        }
                    }
                    uaOpMap.put(db, uaOp);

                }

                /*
                 * In the last batch, useraction files are also copied to the
                 * hosts of db instances that lie outside the current batch.
                 */
                if (m_uaOp == null || ((isLastBatch(state)) && !instHostsOutOfBatch.isEmpty())) {
                    createUserActionHandler();

                    String copyNodes = srcNodes;
                    if (!instHostsOutOfBatch.isEmpty())
                        copyNodes = copyNodes + "," + Utils.strListToList2(instHostsOutOfBatch);

                    Trace.out("Copying useraction files to nodes: %s ...", copyNodes);
                    m_uaOp.setNodeList(copyNodes);
                    m_uaOp.copyUserActionFiles(
                            destwc,
                            UserActionOperationType.MOVE_DATABASE
                    );

                    // The per-database handlers were built before this copy, so the directories
                    // are set on each of them directly instead of reaching them through
                    // parametersToString().
                    for (UserActionOperationImpl uaOpEnt : uaOpMap.values()) {
                        uaOpEnt.setParameter(
                                InternalParameter.UA_BASEDIR.toString(),
                                m_uaOp.getUADirPath()
                        );

                        uaOpEnt.setParameter(
                                InternalParameter.ROOTUA_BASEDIR.toString(),
                                m_uaOp.getROOTUADirPath()
                        );
                        Trace.out("Set UADirPath in the param " + uaOpEnt.getParamValue(InternalParameter.UA_BASEDIR.toString()));
                    }

                    Trace.out("Done copying useraction files to nodes: %s", copyNodes);

                }

                createUAParallelOpHandler(uaOpMap);

                Trace.out("Executing post useraction for move db in parallel");
                m_uaParOp.executeUserActions(
                        false,
                        destwc,
                        UserActionOperationType.MOVE_DATABASE,
                        srcNodes,
                        isFirstBatch(state),
                        isLastBatch(state)
                );
                Trace.out("successfully executed parallel op for post user action");
            } else if (isOutOfBoxPatching){
                /* Out-of-box patching runs the post-plugins instead. */
                try {
                    executeMoveDBOOBPlugins(false, dbs2Patch, state);
                }
                catch (CompositeOperationException coe){
                    Trace.out("post-plugin execution for out-of-box failed due to : " +
                            "%s", coe.getMessage());
                    throw new OperationException(coe.getMessage());
                }
            }
        } catch (OperationException e) {
            Trace.out("failed to execute db post-useraction due to : %s",
                      e.getMessage());
            // Logged and rethrown unchanged.
            throw e;
        }
    }

    /**
     * Orders nodes by their position across the flattened batches, comparing against batch entries
     * cut at the first dot. Example: batches [[n3.x, n1.x], [n2.x]] give n3, n1, n2; nodes [n2,
     * n4, n1] give indices [2, -1, 1], then [1, 2], so [n1, n2] is returned and n4, absent from
     * every batch, is dropped. When no node matches, the input list itself is returned.
     */
    static List<String>
    sortNodesByBatches(List<List<String>>  batches,
                       List<String>        nodes
    )
            throws OperationException {
        MessageBundle msgBndl = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGo);
        if (batches == null || batches.contains(null) || nodes == null || nodes.contains(null))
            throw new OperationException(msgBndl.getMessage("1069",
                    true,
                    new Object[] {"batchmove-sortNodes-error1"}));
        Trace.out("sorting nodes : %s corresponding to batches : %s",
                  nodes.toString(),
                  batches.toString());
        List<String> nodesInBatches = new ArrayList<String>();
        for (List<String> batch : batches) {
            for (String node: batch) {
                // Only the part before the first dot is kept, so nodes must be given as short host
                // names to match.
                nodesInBatches.add(node.split("\\.")[0]);
            }
        }
        /* Indices of nodes in the batches */
        List<Integer> indices = new ArrayList<Integer>();
        for (String node : nodes) {
            // indexOf yields the first position, so a node listed twice in the batches keeps its
            // earliest place; -1 marks a node missing from all batches.
            indices.add(nodesInBatches.indexOf(node));
        }
        Trace.out("indices : %s", indices.toString());
        /* Drop nodes that are not in any batch. */
        while (indices.contains(-1)) {
            // The Integer object makes this List.remove(Object), which drops the value -1; an int
            // argument would call List.remove(int) and remove by position instead. The loop
            // repeats because each call removes only one occurrence.
            indices.remove(new Integer(-1));
        }
        Collections.sort(indices);
        Trace.out("sorted indices : %s", indices.toString());
        List<String> sortedNodes = new ArrayList<String>();
        for (Integer index : indices) {
            sortedNodes.add(nodesInBatches.get(index));
        }
        Trace.out("sorted nodes : %s", sortedNodes.toString());
        if (sortedNodes.isEmpty()) {
            return nodes;
        }
        return sortedNodes;
    }

    private Map<String, String>
    getServiceStatus(List <String> dbs)
            throws OperationException {
        // Maps each service name to the comma-joined nodes it runs on; services running nowhere
        // are left out. A null or empty db list, or a null entry in it, raises OperationException.
        if (dbs == null || dbs.isEmpty() || dbs.contains(null))
            throw new OperationException(m_msgBndl.getMessage("1069",
                    true,
                    new Object[] {"batchmove-getSvcStatus-dbs"}));

        Map<String, String> svcStatus = new HashMap<String, String>();
        Trace.out("retrieving status of services on local cluster ...");
        try {
            DatabaseFactory df = DatabaseFactory.getInstance();
            List<Service> svcs = df.getDBServicesSelectionByDBs(dbs).getServices();
            for (Service svc : svcs) {
                svc.database().getName();
                List<Node> nodes = svc.crsResource().fetchRunningNodes();
                if (nodes != null && !nodes.isEmpty()) {
                    String resName = svc.getName();
                    String nodesStr = Utils.nodeList2String(nodes,
                            ",");
                    Trace.out("Service %s is running on nodes: %s", resName,
                            nodesStr);
                    svcStatus.put(resName,
                            nodesStr);
                }
            }
        } catch (CRSException|InvalidArgsException|NotExistsException|
                NodeException|ServiceException e){
            Trace.out("attempt to retrieve service status failed with " +
                            "exception %s : %s",
                    e.getClass().getName(),
                    e);
            // Every lookup failure surfaces as an OperationException wrapping the cause.
            throw new OperationException(e);
        }  catch (SoftwareModuleException e) {
            Trace.out("attempt to retrieve service status failed with " +
                            "SoftwareModuleException : %s",
                    e);
            throw new OperationException(e);
        }
        Trace.out("service status : %s", svcStatus.toString());
        return svcStatus;
    }

    /**
     * To retrieve svc status on pre-12.2 cluster
     */
    private Map<String, String>
    getServiceStatus(List <String> dbsToBePatched, RemoteUserInfo uInfo,
                     String node, String home, Version cwVersion, String owner)
            throws OperationException {

        // Reads the same mapping through the helper on the given node, with the same argument
        // checks as the other overload.
        if (dbsToBePatched == null || dbsToBePatched.isEmpty() || dbsToBePatched.contains(null))
            throw new OperationException(m_msgBndl.getMessage("1069",
                    true,
                    new Object[] {"batchmove-getSvcStatus-dbs"}));

        Map<String, String> svcStatus = new HashMap<String, String>();
        try {
            Trace.out("retrieving status of services on pre-12.2 cluster ...");

            RHPHELPERUtil rhphelper = new RHPHELPERUtil(home, uInfo, owner,
                    true, false, cwVersion);

            Map<String, Map<String, List<List<String>>>> svcInfoMap = rhphelper.getServiceInfo(node, dbsToBePatched);
            for (String db : svcInfoMap.keySet()) {
                for (String key : svcInfoMap.get(db).keySet()) {
                    // Index 1 of each service's info is read as the nodes it runs on; services
                    // with an empty list are left out.
                    List<String> val = svcInfoMap.get(db).get(key).get(1);
                    if ((val != null) && !val.isEmpty()) {
                        Trace.out("service %s is running on nodes: %s", key, val.toString());
                        svcStatus.put(key, Utils.strListToList2(val));
                    }
                }
            }
        } catch (InvalidArgsException | CmdToolUtilException e) {
            Trace.out("attempt to retrieve service status on pre-12.2 cluster failed with " +
                            "exception %s : %s",
                    e.getClass().getName(),
                    e);
            throw new OperationException(e);
        }
        Trace.out("service status : %s", svcStatus.toString());
        return svcStatus;
    }

    /**
     * Joins entries as key;;;;;value, separated by #####, with the trailing separator cut.
     * Example: a=1 and b=2 give "a;;;;;1#####b;;;;;2", in the map's iteration order. An empty map
     * gives an empty string; a null map, key or value raises OperationException. Keys and values
     * must not contain either separator for string2Map to read them back.
     */
    static String
    map2String(Map<String, String> map)
        throws OperationException
    {
        MessageBundle msgBndl =
               MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGo);

        if (map == null || map.containsKey(null) || map.containsValue(null))
            throw new OperationException(msgBndl.getMessage("1069",
                    true,
                    new Object[] {"dbPatchUpgrade-map2Str-error1"}));
        Trace.out("processing map : %s", map.toString());
        StringBuilder sb = new StringBuilder();
        String result = "";
        if (!map.isEmpty()) {
            for (String key : map.keySet()) {
                String val = map.get(key);
                sb.append(key + ";;;;;" + val);
                sb.append("#####");
            }
            // Drops the ##### appended after the last entry.
            result = sb.substring(0, sb.length() - "#####".length());
        }
        Trace.out("String : %s", result);
        return result;
    }

    /*
     * Inverse of map2String.
     */
    static Map<String, String>
    string2Map(String text)
            throws OperationException
    {
        Map<String, String> ret = new HashMap<String, String>();
        MessageBundle msgBndl =
               MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGo);
        // Null or blank text gives an empty map.
        if (text == null || text.trim().isEmpty() ) {
            return ret;
        }
        Trace.out("processing string : %s ...", text);
        // Text without the ;;;;; separator raises OperationException; a repeated key keeps the
        // value of its last entry.
        if (text.contains(";;;;;")) {
            List<String> entries = Arrays.asList(text.split("#####"));
            for (String entry : entries) {
                Trace.out("entry : %s", entry);
                String[] vals = entry.split(";;;;;");
                ret.put(vals[0], vals[1]);
            }
        } else {
            throw new OperationException(msgBndl.getMessage("1069",
                    true,
                    new Object[] {"dbPatchUpgrade-str2Map-error1"}));
        }
        return ret;
    }

    /*
     * Set the batch ckpt in the move db state
     */
    private MoveDBStateInfo updateBatchCheckpoint (
            MoveDBState.BatchCheckpoint ckpt
        ) throws OperationException {
          return updateBatchCheckpoint(ckpt, null);
    }

    private MoveDBStateInfo updateBatchCheckpoint (
            MoveDBState.BatchCheckpoint ckpt,
            MoveDBStateInfo             state
        ) throws OperationException {

        // Writes ckpt through the CHKPT_STATE parameter, which exists only for the
        // modifyMoveDBState call and is removed afterwards on both paths so later updates do not
        // reuse it. Under a partial db revert nothing is written and the given or freshly fetched
        // state is returned.
        Trace.out("updateBatchCheckpoint");
        try {
            if (modifyMoveDBLock != null) {
                modifyMoveDBLock.lock();
                Trace.out(" lock acquired by " + Thread.currentThread().getName());
            }

            // A null state is read inside the lock, so the update starts from the metadata current
            // at that point.
            if (state == null)
                 state = getMoveDBStateInfo();

            if (!state.isPartialDBRevert()) {
                Trace.out("updating curr batch's ckpt to : %s ...", ckpt.toString());

                setParameter(InternalParameter.CHKPT_STATE.toString(),
                             ckpt.toString());

                state = modifyMoveDBState(state);
                Trace.out("updated curr batch's ckpt to : %s", ckpt.toString());
            }
            removeParameter(InternalParameter.CHKPT_STATE.toString());
            return state;
        } catch (EntityNotExistsException e) {
            Trace.out("attempt to retrieve metadata failed due to " +
                    "EntityNotExistsException : %s", e.getMessage());
            throw new OperationException(e);
        } finally {
            // Unlocking once, and only while this thread holds the lock, matches the single lock
            // taken above and leaves any outer hold of the reentrant lock in place.
            if (modifyMoveDBLock != null && modifyMoveDBLock.isHeldByCurrentThread()){
                Trace.out(" lock released by " + Thread.currentThread().getName());
                modifyMoveDBLock.unlock();
            }
        }

    }
    // Set the batch ckpt for the given node
    private MoveDBStateInfo
    updateBatchCheckpoint (String               node,
                           MoveDBState.BatchCheckpoint ckpt)
            throws OperationException
    {
        Trace.out("updateBatchCheckpoint : " + node + " check point : " + ckpt);
        try {
            if (modifyMoveDBLock != null) {
                modifyMoveDBLock.lock();
                Trace.out(" lock acquired by " + Thread.currentThread().getName());
            }
            Trace.out(" lock acquired by " + Thread.currentThread().getName());
            MoveDBStateInfo info  = null;

            // CKPT_NODE names the target for the nested update and is cleared once it returns.
            setParameter(InternalParameter.CKPT_NODE.toString(), node);
            info = updateBatchCheckpoint(ckpt);
            removeParameter(InternalParameter.CKPT_NODE.toString());
            return info;
        } finally{
            if (modifyMoveDBLock != null && modifyMoveDBLock.isHeldByCurrentThread()){
                Trace.out(" lock released by " + Thread.currentThread().getName());
                modifyMoveDBLock.unlock();
            }
        }
    }

    /**
     * update db patching ckpt for list of node provided
     */
    private MoveDBStateInfo
    updateBatchCheckpoint(List<String> nodeList,
                          List<String> ckptList,
                          MoveDBStateInfo info)
            throws OperationException{
            try {
                if (modifyMoveDBLock != null) {
                    modifyMoveDBLock.lock();
                    Trace.out(" lock acquired by " + Thread.currentThread().getName());
                }

                // Nodes and checkpoints are each joined with Utils.strListToList2 and passed as a
                // single CKPT_NODE value and a single CHKPT_STATE value.
                setParameter(InternalParameter.CKPT_NODE.toString(),
                        Utils.strListToList2(nodeList));
                try {
                    String ckpt = Utils.strListToList2(ckptList);

                        if (info == null)
                            info = getMoveDBStateInfo();

                        if (!info.isPartialDBRevert()) {
                            Trace.out("updating curr batch's ckpt to : %s ...", ckpt.toString());

                            setParameter(InternalParameter.CHKPT_STATE.toString(),
                                    ckpt.toString());

                            info = modifyMoveDBState();
                            Trace.out("updated curr batch's ckpt to : %s", ckpt.toString());
                        }


                    removeParameter(InternalParameter.CHKPT_STATE.toString());
                    Trace.out("retrieving metadata after update ...");
                } catch (EntityNotExistsException e) {
                    Trace.out("attempt to retrieve metadata failed due to " +
                            "EntityNotExistsException : %s", e.getMessage());
                    String errorMsg = MessageBundle.getMessageBundle(
                            MessageBundleList.FacilityList.PrGt).
                            getMessage(PrGtMsgID.FETCH_REPO_INFO_FAILED, true);
                    // A missing entity is reported with the FETCH_REPO_INFO_FAILED message, with
                    // the cause attached.
                    throw new OperationException(errorMsg, e);
                }
                removeParameter(InternalParameter.CKPT_NODE.toString());
                return info;

        }
        finally{
            if (modifyMoveDBLock != null && modifyMoveDBLock.isHeldByCurrentThread()){
                Trace.out(" lock released by " + Thread.currentThread().getName());
                modifyMoveDBLock.unlock();
            }
        }


    }

    //update patching ckpt of given database
    private MoveDBStateInfo
    updateDBCheckpoint (String               dbName,
                           MoveDBState.BatchCheckpoint ckpt)
            throws OperationException
    {
        Trace.out("updateDBCheckpoint : " + dbName + " check point : " + ckpt);
        // The database name goes through the node overload, so it is stored as the CKPT_NODE
        // parameter.
        return updateBatchCheckpoint(dbName, ckpt);
    }

    String getSummary() throws OperationException {
        return m_summaryReport;
    }
}
