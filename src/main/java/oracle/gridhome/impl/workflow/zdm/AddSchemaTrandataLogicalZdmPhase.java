/*
 * Enables schema-level supplemental logging (trandata) on the source database through a GoldenGate
 * hub client, as one checkpointed phase of an online logical migration workflow. execute checks
 * the payload, then for each distinct owner of the source objects sends an add request and an info
 * request, plus one procedure request for parallel integrated replication. The prepared schema
 * list goes into a copy of the workflow data, which is serialized into the phase checkpoint before
 * it is marked successful. execute and rerun hand off to each other on that checkpoint state, so a
 * successful earlier run is replayed from saved data without contacting the hub.
 */
package oracle.gridhome.impl.workflow.zdm;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonMappingException;

import java.util.ArrayList;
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
import oracle.rhp.gghub.adminsrvr.model.AddProcedureTrandataDetails;
import oracle.rhp.gghub.adminsrvr.model.AddSchemaTrandataDetails;
import oracle.rhp.gghub.adminsrvr.model.Connection;
import oracle.rhp.gghub.adminsrvr.model.InfoSchemaTrandataDetails;
import oracle.rhp.gghub.adminsrvr.model.SchemaTrandataDetails;
import oracle.rhp.gghub.adminsrvr.requests.AddProcedureTrandataRequest;
import oracle.rhp.gghub.adminsrvr.requests.AddSchemaTrandataRequest;
import oracle.rhp.gghub.adminsrvr.requests.InfoSchemaTrandataRequest;
import oracle.rhp.gghub.adminsrvr.responses.InfoSchemaTrandataResponse;
import oracle.rhp.gghub.client.GGHubClient;
import oracle.rhp.gghub.client.GGHubClientException;
import oracle.rhp.gghub.http.RestClientException;
import oracle.rhp.gghub.resources.PrGgMsgID;

/**
 * ZDM phase object to create schema based trandata (supplemental logging) on source database
 */
public class AddSchemaTrandataLogicalZdmPhase extends BaseWorkflowPhase implements WorkflowPhase<LogicalZdmWorkflowData> {
    /**
     * Optional; every write is null-guarded, so a phase built without a listener runs silently.
     */
    private ProgressListener progressListener;
    /**
     * ZDM checkpoint object to store checkpoint info for this phase
     */
    private GHCheckPoints zdmCheckpoint;

    /**
     * The inherited name is the key for every checkpoint status and property this phase reads or
     * writes.
     */
    private AddSchemaTrandataLogicalZdmPhase(ProgressListener progressListener, GHCheckPoints zdmCheckpoint) {
        this.name = Phase.ZDM_ADD_SCHEMA_TRANDATA_SRC.toString();
        this.progressListener = progressListener;
        this.zdmCheckpoint = zdmCheckpoint;
    }

    /**
     * Fields left unset on the builder stay null; zdmCheckpoint is dereferenced unchecked on
     * online logical runs, so it must be supplied.
     */
    public static Builder builder() {
        return new Builder();
    }

    @Override
    public String getName() throws WorkflowException {
        return this.name;
    }

    @Override
    public LogicalZdmWorkflowData execute(Workflow.Context context, LogicalZdmWorkflowData data) throws WorkflowException {
        ZdmPayload zdmPayload = data.getUserPayload();
        if (zdmPayload == null) {
            throw new WorkflowException(PrGzMsgID.UNEXPECTED_INTERNAL_ERROR, "AddSchemaTrandataLogicalZdm-1");
        }
        boolean isOnlineLogical = zdmPayload.getMigrationType().equals(ZdmPayload.MigrationType.OnlineLogical);

        if (!isOnlineLogical) {
            return data;
        }
        // rerun tests the same condition and calls execute only when it is false, so the two
        // cannot bounce between each other for an unchanged checkpoint.
        if (zdmCheckpoint.isGHCkptExists(this.getName())
                && zdmCheckpoint.isGHCkptSuccess(this.getName())) {
            Trace.out("rerunning phase %s", this.getName());
            return rerun(context, data);
        }
        Trace.out("executing phase %s", this.getName());

        if (this.progressListener != null) {
            this.progressListener.write(MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGz).getMessage(PrGzMsgID.ZDM_PHASE_START, false, this.getName()));
        }

        // set ckpt status start
        try {
            // Recorded before any hub call so a run interrupted midway is not taken for a
            // completed one.
            this.zdmCheckpoint.setGHCkptStatus(this.getName(), GHCheckPointState.CKPTSTART);
        } catch (GHCommonException e) {
            throw new WorkflowException(e);
        }

        // get RhpArguments
        Map<String, String> rhpArguments = data.getRhpArguments();
        // Only its presence is required; null stops the phase with tag -2, distinct from the
        // missing-payload tag -1.
        if (rhpArguments == null) {
            throw new WorkflowException(PrGzMsgID.UNEXPECTED_INTERNAL_ERROR, "AddSchemaTrandataLogicalZdm-2");
        }

        String ggHubUrl = null;
        String srcDeploymentName = null;
        LogicalZdmWorkflowData.GoldenGateConfiguration ggConfig = data.getGoldenGateConfiguration();
        // Hub details in the user payload take precedence over the workflow's GoldenGate
        // configuration; ggConfig is dereferenced on the following lines either way, so it must be
        // non-null.
        if (zdmPayload.getGoldenGateHub() != null) {
            ggHubUrl = zdmPayload.getGoldenGateHub().getUrl();
            srcDeploymentName = zdmPayload.getGoldenGateHub().getSourceDeploymentName();
        } else {
            ggHubUrl = ggConfig.getDeploymentUrl();
            srcDeploymentName = ggConfig.getDeploymentName();
        }
        String ggadminuser = ggConfig.getAdminUser();
        // Serves both as the de-duplication set for the loop and as the list stored in the new
        // configuration, in order of first appearance.
        List<String> preparedSchemas = new ArrayList<>();

        try {
            GGHubClient ggHubClient = data.getGgClient();
            AdminServer srcAdminServer = new AdminServer(srcDeploymentName);
            // One connection, built from the source credential, and one admin server are shared by
            // every request below.
            Connection connection = Connection.builder()
                    .domain(ggConfig.getSourceDbCredential().getDomain())
                    .alias(ggConfig.getSourceDbCredential().getAlias())
                    .build();
            // for each distinct schema owning a source database object
            for (LogicalZdmWorkflowData.SourceDatabase.DatabaseObject table : data.getSourceDatabase().getDatabaseObjects()) {
                // Example: objects owned by HR, HR, SALES yield two add requests and the list [HR,
                // SALES].
                if (preparedSchemas.contains(table.getOwner())) {
                    continue;
                }

                Trace.out("enabling schema-level logging for schema %s", table.getOwner());
                AddSchemaTrandataRequest trandatarq = AddSchemaTrandataRequest.builder()
                        .adminServer(srcAdminServer)
                        .connection(connection)
                        .addSchemaTrandataDetails(AddSchemaTrandataDetails.builder()
                                .schemaName(table.getOwner())
                                .build())
                        .build();

                ggHubClient.addSchemaTrandata(trandatarq);
                if (this.progressListener != null) {
                    this.progressListener.write(MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGg).getMessage(PrGgMsgID.ADD_SCHEMA_TRANDATA, false, table.getOwner()));
                }

                // Confirms the schema state after adding and supplies the prepared-table count
                // shown to the user.
                InfoSchemaTrandataRequest trandataInfoRq = InfoSchemaTrandataRequest.builder()
                        .adminServer(srcAdminServer)
                        .connection(connection)
                        .infoSchemaTrandataDetails(InfoSchemaTrandataDetails.builder()
                                .schemaName(table.getOwner())
                                .build())
                        .build();

                InfoSchemaTrandataResponse trandataInfoRs = ggHubClient.getSchemaTrandataInfo(trandataInfoRq);
                SchemaTrandataDetails trandataDetails = trandataInfoRs.getResponse();
                List<SchemaTrandataDetails.DbSchema> dbSchemas = trandataDetails.getSchemas();
                SchemaTrandataDetails.DbSchema dbSchema = dbSchemas.get(0);
                Trace.out("enabled schema-level logging for schema %s", table.getOwner());
                Trace.out("number of prepared tables: %d", dbSchema.getNumPreparedTables());
                // Added only after both hub calls return, so a schema whose requests threw is
                // never listed as prepared.
                preparedSchemas.add(table.getOwner());
                if (this.progressListener != null) {
                    this.progressListener.write(MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGg).getMessage(PrGgMsgID.INFO_SCHEMA_TRANDATA, false, table.getOwner(), dbSchema.getNumPreparedTables()));
                }
            }

            // Runs once after all schemas; equals is called on the enum constant, so a null
            // replication mode just skips this step.
            if (zdmPayload.getGoldenGateSettings() != null) {
                if (ZdmPayload.GoldenGateSettings.ReplicationMode.ParallelIntegrated.equals(zdmPayload.getGoldenGateSettings().getReplicationMode())) {
                    Trace.out("Enabling supplemental logging for procedure");
                    // ENABLE_PROCEDURE Trandata via rest
                    AddProcedureTrandataRequest procTrandatarq = AddProcedureTrandataRequest.builder()
                            .adminServer(srcAdminServer)
                            .connection(connection)
                            .addProcedureTrandataDetails(AddProcedureTrandataDetails.builder().build())
                            .build();

                    ggHubClient.addProcedureTrandata(procTrandatarq);
                    if (this.progressListener != null) {
                        this.progressListener.write(MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGg).getMessage(PrGgMsgID.ADD_PROCEDURE_TRANDATA, false));
                    }
                }
            }

            // Replaces only the GoldenGate configuration of the copied data, with a copy of
            // ggConfig that carries the prepared schema list.
            LogicalZdmWorkflowData newData = LogicalZdmWorkflowData.builder().copy(data).goldenGateConfiguration(LogicalZdmWorkflowData.GoldenGateConfiguration.builder().copy(ggConfig).preparedSchemas(preparedSchemas).build()).build();
            if (this.progressListener != null) {
                this.progressListener.write(MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGz).getMessage(PrGzMsgID.ZDM_PHASE_COMPLETE, false, this.getName()));
            }

            // The property is saved before the success status, so whenever rerun sees success the
            // data it parses is already stored.
            this.zdmCheckpoint.setGHCkptProperty(this.getName(),"LOGICAL_ZDM_WORKFLOW_DATA",newData.serialize());
            this.zdmCheckpoint.setGHCkptStatus(this.getName(),GHCheckPointState.CKPTSUC);

            return newData;
        } catch (InvalidArgsException | GGHubClientException | RestClientException e) {
            Trace.out("failed to enable schema logging in source DB : %s : %s", e.getClass().getName(), e.getMessage());
            throw new WorkflowException(e);
        } catch (GHCommonException | WorkflowException e) {
            Trace.out("failed to map zdm payload : %s : %s", e.getClass().getName(), e.getMessage());
            throw new WorkflowException(e);
        }
    }

    @Override
    public LogicalZdmWorkflowData rerun(Workflow.Context context, LogicalZdmWorkflowData data) throws WorkflowException {
        if (this.zdmCheckpoint.isGHCkptExists(this.getName())
                && this.zdmCheckpoint.isGHCkptSuccess(this.getName())) {
            Trace.out("rerunning phase %s", this.getName());
            if (this.progressListener != null) {
                this.progressListener.write(MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGz).getMessage(PrGzMsgID.ZDM_PHASE_SKIP, false, this.getName()));
            }
            Map<String, String> rhpArguments = data.getRhpArguments();
            try {
                String propval = this.zdmCheckpoint.getGHCkptProperty(this.getName(), "LOGICAL_ZDM_WORKFLOW_DATA");
                Trace.out("retrieved ckpt prop : %s", propval);
                LogicalZdmWorkflowData savedData = LogicalZdmWorkflowData.getDefaultJsonMapper().readValue(propval, LogicalZdmWorkflowData.class);
                LogicalZdmWorkflowData newData = LogicalZdmWorkflowData.builder().copy(data).goldenGateConfiguration(LogicalZdmWorkflowData.GoldenGateConfiguration.builder().copy(data.getGoldenGateConfiguration()).preparedSchemas(savedData.getGoldenGateConfiguration().getPreparedSchemas()).build()).build();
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
            return execute(context, data);
        }
    }

    @Override
    public LogicalZdmWorkflowData undo(Workflow.Context context, LogicalZdmWorkflowData data) throws WorkflowException {
        Trace.out("undoing phase %s", this.getName());
        throw new WorkflowException(PrGzMsgID.UNEXPECTED_INTERNAL_ERROR, "logical-zdm-undo-7");
    }

    private AddSchemaTrandataLogicalZdmPhase() {
    }

    /**
     * Each build call yields a new phase sharing the same listener and checkpoint references.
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

        public AddSchemaTrandataLogicalZdmPhase build() {
            return new AddSchemaTrandataLogicalZdmPhase(this.progressListener,this.zdmCheckpoint);
        }

        @Override
        public String toString() {
            return "AddSchemaTrandataLogicalZdmPhase.Builder(progressListener=" + this.progressListener + ", zdmCheckpoint=" + this.zdmCheckpoint + ")";
        }
    }
}
