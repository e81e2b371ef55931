/*
 * Runs the application switchover step of an online logical migration as a workflow phase with a
 * checkpoint. execute skips any payload that is not OnlineLogical. If a successful checkpoint
 * already exists under the phase name, execute hands off to rerun. Otherwise it marks the
 * checkpoint started, waits for replication lag to clear, and polls the source database until no
 * active transactions are reported. It then waits for the Extract trail position to settle, stops
 * the Extract, waits for the Replicat to reach the Extract's final trail position, and stops the
 * Replicat. Afterwards it clears the process names on the scheduler job, stores the serialized
 * workflow data as a checkpoint property, and marks the checkpoint successful; undo always fails.
 */
package oracle.gridhome.impl.workflow.zdm;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.Map;

import lombok.AccessLevel;
import lombok.NoArgsConstructor;
import lombok.ToString;
import oracle.cluster.common.InvalidArgsException;
import oracle.cluster.common.ProgressListener;
import oracle.cluster.gridhome.GridHomeFactory;
import oracle.cluster.gridhome.apis.actions.database.ZdmPayload;
import oracle.cluster.gridhome.client.GridHomeOption;
import oracle.cluster.impl.gridhome.client.InternalParameter;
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
import oracle.gridhome.zdmagent.agent.ZdmAgent;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.nls.MessageBundleList;
import oracle.ops.mgmt.trace.Trace;
import oracle.rhp.database.client.oracle.OracleDataSourceDetails;
import oracle.rhp.database.client.oracle.OracleDbClient;
import oracle.rhp.database.queries.oracle.TransactionsViewQuery;
import oracle.rhp.database.results.oracle.TransactionsViewResult;
import oracle.rhp.gghub.adminsrvr.http.AdminServer;
import oracle.rhp.gghub.adminsrvr.model.ExecuteReplicatLogendCommandDetails;
import oracle.rhp.gghub.adminsrvr.model.ExtractCheckpointDetails;
import oracle.rhp.gghub.adminsrvr.model.ExtractStatusDetails;
import oracle.rhp.gghub.adminsrvr.model.ReplicatCheckpointDetails;
import oracle.rhp.gghub.adminsrvr.model.ReplicatStatusDetails;
import oracle.rhp.gghub.adminsrvr.model.TrailCheckpoint;
import oracle.rhp.gghub.adminsrvr.requests.ExecuteReplicatLogendCommandRequest;
import oracle.rhp.gghub.adminsrvr.requests.RetrieveExtractCheckpointsRequest;
import oracle.rhp.gghub.adminsrvr.requests.RetrieveExtractStatusRequest;
import oracle.rhp.gghub.adminsrvr.requests.RetrieveReplicatCheckpointsRequest;
import oracle.rhp.gghub.adminsrvr.requests.RetrieveReplicatStatusRequest;
import oracle.rhp.gghub.adminsrvr.responses.RetrieveExtractCheckpointsResponse;
import oracle.rhp.gghub.adminsrvr.responses.RetrieveExtractStatusResponse;
import oracle.rhp.gghub.adminsrvr.responses.RetrieveReplicatCheckpointsResponse;
import oracle.rhp.gghub.adminsrvr.responses.RetrieveReplicatStatusResponse;
import oracle.rhp.gghub.client.GGHubClient;
import oracle.rhp.gghub.resources.PrGgMsgID;

/**
 * Objects are created only through the nested Builder, because both constructors are private. The
 * checkpoint entry is keyed by the name set in the constructor, so execute and rerun read and
 * write the same entry.
 */
public class SwitchoverUsersLogicalZdmPhase extends BaseWorkflowPhase implements WorkflowPhase<LogicalZdmWorkflowData> {
    /**
     * May be null; every write in this class is guarded by a null check. The stopOggProcess calls
     * are given the workflow data's listener instead of this one.
     */
    private ProgressListener progressListener;
    private ZdmAgent zdmAgent;
    /**
     * Holds per-phase checkpoint status and properties. execute writes CKPTSTART, the
     * LOGICAL_ZDM_WORKFLOW_DATA property and CKPTSUC; rerun reads them back.
     */
    private GHCheckPoints zdmCheckpoint;

    private static final String CRS_ALREADY_STOPPED = "CRS-2500";
    /**
     * The timing constants are in milliseconds: FIVE_MIN is 300000, the observation window used to
     * decide whether the Extract is idle.
     */
    private static final long FIVE_MIN = (5*60*1000);
    /**
     * 60000 ms, the pause between polls for active transactions and between Extract checkpoint
     * reads.
     */
    private static final long ONE_MIN = (60*1000);
    /**
     * 30000 ms, the fixed pause after each stop request before the process status is read.
     */
    private static final long HALF_MIN = (30*1000);
    /**
     * 10000 ms, the pause between Replicat checkpoint reads while waiting for it to reach the
     * Extract's final position.
     */
    private static final long TEN_SEC = (10*1000);
    /**
     * Largest growth in trail offset, within one sequence over the five-minute window, that still
     * counts as idle; the comparison uses <=, so a growth of exactly 100000 is idle.
     */
    private static final int IDLE_EXTRACT_OFFSET_INC_FIVE_MIN = 100000;

    /**
     * The name comes from Phase.ZDM_PREPARE_SWITCHOVER_APP. The same string is the checkpoint key
     * and appears in progress messages.
     */
    private SwitchoverUsersLogicalZdmPhase(ProgressListener progressListener,
                                             ZdmAgent zdmAgent,
                                             GHCheckPoints zdmCheckpoint) {
        super();
        name = Phase.ZDM_PREPARE_SWITCHOVER_APP.toString();
        this.progressListener = progressListener;
        this.zdmAgent = zdmAgent;
        this.zdmCheckpoint = zdmCheckpoint;
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public String getName() throws WorkflowException {
        return name;
    }

    /**
     * Blocking call that can run for an unbounded time. None of the three wait loops has a
     * timeout; only the lag monitor, thread interruption or an exception ends them early. Any
     * failure inside the try block leaves the checkpoint at CKPTSTART, so the next run starts the
     * whole switchover again.
     */
    @Override
    public LogicalZdmWorkflowData execute(Workflow.Context context, LogicalZdmWorkflowData data) throws WorkflowException {
        // Get user provided payload
        ZdmPayload zdmPayload = data.getUserPayload();
        // A missing payload is reported as an internal error with the tag "Switchover-1", before
        // any checkpoint is written.
        if (zdmPayload == null) {
            // this is a bug
            throw new WorkflowException(PrGzMsgID.UNEXPECTED_INTERNAL_ERROR, "Switchover-1");
        }

        // is this logical zdm
        boolean isOnlineLogical = zdmPayload.getMigrationType().equals(ZdmPayload.MigrationType.OnlineLogical);
        // For any other migration type, data is returned unchanged and the checkpoint is never
        // touched.
        if (!isOnlineLogical) {
            // zdm phase does not apply for non-OnlineLogical
            return data;
        }

        // rerun tests the same two conditions, so it returns a copy of the data and never calls
        // back into execute here. The two methods cannot call each other in a loop.
        if (zdmCheckpoint.isGHCkptExists(this.getName()) && zdmCheckpoint.isGHCkptSuccess(this.getName())) {
            Trace.out("rerunning phase %s", getName());
            return rerun(context, data);
        }

        Trace.out("executing phase %s", getName());
        if (progressListener != null) {
            progressListener.write(
                    MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGz).getMessage(PrGzMsgID.ZDM_PHASE_START, false, getName()));
        }
        // mark the checkpoint that the phase has started
        try {
            // The start status is written before any work. If a later step fails, the entry stays
            // unsuccessful and the next call runs the phase again from the top.
            zdmCheckpoint.setGHCkptStatus(getName(), GHCheckPointState.CKPTSTART);
        } catch (GHCommonException e) {
            throw new WorkflowException(e);
        }

        Trace.out("executing phase %s", getName());
        Map<String, String> rhpArguments = data.getRhpArguments();
        // The arguments carry the encrypted source admin password read below. A null map stops the
        // phase before any external call is made.
        if (rhpArguments == null) {
            throw new WorkflowException(PrGzMsgID.UNEXPECTED_INTERNAL_ERROR, "SwitchoverAppLogicalZdm-2");
        }

        // ensure that replicat is caught up to the extract before proceeding to application switchover
        Trace.out("ensuring GG replicat has caught up");
        // The lag-monitoring phase's monitor is called directly, not as a separate phase. Control
        // returns here only when that call returns normally; its exceptions propagate from this
        // point.
        MonitorGgReplicationLagPhase.builder().progressListener(progressListener).build().monitor(context, data);
        Trace.out("GG replicat has caught up. Starting switchover");

        // fetch the source and target deployment URLs
        String ggHubUrl = null;
        String srcDeploymentName = null;
        String tgtDeploymentName = null;
        LogicalZdmWorkflowData.GoldenGateConfiguration ggConfig = data.getGoldenGateConfiguration();
        // When a hub is configured, the source and target admin servers get separate deployment
        // names from the payload. Otherwise both use the single deployment name from the
        // workflow's configuration, so Extract and Replicat share one admin server.
        if (zdmPayload.getGoldenGateHub() != null) {
            ggHubUrl = zdmPayload.getGoldenGateHub().getUrl();
            srcDeploymentName = zdmPayload.getGoldenGateHub().getSourceDeploymentName();
            tgtDeploymentName = zdmPayload.getGoldenGateHub().getTargetDeploymentName();
        } else {
            ggHubUrl = ggConfig.getDeploymentUrl();
            srcDeploymentName = ggConfig.getDeploymentName();
            tgtDeploymentName = ggConfig.getDeploymentName();
        }

        String ggHubAdmin = ggConfig.getAdminUser();
        // Only the first Extract and the first Replicat in the configuration take part in the
        // switchover.
        String extractName = data.getGoldenGateConfiguration().getExtracts().get(0).getName();
        String replicatName = data.getGoldenGateConfiguration().getReplicats().get(0).getName();

        try {
            // connect to source db to check for active txns
            String encryptKey = GridHomeFactory.getInstance().getGridHomeServer().getEncryptKey();
            CryptoUtil cu = new CryptoUtil();
            String adminUser = zdmPayload.getSourceDatabase().getAdminUsername();
            Trace.out("decrypting passwd for user %s", adminUser);
            String encryptedAdminPassword = rhpArguments.get(GridHomeOption.SRCDB_ADMIN_PASSWD.toString());
            String adminPassword = cu.getDecryptedPassword(encryptKey, encryptedAdminPassword);

            // The instance count sets the rac flag on both queries: null or 1 gives false, and 2
            // or more gives true.
            Integer numInstances = data.getSourceDatabase().getInstanceCount();
            ZdmPayload.DatabaseConnectionDetails connectionDetails = zdmPayload.getSourceDatabase().getConnectionDetails();
            OracleDataSourceDetails.Security tcpsDetails = null;
            // A security block is attached only when the payload has TLS details. Without them,
            // security stays null and the client is built without TCPS settings.
            if (connectionDetails.getTlsDetails() != null) {
                // db instance has TCPS endpoint
                tcpsDetails = OracleDataSourceDetails.Security.builder()
                        .distinguishedName(connectionDetails.getTlsDetails().getDistinguishedName())
                        .credentialsLocation(connectionDetails.getTlsDetails().getCredentialsLocation())
                        .build();
            }
            OracleDbClient dbClient = OracleDbClient.builder()
                    .dataSourceDetails(OracleDataSourceDetails.builder()
                            .host(connectionDetails.getHost())
                            .port(connectionDetails.getPort())
                            .serviceName(connectionDetails.getServiceName())
                            .security(tcpsDetails)
                            .username(adminUser)
                            .password(adminPassword)
                            .build())
                    .build();
            // wait for all uncommitted txns to be committed
            boolean isWaitForCommit = true;
            // Polls until both queries return no rows, sleeping a minute between rounds. For
            // example, 2 rows from the first query and 1 from the second give a reported count of
            // 3, followed by another round a minute later.
            while (isWaitForCommit) {
                // The interrupt flag is turned into an InterruptedException, which the handler
                // below rethrows as a PhaseInterruptedException.
                if (Thread.currentThread().isInterrupted()) {
                    Trace.out("Phase was interrupted");
                    throw new InterruptedException("");
                }
                Trace.out("querying V$TRANSACTIONS for active txns ...");
                // query for active transactions on source db
                TransactionsViewResult transactionsResult =
                        dbClient.queryTransactionsView(TransactionsViewQuery.builder()
                                .status("ACTIVE")
                                .flag(7683)
                                .rac(new Boolean(numInstances != null && numInstances > 1))
                                .build());
                // Differs from the first query only in its flag value. The rows of both queries
                // are summed into a single count of transactions to wait for.
                TransactionsViewResult rollbackTransactionsResult =
                        dbClient.queryTransactionsView(TransactionsViewQuery.builder()
                                .status("ACTIVE")
                                .flag(7811)
                                .rac(new Boolean(numInstances != null && numInstances > 1))
                                .build());
                Trace.out("queried V$TRANSACTIONS");
                // A null row list counts as empty, both here and in the row count below.
                if ((transactionsResult.getRows() != null && !transactionsResult.getRows().isEmpty()) ||
                        (rollbackTransactionsResult.getRows() != null && !rollbackTransactionsResult.getRows().isEmpty())) {
                    int rowCount = (transactionsResult.getRows() == null ? 0 : transactionsResult.getRows().size())
                            + (rollbackTransactionsResult.getRows() == null ? 0 : rollbackTransactionsResult.getRows().size());
                    Trace.out("waiting for %d txns to complete", rowCount);
                    if (progressListener != null) {
                        progressListener.write(MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGg).getMessage(PrGgMsgID.ACTIVE_TXN_WAIT, false, Integer.toString(rowCount)));
                    }
                    Trace.out("sleep for 1 min before polling again");
                    Thread.sleep(ONE_MIN);
                } else {
                    Trace.out("no active txns found");
                    isWaitForCommit = false;
                }
            } //while

            // Checked again before any replication process is touched, so an interrupt raised
            // during the transaction wait never reaches the stop steps.
            if (Thread.currentThread().isInterrupted()) {
                Trace.out("Phase was interrupted");
                throw new InterruptedException("");
            }

            // prepare for switchover
            GGHubClient ggHubClient = data.getGgClient();

            // One admin server per deployment name. The Extract requests go to the source server
            // and the Replicat requests go to the target server.
            AdminServer srcAdminServer = new AdminServer(srcDeploymentName);
            AdminServer tgtAdminServer = new AdminServer(tgtDeploymentName);

            // switchover:
            // wait for extract to be idle
            // stop extract
            // wait for replicat to catch up
            // stop replicat
            Trace.out("waiting for Extract %s to become idle", extractName);
            if (progressListener != null) {
                progressListener.write(MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGg).getMessage(PrGgMsgID.EXTRACT_WAIT_IDLE, false));
            }

            // get extract current trail location
            RetrieveExtractCheckpointsRequest extCkptRq =
                    RetrieveExtractCheckpointsRequest.builder()
                            .adminServer(srcAdminServer)
                            .processName(extractName)
                            .build();

            // Idle detection works like this. The first read in a window saves a baseline. Reads
            // repeat a minute apart until at least five minutes have passed, and then the latest
            // read is compared with the baseline. For example, at sequence 7 an offset going from
            // 1000000 to 1080000 is a delta of 80000, which counts as idle; going to 1150000 is
            // 150000, which is not idle and restarts the window.
            boolean isExtractIdle = false;
            long startTime = System.currentTimeMillis();
            long curTime = System.currentTimeMillis();
            TrailCheckpoint srcTrailCkpt1 = null;
            TrailCheckpoint srcTrailCkpt2 = null;
            while (!isExtractIdle) {
                Trace.out("getting checkpoint info for Extract %s", extractName);
                RetrieveExtractCheckpointsResponse srcTrailCkptRs =
                        ggHubClient.retrieveExtractCheckpoint(extCkptRq);
                ExtractCheckpointDetails srcTrailCkptDetails = srcTrailCkptRs.getResponse();

                // Only the first output trail of the Extract is examined.
                TrailCheckpoint curSrcTrailCkpt = srcTrailCkptDetails.getCurrent().getOutput().get(0).getCurrentTrailCheckpoint();
                Trace.out("Extract %s cur trail name: %s", extractName, curSrcTrailCkpt.getName());
                Trace.out("Extract %s cur trail sequence: %d", extractName, curSrcTrailCkpt.getSequence());
                Trace.out("Extract %s cur trail offset: %d", extractName, curSrcTrailCkpt.getOffset());
                if (progressListener!=null) {
                    progressListener.write(
                            MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGg).getMessage(
                                    PrGgMsgID.CKPT_TRAIL_FILE,
                                    false,
                                    extractName,
                                    curSrcTrailCkpt.getName(),
                                    Integer.toString(curSrcTrailCkpt.getSequence().intValue()),
                                    Long.toString(curSrcTrailCkpt.getOffset().longValue())
                                )
                            );
                }

                // On the first pass startTime and curTime are equal, so the elapsed time is 0 and
                // the baseline is taken.
                if ((curTime - startTime) < FIVE_MIN) {
                    // this is the first check
                    if (srcTrailCkpt1 == null) {
                        srcTrailCkpt1 = curSrcTrailCkpt;
                    }
                    Trace.out("wait for 1 min to re-check Extract %s progress", extractName);
                    Thread.sleep(ONE_MIN);
                    // curTime is refreshed only after the sleep. The comparison branch is
                    // therefore reached on the first read after at least five minutes have passed
                    // since the window started.
                    curTime = System.currentTimeMillis();
                } else {
                    // compare the given one against the saved one and check the movements during 5 min to validate the idle state
                    Trace.out("checking movement of Extract %s after 5 min", extractName);
                    srcTrailCkpt2 = curSrcTrailCkpt;
                    // A different trail sequence means the Extract moved to another trail file.
                    // Offsets from different files cannot be compared, so the state is treated as
                    // busy.
                    if (!srcTrailCkpt2.getSequence().equals(srcTrailCkpt1.getSequence())) {
                        // if the sequence changes quickly - extract is definitely NOT idle
                        Trace.out("Extract %s is not idle: rapid movement", extractName);
                        // Clearing the baseline and resetting both timestamps makes the next pass
                        // start a new window with elapsed time 0.
                        srcTrailCkpt1 = null;
                        // wait 1 min before starting the check again
                        Thread.sleep(ONE_MIN);
                        startTime = System.currentTimeMillis();
                        curTime = System.currentTimeMillis();
                    } else {
                        // compare the offsets - if there is more than 100k difference, it is likely extract is NOT idle
                        int offsetDelta = srcTrailCkpt2.getOffset().intValue() - srcTrailCkpt1.getOffset().intValue();
                        Trace.out("trail offset increase for %s in 5 min : %d", extractName, offsetDelta);
                        if (offsetDelta <= IDLE_EXTRACT_OFFSET_INC_FIVE_MIN) {
                            Trace.out("Extract %s is idle", extractName);
                            isExtractIdle = true;
                        } else {
                            Trace.out("Extract %s is not idle", extractName);
                            srcTrailCkpt1 = null;
                            // wait 1 min before starting the check again
                            Thread.sleep(ONE_MIN);
                            startTime = System.currentTimeMillis();
                            curTime = System.currentTimeMillis();
                        }
                    }
                }
            } //while

            if (Thread.currentThread().isInterrupted()) {
                Trace.out("Phase was interrupted");
                throw new InterruptedException("");
            }
            Trace.out("Extract %s is idle", extractName);
            if (progressListener != null) {
                progressListener.write(MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGg).getMessage(PrGgMsgID.EXTRACT_IDLE, false));
            }

            // stop the extract
            Trace.out("stopping Extract %s", extractName);
            // The Extract is stopped through the base-class helper on the source admin server. The
            // first flag is true here and false in the Replicat call.
            stopOggProcess(extractName, true, true, true, ggHubClient, srcAdminServer, data.getProgressListener());
            Trace.out("stopped Extract %s", extractName);
            if (progressListener != null) {
                progressListener.write(MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGg).getMessage(PrGgMsgID.STOP_EXTRACT, false, extractName));
            }

            // wait 30 secs for the Extract to stop
            Trace.out("waiting for Extract %s to stop", extractName);
            // A fixed wait rather than a poll. The status read afterwards is only traced and
            // reported; it does not decide whether the phase continues.
            Thread.sleep(HALF_MIN);

            // get the extract status
            Trace.out("getting status of Extract %s", extractName);
            RetrieveExtractStatusRequest extStatusRq =
                    RetrieveExtractStatusRequest.builder()
                            .adminServer(srcAdminServer)
                            .processName(extractName)
                            .build();
            RetrieveExtractStatusResponse extStatusRs = ggHubClient.retrieveExtractStatus(extStatusRq);
            ExtractStatusDetails extStatusDetails = extStatusRs.getResponse();
            Trace.out("Extract process %s status : %s", extractName, extStatusDetails.getStatus());
            if (progressListener != null) {
                progressListener.write(MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGg).getMessage(PrGgMsgID.EXTRACT_STATUS, false, new Object[] {extractName, extStatusDetails.getStatus()}));
            }

            // get the current trail name and sequence number
            Trace.out("getting checkpoint info for Extract %s", extractName);
            // The request built for the idle check is reused. The position read after the stop is
            // the target the Replicat must reach.
            RetrieveExtractCheckpointsResponse extCkptRs = ggHubClient.retrieveExtractCheckpoint(extCkptRq);
            ExtractCheckpointDetails extCkptDetails = extCkptRs.getResponse();
            TrailCheckpoint curExtTrail = extCkptDetails.getCurrent().getOutput().get(0).getCurrentTrailCheckpoint();
            Trace.out("Extract %s cur trail name: %s", extractName, curExtTrail.getName());
            Trace.out("Extract %s cur trail sequence: %d", extractName, curExtTrail.getSequence());
            Trace.out("Extract %s cur trail offset: %d", extractName, curExtTrail.getOffset());
            if (progressListener!=null) {
                progressListener.write(
                        MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGg).getMessage(
                                PrGgMsgID.CKPT_TRAIL_FILE,
                                false,
                                extractName,
                                curExtTrail.getName(),
                                Integer.toString(curExtTrail.getSequence().intValue()),
                                Long.toString(curExtTrail.getOffset().longValue())
                        )
                );
            }

            // wait until replicat reaches end of trail i.e. LOGEND
            // get replicat's current trail location
            RetrieveReplicatCheckpointsRequest repCkptRq =
                    RetrieveReplicatCheckpointsRequest.builder()
                            .adminServer(tgtAdminServer)
                            .processName(replicatName)
                            .build();
            ExecuteReplicatLogendCommandRequest repCommLogendCmdRq =
                    ExecuteReplicatLogendCommandRequest.builder()
                            .adminServer(tgtAdminServer)
                            .processName(replicatName)
                            .executeReplicatLogendCommandDetails(ExecuteReplicatLogendCommandDetails.builder().build())
                            .build();
            boolean isReplicatLogend = false;
            Trace.out("checking LOGEND for Replicat %s", replicatName);
            // Polls every ten seconds until the Replicat's first input trail checkpoint matches
            // this saved Extract position in name, sequence and offset. For example, with the
            // Extract at sequence 12 offset 5000, a Replicat at sequence 12 offset 4800 causes
            // another wait.
            while (!isReplicatLogend) {
                Trace.out("getting checkpoint info for Replicat %s", replicatName);
                RetrieveReplicatCheckpointsResponse repCkptRs =
                        ggHubClient.retrieveReplicatCheckpoint(repCkptRq);
                ReplicatCheckpointDetails repCkptDetails = repCkptRs.getResponse();

                TrailCheckpoint curRepTrail = repCkptDetails.getCurrent().getInput().get(0).getCurrentTrailCheckpoint();
                Trace.out("Replicat %s cur trail name: %s", replicatName, curRepTrail.getName());
                Trace.out("Replicat %s cur trail sequence: %d", replicatName, curRepTrail.getSequence());
                Trace.out("Replicat %s cur trail offset: %d", replicatName, curRepTrail.getOffset());
                if (progressListener!=null) {
                    progressListener.write(
                            MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGg).getMessage(
                                    PrGgMsgID.CKPT_TRAIL_FILE,
                                    false,
                                    replicatName,
                                    curRepTrail.getName(),
                                    Integer.toString(curRepTrail.getSequence().intValue()),
                                    Long.toString(curRepTrail.getOffset().longValue())
                            )
                    );
                }

                // check whether replicat has reached the extract's current trail position
                isReplicatLogend = (curRepTrail.getName().equals(curExtTrail.getName())) &&
                        (curRepTrail.getSequence().equals(curExtTrail.getSequence())) &&
                        (curExtTrail.getOffset().equals(curRepTrail.getOffset()));

                if (!isReplicatLogend) {
                    // replicat is still applying records
                    Trace.out("Replicat %s is still applying records", replicatName);
                    Thread.sleep(TEN_SEC);
                }
            } // while

            // Checked before the Replicat stop, so an interrupt flag that is still set prevents
            // stopping the target-side process.
            if (Thread.currentThread().isInterrupted()) {
                Trace.out("Phase was interrupted");
                throw new InterruptedException("");
            }

            // stop replicat
            Trace.out("stopping Replicat %s", replicatName);
            // The Replicat is stopped on the target admin server once it has reached the saved
            // Extract position. As with the Extract, its status is read after a fixed 30-second
            // wait and is only reported.
            stopOggProcess(replicatName, false, true, true, ggHubClient, tgtAdminServer, data.getProgressListener());
            Trace.out("stopped Replicat %s", replicatName);
            if (progressListener != null) {
                progressListener.write(MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGg).getMessage(PrGgMsgID.STOP_REPLICAT, false, replicatName));
            }

            // wait 30 secs for the Replicat to stop
            Trace.out("waiting for Replicat %s to stop", replicatName);
            Thread.sleep(HALF_MIN);

            // get the replicat status
            Trace.out("getting status of Replicat %s", replicatName);
            RetrieveReplicatStatusRequest repStatusRq =
                    RetrieveReplicatStatusRequest.builder()
                            .adminServer(tgtAdminServer)
                            .processName(replicatName)
                            .build();
            RetrieveReplicatStatusResponse repStatusRs = ggHubClient.retrieveReplicatStatus(repStatusRq);
            ReplicatStatusDetails repStatusDetails = repStatusRs.getResponse();
            Trace.out("Replicat process %s status : %s", replicatName, repStatusDetails.getStatus());
            if (progressListener != null) {
                progressListener.write(MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGg).getMessage(PrGgMsgID.REPLICAT_STATUS, false, new Object[] {replicatName, repStatusDetails.getStatus()}));
            }
        } catch(InvalidArgsException e){
            // Argument errors are wrapped as WorkflowException. The checkpoint stays at CKPTSTART.
            Trace.out("failed to switchover : %s : %s", e.getClass().getName(), e.getMessage());
            throw new WorkflowException(e);
        } catch(InterruptedException e){
            // Interruptions, whether thrown by a sleep or raised by the explicit flag checks,
            // become PhaseInterruptedException so the workflow can tell them apart from failures.
            Trace.out("switchover was interupted: %s : %s", e.getClass().getName(), e.getMessage());
            throw new PhaseInterruptedException(e);
        } catch(Exception e){
            // Other exceptions become PhaseInterruptedException if the thread's interrupt flag is
            // set at this point, and WorkflowException otherwise.
            if (Thread.currentThread().isInterrupted()) {
                Trace.out("Phase was interrupted");
                throw new PhaseInterruptedException(e);
            }
            Trace.out("failed to switchover : %s : %s", e.getClass().getName(), e.getMessage());
            throw new WorkflowException(e);
        }

        // Remove saved gg information from job scheduler
        String jobId = data.getRhpParameters().get(InternalParameter.JOB_ID.toString());
        JobScheduler curjob = null;
        JobSchedulerFactory jobFactory = null;
        try {
            jobFactory = data.getJobFactory();
            // Lookup failures are rethrown as WorkflowException carrying only the original
            // message. The stored Extract and Replicat names on the job are then set to null and
            // written back through updateJob.
            curjob = jobFactory.fetchJob(Integer.parseInt(jobId));
        } catch (RepositoryException | EntityNotExistsException e) {
            throw new WorkflowException(e.getMessage());
        }
        curjob.setReplicatName(null);
        curjob.setExtractName(null);
        try {
            if (jobFactory != null && curjob != null) {
                jobFactory.updateJob(curjob);
            }
        } catch (RepositoryException e) {
            throw new WorkflowException(e.getMessage());
        }

        // save workflow data in checkpoint
        LogicalZdmWorkflowData newData = LogicalZdmWorkflowData.builder()
                .copy(data)
                .goldenGateConfiguration(LogicalZdmWorkflowData.GoldenGateConfiguration.builder()
                        .copy(data.getGoldenGateConfiguration())
                        .build())
                .build();
        // The new data, built just above, is a builder copy of data with its GoldenGate
        // configuration rebuilt through the configuration's own builder copy. The same object is
        // serialized into the checkpoint and returned.
        if (progressListener != null) {
            progressListener.write(MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGz).getMessage(PrGzMsgID.ZDM_PHASE_COMPLETE, false, getName()));
        }
        // The property is written before the success status. A success status therefore implies
        // the saved data exists; if the property write fails, the status stays CKPTSTART and a
        // later run executes the phase again.
        try {
            // mark the checkpoint that the phase has completed
            zdmCheckpoint.setGHCkptProperty(this.getName(), "LOGICAL_ZDM_WORKFLOW_DATA", newData.serialize());
            zdmCheckpoint.setGHCkptStatus(getName(), GHCheckPointState.CKPTSUC);
            return newData;
        } catch (GHCommonException | WorkflowException e) {
            Trace.out("failed to map zdm payload : %s : %s", e.getClass().getName(), e.getMessage());
            throw new WorkflowException(e);
        }
    }

    /**
     * Called directly by the workflow, or from execute when a successful checkpoint exists. On
     * success it reports the skip, reads the stored property and parses it with the default JSON
     * mapper. It returns a builder copy of the data passed in. Without a successful checkpoint it
     * delegates to execute.
     */
    @Override
    public LogicalZdmWorkflowData rerun(Workflow.Context context, LogicalZdmWorkflowData data) throws WorkflowException {
        if (zdmCheckpoint.isGHCkptExists(this.getName()) && zdmCheckpoint.isGHCkptSuccess(this.getName())) {
            Trace.out("rerunning phase %s", getName());
            if (progressListener != null) {
                progressListener.write(MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGz).getMessage(PrGzMsgID.ZDM_PHASE_SKIP, false, getName()));
            }
            Map<String, String> rhpArguments = data.getRhpArguments();
            try {
                String propval = zdmCheckpoint.getGHCkptProperty(this.getName(), "LOGICAL_ZDM_WORKFLOW_DATA");
                Trace.out("retrieved ckpt prop : %s", propval);
                ObjectMapper objectMapper = LogicalZdmWorkflowData.getDefaultJsonMapper();
                LogicalZdmWorkflowData savedData = objectMapper.readValue(propval, LogicalZdmWorkflowData.class);

                // Return a copy of the current workflow data.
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
            // In this branch the success conditions are false, so execute does not hand back to
            // rerun and runs the switchover itself.
            Trace.out("executing phase %s", getName());
            return execute(context, data);
        }
    }

    /**
     * Always throws with the tag "logical-zdm-undo-18", so a workflow rollback that reaches this
     * phase fails here.
     */
    @Override
    public LogicalZdmWorkflowData undo(Workflow.Context context, LogicalZdmWorkflowData data)
            throws WorkflowException {
        Trace.out("undoing phase %s", getName());
        // grid home gg cannot be rolled back to its prior state
        throw new WorkflowException(PrGzMsgID.UNEXPECTED_INTERNAL_ERROR, "logical-zdm-undo-18");
    }

    private SwitchoverUsersLogicalZdmPhase() {}

    /**
     * Lombok makes the no-argument constructor package-private and generates toString over the
     * three fields. Each setter returns this for chaining, and build passes on whatever has been
     * set, with null for anything unset. zdmCheckpoint must be set because execute dereferences it
     * unconditionally; progressListener may be left unset.
     */
    @NoArgsConstructor(access = AccessLevel.PACKAGE)
    @ToString
    public static class Builder {
        private ProgressListener progressListener;
        private ZdmAgent zdmAgent;
        private GHCheckPoints zdmCheckpoint;

        public Builder progressListener(ProgressListener progressListener) {
            this.progressListener = progressListener;
            return this;
        }

        public Builder zdmAgent(ZdmAgent zdmAgent) {
            this.zdmAgent = zdmAgent;
            return this;
        }

        public Builder zdmCheckpoint(GHCheckPoints zdmCheckpoint) {
            this.zdmCheckpoint = zdmCheckpoint;
            return this;
        }

        public SwitchoverUsersLogicalZdmPhase build() {
            return new SwitchoverUsersLogicalZdmPhase(
                    progressListener,
                    zdmAgent,
                    zdmCheckpoint);
        }

    }

}
