/*
 * Runs the collection operations: each public method reads a JSON request body from the operation
 * arguments with Jackson, checks it against the stored collection and its database or cluster
 * records, and then either edits repository entities directly or starts child jobs. Per-target
 * child jobs are started through the collection actions API, and image, working copy and move jobs
 * go through the parallel scheduler; monitorChildJobs then polls every child until each has a
 * final state. Failures are gathered per target, image or working copy name and raised together as
 * one composite error before any repository change that depends on them. Working copy progress per
 * target lives in that target's FPPCS details map. Staging writes the current and goal names, a
 * successful patch promotes goal to current and appends the old current to the previous list, and
 * cleanup deletes what that list holds, so the three are called in that order.
 */
package oracle.gridhome.impl.operation;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringJoiner;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import oracle.cluster.common.InvalidArgsException;
import oracle.cluster.common.SoftwareModuleException;
import oracle.cluster.database.OracleGroupsEnum;
import oracle.cluster.gridhome.RHPDeployOptions;
import oracle.cluster.gridhome.apis.actions.RHPActionException;
import oracle.cluster.gridhome.apis.actions.RHPActionsFactory;
import oracle.cluster.gridhome.apis.actions.collection.AddClusterCollectionParams;
import oracle.cluster.gridhome.apis.actions.collection.AddClusterTargetsParams;
import oracle.cluster.gridhome.apis.actions.collection.AddCollectionParams;
import oracle.cluster.gridhome.apis.actions.collection.AddDbCollectionParams;
import oracle.cluster.gridhome.apis.actions.collection.AddDbTargetsParams;
import oracle.cluster.gridhome.apis.actions.collection.AddTargetsParams;
import oracle.cluster.gridhome.apis.actions.collection.CleanupActionParams;
import oracle.cluster.gridhome.apis.actions.collection.ClusterCollectionInfo;
import oracle.cluster.gridhome.apis.actions.collection.ClusterTarget;
import oracle.cluster.gridhome.apis.actions.collection.CollectionActions;
import oracle.cluster.gridhome.apis.actions.collection.DatabaseTarget;
import oracle.cluster.gridhome.apis.actions.collection.DbCollectionInfo;
import oracle.cluster.gridhome.apis.actions.collection.DeleteCollectionParams;
import oracle.cluster.gridhome.apis.actions.collection.DisableConnectivityParams;
import oracle.cluster.gridhome.apis.actions.collection.EnableConnectivityParams;
import oracle.cluster.gridhome.apis.actions.collection.ManageTargetParams;
import oracle.cluster.gridhome.apis.actions.collection.OciDbImageDetails;
import oracle.cluster.gridhome.apis.actions.collection.PatchActionParams;
import oracle.cluster.gridhome.apis.actions.collection.PatchStrategyDetails;
import oracle.cluster.gridhome.apis.actions.collection.PatchStrategyRollingDetails;
import oracle.cluster.gridhome.apis.actions.collection.PatchStrategySmartmoveDetails;
import oracle.cluster.gridhome.apis.actions.collection.QueryCollectionParams;
import oracle.cluster.gridhome.apis.actions.collection.RemoveTargetsByOcidsParams;
import oracle.cluster.gridhome.apis.actions.collection.RemoveTargetsParams;
import oracle.cluster.gridhome.apis.actions.collection.StageActionParams;
import oracle.cluster.gridhome.apis.actions.collection.Target;
import oracle.cluster.gridhome.apis.actions.job.Job;
import oracle.cluster.gridhome.apis.actions.job.JobException;
import oracle.cluster.gridhome.client.GridHomeActionResult;
import oracle.cluster.gridhome.client.GridHomeOption;
import oracle.cluster.impl.gridhome.apis.actions.RHPActionParams;
import oracle.cluster.impl.gridhome.apis.actions.RHPActions;
import oracle.cluster.impl.gridhome.apis.actions.database.DatabaseActionsImpl;
import oracle.cluster.impl.gridhome.apis.actions.database.MoveDatabaseParamsImpl;
import oracle.cluster.impl.gridhome.apis.actions.gihome.GihomeActionsImpl;
import oracle.cluster.impl.gridhome.apis.actions.gihome.MoveGihomeParamsImpl;
import oracle.cluster.impl.gridhome.apis.actions.image.ImageActionsImpl;
import oracle.cluster.impl.gridhome.apis.actions.image.RegisterImageParamsImpl;
import oracle.cluster.impl.gridhome.apis.actions.workingcopy.AddWorkingCopyParamsImpl;
import oracle.cluster.impl.gridhome.apis.actions.workingcopy.DeleteWorkingCopyParamsImpl;
import oracle.cluster.impl.gridhome.apis.actions.workingcopy.RegisterWorkingCopyParamsImpl;
import oracle.cluster.impl.gridhome.apis.actions.workingcopy.WorkingCopyActionsImpl;
import oracle.cluster.impl.gridhome.client.InternalParameter;
import oracle.cluster.impl.util.Utils;
import oracle.cluster.resources.PrGtMsgID;
import oracle.cluster.util.CompositeOperationException;
import oracle.gridhome.common.GHOperationType;
import oracle.gridhome.operation.CollectionOperation;
import oracle.gridhome.repository.ACEException;
import oracle.gridhome.repository.BaseImageType;
import oracle.gridhome.repository.Collection;
import oracle.gridhome.repository.CollectionFactory;
import oracle.gridhome.repository.Database;
import oracle.gridhome.repository.DatabaseFactory;
import oracle.gridhome.repository.EntityAlreadyExistsException;
import oracle.gridhome.repository.EntityNotExistsException;
import oracle.gridhome.repository.Image;
import oracle.gridhome.repository.ImageException;
import oracle.gridhome.repository.ImageFactory;
import oracle.gridhome.repository.JobScheduler;
import oracle.gridhome.repository.JobSchedulerFactory;
import oracle.gridhome.repository.JobStatusException;
import oracle.gridhome.repository.JobStatusType;
import oracle.gridhome.repository.RepositoryException;
import oracle.gridhome.repository.Site;
import oracle.gridhome.repository.SiteException;
import oracle.gridhome.repository.SiteFactory;
import oracle.gridhome.repository.SiteType;
import oracle.gridhome.repository.WorkingCopy;
import oracle.gridhome.repository.WorkingCopyException;
import oracle.gridhome.repository.WorkingCopyFactory;
import oracle.gridhome.resources.PrGpMsgID;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.trace.Trace;

/**
 * Holds only the parallel job scheduler as its own state. Every other value lives in method
 * locals, so the public methods do not depend on each other except through what they store in the
 * repository reached through the inherited m_repository.
 */
public class CollectionOperationImpl extends BaseOperationImpl implements CollectionOperation {
	private static final int DEFAULT_TIMEOUT = 12000;
	private static final String DEFAULT_ORA_BASE = "/u02/app/oracle";
	/**
	 * Keys in a target's FPPCS details map. GOAL_WC_NAME names the working copy staged for the
	 * goal image, CURR_WC_NAME the one the target runs from now, and PREV_WC_NAMES a comma-joined
	 * list of working copies the target has moved off, which cleanupCollection later deletes.
	 */
	private static final String GOAL_WC_ATTR_NAME = "GOAL_WC_NAME";
	private static final String CURR_WC_ATTR_NAME = "CURR_WC_NAME";
	private static final String PREV_WC_ATTR_NAME = "PREV_WC_NAMES";

	/**
	 * Keys of the per-action detail maps that are handed to the parallel scheduler next to each
	 * action: the kind of action, the collection type, and the target id or ids the action
	 * touches.
	 */
	private static final String TARGET_TYPE = "TARGET_TYPE";
	private static final String TARGET_IDS = "TARGET_IDS";
	private static final String ACTION_TYPE = "ACTION_TYPE";
	/**
	 * Used by patchCollection, registerImages, addWorkingCopies and deleteWorkingCopies; each call
	 * passes in fresh job and error maps that the scheduler fills.
	 */
	CollectionParallelJobSchedulerImpl m_parallelJobScheduler = null;

	/**
	 * Package-private. The scheduler is built from the same common handle, message bundle, params
	 * and args as this operation, so both work from one invocation context.
	 */
	CollectionOperationImpl(GHOperationCommonImpl ghOpCommImpl, MessageBundle msgBndl, String params, String args) throws OperationException
	{
		super(ghOpCommImpl, msgBndl, params, args);
		m_parallelJobScheduler = new CollectionParallelJobSchedulerImpl(ghOpCommImpl, msgBndl,params, args);
	}

	/**
	 * Creates a collection: one ADD child job per requested target, wait for all of them, and
	 * store the collection record only if every target succeeded. Targets already added by
	 * successful children are not undone when another target fails.
	 */
	@Override
	public String addCollection() throws OperationException {
		AddCollectionParams addCollectionParams = null;
		String collectionName = null;
		// Keyed by target id: a database's id or a cluster's vm cluster id. A target listed twice
		// in the request collapses to one entry, the later one winning.
		Map<String, Target> targetMap = new HashMap<>();
		CollectionActions collectionActions = null;
		JobSchedulerFactory jobSchedulerFactory = null;
		CollectionFactory collectionFactory = null;
		DatabaseFactory databaseFactory = null;
		SiteFactory siteFactory = null;

		// The job id becomes the parentJobId of every child job and appears in every failure
		// message. The token and API key are passed on only to the ADD child jobs.
		String jobId = getParamValue(InternalParameter.JOB_ID.toString());
		String oboToken = getArgValue(GridHomeOption.OBO_TOKEN.toString());
		String userApiKey = getArgValue(GridHomeOption.USER_API_KEY.toString());

		// Every failure while parsing or setting up is reported as CREATE_COLLECTION_FAILED with
		// the cause attached; collectionName in that message is still null if parsing failed
		// before the name was read.
		try {
			String jsonStr = getArgValue(GridHomeOption.COLLECTION_RQ_BODY.toString());
			Trace.out("add collection rq body : %s", jsonStr);
			// Jackson picks the concrete params class. The casts in the switch rely on it matching
			// the declared type, for example DATABASE giving an AddDbCollectionParams whose
			// targets are DatabaseTargets.
			addCollectionParams = new ObjectMapper().readValue(jsonStr, AddCollectionParams.class);
			collectionName = addCollectionParams.getCollectionName();
			Target.Type collectionType = addCollectionParams.getType();
			Trace.out("creating collection %s of type %s" , collectionName, collectionType.toString());
			switch (collectionType) {
				case DATABASE:
					for (DatabaseTarget dbTar : ((AddDbCollectionParams) addCollectionParams).getTargets()) {
						String dbId = dbTar.getOciDatabaseDetails().getId();
						targetMap.put(dbId, dbTar);
					}
					break;
				case CLUSTER:
					for (ClusterTarget clTar : ((AddClusterCollectionParams) addCollectionParams).getTargets()) {
						String siteId = clTar.getOciVmClusterDetails().getVmClusterId();
						targetMap.put(siteId, clTar);
					}
					break;
				default:
					throw new OperationException(MessageBundle.getMessage(PrGpMsgID.COLLECTION_TYPE_UNKNOWN,
							true,
							collectionType));
			}

			// Checked after the switch, so a request with no targets fails with TARGETS_LIST_EMPTY
			// instead of storing an empty collection.
			if (targetMap.isEmpty()) {
				throw new InvalidArgsException(PrGtMsgID.TARGETS_LIST_EMPTY, collectionName);
			}

			String rhpUser = getParamValue(InternalParameter.USERNAME.toString());

			// The actions object starts the child jobs as the requesting user; the factories are
			// created here so the code after the try can use them.
			collectionActions = RHPActionsFactory.getInstance().createCollectionActions(rhpUser);
			jobSchedulerFactory = JobSchedulerFactory.getInstance(m_repository);
			collectionFactory = CollectionFactory.getInstance(m_repository);
			databaseFactory = DatabaseFactory.getInstance(m_repository);
			siteFactory = SiteFactory.getInstance(m_repository);

		} catch (JsonMappingException | JsonParseException e) {
			Trace.out("failed to map payload : %s : %s", e.getClass().getName(), e.getMessage());
			throw new OperationException(MessageBundle.getMessage(PrGpMsgID.CREATE_COLLECTION_FAILED,
					true,
					jobId, collectionName), e);
		} catch (JsonProcessingException e) {
			Trace.out("failed to map payload : %s : %s", e.getClass().getName(), e.getMessage());
			throw new OperationException(MessageBundle.getMessage(PrGpMsgID.CREATE_COLLECTION_FAILED,
					true,
					jobId, collectionName), e);
		} catch (InvalidArgsException | RHPActionException e) {
			Trace.out("%s : %s", e.getClass().getName(), e.getMessage());
			throw new OperationException(MessageBundle.getMessage(PrGpMsgID.CREATE_COLLECTION_FAILED,
					true,
					jobId, collectionName), e);
		} catch (Exception e) {
			Trace.out("%s : %s", e.getClass().getName(), e.getMessage());
			throw new OperationException(MessageBundle.getMessage(PrGpMsgID.CREATE_COLLECTION_FAILED,
					true,
					jobId, collectionName), e);
		}

		// jobsMap maps target id to child job id for jobs that were started; errMap collects one
		// cause per target that could not be started or whose job did not end well.
		Map<String, Integer> jobsMap = new HashMap<>();
		Map<Object, Exception> errMap = new HashMap<>();

		// One child job per target. A start failure for one target does not stop the loop, so
		// every target is tried and all errors are reported together.
		for (String targetName : targetMap.keySet()) {
			Target target = targetMap.get(targetName);
			// ADD child jobs carry the caller's on-behalf-of token and user API key; the enable
			// and disable paths build the same params without them.
			ManageTargetParams addTargetParams = ManageTargetParams.builder()
					.collectionName(collectionName)
					.target(target)
					.action(ManageTargetParams.Action.ADD)
					.parentJobId(jobId)
					.oboToken(oboToken)
					.userApiKey(userApiKey)
					.build();
			try {
				Job childJob = collectionActions.manageTarget(addTargetParams);
				Integer childJobId = childJob.getId();
				Trace.out("scheduled child job %s", childJobId.toString());
				jobsMap.put(targetName, childJobId);
			} catch (RHPActionException | JobException | InvalidArgsException e) {
				Trace.out("failed to add %s in collection %s : %s : %s", targetName, collectionName,
						e.getClass().getName(), e.getMessage());
				errMap.put(targetName, e);
			}
		}

		Set<String> targetIds = new HashSet<>();
		String collectionType = null;
		// monitorChildJobs blocks until every started child has a final state. Only SUCCEEDED and
		// EXECUTED count as done; any other final state, including UNKNOWN from a job that could
		// not be read, is recorded as CHILD_JOB_UNSUCCESSFUL.
		if (!jobsMap.isEmpty()) {
			Map<String, JobStatusType>  jobStates = monitorChildJobs(jobsMap);
			for (String targetName : jobStates.keySet()) {
				JobStatusType jobState = jobStates.get(targetName);
				Integer childJobId = jobsMap.get(targetName);
				if (jobState == JobStatusType.SUCCEEDED || jobState == JobStatusType.EXECUTED) {
					Target target = targetMap.get(targetName);
					// collectionType ends up as the type of whichever successful target is seen
					// last; both cases add the same id to targetIds.
					collectionType = target.getType().toString();
					switch (target.getType()) {
						case DATABASE:
							targetIds.add(targetName);
							break;
						case CLUSTER:
							targetIds.add(targetName);
							break;
					}
				} else {
					Trace.out("failed to add %s to collection %s", targetName, collectionName);
					errMap.put(targetName,
							new OperationException(MessageBundle.getMessage(PrGpMsgID.CHILD_JOB_UNSUCCESSFUL,
									true,
									childJobId, jobState.toString())));
				}
			}
		}

		// All or nothing for the record: if any target failed, the collection is not stored, even
		// though targets whose child jobs succeeded have already been added by them.
		if (!errMap.isEmpty()) {
			CompositeOperationException coeErr = new CompositeOperationException(
					errMap,
					PrGpMsgID.CREATE_COLLECTION_FAILED,
					jobId, collectionName);
			throw new OperationException(coeErr.getMessage());
		}

		// A name already in use is found only here, by store, after all child jobs have run.
		try {
			Collection collection = collectionFactory.build(collectionName);
			collection.setItems(targetIds);
			// The type is stored as the enum's string, and later methods compare stored types
			// against Target.Type names.
			collection.setCollectionType(collectionType);
			collectionFactory.store(collection);
		} catch (EntityAlreadyExistsException | RepositoryException e) {
			Trace.out("failed to add collection %s : %s : %s",
					collectionName, e.getClass().getName(), e.getMessage());
			throw new OperationException(MessageBundle.getMessage(PrGpMsgID.CREATE_COLLECTION_FAILED,
					true,
					jobId, collectionName), e);
		}

		return GridHomeActionResult.genSuccessOutput();
	}

	/**
	 * Re-enables connectivity for every member of a cluster collection by starting one ENABLE
	 * child job per cluster. Nothing in the repository changes here when the jobs succeed;
	 * failures are raised together.
	 */
	@Override
	public String enableConnectivity() throws OperationException {

		EnableConnectivityParams enableCollectionParams = null;
		String collectionName = null;
		// targets holds every member rebuilt from stored site data; specifiedTargets holds request
		// entries, keyed by vm cluster id, that replace the stored description of a matching
		// member.
		Map<String, ClusterTarget> targets = new HashMap<>();
		Map<String, ClusterTarget> specifiedTargets = new HashMap<>();
		CollectionActions collectionActions = null;
		JobSchedulerFactory jobSchedulerFactory = null;
		CollectionFactory collectionFactory = null;
		SiteFactory siteFactory = null;

		String jobId = getParamValue(InternalParameter.JOB_ID.toString());

		try {

			// The environment flag is read before anything else, because the operation is refused
			// outside the FPPCS environment.
			boolean isFppcsEnv = RHPDeployOptions.getInstance().isFPPCSEnv();
			String rhpUser = getParamValue(InternalParameter.USERNAME.toString());

			collectionActions = RHPActionsFactory.getInstance().createCollectionActions(rhpUser);
			jobSchedulerFactory = JobSchedulerFactory.getInstance(m_repository);
			collectionFactory = CollectionFactory.getInstance(m_repository);
			siteFactory = SiteFactory.getInstance(m_repository);

			String jsonStr = getArgValue(GridHomeOption.COLLECTION_RQ_BODY.toString());
			Trace.out("enable connectivity rq body : %s", jsonStr);
			enableCollectionParams = new ObjectMapper().readValue(jsonStr, EnableConnectivityParams.class);

			collectionName = getArgValue(GridHomeOption.COLLECTION_NAME.toString());
			Trace.out("fetching details for collection %s", collectionName);
			Collection collection = collectionFactory.fetch(collectionName);

			// Allowed only for a CLUSTER collection and only in the FPPCS environment; anything
			// else fails with UNSUPPORTED_OP_COLLECTION_TYPE before any child job starts.
			if (!(collection.getCollectionType().equalsIgnoreCase(Target.Type.CLUSTER.toString()) && isFppcsEnv)) {
				Trace.out("enable connectivity is unsupported for collection %s", collectionName);
				throw new OperationException(MessageBundle.getMessage(PrGpMsgID.UNSUPPORTED_OP_COLLECTION_TYPE,
						true,
						"enableConnectivity", collectionName,
						collection.getCollectionType()));
			}

			Trace.out("enabling connectivity for collection %s", collectionName);

			// A collection with no members fails with COLLECTION_EMPTY, as there would be nothing
			// to enable.
			List<String> targetIds = new ArrayList<>(collection.getItems());

			if (targetIds == null || targetIds.isEmpty()) {
				throw new OperationException(MessageBundle.getMessage(PrGpMsgID.COLLECTION_EMPTY, true, collectionName));
			}

			for (String targetName : targetIds) {
				Trace.out("fetching details for cluster %s", targetName);
				// Each member id is a site name. The site's FPPCS details map holds the vm cluster
				// details as JSON under that same id, as addTarget writes it, so a site without
				// that entry fails here.
				Site siteEntity = siteFactory.fetchSite(targetName);

				ClusterTarget.OciVmClusterDetails vmClusterDetails = new ObjectMapper().readValue(
						siteEntity.getFPPCSDetails().get(targetName), ClusterTarget.OciVmClusterDetails.class);
				List<ClusterTarget.ClusterNode> clusterNodes = getClusterNodes(siteEntity);

				targets.put(targetName,
						ClusterTarget.builder()
								.name(targetName)
								.ociVmClusterDetails(vmClusterDetails)
								.clusterNodes(clusterNodes)
								.build());
			}

			// Optional. Entries for clusters that are not members are stored but never used,
			// because the job loop below walks only the members.
			if (enableCollectionParams.getTargets() != null) {
				for (ClusterTarget target : enableCollectionParams.getTargets()) {
					String siteId = target.getOciVmClusterDetails().getVmClusterId();
					Trace.out("new details specified for cluster %s", siteId);
					specifiedTargets.put(siteId, target);
				}
			}
		} catch (JsonMappingException | JsonParseException e) {
			Trace.out("failed to map payload : %s : %s", e.getClass().getName(), e.getMessage());
			throw new OperationException(MessageBundle.getMessage(PrGpMsgID.ENABLE_COLLECTION_FAILED,
					true, jobId, collectionName), e);
		} catch (JsonProcessingException e) {
			Trace.out("failed to map payload : %s : %s", e.getClass().getName(), e.getMessage());
			throw new OperationException(MessageBundle.getMessage(PrGpMsgID.ENABLE_COLLECTION_FAILED,
					true, jobId, collectionName), e);
		} catch (InvalidArgsException | RHPActionException e) {
			Trace.out("%s : %s", e.getClass().getName(), e.getMessage());
			throw new OperationException(MessageBundle.getMessage(PrGpMsgID.ENABLE_COLLECTION_FAILED,
					true, jobId, collectionName), e);
		} catch (Exception e) {
			Trace.out("%s : %s", e.getClass().getName(), e.getMessage());
			throw new OperationException(MessageBundle.getMessage(PrGpMsgID.ENABLE_COLLECTION_FAILED,
					true, jobId, collectionName), e);
		}

		// Same start-then-monitor pattern as addCollection, keyed by member id.
		Map<String, Integer> jobsMap = new HashMap<>();
		Map<Object, Exception> errMap = new HashMap<>();

		for (String targetName : targets.keySet()) {
			Target target = targets.get(targetName);
			if (specifiedTargets.containsKey(targetName)) {
				target = specifiedTargets.get(targetName);
			}
			// ENABLE child jobs carry no token or API key.
			ManageTargetParams enableTargetParams = ManageTargetParams.builder()
					.collectionName(collectionName)
					.target(target)
					.action(ManageTargetParams.Action.ENABLE)
					.parentJobId(jobId)
					.build();

			try {
				Job childJob = collectionActions.manageTarget(enableTargetParams);
				Integer childJobId = childJob.getId();
				Trace.out("scheduled child job %s", childJobId.toString());
				jobsMap.put(targetName, childJobId);
			} catch (RHPActionException | JobException | InvalidArgsException e) {
				Trace.out("failed to enable %s in collection %s : %s : %s", targetName, collectionName,
						e.getClass().getName(), e.getMessage());
				errMap.put(targetName, e);
			}
		}

		String collectionType = null;
		if (!jobsMap.isEmpty()) {
			Map<String, JobStatusType>  jobStates = monitorChildJobs(jobsMap);
			for (String targetName : jobStates.keySet()) {
				JobStatusType jobState = jobStates.get(targetName);
				Integer childJobId = jobsMap.get(targetName);
				// Success needs no further action; only unsuccessful final states are recorded in
				// errMap.
				if (jobState == JobStatusType.SUCCEEDED || jobState == JobStatusType.EXECUTED) {
					Target target = targets.get(targetName);
				} else {
					Trace.out("failed to enable %s in collection %s", targetName, collectionName);
					errMap.put(targetName,
							new OperationException(MessageBundle.getMessage(PrGpMsgID.CHILD_JOB_UNSUCCESSFUL,
									true,
									childJobId, jobState.toString())));
				}
			}
		}

		// Any failed member fails the whole call with ENABLE_COLLECTION_FAILED, listing each
		// member's cause.
		if (!errMap.isEmpty()) {
			CompositeOperationException coeErr = new CompositeOperationException(
					errMap,
					PrGpMsgID.ENABLE_COLLECTION_FAILED,
					jobId, collectionName);
			throw new OperationException(coeErr.getMessage());
		}

		return GridHomeActionResult.genSuccessOutput();
	}

	/**
	 * Same flow as enableConnectivity with DISABLE child jobs, except that every target is built
	 * only from stored site data and the request cannot override it.
	 */
	@Override
	public String disableConnectivity() throws OperationException {

		DisableConnectivityParams disableCollectionParams = null;
		String collectionName = null;
		Map<String, ClusterTarget> targets = new HashMap<>();
		CollectionActions collectionActions = null;
		JobSchedulerFactory jobSchedulerFactory = null;
		CollectionFactory collectionFactory = null;
		SiteFactory siteFactory = null;

		String jobId = getParamValue(InternalParameter.JOB_ID.toString());

		try {

			boolean isFppcsEnv = RHPDeployOptions.getInstance().isFPPCSEnv();
			String rhpUser = getParamValue(InternalParameter.USERNAME.toString());

			collectionActions = RHPActionsFactory.getInstance().createCollectionActions(rhpUser);
			jobSchedulerFactory = JobSchedulerFactory.getInstance(m_repository);
			collectionFactory = CollectionFactory.getInstance(m_repository);
			siteFactory = SiteFactory.getInstance(m_repository);

			String jsonStr = getArgValue(GridHomeOption.COLLECTION_RQ_BODY.toString());
			Trace.out("disable connectivity rq body : %s", jsonStr);
			// A body that does not parse fails the call with DISABLE_COLLECTION_FAILED before any
			// child job starts.
			disableCollectionParams = new ObjectMapper().readValue(jsonStr, DisableConnectivityParams.class);

			collectionName = getArgValue(GridHomeOption.COLLECTION_NAME.toString());
			Trace.out("fetching details for collection %s", collectionName);
			Collection collection = collectionFactory.fetch(collectionName);

			if (!(collection.getCollectionType().equalsIgnoreCase(Target.Type.CLUSTER.toString()) && isFppcsEnv)) {
				Trace.out("disable connectivity is unsupported for collection %s", collectionName);
				throw new OperationException(MessageBundle.getMessage(PrGpMsgID.UNSUPPORTED_OP_COLLECTION_TYPE,
						true,
						"disableConnectivity", collectionName,
						collection.getCollectionType()));
			}

			Trace.out("disabling connectivity for collection %s", collectionName);

			List<String> targetIds = new ArrayList<>(collection.getItems());

			if (targetIds == null || targetIds.isEmpty()) {
				throw new OperationException(MessageBundle.getMessage(PrGpMsgID.COLLECTION_EMPTY, true, collectionName));
			}

			for (String targetName : targetIds) {
				Trace.out("fetching details for cluster %s", targetName);
				Site siteEntity = siteFactory.fetchSite(targetName);

				ClusterTarget.OciVmClusterDetails vmClusterDetails = new ObjectMapper().readValue(
						siteEntity.getFPPCSDetails().get(targetName), ClusterTarget.OciVmClusterDetails.class);
				List<ClusterTarget.ClusterNode> clusterNodes = getClusterNodes(siteEntity);

				targets.put(targetName,
						ClusterTarget.builder()
								.name(targetName)
								.ociVmClusterDetails(vmClusterDetails)
								.clusterNodes(clusterNodes)
								.build());
			}

		} catch (JsonMappingException | JsonParseException e) {
			Trace.out("failed to map payload : %s : %s", e.getClass().getName(), e.getMessage());
			throw new OperationException(MessageBundle.getMessage(PrGpMsgID.DISABLE_COLLECTION_FAILED,
					true, jobId, collectionName), e);
		} catch (JsonProcessingException e) {
			Trace.out("failed to map payload : %s : %s", e.getClass().getName(), e.getMessage());
			throw new OperationException(MessageBundle.getMessage(PrGpMsgID.DISABLE_COLLECTION_FAILED,
					true, jobId, collectionName), e);
		} catch (InvalidArgsException | RHPActionException e) {
			Trace.out("%s : %s", e.getClass().getName(), e.getMessage());
			throw new OperationException(MessageBundle.getMessage(PrGpMsgID.DISABLE_COLLECTION_FAILED,
					true, jobId, collectionName), e);
		} catch (Exception e) {
			Trace.out("%s : %s", e.getClass().getName(), e.getMessage());
			throw new OperationException(MessageBundle.getMessage(PrGpMsgID.DISABLE_COLLECTION_FAILED,
					true, jobId, collectionName), e);
		}

		Map<String, Integer> jobsMap = new HashMap<>();
		Map<Object, Exception> errMap = new HashMap<>();

		for (String targetName : targets.keySet()) {
			Target target = targets.get(targetName);
			ManageTargetParams disableTargetParams = ManageTargetParams.builder()
					.collectionName(collectionName)
					.target(target)
					.action(ManageTargetParams.Action.DISABLE)
					.parentJobId(jobId)
					.build();

			try {
				Job childJob = collectionActions.manageTarget(disableTargetParams);
				Integer childJobId = childJob.getId();
				Trace.out("scheduled child job %s", childJobId.toString());
				jobsMap.put(targetName, childJobId);
			} catch (RHPActionException | JobException | InvalidArgsException e) {
				Trace.out("failed to disable %s in collection %s : %s : %s", targetName, collectionName,
						e.getClass().getName(), e.getMessage());
				errMap.put(targetName, e);
			}
		}

		// Only unsuccessful final states are recorded; success changes nothing in the repository.
		if (!jobsMap.isEmpty()) {
			Map<String, JobStatusType>  jobStates = monitorChildJobs(jobsMap);
			for (String targetName : jobStates.keySet()) {
				JobStatusType jobState = jobStates.get(targetName);
				Integer childJobId = jobsMap.get(targetName);
				if (jobState == JobStatusType.SUCCEEDED || jobState == JobStatusType.EXECUTED) {
					Target target = targets.get(targetName);
				} else {
					Trace.out("failed to disable %s in collection %s", targetName, collectionName);
					errMap.put(targetName,
							new OperationException(MessageBundle.getMessage(PrGpMsgID.CHILD_JOB_UNSUCCESSFUL,
									true,
									childJobId, jobState.toString())));
				}
			}
		}

		if (!errMap.isEmpty()) {
			CompositeOperationException coeErr = new CompositeOperationException(
					errMap,
					PrGpMsgID.DISABLE_COLLECTION_FAILED,
					jobId, collectionName);
			throw new OperationException(coeErr.getMessage());
		}

		return GridHomeActionResult.genSuccessOutput();
	}


	/**
	 * Removes only the collection record. The database and site records of its members, and their
	 * working copies, stay in the repository.
	 */
	@Override
	public String deleteCollection() throws OperationException {
		DeleteCollectionParams deleteParams = null;
		String collectionName = null;
		String jobId = getParamValue(InternalParameter.JOB_ID.toString());
		CollectionFactory collectionFactory = null;

		try {
			collectionName = getArgValue(GridHomeOption.COLLECTION_NAME.toString());
			String jsonStr = getArgValue(GridHomeOption.COLLECTION_RQ_BODY.toString());
			Trace.out("delete collection rq body : %s", jsonStr);
			// A body that does not parse fails the call before anything is deleted.
			deleteParams = new ObjectMapper().readValue(jsonStr, DeleteCollectionParams.class);

			collectionFactory = CollectionFactory.getInstance(m_repository);
			String rhpUser = getParamValue(InternalParameter.USERNAME.toString());

		} catch (JsonMappingException | JsonParseException e) {
			Trace.out("failed to map payload : %s : %s", e.getClass().getName(), e.getMessage());
			throw new OperationException(MessageBundle.getMessage(PrGpMsgID.DELETE_COLLECTION_FAILED,
					true,
					jobId, collectionName), e);
		} catch (JsonProcessingException e) {
			Trace.out("failed to map payload : %s : %s", e.getClass().getName(), e.getMessage());
			throw new OperationException(MessageBundle.getMessage(PrGpMsgID.DELETE_COLLECTION_FAILED,
					true,
					jobId, collectionName), e);
		} catch (Exception e) {
			Trace.out("%s : %s", e.getClass().getName(), e.getMessage());
			throw new OperationException(MessageBundle.getMessage(PrGpMsgID.DELETE_COLLECTION_FAILED,
					true,
					jobId, collectionName), e);
		}

		try {
			// A collection that does not exist raises EntityNotExistsException, reported as
			// DELETE_COLLECTION_FAILED.
			collectionFactory.delete(collectionName);
		} catch (EntityNotExistsException | RepositoryException e) {
			Trace.out("failed to delete collection %s : %s : %s",
					collectionName, e.getClass().getName(), e.getMessage());
			throw new OperationException(MessageBundle.getMessage(PrGpMsgID.DELETE_COLLECTION_FAILED,
					true,
					jobId, collectionName), e);
		}

		return GridHomeActionResult.genSuccessOutput();
	}

	/**
	 * Adds targets to an existing collection with one ADD child job each, then merges the new ids
	 * into the stored member list only if every child job succeeded.
	 */
	@Override
	public String addTargets() throws OperationException {
		AddTargetsParams addTargetsParams = null;
		String collectionName = null;
		Map<String, Target> targetMap = new HashMap<>();
		CollectionActions collectionActions = null;
		JobSchedulerFactory jobSchedulerFactory = null;
		CollectionFactory collectionFactory = null;
		DatabaseFactory databaseFactory = null;
		SiteFactory siteFactory = null;

		String jobId = getParamValue(InternalParameter.JOB_ID.toString());
		String oboToken = getArgValue(GridHomeOption.OBO_TOKEN.toString());
		String userApiKey = getArgValue(GridHomeOption.USER_API_KEY.toString());

		try {

			String rhpUser = getParamValue(InternalParameter.USERNAME.toString());

			collectionActions = RHPActionsFactory.getInstance().createCollectionActions(rhpUser);
			jobSchedulerFactory = JobSchedulerFactory.getInstance(m_repository);
			collectionFactory = CollectionFactory.getInstance(m_repository);
			databaseFactory = DatabaseFactory.getInstance(m_repository);
			siteFactory = SiteFactory.getInstance(m_repository);

			collectionName = getArgValue(GridHomeOption.COLLECTION_NAME.toString());
			// Current members are read first so that requested targets already in the collection
			// can be refused.
			Collection collection = collectionFactory.fetch(collectionName);
			List<String> targetIds = new ArrayList<>(collection.getItems());

			String jsonStr = getArgValue(GridHomeOption.COLLECTION_RQ_BODY.toString());
			Trace.out("add targets rq body : %s", jsonStr);
			addTargetsParams = new ObjectMapper().readValue(jsonStr, AddTargetsParams.class);
			Target.Type collectionType = addTargetsParams.getType();

			Trace.out("adding targets to collection %s of type %s" , collectionName, collectionType.toString());

			switch (collectionType) {
				case DATABASE:
					for (DatabaseTarget dbTar : ((AddDbTargetsParams) addTargetsParams).getTargets()) {
						String dbId = dbTar.getOciDatabaseDetails().getId();
						// A single duplicate refuses the whole request before any child job runs;
						// for example adding A to a collection holding A and B fails with
						// TARGET_ALREADY_IN_COLLECTION.
						if (targetIds.contains(dbId)) {
							throw new InvalidArgsException(PrGtMsgID.TARGET_ALREADY_IN_COLLECTION, dbId, collectionName);
						}
						targetMap.put(dbId, dbTar);
					}
					break;
				case CLUSTER:
					for (ClusterTarget clTar : ((AddClusterTargetsParams) addTargetsParams).getTargets()) {
						String siteId = clTar.getOciVmClusterDetails().getVmClusterId();
						if (targetIds.contains(siteId)) {
							throw new InvalidArgsException(PrGtMsgID.TARGET_ALREADY_IN_COLLECTION, siteId, collectionName);
						}
						targetMap.put(siteId, clTar);
					}
					break;
				default:
					throw new OperationException(MessageBundle.getMessage(PrGpMsgID.COLLECTION_TYPE_UNKNOWN, true,collectionType));
			}

			if (targetMap.isEmpty()) {
				throw new InvalidArgsException(PrGtMsgID.TARGETS_LIST_EMPTY, collectionName);
			}
			// The type match is checked after all ids are gathered so the message can name a
			// requested target, the first one from the map; a collection stored as DATABASE
			// refuses a CLUSTER request.
			if (!collection.getCollectionType().equalsIgnoreCase(collectionType.toString())) {
				throw new OperationException(MessageBundle.getMessage(PrGpMsgID.TARGET_COLLECTION_TYPE_MISMATCH,
						true,
						collectionName, collection.getCollectionType(),
						targetMap.keySet().iterator().next(), collectionType.toString()));
			}

		} catch (JsonMappingException | JsonParseException e) {
			Trace.out("failed to map payload : %s : %s", e.getClass().getName(), e.getMessage());
			throw new OperationException(MessageBundle.getMessage(PrGpMsgID.ADD_TARGETS_FAILED,
					true,
					jobId, collectionName), e);
		} catch (JsonProcessingException e) {
			Trace.out("failed to map payload : %s : %s", e.getClass().getName(), e.getMessage());
			throw new OperationException(MessageBundle.getMessage(PrGpMsgID.ADD_TARGETS_FAILED,
					true,
					jobId, collectionName), e);
		} catch (InvalidArgsException | RHPActionException e) {
			Trace.out("%s : %s", e.getClass().getName(), e.getMessage());
			throw new OperationException(MessageBundle.getMessage(PrGpMsgID.ADD_TARGETS_FAILED,
					true,
					jobId, collectionName), e);
		} catch (Exception e) {
			Trace.out("%s : %s", e.getClass().getName(), e.getMessage());
			throw new OperationException(MessageBundle.getMessage(PrGpMsgID.ADD_TARGETS_FAILED,
					true,
					jobId, collectionName), e);
		}

		Map<String, Integer> jobsMap = new HashMap<>();
		Map<Object, Exception> errMap = new HashMap<>();

		for (String targetName : targetMap.keySet()) {
			Target target = targetMap.get(targetName);
			ManageTargetParams addTargetParams = ManageTargetParams.builder()
					.collectionName(collectionName)
					.target(target)
					.action(ManageTargetParams.Action.ADD)
					.parentJobId(jobId)
					.oboToken(oboToken)
					.userApiKey(userApiKey)
					.build();

			try {
				Job childJob = collectionActions.manageTarget(addTargetParams);
				Integer childJobId = childJob.getId();
				Trace.out("scheduled child job %s", childJobId.toString());
				jobsMap.put(targetName, childJobId);
			} catch (RHPActionException | JobException | InvalidArgsException e) {
				Trace.out("failed to add %s in collection %s : %s : %s", targetName, collectionName,
						e.getClass().getName(), e.getMessage());
				errMap.put(targetName, e);
			}
		}

		Set<String> targetIds = new HashSet<>();
		String collectionType = null;

		if (!jobsMap.isEmpty()) {
			Map<String, JobStatusType>  jobStates = monitorChildJobs(jobsMap);
			for (String targetName : jobStates.keySet()) {
				JobStatusType jobState = jobStates.get(targetName);
				Integer childJobId = jobsMap.get(targetName);
				if (jobState == JobStatusType.SUCCEEDED || jobState == JobStatusType.EXECUTED) {
					Target target = targetMap.get(targetName);
					collectionType = target.getType().toString();
					switch (target.getType()) {
						case DATABASE:
							targetIds.add(targetName);
							break;
						case CLUSTER:
							targetIds.add(targetName);
							break;
					}
				} else {
					Trace.out("failed to add %s to collection %s", targetName, collectionName);
					errMap.put(targetName,
							new OperationException(MessageBundle.getMessage(PrGpMsgID.CHILD_JOB_UNSUCCESSFUL,
									true, childJobId, jobState.toString())));
				}
			}
		}

		if (!errMap.isEmpty()) {
			CompositeOperationException coeErr = new CompositeOperationException(
					errMap,
					PrGpMsgID.ADD_TARGETS_FAILED,
					jobId, collectionName);
			throw new OperationException(coeErr.getMessage());
		}

		// The collection is read again and its stored members are united with the new ids, so
		// existing members stay; for example stored A and B plus new C stores A, B and C.
		try {
			Collection collection = collectionFactory.fetch(collectionName);
			targetIds.addAll(collection.getItems());
			collection.setItems(targetIds);
			collectionFactory.update(collection);
		} catch (EntityNotExistsException | RepositoryException e) {
			Trace.out("failed to update collection %s : %s : %s",
					collectionName, e.getClass().getName(), e.getMessage());
			throw new OperationException(MessageBundle.getMessage(PrGpMsgID.ADD_TARGETS_FAILED,
					true, jobId, collectionName), e);
		}

		return GridHomeActionResult.genSuccessOutput();
	}

	/**
	 * Removes ids from a collection's member list only. No child jobs run and the removed targets'
	 * own records stay in the repository.
	 */
	@Override
	public String removeTargets() throws OperationException {
		RemoveTargetsParams removeTargetsParams = null;
		String collectionName = null;
		CollectionFactory collectionFactory = null;
		String jobId = getParamValue(InternalParameter.JOB_ID.toString());
		RemoveTargetsParams.RemovalStrategy removalStrategy = null;

		try {
			collectionName = getArgValue(GridHomeOption.COLLECTION_NAME.toString());
			String jsonStr = getArgValue(GridHomeOption.COLLECTION_RQ_BODY.toString());
			Trace.out("remove targets rq body : %s", jsonStr);
			removeTargetsParams = new ObjectMapper().readValue(jsonStr, RemoveTargetsParams.class);
			// The strategy decides the JSON subtype; only TARGET_OCIDS is acted on below.
			removalStrategy = removeTargetsParams.getRemovalStrategy();
			String rhpUser = getParamValue(InternalParameter.USERNAME.toString());
			collectionFactory = CollectionFactory.getInstance(m_repository);
		} catch (JsonMappingException | JsonParseException e) {
			Trace.out("failed to map payload : %s : %s", e.getClass().getName(), e.getMessage());
			throw new OperationException(MessageBundle.getMessage(PrGpMsgID.REMOVE_TARGETS_FAILED,
					true,
					jobId, collectionName), e);
		} catch (JsonProcessingException e) {
			Trace.out("failed to map payload : %s : %s", e.getClass().getName(), e.getMessage());
			throw new OperationException(MessageBundle.getMessage(PrGpMsgID.REMOVE_TARGETS_FAILED,
					true,
					jobId, collectionName), e);
		} catch (Exception e) {
			Trace.out("%s : %s", e.getClass().getName(), e.getMessage());
			throw new OperationException(MessageBundle.getMessage(PrGpMsgID.REMOVE_TARGETS_FAILED,
					true,
					jobId, collectionName), e);
		}

		try {
			Collection collection = collectionFactory.fetch(collectionName);
			Set<String> currTargets = new HashSet<>(collection.getItems());
			// For any strategy other than TARGET_OCIDS the current members are written back
			// unchanged.
			if (removalStrategy == RemoveTargetsParams.RemovalStrategy.TARGET_OCIDS) {
				List<String> targetIds = ((RemoveTargetsByOcidsParams) removeTargetsParams).getTargetOcids();
				List<String> invalidTargetIds = new ArrayList<>();
				for (String id : targetIds) {
					// Set.remove returns false for an id that is not a member. For example members
					// A, B and C with request B and D: B is removed, D is invalid, so the call
					// throws and nothing is stored.
					if (!currTargets.remove(id)) {
						invalidTargetIds.add(id);
					}
				}

				if (!invalidTargetIds.isEmpty()) {
					throw new InvalidArgsException(PrGtMsgID.TARGET_NOT_IN_COLLECTION,
							Utils.strListToList2(invalidTargetIds), collectionName);
				}
			}
			collection.setItems(currTargets);
			collectionFactory.update(collection);
		} catch (EntityNotExistsException | InvalidArgsException | RepositoryException e) {
			Trace.out("failed to update collection %s : %s : %s",
					collectionName, e.getClass().getName(), e.getMessage());
			throw new OperationException(MessageBundle.getMessage(PrGpMsgID.REMOVE_TARGETS_FAILED,
					true, jobId, collectionName), e);
		}

		return GridHomeActionResult.genSuccessOutput();
	}

	/**
	 * Handles one target per call. The body is a ManageTargetParams, the same type the
	 * collection-level methods build for each child job, and its action selects addTarget,
	 * enableTarget or disableTarget.
	 */
	@Override
	public String manageTarget() throws OperationException {
		ManageTargetParams params = null;
		String jobId = getParamValue(InternalParameter.JOB_ID.toString());

		try {
			String jsonStr = getArgValue(GridHomeOption.COLLECTION_RQ_BODY.toString());
			Trace.out("rq bdy : %s", jsonStr);
			params = new ObjectMapper().readValue(jsonStr, ManageTargetParams.class);
			Trace.out("desrialized rq bdy");
			// Each case returns the helper's result, so the switch ends the method on any of the
			// three actions.
			switch (params.getAction()) {
				case ADD:
					Trace.out("adding target");
					return addTarget(params);
				case ENABLE:
					Trace.out("enabling target");
					return enableTarget(params);
				case DISABLE:
					Trace.out("disabling target");
					return disableTarget(params);
			}
		} catch (JsonMappingException | JsonParseException e) {
			Trace.out("failed to map payload : %s : %s", e.getClass().getName(), e.getMessage());
			throw new OperationException(e);
		} catch (JsonProcessingException e) {
			Trace.out("failed to map payload : %s : %s", e.getClass().getName(), e.getMessage());
			throw new OperationException(e);
		} catch (Exception e) {
			// Any other failure, including an OperationException from the helpers, is rewrapped
			// from its message alone, so the original cause is not attached.
			Trace.out("%s : %s", e.getClass().getName(), e.getMessage());
			throw new OperationException(e.getMessage());
		}

		// Reached only when the action matches none of the three cases.
		return null;
	}

	/**
	 * Prepares a collection for patching: registers new images, creates or registers working
	 * copies, records the goal image on the collection and, in the FPPCS environment, records each
	 * target's current and goal working copy in its details.
	 */
	@Override
	public String stageCollection() throws OperationException {
		StageActionParams stageParams = null;
		CollectionFactory collectionFactory = null;

		DatabaseFactory databaseFactory = null;
		SiteFactory siteFactory = null;

		ImageFactory imageFactory = null;
		WorkingCopyFactory workingCopyFactory = null;

		String collectionName = null;
		String goalImageName = null;
		Collection collection = null;
		Target.Type collectionType = null;
		String jobId = getParamValue(InternalParameter.JOB_ID.toString());
		boolean isFppcsEnv = false;

		try {
			isFppcsEnv = RHPDeployOptions.getInstance().isFPPCSEnv();

			collectionName = getArgValue(GridHomeOption.COLLECTION_NAME.toString());

			String jsonStr = getArgValue(GridHomeOption.COLLECTION_RQ_BODY.toString());
			Trace.out("stage rq body : %s", jsonStr);
			stageParams = new ObjectMapper().readValue(jsonStr, StageActionParams.class);

			// At least one home is required; each home pairs an image with the working copies
			// built from it.
			if (stageParams.getHomes() == null || stageParams.getHomes().isEmpty()) {
				throw new InvalidArgsException(PrGtMsgID.STAGE_SW_DETAILS_NULL);
			}

			String rhpUser = getParamValue(InternalParameter.USERNAME.toString());
			imageFactory = ImageFactory.getInstance(m_repository);
			workingCopyFactory = WorkingCopyFactory.getInstance(m_repository);
			collectionFactory = CollectionFactory.getInstance(m_repository);
			collection = collectionFactory.fetch(collectionName);
			// The stored type picks the factory used later for per-target updates; only DATABASE
			// and CLUSTER are accepted.
			if (collection.getCollectionType().equalsIgnoreCase(Target.Type.DATABASE.toString())) {
				collectionType = Target.Type.DATABASE;
				databaseFactory = DatabaseFactory.getInstance(m_repository);
			} else if (collection.getCollectionType().equalsIgnoreCase(Target.Type.CLUSTER.toString())) {
				collectionType = Target.Type.CLUSTER;
				siteFactory = SiteFactory.getInstance(m_repository);
			} else {
				throw new OperationException(MessageBundle
						.getMessage(PrGpMsgID.COLLECTION_TYPE_UNKNOWN, true, collectionType));
			}
		} catch (JsonMappingException | JsonParseException e) {
			Trace.out("failed to map payload : %s : %s", e.getClass().getName(), e.getMessage());
			throw new OperationException(MessageBundle.getMessage(PrGpMsgID.STAGE_COLLECTION_FAILED,
					true,
					jobId, collectionName), e);
		} catch (JsonProcessingException e) {
			Trace.out("failed to map payload : %s : %s", e.getClass().getName(), e.getMessage());
			throw new OperationException(MessageBundle.getMessage(PrGpMsgID.STAGE_COLLECTION_FAILED,
					true,
					jobId, collectionName), e);
		} catch (Exception e) {
			Trace.out("failed to stage for %s : %s : %s", collectionName,
					e.getClass().getName(), e.getMessage());
			throw new OperationException(MessageBundle.getMessage(PrGpMsgID.STAGE_COLLECTION_FAILED,
					true,
					jobId, collectionName), e);
		}

		// targetIds gathers every target named by any working copy; currWCs and patchedWCs map a
		// target to its working copy from a non-goal image and from the goal image. wcDetailsMap
		// lists working copies to add per image, registerWCDetailsMap those to register.
		Set<String> targetIds = new HashSet<>();
		Map<String,String> currWCs = new HashMap<>();
		Map<String,String> patchedWCs = new HashMap<>();
		Map<String, List<StageActionParams.SoftwareDetails.WorkingCopyDetails>> wcDetailsMap = new HashMap<>();
		Map<String, List<StageActionParams.SoftwareDetails.WorkingCopyDetails>> registerWCDetailsMap = new HashMap<>();

		try {
			List<StageActionParams.SoftwareDetails.ImageDetails> newImageDetailsList = new ArrayList<>();
			for (StageActionParams.SoftwareDetails softwareDetails : stageParams.getHomes()) {
				StageActionParams.SoftwareDetails.ImageDetails image = softwareDetails.getImage();
				if (image == null) {
					throw new InvalidArgsException(PrGtMsgID.STAGE_IMAGE_NAME_NULL);
				}
				String imageName = image.getName();
				if (imageName == null || imageName.trim().isEmpty()) {
					throw new InvalidArgsException(PrGtMsgID.STAGE_IMAGE_NAME_NULL);
				}

				// Only one home may be marked as goal: a second one fails with
				// MULTIPLE_GOAL_IMAGES, and none at all fails after the loop with GOAL_IMAGE_NULL.
				boolean isGoalImage = Boolean.TRUE.equals(image.getIsGoal());
				if (isGoalImage && goalImageName != null) {
					throw new InvalidArgsException(PrGtMsgID.MULTIPLE_GOAL_IMAGES);
				}

				if (isGoalImage) {
					goalImageName = imageName;
				}

				// An existing image is reused as it is. An unknown image must carry groups,
				// version and RU version in its metadata and is queued for registration.
				try {
					imageFactory.fetchImage(imageName);
					Trace.out("image %s exists", imageName);
				} catch (EntityNotExistsException imgErr) {
					Trace.out("new image %s will be registered", imageName);
					if (image.getMetadata() == null
							|| image.getMetadata().getGroups() == null
							|| image.getMetadata().getGroups().trim().isEmpty()
							|| image.getMetadata().getVersion() == null
							|| image.getMetadata().getRuVersion() == null
							|| image.getMetadata().getRuVersion().trim().isEmpty()) {
						throw new InvalidArgsException(PrGtMsgID.STAGE_NEW_IMAGE_DETAILS_NULL);
					}
					newImageDetailsList.add(image);
				}

				if (softwareDetails.getWorkingCopies() == null
						|| softwareDetails.getWorkingCopies().isEmpty()) {
					throw new InvalidArgsException(PrGtMsgID.STAGE_NEW_WC_DETAILS_NULL);
				}

				for (StageActionParams.SoftwareDetails.WorkingCopyDetails wc : softwareDetails.getWorkingCopies()) {
					if (wc == null
							|| wc.getName() == null
							|| wc.getName().trim().isEmpty()) {
						throw new InvalidArgsException(PrGtMsgID.STAGE_WC_NAME_NULL);
					}
					String wcName = wc.getName();
					// Existence is only looked up here; complete working copies are skipped later
					// in addWorkingCopies. A new working copy in the FPPCS environment must name
					// at least one target id.
					try {
						WorkingCopy wcEntity = workingCopyFactory.fetchWorkingCopy(wcName);
						if (wcEntity.isComplete()) {
							Trace.out("WC %s exists and is complete", wcName);
						}
					} catch (EntityNotExistsException wcErr) {
						Trace.out("new WC %s will be created", wcName);
						if (isFppcsEnv == true
								&& (wc.getOciHomeDetails() == null
								|| wc.getOciHomeDetails().getTargetIds() == null
								|| wc.getOciHomeDetails().getTargetIds().isEmpty())) {
							throw new InvalidArgsException(PrGtMsgID.STAGE_NEW_WC_DETAILS_NULL);
						}
					}

					// In the FPPCS environment every working copy, new or existing, has its target
					// ids read here. For example goal-image copy wc2 naming targets A and B sets A
					// and B to wc2 in patchedWCs; a later copy of the same kind naming A replaces
					// that entry.
					if (isFppcsEnv) {
						for (String targetOcid : wc.getOciHomeDetails().getTargetIds()) {
							targetIds.add(targetOcid);
							if (isGoalImage) {
								patchedWCs.put(targetOcid, wc.getName());
							} else {
								currWCs.put(targetOcid, wc.getName());
							}
						}
					}
				}
				// For a cluster collection, working copies of non-goal images go to registration
				// and those of the goal image are added; for a database collection every working
				// copy is added.
				if (collectionType == Target.Type.CLUSTER) {
					if (!isGoalImage) {
						Trace.out("Source workingcopy for GI");
						registerWCDetailsMap.put(imageName, softwareDetails.getWorkingCopies());
					} else {
						Trace.out("Destination workingcopy for GI ");
						wcDetailsMap.put(imageName, softwareDetails.getWorkingCopies());
					}
				} else {
					wcDetailsMap.put(imageName, softwareDetails.getWorkingCopies());
				}
			}

			// The goal image name is what setGoalImageName stores below, so it must be present.
			if (goalImageName == null || goalImageName.trim().isEmpty()) {
				throw new InvalidArgsException(PrGtMsgID.GOAL_IMAGE_NULL);
			}

			// In the FPPCS environment the working copies must cover exactly the members. Members
			// A and B with targets only A gives missed target B; member A with targets A and C
			// gives no missed target, so C is reported as not in the collection.
			if (isFppcsEnv && !collection.getItems().equals(targetIds)) {
				List<String> missedTargets = new ArrayList<>(collection.getItems());
				missedTargets.removeAll(targetIds);
				if (!missedTargets.isEmpty()) {
					throw new InvalidArgsException(PrGtMsgID.STAGE_MISSED_TARGETS,
							Utils.strListToList2(missedTargets), collectionName);
				} else {
					List<String> invalidTargets = new ArrayList<>(targetIds);
					invalidTargets.removeAll(collection.getItems());
					throw new InvalidArgsException(PrGtMsgID.TARGETS_NOT_IN_COLLECTION,
							Utils.strListToList2(invalidTargets), collectionName);
				}
			}

			// Images are registered before working copies are added, because addWorkingCopies
			// fetches each image by name and reads its type and groups.
			registerImages(newImageDetailsList,  collectionType);
			// A null flag counts as false.
			boolean isSkipCopy = Boolean.TRUE.equals(stageParams.getSkipcopy()) ? true : false;
			boolean isSkipClone = Boolean.TRUE.equals(stageParams.getSkipClone()) ? true : false;
			addWorkingCopies(wcDetailsMap, registerWCDetailsMap, collectionType, isSkipCopy, isSkipClone, stageParams.getEval());
		} catch (ImageException | RepositoryException e) {
			Trace.out("failed to stage for %s : %s : %s", collectionName, e.getClass().getName(), e.getMessage());
			throw new OperationException(MessageBundle.getMessage(PrGpMsgID.STAGE_COLLECTION_FAILED,
					true,
					jobId, collectionName), e);
		} catch (Exception e) {
			Trace.out("failed to stage for %s : %s : %s", collectionName, e.getClass().getName(), e.getMessage());
			throw new OperationException(MessageBundle.getMessage(PrGpMsgID.STAGE_COLLECTION_FAILED,
					true,
					jobId, collectionName), e);
		}

		try {
			// Reached only after images and working copies succeeded. Outside the FPPCS
			// environment targetIds is empty, so only the goal image is recorded.
			collection.setGoalImageName(goalImageName);
			collectionFactory.update(collection);
			for (String targetOcid : targetIds) {
				String currWC = currWCs.get(targetOcid);
				String patchedWC = patchedWCs.get(targetOcid);
				// Eval runs change no target record. For a database, the current working copy
				// entity is also linked to the database record, not just named in its details.
				if (collectionType == Target.Type.DATABASE && !Boolean.TRUE.equals(stageParams.getEval())) {
					Database dbEntity = databaseFactory.fetch(targetOcid);
					Map<String, String> fppcsDetails = dbEntity.getFPPCSDetails();
					if (currWC != null) {
						dbEntity.setWC(workingCopyFactory.fetchWorkingCopy(currWC));
						fppcsDetails.put(CURR_WC_ATTR_NAME, currWC);
					}
					if (patchedWC != null) {
						fppcsDetails.put(GOAL_WC_ATTR_NAME, patchedWC);
					}
					dbEntity.setFPPCSDetails(fppcsDetails);
					databaseFactory.update(dbEntity);
				} else if (collectionType == Target.Type.CLUSTER && !Boolean.TRUE.equals(stageParams.getEval())) {
					Site siteEntity = siteFactory.fetchSite(targetOcid);
					Map<String, String> fppcsDetails = siteEntity.getFPPCSDetails();
					if (currWC != null) {
						fppcsDetails.put(CURR_WC_ATTR_NAME, currWC);
					}
					if (patchedWC != null) {
						fppcsDetails.put(GOAL_WC_ATTR_NAME, patchedWC);
					}
					siteEntity.setFPPCSDetails(fppcsDetails);
					siteFactory.updateSite(siteEntity);
				}
			}
		} catch (EntityNotExistsException  | WorkingCopyException
				| SiteException | RepositoryException e) {
			Trace.out("failed to update collection %s : %s : %s",
					collectionName, e.getClass().getName(), e.getMessage());
			throw new OperationException(MessageBundle.getMessage(PrGpMsgID.STAGE_COLLECTION_FAILED,
					true,
					jobId, collectionName), e);
		}

		return GridHomeActionResult.genSuccessOutput();
	}

	/**
	 * Moves every member from its current to its goal working copy by scheduling move child jobs
	 * in parallel. On success it promotes the goal to current in each target's details, and a
	 * paused child pauses the parent job.
	 */
	@Override
	public String patchCollection() throws OperationException {
		String parentJobId = getParamValue(InternalParameter.JOB_ID.toString());
		PatchActionParams patchParams = null;
		PatchStrategyDetails patchStrategyDetails = null;
		PatchStrategyDetails.PatchStrategy patchStrategy = null;
		CollectionFactory collectionFactory = null;

		DatabaseFactory databaseFactory = null;
		SiteFactory siteFactory = null;
		WorkingCopyFactory workingCopyFactory = null;
		String collectionName = null;
		Collection collection = null;
		Target.Type collectionType = null;
		Map<String, Object> targets = new HashMap<>();
		boolean isFppcsEnv = false;
		boolean childJobPaused = false;

		try {
			isFppcsEnv = RHPDeployOptions.getInstance().isFPPCSEnv();
			collectionName = getArgValue(GridHomeOption.COLLECTION_NAME.toString());
			String jsonStr = getArgValue(GridHomeOption.COLLECTION_RQ_BODY.toString());
			Trace.out("patch rq body : %s", jsonStr);
			patchParams = new ObjectMapper().readValue(jsonStr, PatchActionParams.class);

			patchStrategyDetails = patchParams.getPatchStrategyDetails();
			// A null strategy block leaves the strategy unset, and the move params then get no
			// strategy flags.
			patchStrategy = (patchStrategyDetails != null)
					? patchStrategyDetails.getPatchStrategy() : null;

			String rhpUser = getParamValue(InternalParameter.USERNAME.toString());
			workingCopyFactory = WorkingCopyFactory.getInstance(m_repository);
			collectionFactory = CollectionFactory.getInstance(m_repository);
			collection = collectionFactory.fetch(collectionName);
			List<String> targetIds = new ArrayList<>(collection.getItems());

			// Member entities are loaded up front; the same objects are updated and stored after
			// the jobs end.
			if (collection.getCollectionType().equalsIgnoreCase(Target.Type.DATABASE.toString())) {
				collectionType = Target.Type.DATABASE;
				databaseFactory = DatabaseFactory.getInstance(m_repository);
				for (String dbId : targetIds) {
					Database dbEntity = databaseFactory.fetch(dbId);
					targets.put(dbId, dbEntity);
				}
			} else if (collection.getCollectionType().equalsIgnoreCase(Target.Type.CLUSTER.toString())) {
				collectionType = Target.Type.CLUSTER;
				siteFactory = SiteFactory.getInstance(m_repository);
				for (String siteId : targetIds) {
					Site siteEntity = siteFactory.fetchSite(siteId);
					targets.put(siteId, siteEntity);
				}
			} else {
				throw new OperationException(MessageBundle
						.getMessage(PrGpMsgID.COLLECTION_TYPE_UNKNOWN, true, collectionType));
			}
		} catch (JsonMappingException | JsonParseException e) {
			Trace.out("failed to map payload : %s : %s", e.getClass().getName(), e.getMessage());
			throw new OperationException(MessageBundle.getMessage(PrGpMsgID.PATCH_COLLECTION_FAILED,
					true,
					parentJobId, collectionName), e);
		} catch (JsonProcessingException e) {
			Trace.out("failed to map payload : %s : %s", e.getClass().getName(), e.getMessage());
			throw new OperationException(MessageBundle.getMessage(PrGpMsgID.PATCH_COLLECTION_FAILED,
					true,
					parentJobId, collectionName), e);
		} catch (Exception e) {
			Trace.out("%s : %s", e.getClass().getName(), e.getMessage());
			throw new OperationException(MessageBundle.getMessage(PrGpMsgID.PATCH_COLLECTION_FAILED,
					true,
					parentJobId, collectionName), e);
		}
		try {
			// Concurrent maps because the parallel scheduler fills them. The four lists run in
			// parallel: index i of each describes the same action.
			ConcurrentHashMap<String, Integer> jobsMap = new ConcurrentHashMap<String, Integer>();
			ConcurrentHashMap <Object, Exception> errMap = new ConcurrentHashMap<Object, Exception>();

			List<RHPActionParams> actionParams = new ArrayList<>();
			List<RHPActions> actions = new ArrayList<>();
			List<String> actionKeys = new ArrayList<>();
			List<Map<String, String>> additionalActionDetails = new ArrayList<>();

			String rhpUser = getParamValue(InternalParameter.USERNAME.toString());
			if (collectionType == Target.Type.DATABASE) {

				// A null flag counts as false.
				boolean optimizeSharedHomes = Boolean.TRUE.equals(patchParams.getOptimizeSharedHomes()) ? true: false;
				Map<String, List<String>> wcDbNamesMap = new HashMap<String, List<String>>();
				Map<String, List<String>> wcDbIdsMap = new HashMap<String, List<String>>();

				for (String dbId : targets.keySet()) {
					Database dbEntity = (Database) targets.get(dbId);
					String dbUniqueName = dbEntity.getUniqueName();
					String sourceWC = null;
					String patchedWC = null;
					if (isFppcsEnv) {
						Map<String, String> fppcsDetails = dbEntity.getFPPCSDetails();
						sourceWC = fppcsDetails.get(CURR_WC_ATTR_NAME);
						patchedWC = fppcsDetails.get(GOAL_WC_ATTR_NAME);

						// Databases are grouped by source and goal working copy. With
						// optimizeSharedHomes, databases A and B both moving wc1 to wc2 share key
						// "wc1,wc2" and one move; without it they get "wc1,wc2,A" and "wc1,wc2,B",
						// one move each.
						String key = (optimizeSharedHomes) ? sourceWC + "," + patchedWC : sourceWC + "," + patchedWC + "," + dbId;
						List<String> dbUniqueNames = wcDbNamesMap.getOrDefault(key, new ArrayList<String>());
						dbUniqueNames.add(dbUniqueName);
						wcDbNamesMap.put(key, dbUniqueNames);
						List<String> dbIds = wcDbIdsMap.getOrDefault(key, new ArrayList<String>());
						dbIds.add(dbId);
						wcDbIdsMap.put(key, dbIds);

					} else {
						// Patching is refused outside the FPPCS environment, at the first member.
						throw new OperationException(MessageBundle
								.getMessage(PrGpMsgID.UNSUPPORTED_OPERATION, true,"patchCollection"));
					}
				}
				// The first two comma parts are the source and goal names; a third part, the
				// database id, only keeps entries apart.
				for(String key: wcDbNamesMap.keySet()) {
					String sourceWC = key.split(",")[0];
					String patchedWC = key.split(",")[1];
					MoveDatabaseParamsImpl moveDbParams = new MoveDatabaseParamsImpl();
					moveDbParams.setDirect(Boolean.TRUE);
					moveDbParams.setSourcewc(sourceWC);
					moveDbParams.setPatchedwc(patchedWC);
					moveDbParams.setEval(patchParams.getEval());
					// Every database under the key goes into one move, named by its unique name.
					moveDbParams.setDbname(Utils.strListToList2(wcDbNamesMap.get(key)));

					if (patchParams.getIgnoreWcPatches() != null) {
						moveDbParams.setIgnorewcpatches(patchParams.getIgnoreWcPatches());
					}
					if (patchParams.getKeepPlacement() != null) {
						moveDbParams.setKeepplacement(patchParams.getKeepPlacement());
					}

					moveDbParams.setDrainTimeout(patchParams.getDrainTimeoutInSeconds());

					if (patchParams.getDisconnect() != null) {
						moveDbParams.setDisconnect(patchParams.getDisconnect());
					}

					// NONROLLING sets the nonrolling flag, ROLLING passes forceRolling, and
					// SMARTMOVE sets smartmove plus forceRolling, the service availability factor
					// and separate when given.
					if (patchStrategy != null) {
						switch (patchStrategy) {
							case NONROLLING:
								moveDbParams.setNonrolling(Boolean.TRUE);
								break;
							case ROLLING:
								PatchStrategyRollingDetails rollingDetails =
										(PatchStrategyRollingDetails) patchStrategyDetails;
								moveDbParams.setForceRolling(rollingDetails.getForceRolling());
								break;
							case SMARTMOVE:
								PatchStrategySmartmoveDetails smartmoveDetails =
										(PatchStrategySmartmoveDetails) patchStrategyDetails;
								moveDbParams.setSmartmove(Boolean.TRUE);
								moveDbParams.setForceRolling(smartmoveDetails.getForceRolling());
								if (smartmoveDetails.getServiceAvailabilityFactor() != null) {
									moveDbParams.setSaf(smartmoveDetails.getServiceAvailabilityFactor().toString());
								}
								if (smartmoveDetails.getSeparate() != null) {
									moveDbParams.setSeparate(smartmoveDetails.getSeparate());
								}
								break;
							default:
								// Lists every strategy for the error message; for values X, Y and
								// Z the text is "X,Y,Z", the substring cutting the trailing comma.
								StringBuilder sb = new StringBuilder();
								for (PatchStrategyDetails.PatchStrategy val : PatchStrategyDetails.PatchStrategy.values()) {
									sb.append(val.toString()).append(",");
								}
								throw new InvalidArgsException(PrGtMsgID.PATCH_STRATEGY_UNKNOWN,
										patchStrategy.toString(),
										sb.substring(0, sb.length() - 1));
						}
					}
					moveDbParams.setParentJobId(parentJobId);
					String targetIds = "";
					if (isFppcsEnv) {
						moveDbParams.setTargetOcid(Utils.strListToList2(wcDbIdsMap.get(key)));
						targetIds = Utils.strListToList2(wcDbIdsMap.get(key));
					}
					actions.add(new DatabaseActionsImpl(rhpUser));
					actionParams.add(moveDbParams);
					// The action key is the joined database ids of this move; it comes back as the
					// job map key and is split on commas after monitoring to update each database.
					actionKeys.add(targetIds);
					Map<String, String> additionalDetails = new HashMap<String, String>();
					additionalDetails.put(ACTION_TYPE, GHOperationType.COLLECTION_ACTION.MOVE_DATABASE.toString());
					additionalDetails.put(TARGET_TYPE, collectionType.toString());
					additionalDetails.put(TARGET_IDS, targetIds);
					additionalActionDetails.add(additionalDetails);
				}
				if (!actionParams.isEmpty()) {
					Trace.out("Scheduing move database child jobs in parallel");
					m_parallelJobScheduler.scheduleJobs(actions, actionParams, actionKeys, additionalActionDetails,
							jobsMap, errMap);
					Trace.out("Scheduled move database child jobs");
				}
			} else if (collectionType == Target.Type.CLUSTER) {
				// One move per cluster; clusters are never grouped, and the action key is the site
				// id.
				for (String siteId : targets.keySet()) {
					Site siteEntity = (Site) targets.get(siteId);
					String sourceWC = null;
					String patchedWC = null;
					if (isFppcsEnv == true) {
						Map<String, String> fppcsDetails = siteEntity.getFPPCSDetails();
						sourceWC = fppcsDetails.get(CURR_WC_ATTR_NAME);
						patchedWC = fppcsDetails.get(GOAL_WC_ATTR_NAME);
						MoveGihomeParamsImpl moveGiParams = new MoveGihomeParamsImpl();
						moveGiParams.setDirect(Boolean.TRUE);
						moveGiParams.setSourcewc(sourceWC);
						moveGiParams.setDestwc(patchedWC);
						moveGiParams.setEval(patchParams.getEval());

						if (patchParams.getIgnoreWcPatches() != null) {
							moveGiParams.setIgnorewcpatches(patchParams.getIgnoreWcPatches());
						}

						if (patchParams.getKeepPlacement() != null) {
							moveGiParams.setKeepplacement(patchParams.getKeepPlacement());
						}

						moveGiParams.setDrainTimeout(patchParams.getDrainTimeoutInSeconds());

						if (patchParams.getDisconnect() != null) {
							moveGiParams.setDisconnect(patchParams.getDisconnect());
						}

						if (patchStrategy != null) {
							switch (patchStrategy) {
								case NONROLLING:
									moveGiParams.setNonrolling(Boolean.TRUE);
									break;
								// A rolling strategy sets nothing on the cluster move params.
								case ROLLING:
									PatchStrategyRollingDetails rollingDetails =
											(PatchStrategyRollingDetails) patchStrategyDetails;
									break;
								case SMARTMOVE:
									PatchStrategySmartmoveDetails smartmoveDetails =
											(PatchStrategySmartmoveDetails) patchStrategyDetails;
									moveGiParams.setSmartmove(Boolean.TRUE);
									if (smartmoveDetails.getServiceAvailabilityFactor() != null) {
										moveGiParams.setSaf(smartmoveDetails.getServiceAvailabilityFactor().toString());
									}
									if (smartmoveDetails.getSeparate() != null) {
										moveGiParams.setSeparate(smartmoveDetails.getSeparate());
									}
									break;
								default:
									StringBuilder sb = new StringBuilder();
									for (PatchStrategyDetails.PatchStrategy val : PatchStrategyDetails.PatchStrategy.values()) {
										sb.append(val.toString()).append(",");
									}
									throw new InvalidArgsException(PrGtMsgID.PATCH_STRATEGY_UNKNOWN,
											patchStrategy.toString(),
											sb.substring(0, sb.length() - 1));
							}
						}
						moveGiParams.setParentJobId(parentJobId);
						if (isFppcsEnv) {
							moveGiParams.setTargetOcid(siteId);
						}
						actions.add(new GihomeActionsImpl(rhpUser));
						actionParams.add(moveGiParams);
						actionKeys.add(siteId);
						Map<String, String> additionalDetails = new HashMap<String, String>();
						additionalDetails.put(ACTION_TYPE, GHOperationType.COLLECTION_ACTION.MOVE_GIHOME.toString());
						additionalDetails.put(TARGET_TYPE, collectionType.toString());
						additionalDetails.put(TARGET_IDS, siteId);
						additionalActionDetails.add(additionalDetails);

					} else {
						throw new OperationException(MessageBundle.getMessage(PrGpMsgID.UNSUPPORTED_OPERATION,
								true, "patchCollection"));
					}
				}


				if (!actionParams.isEmpty()) {
					Trace.out("Scheduing move gihome child jobs in parallel");
					m_parallelJobScheduler.scheduleJobs(actions, actionParams, actionKeys, additionalActionDetails,
							jobsMap, errMap);
					Trace.out("Scheduled move gihome child jobs");
				}

			}

			// After monitoring, each key's final state decides whether its targets' details
			// advance.
			if (!jobsMap.isEmpty()) {
				Map<String, JobStatusType> jobStates = monitorChildJobs(jobsMap);
				for (String targetKey : jobStates.keySet()) {
					JobStatusType jobState = jobStates.get(targetKey);
					Integer childJobId = jobsMap.get(targetKey);
					// PAUSED does not count as a failure: it only marks the parent for pausing and
					// skips the details update.
					if (jobState == JobStatusType.SUCCEEDED ||
							jobState == JobStatusType.EXECUTED ||
							jobState == JobStatusType.PAUSED) {
						if (jobState == JobStatusType.PAUSED) {
							childJobPaused = true;
						} else {
							// Details advance only for a SUCCEEDED move in the FPPCS environment
							// that is not an eval run; EXECUTED leaves them as they were.
							if (!Boolean.TRUE.equals(patchParams.getEval())
									&& jobState == JobStatusType.SUCCEEDED && isFppcsEnv) {
								for (String target : targetKey.split(",")) {
									Trace.out("updating working copy details for target %s", target);
									Map<String, String> fppcsDetails = null;
									Database dbEntity = null;
									Site siteEntity = null;
									if (collectionType == Target.Type.DATABASE) {
										dbEntity = (Database) targets.get(target);
										fppcsDetails = dbEntity.getFPPCSDetails();
									} else if (collectionType == Target.Type.CLUSTER) {
										siteEntity = (Site) targets.get(target);
										fppcsDetails = siteEntity.getFPPCSDetails();
									}
									// The goal becomes current and the old current joins the
									// previous list. Example: goal wc3, current wc2, previous
									// "wc1" gives current wc3 and previous "wc1,wc2".
									String currWC = fppcsDetails.get(GOAL_WC_ATTR_NAME);
									fppcsDetails.remove(GOAL_WC_ATTR_NAME);
									String prevWC = fppcsDetails.get(CURR_WC_ATTR_NAME);
									fppcsDetails.put(CURR_WC_ATTR_NAME, currWC);
									String prevWCs = fppcsDetails.get(PREV_WC_ATTR_NAME);
									prevWCs = (prevWCs == null || prevWCs.trim().isEmpty())
											? prevWC : prevWCs + "," + prevWC;
									// The new current is removed from the previous list, so moving
									// back to a working copy drops it there: previous "wc3,wc1"
									// plus wc2, with wc3 current, gives "wc1,wc2".
									prevWCs = Stream.of(prevWCs.split(",")).filter(x -> !x.equals(currWC)).collect(Collectors.joining(","));
									Trace.out("Previous working copies:" + prevWCs);
									fppcsDetails.put(PREV_WC_ATTR_NAME, prevWCs);
									Trace.out("current working copy details for target %s : %s",
											target, fppcsDetails.toString());
									try {
										if (collectionType == Target.Type.DATABASE) {
											dbEntity.setWC(workingCopyFactory.fetchWorkingCopy(currWC));
											dbEntity.setFPPCSDetails(fppcsDetails);
											databaseFactory.update(dbEntity);
										} else if (collectionType == Target.Type.CLUSTER) {
											siteEntity.setFPPCSDetails(fppcsDetails);
											siteFactory.updateSite(siteEntity);
										}
									} catch (EntityNotExistsException | SiteException | RepositoryException reposErr) {
										// A failure updating one target is recorded and the
										// remaining targets are still updated.
										Trace.out("failed to update target %s : %s : %s",
												target, reposErr.getClass().getName(), reposErr.getMessage());
										errMap.put(target, new OperationException(reposErr.getMessage()));
									}
								}
							}
						}
					} else {
						Trace.out("failed to move DB %s", targetKey);
						errMap.put(targetKey,
								new OperationException(MessageBundle.getMessage(
										PrGpMsgID.CHILD_JOB_UNSUCCESSFUL, true,
										childJobId, jobState.toString())));
					}
				}

			}
			// Errors are raised before the pause, so the parent is paused only when no child
			// failed.
			if (!errMap.isEmpty()) {
				CompositeOperationException coeErr = new CompositeOperationException(errMap);
				throw new OperationException(coeErr.getMessage());
			}

			// Pausing happens after the children's details have been updated.
			if(childJobPaused) {
				Trace.out("Pause parent job:" + parentJobId);
				pauseParentJob(parentJobId);
			}
		} catch (Exception e) {
			// Every failure here, the composite one included, is rewrapped as
			// PATCH_COLLECTION_FAILED with the cause attached.
			Trace.out("failed to patch Collection : %s : %s",
					e.getClass().getName(), e.getMessage());
			throw new OperationException(MessageBundle.getMessage(PrGpMsgID.PATCH_COLLECTION_FAILED,
					true,
					parentJobId, collectionName), e);
		}

		return GridHomeActionResult.genSuccessOutput();
	}

	/**
	 * Deletes the working copies listed as previous in the members' details, or, on the
	 * metadata-only path, just the named working copies' metadata.
	 */
	@Override
	public String cleanupCollection() throws OperationException {
		String parentJobId = getParamValue(InternalParameter.JOB_ID.toString());
		CleanupActionParams cleanupParams = null;
		CollectionFactory collectionFactory = null;
		DatabaseFactory databaseFactory = null;
		SiteFactory siteFactory = null;
		String collectionName = null;
		Collection collection = null;
		boolean isFppcsEnv = false;

		try {
			isFppcsEnv = RHPDeployOptions.getInstance().isFPPCSEnv();

			collectionName = getArgValue(GridHomeOption.COLLECTION_NAME.toString());

			String jsonStr = getArgValue(GridHomeOption.COLLECTION_RQ_BODY.toString());
			Trace.out("cleanup collection rq body : %s", jsonStr);
			cleanupParams = new ObjectMapper().readValue(jsonStr, CleanupActionParams.class);

			Map<String, String> workingCopies = new HashMap<>();
			// Metadata-only with named working copies skips the collection entirely; empty target
			// ids mean no deletion is direct and no target is recorded.
			if (Boolean.TRUE.equals(cleanupParams.getMetadataOnly()) && cleanupParams.getWorkingCopies() != null
					&& !cleanupParams.getWorkingCopies().isEmpty()) {
				Trace.out("deleting metadata only for working copies");
				for (String wc: cleanupParams.getWorkingCopies()) {
					workingCopies.put(wc, "");
				}
				return deleteWorkingCopies(workingCopies, null, cleanupParams.getMetadataOnly(), cleanupParams.getEval());
			}

			String rhpUser = getParamValue(InternalParameter.USERNAME.toString());
			siteFactory = SiteFactory.getInstance(m_repository);
			databaseFactory = DatabaseFactory.getInstance(m_repository);
			collectionFactory = CollectionFactory.getInstance(m_repository);

			collection = collectionFactory.fetch(collectionName);

			Target.Type collectionType = null;
			// Stored types other than DATABASE and CLUSTER leave collectionType null; the switch
			// below then throws on the first member and the catch reports a cleanup failure.
			if (collection.getCollectionType().equalsIgnoreCase(Target.Type.DATABASE.toString())) {
				collectionType = Target.Type.DATABASE;
			} else if (collection.getCollectionType().equalsIgnoreCase(Target.Type.CLUSTER.toString())) {
				collectionType = Target.Type.CLUSTER;
			}

			List<String> targetIds = new ArrayList<>(collection.getItems());

			// The loop variable holds a member id of either kind, database or cluster.
			for (String dbId : targetIds) {
				Map<String, String> fppcsDetails = null;
				switch (collectionType) {
					case DATABASE:
						Trace.out("getting working copy details for DB %s", dbId);
						Database dbEntity = databaseFactory.fetch(dbId);
						fppcsDetails = dbEntity.getFPPCSDetails();
						break;
					case CLUSTER:
						Trace.out("getting working copy details for cluster %s", dbId);
						Site siteEntity = siteFactory.fetchSite(dbId);
						fppcsDetails = siteEntity.getFPPCSDetails();
						break;
					default:
						throw new OperationException(MessageBundle
								.getMessage(PrGpMsgID.COLLECTION_TYPE_UNKNOWN, true, collectionType));
				}
				// Members without a previous list contribute nothing; a collection where none has
				// one schedules no deletion.
				if (fppcsDetails != null && fppcsDetails.get(PREV_WC_ATTR_NAME) != null &&
						!fppcsDetails.get(PREV_WC_ATTR_NAME).trim().isEmpty()) {
					Trace.out("working copies %s will be deleted for target %s",
							fppcsDetails.get(PREV_WC_ATTR_NAME), dbId);
					// Each name maps to this target; a working copy listed by several targets
					// keeps the last target visited and is deleted once.
					for (String workingCopy: fppcsDetails.get(PREV_WC_ATTR_NAME).split(",")) {
						workingCopies.put(workingCopy, dbId);
					}
				}
			}
			// On this path the metadata-only flag is passed through as given, false or null
			// included.
			return deleteWorkingCopies(workingCopies, collectionType, cleanupParams.getMetadataOnly(), cleanupParams.getEval());
		} catch (JsonMappingException | JsonParseException e) {
			Trace.out("failed to map payload : %s : %s", e.getClass().getName(), e.getMessage());
			throw new OperationException(MessageBundle.getMessage(PrGpMsgID.CLEANUP_COLLECTION_FAILED,
					true,
					parentJobId, collectionName), e);
		} catch (JsonProcessingException e) {
			Trace.out("failed to map payload : %s : %s", e.getClass().getName(), e.getMessage());
			throw new OperationException(MessageBundle.getMessage(PrGpMsgID.CLEANUP_COLLECTION_FAILED,
					true,
					parentJobId, collectionName), e);
		} catch (Exception e) {
			Trace.out("failed to stage for %s : %s : %s", collectionName,
					e.getClass().getName(), e.getMessage());
			throw new OperationException(MessageBundle.getMessage(PrGpMsgID.CLEANUP_COLLECTION_FAILED,
					true,
					parentJobId, collectionName), e);
		}
	}

	/**
	 * Records one target in the repository: a database record tied to its hosting cluster's site,
	 * or a cluster site with its nodes. No child job runs here.
	 */
	private String addTarget(ManageTargetParams params) throws OperationException {
		try {
			boolean isFppcsEnv = RHPDeployOptions.getInstance().isFPPCSEnv();
			SiteFactory siteFactory = SiteFactory.getInstance(m_repository);

			String collectionName = getArgValue(GridHomeOption.COLLECTION_NAME.toString());
			Trace.out("adding target to collection %s", collectionName);
			Target target = params.getTarget();
			Target.Type targetType = target.getType();

			Trace.out("adding target %s to Collection %s of type %s", target.getName(),
					collectionName, targetType.toString());

			Map<String, String> fppcsDetails = new HashMap<>();

			switch(targetType) {
				case DATABASE:
					DatabaseTarget dbTarget = (DatabaseTarget) target;
					String dbId = dbTarget.getOciDatabaseDetails().getId();
					// In the FPPCS environment both the database id and its cluster id are
					// required.
					if (isFppcsEnv && (dbId == null || dbId.trim().isEmpty())) {
						throw new InvalidArgsException(PrGtMsgID.DB_OCID_NULL);
					}
					String siteId = dbTarget.getOciDatabaseDetails().getVmClusterId();
					if (isFppcsEnv && (siteId == null || siteId.trim().isEmpty())) {
						throw new InvalidArgsException(PrGtMsgID.CLUSTER_OCID_NULL);
					}
					Trace.out("Database %s is hosted on cluster %s", dbId, siteId);
					// The request's database details are stored as JSON under the database id; the
					// query and other methods read this entry back by id.
					fppcsDetails.put(dbId, new ObjectMapper().writeValueAsString(dbTarget.getOciDatabaseDetails()));
					DatabaseFactory databaseFactory = DatabaseFactory.getInstance(m_repository);
					Database database = databaseFactory.build(dbId);
					database.setUniqueName(target.getName());
					database.setFPPCSDetails(fppcsDetails);
					// The hosting cluster must already be a site; fetchSite fails otherwise and
					// the database is not added.
					database.setSite(siteFactory.fetchSite(siteId));
					// An existing database record is left as it is: its name, details and site are
					// not refreshed.
					try {
						databaseFactory.store(database);
					} catch (EntityAlreadyExistsException dbExistsErr) {
						Trace.out("Database:" + database.getID() + " already exists");
					}
					break;
				case CLUSTER:
					ClusterTarget clusterTarget = (ClusterTarget) target;
					Map<String, String> currNodeDetails = new HashMap<>();
					siteId = clusterTarget.getOciVmClusterDetails().getVmClusterId();
					if (isFppcsEnv && (siteId == null || siteId.trim().isEmpty())) {
						throw new InvalidArgsException(PrGtMsgID.CLUSTER_OCID_NULL);
					}
					// Nodes already stored for the site, keyed by hostname, are kept only if they
					// have both hostname and IP.
					try {
						Site site = siteFactory.fetchSite(siteId);
						if (site.getNodes() != null && !site.getNodes().isEmpty()) {
							for (String node : site.getNodes()) {
								ClusterTarget.ClusterNode clusterNode = new ObjectMapper().readValue(node, ClusterTarget.ClusterNode.class);
								if (clusterNode.getHostname() != null && clusterNode.getIp() != null) {
									currNodeDetails.put(clusterNode.getHostname(), node);
								}
							}
						}
					} catch (EntityNotExistsException | SiteException | RepositoryException e) {
						// no usable existing site: node details come only from the request
					}

					Set<String> nodes = null;
					StringJoiner hostnames = new StringJoiner(",");
					StringJoiner ips = new StringJoiner(",");
					if (clusterTarget.getClusterNodes() != null && !clusterTarget.getClusterNodes().isEmpty()) {
						Trace.out("adding cluster nodes");
						nodes = new HashSet<>();
						for (ClusterTarget.ClusterNode node : clusterTarget.getClusterNodes()) {
							// A node sent without an IP reuses the stored JSON for its hostname,
							// so a known node keeps its stored IP; any other node is stored as
							// sent.
							if (node.getIp() == null && currNodeDetails.get(node.getHostname()) != null) {
								String currNodeInfo = currNodeDetails.get(node.getHostname());
								nodes.add(currNodeInfo);
								Trace.out("Using existing node info:" + currNodeInfo);
							} else {
								nodes.add(new ObjectMapper().writeValueAsString(node));
							}
							hostnames.add(node.getHostname());
							ips.add(node.getIp());
						}
					}
					fppcsDetails.put(siteId,
							new ObjectMapper().writeValueAsString(clusterTarget.getOciVmClusterDetails()));

					// A new site is of type NORHP. If it already exists only its node set is
					// replaced and its stored details stay; with no nodes in the request the set
					// is null.
					Site site = siteFactory.buildSite(siteId);
					site.setSiteType(SiteType.NORHP);
					site.setNodes(nodes);
					site.setFPPCSDetails(fppcsDetails);
					try {
						siteFactory.storeSite(site);
					} catch (EntityAlreadyExistsException siteExistsErr) {
						Trace.out("updating hosts/IPs for cluster %s", siteId);
						site = siteFactory.fetchSite(siteId);
						site.setNodes(nodes);
						siteFactory.updateSite(site);
						Trace.out("updated hosts/IPs for cluster %s", siteId);
					}
					break;
				default:
					throw new OperationException(MessageBundle
							.getMessage(PrGpMsgID.COLLECTION_TYPE_UNKNOWN, true, targetType));
			}
		} catch (InvalidArgsException | JsonProcessingException e) {
			Trace.out("failed to process json: %s : %s", e.getClass().getName(), e.getMessage());
			throw new OperationException(e);
		} catch (EntityNotExistsException | SiteException | RepositoryException e) {
			Trace.out("failed to add repos entity : %s : %s", e.getClass().getName(), e.getMessage());
			throw new OperationException(e);
		} catch (SoftwareModuleException e) {
			Trace.out("failed to add target : %s : %s", e.getClass().getName(), e.getMessage());
			throw new OperationException(e);
		} catch (Exception e) {
			Trace.out("failed to add target : %s : %s", e.getClass().getName(), e.getMessage());
			throw new OperationException(e);
		}

		return GridHomeActionResult.genSuccessOutput();
	}

	/**
	 * Enables one cluster: in the FPPCS environment it runs the FPPCS command line with the enable
	 * action, then replaces the site's node set with the request's.
	 */
	private String enableTarget(ManageTargetParams params) throws OperationException {
		try {
			boolean isFppcsEnv = RHPDeployOptions.getInstance().isFPPCSEnv();
			SiteFactory siteFactory = SiteFactory.getInstance(m_repository);

			String collectionName = getArgValue(GridHomeOption.COLLECTION_NAME.toString());
			Trace.out("enabling target in collection %s", collectionName);
			Target target = params.getTarget();
			Target.Type targetType = target.getType();

			Trace.out("enabling target %s in Collection %s of type %s", target.getName(),
					collectionName, targetType.toString());

			Map<String, String> fppcsDetails = new HashMap<>();

			// Only cluster targets are expected; any other type throws on this cast and is
			// reported through the generic catch.
			ClusterTarget clusterTarget = (ClusterTarget) target;
			Set<String> nodes = null;
			StringJoiner hostnames = new StringJoiner(",");
			StringJoiner ips = new StringJoiner(",");
			if (clusterTarget.getClusterNodes() != null && !clusterTarget.getClusterNodes().isEmpty()) {
				Trace.out("adding cluster nodes");
				nodes = new HashSet<>();
				for (ClusterTarget.ClusterNode node : clusterTarget.getClusterNodes()) {
					nodes.add(new ObjectMapper().writeValueAsString(node));
					hostnames.add(node.getHostname());
					ips.add(node.getIp());
				}
			}

			if (isFppcsEnv) {
				String vmClusterId = clusterTarget.getOciVmClusterDetails().getVmClusterId();
				String infraId = clusterTarget.getOciVmClusterDetails().getInfraId();
				ClusterTarget.OciVmClusterDetails.InfraType infraType = clusterTarget.getOciVmClusterDetails().getInfraType();

				Trace.out("FPPCS: enabling connectivity to cluster %s on %s infra %s",
						vmClusterId, infraType, infraId);

				List<String> fppcscliArgs = new ArrayList<>();
				fppcscliArgs.add("--action=enable_fppcsstate");
				fppcscliArgs.add("--vmcluster_id=" + vmClusterId);
				fppcscliArgs.add("--infra_id=" + infraId);
				fppcscliArgs.add("--infra_type=" + infraType.toString());

				if (infraType == ClusterTarget.OciVmClusterDetails.InfraType.EXACC) {
					fppcscliArgs.add("--nodes=" + hostnames.toString());
				} else if (infraType == ClusterTarget.OciVmClusterDetails.InfraType.EXACS) {
					fppcscliArgs.add("--nodes=" + ips.toString());
				}
				// If this throws, the site's nodes below are not updated.
				executeFppcsCli(fppcscliArgs);

				Trace.out("FPPCS: enabled connectivity to cluster %s on %s infra %s",
						vmClusterId, infraType, infraId);
			}

			// Runs in every environment. The site must exist; its node set is replaced by the
			// request's, or set to null when the request lists no nodes.
			String siteId = clusterTarget.getOciVmClusterDetails().getVmClusterId();
			if (isFppcsEnv && (siteId == null || siteId.trim().isEmpty())) {
				throw new InvalidArgsException(PrGtMsgID.CLUSTER_OCID_NULL);
			}

			Trace.out("updating hosts/IPs for cluster %s", siteId);
			Site site = siteFactory.fetchSite(siteId);
			site.setNodes(nodes);
			siteFactory.updateSite(site);
			Trace.out("updated hosts/IPs for cluster %s", siteId);
		} catch (InvalidArgsException | JsonProcessingException e) {
			Trace.out("failed to process json: %s : %s", e.getClass().getName(), e.getMessage());
			throw new OperationException(e);
		} catch (EntityNotExistsException | SiteException | RepositoryException e) {
			Trace.out("failed to add repos entity : %s : %s", e.getClass().getName(), e.getMessage());
			throw new OperationException(e);
		} catch (SoftwareModuleException e) {
			Trace.out("failed to enable target : %s : %s", e.getClass().getName(), e.getMessage());
			throw new OperationException(e);
		} catch (Exception e) {
			Trace.out("failed to enable target : %s : %s", e.getClass().getName(), e.getMessage());
			throw new OperationException(e);
		}

		return GridHomeActionResult.genSuccessOutput();
	}

	/**
	 * Same steps as enableTarget with the disable action, but the site record is not touched;
	 * outside the FPPCS environment it only returns success.
	 */
	private String disableTarget(ManageTargetParams params) throws OperationException {
		try {
			boolean isFppcsEnv = RHPDeployOptions.getInstance().isFPPCSEnv();
			SiteFactory siteFactory = SiteFactory.getInstance(m_repository);

			String collectionName = getArgValue(GridHomeOption.COLLECTION_NAME.toString());
			Trace.out("disabling target in collection %s", collectionName);
			Target target = params.getTarget();
			Target.Type targetType = target.getType();

			Trace.out("disabling target %s in Collection %s of type %s", target.getName(),
					collectionName, targetType.toString());

			Map<String, String> fppcsDetails = new HashMap<>();

			ClusterTarget clusterTarget = (ClusterTarget) target;
			Set<String> nodes = null;
			StringJoiner hostnames = new StringJoiner(",");
			StringJoiner ips = new StringJoiner(",");
			if (clusterTarget.getClusterNodes() != null && !clusterTarget.getClusterNodes().isEmpty()) {
				Trace.out("adding cluster nodes");
				nodes = new HashSet<>();
				for (ClusterTarget.ClusterNode node : clusterTarget.getClusterNodes()) {
					nodes.add(new ObjectMapper().writeValueAsString(node));
					hostnames.add(node.getHostname());
					ips.add(node.getIp());
				}
			}

			if (isFppcsEnv) {
				String vmClusterId = clusterTarget.getOciVmClusterDetails().getVmClusterId();
				String infraId = clusterTarget.getOciVmClusterDetails().getInfraId();
				ClusterTarget.OciVmClusterDetails.InfraType infraType = clusterTarget.getOciVmClusterDetails().getInfraType();

				Trace.out("FPPCS: disbling connectivity to cluster %s on %s infra %s",
						vmClusterId, infraType, infraId);

				List<String> fppcscliArgs = new ArrayList<>();
				fppcscliArgs.add("--action=disable_fppcsstate");
				fppcscliArgs.add("--vmcluster_id=" + vmClusterId);
				fppcscliArgs.add("--infra_id=" + infraId);
				fppcscliArgs.add("--infra_type=" + infraType.toString());

				if (infraType == ClusterTarget.OciVmClusterDetails.InfraType.EXACC) {
					fppcscliArgs.add("--nodes=" + hostnames.toString());
				} else if (infraType == ClusterTarget.OciVmClusterDetails.InfraType.EXACS) {
					fppcscliArgs.add("--nodes=" + ips.toString());
				}
				executeFppcsCli(fppcscliArgs);

				Trace.out("FPPCS: disabled connectivity to cluster %s on %s infra %s",
						vmClusterId, infraType, infraId);
			}
		} catch (InvalidArgsException | JsonProcessingException e) {
			Trace.out("failed to process json: %s : %s", e.getClass().getName(), e.getMessage());
			throw new OperationException(e);
		} catch (SoftwareModuleException e) {
			Trace.out("failed to enable target : %s : %s", e.getClass().getName(), e.getMessage());
			throw new OperationException(e);
		} catch (Exception e) {
			Trace.out("failed to enable target : %s : %s", e.getClass().getName(), e.getMessage());
			throw new OperationException(e);
		}

		return GridHomeActionResult.genSuccessOutput();
	}


	/**
	 * Polls the given child jobs until each has a final state and returns that state per key. Only
	 * the caller's keys are used, so the result is keyed the same way as jobsMap.
	 */
	private Map<String, JobStatusType> monitorChildJobs(Map<String, Integer> jobsMap) throws  OperationException {
		Map<String, JobStatusType> retval = new HashMap<>();
		JobSchedulerFactory jobSchedulerFactory = JobSchedulerFactory.getInstance(m_repository);

		// No overall time limit: the loop ends only when every key has a state, or on interrupt.
		while(retval.size() < jobsMap.size()) {
			Trace.out("polling state of child jobs ...");
			// Every key is polled on every pass, finished ones too, so a recorded state can be
			// replaced by a newer final one.
			for (String targetName : jobsMap.keySet()) {
				Trace.out("getting state of child job for %s", targetName);
				try {
					Integer childJobId = jobsMap.get(targetName);
					JobScheduler childJobDetails = jobSchedulerFactory.fetchJob(childJobId.intValue());
					JobStatusType childJobStatus = JobStatusType.getEnumMember(childJobDetails.getJobStatusType());
					Trace.out("state of child job %s for %s : %s", childJobId.toString(), targetName,
							childJobDetails.getJobStatusType());

					// A state outside this list leaves no entry, so the key is polled again on the
					// next pass.
					if (childJobStatus == JobStatusType.SUCCEEDED
							|| childJobStatus == JobStatusType.EXECUTED
							|| childJobStatus == JobStatusType.FAILED
							|| childJobStatus == JobStatusType.PAUSED
							|| childJobStatus == JobStatusType.ABORTED
							|| childJobStatus == JobStatusType.SUSPENDED
							|| childJobStatus == JobStatusType.TERMINATED
							|| childJobStatus == JobStatusType.IGNORED_ON_FAILURE
							|| childJobStatus == JobStatusType.UNKNOWN) {
						retval.put(targetName, childJobStatus);
					}
				} catch (JobStatusException | EntityNotExistsException | RepositoryException jobErr) {
					Trace.out("%s : %s", jobErr.getClass().getName(), jobErr.getMessage());
					// A job that cannot be read counts as final with UNKNOWN, which callers report
					// as unsuccessful.
					retval.put(targetName, JobStatusType.UNKNOWN);
				}
			}

			try {
				// Ten seconds between passes; the sleep also follows the last pass, so even
				// children that are already final cost one wait.
				Thread.sleep(10000);
			} catch (InterruptedException interruptedException) {
				// On interrupt the loop stops. Every key with no final state yet is given
				// UNKNOWN, so callers report it as a failed child.
				for (String targetName : jobsMap.keySet()) {
					retval.putIfAbsent(targetName, JobStatusType.UNKNOWN);
				}
				break;
			}
		}

		return retval;
	}

	/**
	 * Marks the parent job paused in the repository: status PAUSED plus the paused flag, then
	 * stores it.
	 */
	private void pauseParentJob(String parentJobId) throws OperationException {
		JobSchedulerFactory jobSchedulerFactory = JobSchedulerFactory.getInstance(m_repository);
		Trace.out("getting status of parent job:" + parentJobId);

		try {
			JobScheduler parentJob = jobSchedulerFactory.fetchJob(parentJobId);
			JobStatusType parentJobStatus = JobStatusType.getEnumMember(parentJob.getJobStatusType());
			Trace.out("state of parent job: ", parentJob.toString() + ":" + parentJob.getJobStatusType());
			// Both the status and the flag are set before updateJob, so the stored job carries
			// them together.
			parentJob.setJobStatusType(JobStatusType.PAUSED);
			parentJob.setPaused(true);
			jobSchedulerFactory.updateJob(parentJob);
			Trace.out("updated state of parent job: " + parentJob.toString() + ":" + JobStatusType.PAUSED);

		} catch (JobStatusException | EntityNotExistsException | RepositoryException ex) {
			Trace.out("%s : %s", ex.getClass().getName(), ex.getMessage());
			throw new OperationException(ex);
		}
	}

	/**
	 * Writes one examap JSON file per new image, registers all new images as parallel child jobs
	 * with that file's path as the OSS URL, and attaches database image patch lists when the jobs
	 * end.
	 */
	private String registerImages(List<StageActionParams.SoftwareDetails.ImageDetails> newImages,
								  Target.Type imageType) throws OperationException {
		String parentJobId = getParamValue(InternalParameter.JOB_ID.toString());
		ImageFactory imageFactory = null;
		try {
			// Examap files are written under this base directory.
			String fppBase = RHPDeployOptions.getInstance().getCRSHomeOracleBase();
			String rhpUser = getParamValue(InternalParameter.USERNAME.toString());
			imageFactory = ImageFactory.getInstance(m_repository);

			Map<String, String> exaMapFiles = new HashMap<>();
			Map<String, List<String>> patchDetails = new HashMap<>();
			for (StageActionParams.SoftwareDetails.ImageDetails image : newImages) {
				StageActionParams.SoftwareDetails.ImageDetails.ImageMetadata metadata = image.getMetadata();
				List<StageActionParams.ImageExaMap.V19EE> v19EE = new ArrayList<>();
				// Each file holds a single V19EE entry. Image img1 of a DATABASE collection gets
				// image_type DB and image file img1.zip.gpg.
				v19EE.add(StageActionParams.ImageExaMap.V19EE.builder()
						.version(metadata.getVersion().toString())
						.ru_version(metadata.getRuVersion())
						.aru_id(metadata.getAruId())
						.groups(metadata.getGroups())
						.image_type(imageType == Target.Type.DATABASE ?
								StageActionParams.ImageExaMap.ImageType.DB :
								StageActionParams.ImageExaMap.ImageType.GI)
						.image(image.getName() + ".zip.gpg")
						.image_name(image.getName() + ".zip.gpg")
						.build());

				StageActionParams.ImageExaMap imageExaMap = StageActionParams.ImageExaMap.builder()
						.v19EE(v19EE).build();
				// The image name becomes part of a file name, so it is checked to resolve inside
				// the base directory.
				File exaMapFile = resolveExaMapFile(fppBase, image.getName());
				Trace.out("saving examap file %s", exaMapFile.getPath());
				exaMapFile.createNewFile();
				FileOutputStream fileOut = new FileOutputStream(exaMapFile.getPath());
				new ObjectMapper().writeValue(fileOut, imageExaMap);
				exaMapFiles.put(image.getName(), exaMapFile.getPath());
				// Patch lists are only taken from database images that carry image details.
				if (imageType == Target.Type.DATABASE) {
					OciDbImageDetails ociDetails = (OciDbImageDetails) image.getOciImageDetails();
					if (ociDetails != null) {
						patchDetails.put(image.getName(), ociDetails.getPatches());
					}
				}
			}

			ConcurrentHashMap<String, Integer> jobsMap = new ConcurrentHashMap<>();
			ConcurrentHashMap<Object, Exception> errMap = new ConcurrentHashMap<>();
			List<RHPActionParams> actionParams = new ArrayList<>();
			List<RHPActions> actions = new ArrayList<>();
			List<String> actionKeys = new ArrayList<>();
			List<Map<String, String>> additionalActionDetails = new ArrayList<>();

			for (StageActionParams.SoftwareDetails.ImageDetails image : newImages) {
				String imageName = image.getName();
				RegisterImageParamsImpl imgRegParam = new RegisterImageParamsImpl();
				// The registered type follows the collection type: database software for DATABASE,
				// grid software otherwise.
				imgRegParam.setImageName(imageName);
				imgRegParam.setImageType(imageType == Target.Type.DATABASE ?
						"ORACLEDBSOFTWARE" :
						"ORACLEGISOFTWARE");
				// The OSS URL is the local examap file path written above.
				imgRegParam.setOssurl(exaMapFiles.get(imageName));
				imgRegParam.setParentJobId(parentJobId);
				actionParams.add(imgRegParam);
				actions.add(new ImageActionsImpl(rhpUser));
				actionKeys.add(imageName);
				Map<String, String> additionalDetails = new HashMap<String, String>();
				additionalDetails.put(ACTION_TYPE, GHOperationType.COLLECTION_ACTION.REGISTER_IMAGE.toString());
				additionalActionDetails.add(additionalDetails);

			}
			if (!actionParams.isEmpty()) {
				Trace.out("Scheduling register image child jobs in parallel");
				m_parallelJobScheduler.scheduleJobs(actions, actionParams, actionKeys, additionalActionDetails,
						jobsMap, errMap);
				Trace.out("Scheduled register image child jobs");
			}

			Set<String> targetIds = new HashSet<>();
			if (!jobsMap.isEmpty()) {
				Map<String, JobStatusType> jobStates = monitorChildJobs(jobsMap);
				for (String imageName : jobStates.keySet()) {
					JobStatusType jobState = jobStates.get(imageName);
					Integer childJobId = jobsMap.get(imageName);
					if (jobState == JobStatusType.SUCCEEDED || jobState == JobStatusType.EXECUTED) {
					} else {
						Trace.out("failed to register image %s", imageName);
						errMap.put(imageName,
								new OperationException(MessageBundle.getMessage(PrGpMsgID.CHILD_JOB_UNSUCCESSFUL,
										true,
										childJobId, jobState.toString())));
					}
					// Patch lists are applied for every image the monitor reports on, whatever its
					// job state; an update failure joins the error map.
					if (patchDetails.get(imageName) != null && !patchDetails.get(imageName).isEmpty()) {
						try {
							Trace.out("setting patches %s for image %s", patchDetails.get(imageName), imageName);
							Image imageDetails = imageFactory.fetchImage(imageName);
							imageDetails.setPatchesList(patchDetails.get(imageName));
							imageFactory.updateImage(imageDetails);
							Trace.out("set patches %s for image %s", patchDetails.get(imageName), imageName);
						} catch (EntityNotExistsException | ImageException | RepositoryException | ACEException imgErr) {
							Trace.out("failed to update image %s : %s : %s", imageName, imgErr.getClass().getName(),
									imgErr.getMessage());
							errMap.put(imageName, imgErr);
						}
					}

				}
			}

			if (!errMap.isEmpty()) {
				CompositeOperationException coeErr = new CompositeOperationException(errMap);
				throw new OperationException(coeErr.getMessage());
			}
		} catch (Exception e) {
			Trace.out("failed to register images : %s : %s", e.getClass().getName(), e.getMessage());
			// Rewrapped from the message only; stageCollection wraps it again as
			// STAGE_COLLECTION_FAILED.
			throw new OperationException(e.getMessage());
		}

		return GridHomeActionResult.genSuccessOutput();
	}

	/**
	 * Returns baseDir/examap-<imageName> if its canonical path lies strictly inside baseDir. For
	 * base /b, name x gives /b/examap-x; "../../tmp/a" resolves to /tmp/a and "../" resolves to /b
	 * itself, so both are refused.
	 */
	private static File resolveExaMapFile(String baseDir, String imageName) throws IOException, OperationException {
		File base = new File(baseDir, ".").getCanonicalFile();
		File exaMapFile = new File(baseDir, "examap-" + imageName);
		File canonical = exaMapFile.getCanonicalFile();
		// Path.startsWith compares whole name elements, so a sibling such as /b2 does not pass for
		// base /b.
		if (!canonical.toPath().startsWith(base.toPath()) || canonical.equals(base)) {
			throw new OperationException("image name " + imageName + " is not valid");
		}
		return exaMapFile;
	}

	/**
	 * Adds or registers working copies as parallel child jobs, then ties each finished working
	 * copy's site name to its vm cluster's site.
	 */
	private String addWorkingCopies( Map<String, List<StageActionParams.SoftwareDetails.WorkingCopyDetails>> wcDetailsMapArg,
									 Map<String, List<StageActionParams.SoftwareDetails.WorkingCopyDetails>> regWcDetailsMap,
									 Target.Type collectionType,
									 boolean isSkipCopy, boolean isSkipClone,  Boolean isEval) throws OperationException {

		String parentJobId = getParamValue(InternalParameter.JOB_ID.toString());

		try {
			boolean isFppcsEnv = RHPDeployOptions.getInstance().isFPPCSEnv();
			String rhpUser = getParamValue(InternalParameter.USERNAME.toString());
			ImageFactory imageFactory = ImageFactory.getInstance(m_repository);
			WorkingCopyFactory workingCopyFactory = WorkingCopyFactory.getInstance(m_repository);

			ConcurrentHashMap<String, Integer> jobsMap = new ConcurrentHashMap<>();
			ConcurrentHashMap <Object, Exception> errMap = new ConcurrentHashMap<>();
			Map<String, String> wcVmClusterAssoc = new HashMap<>();

			List<RHPActionParams> actionParams = new ArrayList<>();
			List<RHPActions> actions = new ArrayList<>();
			List<String> actionKeys = new ArrayList<>();
			List<Map<String, String>> additionalActionDetails = new ArrayList<>();

			// Pairs each map with whether its entries are registered (true) or added (false). Keys
			// are the maps themselves, compared by content, and the order between them is not
			// fixed; nothing is scheduled until both are walked.
			Map<Map<String, List<StageActionParams.SoftwareDetails.WorkingCopyDetails>>, Boolean> wcDetailsMapAndType = 
				new HashMap<Map<String, List<StageActionParams.SoftwareDetails.WorkingCopyDetails>>, Boolean>();
			if(regWcDetailsMap != null) {
				wcDetailsMapAndType.put(regWcDetailsMap, new Boolean(true));
			}
			wcDetailsMapAndType.put(wcDetailsMapArg, new Boolean(false));

			for(Map.Entry<Map<String, List<StageActionParams.SoftwareDetails.WorkingCopyDetails>>, Boolean> e : wcDetailsMapAndType.entrySet()) {
				Map<String, List<StageActionParams.SoftwareDetails.WorkingCopyDetails>> wcDetailsMap = e.getKey();
				boolean isRegisterWorkingCopy = e.getValue(); 
				Trace.out("Looping through the maps");
				for (String imageName : wcDetailsMap.keySet()) {
					Image imageEntity = imageFactory.fetchImage(imageName);
					String groupStr = null;
					// Only added working copies get groups. EnumMap keys come in enum order, so
					// groups G1 to dba and G2 to oper give "G1=dba,G2=oper".
					if (!isRegisterWorkingCopy) {
						EnumMap<OracleGroupsEnum, String> groupsMap = imageEntity.getGroups();
						if (groupsMap != null && !groupsMap.isEmpty()) {
							StringBuilder sb = new StringBuilder();
							for (Iterator<OracleGroupsEnum> iter = groupsMap.keySet().iterator(); iter.hasNext();) {
								OracleGroupsEnum groupName = iter.next();
								sb.append(groupName.toString()).append("=")
										.append(groupsMap.get(groupName))
										.append(iter.hasNext() ? "," : "");
							}
							groupStr = sb.toString();
						}
					}

					for (StageActionParams.SoftwareDetails.WorkingCopyDetails wc : wcDetailsMap.get(imageName)) {
						List<String> targetIds = (wc.getOciHomeDetails() != null && wc.getOciHomeDetails().getTargetIds() != null)
								? wc.getOciHomeDetails().getTargetIds() : new ArrayList<String>();
						String wcName = wc.getName();
						try {
							// A complete working copy is skipped; an incomplete one is scheduled
							// again like a new one.
							WorkingCopy wcEntity = workingCopyFactory.fetchWorkingCopy(wcName);
							if (wcEntity.isComplete()) {
								Trace.out("WC %s exists and is complete", wcName);
								continue;
							}
						} catch (EntityNotExistsException wcErr) {
							Trace.out("new WC %s will be created", wcName);
						}
						String oracleBase = null;
						AddWorkingCopyParamsImpl addWcParams = null;
						RegisterWorkingCopyParamsImpl regWcParams= null;
						String actionType = null;
						if(!isRegisterWorkingCopy) {
							addWcParams = new AddWorkingCopyParamsImpl();
							addWcParams.setImageName(imageName);
							addWcParams.setWorkingcopy(wcName);
							addWcParams.setEval(isEval);
							addWcParams.setDirect(Boolean.TRUE);
							addWcParams.setPath(wc.getPath());
							addWcParams.setSkipcopy(isSkipCopy);
							addWcParams.setParentJobId(parentJobId);
							actionType = GHOperationType.COLLECTION_ACTION.ADD_WORKINGCOPY.toString();
						}
						else {
							regWcParams = new RegisterWorkingCopyParamsImpl();
							regWcParams.setImageName(imageName);
							regWcParams.setWorkingcopy(wcName);
							regWcParams.setDirect(Boolean.TRUE);
							regWcParams.setPath(wc.getPath());
							regWcParams.setParentJobId(parentJobId);
							actionType = GHOperationType.COLLECTION_ACTION.REGISTER_WORKINGCOPY.toString();
						}
						Map<String, String> additionalDetails = new HashMap<String, String>();
						additionalDetails.put(ACTION_TYPE, actionType);
						additionalDetails.put(TARGET_TYPE, collectionType.toString());
						// Only the first target id is recorded for the job. An empty list records
						// no target id.
						additionalDetails.put(TARGET_IDS, targetIds.isEmpty() ? "" : targetIds.get(0));
						additionalActionDetails.add(additionalDetails);
						
						// Database software needs an Oracle base outside the FPPCS environment; in
						// it a missing base falls back to DEFAULT_ORA_BASE. These settings go on
						// the add params.
						if (imageEntity.getImageType().getBaseType() == BaseImageType.ORACLEDBSOFTWARE) {
							if (!isFppcsEnv
									&& (wc.getOracleBase() == null || wc.getOracleBase().trim().isEmpty())) {
								throw new InvalidArgsException(PrGtMsgID.ORACLE_BASE_NULL, wcName);
							}
							oracleBase = (wc.getOracleBase() != null) ? wc.getOracleBase() : DEFAULT_ORA_BASE;

							addWcParams.setOracleBase(oracleBase);
							addWcParams.setSkipClone(isSkipClone);
							addWcParams.setUser(wc.getOwner());
							addWcParams.setGroups(groupStr);
						}

						// For grid software a registered working copy gets softwareOnly false and
						// an added one true.
						if (imageEntity.getImageType().getBaseType() == BaseImageType.ORACLEGISOFTWARE) {
							if(isRegisterWorkingCopy)
								regWcParams.setSoftwareOnly(false);
							else
								addWcParams.setSoftwareOnly(true);
						}
						
						// Recorded once per working copy name, from its first target, and only
						// when not an eval run.
						if (wcVmClusterAssoc.containsKey(wcName) == false && !Boolean.TRUE.equals(isEval)
								&& !targetIds.isEmpty()) {
							String vmClusterId = getVmClusterId(targetIds.get(0), collectionType);
							wcVmClusterAssoc.put(wcName, vmClusterId);
							Trace.out("Workingcopy " + wcName + " is associated with " + vmClusterId);
						}
						// Each pass appends exactly one params entry, one action and one key,
						// keeping the lists aligned with the detail map added above.
						if(isRegisterWorkingCopy)
							actionParams.add(regWcParams);
						else
							actionParams.add(addWcParams);
						actions.add(new WorkingCopyActionsImpl(rhpUser));
						actionKeys.add(wcName);
					}
				}
			}

			if (!actionParams.isEmpty()) {
				Trace.out("Scheduing add workingcopy child jobs in parallel");
				m_parallelJobScheduler.scheduleJobs(actions, actionParams, actionKeys, additionalActionDetails,
						jobsMap, errMap);
				Trace.out("Scheduled add workingcopy child jobs");
			}

			// Job keys are working copy names, as set in actionKeys.
			if (!jobsMap.isEmpty()) {
				Map<String, JobStatusType> jobStates = monitorChildJobs(jobsMap);
				for (String wcName : jobStates.keySet()) {
					JobStatusType jobState = jobStates.get(wcName);
					Integer childJobId = jobsMap.get(wcName);
					if (jobState == JobStatusType.SUCCEEDED || jobState == JobStatusType.EXECUTED) {
					} else {
						Trace.out("failed to add WC %s", wcName);
						errMap.put(wcName,
								new OperationException(MessageBundle.getMessage(PrGpMsgID.CHILD_JOB_UNSUCCESSFUL,
										true,
										childJobId, jobState.toString())));
					}
					// The site association is updated for each monitored working copy that has
					// one, whether or not its job succeeded.
					String vmClusterOcid = wcVmClusterAssoc.get(wcName);
					if (vmClusterOcid != null && !Boolean.TRUE.equals(isEval)) {
						Trace.out("Updating association for VM Cluster ID:" + vmClusterOcid);
						updateSiteClusterAssoc(wcName, vmClusterOcid);
						Trace.out("Updated association for VM Cluster ID:" + vmClusterOcid + " using wc:" + wcName);
					}
				}
			}

			if(!errMap.isEmpty()) {
				CompositeOperationException coeErr = new CompositeOperationException(errMap);
				throw new OperationException(coeErr.getMessage());
			}
		} catch (Exception e) {
			Trace.out("failed to add WCs : %s : %s", e.getClass().getName(), e.getMessage());
			throw new OperationException(e.getMessage());
		}

		return GridHomeActionResult.genSuccessOutput();
	}

	/**
	 * Deletes each named working copy as a parallel child job. Each map value is the target id
	 * that listed it, or empty.
	 */
	private String deleteWorkingCopies(Map<String, String> workingCopies, Target.Type collectionType, Boolean isMetadataOnly,
									   Boolean isEval) throws OperationException {
		String parentJobId = getParamValue(InternalParameter.JOB_ID.toString());

		try {
			boolean isFppcsEnv = RHPDeployOptions.getInstance().isFPPCSEnv();
			String rhpUser = getParamValue(InternalParameter.USERNAME.toString());
			WorkingCopyFactory workingCopyFactory = WorkingCopyFactory.getInstance(m_repository);

			ConcurrentHashMap<String, Integer> jobsMap = new ConcurrentHashMap<>();
			ConcurrentHashMap <Object, Exception> errMap = new ConcurrentHashMap<>();
			List<RHPActionParams> actionParams = new ArrayList<>();
			List<RHPActions> actions = new ArrayList<>();
			List<String> actionKeys = new ArrayList<>();
			List<Map<String, String>> additionalActionDetails = new ArrayList<>();

			for (String wcName : workingCopies.keySet()) {
				DeleteWorkingCopyParamsImpl delWcParams = new DeleteWorkingCopyParamsImpl();
				delWcParams.setParentJobId(parentJobId);
				delWcParams.setWorkingcopy(wcName);
				delWcParams.setEval(isEval);
				// Metadata-only deletion also sets force.
				if (Boolean.TRUE.equals(isMetadataOnly)) {
					delWcParams.setForce(Boolean.TRUE);
					delWcParams.setMetadataOnly(Boolean.TRUE);
				}
				String targetIds = "";
				// Only a non-empty target id makes the deletion direct and is recorded with the
				// job.
				if (workingCopies.get(wcName) != null && !workingCopies.get(wcName).trim().isEmpty()) {
					delWcParams.setDirect(Boolean.TRUE);
					targetIds = workingCopies.get(wcName);
				}

				actions.add(new WorkingCopyActionsImpl(rhpUser));
				actionParams.add(delWcParams);
				actionKeys.add(wcName);
				Map<String, String> additionalDetails = new HashMap<String, String>();
				additionalDetails.put(ACTION_TYPE, GHOperationType.COLLECTION_ACTION.DELETE_WORKINGCOPY.toString());
				additionalDetails.put(TARGET_IDS, targetIds);
				// collectionType is null on the metadata-only path, so no type is recorded there.
				if(collectionType != null)
					additionalDetails.put(TARGET_TYPE, collectionType.toString());
				additionalActionDetails.add(additionalDetails);
			}

			if (!actionParams.isEmpty()) {
				Trace.out("Scheduling delete workingcopy child jobs in parallel");
				m_parallelJobScheduler.scheduleJobs(actions, actionParams, actionKeys, additionalActionDetails,
						jobsMap, errMap);
				Trace.out("Scheduled delete workingcopy child jobs");
			}

			if (!jobsMap.isEmpty()) {
				Map<String, JobStatusType> jobStates = monitorChildJobs(jobsMap);
				for (String wcName : jobStates.keySet()) {
					JobStatusType jobState = jobStates.get(wcName);
					Integer childJobId = jobsMap.get(wcName);
					if (jobState == JobStatusType.SUCCEEDED || jobState == JobStatusType.EXECUTED) {
					} else {
						Trace.out("failed to delete WC %s", wcName);
						errMap.put(wcName,
								new OperationException(MessageBundle.getMessage(PrGpMsgID.CHILD_JOB_UNSUCCESSFUL,
										true,
										childJobId, jobState.toString())));
					}
				}
			}

			if(!errMap.isEmpty()) {
				CompositeOperationException coeErr = new CompositeOperationException(errMap);
				throw new OperationException(coeErr.getMessage());
			}
		} catch (Exception e) {
			Trace.out("failed to delete WCs : %s : %s", e.getClass().getName(), e.getMessage());
			throw new OperationException(e.getMessage());
		}

		return GridHomeActionResult.genSuccessOutput();
	}

	/**
	 * Answers a collection query: one named collection or all of them, optionally filtered by type
	 * and by one target, with each collection's targets rendered as JSON.
	 */
	@Override
	public String queryCollection() throws OperationException {

		String collectionName = null;
		Set<Collection> collections = null;
		Set<Collection> dbCollections = null;
		Set<Collection> clusterCollections = null;
		Map<String, String> workingCopies = new HashMap<>();

		CollectionActions collectionActions = null;
		CollectionFactory collectionFactory = null;
		DatabaseFactory databaseFactory = null;
		SiteFactory siteFactory = null;
		QueryCollectionParams queryCollParam = null;

		try {
			String jsonStr = getArgValue(GridHomeOption.COLLECTION_QUERY_PARAM.toString());
			Trace.out("add collection rq body : %s", jsonStr);

			// Unknown JSON fields are ignored here; the other request bodies use a default mapper,
			// which fails on them.
			queryCollParam = new ObjectMapper().configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
					.readValue(jsonStr, QueryCollectionParams.class);

			collectionFactory = CollectionFactory.getInstance(m_repository);
			databaseFactory = DatabaseFactory.getInstance(m_repository);
			siteFactory = SiteFactory.getInstance(m_repository);

			collectionName = queryCollParam.getName();
			Target.Type collectionType = queryCollParam.getType();
			Trace.out("Querying collection:"+collectionName + " type: "+collectionType);
			boolean fetchAllTarget = false;

			// No name means every collection is read, and later every site or database instead of
			// only the members.
			if(collectionName == null) {
				Trace.out("Fetching all collections...");
				fetchAllTarget = true;
				collections = collectionFactory.fetchAll();
			}
			else {
				Trace.out("Fetching details for collection:"+collectionName);
				collections = new HashSet<Collection>();
				try {
					collections.add(collectionFactory.fetch(collectionName));
				}catch (EntityNotExistsException e) {
					// A missing named collection fails at once, before type filtering.
					throw new OperationException(MessageBundle.getMessageBundle(PrGtMsgID.facility)
							.getMessage(PrGtMsgID.NO_SUCH_COLLECTION,true,
							String.valueOf(queryCollParam.getName())));
				}
			}

			// Stored types are matched exactly, case included; with no type both kinds are kept.
			if (collections != null && !collections.isEmpty()) {
				//Filter collections based on collection type param
				if (collectionType == Target.Type.DATABASE) {
					Trace.out("Filtering database collections...");
					dbCollections = collections.stream().filter(c->c.getCollectionType()
						.equals(collectionType.toString())).collect(Collectors.toSet());
				} else if (collectionType == Target.Type.CLUSTER) {
					Trace.out("Filtering cluster collections...");
					clusterCollections = collections.stream().filter(c->c
						.getCollectionType().equals(collectionType.toString())).collect(Collectors.toSet());
				} else {
					Trace.out("Filter database and cluster details...");
					dbCollections = collections.stream().filter(c->c
						.getCollectionType().equals(Target.Type.DATABASE.toString())).collect(Collectors.toSet());
					Trace.out("Filtered database details...");
					clusterCollections = collections.stream().filter(c->c
						.getCollectionType().equals(Target.Type.CLUSTER.toString())).collect(Collectors.toSet());
					Trace.out("Filtered cluster details...");
				}
			}

			List<Site> sites = null;
			Map<String, Site> siteMap = null;
			Set<Database> dbs = null;
			Map<String,Database> dbMap = null;

			if (clusterCollections != null && !clusterCollections.isEmpty()) {

				// With no name, every site is fetched rather than only those the collections list.
				if(fetchAllTarget) {
					Trace.out("Fetching all site details...");
					sites = siteFactory.fetchAllSites();
				} else {
					List<String> siteIds = clusterCollections.stream()
							.filter(s -> s.getItems() != null)
							.map(Collection::getItems)
							.flatMap(java.util.Collection::stream)
							.collect(Collectors.toList());
					Trace.out("Fetching site details for :" + siteIds);
					sites = siteFactory.fetchSitesByIds(siteIds);
				}

				if (sites != null && !sites.isEmpty()) {
					siteMap = new HashMap<>();
					for (Site si : sites) {
						// Sites are keyed by site name; the lookup below uses collection member
						// ids as keys.
						siteMap.put(si.getSiteName(), si);
					}
				}
			}

			if (dbCollections != null && !dbCollections.isEmpty()) {

				if(fetchAllTarget) {
					dbs = databaseFactory.fetchAll();
				} else {
					List<String> dbIds = dbCollections.stream()
							.filter(s -> s.getItems() != null)
							.map(Collection::getItems)
							.flatMap(java.util.Collection::stream)
							.collect(Collectors.toList());

					Trace.out("Fetching database details for :" + dbIds);
					dbs = databaseFactory.fetchByIds(dbIds);
				}
				if (dbs != null && !dbs.isEmpty()) {
					// Databases are keyed by id, matching the ids held as database collection
					// members.
					dbMap = dbs.stream().collect(Collectors.toMap(db -> db.getID(), db -> db));
				}
			}
			Trace.out("processing query result");
			String responseMsg = generateQueryResult(dbCollections, clusterCollections, siteMap, dbMap,
					queryCollParam);

			return GridHomeActionResult.genSuccessOutput(responseMsg);
		} catch (JsonProcessingException | EntityNotExistsException | SiteException | RepositoryException e) {
			Trace.out("Failed to process the query request:",e);
			throw new OperationException(e);
		}

	}

	/**
	 * Turns the filtered collections and their loaded targets into one JSON document per
	 * collection. With a target filter, only that target is rendered, and every collection
	 * rendered must hold it.
	 */
	private String generateQueryResult(Set<Collection> dbCollections, Set<Collection> clusterCollections,
									   Map<String, Site> siteMap, Map<String,Database> dbMap,QueryCollectionParams queryCollParam)
			throws OperationException {

		boolean isFppcsEnv = false;
		StringJoiner result = new StringJoiner(LSEP);
		String targetOCID = queryCollParam.getTargetID();

		try {
			isFppcsEnv = RHPDeployOptions.getInstance().isFPPCSEnv();

			// No collection survived the filters; the message depends on which filter was given.
			if ((dbCollections == null || dbCollections.isEmpty()) && (clusterCollections == null || clusterCollections.isEmpty())) {

				String responseMsg = null;

				// No name and no type gives NO_COLLECTION_FOUND, a name gives NO_SUCH_COLLECTION,
				// and a type alone gives NO_COLLECTION_OF_TYPE.
				if (queryCollParam.getName() == null && queryCollParam.getType() == null) {
					responseMsg = MessageBundle.getMessageBundle(PrGtMsgID.facility)
							.getMessage(PrGtMsgID.NO_COLLECTION_FOUND,true);
				} else if (queryCollParam.getName() != null) {
					responseMsg = MessageBundle.getMessageBundle(PrGtMsgID.facility)
							.getMessage(PrGtMsgID.NO_SUCH_COLLECTION,
									true,String.valueOf(queryCollParam.getName()));
				} else if (queryCollParam.getType() != null) {
					responseMsg = MessageBundle.getMessageBundle(PrGtMsgID.facility)
							.getMessage(PrGtMsgID.NO_COLLECTION_OF_TYPE,
									true,String.valueOf(queryCollParam.getType()));
				}
				throw new OperationException(responseMsg);
			}

			// With a target filter, having no site or database loaded at all means the target
			// cannot be in any collection.
			if (targetOCID!=null && (siteMap == null || siteMap.isEmpty()) && (dbMap == null || dbMap.isEmpty())) {
				String responseMsg = MessageBundle.getMessageBundle(PrGtMsgID.facility)
						.getMessage(PrGtMsgID.NO_SUCH_TARGET,
								true,String.valueOf(targetOCID),queryCollParam.getName());
				throw new OperationException(responseMsg);
			}

			if (clusterCollections != null && !clusterCollections.isEmpty()) {
				ClusterCollectionInfo ccd = null;
				for (Collection col : clusterCollections) {
					List<ClusterTarget> clTargets = new ArrayList<>();

					if (col.getItems() != null) {
						for (String targetId : col.getItems()) {
							// With a target filter, every other member is skipped.
							if(targetOCID!=null && !targetOCID.equals(targetId)) continue;

							Site site = siteMap.get(targetId);
							if(site!=null) {
								ClusterTarget.OciVmClusterDetails vmClusterDetails = null;
								// Cluster details are decoded only in the FPPCS environment;
								// otherwise they stay null in the output.
								if (isFppcsEnv) {
									vmClusterDetails = new ObjectMapper().readValue(
											site.getFPPCSDetails().get(targetId), ClusterTarget.OciVmClusterDetails.class);
								}

								List<ClusterTarget.ClusterNode> clusterNodes = new ArrayList<>();
								if (site.getNodes() != null) {
									for (String node : site.getNodes()) {
										ClusterTarget.ClusterNode clusterNode = new ObjectMapper().readValue(node, ClusterTarget.ClusterNode.class);
										clusterNodes.add(clusterNode);
									}
								}
								ClusterTarget ct = ClusterTarget.builder().name(site.getSiteName())
										.clusterNodes(clusterNodes)
										.ociVmClusterDetails(vmClusterDetails)
										.build();
								clTargets.add(ct);
							}
						}
					}

					// With a target filter, each collection must contain the target; the first one
					// that does not ends the query with NO_SUCH_TARGET.
					if(targetOCID!=null && (clTargets==null || clTargets.isEmpty())) {
						String responseMsg = MessageBundle.getMessageBundle(PrGtMsgID.facility)
								.getMessage(PrGtMsgID.NO_SUCH_TARGET,
										true,String.valueOf(targetOCID),queryCollParam.getName());
						throw new OperationException(responseMsg);
					}

					ccd = ClusterCollectionInfo.builder().name(col.getName())
							.type(Target.Type.CLUSTER)
							.targets(clTargets)
							.build();
					Trace.out("Cluster Output:" + RHPActions.toJson(ccd));
					result.add(RHPActions.toJson(ccd));
				}
			}

			if (dbCollections!=null && !dbCollections.isEmpty()) {
				DbCollectionInfo dcd = null;
				for (Collection col : dbCollections) {

					List<DatabaseTarget> dbTargets = new ArrayList<>();
					if (col.getItems() != null) {
						for (String targetId : col.getItems()) {

							if(targetOCID!=null && !targetOCID.equals(targetId)) continue;

							Database db = dbMap.get(targetId);
							if(db!=null) {
								DatabaseTarget.OciDatabaseDetails dbDetails = null;
								if (isFppcsEnv) {
									dbDetails = new ObjectMapper().readValue(
											db.getFPPCSDetails().get(targetId), DatabaseTarget.OciDatabaseDetails.class);
								}
								// A database target shows its id as name, its unique name, its
								// decoded details, and the name of its hosting site.
								DatabaseTarget dt = DatabaseTarget.builder().name(db.getID())
										.dbUniqueName(db.getUniqueName())
										.ociDatabaseDetails(dbDetails)
										.clusterName(db.getSite().getSiteName())
										.build();
								String tmpre = new ObjectMapper().writeValueAsString(dt);
								Trace.out("Database Target using mapper:"+tmpre);
								Trace.out("Database Target Output:" + RHPActions.toJson(dt));
								dbTargets.add(dt);
							}
						}
					}
					if (targetOCID != null && (dbTargets == null || dbTargets.isEmpty())) {
						String responseMsg = MessageBundle.getMessageBundle(PrGtMsgID.facility)
								.getMessage(PrGtMsgID.NO_SUCH_TARGET,
										true,String.valueOf(targetOCID),queryCollParam.getName());
						throw new OperationException(responseMsg);
					}

					dcd = DbCollectionInfo.builder().name(col.getName())
							.type(Target.Type.DATABASE)
							.targets(dbTargets)
							.build();
					Trace.out("Database Output:" + RHPActions.toJson(dcd));
					result.add(RHPActions.toJson(dcd));
				}
			}

			Trace.out("Final Result:"+result.toString());
		} catch (RHPActionException | SiteException | JsonProcessingException | SoftwareModuleException ex) {
			Trace.out("Error while processing query result:",ex);
			throw new OperationException(ex);
		}

		// Entries are joined with LSEP, cluster collections first.
		return result.toString();
	}


	/**
	 * Finds the vm cluster id for a target: a database through its hosting site, a cluster through
	 * its own id, then read from the site's stored details.
	 */
	private String getVmClusterId(String targetId, Target.Type targetType) throws OperationException {
		String vmClusterId = null;
		String siteId = null;
		try {
			SiteFactory siteFactory = SiteFactory.getInstance(m_repository);
			boolean isFppcsEnv = RHPDeployOptions.getInstance().isFPPCSEnv();
			switch(targetType) {
				case DATABASE:
					DatabaseFactory databaseFactory = DatabaseFactory.getInstance(m_repository);
					Database database = databaseFactory.fetch(targetId);
					// The hosting site's name doubles as the key of its details entry.
					siteId = database.getSite().getSiteName();
					break;
				case CLUSTER:
					siteId = targetId;
					break;
				default:
					throw new OperationException(MessageBundle
							.getMessage(PrGpMsgID.COLLECTION_TYPE_UNKNOWN, true, targetType));
			}
			Site site = siteFactory.fetchSite(siteId);
			// Outside the FPPCS environment the site is still fetched, so it must exist, but null
			// is returned.
			if (isFppcsEnv) {
				ClusterTarget.OciVmClusterDetails vmClusterDetails = new ObjectMapper().readValue(
						site.getFPPCSDetails().get(siteId), ClusterTarget.OciVmClusterDetails.class);
				vmClusterId = vmClusterDetails.getVmClusterId();
			}
		} catch (Exception e) {
			Trace.out("failed to get vm cluster id "+ e.getClass().getName()+":"+e.getMessage());
			throw new OperationException(e);
		}
		return vmClusterId;
	}

	/**
	 * Copies a working copy's site name into the vm cluster site's details under
	 * SITE_CLUSTER_NAME; a missing working copy is skipped.
	 */
	private void updateSiteClusterAssoc(String wcName, String vmClusterId) throws OperationException {
		try {
			WorkingCopyFactory workingCopyFactory = WorkingCopyFactory.getInstance(m_repository);
			WorkingCopy wcEntity = null;
			try {
				wcEntity = workingCopyFactory.fetchWorkingCopy(wcName);
			}catch (EntityNotExistsException ex) {
				Trace.out("Workingcopy :"+wcName + "does not exist, skipping site cluster association");
				return;
			}

			String wcSiteName = wcEntity.getSiteName();
			// A working copy without a site name changes nothing.
			if (wcSiteName != null) {
				SiteFactory siteFactory = SiteFactory.getInstance(m_repository);
				Site siteEntity = siteFactory.fetchSite(vmClusterId);

				Map<String, String> fppcsDetails = siteEntity.getFPPCSDetails();
				String currSiteClusterName = null;

				if (fppcsDetails != null) {
					currSiteClusterName = fppcsDetails.get("SITE_CLUSTER_NAME");
				} else {
					fppcsDetails = new HashMap<>();
				}

				// Compared case-insensitively: "c1" against "C1" writes nothing. A missing current
				// value always differs, so the name is then set.
				if (!wcSiteName.equalsIgnoreCase(currSiteClusterName)) {
					Trace.out("Update site cluster name as :" + wcSiteName + " for site :" + siteEntity.getSiteName());
					fppcsDetails.put("SITE_CLUSTER_NAME", wcSiteName);
					siteEntity.setFPPCSDetails(fppcsDetails);
					siteFactory.updateSite(siteEntity);
					Trace.out("Updated site cluster name as :" + wcSiteName + " for site :" + siteEntity.getSiteName());
				}
			}
		}catch (WorkingCopyException|SiteException|RepositoryException|EntityNotExistsException ex) {
			Trace.out("Error while updating site details",ex);
			throw new OperationException(ex);
		}
	}
}
