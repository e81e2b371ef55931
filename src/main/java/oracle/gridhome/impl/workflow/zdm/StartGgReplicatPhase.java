/*
 * Starts the GoldenGate Replicat process on the target deployment as one phase of an online
 * logical migration workflow, and records the result in a checkpoint that is keyed by the phase
 * name. execute checks the migration type and then marks the checkpoint as started. It reads the
 * Replicat status, starts the Replicat if it is not active, waits two minutes and requires
 * RUNNING. It then assigns an auto-start profile and saves the serialized workflow data along with
 * a success state. If any of this fails, the finally block copies the Replicat's reports to the
 * progress output and tries to stop the process. execute and rerun hand control to each other
 * depending on whether the checkpoint shows success, and rerun rebuilds its result from the saved
 * data.
 */
package oracle.gridhome.impl.workflow.zdm;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonMappingException;

import java.nio.channels.ClosedByInterruptException;
import java.util.Map;

import oracle.cluster.common.InvalidArgsException;
import oracle.cluster.common.ProgressListener;
import oracle.cluster.gridhome.apis.actions.database.ZdmPayload;
import oracle.cluster.impl.util.Utils;
import oracle.gridhome.common.GHCheckPointState;
import oracle.gridhome.common.GHCheckPoints;
import oracle.gridhome.common.GHCommonException;
import oracle.gridhome.resources.PrGzMsgID;
import oracle.gridhome.workflow.Phase;
import oracle.gridhome.workflow.PhaseInterruptedException;
import oracle.gridhome.workflow.Workflow;
import oracle.gridhome.workflow.WorkflowException;
import oracle.gridhome.workflow.WorkflowPhase;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.nls.MessageBundleList;
import oracle.ops.mgmt.trace.Trace;
import oracle.rhp.gghub.adminsrvr.http.AdminServer;
import oracle.rhp.gghub.adminsrvr.model.CreateParallelReplicatDetails;
import oracle.rhp.gghub.adminsrvr.model.ExecuteCommandDetails;
import oracle.rhp.gghub.adminsrvr.model.ExecuteStartCommandDetails;
import oracle.rhp.gghub.adminsrvr.model.ProcessType;
import oracle.rhp.gghub.adminsrvr.model.ReplicatStatusDetails;
import oracle.rhp.gghub.adminsrvr.model.Report;
import oracle.rhp.gghub.adminsrvr.model.Reports;
import oracle.rhp.gghub.adminsrvr.requests.ExecuteStartCommandRequest;
import oracle.rhp.gghub.adminsrvr.requests.ListReportsRequest;
import oracle.rhp.gghub.adminsrvr.requests.RetrieveReplicatStatusRequest;
import oracle.rhp.gghub.adminsrvr.requests.RetrieveReportRequest;
import oracle.rhp.gghub.adminsrvr.requests.UpdateParallelReplicatRequest;
import oracle.rhp.gghub.adminsrvr.responses.ListReportsResponse;
import oracle.rhp.gghub.adminsrvr.responses.RetrieveReplicatStatusResponse;
import oracle.rhp.gghub.adminsrvr.responses.RetrieveReportResponse;
import oracle.rhp.gghub.client.GGHubClient;
import oracle.rhp.gghub.client.GGHubClientException;
import oracle.rhp.gghub.common.model.CollectionItem;
import oracle.rhp.gghub.resources.PrGgMsgID;

/**
 * Workflow phase built only through the nested Builder. It keeps no per-run state in fields; each
 * call reads everything it needs from the workflow data and the checkpoint store.
 */
public class StartGgReplicatPhase
    extends BaseWorkflowPhase
    implements WorkflowPhase<LogicalZdmWorkflowData> {

    /**
     * Optional sink for user-facing progress messages. Every write is guarded by a null check, so
     * a phase built without one runs silently apart from tracing.
     */
    private ProgressListener progressListener;
    /**
     * Checkpoint store queried and updated under this phase's name. It is also read under the
     * prepare-switchover-app phase name in rerun. Neither execute nor rerun null-checks it.
     */
    private GHCheckPoints zdmCheckpoint;

    /**
     * Milliseconds: 60,000 ms is one minute. execute sleeps for 2 * ONE_MIN = 120,000 ms, while
     * rerun sleeps for ONE_MIN only.
     */
    private static final long ONE_MIN = 60_000;

    /**
     * The phase name comes from the phase enum and serves as the checkpoint key. A different name
     * would hide checkpoints written by earlier runs.
     */
    private StartGgReplicatPhase(
            ProgressListener progressListener, 
            GHCheckPoints zdmCheckpoint) {
        super();
        this.name = Phase.ZDM_START_GG_REPLICAT_TGT.toString();
        this.progressListener = progressListener;
        this.zdmCheckpoint = zdmCheckpoint;
    }

    /**
     * Returns a new Builder with both settings unset.
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Returns the fixed phase name that is used as the checkpoint key and as the message argument.
     */
    @Override
    public String getName() throws WorkflowException {
        return this.name;
    }

    /**
     * Full run of the phase. The checkpoint moves to the start state before any remote call and to
     * success only at the very end, so any earlier failure leaves the next attempt going through
     * execute again.
     */
    @Override
    public LogicalZdmWorkflowData execute(
            Workflow.Context context, 
            LogicalZdmWorkflowData wfdata) 
        throws WorkflowException {

        // A missing payload fails with the tag "StartGgReplicat-1" before the checkpoint is
        // touched.
        ZdmPayload zdmPayload = wfdata.getUserPayload();
        if (zdmPayload == null) {
            throw new WorkflowException (
                    PrGzMsgID.UNEXPECTED_INTERNAL_ERROR, "StartGgReplicat-1");
        }

        // For any migration type other than online logical, the input data is returned unchanged
        // and no checkpoint is written.
        final boolean isOnlineLogical = zdmPayload.getMigrationType().
                equals(ZdmPayload.MigrationType.OnlineLogical);
        if (!isOnlineLogical) {
            return wfdata;
        }  

        // A checkpoint that already shows success sends the call to rerun. rerun calls back into
        // execute only when success is absent, so the two methods cannot bounce back and forth.
        if (zdmCheckpoint.isGHCkptExists(getName())
            && zdmCheckpoint.isGHCkptSuccess(getName())) {
            Trace.out("rerunning phase %s", getName());
            return rerun(
                    context, 
                    wfdata);
        }

        Trace.out("executing phase %s", getName());
        if (progressListener != null) {
            progressListener.write(MessageBundle.getMessageBundle(
                MessageBundleList.FacilityList.PrGz).
                getMessage(PrGzMsgID.ZDM_PHASE_START, false, getName()));
        }

        // Marking the start state here means that a crash or exception later in the method leaves
        // a checkpoint that exists but is not successful, which steers the next run back into
        // execute.
        try {
            zdmCheckpoint.setGHCkptStatus(getName(), GHCheckPointState.CKPTSTART);
        }
        catch (GHCommonException e) {
            throw new WorkflowException(e);
        }

        // A missing argument map fails with the tag "StartGgReplicat-2". At this point the
        // checkpoint has already been set to the start state.
        Map<String, String> rhpArguments = wfdata.getRhpArguments();
        if (rhpArguments == null) {
            throw new WorkflowException (
                    PrGzMsgID.UNEXPECTED_INTERNAL_ERROR, "StartGgReplicat-2");
        }

        boolean isTgtAdb = wfdata.getTargetDatabase().isAdb();

        String ggHubUrl = null;
        String tgtDeploymentName = null;

        LogicalZdmWorkflowData.GoldenGateConfiguration ggConfig = wfdata.getGoldenGateConfiguration();
        // A GoldenGate hub given in the user payload takes precedence. Otherwise the deployment
        // name comes from the workflow's GoldenGate configuration.
        if (zdmPayload.getGoldenGateHub() != null) {
            ggHubUrl = zdmPayload.getGoldenGateHub().getUrl();
            tgtDeploymentName = zdmPayload.getGoldenGateHub().getTargetDeploymentName();
        }
        else {
            ggHubUrl = ggConfig.getDeploymentUrl();
            tgtDeploymentName = ggConfig.getDeploymentName();
        }

        String ggAdminSecret = ggConfig.getAdminUser();

        // assuming single replicat
        String replicatName = ggConfig.getReplicats().get(0).getName();

        // Declared outside the try so that the finally block can use them. isSuccess becomes true
        // only after the checkpoint is marked successful, so any earlier exception, including one
        // from the checkpoint writes, triggers report collection and the stop attempt.
        GGHubClient ggHubClient = null;
        AdminServer tgtAdminServer = null;
        boolean isSuccess = false;

        try {
            ggHubClient = wfdata.getGgClient();

            // The admin server handle is built from the target deployment name alone, and every
            // request below is addressed through it.
            tgtAdminServer = new oracle.rhp.gghub.adminsrvr.http.AdminServer(
                    tgtDeploymentName);

            // get Replicat status
            Trace.out("getting status of Replicat %s", replicatName);

            // The same status request is reused for the second status check after the wait.
            RetrieveReplicatStatusRequest repStatusRq = RetrieveReplicatStatusRequest.builder()
                    .adminServer(tgtAdminServer).processName(replicatName).build();
            RetrieveReplicatStatusResponse repStatusRs = ggHubClient.retrieveReplicatStatus(repStatusRq);
            ReplicatStatusDetails repStatusDetails = repStatusRs.getResponse();

            Trace.out("Replicat process %s status : %s", replicatName, repStatusDetails.getStatus());
            Trace.out("Replicat process %s lag : %d", replicatName, repStatusDetails.getLag());

            if (this.progressListener != null) {
                progressListener.write(MessageBundle.getMessageBundle(
                        MessageBundleList.FacilityList.PrGg).
                        getMessage(PrGgMsgID.REPLICAT_STATUS, false, 
                                replicatName, repStatusDetails.getStatus()));

                progressListener.write(MessageBundle.getMessageBundle(
                        MessageBundleList.FacilityList.PrGg).
                        getMessage(PrGgMsgID.REPLICAT_LAG, false, 
                                replicatName, repStatusDetails.getLag()));
            }

            // A start command is sent only when the status is neither RUNNING nor STARTING. A null
            // status also fails both equals checks, so it leads to a start.
            if (!(ReplicatStatusDetails.Status.RUNNING.equals(repStatusDetails.getStatus()) ||
                    ReplicatStatusDetails.Status.STARTING.equals(repStatusDetails.getStatus()))) {
                Trace.out("starting Replicat %s", replicatName);
                ExecuteStartCommandDetails startRepRqBody = ExecuteStartCommandDetails.builder()
                        .processName(replicatName)
                        .processType(ExecuteCommandDetails.ProcessType.REPLICAT)
                        .build();

                ExecuteStartCommandRequest startRepRq = ExecuteStartCommandRequest.builder()
                        .adminServer(tgtAdminServer)
                        .executeStartCommandDetails(startRepRqBody)
                        .build();

                ggHubClient.executeStartCommand(startRepRq);
                Trace.out("started Replicat %s", replicatName);
            }

            // The start and wait messages are written even when the Replicat was already running
            // and no start command was sent.
            if (this.progressListener != null) {
                progressListener.write(MessageBundle.getMessageBundle(
                    MessageBundleList.FacilityList.PrGg).
                    getMessage(PrGgMsgID.START_REPLICAT, false, replicatName));

                progressListener.write(MessageBundle.getMessageBundle(
                    MessageBundleList.FacilityList.PrGg).
                    getMessage(PrGgMsgID.WAIT_REPLICAT, false, replicatName));
            }

            Trace.out("waiting for Replicat %s to initialize", replicatName);
            // This is a fixed two-minute wait with no polling. An interrupt during the sleep
            // raises InterruptedException, which the catch below turns into
            // PhaseInterruptedException.
            Thread.sleep(ONE_MIN * 2);

            // check replicat status
            Trace.out("getting status of Replicat %s", replicatName);
            repStatusRs = ggHubClient.retrieveReplicatStatus(repStatusRq);
            repStatusDetails = repStatusRs.getResponse();

            Trace.out("Replicat process %s status : %s", replicatName, repStatusDetails.getStatus());
            Trace.out("Replicat process %s lag : %d", replicatName, repStatusDetails.getLag());

            if (this.progressListener != null) {
                progressListener.write(MessageBundle.getMessageBundle(
                        MessageBundleList.FacilityList.PrGg).
                        getMessage(PrGgMsgID.REPLICAT_STATUS, false, 
                                replicatName, repStatusDetails.getStatus()));

                progressListener.write(MessageBundle.getMessageBundle(
                        MessageBundleList.FacilityList.PrGg).
                        getMessage(PrGgMsgID.REPLICAT_LAG, false, 
                                replicatName, repStatusDetails.getLag()));
            }

            // After the wait, only RUNNING passes. A Replicat that still reports STARTING at this
            // point fails the phase, and the finally block then collects reports and tries to stop
            // it.
            if (!(ReplicatStatusDetails.Status.RUNNING.equals(repStatusDetails.getStatus()))) {
                Trace.out("Replicat %s did not start", replicatName);
                isSuccess = false;
                throw new WorkflowException(PrGzMsgID.GG_EXT_NOT_STARTED, replicatName);
            }

            // assign auto-start profile to replicat
            String autoStartProfileName = ggConfig.getAutoStartProfileName();
            Trace.out("assigining auto-start profile %s to Replicat %s", autoStartProfileName, replicatName);

            // The parallel Replicat update sets only the managed-process settings, using the
            // configured auto-start profile name.
            ggHubClient.updateParallelReplicat(
                    UpdateParallelReplicatRequest.builder()
                        .adminServer(tgtAdminServer)
                        .processName(replicatName)
                        .createParallelReplicatDetails(
                                CreateParallelReplicatDetails.builder()
                                .managedProcessSettings(
                                        CreateParallelReplicatDetails.ManagedProcessSettings.builder()
                                        .managedProcessSettings(autoStartProfileName)
                                        .build())
                                .build())
                        .build());

            Trace.out("assigined auto-start profile %s to Replicat %s", autoStartProfileName, replicatName);

            // The result is a copy of the input data whose GoldenGate configuration is rebuilt
            // from a copy builder of the current configuration, with no field changed here. Its
            // serialized form is what rerun later reads back.
            LogicalZdmWorkflowData newData = LogicalZdmWorkflowData.builder().copy(wfdata)
                    .goldenGateConfiguration(LogicalZdmWorkflowData.GoldenGateConfiguration.builder()
                            .copy(wfdata.getGoldenGateConfiguration())
                            .build())
                    .build();

            // The interrupt flag is checked before anything is written as successful, so an
            // interrupted run never reaches the success state. The InterruptedException thrown
            // here is caught just below and becomes PhaseInterruptedException.
            if (Thread.currentThread().isInterrupted()) {
                Trace.out("Phase was interrupted");
                throw new InterruptedException("");
            }

            if (progressListener != null) {
                progressListener.write(MessageBundle.getMessageBundle(
                        MessageBundleList.FacilityList.PrGz).
                        getMessage(PrGzMsgID.ZDM_PHASE_COMPLETE, false, getName()));
            }

            // The property key must match the key that rerun reads. The data is stored before the
            // status is set, so a success state implies that the saved data was written.
            zdmCheckpoint.setGHCkptProperty(getName(), "LOGICAL_ZDM_WORKFLOW_DATA", newData.serialize());
            zdmCheckpoint.setGHCkptStatus(getName(), GHCheckPointState.CKPTSUC);
            isSuccess = true;
            return newData;
        } catch (InvalidArgsException e) {
            // An argument error from the client requests is wrapped as a WorkflowException.
            // Because isSuccess is still false, cleanup runs.
            Trace.out("failed to start GG replicat : %s : %s", e.getClass().getName(), e.getMessage());
            throw new WorkflowException(e);
        } catch (InterruptedException e) {
            // An interrupt, either from the sleep or from the explicit flag check, is reported as
            // PhaseInterruptedException rather than as an ordinary failure.
            Trace.out("GG replicat startup was interrupted : %s : %s", e.getClass().getName(), e.getMessage());
            throw new PhaseInterruptedException(e);
        } catch (Exception e) {
            // Check for interruption errors in the chain
            for (Throwable err = e; err != null; err = err.getCause()) {
                // The cause chain is walked because an interrupt during blocking channel I/O
                // surfaces as ClosedByInterruptException, possibly wrapped inside another
                // exception. For example, an exception whose cause is ClosedByInterruptException
                // is still treated as an interruption.
                if (err instanceof ClosedByInterruptException
                        || err instanceof InterruptedException) {
                    Trace.out("GG replicat startup was interrupted: %s", err.getMessage());
                    throw new PhaseInterruptedException(e);
                }
            }        

            // Any other failure, with no interrupt anywhere in its cause chain, is wrapped as a
            // WorkflowException.
            Trace.out("failed to start GG replicat : %s : %s", e.getClass().getName(), e.getMessage());
            throw new WorkflowException(e);
        } finally {
            // Runs on every exit, but acts only when the phase did not reach success. This covers
            // both thrown exceptions and interruptions.
            if (!isSuccess) {
                // The client and admin server are null if the failure happened before they were
                // obtained, and in that case there is nothing to query or stop.
                if (ggHubClient != null && tgtAdminServer != null && replicatName != null) {
                    try {
                        Trace.out("retrieving reports for Replicat %s", replicatName);
                        ListReportsRequest lsReportsRq = ListReportsRequest.builder()
                                .adminServer(tgtAdminServer)
                                .processName(replicatName)
                                .processType(ProcessType.REPLICAT)
                                .build();
                        // Lists the Replicat's reports so that their contents can be shown to the
                        // user alongside the failure.
                        ListReportsResponse lsReportsRs = ggHubClient.getReports(lsReportsRq);
                        Trace.out("retrieved reports for Replicat %s", replicatName);
                        Reports reports = lsReportsRs.getResponse();
                        // Each non-empty report is fetched, its lines are joined with newlines,
                        // and the result is written to the progress listener as a single message.
                        if (reports.getItems() != null && reports.getItems().isEmpty() == false) {
                            for (CollectionItem item : reports.getItems()) {
                                String reportName = item.getName();
                                Trace.out("retrieving report %s for Replicat %s", reportName, replicatName);
                                RetrieveReportRequest getReportRq = RetrieveReportRequest.builder()
                                        .adminServer(tgtAdminServer)
                                        .processName(replicatName)
                                        .reportName(reportName)
                                        .processType(ProcessType.REPLICAT)
                                        .build();

                                RetrieveReportResponse getReportRs = ggHubClient.getReport(getReportRq);
                                Trace.out("retrieved report %s for Replicat %s", reportName, replicatName);
                                Report report = getReportRs.getResponse();
                                if (report != null && report.getLines() != null && report.getLines().isEmpty() == false) {
                                    if (this.progressListener != null) {
                                        this.progressListener.write(Utils.strArrToString(
                                                report.getLines().toArray(new String[0]), "\n"));
                                    }
                                }
                            }
                        }
                    } catch (InvalidArgsException | GGHubClientException oggReportErr) {
                        // Report failures of these two types are only traced, so the exception
                        // that triggered cleanup still propagates.
                        Trace.out("WARNING: could not get OGG reports : %s : %s",
                                oggReportErr.getClass().getName(), oggReportErr.getMessage());
                    }

                    // try to stop Replicat
                    try {
                        // stopOggProcess is inherited from the base phase. Here it receives the
                        // progress listener held in the workflow data rather than this phase's
                        // field.
                        stopOggProcess(
                            replicatName,
                            false,
                            true,
                            true,
                            ggHubClient,
                            tgtAdminServer,
                            wfdata.getProgressListener());
                    } catch (Exception stopErr) {
                        // A failed stop is only traced and does not replace the original
                        // exception.
                        Trace.out("WARNING: could not stop Replicat : %s : %s",
                                stopErr.getClass().getName(), stopErr.getMessage());
                    }
                }
            }
        }
    }

    /**
     * Run taken when a previous attempt may already have completed this phase. It restores the
     * saved Replicat list and may restart the Replicat, but it writes no checkpoint of its own.
     */
    @Override
    public LogicalZdmWorkflowData rerun(
            Workflow.Context context, 
            LogicalZdmWorkflowData wfdata) 
        throws WorkflowException {
        // Without a successful checkpoint there is nothing to restore, so the full execute path
        // runs instead.
        if (!(zdmCheckpoint.isGHCkptExists(getName())
                && zdmCheckpoint.isGHCkptSuccess(getName()))) {
            Trace.out("executing phase %s", getName());
            return execute(
                    context, 
                    wfdata);
        }    

        Trace.out("rerunning phase %s", getName());
        // The skip message is written even when the Replicat is about to be restarted below.
        if (progressListener != null) {
            progressListener.write(MessageBundle.getMessageBundle(
                MessageBundleList.FacilityList.PrGz).
                getMessage(PrGzMsgID.ZDM_PHASE_SKIP, false, getName()));
        }

        Map<String, String> rhpArguments = wfdata.getRhpArguments();

        try {
            // Reads the JSON that execute stored at success and parses it with the workflow data's
            // default Jackson mapper. A parse or mapping error becomes a WorkflowException.
            String propval = zdmCheckpoint.getGHCkptProperty(getName(), "LOGICAL_ZDM_WORKFLOW_DATA");
            Trace.out("retrieved ckpt prop : %s", propval);
            LogicalZdmWorkflowData savedData = LogicalZdmWorkflowData
                    .getDefaultJsonMapper()
                        .readValue(propval, LogicalZdmWorkflowData.class);

            // restart replicat only if the prepare-switchover-app stage has not completed
            boolean isRestartReplicat = 
                ! ((zdmCheckpoint.isGHCkptExists(Phase.ZDM_PREPARE_SWITCHOVER_APP.toString())) &&
                    (zdmCheckpoint.isGHCkptSuccess(Phase.ZDM_PREPARE_SWITCHOVER_APP.toString())));

            // The restart happens when the prepare-switchover-app checkpoint is absent or not
            // successful. Once that phase has succeeded, the Replicat is left untouched.
            if (isRestartReplicat) {
                // The Replicat name comes from the saved data, not from the current configuration.
                // Only the first entry is used.
                String replicatName = savedData.getGoldenGateConfiguration().getReplicats().get(0).getName();

                // Unlike execute, this path does not null-check the payload before reading the hub
                // settings from it.
                ZdmPayload zdmPayload = wfdata.getUserPayload();

                String ggHubUrl = null;
                String tgtDeploymentName = null;

                LogicalZdmWorkflowData.GoldenGateConfiguration ggConfig = wfdata.getGoldenGateConfiguration();
                if (zdmPayload.getGoldenGateHub() != null) {
                    ggHubUrl = zdmPayload.getGoldenGateHub().getUrl();
                    tgtDeploymentName = zdmPayload.getGoldenGateHub().getTargetDeploymentName();
                }
                else {
                    ggHubUrl = ggConfig.getDeploymentUrl();
                    tgtDeploymentName = ggConfig.getDeploymentName();
                }

                String ggAdminSecret = ggConfig.getAdminUser();

                GGHubClient ggHubClient  = wfdata.getGgClient();

                // The admin server handle is built the same way as in execute, from the target
                // deployment name.
                AdminServer tgtAdminServer = new oracle.rhp.gghub.adminsrvr.http.AdminServer(
                        tgtDeploymentName);

                // get Replicat status
                Trace.out("getting status of Replicat %s", replicatName);

                RetrieveReplicatStatusRequest repStatusRq = RetrieveReplicatStatusRequest.builder()
                        .adminServer(tgtAdminServer).processName(replicatName).build();
                RetrieveReplicatStatusResponse repStatusRs = ggHubClient.retrieveReplicatStatus(repStatusRq);
                ReplicatStatusDetails repStatusDetails = repStatusRs.getResponse();

                Trace.out("Replicat process %s status : %s", replicatName, repStatusDetails.getStatus());

                if (this.progressListener != null) {
                    progressListener.write(MessageBundle.getMessageBundle(
                            MessageBundleList.FacilityList.PrGg).
                            getMessage(PrGgMsgID.REPLICAT_STATUS, false, 
                                    replicatName, repStatusDetails.getStatus()));
                }

                // The same start rule as in execute applies. Here, however, there is no second
                // status check after the start, so rerun can return without confirming that the
                // Replicat reached RUNNING.
                if (!(ReplicatStatusDetails.Status.RUNNING.equals(repStatusDetails.getStatus()) ||
                        ReplicatStatusDetails.Status.STARTING.equals(repStatusDetails.getStatus()))) {
                    Trace.out("starting Replicat %s", replicatName);
                    ExecuteStartCommandDetails startRepRqBody = ExecuteStartCommandDetails.builder()
                            .processName(replicatName)
                            .processType(ExecuteCommandDetails.ProcessType.REPLICAT)
                            .build();

                    ExecuteStartCommandRequest startRepRq = ExecuteStartCommandRequest.builder()
                            .adminServer(tgtAdminServer)
                            .executeStartCommandDetails(startRepRqBody)
                            .build();

                    ggHubClient.executeStartCommand(startRepRq);
                    if (this.progressListener != null) {
                        progressListener.write(MessageBundle.getMessageBundle(
                            MessageBundleList.FacilityList.PrGg).
                            getMessage(PrGgMsgID.START_REPLICAT, false, replicatName));
                    }

                    // This is a one-minute pause after the start command, half of execute's wait.
                    // It ends early with InterruptedException if the thread is interrupted.
                    Thread.sleep(ONE_MIN);
                    Trace.out("started Replicat %s", replicatName);
                }
            }

            // A pending interrupt stops the phase before the result is built, and the general
            // handler below maps it to PhaseInterruptedException.
            if (Thread.currentThread().isInterrupted()) {
                Trace.out("Phase was interrupted");
                throw new InterruptedException("");
            }

            // The result combines the current workflow data with the saved Replicat list, which
            // replaces the list in the copied GoldenGate configuration. Nothing from this rebuild
            // is written back to the checkpoint.
            LogicalZdmWorkflowData newData = LogicalZdmWorkflowData.builder().copy(wfdata)
                    .goldenGateConfiguration(LogicalZdmWorkflowData.GoldenGateConfiguration.builder()
                            .copy(wfdata.getGoldenGateConfiguration())
                            .replicats(savedData.getGoldenGateConfiguration().getReplicats())
                            .build())
                    .build();

            return newData;
                        
        } catch (InvalidArgsException | JsonMappingException | JsonParseException e) {
            // The JSON subclasses must be caught before their superclass JsonProcessingException.
            // All three are handled the same way.
            Trace.out("rerun failed : %s : %s", e.getClass().getName(), e.getMessage());
            throw new WorkflowException(e);            
        }
        catch (JsonProcessingException e) {
            // Catches any remaining JSON processing error from reading the saved data, with the
            // same handling as above.
            Trace.out("rerun failed : %s : %s", e.getClass().getName(), e.getMessage());
            throw new WorkflowException(e);            
        }
        catch (Exception e) {
            // Check for interruption errors in the chain
            for (Throwable err = e; err != null; err = err.getCause()) {
                // The same cause-chain scan as in execute maps interrupted I/O to
                // PhaseInterruptedException.
                if (err instanceof ClosedByInterruptException
                        || err instanceof InterruptedException) {
                    Trace.out("rerun was interrupted : %s", err.getMessage());
                    throw new PhaseInterruptedException(e);
                }
            }        

            // Any other failure, including a client error while starting the Replicat, is wrapped
            // as a WorkflowException.
            Trace.out("rerun failed: %s : %s", e.getClass().getName(), e.getMessage());
            throw new WorkflowException(e);            
        }
    }

    /**
     * Undo is not supported. Every call fails with the internal-error tag "logical-zdm-undo-16".
     */
    @Override
    public LogicalZdmWorkflowData undo(
            Workflow.Context context, 
            LogicalZdmWorkflowData wfdata) 
        throws WorkflowException {
        Trace.out("undoing phase %s", getName());
        throw new WorkflowException(
                PrGzMsgID.UNEXPECTED_INTERNAL_ERROR, "logical-zdm-undo-16");
    }

    /**
     * build does not validate its fields. progressListener may stay null, but zdmCheckpoint is
     * dereferenced without a check by both execute and rerun.
     */
    public static class Builder {
        private ProgressListener progressListener;
        private GHCheckPoints zdmCheckpoint;

        /**
         * Package-private, so callers outside the package obtain a Builder through
         * StartGgReplicatPhase.builder().
         */
        Builder() { }
    
        public Builder progressListener(ProgressListener progressListener) {
            this.progressListener = progressListener;
            return this;
        }
    
        public Builder zdmCheckpoint(GHCheckPoints zdmCheckpoint) {
            this.zdmCheckpoint = zdmCheckpoint;
            return this;
        }
    
        /**
         * Builds the phase with the two fields set on this Builder. The constructor supplies the
         * fixed phase name.
         */
        public StartGgReplicatPhase build() {
            return new StartGgReplicatPhase(progressListener, zdmCheckpoint);
        }
    
        /**
         * Lists both builder fields using their own toString output.
         */
        public String toString() {
            return "StartGgReplicatPhase.Builder(progressListener=" + this.progressListener + 
                ", zdmCheckpoint=" + this.zdmCheckpoint + ")";
        }
    }

    /**
     * Sets neither the phase name nor either field, unlike the two-argument constructor used by
     * the Builder.
     */
    private StartGgReplicatPhase() { }
}
