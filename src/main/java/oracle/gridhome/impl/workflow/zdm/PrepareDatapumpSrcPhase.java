/*
 * Prepares the source database for a logical Data Pump migration as one checkpointed workflow
 * phase. On a first run it can generate tablespace DDL through the source agent and write it to a
 * file, query the current SCN, create the export directory object, create an OCI credential when
 * the source is ADB, and list tablespaces to remap. It then copies the incoming workflow data with
 * these results, stores the copy as a checkpoint property and marks the phase successful. execute
 * and rerun hand off to each other on the same checkpoint test, so a phase that already succeeded
 * replays its saved results instead of repeating database work. setData must run before any field
 * is used, because it replaces the values the builder supplied.
 */
package oracle.gridhome.impl.workflow.zdm;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonMappingException;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import oracle.cluster.common.InvalidArgsException;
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
import oracle.gridhome.common.GHConstants;
import oracle.gridhome.resources.PrGzMsgID;
import oracle.gridhome.workflow.Phase;
import oracle.gridhome.workflow.Workflow;
import oracle.gridhome.workflow.WorkflowException;
import oracle.gridhome.workflow.WorkflowPhase;
import oracle.gridhome.zdmagent.agent.ZdmAgent;
import oracle.gridhome.zdmagent.model.BaseDatabaseConnectionDetails;
import oracle.gridhome.zdmagent.model.CreateDirectoryObjectDetails;
import oracle.gridhome.zdmagent.model.DatabaseConfigurationDetails;
import oracle.gridhome.zdmagent.model.DatabaseConnectionDetails;
import oracle.gridhome.zdmagent.model.DatabaseEnvironmentDetails;
import oracle.gridhome.zdmagent.model.GetTablespaceDdlDetails;
import oracle.gridhome.zdmagent.model.GetTablespacesDetails;
import oracle.gridhome.zdmagent.model.QueryDatabaseConfigDetails;
import oracle.gridhome.zdmagent.model.TablespaceDdlResult;
import oracle.gridhome.zdmagent.model.TablespacesResult;
import oracle.gridhome.zdmagent.model.ZdmAgentException;
import oracle.gridhome.zdmagent.requests.CreateDirectoryObjectRequest;
import oracle.gridhome.zdmagent.requests.GetTablespaceDdlRequest;
import oracle.gridhome.zdmagent.requests.GetTablespacesRequest;
import oracle.gridhome.zdmagent.requests.QueryCurrentScnRequest;
import oracle.gridhome.zdmagent.responses.GetTablespaceDdlResponse;
import oracle.gridhome.zdmagent.responses.GetTablespacesResponse;
import oracle.gridhome.zdmagent.responses.QueryCurrentScnResponse;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.nls.MessageBundleList;
import oracle.ops.mgmt.trace.Trace;
import oracle.rhp.database.client.common.DbClientException;
import oracle.rhp.database.client.oracle.OracleDbClient;
import oracle.rhp.database.procedures.oracle.CreateAdbCredentialProcedure;
import oracle.rhp.database.procedures.oracle.CreateDbCredentialProcedure;
import oracle.rhp.database.procedures.oracle.RunDataPumpJobProcedure;
import oracle.rhp.oci.common.OciIdentityException;
import oracle.rhp.oci.common.OciUser;

/**
 * Instances are made through builder(); the private no-argument constructor Lombok generates
 * leaves every field null, and setData fills them from the workflow data.
 */
@lombok.NoArgsConstructor(access = lombok.AccessLevel.PRIVATE)
public class PrepareDatapumpSrcPhase extends BaseWorkflowPhase implements WorkflowPhase<LogicalZdmWorkflowData> {

    /**
     * These three fields are overwritten by setData at the start of execute and rerun, so the
     * constructor values only matter until then.
     */
    private ProgressListener progressListener;
    private ZdmAgent zdmAgent;
    private GHCheckPoints zdmCheckpoint;
    private final static String CWALLET_FILE_NAME = "cwallet.sso";

    /**
     * Matched as a substring of the agent's exception message so that a directory object which
     * already exists does not fail the phase.
     */
    private final static String DIR_OBJECT_ALREADY_EXISTS = "ORA-00955";

    /**
     * Pulls the listener, the source agent and the checkpoint store from the current workflow
     * data, so each run uses what the workflow holds now rather than what the builder was given.
     */
    private void setData(LogicalZdmWorkflowData data) {
        this.progressListener = data.getProgressListener();
        this.zdmAgent = data.getSrcZdmAgent();
        this.zdmCheckpoint = data.getCheckpoint();
    }

    /**
     * The name comes from the Phase enum and is the key for every checkpoint status and property
     * this phase reads or writes.
     */
    private PrepareDatapumpSrcPhase(ProgressListener progressListener,
                                           ZdmAgent srcZdmAgent,
                                           GHCheckPoints zdmCheckpoint) {
        this.name = Phase.ZDM_PREPARE_DATAPUMP_SRC.toString();
        this.progressListener = progressListener;
        this.zdmAgent = srcZdmAgent;
        this.zdmCheckpoint = zdmCheckpoint;
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public String getName() throws WorkflowException {
        return this.name;
    }

    @Override
    public LogicalZdmWorkflowData execute(Workflow.Context context, LogicalZdmWorkflowData data) throws WorkflowException {
        setData(data);

        // A recorded success sends control to rerun, which checks the same condition and replays
        // saved results; since the test is identical in both methods, they cannot call each other
        // back and forth.
        if (zdmCheckpoint.isGHCkptExists(getName()) && zdmCheckpoint.isGHCkptSuccess(getName())) {
            Trace.out("rerunning phase %s", getName());
            return rerun(context, data);
        }

        Trace.out("executing phase %s", getName());
        if (progressListener != null) {
            progressListener.write(MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGz)
                    .getMessage(PrGzMsgID.ZDM_PHASE_START, false, getName()));
        }

        try {
            // The start state is written before any remote work, so if a later step throws, the
            // checkpoint is not in a success state and the next run executes again.
            zdmCheckpoint.setGHCkptStatus(getName(), GHCheckPointState.CKPTSTART);
        } catch ( GHCommonException e) {
            throw new WorkflowException(e);
        }

        // retrieve rhp arguments and parameters
        final Map<String, String> rhpArguments = data.getRhpArguments();
        // Missing argument or parameter maps are internal errors; each check passes its own tag
        // string into the message.
        if (rhpArguments == null) {
            throw new WorkflowException(PrGzMsgID.UNEXPECTED_INTERNAL_ERROR, "PrepareDatapumpLogicalZdm-1");
        }
        final Map<String, String> rhpParameters = data.getRhpParameters();
        if (rhpParameters == null) {
            throw new WorkflowException(PrGzMsgID.UNEXPECTED_INTERNAL_ERROR, "PrepareDatapumpLogicalZdm-2");
        }
        // Eval mode is detected by the mere presence of the EVAL key, whatever its value; in eval
        // mode tablespace DDL is not generated.
        boolean isEval = rhpArguments.get(GridHomeOption.EVAL.toString()) != null;

        // get user intent from payload
        ZdmPayload zdmPayload = data.getUserPayload();
        if (zdmPayload == null) {
            throw new WorkflowException(PrGzMsgID.UNEXPECTED_INTERNAL_ERROR, "PrapareDatapumpLogicalZdm-2");
        }

        ZdmPayload.DatapumpSettings datapumpSettings = zdmPayload.getDatapumpSettings();

        // prepare source database connection details
        ZdmPayload.DatabaseConnectionDetails srcConnectDetails = zdmPayload.getSourceDatabase().getConnectionDetails();
        // TLS details are built only when the payload supplies them; otherwise null is passed to
        // the connection builder.
        BaseDatabaseConnectionDetails.TlsDetails srcTlsDetails = null;
        if (srcConnectDetails.getTlsDetails() != null) {
            srcTlsDetails = BaseDatabaseConnectionDetails.TlsDetails.builder()
                    .distinguishedName(srcConnectDetails.getTlsDetails().getDistinguishedName())
                    .credentialsLocation(srcConnectDetails.getTlsDetails().getCredentialsLocation())
                    .build();
        }

        boolean isAMAZONS3 = false ;
        // Only the AMAZONS3 transfer medium marks the connection as an Amazon RDS Oracle
        // environment; for every other medium environmentDetails stays null.
        if (ZdmPayload.DataTransferMediumLogical.AMAZONS3 == zdmPayload.getDataTransferMedium()) {
            isAMAZONS3 = true;
        }

        DatabaseEnvironmentDetails environmentDetails = null;
        if (isAMAZONS3) {
            environmentDetails = DatabaseEnvironmentDetails.builder()
                    .name(DatabaseEnvironmentDetails.Name.AMAZON)
                    .dbType(DatabaseEnvironmentDetails.DbType.RDS_ORACLE)
                    .build();
        }

        // This single admin connection is reused for every agent call below: DDL generation, SCN
        // query, directory object creation and tablespace listing. Host, port and service come
        // from the payload, while the user name and password come from the workflow data's source
        // admin user.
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
                                .build()
                        : null)
                .environmentDetails(environmentDetails)
                .build();

        final String globalName = data.getSourceDatabase().getGlobalName();
        final boolean isNewExportDirectoryObject = data.getDatapumpConfiguration().isNewExportDirectoryObject();
        final LogicalZdmWorkflowData.DatapumpConfiguration.DirectoryObject exportDirectory =
                data.getDatapumpConfiguration().getExportDirectoryObject();
        // A null createAuthToken counts as true; only a DMS job or an explicit FALSE turns it off.
        // For example, a non-DMS job with createAuthToken unset gives true.
        final boolean isNewAuthToken = !data.isDmsJob() && !Boolean.FALSE.equals(datapumpSettings.getCreateAuthToken());
        // An ADB source forces auth token use regardless of the payload setting.
        final boolean isUseAuthToken = data.isSrcAdb() || datapumpSettings.getUseAuthToken();

        data.getTargetDatabase().getDatabaseSystemType();
        // An ADB target forces bigfile tablespaces in the generated DDL.
        final boolean isAdb = data.getTargetDatabase().isAdb();

        // if ddl creation is already done, payload changes don't cause recreation
        final boolean ddlAlreadyObtained = zdmCheckpoint.isGHCkptPropertyExists(getName(),
                        "DDL_FILE");
        // When an earlier attempt already stored DDL_FILE, that path is reused and generation is
        // skipped, so payload edits between attempts do not regenerate the DDL.
        String ddlFile = ddlAlreadyObtained
                ? zdmCheckpoint.getGHCkptProperty(getName(), "DDL_FILE") : null;
        Trace.out("DDL already generated " + ddlAlreadyObtained);
        // create tablespace ddl
        final Boolean isAutoCreateTablespaces = data.getSourceDatabase().getAutoCreateTablespaces() != null ?
                    data.getSourceDatabase().getAutoCreateTablespaces().booleanValue() : false ;
        Trace.out("isAutoCreateTablespaces " + isAutoCreateTablespaces );
        final Boolean isAutoRemapTablespaces = data.getSourceDatabase().getAutoRemapTablespaces() != null ?
                data.getSourceDatabase().getAutoRemapTablespaces().booleanValue() : false ;
        Trace.out("isAutoRemapTablespaces " + isAutoRemapTablespaces);
        List<String> excludedTs = null;
        // DDL is generated only when auto-create is on, the job is not an evaluation, and no DDL
        // file was recorded earlier.
        if (isAutoCreateTablespaces && !isEval && !ddlAlreadyObtained) {
            final Boolean useBigfile = isAdb || zdmPayload.getTablespaceDetails().getUseBigfile();
            final Integer extendSizeMb = zdmPayload.getTablespaceDetails().getExtendSizeMb();
            // The payload block size is parsed through its string form and scaled by 1024, so a
            // value of 8 is sent to the agent as 8192.
            int blockSize = Integer.parseInt(zdmPayload.getTablespaceDetails().getBlockSize().toString());
            blockSize = blockSize * 1024 ;

            Trace.out("getting tablespace ddl from source database");
            GetTablespaceDdlResponse response = null;
            try {
                if (progressListener != null) {
                    progressListener.write(
                            MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGz)
                                    .getMessage(PrGzMsgID.ZDM_DISCOVER_TABLESPACES, false, globalName)
                    );
                }

                // excludedTs is filled only on this path; when DDL is not generated it stays null
                // and is stored as null in the returned data.
                excludedTs = getExcludedTablespaces(data);
                // With no schemas in the workflow data, an empty owner list is sent.
                List<String> schemas = new ArrayList<String>();
                if(data.getSourceDatabase().getSchemas() != null) {
                    schemas = data.getSourceDatabase().getSchemas();
                    Trace.out("exporting objects : %s", schemas.toString());
                }
                response = zdmAgent.getTablespaceDdl(GetTablespaceDdlRequest.builder()
                        .body(GetTablespaceDdlDetails.builder()
                                .connectionDetails(srcAdminConnection)
                                .owners(schemas)
                                .bigfile(useBigfile)
                                .extendSizeMb(extendSizeMb)
                                .userExcludedTs(excludedTs)
                                .blockSize(blockSize)
                                .build())
                        .build());
            }
            catch (InvalidArgsException | ZdmAgentException e) {
                String error = "";
                if (response != null) {
                    TablespaceDdlResult jobDetails = response.getBody();
                    List<String> messages = jobDetails.getErrors();
                    if (messages != null && messages.isEmpty() == false) {
                        error = NEWLINE + String.join(NEWLINE, messages);
                    }
                }
                Trace.out("Tablespace DDL creation error : %s : %s", e.getClass().getName(),
                        e.getMessage());
                // The error message carries the source global name, followed by any collected
                // error lines.
                throw new WorkflowException(PrGzMsgID.GET_TABLESPACES_ERR, e,
                        data.getSourceDatabase().getGlobalName() + error);
            }

            TablespaceDdlResult jobDetails = response.getBody();
            // Each entry of the DDL list becomes one line of the written file.
            List<String> ddlMessages = jobDetails.getDdlList();

            if (ddlMessages != null && ddlMessages.isEmpty() == false) {
                Trace.out("Tablespace ddl count " + ddlMessages.size());
            }

            try {
                // The file is named tablespaceddl_job_<job id>.sql and placed in the directory of
                // the checkpoint file; job id 42 gives tablespaceddl_job_42.sql. Without a
                // checkpoint file name, no file is written and ddlFile stays null.
                String ckptFname  = zdmCheckpoint.getGHCkptfname();
                Path ddlFilePath = null;
                String tablespaceDdl = "tablespaceddl_job_" +
                            rhpParameters.get(InternalParameter.JOB_ID.toString()) + ".sql" ;

                if (ckptFname != null) {
                    String ckptDir = new File(ckptFname).getParent() ;
                    Trace.out ("ckpt File path  " + ckptDir);
                    ddlFilePath = Paths.get(ckptDir + GHConstants.FSEP + tablespaceDdl);
                }

                // Files.write with the default options creates the file or truncates an existing
                // one, writing each list element followed by a line separator.
                if ( ddlFilePath != null )
                    Files.write(ddlFilePath, ddlMessages, Charset.defaultCharset());

                ddlFile = ddlFilePath != null ? ddlFilePath.toString() : null;
                Trace.out("ddl file name " + ddlFile );

                // Recording the path under DDL_FILE is what lets a later execute skip generation
                // through the check near the top of this method.
                if (ddlFile != null)
                    zdmCheckpoint.setGHCkptProperty(getName(), "DDL_FILE", ddlFile );
            } catch (IOException | GHCommonException e) {
                Trace.out("Tablespace DDL creation error : %s : %s",
                        e.getClass().getName(), e.getMessage());
                throw new WorkflowException(PrGzMsgID.GET_TABLESPACES_ERR, e, data.getSourceDatabase().getGlobalName());
            }
        }

        Long currentScn = null;
        // The SCN is queried only when metadataFirst is TRUE, no flashback SCN or time is set, and
        // the migration is not online logical. For example, metadataFirst TRUE with a flashback
        // SCN supplied leaves currentScn null.
        Boolean discoverScn = false;
        boolean isOnlineLogical = zdmPayload.getMigrationType().equals(ZdmPayload.MigrationType.OnlineLogical);
        Boolean useMetadataExport = false;

        if (datapumpSettings != null && datapumpSettings.getMetadataFirst() != null
                && Boolean.TRUE.equals(datapumpSettings.getMetadataFirst()))
            discoverScn = true ;

        ZdmPayload.DatapumpSettings.DatapumpParameters datapumpParameters = datapumpSettings.getDatapumpParameters();
        // A user-supplied flashback SCN or time overrides discovery, so the query is not made.
        if (datapumpParameters != null
            && (datapumpParameters.getFlashbackScn() != null
                    || datapumpParameters.getFlashbackTime() != null) )
                    discoverScn = false ;

        if (discoverScn && !isOnlineLogical ) {
            DatabaseConfigurationDetails srcDbConfigDetails = null;

            try {
                Trace.out("querying source database for CurrentSCN " );
                QueryCurrentScnRequest srcDbConfigRequest = QueryCurrentScnRequest.builder()
                        .body(QueryDatabaseConfigDetails.builder()
                                .connectionDetails(srcAdminConnection)
                                .currentScnQuery(true)
                                .build()).build();

                QueryCurrentScnResponse srcDbConfigResponse = zdmAgent.getCurrentScn(srcDbConfigRequest);
                srcDbConfigDetails = srcDbConfigResponse.getBody();
                Trace.out("retrieved source database scn details for datapump export");
            } catch (InvalidArgsException | ZdmAgentException e) {
                Trace.out("DB queries failed : %s : %s", e.getClass().getName(), e.getMessage());
                throw new WorkflowException(PrGzMsgID.ZDM_METADATA_SCN_QUERY_FAIL, globalName, e);
            }

            // The discovered SCN is stored in the datapump configuration of the returned data.
            currentScn = srcDbConfigDetails.getCurrentScn();
            Trace.out("retrieved source database scn : " + currentScn );
        }

        // The directory name is upper-cased before creation. An error whose message contains
        // ORA-00955 is traced and ignored; any other error fails the phase.
        if (isNewExportDirectoryObject) {
            Trace.out("creating directory object in source database");
            try {
                zdmAgent.createDirectoryObject(CreateDirectoryObjectRequest.builder()
                        .body(CreateDirectoryObjectDetails.builder()
                                .connectionDetails(srcAdminConnection)
                                .directoryName(exportDirectory.getName().toUpperCase())
                                .directoryPath(exportDirectory.getPath())
                                .build())
                        .build());
            } catch (InvalidArgsException | ZdmAgentException e) {
                Trace.out("directory object creation error : %s : %s",
                        e.getClass().getName(), e.getMessage());
                if(!e.getMessage().contains(DIR_OBJECT_ALREADY_EXISTS)) {
                    throw new WorkflowException(PrGzMsgID.DATAPUMP_DIR_OBJ_MISSING, e,
                            data.getSourceDatabase().getGlobalName()
                    );
                }
            }
        }

        // For Source ADB, create OCI credential for OSS bucket
        String ociAdbCredName = null;
        String authTokenString = null ;

        // A token already held in the workflow data is passed on; when it is null,
        // createOssCredentialADB decrypts one from the job arguments.
        if (data.getAuthTokenString() != null) {
            authTokenString = data.getAuthTokenString();
        }

        // For an ADB source a new OCI credential is created on each execute, and its name goes
        // into the datapump configuration.
        if (data.isSrcAdb()) {
            Trace.out("Source is ADB");
            ociAdbCredName = createOssCredentialADB(data, authTokenString );
        }

        // remap tablespaces
        List<String> remapTsList = new ArrayList<>();
        // Remap discovery lists source tablespaces owned by the chosen schemas, minus the exclude
        // list; getExcludedTablespaces is called again here, so its progress messages can be
        // written a second time.
        if (isAutoRemapTablespaces) {
            GetTablespacesResponse response = null;
            try {
                if (progressListener != null) {
                    progressListener.write(
                            MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGz)
                                    .getMessage(PrGzMsgID.ZDM_DISCOVER_TABLESPACES, false, globalName)
                    );
                }
                List<String> schemas = new ArrayList<String>();
                if(data.getSourceDatabase().getSchemas() != null) {
                    schemas = data.getSourceDatabase().getSchemas();
                    Trace.out("exporting objects : %s", schemas.toString());
                }
                response = zdmAgent.getTablespaces(GetTablespacesRequest.builder()
                        .body(GetTablespacesDetails.builder()
                                .connectionDetails(srcAdminConnection)
                                .owners(schemas)
                                .userExcludedTs(getExcludedTablespaces(data))
                                .build())
                        .build());
            }
            catch (InvalidArgsException | ZdmAgentException e) {
                Trace.out("Tablespace query error : %s : %s", e.getClass().getName(),
                        e.getMessage());
                throw new WorkflowException(PrGzMsgID.GET_TABLESPACES_ERR, e, data.getSourceDatabase().getGlobalName());
            }

            TablespacesResult result = response.getBody();
            // The agent's list replaces the empty default, so remapTsList holds whatever the
            // result returns, including null.
            remapTsList = result.getTablespacesList();
            if (remapTsList != null && remapTsList.isEmpty() == false) {
                Trace.out("Tablespace s count " + remapTsList.size());
                if (progressListener != null) {
                    progressListener.write(MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGz)
                            .getMessage(PrGzMsgID.ZDM_REMAP_TABLESPACES, false, remapTsList.toString()));
                }
            }
         }
        // Update new data with tablespace and datapump details so that it can be serialized
        LogicalZdmWorkflowData newData = data ;

        Trace.out("Updating Tablespace ddl ");
        // The copy replaces the DDL file, remap list and excluded list on the source database, and
        // the credential name, token flags and SCN on the datapump configuration. Since
        // isUseAuthToken is already true for an ADB source, the token is kept exactly when
        // isUseAuthToken is true and is set to null otherwise.
        newData = LogicalZdmWorkflowData.builder().copy(data)
                .sourceDatabase(LogicalZdmWorkflowData.SourceDatabase.builder().copy(data.getSourceDatabase())
                         .tablespaceDdlFile(ddlFile)
                         .remapTablespaces(remapTsList)
                         .excludedTablespaces(excludedTs)
                         .build())
                .datapumpConfiguration(LogicalZdmWorkflowData.DatapumpConfiguration.builder()
                         .copy(data.getDatapumpConfiguration())
                         .adbOciCredential(ociAdbCredName)
                         .newAuthToken(isNewAuthToken)
                         .useAuthToken(isUseAuthToken)
                         .currentScn(currentScn)
                         .build())
                .authTokenString((data.isSrcAdb() || isUseAuthToken) ? authTokenString : null)
                .build();

        if (progressListener != null) {
            progressListener.write(MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGz)
                    .getMessage(PrGzMsgID.ZDM_PHASE_COMPLETE, false, getName()));
        }

        try {
            // The serialized data is saved before the status becomes success, so a success status
            // always has saved data for rerun to read. If serialization throws, the status is
            // never set to success.
            zdmCheckpoint.setGHCkptProperty(getName(), "LOGICAL_ZDM_WORKFLOW_DATA", newData.serialize());
            zdmCheckpoint.setGHCkptStatus(getName(), GHCheckPointState.CKPTSUC);
        } catch (GHCommonException | WorkflowException e) {
            Trace.out("failed to map zdm payload : %s : %s", e.getClass().getName(), e.getMessage());
            throw new WorkflowException(e);
        }
        return newData;
    }

    @Override
    public LogicalZdmWorkflowData rerun(Workflow.Context context, LogicalZdmWorkflowData data) throws WorkflowException {
        setData(data);

        // A successful checkpoint means the saved results are replayed; anything else falls
        // through to a full execute.
        if (zdmCheckpoint.isGHCkptExists(getName()) && zdmCheckpoint.isGHCkptSuccess(getName())) {
            Trace.out("rerunning phase %s", getName());
            if (progressListener != null) {
                progressListener.write(MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGz)
                    .getMessage(PrGzMsgID.ZDM_PHASE_SKIP, false, getName()));
            }
            try {
                String propval = zdmCheckpoint.getGHCkptProperty(getName(), "LOGICAL_ZDM_WORKFLOW_DATA");
                Trace.out("retrieved ckpt prop : %s", propval);

                // The saved data is read back with the same default JSON mapper that the workflow
                // data class provides.
                LogicalZdmWorkflowData savedData = LogicalZdmWorkflowData.getDefaultJsonMapper().readValue(propval, LogicalZdmWorkflowData.class);

                // With no saved source database, the incoming data is returned unchanged and no
                // credential is created.
                if (savedData.getSourceDatabase() == null)
                    return data ;

                // Only the DDL file path and the remap list are restored onto the current source
                // database; the excluded list and other source fields come from the current data.
                String ddlFile = savedData.getSourceDatabase().getTablespaceDdlFile();
                Trace.out("DDL file on resume " + ddlFile);

                List<String> remapTsList = savedData.getSourceDatabase().getRemapTablespaces();
                Trace.out("remap " + remapTsList);

                LogicalZdmWorkflowData.DatapumpConfiguration savedDatapumpConfiguration = null;

                // A missing saved datapump configuration is replaced by an empty one, so the copy
                // below never works from null.
                if (savedData.getDatapumpConfiguration() == null)
                    savedDatapumpConfiguration = LogicalZdmWorkflowData.DatapumpConfiguration.builder().build();
                else
                    savedDatapumpConfiguration = LogicalZdmWorkflowData.DatapumpConfiguration.builder()
                                                   .copy(savedData.getDatapumpConfiguration())
                                                   .build();

                // The token is taken only from the current data; when it is null,
                // createOssCredentialADB decrypts it from the arguments.
                String authTokenString = (data.getAuthTokenString() != null)? data.getAuthTokenString() : null ;

                String ociAdbCredName = null;
                // The credential is created again on every rerun of an ADB source, and because its
                // name includes the current time, each rerun produces a new name.
                if (savedData.isSrcAdb()) {
                    Trace.out("Source is ADB");
                    ociAdbCredName = createOssCredentialADB(data, authTokenString);
                }

                // Token flags and SCN come from the saved configuration, PAR details from the
                // current data, and the credential name from the call above; the auth token string
                // is copied unchanged from the current data.
                LogicalZdmWorkflowData newData = LogicalZdmWorkflowData.builder().copy(data)
                        .sourceDatabase(LogicalZdmWorkflowData.SourceDatabase.builder().copy(data.getSourceDatabase())
                                .tablespaceDdlFile(ddlFile)
                                .remapTablespaces(remapTsList)
                                .build())
                        .datapumpConfiguration(LogicalZdmWorkflowData.DatapumpConfiguration.builder()
                                .copy(savedDatapumpConfiguration)
                                .parDetails(data.getDatapumpConfiguration() != null
                                        && data.getDatapumpConfiguration().getParDetails() != null
                                        ? data.getDatapumpConfiguration().getParDetails() : null)
                                .adbOciCredential(ociAdbCredName)
                                .build())
                        .build();
                return newData;
            } catch (JsonMappingException| JsonParseException e) {
                Trace.out("rerun failed : %s : %s", e.getClass().getName(), e.getMessage());
                throw new WorkflowException(e);
            } catch (JsonProcessingException e) {
                Trace.out("rerun failed : %s : %s", e.getClass().getName(), e.getMessage());
                throw new WorkflowException(e);
            }
        } else {
            Trace.out("executing phase %s", getName());
            return execute(context, data);
        }
    }

    /**
     * Undo is not supported for this phase; any call fails with an internal error.
     */
    @Override
    public LogicalZdmWorkflowData undo(Workflow.Context context, LogicalZdmWorkflowData data) throws WorkflowException {
        Trace.out("undoing phase %s", getName());

        throw new WorkflowException(PrGzMsgID.UNEXPECTED_INTERNAL_ERROR, "logical-zdm-undo-9");
    }

    /**
     * Builds the exclude list in this order: remapped old tablespace names, then the user exclude
     * list, then target tablespaces, then RDSADMIN for an RDS Oracle source. For example, exclude
     * USERS,TOOLS, a remap of DATA1 and a target holding SYSAUX give [DATA1, USERS, TOOLS,
     * SYSAUX]. Duplicates are not removed.
     */
    private List<String> getExcludedTablespaces(LogicalZdmWorkflowData data) throws  WorkflowException {
        ZdmPayload zdmPayload = data.getUserPayload();

        // create basic exclude list
        List<String> excludedTs = new ArrayList<>();
        String excludeStr = zdmPayload.getTablespaceDetails().getExclude();
        if ( excludeStr != null ) {
            Trace.out("Exclude string " + excludeStr);
            // The comma split does not trim entries, unlike the remap and target entries below.
            // The ArrayList wrapper makes the list growable, which the adds below rely on.
            excludedTs = new ArrayList<String>(Arrays.asList(excludeStr.split(",")));

            if (progressListener != null) {
                progressListener.write(MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGz)
                        .getMessage(PrGzMsgID.ZDM_EXCLUDE_TABLESPACES, false, excludeStr));
            }
        }

        // add tablespace remapping as exclude tablespaces
        ZdmPayload.DatapumpSettings datapumpSettings = zdmPayload.getDatapumpSettings();
        List<String> userRemapTs = new ArrayList<>();
        if (datapumpSettings != null && datapumpSettings.getMetadataRemaps() != null) {
            Trace.out("getting remap parameters");
            String remappedTablespace;
            for (ZdmPayload.DatapumpSettings.MetadataRemap metadataRemap : datapumpSettings.getMetadataRemaps()) {
                // Remap types are compared by their string form against the Data Pump procedure's
                // REMAP_TABLESPACE constant.
                if (metadataRemap.getType() != null
                        && RunDataPumpJobProcedure.MetadataRemap.Type.REMAP_TABLESPACE.toString()
                        .equals(metadataRemap.getType().toString())) {
                    remappedTablespace = metadataRemap.getOldValue();
                    Trace.out("Found remapped tablespace" + remappedTablespace);
                    userRemapTs.add(remappedTablespace.trim());
                }
            }
            if (!userRemapTs.isEmpty()) {
                if (progressListener != null) {
                    progressListener.write(MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGz)
                            .getMessage(PrGzMsgID.ZDM_EXCLUDE_TS_REMAP, false, (String.join(",",userRemapTs))));
                }
                // The user exclude entries are appended to the remap list, which then becomes the
                // result, so remapped names come first.
                userRemapTs.addAll(excludedTs);
                excludedTs = userRemapTs;
            }
        }

        // add target database tablespaces into exclude list
        List<String> tgtTablespaces = data.getTargetDatabase().getTablespaces() == null ? new ArrayList<>()
                : new ArrayList<String>(data.getTargetDatabase().getTablespaces());
        for (String tgtTablespace : tgtTablespaces) {
            excludedTs.add(tgtTablespace.trim());
        }

        // skip RDSADMIN tablespace from the source database
        boolean isRDSOracle = false;
        // The source counts as RDS Oracle only when the payload environment, its name and its type
        // are all set, with name AMAZON and type RDS_ORACLE.
        if ( (zdmPayload.getSourceDatabase().getEnvironment() != null) &&
             (zdmPayload.getSourceDatabase().getEnvironment().getName() != null) &&
             (zdmPayload.getSourceDatabase().getEnvironment().getDbtype() != null) &&
                     (ZdmPayload.Database.Environment.Name.AMAZON ==
                             zdmPayload.getSourceDatabase().getEnvironment().getName()) &&
                     (ZdmPayload.Database.Environment.DbType.RDS_ORACLE ==
                             zdmPayload.getSourceDatabase().getEnvironment().getDbtype())
        ) {
            isRDSOracle = true ;
        }

        if (isRDSOracle) {
            excludedTs.add("RDSADMIN");
        }

        // The target-exclusion message is written only when there is at least one target
        // tablespace and a listener exists.
        if (tgtTablespaces.isEmpty() == false && progressListener != null) {
            progressListener.write(MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGz)
                .getMessage(PrGzMsgID.ZDM_EXCLUDE_TS_TGT, false,
                    (String.join(",", tgtTablespaces))));
        }

        return excludedTs;
    }

    /**
     * Creates a database credential on the source ADB that holds the OCI user name and auth token,
     * and returns the credential name for Data Pump to use.
     */
    private String createOssCredentialADB (LogicalZdmWorkflowData data, String authTokenString) throws WorkflowException {

        OracleDbClient srcDbClient = getSourceDbClient(data);

        Trace.out("ADB: storing OCI auth token in DB for Datapump");
        boolean isServerless = false;

        ZdmPayload zdmPayload = data.getUserPayload();
        try {
            // The source counts as serverless only when its environment type's string form is
            // exactly ADBS; an unset type means the non-serverless path.
            if ( zdmPayload.getSourceDatabase().getEnvironment().getDbtype() != null) {
                isServerless = zdmPayload.getSourceDatabase().getEnvironment().getDbtype().toString().equals("ADBS");
            }

            zdmPayload.getOciAuthenticationDetails();
            OciUser ociUser = getOciUser(data);

            final Map<String, String> rhpArguments = data.getRhpArguments();
            final Map<String, String> rhpParameters = data.getRhpParameters();

            // The name is ZDM_OCI_CRED_, then the job id, an underscore and the current epoch
            // milliseconds; job 42 at 12345 ms gives ZDM_OCI_CRED_42_12345.
            String ociAdbCredName = new StringBuilder().append("ZDM_OCI_CRED_")
                    .append(rhpParameters.get(InternalParameter.JOB_ID.toString()))
                    .append("_").append(Long.toString(System.currentTimeMillis())).toString();


            Trace.out("ADB: creating credential object : %s", ociAdbCredName);
            String username = ociUser.getName();

            // Without a token from the workflow data, the OCI_AUTH_TOKEN job argument is decrypted
            // with the grid home server's encryption key. Any failure in lookup or decryption
            // becomes a missing-token error that names the OCI user.
            if (authTokenString == null) {
                Trace.out("ADB: getting user provided OCI auth token");
                try {
                    String encryptKey = GridHomeFactory.getInstance().getGridHomeServer().getEncryptKey();
                    CryptoUtil cu = new CryptoUtil();
                    final String encryptedOciAuthToken = rhpArguments.get(GridHomeOption.OCI_AUTH_TOKEN.toString());
                    authTokenString = cu.getDecryptedPassword(encryptKey, encryptedOciAuthToken);
                } catch (CryptoUtilException | GridHomeServerException | NotExistsException e) {
                    Trace.out("failed to decrypt auth token : %s : %s", e.getClass().getName(),
                            e.getMessage());
                    throw new WorkflowException(PrGzMsgID.DATAPUMP_AUTHTOKEN_NULL, e, username);
                } catch (SoftwareModuleException e) {
                    Trace.out("failed to decrypt auth token : %s : %s", e.getClass().getName(),
                            e.getMessage());
                    throw new WorkflowException(PrGzMsgID.DATAPUMP_AUTHTOKEN_NULL, e, username);
                }
            }

            Trace.out("ADB: creating credential object");
            String password = authTokenString;
            // Serverless ADB uses the ADB credential procedure and other ADB sources use the
            // database credential procedure; both get the same name, user name and token.
            if (isServerless) {
                Trace.out("ADB-S: using DBMS_CLOUD.CREATE_CREDENTIAL");
                srcDbClient.createAdbCredential(CreateAdbCredentialProcedure.builder()
                        .credentialName(ociAdbCredName)
                        .username(username)
                        .password(password)
                        .build());
            } else {
                Trace.out("ADB-D: DBMS_CREDENTIAL.CREATE_CREDENTIAL");
                srcDbClient.createDbCredential(CreateDbCredentialProcedure.builder()
                        .credentialName(ociAdbCredName)
                        .username(username)
                        .password(password)
                        .build());
            }
            return ociAdbCredName;

        } catch (InvalidArgsException | OciIdentityException | DbClientException e) {
            Trace.out("ADB CREATE_CREDENTIAL failed : %s : %s", e.getClass().getName(),
                    e.getMessage());
            throw new WorkflowException(e);
        }
    }

    /**
     * Collects the agent, checkpoint store and listener for the private constructor; execute and
     * rerun replace these values through setData.
     */
    static public class Builder {

        private ZdmAgent srcZdmAgent;
        private GHCheckPoints zdmCheckpoint;
        private ProgressListener progressListener;

        Builder() {
        }

        public Builder progressListener(ProgressListener progressListener) {
            this.progressListener = progressListener;
            return this;
        }

        public Builder srcZdmAgent (ZdmAgent srcZdmAgent) {
            this.srcZdmAgent = srcZdmAgent;
            return this;
        }

        public Builder zdmCheckpoint(GHCheckPoints zdmCheckpoint) {
            this.zdmCheckpoint = zdmCheckpoint;
            return this;
        }

        public PrepareDatapumpSrcPhase build() {
            return new PrepareDatapumpSrcPhase(progressListener, srcZdmAgent, zdmCheckpoint);
        }

        /**
         * Lists the three collected values by their own toString forms.
         */
        @Override
        public String toString() {
            return "PrepareDatapumpSrcPhase.Builder(progressListener=" + this.progressListener + ", srcZdmAgent="
                    + this.srcZdmAgent + ", zdmCheckpoint=" + this.zdmCheckpoint + ")";
        }
    }
}
