/*
 * Removes the heartbeat table from the target database for online logical migrations, using the
 * hub client held in the workflow data and a checkpoint store keyed by the phase name so that a
 * repeated run can skip finished work. execute and rerun both test for a successful checkpoint and
 * hand off to each other, each taking the opposite branch, so the pair cannot loop. execute marks
 * the checkpoint started, picks the target deployment, issues the delete only when the
 * configuration says the table was created, then stores the serialized data and marks success.
 * abort reuses execute as best-effort cleanup, and instances come only from the nested Builder.
 */
package oracle.gridhome.impl.workflow.zdm;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonMappingException;

import jakarta.ws.rs.core.Response;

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
import oracle.rhp.gghub.adminsrvr.model.AdminServerException;
import oracle.rhp.gghub.adminsrvr.model.Connection;
import oracle.rhp.gghub.adminsrvr.requests.DeleteHeartbeatTableRequest;
import oracle.rhp.gghub.client.GGHubClient;
import oracle.rhp.gghub.client.GGHubClientException;
import oracle.rhp.gghub.http.RestClientException;
import oracle.rhp.gghub.resources.PrGgMsgID;

public class RemoveHeartbeatTableTargetDbLogicalZdmPhase extends BaseWorkflowPhase implements WorkflowPhase<LogicalZdmWorkflowData> {
	private ProgressListener progressListener;
	/**
	 * Checkpoint store used by every method without a null check, so the Builder must be given one
	 * or the first checkpoint call fails.
	 */
	private GHCheckPoints zdmCheckpoint;

	private RemoveHeartbeatTableTargetDbLogicalZdmPhase(ProgressListener progressListener, GHCheckPoints zdmCheckpoint) {
		// name is the inherited field that keys every checkpoint lookup and progress message.
		name = Phase.ZDM_RM_HEARTBEAT_TGT.toString();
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
			throw new WorkflowException(PrGzMsgID.UNEXPECTED_INTERNAL_ERROR, "RmHeartbeatTgtDb-1");
		}

		// Any migration type other than OnlineLogical returns the input untouched and writes no
		// checkpoint at all.
		boolean isOnlineLogical = zdmPayload.getMigrationType().equals(ZdmPayload.MigrationType.OnlineLogical);
		if (!isOnlineLogical) {
			return data;
		}

		// Skipping step if zdm checkpoint exists
		if (zdmCheckpoint.isGHCkptExists(getName()) && zdmCheckpoint.isGHCkptSuccess(getName())) {
			Trace.out("rerunning phase %s", getName());
			// rerun repeats the same checkpoint test, finds success, and takes its skip path
			// instead of calling back here.
			return rerun(context, data);
		}
		Trace.out("executing phase %s", getName());

		if (progressListener != null) {
			progressListener.write(MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGz).getMessage(PrGzMsgID.ZDM_PHASE_START, false, getName()));
		}
		try {
			// The start state is recorded before any remote call, so a failure below leaves the
			// checkpoint short of success and the next run executes again rather than skipping.
			zdmCheckpoint.setGHCkptStatus(getName(), GHCheckPointState.CKPTSTART);
		} catch (GHCommonException e) {
			throw new WorkflowException(e);
		}

		Map<String, String> rhpArguments = data.getRhpArguments();
		if (rhpArguments == null) {
			throw new WorkflowException(PrGzMsgID.UNEXPECTED_INTERNAL_ERROR, "RmHeartbeatTgtDb-2");
		}

		String ggHubUrl = null;
		String tgtDeploymentName = null;
		LogicalZdmWorkflowData.GoldenGateConfiguration ggConfig = data.getGoldenGateConfiguration();
		// Hub settings in the user payload take priority, and the workflow's configuration is used
		// only when the payload has none.
		if (zdmPayload.getGoldenGateHub() != null) {
			ggHubUrl = zdmPayload.getGoldenGateHub().getUrl();
			tgtDeploymentName = zdmPayload.getGoldenGateHub().getTargetDeploymentName();
		} else {
			ggHubUrl = ggConfig.getDeploymentUrl();
			tgtDeploymentName = ggConfig.getDeploymentName();
		}
		ggConfig.getAdminUser();
		// When this is false the phase only traces, makes no remote call, and still records
		// success below.
		boolean isCreateHeartbeatTable = ggConfig.isCreateTargetDbHeartbeatTable();

		try {
			GGHubClient ggHubClient = data.getGgClient();
			AdminServer tgtAdminServer = new AdminServer(tgtDeploymentName);
			// The connection uses the target database credential's domain and alias; a null
			// credential fails here, which is why abort checks for it first.
			Connection connection = Connection.builder().domain(ggConfig.getTargetDbCredential().getDomain()).alias(ggConfig.getTargetDbCredential().getAlias()).build();
			if (!isCreateHeartbeatTable) {
				Trace.out("resetting frequency of heartbeat update");
			} else {
				Trace.out("removing heartbeat table created by ZDM");
				ggHubClient.deleteHeartbeatTable(DeleteHeartbeatTableRequest.builder().adminServer(tgtAdminServer).connection(connection).build());

				if (progressListener != null) {
					progressListener.write(MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGg).getMessage(PrGgMsgID.GG_RM_HEART_BEAT_TABLE, false, connection.getConnectionName()));
				}
			}
		} catch (InvalidArgsException | GGHubClientException | AdminServerException | RestClientException e) {
			// delete call returns 404 if heartbeat table not exists
			if(!e.getMessage().contains(Integer.toString(Response.Status.NOT_FOUND.getStatusCode())))
			{
				// Only errors whose message contains "404" reach this throw; a message that does,
				// such as one for a table already gone, is swallowed and the phase still
				// completes.
				Trace.out("failed to rm heartbeat table in target DB : %s : %s", e.getClass().getName(), e.getMessage());
				throw new WorkflowException(e);
			}
		}

		// Copies the data and its configuration through their builders, so the phase returns a new
		// object rather than the one it received.
		LogicalZdmWorkflowData newData = LogicalZdmWorkflowData.builder().copy(data).goldenGateConfiguration(LogicalZdmWorkflowData.GoldenGateConfiguration.builder().copy(data.getGoldenGateConfiguration()).build()).build();

		if (progressListener != null) {
			progressListener.write(MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGz).getMessage(PrGzMsgID.ZDM_PHASE_COMPLETE, false, getName()));
		}
		try {
			// The property is written before the status, so success is recorded only after the
			// serialized data has been stored.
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
			// Parsing the stored JSON makes a corrupt or missing property fail the rerun with a
			// WorkflowException; the returned data is copied from the incoming data, not from what
			// was parsed.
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
		// No reversal exists for this phase, so undo always fails.
		throw new WorkflowException(PrGzMsgID.UNEXPECTED_INTERNAL_ERROR, "logical-zdm-undo-24");
	}

	@Override
	public LogicalZdmWorkflowData abort(Workflow.Context context, LogicalZdmWorkflowData data) throws WorkflowException {
		// Cleanup is attempted only when this phase never reached success and target credentials
		// are present to build the connection.
		if (!(zdmCheckpoint.isGHCkptExists(getName()) && zdmCheckpoint.isGHCkptSuccess(getName()))) {
			if (data.getGoldenGateConfiguration() != null && data.getGoldenGateConfiguration().getTargetDbCredential() != null) {
				Trace.out("removing heartbeat  tables in target DB");
				try {
					return execute(context, data);
				} catch (Exception e) {
					// Failures are traced and sent to the listener but not rethrown, so abort
					// always goes on to the return below.
					Trace.out("abort cleanup failed : %s : %s", e.getClass().getName(), e.getMessage());
					if (progressListener != null) {
						progressListener.write(e.getMessage());
					}
				}
			}
		}
		// Falls back to the inherited lookup of checkpointed data for this phase name.
		return getChkptDatapumpWorkflowData(name, data);
	}

	private RemoveHeartbeatTableTargetDbLogicalZdmPhase() {}

	/**
	 * Collects the listener and checkpoint store and passes them to the private constructor;
	 * build() validates neither.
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

		public RemoveHeartbeatTableTargetDbLogicalZdmPhase build() {
			return new RemoveHeartbeatTableTargetDbLogicalZdmPhase(progressListener, zdmCheckpoint);
		}

		@Override
		public String toString() {
			return "RemoveHeartbeatTableTargetDbLogicalZdmPhase.Builder(progressListener=" + progressListener
					+ ", zdmCheckpoint=" + zdmCheckpoint + ")";
		}
	}
}
