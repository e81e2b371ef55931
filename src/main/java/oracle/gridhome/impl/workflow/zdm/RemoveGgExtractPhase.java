/*
 * Removes the GoldenGate Extract process from the source deployment as one checkpointed step of an
 * online logical migration, and does nothing for other migration types. execute marks the step
 * started in the shared GHCheckPoints store. It stops the first configured Extract through the
 * inherited stopOggProcess helper and deletes it through the hub client. It then saves a
 * serialized copy of the workflow data and marks the step successful. execute and rerun use the
 * same success test to hand off to each other, and abort calls execute as best-effort cleanup only
 * when an Extract name is known.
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
import oracle.rhp.gghub.adminsrvr.requests.DeleteExtractRequest;
import oracle.rhp.gghub.client.GGHubClient;
import oracle.rhp.gghub.client.GGHubClientException;
import oracle.rhp.gghub.http.RestClientException;
import oracle.rhp.gghub.resources.PrGgMsgID;

/**
 * Workflow phase named by ZDM_RM_GG_EXTRACT_SRC; the Lombok builder constructor is the path that
 * sets the name and both fields.
 */
public class RemoveGgExtractPhase
		extends BaseWorkflowPhase
		implements WorkflowPhase<LogicalZdmWorkflowData> {

	/**
	 * Optional; each write to it checks for null first.
	 */
	private ProgressListener progressListener;
	/**
	 * Checkpoint store keyed by getName(); it is used unguarded, so it must be supplied.
	 */
	private GHCheckPoints zdmCheckpoint;

	@lombok.Builder(builderClassName = "Builder", buildMethodName = "build")
	private RemoveGgExtractPhase(ProgressListener progressListener, GHCheckPoints zdmCheckpoint) {
		this.name = Phase.ZDM_RM_GG_EXTRACT_SRC.toString();
		this.progressListener = progressListener;
		this.zdmCheckpoint = zdmCheckpoint;
	}

	private RemoveGgExtractPhase() {
	}

	@Override
	public String getName() throws WorkflowException {
		return this.name;
	}

	@Override
	public LogicalZdmWorkflowData execute(Workflow.Context ctx, LogicalZdmWorkflowData data) throws WorkflowException {

		ZdmPayload zdmPayload = data.getUserPayload();
		if (zdmPayload == null) {
			throw new WorkflowException(PrGzMsgID.UNEXPECTED_INTERNAL_ERROR, "RemoveGgExtract-1");
		}

		boolean isOnlineLogical = zdmPayload.getMigrationType().equals(ZdmPayload.MigrationType.OnlineLogical);
		if (!isOnlineLogical) {
			// nothing to do for migrations other than online logical
			return data;
		}

		// A step already recorded as successful goes to rerun, which neither stops nor deletes the
		// Extract again.
		if (zdmCheckpoint.isGHCkptExists(getName()) && zdmCheckpoint.isGHCkptSuccess(getName())) {
			Trace.out("rerunning phase %s", getName());
			return rerun(ctx, data);
		}
		Trace.out("executing phase %s", getName());

		if (progressListener != null)
			progressListener.write(
					MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGz).getMessage(
							PrGzMsgID.ZDM_PHASE_START,
							false, getName()));

		try {
			// CKPTSTART is recorded before the remote calls, so a later rerun or abort does not
			// treat an interrupted run as finished.
			zdmCheckpoint.setGHCkptStatus(getName(), GHCheckPointState.CKPTSTART);
		} catch (GHCommonException e) {
			throw new WorkflowException(e);
		}

		Map<String, String> rhpArguments = data.getRhpArguments();
		if (rhpArguments == null) {
			throw new WorkflowException(PrGzMsgID.UNEXPECTED_INTERNAL_ERROR, "RemoveGgExtract-2");
		}

		String ggHubUrl = null;
		String srcDeploymentName = null;
		LogicalZdmWorkflowData.GoldenGateConfiguration ggConfig = data.getGoldenGateConfiguration();
		// Hub settings from the payload win over the GoldenGate configuration; in both cases the
		// source-side deployment name addresses the admin server.
		if (null != zdmPayload.getGoldenGateHub()) {
			ggHubUrl = zdmPayload.getGoldenGateHub().getUrl();
			srcDeploymentName = zdmPayload.getGoldenGateHub().getSourceDeploymentName();
		} else {
			ggHubUrl = ggConfig.getDeploymentUrl();
			srcDeploymentName = ggConfig.getDeploymentName();
		}

		String ggAdminUser = ggConfig.getAdminUser();

		// Only the first entry of the Extract list is handled; a non-null configuration and a
		// non-empty list are preconditions, since they are dereferenced here outside any try.
		String extractName = data.getGoldenGateConfiguration().getExtracts().get(0).getName();

		try {
			GGHubClient ggHubClient = data.getGgClient();

			AdminServer srcAdminServer = new AdminServer(srcDeploymentName);

			//stop extract
			try {
				// Stopping is best effort: any failure is traced as a warning and the delete is
				// still attempted.
				stopOggProcess(extractName, true, true, true, ggHubClient, srcAdminServer, progressListener);
			} catch (Exception stopExtErr) {
				Trace.out("WARNING: could not stop Extract : %s : %s", stopExtErr.getClass().getName(),
						stopExtErr.getMessage());
			}
			//delete Extract
			Trace.out("deleting Extract %s", extractName);
			DeleteExtractRequest extrq = DeleteExtractRequest.builder()
					.adminServer(srcAdminServer)
					.processName(extractName)
					.build();
			// A delete failure jumps to the catch below, so neither the deleted trace nor the
			// DELETED_EXTRACT message is emitted.
			ggHubClient.deleteExtract(extrq);
			Trace.out("deleted Extract %s", extractName);
			if (progressListener != null)
				progressListener.write(
						MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGg).getMessage(
								PrGgMsgID.DELETED_EXTRACT,
								false, extractName));

		} catch (InvalidArgsException | GGHubClientException | RestClientException e) {
			// an Extract that is already gone (404) is not an error
			if (!e.getMessage().contains(Integer.toString(Response.Status.NOT_FOUND.getStatusCode()))) {
				// Reached for messages lacking 404, for example one reporting 500, and the
				// checkpoint stays at CKPTSTART. A message containing 404 falls through, and the
				// step completes as if the Extract were deleted.
				Trace.out("failed to remove Extract : %s : %s", e.getClass().getName(), e.getMessage());
				throw new WorkflowException(e);
			}
		}

		// Rebuilds the data and its GoldenGate configuration through their builders without
		// setting any field, so the caller receives an equivalent copy.
		LogicalZdmWorkflowData newData = LogicalZdmWorkflowData.builder()
				.copy(data)
				.goldenGateConfiguration(
						LogicalZdmWorkflowData.GoldenGateConfiguration.builder()
								.copy(data.getGoldenGateConfiguration())
								.build())
				.build();

		if (progressListener != null)
			progressListener.write(
					MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGz).getMessage(
							PrGzMsgID.ZDM_PHASE_COMPLETE, false, getName()));

		try {
			// The property is stored before the status so that rerun, which reads it only after a
			// success status, can find it; a failed property write leaves the step at CKPTSTART.
			zdmCheckpoint.setGHCkptProperty(getName(), "LOGICAL_ZDM_WORKFLOW_DATA", newData.serialize());
			zdmCheckpoint.setGHCkptStatus(getName(), GHCheckPointState.CKPTSUC);
		} catch (GHCommonException | WorkflowException e) {
			Trace.out("failed to map zdm payload : %s : %s", e.getClass().getName(), e.getMessage());
			throw new WorkflowException(e);
		}

		return newData;
	}

	@Override
	public LogicalZdmWorkflowData rerun(Workflow.Context ctx, LogicalZdmWorkflowData data) throws WorkflowException {

		// Mirrors the test in execute, so a step not yet successful is passed back to execute
		// rather than skipped.
		if (zdmCheckpoint.isGHCkptExists(getName()) && zdmCheckpoint.isGHCkptSuccess(getName())) {
			Trace.out("rerunning phase %s", getName());
			if (progressListener != null)
				progressListener.write(
						MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGz).getMessage(
								PrGzMsgID.ZDM_PHASE_SKIP, false, getName()));

			Map<String, String> rhpArguments = data.getRhpArguments();
			try {
				// Parsing the stored JSON makes a malformed checkpoint property fail the rerun as
				// a WorkflowException.
				String propval = zdmCheckpoint.getGHCkptProperty(getName(), "LOGICAL_ZDM_WORKFLOW_DATA");
				Trace.out("retrieved ckpt prop : %s", propval);
				LogicalZdmWorkflowData savedData = LogicalZdmWorkflowData.getDefaultJsonMapper()
						.readValue(propval, LogicalZdmWorkflowData.class);
				// the saved data is only parsed; the current data is passed on
				LogicalZdmWorkflowData newData = LogicalZdmWorkflowData.builder()
						.copy(data)
						.build();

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
			return execute(ctx, data);
		}
	}

	@Override
	public LogicalZdmWorkflowData abort(Workflow.Context ctx, LogicalZdmWorkflowData data) throws WorkflowException {

		// abort : we attempt to clean up partially done work of this phase
		if ((!zdmCheckpoint.isGHCkptExists(getName()) || !zdmCheckpoint.isGHCkptSuccess(getName()))) {
			//
			// get Extract name
			String extractName = data.getGoldenGateConfiguration() != null
					&& data.getGoldenGateConfiguration().getExtracts() != null ? data.getGoldenGateConfiguration()
							.getExtracts().get(0).getName() : null;

			// Without a configuration or an Extract list there is nothing to remove, so no remote
			// call is made.
			if (extractName == null) {
				return getChkptDatapumpWorkflowData(name, data);
			}

			Trace.out("removing Extract %s", extractName);
			try {
				// On success, execute's data is returned and the checkpoint ends at CKPTSUC.
				return execute(ctx, data);
			} catch (Exception e) {
				// Failures are only traced and echoed to the listener, so abort continues to the
				// fallback and does not throw.
				Trace.out("abort cleanup failed : %s : %s", e.getClass().getName(), e.getMessage());
				if (progressListener != null)
					progressListener.write(e.getMessage());
			}

		}

		// Fallback result, built by the inherited helper from the phase name and the current data.
		return getChkptDatapumpWorkflowData(name, data);
	}

	@Override
	public LogicalZdmWorkflowData undo(Workflow.Context ctx, LogicalZdmWorkflowData data) throws WorkflowException {
		// Undo is not supported: every call throws an internal-error WorkflowException after
		// tracing.
		Trace.out("undoing phase %s", getName());
		throw new WorkflowException(PrGzMsgID.UNEXPECTED_INTERNAL_ERROR, "logical-zdm-undo-19");
	}
}
