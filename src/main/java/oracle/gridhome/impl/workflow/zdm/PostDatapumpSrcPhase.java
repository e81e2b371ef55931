/*
 * Cleans up Data Pump artifacts on the source database after a logical migration. It removes dump
 * files when the source node is reachable over an NFS, FSS, COPY or OSS medium, and drops the
 * export directory object if the configuration marks it as newly created. Checkpoints keyed by the
 * phase name control the work: execute, rerun and abort each call setData first and then hand off
 * to one another. A phase already marked successful is skipped or routed to the checkpoint data;
 * otherwise it runs execute. Cleanup failures are traced and ignored, while missing inputs and
 * checkpoint errors raise WorkflowException.
 */
package oracle.gridhome.impl.workflow.zdm;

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
import oracle.gridhome.zdmagent.agent.ZdmAgent;
import oracle.gridhome.zdmagent.model.BaseDatabaseConnectionDetails;
import oracle.gridhome.zdmagent.model.DatabaseConnectionDetails;
import oracle.gridhome.zdmagent.model.DropDirectoryObjectDetails;
import oracle.gridhome.zdmagent.model.ZdmAgentException;
import oracle.gridhome.zdmagent.requests.DropDirectoryObjectRequest;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.nls.MessageBundleList;
import oracle.ops.mgmt.trace.Trace;

/**
 * Workflow phase that acts on the source side only; its agent is the source agent taken from the
 * workflow data.
 */
public class PostDatapumpSrcPhase extends BaseWorkflowPhase implements WorkflowPhase<LogicalZdmWorkflowData> {

    /**
     * Cached collaborators. setData replaces them from the workflow data at the start of every
     * entry point, so values passed to the builder hold only until the first call.
     */
    private ProgressListener progressListener;
    private ZdmAgent zdmAgent;
    private GHCheckPoints zdmCheckpoint;

    private void setData(LogicalZdmWorkflowData data) {
        this.progressListener = data.getProgressListener();
        this.zdmAgent = data.getSrcZdmAgent();
        this.zdmCheckpoint = data.getCheckpoint();
    }

    /**
     * Lombok builder with class name Builder. A null name falls back to the ZDM_POST_DATAPUMP_SRC
     * phase name, which is also the checkpoint key.
     */
    @lombok.Builder(builderClassName = "Builder")
    private PostDatapumpSrcPhase(ProgressListener progressListener, ZdmAgent sourceZdmAgent, GHCheckPoints zdmCheckpoint, String name) {
        this.name = (name != null) ? name : Phase.ZDM_POST_DATAPUMP_SRC.toString();
        this.progressListener = progressListener;
        this.zdmAgent = sourceZdmAgent;
        this.zdmCheckpoint = zdmCheckpoint;
    }

    @Override
    public String getName() throws WorkflowException {
        return this.name;
    }

    @Override
    public LogicalZdmWorkflowData execute(Workflow.Context context, LogicalZdmWorkflowData data) throws WorkflowException {
        setData(data);
        // A successful checkpoint sends the call to rerun, which sees the same state, writes the
        // skip message and returns data unchanged, so a completed cleanup is not repeated.
        if (this.zdmCheckpoint.isGHCkptExists(getName()) && this.zdmCheckpoint.isGHCkptSuccess(getName())) {
            Trace.out("rerunning phase %s", getName());
            return rerun(context, data);
        }
        Trace.out("executing phase %s", getName());
        if (this.progressListener != null) {
            this.progressListener.write(MessageBundle.getMessageBundle(
                    MessageBundleList.FacilityList.PrGz).getMessage(PrGzMsgID.ZDM_PHASE_START, false, getName()));
        }

        try {
            // Marking the phase started before any work means an early exception leaves the
            // checkpoint in its started state rather than successful, so a later rerun or abort
            // goes through execute again.
            this.zdmCheckpoint.setGHCkptStatus(getName(), GHCheckPointState.CKPTSTART);
        }
        catch (GHCommonException ghException) {
            throw new WorkflowException(ghException);
        }

        Map<String, String> rhpArguments = data.getRhpArguments();

        // The argument map and payload are both required; each absence raises an internal error
        // with its own tag, so the two cases can be told apart.
        if (rhpArguments == null) {
            throw new WorkflowException(PrGzMsgID.UNEXPECTED_INTERNAL_ERROR, "PostDatapumpLogicalZdm-1");
        }

        ZdmPayload zdmPayload = data.getUserPayload();
        if (zdmPayload == null) {
            throw new WorkflowException(PrGzMsgID.UNEXPECTED_INTERNAL_ERROR, "PostDatapumpLogicalZdm-2");
        }

        zdmPayload.getDatapumpSettings();

        ZdmPayload.DatabaseConnectionDetails srcConnectDetails = zdmPayload.getSourceDatabase().getConnectionDetails();
        // TLS details are copied only when the payload has them, otherwise the connection gets
        // null TLS details; proxy details below follow the same rule.
        BaseDatabaseConnectionDetails.TlsDetails srcTlsDetails = null;
        if (srcConnectDetails.getTlsDetails() != null) {
            srcTlsDetails = BaseDatabaseConnectionDetails.TlsDetails.builder()
                    .distinguishedName(srcConnectDetails.getTlsDetails().getDistinguishedName())
                    .credentialsLocation(srcConnectDetails.getTlsDetails().getCredentialsLocation())
                    .build();
        }

        // The admin connection combines host, port and service name from the payload with the
        // admin user's credentials from the workflow data. It is reused both for dump deletion and
        // for dropping the directory object.
        DatabaseConnectionDetails srcAdminConnection = BaseDatabaseConnectionDetails.builder()
                .host(srcConnectDetails.getHost())
                .port(srcConnectDetails.getPort())
                .serviceName(srcConnectDetails.getServiceName())
                .username(data.getSourceDatabase().getAdminUser().getUsername())
                .password(data.getSourceDatabase().getAdminUser().getPassword())
                .tlsDetails(srcTlsDetails)
                .proxyDetails(srcConnectDetails.getProxyDetails() != null ?
                        BaseDatabaseConnectionDetails.ProxyDetails.builder()
                                .hostname(srcConnectDetails.getProxyDetails().getHostname())
                                .port(srcConnectDetails.getProxyDetails().getPort())
                                .build(): null)
                .build();

        ZdmPayload.DataTransferMediumLogical medium = zdmPayload.getDataTransferMedium();

        Trace.out("Transfer Medium to be used :" + medium);

        // NFS and FSS both count as a shared file system. Any medium outside NFS, FSS, COPY and
        // OSS skips dump deletion entirely.
        boolean isNFS = (ZdmPayload.DataTransferMediumLogical.NFS.equals(medium) || ZdmPayload.DataTransferMediumLogical.FSS.equals(medium));
        boolean isCOPY = ZdmPayload.DataTransferMediumLogical.COPY.equals(medium);
        boolean isOSS = ZdmPayload.DataTransferMediumLogical.OSS.equals(medium);

        String exportDumpPrefix = data.getDatapumpConfiguration().getDumpFilenamePrefix();
        Trace.out("Export dump prefix obtained " + exportDumpPrefix);

        // With no dump prefix the phase returns early, before any cleanup and without recording a
        // success checkpoint, so the status stays at CKPTSTART.
        if (exportDumpPrefix == null) {
            Trace.out("unexpected case, nothing to abort %s", getName());
            return getChkptDatapumpWorkflowData(getName(), data);
        }

        if (data.isSourceNodeAccessible() && (isNFS || isCOPY || isOSS)) {
            // Starts from a copy of the configured dump file names, so adding the listed dumps
            // leaves the configuration's own list unchanged; for example, two configured names
            // plus three listed ones give five entries.
            List<String> dumpFiles = new ArrayList<>(data.getDatapumpConfiguration().getDumpFiles());

            if (data.isSourceNodeAccessible()) {
                // A failed listing is only traced, so deletion can still go ahead on the
                // configured names alone.
                try {
                    dumpFiles.addAll(listDatapumpDumps(true, data));
                } catch (WorkflowException we) {
                    Trace.out("Ignoring dump files failure : " + we.getMessage());
                }
            }

            Trace.out("Deleting dump files" + dumpFiles);

            // Deletion is attempted only when at least one dump name is known. deleteDatapumpDumps
            // receives the admin connection rather than this list, and its failure is traced
            // without failing the phase.
            if (dumpFiles.size() > 0) {
                try {
                    deleteDatapumpDumps(true, data, srcAdminConnection);
                } catch (WorkflowException we) {
                    Trace.out("Ignoring dump files cleanup failure : " + we.getMessage());
                }
            }
        }

        boolean isNewExportDirectoryObject = data.getDatapumpConfiguration() != null ? data.getDatapumpConfiguration().isNewExportDirectoryObject() : false;
        LogicalZdmWorkflowData.DatapumpConfiguration.DirectoryObject exportDirectory = data.getDatapumpConfiguration() == null ? null : data.getDatapumpConfiguration().getExportDirectoryObject();

        // The directory object is dropped only when the configuration marks it as newly created,
        // so a pre-existing export directory is left in place.
        if (isNewExportDirectoryObject) {
            Trace.out("removing directory object in source database");
            try {
                this.zdmAgent.dropDirectoryObject(DropDirectoryObjectRequest.builder()
                        .body(DropDirectoryObjectDetails.builder()
                                .connectionDetails(srcAdminConnection)
                                .directoryName(exportDirectory.getName())
                                .build())
                        .build());
            } catch (InvalidArgsException | ZdmAgentException wfe) {
                // Agent or argument errors while dropping are downgraded to a trace warning; the
                // phase still reports completion and marks success.
                Trace.out("directory object removal warning : %s : %s", wfe.getClass().getName(), wfe.getMessage());
            }
        }

        if (this.progressListener != null) {
            this.progressListener.write(MessageBundle.getMessageBundle(
                    MessageBundleList.FacilityList.PrGz).getMessage(PrGzMsgID.ZDM_PHASE_COMPLETE, false, getName()));
        }

        // Success is recorded last, only after every cleanup step has been attempted; a checkpoint
        // write failure is wrapped in WorkflowException.
        try {
            this.zdmCheckpoint.setGHCkptStatus(getName(), GHCheckPointState.CKPTSUC);
            return data;
        }
        catch (GHCommonException | WorkflowException ghException) {
            Trace.out("failed to map zdm payload : %s : %s", ghException.getClass().getName(), ghException.getMessage());
            throw new WorkflowException(ghException);
        }
    }

    @Override
    public LogicalZdmWorkflowData rerun(Workflow.Context context, LogicalZdmWorkflowData data) throws WorkflowException {
        setData(data);
        // Same success test as in execute. When it is false, control goes back to execute, which
        // finds the checkpoint not successful and performs the cleanup.
        if (this.zdmCheckpoint.isGHCkptExists(getName()) && this.zdmCheckpoint.isGHCkptSuccess(getName())) {
            Trace.out("rerunning phase %s", getName());
            if (this.progressListener != null) {
                this.progressListener.write(MessageBundle.getMessageBundle(
                        MessageBundleList.FacilityList.PrGz).getMessage(PrGzMsgID.ZDM_PHASE_SKIP, false, getName()));
            }
            return data;
        }
        Trace.out("executing phase %s", getName());
        return execute(context, data);
    }

    @Override
    public LogicalZdmWorkflowData undo(Workflow.Context context, LogicalZdmWorkflowData data) throws WorkflowException {
        setData(data);
        Trace.out("undoing phase %s", getName());
        throw new WorkflowException(PrGzMsgID.UNEXPECTED_INTERNAL_ERROR, "logical-zdm-undo-9");
    }

    @Override
    public LogicalZdmWorkflowData abort(Workflow.Context context, LogicalZdmWorkflowData data) throws WorkflowException {
        setData(data);
        // On abort, a phase that already succeeded is not run again and returns the result of
        // getChkptDatapumpWorkflowData; otherwise abort performs the full cleanup through execute.
        if (this.zdmCheckpoint.isGHCkptExists(getName()) && this.zdmCheckpoint.isGHCkptSuccess(getName())) {
            Trace.out("ignore rerunning phase %s", getName());
            return getChkptDatapumpWorkflowData(this.name, data);
        }
        Trace.out("executing phase %s", getName());
        return execute(context, data);
    }

    private PostDatapumpSrcPhase() {}
}
