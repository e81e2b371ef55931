package oracle.gridhome.impl.operation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import oracle.cluster.cmdtools.CmdToolUtilException;
import oracle.cluster.cmdtools.RHPHELPERUtil;
import oracle.cluster.common.InvalidArgsException;
import oracle.cluster.common.SoftwareModuleException;
import oracle.cluster.crs.CRSException;
import oracle.cluster.database.DatabaseException;
import oracle.cluster.database.DatabaseFactory;
import oracle.cluster.database.Service;
import oracle.cluster.database.ServiceException;
import oracle.cluster.impl.crs.CRSEntity;
import oracle.cluster.impl.crs.CRSFactoryImpl;
import oracle.cluster.impl.crs.Filter;
import oracle.cluster.impl.crs.ResourceLiterals;
import oracle.cluster.impl.crs.ResourceType;
import oracle.cluster.impl.database.DBFilterFactory;
import oracle.cluster.impl.database.ServiceImpl;
import oracle.cluster.impl.util.Utils;
import oracle.cluster.remote.RemoteUserInfo;
import oracle.cluster.server.ServerGroup;
import oracle.cluster.server.ServerGroupException;
import oracle.cluster.util.AlreadyRunningException;
import oracle.cluster.util.CompositeOperationException;
import oracle.cluster.util.NotExistsException;
import oracle.ops.mgmt.cluster.Version;
import oracle.ops.mgmt.database.ConfigurationException;
import oracle.ops.mgmt.has.ClusterUtil;
import oracle.ops.mgmt.has.ClusterUtilException;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.nls.MessageBundleList;
import oracle.ops.mgmt.nodeapps.NodeException;
import oracle.ops.mgmt.trace.Trace;

/**
 * This class builds an ordered list of node batches for a rolling move. The nodes in one batch are
 * counted as down together, and each service must keep at least m_saf percent of its running
 * instances.
 */
class SmartMoveOpImpl {

    static final int DEFAULT_SAF = 50;

    private MessageBundle m_msgBndl = null;

    private List<String> m_dbs = null;

    /**
     * m_saf is a percentage. Every constructor limits it to 0..99.
     */
    private int m_saf = -1;

    private String m_home = null;

    private String m_owner = null;

    private String m_rhpNode = null;

    private String m_tgtNode = null;

    /**
     * When m_uInfo is non-null, the cluster is remote. Only the remote constructors set it, and
     * getPlan branches on it throughout.
     */
    private RemoteUserInfo m_uInfo = null;

    /**
     * A GI move places a first node, and for pre-19 sources also a last hub node, each in a batch
     * of its own.
     */
    private boolean m_isGIMove = false;

    /**
     * Constructor for smartmove operation for local cluster
     * 
     * @param dbs
     * @param saf
     * @throws OperationException
     */
    public SmartMoveOpImpl(List<String> dbs, int saf) throws OperationException {
        m_msgBndl = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGo);

        // A null entry is rejected here, so the CRS filters built from m_dbs never receive one.
        if (dbs == null || dbs.contains(null)) {
            throw new OperationException(m_msgBndl.getMessage("1069", true,
                    new Object[] { "smartMoveUtil-constr-error1" }));
        }

        // 100 is rejected because the availability ceiling (1 - 1/n) * 100 is always below 100, so
        // no multi-instance service could pass.
        if (saf < 0 || saf > 99) {
            throw new OperationException(m_msgBndl.getMessage("1069", true,
                    new Object[] { "smartMoveUtil-constr-error2" }));
        }

        m_dbs = dbs;
        m_saf = saf;
    }

    /**
     * Constructor for GI smartmove operation for local cluster
     * 
     * @param saf
     * @param rhpNode - the node that is put into the first batch
     * @throws OperationException
     */
    public SmartMoveOpImpl(int saf, String rhpNode) throws OperationException {
        m_msgBndl = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGo);

        if (saf < 0 || saf > 99) {
            throw new OperationException(m_msgBndl.getMessage("1069", true,
                    new Object[] { "smartMoveUtil-constr2-1" }));
        }

        if (rhpNode == null || rhpNode.trim().isEmpty()) {
            throw new OperationException(m_msgBndl.getMessage("1069", true,
                    new Object[] { "smartMoveUtil-constr2-2" }));
        }
        m_saf = saf;
        m_rhpNode = rhpNode;
        m_isGIMove = true;
        try {
            // populate all dbs of version 11.2 or later
            m_dbs = new ArrayList<String>();
            DatabaseFactory df = DatabaseFactory.getInstance();
            Map<String, LinkedList> dbInfos = df.getDatabaseInfos();
            for (String db : dbInfos.keySet()) {
                LinkedList val = dbInfos.get(db);
                // This assumes the last element of each database info list is its Version.
                Version dbVer = (Version) val.getLast();
                // Only databases at version 11.2 or later take part in a GI move.
                if (!Version.isPre112(dbVer)) {
                    m_dbs.add(db);
                }
            }
        }
        catch (SoftwareModuleException e) {
            Trace.out("constructor failed : %s", e.getMessage());
            throw new OperationException(e);
        }
    }

    /**
     * constructor for smartmove operation for remote cluster
     * 
     * @param home
     * @param owner
     * @param tgtNode
     * @param uInfo
     * @param saf
     * @throws OperationException
     */
    public SmartMoveOpImpl(String home, String owner, String tgtNode, RemoteUserInfo uInfo, int saf)
            throws OperationException {
        m_msgBndl = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGo);

        if (home == null || home.trim().isEmpty()) {
            throw new OperationException(m_msgBndl.getMessage("1069", true,
                    new Object[] { "smartMoveUtil-constr3-1" }));
        }

        if (owner == null || owner.trim().isEmpty()) {
            throw new OperationException(m_msgBndl.getMessage("1069", true,
                    new Object[] { "smartMoveUtil-constr3-2" }));
        }

        if (tgtNode == null || tgtNode.trim().isEmpty()) {
            throw new OperationException(m_msgBndl.getMessage("1069", true,
                    new Object[] { "smartMoveUtil-constr3-3" }));
        }

        if (uInfo == null) {
            throw new OperationException(m_msgBndl.getMessage("1069", true,
                    new Object[] { "smartMoveUtil-constr3-4" }));
        }

        if (saf < 0 || saf > 99) {
            throw new OperationException(m_msgBndl.getMessage("1069", true,
                    new Object[] { "smartMoveUtil-constr3-5" }));
        }

        m_home = home;
        m_owner = owner;
        m_tgtNode = tgtNode;
        m_uInfo = uInfo;
        m_saf = saf;
        // m_dbs stays null here, so getPlan selects remote services without a database list and
        // filters none by database.
        m_isGIMove = true;
    }

    /**
     * constructor for smartmove operation for remote cluster
     * 
     * @param home
     * @param owner
     * @param tgtNode
     * @param uInfo
     * @param saf
     * @param dbs
     * @throws OperationException
     */
    public SmartMoveOpImpl(String home, String owner, String tgtNode, RemoteUserInfo uInfo, int saf, List<String> dbs)
            throws OperationException {
        m_msgBndl = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGo);

        if (home == null || home.trim().isEmpty()) {
            throw new OperationException(m_msgBndl.getMessage("1069", true,
                    new Object[] { "smartMoveUtil-constr4-1" }));
        }

        if (owner == null || owner.trim().isEmpty()) {
            throw new OperationException(m_msgBndl.getMessage("1069", true,
                    new Object[] { "smartMoveUtil-constr4-2" }));
        }

        if (tgtNode == null || tgtNode.trim().isEmpty()) {
            throw new OperationException(m_msgBndl.getMessage("1069", true,
                    new Object[] { "smartMoveUtil-constr4-3" }));
        }

        if (uInfo == null) {
            throw new OperationException(m_msgBndl.getMessage("1069", true,
                    new Object[] { "smartMoveUtil-constr4-4" }));
        }

        if (saf < 0 || saf > 99) {
            throw new OperationException(m_msgBndl.getMessage("1069", true,
                    new Object[] { "smartMoveUtil-constr4-5" }));
        }

        if (dbs == null || dbs.isEmpty()) {
            throw new OperationException(m_msgBndl.getMessage("1069", true,
                    new Object[] { "smartMoveUtil-constr4-6" }));
        }

        m_home = home;
        m_owner = owner;
        m_tgtNode = tgtNode;
        m_uInfo = uInfo;
        m_saf = saf;
        m_isGIMove = false;
        // The list is copied, so later changes to the caller's list do not affect the plan.
        m_dbs = new ArrayList<String>(dbs);
    }

    /**
     * public method that consumer can call to get the plan
     * 
     * CALL FLOW (local cluster):
     * 
     * GetPlan->ServiceInfo->StartServices->ServiceInfo->DBInfo->createBatches
     * This flow has 2 calls to get SVC info and one call in between to start the services
     * 
     * @return
     * @throws OperationException
     */
    public List<List<String>> getPlan() throws OperationException {
        return getPlan(null);
    }

    /**
     * public method that consumer can call to get the plan
     * 
     * @param srcVer
     * @return
     * @throws OperationException
     */
    public List<List<String>> getPlan(String srcVer) throws OperationException {

        boolean isMultiNodeLBatchAllowed = false;

        // determine if we need to create a single last batch
        try {
            // A null srcVer is treated like a pre-19 source. The plan then ends with a single hub
            // node in a batch of its own.
            if (srcVer == null || Version.isPre19(Version.getVersion(srcVer))) {
                // pre-19 OR no version given, disallow multiple server batch
                isMultiNodeLBatchAllowed = false;
            }
            else { // src is 19 or above, allow multiple server batch
                isMultiNodeLBatchAllowed = true;
            }
        }
        catch (ConfigurationException e) {
            Trace.out("%s: %s", new Object[] { e.getClass().getSimpleName(), e.getMessage() });
            throw new OperationException(m_msgBndl.getMessage("1069", true,
                    new Object[] { "smartMoveUtil-createBatches4SmartMove-getVersion-error" }));
        }

        Trace.out("is multi node allowed in last batch : " + isMultiNodeLBatchAllowed);
        List<List<String>> batches = new ArrayList<List<String>>();
        List<String> clusterNodes = null;
        List<String> hubNodes = null;
        List<String> clusterNodesCopy = null;
        Map<String, List<List<String>>> svcInfoRem = null;
        Map<String, List<Service>> svcInfo = null;

        String hubNode1 = null;

        if (m_uInfo != null) {
            try {
                RHPHELPERUtil rhphelper = new RHPHELPERUtil(m_home, m_uInfo, m_owner);
                clusterNodes = rhphelper.getClusterNodes(m_tgtNode);
                // This copy is taken before any nodes are removed, and it is used later to decide
                // whether some nodes run no services.
                clusterNodesCopy = new ArrayList<String>(clusterNodes);
                Trace.out("remote cluster nodes: %s", clusterNodes.toString());
                hubNodes = rhphelper.getHubNodes(m_tgtNode);
                Trace.out("hub nodes: %s", hubNodes.toString());
                // pick any hubnode as the first node
                hubNode1 = hubNodes.get(0);
                // With a database list, only the services of those databases are fetched.
                // Otherwise the helper selects the services itself.
                svcInfoRem = (m_dbs != null && !m_dbs.isEmpty())
                        ? rhphelper.getServiceInfoAsSingleMap(m_tgtNode, m_dbs)
                        : rhphelper.getServiceInfoBySelection(m_tgtNode);
            }
            catch (InvalidArgsException | CmdToolUtilException e) {
                Trace.out("failed to generate batches %s: %s", new Object[] { e.getClass().getName(), e.getMessage() });
                throw new OperationException(e);
            }
        }
        else { // local cluster
            try {
                // Only active nodes are planned, so nodes that are down get no batch.
                clusterNodes = new ArrayList<String>(Arrays.asList(new ClusterUtil().getActiveNodes()));
                hubNodes = new ArrayList<String>(Arrays.asList(new ClusterUtil().getHUBNodes()));
            }
            catch (ClusterUtilException e) {
                Trace.out("failed to retrieve node list : %s", e.getMessage());
                throw new OperationException(e);
            }
            clusterNodesCopy = new ArrayList<String>(clusterNodes);
        }

        // if only 1 hub node is present, we will return hub nodes and remaining cluster nodes as two batches
        if (m_isGIMove && hubNodes.size() == 1) {
            Trace.out("There's only 1 HUB node. Disregarding smartmove ...");
            batches.add(hubNodes);
            clusterNodes.removeAll(hubNodes);
            if (!clusterNodes.isEmpty()) {
                batches.add(clusterNodes);
            }
            Trace.out("batches : %s", batches.toString());
            return batches;
        }

        Map<String, List<String>> dbInfo = null;
        Map<String, Map<String, List<List<String>>>> nodeInfo = new HashMap<String, Map<String, List<List<String>>>>();

        if (m_uInfo != null) {
            // This inverts service -> [configured, running] into node -> service -> the same pair,
            // using each service's running nodes.
            if (!svcInfoRem.isEmpty()) {
                for (String svc : svcInfoRem.keySet()) {
                    List<List<String>> val = svcInfoRem.get(svc);
                    List<String> runNodes = val.get(1);
                    for (String node : runNodes) {
                        if (!nodeInfo.containsKey(node)) {
                            Map<String, List<List<String>>> val2 = new HashMap<String, List<List<String>>>();
                            val2.put(svc, val);
                            nodeInfo.put(node, val2);
                        }
                        else {
                            nodeInfo.get(node).put(svc, val);
                        }
                    }
                }
            }
        }
        else { // local
            // The first assignment is replaced at once. Only the results of the two getServiceInfo
            // calls are used.
            svcInfo = new HashMap<String, List<Service>>();
            // populate svcInfo with the services of the specified databases
            svcInfo = getServiceInfo();

            // now start any down svcs on all possible servers
            Trace.out("Starting specified svcs on all possible servers ...");
            startServices(svcInfo);
            Trace.out("Started specified svcs on all possible servers");

            Trace.out("Updating svcs info ...");
            svcInfo = getServiceInfo();
            Trace.out("Updated svcs info");

            // get database information, particularly the server the database runs on
            dbInfo = getDatabaseInfo();

        }

        // instead of returning, we must create a plan
        // returning immediately will not consider hard affinity on HUB vs LEAF
        boolean isNoDbsRunning = (m_uInfo != null)
                ? nodeInfo.isEmpty()
                : (dbInfo.isEmpty() || svcInfo.isEmpty());

        if (isNoDbsRunning) {
            Trace.out("No dbs/services are running ...");
            if (m_isGIMove) {
                // the first node must be a HUB
                String firstNode = hubNodes.get(0);
                batches.add(new ArrayList<String>(Arrays.asList(firstNode)));
                clusterNodes.remove(firstNode);
                hubNodes.remove(firstNode);
                // pick the last from the hubnode list and do not process it with the others but add it at the end
                String lastHubNode = null;
                // Example: hubs [h1, h2, h3] and leaf l1 with a pre-19 source give [h1], then [h2,
                // l1], then [h3].
                if (!isMultiNodeLBatchAllowed) { // to create a single server last batch pick the last hub
                    // The remaining hubs cannot be empty here, because a single hub already
                    // returned above.
                    lastHubNode = hubNodes.get(hubNodes.size() - 1);
                    clusterNodes.remove(lastHubNode);
                }
                // put all remaining nodes in the cluster node list in one batch
                if (!clusterNodes.isEmpty()) {
                    batches.add(clusterNodes);
                }
                // add the last batch
                if (!isMultiNodeLBatchAllowed) {
                    batches.add(new ArrayList<String>(Arrays.asList(lastHubNode)));
                }
            }
            else {
                // not a GIMove. put the HUB nodes and all remaining cluster nodes
                // in a single batch
                Trace.out("m_isGIMove is false, adding all nodes in single batch.");
                // The hub nodes come first in this single batch, followed by the remaining cluster
                // nodes.
                batches.add(hubNodes);
                clusterNodes.removeAll(hubNodes);
                if (!clusterNodes.isEmpty()) {
                    batches.get(0).addAll(clusterNodes);
                }
            }
            Trace.out("generated batches : %s", batches.toString());
            return batches;
        }

        // get a list of the nodes to process
        List<String> nodes = new ArrayList<String>();
        if (m_uInfo != null) {
            nodes.addAll(nodeInfo.keySet());
        }
        else {
            nodes.addAll(svcInfo.keySet());
        }

        Trace.out("services are running on: %s", nodes.toString());
        String lastNode = null;
        String firstNode = null;
        // A remote GI move starts with the first hub. A local one starts with m_rhpNode. The first
        // node is removed from every list so that the greedy pass never places it.
        if (m_isGIMove) {
            // put the first node into a batch of its own,
            if (m_uInfo != null) {
                firstNode = hubNode1;
            }
            else {
                firstNode = m_rhpNode;
            }

            Trace.out("first node will be %s", firstNode);
            nodes.remove(firstNode);
            clusterNodes.remove(firstNode);
            hubNodes.remove(firstNode);

            if (!isMultiNodeLBatchAllowed) {
                /*
                 * to create a single server last batch pick the last hub
                 */
                lastNode = hubNodes.get(hubNodes.size() - 1);
                Trace.out("last node will be %s", lastNode);
                nodes.remove(lastNode);
                clusterNodes.remove(lastNode);
            }
        }

        // right here we want to first process all nodes where there are no services running
        // because those can be done at the very start.
        // we will form a first batch and put all such nodes into the first batch
        
        List<String> bat = new ArrayList<String> ();
        Trace.out("nodes : " + nodes);
        Trace.out("clusterNodes : " + clusterNodes);
        Trace.out("clusterNodesCopy : " + clusterNodesCopy);
        
        // This happens when services ran only on the first and last nodes, which were removed
        // above. All remaining cluster nodes then share one batch.
        if (! clusterNodes.isEmpty() && nodes.isEmpty()) {
            Trace.out("Nodes with no services are running present");
            Trace.out("nodes without services running on them: %s", new Object[] { clusterNodes });
            for (String node : clusterNodes) {
                Trace.out("Adding node %s to batch ...", node);
                bat.add(node);
            }
        }
        // clusterNodesCopy still holds the first and last nodes. In a GI move where those are
        // cluster nodes, this test is true whenever nodes is non-empty, so bat may stay empty.
        // Nodes that run none of the services share one batch, because taking them down costs no
        // service availability.
        if ((! nodes.isEmpty()) && (! nodes.containsAll(clusterNodesCopy))) {
                Trace.out("Some nodes do not have services running on them");
                // This changes clusterNodes so that it keeps only the nodes without running
                // services.
                clusterNodes.removeAll(nodes);
                Trace.out("nodes without services running on them: %s", new Object[] { clusterNodes });
                for (String node : clusterNodes) {
                    Trace.out("Adding node %s to batch ...", node);
                    bat.add(node);
            }
        }
        else if (! nodes.isEmpty()){
                    // put the first node in the nodes array in a separate batch
                    bat.add(nodes.remove(0));
        }

        // An empty bat is not added. The greedy loop then starts with no batches and creates the
        // first batch itself.
        if (!bat.isEmpty()) {
            batches.add(bat);
            Trace.out("Added batch : " + batches.get(0).toString());
        }

        // If the metadata is gathered locally using SRVM APIs or remotely using RHPHELPER binary
        if (m_uInfo != null) {
            batches =  getPlan4RemoteCluster(batches, clusterNodes, hubNodes, svcInfoRem,
                    hubNode1, nodes, nodeInfo);
        }
        else { // local
            /*
             * start the actual smartmove algorithm
             */
            for (String node : nodes) {
                Trace.out("Processing node %s ...", node);

                // if a batch is found where the node can be added, don't create a new
                // batch
                boolean isNewBatch = true;
                for (List<String> batch : batches) {
                    Trace.out("Checking if node %s can be added to batch %s ...",
                            new Object[] { node, batch.toString() });
                    boolean isBatchFound = true;

                    // get all services running on the corresponding node from the map with
                    // key as node name and value as list of services running on it
                    List<Service> svcs = svcInfo.get(node);
                    // Every entry in nodes came from the keys of svcInfo, so a missing, empty or
                    // null-holding list means the service data is inconsistent.
                    if (svcs == null || svcs.isEmpty() || svcs.contains(null)) {
                        throw new OperationException(m_msgBndl.getMessage("1069", true,
                                new Object[] { "smartMoveUtil-createBatches4SmartMove-error3" }));
                    }

                    Trace.out("Retrieved svcs running on node %s", node);
                    for (Service svc : svcs) {
                        // *******get service availability
                        // **************************************************
                        String svcName = svc.getName();

                        List<String> svcNodes = null;
                        List<String> svcRunNodes = null;

                        try {
                            ServerGroup sg = svc.getArgs().getServerGroup();
                            svcNodes = new ArrayList<String>(
                                    Arrays.asList(Utils.list2String(sg.servers(), ",").split(",")));
                            svcRunNodes = new ArrayList<String>(Arrays.asList(
                                    Utils.nodeList2String(svc.crsResource().fetchRunningNodes(), ",").split(",")));
                        }
                        catch (CRSException | NotExistsException | NodeException | ServerGroupException
                                | ServiceException e) {
                            Trace.out("smartmove plan creation failed %s : %s",
                                    new Object[] { e.getClass().getName(), e.getMessage() });
                            throw new OperationException(e);
                        }

                        // since the service is running on this node and its pool contains only
                        // this node, SAF requirement is satisfied
                        if (svcNodes.size() == 1) {
                            Trace.out("Svc %s's server pool contains only node %s; can add node %s to batch %s",
                                    new Object[] { svcName, node, node, batch.toString() });
                            continue;
                        }

                        // if an singleton service is running on a node and is configured on
                        // multiple servers, then we need at least one target online
                        if (svcRunNodes.size() == 1) {
                            // singleton services should have started by now
                            Trace.out(
                                    "Svc %s is a singleton svc. " + "Checking if batch contains a relocation target ...",
                                    svcName);

                            // the batch must not contain any of the other configured servers
                            svcNodes.remove(node);
                            for (String tgtNode : svcNodes) {
                                isBatchFound = isBatchFound && !(batch.contains(tgtNode));
                            }
                            continue;
                        }

                        // check if the input svc has availability max at least equal to user input
                        // saf
                        // service running on i nodes, has a max svc availability of ((i-1)/i)*100
                        Trace.out("Verifying if specified saf of %d is " + "feasible for svc %s ...",
                                new Object[] { m_saf, svcName });
                        // The ceiling for a service running on n nodes is (1 - 1/n) * 100, reached
                        // when only this node goes down. For example, n = 2 gives 50, n = 4 gives
                        // 75, and n = 1 is handled above as a singleton.
                        double svcAvailMax = ((1.0 - (1.0 / svcRunNodes.size())) * 100);
                        Trace.out("maximum service availability of service %s = " + svcAvailMax, svcName);

                        // Exceeding the ceiling fails the whole plan, not just this batch, because
                        // no batch choice can meet it. With n = 2 a saf of 50 passes and 51 throws
                        // error 1458.
                        if (svcAvailMax < m_saf) {
                            Trace.out("Specified saf of %d is infeasible " + "for svc %s",
                                    new Object[] { m_saf, svcName });
                            String errmsg = m_msgBndl.getMessage("1458", true,
                                    new Object[] { m_saf, svcName });
                            throw new OperationException(errmsg);
                        }

                        // we have determined that this svc is running on multiple nodes
                        // so we need to calculate service availability if this node is added to
                        // the given batch
                        Trace.out("Svc %s is a " + "non-singleton svc. Calculating service " + "availability ...",
                                svcName);
                        // This counts the service's configured servers that are already in the
                        // batch, not its running nodes. This node is added to the count
                        // afterwards.
                        double numSvcNodesInBatch = 0;
                        for (String svcNode : svcNodes) {
                            numSvcNodesInBatch = (batch.contains(svcNode)) ? (numSvcNodesInBatch + 1)
                                    : numSvcNodesInBatch;
                        }

                        Trace.out("number of running nodes currently " + "in batch : " + numSvcNodesInBatch);

                        // add current node being processed and calculate svc availability
                        numSvcNodesInBatch = numSvcNodesInBatch + 1;
                        // Example: a service runs on 4 nodes and 1 of its configured servers is
                        // already in the batch. With this node the count is 2, so availability is
                        // (1 - 2/4) * 100 = 50, which is accepted only when m_saf is at most 50.
                        double svcAvail = ((1.0 - (numSvcNodesInBatch / svcRunNodes.size())) * 100);
                        Trace.out("Service availability of svc %s if node" + " %s is added to batch %s will be %f",
                                new Object[] { svcName, node, batch.toString(), svcAvail });

                        isBatchFound = isBatchFound && (svcAvail >= m_saf);
                    }

                    // *************** finished processing all services for
                    // this node, add node to batch ****************************

                    // check if there's any singleton service configured on multiple nodes
                    // whose configured nodes would all be in the batch if this node is added.
                    // If this is the case, do not add this node to the batch.
                    if (!isBatchFound) {
                        continue;
                    }

                    // This second pass covers every known service, not only those on this node. A
                    // singleton configured on several nodes must not have all of its configured
                    // nodes in one batch, even when it runs elsewhere.
                    boolean conflictExists = false;
                    List<String> possibleBatch = new ArrayList<String>();
                    possibleBatch.add(node);
                    possibleBatch.addAll(batch);
                    Trace.out("possible batch: " + possibleBatch);
                    // create all allServices list
                    List<Service> allServices = new ArrayList<Service>();
                    for (List<Service> srvsPerNode : svcInfo.values()) {
                        for (Service currSrv : srvsPerNode) {
                            allServices.add(currSrv);
                        }
                    }

                    try {

                        // from the list of all services, check if any service is 1-node + many-node and whether possible
                        // batch = batch + node contains any such service. If yes, then do not add this node to batch.
                        for (Service svcObj : allServices) {
                            ServerGroup sg = svcObj.getArgs().getServerGroup();
                            List<String> configNodes = new ArrayList<String>(
                                    Arrays.asList(Utils.list2String(sg.servers(), ",").split(",")));
                            List<String> runningNodes = new ArrayList<String>(Arrays.asList(
                                    Utils.nodeList2String(svcObj.crsResource().fetchRunningNodes(), ",").split(",")));
                            String svcName = svcObj.getName();

                            if (runningNodes.size() == 1 && configNodes.size() > 1
                                    && possibleBatch.containsAll(configNodes)) {
                                Trace.out(svcName + " is a singleton service with config nodes: " + configNodes
                                        + " and running node: " + runningNodes + ". Node: " + node
                                        + " cannot be added to batch: " + batch);
                                conflictExists = true;
                                isBatchFound = false;
                                break;
                            }
                        }
                    }
                    catch (CRSException | NotExistsException | ServerGroupException | NodeException
                            | ServiceException e) {
                        Trace.out("smartmove plan creation failed %s : %s",
                                new Object[] { e.getClass().getName(), e.getMessage() });
                        throw new OperationException(e);
                    }

                    if (conflictExists) {
                        continue;
                    }

                    Trace.out("Adding node %s to batch %s ...", new Object[] { node, batch.toString() });
                    batch.add(node);
                    isNewBatch = false;
                    break;
                }

                // create a new batch and add the current node only
                if (isNewBatch) {
                    Trace.out("Creating new batch for node %s ...", node);
                    List<String> batch = new ArrayList<String>();
                    batch.add(node);
                    batches.add(batch);
                    Trace.out("Created new batch for node %s", node);
                }
            }
        }

        // add the first node as its own first batch
        if (m_isGIMove) {
            Trace.out("Creating new batch for first node %s ...", firstNode);
            List<String> batch = new ArrayList<String>(Arrays.asList(firstNode));
            // The first node is inserted at index 0, ahead of the batch of nodes without services.
            batches.add(0, batch);
            Trace.out("Prepended new batch");
            if (!isMultiNodeLBatchAllowed) {
                Trace.out("Creating last batch for node %s ...", lastNode);
                List<String> lastBatch = new ArrayList<String>(Arrays.asList(lastNode));
                batches.add(lastBatch);
                Trace.out("appended last batch");
            }
        }

        Trace.out("created batches : %s", batches.toString());
        return batches;
    }

    /**
     * this method works like the local batch creation in getPlan but it assumes
     * that the data has been retrieved via RHPHELPER on a remote cluster
     * 
     * @param batches
     * @param clusterNodes
     * @param hubNodes
     * @param svcInfo
     * @param hubNode1
     * @param nodes
     * @param nodeInfo
     * @return
     * @throws OperationException
     */
    private List<List<String>> getPlan4RemoteCluster(List<List<String>> batches, List<String> clusterNodes,
            List<String> hubNodes, Map<String, List<List<String>>> svcInfo, String hubNode1, List<String> nodes,
            Map<String, Map<String, List<List<String>>>> nodeInfo) throws OperationException {

        // For a non-GI move, we will ignore any database service which is not part of the input DBs list.

        // This list is to have lowercase db names from the list of db names input by the user.
        List<String> dbListLowCase = new ArrayList<String>();
        // This is non-null for both remote constructors that take a database list. Names are
        // lowercased for the comparison below.
        if (m_dbs != null) {
            for (String db : m_dbs) {
                dbListLowCase.add(db.toLowerCase());
            }
        }
        for (String node : nodes) {
            Trace.out("Processing node %s ...", node);

            // if a batch is found where the node can be added, don't create a new
            // batch
            boolean isNewBatch = true;
            for (List<String> batch : batches) {
                Trace.out("Checking if node %s can be added to batch %s ...", new Object[] { node, batch.toString() });
                boolean isBatchFound = true;

                // get all services running on the corresponding node
                Map<String, List<List<String>>> svcs = nodeInfo.get(node);
                if (svcs == null || svcs.isEmpty()) {
                    throw new OperationException(m_msgBndl.getMessage("1069", true,
                            new Object[] { "smartMoveUtil-getPlan2-1" }));
                }

                Trace.out("Retrieved svcs running on node %s", node);
                for (String svc : svcs.keySet()) {
                    Trace.out("checking service %s ...", svc);

                    // Find the dbName for this service.
                    // svc - ora.db1.grp1.svc1.cs
                    // dup - db1.grp1.svc1.cs
                    // dup (trimmed) - db1.grp1.svc1
                    // dbName - db1
                    String dup = new String(svc);
                    // A name without a dot after the prefix would make substring throw, so
                    // resource names are expected to follow the ora.<db>.<...>.<suffix> form.
                    dup = dup.replaceFirst("^ora\\.", ""); // Remove ora. from the beginning of the service
                    dup = dup.substring(0, dup.lastIndexOf('.')); // Remove the last suffix from the
                                                                  // service name
                    String dbName = dup.substring(0, dup.indexOf('.')); // grab the dbname from the modified service name
                    Trace.out("service belongs to DB %s", dbName);

                    // Only a non-GI move filters by database. The user's names were lowercased
                    // above, while dbName is taken from the resource name exactly as reported.
                    if (!m_isGIMove && !dbListLowCase.contains(dbName)) {
                        Trace.out("ignoring service %s for smartmove ...", svc);
                        continue;
                    }

                    // The lists are copied because nodeInfo shares the same list objects across
                    // every node running the service. Calling svcNodes.remove(node) on a shared
                    // list would corrupt the data for later nodes and for the conflict check.
                    List<List<String>> val = new ArrayList<List<String>>(svcs.get(svc));
                    List<String> svcNodes = new ArrayList<String>(val.get(0));
                    List<String> svcRunNodes = new ArrayList<String>(val.get(1));

                    // since the service is running on this node and its pool contains only
                    // this node, SAF requirement is satisfied
                    if (svcNodes.size() == 1) {
                        Trace.out("Svc %s's server pool contains only node %s; can add node %s to batch %s",
                                new Object[] { svc, node, node, batch.toString() });
                        continue;
                    }

                    // if an singleton service is running on a node and is configured on
                    // multiple servers, then we need at least one target online
                    if (svcRunNodes.size() == 1) {
                        // singleton services should have started by now
                        Trace.out("Svc %s is a singleton svc. " + "Checking if batch contains a relocation target ...",
                                svc);

                        // the batch must not contain any of the other configured servers
                        svcNodes.remove(node);
                        for (String tgtNode : svcNodes) {
                            isBatchFound = isBatchFound && !(batch.contains(tgtNode));
                        }
                        continue;
                    }

                    // check if the input svc has availability max at least equal to user input
                    // saf
                    // service running on i nodes, has a max svc availability of ((i-1)/i)*100
                    Trace.out("Verifying if specified saf of %d is " + "feasible for svc %s ...",
                            new Object[] { m_saf, svc });
                    double svcAvailMax = ((1.0 - (1.0 / svcRunNodes.size())) * 100);
                    Trace.out("maximum service availability of service %s = " + svcAvailMax, svc);

                    if (svcAvailMax < m_saf) {
                        Trace.out("Specified saf of %d is infeasible " + "for svc %s", new Object[] { m_saf, svc });
                        String errmsg = m_msgBndl.getMessage("1458", true,
                                new Object[] { m_saf, svc });
                        throw new OperationException(errmsg);
                    }

                    // we have determined that this svc is running on multiple nodes
                    // so we need to calculate service availability if this node is added to
                    // the given batch
                    Trace.out(
                            "Svc %s is a " + "non-singleton svc. Calculating service " + "availability ...",
                            svc);
                    double numSvcNodesInBatch = 0;
                    for (String svcNode : svcNodes) {
                        numSvcNodesInBatch = (batch.contains(svcNode)) ? (numSvcNodesInBatch + 1) : numSvcNodesInBatch;
                    }

                    Trace.out("number of running nodes currently " + "in batch : " + numSvcNodesInBatch);

                    // add current node being processed and calculate svc availability
                    numSvcNodesInBatch = numSvcNodesInBatch + 1;
                    double svcAvail = ((1.0 - (numSvcNodesInBatch / svcRunNodes.size())) * 100);
                    Trace.out("Service availability of svc %s if node" + " %s is added to batch %s will be %f",
                            new Object[] { svc, node, batch.toString(), svcAvail });

                    isBatchFound = isBatchFound && (svcAvail >= m_saf);
                }

                // honor singleton services that are configured on multiple servers:
                // their configured servers must not all end up in the same batch
                if (!isBatchFound) {
                    continue;
                }

                boolean conflictExists = false;
                List<String> possibleBatch = new ArrayList<String>();
                possibleBatch.add(node);
                possibleBatch.addAll(batch);
                Trace.out("possible batch: " + possibleBatch);

                // Here svcInfo maps a service to [configured nodes, running nodes]. The conflict
                // check covers every service in it, including services that the database filter
                // above skipped.
                for (String svcName : svcInfo.keySet()) {
                    List<List<String>> serviceNodes = svcInfo.get(svcName);
                    List<String> configNodes = serviceNodes.get(0);
                    List<String> runningNodes = serviceNodes.get(1);
                    if (runningNodes.size() == 1 && configNodes.size() > 1 && possibleBatch.containsAll(configNodes)) {
                        Trace.out(svcName + " is a singleton service with config nodes: " + configNodes
                                + " and running node: " + runningNodes + ". Node: " + node
                                + " cannot be added to batch: " + batch);
                        conflictExists = true;
                        isBatchFound = false;
                        break;
                    }
                }
                if (conflictExists) {
                    continue;
                }

                // if all services can survive if this node alone goes down, then add
                // this node to the current batch
                Trace.out("Adding node %s to batch %s ...", new Object[] { node, batch.toString() });
                batch.add(node);
                isNewBatch = false;
                break;
            }

            // create a new batch and add the current node only
            if (isNewBatch) {
                Trace.out("Creating new batch for node %s ...", node);
                List<String> batch = new ArrayList<String>();
                batch.add(node);
                batches.add(batch);

                Trace.out("Created new batch for node %s", node);
            }
        }
        // The same list that was passed in is returned, with nodes added to it.
        return batches;
    }

    /**
     * get Database information i.e. the node the database is running on
     * 
     * @return Map<String, List<String>> - key is the node and the value is the list
     *         of databases running on it
     * @throws OperationException
     */
    private Map<String, List<String>> getDatabaseInfo() throws OperationException {
        Map<String, List<String>> dbInfo = new HashMap<String, List<String>>();

        // When there are no databases, the result is an empty map, which getPlan treats as nothing
        // running.
        if (m_dbs == null || m_dbs.isEmpty()) {
            Trace.out("no databases");
            return dbInfo;
        }

        if (m_dbs.contains(null)) {
            throw new OperationException(m_msgBndl.getMessage("1069", true,
                    new Object[] { "smartMoveUtil-getDBInfo-error1" }));
        }

        Map<String, Map<String, String>> result = new HashMap<String, Map<String, String>>();

        try {
            Trace.out("Querying CRS ...");
            // The filter limits the query to online instances of the given databases.
            Filter filter = DBFilterFactory.getFilter4OnlineDatabases(m_dbs);
            CRSFactoryImpl cf = CRSFactoryImpl.getInstance();
            result = cf.searchEntities(CRSEntity.Type.ResourceInstance, false, filter,
                    new String[] { ResourceType.Database.DB_UNIQUE_NAME.name(), // database name
                            ResourceLiterals.CRS_LAST_SERVER.toString(), // last server

                    });
            Trace.out("Completed CRS query");
        }
        catch (InvalidArgsException | CRSException | DatabaseException e) {
            Trace.out("failed to retrieve DB info %s: %s", new Object[] { e.getClass().getName(), e.getMessage() });
            throw new OperationException(e);
        }

        for (String id : result.keySet()) {
            Map<String, String> info = result.get(id);

            // The last server is the node where the database instance runs. Instances without a
            // last server are skipped.
            String node = info.get(ResourceLiterals.CRS_LAST_SERVER.toString());
            if (node == null || node.trim().isEmpty()) {
                continue;
            }
            node = node.trim();
            String dbName = info.get(ResourceType.Database.DB_UNIQUE_NAME.name()).trim();
            Trace.out("DB unqiue name: " + dbName);
            List<String> val = null;
            if (dbInfo.containsKey(node)) {
                val = dbInfo.get(node);
            }
            else {
                val = new ArrayList<String>();
            }
            val.add(dbName);
            Trace.out("Adding node: %s and db: %s", new Object[] { node, dbName });
            dbInfo.put(node, val);
        }
        return dbInfo;
    }

    /**
     * method to start all given services, each service only once
     * 
     * @param svcInfo - key is the node name and value is list of the corresponding
     *            running services
     * @throws OperationException
     */
    private void startServices(Map<String, List<Service>> svcInfo) throws OperationException {

        // Null keys or values would break the per-node walk below.
        if (svcInfo == null || svcInfo.containsKey(null) || svcInfo.containsValue(null)) {
            throw new OperationException(m_msgBndl.getMessage("1069", true,
                    new Object[] { "smartMoveUtil-startSvcs-error1" }));
        }

        if (!svcInfo.isEmpty()) {
            // we won't start the services by node but each service only once
            List<String> svcNames = new ArrayList<String>();
            List<Service> svcs2Start = new ArrayList<Service>();
            // Each service is started only once, even when several nodes list it. Duplicates are
            // detected by service name.
            for (String node : svcInfo.keySet()) {
                List<Service> svcs = svcInfo.get(node);
                for (Service svc : svcs) {
                    if (!svcNames.contains(svc.getName())) {
                        svcs2Start.add(svc);
                        svcNames.add(svc.getName());
                    }
                }
            }

            Trace.out("Starting svcs %s ...", svcNames.toString());
            try {
                DatabaseFactory df = DatabaseFactory.getInstance();
                df.getDBServicesSelection(svcs2Start).start();
            }
            catch (InvalidArgsException | AlreadyRunningException | CompositeOperationException | DatabaseException
                    | ServiceException e) {
                // Start failures are only traced. Planning continues, and the following
                // getServiceInfo call reflects whichever services actually came up.
                Trace.out("IGNORE : " + e);
            }
            catch (SoftwareModuleException e) {
                Trace.out("IGNORE : " + e);
            }

            Trace.out("Started svcs %s", svcNames.toString());
        }

    }

    /**
     * method to get services on every server node
     * 
     * @return Map key is the name of the server node and the value is the corresponding list of Services running on it.
     * @throws OperationException
     */
    public Map<String, List<Service>> getServiceInfo() throws OperationException {

        Map<String, List<Service>> svcInfo = new HashMap<String, List<Service>>();

        if (m_dbs == null || m_dbs.isEmpty()) {
            Trace.out("no databases");
            return svcInfo;
        }

        if (m_dbs.contains(null)) {
            throw new OperationException(m_msgBndl.getMessage("1069", true,
                    new Object[] { "smartMoveOp-getSvcInfo-error1" }));
        }

        Map<String, Map<String, String>> result = new HashMap<String, Map<String, String>>();

        try {
            // get all services
            Trace.out("Querying CRS ...");
            // The filter limits the query to online services of m_dbs. Each result is one service
            // instance.
            Filter filter = DBFilterFactory.getFilter4OnlineSvcs(m_dbs);
            CRSFactoryImpl cf = CRSFactoryImpl.getInstance();
            result = cf.searchEntities(CRSEntity.Type.ResourceInstance, false, filter,
                    new String[] { ResourceType.Service.NAME.name(), // service resource name
                            ResourceType.Service.SERVICE_NAME.name(), // service name
                            ResourceLiterals.CRS_LAST_SERVER.toString(), // last server

                    });
            Trace.out("Completed CRS query");
        }
        catch (InvalidArgsException | CRSException | DatabaseException e) {
            Trace.out("failed to retrieve service info %s: %s",
                    new Object[] { e.getClass().getName(), e.getMessage() });
            throw new OperationException(e);
        }

        DatabaseFactory df;
        try {
            df = DatabaseFactory.getInstance();
        }
        catch (DatabaseException e) {
            Trace.out("DatabaseException : " + e);
            throw new OperationException(e);
        }
        catch (SoftwareModuleException e) {
            Trace.out("SMException : " + e);
            throw new OperationException(e);
        }

        // Service objects are cached by resource name, so a service running on several nodes
        // shares one instance across the per-node lists.
        Map<String, Service> svcs = new HashMap<String, Service>();
        for (String id : result.keySet()) {
            Map<String, String> info = result.get(id);

            // get the node where the service is running.
            String node = info.get(ResourceLiterals.CRS_LAST_SERVER.toString());
            if (node == null || node.trim().isEmpty()) {
                continue;
            }
            node = node.trim();

            // get the service reference and it's general information
            String resName = info.get(ResourceType.Service.NAME.name()).trim();
            Trace.out("service resource name: " + resName);

            if (!svcs.containsKey(resName)) {
                Service svc = null;

                try {
                    String svcName = info.get(ResourceType.Service.SERVICE_NAME.name()).trim();
                    // The database name is derived from the resource name, not from the service
                    // name.
                    String dbName = ServiceImpl.getDbNameFromSvcName(resName);
                    Trace.out("db unique name = " + dbName);
                    // note down all the services for the api caller to use later
                    svc = df.getService(dbName, svcName, df.getDatabaseVersion(dbName));
                }
                catch (InvalidArgsException | NotExistsException | DatabaseException | ServiceException e) {
                    Trace.out("failed to retrieve service info %s : %s",
                            new Object[] { e.getClass().getName(), e.getMessage() });
                    throw new OperationException(e);
                }
                svcs.put(resName, svc);
            }

            Service svc = svcs.get(resName);

            List<Service> val = null;
            if (svcInfo.containsKey(node)) {
                val = svcInfo.get(node);
            }
            else {
                val = new ArrayList<Service>();
            }
            // A node gets one entry for each service instance whose last server is that node.
            val.add(svc);
            Trace.out("Adding node: %s and svc: %s", new Object[] { node, svc.getName() });
            svcInfo.put(node, val);
        }

        return svcInfo;
    }

}
