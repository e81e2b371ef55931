/*
 * Polls a GG hub's Extract and Replicat processes until replication lag drops to an acceptable
 * value. It runs as one checkpointed workflow phase for online logical migrations. execute checks
 * the migration type and checkpoint state, then runs monitor, which loops once per POLL_INTERVAL.
 * Each pass reads both processes' status and trail checkpoints, fails with collected reports on an
 * abend, writes a progress percentage to a job progress file and samples trail I/O for throughput.
 * Once Replicat reaches Extract's current trail, it reads heartbeat records for lag. rerun skips
 * the work after a successful checkpoint, and the Builder supplies the shared listener and
 * checkpoint store.
 */
package oracle.gridhome.impl.workflow.zdm;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonMappingException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import oracle.cluster.common.InvalidArgsException;
import oracle.cluster.common.ProgressListener;
import oracle.cluster.common.SoftwareModuleException;
import oracle.cluster.gridhome.GridHomeFactory;
import oracle.cluster.gridhome.apis.actions.database.ZdmPayload;
import oracle.cluster.gridhome.apis.actions.database.ZdmPayload.DatabaseConnectionDetails;
import oracle.cluster.gridhome.apis.actions.database.ZdmPayload.MigrationType;
import oracle.cluster.gridhome.client.GridHomeOption;
import oracle.cluster.impl.gridhome.client.InternalParameter;
import oracle.cluster.impl.util.Utils;
import oracle.cluster.util.CryptoUtil;
import oracle.cluster.util.CryptoUtilException;
import oracle.cluster.util.NotExistsException;
import oracle.gridhome.common.GHCheckPointState;
import oracle.gridhome.common.GHCheckPoints;
import oracle.gridhome.common.GHCommonException;
import oracle.gridhome.impl.workflow.zdm.LogicalZdmWorkflowData.GoldenGateConfiguration;
import oracle.gridhome.resources.PrGzMsgID;
import oracle.gridhome.workflow.Phase;
import oracle.gridhome.workflow.PhaseInterruptedException;
import oracle.gridhome.workflow.Workflow;
import oracle.gridhome.workflow.Workflow.Context;
import oracle.gridhome.workflow.WorkflowException;
import oracle.gridhome.workflow.WorkflowPhase;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.nls.MessageBundleList.FacilityList;
import oracle.ops.mgmt.trace.Trace;
import oracle.rhp.database.client.common.DbClientException;
import oracle.rhp.database.client.oracle.OracleDataSourceDetails;
import oracle.rhp.database.client.oracle.OracleDataSourceDetails.Security;
import oracle.rhp.database.client.oracle.OracleDbClient;
import oracle.rhp.database.model.oracle.DbaSchedulerJobsViewRow;
import oracle.rhp.database.queries.oracle.DbaSchedulerJobsQuery;
import oracle.rhp.database.results.oracle.DbaSchedulerJobsResult;
import oracle.rhp.gghub.adminsrvr.http.AdminServer;
import oracle.rhp.gghub.adminsrvr.model.Connection;
import oracle.rhp.gghub.adminsrvr.model.ExtractCheckpointDetails;
import oracle.rhp.gghub.adminsrvr.model.ExtractStatusDetails;
import oracle.rhp.gghub.adminsrvr.model.GgProcessHeartbeatRecords;
import oracle.rhp.gghub.adminsrvr.model.GgProcessHeartbeatRecords.HeartbeatRecord;
import oracle.rhp.gghub.adminsrvr.model.ProcessType;
import oracle.rhp.gghub.adminsrvr.model.ReplicatCheckpointDetails;
import oracle.rhp.gghub.adminsrvr.model.ReplicatStatusDetails;
import oracle.rhp.gghub.adminsrvr.model.Report;
import oracle.rhp.gghub.adminsrvr.model.Reports;
import oracle.rhp.gghub.adminsrvr.model.TrailCheckpoint;
import oracle.rhp.gghub.adminsrvr.requests.ListReportsRequest;
import oracle.rhp.gghub.adminsrvr.requests.RetrieveExtractCheckpointsRequest;
import oracle.rhp.gghub.adminsrvr.requests.RetrieveExtractStatusRequest;
import oracle.rhp.gghub.adminsrvr.requests.RetrieveGgProcessHeartbeatRecordsRequest;
import oracle.rhp.gghub.adminsrvr.requests.RetrieveReplicatCheckpointsRequest;
import oracle.rhp.gghub.adminsrvr.requests.RetrieveReplicatStatusRequest;
import oracle.rhp.gghub.adminsrvr.requests.RetrieveReportRequest;
import oracle.rhp.gghub.adminsrvr.responses.ListReportsResponse;
import oracle.rhp.gghub.adminsrvr.responses.RetrieveExtractCheckpointsResponse;
import oracle.rhp.gghub.adminsrvr.responses.RetrieveExtractStatusResponse;
import oracle.rhp.gghub.adminsrvr.responses.RetrieveGgProcessHeartbeatRecordsResponse;
import oracle.rhp.gghub.adminsrvr.responses.RetrieveReplicatCheckpointsResponse;
import oracle.rhp.gghub.adminsrvr.responses.RetrieveReplicatStatusResponse;
import oracle.rhp.gghub.adminsrvr.responses.RetrieveReportResponse;
import oracle.rhp.gghub.client.GGHubClient;
import oracle.rhp.gghub.client.GGHubClientException;
import oracle.rhp.gghub.common.model.CollectionItem;
import oracle.rhp.gghub.pmsrvr.http.PMServer;
import oracle.rhp.gghub.pmsrvr.model.InputTrailFileStats;
import oracle.rhp.gghub.pmsrvr.model.OutputTrailFileStats;
import oracle.rhp.gghub.pmsrvr.requests.GetInputTrailFileStatsRequest;
import oracle.rhp.gghub.pmsrvr.requests.GetOutputTrailFileStatsRequest;
import oracle.rhp.gghub.pmsrvr.responses.GetInputTrailFileStatsResponse;
import oracle.rhp.gghub.pmsrvr.responses.GetOutputTrailFileStatsResponse;
import oracle.rhp.gghub.resources.PrGgMsgID;

/**
 * 
 * Waits for GG replication lag
 *
 */
public class MonitorGgReplicationLagPhase extends BaseWorkflowPhase implements WorkflowPhase<LogicalZdmWorkflowData> {
	/**
	 * Optional sink for user-visible messages; every write is guarded by a null check, so a phase
	 * built without a listener still runs.
	 */
	private ProgressListener progressListener;
	/**
	 * Checkpoint store keyed by the phase name. execute and rerun read and write it, so it must be
	 * set before either runs for an online logical migration.
	 */
	private GHCheckPoints zdmCheckpoint;
	private static final long OFFSET_DELTA = 10000L;
	private static final long TWO_MIN = 120000; //2 minutes
	private static final long THIRTY_SEC = 30000;
	/**
	 * Time slept between polls, in milliseconds. The throughput formula also uses it as the
	 * assumed gap between two trail stat samples.
	 */
	private static final long POLL_INTERVAL = THIRTY_SEC;
	/**
	 * Milliseconds per hour, used to scale a per-poll byte count into bytes per hour.
	 */
	private static final long ONE_HOUR = 3600000;
	/**
	 * Lower bound, in seconds, for the acceptable heartbeat lag. A configured value below it is
	 * raised to it, so lag is never required to fall under 30.
	 */
	private static final double MIN_LAG = 30.0;
	/**
	 * Scheduler job name looked up in DBA_SCHEDULER_JOBS when Replicat has moved past the start of
	 * its trail but no heartbeat records exist.
	 */
	private static final String GG_UPDATE_HEARTBEATS_JOBNAME = "GG_UPDATE_HEARTBEATS";
	/**
	 * Last progress percentage written to the progress file. It stays null until the first write
	 * and lets pushReplicationProgress skip writes when nothing changed.
	 */
	private Integer prevSequenceProgress;
	/**
	 * Only reachable through Builder.build; it sets name from the phase enum, and that name keys
	 * every checkpoint lookup.
	 */
	private MonitorGgReplicationLagPhase(ProgressListener progressListener, GHCheckPoints zdmCheckpoint) {
		super();
		name = Phase.ZDM_MONITOR_GG_LAG.toString();
		this.progressListener = progressListener;
		this.zdmCheckpoint = zdmCheckpoint;
	}

	/**
	 * Returns a builder for {@code MonitorGgReplicationLagPhase}
	 * 
	 * @return a {@code MonitorGgReplicationLagPhase} builder
	 */
	public static Builder builder() {
		// Each call returns a fresh builder with both fields unset.
		return new Builder();
	}

	@Override
	public String getName() throws WorkflowException {
		// Returns the enum-derived name fixed in the constructor, which also serves as the
		// checkpoint key.
		return name;
	}

	@Override
	public LogicalZdmWorkflowData execute(Workflow.Context context, LogicalZdmWorkflowData data) throws WorkflowException {
		// The payload decides both the migration type and where the hub details come from, so its
		// absence is an internal error.
		final ZdmPayload zdmPayload = data.getUserPayload();
		if (zdmPayload == null) {
			throw new WorkflowException(PrGzMsgID.UNEXPECTED_INTERNAL_ERROR, "MonitorGg-1");
		}
		
		boolean isOnlineLogical = zdmPayload.getMigrationType().equals(MigrationType.OnlineLogical);
		// Other migration types pass through untouched, and no checkpoint status is written for
		// them.
		if (!isOnlineLogical) {
			return data;
		}
		
		// A phase that already completed successfully is not monitored again. rerun sees the same
		// checkpoint state and takes its skip branch, so the two methods never call each other in
		// a loop.
		if ((zdmCheckpoint.isGHCkptExists(getName())) && zdmCheckpoint.isGHCkptSuccess(getName())) {
			Trace.out("rerunning phase %s", getName());
			return rerun(context, data);
		}

		Trace.out("executing phase %s", getName());
		if (progressListener != null) {
			progressListener
					.write(MessageBundle.getMessageBundle(FacilityList.PrGz)
							.getMessage(PrGzMsgID.ZDM_PHASE_START, false, new Object[] { getName() }));
		}

		try {
			// Marks the checkpoint as started before the long polling loop, so an interrupted run
			// is not mistaken for a success on the next attempt.
			zdmCheckpoint.setGHCkptStatus(getName(), GHCheckPointState.CKPTSTART);
		} catch (GHCommonException e) {
			throw new WorkflowException(e);
		}

		// Blocks until lag is acceptable or an exception ends the loop; monitor returns the same
		// data object it received.
		data = monitor(context, data);
		// Builds a new data object and a new GoldenGateConfiguration copied from the monitored
		// data; this copy is what gets stored and returned.
		LogicalZdmWorkflowData newData = LogicalZdmWorkflowData.builder().copy(data).goldenGateConfiguration(
				GoldenGateConfiguration.builder().copy(data.getGoldenGateConfiguration()).build()).build();

		if (progressListener != null) {
			progressListener
					.write(MessageBundle.getMessageBundle(FacilityList.PrGz)
							.getMessage(PrGzMsgID.ZDM_PHASE_COMPLETE, false, new Object[] { getName() }));
		}

		try {
			// The serialized snapshot is saved under the property key that rerun later reads.
			// Status becomes successful only after the save works, so a failed save leaves the
			// checkpoint in its started state.
			zdmCheckpoint.setGHCkptProperty(getName(), "LOGICAL_ZDM_WORKFLOW_DATA", newData.serialize());
			zdmCheckpoint.setGHCkptStatus(getName(), GHCheckPointState.CKPTSUC);
		} catch (GHCommonException | WorkflowException e) {
			// Both checkpoint and serialization failures end up here and are wrapped in a
			// WorkflowException.
			Trace.out("failed to map zdm payload : %s : %s",
					new Object[] { e.getClass().getName(), e.getMessage() });

			throw new WorkflowException(e);
		}
		return newData;
	}

	/**
	 * Runs the polling loop that execute delegates to. It returns only once Replicat has caught up
	 * to Extract's current trail and a heartbeat record reports lag at or below the acceptable
	 * value; every other exit is an exception. The loop has no time bound of its own.
	 */
	public LogicalZdmWorkflowData monitor(Workflow.Context context, LogicalZdmWorkflowData data)
			throws PhaseInterruptedException, WorkflowException {
		final ZdmPayload zdmPayload = data.getUserPayload();
		if (zdmPayload == null) {
			throw new WorkflowException(PrGzMsgID.UNEXPECTED_INTERNAL_ERROR, "MonitorGg-1");
		}
		
		@SuppressWarnings("unused")
		boolean isOnlineLogical = zdmPayload.getMigrationType().equals(MigrationType.OnlineLogical);

		final Map<String, String> rhpArguments = data.getRhpArguments();
		// Missing arguments are treated as an internal error before any hub call is made.
		if (rhpArguments == null) {
			throw new WorkflowException(PrGzMsgID.UNEXPECTED_INTERNAL_ERROR, "MonitorGg-2");
		}

		String ggHubUrl = null;
		String srcDeploymentName = null;
		String tgtDeploymentName = null;
		
		LogicalZdmWorkflowData.GoldenGateConfiguration ggConfig = data.getGoldenGateConfiguration();

		// An explicit hub in the payload supplies separate source and target deployment names.
		// Otherwise both names come from the configured deployment.
		if(zdmPayload.getGoldenGateHub() != null) {
			ggHubUrl = zdmPayload.getGoldenGateHub().getUrl();
			srcDeploymentName = zdmPayload.getGoldenGateHub().getSourceDeploymentName();
			tgtDeploymentName = zdmPayload.getGoldenGateHub().getTargetDeploymentName();
		}else {
			ggHubUrl = ggConfig.getDeploymentUrl();
			srcDeploymentName = ggConfig.getDeploymentName();
			tgtDeploymentName = ggConfig.getDeploymentName(); //in case of GG Service deployments, the source and target are deployed under same parent
		}
		String ggAdminUser = ggConfig.getAdminUser();
		
		// Only the first Extract and the first Replicat in the configuration are monitored.
		String extractName = ggConfig.getExtracts().get(0).getName();
		String replicatName = ggConfig.getReplicats().get(0).getName();
		
		// Example: a configured lag of -10 becomes 10 through abs and is then raised to 30; a
		// configured 45 stays 45; no setting keeps 30.
		double acceptableLag = MIN_LAG;
		if (zdmPayload.getGoldenGateSettings() != null && zdmPayload.getGoldenGateSettings().getAcceptableLag() != null) {
			acceptableLag = zdmPayload.getGoldenGateSettings().getAcceptableLag().doubleValue();
			acceptableLag = Math.abs(acceptableLag);
			if (acceptableLag < MIN_LAG) { //acceptable lag cannot be set below the MIN_LAG
				acceptableLag = MIN_LAG;
			}
		}
		Trace.out("acceptable GG lag : %f", acceptableLag);

		try {
			GGHubClient ggHubClient = data.getGgClient();
			
			// Admin servers serve status, checkpoints, reports and heartbeats; PM servers serve
			// trail file statistics. Both are bound to the same deployment when no hub is given.
			final AdminServer srcAdminServer = new AdminServer(srcDeploymentName);
			final AdminServer tgtAdminServer = new AdminServer(tgtDeploymentName);
			
			final PMServer srcPmServer = new PMServer(srcDeploymentName);
			final PMServer tgtPmServer = new PMServer(tgtDeploymentName);
			
			
			String tgtCredDomain = ggConfig.getTargetDbCredential().getDomain();
			String tgtCredAlias = ggConfig.getTargetDbCredential().getAlias();
			// Target database credential used by the heartbeat request to read records on the
			// target side.
			Connection tgtConnection = Connection.builder().domain(tgtCredDomain).alias(tgtCredAlias).build(); // for retrieving the Event table records
		    
			// These requests are built once and reused on every poll, since their process names
			// and servers never change during the loop.
			RetrieveExtractStatusRequest extStatusRq = RetrieveExtractStatusRequest.builder().adminServer(srcAdminServer)
											.processName(extractName).build();
			RetrieveExtractCheckpointsRequest extCkptRq = RetrieveExtractCheckpointsRequest.builder().adminServer(srcAdminServer)
					                                        .processName(extractName).build();
			GetOutputTrailFileStatsRequest extTrailStatsRq  = GetOutputTrailFileStatsRequest.builder().pmServer(srcPmServer)
					                                .processName(extractName).build();
			RetrieveReplicatStatusRequest repStatusRq = RetrieveReplicatStatusRequest.builder().adminServer(tgtAdminServer)
											.processName(replicatName).build();
			RetrieveReplicatCheckpointsRequest repCkptRq = RetrieveReplicatCheckpointsRequest.builder().adminServer(tgtAdminServer)
																	.processName(replicatName).build();
			GetInputTrailFileStatsRequest repTrailStatsRq = GetInputTrailFileStatsRequest.builder().pmServer(tgtPmServer)
																	.processName(replicatName).build();
			
			RetrieveExtractStatusResponse extStatusRs = null;
			ExtractStatusDetails extStatusDetails = null;
			RetrieveExtractCheckpointsResponse extCkptRs = null;
			ExtractCheckpointDetails extCkptDetails = null;
			GetOutputTrailFileStatsResponse extTrailStatsRs = null;
			RetrieveReplicatStatusResponse repStatusRs = null;
			ReplicatStatusDetails repStatusDetails = null;
			RetrieveReplicatCheckpointsResponse repCkptRs = null;
			ReplicatCheckpointDetails repCkptDetails = null;
			GetInputTrailFileStatsResponse repTrailStatsRs = null;
			
			RetrieveGgProcessHeartbeatRecordsRequest repHeartbeatRq = null;
			RetrieveGgProcessHeartbeatRecordsResponse repHeartbeatRs = null;
			GgProcessHeartbeatRecords repHeartbeat = null;
			
			TrailCheckpoint curExtTrail = null;
			TrailCheckpoint curRepTrail = null;
			
			// Holds the last heartbeat lag in seconds; it is assigned only once lag monitoring has
			// begun.
			Double lag = null;
			
			// isMonitor ends the loop when lag is acceptable. isMonitorLag switches from trail
			// catch-up tracking to heartbeat lag checks and never switches back.
			boolean isMonitor = true;			
			boolean isMonitorLag = false;			
			
			// Each list collects one trail stat sample per poll that succeeds, until two samples
			// exist for the throughput delta.
			List<OutputTrailFileStats> extractTrailStats = new ArrayList<OutputTrailFileStats>();
			List<InputTrailFileStats> replicatTrailStats = new ArrayList<InputTrailFileStats>();
			
			// The start time is only traced; nothing else uses it.
			long startTime = System.currentTimeMillis();
			Trace.out("monitoring started at %d", startTime);
			
			while(isMonitor) {
				// Checking the interrupt flag at the top of each pass lets a cancel between sleeps
				// end the phase. The InterruptedException thrown here is turned into
				// PhaseInterruptedException by the catch below.
				if (Thread.currentThread().isInterrupted()) {
			        Trace.out("Phase was interrupted");
			        throw new InterruptedException("");
			    }
				
				Trace.out("getting status of Extract %s", extractName);
				extStatusRs = ggHubClient.retrieveExtractStatus(extStatusRq);
				extStatusDetails = extStatusRs.getResponse();
				
				Trace.out("Extract process %s status : %s", extractName, extStatusDetails.getStatus());
				Trace.out("Extract process %s lag : %d", extractName, extStatusDetails.getLag());
				Trace.out("Extract process %s position : %s", extractName, extStatusDetails.getPosition());

				Trace.out("getting checkpoint info for Extract %s", extractName);
				extCkptRs = ggHubClient.retrieveExtractCheckpoint(extCkptRq);
				extCkptDetails = extCkptRs.getResponse();
				// Uses the current trail checkpoint of Extract's first output. Its name and
				// sequence are later compared with Replicat's input trail.
				curExtTrail = extCkptDetails.getCurrent().getOutput().get(0).getCurrentTrailCheckpoint();
				
				Trace.out("Extract %s cur trail name: %s", extractName, curExtTrail.getName());
				Trace.out("Extract %s cur trail sequence: %d", extractName, curExtTrail.getSequence());
				Trace.out("Extract %s cur trail offset: %d", extractName, curExtTrail.getOffset());
				
				if (progressListener != null) {
					progressListener
							.write(MessageBundle.getMessageBundle(FacilityList.PrGg)
									.getMessage(PrGgMsgID.EXTRACT_STATUS, false, new Object[] { extractName, extStatusDetails.getStatus() }));
					progressListener
					.write(MessageBundle.getMessageBundle(FacilityList.PrGg)
							.getMessage(PrGgMsgID.CKPT_TRAIL_FILE, false,
							new Object[] { extractName, curExtTrail.getName(), 
							               Integer.toString(curExtTrail.getSequence()), Long.toString(curExtTrail.getOffset()) }));
					progressListener
					.write(MessageBundle.getMessageBundle(FacilityList.PrGg)
							.getMessage(PrGgMsgID.EXTRACT_LAG2, false,
							new Object[] { extractName, extStatusDetails.getLag(), extStatusDetails.getSinceLagReported() }));
				}
				
				// An abended Extract ends the phase. Reports are fetched first so their text can
				// travel with the error, and failures while fetching them are only traced.
				if (extStatusDetails.getStatus().equals(ExtractStatusDetails.Status.ABENDED)) {
					
					StringBuilder extractReports = new StringBuilder();
		  	        ListReportsRequest lsReportsRq = null;
		  	        ListReportsResponse lsReportsRs = null;
		  	        Reports reports = null;
		  	        RetrieveReportRequest getReportRq = null;
		  	        RetrieveReportResponse getReportRs = null;
		  	        Report report = null;
		  	        
		  	        // extract failed, retrieve process reports and send back
					try {
				        Trace.out("retrieving reports for Extract %s", extractName);
						lsReportsRq = ListReportsRequest.builder().adminServer(srcAdminServer).processName(extractName).processType(ProcessType.EXTRACT).build();
				        lsReportsRs = ggHubClient.getReports(lsReportsRq);
				        Trace.out("retrieved reports for Extract %s", extractName);
				        reports = lsReportsRs.getResponse();
				        if (reports.getItems() != null && !reports.getItems().isEmpty()) {
				        	for (CollectionItem item : reports.getItems()) {
				        		String reportName = item.getName().trim();
				        		// Only items whose trimmed name ends in .rpt are fetched as
				        		// reports; any other entries in the list are skipped.
				        		if (!reportName.endsWith(".rpt")) {
				        			continue;
				        		}
				        		Trace.out("retrieving report %s for Extract %s", reportName, extractName);
				        		getReportRq = RetrieveReportRequest.builder().adminServer(srcAdminServer).processName(extractName).reportName(reportName).processType(ProcessType.EXTRACT).build();
				        		getReportRs = ggHubClient.getReport(getReportRq);
				                Trace.out("retrieved report %s for Extract %s", reportName, extractName);
				                report = getReportRs.getResponse();
				                if (report != null && report.getLines() != null && !report.getLines().isEmpty()) {
				                	// Each report's lines go through Utils.strArrToString with a
				                	// newline separator, and the results are appended to one
				                	// buffer in list order.
				                	extractReports.append(Utils.strArrToString(report.getLines().toArray(new String[0]), "\n"));	
				                }
				                
				        	}
				        }
				        
			        }catch(InvalidArgsException | GGHubClientException oggReportErr) {
			        	Trace.out("WARNING: could not get OGG reports : %s : %s", oggReportErr.getClass().getName(), oggReportErr.getMessage());
			        	//ignore error ..
			        }
					
					// The collected report text becomes the message of the cause exception. The
					// surrounding catch for Exception wraps this WorkflowException once more.
					throw new WorkflowException(PrGgMsgID.PROCESS_ABENDED, new Exception(extractReports.toString()),
							extractName, extStatusDetails.getStatus().toString());
				}
							
				Trace.out("getting status of Replicat %s", replicatName);
				repStatusRs = ggHubClient.retrieveReplicatStatus(repStatusRq);
				repStatusDetails = repStatusRs.getResponse();
				
				Trace.out("Replicat process %s status : %s", replicatName, repStatusDetails.getStatus());
				Trace.out("Replicat process %s lag : %d", replicatName, repStatusDetails.getLag());
				
				Trace.out("getting checkpoint info for Replicat %s", replicatName);
				repCkptRs = ggHubClient.retrieveReplicatCheckpoint(repCkptRq);
				repCkptDetails = repCkptRs.getResponse();
				// Replicat's first input trail checkpoint, compared with Extract's output trail to
				// detect catch-up.
				curRepTrail = repCkptDetails.getCurrent().getInput().get(0).getCurrentTrailCheckpoint(); 
				
				Trace.out("Replicat %s cur trail name: %s", replicatName, curRepTrail.getName());
				Trace.out("Replicat %s cur trail sequence: %d", replicatName, curRepTrail.getSequence());
				Trace.out("Replicat %s cur trail offset: %d", replicatName, curRepTrail.getOffset());
				
				if (progressListener != null) {
					progressListener
							.write(MessageBundle.getMessageBundle(FacilityList.PrGg)
									.getMessage(PrGgMsgID.REPLICAT_STATUS, false, new Object[] { replicatName, repStatusDetails.getStatus() }));
					progressListener
					.write(MessageBundle.getMessageBundle(FacilityList.PrGg)
							.getMessage(PrGgMsgID.CKPT_TRAIL_FILE, false,
							new Object[] { replicatName, curRepTrail.getName(), 
							               Integer.toString(curRepTrail.getSequence()), Long.toString(curRepTrail.getOffset()) }));
				}
				
				// Progress is written before the Replicat abend check, so a poll that then fails
				// still records how far Replicat got.
				pushReplicationProgress(data, curRepTrail, curExtTrail);
				
				// Mirrors the Extract abend handling, but reads reports from the target admin
				// server with the Replicat process type.
				if (repStatusDetails.getStatus().equals(ReplicatStatusDetails.Status.ABENDED)) {
					
					StringBuilder replicatReports = new StringBuilder();
		  	        ListReportsRequest lsReportsRq = null;
		  	        ListReportsResponse lsReportsRs = null;
		  	        Reports reports = null;
		  	        RetrieveReportRequest getReportRq = null;
		  	        RetrieveReportResponse getReportRs = null;
		  	        Report report = null;
		  	        
		  	        // replicat failed, retrieve process reports and send back
					try {
				        Trace.out("retrieving reports for Replicat %s", replicatName);
						lsReportsRq = ListReportsRequest.builder().adminServer(tgtAdminServer).processName(replicatName).processType(ProcessType.REPLICAT).build();
				        lsReportsRs = ggHubClient.getReports(lsReportsRq);
				        Trace.out("retrieved reports for Replicat %s", replicatName);
				        reports = lsReportsRs.getResponse();
				        if (reports.getItems() != null && !reports.getItems().isEmpty()) {
				        	for (CollectionItem item : reports.getItems()) {
				        		String reportName = item.getName().trim();
				        		if (!reportName.endsWith(".rpt")) {
				        			continue;
				        		}
				        		Trace.out("retrieving report %s for Replicat %s", reportName, replicatName);
				        		getReportRq = RetrieveReportRequest.builder().adminServer(tgtAdminServer).processName(replicatName).reportName(reportName).processType(ProcessType.REPLICAT).build();
				        		getReportRs = ggHubClient.getReport(getReportRq);
				                Trace.out("retrieved report %s for Replicat %s", reportName, replicatName);
				                report = getReportRs.getResponse();
				                if (report != null && report.getLines() != null && !report.getLines().isEmpty()) {
				                	replicatReports.append(Utils.strArrToString(report.getLines().toArray(new String[0]), "\n"));	
				                }
				                
				        	}
				        }
				        
			        }catch(InvalidArgsException | GGHubClientException oggReportErr) {
			        	Trace.out("WARNING: could not get OGG reports : %s : %s", oggReportErr.getClass().getName(), oggReportErr.getMessage());
			        	//ignore error ..
			        }
									
					throw new WorkflowException(PrGgMsgID.PROCESS_ABENDED, new Exception(replicatReports.toString()), 
							replicatName, repStatusDetails.getStatus().toString());
				}
				
				// A stopped or killed process is not an error here. The loop sleeps and polls
				// again, skipping throughput and lag checks until both processes are running.
				if(extStatusDetails.getStatus().equals(ExtractStatusDetails.Status.STOPPED) ||
				   extStatusDetails.getStatus().equals(ExtractStatusDetails.Status.KILLED) ||	
				   repStatusDetails.getStatus().equals(ReplicatStatusDetails.Status.STOPPED) || 
				   repStatusDetails.getStatus().equals(ReplicatStatusDetails.Status.KILLED)) {
					long curTime = System.currentTimeMillis();
					Trace.out("current time : %d", curTime);
					Trace.out("waiting for 30 seconds until next query");
					Thread.sleep(POLL_INTERVAL); //30 seconds						
					
					continue;
				}
				
				// Stat failures are only traced. A poll that fails here adds no sample, so the
				// throughput calculation waits for more successful polls.
				try {	
					Trace.out("getting trail file stats for Extract %s", extractName);
					extTrailStatsRs = ggHubClient.getOutputTrailFileStatistics(extTrailStatsRq);
					extractTrailStats.add(extTrailStatsRs.getResponse());
					Trace.out("retrieved trail file stats for Extract %s", extractName);
					
					Trace.out("getting trail file stats for Replicat %s", replicatName);
					repTrailStatsRs = ggHubClient.getInputTrailFileStatistics(repTrailStatsRq);
					replicatTrailStats.add(repTrailStatsRs.getResponse());
					Trace.out("retrieved trail file stats for Replicat  %s", replicatName);
				} catch(Exception statErr) {
					//ignore and continue with next polling
					Trace.out("Monitor GG warning : %s :%s", statErr.getClass().getName(), statErr.getMessage());
				}				
				
				Double throughputGbph = null;
				// Throughput is computed only when each list holds exactly two samples; afterwards
				// both lists are emptied, so samples are paired as first and second, third and
				// fourth, and so on.
				if(extractTrailStats.size() == 2 && replicatTrailStats.size() == 2) {
					Trace.out("calculating replication throughput");
					long extBytesWritten = 0;
					
					// A null byte counter in either sample leaves that side's contribution at zero
					// instead of failing.
					if(extractTrailStats.get(1).getIoWriteBytes() != null && extractTrailStats.get(0).getIoWriteBytes() != null) {
						extBytesWritten = extractTrailStats.get(1).getIoWriteBytes().longValue() - extractTrailStats.get(0).getIoWriteBytes().longValue();
					}
					
					Trace.out("bytes written by Extract : %d", extBytesWritten);
					
					long repBytesRead = 0;
					
					if(replicatTrailStats.get(1).getIoReadBytes() != null && replicatTrailStats.get(0).getIoReadBytes() != null) {
						repBytesRead = replicatTrailStats.get(1).getIoReadBytes().longValue() - replicatTrailStats.get(0).getIoReadBytes().longValue();
					}
					Trace.out("bytes read by Replicat : %d", repBytesRead);
					
					long totalBytes = extBytesWritten + repBytesRead;
					Trace.out("total bytes processed : %d", totalBytes);
					
					// Example: 600,000,000 bytes written plus 400,000,000 read gives 1,000,000,000
					// bytes per poll. Multiplied by 3,600,000 and divided by 30,000, that is
					// 1.2e11 bytes per hour, which becomes 120 GBPH after division by 1e9.
					double throughput =  (totalBytes * (double) ONE_HOUR)/POLL_INTERVAL;  //per hour
					Trace.out("throughput : %s bytes per hour", Double.toString(throughput));
					throughputGbph = new Double(throughput / 1000000000);  //in GB
					Trace.out("throughput : %s GBPH", throughputGbph.toString());

					if (progressListener != null) {
						progressListener
								.write(MessageBundle.getMessageBundle(FacilityList.PrGg)
										.getMessage(PrGgMsgID.REPL_THROUGHPUT, false, new Object[] { throughputGbph.toString() }));
					}
					
					// Fresh lists restart the two-sample window for the next throughput value.
					extractTrailStats = new ArrayList<OutputTrailFileStats>();
					replicatTrailStats = new ArrayList<InputTrailFileStats>();
				}
				
				if(isMonitorLag) { //after replicat has read to end of trail file of extract and we are only monitoring lag
					
					// Reached only after catch-up was seen on an earlier pass. The Replicat's
					// heartbeat records are read through the target connection on every later
					// pass.
					repHeartbeatRq = RetrieveGgProcessHeartbeatRecordsRequest.builder().adminServer(tgtAdminServer).connection(tgtConnection).processName(replicatName).build();
					repHeartbeatRs = ggHubClient.getGgProcessHeartbeatRecords(repHeartbeatRq);
					repHeartbeat = repHeartbeatRs.getResponse();
					
					if(repHeartbeat.getHeartbeats() != null && !repHeartbeat.getHeartbeats().isEmpty()) {
						// Only the first heartbeat record returned is used for the lag comparison
						// and the metrics.
						HeartbeatRecord record = repHeartbeat.getHeartbeats().get(0);
						lag = record.getLagSeconds();
						Trace.out("Replicat %s has lag %s", replicatName, lag.toString());
						if (progressListener != null) {
							progressListener
									.write(MessageBundle.getMessageBundle(FacilityList.PrGg)
											.getMessage(PrGgMsgID.LAG_HEARTBEAT, false, new Object[] { lag, record.getAgeSeconds() }));
						}
						if(data.getMetrics() != null) {
							// Metrics receive the latest throughput, which is null on passes that
							// did not complete a sample pair, together with the heartbeat lag.
							data.getMetrics().updateOggMetrics(LogicalZdmMetrics.ReplicationMetrics.builder().throughput(throughputGbph).lag(lag).build());
						}
						// Lag at or below the threshold ends the loop without another sleep; above
						// it, the loop sleeps one interval and polls again.
						if(lag <= acceptableLag) { //monitoring is done, lag is acceptable
							Trace.out("GG replication lag is satisfactory");
							isMonitor = false;
						}else { //retry polling if lag is above acceptable, do not return data
							long curTime = System.currentTimeMillis();
							Trace.out("current time : %d", curTime);
							Trace.out("waiting for 30 seconds until next query");
							Thread.sleep(POLL_INTERVAL); //pause until the next poll		
						}
					}else {
					
						//replicat did not read any heartbeat record from event table
					
						if(!Integer.valueOf(0).equals(curRepTrail.getSequence()) || 
							!Long.valueOf(0L).equals(curRepTrail.getOffset())) { //replicat beyond start of trails, it should have read heartbeat record by now
						
							// Reached when Replicat's sequence or offset is non-zero, and a null
							// value also counts as non-zero. The job check result only adds a
							// trace line, because its exception is caught just below; the phase
							// then always fails with ZERO_HEARTBEAT_RECORDS.
							try {
								if(!isGgUpdateHeartbeatsJobActive(data)) {
									throw new WorkflowException(PrGgMsgID.GG_UPDATE_HEARTBEAT_JOB_INACTIVE, data.getSourceDatabase().getGlobalName());
								}
							}catch(WorkflowException ggQueryErr) {
								Trace.out("ignoring error : %s", ggQueryErr.getMessage());
								//ignore errors when query for the job status ..
							}
							Trace.out("missing heartbeat records for %s", replicatName);
							throw new WorkflowException(PrGgMsgID.ZERO_HEARTBEAT_RECORDS, replicatName);
						}else { //replicat has not started trails yet so pause and repeat since replicat is not yet started
							// Sequence 0 with offset 0 means Replicat is still at the very start
							// of the trail, so absent heartbeats are tolerated and polling
							// continues.
							Trace.out("Replicat %s has not started trails", replicatName);
							long curTime = System.currentTimeMillis();
							Trace.out("current time : %d", curTime);
							Trace.out("waiting for 30 seconds until next query");
							Thread.sleep(POLL_INTERVAL); //pause until the next poll
						}
					}					
				}else if(curRepTrail.getName().equals(curExtTrail.getName()) && curRepTrail.getSequence().equals(curExtTrail.getSequence())) { //replicat catching up to extract trail
							
					// Catch-up means Replicat's input trail has the same name and sequence as
					// Extract's current output trail. No sleep follows, so the next pass queries
					// heartbeats immediately.
					Trace.out("%s is reading from same trail that %s is writing", replicatName, extractName);	
					if (progressListener != null) {
						progressListener
								.write(MessageBundle.getMessageBundle(FacilityList.PrGg)
										.getMessage(PrGgMsgID.TRAIL_CAUGHTUP, false, new Object[] { replicatName, extractName }));
					}
					
					isMonitorLag = true;  //the replicat has read to end of the extract trail file, we can now check the replicat reported lag
					
					if(data.getMetrics() != null) {
						// Records only throughput at catch-up, because no heartbeat lag has been
						// read yet.
						data.getMetrics().updateOggMetrics(LogicalZdmMetrics.ReplicationMetrics.builder().throughput(throughputGbph).build());
					}
					
				}else {
					// Replicat is still on an earlier trail, or on a trail with a different name,
					// so the loop waits one interval before checking again.
					long curTime = System.currentTimeMillis();
					Trace.out("current time : %d", curTime);
					Trace.out("waiting for 30 seconds until next query");
					Thread.sleep(POLL_INTERVAL); //pause until the next poll				
				}

			}
		} catch (InvalidArgsException e) {
			// Argument errors from the hub client are wrapped in a WorkflowException.
			Trace.out("failed to monitor GG lag : %s : %s", e.getClass().getName(), e.getMessage());
			throw new WorkflowException(e);
		} 
		catch (InterruptedException e) {
			// Covers Thread.sleep being interrupted and the explicit throw at the top of the loop;
			// both become PhaseInterruptedException.
			Trace.out("phase monitoring GG lag was interupted: %s : %s", e.getClass().getName(), e.getMessage());
			throw new PhaseInterruptedException(e);
		}
		catch (Exception e) {
			// Other failures, including the WorkflowExceptions thrown inside the loop, are classed
			// by the interrupt flag: if it is set, the result is PhaseInterruptedException;
			// otherwise the exception is wrapped in a new WorkflowException.
			if (Thread.currentThread().isInterrupted()) {
		        Trace.out("Phase was interrupted");
		        throw new PhaseInterruptedException(e);
		    }
			Trace.out("failed to monitor GG lag : %s : %s", e.getClass().getName(), e.getMessage());
			throw new WorkflowException(e);
		} 

		// Returns the caller's object; its metrics may have been updated during the loop.
		return data;
	}
	
	/**
	 * Post progress on Replication to GridHome work dir
	 *
	 * @param data
	 * @param curRepTrail
	 * @param curExtTrail
	 */
	private void pushReplicationProgress(LogicalZdmWorkflowData data, oracle.rhp.gghub.adminsrvr.model.TrailCheckpoint curRepTrail, oracle.rhp.gghub.adminsrvr.model.TrailCheckpoint curExtTrail) {
		// Computes a percentage from trail sequence numbers and writes it to the progress file
		// only when it differs from the last value written. Any exception is swallowed, so
		// progress reporting never stops monitoring.
		try {
			// Starts from the previous value, so a null or negative Extract sequence, or a null
			// Replicat sequence, gives no change and no write.
			Integer sequenceProgress = prevSequenceProgress;
			
			if (curExtTrail != null && curExtTrail.getSequence() != null && curExtTrail.getSequence() >= 0) {
				if (curRepTrail != null && curRepTrail.getSequence() != null) {
					Trace.out("Replicat seq :%d, Extract seq: %d", curRepTrail.getSequence(), curExtTrail.getSequence());
					// Matching sequences are reported as 99 rather than 100, as the inline note
					// explains.
					if (curRepTrail.getSequence().equals(curExtTrail.getSequence())) {
						// Setting 99 to signal user to use View-As-Json to determine completion where both
						// extract and replicat sequence number is same 
						sequenceProgress = 99;
					} else {
						// capture the progress based on sequence consumed by the replicat 
						//       + 1 is to refer to the sequence it is reading 
						//       + 1 is also to ensure value is never 0 because the first sequence will be 0
						sequenceProgress = (100 * (curRepTrail.getSequence()+1))/(curExtTrail.getSequence()+1); // current (prefetched) sequence
					}
				}
			}
				
			if (sequenceProgress != null && !sequenceProgress.equals(prevSequenceProgress)) {
				// The file path comes from the internal job progress parameter; it is read on
				// every change, and the existing contents are loaded before updating.
				String zdcmcsProgressDataFilePath = data.getRhpParameters().get(InternalParameter.ZDMCS_JOB_PROGRESS_FILE.toString()).trim();
				ZDMCSJobProgressData currentProgressDetails = null;
				
				try {
					// An unreadable file is replaced by an empty progress object, so only the
					// replication progress field is set in what gets stored.
					currentProgressDetails = ZDMCSJobProgress.getZDMCSJobProgressInstance(zdcmcsProgressDataFilePath);
				} catch (IOException e) {
					Trace.out("Error reading the file:" + zdcmcsProgressDataFilePath);
					currentProgressDetails = new ZDMCSJobProgressData();
				}
				
				// push the progress to file
				currentProgressDetails.setReplicationProgress(sequenceProgress);
				ZDMCSJobProgress.storeZDMCSJobProgress(zdcmcsProgressDataFilePath, currentProgressDetails);
				// The previous value is updated only after the store call returns, so a failed
				// store causes a retry on the next changed poll.
				prevSequenceProgress = sequenceProgress;
				Trace.out("pushed sequenceProgress: %s", sequenceProgress);
			}
		} catch (Exception e) {
			//ignore error while trying to push the progress to zdmcs service
			Trace.out("ignoring error : %s : %s", e.getClass().getName(), e.getMessage());
		}
		
	}

	@Override
	public LogicalZdmWorkflowData rerun(Context context, LogicalZdmWorkflowData data) throws WorkflowException {
		if ((zdmCheckpoint.isGHCkptExists(getName())) && zdmCheckpoint.isGHCkptSuccess(getName())) {
			Trace.out("rerunning phase %s", getName());
			if (progressListener != null) {
				progressListener
						.write(MessageBundle.getMessageBundle(FacilityList.PrGz)
								.getMessage(PrGzMsgID.ZDM_PHASE_SKIP, false, new Object[] { getName() }));
			}
			data.getRhpArguments();
			try {
				// Reads the snapshot that execute saved under the same property key.
				String propval = zdmCheckpoint.getGHCkptProperty(getName(), "LOGICAL_ZDM_WORKFLOW_DATA");
				Trace.out("retrieved ckpt prop : %s", propval);

				// Parsing the stored JSON makes a malformed property fail the phase with a
				// WorkflowException.
				LogicalZdmWorkflowData savedData = LogicalZdmWorkflowData.getDefaultJsonMapper().readValue(propval,
						LogicalZdmWorkflowData.class);

				// The returned value is a copy built from the incoming data.
				LogicalZdmWorkflowData newData = LogicalZdmWorkflowData.builder().copy(data).build();

				return newData;
			} catch (JsonMappingException | JsonParseException e) {
				Trace.out("rerun failed : %s : %s", e.getClass().getName(), e.getMessage());
				throw new WorkflowException(e);
			} catch (JsonProcessingException e) {
				Trace.out("rerun failed : %s : %s", e.getClass().getName(), e.getMessage());
				throw new WorkflowException(e);
			}
		} else {
			Trace.out("executing phase %s", getName());
			return execute(context, data);
		}
	}

	@Override
	public LogicalZdmWorkflowData undo(Context context, LogicalZdmWorkflowData data) throws WorkflowException {
		Trace.out("undoing phase %s", getName());
		throw new WorkflowException(PrGzMsgID.UNEXPECTED_INTERNAL_ERROR, "logical-zdm-undo-17");
	}
	
	/**
	 * Reports whether the source database's GG_UPDATE_HEARTBEATS scheduler job is enabled and in a
	 * live or finished state. It connects as the source admin user, using a password decrypted
	 * with the grid home server's key. Listed library errors are traced and wrapped in
	 * WorkflowException.
	 */
	private boolean isGgUpdateHeartbeatsJobActive(LogicalZdmWorkflowData data) throws WorkflowException {
		try {
			ZdmPayload zdmPayload = data.getUserPayload();
			Map<String, String> rhpArguments = data.getRhpArguments();

	    	String encryptKey = GridHomeFactory.getInstance().getGridHomeServer().getEncryptKey();		

	    	CryptoUtil cu = new CryptoUtil();
	    	
	    	String adminUser = zdmPayload.getSourceDatabase().getAdminUsername();
	    	
	    	Trace.out("decrypting passwd for user %s", adminUser);
	    	// The stored password is kept encrypted in the arguments and decrypted here only for
	    	// building the database client.
	    	String encryptedAdminPassword = rhpArguments.get(GridHomeOption.SRCDB_ADMIN_PASSWD.toString());
	    	String adminPassword = cu.getDecryptedPassword(encryptKey, encryptedAdminPassword);
	    	
	    	DatabaseConnectionDetails connectionDetails = zdmPayload.getSourceDatabase().getConnectionDetails();
	    	
	    	Security tcpsDetails = null;
	    	// TLS settings are added only when the payload has TLS details; otherwise security
	    	// stays null.
	    	if(connectionDetails.getTlsDetails() != null) {
	    		tcpsDetails = Security.builder()
	    							.distinguishedName(connectionDetails.getTlsDetails().getDistinguishedName())
	    							.credentialsLocation(connectionDetails.getTlsDetails().getCredentialsLocation())
	    							.build();
	    	}
	    	
			OracleDbClient dbClient = OracleDbClient.builder()
											.dataSourceDetails(OracleDataSourceDetails.builder()
																	.host(connectionDetails.getHost())
																	.port(connectionDetails.getPort())
																	.serviceName(connectionDetails.getServiceName())
																	.security(tcpsDetails)
																	.username(adminUser)
																	.password(adminPassword)
															.build())
											.build();
			Trace.out("querying DBA_SCHEDULER_JOBS ..."); 								
			DbaSchedulerJobsResult dbaJobsResult = dbClient.queryDbaSchedulerJobs(DbaSchedulerJobsQuery.builder()
																						.jobName(GG_UPDATE_HEARTBEATS_JOBNAME)
																						.build());
			Trace.out("queried DBA_SCHEDULER_JOBS");
			
			// A missing job counts as inactive rather than as an error.
			if (dbaJobsResult.getRows() == null || dbaJobsResult.getRows().isEmpty()) {
				return false;
			}
			
			// Only the first matching row is examined.
			DbaSchedulerJobsViewRow dbaJobsRow = dbaJobsResult.getRows().get(0);
			
			DbaSchedulerJobsViewRow.State jobState = dbaJobsRow.getState();
			
			// Example: an enabled job in state RUNNING returns true; a disabled job, or any state
			// outside SCHEDULED, RUNNING, COMPLETED and SUCCEEDED, returns false.
			return dbaJobsRow.isEnabled() && 
					(DbaSchedulerJobsViewRow.State.SCHEDULED == jobState ||
						DbaSchedulerJobsViewRow.State.RUNNING == jobState ||
						DbaSchedulerJobsViewRow.State.COMPLETED == jobState ||
						DbaSchedulerJobsViewRow.State.SUCCEEDED == jobState);
		} catch(InvalidArgsException | DbClientException | CryptoUtilException | NotExistsException e) {
			Trace.out("ignoring error : %s : %s", e.getClass().getName(), e.getMessage());
			throw new WorkflowException(e);
		}
		catch(SoftwareModuleException e) {
			Trace.out("ignoring error : %s : %s", e.getClass().getName(), e.getMessage());
			throw new WorkflowException(e);
		}
	}
	/**
	 * 
	 * Builder for {@code MonitorGgReplicationLagPhase}
	 *
	 */
	public static class Builder {
		/**
		 * Passed unchanged to the phase; leaving it null disables progress messages.
		 */
		private ProgressListener progressListener;
		/**
		 * Passed unchanged to the phase; it has to be set, because execute queries it for online
		 * logical migrations.
		 */
		private GHCheckPoints zdmCheckpoint;

		/**
		 * Package-private, so outside callers obtain builders through the static builder method.
		 */
		Builder() {
		}

		/**
		 * Sets the progress listener
		 * 
		 * @param progressListener used to update progress
		 * @return this builder
		 */
		public Builder progressListener(ProgressListener progressListener) {
			this.progressListener = progressListener;
			return this;
		}

		/**
		 * Sets the GH checkpoint 
		 * 
		 * @param zdmCheckpoint the GH checkpoint
		 * @return this builder
		 */
		public Builder zdmCheckpoint(GHCheckPoints zdmCheckpoint) {
			this.zdmCheckpoint = zdmCheckpoint;
			return this;
		}


		/**
		 * Create a new {@code MonitorGgReplicationLagPhase} object.
		 * 
		 * @return the new {@code MonitorGgReplicationLagPhase} object
		 */
		public MonitorGgReplicationLagPhase build() {
			// Each call creates a new phase from the current field values; prevSequenceProgress
			// starts as null.
			return new MonitorGgReplicationLagPhase(progressListener, zdmCheckpoint);
		}

		@Override
		public String toString() {
			// Prints both fields through their own toString values.
			return "MonitorGgReplicationLagPhase.Builder(progressListener=" + this.progressListener
					+ ", zdmCheckpoint=" + this.zdmCheckpoint + ")";
		}
	}
	
	/**
	 * Assigns the three fields directly, including a starting prevSequenceProgress, and does not
	 * assign name.
	 */
	private MonitorGgReplicationLagPhase(ProgressListener progressListener, GHCheckPoints zdmCheckpoint, Integer prevSequenceProgress) {
		this.progressListener   = progressListener;
		this.zdmCheckpoint      = zdmCheckpoint;
		this.prevSequenceProgress = prevSequenceProgress;
	}

	/**
	 * Leaves every field at its default value.
	 */
	private MonitorGgReplicationLagPhase() {
	}	
}
