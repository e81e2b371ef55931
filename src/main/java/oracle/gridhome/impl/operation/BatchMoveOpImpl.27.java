package oracle.gridhome.impl.operation;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;
import java.util.stream.Collectors;
import oracle.cluster.database.StopOptions;
import oracle.cluster.gridhome.client.GridHomeActionResult;
import oracle.cluster.gridhome.client.GridHomeOption;
import oracle.cluster.impl.util.Utils;
import oracle.cluster.remote.RemoteUserInfo;
import oracle.cluster.resources.PrGtMsgID;
import oracle.cluster.util.CompositeOperationException;
import oracle.cluster.util.ConcurrencyException;
import oracle.cluster.util.ConcurrencyTimeoutException;
import oracle.gridhome.repository.EntityNotExistsException;
import oracle.gridhome.repository.MoveDBState;
import oracle.gridhome.resources.PrGhMsgID;
import oracle.ops.mgmt.cluster.Version;
import oracle.ops.mgmt.command.CommandResult;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.nls.MessageBundleList;
import oracle.ops.mgmt.trace.Trace;

class BatchMoveOpImpl extends BaseOperationImpl {

    private ReentrantLock modifyMoveDBLock;

    /**
     * This map is shared by all instances, is keyed by move state id, and stays null until the
     * first lock is requested.
     */
    static Map<String,ReentrantLock> s_mvDbStateModifyLock = null;
    
    /**
     * Returns the index of the first batch in which the -dbname DBs have not finished the move, or
     * -1 if every batch is complete. Batches are scanned in order, so later batches are never
     * checked once an incomplete one is found.
     */
    private int getCurrentBatchIndex(MoveDBStateInfo state) throws OperationException {
    	List<List<String>> batches = state.getBatches();
    	Trace.out("Computing current batch using batches:"+batches);
    	List<String> dbs = null;
    	int currBatchIndx = -1; //default value
    	// -dbname is a comma-separated list of DB names.
    	String dbnameArg = getArgValue(GridHomeOption.DBNAME.toString());	
        if (dbnameArg != null){
        	dbs = new ArrayList<String>(Arrays.asList(dbnameArg.split(",")));
        }
    	for (int i=0;i<batches.size();i++){
    		if (!isMoveCompleteForBatch(batches.get(i), dbs, state)){
    			currBatchIndx = i;
    			break;
    		}
    		Trace.out("Batch:"+batches.get(i)+" is complete for DBs:"+dbs);
    	}
    	Trace.out("Current batch index:"+currBatchIndx);
    	return currBatchIndx;
    }
    
    /**
     * The state is read again from the repository here. A missing entity is reported as
     * FETCH_REPO_INFO_FAILED, and completion is checked for every DB in that state across all
     * batch nodes.
     */
    private boolean isMoveCompleteForState(MoveDBStateInfo state) throws OperationException {
        try {
            MoveDBStateInfo mvState = getMoveDBStateInfo();
            Trace.out("Checking if state can be deleted, using state:" + mvState);
            List<String> dbNames = new ArrayList<String>(mvState.getDBNames());
            List<List<String>> batches = mvState.getBatches();
            List<String> nodes = batches.stream().flatMap(Collection::stream).collect(Collectors.toList());
            return this.isMoveCompleteForBatch(nodes, dbNames, mvState);
        }
        catch (EntityNotExistsException ex) {
            Trace.out("Error checking if move complete for state", ex);
            String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt)
                    .getMessage(PrGtMsgID.FETCH_REPO_INFO_FAILED, true);
            throw new OperationException(errorMsg, ex);
        }
    }
    private boolean isMoveComplete(MoveDBStateInfo state) throws OperationException{
        boolean result = false;
    	// If this is reduced db move op, state completion will not indicate 
    	// the move completion. Check if move is complete for all the dbnames.
    	if (this.m_isReducedDbMoveOp) {
    		Trace.out("Checking if move complete using state:"+state);    		
    		List<List<String>> batches = state.getBatches();
        	List<String> dbNames = getDBsToMove(state);
        	List<String> nodes = batches.stream().flatMap(Collection::stream).collect(Collectors.toList());
        	result = isMoveCompleteForBatch(nodes, dbNames, state);
    	} else {
    		result = state.isMoveComplete();
    	}
    	return result;
    }

    /**
     * In a reduced move, a node is added once for each requested DB that finished on it. So the
     * list can hold the same node more than once, e.g. [n1, n1] when two DBs are done on n1. A
     * node also counts if only some DBs finished there.
     */
    private List<String> getCompletedNodes(MoveDBStateInfo state) throws OperationException {
        if (m_isReducedDbMoveOp) {
            Trace.out("Checking if move complete using state:" + state);
            List<List<String>> batches = state.getBatches();
            List<String> dbNames = getDBsToMove(state);
            List<String> nodes = batches.stream().flatMap(Collection::stream).collect(Collectors.toList());
            List<String> completedNodes = new ArrayList<String>();
            Trace.out("Checking if move complete for DBs:" + dbNames + " on nodes:" + nodes);
            List<MoveDBStateInfo.DBInfo> dbInfos = new ArrayList<MoveDBStateInfo.DBInfo>(state.getDBInfos());
            for (MoveDBStateInfo.DBInfo dbInfo : dbInfos) {
                String dbName = dbInfo.getDBName();
                if (dbNames.contains(dbName)) {
                    Map<String, MoveDBState.BatchCheckpoint> nodeCkpts = dbInfo.getNodeCkpts();
                    for (String node : nodes) {
                        if (nodeCkpts.containsKey(node) &&
                                MoveDBState.BatchCheckpoint.DB_POSTUA_SUCCESS == nodeCkpts.get(node)) {
                            Trace.out("Move completed for DB:" + dbName + " on " + node);
                            completedNodes.add(node);
                        }
                    }
                }
            }
            return completedNodes;
        } else {
            return state.getCompletedNodes();
        }
    }

    /**
     * True only if every DB in dbNames has a DB_POSTUA_SUCCESS checkpoint on every node of the
     * batch. A missing checkpoint counts as incomplete. DBs in the state but not in dbNames are
     * ignored. An empty batch, or no matching DBs, gives true. A null state is fetched from the
     * repository.
     */
    private boolean isMoveCompleteForBatch(List<String> batch, List<String> dbNames, MoveDBStateInfo state) 
            throws OperationException{
        boolean result = true; // assume pass
        MoveDBState.BatchCheckpoint lastMvDBStep = MoveDBState.BatchCheckpoint.DB_POSTUA_SUCCESS;
        if (state == null) {
            try {
                state = getMoveDBStateInfo();
            } catch (EntityNotExistsException e) {
                Trace.out("failed to retrieve patching metadata : %s", e.getMessage());
                String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt)
                        .getMessage(PrGtMsgID.FETCH_REPO_INFO_FAILED, true);
                throw new OperationException(errorMsg, e);
            }
        }
        Trace.out("Checking if move complete for DBs:" + dbNames + " on nodes:" + batch);
        List<MoveDBStateInfo.DBInfo> dbInfos = new ArrayList<MoveDBStateInfo.DBInfo>(state.getDBInfos());
        for (MoveDBStateInfo.DBInfo dbInfo : dbInfos) {
            String dbName = dbInfo.getDBName();
            if (dbNames.contains(dbName)) {
                Map<String, MoveDBState.BatchCheckpoint> nodeCkpts = dbInfo.getNodeCkpts();
                for (String node : batch) {
                    if (nodeCkpts.containsKey(node)) {
                        // The result is overwritten for each node, but the method returns on the
                        // first false. In effect the nodes are ANDed.
                        result = lastMvDBStep == nodeCkpts.get(node);
                    } else {
                        result = false;
                    }
                    if (!result) {
                        Trace.out("Move is not complete for :" + dbName + " on " + node);
                        return result; // return on first failed node
                    }
                }
            }
        }
        Trace.out("move complete for DBs:" + dbNames + " on nodes:" + batch);
        return result;
    }

    /**
     * A move counts as reduced only when all of these hold: it is not a revert, a stored state
     * exists, -dbname is given, and the state still lists DBs after the excluded DBs and the
     * -dbname DBs are removed. For example, state {a,b,c} with -dbname a,b leaves c, so it is
     * reduced. Adding -excludedblist c makes it not reduced.
     */
    private boolean isReducedDBMove(MoveDBStateInfo state) {
    	boolean result = false;
    	boolean isRevert = getArgValue(GridHomeOption.REVERT.toString()) != null;
    	if (state == null || isRevert) {
    		return result;
    	}    	
    	List<String> dbNames = new ArrayList<String>(state.getDBNames());
    	String dbnameArg = getArgValue(GridHomeOption.DBNAME.toString());
    	List<String> dbs = new ArrayList<String>();
    	if (dbnameArg == null){
    		return result;	// no -dbname given: full DB range
    	}
    	// Reduced move, if Removing excluded dbs, new dbs and the input dbs will match
    	dbs = new ArrayList<String>(Arrays.asList(dbnameArg.split(",")));    	
    	Trace.out("DBs from input:"+dbs);
    	List<String> exclDBs = new ArrayList<String>();
    	String exclDBArg = getArgValue(GridHomeOption.EXCLUDEDBLIST.toString());	
    	if (exclDBArg != null){ 
    		exclDBs = new ArrayList<String>(Arrays.asList(exclDBArg.split(",")));
        	Trace.out("DBs to exclude input:"+exclDBs);
    	}	
    	dbNames.removeAll(exclDBs);
    	dbNames.removeAll(dbs);
		if (dbNames.size() > 0){
			Trace.out("Additional DBs in initial run:"+dbNames);
			result = true;
		}
        // Reduced move, will be defined with dbs in -dbname option. Hence, result will be true,
    	// if dbnames from state changes.
	return result;
    }

    /**
     * Returns the one lock shared by all instances for this state id, without locking it. Creation
     * happens under the class monitor, so callers asking for the same id get the same lock.
     */
    private ReentrantLock acquireLockOnMvDbState(String stateId) {
        // lazily create one shared lock per move state id
        if (s_mvDbStateModifyLock == null || !s_mvDbStateModifyLock.containsKey(stateId)) {
            synchronized (BatchMoveOpImpl.class) {
                if (s_mvDbStateModifyLock == null) {
                    s_mvDbStateModifyLock = new HashMap<String, ReentrantLock>();
                }
                if (!s_mvDbStateModifyLock.containsKey(stateId)) {
                    ReentrantLock stateLock = new ReentrantLock();
                    s_mvDbStateModifyLock.put(stateId, stateLock);
                }
            }
        }
        return s_mvDbStateModifyLock.get(stateId);
    }

    /**
     * Runs datapatch for a list of DBs in parallel. A null m_uInfo runs the commands locally;
     * otherwise they run remotely as that user.
     */
    class DatapatchParallelOp {
        private String m_srcHome = null;
        private String m_destHome = null;
        private List<String> m_dbs = null;
        private List<String> m_dbslist = null;
        private String m_dbOwner = null;
        private Version m_dbVersion = null;
        private RemoteUserInfo m_uInfo = null;
        private boolean m_isSkipprereq =  false;
        private String m_targetHostname = null;
        private StopOptions m_stopOption = null;
        private Map<String, List<String>> m_dbStatus = null;
        private boolean m_isPdbParallelPatch = false;
        private String m_patchid = null;
        List<List<DatapatchCommand>> m_cmdListWithCdbRoot;
        List<List<String>> m_cdbRootIDList = new ArrayList<List<String>>();
        List<List<String>> m_dbsIdentifierList = new ArrayList<List<String>>();
        String m_dataPatchOPFile = null;

        /**
         * This is the timeout handed to parallelExecute for the whole parallel run.
         */
        private static final int TIMEOUT = 12000;

        DatapatchParallelOp(String srcHome, String destHome, List<String> dbs, String dbOwner,
                            Version dbVersion, Map<String, List<String>> dbStatus, List<String> dbsList)
                throws OperationException {
            m_srcHome = srcHome;
            m_destHome = destHome;
            m_dbs = dbs;
            m_dbOwner = dbOwner;
            m_dbVersion = dbVersion;
            m_dbStatus = dbStatus;
            m_dbslist = dbsList;
        }

		DatapatchParallelOp(String srcHome, String destHome, List<String> dbs, String dbOwner,
				Version dbVersion, Map<String, List<String>> dbStatus, List<String> dbsList, String dataPatchOPFile)
				throws OperationException {
			m_srcHome = srcHome;
			m_destHome = destHome;
			m_dbs = dbs;
			m_dbOwner = dbOwner;
			m_dbVersion = dbVersion;
			m_dbStatus = dbStatus;
			m_dbslist = dbsList;
			m_dataPatchOPFile = dataPatchOPFile;
		}

        DatapatchParallelOp(String srcHome, String destHome, List<String> dbs, String dbOwner,
                Version dbVersion, String targetHostname, RemoteUserInfo uInfo, Map<String, List<String>> dbStatus, List<String> dbsList) {
        	m_srcHome = srcHome;
        	m_destHome = destHome;
        	m_dbs = dbs;
        	m_dbOwner = dbOwner;
        	m_dbVersion = dbVersion;
        	m_targetHostname = targetHostname;
        	m_uInfo = uInfo;
        	m_dbStatus= dbStatus;
        	m_dbslist = dbsList;
        }

		DatapatchParallelOp(String srcHome, String destHome, List<String> dbs, String dbOwner, Version dbVersion,
				String targetHostname, RemoteUserInfo uInfo, Map<String, List<String>> dbStatus, List<String> dbsList,
				String dataPatchOPFile) {
			m_srcHome = srcHome;
			m_destHome = destHome;
			m_dbs = dbs;
			m_dbOwner = dbOwner;
			m_dbVersion = dbVersion;
			m_targetHostname = targetHostname;
			m_uInfo = uInfo;
			m_dbStatus = dbStatus;
			m_dbslist = dbsList;
			m_dataPatchOPFile = dataPatchOPFile;
		}

        void setStopOption(StopOptions stopOpt) {
            m_stopOption = stopOpt;
        }

        void setSkipprereq(boolean isSkipprereq) {
            m_isSkipprereq = isSkipprereq;
        }

        void setisPdbParallelPatch(boolean isPdbParallelPatch) {
            m_isPdbParallelPatch = isPdbParallelPatch;
        }

        void setPatchid(String patchid) {
            m_patchid = patchid;
        }

        String execute() throws OperationException, CompositeOperationException {

            // Execute Datapatch in parallel
            DatapatchCommand[] cmdArr =  new DatapatchCommand[m_dbs.size()];
            // This is the domain suffix including its leading dot, e.g. "node1.dom" gives ".dom".
            // It is appended to the node names chosen by distributeCDBPatching. If there is no
            // host name or it has no dot, the suffix is empty.
            String domainName = (m_targetHostname != null && m_targetHostname.indexOf('.') != -1) ?
            		m_targetHostname.substring(m_targetHostname.indexOf('.'), m_targetHostname.length()) : "";
            Trace.out("target host domain name : %s", domainName);
            HashMap<String, String> resDBMap = null;
            List<List<List<DatapatchCommand>>> cmdListAll = null;
            List<List<DatapatchCommand>> cmdList = new ArrayList<List<DatapatchCommand>>();
            m_cmdListWithCdbRoot = new ArrayList<List<DatapatchCommand>>();
            List<List<DatapatchCommand>> res = null;
            // In PDB-parallel mode cmdArr stays unfilled, and PDB commands are built and run
            // instead.
            if (!m_isPdbParallelPatch) {
	            resDBMap = distributeCDBPatching();
                for (int i = 0; i < m_dbs.size(); i++) {
                    List<String> dbNodes = m_dbStatus.get(m_dbs.get(i));
                    Trace.out("dbname : " + m_dbs.get(i) + " minWLNode : " + resDBMap.get(m_dbs.get(i)));
                    // A DB that runs on some nodes uses its assigned node plus the domain. A DB
                    // with no node list falls back to the target host.
                    String dbNode = (dbNodes!= null && !dbNodes.isEmpty()) ?
                            resDBMap.get(m_dbs.get(i))+domainName: m_targetHostname;
                    Trace.out("execute datapatch for DB %s on %s", m_dbs.get(i), dbNode);
                    if (m_uInfo == null) {
                        Trace.out("Executing datapatch in parallel locally ...");
                        cmdArr[i] = new DatapatchCommand(m_srcHome, m_destHome, m_dbs.get(i),
                                m_dbOwner, m_dbVersion, dbNode, null);
                    } else {
                        Trace.out("Executing datapatch in parallel through jsch ...");
                        cmdArr[i] = new DatapatchCommand(m_srcHome, m_destHome, m_dbs.get(i), m_dbOwner,
                                m_dbVersion, dbNode, null, m_uInfo);

                        // A DB without running nodes is marked nonrolling. This flag is set only
                        // on the remote path.
                        cmdArr[i].setNonrolling((dbNodes == null || dbNodes.isEmpty()));
                    }
                    cmdArr[i].setStopOption(m_stopOption);
                    cmdArr[i].setskipprereq(m_isSkipprereq);
                    cmdArr[i].setPatchid(m_patchid);
                }
            }

            // dbsArr lines up index-by-index with cmdArr. The failed DB names are later used as
            // keys into resultMap.
            String[] dbsArr = m_dbs.toArray(new String[0]);
            List<String> failedDBs = new ArrayList<String>();
            Map<String, CommandResult> resultMap = new HashMap<String, CommandResult>();
            Map<Object, Exception> errMap = new HashMap<Object, Exception>();
            try {
                if (m_isPdbParallelPatch) {
                    // A fresh lock replaces the field on each PDB-parallel run.
                    modifyMoveDBLock = new ReentrantLock();
                    PDBDatapatchCommand[] pdbCmdArr = new PDBDatapatchCommand[m_dbs.size()];
                    for (int i = 0; i < m_dbs.size(); i++) {
                        Trace.out("creating pdb command for db " + m_dbs.get(i));
                        pdbCmdArr[i] = new PDBDatapatchCommand(m_dbs.get(i));
                    }
                    parallelExecute(pdbCmdArr, TIMEOUT, m_dbs.toArray(new String[0]), failedDBs, resultMap);
                } else {
                	Trace.out("executing datapatch sessions with IDs : %s", m_dbsIdentifierList.toString());
                    Trace.out("cmdList = " + cmdList);
                    Trace.out("cmdArr = " + cmdArr);
                    Trace.out("m_dbsIdentifierList = " + m_dbsIdentifierList);
                    Trace.out("dbsArr = " + dbsArr);
		    Trace.out("m_cmdListWithCdbRoot = " + m_cmdListWithCdbRoot);
                    parallelExecute(
                            cmdArr,
                            TIMEOUT,
                            dbsArr,
                            failedDBs,
                            resultMap);
               }
            } catch (ConcurrencyException | ConcurrencyTimeoutException e) {
                Trace.out("failed to execute datapatch due to %s : %s",
                        e.getClass().getName(), e.getMessage());
                throw new OperationException(
                        MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGh)
                                .getMessage(PrGhMsgID.DATAPATCH_APPLY_FAILED_PAR, true), e);
            } catch (CompositeOperationException e) {
                MessageBundle messageBundle;
                Trace.out("failed to execute datapatch due to %s : %s", e .getClass().getName(), e.getMessage());
                messageBundle = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGh);
                throw new OperationException(
                        MessageBundle.getMessage(
                                PrGhMsgID.DATAPATCH_APPLY_FAILED,
                                true,
                                new Object[] { Utils.strListToList2(Arrays.asList(
			                        Arrays.stream(e.getResultMap().keySet().toArray(
						  new String[e.getResultMap().size()])).map(Object::toString)
						    .toArray(String[]::new)))}), e);
            }

            if (!failedDBs.isEmpty()) {
                Trace.out("datapatch failed for DBs: %s", failedDBs.toString());
                for (String failedDB : failedDBs) {
                    Trace.out("datapatch failed for DB %s", failedDB);
                    // Every failed DB is expected to have an entry in resultMap, because its exit
                    // code and error text are read from there.
                    CommandResult cr = resultMap.get(failedDB);
                    Trace.out("exit status for DB %s is %d", failedDB, cr.getOSErrCode());
                    errMap.put(failedDB, new Exception(cr.getErrorString()));
                }
            }

            // Failures are collected for all DBs first and then thrown together, keyed by DB name.
            if (!errMap.isEmpty()) {
                Trace.out("throwing CompositeOperationException");
                throw new CompositeOperationException(errMap);
            }
            return GridHomeActionResult.genSuccessOutput();
        }

        /**
         * Each DB is given one node to run datapatch on. DBs with the fewest candidate nodes
         * choose first, and each choice adds one to that node's count in workLoadMap. This spreads
         * the DBs over the nodes. DBs with no running nodes are left out of the returned map.
         */
        private HashMap<String, String> distributeCDBPatching () {
            HashMap<String, Integer> workLoadMap = new HashMap<String, Integer>();
            HashMap<String, List<String>> dbsMap = new HashMap<String, List<String>>();
            HashMap<String, String> dbExecNodes = new HashMap<String, String>();

            // When prerequisite checks are skipped, the distribution is built from m_dbslist
            // rather than m_dbs.
            List<String> dbNamesList = m_isSkipprereq ? m_dbslist : m_dbs;
            Trace.out ("dbNamesList size : " + dbNamesList.size());
            for (String dbname : dbNamesList) {
                List<String>dbNodes = m_dbStatus.get(dbname);
                if (dbNodes != null && !dbNodes.isEmpty()) {
                    Trace.out("dbname : " + dbname +"dbnodes : " + dbNodes.toString());
                    dbsMap.put(dbname, dbNodes);
                    for (String node : dbNodes) {
                        // Every candidate node starts with a count of 0. This way line 428 always
                        // finds an entry for the chosen node and never unboxes a null.
                        workLoadMap.put(node, 0);
                    }
                }else {
            		Trace.out("skipping dbname : " + dbname + "has empty dbnodes list ");
            	}
            }

            // sort database nodes based on the node list size
			List<Map.Entry<String,List<String>> > dbNodesLists =
					new ArrayList<> (dbsMap.entrySet());
			// The subtraction cannot overflow because list sizes are non-negative. Ties keep the
			// HashMap iteration order, so the order among equal-sized DBs is not fixed.
			Collections.sort(dbNodesLists, new Comparator<Map.Entry<String, List<String>>>() {
				@Override
				public int compare(Map.Entry<String, List<String>> first,
						Map.Entry<String, List<String>> second) {
					return first.getValue().size() - second.getValue().size();}});

			Trace.out ("dbNodesLists size : " + dbNodesLists.size());
            // get minimum workload node from database nodes and update workload map
            for (Map.Entry<String, List<String>> dbListEntry : dbNodesLists) {
			    Trace.out ("dbname " + dbListEntry.getKey() + " dbnodes " + dbListEntry.getValue().toString());
                String minWLNode = getMinWorkLoadNode(dbListEntry.getValue(), workLoadMap);
                dbExecNodes.put(dbListEntry.getKey(), minWLNode);
                workLoadMap.put(minWLNode, workLoadMap.get(minWLNode)+1);
            }
            return dbExecNodes;
        }

    }
}
