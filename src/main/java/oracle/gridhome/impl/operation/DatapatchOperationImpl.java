/*
 * Applies datapatch to the databases of a working copy: apply wraps internalApply between preOp
 * and postOp, and internalApply either forwards the request to the working copy's client site or
 * patches locally. A local run checks the DBNAME and EXCLUDEDBLIST arguments against the working
 * copy's database list and reads each chosen database's running nodes through getDBStatus. It then
 * hands those nodes to executeDatapatch, which runs the patch sessions through a BatchMoveOpImpl
 * parallel operation. Databases may be started before patching and are put back from a saved state
 * map in a finally block. internalApply sets m_wcInfo and m_uInfo, and the later helpers read
 * them, so they rely on it having run first.
 */
package oracle.gridhome.impl.operation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import oracle.cluster.cmdtools.CmdToolUtilException;
import oracle.cluster.cmdtools.RHPHELPERUtil;
import oracle.cluster.common.InvalidArgsException;
import oracle.cluster.gridhome.client.GridHomeActionResult;
import oracle.cluster.gridhome.client.GridHomeOption;
import oracle.cluster.impl.gridhome.client.InternalParameter;
import oracle.cluster.remote.RemoteUserInfo;
import oracle.cluster.util.CompositeOperationException;
import oracle.cluster.util.NoSuchIdentifierException;
import oracle.gridhome.operation.DatapatchOperation;
import oracle.gridhome.repository.EntityNotExistsException;
import oracle.gridhome.repository.RepositoryException;
import oracle.gridhome.repository.SiteException;
import oracle.gridhome.repository.SiteFactory;
import oracle.gridhome.repository.SiteType;
import oracle.gridhome.resources.PrGhMsgID;
import oracle.ops.mgmt.cluster.Version;
import oracle.ops.mgmt.has.ClusterUtilException;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.nls.MessageBundleList;
import oracle.ops.mgmt.trace.Trace;

public class DatapatchOperationImpl extends BaseOperationImpl implements DatapatchOperation {

	/**
	 * Working copy details loaded by internalApply; they supply the home path, owner, version,
	 * site name and database list used by every later step.
	 */
	protected WCInfo m_wcInfo = null;
	/**
	 * Set only when a TARGETNODE argument is given; when non-null, getDBStatus and
	 * executeDatapatch use their remote variants on that node instead of the local ones.
	 */
	RemoteUserInfo m_uInfo = null;
	// separates the DB unique name from the rest of a datapatch session ID
	private static final String DATAPATCH_ID_DELIM = ":";

	DatapatchOperationImpl(GHOperationCommonImpl ghOpCommImpl, MessageBundle msgBndl, String params, String args)
			throws OperationException {
		super(ghOpCommImpl, msgBndl, params, args);
	}

	@Override
	public String apply() throws OperationException {
		// The DBNAME value is captured up front because internalApply removes it and may not put
		// it back when it is blank, and the finally block restores it before postOp runs.
		String retval = null;
		String dbNameOpt = getArgValue(GridHomeOption.DBNAME.toString());
		try {
			preOp();

			retval = internalApply();
		} catch (OperationException e) {
			Trace.out("attempt apply datapatch failed with the OperationException : %s", e);
			// postOp in the finally block receives this exception output, while the caught
			// exception itself still propagates to the caller.
			retval = GridHomeActionResult.genExceptionOutput(new String[] { e.getMessage() });
			throw e;
		}
		finally {
			setArgument(GridHomeOption.DBNAME.toString(), dbNameOpt);
			retval = postOp(retval);
		}
		return retval;
	}

	private String internalApply() throws OperationException
	 {
		Trace.out("Inserting the UID into the cancel table ...");
		String ghopIntrupt = null;
		String uidstr = getParamValue(InternalParameter.GHOP_UID.toString());
		Trace.out("UID STR is..."+uidstr);
		// Integer.parseInt throws NumberFormatException when the UID parameter is missing or not
		// numeric, and nothing here catches it.
		Integer ghuid = Integer.parseInt(uidstr);
		Trace.out("GHUID is...."+ghuid);
		// The UID goes into the cancel table only when running inside a container.
		if(m_noContainer==false){
			m_cancelOp.insertIntoCancelTable(ghuid);	
		}

		// Default result, returned when no branch below returns its own output.
		String retVal = GridHomeActionResult.genSuccessOutput(new String[0]);
		String wcName = getArgValue(GridHomeOption.WORKINGCOPY.toString());
		String dbName = getArgValue(GridHomeOption.DBNAME.toString());
		List<String> dbList = null;
		try {
			String dbNameArg = getArgValue(GridHomeOption.DBNAME.toString());
			// DBNAME is dropped so that the argument string handed to WorkingCopyOperationImpl
			// does not carry it; it is set again after the fetch, but only when it was non-blank.
			removeArgument(GridHomeOption.DBNAME.toString());
			Trace.out("Fetching WCInfo for pwc %s ...", wcName);
			setArgument(GridHomeOption.NEWWORKINGCOPY.toString(), wcName);

			WorkingCopyOperationImpl wcOp = new WorkingCopyOperationImpl(m_ghOpCommonImpl, m_msgBndl,
					this.parametersToString(), this.argumentsToString());
			m_wcInfo = wcOp.fetchWCInfo(wcName);
			if ((dbNameArg != null) && !dbNameArg.trim().isEmpty()) {
				setArgument(GridHomeOption.DBNAME.toString(), dbNameArg);
			}

			String clientName = m_wcInfo.getSiteName();

			try {
				// Forwarding needs a container, RHPC not disabled, this node being a GHS, and a
				// working copy site other than this cluster (compared case-insensitively). Only a
				// GHC site gets the request through invokeRHPC and its result is returned as is;
				// any other site type falls through to local patching.
				if (((m_noContainer == false) && !m_isNoRHPC && isGHS()) && !m_rhpDeployOptions.getClusterName().equalsIgnoreCase(clientName)) {
					if (SiteFactory.getInstance(m_repository).fetchSite(clientName).getSiteType() == SiteType.GHC) {
						writeMessage(m_msgBndl.getMessage("_014", false));
						retVal = invokeRHPC(clientName, ClientProxy.ClientMethod.APPLY_DATAPATCH);
						return retVal;
					}
				}
				}
			 catch (ClusterUtilException | SiteException | RepositoryException e) {
				throw new OperationException(MessageBundle
						.getMessageBundle(MessageBundleList.FacilityList.PrGh)
						.getMessage(PrGhMsgID.DATAPATCH_APPLY_FAILED, true), e);
			}
				
			
			String dbNamesInWC = m_wcInfo.getDBNames();
			Trace.out("Databases in the workingcopy are " + dbNamesInWC);
			if (dbNamesInWC == null || dbNamesInWC.isEmpty()) {
				MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGh);
				throw new OperationException(
						MessageBundle.getMessage(PrGhMsgID.NO_DB_EXIST_IN_WC_APPLY, true, (new Object[] { wcName })));
				
			} else {
				// delimiter for db names would be ','
				List<String> dbNamesInWCList = new ArrayList<String>(
						Arrays.stream(dbNamesInWC.substring(1, dbNamesInWC.length() - 1).split(",")).map(String::trim)
								.collect(Collectors.toList()));
				// convert csv strings into arraylist
				if (dbName != null && !dbName.trim().isEmpty()) {
					// The working copy list above is parsed by dropping the first and last
					// characters and splitting on commas with trimming, so "[db1, db2]" gives db1
					// and db2. User-given DBNAME entries are split but not trimmed, so they must
					// match those names exactly.
					dbList = new ArrayList<String>(Arrays.asList(dbName.split(",")));
				} else {
					// With no DBNAME argument every database in the working copy is processed;
					// dbList is then the same list object as dbNamesInWCList.
					dbList = dbNamesInWCList;
				}

				Trace.out(" db list "+dbList);
				
				// get the db for processing
				// if db-option is present and db doesn't exist in wc, throw
				// exception
				if (dbNamesInWCList.containsAll(dbList) == false) {
					// dbList is reduced to the names unknown to the working copy and reported as
					// an exception-status string rather than thrown; DBNAME "db1,db9" against db1
					// and db2 reports db9.
					dbList.removeAll(dbNamesInWCList);
					String status = GridHomeActionResult.generateStatus(GridHomeActionResult.ActionStatus.EXCEPTION);
					String output = GridHomeActionResult.generateOutput("PrGo", "1190", true,
							new String[] { oracle.cluster.impl.util.Utils.strListToList2(dbList), wcName });
					return status + output;
				}
				
				// excludedbs
				if (getArgValue(GridHomeOption.EXCLUDEDBLIST.toString()) != null) {
					// exclude dbs to avoid patching

					List<String> exclDBList = new ArrayList<String>(
							Arrays.asList(getArgValue(GridHomeOption.EXCLUDEDBLIST.toString()).split(",")));
					// Exclusions are applied after validation, so excluded names that are not in
					// the working copy are simply ignored.
					dbList.removeAll(exclDBList);
				}
				
				Trace.out("DBs to be processed are " + dbList);
				// Reached when every requested database was excluded.
				if (dbList == null || dbList.isEmpty()) {
					throw new OperationException(MessageBundle
							.getMessageBundle(MessageBundleList.FacilityList.PrGh)
							.getMessage(PrGhMsgID.NO_DB_TO_APPLY, true));
				}
				// The database owner is the first part of the working copy's client ID as split by
				// splitClientID.
				String userName = this.m_serverCommon.splitClientID(m_wcInfo.getUserName())[0]; 
				Version ver = m_wcInfo.getVersionObject();
				String targetNode = getArgValue(GridHomeOption.TARGETNODE.toString());
				// m_uInfo must be set before getDBStatus, which reads it to choose between the
				// remote and local status lookups.
				if (targetNode != null) {
					m_uInfo = getRemoteUserInfo();
				}
				Map<String, List<String>> dbStateMap = getDBStatus(m_wcInfo.getHomePath(), userName, ver, dbList,
						targetNode);

				// Evaluation mode stops after the status lookup, so status failures still surface,
				// but no database is started or patched.
				if (isEvalCMD()) {
					Trace.out("Evaluation of 'apply datapatch'  on database in the workingcopy finished.");
					return GridHomeActionResult.genSuccessOutput(new String[0]);
				}
				// Called with true before patching; when it reports true, the finally block calls
				// it again with false and the pre-start state map, so that step runs even if
				// datapatch fails.
				boolean isStart = startOrStopDBs(dbStateMap, targetNode == null ? null : Arrays.asList(targetNode), dbList, true,
						m_uInfo);
				Map<String, List<String>> dbStateMapBackup = new HashMap<String, List<String>>();
				if (isStart) {
					// The backup keeps the running nodes from before the start, and the status is
					// re-read so executeDatapatch sees where the databases run now.
					dbStateMapBackup.putAll(dbStateMap);
					dbStateMap = getDBStatus(m_wcInfo.getHomePath(), userName, ver, dbList, targetNode);
				}
				try {
					executeDatapatch(m_wcInfo.getHomePath(), dbList, userName, ver, dbStateMap, targetNode);
				} finally {
					if (isStart) {
						startOrStopDBs(dbStateMapBackup, targetNode == null ? null : Arrays.asList(targetNode), dbList, false, m_uInfo);
					}
				}
			}
		} catch (EntityNotExistsException e) {
			// Raised when the working copy or a related entity cannot be found; it is wrapped so
			// callers see only OperationException.
			Trace.out("EntityNotExistsException: " + e.getMessage());
			throw new OperationException(e);
			
		} 
		return retVal;
	}

	/*
	 * This method is invoked on a GHC site
	 * */
	String applyDatapatchGHC() throws OperationException {
		// The container must be a GHC before running the same flow used by apply; this is the
		// entry point for requests forwarded through invokeRHPC.
		validateContainer(GHOperationCommonImpl.ContainerType.GHC, "applyDatapatchGHC-01");
		return internalApply();
	}

	
	/**
	 * Retrieves the nodes on which each of the given databases is running.
	 * 
	 * If the status of a DB cannot be retrieved, throw an exception
	 * 
	 * @param homePath path to oracle home
	 * @param owner Oracle DB owner
	 * @param dbVer
	 * @param dbList list of DBs for which state is to be retrieved
	 * @param targetNode
	 * @return a map specifying the running nodes of each database
	 * @throws OperationException
	 */
	public Map<String, List<String>> getDBStatus(String homePath, String owner, Version dbVer, List<String> dbList,
			String targetNode) throws OperationException {
		Trace.out("retrieving current status of databases ...");

		// Holds only databases with a non-empty list of running nodes; databases reported as not
		// running are left out rather than treated as failures.
		Map<String, List<String>> dbStateMap = new HashMap<String, List<String>>();
		// Collects a failure for each database so that all of them are reported together instead
		// of stopping at the first.
		Map<Object, Exception> errMap = new HashMap<Object, Exception>();

		// An empty dbList skips every lookup and returns an empty map.
		if (!dbList.isEmpty()) {
			this.writeMessage(m_msgBndl.getMessage("1742", false,
					new Object[] { oracle.cluster.impl.util.Utils.strListToList2(dbList) }));


			BatchMoveOpImpl moveOp = null;
			BatchMoveOpImpl.DBParallelOp dbOp = null;
			RHPHELPERUtil rhphelper = null;
				Map<String, Object> statusMap = new HashMap<String, Object>();
				try {
					Trace.out("getting status map using rhphelper for %s ... running from dbhome %s ", targetNode,
							homePath);
					statusMap = new HashMap<String, Object>();
					// With remote user info the running nodes come from RHPHELPERUtil on
					// targetNode; otherwise a local DBParallelOp queries the status of the whole
					// dbList.
					if (m_uInfo != null) {
						rhphelper = new RHPHELPERUtil(homePath, m_uInfo, owner,true, false, dbVer);
						statusMap.putAll(rhphelper.getRunningNodes(targetNode));
					} else {
						moveOp = new BatchMoveOpImpl(m_ghOpCommonImpl, parametersToString(), argumentsToString());
						dbOp = moveOp.new DBParallelOp(homePath, dbList, owner, dbVer);
					statusMap = dbOp.getDatabaseStatus();
					}
				} catch (InvalidArgsException | CmdToolUtilException e) {
					Trace.out("failed to retrieve retrieve DB status using rhphelper due to %s : %s",
							e.getClass().getName(), e.getMessage());
					throw new OperationException(e);
				}
				for (String db : dbList) {
					// Each status value is expected to be a List of node names; an Exception value
					// is kept as that database's failure, and a missing entry gets a
					// GET_DB_STATUS_FAIL message.
					Object val = statusMap.get(db);
					if (val == null || !(val instanceof List)) {
						Trace.out("attempt to get status failed for database %s", db);
						if (val != null) {
							errMap.put(db, (Exception) val);
						} else {
							MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGh);
							errMap.put(db, new Exception(
									MessageBundle.getMessage(PrGhMsgID.GET_DB_STATUS_FAIL, true, (new Object[] { db }))));
						}
					} else {
						Trace.out("getting status of database %s ...", db);
						List<String> dbNodes = (List) val;
						if (dbNodes != null && !dbNodes.isEmpty()) {
							Trace.out("database %s is running on nodes: %s", db, dbNodes.toString());
							dbStateMap.put(db, dbNodes);
						}
					}

				}

				// Every failed database is named in one OperationException, with a
				// CompositeOperationException carrying the per-database causes.
				if (!errMap.isEmpty()) {
					Trace.out("DB STATUS: throwing CompositeOperationException to identify specific failures");

					CompositeOperationException compErr = new CompositeOperationException(errMap);
					MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGh);
					throw new OperationException(
							MessageBundle.getMessage(PrGhMsgID.GET_DB_STATUS_FAIL, true, (new Object[] { oracle.cluster.impl.util.Utils.strListToList2(
									Arrays.asList(errMap.keySet().toArray(new String[errMap.size()])))})), compErr);
				}
		}
		
		return dbStateMap;
	}


	/**
	 * This method executes datapatch for the given databases in parallel
	 * @param oracleHome path to the Oracle home location
	 * @param dbList list of database names for which database patching should be performed
	 * @param dbOwner owner of database for which SQLPATCH is being executed
	 * @param dbVersion DB Version
	 * @param dbStateMap
	 * @param targetNode
	 * @throws OperationException
	 */
	private void executeDatapatch(String oracleHome, List<String> dbList,
			String dbOwner, Version dbVersion, Map<String, List<String>> dbStateMap, String targetNode)
			throws OperationException {
		BatchMoveOpImpl moveOp = null;
		// The remote constructor variant also takes targetNode and m_uInfo; both variants take the
		// home path as both source and destination and dbList twice.
		BatchMoveOpImpl.DatapatchParallelOp parallelOp = m_uInfo == null
				? (moveOp = new BatchMoveOpImpl(m_ghOpCommonImpl, parametersToString(), argumentsToString())).
                     new DatapatchParallelOp(oracleHome, oracleHome, dbList, dbOwner, dbVersion, dbStateMap, dbList)
				: ((moveOp = new BatchMoveOpImpl(m_ghOpCommonImpl, parametersToString(), argumentsToString())).
						new DatapatchParallelOp(oracleHome, oracleHome, dbList, dbOwner,dbVersion, targetNode,
						m_uInfo, dbStateMap, dbList));
		// check if the user has specified a special option to enable datapatch
		// in parallel; also enabling by default for 19c and later versions
		if (this.getArgValue(GridHomeOption.PDBPARALLELPATCH.toString()) != null || !Version.isPre19(dbVersion)) {
			Trace.out("multiple datapatch sessions will be started in parallel");
			parallelOp.setisPdbParallelPatch(true);
		}

		// Keyed by database unique name, so that several failed sessions of one database end up as
		// a single entry.
		Map<Object, Exception> errMap = new HashMap<Object, Exception>();
		try {
			parallelOp.execute();
		} catch (CompositeOperationException patchErr) {
			Trace.out("datapatch execution failed : %s", patchErr.getMessage());

			for (Object id : patchErr.getOperationIdentifier()) {
				try {
					Exception dbErr = patchErr.getException((String) id);
					Trace.out("SQLPATCH: datapatch session with ID %s failed due to : %s", (String) id,
							dbErr.getMessage());
					// id corresponding to db unique name
					
					String failedDB = ((String) id).indexOf(DATAPATCH_ID_DELIM) != -1
							? ((String) id).substring(0, ((String) id).indexOf(DATAPATCH_ID_DELIM))
							: (String) id;
					Trace.out("SQLPATCH: failed DB's unique name : %s", failedDB);
					MessageBundle
					.getMessageBundle(MessageBundleList.FacilityList.PrGh);
					String errMsg = MessageBundle
							.getMessage(PrGhMsgID.DATAPATCH_APPLY_FAILED, true, (new Object[] { failedDB }));
					
					
					OperationException newerr = new OperationException(
							errMsg, errMap.get(failedDB));
					Exception newval = new Exception(newerr.getMessage());
					// A later session of the same database replaces the earlier entry.
					errMap.put(failedDB, newval);

				} catch (NoSuchIdentifierException e) {
				}

			}

		}

		if (!errMap.isEmpty()) {
			Trace.out("SQLPATCH: throwing CompositeOperationException to identify specific failures");
			CompositeOperationException compErr = new CompositeOperationException(errMap);

			// Only the combined message is thrown; the per-database exceptions are not attached as
			// a cause.
			throw new OperationException(compErr.getMessage());
		}
	}
	
}
