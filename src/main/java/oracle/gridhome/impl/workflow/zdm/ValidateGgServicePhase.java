/*
 * Checks the GoldenGate service named in the user payload before a logical migration goes on, then
 * records that service's settings in the workflow data. execute reads the payload and uses the
 * GoldenGate build version to decide whether the source container credential may be left out. It
 * then asks the GoldenGate hub client to validate the target alias, the source alias and, for a
 * multitenant source, the container alias, and checks the schema name. On success it saves the
 * resulting workflow data as JSON in the shared checkpoint store and marks the checkpoint
 * successful. execute, rerun and abort each read that checkpoint first, and once it holds success
 * they rebuild the configuration from the saved JSON instead of contacting the service again.
 */
package oracle.gridhome.impl.workflow.zdm;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonMappingException;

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
import oracle.rhp.gghub.adminsrvr.requests.ValidateAliasRequest;
import oracle.rhp.gghub.client.GGHubClient;
import oracle.rhp.gghub.client.GGHubClientException;
import oracle.rhp.gghub.http.RestClientException;
import oracle.rhp.gghub.resources.PrGgMsgID;

/**
 * Instances come only from Builder, since both constructors are private. The checkpoint store must
 * be set, because every lifecycle method calls it without a null check; the progress listener may
 * be null, and its messages are then skipped.
 */
public class ValidateGgServicePhase extends BaseWorkflowPhase implements WorkflowPhase<LogicalZdmWorkflowData> {

    private ProgressListener progressListener;

    /**
     * Checkpoint store shared across runs; this phase keys both its status and its saved data by
     * getName().
     */
    private GHCheckPoints zdmCheckpoint;

    /**
     * Fixed directory written into the GoldenGate configuration as its data home.
     */
    private String SRC_DATA_DIR = "/u02/Deployment/var/lib/data";

    /**
     * Build version used when the payload gives none or an empty one; its major number 21 turns on
     * the 21c rules.
     */
    private String GG_BUILD_VERSION = "21.1";

	@Override
	public String getName() throws WorkflowException {
		return this.name;
	}
	
	private ValidateGgServicePhase(ProgressListener progressListener, GHCheckPoints zdmCheckpoint) {
        // The name doubles as the checkpoint key, so it must stay the same between a run and its
        // rerun.
        this.name = Phase.ZDM_VALIDATE_GG_SERVICE.toString();
        this.progressListener = progressListener;
        this.zdmCheckpoint = zdmCheckpoint;
	}

	public static Builder builder() {
		return new Builder();
	}

	@Override
	public LogicalZdmWorkflowData execute(Workflow.Context context, LogicalZdmWorkflowData wfData) throws WorkflowException {

		// A success checkpoint from an earlier run sends control to rerun, which reuses the saved
		// result. Any other state, including a start status left by a failed run, repeats the full
		// validation.
		if (zdmCheckpoint.isGHCkptExists(this.getName()) && zdmCheckpoint.isGHCkptSuccess(this.getName())) {
			Trace.out("rerunning phase %s", this.getName());
			return this.rerun(context, wfData);
		} else {
			Trace.out("executing phase %s", this.getName());
		    if (progressListener!= null) progressListener.write(MessageBundle.getMessageBundle(
                    MessageBundleList.FacilityList.PrGz).getMessage(
                    PrGzMsgID.ZDM_PHASE_START, false, this.getName()));
			try {
				// Recording the start means a later failure leaves a status other than success, so
				// the next run validates again.
				zdmCheckpoint.setGHCkptStatus(this.getName(), GHCheckPointState.CKPTSTART);
			} catch (GHCommonException e) {
                throw new WorkflowException(e);
			}
		}

        Map<String, String> rhpArguments = wfData.getRhpArguments();
        // Missing arguments and a missing payload are both internal errors; the quoted tag tells
        // the two cases apart in the message.
        if (rhpArguments==null) {
            throw new WorkflowException(PrGzMsgID.UNEXPECTED_INTERNAL_ERROR, "ValidateGgService-1");
        }

		// user payload carried in wfData
		ZdmPayload zdmPayload = wfData.getUserPayload();
        if (zdmPayload==null) {
            throw new WorkflowException(PrGzMsgID.UNEXPECTED_INTERNAL_ERROR, "ValidateGgService-2");
        }

        // A payload without a GoldenGate service is reported as a user error rather than an
        // internal one.
        if (zdmPayload.getGoldenGateService()==null) {
            throw new WorkflowException(PrGzMsgID.GG_SERVICE_NOT_SPECIFIED);
        }

		// validate OCI GGS service
		if (progressListener!= null) progressListener.write(MessageBundle.getMessageBundle(
                MessageBundleList.FacilityList.PrGg).getMessage(
                PrGgMsgID.VALIDATE_OCI_GG_SERVICE, false, zdmPayload.getGoldenGateService().getDeploymentName()));
		
		// The admin user name is copied unchanged into the resulting GoldenGate configuration.
		String ggServiceAdminUsername =  zdmPayload.getGoldenGateService().getAdminUsername();

		// source, target alias, domain
		String srcCredDomain = zdmPayload.getGoldenGateService().getSourceDatabaseCredential().getDomain();
		String srcCredAlias = zdmPayload.getGoldenGateService().getSourceDatabaseCredential().getAlias();
		// Source and target credentials are read without null checks, so the payload must carry
		// both. Container credential values stay null when that credential is absent.
		String srcCdbCredDomain = zdmPayload.getGoldenGateService().getSourceContainerDatabaseCredential() !=null? 
			zdmPayload.getGoldenGateService().getSourceContainerDatabaseCredential().getDomain(): null;
		String srcCdbCredAlias = zdmPayload.getGoldenGateService().getSourceContainerDatabaseCredential() !=null? 
			zdmPayload.getGoldenGateService().getSourceContainerDatabaseCredential().getAlias(): null;
		String tgtCredDomain = zdmPayload.getGoldenGateService().getTargetDatabaseCredential().getDomain();
		String tgtCredAlias = zdmPayload.getGoldenGateService().getTargetDatabaseCredential().getAlias();

        this.getOciUser(wfData);
        String ggServiceUrl = zdmPayload.getGoldenGateService().getDeploymentUrl();
        String ggServiceDeploymentName = zdmPayload.getGoldenGateService().getDeploymentName();

        //! postGG-21 Logic based on GG Version to adjust the pre-requisites' logic
        String buildVersion = GG_BUILD_VERSION;
        // A null or empty version from the payload falls back to the default.
        if ((zdmPayload.getGoldenGateService().getOggBuildVersion() != null) &&
                !zdmPayload.getGoldenGateService().getOggBuildVersion().isEmpty()) {
            buildVersion = zdmPayload.getGoldenGateService().getOggBuildVersion();
        }
        // Only the part before the first dot counts: "21.1" gives 21 and "23.4" gives 23, both
        // enabling the 21c rules, while "19.3" gives 19 and does not. A leading part that is not a
        // number makes Integer.parseInt throw NumberFormatException.
        boolean isGg21cBuild = (Integer.parseInt(buildVersion.trim().split("\\.")[0])) >= 21;

        //! Marker if source is non-CDB database and does not need SourceContainer Credentials
        boolean isSourceContainerOptional = isGg21cBuild && isSourceContainerOptionalForDb(wfData);

        //! CDB SRC DB : check if source container database credentials are set
        //! PostGG-21c: It is fine to ignore respective check if source is non-Container Non-Multitenant Db
		if (!isSourceContainerOptional &&
                zdmPayload.getGoldenGateService().getSourceContainerDatabaseCredential()==null)
		{
			// Unless the build is 21 or later and isSourceContainerOptionalForDb(wfData) returns
			// true, a missing container credential stops the phase here.
			throw new WorkflowException(PrGzMsgID.SRC_CDB_NOT_SPECIFIED);
		}

		// validate credential aliases with the GG service
        GGHubClient ggsClient = wfData.getGgClient();
        AdminServer ggsAdminServer= null;
        try {
            // One admin server object, built from the deployment name, is reused for every alias
            // check and for the schema check after the try block.
            ggsAdminServer = new AdminServer(ggServiceDeploymentName);

            Trace.out("validating target DB credentials");
            // validateAlias reports failure by throwing, so the progress message after each call
            // is written only for an alias that passed. The target is checked before the source,
            // and the first failure skips the remaining checks.
            ggsClient.validateAlias(ValidateAliasRequest.builder()
                    .adminServer(ggsAdminServer)
                    .alias(tgtCredAlias)
                    .domain(tgtCredDomain)
                    .build());
            // validation success
            if (progressListener!= null) progressListener.write(MessageBundle.getMessageBundle(
                    MessageBundleList.FacilityList.PrGg).getMessage(
                    PrGgMsgID.OCI_GGS_VAL_TGT_CRED_ALIAS, false, ggServiceDeploymentName));

            Trace.out("validating source DB credentials");
            ggsClient.validateAlias(ValidateAliasRequest.builder()
                    .adminServer(ggsAdminServer)
                    .alias(srcCredAlias)
                    .domain(srcCredDomain)
                    .build());
            // validation success
            if (progressListener!= null) progressListener.write(MessageBundle.getMessageBundle(
                    MessageBundleList.FacilityList.PrGg).getMessage(
                    PrGgMsgID.OCI_GGS_VAL_SRC_CRED_ALIAS, false, ggServiceDeploymentName));


            // The container alias is checked only when the source database is multitenant and the
            // payload names a source container database.
            if (wfData.getSourceDatabase().isMultiTenant() &&
                    (zdmPayload.getSourceContainerDatabase() != null)) {
                Trace.out("validating source CDB$ROOT credentials");
                ggsClient.validateAlias(ValidateAliasRequest.builder()
                        .adminServer(ggsAdminServer)
                        .alias(srcCdbCredAlias)
                        .domain(srcCdbCredDomain)
                        .build());
                if (progressListener != null) progressListener.write(MessageBundle.getMessageBundle(
                        MessageBundleList.FacilityList.PrGg).getMessage(
                        PrGgMsgID.OCI_GGS_VAL_SRC_CRED_ALIAS, false, ggServiceDeploymentName));
            }
        } catch (InvalidArgsException | RestClientException | GGHubClientException e) {
            // Any of the three client failures ends the phase with a message naming the deployment
            // URL, and the checkpoint keeps its start status.
            Trace.out("failed to validate DB creds : %s : %s", e.getClass().getName(), e.getMessage());
            throw new WorkflowException(PrGzMsgID.VAL_GGHUB_FAIL, e, ggServiceUrl);
        }

        // Runs only after all alias checks pass; its failures propagate without being caught here.
        verifyGgSchemaName(wfData, ggsClient, ggsAdminServer);

		// map zdmPayload to newWfData.goldenGateConfiguration
        LogicalZdmWorkflowData newData = LogicalZdmWorkflowData.builder()
            .copy(wfData)
            .goldenGateConfiguration(LogicalZdmWorkflowData.GoldenGateConfiguration.builder()
				.adminUser(ggServiceAdminUsername)
				.dataHome(SRC_DATA_DIR)
				.deploymentName(ggServiceDeploymentName)
				.deploymentUrl(ggServiceUrl)
                .buildVersion(buildVersion)
				.build()
			)
		.build();

		if (progressListener!= null) progressListener.write(MessageBundle.getMessageBundle(
                MessageBundleList.FacilityList.PrGz).getMessage(
                PrGzMsgID.ZDM_PHASE_COMPLETE, false, this.getName()));

		// The JSON must be stored before the status turns to success, because rerun reads it only
		// once the status is success. The saved data holds the admin user, the fixed data home,
		// the deployment name and URL, and the chosen build version.
		try {
			zdmCheckpoint.setGHCkptProperty(this.getName(), "LOGICAL_ZDM_WORKFLOW_DATA", newData.serialize());
			zdmCheckpoint.setGHCkptStatus(this.getName(), GHCheckPointState.CKPTSUC);
		} catch (GHCommonException | WorkflowException e) {
			Trace.out("failed to map zdm payload : %s : %s", e.getClass().getName(), e.getMessage());
            throw new WorkflowException(e);
		}

		return newData;
	}

    @Override
    public LogicalZdmWorkflowData rerun(Workflow.Context context,  LogicalZdmWorkflowData wfData) throws WorkflowException {
		// Mirrors execute: without a success checkpoint, control goes back to execute. Because
		// each method hands off only in the opposite checkpoint state, the two do not call each
		// other in a loop.
		if (zdmCheckpoint.isGHCkptExists(this.getName()) && zdmCheckpoint.isGHCkptSuccess(this.getName())) {
			Trace.out("rerunning phase %s", this.getName());
			if (progressListener!= null) progressListener.write(MessageBundle.getMessageBundle(
                MessageBundleList.FacilityList.PrGz).getMessage(
                PrGzMsgID.ZDM_PHASE_SKIP, false, this.getName()));

            wfData.getRhpArguments();

			try {
				// Reads back the JSON written by execute and deserializes it with the shared
				// mapper. Only its GoldenGate configuration is kept, copied onto the current
				// wfData, so every other field comes from this run.
				String propval = zdmCheckpoint.getGHCkptProperty(this.getName(), "LOGICAL_ZDM_WORKFLOW_DATA");
				Trace.out("retrieved ckpt prop : %s", propval);
                LogicalZdmWorkflowData savedData = LogicalZdmWorkflowData.getDefaultJsonMapper().readValue(propval, LogicalZdmWorkflowData.class);
				savedData.getGoldenGateConfiguration().getAdminUser();

				LogicalZdmWorkflowData newData = LogicalZdmWorkflowData.builder()
					.copy(wfData)
					.goldenGateConfiguration(LogicalZdmWorkflowData.GoldenGateConfiguration.builder()
						.copy(savedData.getGoldenGateConfiguration())
						.build()
					)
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
			Trace.out("executing phase %s", this.getName());
			return this.execute(context, wfData);
		}
    }

	@Override
	public LogicalZdmWorkflowData abort(Workflow.Context context, LogicalZdmWorkflowData wfData) throws WorkflowException {
		// a completed phase restores its saved configuration through rerun
		if (zdmCheckpoint.isGHCkptExists(this.getName()) && zdmCheckpoint.isGHCkptSuccess(this.getName())) {
			return this.rerun(context, wfData);
		} else {
			// Without a successful checkpoint, the input is returned with an empty GoldenGate
			// configuration, so no settings from a partial validation are carried forward.
			LogicalZdmWorkflowData newWfData = LogicalZdmWorkflowData.builder()
				.copy(wfData)
				.goldenGateConfiguration(LogicalZdmWorkflowData.GoldenGateConfiguration.builder().build())
				.build();
			return newWfData;
		}
	}

	@Override
	public LogicalZdmWorkflowData undo(Workflow.Context context, LogicalZdmWorkflowData wfData) throws WorkflowException {
		Trace.out("undoing phase %s", this.getName());
        // Undo is not supported; every call ends in an internal error tagged for this case.
        throw new WorkflowException(PrGzMsgID.UNEXPECTED_INTERNAL_ERROR, "logical-zdm-undo-3");
	}

	private ValidateGgServicePhase() {
	}

	/**
	 * Collects the two collaborators. Neither is checked, so build succeeds even when they are
	 * null.
	 */
	public static class Builder {

		private ProgressListener progressListener;
		private GHCheckPoints zdmCheckpoint;

		Builder() {
		}

		public Builder progressListener(ProgressListener progressListener) {
			this.progressListener = progressListener;
			return this;
		}

		public Builder zdmCheckpoint(GHCheckPoints zdmCheckpoint) {
			this.zdmCheckpoint = zdmCheckpoint;
			return this;
		}
		
		public ValidateGgServicePhase build() {
			return new ValidateGgServicePhase(progressListener, zdmCheckpoint);
		}

		/**
		 * Shows both collaborators, which helps when tracing how a phase was configured.
		 */
		public String toString() {
			return "ValidateGgServicePhase.Builder(progressListener=" + this.progressListener + ", zdmCheckpoint=" + this.zdmCheckpoint + ")";
		}

	}
}
