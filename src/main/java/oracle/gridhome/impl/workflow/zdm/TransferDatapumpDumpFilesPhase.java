/*
 * Moves Data Pump dump files toward the target as one checkpointed phase of a logical ZDM
 * workflow, with the route chosen by the payload's data transfer medium. DBLINK skips the phase.
 * NFS and FSS call makeDumpsReadableForTargetDbUser and finish. AMAZONS3 lists the dumps in an
 * Amazon RDS directory, uploads them, then removes them from RDS. Other media from a non-ADB
 * source call transferDumpFiles and then deleteDatapumpDumps. Checkpoint properties record which
 * steps finished so a restarted run can skip them, and rerun rebuilds the workflow data from the
 * serialized copy saved during execute.
 */
package oracle.gridhome.impl.workflow.zdm;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonMappingException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.NoArgsConstructor;
import oracle.cluster.common.InvalidArgsException;
import oracle.cluster.common.ProgressListener;
import oracle.cluster.gridhome.apis.actions.database.ZdmPayload;
import oracle.gridhome.common.GHCheckPointState;
import oracle.gridhome.common.GHCheckPoints;
import oracle.gridhome.common.GHCommonException;
import oracle.gridhome.impl.workflow.zdm.LogicalZdmWorkflowData.DatapumpConfiguration;
import oracle.gridhome.resources.PrGzMsgID;
import oracle.gridhome.workflow.Phase;
import oracle.gridhome.workflow.Workflow.Context;
import oracle.gridhome.workflow.WorkflowException;
import oracle.gridhome.workflow.WorkflowPhase;
import oracle.gridhome.zdmagent.agent.ZdmAgent;
import oracle.gridhome.zdmagent.model.DatabaseConnectionDetails;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.nls.MessageBundleList;
import oracle.ops.mgmt.trace.Trace;
import oracle.rhp.database.client.common.DbClientException;
import oracle.rhp.database.client.oracle.OracleDbClient;
import oracle.rhp.database.queries.oracle.AmazonRDSListFileQuery;
import oracle.rhp.database.results.oracle.AmazonRDSListFileResult;

@AllArgsConstructor(access = AccessLevel.PRIVATE)
@NoArgsConstructor(access = AccessLevel.PRIVATE)
public class TransferDatapumpDumpFilesPhase extends BaseWorkflowPhase implements WorkflowPhase<LogicalZdmWorkflowData> {

        /**
         * Property keys stored under this phase's checkpoint; a property counts as done only when
         * its value equals TRUE, ignoring case.
         */
        private static final String TRANSFER_COMPLETE = "TRANSFER_COMPLETE";
        private static final String REMOVED_DUMP_FILES = "REMOVED_DUMP_FILES";
        private static final String TRUE = "TRUE";
        private ProgressListener progressListener;
        private ZdmAgent zdmAgent;
        /**
         * Not set by the builder; setData fills it, so every checkpoint access relies on setData
         * having run first in the same call.
         */
        private ZdmCheckpointParallel zdmCheckpoint;
        private GHCheckPoints ghCheckpoint;

        /**
         * A null name falls back to the source-side transfer phase name, so the same class can be
         * built under another phase name with its own checkpoint entries.
         */
        @lombok.Builder(builderClassName = "Builder")
        private TransferDatapumpDumpFilesPhase(ProgressListener progressListener, ZdmAgent zdmAgent,
                        GHCheckPoints ghCheckpoint, String name) {
                this.progressListener = progressListener;
                this.zdmAgent = zdmAgent;
                this.ghCheckpoint = ghCheckpoint;
                // default phase name unless the caller supplies one
                this.name = name != null ? name : Phase.ZDM_TRANSFER_DUMPS_SRC.toString();
        }

        /**
         * Prefers the workflow's parallel checkpoint wrapper and, when the data carries none,
         * wraps the plain GHCheckPoints store so the rest of the class can use one type.
         */
        private void setData(LogicalZdmWorkflowData data) {
                this.progressListener = data.getProgressListener();
                this.zdmAgent = data.getSrcZdmAgent();
                this.ghCheckpoint = data.getCheckpoint();
                this.zdmCheckpoint = data.getCheckpointParallel();
                if (this.zdmCheckpoint == null) {
                        this.zdmCheckpoint = ZdmCheckpointParallel.builder()
                                .checkpoint(this.ghCheckpoint)
                                .build();
                }
        }

        @Override
        public String getName() throws WorkflowException {
                return name;
        }
        @Override
        public LogicalZdmWorkflowData execute(Context context, LogicalZdmWorkflowData data) throws WorkflowException {

                setData(data);

                ZdmPayload zdmPayload = data.getUserPayload();
                if (zdmPayload == null) {
                        throw new WorkflowException(PrGzMsgID.UNEXPECTED_INTERNAL_ERROR, "TransferDumpFile-2");
                }
                ZdmPayload.DataTransferMediumLogical medium = zdmPayload.getDataTransferMedium();
                // Only one of these flags can be true for a given medium; AMAZONS3 and any other
                // medium leave all of them false and use the general transfer path below.
                boolean isUseDbLink = ZdmPayload.DataTransferMediumLogical.DBLINK.equals(medium);
                boolean isNFS = ZdmPayload.DataTransferMediumLogical.NFS.equals(medium) ||
                        ZdmPayload.DataTransferMediumLogical.FSS.equals(medium);
                boolean isCopy= ZdmPayload.DataTransferMediumLogical.COPY.equals(medium);

                // Returns before any checkpoint is read or written, so a DBLINK run leaves no
                // checkpoint entry for this phase.
                if (isUseDbLink) {
                        /// execute is skipped if dblink
                        Trace.out("skipping phase %s", this.getName());
                        return data;
                }

                // A phase recorded as successful goes to rerun, which restores the saved workflow
                // data instead of moving files again.
                if (this.zdmCheckpoint.isGHCkptExists(this.getName()) && this.zdmCheckpoint.isGHCkptSuccess(this.getName())) {
                        Trace.out("rerunning phase %s", this.getName());
                        return rerun(context, data);
                }
                // A missing property reads as not complete; for example, a stored value of "true"
                // or "TRUE" makes isTransferComplete true, and any other text makes it false.
                String transferStatus = this.zdmCheckpoint.isGHCkptPropertyExists(this.getName(), TRANSFER_COMPLETE)
                        ? this.zdmCheckpoint.getGHCkptProperty(this.getName(), TRANSFER_COMPLETE)
                        : null;
                boolean isTransferComplete = transferStatus != null
                        ? TRUE.equalsIgnoreCase(transferStatus)
                        : false;


                // Read here, before the status is reset to started, so an S3 removal that already
                // finished is not repeated on a restarted run.
                String dumpRemoveStatus = this.zdmCheckpoint.isGHCkptPropertyExists(this.getName(), REMOVED_DUMP_FILES)
                        ? this.zdmCheckpoint.getGHCkptProperty(this.getName(), REMOVED_DUMP_FILES)
                        : null;

                boolean isddumpFilesRemoved = dumpRemoveStatus != null
                        ? TRUE.equalsIgnoreCase(dumpRemoveStatus)
                        : false;

                Trace.out("executing phase %s", this.getName());
                if (this.progressListener != null) {
                        this.progressListener.write(MessageBundle.getMessage(PrGzMsgID.ZDM_PHASE_START, false, this.getName()));
                }

                try {
                        this.zdmCheckpoint.setGHCkptStatus(this.getName(), GHCheckPointState.CKPTSTART);
                } catch (GHCommonException e) {
                        throw new WorkflowException(e);
                }

                // The NFS and FSS route saves the serialized data and marks success right away; it
                // skips the RHP argument check and the phase-complete message written on the other
                // routes.
                if (isNFS) {
                        makeDumpsReadableForTargetDbUser(data);
                        try {
                                this.zdmCheckpoint.setGHCkptProperty(this.getName(), "LOGICAL_ZDM_WORKFLOW_DATA", data.serialize());
                                this.zdmCheckpoint.setGHCkptStatus(this.getName(), GHCheckPointState.CKPTSUC);
                                return data;
                        } catch (GHCommonException | WorkflowException e) {
                                Trace.out("failed to map zdm payload : %s : %s", e.getClass().getName(), e.getMessage());
                                throw new WorkflowException(e);
                        }
                }

                // Checked only for the non-NFS routes, and after the started status was written,
                // so a null here leaves the checkpoint at started.
                Map<String, String> rhpArguments = data.getRhpArguments();

                if (rhpArguments == null ) {
                        throw new WorkflowException(PrGzMsgID.UNEXPECTED_INTERNAL_ERROR, "TransferDumpFile-1");
                }

                boolean isAmazonS3 = false;
                if (ZdmPayload.DataTransferMediumLogical.AMAZONS3 == zdmPayload.getDataTransferMedium()) {
                        isAmazonS3 = true;
                }

                // A manual transfer counts as complete, so none of the transfer, save or removal
                // steps in the block below run.
                if (data.isManualTransfer()) {
                        Trace.out("Transfer completed via direct ADB upload or by user");
                        isTransferComplete = true;
                }
                try {
                        Trace.out(" is transfer complete " + isTransferComplete);
                        List<String> dumpFiles = null;
                        // A source that is ADB on a non-S3 medium enters neither branch but is
                        // still marked as transferred.
                        if (!isTransferComplete) {
                                Trace.out("transfer datapump files to target : " + medium);
                                Trace.out("transferring dump files ");
                                if (isAmazonS3) {
                                        data = uploadDumpsToS3(data, getSourceDbClient(data));


                                } else if (!data.isSrcAdb()) {
                                        // Both calls use the same source admin connection;
                                        // deletion runs only after transferDumpFiles returned
                                        // without throwing.
                                        DatabaseConnectionDetails srcAdminConnection = getSourceAdminConnection(data);
                                        transferDumpFiles(true, data, false, srcAdminConnection);
                                        Trace.out("transfer completed, deleting dumps");
                                        deleteDatapumpDumps(true, data, srcAdminConnection);
                                }
                                // The data and TRANSFER_COMPLETE are saved before the S3 removal,
                                // so if the run stops during removal a restart skips the upload;
                                // since the removal sits inside this block, a restart that reads
                                // TRANSFER_COMPLETE as TRUE skips the removal too.
                                this.zdmCheckpoint.setGHCkptProperty(this.getName(), "LOGICAL_ZDM_WORKFLOW_DATA", data.serialize());
                                this.zdmCheckpoint.setGHCkptProperty(this.getName(), TRANSFER_COMPLETE, TRUE);
                                Trace.out(" is dump files removed " + isddumpFilesRemoved);
                                // removeDumpFilesFromRDS logs and swallows WorkflowException, so
                                // REMOVED_DUMP_FILES is set to TRUE even when the removal reported
                                // a failure.
                                if (isAmazonS3 && !isddumpFilesRemoved) {
                                        removeDumpFilesFromRDS(data);
                                        this.zdmCheckpoint.setGHCkptProperty(this.getName(),REMOVED_DUMP_FILES, TRUE);
                                }
                        }
                        if (this.progressListener != null) {
                                this.progressListener.write(MessageBundle.getMessage(PrGzMsgID.ZDM_PHASE_COMPLETE, false, this.getName()));
                        }
                        this.zdmCheckpoint.setGHCkptStatus(this.getName(), GHCheckPointState.CKPTSUC);
                        return data;
                } catch (GHCommonException | WorkflowException e) {
                        Trace.out("failed to map zdm payload : %s : %s", e.getClass().getName(), e.getMessage());
                        throw new WorkflowException(e);
                }
        }

        @Override
        public LogicalZdmWorkflowData rerun(Context context, LogicalZdmWorkflowData data) throws WorkflowException {

                setData(data);
                if (this.zdmCheckpoint.isGHCkptExists(this.getName()) && this.zdmCheckpoint.isGHCkptSuccess(this.getName())) {
                        Trace.out("rerunning phase %s", this.getName());
                        if (this.progressListener != null) {
                                this.progressListener.write(MessageBundle.getMessage(PrGzMsgID.ZDM_PHASE_SKIP, false, this.getName()));
                        }

                        try {
                                String propval = this.zdmCheckpoint.getGHCkptProperty(this.getName(), "LOGICAL_ZDM_WORKFLOW_DATA");
                                Trace.out("retrieved ckpt prop : %s", propval);

                                // Assumes execute saved LOGICAL_ZDM_WORKFLOW_DATA; the JSON is
                                // read back with the same default mapper that
                                // LogicalZdmWorkflowData exposes.
                                LogicalZdmWorkflowData savedData = LogicalZdmWorkflowData.getDefaultJsonMapper().readValue(
                                        propval,
                                        LogicalZdmWorkflowData.class);

                                DatapumpConfiguration savedDatapumpConfiguration = null;

                                // An older saved copy without a configuration becomes an empty
                                // default instead of null, so the builders below always get an
                                // object to copy.
                                if (savedData.getDatapumpConfiguration() == null) {
                                        savedDatapumpConfiguration = DatapumpConfiguration.builder().build();
                                } else {
                                        savedDatapumpConfiguration = DatapumpConfiguration.builder()
                                                .copy(savedData.getDatapumpConfiguration())
                                                .build();
                                }

                                // Every field comes from the current data except the Data Pump
                                // configuration, which is the saved one with parDetails taken from
                                // the current run; for example, saved dump files [a, b] are kept
                                // while the current parDetails, or null when absent, replaces the
                                // saved parDetails.
                                LogicalZdmWorkflowData newData = LogicalZdmWorkflowData.builder()
                                        .copy(data)
                                        .datapumpConfiguration(
                                                DatapumpConfiguration.builder()
                                                        .copy(savedDatapumpConfiguration)
                                                        .parDetails((data.getDatapumpConfiguration() != null &&
                                                                        data.getDatapumpConfiguration().getParDetails() != null) ?
                                                                        data.getDatapumpConfiguration().getParDetails() : null)
                                                        .build()
                                        ).build();

                                return newData;
                        } catch (JsonMappingException | JsonParseException e) {
                                Trace.out("rerun failed : %s : %s", e.getClass().getName(), e.getMessage());
                                throw new WorkflowException(e);
                        } catch (JsonProcessingException e) {
                                Trace.out("rerun failed : %s : %s", e.getClass().getName(), e.getMessage());
                                throw new WorkflowException(e);

                        }
                }

                Trace.out("executing phase %s", this.getName());
                return execute(context, data);
        }

        @Override
        public LogicalZdmWorkflowData undo(Context context, LogicalZdmWorkflowData data) throws WorkflowException {

                setData(data);

                Trace.out("undoing phase %s", this.getName());
                throw new WorkflowException(PrGzMsgID.UNEXPECTED_INTERNAL_ERROR, "logical-zdm-undo-11");
        }

        /**
         * Lists the RDS files matching the export directory and dump prefix, calls
         * uploadToAmazonS3, and returns a copy of the data whose configuration lists those files;
         * the input data is not changed.
         */
        private LogicalZdmWorkflowData uploadDumpsToS3(LogicalZdmWorkflowData data, OracleDbClient dbClient)  throws WorkflowException {
                LogicalZdmWorkflowData newData = null;
                try {
                        ZdmPayload zdmPayload = data.getUserPayload();
                        String bucketName = zdmPayload.getDumpTransferDetails().getS3Bucket().getName();
                        String dumpFilenamePrefix =  data.getDatapumpConfiguration().getDumpFilenamePrefix();
                        // The directory object name is upper-cased before use, and the same form
                        // is used for both the listing and the upload.
                        String directoryName = data.getDatapumpConfiguration().getExportDirectoryObject().getName().toUpperCase();

                        Trace.out("getting list dumps in Amazon RDS");
                        List<String> listFiles = new ArrayList<String>();
                        // The file list is read before the upload starts, so it reflects what was
                        // in the directory when this query ran.
                        AmazonRDSListFileResult rdsListFileResult =
                                dbClient.queryAmazonRDSListFile(AmazonRDSListFileQuery.builder()
                                        .directory(directoryName)
                                        .prefix(dumpFilenamePrefix)
                                        .build());
                        int count = rdsListFileResult.getRows().size();
                        // Walks the rows from last to first, so rows [x1, x2, x3] give listFiles
                        // [x3, x2, x1], the order later stored as the dump file list.
                        int iter = count - 1;
                        do {
                                listFiles.add(rdsListFileResult.getRows().get(iter).getFileName());
                        } while (--iter >= 0);
                        Trace.out("dump file lists obtained " + listFiles);
                        String dumpFilesStrList = String.join(",", listFiles);
                        Trace.out("Files " + dumpFilesStrList);

                        Trace.out("Uploading dumps to Amazon S3");
                        if (this.progressListener != null ) {
                                // The message reports the row count and bucket name, not the file
                                // names.
                                this.progressListener.write(MessageBundle.getMessage(PrGzMsgID.ZDM_DIR_UPLOAD_S3_BUCKET, false, count, bucketName));
                        }

                        uploadToAmazonS3(data, directoryName, dumpFilenamePrefix);

                        newData = LogicalZdmWorkflowData.builder()
                                .copy(data)
                                .datapumpConfiguration(
                                        DatapumpConfiguration.builder()
                                                .copy(data.getDatapumpConfiguration())
                                                .dumpFiles(listFiles)
                                                .build()
                                ).build();

                } catch (WorkflowException | InvalidArgsException | DbClientException e) {
                        Trace.out("get client failed : %s : %s", e.getClass().getName(), e.getMessage());
                        throw new WorkflowException(e);
                }
                return newData;
        }


        @Override
        public LogicalZdmWorkflowData abort(Context context, LogicalZdmWorkflowData data) throws WorkflowException {
                if (context == null) {
                        return data;
                }
                setData(data);
                try {
                        // Without a configuration there is no dump list to act on, so the result
                        // is the checkpointed data for this phase.
                        if (data.getDatapumpConfiguration() == null) {
                                Trace.out("DatapumpConfiguration not found  " );
                                return getChkptDatapumpWorkflowData(this.name, data);
                        }
                        List<String> dumpFiles = data.getDatapumpConfiguration().getDumpFiles();

                        Trace.out("Deleting dump files" + dumpFiles);
                        // Reduces to two cases with nothing to undo: the checkpoint exists and
                        // succeeded, or it does not exist and the dump list is null or empty; a
                        // started but unfinished checkpoint, or a missing checkpoint with listed
                        // dumps, goes on to delete.
                        if ((!this.zdmCheckpoint.isGHCkptExists(this.getName()) ||
                                this.zdmCheckpoint.isGHCkptSuccess(this.getName())) &&
                                (this.zdmCheckpoint.isGHCkptExists(this.getName()) ||
                                        (dumpFiles == null || dumpFiles.size() <= 0))) {
                                Trace.out("nothing to abort " + this.name);
                                return getChkptDatapumpWorkflowData(this.name, data);
                        }

                        if (this.progressListener != null ) {
                                MessageBundle m_msgPrGz = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGz);
                                this.progressListener.write(MessageBundle.getMessage(PrGzMsgID.ZDM_PHASE_ABORT, false, this.getName()));
                        }

                        // Deletion runs only for a non-empty dump list, so an unfinished
                        // checkpoint with no listed dumps only writes the abort messages.
                        if (dumpFiles != null && dumpFiles.size() > 0) {
                                deleteDatapumpDumps(true, data, getSourceAdminConnection(data));
                        }

                        if (this.progressListener != null ) {
                                MessageBundle m_msgPrGz = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGz);
                                this.progressListener.write(MessageBundle.getMessage(PrGzMsgID.ZDM_PHASE_ABORTED, false, this.getName()));
                        }
                        Trace.out("Aborted phase successfully.. ");
                } catch (WorkflowException e) {
                        Trace.out("Ignoring DataPump stop failure : %s : %s", e.getClass().getName(), e.getMessage());
                }
                // Every path past the null-context check ends with the checkpointed data for this
                // phase, whether or not deletion succeeded.
                return getChkptDatapumpWorkflowData(this.getName(), data);
        }



        /**
         * Called only on the S3 route after the upload, using the dump list that uploadDumpsToS3
         * stored in the configuration.
         */
        private void removeDumpFilesFromRDS(LogicalZdmWorkflowData data) {

                String directoryName = data.getDatapumpConfiguration().getExportDirectoryObject().getName().toUpperCase();
                List<String> files = data.getDatapumpConfiguration().getDumpFiles();
                Trace.out("Deleting dump files %s ", files);
                DatabaseConnectionDetails srcAdminConnection = getSourceAdminConnection(data);
                // An empty list skips the call; a WorkflowException from removeFiles counts only
                // as a warning and does not reach execute.
                if (files.size() > 0) {
                        try{
                                removeFiles(srcAdminConnection, directoryName, files, data, this.zdmAgent);
                        }catch (WorkflowException e) {
                                Trace.out("file object removal warning : %s : %s", e.getClass().getName(), e.getMessage());
                        }
                }
        }
}
