package oracle.gridhome.impl.operation;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.stream.Collectors;

import oracle.cluster.adminhelper.AdminHelperException;
import oracle.cluster.common.SoftwareModuleException;
import oracle.cluster.database.DatabaseFactory;
import oracle.cluster.database.DatabaseType;
import oracle.cluster.gridhome.GridHomeClientException;
import oracle.cluster.gridhome.GridHomeFactory;
import oracle.cluster.gridhome.client.GridHomeActionException;
import oracle.cluster.gridhome.client.GridHomeActionResult;
import oracle.cluster.gridhome.client.GridHomeOption;
import oracle.cluster.impl.gridhome.client.InternalParameter;
import oracle.cluster.impl.util.Utils;
import oracle.cluster.remote.RemoteUserInfo;
import oracle.cluster.resources.PrGtMsgID;
import oracle.cluster.server.Node;
import oracle.cluster.server.ServerException;
import oracle.cluster.util.NotExistsException;
import oracle.gridhome.common.GHOperationType;
import oracle.gridhome.repository.EntityNotExistsException;
import oracle.gridhome.repository.UserActionOperationType;
import oracle.gridhome.resources.PrGhMsgID;
import oracle.gridhome.resources.PrGpMsgID;
import oracle.gridhome.swhome.PatchHomeException;
import oracle.gridhome.swhome.SoftwareHomeException;
import oracle.ops.mgmt.cluster.ClusterException;
import oracle.ops.mgmt.cluster.Version;
import oracle.ops.mgmt.database.ConfigurationException;
import oracle.ops.mgmt.has.ClusterUtil;
import oracle.ops.mgmt.has.ClusterUtilException;
import oracle.ops.mgmt.has.UtilException;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.nls.MessageBundleList;
import oracle.ops.mgmt.nodeapps.NodeException;
import oracle.ops.mgmt.trace.Trace;

class DBPatchUpgradeOperationImpl extends BaseOperationImpl {
	protected WCInfo m_wcInfo = null;
	boolean m_isApplyPatch = false;
	boolean m_isRollbackPatch = false;

	/**
	 * Moves the selected databases from srcHome to dstHome in node batches. In eval mode it
	 * returns after the checks, before any state is stored or any database is moved. Otherwise it
	 * saves the move state and runs the batch move.
	 */
	private String moveDatabase(String srcHome, String dstHome, String dstHomeOwner, 
			String srcVer, boolean runDpChecks, GHOperationType.METHOD action)	throws OperationException, SoftwareHomeException, PatchHomeException, 
				GridHomeActionException, GridHomeClientException {

		Trace.out("Running move home operation");
		boolean isDstShared = false,  isSrcShared = false;
		String ckptName = null;
		String failedDB = null;
		Version srcver = null;
		String ckptFileName = null;
		String batches=null;
		
		try {
			//
			// get db information
			//
			String dbnameOpt = getArgValue(GridHomeOption.DBNAME.toString());
			List<String> dbs = new ArrayList<String>();
			if (dbnameOpt != null) {
				// Copied into an ArrayList because Arrays.asList is fixed-size, and the exclusion
				// step below removes entries from this list.
				dbs = new ArrayList<String>( Arrays.asList(dbnameOpt.split(","))); 
			}

			String swcName = getArgValue(GridHomeOption.OLDWORKINGCOPY.toString());
			String pwcName = getArgValue(GridHomeOption.NEWWORKINGCOPY.toString());
			String nodesStr = getArgValue(GridHomeOption.NODE.toString());
			// single-instance home case - exactly one node specified
	                boolean isSIDBHome = nodesStr != null && nodesStr.split(",").length==1;
			//do not format batches for now, do later. For now, use the 
			// raw batches
			batches = getArgValue(GridHomeOption.BATCHES.toString());
			boolean isSmartmove = getArgValue(GridHomeOption.SMARTMOVE.toString()) != null;

			Trace.out("swcName is..." + swcName + "  pwcName is..." + pwcName);
			//
			// get list of DBs on the source home minus any db exclude list.
			//        
			List<String> dbs2Move = dbs.isEmpty() ? getDBListOnHome(srcHome) : dbs;
			if ( getArgValue(GridHomeOption.EXCLUDEDBLIST.toString()) != null) {    			  
				List<String> exclDBList = new ArrayList<String>( Arrays.asList((getArgValue(GridHomeOption.EXCLUDEDBLIST.toString())).split(",")));
				// Every excluded name must be among the databases to move. For example, moving a,b
				// while excluding b,c fails, and the error names only c, because removeAll leaves
				// just the unknown names.
				if ( !dbs2Move.containsAll(exclDBList) ) {
					Trace.out("exclude dbs not part of dbs in home");
					exclDBList.removeAll(dbs2Move);
					throw new OperationException(m_msgBndl.getMessage("1318", true, new Object[] {list2String(exclDBList), srcHome}));
				}

				// removeAll drops every occurrence, so a name listed twice in -dbname is excluded
				// completely.
				dbs2Move.removeAll(exclDBList);
			}

			performDisabledDBsExclusion(dstHomeOwner, srcHome,srcVer,dbs2Move);

			//
			// Check if all dbs to move are single instance dbs.
			// If so, the running nodes check is skipped and the -batches option is rejected.
			//
			Trace.out("Checking if all DBs to move %s are SIDBs", dbs2Move.toString());
			// An empty list never counts as all SIDBs. The flag is then cleared at the first
			// database that is not a SIDB or that is configured on more than one node.
			boolean isAllSIDBs = dbs2Move.isEmpty() ? false : true;
			{
				DatabaseFactory df = null;
				//
				// get type and nodes of each db
				//
				try {
					df = DatabaseFactory.getInstance();
					Trace.out("Got dbfactory instance");

					for (String dbName: dbs2Move) {
						Trace.out("Getting dbObject associated with %s", dbName);
						oracle.cluster.database.Database dbObj = df.getDatabase(dbName, srcver);
						Trace.out("Getting %s type", dbName);
						DatabaseType dbType = dbObj.databaseType();
						if (dbType != DatabaseType.SIDB) {
							Trace.out("db %s is not a SIDB", dbName);
							isAllSIDBs = false; // at least one is a not SIDB.
							break;
						}
						else {
							List<Node> configuredNodes = dbObj.nodes();
							Trace.out("Database %s is configured on nodes %s", dbName, configuredNodes.toString());
							if (configuredNodes != null && configuredNodes.size() > 1) {
								Trace.out("Database %s is SEHA.", dbName);
								isAllSIDBs = false;
								break;
							}

							// Overwrites the -node value with the node of the SIDB just checked.
							// If several databases are checked, the last one wins, and that node
							// becomes the single batch when isSIDBHome is set.
							nodesStr = dbObj.nodes().get(0).getName();

							Trace.out("Database %s is SIDB and is configured on node %s.", dbName, nodesStr);
						}
					}
				}
				catch (SoftwareModuleException e) {
					Trace.out("Failed to check if DB to move is SIDB due to SoftwareModuleException : %s", e.getMessage());
					throw new OperationException(e);
				}
				catch (NotExistsException | NodeException e) {
					Trace.out("Exception in retreiving database information %s : %s", e.getClass().getSimpleName(), e.getMessage());
					throw new OperationException(e);
				}
			}
			//reject the -batches option if all databases are SIDBs
			batches = getArgValue(GridHomeOption.BATCHES.toString());
			if (isAllSIDBs && batches != null) {
				Trace.out("-batches option was specified and all DBs were found to be SI DBs; rejecting the move operation...");
				this.m_precheckException = new OperationException(MessageBundle.getMessage(PrGhMsgID.REJECT_SIDB_ONLY_BATCH_MOVE, true, new Object[] {swcName, pwcName, dbs}), this.m_precheckException);
			}

			if (isEvalCMD() && action.equals(GHOperationType.METHOD.MOVE_DATABASE)) {
				writeMessage(MessageBundle.getMessage(PrGpMsgID.STARTING_MOVE_DB_EVAL, false, new Object[] {Utils.strListToList2(dbs2Move)}));
			}else if (isEvalCMD() && action.equals(GHOperationType.METHOD.APPLY_PATCH)) {
				writeMessage(MessageBundle.getMessage(PrGpMsgID.STARTING_APPLY_PATCHES_EVAL, false, new Object[] {Utils.strListToList2(dbs2Move)}));
			}else if (isEvalCMD() && action.equals(GHOperationType.METHOD.ROLLBACK_PATCH)) {
				writeMessage(MessageBundle.getMessage(PrGpMsgID.STARTING_ROLLBACK_PATCHES_EVAL, false, new Object[] {Utils.strListToList2(dbs2Move)}));
			}
			// This comes after the eval start messages, so eval still reports what it was starting
			// before failing on an empty list.
			if (dbs2Move.isEmpty()) {
				throw new OperationException(PrGpMsgID.NO_DBS_TO_MOVE_FROM_HOME, srcHome);
			}
			// Rewrites -dbname with the final list, so later argument snapshots carry the excluded
			// and disabled databases removed.
			setArgument(GridHomeOption.DBNAME.toString(), Utils.strListToList2(dbs2Move));

			// convert to version for future use
			srcver = Version.getVersion(srcVer);

			// Shared-path checks are skipped for a single-node home, and both flags then stay
			// false.
			if (!isSIDBHome) {
				isDstShared = isSharedPath(dstHome, dstHomeOwner);
				isSrcShared = isSharedPath(srcHome, dstHomeOwner);
			}
			String targetNode = getArgValue(GridHomeOption.TARGETNODE.toString());
			List<String> racDBs = getRACDBTypes(targetNode, srcHome, dbs2Move, dstHomeOwner, Version.getVersion(srcVer));

			RemoteUserInfo uInfo = null;
			// Credentials are optional here, so uInfo may be null in every check that follows.
			try {
				uInfo = getRemoteUserInfo();
			} catch (OperationException remInfoErr) {
				Trace.out("Credentials are not required, hence ignore error : "+remInfoErr.getMessage());	
			}
			// The running-nodes check is skipped only when every database is a single-node SIDB.
			if (!isAllSIDBs) {
				Trace.out("Performing running nodes check for:" +racDBs);
				// 
				// Check the nodes on which the RAC databases are running
				//
				performRACDBRunningNodesCheck(dstHomeOwner, srcHome, srcVer, racDBs, uInfo);
			}

			Trace.out("Check if any of the databases have a target standby present");
			if (isEvalCMD() && action.equals(GHOperationType.METHOD.MOVE_DATABASE)) {
				for (String db2Move : dbs2Move) {
					determineIsDataGuardStandby(dstHomeOwner, srcHome,srcVer, db2Move);
				}
			}
			
			Trace.out("checking if non-rolling option is required ...");

			validateNonrollingOption(srcHome, dstHome, srcver, dstHomeOwner, 
					null, null, isSIDBHome, action);

			String nonrollingFlag = getArgValue(GridHomeOption.NONROLLING.toString());

			boolean isDisconnect = getArgValue(GridHomeOption.DISCONNECT.toString()) != null;
			boolean isNoreplay = getArgValue(GridHomeOption.NOREPLAY.toString()) != null;
		  
			// -1 means no drain timeout was given. A non-numeric value throws
			// NumberFormatException, which none of the catch clauses below handle.
			int drainTimeout = -1;
			if ( getArgValue(GridHomeOption.DRAINTIMEOUT.toString()) != null) {
				drainTimeout = Integer.parseInt(getArgValue(GridHomeOption.DRAINTIMEOUT.toString()));
			}
			String stopOption = getArgValue(GridHomeOption.STOPOPTION.toString());
			// A blank or missing stop option is stored as the NOT_SPECIFIED marker, not as an
			// empty string.
			if (stopOption == null || stopOption.trim().isEmpty()) {
				stopOption = "NOT_SPECIFIED";
			}

			// Default used by the smart-move planner when -saf is not given.
			int saf = 50;
			if (getArgValue(GridHomeOption.SAF.toString()) != null) {
				saf = Integer.parseInt(getArgValue(GridHomeOption.SAF.toString()));
			}

			boolean isSeparate = getArgValue(GridHomeOption.SEPARATE.toString()) != null;
			boolean isKeepPlacement = getArgValue(GridHomeOption.KEEPPLACEMENT.toString()) != null;
			boolean isEEUJS = getArgValue(GridHomeOption.EEUJS.toString()) != null;
			int EEUJSDelay = -1;
		if ( getArgValue(GridHomeOption.EEUJS_DELAY.toString()) != null) {
			EEUJSDelay = Integer.parseInt(getArgValue(GridHomeOption.EEUJS_DELAY.toString()));
		}

			String productToPatchIdPath = getArgValue(GridHomeOption.PATCHID.toString());
			
			//
			//  generate the batches
			//
			Trace.out("Databases are being moved to "+dstHome);
			List<List<String>> batchesList = new ArrayList<List<String>>();
			List<String> clusterNodes = new ArrayList<String>(Arrays.asList(new ClusterUtil().getActiveNodes()));

			// Batch sources in order of precedence: single-node home, then smart move, then user
			// batches, then one batch per active node (or one batch of all nodes when -nonrolling
			// is set).
			if (isSIDBHome) {
				//
				//  Create the batches list where node <nodesStr> will be the one batch
				//
				Trace.out("moving SIDBs on local cluster ...");

				// The single-node path also forces SMARTMOVE and DEFAULT_MOVE_GI, the same as the
				// default rolling path.
				batchesList.add(new ArrayList(Arrays.asList(nodesStr)));
				setArgument(GridHomeOption.SMARTMOVE.toString(),"TRUE");
				setParameter(InternalParameter.DEFAULT_MOVE_GI.toString(), "TRUE");
			}    
			else if (isSmartmove) {
				Trace.out("smartmove : generating batches");
				SmartMoveOpImpl smu = new SmartMoveOpImpl(dbs2Move, saf);
				writeMessage(m_msgBndl.getMessage("1461", false));
				batchesList  = smu.getPlan(srcVer);
				
				writeMessage(m_msgBndl.getMessage("1460", false, new Object[] { BatchMoveOpImpl.batches2String(batchesList)}));
			}
			else if (batches != null) {
				Trace.out("user-specified batches");

				//
				// If additional nodes not specified in batches arg, we will use the defaults
				//
				BatchMoveOpImpl batchMove = new BatchMoveOpImpl(m_ghOpCommonImpl, 
						parametersToString(), argumentsToString());
				List<List<String>> batchesArgVal = batchMove.retrieveUserSpecifiedBatches();

				List<String> userSpecNodes = new ArrayList<String>();
				for (List<String> batch : batchesArgVal) {
					List<String>batchHosts = new ArrayList<String>();
					for (String batchNode : batch) {
						// Keeps only the text before the first dot, so fully qualified names match
						// the short names returned by getActiveNodes.
						batchHosts.add(batchNode.split("\\.")[0]);
					}
					batchesList.add(batchHosts);
					userSpecNodes.addAll(batchHosts);
				}

				// Active nodes not named in any user batch are appended as one-node batches. For
				// example, with active nodes n1,n2,n3 and batches (n1),(n2), a third batch (n3) is
				// added.
				clusterNodes.removeAll(userSpecNodes); // remove the existing user-specified nodes 
				// from clusterNodes to get list of missing nodes
				if (!clusterNodes.isEmpty()) {
					Trace.out("User-specified batches do not include nodes : %s", clusterNodes.toString());
					//
					// If this is the case, then put the rest of the nodes in 
					// serially rolling batches
					//
					for (String node: clusterNodes) {
						Trace.out("adding node %s as a batch ...", node);
						batchesList.add(new ArrayList<String>(Arrays.asList(node)));
					}
				}
			}
			else {
				Trace.out("non-batch/non-smart");
				nonrollingFlag = getArgValue(GridHomeOption.NONROLLING.toString());
				if (nonrollingFlag != null) {
					Trace.out("For nonrolling put all nodes in one batch");
					batchesList.add(clusterNodes);
				}
				else {
					for (String clNode : clusterNodes) {
						batchesList.add(new  ArrayList<String>(Arrays.asList(clNode)));
					}
					setArgument(GridHomeOption.SMARTMOVE.toString(), "TRUE");
					setParameter(InternalParameter.DEFAULT_MOVE_GI.toString(), "TRUE");
				}
			}

			// set up the batches 
			Trace.out("batches : %s", batchesList.toString());
			// Replaces -batches with the computed plan. This must happen before the argument
			// snapshots taken for WorkingCopyOperationImpl and BatchMoveOpImpl below.
			setArgument(GridHomeOption.BATCHES.toString(), BatchMoveOpImpl.batches2String(batchesList));
			
			//
			// Fetch the working copy info used by the checks below
			//
			WorkingCopyOperationImpl wcOp = new WorkingCopyOperationImpl(m_ghOpCommonImpl, m_msgBndl, parametersToString(), argumentsToString());
			// Apply and rollback patch read the source working copy; a plain move reads the
			// destination one.
			WCInfo pwc = wcOp.fetchWCInfo(m_isApplyPatch || m_isRollbackPatch? swcName:pwcName);
			
			// Validate RRP rules with the fetched wc info
			//
			validateRRP(srcver, pwc, racDBs, srcHome, splitClientID(pwc.getUserName())[0], 
					batchesList.get(0).get(0), action);

			// 
			//perform DATBASECVUCHECKS 
			// 
			boolean isNonRolling = getArgValue(GridHomeOption.NONROLLING.toString()) != null;
			// Flattens the batches in order. For example, [[n1],[n2,n3]] becomes [n1,n2,n3], so
			// dbNodes.get(0) is the same node as batchesList.get(0).get(0).
			List<String>dbNodes = batchesList.stream().flatMap(Collection::stream).collect(Collectors.toList());
			
			performDBPatchingCVUChecks(srcHome, pwc.getSiteVersion().toString(), splitClientID(pwc.getUserName())[0], 
					batchesList.get(0).get(0), dbNodes, Utils.strListToList2(dbs2Move), 
					uInfo, pwc.getSiteName(),"PRE", isNonRolling, srcVer, action);
			
			//Missing TZ file check 
			Trace.out("Performing Missing TZ file check");
			performTZFileCheck(srcHome, srcVer, splitClientID(pwc.getUserName())[0], dstHome, 
					batchesList.get(0).get(0), dbNodes, Utils.strListToList2(dbs2Move), uInfo, action);
			
			//perform Apply patch checks
			if (runDpChecks) {
				parallelApplySqlPatchChecks(srcHome, dstHome, uInfo, dstHomeOwner, srcver, dbNodes.get(0), dbs2Move);
			}
			
			//Evaluate useractions for move database
			if (isEvalCMD()) {
				// Eval keeps the working copy info and runs move user actions only outside LOCAL
				// and SIDB modes. It then throws any collected precheck error and returns an empty
				// success result.
				m_wcInfo  = pwc;
				if ( m_mode != GridHomeFactory.RHPMode.LOCAL && m_mode != GridHomeFactory.RHPMode.SIDB && !pwc.getAllUserActionList(UserActionOperationType.MOVE_DATABASE, true, true).isEmpty()) {
					Trace.out("Executing useraction for Move database in eval");
					preUserActionMove(pwcName, true, dbs2Move, srcHome, UserActionOperationType.MOVE_DATABASE);
				}
				checkAndThrowPrecheckException();
				Trace.out("Evaluation of 'move database' finished.");
				return GridHomeActionResult.genSuccessOutput(new String[] {});
			}
			//eval (NOP) ends here
			
			// validate the batches before starting the move

			BatchMoveOpImpl.validateBatches(batchesList);

			// Throw the exception here instead of in individual threads

			checkAndThrowPrecheckException();


			
			// Records type and management style for each database so the stored move state needs
			// no further lookups.
			List<MoveDBStateInfo.DBInfo> dbInfos = new ArrayList<>();
			List<String> dbInfoStrList = new ArrayList<>();
			DatabaseFactory dbFactory = DatabaseFactory.getInstance();
			for (String db2Move : dbs2Move) {
				Trace.out("retrieving info about database %s ...", db2Move);
				oracle.cluster.database.Database dbObj = dbFactory.getDatabase(db2Move, srcver);

				DatabaseType dbType = dbObj.databaseType();
				boolean isAdminManaged = dbObj.isAdminManaged();
				Trace.out("database %s is a %s database and is %s-managed ...", db2Move, dbType.toString(), isAdminManaged ? "admin" : "policy");

				MoveDBStateInfo.DBInfo dbInfo = new MoveDBStateInfo.DBInfo(db2Move, swcName, srcHome, 
						pwcName, dstHome, dstHomeOwner, srcver,
						dbType, isAdminManaged);

				dbInfos.add(dbInfo);
				dbInfoStrList.add(dbInfo.toString());
			}

			// save state for later
			setParameter(InternalParameter.DB_NAMES.toString(), Utils.strListToList2(dbInfoStrList));
			setParameter(InternalParameter.SRCHOME.toString(), srcHome);
			setParameter(InternalParameter.DESTHOME.toString(), dstHome);
			setParameter(InternalParameter.DESTHOMEOWNER.toString(), dstHomeOwner);
			// Unset flags are written as NOT_SPECIFIED and unset numbers as -1, so every option
			// has an explicit value in the snapshot.
			setArgument(GridHomeOption.DISCONNECT.toString(), isDisconnect ? Boolean.TRUE.toString() : "NOT_SPECIFIED");
			setArgument(GridHomeOption.NOREPLAY.toString(), isNoreplay ? Boolean.TRUE.toString() : "NOT_SPECIFIED");
			setArgument(GridHomeOption.DRAINTIMEOUT.toString(), Integer.toString(drainTimeout));
			setArgument(GridHomeOption.STOPOPTION.toString(), stopOption);
			// CONTINUE is forced to TRUE so the move is run through continueMove using the stored
			// states.
			setArgument(GridHomeOption.CONTINUE.toString(), "TRUE");
			setArgument(GridHomeOption.EEUJS.toString(), isEEUJS ? Boolean.TRUE.toString() : "NOT_SPECIFIED");
			setArgument(GridHomeOption.EEUJS_DELAY.toString(), Integer.toString(EEUJSDelay));
			setArgument(GridHomeOption.PATCHID.toString(), productToPatchIdPath != null ? productToPatchIdPath : "NOT_SPECIFIED");

			BatchMoveOpImpl batchMove = new BatchMoveOpImpl(m_ghOpCommonImpl, 
					parametersToString(), argumentsToString());
			//save db states using BatchMoveOpImpl
			Trace.out("Storing MoveDBStates in backend repository ...");
			// States are stored before the move starts, so continueMove works from the saved
			// repository entries.
			batchMove.storeMoveDBStates();
			Trace.out("Stored MoveDBStates in backend repository");

			Trace.out("starting DB move ...");
			batchMove.continueMove();

			return batchMove.getSummary();
		}
		catch (AdminHelperException | ClusterException | ClusterUtilException |
				ConfigurationException | NotExistsException |
				ServerException | UtilException | EntityNotExistsException  e) {

			// These failures are all reported with the generic move-database-failed message, and
			// the original exception is kept as the cause.
			Trace.out("attempt to move database on local cluster failed with exception %s : %s", e.getClass().getName(), e);
			String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(PrGtMsgID.MOVE_DATABASE_FAILED, true);
			throw new OperationException(errorMsg, e);
		}			
		catch (SoftwareModuleException e) {
			Trace.out("attempt to move database on local cluster failed with SoftwareModuleException : %s", e);
			String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(PrGtMsgID.MOVE_DATABASE_FAILED, true);
			throw new OperationException(errorMsg, e);
		}
			
	}

}
