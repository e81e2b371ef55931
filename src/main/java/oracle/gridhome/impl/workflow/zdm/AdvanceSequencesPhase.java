/*
 * Carries sequence positions from a source database to a target database for online logical
 * migrations, as one resumable workflow phase. execute decrypts the admin passwords of both
 * databases with the server's key and builds a client for each. It reads the sequences of the
 * migrated source schemas, then advances each one on the target to one past its source last
 * number. Failures are gathered per sequence and reported together. Success is recorded in the
 * checkpoint store under the phase name, and execute and rerun hand off to each other depending on
 * that record, so a finished phase is skipped rather than repeated.
 */
package oracle.gridhome.impl.workflow.zdm;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonMappingException;

import java.util.HashMap;
import java.util.Map;

import oracle.cluster.common.InvalidArgsException;
import oracle.cluster.common.ProgressListener;
import oracle.cluster.gridhome.GridHomeFactory;
import oracle.cluster.gridhome.apis.actions.database.ZdmPayload;
import oracle.cluster.gridhome.client.GridHomeOption;
import oracle.cluster.util.CompositeOperationException;
import oracle.cluster.util.CryptoUtil;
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
import oracle.rhp.database.client.oracle.OracleDataSourceDetails;
import oracle.rhp.database.client.oracle.OracleDbClient;
import oracle.rhp.database.model.oracle.DbaSequencesViewRow;
import oracle.rhp.database.queries.oracle.DbaSequencesQuery;
import oracle.rhp.database.resources.PrGdMsgID;
import oracle.rhp.database.results.oracle.DbaSequencesResult;
import oracle.rhp.database.statements.oracle.AdvanceSequenceStatement;

/**
 * Holds only the progress listener and checkpoint store given by its Builder, plus the name field
 * its constructor writes.
 */
public class AdvanceSequencesPhase extends BaseWorkflowPhase implements WorkflowPhase<LogicalZdmWorkflowData>
{
    /**
     * Optional: every write is guarded by a null check, so a null listener only silences progress
     * messages.
     */
    private ProgressListener progressListener;

    /**
     * Must be set through the builder, since execute and rerun call it without a null check;
     * entries are keyed by getName().
     */
    private GHCheckPoints zdmCheckpoint;

    @Override
    public String getName() throws WorkflowException
    {
        // Set only by the two-argument constructor from Phase.ZDM_ADVANCE_SEQUENCES.
        return this.name;
    }

    @Override
    public LogicalZdmWorkflowData execute(Workflow.Context context, LogicalZdmWorkflowData data) throws WorkflowException
    {
        ZdmPayload zdmPayload = data.getUserPayload();
        if (zdmPayload == null)
        {
            // The tag "AdvanceSequences-1" marks where the internal error was raised, telling it
            // apart from the "AdvanceSequences-2" check below.
            throw new WorkflowException(PrGzMsgID.UNEXPECTED_INTERNAL_ERROR, "AdvanceSequences-1");
        }
        boolean isOnlineLogical = zdmPayload.getMigrationType().equals(ZdmPayload.MigrationType.OnlineLogical);
        if (!isOnlineLogical)
        {
            // Other migration types leave the data and the checkpoint store untouched.
            return data;
        }

        // A checkpoint that exists and is marked successful means the sequences were already
        // advanced, so rerun skips the database work.
        if ((zdmCheckpoint.isGHCkptExists(getName()) && zdmCheckpoint.isGHCkptSuccess(getName())))
        {
            Trace.out("rerunning phase %s", getName());
            return rerun(context, data);
        }
        else
        {
            Trace.out("executing phase %s", getName());
            if (progressListener != null)
            {
                progressListener.write(MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGz)
                        .getMessage(PrGzMsgID.ZDM_PHASE_START, false, new Object[]{getName()}));
            }
            try
            {
                // The start state is written before any database work, so a failure later leaves
                // the checkpoint unsuccessful and the next call runs execute again instead of
                // skipping.
                zdmCheckpoint.setGHCkptStatus(getName(), GHCheckPointState.CKPTSTART);
            }
            catch (GHCommonException e)
            {
                throw new WorkflowException(e);
            }
        }

        // Carries the encrypted admin passwords, keyed by GridHomeOption names.
        Map<String, String> rhpArguments = data.getRhpArguments();
        if (rhpArguments == null)
        {
            throw new WorkflowException(PrGzMsgID.UNEXPECTED_INTERNAL_ERROR, "AdvanceSequences-2");
        }

        // main logic starts here
        try
        {
            // decrypt source and target DB passwords
            String srcDbName = data.getSourceDatabase().getGlobalName();
            String tgtDbName = data.getTargetDatabase().getGlobalName();
            // One server key and one CryptoUtil instance decrypt both the source and the target
            // password.
            String encryptKey = GridHomeFactory.getInstance().getGridHomeServer().getEncryptKey();
            CryptoUtil cu = new CryptoUtil();

            // source
            String srcAdminUser = zdmPayload.getSourceDatabase().getAdminUsername();
            Trace.out("decrypting passwd for user %s", srcAdminUser);
            String encryptedAdminPassword = rhpArguments.get(GridHomeOption.SRCDB_ADMIN_PASSWD.toString());
            String srcAdminPassword = cu.getDecryptedPassword(encryptKey, encryptedAdminPassword);
            ZdmPayload.DatabaseConnectionDetails srcConnectionDetails = zdmPayload.getSourceDatabase().getConnectionDetails();
            OracleDataSourceDetails.Security srcTcpsDetails = null;
            // Without TLS details the security settings stay null and the data source builder
            // receives null.
            if(srcConnectionDetails.getTlsDetails() != null)
            {
                srcTcpsDetails = OracleDataSourceDetails.Security.builder()
                        .distinguishedName(srcConnectionDetails.getTlsDetails().getDistinguishedName())
                        .credentialsLocation(srcConnectionDetails.getTlsDetails().getCredentialsLocation())
                        .build();
            }
            OracleDbClient srcDbClient = OracleDbClient.builder()
                    .dataSourceDetails(OracleDataSourceDetails.builder()
                            .host(srcConnectionDetails.getHost())
                            .port(srcConnectionDetails.getPort())
                            .serviceName(srcConnectionDetails.getServiceName())
                            .security(srcTcpsDetails)
                            .username(srcAdminUser)
                            .password(srcAdminPassword)
                            .build())
                    .build();

            // target
            String tgtAdminUser = zdmPayload.getTargetDatabase().getAdminUsername();
            Trace.out("decrypting passwd for user %s", tgtAdminUser);
            String encryptedTgtAdminPassword = rhpArguments.get(GridHomeOption.TGTDB_ADMIN_PASSWD.toString());
            String tgtAdminPassword = cu.getDecryptedPassword(encryptKey, encryptedTgtAdminPassword);
            ZdmPayload.TargetDatabaseConnectionDetails tgtConnectionDetails = zdmPayload.getTargetDatabase().getConnectionDetails();
            OracleDataSourceDetails.Security tgtTcpsDetails = null;
            if(tgtConnectionDetails.getTlsDetails() != null)
            {
                tgtTcpsDetails = OracleDataSourceDetails.Security.builder()
                        .distinguishedName(tgtConnectionDetails.getTlsDetails().getDistinguishedName())
                        .credentialsLocation(tgtConnectionDetails.getTlsDetails().getCredentialsLocation())
                        .build();
            }
            // Built the same way as the source client, from the target connection details and
            // credentials.
            OracleDbClient tgtDbClient = OracleDbClient.builder()
                    .dataSourceDetails(OracleDataSourceDetails.builder()
                            .host(tgtConnectionDetails.getHost())
                            .port(tgtConnectionDetails.getPort())
                            .serviceName(tgtConnectionDetails.getServiceName())
                            .security(tgtTcpsDetails)
                            .username(tgtAdminUser)
                            .password(tgtAdminPassword)
                            .build())
                    .build();

            Trace.out("querying sequences in source DB");
            // Limited to the source schemas in the workflow data, with the source major version
            // passed to the query builder.
            DbaSequencesResult sequencesResult = srcDbClient.querySequences(DbaSequencesQuery.builder()
                    .schemas(data.getSourceDatabase().getSchemas())
                    .dbVersion(data.getSourceDatabase().getMajorVersion())
                    .build());
            Trace.out("queried sequences in source DB");

            // A null result, null rows or an empty list all mean nothing to advance; the phase
            // still goes on to record success.
            if (sequencesResult == null || sequencesResult.getRows() == null || sequencesResult.getRows().isEmpty())
            {
                Trace.out("no sequence will be altered in target DB");
                if (progressListener != null)
                {
                    progressListener.write(MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGd)
                            .getMessage(PrGdMsgID.NO_SEQS_ALTER, false, new Object[]{tgtDbName}));
                }
            }
            else
            {
                Trace.out("advancing sequence values in target DB");
                if (progressListener != null)
                {
                    progressListener.write(MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGd)
                            .getMessage(PrGdMsgID.ALTERING_SEQS, false, new Object[]{tgtDbName}));
                }

                // Keyed by owner and name joined with no separator, so owner HR and sequence
                // EMP_SEQ give the key HREMP_SEQ; a repeated key keeps only the last exception.
                Map<Object, Exception> errMap = new HashMap<>();
                for (DbaSequencesViewRow seqRow : sequencesResult.getRows())
                {
                    String seqName = seqRow.getSequenceName();
                    String seqOwner = seqRow.getSequenceOwner();
                    // One past the source last number, so a source value of 1000 makes the target
                    // start at 1001; at Long.MAX_VALUE the addition wraps to Long.MIN_VALUE.
                    long seqVal = seqRow.getLastNumber() + 1;
                    Trace.out("advancing sequence %s.%s to %d", seqOwner, seqName, seqVal);
                    try
                    {
                        tgtDbClient.advanceSequence(AdvanceSequenceStatement.builder()
                                .sequenceOwner(seqOwner)
                                .sequenceName(seqName)
                                .startNumber(seqVal)
                                .build());
                    }
                    catch (Exception seqErr)
                    {
                        Trace.out("failed to alter sequence %s.%s : %s : %s", seqOwner, seqName, seqErr.getClass().getName(), seqErr.getMessage());
                        errMap.put(seqOwner+seqName, seqErr);
                    }

                    // Checked after each sequence; the InterruptedException is turned into a
                    // PhaseInterruptedException by the catch below.
                    if (Thread.currentThread().isInterrupted())
                    {
                        Trace.out("Phase was interrupted");
                        throw new InterruptedException("");
                    }
                }

                // Any single failure fails the whole phase with one composite message naming the
                // target database, and the checkpoint stays in the start state.
                if (!errMap.isEmpty())
                {
                    CompositeOperationException coeErr = new CompositeOperationException(errMap,
                            PrGdMsgID.ADVANCE_SEQS_FAILED, new Object[]{tgtDbName});
                    throw new WorkflowException(coeErr.getMessage());
                }
            }

            // A copy of the input with a rebuilt copy of its GoldenGate configuration; no field is
            // changed by this phase.
            LogicalZdmWorkflowData newData = LogicalZdmWorkflowData.builder()
                    .copy(data)
                    .goldenGateConfiguration(LogicalZdmWorkflowData.GoldenGateConfiguration.builder()
                            .copy(data.getGoldenGateConfiguration())
                            .build())
                    .build();

            // A last interrupt check before completion is reported and success is recorded.
            if (Thread.currentThread().isInterrupted())
            {
                Trace.out("Phase was interrupted");
                throw new InterruptedException("");
            }

            if (progressListener != null)
            {
                progressListener.write(
                        MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGz)
                                .getMessage(PrGzMsgID.ZDM_PHASE_COMPLETE, false, new Object[]{getName()}));
            }
            // The data is stored before the status, so a successful status is only written once
            // saved data exists for rerun to read.
            zdmCheckpoint.setGHCkptProperty(getName(), "LOGICAL_ZDM_WORKFLOW_DATA", newData.serialize());
            zdmCheckpoint.setGHCkptStatus(getName(), GHCheckPointState.CKPTSUC);

            return newData;
        }
        catch (InvalidArgsException e)
        {
            Trace.out("invalid args : %s : %s", e.getClass().getName(), e.getMessage());
            // Invalid arguments are wrapped as a plain workflow failure, not an interruption.
            throw new WorkflowException(e);
        }
        catch (InterruptedException e)
        {
            Trace.out("phase was interrupted : %s : %s", e.getClass().getName(), e.getMessage());
            throw new PhaseInterruptedException(e);
        }
        catch (Exception e)
        {
            // A failure raised while the thread is interrupted is reported as an interruption
            // rather than as a database error.
            if (Thread.currentThread().isInterrupted())
            {
                Trace.out("Phase was interrupted");
                throw new PhaseInterruptedException(e);
            }
            Trace.out("failed to advance sequences : %s : %s", e.getClass().getName(), e.getMessage());
            throw new WorkflowException(e);
        }
    }

    @Override
    public LogicalZdmWorkflowData rerun(Workflow.Context context, LogicalZdmWorkflowData data) throws WorkflowException
    {
        // The condition is the opposite of the one in execute, so the hand-off between the two
        // methods happens at most once per call.
        if (!(zdmCheckpoint.isGHCkptExists(getName()) && zdmCheckpoint.isGHCkptSuccess(getName())))
        {
            Trace.out("executing phase %s", getName());
            return execute(context, data);
        }

        Trace.out("rerunning phase %s", getName());
        if (progressListener != null)
        {
            progressListener.write(
                    MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGz)
                            .getMessage(PrGzMsgID.ZDM_PHASE_SKIP, false, new Object[]{getName()}));
        }

        Map<String, String> rhpArguments = data.getRhpArguments();

        try
        {
            // A property that cannot be parsed as LogicalZdmWorkflowData fails the rerun with a
            // WorkflowException.
            String propval = zdmCheckpoint.getGHCkptProperty(getName(), "LOGICAL_ZDM_WORKFLOW_DATA");
            Trace.out("retrieved ckpt prop : %s", propval);
            LogicalZdmWorkflowData savedData = LogicalZdmWorkflowData.getDefaultJsonMapper().readValue(propval, LogicalZdmWorkflowData.class);

            // The returned data is a copy of the incoming data, not the parsed checkpoint data.
            LogicalZdmWorkflowData newData = LogicalZdmWorkflowData.builder()
                    .copy(data)
                    .build();

            return newData;
        }
        catch (JsonMappingException | JsonParseException e)
        {
            Trace.out("rerun failed : %s : %s", e.getClass().getName(), e.getMessage());
            throw new WorkflowException(e);
        }
        catch (JsonProcessingException e)
        {
            Trace.out("rerun failed : %s : %s", e.getClass().getName(), e.getMessage());
            throw new WorkflowException(e);
        }
    }

    @Override
    public LogicalZdmWorkflowData undo(Workflow.Context context, LogicalZdmWorkflowData data) throws WorkflowException
    {
        // Undo is not supported.
        Trace.out("undoing phase %s", getName());
        // Throws on every call, so a workflow that tries to roll back through this phase fails
        // here with the tag "logical-zdm-undo-advance-seq".
        throw new WorkflowException(PrGzMsgID.UNEXPECTED_INTERNAL_ERROR, "logical-zdm-undo-advance-seq");
    }

    /**
     * Leaves every field unset; usable instances come from the builder.
     */
    private AdvanceSequencesPhase() { }

    /**
     * The name set here becomes the checkpoint key used by execute and rerun.
     */
    private AdvanceSequencesPhase(ProgressListener progressListener, GHCheckPoints zdmCheckpoint)
    {
        this.name = Phase.ZDM_ADVANCE_SEQUENCES.toString();
        this.progressListener = progressListener;
        this.zdmCheckpoint = zdmCheckpoint;
    }

    public static AdvanceSequencesPhase.Builder builder()
    {
        return new AdvanceSequencesPhase.Builder();
    }

    /**
     * Neither value is checked here; whatever was set, including null, is passed to the phase.
     */
    public static class Builder
    {
        private ProgressListener progressListener;

        private GHCheckPoints zdmCheckpoint;

        Builder()
        {
        }

        public AdvanceSequencesPhase.Builder progressListener(ProgressListener progressListener)
        {
            this.progressListener = progressListener;
            return this;
        }

        public AdvanceSequencesPhase.Builder zdmCheckpoint(GHCheckPoints zdmCheckpoint)
        {
            this.zdmCheckpoint = zdmCheckpoint;
            return this;
        }

        public AdvanceSequencesPhase build()
        {
            return new AdvanceSequencesPhase(this.progressListener, this.zdmCheckpoint);
        }

        @Override
        public String toString()
        {
            return "AdvanceSequencesPhase.Builder(progressListener=" + this.progressListener
                    + ", zdmCheckpoint=" + this.zdmCheckpoint + ")";
        }
    }
}
