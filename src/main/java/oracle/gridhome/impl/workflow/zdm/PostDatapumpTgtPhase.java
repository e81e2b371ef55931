/*
 * Runs the step after a Data Pump import on the target database. It calls the fix-invalid-objects
 * procedure for each migrated schema. For online logical migrations it disables scheduler jobs
 * whose names start with PURGE or DELETE. When settings allow, it deletes the dump files from the
 * object storage data bucket. A checkpoint keyed by the phase name records progress; once it is
 * successful, execute hands off to rerun, which rebuilds the result from the workflow data saved
 * in that checkpoint without touching the database. abort runs the same path with fixing and job
 * disabling skipped, and undo always fails.
 */
package oracle.gridhome.impl.workflow.zdm;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonMappingException;

import java.util.ArrayList;
import java.util.Arrays;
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
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.nls.MessageBundleList;
import oracle.ops.mgmt.trace.Trace;
import oracle.rhp.database.client.common.DbClientException;
import oracle.rhp.database.client.oracle.OracleDataSourceDetails;
import oracle.rhp.database.client.oracle.OracleDbClient;
import oracle.rhp.database.model.oracle.DbaInvalidObjectsRow;
import oracle.rhp.database.model.oracle.DbaSchedulerJobsViewRow;
import oracle.rhp.database.procedures.oracle.FixInvalidObjectsProcedure;
import oracle.rhp.database.procedures.oracle.ManageSchedulerJobsProcedure;
import oracle.rhp.database.queries.oracle.DbaInvalidObjectsQuery;
import oracle.rhp.database.queries.oracle.DbaSchedulerJobsQuery;
import oracle.rhp.database.results.oracle.DbaInvalidObjectsResult;
import oracle.rhp.database.results.oracle.DbaSchedulerJobsResult;
import oracle.rhp.oci.casper.Bucket;
import oracle.rhp.oci.casper.CasperException;
import oracle.rhp.oci.database.Database;

public class PostDatapumpTgtPhase extends BaseWorkflowPhase implements WorkflowPhase<LogicalZdmWorkflowData> {

    /**
     * May be null; every progress message in this class is written only after a null check.
     */
    private ProgressListener progressListener;
    private ZdmAgent zdmAgent;
    /**
     * Checkpoint store keyed by the phase name; holds both the phase status and the serialized
     * workflow data under LOGICAL_ZDM_WORKFLOW_DATA.
     */
    private GHCheckPoints zdmCheckpoint;

    /**
     * Called only from Builder.build; every entry point calls setData first, so these values are
     * replaced by those carried in the workflow data.
     */
    private PostDatapumpTgtPhase(ProgressListener progressListener, ZdmAgent targetZdmAgent,
            GHCheckPoints zdmCheckpoint) {
        this.name = Phase.ZDM_POST_DATAPUMP_TGT.toString();
        this.progressListener = progressListener;
        this.zdmAgent = targetZdmAgent;
        this.zdmCheckpoint = zdmCheckpoint;
    }

    private PostDatapumpTgtPhase() {}

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Reloads listener, agent and checkpoint from the incoming data, so the phase always works
     * with the objects the workflow passes in, whatever the builder was given.
     */
    private void setData(LogicalZdmWorkflowData data) {

        this.name = Phase.ZDM_POST_DATAPUMP_TGT.toString();

        this.progressListener = data.getProgressListener();
        this.zdmAgent = data.getTgtZdmAgent();
        this.zdmCheckpoint = data.getCheckpoint();
    }

    @Override
    public String getName() throws WorkflowException {
        return this.name;
    }

    @Override
    public LogicalZdmWorkflowData execute(Workflow.Context context, LogicalZdmWorkflowData data) throws WorkflowException {
        // A normal run, so invalid-object fixing and purge-job disabling are both allowed.
        return execute(context, data, false);
    }

    /**
     * With isAbort true the fix and purge-job steps are skipped, but dump deletion, the checkpoint
     * write and the success status still happen.
     */
    public LogicalZdmWorkflowData execute(Workflow.Context context, LogicalZdmWorkflowData data, boolean isAbort) throws WorkflowException {
        this.setData(data);

        // check if the checkpoint exists
        if (this.zdmCheckpoint.isGHCkptExists(this.getName()) && this.zdmCheckpoint.isGHCkptSuccess(this.getName())) {
            Trace.out("rerunning phase %s", this.getName());
            return this.rerun(context, data);
        } else {
            Trace.out("executing phase %s", this.getName());
            if (this.progressListener != null) {
                // Loads the PrGz message bundle before looking up a message from it; the same
                // pairing repeats before every progress write.
                MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGz);
                this.progressListener.write(MessageBundle.getMessage(PrGzMsgID.ZDM_PHASE_START, false,
                        new Object[]{this.getName()}));
            }
            try {
                // Start is recorded before any work, so if anything below throws, the checkpoint
                // is not successful and the next run executes again instead of skipping.
                this.zdmCheckpoint.setGHCkptStatus(this.getName(), GHCheckPointState.CKPTSTART);
            } catch (GHCommonException exc) {
                throw new WorkflowException(exc);
            }
        }

        Map<String, String> rhpArguments = data.getRhpArguments();
        // A missing argument map or payload is reported as an internal error; the second argument
        // tags which check failed.
        if (rhpArguments == null) {
            throw new WorkflowException(PrGzMsgID.UNEXPECTED_INTERNAL_ERROR, "PostDatapumpLogicalZdm-1");
        }

        ZdmPayload zdmPayload = data.getUserPayload();
        if (zdmPayload == null) {
            throw new WorkflowException(PrGzMsgID.UNEXPECTED_INTERNAL_ERROR, "PostDatapumpLogicalZdm-2");
        }

        boolean isOnlineLogical = zdmPayload.getMigrationType().equals(ZdmPayload.MigrationType.OnlineLogical);

        ZdmPayload.DatapumpSettings datapumpSettings = zdmPayload.getDatapumpSettings();
        // Deletion from object storage defaults to on and retention defaults to off; a null
        // setting keeps the default, and deletion below needs both to allow it.
        Boolean isDeleteDumpsInOSS = Boolean.TRUE;
        if (datapumpSettings != null && datapumpSettings.getDeleteDumpsInOSS() != null) {
            isDeleteDumpsInOSS = (Boolean) datapumpSettings.getDeleteDumpsInOSS();
        }

        Boolean isRetainDumps = Boolean.FALSE;
        if (datapumpSettings != null && datapumpSettings.getRetainDumps() != null) {
            isRetainDumps = (Boolean) datapumpSettings.getRetainDumps();
        }

        Trace.out("retrieving data pump settings");
        // The wallet bucket comes only from database link details and the data bucket directly
        // from settings; either stays null when not configured.
        ZdmPayload.DatapumpSettings.ObjectStoreBucket walletBucketInfo = null;
        ZdmPayload.DatapumpSettings.ObjectStoreBucket dataBucketInfo = null;
        if (datapumpSettings != null) {
            if (datapumpSettings.getDatabaseLinkDetails() != null) {
                walletBucketInfo = datapumpSettings.getDatabaseLinkDetails().getWalletBucket();
            }
            dataBucketInfo = datapumpSettings.getDataBucket();
        }

        Trace.out("retrieving target DB connection details");
        ZdmPayload.TargetDatabaseConnectionDetails tgtConnectDetails = zdmPayload.getTargetDatabase().getConnectionDetails();
        // Connects as the target admin user from the workflow data, using host, port and service
        // from the payload; TLS and proxy sections are built only when the payload carries them.
        OracleDbClient tgtAdminClient = OracleDbClient.builder().dataSourceDetails(
                OracleDataSourceDetails.builder()
                        .host(tgtConnectDetails.getHost())
                        .port(tgtConnectDetails.getPort())
                        .serviceName(tgtConnectDetails.getServiceName())
                        .username(data.getTargetDatabase().getAdminUser().getUsername())
                        .password(data.getTargetDatabase().getAdminUser().getPassword())
                        .security(tgtConnectDetails.getTlsDetails() != null ? OracleDataSourceDetails.Security.builder()
                                .distinguishedName(tgtConnectDetails.getTlsDetails().getDistinguishedName())
                                .credentialsLocation(tgtConnectDetails.getTlsDetails().getCredentialsLocation()).build()
                                : null)
                        .proxy(tgtConnectDetails.getProxyDetails() != null ? OracleDataSourceDetails.Proxy.builder()
                                .hostname(tgtConnectDetails.getProxyDetails().getHostname())
                                .port(tgtConnectDetails.getProxyDetails().getPort()).build() : null)
                        .build()).build();

        // get the required resources
        Bucket walletBucket = (walletBucketInfo != null ? this.getWalletBucket(data) : null);
        // The bucket lookups, inherited from BaseWorkflowPhase, run only when the payload names a
        // bucket.
        Bucket dataBucket = (dataBucketInfo != null ? this.getDataBucket(data) : null);

        // check if the target database is adb or not
        boolean isAdb = data.getTargetDatabase().isAdb();
        Database.DbSystemType dbSystemType = data.getTargetDatabase().getDatabaseSystemType();
        boolean isServerless = (Database.DbSystemType.ADWS.equals(dbSystemType) || Database.DbSystemType.ATPS.equals(dbSystemType));

        // check if the transfer medium is DBLINK or NFS/FSS
        ZdmPayload.DataTransferMediumLogical medium = zdmPayload.getDataTransferMedium();
        Trace.out("Transfer Medium to be used :" + medium);
        // A database link or an NFS/FSS medium means no dump files sit in the bucket, and each one
        // blocks the deletion step below.
        boolean isUseDbLink = ZdmPayload.DataTransferMediumLogical.DBLINK.equals(medium);
        boolean isNFS =  (ZdmPayload.DataTransferMediumLogical.NFS.equals(medium) ||
                ZdmPayload.DataTransferMediumLogical.FSS.equals(medium));

        // Without a datapump configuration there is no dump list, and the phase returns the input
        // data unchanged.
        boolean isDatapumpConfNull = data.getDatapumpConfiguration() == null;
        // get db link name and auth token from datapump configuration
        String dbLinkName = isDatapumpConfNull ? null : data.getDatapumpConfiguration().getDbLinkName();
        boolean isNewDbLink = isDatapumpConfNull ? false : data.getDatapumpConfiguration().isNewDbLink();
        String dbLinkAdbCredName = isDatapumpConfNull ? null : data.getDatapumpConfiguration().getAdbDbLinkCredential();
        String ociAdbCredName = isDatapumpConfNull ? null : data.getDatapumpConfiguration().getAdbOciCredentialTgt();
        boolean isNewAuthToken = isDatapumpConfNull ? false : data.getDatapumpConfiguration().isNewAuthToken();
        String authTokenId = isDatapumpConfNull ? null : data.getAuthTokenId();

        // Fixing invalid objects is on unless the settings explicitly set it to false.
        Boolean isFixInvalidObjects = Boolean.TRUE;
        if (datapumpSettings != null && datapumpSettings.getFixInvalidObjects() != null) {
            isFixInvalidObjects = (Boolean) datapumpSettings.getFixInvalidObjects();
        }

        // list user schemas
        List<String> schemas = new ArrayList<>();
        for (LogicalZdmWorkflowData.SourceDatabase.DatabaseObject table : data.getSourceDatabase().getDatabaseObjects()) {
            if (schemas.contains(table.getOwner())) {
                continue;
            }
            schemas.add(table.getOwner());
        }

        // fix invalid objects
        if (isFixInvalidObjects && !isAbort) {
            Trace.out("Fixing objects : %s",schemas.toString());
            for (String schema : schemas) {
                try {
                    Trace.out("Fixing invalid object for schema " + schema);
                    DbaInvalidObjectsResult result = tgtAdminClient.queryInvalidObjects(
                            DbaInvalidObjectsQuery.builder().schema(schema).build());

                    // Only the first row's count field is read as the number of invalid objects;
                    // an empty row list leaves count at 0 and skips fixing. E.g. one row with
                    // count 12 gives 12 and the fix procedure runs.
                    int count = result.getRows().size();
                    if (count > 0) {
                        count = ((DbaInvalidObjectsRow) result.getRows().get(0)).getCount();
                        Trace.out("fix invalid objects %d found in schema %s", count, schema);
                        tgtAdminClient.fixInvalidObjects(FixInvalidObjectsProcedure.builder().schema(schema).build());

                        // check
                        Trace.out("querying fixed invalidObjects ...");
                        // Queries again after fixing; objects still invalid are only reported to
                        // the listener and do not fail the phase.
                        result = tgtAdminClient.queryInvalidObjects(
                                DbaInvalidObjectsQuery.builder().schema(schema)
                                        .build());
                        count = result.getRows().size();
                        if (count > 0) {
                            count = ((DbaInvalidObjectsRow) result.getRows().get(0)).getCount();
                        }
                        Trace.out("invalid objects count: %d", count);
                        if (this.progressListener != null && count > 0) {
                            MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGz);
                            this.progressListener.write(MessageBundle.getMessage(PrGzMsgID.ZDM_INVALID_OBJ_FOUND, false,
                                    new Object[]{schema, count}));
                        }
                    }
                } catch (InvalidArgsException | DbClientException exc) {
                    Trace.out("Fix invalid objects failed : %s : %s", exc.getClass().getName(), exc.getMessage());
                    throw new WorkflowException(exc);
                }
            }
        }

        // Stays null for offline migrations, during abort, or when no matching job exists; that
        // null is then written into the returned configuration.
        List<String> purgeJobNames = null;

        // disable purge jobs
        try {
            if (isOnlineLogical && !isAbort) {
                Trace.out("identifying auto-purge jobs");

                // Selects jobs owned by the migrated schemas whose names start with PURGE or
                // DELETE and whose state is anything other than DISABLED, so jobs already disabled
                // are not listed.
                DbaSchedulerJobsResult purgeJobsResult = tgtAdminClient.queryDbaSchedulerJobs(
                        DbaSchedulerJobsQuery.builder()
                                .jobNamePrefixes(Arrays.asList("PURGE", "DELETE"))
                                .neState(DbaSchedulerJobsViewRow.State.DISABLED)
                                .owners(schemas)
                                .build());

                List<DbaSchedulerJobsViewRow> purgeJobs = purgeJobsResult.getRows();
                if (purgeJobs != null && !purgeJobs.isEmpty()) {
                    Trace.out("found auto-purge jobs");
                    purgeJobNames = new ArrayList<>();
                    for (DbaSchedulerJobsViewRow purgeJob: purgeJobs) {
                        // Fully qualified as owner dot job name, e.g. HR.PURGE_LOG, so jobs with
                        // the same name in different schemas stay distinct.
                        purgeJobNames.add(purgeJob.getOwner() + "." + purgeJob.getJobName());
                    }

                    Trace.out("disabling auto-purge jobs");
                    // All matched jobs are disabled in one call; their names go into the returned
                    // data and the checkpoint.
                    tgtAdminClient.manageSchedulerJobs(
                            ManageSchedulerJobsProcedure.builder()
                                    .isEnable(Boolean.FALSE)
                                    .jobNames(purgeJobNames)
                                    .build());
                    Trace.out("disabled auto-purge jobs");
                }
            }
        } catch(InvalidArgsException | DbClientException exc) {
            Trace.out("failed to disable auto-purge jobs : %s : %s", exc.getClass().getName(), exc.getMessage());
            throw new WorkflowException(exc);
        }

        // if this is casper, delete the dump files in bucket
        if (dataBucket != null && isDeleteDumpsInOSS
                && !isDatapumpConfNull
                && !isUseDbLink
                && !isNFS && !isRetainDumps) {

            Trace.out("deleting dump files in bucket %s", dataBucket.getName());

            for (String dumpFile : data.getDatapumpConfiguration().getDumpFiles()) {
                // Only the last path segment is used as the object name, e.g. "dir/sub/exp01.dmp"
                // becomes "exp01.dmp"; a name with no slash is used unchanged.
                String dumpFileName = dumpFile;
                if (dumpFile.indexOf("/") != -1) {
                    dumpFileName = dumpFile.substring(dumpFile.lastIndexOf("/") + 1);
                }

                Trace.out("deleting dump file %s", dumpFileName);
                try {
                    dataBucket.deleteObject(dumpFileName);
                } catch (CasperException | InvalidArgsException exc) {
                    Trace.out("WARNING: dump file removal failed : %s : %s", exc.getClass().getName(), exc.getMessage());
                }
            }
        }

        // When a configuration exists, returns a copy whose purgeJobs holds the names disabled
        // here, or null; otherwise returns the input object itself.
        LogicalZdmWorkflowData newData =  (isDatapumpConfNull) ? data : LogicalZdmWorkflowData.builder().copy(data)
                .datapumpConfiguration(LogicalZdmWorkflowData.DatapumpConfiguration.builder()
                        .copy(data.getDatapumpConfiguration())
                        .purgeJobs(purgeJobNames)
                        .build()).build();

        if (this.progressListener != null) {
            MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGz);
            this.progressListener.write(MessageBundle.getMessage(PrGzMsgID.ZDM_PHASE_COMPLETE, false,
                    new Object[]{this.getName()}));
        }

        try {
            // The data is saved before the status becomes CKPTSUC, so a successful checkpoint
            // always has the property rerun reads. If serialization or the property write fails,
            // the status stays CKPTSTART.
            this.zdmCheckpoint.setGHCkptProperty(this.getName(), "LOGICAL_ZDM_WORKFLOW_DATA",
                    newData.serialize());

            this.zdmCheckpoint.setGHCkptStatus(this.getName(), GHCheckPointState.CKPTSUC);
            return newData;

        } catch (GHCommonException | WorkflowException exc) {
            Trace.out("failed to map zdm payload : %s : %s", exc.getClass().getName(), exc.getMessage());
            throw new WorkflowException(exc);
        }
    }

    @Override
    public LogicalZdmWorkflowData rerun(Workflow.Context context, LogicalZdmWorkflowData data) throws WorkflowException {
        this.setData(data);

        // check if the checkpoint exists
        if (!this.zdmCheckpoint.isGHCkptExists(this.getName()) || !this.zdmCheckpoint.isGHCkptSuccess(this.getName())) {
            Trace.out("executing phase %s", this.getName());
            return this.execute(context, data);
        } else {
            Trace.out("rerunning phase %s", this.getName());
            if (this.progressListener != null) {
                MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGz);
                this.progressListener.write(MessageBundle.getMessage(PrGzMsgID.ZDM_PHASE_SKIP, false,
                        new Object[]{this.getName()}));
            }

            try {
                String propval = this.zdmCheckpoint.getGHCkptProperty(this.getName(), "LOGICAL_ZDM_WORKFLOW_DATA");
                Trace.out("retrieved ckpt prop : %s", propval);

                LogicalZdmWorkflowData savedData = LogicalZdmWorkflowData.getDefaultJsonMapper().readValue(propval, LogicalZdmWorkflowData.class);

                LogicalZdmWorkflowData.DatapumpConfiguration savedDatapumpConfiguration = null;
                // A missing saved configuration becomes an empty one, so the rerun result always
                // carries a configuration even when the original run had none.
                if (savedData.getDatapumpConfiguration() == null) {
                    savedDatapumpConfiguration = LogicalZdmWorkflowData.DatapumpConfiguration.builder().build();
                } else {
                    savedDatapumpConfiguration = LogicalZdmWorkflowData.DatapumpConfiguration.builder().copy(savedData.getDatapumpConfiguration()).build();
                }

                LogicalZdmWorkflowData newData = LogicalZdmWorkflowData.builder().copy(data)
                        .datapumpConfiguration(LogicalZdmWorkflowData.DatapumpConfiguration.builder()
                                .copy(savedDatapumpConfiguration)
                                .parDetails((data.getDatapumpConfiguration() != null && data.getDatapumpConfiguration().getParDetails() != null) ? data.getDatapumpConfiguration().getParDetails() : null)
                                .build()).build();

                return newData;

            } catch (JsonMappingException | JsonParseException exc) {
                Trace.out("rerun failed : %s : %s", exc.getClass().getName(), exc.getMessage());
                throw new WorkflowException(exc);
            } catch (JsonProcessingException exc) {
                Trace.out("rerun failed : %s : %s", exc.getClass().getName(), exc.getMessage());
                throw new WorkflowException(exc);
            }
        }
    }

    @Override
    public LogicalZdmWorkflowData abort(Workflow.Context context, LogicalZdmWorkflowData data) throws WorkflowException {
        this.setData(data);

        // check if the checkpoint exists
        if (this.zdmCheckpoint.isGHCkptExists(this.getName()) && this.zdmCheckpoint.isGHCkptSuccess(this.getName())) {
            Trace.out("ignore rerunning phase %s", this.getName());
            return getChkptDatapumpWorkflowData(this.name, data);
        } else {
            Trace.out("executing phase %s", this.getName());
            return this.execute(context, data, true);
        }
    }

    @Override
    public LogicalZdmWorkflowData undo(Workflow.Context context, LogicalZdmWorkflowData data) throws WorkflowException {
        this.setData(data);

        Trace.out("undoing phase %s", this.getName());
        throw new WorkflowException(PrGzMsgID.UNEXPECTED_INTERNAL_ERROR, "logical-zdm-undo-9");
    }

    /**
     * Collects constructor values without validation, so any field may be null; execute replaces
     * them from the workflow data in any case.
     */
    public static class Builder {
        private ProgressListener progressListener;
        private ZdmAgent targetZdmAgent;
        private GHCheckPoints zdmCheckpoint;

        /**
         * Package-private, so code outside the package gets a builder through the static builder
         * method.
         */
        Builder() {}

        public Builder progressListener(ProgressListener progressListener) {
            this.progressListener = progressListener;
            return this;
        }

        public Builder targetZdmAgent(ZdmAgent targetZdmAgent) {
            this.targetZdmAgent = targetZdmAgent;
            return this;
        }

        public Builder zdmCheckpoint(GHCheckPoints zdmCheckpoint) {
            this.zdmCheckpoint = zdmCheckpoint;
            return this;
        }

        public PostDatapumpTgtPhase build() {
            return new PostDatapumpTgtPhase(progressListener, targetZdmAgent, zdmCheckpoint);
        }

        /**
         * Lists the three collected values, which may be null before build.
         */
        @Override
        public String toString() {
            return "PostDatapumpTgtPhase.Builder(progressListener=" + progressListener + ", targetZdmAgent="
                    + targetZdmAgent + ", zdmCheckpoint=" + zdmCheckpoint + ")";
        }
    }
}
