/*
 * Enables the target database's auto-purge scheduler jobs for online logical migrations, and uses
 * a checkpoint to avoid repeating that work. execute marks the phase started, checks its inputs,
 * and connects to the target as its admin user. It then enables the jobs named in the datapump
 * configuration and finally marks the phase successful. rerun and abort skip the work when a
 * successful checkpoint already exists, and otherwise fall back to execute. undo always throws.
 */
package oracle.gridhome.impl.workflow.zdm;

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
import oracle.rhp.database.client.common.DbClientException;
import oracle.rhp.database.client.oracle.OracleDataSourceDetails;
import oracle.rhp.database.client.oracle.OracleDbClient;
import oracle.rhp.database.procedures.oracle.ManageSchedulerJobsProcedure;

public class PostSwitchoverTgtPhase extends BaseWorkflowPhase implements WorkflowPhase<LogicalZdmWorkflowData> {
    /**
     * Both fields are overwritten by setData at the start of every execute, rerun, abort and undo
     * call, so values given to the builder only last until the first such call.
     */
    private ProgressListener progressListener;
    private GHCheckPoints zdmCheckpoint;

    private PostSwitchoverTgtPhase(ProgressListener progressListener, GHCheckPoints zdmCheckpoint) {
        name = Phase.ZDM_POST_SWITCHOVER_TGT.toString();
        this.progressListener = progressListener;
        this.zdmCheckpoint = zdmCheckpoint;
    }

    /**
     * Takes the listener and checkpoint from the workflow data. A null checkpoint there makes the
     * first isGHCkptExists call below throw a NullPointerException.
     */
    private void setData(LogicalZdmWorkflowData data) {
        name = Phase.ZDM_POST_SWITCHOVER_TGT.toString();
        progressListener = data.getProgressListener();
        zdmCheckpoint= data.getCheckpoint();
    }

    public static PostSwitchoverTgtPhase.Builder builder() {
        return new PostSwitchoverTgtPhase.Builder();
    }

    @Override
    public String getName() throws WorkflowException {
        return name;
    }

    @Override
    public LogicalZdmWorkflowData execute(Workflow.Context context, LogicalZdmWorkflowData data)
            throws WorkflowException {
        return execute(context, data, false);
    }

    /**
     * Shared by execute and abort, where abort passes true for isAbort.
     */
    public LogicalZdmWorkflowData execute(Workflow.Context context, LogicalZdmWorkflowData data, boolean isAbort)
            throws WorkflowException {

        setData(data);

        // A successful checkpoint from an earlier run hands off to rerun, which finds the same
        // success and only reports the phase as skipped, so the jobs are not enabled twice.
        if (zdmCheckpoint.isGHCkptExists(getName()) && zdmCheckpoint.isGHCkptSuccess(getName())) {
            Trace.out("rerunning phase %s", getName());
            return rerun(context, data);
        } else {
            Trace.out("executing phase %s", getName());
        }

        if (progressListener != null) {
            progressListener.write(MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGz)
                    .getMessage(PrGzMsgID.ZDM_PHASE_START, false, getName()));
        }

        try {
            // CKPTSTART is written before any validation, so a failure further down leaves the
            // checkpoint without a success state and a later run takes this full path again.
            zdmCheckpoint.setGHCkptStatus(getName(), GHCheckPointState.CKPTSTART);
        } catch (GHCommonException e) {
            throw new WorkflowException(e);
        }
        // checking input data
        Map<String, String> rhpArguments = data.getRhpArguments();
        // A missing argument map or payload is treated as an internal error; the second argument
        // tells the two checks apart.
        if (rhpArguments == null) {
            throw new WorkflowException(PrGzMsgID.UNEXPECTED_INTERNAL_ERROR, "PostDatapumpLogicalZdm-1");
        }
        ZdmPayload zdmPayload = data.getUserPayload();
        if (zdmPayload == null) {
            throw new WorkflowException(PrGzMsgID.UNEXPECTED_INTERNAL_ERROR, "PostDatapumpLogicalZdm-2");
        }
        boolean isOnlineLogical = zdmPayload.getMigrationType().equals(ZdmPayload.MigrationType.OnlineLogical);
        // Any migration type other than OnlineLogical returns here, after CKPTSTART was written
        // but without sending the completion message or writing CKPTSUC.
        if (!isOnlineLogical) {
            return data;
        }
        // retrieve target DB connection details
        Trace.out("retrieving target DB connection details");
        ZdmPayload.TargetDatabaseConnectionDetails tgtConnectDetails =
                zdmPayload.getTargetDatabase().getConnectionDetails();
        // Host, port and service name come from the user payload, while the credentials come from
        // the workflow data's target admin user. TLS and proxy settings are built only when the
        // payload carries them; otherwise null is passed for each.
        OracleDbClient tgtAdminClient = OracleDbClient.builder()
                .dataSourceDetails(OracleDataSourceDetails.builder()
                        .host(tgtConnectDetails.getHost())
                        .port(tgtConnectDetails.getPort())
                        .serviceName(tgtConnectDetails.getServiceName())
                        .username(data.getTargetDatabase().getAdminUser().getUsername())
                        .password(data.getTargetDatabase().getAdminUser().getPassword())
                        .security(tgtConnectDetails.getTlsDetails() != null ? OracleDataSourceDetails.Security.builder()
                                .distinguishedName(tgtConnectDetails.getTlsDetails().getDistinguishedName())
                                .credentialsLocation(tgtConnectDetails.getTlsDetails().getCredentialsLocation())
                                .build() : null)
                        .proxy(tgtConnectDetails.getProxyDetails() != null ? OracleDataSourceDetails.Proxy.builder()
                                .hostname(tgtConnectDetails.getProxyDetails().getHostname())
                                .port(tgtConnectDetails.getProxyDetails().getPort())
                                .build() : null)
                        .build())
                .build();
        // enabling jobs
        try {
            // No datapump configuration, a null job list and an empty job list all skip the
            // database call, and the phase still goes on to complete successfully.
            List<String> purgeJobNames = data.getDatapumpConfiguration()!=null? data.getDatapumpConfiguration().getPurgeJobs():null;
            if (purgeJobNames != null && !purgeJobNames.isEmpty()) {
                Trace.out("enabling auto-purge jobs");
                // One procedure call enables every listed job at once, with isEnable set to TRUE.
                tgtAdminClient.manageSchedulerJobs(ManageSchedulerJobsProcedure.builder()
                        .isEnable(Boolean.TRUE)
                        .jobNames(purgeJobNames)
                        .build());
                Trace.out("enabled auto-purge jobs");
            }
        } catch (InvalidArgsException | DbClientException e) {
            Trace.out("failed to enable auto-purge jobs : %s : %s", e.getClass().getName(), e.getMessage());
            throw new WorkflowException(e);
        }

        if (progressListener != null) {
            progressListener.write(MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGz)
                    .getMessage(PrGzMsgID.ZDM_PHASE_COMPLETE, false, getName()));
        }

        try {
            // Success is recorded only after the jobs are enabled and the completion message is
            // sent. A failure anywhere earlier therefore leaves the phase to be executed in full
            // next time.
            zdmCheckpoint.setGHCkptStatus(getName(), GHCheckPointState.CKPTSUC);
        } catch (GHCommonException | WorkflowException e) {
            Trace.out("failed to map zdm payload : %s : %s", e.getClass().getName(), e.getMessage());
            throw new WorkflowException(e);
        }
        return data;
    }
    /**
     * Uses the same checkpoint test as execute, but the other way round. Without a recorded
     * success it runs execute; with one it only reports a skip and returns the data unchanged.
     * Because each method calls the other only in the opposite case, they never call back and
     * forth.
     */
    @Override
    public LogicalZdmWorkflowData rerun(Workflow.Context context, LogicalZdmWorkflowData data)
            throws WorkflowException {
        setData(data);

        if (zdmCheckpoint.isGHCkptExists(getName()) &&
                zdmCheckpoint.isGHCkptSuccess(getName())) {
            Trace.out("rerunning phase %s", getName());
        } else {
            Trace.out("executing phase %s", getName());
            return execute(context, data);
        }

        if (progressListener != null) {
            progressListener.write(MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGz)
                    .getMessage(PrGzMsgID.ZDM_PHASE_SKIP, false, getName()));
        }

        return data;
    }

    @Override
    public LogicalZdmWorkflowData abort(Workflow.Context context, LogicalZdmWorkflowData data)
            throws WorkflowException {
        setData(data);
        if (zdmCheckpoint.isGHCkptExists(getName()) &&
                zdmCheckpoint.isGHCkptSuccess(getName())) {
            Trace.out("ignore rerunning phase %s", getName());
            return getChkptDatapumpWorkflowData(name, data);
        } else {
            Trace.out("executing phase %s", getName());
        }
        return execute(context, data, true);
    }

    @Override
    public LogicalZdmWorkflowData undo(Workflow.Context context, LogicalZdmWorkflowData data) throws WorkflowException {
        setData(data);
        Trace.out("undoing phase %s", getName());
        throw new WorkflowException(PrGzMsgID.UNEXPECTED_INTERNAL_ERROR, "logical-zdm-undo-9");
    }

    private PostSwitchoverTgtPhase() {}

    /**
     * Collects the listener and checkpoint for the private constructor; build checks neither for
     * null, and setData replaces both once the phase runs.
     */
    public static class Builder{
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

        public PostSwitchoverTgtPhase build() {
            return new PostSwitchoverTgtPhase(progressListener, zdmCheckpoint);
        }

        @Override
        public String toString() {
            return "PostSwitchoverTgtPhase.Builder(progressListener=" + progressListener + ", zdmCheckpoint="
                    + zdmCheckpoint + ")";
        }
    }
}
