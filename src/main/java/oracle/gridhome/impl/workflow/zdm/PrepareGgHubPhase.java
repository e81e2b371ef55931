/*
 * Prepares a GoldenGate hub for a logical migration by registering database credentials and an
 * auto-start profile through the hub client, then recording the names it used. execute first marks
 * a checkpoint as started. It then builds connection descriptors for the target, the source and,
 * when present, the source CDB root, and creates and validates a credential alias for each on the
 * matching deployment's admin server, before creating the auto-start profile and writing the
 * GLOBALS file. On any hub failure the finally block deletes what may have been created; on
 * success the names go into a copy of the workflow data, the target alias and domain onto the job
 * record, and the serialized data into the checkpoint. execute and rerun hand off to each other on
 * the same checkpoint test, so a phase already marked successful restores its names from the
 * checkpoint instead of calling the hub again.
 */
package oracle.gridhome.impl.workflow.zdm;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonMappingException;

import jakarta.ws.rs.core.Response;

import java.util.Arrays;
import java.util.Map;
import java.util.Random;

import oracle.cluster.common.InvalidArgsException;
import oracle.cluster.common.ProgressListener;
import oracle.cluster.gridhome.apis.actions.database.ZdmPayload;
import oracle.cluster.impl.gridhome.client.InternalParameter;
import oracle.gridhome.common.GHCheckPointState;
import oracle.gridhome.common.GHCheckPoints;
import oracle.gridhome.common.GHCommonException;
import oracle.gridhome.repository.EntityNotExistsException;
import oracle.gridhome.repository.JobScheduler;
import oracle.gridhome.repository.JobSchedulerFactory;
import oracle.gridhome.repository.RepositoryException;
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
import oracle.rhp.gghub.adminsrvr.http.AdminServer;
import oracle.rhp.gghub.adminsrvr.model.AutoStartProfile;
import oracle.rhp.gghub.adminsrvr.model.CreateConfigurationFileDetails;
import oracle.rhp.gghub.adminsrvr.model.Credentials;
import oracle.rhp.gghub.adminsrvr.requests.CreateAliasRequest;
import oracle.rhp.gghub.adminsrvr.requests.CreateAutoStartProfileRequest;
import oracle.rhp.gghub.adminsrvr.requests.CreateConfigurationFileRequest;
import oracle.rhp.gghub.adminsrvr.requests.DeleteAliasRequest;
import oracle.rhp.gghub.adminsrvr.requests.DeleteAutoStartProfileRequest;
import oracle.rhp.gghub.adminsrvr.requests.ValidateAliasRequest;
import oracle.rhp.gghub.client.GGHubClient;
import oracle.rhp.gghub.client.GGHubClientException;
import oracle.rhp.gghub.http.RestClientException;
import oracle.rhp.gghub.resources.PrGgMsgID;
import oracle.rhp.oci.database.Database;

/**
 * Workflow phase over LogicalZdmWorkflowData whose instances are made through the Lombok builder;
 * undo is not supported.
 */
public class PrepareGgHubPhase extends BaseWorkflowPhase implements WorkflowPhase<LogicalZdmWorkflowData>
{

    /**
     * Optional sink for user-facing progress messages; every write is guarded by a null check, so
     * a null listener simply silences them.
     */
    private ProgressListener progressListener;
    /**
     * Checkpoint store for this phase, keyed by the phase name; execute and rerun dereference it
     * without a null check, so the builder call must supply it.
     */
    private GHCheckPoints    zdmCheckpoint;

    /**
     * Lombok generates a nested class named Builder over these two parameters, so callers build
     * the phase through it rather than through this private constructor.
     */
    @lombok.Builder(builderClassName = "Builder")
    private PrepareGgHubPhase(ProgressListener progressListener, GHCheckPoints zdmCheckpoint)
    {
        // The phase name is fixed to the ZDM_PREPARE_GG_HUB constant and doubles as the key for
        // every checkpoint read and write below.
        name = Phase.ZDM_PREPARE_GG_HUB.toString();
        this.progressListener = progressListener;
        this.zdmCheckpoint = zdmCheckpoint;
    }

    private PrepareGgHubPhase()
    {
    }

    @Override
    public String getName() throws WorkflowException
    {
        return name;
    }

    @Override
    public LogicalZdmWorkflowData execute(Workflow.Context context, LogicalZdmWorkflowData data)
            throws WorkflowException
    {
        // A successful checkpoint from an earlier run sends control to rerun, which applies the
        // same test and restores the saved names; because both methods test identically, they
        // never bounce between each other for one checkpoint state.
        if (zdmCheckpoint.isGHCkptExists(getName()) && zdmCheckpoint.isGHCkptSuccess(getName()))
        {
            Trace.out("rerunning phase %s", getName());
            return rerun(context, data);
        }
        else
        {
            Trace.out("executing phase %s", getName());

            if (progressListener != null)
            {
                progressListener.write(
                        MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGz).getMessage(
                                PrGzMsgID.ZDM_PHASE_START, false, new Object[]
                                { getName() }));
            }

            try
            {
                // The started state is recorded before any input check, so a run that fails
                // anywhere below leaves the checkpoint unsuccessful and the next run executes the
                // phase again instead of restoring.
                zdmCheckpoint.setGHCkptStatus(getName(), GHCheckPointState.CKPTSTART);
            }
            catch (GHCommonException gex)
            {
                throw new WorkflowException(gex);
            }

            Map<String, String> rhpArgs = data.getRhpArguments();
            if (rhpArgs == null)
            {
                // The literal argument tags which internal check failed: missing arguments here, a
                // missing payload in the next check.
                throw new WorkflowException(PrGzMsgID.UNEXPECTED_INTERNAL_ERROR, "PrepareGgHub-1");
            }

            ZdmPayload zdmPayload = data.getUserPayload();
            if (zdmPayload == null)
            {
                throw new WorkflowException(PrGzMsgID.UNEXPECTED_INTERNAL_ERROR, "PrepareGgHub-2");
            }

            // Both the hub section of the payload and the GoldenGate configuration are required;
            // when either is null the phase ends in the GG_HUB_NOT_SPECIFIED error at the bottom,
            // with the checkpoint already set to started.
            if ((zdmPayload.getGoldenGateHub() != null) && (data.getGoldenGateConfiguration() != null))
            {
                zdmPayload.getGoldenGateHub().getUrl();
                String srcDeploymentName = zdmPayload.getGoldenGateHub().getSourceDeploymentName();
                String tgtDeploymentName = zdmPayload.getGoldenGateHub().getTargetDeploymentName();

                LogicalZdmWorkflowData.GoldenGateConfiguration ggConfig = data.getGoldenGateConfiguration();
                ggConfig.getAdminUser();

                // The same hub client performs every create, validate and delete call below,
                // including the cleanup in the finally block.
                GGHubClient ggHubClient = data.getGgClient();

                AdminServer tgtAdminServer = null;
                AdminServer srcAdminServer = null;
                try
                {
                    // One admin-server handle per deployment name; both are built before any hub
                    // call, so a failure here has nothing to undo and is simply wrapped.
                    tgtAdminServer = new AdminServer(tgtDeploymentName);
                    srcAdminServer = new AdminServer(srcDeploymentName);
                }
                catch (InvalidArgsException | RestClientException aex)
                {
                    throw new WorkflowException(aex);
                }

                // Set true only after every hub step in the try below has returned; the finally
                // block reads it to decide whether to delete the aliases and profiles.
                boolean isSuccess = false;

                boolean isAdb = data.getTargetDatabase().isAdb();
                Database.DbSystemType dbSystemType = data.getTargetDatabase().getDatabaseSystemType();
                // ATPD and ATPS count as ATP, which changes the target service name; ATPD and ADWD
                // count as dedicated, which adds a colocation tag to the target descriptor.
                boolean isAtp = Database.DbSystemType.ATPD.equals(dbSystemType)
                        || Database.DbSystemType.ATPS.equals(dbSystemType);
                boolean isAdbDedicated = Database.DbSystemType.ATPD.equals(dbSystemType)
                        || Database.DbSystemType.ADWD.equals(dbSystemType);

                data.getTargetDatabase().getGlobalName();

                // Domain and alias names carry the current millisecond clock so that each run gets
                // its own names; with a clock of 123 the target alias is tgtalias123 in domain
                // domain123. Each name reads the clock separately, so values may match or differ
                // by a few milliseconds, and all source aliases share the source domain.
                String tgtCredDomain = "domain" + Long.toString(System.currentTimeMillis());
                String tgtCredAlias = "tgtalias" + Long.toString(System.currentTimeMillis());

                String srcCredDomain = "domain" + Long.toString(System.currentTimeMillis());
                String srcCredAlias = "srcalias" + Long.toString(System.currentTimeMillis());
                String srcCdbCredAlias = "srccdbalias" + Long.toString(System.currentTimeMillis());

                // The etc homes are used only as the credentials location of the TLS settings for
                // the target and source descriptors.
                String srcEtcHome = data.getGoldenGateConfiguration().getSourceEtcHome();
                String tgtEtcHome = data.getGoldenGateConfiguration().getTargetEtcHome();

                String autoStartProfileName = null;

                // The trimmed job id is used twice: inside the profile name and, parsed as an int,
                // to fetch the job record after the hub work succeeds.
                String jobId = data.getRhpParameters().get(InternalParameter.JOB_ID.toString()).trim();

                // For job id 42 and a random suffix A7K2Q the final profile name is
                // zdm42profileA7K2Q.
                autoStartProfileName = "zdm" + jobId + "profile";

                // five random characters, each a digit or an upper-case letter
                StringBuilder randomName = new Random().ints('0', 'Z' + 1)
                        .filter(i -> (i <= '9' || i >= 'A'))
                        .limit(5)
                        .collect(StringBuilder::new, StringBuilder::appendCodePoint, StringBuilder::append);

                // The stream draws code points 48 to 90, '0' through 'Z', and the filter drops 58
                // to 64, the punctuation between '9' and 'A'; limit stops the otherwise endless
                // stream after five kept values.
                autoStartProfileName += randomName.toString();

                try
                {
                    Trace.out("registering target DB credentials ");
                    ZdmPayload.TargetDatabaseConnectionDetails tgtConnectDetails = zdmPayload.getTargetDatabase()
                            .getConnectionDetails();
                    // Dedicated ADB targets get the GG_REP colocation tag in their descriptor;
                    // every other target gets none.
                    String colocationTag = isAdbDedicated ? "GG_REP" : null;
                    OracleDataSourceDetails.Security tgtTlsDetails = null;

                    boolean isAdbNoOCID = false;

                    // An ADBCC target given without an OCID is flagged so that being ADB alone
                    // does not force TLS settings for it.
                    if ((zdmPayload.getTargetDatabase().getOcid() == null)
                            && (zdmPayload.getTargetDatabase().getDbtype() != null)
                            && (ZdmPayload.OciDatabase.DbType.ADBCC
                                    .equals(zdmPayload.getTargetDatabase().getDbtype())))
                    {
                        isAdbNoOCID = true;
                    }

                    // TLS settings are built when the target is ADB and not the flagged ADBCC
                    // case, or whenever the payload supplies TLS details; the distinguished name
                    // is filled only in the latter case and is null otherwise.
                    if ((isAdb && !isAdbNoOCID) || tgtConnectDetails.getTlsDetails() != null)
                    {
                        tgtTlsDetails = OracleDataSourceDetails.Security.builder()
                                .credentialsLocation(tgtEtcHome)
                                .distinguishedName(tgtConnectDetails.getTlsDetails() != null
                                        ? tgtConnectDetails.getTlsDetails().getDistinguishedName()
                                        : null)
                                .build();
                    }

                    // For ATP targets the _high suffix is replaced by _tp, so sales_high becomes
                    // sales_tp; other targets keep the payload service name unchanged.
                    String tgtSvcName = isAtp ? tgtConnectDetails.getServiceName().replace("_high", "_tp")
                            : tgtConnectDetails.getServiceName();
                    Trace.out("Target DB service name : %s", tgtSvcName);

                    // DMS jobs connect through the customer IP taken from the internal parameters;
                    // a null or blank value falls back to the payload host on the next line.
                    String tgtHost = data.isDmsJob()
                            ? data.getRhpParameters().get(InternalParameter.DMS_TGT_DB_CUSTOMERIP.toString())
                            : tgtConnectDetails.getHost();
                    tgtHost = ((tgtHost == null) || (tgtHost.trim().isEmpty())) ? tgtConnectDetails.getHost()
                            : tgtHost;

                    OracleDataSourceDetails tgtDbDetails = OracleDataSourceDetails.builder()
                            .host(tgtHost)
                            .port(tgtConnectDetails.getPort())
                            .serviceName(tgtSvcName)
                            .colocationTag(colocationTag)
                            .security(tgtTlsDetails)
                            .build();

                    // The userid joins the GoldenGate admin user, an at sign and a descriptor: the
                    // full connect descriptor for ADB targets, the EZConnect form for all others.
                    Credentials tgtDbCreds = Credentials.builder()
                            .userid(data.getTargetDatabase().getGgAdminUser().getUsername() + "@" +
                                    (isAdb ? tgtDbDetails.getConnectDescriptor() : tgtDbDetails.getEzConnectDescriptor()))
                            .password(data.getTargetDatabase().getGgAdminUser().getPassword())
                            .build();

                    // The alias is created on the target deployment's admin server and validated
                    // right after; a failure in either step reaches the catch below and, through
                    // the finally block, triggers cleanup.
                    ggHubClient.createAlias(CreateAliasRequest.builder()
                            .adminServer(tgtAdminServer)
                            .alias(tgtCredAlias)
                            .domain(tgtCredDomain)
                            .credentials(tgtDbCreds)
                            .build());

                    if (progressListener != null)
                    {
                        progressListener.write(
                                MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGg).getMessage(
                                        PrGgMsgID.GG_ADD_TGT_CRED_ALIAS, false, new Object[]
                                        { tgtDeploymentName }));
                    }

                    // Validation runs against the same alias and domain just created, so a
                    // credential the hub cannot use fails the phase here rather than in a later
                    // phase.
                    ggHubClient.validateAlias(ValidateAliasRequest.builder()
                            .adminServer(tgtAdminServer)
                            .alias(tgtCredAlias)
                            .domain(tgtCredDomain)
                            .build());

                    if (progressListener != null)
                    {
                        progressListener.write(
                                MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGg).getMessage(
                                        PrGgMsgID.GG_VAL_TGT_CRED_ALIAS, false, new Object[]
                                        { tgtDeploymentName }));
                    }

                    Trace.out("registering source DB credentials ");
                    ZdmPayload.DatabaseConnectionDetails srcConnectDetails = zdmPayload.getSourceDatabase()
                            .getConnectionDetails();
                    OracleDataSourceDetails.Security srcTlsDetails = null;
                    // Source TLS settings use the source etc home as location and, unlike the
                    // target, never carry a distinguished name.
                    if (srcConnectDetails.getTlsDetails() != null)
                    {
                        srcTlsDetails = OracleDataSourceDetails.Security.builder()
                                .credentialsLocation(srcEtcHome)
                                .build();
                    }
                    // Source descriptors always request a dedicated server connection; for DMS
                    // jobs the host is the DMS source customer IP parameter, otherwise the payload
                    // host.
                    OracleDataSourceDetails srcDbDetails = OracleDataSourceDetails.builder()
                            .host(data.isDmsJob()
                                    ? data.getRhpParameters().get(InternalParameter.DMS_SRC_DB_CUSTOMERIP.toString())
                                    : srcConnectDetails.getHost())
                            .port(srcConnectDetails.getPort())
                            .serviceName(srcConnectDetails.getServiceName())
                            .dedicatedServer(Boolean.TRUE)
                            .security(srcTlsDetails)
                            .build();

                    // The source userid always uses the full connect descriptor, whatever the
                    // source type.
                    Credentials srcDbCreds = Credentials.builder()
                            .userid(data.getSourceDatabase().getGgAdminUser().getUsername() +
                                    "@" + srcDbDetails.getConnectDescriptor())
                            .password(data.getSourceDatabase().getGgAdminUser().getPassword())
                            .build();

                    ggHubClient.createAlias(CreateAliasRequest.builder()
                            .adminServer(srcAdminServer)
                            .alias(srcCredAlias)
                            .domain(srcCredDomain)
                            .credentials(srcDbCreds)
                            .build());

                    if (progressListener != null)
                    {
                        progressListener.write(
                                MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGg).getMessage(
                                        PrGgMsgID.GG_ADD_SRC_CRED_ALIAS, false, new Object[]
                                        { srcDeploymentName }));
                    }

                    ggHubClient.validateAlias(ValidateAliasRequest.builder()
                            .adminServer(srcAdminServer)
                            .alias(srcCredAlias)
                            .domain(srcCredDomain)
                            .build());

                    if (progressListener != null)
                    {
                        progressListener.write(
                                MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGg).getMessage(
                                        PrGgMsgID.GG_VAL_SRC_CRED_ALIAS, false, new Object[]
                                        { srcDeploymentName }));
                    }

                    // The CDB root alias is made only for a multitenant source whose payload
                    // includes the container database; the same condition guards its deletion in
                    // the finally block and its entry in the returned data, so all three must
                    // change together.
                    if (data.getSourceDatabase().isMultiTenant() && zdmPayload.getSourceContainerDatabase() != null)
                    {
                        Trace.out("registering source CDB$ROOT credentials");

                        ZdmPayload.DatabaseConnectionDetails srcCdbConnectDetails = zdmPayload
                                .getSourceContainerDatabase().getConnectionDetails();
                        OracleDataSourceDetails.Security srcCdbTlsDetails = null;
                        if (srcCdbConnectDetails.getTlsDetails() != null)
                        {
                            srcCdbTlsDetails = OracleDataSourceDetails.Security.builder()
                                    .credentialsLocation(srcEtcHome)
                                    .build();
                        }
                        OracleDataSourceDetails srcCdbDetails = OracleDataSourceDetails.builder()
                                .host(data.isDmsJob()
                                        ? data.getRhpParameters()
                                                .get(InternalParameter.DMS_SRC_CDB_CUSTOMERIP.toString())
                                        : srcCdbConnectDetails.getHost())
                                .port(srcCdbConnectDetails.getPort())
                                .serviceName(srcCdbConnectDetails.getServiceName())
                                .dedicatedServer(Boolean.TRUE)
                                .security(srcCdbTlsDetails)
                                .build();

                        Credentials srcCdbCreds = Credentials.builder()
                                .userid(data.getSourceDatabase().getCdbRootGgAdminUser().getUsername() +
                                        "@" + srcCdbDetails.getConnectDescriptor())
                                .password(data.getSourceDatabase().getCdbRootGgAdminUser().getPassword())
                                .build();

                        // The CDB root alias lives in the source domain next to the source alias
                        // and reuses the source alias progress messages.
                        ggHubClient.createAlias(CreateAliasRequest.builder()
                                .adminServer(srcAdminServer)
                                .alias(srcCdbCredAlias)
                                .domain(srcCredDomain)
                                .credentials(srcCdbCreds)
                                .build());

                        if (progressListener != null)
                        {
                            progressListener.write(
                                    MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGg).getMessage(
                                            PrGgMsgID.GG_ADD_SRC_CRED_ALIAS, false, new Object[]
                                            { srcDeploymentName }));
                        }

                        ggHubClient.validateAlias(ValidateAliasRequest.builder()
                                .adminServer(srcAdminServer)
                                .alias(srcCdbCredAlias)
                                .domain(srcCredDomain)
                                .build());

                        if (progressListener != null)
                        {
                            progressListener.write(
                                    MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGg).getMessage(
                                            PrGgMsgID.GG_VAL_SRC_CRED_ALIAS, false, new Object[]
                                            { srcDeploymentName }));
                        }
                    }

                    // One profile object serves both deployments: auto-start enabled with delay
                    // 10, and auto-restart enabled with delay 30, 5 retries within a window of
                    // 1200, disableOnFailure true and onSuccess false.
                    AutoStartProfile autoStartProfile = AutoStartProfile.builder()
                            .autoStart(AutoStartProfile.AutoStart.builder()
                                    .enabled(Boolean.TRUE).delay(10).build())
                            .autoRestart(AutoStartProfile.AutoRestart.builder()
                                    .enabled(Boolean.TRUE).delay(30)
                                    .disableOnFailure(Boolean.TRUE).onSuccess(Boolean.FALSE)
                                    .retries(5).window(1200).build())
                            .build();

                    Trace.out("creating auto-start profile %s", autoStartProfileName);

                    ggHubClient.createAutoStartProfile(CreateAutoStartProfileRequest.builder()
                            .adminServer(srcAdminServer)
                            .profileName(autoStartProfileName)
                            .autoStartProfile(autoStartProfile)
                            .build());

                    // Admin servers are built from deployment names, so equal names mean one
                    // deployment and the second create of the same profile name is skipped; the
                    // cleanup below uses the same test.
                    if (!srcDeploymentName.equals(tgtDeploymentName))
                    {
                        ggHubClient.createAutoStartProfile(CreateAutoStartProfileRequest.builder()
                                .adminServer(tgtAdminServer)
                                .profileName(autoStartProfileName)
                                .autoStartProfile(autoStartProfile)
                                .build());
                    }

                    // set GLOBALS parameter OUTPUTFILEUMASK.

                    try
                    {
                        // The GLOBALS file is written on the source deployment only, with the
                        // single line shown.
                        ggHubClient.createConfigurationFile(CreateConfigurationFileRequest.builder()
                                .adminServer(srcAdminServer)
                                .file("GLOBALS")
                                .createConfigurationFileDetails(CreateConfigurationFileDetails.builder()
                                        .lines(Arrays.asList("OUTPUTFILEUMASK 077"))
                                        .build())
                                .build());
                    }
                    catch (InvalidArgsException | GGHubClientException cex)
                    {
                        // Only a failure whose message contains 409, the HTTP Conflict status
                        // code, is swallowed. Any other failure is traced and thrown as a
                        // WorkflowException, which the outer catch does not match, so it
                        // propagates directly while the finally block cleans up because isSuccess
                        // is still false.
                        if (!cex.getMessage().contains(Integer.toString(Response.Status.CONFLICT.getStatusCode())))
                        {
                            Trace.out("failed to configure GLOBALS settings : %s : %s",
                                    cex.getClass().getName(), cex.getMessage());
                            throw new WorkflowException(cex);
                        }
                    }

                    // Reached only after every alias, validation, profile and GLOBALS step
                    // returned normally.
                    isSuccess = true;
                }
                catch (InvalidArgsException | GGHubClientException | DbClientException ex)
                {

                    // Client, argument and descriptor failures from the steps above are traced and
                    // rethrown wrapped; the finally block runs before the exception leaves the
                    // method.
                    Trace.out("failed to register DB creds : %s : %s",
                            ex.getClass().getName(), ex.getMessage());
                    throw new WorkflowException(ex);
                }
                finally
                {
                    // Each deletion sits in its own try so that a failing cleanup step is only
                    // traced as a warning and the rest still run; the order is target alias,
                    // source alias, CDB root alias, source profile, then target profile. Deletes
                    // are attempted even for objects the failed run never reached, and those
                    // failures are merely logged.
                    try
                    {
                        if (!isSuccess)
                        {
                            Trace.out("phase failed - cleaning up");
                            
                            ggHubClient.deleteAlias(DeleteAliasRequest.builder()
                                    .adminServer(tgtAdminServer)
                                    .alias(tgtCredAlias)
                                    .domain(tgtCredDomain)
                                    .build());
                        }
                    }
                    catch (InvalidArgsException | GGHubClientException caex)
                    {
                        Trace.out("WARNING: %s : %s", caex.getClass().getName(), caex.getMessage());
                    }

                    try
                    {
                        if (!isSuccess)
                        {
                            Trace.out("phase failed - cleaning up");
                            
                            ggHubClient.deleteAlias(DeleteAliasRequest.builder()
                                    .adminServer(srcAdminServer)
                                    .alias(srcCredAlias)
                                    .domain(srcCredDomain)
                                    .build());
                        }
                    }
                    catch (InvalidArgsException | GGHubClientException caex)
                    {
                        Trace.out("WARNING: cleanup failed : %s : %s", caex.getClass().getName(), caex.getMessage());
                    }

                    try
                    {
                        if (!isSuccess)
                        {
                            // Mirrors the creation condition, so a CDB root alias is only deleted
                            // where one could have been created.
                            if (data.getSourceDatabase().isMultiTenant()
                                    && zdmPayload.getSourceContainerDatabase() != null)
                            {
                            
                                Trace.out("phase failed - cleaning up");
                                
                                ggHubClient.deleteAlias(DeleteAliasRequest.builder()
                                        .adminServer(srcAdminServer)
                                        .alias(srcCdbCredAlias)
                                        .domain(srcCredDomain)
                                        .build());
                            }
                        }
                    }
                    catch (InvalidArgsException | GGHubClientException caex)
                    {
                        Trace.out("WARNING : %s : %s", caex.getClass().getName(), caex.getMessage());
                    }

                    try
                    {
                        if (!isSuccess)
                        {

                            // The source deployment always received the profile, so its deletion
                            // needs no extra condition.
                            ggHubClient.deleteAutoStartProfile(DeleteAutoStartProfileRequest.builder()
                                    .adminServer(srcAdminServer)
                                    .profileName(autoStartProfileName)
                                    .build());

                        }
                    }
                    catch (InvalidArgsException | GGHubClientException caex)
                    {

                        Trace.out("WARNING: cleanup failed : %s : %s",
                                caex.getClass().getName(), caex.getMessage());
                    }

                    try
                    {

                        // Mirrors the creation test: the target profile exists separately only
                        // when the deployment names differ.
                        if (!isSuccess && !srcDeploymentName.equals(tgtDeploymentName))
                        {

                            ggHubClient.deleteAutoStartProfile(DeleteAutoStartProfileRequest.builder()
                                    .adminServer(tgtAdminServer)
                                    .profileName(autoStartProfileName)
                                    .build());

                        }
                    }
                    catch (InvalidArgsException | GGHubClientException caex)
                    {

                        Trace.out("WARNING: cleanup failed : %s : %s",
                                caex.getClass().getName(), caex.getMessage());
                    }
                }

                // Returns a copy of the incoming data with the new source, target and, when
                // created, CDB root credentials plus the profile name; rerun later rebuilds
                // exactly these four fields from the checkpoint.
                LogicalZdmWorkflowData newData = LogicalZdmWorkflowData.builder()
                        .copy(data)
                        .goldenGateConfiguration(LogicalZdmWorkflowData.GoldenGateConfiguration.builder()
                                .copy(data.getGoldenGateConfiguration())
                                .sourceDbCredential(LogicalZdmWorkflowData.GoldenGateConfiguration.DbCredential
                                        .builder()
                                        .domain(srcCredDomain)
                                        .alias(srcCredAlias)
                                        .build())
                                .targetDbCredential(LogicalZdmWorkflowData.GoldenGateConfiguration.DbCredential
                                        .builder()
                                        .domain(tgtCredDomain)
                                        .alias(tgtCredAlias)
                                        .build())
                                .sourceCdbCredential(

                                        data.getSourceDatabase().isMultiTenant()
                                                && zdmPayload.getSourceContainerDatabase() != null
                                        ? LogicalZdmWorkflowData.GoldenGateConfiguration.DbCredential
                                                .builder()
                                                .domain(srcCredDomain)
                                                .alias(srcCdbCredAlias)
                                                .build()
                                        : null)
                                .autoStartProfileName(autoStartProfileName)
                                .build())
                        .build();

                JobSchedulerFactory jobFactory = null;
                JobScheduler curjob = null;
                try
                {
                    jobFactory = data.getJobFactory();
                    // Integer.parseInt throws an unchecked NumberFormatException for a non-numeric
                    // job id, which these catches do not handle; repository failures are rethrown
                    // carrying only their message.
                    curjob = jobFactory.fetchJob(Integer.parseInt(jobId));
                }
                catch (RepositoryException | EntityNotExistsException ex)
                {
                    throw new WorkflowException(ex.getMessage());
                }

                // Only the target alias and domain go onto the job record; the source names live
                // only in the workflow data and the checkpoint.
                curjob.setTgtCredAlias(tgtCredAlias);
                curjob.setTgtCredDomain(tgtCredDomain);

                try
                {
                    if (jobFactory != null && curjob != null)
                    {
                        jobFactory.updateJob(curjob);
                    }
                }
                catch (RepositoryException ex)
                {
                    throw new WorkflowException(ex.getMessage());
                }

                if (progressListener != null)
                {
                    progressListener.write(
                            MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGz).getMessage(
                                    PrGzMsgID.ZDM_PHASE_COMPLETE, false, new Object[]
                                    { getName() }));
                }

                try
                {
                    // The data is saved before the status becomes successful, so a checkpoint
                    // marked successful always holds the property rerun reads; a serialization
                    // failure leaves the status at started, while the hub objects from this run
                    // are kept.
                    zdmCheckpoint.setGHCkptProperty(getName(), "LOGICAL_ZDM_WORKFLOW_DATA", newData.serialize());
                    zdmCheckpoint.setGHCkptStatus(getName(), GHCheckPointState.CKPTSUC);

                    return newData;
                }
                catch (GHCommonException | WorkflowException qex)
                {
                    Trace.out("failed to map zdm payload : %s : %s",
                            qex.getClass().getName(), qex.getMessage());
                    throw new WorkflowException(qex);
                }
            }
            else
            {
                // Reached when the payload lacks the hub section or the data lacks GoldenGate
                // configuration.
                throw new WorkflowException(PrGzMsgID.GG_HUB_NOT_SPECIFIED);
            }
        }
    }

    /**
     * When the checkpoint records success, no hub call is made and the incoming data is returned
     * with the four hub fields taken from the JSON that execute saved; otherwise control passes to
     * execute, whose identical test then runs the full phase.
     */
    @Override
    public LogicalZdmWorkflowData rerun(Workflow.Context context, LogicalZdmWorkflowData data)
            throws WorkflowException
    {
        if (zdmCheckpoint.isGHCkptExists(getName()) && zdmCheckpoint.isGHCkptSuccess(getName()))
        {
            Trace.out("rerunning phase %s", getName());

            if (progressListener != null)
            {
                progressListener.write(
                        MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGz).getMessage(
                                PrGzMsgID.ZDM_PHASE_SKIP, false, new Object[]
                                { getName() }));
            }

            data.getRhpArguments();

            try
            {
                String propval = zdmCheckpoint.getGHCkptProperty(getName(), "LOGICAL_ZDM_WORKFLOW_DATA");
                Trace.out("retrieved ckpt prop : %s", propval);
                // Uses the data class's default JSON mapper, the counterpart of the serialize call
                // that execute stores under the same property name.
                LogicalZdmWorkflowData savedData = LogicalZdmWorkflowData.getDefaultJsonMapper().readValue(propval,
                        LogicalZdmWorkflowData.class);

                // Everything except the credentials and profile name comes from the current data,
                // so values set by earlier phases of this run are kept.
                LogicalZdmWorkflowData newData = LogicalZdmWorkflowData.builder()
                        .copy(data)
                        .goldenGateConfiguration(LogicalZdmWorkflowData.GoldenGateConfiguration.builder()
                                .copy(data.getGoldenGateConfiguration())
                                .sourceDbCredential(savedData.getGoldenGateConfiguration().getSourceDbCredential())
                                .targetDbCredential(savedData.getGoldenGateConfiguration().getTargetDbCredential())
                                .sourceCdbCredential(savedData.getGoldenGateConfiguration().getSourceCdbCredential())
                                .autoStartProfileName(
                                        savedData.getGoldenGateConfiguration().getAutoStartProfileName())
                                .build())
                        .build();

                return newData;
            }
            catch (JsonMappingException | JsonParseException jex)
            {
                // JsonMappingException and JsonParseException are subclasses of
                // JsonProcessingException, so the second handler takes the remaining processing
                // errors; both paths trace and wrap identically.
                Trace.out("rerun failed : %s : %s", jex.getClass().getName(), jex.getMessage());
                throw new WorkflowException(jex);
            }
            catch (JsonProcessingException jpex)
            {
                Trace.out("rerun failed : %s : %s", jpex.getClass().getName(), jpex.getMessage());
                throw new WorkflowException(jpex);
            }
        }
        else
        {

            Trace.out("executing phase %s", getName());

            return execute(context, data);
        }
    }

    /**
     * Undo always fails with an internal-error WorkflowException tagged logical-zdm-undo-5;
     * aliases and profiles this phase created are not removed here.
     */
    @Override
    public LogicalZdmWorkflowData undo(Workflow.Context context, LogicalZdmWorkflowData data)
            throws WorkflowException
    {
        Trace.out("undoing phase %s", getName());

        throw new WorkflowException(PrGzMsgID.UNEXPECTED_INTERNAL_ERROR, "logical-zdm-undo-5");
    }

}
