/*
 * Prepares the target database for a logical Data Pump import. Depending on the payload, it
 * creates or reuses a database link to the source (for ADB targets with a credential object, and
 * for serverless ADB over TLS with the source wallet passed through an object-store bucket), or it
 * creates an import directory object through the target agent. It then attaches a shared file
 * system, checks that the dump directory is shared, stores object-store or S3 credentials on an
 * ADB target and runs a tablespace DDL script. execute does these steps in a fixed order and
 * returns a copy of the workflow data with the new credential names, which it also saves as a
 * checkpoint property. rerun restores that saved state when the checkpoint shows success and
 * otherwise calls execute; execute calls rerun in that same case, and undo always fails.
 */
package oracle.gridhome.impl.workflow.zdm;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonMappingException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.file.InvalidPathException;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import oracle.cluster.common.InvalidArgsException;
import oracle.cluster.common.ManageableEntityException;
import oracle.cluster.common.ProgressListener;
import oracle.cluster.common.SoftwareModuleException;
import oracle.cluster.gridhome.GridHomeFactory;
import oracle.cluster.gridhome.GridHomeServerException;
import oracle.cluster.gridhome.apis.actions.database.ZdmPayload;
import oracle.cluster.gridhome.client.GridHomeOption;
import oracle.cluster.impl.gridhome.client.InternalParameter;
import oracle.cluster.util.CryptoUtil;
import oracle.cluster.util.CryptoUtilException;
import oracle.cluster.util.NotExistsException;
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
import oracle.gridhome.zdmagent.model.CreateDirectoryObjectDetails;
import oracle.gridhome.zdmagent.model.DatabaseConnectionDetails;
import oracle.gridhome.zdmagent.model.ZdmAgentException;
import oracle.gridhome.zdmagent.requests.CreateDirectoryObjectRequest;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.nls.MessageBundleList;
import oracle.ops.mgmt.trace.Trace;
import oracle.rhp.database.client.common.DbClientException;
import oracle.rhp.database.client.oracle.OracleDataSourceDetails;
import oracle.rhp.database.client.oracle.OracleDbClient;
import oracle.rhp.database.procedures.oracle.AnalyseDataPumpLogProcedure;
import oracle.rhp.database.procedures.oracle.CreateAdbCredentialProcedure;
import oracle.rhp.database.procedures.oracle.CreateAdbDatabaseLinkProcedure;
import oracle.rhp.database.procedures.oracle.CreateDbCredentialProcedure;
import oracle.rhp.database.procedures.oracle.DropAdbCredentialProcedure;
import oracle.rhp.database.procedures.oracle.DropAdbDatabaseLinkProcedure;
import oracle.rhp.database.procedures.oracle.DropDbCredentialProcedure;
import oracle.rhp.database.procedures.oracle.GetObjectAdbProcedure;
import oracle.rhp.database.procedures.oracle.ManageAdbFileSystemProcedure;
import oracle.rhp.database.statements.oracle.CreateDbLinkStatement;
import oracle.rhp.database.statements.oracle.DropDbLinkStatement;
import oracle.rhp.oci.casper.Bucket;
import oracle.rhp.oci.casper.CasperException;
import oracle.rhp.oci.common.OciIdentityException;
import oracle.rhp.oci.common.OciUser;
import oracle.rhp.oci.database.Database;

/**
 * Phase object built through the Lombok builder or the no-arg constructor. Its three instance
 * fields are overwritten from the workflow data by setData at the start of execute, rerun and
 * undo, so values given to the builder only matter to code that reads them before one of those
 * calls.
 */
public class PrepareDatapumpTgtPhase
        extends BaseWorkflowPhase
        implements WorkflowPhase<LogicalZdmWorkflowData>
{

    /**
     * Receives user-facing progress messages. Every write is guarded by a null check, so a null
     * listener only silences output and changes no outcome.
     */
    private ProgressListener progressListener;
    /**
     * Target-side agent; in this class it is used only to create the import directory object.
     */
    private ZdmAgent zdmAgent;
    /**
     * Checkpoint store keyed by the phase name. It holds the start and success status and the
     * serialized workflow data that rerun reads back.
     */
    private GHCheckPoints zdmCheckpoint;
    /**
     * Wallet file name, used three ways: read from the source TLS credentials location, uploaded
     * as an object of the same name, and named in the read-only PAR and the cleanup delete.
     */
    private static final String CWALLET_FILE_NAME = "cwallet.sso";
    /**
     * Error code looked for in the agent's exception message; a match turns a failed
     * directory-object creation into a non-fatal event.
     */
    private static final String DIR_OBJECT_ALREADY_EXISTS = "ORA-00955";
    /**
     * Error code given to the SQL script runner as its ignore list and also checked in a failure
     * message, so a match never fails the phase.
     */
    private static final String TABLESPACE_ALREADY_EXISTS = "ORA-01543";

    /**
     * Copies listener, target agent and checkpoint from the workflow data into the fields. It must
     * run before any field is read, which is why execute, rerun and undo each begin with it.
     */
    private void setData(LogicalZdmWorkflowData data)
    {
        progressListener = data.getProgressListener();
        zdmAgent = data.getTgtZdmAgent();
        zdmCheckpoint = data.getCheckpoint();
    }

    /**
     * Lombok generates a nested Builder whose setters match these parameters; the phase name is
     * always set from Phase.ZDM_PREPARE_DATAPUMP_TGT, whatever the builder receives.
     */
    @lombok.Builder(builderClassName = "Builder")
    private PrepareDatapumpTgtPhase(
            ProgressListener progressListener,
            ZdmAgent targetZdmAgent,
            GHCheckPoints zdmCheckpoint)
    {
        this.name = Phase.ZDM_PREPARE_DATAPUMP_TGT.toString();
        this.progressListener = progressListener;
        this.zdmAgent = targetZdmAgent;
        this.zdmCheckpoint = zdmCheckpoint;
    }

    /**
     * Unlike the builder constructor, this one assigns neither the name nor any field; setData
     * fills the fields later.
     */
    private PrepareDatapumpTgtPhase()
    {
    }

    /**
     * The returned name is the key for every checkpoint read and write and the argument of the
     * start, skip and complete messages.
     */
    @Override
    public String getName()
            throws WorkflowException
    {
        return name;
    }

    /**
     * Prepare the target database for the datapump import.
     *
     * @param context - workflow context
     * @param data - LogicalZdmWorkflowData
     * @return new LogicalZdmWorkflowData with the created target credentials added.
     * @throws WorkflowException
     */
    @SuppressWarnings("PMD.ExcessiveStatementCount")
    @Override
    public LogicalZdmWorkflowData execute(
            Workflow.Context context,
            LogicalZdmWorkflowData data)
            throws WorkflowException
    {
        // Fields must be refreshed before the checkpoint test below reads zdmCheckpoint.
        setData(data);
        // A phase already recorded as successful is not done again: rerun rebuilds its output from
        // the checkpoint, so links and credentials are not created a second time.
        if (zdmCheckpoint.isGHCkptExists(getName()) && zdmCheckpoint.isGHCkptSuccess(getName()))
        {
            Trace.out("rerunning phase %s", getName());
            return rerun(context, data);
        }

        Trace.out("executing phase %s", getName());
        if (progressListener != null)
        {
            progressListener.write(MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGz).
                    getMessage(PrGzMsgID.ZDM_PHASE_START, false, getName()));
        }
        try
        {
            // Marks the phase as started before any side effect. The status only moves to CKPTSUC
            // at the very end, after the output data has been stored.
            zdmCheckpoint.setGHCkptStatus(getName(), GHCheckPointState.CKPTSTART);
        }
        catch (GHCommonException e)
        {
            throw new WorkflowException(e);
        }

        // get the RHP client command line arguments.
        final Map<String, String> rhpArguments = data.getRhpArguments();
        // Each missing input aborts with an internal error carrying its own tag, which shows in
        // the message which check failed.
        if (rhpArguments == null)
        {
            throw new WorkflowException(PrGzMsgID.UNEXPECTED_INTERNAL_ERROR, "PrepareDatapumpLogicalZdm-1");
        }

        // get RHP job parameters.
        final Map<String, String> rhpParameters = data.getRhpParameters();
        if (rhpParameters == null)
        {
            throw new WorkflowException(PrGzMsgID.UNEXPECTED_INTERNAL_ERROR, "PrepareDatapumpLogicalZdm-2");
        }

        // The payload supplies transfer medium, connection details, bucket settings, dump transfer
        // details and migration type for every later decision.
        final ZdmPayload zdmPayload = data.getUserPayload();
        if (zdmPayload == null)
        {
            throw new WorkflowException(PrGzMsgID.UNEXPECTED_INTERNAL_ERROR, "PrapareDatapumpLogicalZdm-2");
        }

        // datapump settings
        final ZdmPayload.DatapumpSettings datapumpSettings = zdmPayload.getDatapumpSettings();

        // user provided bucket info
        ZdmPayload.DatapumpSettings.ObjectStoreBucket walletBucketInfo = null;
        ZdmPayload.DatapumpSettings.ObjectStoreBucket dataBucketInfo = null;

        // Without datapump settings both bucket infos stay null, and a null bucket info means no
        // bucket is opened for that purpose.
        if (datapumpSettings != null)
        {
            if (datapumpSettings.getDatabaseLinkDetails() != null)
            {
                walletBucketInfo = datapumpSettings.getDatabaseLinkDetails().getWalletBucket();
            }
            dataBucketInfo = datapumpSettings.getDataBucket();
        }

        // NFS and FSS media are handled alike. Together they gate directory-object creation on
        // ADB, file-system attachment and the sharedness check.
        final ZdmPayload.DataTransferMediumLogical medium = zdmPayload.getDataTransferMedium();
        boolean isNFS = ZdmPayload.DataTransferMediumLogical.NFS.equals(medium)
                || ZdmPayload.DataTransferMediumLogical.FSS.equals(medium);

        // Target connection details feed two parallel descriptions: a database client for direct
        // SQL and procedure calls, and an agent connection description used only for
        // directory-object creation.
        final ZdmPayload.TargetDatabaseConnectionDetails tgtConnectDetails = zdmPayload.getTargetDatabase().getConnectionDetails();

        // TLS and proxy sections are added only when the payload has them; a missing section
        // leaves a plain connection. Here the proxy port is turned into an int, while the agent
        // description below takes it as it is.
        OracleDbClient tgtAdminClient = OracleDbClient.builder()
                .dataSourceDetails(OracleDataSourceDetails.builder()
                        .host(tgtConnectDetails.getHost())
                        .port(tgtConnectDetails.getPort())
                        .serviceName(tgtConnectDetails.getServiceName())
                        .username(data.getTargetDatabase().getAdminUser().getUsername())
                        .password(data.getTargetDatabase().getAdminUser().getPassword())
                        .security((tgtConnectDetails.getTlsDetails() != null)
                                ? OracleDataSourceDetails.Security.builder()
                                .distinguishedName(tgtConnectDetails.getTlsDetails().getDistinguishedName())
                                .credentialsLocation(tgtConnectDetails.getTlsDetails().getCredentialsLocation())
                                .build() : null)
                        .proxy((tgtConnectDetails.getProxyDetails() != null)
                                ? OracleDataSourceDetails.Proxy.builder()
                                .hostname(tgtConnectDetails.getProxyDetails().getHostname())
                                .port(tgtConnectDetails.getProxyDetails().getPort().intValue())
                                .build() : null)
                        .build())
                .build();

        // Same host, port, service, admin user and TLS or proxy settings as the client above, in
        // the agent's model form.
        final DatabaseConnectionDetails tgtAdminConnection = BaseDatabaseConnectionDetails.builder()
                .host(tgtConnectDetails.getHost())
                .port(tgtConnectDetails.getPort())
                .serviceName(tgtConnectDetails.getServiceName())
                .username(data.getTargetDatabase().getAdminUser().getUsername())
                .password(data.getTargetDatabase().getAdminUser().getPassword())
                .tlsDetails((tgtConnectDetails.getTlsDetails() != null)
                        ? BaseDatabaseConnectionDetails.TlsDetails.builder()
                        .distinguishedName(tgtConnectDetails.getTlsDetails().getDistinguishedName())
                        .credentialsLocation(tgtConnectDetails.getTlsDetails().getCredentialsLocation())
                        .build() : null)
                .proxyDetails((tgtConnectDetails.getProxyDetails() != null)
                        ? BaseDatabaseConnectionDetails.ProxyDetails.builder()
                        .hostname(tgtConnectDetails.getProxyDetails().getHostname())
                        .port(tgtConnectDetails.getProxyDetails().getPort())
                        .build() : null)
                .build();

        // Source connection details give host, port, service and TLS settings for the database
        // link and decide whether the wallet step runs.
        final ZdmPayload.DatabaseConnectionDetails srcConnectDetails = zdmPayload.getSourceDatabase().getConnectionDetails();
        zdmPayload.getOciAuthenticationDetails();

        // Resolved up front; execute itself only uses it to delete an auth token in the credential
        // cleanup.
        final OciUser ociUser = getOciUser(data);

        // A bucket is opened only when its bucket info was given. A non-null data bucket is what
        // sets isCreateCred and later enables the credential step on ADB.
        Bucket walletBucket = walletBucketInfo != null ? getWalletBucket(data) : null;
        Bucket dataBucket = dataBucketInfo != null ? getDataBucket(data) : null;

        final boolean isAdb = data.getTargetDatabase().isAdb();
        final boolean isCreateCred = dataBucket != null;
        final Database.DbSystemType dbSystemType = data.getTargetDatabase().getDatabaseSystemType();
        // A configured link name alone decides that a database link is used; isNewDbLink then
        // decides between creating it here and reusing an existing one.
        final String dbLinkName = data.getDatapumpConfiguration().getDbLinkName();
        final boolean isUseDbLink = dbLinkName != null;
        final boolean isNewDbLink = data.getDatapumpConfiguration().isNewDbLink();

        // Credential names created in this run. They stay null when nothing is created; in the
        // result only the OCI target credential falls back to the configured credential.
        String ociAdbCredName = null;
        String ociAdbCredNameLog = null;
        String dbLinkAdbCredName = null;
        final boolean isNewImportDirectoryObject = data.getDatapumpConfiguration().isNewImportDirectoryObject();
        final LogicalZdmWorkflowData.DatapumpConfiguration.DirectoryObject importDirectory
                = data.getDatapumpConfiguration().getImportDirectoryObject();
        // Upper-cased, e.g. a configured name dp_dir becomes DP_DIR. It is null without an import
        // directory, and only the wallet download falls back to DATA_PUMP_DIR in that case.
        final String importDirectoryName = (importDirectory != null)
                ? importDirectory.getName().toUpperCase() : null;
        final boolean isNewAuthToken = data.getDatapumpConfiguration().isNewAuthToken();
        String authTokenId = null;
        // Auth tokens apply when the source is ADB or the settings ask for them; the settings flag
        // is read only when settings exist.
        boolean isUseAuthToken = data.isSrcAdb() || (datapumpSettings != null && datapumpSettings.getUseAuthToken());
        boolean isAMAZONS3 = false;
        // Amazon S3 as medium switches the credential step to an access key plus a decrypted
        // secret key.
        if (ZdmPayload.DataTransferMediumLogical.AMAZONS3 == zdmPayload.getDataTransferMedium()) {
            isAMAZONS3 = true;
        }
        // An offline XTTS migration skips the tablespace DDL script near the end.
        boolean isXttsOffline = ZdmPayload.MigrationType.OfflineXtts.equals(zdmPayload.getMigrationType());


        // Database-link branch. When a link is used, the directory-object branch below is skipped,
        // even if a new import directory was requested.
        if (isUseDbLink)
        {
            if (progressListener != null)
            {
                // Reports either creation or reuse of the link, by name.
                progressListener.write(MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGz)
                        .getMessage(isNewDbLink ? PrGzMsgID.ZDM_CREATE_DBLINK : PrGzMsgID.ZDM_USE_DBLINK,
                                false, dbLinkName));
            }

            // New link on an ADB target. A credential is created first; the serverless link refers
            // to it, while the dedicated link carries the source admin user directly.
            if (isNewDbLink && isAdb)
            {
                Trace.out("ADB: creating a new database link");

                // for ADB-Serverless, we need to use DBMS_CLOUD packages to create and drop a database link.
                boolean isServerless = Database.DbSystemType.ADWS.equals(dbSystemType)
                        || Database.DbSystemType.ATPS.equals(dbSystemType);

                // isSuccess turns true only after the link exists, so the finally block drops the
                // credential on any earlier failure, including exceptions not caught here.
                boolean isSuccess = false;
                try
                {
                    // Name built from the job id and the current time in milliseconds, e.g. job 42
                    // at millisecond value 1234 gives ZDM_DBLINK_CRED_42_1234, so repeated runs of
                    // one job get different names.
                    dbLinkAdbCredName = "ZDM_DBLINK_CRED_" +
                            rhpParameters.get(InternalParameter.JOB_ID.toString()) +
                            "_" +
                            Long.toString(System.currentTimeMillis());
                    // create a credential on ADB for the database link to use
                    Trace.out("ADB: creating credential object : %s", dbLinkAdbCredName);
                    // Serverless uses the cloud credential procedure and dedicated the regular
                    // credential procedure; both store the source admin user and password.
                    if (isServerless)
                    {
                        // ADB-Serverless
                        Trace.out("ADB-S: using DBMS_CLOUD.CREATE_CREDENTIAL");
                        tgtAdminClient.createAdbCredential(CreateAdbCredentialProcedure.builder()
                                .credentialName(dbLinkAdbCredName)
                                .username(data.getSourceDatabase().getAdminUser().getUsername())
                                .password(data.getSourceDatabase().getAdminUser().getPassword())
                                .build());
                    }
                    else
                    {
                        // ADB-Dedicated
                        Trace.out("ADB-D: DBMS_CREDENTIAL.CREATE_CREDENTIAL");
                        tgtAdminClient.createDbCredential(CreateDbCredentialProcedure.builder()
                                .credentialName(dbLinkAdbCredName)
                                .username(data.getSourceDatabase().getAdminUser().getUsername())
                                .password(data.getSourceDatabase().getAdminUser().getPassword())
                                .build());
                    }

                    // the source connection uses TLS: hand the source wallet to the target ADB-S
                    if (srcConnectDetails.getTlsDetails() != null && walletBucket != null && isServerless)
                    {
                        // (1) upload the local cwallet file into the wallet bucket
                        // (2) the target ADB fetches it through a read-only pre-authenticated request
                        Trace.out("reading source cwallet.sso");
                        // The wallet is read from the source TLS credentials location, e.g.
                        // location /w gives /w/cwallet.sso. A missing file raises
                        // FileNotFoundException, which the outer catch wraps.
                        String credentialsLocation = srcConnectDetails.getTlsDetails().getCredentialsLocation();
                        File cwalletFile = new File(credentialsLocation, CWALLET_FILE_NAME);
                        // The stream is opened before the inner try, so its finally only closes a
                        // stream that was opened; a close failure is only traced.
                        FileInputStream cwalletFileInStream = new FileInputStream(cwalletFile);
                        try
                        {
                            Trace.out("ADB: uploading source cwallet.sso");
                            // The object name equals the file name; the PAR below and the delete
                            // in the outer finally both refer to it by that name.
                            walletBucket.putObject(CWALLET_FILE_NAME, cwalletFileInStream);
                            Trace.out("ADB: uploaded source cwallet.sso");
                        }
                        finally
                        {
                            try
                            {
                                cwalletFileInStream.close();
                            }
                            catch (IOException e)
                            {
                                Trace.out("WARNING: %s: %s", e.getClass().getName(), e.getMessage());
                            }
                        }

                        // The PAR expires five minutes after this point; the fetch runs straight
                        // after it is created.
                        Calendar calendar = Calendar.getInstance();
                        calendar.add(Calendar.MINUTE, 5);
                        Date parExpiryTime = calendar.getTime();
                        Bucket.ParDetails roParDetails = null;
                        try
                        {
                            // Read-only PAR (first argument true) for the wallet object alone. Its
                            // URL lets the target fetch the file without a stored credential,
                            // which is why credentialName is null in the call below.
                            roParDetails = walletBucket.createPar(true, CWALLET_FILE_NAME, parExpiryTime);
                            String cwalletObjectUri = roParDetails.getUrl();
                            Trace.out("ADB: getting source wallet");

                            // Downloads the wallet into the import directory, or into
                            // DATA_PUMP_DIR when no import directory is configured.
                            tgtAdminClient.getObject(GetObjectAdbProcedure.builder()
                                    .credentialName(null)
                                    .objectUri(cwalletObjectUri)
                                    .directoryName(importDirectoryName == null ? "DATA_PUMP_DIR" : importDirectoryName)
                                    .build());

                        }
                        finally
                        {
                            // The PAR is deleted whether or not the fetch worked, but only if it
                            // was created.
                            if (roParDetails != null)
                            {
                                walletBucket.deletePar(roParDetails.getId());
                            }
                        }
                    }

                    // For DMS jobs the link points at the customer IP from the job parameters, not
                    // at the payload's source host.
                    String srcConnectionHost = data.isDmsJob() ?
                            rhpParameters.get(InternalParameter.DMS_SRC_DB_CUSTOMERIP.toString()) :
                            srcConnectDetails.getHost();

                    if (isServerless)
                    {
                        // ADB-S
                        // create database link in the target
                        Trace.out("ADB-S: creating database link " + dbLinkName);
                        // The serverless procedure gets the link name wrapped in double quotes and
                        // the credential created above; a distinguished name is passed only for a
                        // TLS source.
                        tgtAdminClient.createAdbDatabaseLink(CreateAdbDatabaseLinkProcedure.builder()
                                .dbLinkName("\"" + dbLinkName + "\"")
                                .host(srcConnectionHost)
                                .port(srcConnectDetails.getPort())
                                .serviceName(srcConnectDetails.getServiceName())
                                .distinguishedName((srcConnectDetails.getTlsDetails() != null) ?
                                        srcConnectDetails.getTlsDetails().getDistinguishedName() : null)
                                .credentialName(dbLinkAdbCredName)
                                .build());
                        Trace.out("ADB-S: created database link");
                    }
                    else
                    {
                        // ADB-D
                        // create database link in the target using the source connect descriptor
                        Trace.out("ADB-D: creating database link " + dbLinkName);
                        // Dedicated ADB builds the link from a connect descriptor of host, port
                        // and service only; no TLS settings go into it.
                        OracleDataSourceDetails srcDataSourceDetails = OracleDataSourceDetails.builder()
                                .host(srcConnectionHost)
                                .port(srcConnectDetails.getPort())
                                .serviceName(srcConnectDetails.getServiceName())
                                .build();
                        tgtAdminClient.createDbLink(CreateDbLinkStatement.builder()
                                .dbLink(CreateDbLinkStatement.DbLink.builder()
                                        .globalName(dbLinkName)
                                        .build())
                                .dbUser(CreateDbLinkStatement.DbUser.builder()
                                        .username(data.getSourceDatabase().getAdminUser().getUsername())
                                        .password(data.getSourceDatabase().getAdminUser().getPassword())
                                        .build())
                                .dbService(CreateDbLinkStatement.DbService.builder()
                                        .connectDescriptor(srcDataSourceDetails.getConnectDescriptor())
                                        .build())
                                .build());
                        Trace.out("ADB-D: created database link");
                    }
                    // Reached only when every step above succeeded; it stops the finally block
                    // from dropping the credential.
                    isSuccess = true;
                }
                catch (InvalidArgsException e)
                {
                    // Each failure kind is traced with its own prefix and wrapped in a
                    // WorkflowException; the finally block still runs its cleanup first.
                    Trace.out("%s : %s", e.getClass().getName(), e.getMessage());
                    throw new WorkflowException(e);
                }
                catch (CasperException e)
                {
                    Trace.out("Object Store API failed : %s : %s", e.getClass().getName(), e.getMessage());
                    throw new WorkflowException(e);
                }
                catch (DbClientException e)
                {
                    Trace.out("ADB JDBC call failed : %s : %s", e.getClass().getName(), e.getMessage());
                    throw new WorkflowException(e);
                }
                catch (InvalidPathException | FileNotFoundException e)
                {
                    Trace.out("failed to read file : %s : %s", e.getClass().getName(), e.getMessage());
                    throw new WorkflowException(e);
                }
                finally
                {
                    // always remove the source wallet from the bucket
                    if (walletBucket != null)
                    {
                        try
                        {
                            Trace.out("ADB: deleting source wallet in bucket");
                            // Runs whenever a wallet bucket exists, even when no wallet was
                            // uploaded because the source has no TLS or the target is not
                            // serverless. A failure is only traced, so it never replaces the
                            // exception already in flight.
                            walletBucket.deleteObject(CWALLET_FILE_NAME);
                        }
                        catch (CasperException | InvalidArgsException e)
                        {
                            Trace.out("WARNING: %s: %s", e.getClass().getName(), e.getMessage());
                        }
                    }

                    // remove created credential on error
                    if (!isSuccess)
                    {
                        try
                        {
                            // The drop matches the procedure used for creation. It also runs when
                            // the failure came before the credential existed, and any drop error
                            // is only traced.
                            if (isServerless)
                            {
                                // ADB-Serverless
                                tgtAdminClient.dropAdbCredential(DropAdbCredentialProcedure.builder()
                                        .credentialName(dbLinkAdbCredName)
                                        .build());
                            }
                            else
                            {
                                // ADB-Dedicated
                                tgtAdminClient.dropDbCredential(DropDbCredentialProcedure.builder()
                                        .credentialName(dbLinkAdbCredName)
                                        .build());
                            }
                        }
                        catch (DbClientException | InvalidArgsException e)
                        {
                            Trace.out("WARNING: %s: %s", e.getClass().getName(), e.getMessage());
                        }
                    }
                }
            }
            else if (isNewDbLink)
            {
                boolean isSuccess = false;
                // Same DMS host substitution as in the ADB path.
                String srcConnectionHost = data.isDmsJob() ?
                        rhpParameters.get(InternalParameter.DMS_SRC_DB_CUSTOMERIP.toString()) :
                        srcConnectDetails.getHost();
                try
                {
                    // non ADB case - simply create a database link in the target DB
                    Trace.out("non-ADB: creating a new database link" + dbLinkName);

                    // Non-ADB targets get a link carrying the source admin user directly. No
                    // credential object is created, so a failure leaves nothing to drop.
                    OracleDataSourceDetails srcDataSourceDetails = OracleDataSourceDetails.builder()
                            .host(srcConnectionHost)
                            .port(srcConnectDetails.getPort())
                            .serviceName(srcConnectDetails.getServiceName())
                            .build();
                    tgtAdminClient.createDbLink(CreateDbLinkStatement.builder()
                            .dbLink(CreateDbLinkStatement.DbLink.builder()
                                    .globalName(dbLinkName)
                                    .build())
                            .dbUser(CreateDbLinkStatement.DbUser.builder()
                                    .username(data.getSourceDatabase().getAdminUser().getUsername())
                                    .password(data.getSourceDatabase().getAdminUser().getPassword())
                                    .build())
                            .dbService(CreateDbLinkStatement.DbService.builder()
                                    .connectDescriptor(srcDataSourceDetails.getConnectDescriptor())
                                    .build())
                            .build());
                    Trace.out("non-ADB: created database link");
                    isSuccess = true;
                }
                catch (DbClientException | InvalidArgsException e)
                {
                    Trace.out("non-ADB DB link creation failed: %s: %s", e.getClass().getName(), e.getMessage());
                    throw new WorkflowException(e);
                }
            }
            // Every used link, new or reused, is checked through validateDbLinkAccess before the
            // phase goes on.
            if (isUseDbLink)
            {
                // The validation error is held so the cleanup in finally can run before it is
                // rethrown.
                WorkflowException workflowException = null;
                try
                {
                    validateDbLinkAccess(data, dbLinkName);
                }
                catch (WorkflowException e)
                {
                    Trace.out("created db link is invalid and unusuable : " + e);
                    workflowException = e;
                }
                finally
                {
                    // in case there is an error, drop the newly created database link
                    // and report the validation error
                    if (dbLinkName != null && workflowException != null)
                    {
                        boolean isServerless = Database.DbSystemType.ADWS.equals(dbSystemType)
                                || Database.DbSystemType.ATPS.equals(dbSystemType);

                        try
                        {
                            // Only a link created in this run is dropped; a reused link is left in
                            // place and only the validation error is rethrown.
                            if (isNewDbLink && isServerless)
                            {
                                Trace.out("ADB-S: removing database link");
                                // Serverless targets drop through the cloud procedure, other
                                // targets through a DROP statement.
                                tgtAdminClient.dropAdbDatabaseLink(DropAdbDatabaseLinkProcedure.builder()
                                        .dbLinkName(dbLinkName)
                                        .build());
                            }
                            else if (isNewDbLink)
                            {
                                Trace.out("not ADB-S: removing new database link");
                                tgtAdminClient.dropDbLink(DropDbLinkStatement.builder()
                                        .dbLink(DropDbLinkStatement.DbLink.builder()
                                                .globalName(dbLinkName)
                                                .build())
                                        .build());
                            }
                            // The drop message is shown only when a drop was attempted for a new
                            // link.
                            if (progressListener != null && isNewDbLink)
                            {
                                progressListener.write(MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGz).
                                        getMessage(PrGzMsgID.ZDM_DROP_DBLINK, false, dbLinkName));
                            }
                        }
                        catch (DbClientException | InvalidArgsException e)
                        {
                            Trace.out("WARNING: %s: %s", e.getClass().getName(), e.getMessage());
                        }
                        finally
                        {
                            // Rethrows the held validation error after cleanup, whether or not the
                            // drop succeeded; a drop failure was only traced.
                            throw workflowException;
                        }
                    }
                }
            }
        }
        else if (isNewImportDirectoryObject && (!isAdb || (isAdb && isNFS)))
        {
            // Directory-object branch, reached only without a database link: for every non-ADB
            // target, and for ADB only with an NFS or FSS medium.
            Trace.out("creating directory object in target database");
            try
            {
                // On ADB without a configured path, the path defaults to the lower-cased directory
                // name, e.g. DP_DIR gives dp_dir; otherwise the configured path is used as it is.
                zdmAgent.createDirectoryObject(CreateDirectoryObjectRequest.builder()
                        .body(CreateDirectoryObjectDetails.builder()
                                .connectionDetails(tgtAdminConnection)
                                .directoryName(importDirectoryName)
                                .directoryPath(isAdb && importDirectory.getPath() == null
                                        ? importDirectoryName.toLowerCase() : importDirectory.getPath())
                                .build())
                        .build());
            }
            catch (InvalidArgsException | ZdmAgentException e)
            {
                // A failure whose message contains DIR_OBJECT_ALREADY_EXISTS counts as success.
                // Any other failure is reported as a missing directory object on the target.
                Trace.out("directory object creation error : %s : %s", e.getClass().getName(), e.getMessage());
                // ignore if directory object is already defined
                if (!e.getMessage().contains(DIR_OBJECT_ALREADY_EXISTS))
                {
                    throw new WorkflowException(PrGzMsgID.DATAPUMP_DIR_OBJ_MISSING, e,
                            data.getTargetDatabase().getGlobalName());
                }
            }
        }
        boolean isSharedStorage = false;
        if (zdmPayload.getDumpTransferDetails().getSharedStorage() != null) {
            isSharedStorage = true;
        }
        String fssName = null;
        String fssHost = null;
        String fssExportPath = null;
        if (isSharedStorage) {
            // The shared-storage name is upper-cased like the directory name; host and path are
            // kept as given.
            fssName = zdmPayload.getDumpTransferDetails().getSharedStorage().getName().toUpperCase();
            fssHost = zdmPayload.getDumpTransferDetails().getSharedStorage().getHost();
            fssExportPath = zdmPayload.getDumpTransferDetails().getSharedStorage().getPath();
        }
        // Attachment applies only to ADB targets with an NFS or FSS medium and a complete
        // shared-storage name, host and path.
        if (isAdb && isNFS && (fssName != null && fssHost != null && fssExportPath != null)) {
            // Attachment happens only when isFssAttached returns false for this directory and
            // target.
            boolean isFssAttached = isFssAttached(data, tgtAdminClient, importDirectoryName, data.getTargetDatabase().getGlobalName());
            if (!isFssAttached) {
                try {
                    Trace.out("fss details to attach "
                         + " fssName " + fssName
                         + " fssHost " + fssHost
                         + " fssExportPath " + fssExportPath);
                    if (progressListener != null) {
                        progressListener.write(MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGz).
                                getMessage(PrGzMsgID.ZDM_ATTACHING_ADB_FSS, false, fssName, importDirectoryName));
                    }
                    Trace.out( "ADB attaching filesystem");
                    // The location joins host and export path with a colon, e.g. host fs1 and path
                    // /export give fs1:/export, and the file system is tied to the import
                    // directory name.
                    tgtAdminClient.manageCloudFileSystem(ManageAdbFileSystemProcedure.builder().isAttach(true)
                                 .fsName(fssName)
                                 .fsLocation(fssHost + ":" + fssExportPath)
                                 .dirName(importDirectoryName)
                                 .build());
                    if (progressListener != null) {
                        progressListener.write(MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGz).
                                getMessage(PrGzMsgID.ZDM_ATTACHED_ADB_FSS, false, fssName));
                    }
                }
                catch (DbClientException | InvalidArgsException e) {
                    Trace.out("Failed to attach : %s: %s", e.getClass().getName(), e.getMessage());
                    // An attach failure is reported with the file-system name and the target
                    // global name.
                    throw new WorkflowException(PrGzMsgID.ZDM_ADB_FSS_ATTACH_FAIL, e,
                                                       fssName, data.getTargetDatabase().getGlobalName());
                }
            }
        }

        String valFilenamePrefix = data.getDatapumpConfiguration().getDumpFilenamePrefix();
        // The sharedness check runs only for NFS or FSS media when the source node is reachable, a
        // new directory object was requested and a dump filename prefix exists.
        if (isNFS && data.isSourceNodeAccessible() && isNewImportDirectoryObject && valFilenamePrefix != null)
        {
            try
            {
                Trace.out("check if validation file is readable " + valFilenamePrefix);
                if (valFilenamePrefix != null)
                {
                    // The prefix is passed as the job name whose Data Pump log is analysed in the
                    // import directory; if this returns without error, the directory is reported
                    // as shared.
                    tgtAdminClient.analyseDataPumpLog(AnalyseDataPumpLogProcedure.builder()
                            .jobName(valFilenamePrefix)
                            .datapumpDir(importDirectoryName)
                            .build());
                    if (progressListener != null)
                    {
                        progressListener.write(MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGz)
                                .getMessage(PrGzMsgID.ZDM_NFS_IS_SHARED, false));
                    }
                }
            }
            catch (DbClientException | InvalidArgsException e)
            {
                Trace.out("sharedness validation faield : %s : %s", e.getClass().getName(), e.getMessage());
                // Any failure of the check maps to the not-shared error for this directory and
                // target.
                throw new WorkflowException(PrGzMsgID.NFS_DP_DIR_NOT_SHARED,
                        importDirectoryName,
                        data.getTargetDatabase().getGlobalName());
            }
        }

        // Credential step for ADB targets, taken when a data bucket was opened or S3 is the
        // medium.
        if ((isAdb && isCreateCred) || (isAdb && isAMAZONS3))
        {
            String newAuthTokenString = null;
            // A new auth token string is used only when the configuration marks the token as new,
            // auth tokens apply and the string is present. Otherwise it stays null, and
            // createOssCredentialADB then decrypts the token supplied by the user.
            if (isNewAuthToken == true && (isUseAuthToken || (boolean)data.isSrcAdb()) && data.getAuthTokenString() != null)
            {
                newAuthTokenString = data.getAuthTokenString();
            }
            // create the credentials the target ADB uses for the datapump import
            Trace.out("ADB: storing OCI auth token in DB for Datapump");
            boolean isSuccess = false;

            try
            {
                // existing credential name from the datapump configuration
                final String credential = data.getDatapumpConfiguration() != null ?
                        data.getDatapumpConfiguration().getAdbOciCredential() : null;
                Trace.out("cred name used in src adb case: %s", credential);
                if (isAMAZONS3) {
                    // S3 credential name, e.g. job 42 at millisecond value 1234 gives
                    // S3_CRED_42_1234.
                    ociAdbCredName = (isAMAZONS3 ? "S3_CRED_" : "ZDM_OCI_CRED_") +
                            rhpParameters.get(InternalParameter.JOB_ID.toString()) +
                            "_" +
                            Long.toString(System.currentTimeMillis());
                    Trace.out("ADB: creating credential object : %s", ociAdbCredName);
                }
                boolean isServerless = Database.DbSystemType.ADWS.equals(dbSystemType)
                        || Database.DbSystemType.ATPS.equals(dbSystemType);
                String username = "";
                String password = "";
                if (isAMAZONS3) {
                    Trace.out("ADB: creating s3 credential object");
                    // The S3 access key becomes the username. The secret key arrives encrypted in
                    // the client arguments and is decrypted with the server's encrypt key before
                    // use.
                    username = zdmPayload.getDumpTransferDetails().getS3Bucket().getAccessKey();
                    password = rhpArguments.get(GridHomeOption.AWS_SECRET_KEY.toString());

                    try
                    {
                        final String encryptKey = GridHomeFactory.getInstance().getGridHomeServer().getEncryptKey();
                        final CryptoUtil cu = new CryptoUtil();
                        password = cu.getDecryptedPassword(encryptKey, password);
                    }
                    catch (CryptoUtilException | GridHomeServerException | NotExistsException e)
                    {
                        Trace.out("failed to decrypt S3 secret key : %s : %s", e.getClass().getName(), e.getMessage());
                        // Any decryption failure is reported as a missing S3 secret key for that
                        // access key.
                        throw new WorkflowException(PrGzMsgID.DATAPUMP_AMAZONS3_SECRET_NULL, e, username);
                    }
                    catch (SoftwareModuleException e)
                    {
                        Trace.out("failed to decrypt S3 secret key : %s : %s", e.getClass().getName(), e.getMessage());
                        throw new WorkflowException(PrGzMsgID.DATAPUMP_AMAZONS3_SECRET_NULL, e, username);
                    }
                }
                if (isAMAZONS3) {
                    Trace.out("ADB-S: using DBMS_CLOUD.CREATE_CREDENTIAL");
                    // The S3 credential is created with the cloud credential procedure on both
                    // serverless and dedicated targets.
                    tgtAdminClient.createAdbCredential(CreateAdbCredentialProcedure.builder()
                                .credentialName(ociAdbCredName)
                                .username(username)
                                .password(password)
                                .build());
                    // With S3 and a new auth token, a second, OCI credential is created, and its
                    // name is kept as the log credential.
                    if (isUseAuthToken && newAuthTokenString != null) {
                        ociAdbCredNameLog = createOssCredentialADB(data, isServerless, tgtAdminClient, newAuthTokenString);
                    }
                }
                else if ((boolean)data.isSrcAdb() || (isUseAuthToken && !data.isDmsJob())) {
                    // Without S3, an OCI credential is created when the source is ADB or auth
                    // tokens are used outside a DMS job. Otherwise ociAdbCredName stays null, and
                    // the configured credential passes into the result.
                    ociAdbCredName = createOssCredentialADB(data, isServerless, tgtAdminClient, newAuthTokenString);
                }
                isSuccess = true;
            }
            catch (InvalidArgsException | DbClientException e)
            {
                Trace.out("ADB CREATE_CREDENTIAL failed : %s : %s", e.getClass().getName(), e.getMessage());
                throw new WorkflowException(e);
            }
            finally
            {
                // Cleanup runs only on failure and only when S3 or auth tokens were involved. Drop
                // errors are only traced, so the original exception propagates.
                if (!isSuccess && (isAMAZONS3 || isUseAuthToken)) {
                    boolean isServerless = Database.DbSystemType.ADWS.equals(dbSystemType)
                        || Database.DbSystemType.ATPS.equals(dbSystemType);
                    // in case of error, delete the created credentials
                    try
                    {
                        if (isServerless) {
                            // ADB-Serverless
                            tgtAdminClient.dropAdbCredential(DropAdbCredentialProcedure.builder()
                                        .credentialName(ociAdbCredName)
                                        .build());
                        }
                        else {
                            // ADB-Dedicated
                            tgtAdminClient.dropDbCredential(DropDbCredentialProcedure.builder()
                                        .credentialName(ociAdbCredName)
                                        .build());
                        }
                        // The log credential is dropped only when S3 and auth tokens together
                        // could have created it.
                        if (isAMAZONS3 && isUseAuthToken) {
                            tgtAdminClient.dropAdbCredential(DropAdbCredentialProcedure.builder()
                                        .credentialName(ociAdbCredNameLog)
                                        .build());
                        }
                    }
                    catch (DbClientException | InvalidArgsException e)
                    {
                        Trace.out("WARNING: %s: %s", e.getClass().getName(), e.getMessage());
                    }
                    // When the configuration marks the auth token as new, deletion of the token
                    // from the OCI user is also attempted on failure; errors are only traced.
                    if (isNewAuthToken) {
                        try
                        {
                            ociUser.deleteAuthToken(authTokenId);
                        }
                        catch (OciIdentityException | InvalidArgsException e)
                        {
                            Trace.out("WARNING: %s: %s", e.getClass().getName(), e.getMessage());
                        }
                    }
                }
            }
        }

        // Optional tablespace DDL script named by the source database data, run on the target
        // before the import.
        final String tablespaceDdlFile = data.getSourceDatabase().getTablespaceDdlFile();
        Trace.out("Tablespace DDL File " + tablespaceDdlFile);
        if (tablespaceDdlFile != null && !isXttsOffline) {
            Trace.out("Executing tablespace creation file " + tablespaceDdlFile);

            if (progressListener != null) {
                progressListener.write(MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGz)
                            .getMessage(PrGzMsgID.ZDM_CREATE_TABLESPACES, false));
            }
            HashMap<String, String> variables = new HashMap<>();
            try {
                // IGNORE_ERR_LIST asks the script runner to skip the TABLESPACE_ALREADY_EXISTS
                // error, and the catch below tolerates it as well, so running the script over
                // existing tablespaces does not fail the phase.
                variables.put("IGNORE_ERR_LIST", TABLESPACE_ALREADY_EXISTS);
                tgtAdminClient.executeSqlFile(tablespaceDdlFile, variables);
            } catch (DbClientException | InvalidArgsException e) {
                Trace.out("tablespaceDdlFile failed : %s : %s", e.getClass().getName(), e.getMessage());
                if (!e.getMessage().contains(TABLESPACE_ALREADY_EXISTS)) {
                    throw new WorkflowException(PrGzMsgID.TABLESPACE_CREATE_FAIL, e,
                              data.getTargetDatabase().getGlobalName());
                }
            }
        }
        // create cloned copy of the data
        LogicalZdmWorkflowData newData = LogicalZdmWorkflowData.builder()
                .copy(data)
                .datapumpConfiguration(LogicalZdmWorkflowData.DatapumpConfiguration.builder()
                        .copy(data.getDatapumpConfiguration())
                        .adbDbLinkCredential(dbLinkAdbCredName)
                        .adbOciCredentialTgt((ociAdbCredName != null) ? ociAdbCredName :
                                data.getDatapumpConfiguration().getAdbOciCredential())
                        .adbOciCredentialTgtLog((ociAdbCredNameLog != null) ? ociAdbCredNameLog : null)
                        .build())
                .build();

        // The completion message is written before the checkpoint update, so it can appear even if
        // saving the checkpoint then fails.
        if (progressListener != null)
        {
            progressListener.write(MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGz)
                            .getMessage(PrGzMsgID.ZDM_PHASE_COMPLETE, false, getName()));
        }
        try
        {
            // The new data is saved before the status, so any checkpoint marked CKPTSUC by this
            // method already holds the data that rerun restores.
            zdmCheckpoint.setGHCkptProperty(getName(),
                    "LOGICAL_ZDM_WORKFLOW_DATA", newData.serialize());
            zdmCheckpoint.setGHCkptStatus(getName(), GHCheckPointState.CKPTSUC);
        }
        catch (GHCommonException | WorkflowException e)
        {
            Trace.out("failed to map zdm payload : %s : %s", e.getClass().getName(), e.getMessage());
            throw new WorkflowException(e);
        }
        // Credential names created here reach later phases only through this returned copy.
        return newData;
    }

    /**
     * Creates an object-store credential for the OCI user on the ADB target and returns its name.
     * The password is the given auth token or, when that is null, the user-supplied token
     * decrypted from the client arguments. Serverless targets use the cloud credential procedure,
     * dedicated ones the regular credential procedure.
     */
    private String createOssCredentialADB(LogicalZdmWorkflowData data, boolean isServerless, OracleDbClient tgtDbClient, String newAuthTokenString)
           throws WorkflowException
    {
        Trace.out("ADB: storing OCI auth token in DB for Datapump");
        String authTokenString = newAuthTokenString;
        final ZdmPayload zdmPayload = data.getUserPayload();
        try
        {
            zdmPayload.getOciAuthenticationDetails();
            final OciUser ociUser = getOciUser(data);
            // get the RHP client command line arguments.
            final Map<String, String> rhpArguments = data.getRhpArguments();
            final Map<String, String> rhpParameters = data.getRhpParameters();
            // Name pattern, e.g. job 42 at millisecond value 1234 gives ZDM_OCI_CRED_42_1234.
            String ociAdbCredName = "ZDM_OCI_CRED_" +
                rhpParameters.get(InternalParameter.JOB_ID.toString()) +
                "_" +
                Long.toString(System.currentTimeMillis());
            Trace.out("ADB: creating credential object : %s", ociAdbCredName);
            // The OCI user name is both the credential username and the argument of the auth-token
            // error messages.
            String username = ociUser.getName();
            if (newAuthTokenString == null)
            {
                Trace.out("ADB: getting user provided OCI auth token");
                try
                {
                    final String encryptKey = GridHomeFactory.getInstance().getGridHomeServer().getEncryptKey();
                    final CryptoUtil cu = new CryptoUtil();
                    // The encrypted token comes from the client arguments under the OCI auth token
                    // option and is decrypted with the server's encrypt key.
                    final String encryptedOciAuthToken = rhpArguments.get(GridHomeOption.OCI_AUTH_TOKEN.toString());
                    authTokenString = cu.getDecryptedPassword(encryptKey, encryptedOciAuthToken);
                }
                catch (CryptoUtilException | GridHomeServerException | NotExistsException e)
                {
                    Trace.out("failed to decrypt auth token : %s : %s", e.getClass().getName(), e.getMessage());
                    throw new WorkflowException(PrGzMsgID.DATAPUMP_AUTHTOKEN_NULL, e, username);
                }
                catch (SoftwareModuleException e)
                {
                    Trace.out("failed to decrypt auth token : %s : %s", e.getClass().getName(), e.getMessage());
                    throw new WorkflowException(PrGzMsgID.DATAPUMP_AUTHTOKEN_NULL, e, username);
                }
            }

            Trace.out("ADB: creating credential object");
            String password = authTokenString;
            if (isServerless)
            {
                // ADB-Serverless
                Trace.out("ADB-S: using DBMS_CLOUD.CREATE_CREDENTIAL");
                tgtDbClient.createAdbCredential(CreateAdbCredentialProcedure.builder()
                        .credentialName(ociAdbCredName)
                        .username(username)
                        .password(password)
                        .build());
            }
            else
            {
                // ADB-Dedicated
                Trace.out("ADB-D: DBMS_CREDENTIAL.CREATE_CREDENTIAL");
                tgtDbClient.createDbCredential(CreateDbCredentialProcedure.builder()
                        .credentialName(ociAdbCredName)
                        .username(username)
                        .password(password)
                        .build());
            }
            return ociAdbCredName;
        }
        catch (InvalidArgsException | OciIdentityException | DbClientException e)
        {
            // OCI lookup, argument and database failures are wrapped unchanged; dropping anything
            // already created is left to the caller's finally block.
            Trace.out("ADB CREATE_CREDENTIAL failed : %s : %s", e.getClass().getName(), e.getMessage());
            throw new WorkflowException(e);
        }
    }

    /**
     * Restores this phase's output from the checkpoint when an earlier run succeeded, otherwise
     * runs execute.
     */
    @Override
    public LogicalZdmWorkflowData rerun(
            Workflow.Context context,
            LogicalZdmWorkflowData data)
            throws WorkflowException
    {
        setData(data);
        // Same success test as in execute, and nothing changes the checkpoint between the two
        // tests, so execute and rerun never call each other in a loop.
        if (zdmCheckpoint.isGHCkptExists(getName()) && zdmCheckpoint.isGHCkptSuccess(getName()))
        {
            Trace.out("rerunning phase %s", getName());
            if (progressListener != null)
            {
                progressListener.write(MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGz).
                        getMessage(PrGzMsgID.ZDM_PHASE_SKIP, false, getName()));
            }

            try
            {
                // restore the datapump configuration saved by the successful run
                String propval = zdmCheckpoint.getGHCkptProperty(getName(), "LOGICAL_ZDM_WORKFLOW_DATA");
                Trace.out("retrieved ckpt prop : %s", propval);
                LogicalZdmWorkflowData savedData = LogicalZdmWorkflowData.getDefaultJsonMapper()
                        .readValue(propval, LogicalZdmWorkflowData.class);
                LogicalZdmWorkflowData.DatapumpConfiguration savedDatapumpConfiguration = null;

                // A saved copy without a datapump configuration yields an empty one, so the
                // builder copy below always has a source.
                if (savedData.getDatapumpConfiguration() == null)
                {
                    savedDatapumpConfiguration = LogicalZdmWorkflowData.DatapumpConfiguration.builder()
                            .build();
                }
                else
                {
                    savedDatapumpConfiguration =
                            LogicalZdmWorkflowData.DatapumpConfiguration.builder()
                                    .copy(savedData.getDatapumpConfiguration())
                                    .build();
                }

                // The current data is the base and only the datapump configuration comes from the
                // checkpoint; PAR details from the current run are kept when present.
                LogicalZdmWorkflowData newData = LogicalZdmWorkflowData.builder()
                        .copy(data)
                        .datapumpConfiguration(LogicalZdmWorkflowData.DatapumpConfiguration.builder()
                                .copy(savedDatapumpConfiguration)
                                .parDetails((data.getDatapumpConfiguration() != null
                                        && data.getDatapumpConfiguration().getParDetails() != null) ?
                                        data.getDatapumpConfiguration().getParDetails() : null)
                                .build())
                        .build();

                return newData;
            }
            catch (JsonMappingException | JsonParseException e)
            {
                // JsonMappingException and JsonParseException are subclasses of
                // JsonProcessingException, so the second catch takes every other processing error;
                // all are wrapped alike.
                Trace.out("rerun failed : %s : %s", e.getClass().getName(), e.getMessage());
                throw new WorkflowException(e);
            }
            catch (JsonProcessingException e)
            {
                Trace.out("rerun failed : %s : %s", e.getClass().getName(), e.getMessage());
                throw new WorkflowException(e);
            }
        }

        // No successful checkpoint: the phase runs in full.
        Trace.out("executing phase %s", getName());
        return execute(context, data);
    }

    @Override
    public LogicalZdmWorkflowData undo(
            Workflow.Context context,
            LogicalZdmWorkflowData data)
            throws WorkflowException
    {
        // Undo is not supported for this phase: after refreshing the fields and tracing, it always
        // throws an internal error, and nothing created by execute is removed here.
        setData(data);
        Trace.out("undoing phase %s", getName());
        throw new WorkflowException(PrGzMsgID.UNEXPECTED_INTERNAL_ERROR, "logical-zdm-undo-9");
    }
}
