/*
 * For online logical migrations only, creates an integrated GoldenGate Extract on the source
 * deployment that begins at the source database's current SCN. It starts the Extract and confirms
 * it is RUNNING, then waits until transactions older than its START_SCN have finished, and records
 * the Extract in the workflow data, the scheduler job and a checkpoint. execute builds the request
 * through getIntegratedExtractDetails and getExtractConfiguration, whose include and exclude
 * filters come from the object lists in the workflow data; when execute fails after an Extract
 * name is chosen, its finally block prints the Extract's reports and stops and deletes it. rerun
 * and update read back the serialized data that execute saved in the checkpoint: rerun restarts
 * the saved Extract until switchover preparation has succeeded, and update stops an active
 * Extract, sends new settings and starts it again. undo always throws, and instances come only
 * from Builder.
 */
package oracle.gridhome.impl.workflow.zdm;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonMappingException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import oracle.cluster.common.InvalidArgsException;
import oracle.cluster.common.ProgressListener;
import oracle.cluster.gridhome.GridHomeFactory;
import oracle.cluster.gridhome.apis.actions.database.ZdmPayload;
import oracle.cluster.gridhome.client.GridHomeOption;
import oracle.cluster.impl.gridhome.client.InternalParameter;
import oracle.cluster.impl.util.Utils;
import oracle.cluster.util.CryptoUtil;
import oracle.gridhome.common.GHCheckPointState;
import oracle.gridhome.common.GHCheckPoints;
import oracle.gridhome.common.GHCommonException;
import oracle.gridhome.repository.EntityNotExistsException;
import oracle.gridhome.repository.JobScheduler;
import oracle.gridhome.repository.JobSchedulerFactory;
import oracle.gridhome.repository.RepositoryException;
import oracle.gridhome.resources.PrGzMsgID;
import oracle.gridhome.workflow.Phase;
import oracle.gridhome.workflow.PhaseInterruptedException;
import oracle.gridhome.workflow.Workflow;
import oracle.gridhome.workflow.WorkflowException;
import oracle.gridhome.workflow.WorkflowPhase;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.nls.MessageBundleList;
import oracle.ops.mgmt.trace.Trace;
import oracle.rhp.database.client.oracle.OracleDataSourceDetails;
import oracle.rhp.database.client.oracle.OracleDbClient;
import oracle.rhp.database.model.oracle.DatabaseViewRow;
import oracle.rhp.database.model.oracle.DbaCaptureViewRow;
import oracle.rhp.database.queries.oracle.DatabaseViewQuery;
import oracle.rhp.database.queries.oracle.DbaCaptureQuery;
import oracle.rhp.database.queries.oracle.TransactionsViewQuery;
import oracle.rhp.database.results.oracle.DatabaseViewResult;
import oracle.rhp.database.results.oracle.DbaCaptureResult;
import oracle.rhp.database.results.oracle.TransactionsViewResult;
import oracle.rhp.gghub.adminsrvr.http.AdminServer;
import oracle.rhp.gghub.adminsrvr.model.Connection;
import oracle.rhp.gghub.adminsrvr.model.CreateIntegratedExtractDetails;
import oracle.rhp.gghub.adminsrvr.model.ExecuteCommandDetails;
import oracle.rhp.gghub.adminsrvr.model.ExecuteStartCommandDetails;
import oracle.rhp.gghub.adminsrvr.model.ExtractConfiguration;
import oracle.rhp.gghub.adminsrvr.model.ExtractStatusDetails;
import oracle.rhp.gghub.adminsrvr.model.ProcessType;
import oracle.rhp.gghub.adminsrvr.model.Report;
import oracle.rhp.gghub.adminsrvr.model.Reports;
import oracle.rhp.gghub.adminsrvr.requests.CreateIntegratedExtractRequest;
import oracle.rhp.gghub.adminsrvr.requests.DeleteExtractRequest;
import oracle.rhp.gghub.adminsrvr.requests.ExecuteStartCommandRequest;
import oracle.rhp.gghub.adminsrvr.requests.ListReportsRequest;
import oracle.rhp.gghub.adminsrvr.requests.RetrieveExtractStatusRequest;
import oracle.rhp.gghub.adminsrvr.requests.RetrieveReportRequest;
import oracle.rhp.gghub.adminsrvr.requests.UpdateIntegratedExtractRequest;
import oracle.rhp.gghub.adminsrvr.responses.ListReportsResponse;
import oracle.rhp.gghub.adminsrvr.responses.RetrieveExtractStatusResponse;
import oracle.rhp.gghub.adminsrvr.responses.RetrieveReportResponse;
import oracle.rhp.gghub.client.GGHubClient;
import oracle.rhp.gghub.client.GGHubClientException;
import oracle.rhp.gghub.common.model.CollectionItem;
import oracle.rhp.gghub.http.RestClientException;
import oracle.rhp.gghub.resources.PrGgMsgID;

public class CreateGgExtractPhase extends BaseWorkflowPhase implements WorkflowPhase<LogicalZdmWorkflowData> {
    /**
     * Sink for user-facing progress messages; a phase built without one still runs, but its
     * messages go only to the trace.
     */
    private ProgressListener progressListener;
    /**
     * Checkpoint store keyed by the phase name. execute marks CKPTSTART, then on success saves the
     * serialized result under LOGICAL_ZDM_WORKFLOW_DATA and marks CKPTSUC. rerun and update read
     * that property back, and rerun also reads the ZDM_PREPARE_SWITCHOVER_APP checkpoint.
     */
    private GHCheckPoints zdmCheckpoint;
    /**
     * One minute in milliseconds (60 × 1000 = 60000), made a long by the suffix; it is the poll
     * interval of the transaction wait loop and the pause after a restart in rerun.
     */
    private static final long ONE_MIN = 60 * 1000l;

    /**
     * Builder style constructor
     */
    private CreateGgExtractPhase(ProgressListener progressListener, GHCheckPoints zdmCheckpoint) {
        // The phase name is also the checkpoint key for every checkpoint call in this class, so
        // renaming the phase would leave checkpoints written under the old name unread.
        this.name = Phase.ZDM_CREATE_GG_EXTRACT_SRC.toString();
        this.progressListener = progressListener;
        this.zdmCheckpoint = zdmCheckpoint;
    }

    /**
     * Outside code can obtain an instance only through this Builder, because both constructors are
     * private.
     */
    public static Builder builder() {
        return new Builder();
    }

    @Override
    public String getName() throws WorkflowException {
        // Returns the name set in the constructor, which every checkpoint call and progress
        // message in this class goes through.
        return name;
    }

    @Override
    public LogicalZdmWorkflowData execute(Workflow.Context context, LogicalZdmWorkflowData data) throws WorkflowException {
        // A missing payload is an internal error; the tag CreateGgExtract-1 tells it apart from
        // the rhpArguments check below, which uses CreateGgExtract-2.
        ZdmPayload zdmPayload = data.getUserPayload();
        if (zdmPayload == null) {
            throw new WorkflowException(PrGzMsgID.UNEXPECTED_INTERNAL_ERROR, "CreateGgExtract-1");
        }
        // Only OnlineLogical migrations get an Extract; any other type returns the input unchanged
        // and writes no checkpoint.
        boolean isOnlineLogical = zdmPayload.getMigrationType().equals(ZdmPayload.MigrationType.OnlineLogical);
        if (!isOnlineLogical) {
            return data;
        }
        // rerun if the phase has already completed
        if (zdmCheckpoint.isGHCkptExists(this.getName()) && zdmCheckpoint.isGHCkptSuccess(this.getName())) {
            Trace.out("rerunning phase %s", getName());
            return rerun(context, data);
        }

        Trace.out("executing phase %s", this.getName());
        if (progressListener != null) {
            progressListener.write(MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGz)
                .getMessage(PrGzMsgID.ZDM_PHASE_START, false, new Object[] {this.getName()}));
        }
        try {
            // CKPTSTART is written before any remote work, so a failed attempt leaves the
            // checkpoint short of CKPTSUC and the next call goes through execute again rather than
            // rerun.
            zdmCheckpoint.setGHCkptStatus(this.getName(), GHCheckPointState.CKPTSTART);
        } catch (GHCommonException e2) {
            throw new WorkflowException(e2);
        }

        Map<String, String> rhpArguments = data.getRhpArguments();
        if (rhpArguments == null) {
            throw new WorkflowException(PrGzMsgID.UNEXPECTED_INTERNAL_ERROR, "CreateGgExtract-2");
        }
        // The deployment name comes from the payload's GoldenGate hub when one is given, otherwise
        // from the workflow's GoldenGate configuration. It names the AdminServer that every
        // Extract request below targets.
        String ggHubUrl = null;
        String srcDeploymentName = null;
        LogicalZdmWorkflowData.GoldenGateConfiguration ggConfig = data.getGoldenGateConfiguration();
        if (zdmPayload.getGoldenGateHub() != null) {
            ggHubUrl = zdmPayload.getGoldenGateHub().getUrl();
            srcDeploymentName = zdmPayload.getGoldenGateHub().getSourceDeploymentName();
        } else {
            ggHubUrl = ggConfig.getDeploymentUrl();
            srcDeploymentName = ggConfig.getDeploymentName();
        }
        @SuppressWarnings("unused")
        String ggUser = ggConfig.getAdminUser();

        GGHubClient ggHubClient = null;
        AdminServer srcAdminServer = null;
        String extractName = null;
        boolean isSuccess = false;

        // get instance count for source db
        Integer numInstances = null;
        try {
            // A non-blank PDB name marks the source as multitenant. That alone does not send
            // queries to the container: the CDB client is built only when the payload also
            // describes a source container database.
            String pdbName = data.getSourceDatabase().getPdbName();
            boolean isMultitenant = pdbName != null && !pdbName.trim().isEmpty();
            // Both admin passwords arrive encrypted in rhpArguments and are decrypted with the
            // grid home server's key. A missing argument reaches the decryptor as null, because
            // Map.get returns null.
            String encryptKey = GridHomeFactory.getInstance().getGridHomeServer().getEncryptKey();
            CryptoUtil cu = new CryptoUtil();

            String adminUser = zdmPayload.getSourceDatabase().getAdminUsername();
            Trace.out("decrypting passwd for user %s", adminUser);
            String encryptedAdminPassword = rhpArguments.get(GridHomeOption.SRCDB_ADMIN_PASSWD.toString());
            String adminPassword = cu.getDecryptedPassword(encryptKey, encryptedAdminPassword);
            ZdmPayload.DatabaseConnectionDetails connectionDetails = zdmPayload.getSourceDatabase().getConnectionDetails();
            OracleDataSourceDetails.Security tcpsDetails = null;
            // TLS settings are attached only when the payload gives TLS details; otherwise
            // security stays null. The same object is passed to the container connection below.
            if (connectionDetails.getTlsDetails() != null) {
                tcpsDetails = OracleDataSourceDetails.Security.builder()
                    .distinguishedName(connectionDetails.getTlsDetails().getDistinguishedName())
                    .credentialsLocation(connectionDetails.getTlsDetails().getCredentialsLocation()).build();
            }
            OracleDbClient dbClient = OracleDbClient.builder().dataSourceDetails(OracleDataSourceDetails.builder()
                .host(connectionDetails.getHost()).port(connectionDetails.getPort())
                .serviceName(isMultitenant ? connectionDetails.getServiceName() : connectionDetails.getServiceName())
                .security(tcpsDetails).username(adminUser).password(adminPassword).build()).build();

            // create CDB connection if the database is PDB
            OracleDbClient cdbClient = null;
            // The container connection uses its own host, port, service, user and the
            // SRC_CDB_ADMIN_PASSWD argument, and the source database's TLS settings. When it is
            // not built, cdbClient stays null. Both ternaries below then use dbClient, because
            // they test the same condition as this if.
            if (isMultitenant && zdmPayload.getSourceContainerDatabase() != null) {
                String cdbAdminUser = zdmPayload.getSourceContainerDatabase().getAdminUsername();
                Trace.out("decrypting passwd for user %s", cdbAdminUser);
                String encryptedCdbAdminPassword = rhpArguments.get(GridHomeOption.SRC_CDB_ADMIN_PASSWD.toString());
                String cdbAdminPassword = cu.getDecryptedPassword(encryptKey, encryptedCdbAdminPassword);
                ZdmPayload.DatabaseConnectionDetails cdbConnectionDetails = zdmPayload.getSourceContainerDatabase()
                    .getConnectionDetails();
                cdbClient = OracleDbClient.builder()
                    .dataSourceDetails(OracleDataSourceDetails.builder().host(cdbConnectionDetails.getHost())
                        .port(cdbConnectionDetails.getPort())
                        .serviceName(
                            isMultitenant ? cdbConnectionDetails.getServiceName() : cdbConnectionDetails.getServiceName())
                    .security(tcpsDetails)
                        .username(cdbAdminUser).password(cdbAdminPassword).build())
                    .build();
            }
            Trace.out("querying CURRENT_SCN for source DB");
            // The SCN is read from the container when one is connected, else from the source
            // database. The same value becomes the Extract's begin CSN and the Data Pump current
            // SCN in the result.
            DatabaseViewResult vdatabaseResult = isMultitenant && zdmPayload.getSourceContainerDatabase() != null
                ? cdbClient.queryDatabaseView(DatabaseViewQuery.builder().build())
                : dbClient.queryDatabaseView(DatabaseViewQuery.builder().build());
            Trace.out("queried CURRENT_SCN for source DB");

            // Uses the first row. An empty result raises IndexOutOfBoundsException, which the
            // generic catch wraps into a WorkflowException.
            DatabaseViewRow vdatabaseRow = vdatabaseResult.getRows().get(0);
            Long currentScn = new Long(vdatabaseRow.getCurrentScn());
            Trace.out("CURRENT_SCN for source DB : %s", currentScn.toString());

            ggHubClient = data.getGgClient();
            srcAdminServer = new AdminServer(srcDeploymentName);
            // Passing currentScn makes the Extract begin at that CSN. The name and trail are read
            // back from the generated configuration, because getExtractConfiguration may reuse a
            // recorded Extract, take a name from the payload, or generate random names.
            CreateIntegratedExtractDetails body = getIntegratedExtractDetails(data, currentScn);
            // From this assignment on, any failure sends the finally block into cleanup, even when
            // the create call below fails. Each cleanup step catches its own errors and only
            // traces them.
            extractName = body.getConfig().getExtract().getGroupName();
            String trailName = body.getConfig().getExtractTrail().getFileNames().get(0);
            Trace.out("creating Extract %s using trail file name %s", extractName, trailName);
            CreateIntegratedExtractRequest extrq = CreateIntegratedExtractRequest.builder().adminServer(srcAdminServer)
                .processName(extractName).createIntegratedExtractDetails(body).build();
            ggHubClient.createIntegratedExtract(extrq);
            Trace.out("created Extract process %s", extractName);
            if (progressListener != null) {
                progressListener.write(MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGg)
                    .getMessage(PrGgMsgID.CREATE_EXTRACT, false, new Object[] {extractName}));
            }

            // get status of the Extract
            Trace.out("getting status of Extract %s", extractName);
            // This request is built once and reused for the second status check after the start
            // command.
            RetrieveExtractStatusRequest extStatusRq = RetrieveExtractStatusRequest.builder().adminServer(srcAdminServer)
                .processName(extractName).build();
            RetrieveExtractStatusResponse extStatusRs = ggHubClient.retrieveExtractStatus(extStatusRq);
            ExtractStatusDetails extStatusDetails = extStatusRs.getResponse();
            Trace.out("Extract process %s status : %s", extractName, extStatusDetails.getStatus());
            Trace.out("Extract process %s lag : %d", extractName, extStatusDetails.getLag());
            Trace.out("Extract process %s position : %s", extractName, extStatusDetails.getPosition());
            if (progressListener != null) {
                progressListener.write(MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGg)
                    .getMessage(PrGgMsgID.EXTRACT_STATUS, false,
                        new Object[] {extractName, extStatusDetails.getStatus()}));
                progressListener.write(MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGg)
                    .getMessage(PrGgMsgID.EXTRACT_LAG, false,
                        new Object[] {extractName, extStatusDetails.getLag()}));
                progressListener.write(MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGg)
                    .getMessage(PrGgMsgID.EXTRACT_POSITION, false,
                        new Object[] {extractName, extStatusDetails.getPosition()}));
            }

            // start the Extract process on source GG hub
            Trace.out("starting Extract %s", extractName);
            // The start is sent as a command naming the Extract and its process type, against the
            // same deployment as the create call.
            ExecuteStartCommandDetails startExtRqBody = ExecuteStartCommandDetails.builder().processName(extractName)
                .processType(ExecuteCommandDetails.ProcessType.EXTRACT).build();
            ExecuteStartCommandRequest startExtRq = ExecuteStartCommandRequest.builder().adminServer(srcAdminServer)
                .executeStartCommandDetails(startExtRqBody).build();
            ggHubClient.executeStartCommand(startExtRq);
            Trace.out("started Extract %s", extractName);
            if (progressListener != null) {
                progressListener.write(MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGg)
                    .getMessage(PrGgMsgID.START_EXTRACT, false, new Object[] {extractName}));
                progressListener.write(MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGg)
                    .getMessage(PrGgMsgID.WAIT_EXTRACT, false, new Object[] {extractName}));
            }

            // get status of the Extract
            Trace.out("waiting for Extract %s to initialize", extractName);
            // Waits 120000 ms (2 × 60 × 1000) for the Extract to initialize before checking its
            // status again. An interrupt during the sleep throws InterruptedException, which the
            // catch below turns into PhaseInterruptedException.
            Thread.sleep(2 * 60 * 1000);
            Trace.out("getting status of Extract %s", extractName);
            extStatusRs = ggHubClient.retrieveExtractStatus(extStatusRq);
            extStatusDetails = extStatusRs.getResponse();
            Trace.out("Extract process %s status : %s", extractName, extStatusDetails.getStatus());
            Trace.out("Extract process %s lag : %d", extractName, extStatusDetails.getLag());
            Trace.out("Extract process %s position : %s", extractName, extStatusDetails.getPosition());
            if (progressListener != null) {
                progressListener.write(MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGg)
                    .getMessage(PrGgMsgID.EXTRACT_STATUS, false,
                        new Object[] {extractName, extStatusDetails.getStatus()}));
                progressListener.write(MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGg)
                    .getMessage(PrGgMsgID.EXTRACT_LAG, false,
                        new Object[] {extractName, extStatusDetails.getLag()}));
                progressListener.write(MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGg)
                    .getMessage(PrGgMsgID.EXTRACT_POSITION, false,
                        new Object[] {extractName, extStatusDetails.getPosition()}));
            }

            // Any status other than RUNNING after the wait fails the phase. isSuccess is still
            // false, so the finally block prints the Extract's reports to the listener, then stops
            // and deletes it.
            if (!ExtractStatusDetails.Status.RUNNING.equals(extStatusDetails.getStatus())) {
                Trace.out("Extract %s did not start", extractName);
                isSuccess = false;
                throw new WorkflowException(PrGzMsgID.GG_EXT_NOT_STARTED, extractName);
            }

            // Extract started successfully, assign the auto-start profile to it
            String autoStartProfileName = ggConfig.getAutoStartProfileName();
            Trace.out("assigining auto-start profile %s to Extract %s", autoStartProfileName, extractName);
            // The update body carries only the managed-process settings holding the auto-start
            // profile name. It is sent after RUNNING is confirmed, so a failed Extract is never
            // given the profile.
            ggHubClient.updateIntegratedExtract(UpdateIntegratedExtractRequest
                .builder().adminServer(srcAdminServer).processName(extractName)
                .createIntegratedExtractDetails(CreateIntegratedExtractDetails.builder()
                    .managedProcessSettings(CreateIntegratedExtractDetails.ManagedProcessSettings.builder()
                        .managedProcessSettings(autoStartProfileName).build())
                    .build())
                .build());
            Trace.out("assigined auto-start profile %s to Extract %s", autoStartProfileName, extractName);

            // get the START_SCN of the Extract
            Trace.out("querying START_SCN for extract %s ...", extractName);
            // DBA capture is queried through the same client as the SCN query, and the first row's
            // START_SCN is the boundary for the wait below. An empty result throws and is wrapped
            // like the SCN query.
            DbaCaptureResult dbaCaptureResult = isMultitenant && zdmPayload.getSourceContainerDatabase() != null
                ? cdbClient.queryDbaCapture(DbaCaptureQuery.builder().extractName(extractName).build())
                : dbClient.queryDbaCapture(DbaCaptureQuery.builder().extractName(extractName).build());
            Trace.out("queried START_SCN for extract %s", extractName);
            DbaCaptureViewRow dbaCaptureRow = dbaCaptureResult.getRows().get(0);
            long startScn = dbaCaptureRow.getStartScn();
            Trace.out("START_SCN for extract %s : %d", extractName, startScn);

            // wait for all user sessions started before the START_SCN to commit
            // or rollback
            numInstances = data.getSourceDatabase().getInstanceCount();
            boolean isWaitForCommit = true;
            // Polls once a minute until the transactions query for startScn returns null or no
            // rows. Each pass reports the open count; for example, 3 rows give a message carrying
            // "3" and the SCN. The loop ends only on an empty result, an exception, or an
            // interrupt during the sleep.
            while (isWaitForCommit) {
                // The query always goes to dbClient, never the container client. The rac flag is
                // true only when more than one instance is recorded, so a null count is treated as
                // a single instance.
                TransactionsViewResult transactionsResult = dbClient
                    .queryTransactionsView(TransactionsViewQuery.builder().startScn(startScn)
                        .rac(new Boolean(numInstances != null && numInstances.intValue() > 1)).build());
                if (transactionsResult.getRows() == null || transactionsResult.getRows().isEmpty()) {
                    Trace.out("txns started before SCN %d have committed", startScn);
                    isWaitForCommit = false;
                    continue;
                }
                int rowCount = transactionsResult.getRows().size();
                Trace.out("waiting for txns started before SCN %d to commit", startScn);
                if (progressListener != null) {
                    progressListener.write(MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGg)
                        .getMessage(PrGgMsgID.LONG_RUNNING_TXN_WAIT, false,
                            new Object[] {Integer.toString(rowCount), Long.toString(startScn)}));
                }
                Trace.out("sleep for 1 min before polling again");
                Thread.sleep(ONE_MIN);
            }

            // Update the ZDM Golden Gate data structure and return
            LogicalZdmWorkflowData newData = LogicalZdmWorkflowData.builder().copy(data)
                .goldenGateConfiguration(LogicalZdmWorkflowData.GoldenGateConfiguration.builder().copy(ggConfig)
                    .extracts(Arrays.asList(
                        // there's always a single extract process.
                        LogicalZdmWorkflowData.GoldenGateConfiguration.Extract.builder().name(extractName)
                            .trailName(trailName).beginAtCsn(currentScn).build()))
                    .build())
                .datapumpConfiguration(
                    LogicalZdmWorkflowData.DatapumpConfiguration.builder()
                    .copy(data.getDatapumpConfiguration())  // make a copy
                    .currentScn(currentScn).build())
                .build();

            // record the Extract name on the job
            String jobId = (String)data.getRhpParameters().get(InternalParameter.JOB_ID.toString());
            // jobId comes from rhpParameters. parseInt throws NumberFormatException on a null or
            // non-numeric id, and the generic catch wraps that exception. Repository lookup
            // failures become WorkflowException carrying the message text.
            JobSchedulerFactory jobFactory = null;
            JobScheduler curjob = null;
            try {
                jobFactory = data.getJobFactory();
                curjob = jobFactory.fetchJob(Integer.parseInt(jobId));
            } catch (RepositoryException | EntityNotExistsException e1) {
                throw new WorkflowException(e1.getMessage());
            }
            curjob.setExtractName(extractName);

            try {
                if (jobFactory != null && curjob != null) {
                    jobFactory.updateJob(curjob);
                }
            } catch (RepositoryException e) {
                throw new WorkflowException(e.getMessage());
            }
            // Catches an interrupt that arrived without a sleep to raise it. The
            // InterruptedException thrown here goes to the matching catch and becomes
            // PhaseInterruptedException, before the checkpoint is marked successful.
            if (Thread.currentThread().isInterrupted()) {
                Trace.out("Phase was interrupted");
                throw new InterruptedException("");
            }
            if (progressListener != null) {
                progressListener.write(MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGz)
                    .getMessage(PrGzMsgID.ZDM_PHASE_COMPLETE, false, new Object[] {this.getName()}));
            }
            // newData, with a single Extract entry (name, trail, begin CSN) and the same
            // currentScn in its Data Pump configuration, is saved before the status becomes
            // CKPTSUC. If the property write fails, the status is never marked successful, and the
            // next call runs execute again.
            zdmCheckpoint.setGHCkptProperty(this.getName(), "LOGICAL_ZDM_WORKFLOW_DATA",
                newData.serialize());
            zdmCheckpoint.setGHCkptStatus(this.getName(), GHCheckPointState.CKPTSUC);
            // Set last, after the checkpoint writes, so an exception at any earlier step leaves it
            // false and the finally block removes the Extract.
            isSuccess = true;
            return newData;
        } catch (InvalidArgsException e) {
            Trace.out("failed to start GG extract : %s : %s", e.getClass().getName(), e.getMessage());
            throw new WorkflowException(e);
        } catch (InterruptedException e) {
            Trace.out("creation of GG Extract was interrupted : %s : %s", e.getClass().getName(), e.getMessage());
            throw new PhaseInterruptedException(e);
        } catch (Exception e) {
            // Other failures count as an interruption when the thread's interrupt flag is still
            // set; isInterrupted reads the flag without clearing it.
            if (Thread.currentThread().isInterrupted()) {
                Trace.out("Phase was interrupted");
                throw new PhaseInterruptedException(e);
            }
            Trace.out("failed to start GG extract : %s : %s", e.getClass().getName(), e.getMessage());
            throw new WorkflowException(e);
        } finally {
            // Runs on success and failure alike. Cleanup needs isSuccess false plus a client, a
            // server and a name, so a failure before the Extract name is chosen has nothing to
            // clean.
            if (!isSuccess && ggHubClient != null && srcAdminServer != null && extractName != null) {
                // retrieve OGG reports and cleanup extract process in case it
                // failed

                try {
                    Trace.out("retrieving reports for Extract %s", extractName);
                    // Lists the Extract's reports by name, then fetches each one in turn. Report
                    // failures of the two caught types are only traced, so the stop and delete
                    // below still run.
                    ListReportsRequest lsReportsRq = ListReportsRequest.builder().adminServer(srcAdminServer)
                        .processName(extractName).processType(ProcessType.EXTRACT).build();
                    ListReportsResponse lsReportsRs = ggHubClient.getReports(lsReportsRq);
                    Trace.out("retrieved reports for Extract %s", extractName);
                    Reports reports = lsReportsRs.getResponse();

                    // A null or empty item list skips printing without contacting the hub again.
                    if (reports.getItems() != null && !reports.getItems().isEmpty()) {
                        // for each report, get the content and print it to
                        // progress listener

                        for (CollectionItem item : reports.getItems()) {
                            String reportName = item.getName();
                            Trace.out("retrieving report %s for Extract %s", reportName, extractName);
                            RetrieveReportRequest getReportRq = RetrieveReportRequest.builder()
                                .adminServer(srcAdminServer).processName(extractName).reportName(reportName)
                                .processType(ProcessType.EXTRACT).build();
                            RetrieveReportResponse getReportRs = ggHubClient.getReport(getReportRq);
                            Trace.out("retrieved report %s for Extract %s", reportName, extractName);
                            Report report = getReportRs.getResponse();

                            // A report's lines are joined with newlines and written as a single
                            // message; reports with no lines are skipped.
                            if (report != null && report.getLines() != null && !report.getLines().isEmpty()) {
                                if (progressListener != null) {
                                    progressListener.write(Utils.strArrToString(report.getLines().toArray(new String[] {}), "\n"));
                                }
                            }

                        }
                    }
                } catch (InvalidArgsException | GGHubClientException oggReportErr) {
                    Trace.out("WARNING: could not get OGG reports : %s : %s", oggReportErr.getClass().getName(),
                        oggReportErr.getMessage());
                }

                // stop & delete Extract process
                try {
                    // Stop errors of any type are traced and ignored, so the delete below is still
                    // attempted.
                    stopOggProcess(extractName, true, true, true, ggHubClient, srcAdminServer, progressListener);
                } catch (Exception stopExtErr) {
                    Trace.out("WARNING: could not stop Extract : %s : %s", stopExtErr.getClass().getName(),
                        stopExtErr.getMessage());
                }

                try {
                    Trace.out("deleting Extract %s", extractName);
                    // Deletes the Extract after the stop attempt. The deletion message reaches the
                    // listener only when the delete call returns normally.
                    DeleteExtractRequest extrq = DeleteExtractRequest.builder().adminServer(srcAdminServer)
                        .processName(extractName).build();
                    ggHubClient.deleteExtract(extrq);
                    Trace.out("deleted Extract %s", extractName);
                    if (progressListener != null) {
                        progressListener.write(MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGg)
                            .getMessage(PrGgMsgID.DELETED_EXTRACT, false, new Object[] {extractName}));
                    }
                } catch (InvalidArgsException | GGHubClientException rmExtErr) {
                    Trace.out("WARNING: could not cleanup : %s : %s", rmExtErr.getClass().getName(),
                        rmExtErr.getMessage());
                }
            }
        }

    }

    @Override
    public LogicalZdmWorkflowData rerun(Workflow.Context context, LogicalZdmWorkflowData data) throws WorkflowException {
        // Falls back to a full execute unless execute has saved a successful checkpoint. The
        // matching test in execute keeps the two methods from calling each other more than once.
        if (!zdmCheckpoint.isGHCkptExists(this.getName()) || !zdmCheckpoint.isGHCkptSuccess(this.getName())) {
            Trace.out("executing phase %s", getName());
            return execute(context, data);
        }

        Trace.out("rerunning phase %s", this.getName());

        // The listener is told the phase is skipped even when the Extract is restarted below.
        if (progressListener != null) {
            progressListener.write(MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGz)
                .getMessage(PrGzMsgID.ZDM_PHASE_SKIP, false, new Object[] {this.getName()}));
        }

        Map<String, String> rhpArguments = data.getRhpArguments();
        try {
            // get saved job attributes
            String propval = zdmCheckpoint.getGHCkptProperty(this.getName(), "LOGICAL_ZDM_WORKFLOW_DATA");
            Trace.out("retrieved ckpt prop : %s", propval);
            LogicalZdmWorkflowData savedData = LogicalZdmWorkflowData.getDefaultJsonMapper().readValue(propval,
                LogicalZdmWorkflowData.class);

            // Restart the OGG Extract process
            boolean isRestartExtract = !zdmCheckpoint.isGHCkptExists(Phase.ZDM_PREPARE_SWITCHOVER_APP.toString())
                || !zdmCheckpoint.isGHCkptSuccess(Phase.ZDM_PREPARE_SWITCHOVER_APP.toString());
            if (isRestartExtract) {
                Trace.out("Phase ZDM_PREPARE_SWITCHOVER_APP not processed.Hence restarting the extract process");
                // Uses the first saved Extract entry; execute records exactly one. An empty list
                // throws, and the generic catch wraps the error.
                String extractName = savedData.getGoldenGateConfiguration().getExtracts().get(0).getName();
                ZdmPayload zdmPayload = data.getUserPayload();
                //Fetch the Hub URLs from Payload
                String ggHubUrl = null;
                String srcDeploymentName = null;
                LogicalZdmWorkflowData.GoldenGateConfiguration ggConfig = data.getGoldenGateConfiguration();
                // Resolves the deployment name the same way as execute, so the status and start
                // requests go to the deployment that created the Extract.
                if (zdmPayload.getGoldenGateHub() != null) {
                    ggHubUrl = zdmPayload.getGoldenGateHub().getUrl();
                    srcDeploymentName = zdmPayload.getGoldenGateHub().getSourceDeploymentName();
                } else {
                    ggHubUrl = ggConfig.getDeploymentUrl();
                    srcDeploymentName = ggConfig.getDeploymentName();
                }
                @SuppressWarnings("unused")
                String ggUser = ggConfig.getAdminUser();
                GGHubClient ggHubClient = null;
                AdminServer srcAdminServer = null;
                // Fetch the client from the workflow data.
                ggHubClient = data.getGgClient();
                srcAdminServer = new AdminServer(srcDeploymentName);
                // get status of the Extract                
                Trace.out("getting status of Extract %s", extractName);
                RetrieveExtractStatusRequest extStatusRq = RetrieveExtractStatusRequest.builder()
                    .adminServer(srcAdminServer).processName(extractName).build();
                RetrieveExtractStatusResponse extStatusRs = ggHubClient.retrieveExtractStatus(extStatusRq);
                ExtractStatusDetails extStatusDetails = extStatusRs.getResponse();
                Trace.out("Extract process %s status : %s", extractName, extStatusDetails.getStatus());
                if (progressListener != null) {
                    progressListener.write(MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGg)
                        .getMessage(PrGgMsgID.EXTRACT_STATUS, false,
                            new Object[] {extractName, extStatusDetails.getStatus()}));
                }
                // start the Extract process on source GG hub
                if (!ExtractStatusDetails.Status.RUNNING.equals(extStatusDetails.getStatus())
                   && !ExtractStatusDetails.Status.STARTING.equals(extStatusDetails.getStatus())) {
                    Trace.out("starting Extract %s", extractName);
                    ExecuteStartCommandDetails startExtRqBody = ExecuteStartCommandDetails.builder()
                        .processName(extractName).processType(ExecuteCommandDetails.ProcessType.EXTRACT).build();
                    ExecuteStartCommandRequest startExtRq = ExecuteStartCommandRequest.builder()
                        .adminServer(srcAdminServer).executeStartCommandDetails(startExtRqBody).build();
                    ggHubClient.executeStartCommand(startExtRq);
                    if (progressListener != null) {
                        progressListener.write(MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGg)
                            .getMessage(PrGgMsgID.START_EXTRACT, false, new Object[] {extractName}));
                    }
                    Thread.sleep(ONE_MIN);
                    Trace.out("started Extract %s", extractName);
                }
            }
            // An InterruptedException thrown here matches none of the specific catches and falls
            // to the generic one. There the interrupt flag is still set, so it becomes
            // PhaseInterruptedException.
            if (Thread.currentThread().isInterrupted()) {
                Trace.out("Phase was interrupted");
                throw new InterruptedException("");
            }
            // restore the Golden Gate data structure
            LogicalZdmWorkflowData newData = LogicalZdmWorkflowData.builder().copy(data)
                .goldenGateConfiguration(LogicalZdmWorkflowData.GoldenGateConfiguration.builder()
                    .copy(data.getGoldenGateConfiguration())
                    .extracts(savedData.getGoldenGateConfiguration().getExtracts()).build())
                .build();
            // Only the Extract list is taken from the saved data. Everything else, including the
            // Data Pump configuration, comes from the current input.
            return newData;
        } catch (InvalidArgsException | JsonMappingException | JsonParseException e) {
            Trace.out("rerun failed : %s : %s", e.getClass().getName(), e.getMessage());
            throw new WorkflowException(e);
        } catch (JsonProcessingException e) {
            Trace.out("rerun failed : %s : %s", e.getClass().getName(), e.getMessage());
            throw new WorkflowException(e);
        } catch (Exception e) {
            if (Thread.currentThread().isInterrupted()) {
                Trace.out("Phase was interrupted");
                throw new PhaseInterruptedException(e);
            }
            Trace.out("rerun failed: %s : %s", e.getClass().getName(), e.getMessage());
            throw new WorkflowException(e);
        }
    }

    @Override
    public LogicalZdmWorkflowData undo(Workflow.Context context, LogicalZdmWorkflowData data) throws WorkflowException {
        // Traces and then always throws WorkflowException, so a workflow that undoes this phase
        // fails at this point.
        Trace.out("undoing phase %s", this.getName());
        // clean up is done in execute() as we need extract name
        throw new WorkflowException(PrGzMsgID.UNEXPECTED_INTERNAL_ERROR, "logical-zdm-undo-8");
    }

    @Override
    public LogicalZdmWorkflowData update(Workflow.Context context, LogicalZdmWorkflowData data) throws WorkflowException {
        // Pushes changed Extract settings to the Extract that execute recorded. Like execute it
        // returns early for non-online migrations, and it also returns early when the payload has
        // no Extract settings.
        ZdmPayload zdmPayload = data.getUserPayload();
        if (zdmPayload == null) {
            throw new WorkflowException(PrGzMsgID.UNEXPECTED_INTERNAL_ERROR, "UpdateGgExtract-1");
        }
        boolean isOnlineLogical = zdmPayload.getMigrationType().equals(ZdmPayload.MigrationType.OnlineLogical);
        if (!isOnlineLogical) {
            return data;
        }
        if (zdmPayload.getGoldenGateSettings() == null || zdmPayload.getGoldenGateSettings().getExtract() == null) {
            return data;
        }

        Map<String, String> rhpArguments = data.getRhpArguments();
        if (rhpArguments == null) {
            throw new WorkflowException(PrGzMsgID.UNEXPECTED_INTERNAL_ERROR, "UpdateGgExtract-2");
        }
        // get saved job attributes
        LogicalZdmWorkflowData savedData = null;
        try {
            // Only the GoldenGate configuration is taken from the checkpoint, grafted onto a copy
            // of the current data. The filters are rebuilt from the current object lists, and the
            // name and trail come from the saved Extract entry unless the payload supplies a name.
            String propval = zdmCheckpoint.getGHCkptProperty(this.getName(), "LOGICAL_ZDM_WORKFLOW_DATA");
            Trace.out("retrieved ckpt prop : %s", propval);
            savedData = LogicalZdmWorkflowData.builder().copy(data)
                .goldenGateConfiguration(LogicalZdmWorkflowData.getDefaultJsonMapper().readValue(propval,
                    LogicalZdmWorkflowData.class).getGoldenGateConfiguration())
                .build();
        } catch (JsonProcessingException e) {
            throw new WorkflowException(e);
        }

        //Fetch the Hub URLs from Payload
        String ggHubUrl = null;
        String srcDeploymentName = null;
        LogicalZdmWorkflowData.GoldenGateConfiguration ggConfig = data.getGoldenGateConfiguration();
        if (zdmPayload.getGoldenGateHub() != null) {
            ggHubUrl = zdmPayload.getGoldenGateHub().getUrl();
            srcDeploymentName = zdmPayload.getGoldenGateHub().getSourceDeploymentName();
        } else {
            ggHubUrl = ggConfig.getDeploymentUrl();
            srcDeploymentName = ggConfig.getDeploymentName();
        }
        @SuppressWarnings("unused")
        String ggUser = ggConfig.getAdminUser();

        // This line is outside the try, so a missing or empty saved Extract list throws here
        // unwrapped, before anything is stopped.
        String extractName = savedData.getGoldenGateConfiguration().getExtracts().get(0).getName();
        GGHubClient ggHubClient = null;
        AdminServer srcAdminServer = null;
        boolean isRestartExtract = false;
        try {
            ggHubClient = data.getGgClient();
            srcAdminServer = new AdminServer(srcDeploymentName);

            Trace.out("getting status of Extract %s", extractName);
            RetrieveExtractStatusRequest extStatusRq = RetrieveExtractStatusRequest.builder()
                .adminServer(srcAdminServer).processName(extractName).build();
            RetrieveExtractStatusResponse extStatusRs = ggHubClient.retrieveExtractStatus(extStatusRq);
            ExtractStatusDetails extStatusDetails = extStatusRs.getResponse();
            Trace.out("Extract process %s status : %s", extractName, extStatusDetails.getStatus());
            if (progressListener != null) {
                progressListener.write(MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGg)
                    .getMessage(PrGgMsgID.EXTRACT_STATUS, false,
                        new Object[] {extractName, extStatusDetails.getStatus()}));
            }
            // An Extract counts as active when RUNNING or STARTING. Only an active Extract is
            // stopped before the update and started again afterwards.
            isRestartExtract = extStatusDetails.getStatus().equals(ExtractStatusDetails.Status.RUNNING)
               || extStatusDetails.getStatus().equals(ExtractStatusDetails.Status.STARTING);

            // stop the Extract before updating it
            if (isRestartExtract) {
                Trace.out("stopping Extract %s ...", extractName);
                try {
                    stopOggProcess(extractName, true, true, true, ggHubClient, srcAdminServer, progressListener);
                } catch (Exception stopExtErr) {
                    Trace.out("WARNING: could not stop Extract : %s : %s", stopExtErr.getClass().getName(),
                        stopExtErr.getMessage());
                    // A stop failure whose message contains OGG-10554 is tolerated and clears the
                    // restart flag. Any other stop failure aborts the update, and the finally
                    // block still runs with the flag set and may start the Extract.
                    if (!stopExtErr.getMessage().contains("OGG-10554")) {
                        throw new WorkflowException(stopExtErr);
                    }
                    Trace.out("WARNING: ignoring OGG-10554 error for %s", extractName);
                    isRestartExtract = false;
                }
            }

            // update the Extract
            Trace.out("updating Extract %s", extractName);
            // A null begin CSN leaves the begin clause out of the request, unlike creation. The
            // configuration is rebuilt from savedData, so the recorded trail is kept.
            CreateIntegratedExtractDetails body = getIntegratedExtractDetails(savedData, null);
            UpdateIntegratedExtractRequest extrq = UpdateIntegratedExtractRequest.builder().adminServer(srcAdminServer)
                .processName(extractName).createIntegratedExtractDetails(body).build();
            ggHubClient.updateIntegratedExtract(extrq);
            // Extract updated successfully
            return data;
        } catch (InvalidArgsException | GGHubClientException | RestClientException e) {
            Trace.out("%s : %s", e.getClass().getName(), e.getMessage());
            throw new WorkflowException(e);
        } finally {
            // Re-reads the status before starting, so an Extract that is already RUNNING or
            // STARTING is left alone. Start errors of the two caught types go to the trace and
            // listener and are not rethrown.
            if (isRestartExtract) {
                // start the stopped Extract again, whether or not the update succeeded
                try {
                    Trace.out("getting status of Extract %s", extractName);
                    RetrieveExtractStatusRequest extStatusRq = RetrieveExtractStatusRequest.builder()
                        .adminServer(srcAdminServer).processName(extractName).build();
                    RetrieveExtractStatusResponse extStatusRs = ggHubClient.retrieveExtractStatus(extStatusRq);
                    ExtractStatusDetails extStatusDetails = extStatusRs.getResponse();
                    Trace.out("Extract process %s status : %s", extractName, extStatusDetails.getStatus());
                    if (!extStatusDetails.getStatus().equals(ExtractStatusDetails.Status.RUNNING)
                       && !extStatusDetails.getStatus().equals(ExtractStatusDetails.Status.STARTING)) {
                        // start the Extract process on source GG hub
                        Trace.out("starting Extract %s", extractName);
                        ExecuteStartCommandDetails startExtRqBody = ExecuteStartCommandDetails.builder()
                            .processName(extractName).processType(ExecuteCommandDetails.ProcessType.EXTRACT).build();
                        ExecuteStartCommandRequest startExtRq = ExecuteStartCommandRequest.builder()
                            .adminServer(srcAdminServer).executeStartCommandDetails(startExtRqBody).build();
                        ggHubClient.executeStartCommand(startExtRq);
                        Trace.out("started Extract %s", extractName);
                        if (progressListener != null) {
                            progressListener.write(MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGg)
                                .getMessage(PrGgMsgID.START_EXTRACT, false, new Object[] {extractName}));
                        }
                    }
                } catch (InvalidArgsException | GGHubClientException startErr) {
                    Trace.out("%s : %s", startErr.getClass().getName(), startErr.getMessage());
                    if (progressListener != null) {
                        progressListener.write(startErr.getMessage());
                    }
                }

            }
        }
    }

    /**
     * Wraps the Extract configuration in a create or update body: log source, credential alias,
     * registration, one trail target, and an optional begin CSN. execute passes the current SCN;
     * update passes null.
     */
    private CreateIntegratedExtractDetails getIntegratedExtractDetails(LogicalZdmWorkflowData data, Long beginAtCsn) {
        String pdbName = data.getSourceDatabase().getPdbName();
        // The PDB name is kept only when a source CDB credential is configured. Otherwise the
        // registration below falls back to the non-CDB default.
        pdbName = data.getGoldenGateConfiguration().getSourceCdbCredential() != null ? pdbName : null;

        ExtractConfiguration extractConfig = getExtractConfiguration(data);
        @SuppressWarnings("unused")
        String extractName = extractConfig.getExtract().getGroupName();
        String trailName = extractConfig.getExtractTrail().getFileNames().get(0);

        Connection connection = Connection.builder().domain(extractConfig.getUserIdAlias().getDomain())
            .alias(extractConfig.getUserIdAlias().getAlias()).build();
        // The first dotted field of the trimmed build string decides the log source; for example
        // "12.5" yields 12, below 21, so the Source explicitly selects INTEGRATED tranlogs. At 21
        // or above, an empty Source is sent. A non-numeric first field throws
        // NumberFormatException.
        boolean isGg21cBuild = Integer
            .parseInt(data.getGoldenGateConfiguration().getBuildVersion().trim().split("\\.")[0]) >= 21;

        // The credential alias is copied from the configuration's userIdAlias, and the single
        // target is the first trail name. Registration lists the kept PDB as the only container,
        // or uses the non-CDB default.
        return CreateIntegratedExtractDetails.builder().config(extractConfig)
            .source(isGg21cBuild
                ? CreateIntegratedExtractDetails.Source.builder().build()
                : CreateIntegratedExtractDetails.Source.builder()
                    .tranlogs(CreateIntegratedExtractDetails.Source.Tranlogs.INTEGRATED).build())
            .credentials(connection)
            .registration(
                pdbName != null
                    ? CreateIntegratedExtractDetails.Registration.builder().containers(Arrays.asList(pdbName)).build()
                    : CreateIntegratedExtractDetails.NonCdbRegistration.DEFAULT)
            .targets(Arrays.asList(CreateIntegratedExtractDetails.Target.builder().name(trailName).build()))
            .begin(beginAtCsn != null
                ? CreateIntegratedExtractDetails.Begin.builder()
                    .at(CreateIntegratedExtractDetails.Begin.At.builder().csn(beginAtCsn).build()).build()
                : null)
            .build();
    }

    /**
     * Builds the full Extract parameters: credential, DDL handling, table filters, fetch and
     * statistics options, name and trail, tranlog options. The name and trail chosen here are the
     * ones execute reads back and records.
     */
    private ExtractConfiguration getExtractConfiguration(LogicalZdmWorkflowData data) {
        String pdbName = data.getSourceDatabase().getPdbName();
        LogicalZdmWorkflowData.GoldenGateConfiguration ggConfig = data.getGoldenGateConfiguration();
        // With a kept PDB name, the CDB credential's domain and alias are used; otherwise the
        // source database credential's.
        pdbName = ggConfig.getSourceCdbCredential() != null ? pdbName : null;
        Connection connection = Connection.builder()
            .domain(
                pdbName != null ? ggConfig.getSourceCdbCredential().getDomain()
                    : ggConfig.getSourceDbCredential().getDomain())
            .alias(pdbName != null ? ggConfig.getSourceCdbCredential().getAlias()
                : ggConfig.getSourceDbCredential().getAlias())
            .build();
        ZdmPayload zdmPayload = data.getUserPayload();
        // replicateDdl defaults to false when the payload has no GoldenGate settings or no DDL
        // flag, and it drives both the schema filter rules and the DDL clause.
        Boolean replicateDdl = (zdmPayload.getGoldenGateSettings() != null
            && zdmPayload.getGoldenGateSettings().getReplicateDdl() != null)
                ? zdmPayload.getGoldenGateSettings().getReplicateDdl() : Boolean.FALSE;

        List<ExtractConfiguration.IncludeTable> includeTables = new ArrayList<>();
        List<ExtractConfiguration.ExcludeTable> excludeTables = new ArrayList<>();
        // Non-empty ID-key object lists enable the snapshot fetch and fetch statistics options.
        // Non-empty internal object lists, together with DDL replication, enable global temporary
        // table capture.
        boolean useFlashbackQuery = data.getSourceDatabase().getGgIdKeySupportedObjects() != null
            && !data.getSourceDatabase().getGgIdKeySupportedObjects().isEmpty();
        boolean isGgInternalTablesExist = data.getSourceDatabase().getGgInternalSupportedObjects() != null
            && !data.getSourceDatabase().getGgInternalSupportedObjects().isEmpty();
        
        // Constrct map of schema and table names to be replicated to target.
        Set<String> schemaSet = new HashSet<String>();
        Map<String, List<String>> tablesMap = new HashMap<String, List<String>>();
        // Each of the three loops groups object names by owner, and every owner seen in any list
        // enters schemaSet. A schema with only excluded or reloaded tables is therefore still
        // visited below.
        if (data.getSourceDatabase().getDatabaseObjects() != null) {
            Trace.out("listing tables to be replicated");
            for (LogicalZdmWorkflowData.SourceDatabase.DatabaseObject table : data.getSourceDatabase()
                .getDatabaseObjects()) {
                List<String> tablesList = tablesMap.getOrDefault(table.getOwner(), new ArrayList<>());
                tablesList.add(table.getObjectName());
                tablesMap.put(table.getOwner(), tablesList);
                schemaSet.add(table.getOwner());
            }           
        }
        // Construct a map of schema and tables names excluded for replication.
        Map<String, List<String>> excludedTablesMap = new HashMap<String, List<String>>();
        if (data.getSourceDatabase().getExcludedDatabaseObjects() != null) {
            Trace.out("listing tables to be excluded for replication");
            for (LogicalZdmWorkflowData.SourceDatabase.DatabaseObject table : data.getSourceDatabase()
                .getExcludedDatabaseObjects()) {
                List<String> tablesList = excludedTablesMap.getOrDefault(table.getOwner(), new ArrayList<>());
                tablesList.add(table.getObjectName());
                excludedTablesMap.put(table.getOwner(), tablesList);
                schemaSet.add(table.getOwner());
            }            
        }

        // Construct a map of schema and tables names being reloaded.
        Map<String, List<String>> reloadedTablesMap = new HashMap<String, List<String>>();
        if (data.getSourceDatabase().getReloadedDatabaseObjects() != null) {
            Trace.out("listing tables to be excluded for replication");
            for (LogicalZdmWorkflowData.SourceDatabase.DatabaseObject table : data.getSourceDatabase()
                .getReloadedDatabaseObjects()) {
                List<String> tablesList = reloadedTablesMap.getOrDefault(table.getOwner(), new ArrayList<>());
                tablesList.add(table.getObjectName());
                reloadedTablesMap.put(table.getOwner(), tablesList);
                schemaSet.add(table.getOwner());
            }            
        }

        // Per schema, with no DDL: zero included tables means the schema is skipped. Included
        // tables fewer than excluded plus reloaded means each included table is listed by name.
        // Otherwise the schema is wildcarded and its excluded and reloaded tables are excluded.
        // Example: 2 included, 3 excluded, 1 reloaded → 2 < 4, two named includes; with 5 included
        // → 5 ≥ 4, "*" plus four excludes. HashSet iteration order is unspecified, so entries may
        // come out in any order.
        for (String schemaName : schemaSet) {
            int numIncludedTables = tablesMap.getOrDefault(schemaName, new ArrayList<>() ).size();
            Trace.out("number of tables being replicated for schema %s : %d", schemaName, numIncludedTables);
            
            int numExcludedTables = excludedTablesMap.getOrDefault(schemaName, new ArrayList<>() ).size();
            Trace.out("number of excluded tables for schema %s : %d", schemaName, numExcludedTables);
            
            int numReloadedTables = reloadedTablesMap.getOrDefault(schemaName, new ArrayList<>() ).size();
            Trace.out("number of tables being reloaded for schema %s : %d", schemaName, numReloadedTables);
            //Irrespective of the DDL required, if the DML is not required,ignore based on the following condition
            if (!replicateDdl && numIncludedTables == 0) {
                // The schema's excluded and reloaded tables also get no exclude entries here.
                Trace.out("DML replication is not required for tables in schema %s", schemaName);
                continue;
            } else if(!replicateDdl && (numIncludedTables > 0 &&
                numIncludedTables < numExcludedTables + numReloadedTables)) { 
                // tablesMap.get is non-null here, because this branch requires at least one
                // included table for the schema.
                for (String tableName : tablesMap.get(schemaName)) {
                    includeTables.add(ExtractConfiguration.IncludeTable.builder().container(pdbName)
                        .schema(schemaName).table(tableName).build());
                }
            } else {
                //Include all the tables in the schema 
                includeTables.add(ExtractConfiguration.IncludeTable.builder().container(pdbName).schema(schemaName)
                    .table("*").build());
                //Exclude all the reloaded tables 
                for (String tableName : reloadedTablesMap.getOrDefault(schemaName, new ArrayList<>() )) {
                    // With DDL replication on, this wildcard branch is taken even for a schema
                    // with no included tables, so every schema in schemaSet gets "*".
                    excludeTables.add(ExtractConfiguration.ExcludeTable.builder().container(pdbName)
                        .schema(schemaName).table(tableName).build());
                }
                //Exclude all the tables from exclude list
                for (String tableName : excludedTablesMap.getOrDefault(schemaName, new ArrayList<>())) {
                       excludeTables.add(ExtractConfiguration.ExcludeTable.builder().container(pdbName)
                           .schema(schemaName).table(tableName).build());
                }
            }            
        }
        // Update the Exclude filter with unsupported tables
        if (data.getSourceDatabase().getGgUnsupportedObjects() != null) {
            // Unsupported objects are excluded in every case, including schemas the loop above
            // skipped or never saw.
            Trace.out("excluding Unsupported tables from replication");
            for (LogicalZdmWorkflowData.SourceDatabase.DatabaseObject table : data.getSourceDatabase()
                .getGgUnsupportedObjects()) {
                excludeTables.add(
                    ExtractConfiguration.ExcludeTable.builder().container(pdbName).schema(table.getOwner())
                        .table(table.getObjectName()).build());
            }
        }
        if (data.getSourceDatabase().getUnreplicatedMviews() != null) {
            // Unreplicated materialized views are added to the same exclude list, which also
            // becomes the DDL exclude list when DDL is replicated.
            Trace.out("excluding MVIEWS from replication");
            for (LogicalZdmWorkflowData.SourceDatabase.DatabaseObject mView : data.getSourceDatabase()
                .getUnreplicatedMviews()) {
                excludeTables.add(
                    ExtractConfiguration.ExcludeTable.builder().container(pdbName).schema(mView.getOwner())
                        .table(mView.getObjectName()).build());
            }
        }
        String extractName = null;
        String trailName = null;
        // Otherwise the name is EXT plus five code points from 48–90 with 58–64 filtered out, i.e.
        // digits and upper-case letters, for 3 + 5 = 8 characters. The trail is two code points
        // from 65–122 without 91–96, i.e. letters of either case.
        if (ggConfig != null && ggConfig.getExtracts() != null && !ggConfig.getExtracts().isEmpty()) {
            // reuse the Extract recorded in the configuration
            extractName = ggConfig.getExtracts().get(0).getName();
            trailName = ggConfig.getExtracts().get(0).getTrailName();
        } else {
            // single extract, atmost 8 characters
            extractName = "EXT"
                + new Random().ints(48, 91).filter(i -> (i <= 57 || i >= 65)).limit(5).collect(StringBuilder::new,
                    StringBuilder::appendCodePoint, StringBuilder::append);

            // a 2 char name for the trail file
            trailName = new Random().ints(65, 123).filter(i -> (i <= 90 || i >= 97)).limit(2).collect(StringBuilder::new,
                StringBuilder::appendCodePoint, StringBuilder::append).toString();
        }

        // tranlog options
        ExtractConfiguration.TranlogOptions.PerformanceProfile extractPerformance =
            LogicalZdmWorkflowData.GoldenGateConfiguration.DEFAULT_EXTRACT_PERFORMANCE;
        // warnLongTrans and parallelism stay null unless the payload's Extract settings supply
        // them, and null values are passed into the configuration.
        ExtractConfiguration.WarnLongTrans warnLongTrans = null;
        Integer parallelism = null;
        if (zdmPayload.getGoldenGateSettings() != null && zdmPayload.getGoldenGateSettings().getExtract() != null) {
            ZdmPayload.GoldenGateSettings.Extract extractDetails = zdmPayload
                .getGoldenGateSettings().getExtract();
            // A non-blank payload name takes precedence over both a recorded name and a generated
            // one. The performance profile is mapped by its string form.
            extractName = extractDetails.getName() != null && !extractDetails.getName().trim().isEmpty()
                ? extractDetails.getName()
                : extractName;
            extractPerformance = extractDetails.getPerformanceProfile() != null
                ? ExtractConfiguration.TranlogOptions.PerformanceProfile
                    .getEnumMember(extractDetails.getPerformanceProfile().toString())
                : extractPerformance;
            // Parallelism is kept only when positive and the source major version is above 11; for
            // example, 4 on a major version of 11 gives null.
            parallelism = (extractDetails.getParallelism() != null && extractDetails.getParallelism() > 0
                && data.getSourceDatabase().getMajorVersion() > 11) ? extractDetails.getParallelism() : null;
            warnLongTrans = extractDetails.getWarnLongTrans() != null ?
                ExtractConfiguration.WarnLongTrans.builder()
                    .duration(extractDetails.getWarnLongTrans().getDuration())
                    .checkInterval(extractDetails.getWarnLongTrans().getCheckInterval())
                    .build()
                : null;
        }
        // On Standard Edition with a major version above 11, any requested parallelism is reduced
        // to 1. Example: a request of 4 becomes 1 on Standard Edition and stays 4 otherwise.
        parallelism = (data.getSourceDatabase().isStandardEdition() && data.getSourceDatabase().getMajorVersion() > 11)
            && parallelism != null ? new Integer(1) : parallelism;
        // downgrade performance from high to medium if source is standard
        // edition
        if (data.getSourceDatabase().isStandardEdition()
            && ExtractConfiguration.TranlogOptions.PerformanceProfile.HIGH.equals(extractPerformance)) {
            // A Standard Edition source cannot keep the HIGH profile; it is lowered to MEDIUM and
            // both notices are written when a listener is set.
            if (progressListener != null) {
                progressListener
                    .write(MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGg)
                        .getMessage(PrGgMsgID.SE_EXTRACT_PERF_PROFILE, false, new Object[0]));
                progressListener
                    .write(MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGg)
                        .getMessage(PrGgMsgID.SE_EXTRACT_PERF_PROFILE2, false, new Object[0]));
            }
            extractPerformance = ExtractConfiguration.TranlogOptions.PerformanceProfile.MEDIUM;
        }
        // Example: " utc " trims to "utc", which matches UTC ignoring case and becomes null, so no
        // time zone is set; "-05:00" is kept as is.
        String timeZone = data.getSourceDatabase().getTimeZone();
        Trace.out("DBTIMEZONE : %s", timeZone);
        // if DBTIMEZONE is +00:00, GMT(or gmt), UTC(or utc) then set no time
        // zone in the Extract process
        if (timeZone != null && !timeZone.trim().isEmpty()) {
            timeZone = timeZone.trim();
            timeZone = (timeZone.equals("+00:00") || timeZone.equalsIgnoreCase("GMT")
                || timeZone.equalsIgnoreCase("UTC")) ? null : timeZone;
        }
        // With DDL replication, the DDL clause includes mapped objects and excludes the same
        // objects as the table filter. Without it, an empty clause and no DDL exclude list are
        // sent.
        ExtractConfiguration.Builder extractConfiguartionBuilder = ExtractConfiguration.builder()
            .extract(ExtractConfiguration.Extract.builder().groupName(extractName).build())
            // single trail, 2 chars
            .extractTrail(ExtractConfiguration.ExtractTrail.builder().fileNames(Arrays.asList(trailName)).build())
            .userIdAlias(ExtractConfiguration.UserIdAlias.builder().domain(connection.getDomain())
                .alias(connection.getAlias()).build())
            .reportCount(ExtractConfiguration.ReportCount.builder().build())
            .warnLongTrans(warnLongTrans)
            .ddl(ExtractConfiguration.Ddl.builder()
                .clauses(Arrays.asList(replicateDdl
                    ? ExtractConfiguration.Ddl.Clause.builder()
                        .type(ExtractConfiguration.Ddl.Clause.Type.INCLUDE)
                        .scope(ExtractConfiguration.Ddl.Clause.Scope.MAPPED).build()
                    : ExtractConfiguration.Ddl.Clause.builder().build()))
                .excludeObjNames(replicateDdl ? excludeTables : null)
                .build())
             .ddlOptions(ExtractConfiguration.DdlOptions.builder()
                 .report(ExtractConfiguration.DdlOptions.Report.REPORT)
                 .captureGlobalTempTable(replicateDdl && isGgInternalTablesExist ? Boolean.TRUE : null)
                 .build())
             .fetchOptions(useFlashbackQuery
                 ? ExtractConfiguration.FetchOptions.builder()
                         .snapshot(ExtractConfiguration.FetchOptions.Snapshot.USESNAPSHOT)
                         .latestVersion(ExtractConfiguration.FetchOptions.LatestVersion.NOUSELATESTVERSION)
                         .missingRow(ExtractConfiguration.FetchOptions.MissingRow.REPORT)
                         .build()
                 : null)
             .statOptions(useFlashbackQuery
                 ? ExtractConfiguration.StatOptions.builder()
                     .reportFetch(ExtractConfiguration.StatOptions.ReportFetch.REPORTFETCH)
                     .build()
                 : null)
            .includeTables(includeTables).excludeTables(excludeTables);
        // Based on the performance profile set the tranlog performance
        // profile.
        ExtractConfiguration.TranlogOptions.Builder tranlogOptionsBuilder = ExtractConfiguration.TranlogOptions.builder()
            .performanceProfile(extractPerformance)
            .logMiningParameters(
                parallelism != null
                    ? ExtractConfiguration.TranlogOptions.LogMiningParameters.builder().parallelism(parallelism).build()
                    : null)
            .timeZone(timeZone);
        // Procedural replication is enabled only in ParallelIntegrated mode with the flag set; the
        // feature group is added only inside that case.
        if (zdmPayload.getGoldenGateSettings() != null && 
             ZdmPayload.GoldenGateSettings.ReplicationMode.ParallelIntegrated
                 .equals(zdmPayload.getGoldenGateSettings().getReplicationMode()) && 
             zdmPayload.getGoldenGateSettings().getEnableProceduralReplication()) {
            tranlogOptionsBuilder = tranlogOptionsBuilder.enableProceduralReplication(ExtractConfiguration.TranlogOptions.EnableProceduralReplication.builder()
                .build());
            if (zdmPayload.getGoldenGateSettings().getFeatureGroup() != null) {
                extractConfiguartionBuilder = extractConfiguartionBuilder.featureGroup(ExtractConfiguration.FeatureGroup.builder()
                .featureGroup(zdmPayload.getGoldenGateSettings().getFeatureGroup()).build());
            }
        } 
        // The tranlog options are attached last, after any procedural replication and feature
        // group settings have been applied to the builders.
        extractConfiguartionBuilder = extractConfiguartionBuilder.tranlogOptions(tranlogOptionsBuilder.build());
        
        return extractConfiguartionBuilder.build();
    }

    private CreateGgExtractPhase() {
    }

    /**
     * Builder for the workflow phase
     */
    public static class Builder {
        /**
         * The checkpoint store is dereferenced on every path, so it must be set. The progress
         * listener may be left null; every write checks it first.
         */
        private ProgressListener progressListener;
        private GHCheckPoints zdmCheckpoint;

        /**
         * Package-private, so code outside the package obtains a Builder through the builder()
         * method.
         */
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

        /**
         * No validation happens here; the two values go straight into the private constructor.
         */
        public CreateGgExtractPhase build() {
            return new CreateGgExtractPhase(progressListener, zdmCheckpoint);
        }

        @Override
        public String toString() {
            return "CreateGgExtractPhase.Builder(progressListener=" + progressListener + ", zdmCheckpoint="
                + zdmCheckpoint + ")";
        }
    }

}
