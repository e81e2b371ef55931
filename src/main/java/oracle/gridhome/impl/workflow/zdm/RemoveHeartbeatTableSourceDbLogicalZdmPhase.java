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

/**
 * this workflow phase removes the heartbeat table that ZDM created in the source database
 */
@lombok.Builder(builderClassName = "Builder")
public class RemoveHeartbeatTableSourceDbLogicalZdmPhase extends BaseWorkflowPhase implements WorkflowPhase<LogicalZdmWorkflowData> {

    private ProgressListener progressListener;
    private GHCheckPoints    zdmCheckpoint;

    // avoid creating the default constructor
    @SuppressWarnings("unused")
    private RemoveHeartbeatTableSourceDbLogicalZdmPhase() {}

    private RemoveHeartbeatTableSourceDbLogicalZdmPhase(ProgressListener progressListener, GHCheckPoints zdmCheckpoint) {
        // set the phase name
        this.name = Phase.ZDM_RM_HEARTBEAT_SRC.toString();
        this.progressListener = progressListener;
        this.zdmCheckpoint = zdmCheckpoint;
    }


    /**
     * return the phase name - same as the enum value
     * @return name of this phase
     */
    @Override
    public String getName() throws WorkflowException {
        return name;
    }


    /**
     * this phase will remove the heartbeat table from the source database if ZDM created it
     * @param context workflow context , can be used to set additional args for the next phase
     * @param wfData to be passed on to the next phase from this phase
     * @return LogicalZdmWorkflowData for the next phase
     * @throws WorkflowException
     */
    @Override
    public LogicalZdmWorkflowData execute(Workflow.Context context, LogicalZdmWorkflowData wfData) throws WorkflowException {
        // get the zdm payload
        ZdmPayload zdmPayload = wfData.getUserPayload();
        if (zdmPayload == null) {
            throw new WorkflowException(PrGzMsgID.UNEXPECTED_INTERNAL_ERROR,"ValidateDatapumpLogicalZdm-1");
        }

        // remove the heartbeat table only if this is an OnlineLogical migration
        boolean isOnlineLogical = zdmPayload.getMigrationType().equals(ZdmPayload.MigrationType.OnlineLogical);

        if (!isOnlineLogical) {
            return wfData;
        }

        // if the phase status is SUCCESS, then continue processing
        // else rerun the phase
        if (zdmCheckpoint.isGHCkptExists(getName()) && zdmCheckpoint.isGHCkptSuccess(getName())) {
            Trace.out("rerunning phase %s", getName());
            return rerun(context, wfData);
        }


        Trace.out("executing phase %s", getName());

        // write msg for progress listener
        if (progressListener != null) {
            MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGz);
            progressListener.write(MessageBundle.getMessage(PrGzMsgID.ZDM_PHASE_START, false, new Object[]{getName()}));
        }

        // mark checkpoint status as to show that this phase is being executed
        try {
            zdmCheckpoint.setGHCkptStatus(getName(), GHCheckPointState.CKPTSTART);
        }
        catch (GHCommonException e) {
            throw new WorkflowException(e);
        }

        Map<String, String> rhpArguments = wfData.getRhpArguments();
        if (rhpArguments == null) {
            throw new WorkflowException(PrGzMsgID.UNEXPECTED_INTERNAL_ERROR, "ValidateDatapumpLogicalZdm-2");
        }

        String ggHubUrl = null;
        String srcDeploymentName = null;

        LogicalZdmWorkflowData.GoldenGateConfiguration ggConfig = wfData.getGoldenGateConfiguration();
        if (zdmPayload.getGoldenGateHub() != null) {
            ggHubUrl = zdmPayload.getGoldenGateHub().getUrl();
            srcDeploymentName = zdmPayload.getGoldenGateHub().getSourceDeploymentName();
        }
        else {
            // otherwise use the goldengate configuration obj
            ggHubUrl = ggConfig.getDeploymentUrl();
            srcDeploymentName = ggConfig.getDeploymentName();
        }
        ggConfig.getAdminUser();
        boolean isCreateHeartbeatTable = ggConfig.isCreateSourceDbHeartbeatTable();

        try {

            GGHubClient ggHubClient = wfData.getGgClient();

            AdminServer srcAdminServer = new AdminServer(srcDeploymentName);

            Connection connection = Connection.builder()
                .domain(ggConfig.getSourceDbCredential().getDomain())
                .alias(ggConfig.getSourceDbCredential().getAlias())
                .build();


            if (!isCreateHeartbeatTable) {
                // heartbeat table was not created by ZDM, nothing to delete
                Trace.out("resetting frequency of heartbeat update");
            }
            else {
                // heartbeat tables created by ZDM
                Trace.out("removing heartbeat table created by ZDM");
                DeleteHeartbeatTableRequest deleteHeartbeatTableRequest = DeleteHeartbeatTableRequest.builder().adminServer(srcAdminServer).connection(connection).build();
                ggHubClient.deleteHeartbeatTable(deleteHeartbeatTableRequest);
                if (progressListener != null) {
                    MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGg);
                    progressListener.write(MessageBundle.getMessage(PrGgMsgID.GG_RM_HEART_BEAT_TABLE, false, new Object[]{connection.getConnectionName()}));
                }
            }
        }
        catch (InvalidArgsException | GGHubClientException | AdminServerException | RestClientException e) {
            // a heartbeat table that is not found is already removed
            if (!e.getMessage().contains(Integer.toString(Response.Status.NOT_FOUND.getStatusCode()))) {
                Trace.out("failed to rm heartbeat table in source DB : %s : %s", new Object[]{e.getClass().getName(), e.getMessage()});
                throw new WorkflowException(e);
            }
        }

        LogicalZdmWorkflowData newWfData = LogicalZdmWorkflowData
            .builder()
            .copy(wfData)
            .goldenGateConfiguration(LogicalZdmWorkflowData.GoldenGateConfiguration
                .builder()
                .copy(wfData.getGoldenGateConfiguration())
                .build())
            .build();


        // write msg for progress listener
        if (progressListener != null) {
            MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGz);
            progressListener.write(MessageBundle.getMessage(PrGzMsgID.ZDM_PHASE_COMPLETE, false, new Object[]{getName()}));
        }

        // save the workflow data in the checkpoint
        try {
            zdmCheckpoint.setGHCkptProperty(getName(), "LOGICAL_ZDM_WORKFLOW_DATA", newWfData.serialize());
            zdmCheckpoint.setGHCkptStatus(getName(),GHCheckPointState.CKPTSUC);
            return newWfData;
        }
        catch (GHCommonException | WorkflowException e) {
            Trace.out("failed to map zdm payload : %s : %s", new Object[]{e.getClass().getName(), e.getMessage()});
            throw new WorkflowException(e);
        }
    }


    /**
     * skips the phase if it already succeeded, else executes it
     * @param context workflow context , can be used to set additional args for the next phase
     * @param wfData to be passed on to the next phase from this phase
     * @return LogicalZdmWorkflowData for the next phase
     * @throws WorkflowException
     */
    @Override
    public LogicalZdmWorkflowData rerun(Workflow.Context context, LogicalZdmWorkflowData wfData) throws WorkflowException {
        // if the phase status is SUCCESS, then continue processing
        // else rerun the phase
        if (zdmCheckpoint.isGHCkptExists(getName()) && zdmCheckpoint.isGHCkptSuccess(getName())) {
            Trace.out("rerunning phase %s", getName());

            // write msg for progress listener
            if (progressListener != null) {
                MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGz);
                progressListener.write(MessageBundle.getMessage(PrGzMsgID.ZDM_PHASE_SKIP, false, new Object[]{getName()}));
            }

            wfData.getRhpArguments();

            // get the saved payload
            try {
                String propval = zdmCheckpoint.getGHCkptProperty(getName(), "LOGICAL_ZDM_WORKFLOW_DATA");
                Trace.out("retrieved ckpt prop : %s", propval);
                LogicalZdmWorkflowData wfData2 = LogicalZdmWorkflowData.getDefaultJsonMapper().readValue(propval, LogicalZdmWorkflowData.class);

                LogicalZdmWorkflowData newWfData = LogicalZdmWorkflowData
                    .builder()
                    .copy(wfData)
                    .build();
                return newWfData;
            }
            catch (JsonMappingException | JsonParseException e) {
                Trace.out("rerun failed : %s : %s", new Object[]{e.getClass().getName(), e.getMessage()});
                throw new WorkflowException(e);
            }
            catch (JsonProcessingException e) {
                Trace.out("rerun failed : %s : %s", new Object[]{e.getClass().getName(), e.getMessage()});
                throw new WorkflowException(e);
            }
        }

        Trace.out("executing phase %s", getName());
        return execute(context, wfData);
    }


    /**
     * by default this phase does not know how to undo itself
     * @param context workflow context , can be used to set additional args for the next phase
     * @param wfData to be passed on to the next phase from this phase
     * @return LogicalZdmWorkflowData for the next phase
     * @throws WorkflowException
     */
    @Override
    public LogicalZdmWorkflowData undo(Workflow.Context context, LogicalZdmWorkflowData wfData) throws WorkflowException {
        Trace.out("undoing phase %s", getName());
        throw new WorkflowException(PrGzMsgID.UNEXPECTED_INTERNAL_ERROR, "logical-zdm-undo-23");
    }


    /**
     * on abort, removes the heartbeat table if this phase has not succeeded yet
     * @param context workflow context , can be used to set additional args for the next phase
     * @param wfData to be passed on to the next phase from this phase
     * @return LogicalZdmWorkflowData for the next phase
     * @throws WorkflowException
     */
    @Override
    public LogicalZdmWorkflowData abort(Workflow.Context context, LogicalZdmWorkflowData wfData) throws WorkflowException {
        // if the phase status is SUCCESS, then continue processing
        // else cleanup the phase
        if (!zdmCheckpoint.isGHCkptExists(getName()) || !zdmCheckpoint.isGHCkptSuccess(getName())) {

            if (wfData.getGoldenGateConfiguration() != null && wfData.getGoldenGateConfiguration().getSourceDbCredential() != null)  {
                Trace.out("removing heartbeat tables in source DB");
                try {
                    return (execute(context, wfData));
                }
                catch (Exception e) {
                    Trace.out("abort cleanup failed : %s : %s", new Object[]{e.getClass().getName(), e.getMessage()});
                    if (progressListener != null) {
                        progressListener.write(e.getMessage());
                    }
                }
            }
        }

        return getChkptDatapumpWorkflowData(name, wfData);
    }

}
