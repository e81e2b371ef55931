/*
 * Turns off the schema-level and, for parallel integrated replication, the procedure-level
 * supplemental logging that was enabled on the source database for online logical migrations.
 * Requests go through the hub client in the workflow data and target the source deployment. The
 * same checkpoint store and phase name make execute and rerun hand off to each other by testing
 * for a successful checkpoint. execute marks the checkpoint started, sends one delete request per
 * prepared schema and, when needed, one procedure request, then stores the serialized data and
 * marks success. abort reuses execute as best-effort cleanup.
 */
package oracle.gridhome.impl.workflow.zdm;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonMappingException;

import java.util.List;
import java.util.Map;

import oracle.cluster.common.InvalidArgsException;
import oracle.cluster.common.ProgressListener;
import oracle.cluster.gridhome.apis.actions.database.ZdmPayload;
import oracle.gridhome.common.GHCheckPointState;
import oracle.gridhome.common.GHCheckPoints;
import oracle.gridhome.common.GHCommonException;
import oracle.gridhome.resources.PrGzMsgID;
import oracle.gridhome.workflow.Phase;
import oracle.gridhome.workflow.Workflow;
import oracle.gridhome.workflow.WorkflowException;
import oracle.gridhome.workflow.WorkflowPhase;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.nls.MessageBundleList;
import oracle.ops.mgmt.trace.Trace;
import oracle.rhp.gghub.adminsrvr.http.AdminServer;
import oracle.rhp.gghub.adminsrvr.model.Connection;
import oracle.rhp.gghub.adminsrvr.model.DeleteProcedureTrandataDetails;
import oracle.rhp.gghub.adminsrvr.model.DeleteSchemaTrandataDetails;
import oracle.rhp.gghub.adminsrvr.requests.DeleteProcedureTrandataRequest;
import oracle.rhp.gghub.adminsrvr.requests.DeleteSchemaTrandataRequest;
import oracle.rhp.gghub.client.GGHubClient;
import oracle.rhp.gghub.client.GGHubClientException;
import oracle.rhp.gghub.http.RestClientException;
import oracle.rhp.gghub.resources.PrGgMsgID;

public class RemoveSchemaTrandataLogicalZdmPhase extends BaseWorkflowPhase implements WorkflowPhase<LogicalZdmWorkflowData> {
	private ProgressListener progressListener;
	/**
	 * Checkpoint store dereferenced without a null check; the Builder has to supply it.
	 */
	private GHCheckPoints zdmCheckpoint;

	private RemoveSchemaTrandataLogicalZdmPhase(ProgressListener progressListener, GHCheckPoints zdmCheckpoint) {
		// The inherited name field keys each checkpoint call and progress message.
		name = Phase.ZDM_DELETE_SCHEMA_TRANDATA_SRC.toString();
		this.progressListener = progressListener;
		this.zdmCheckpoint = zdmCheckpoint;
	}

	public static Builder builder() {
		return new Builder();
	}

	@Override
	public String getName() throws WorkflowException {
		return name;
	}

	@Override
	public LogicalZdmWorkflowData execute(Workflow.Context context, LogicalZdmWorkflowData data) throws WorkflowException {
		ZdmPayload zdmPayload = data.getUserPayload();
		if (zdmPayload == null) {
			throw new WorkflowException(PrGzMsgID.UNEXPECTED_INTERNAL_ERROR, "DeleteSchemaTrandataLogicalZdm-1");
		}

		// Non-online migration types return the input unchanged without touching the checkpoint.
		boolean isOnlineLogical = zdmPayload.getMigrationType().equals(ZdmPayload.MigrationType.OnlineLogical);
		if (!isOnlineLogical) {
			return data;
		}

		// Skipping step if zdm checkpoint exists
		if (zdmCheckpoint.isGHCkptExists(getName()) && zdmCheckpoint.isGHCkptSuccess(getName())) {
			Trace.out("rerunning phase %s", getName());
			// rerun sees the same successful checkpoint and skips, so the two methods do not
			// recurse into each other.
			return rerun(context, data);
		}
		Trace.out("executing phase %s", getName());

		if (progressListener != null) {
			progressListener.write(MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGz).getMessage(PrGzMsgID.ZDM_PHASE_START, false, getName()));
		}
		try {
			// Recording the start state first keeps the checkpoint short of success if a remote
			// call fails, so the next run executes again.
			zdmCheckpoint.setGHCkptStatus(getName(), GHCheckPointState.CKPTSTART);
		} catch (GHCommonException e) {
			throw new WorkflowException(e);
		}

		Map<String, String> rhpArguments = data.getRhpArguments();
		if (rhpArguments == null) {
			throw new WorkflowException(PrGzMsgID.UNEXPECTED_INTERNAL_ERROR, "DeleteSchemaTrandataLogicalZdm-2");
		}

		String ggHubUrl = null;
		String srcDeploymentName = null;
		LogicalZdmWorkflowData.GoldenGateConfiguration ggConfig = data.getGoldenGateConfiguration();
		// Payload hub settings win; otherwise the source deployment comes from the workflow's
		// configuration.
		if (zdmPayload.getGoldenGateHub() != null) {
			ggHubUrl = zdmPayload.getGoldenGateHub().getUrl();
			srcDeploymentName = zdmPayload.getGoldenGateHub().getSourceDeploymentName();
		} else {
			ggHubUrl = ggConfig.getDeploymentUrl();
			srcDeploymentName = ggConfig.getDeploymentName();
		}
		ggConfig.getAdminUser();
		List<String> preparedSchemas = ggConfig.getPreparedSchemas();

		// With no prepared schemas the method returns here after the start state was set, so no
		// success is recorded and a later run executes this phase again.
		if (preparedSchemas == null || preparedSchemas.isEmpty()) {
			return data;
		}

		try {
			GGHubClient ggHubClient = data.getGgClient();
			AdminServer srcAdminServer = new AdminServer(srcDeploymentName);

			// One connection from the source credential's domain and alias is shared by every
			// request; abort checks that credential first because a null one fails here.
			Connection connection = Connection.builder().domain(ggConfig.getSourceDbCredential().getDomain()).alias(ggConfig.getSourceDbCredential().getAlias()).build();
			// Requests go out one schema at a time; with schemas A, B, C and a failure on B, A
			// stays disabled, the exception propagates, and a retry sends A again.
			for (String schemaName : preparedSchemas) {
				Trace.out("disabling schema-level logging for schema %s", schemaName);
				DeleteSchemaTrandataRequest trandatarq = DeleteSchemaTrandataRequest.builder().adminServer(srcAdminServer).connection(connection).deleteSchemaTrandataDetails(DeleteSchemaTrandataDetails.builder().schemaName(schemaName).build()).build();

				ggHubClient.deleteSchemaTrandata(trandatarq);

				if (progressListener != null) {
					progressListener.write(MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGg).getMessage(PrGgMsgID.RM_SCHEMA_TRANDATA, false, schemaName));
				}
			}
			
			// Comparing from the enum constant keeps a null replication mode from throwing; such a
			// mode simply skips the procedure request.
			if(zdmPayload.getGoldenGateSettings() != null && ZdmPayload.GoldenGateSettings.ReplicationMode.ParallelIntegrated.equals(zdmPayload.getGoldenGateSettings().getReplicationMode())) {
				Trace.out("Removing supplemental logging for procedure");
				DeleteProcedureTrandataRequest procTrandatarq = DeleteProcedureTrandataRequest.builder().adminServer(srcAdminServer).connection(connection).deleteProcedureTrandataDetails(DeleteProcedureTrandataDetails.builder().build()).build();

				ggHubClient.deleteProcedureTrandata(procTrandatarq);
				if(progressListener != null) {
					progressListener.write(MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGg).getMessage(PrGgMsgID.RM_PROCEDURE_TRANDATA, false));
				}
			}
		} catch (InvalidArgsException | GGHubClientException | RestClientException e) {
			Trace.out("failed to disable schema logging in source DB : %s : %s", e.getClass().getName(), e.getMessage());
			// Unlike the heartbeat phase, no error is tolerated here; any caught failure ends the
			// phase before success is recorded.
			throw new WorkflowException(e);
		}

		// Builder copies produce new data and configuration objects for the caller.
		LogicalZdmWorkflowData newData = LogicalZdmWorkflowData.builder().copy(data).goldenGateConfiguration(LogicalZdmWorkflowData.GoldenGateConfiguration.builder().copy(data.getGoldenGateConfiguration()).build()).build();

		if (progressListener != null) {
			progressListener.write(MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGz).getMessage(PrGzMsgID.ZDM_PHASE_COMPLETE, false, getName()));
		}
		try {
			// Success is set only after the serialized data is stored, so a failed write leaves
			// the phase to execute again.
			zdmCheckpoint.setGHCkptProperty(getName(), "LOGICAL_ZDM_WORKFLOW_DATA", newData.serialize());
			zdmCheckpoint.setGHCkptStatus(getName(), GHCheckPointState.CKPTSUC);
		} catch (GHCommonException | WorkflowException e) {
			Trace.out("failed to map zdm payload : %s : %s", e.getClass().getName(), e.getMessage());
			throw new WorkflowException(e);
		}
		return newData;
	}

	@Override
	public LogicalZdmWorkflowData rerun(Workflow.Context context, LogicalZdmWorkflowData data) throws WorkflowException {
		
		// Skipping step if zdm checkpoint exists
		if (!(zdmCheckpoint.isGHCkptExists(getName()) && zdmCheckpoint.isGHCkptSuccess(getName()))) {
			Trace.out("executing phase %s", getName());
			return execute(context, data);
		}

		Trace.out("rerunning phase %s", getName());

		if (progressListener != null) {
			progressListener.write(MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGz).getMessage(PrGzMsgID.ZDM_PHASE_SKIP, false, getName()));
		}

		data.getRhpArguments();

		LogicalZdmWorkflowData newData = null;
		try {
			//Retrieve property
			String propval = zdmCheckpoint.getGHCkptProperty(getName(), "LOGICAL_ZDM_WORKFLOW_DATA");
			Trace.out("retrieved ckpt prop : %s", propval);

			// Parsing the stored JSON turns a corrupt checkpoint property into a
			// WorkflowException; the result is built from the incoming data, not from the parsed
			// copy.
			LogicalZdmWorkflowData savedData = LogicalZdmWorkflowData.getDefaultJsonMapper().readValue(propval, LogicalZdmWorkflowData.class);
			newData = LogicalZdmWorkflowData.builder().copy(data).build();
		} catch (JsonMappingException | JsonParseException e) {
			Trace.out("rerun failed : %s : %s", e.getClass().getName(), e.getMessage());
			throw new WorkflowException(e);
		} catch (JsonProcessingException e) {
			Trace.out("rerun failed : %s : %s", e.getClass().getName(), e.getMessage());
			throw new WorkflowException(e);
		}
		return newData;
	}

	@Override
	public LogicalZdmWorkflowData undo(Workflow.Context context, LogicalZdmWorkflowData data) throws WorkflowException {
		Trace.out("undoing phase %s", getName());
		// This phase has no reversal, so undo always throws.
		throw new WorkflowException(PrGzMsgID.UNEXPECTED_INTERNAL_ERROR, "logical-zdm-undo-21");
	}

	@Override
	public LogicalZdmWorkflowData abort(Workflow.Context context, LogicalZdmWorkflowData data) throws WorkflowException {
		// Cleanup runs only when the phase has not succeeded and a source credential exists to
		// build the connection.
		if (!(zdmCheckpoint.isGHCkptExists(getName()) && zdmCheckpoint.isGHCkptSuccess(getName()))) {
			if (data.getGoldenGateConfiguration() != null && data.getGoldenGateConfiguration().getSourceDbCredential() != null) {
				Trace.out("unsetting schematrandata");
				try {
					return execute(context, data);
				} catch (Exception e) {
					// Cleanup errors are traced and sent to the listener, never rethrown, so abort
					// continues to the return below.
					Trace.out("abort cleanup failed : %s : %s", e.getClass().getName(), e.getMessage());
					if (progressListener != null) {
						progressListener.write(e.getMessage());
					}
				}
			}
		}
		// Returns the inherited checkpoint-based data for this phase name.
		return getChkptDatapumpWorkflowData(name, data);
	}

	private RemoveSchemaTrandataLogicalZdmPhase() {}

	/**
	 * Holds the listener and checkpoint store until build(), which checks neither for null.
	 */
	public static class Builder {
		private ProgressListener progressListener;
		private GHCheckPoints zdmCheckpoint;

		Builder() {}

		public Builder progressListener(ProgressListener progressListener) {
			this.progressListener = progressListener;
			return this;
		}

		public Builder zdmCheckpoint(GHCheckPoints zdmCheckpoint) {
			this.zdmCheckpoint = zdmCheckpoint;
			return this;
		}

		public RemoveSchemaTrandataLogicalZdmPhase build() {
			return new RemoveSchemaTrandataLogicalZdmPhase(progressListener, zdmCheckpoint);
		}

		@Override
		public String toString() {
			return "RemoveSchemaTrandataLogicalZdmPhase.Builder(progressListener=" + progressListener
					+ ", zdmCheckpoint=" + zdmCheckpoint + ")";
		}
	}
}
