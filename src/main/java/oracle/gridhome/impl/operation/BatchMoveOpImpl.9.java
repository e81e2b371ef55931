package oracle.gridhome.impl.operation;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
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

class BatchMoveOpImpl extends BaseOperationImpl
{

	private WCInfo m_pwcInfo = null;
	private boolean m_isGIMove = false;
	/**
	 * Evaluated once, when the instance is created, so later changes to the argument do not affect
	 * it.
	 */
	boolean isIgnoreStartDBErr =
			getArgValue(GridHomeOption.IGNORE_START_DB_ERR.toString()) != null;
	boolean isUpdateExadataOnly;



	/**
	 * Relocates database services running on the nodes in current batch.
	 * @param currBatch - currently processed batch
	 * @param racDBs - list of RAC DBs
	 * @param uInfo - User Info
	 * @param isSkipTask4GIRevert - Flag to indicate whether the revert operation
	 * iterates patching all the DBs (only if the revert originated during DB phase)
	 * @param state - Instance of MoveDBStateInfo
	 * @param drainId Drain ID
	 * @throws CompositeOperationException
	 * @throws InterruptedException
	 * @throws OperationException
	 */
	private MoveDBStateInfo relocateServices(List<String> currBatch,
			List<String> racDBs, RemoteUserInfo uInfo,
			boolean isSkipTask4GIRevert, MoveDBStateInfo state, String drainId)
			throws CompositeOperationException, InterruptedException,
			OperationException
	{

		// Without a caller-supplied state, it is read from the repository. A missing entry becomes
		// an OperationException.
		if (state == null)
		{
			try
			{
				state = getMoveDBStateInfo();
			}
			catch (EntityNotExistsException e)
			{
				Trace.out("failed to retrieve patching metadata : %s",
						e.getMessage());
				String errorMsg = MessageBundle
						.getMessageBundle(MessageBundleList.FacilityList.PrGt)
						.getMessage(PrGtMsgID.FETCH_REPO_INFO_FAILED, true);
				throw new OperationException(errorMsg, e);
			}
		}

		// If the relocate task does not apply and the batch is already at RELOCATE_RONDB_SUCCESS,
		// the checkpoint is recorded again and no services are relocated.
		if ((!isTaskApplicable(
				WorkflowTasks.WorkflowDefinitions.RELOCATE_SERVICES.toString()))
				&& (state
						.getBatchCkpt() == MoveDBState.BatchCheckpoint.RELOCATE_RONDB_SUCCESS))
		{
			Trace.out("calling updateBatchCheckpoint RELOCATE_SERVICE_SUCCESS");
			return updateBatchCheckpoint(
					MoveDBState.BatchCheckpoint.RELOCATE_RONDB_SUCCESS, state);
		}
		List<MoveDBStateInfo.DBInfo> dbInfos;
		boolean isIntChkNeeded = false;
		boolean isPartialDBRevert = state.isPartialDBRevert();
		// List of DBs to be relocated
		List<String> dbsToMove = getDBsToMove(state);

		dbsToMove = getDBsForTask(
				MoveDBState.BatchCheckpoint.RELOCATE_RONDB_SUCCESS, currBatch,
				state);

		dbInfos = state.getDBInfos();
		getDBHomesMap(state);
		Map<String, List<String>> dbsMap = getDBsMap(state);
		Map<String, WCInfo> dbWCInfosMap = getWCInfos(state);
		Map<Object, Exception> errMap = new HashMap<Object, Exception>();
		List<String> failedDBs = new ArrayList<String>();

		boolean isDisconnect;
		boolean isNoreplay;
		String oracleHome;
		ServerCommon m_serverCommon;
		List<StringBuilder> relocateSerErrors = new ArrayList<StringBuilder>();
		StringBuilder relocateServErrMsg = new StringBuilder(
				MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGp)
				.getMessage(PrGpMsgID.SERVICE_RELOCATE_FAIL, true));
		
		// nothing to relocate for this batch
		if ((state.getBatchCkpt() != MoveDBState.BatchCheckpoint.RELOCATE_RONDB_SUCCESS)
				&& !isPartialDBRevert && dbsToMove.isEmpty())
			return state;

		ServiceStopArgs stopArgs = new ServiceStopArgs();
		// set disconnect option, if requested
		if ((isDisconnect = state.isDisconnect()))
			stopArgs.setDisconnectOpt(isDisconnect);
		// set noreplay option, if requested
		if ((isNoreplay = state.isNoreplay()))
			stopArgs.setNoreplay(isNoreplay);
		// set drain timeout, if any
		int drainTime = state.getBatchDrainTimeout();
		// A negative value means no timeout is set. Zero is passed through.
		if (drainTime >= 0)
			stopArgs.setDrainTimeout(drainTime);

		stopArgs.setForceFlag(true);

		if (drainId != null)
		{
			setDrainIdReflection(drainId, stopArgs);
		}

		// GI move of a 12.2 or later home --> RELOCATE USING GI HOME
		boolean isTGIP = getArgValue(GridHomeOption.TGIP.toString()) != null;
		// When a GI move of a 12.2 or later home is not skipped for revert and not TGIP, services
		// are relocated through the GI home across the whole batch.
		if (m_isGIMove && !isSkipTask4GIRevert && !isTGIP && !Version.isPre122(m_pwcInfo.getVersionObject()))
		{
			oracleHome = m_pwcInfo.getHomePath();
			String crsUser;
			String remoteNode;

			try
			{
				// For an Exadata-only update, the local CRS home is used instead of the patched
				// home.
				if (isUpdateExadataOnly)
					oracleHome = new Util().getCRSHome();
			}
			catch (UtilException e)
			{
				String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(PrGtMsgID.FETCH_CRSHOME_FAILED, true);
				throw new OperationException(errorMsg, e);
			}
			
			m_serverCommon = this.m_serverCommon;
			crsUser = m_serverCommon.splitClientID(m_pwcInfo.getUserName())[0];
			Trace.out("relocating services using CRS home %s ...", oracleHome);
			if (!dbsToMove.isEmpty()) {
				writeMessage(MessageBundle
					.getMessageBundle(MessageBundleList.FacilityList.PrGp)
					.getMessage(PrGpMsgID.RELOCATING_SVCS_MOVEGI, false));
			}
			
			try
			{
				RHPHELPERUtil rhphelper = null;
				if (uInfo != null)
				{
					RemoteFactory remoteFactory = RemoteFactory.getInstance();
					// The batch is expected to be non-empty. Its first node stands for the remote
					// cluster.
					remoteNode = currBatch.get(0);
					Trace.out("Check if remote node " + remoteNode + " is SIHA");
					// On a SIHA node nothing is relocated, but the interrupt check below still
					// runs.
					if (!remoteFactory.isRemoteNodeSIHA(remoteNode, uInfo)) {
						rhphelper = new RHPHELPERUtil(oracleHome, uInfo,
							crsUser, true, false, m_pwcInfo.getVersionObject());
						rhphelper.relocateServices(stopArgs, currBatch);
					} else {
						Trace.out("Skipping relocate services on SIHA node " + remoteNode);
				    }
				}
				else
				{
					rhphelper = new RHPHELPERUtil(oracleHome, true, m_pwcInfo
							.getVersionObject());
					rhphelper.relocateServices(stopArgs, currBatch);
				}
			}
			catch (InvalidArgsException | ExecException
					| CmdToolUtilException e)
			{
				Trace.out("failed to relocate services due to %s : %s",
						e.getClass().getName(),
						((ManageableEntityException) e).getMessage());

				// Without the ignore option a relocation failure aborts the move. With it, the
				// error text is kept and reported after the repository update.
				if (!isIgnoreStartDBErr)
				{
					String errorMsg = MessageBundle
							.getMessageBundle(
									MessageBundleList.FacilityList.PrGt)
							.getMessage(PrGtMsgID.RELOCATE_SERVICES_FAILED,
									true);
					throw new OperationException(errorMsg, e);
				}
				relocateSerErrors.add(relocateServErrMsg.append(LSEP).append(((ManageableEntityException)e).getMessage()));				
			}
			isIntChkNeeded = true;
		}
		// otherwise relocate the services of the RAC DBs of each destination home
		else if (!racDBs.isEmpty()
				&& ((m_isGIMove || !state.isNonrolling())
				&& (getArgValue(GridHomeOption.ONLINE.toString()) == null)))
		{
			Trace.out(
					"relocating database services from current batch ...");
			oracleHome = null;
			String crsUser = null;

			try
			{
				// A remote cluster before 12.2 leaves oracleHome and crsUser null. The loop below
				// then uses each DB's destination home and owner instead.
				if (uInfo == null)
					oracleHome = (new ClusterwareInfo()).getCRSHome(new Version());
				else if (uInfo != null && !Version.isPre122(m_pwcInfo.getSiteVersion()))
				{
					RemoteFactory remoteFactory = RemoteFactory.getInstance();
					oracleHome = remoteFactory.getCRSHomeOfRemoteCluster(currBatch.get(0), uInfo, true);
					crsUser = remoteFactory.getFileOwner(oracleHome + "/bin/oracle", currBatch.get(0), uInfo);
				}
			}
			catch (InstallException | InvalidArgsException
					| ExecException e)
			{
				Trace.out("failed to determine CRS home due to %s : %s",
						e.getClass().getName(),
						((ManageableEntityException) e).getMessage());
				String errorMsg = MessageBundle
						.getMessageBundle(
								MessageBundleList.FacilityList.PrGt)
						.getMessage(PrGtMsgID.FETCH_CRSHOME_FAILED, true);
				throw new OperationException(errorMsg, e);
			}
			
			String dbDestHome, dbOwner;
			Version dbVersion;
			WCInfo dbDestWCInfo;
			List<String> dbList;
			for (String tempHome : dbsMap.keySet())
			{
				dbDestHome = tempHome;
				// Copied so that the retainAll calls below do not change the list stored in
				// dbsMap.
				dbList = new ArrayList<String>(dbsMap.get(dbDestHome));
				Trace.out(
						"relocating services of databases: %s ...", dbList.toString());
				if (dbList != null && !dbList.isEmpty())
				{
					// SELECT COMMON DBs BETWEEN dbList and dbsToMove
					if (!dbsToMove.isEmpty())
						dbList.retainAll(dbsToMove);
					// SELECT COMMON DBs BETWEEN dbList and racDBs
					dbList.retainAll(racDBs);
					dbDestWCInfo = dbWCInfosMap.get(dbDestHome);
					if (dbDestWCInfo == null)
					{
						Trace.out(
								"RELOCATE SERVICES: WCInfo object cannot be null ...");
						throw new OperationException(
								m_msgBndl.getMessage("1069", true,
										new Object[]
				{
				"MOVE_DB_RELOCATE_SVCS-NULL_WCINFO"}));
					}
					m_serverCommon = this.m_serverCommon;
					dbOwner = m_serverCommon.splitClientID(dbDestWCInfo.getUserName())[0];
					dbVersion = dbDestWCInfo.getVersionObject();

					// log smartmessage
					writeMessage(
							m_msgBndl.getMessage("1745", false,
									new Object[]
					{
					Utils.strListToList2(dbList)}));

					try
					{
						if (uInfo == null)
						{
							Trace.out(
									"relocating services for DB %s on local cluster ...", dbList);
							RHPHELPERUtil rhphelper = new RHPHELPERUtil(
									oracleHome, true, new Version());
							rhphelper.relocateServices(dbList, stopArgs,
									currBatch);
						}
						else
						{
							RHPHELPERUtil dbhelper;
							RemoteFactory remoteFactory = RemoteFactory.getInstance();
							String remoteNode = currBatch.get(0);
							Trace.out("Check if remote node " + remoteNode + " is SIHA");
							if (!remoteFactory.isRemoteNodeSIHA(remoteNode, uInfo)) {
								Trace.out(
									"relocating services for DB %s on remote cluster ...", dbList);
                                
								if (Version.isPre122(m_pwcInfo.getSiteVersion()))
								{
								    dbhelper = new RHPHELPERUtil(
									dbDestHome, uInfo, dbOwner, true,
									false, dbVersion);
							    }
							    else
							    {
									dbhelper = new RHPHELPERUtil(
									oracleHome, uInfo, crsUser);
								}
								// Before 12.2 only the first node of the batch is passed.
								// Otherwise the whole batch is passed.
								dbhelper.relocateServices(dbList, stopArgs,
								    (Version.isPre122(m_pwcInfo.getSiteVersion()) ? Arrays.asList(currBatch.get(0)) : currBatch));								
							}
						}
					}
					catch (InvalidArgsException | ExecException
							| CmdToolUtilException e)
					{
						Trace.out("service relocation failed due to %s : %s",
								e.getClass().getName(),
								((ManageableEntityException) e).getMessage());
						
						// Under the ignore option the failure is only collected for reporting. The
						// DBs are still listed as failed, so they do not get the success
						// checkpoint below.
						if (isIgnoreStartDBErr)
							relocateServErrMsg.append(LSEP).append(((ManageableEntityException)e).getMessage());
						failedDBs.addAll(dbList);
						// Keyed by the comma-joined DB names of this home, for example "db1,db2",
						// so each destination home gives one error entry.
						errMap.put(String.join(",", dbList), new Exception(e));
					}
					
					if (isIgnoreStartDBErr 
							&& !errMap.isEmpty()) {
						relocateSerErrors.add(relocateServErrMsg);
					}
				}
				else
				{
					Trace.out(
							"RELOCATE SERVICES: db list cannot be null or empty ...");
					throw new OperationException(
							m_msgBndl.getMessage("1069", true,
									new Object[]
				{
				"MOVE_DB_RELOCATE_SVCS-NULL_DBNAMES"}));
				}
			}
			isIntChkNeeded = true;
		}

		// CHECKPOINT = RELOCATE_SERVICE_SUCCESS for DBs in current node list and not in errored list
		List<String> dbInfoStrList = new ArrayList<String>();
		// Only DBs that are in dbsToMove and did not fail are marked. An empty dbsToMove marks
		// nothing. Every DBInfo is still serialized, so all of them are written back.
		for (MoveDBStateInfo.DBInfo dbInfo : dbInfos)
		{
			String dbName = dbInfo.getDBName();
			if (!dbsToMove.isEmpty()
					&& dbsToMove.contains(dbName)
					&& !failedDBs.contains(dbName))
			{
				Trace.out(
						"RELOCATE SVC: success for DB %s on batch %s",
						dbName, currBatch);
				dbInfo.setNodeCkpt(currBatch,
						MoveDBState.BatchCheckpoint.RELOCATE_SERVICE_SUCCESS);
			}
			dbInfoStrList.add(dbInfo.toString());
		}
		
		Trace.out(
				"RELOCATE SVC: updating DB info in repos ..." + Utils.
				strListToList2(dbInfoStrList));
		// DB_NAMES carries the serialized DB infos into modifyMoveDBState. It must be set before
		// that call and is removed right after.
		setParameter(InternalParameter.DB_NAMES.toString(),
				Utils.strListToList2(dbInfoStrList));

		state = modifyMoveDBState(state);

		removeParameter(InternalParameter.DB_NAMES.toString());
		Trace.out(
				"RELOCATE SVC: finished updating DB info in repos ...");

		if (relocateSerErrors != null && !relocateSerErrors.isEmpty())
		{
			for (StringBuilder errText : relocateSerErrors) {
				writeMessage(errText + LSEP);
			}
		}
		if (!errMap.isEmpty() && !isIgnoreStartDBErr)
		{
			Trace.out(
					"RELOCATE SVC: throwing CompositeOperationException to identify specific failures");
			CompositeOperationException compErr = new CompositeOperationException(
					errMap);
			// GI moves, reverts and runs that are not partial DB reverts surface the combined
			// message directly. A partial DB revert wraps the composite error under a generic
			// relocate-failure message.
			if (m_isGIMove || state.isRevert() || !isPartialDBRevert)
				throw new OperationException(compErr.getMessage());
			String errorMsg = MessageBundle
					.getMessageBundle(
							MessageBundleList.FacilityList.PrGt)
					.getMessage(PrGtMsgID.RELOCATE_SERVICES_FAILED,
							true);
			throw new OperationException(errorMsg, compErr);
		}
		
		// The batch checkpoint moves forward when there was nothing to relocate, when the run is
		// non-rolling and not a GI move, when every DB in the batch is done without errors, or
		// when errors are being ignored.
		if (racDBs.isEmpty()
				|| (!m_isGIMove && state.isNonrolling())
				|| (errMap.isEmpty() && isTaskDoneForAllDBs(
				MoveDBState.BatchCheckpoint.RELOCATE_SERVICE_SUCCESS,
				currBatch, state))
				||
				isIgnoreStartDBErr)
		{
			Trace.out(
					"completed relocating services for all DBs");
			state = updateBatchCheckpoint(
					MoveDBState.BatchCheckpoint.RELOCATE_SERVICE_SUCCESS, state);
		}

		// The interrupt check runs only after one of the relocation branches has run.
		if (isIntChkNeeded)
			isInterrupted();

		return state;

	}



	/**
	 * Every lookup or invocation failure is traced and ignored. In that case the stop arguments
	 * simply carry no drain ID.
	 */
	private void setDrainIdReflection(String drainId, ServiceStopArgs stopArgs)
	{
		// setDrainID may not exist in the current release, so it is looked up by reflection
		Class serviceStopArgsCls;
		Method setDrainIDMethod;
		try
		{
			serviceStopArgsCls = Class.forName("oracle.cluster.database.ServiceStopArgs");				
			Class[] argTypes = new Class[] {String.class};
			setDrainIDMethod = serviceStopArgsCls.getDeclaredMethod("setDrainID", argTypes);

			Object arglist[] = new Object[1];
			arglist[0] = drainId;
			setDrainIDMethod.invoke(stopArgs, arglist);
			Trace.out("Setting stop arg drainID %s",drainId);
		}
		catch (ClassNotFoundException | IllegalAccessException | IllegalArgumentException | InvocationTargetException | NoSuchMethodException | SecurityException e)
		{
			Trace.out("Ignore %s : %s, not available at current release",e.getClass().getName(), e.getMessage());								
		}		
	}
}
