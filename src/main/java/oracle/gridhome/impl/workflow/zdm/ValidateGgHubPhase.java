/*
 * Checks, before a logical migration through a GoldenGate hub, that the hub's service manager, the
 * source and target deployments and their admin services are up and match the databases' versions.
 * It then proves the source, target and, when needed, source CDB$ROOT connection details work by
 * creating, validating and deleting a temporary credential alias on each admin server. The
 * deployment's data home, the TNS_ADMIN paths and the source build version are stored as the
 * GoldenGate configuration in the returned workflow data. That data is serialized into the phase
 * checkpoint, so rerun and abort can rebuild the configuration without contacting the hub again.
 * Every failure is raised as a WorkflowException.
 */
package oracle.gridhome.impl.workflow.zdm;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonMappingException;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import oracle.cluster.common.InvalidArgsException;
import oracle.cluster.common.ProgressListener;
import oracle.cluster.gridhome.apis.actions.database.ZdmPayload;
import oracle.cluster.impl.gridhome.client.InternalParameter;
import oracle.gridhome.common.GHCheckPointState;
import oracle.gridhome.common.GHCheckPoints;
import oracle.gridhome.common.GHCommonException;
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
import oracle.rhp.gghub.adminsrvr.model.Credentials;
import oracle.rhp.gghub.adminsrvr.requests.CreateAliasRequest;
import oracle.rhp.gghub.adminsrvr.requests.DeleteAliasRequest;
import oracle.rhp.gghub.adminsrvr.requests.ValidateAliasRequest;
import oracle.rhp.gghub.client.GGHubClient;
import oracle.rhp.gghub.client.GGHubClientException;
import oracle.rhp.gghub.common.model.ServiceConfigSummary;
import oracle.rhp.gghub.common.model.ServiceHealthDetails;
import oracle.rhp.gghub.common.requests.ServiceConfigSummaryRequest;
import oracle.rhp.gghub.common.requests.ServiceHealthDetailsRequest;
import oracle.rhp.gghub.common.responses.ServiceConfigSummaryResponse;
import oracle.rhp.gghub.common.responses.ServiceHealthDetailsResponse;
import oracle.rhp.gghub.http.RestClientException;
import oracle.rhp.gghub.resources.PrGgMsgID;
import oracle.rhp.gghub.servicemgr.http.ServiceManager;
import oracle.rhp.gghub.servicemgr.model.DeploymentDetails;
import oracle.rhp.gghub.servicemgr.requests.RetrieveDeploymentRequest;
import oracle.rhp.gghub.servicemgr.requests.SMHealthDetailsRequest;
import oracle.rhp.gghub.servicemgr.responses.RetrieveDeploymentResponse;
import oracle.rhp.gghub.servicemgr.responses.SMHealthDetailsResponse;
import oracle.rhp.oci.database.Database;

/**
 * Built only through builder(); execute, rerun and abort share the checkpoint keyed by this
 * phase's name to decide whether validation must run or can be restored.
 */
public class ValidateGgHubPhase extends BaseWorkflowPhase implements WorkflowPhase<LogicalZdmWorkflowData> {

    /**
     * Optional sink for user-visible progress messages; each write is guarded by a null check, so
     * a phase built without one runs silently.
     */
    private ProgressListener progressListener;
    /**
     * Checkpoint store read and written under this phase's name; unlike the listener it is used
     * without a null check, so the builder must set it.
     */
    private GHCheckPoints zdmCheckpoint;
    /**
     * Prepended to the target database name to form the wallet subdirectory used on the first
     * TNS_ADMIN attempt for ADB targets.
     */
    private static String WALLET_PREFIX = "Wallet_";
    /**
     * Error code searched for in the target alias failure message; its presence triggers the
     * single retry with the alternate wallet directory.
     */
    private static String CONNECTION_FAILURE_CODE = "PRGG-1016";
    
    /**
     * Private so that instances come from the Builder; the phase name is fixed here and serves as
     * the checkpoint key in every method.
     */
    private ValidateGgHubPhase(ProgressListener progressListener, 
                               GHCheckPoints zdmCheckpoint) {

        this.name = Phase.ZDM_VALIDATE_GG_HUB.toString();
        this.progressListener = progressListener;
        this.zdmCheckpoint = zdmCheckpoint;
    }
    
    /**
     * Entry point for construction; set progressListener and zdmCheckpoint, then call build().
     */
    public static Builder builder() {
        return new Builder();
    }
    
    @Override
    public String getName() throws WorkflowException {
        return this.name;
    }

    /**
     * Runs the full validation unless a successful checkpoint already exists. Steps are ordered:
     * hub health and deployments first, then admin services and versions, then the alias round
     * trips, and only after all pass is the result checkpointed. Any thrown exception leaves the
     * checkpoint at its start state, so the next call validates again.
     */
    @Override
    public LogicalZdmWorkflowData execute(Workflow.Context context, LogicalZdmWorkflowData wfData) throws WorkflowException{
        
        // A successful checkpoint hands off to rerun, which restores the saved configuration;
        // rerun only calls back here when the checkpoint is not successful, so the two methods
        // cannot loop on an unchanged checkpoint.
        if (zdmCheckpoint.isGHCkptExists(this.getName()) &&
            zdmCheckpoint.isGHCkptSuccess(this.getName())) {
            Trace.out("rerunning phase %s", this.getName());
            return this.rerun(context, wfData);
        }        
        Trace.out("executing phase %s", this.getName());
      
        if (this.progressListener != null) {
            this.progressListener.write(MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGz).getMessage(PrGzMsgID.ZDM_PHASE_START, false, this.getName()));
        }
        
        try {
            // Marking the start before any check means a failure later leaves a checkpoint that is
            // not successful, which forces a fresh validation next time.
            zdmCheckpoint.setGHCkptStatus(this.getName(), GHCheckPointState.CKPTSTART);
        } catch(GHCommonException e) {
            throw new WorkflowException(e);
        }
        
        // Missing arguments or payload are internal errors tagged with distinct ids; a missing hub
        // section is a user error with its own message.
        Map<String,String> rhpArguments = wfData.getRhpArguments();
        if (rhpArguments == null) {
            throw new WorkflowException(PrGzMsgID.UNEXPECTED_INTERNAL_ERROR, "ValidateGgHub-1");
        }

        ZdmPayload zdmPayload = wfData.getUserPayload();
        if (zdmPayload == null) {
            throw new WorkflowException(PrGzMsgID.UNEXPECTED_INTERNAL_ERROR, "ValidateGgHub-2");
        }

        if (zdmPayload.getGoldenGateHub() == null) {
            throw new WorkflowException(PrGzMsgID.GG_HUB_NOT_SPECIFIED);
        }
        
        if (this.progressListener != null) {
            this.progressListener.write(MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGg).getMessage(PrGgMsgID.VALIDATE_GG_HUB, false, zdmPayload.getGoldenGateHub().getUrl()));
        }
       
        // Hub and deployment names come from the user payload; the variables below are declared
        // outside the try blocks because later steps and the final configuration read them.
        String ggHubAdminUser = zdmPayload.getGoldenGateHub().getAdminUsername();
        String ggHubUrl = zdmPayload.getGoldenGateHub().getUrl();
        String srcDeploymentName = zdmPayload.getGoldenGateHub().getSourceDeploymentName();
        String tgtDeploymentName = zdmPayload.getGoldenGateHub().getTargetDeploymentName();
        String srcEtcHome = null, tgtEtcHome = null, tgtDepOggEtcHome = null;
        String tgtDbName = null;
        String srcDataDir = null, tgtDataDir = null;
        GGHubClient ggHubClient;
        AdminServer tgtAdminServer = null;
        String buildVersion = null;
        // Check if the target is ADB
        boolean isAdb = wfData.getTargetDatabase().isAdb();
        
        try {

            // The same hub client is reused for every service manager, admin server and alias call
            // in this phase.
            ggHubClient = wfData.getGgClient();
            
            ServiceManager serviceManager = new ServiceManager();

            Trace.out("verifying status of service manager ...");
            // The service manager must report healthy before any deployment is queried; an
            // unhealthy result stops the phase with the hub URL in the message.
            SMHealthDetailsResponse smHealthRs = ggHubClient.getSMHealthDetails(SMHealthDetailsRequest.builder()
                                                         .serviceManager(serviceManager).build());
            ServiceHealthDetails smHealthDetails = smHealthRs.getResponse();
            if (!smHealthDetails.isHealthy()) {
                throw new WorkflowException(PrGzMsgID.GG_SVCMGR_UNHEALTHY, ggHubUrl);
            }
            if (this.progressListener != null) {
                this.progressListener.write(MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGg).getMessage(PrGgMsgID.SVC_MANAGER_HEALTHY, false));
            }
            
            Trace.out("verifying status of source Microservices deployment");
            // Source and target deployments must both have status RUNNING; any other status aborts
            // with the deployment name and hub URL.
            RetrieveDeploymentResponse srcDeploymentRs = ggHubClient.getDeployment(RetrieveDeploymentRequest.builder()
                                                             .serviceManager(serviceManager).deploymentName(srcDeploymentName).build());
            DeploymentDetails srcDeploymentDetails = srcDeploymentRs.getResponse();
            DeploymentDetails.Status srcDeploymentStatus =  srcDeploymentDetails.getStatus();
            if (!srcDeploymentStatus.equals(DeploymentDetails.Status.RUNNING)) {
                throw new WorkflowException(PrGzMsgID.GG_DEPLOY_NOT_RUN, srcDeploymentName, ggHubUrl);
            }
            if (this.progressListener != null) {
                this.progressListener.write(MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGg).getMessage(PrGgMsgID.GG_DPLYMNT_STATUS, false, srcDeploymentName, srcDeploymentStatus));
            }
            
            // Procedural replication is accepted only with the ParallelIntegrated replication
            // mode; a settings block that enables it with any other mode is rejected before the
            // target deployment is checked.
            if (zdmPayload.getGoldenGateSettings() != null &&
                !ZdmPayload.GoldenGateSettings.ReplicationMode.ParallelIntegrated.equals(zdmPayload.getGoldenGateSettings().getReplicationMode()) && 
                zdmPayload.getGoldenGateSettings().getEnableProceduralReplication()) {
                Trace.out("Procedural replication is enabled when replication mode is not prallel_integrated.");
                throw new WorkflowException(PrGzMsgID.GG_PROCEDURAL_REPL_UNSUPP);
            }        
            
            Trace.out("verifying status of target Microservices deployment");
            RetrieveDeploymentResponse tgtDeploymentRs = ggHubClient.getDeployment(RetrieveDeploymentRequest.builder()
                                                             .serviceManager(serviceManager).deploymentName(tgtDeploymentName).build());
            DeploymentDetails tgtDeploymentDetails = tgtDeploymentRs.getResponse();
            DeploymentDetails.Status tgtDeploymentStatus =  tgtDeploymentDetails.getStatus();
            if (!tgtDeploymentStatus.equals(DeploymentDetails.Status.RUNNING)) {
                throw new WorkflowException(PrGzMsgID.GG_DEPLOY_NOT_RUN, tgtDeploymentName, ggHubUrl);
            }
            if (this.progressListener != null) {
                this.progressListener.write(MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGg).getMessage(PrGgMsgID.GG_DPLYMNT_STATUS, false, tgtDeploymentName, tgtDeploymentStatus));
            }            
            
            Trace.out("verifying data dir location");
            // Both data homes are traced, but only the source deployment's data home goes into the
            // saved configuration.
            srcDataDir = srcDeploymentDetails.getOggDataHome();
            Trace.out("trail location for source deployment : %s", srcDataDir);
            tgtDataDir = tgtDeploymentDetails.getOggDataHome();
            Trace.out("trail location for target deployment : %s", tgtDataDir);
            if (this.progressListener != null) {
                this.progressListener.write(MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGg).getMessage(PrGgMsgID.GG_DPLYMNT_DATA_DIR, false, srcDeploymentName, srcDataDir));
            }            
                       
            //extracting target database name
            tgtDbName = wfData.getTargetDatabase().getGlobalName();
            // The target name is cut at the first dot and then after the first underscore; for
            // example "abc_def.xyz" becomes "abc_def" and then "def". A name without either
            // character is used as is.
            if(tgtDbName.contains(".")) {
                tgtDbName = tgtDbName.substring(0, tgtDbName.indexOf("."));
            }
            if(tgtDbName.contains("_")) {
                tgtDbName = tgtDbName.substring(tgtDbName.indexOf("_") + 1);
            }
            
            // The source deployment's etc home is used directly as the source TNS_ADMIN; the
            // target one may gain a wallet subdirectory below.
            srcEtcHome = srcDeploymentDetails.getOggEtcHome();
            Trace.out("source deployment TNS_ADMIN : %s", srcEtcHome);
            tgtDepOggEtcHome = tgtDeploymentDetails.getOggEtcHome();
            // First attempt uses the Wallet_ subdirectory named after the target database; for a
            // non-ADB target the deployment etc home is returned unchanged.
            tgtEtcHome = getTgtEtcHome(true, tgtDepOggEtcHome, tgtDbName, isAdb);

        } catch(InvalidArgsException | GGHubClientException | RestClientException e) { 
            Trace.out("failed to make calls to Service Manager : %s : %s", e.getClass().getName(), e.getMessage());
            // Client, REST and argument failures from the hub are reported as a hub validation
            // failure naming the URL.
            throw new WorkflowException(PrGzMsgID.VAL_GGHUB_FAIL, e, ggHubUrl);
        }
        catch(IOException e) {
            Trace.out("IOException : %s : %s", e.getClass().getName(), e.getMessage());
            // An IOException here can only come from resolving the canonical wallet path in
            // getTgtEtcHome, so it is reported as an internal error with its own id.
            throw new WorkflowException(PrGzMsgID.UNEXPECTED_INTERNAL_ERROR, e, "ValidateGgHub-walletpath");
        }
                
        try {
            
            // An admin server handle is built per deployment name and reused for the health,
            // config and alias calls on that deployment.
            tgtAdminServer = new AdminServer(tgtDeploymentName);

        } catch (InvalidArgsException | RestClientException e){ 
            throw new WorkflowException(PrGzMsgID.VAL_GGHUB_FAIL, e, ggHubUrl);
        }

        try {
            
            Trace.out("verifying status of target admin Microservice");
            // The target admin service must be healthy before its configuration summary is read.
            ServiceHealthDetailsResponse tgtAdminHealthRs = ggHubClient.getServiceHealthDetails(ServiceHealthDetailsRequest.builder()
                                                                .microservice(tgtAdminServer).build());
            ServiceHealthDetails tgtAdminHealthDetails = tgtAdminHealthRs.getResponse();
            if (!tgtAdminHealthDetails.isHealthy()) {
                throw new WorkflowException(PrGzMsgID.GG_SVC_UNHEALTHY, tgtAdminServer.getServiceName(), tgtDeploymentName, ggHubUrl);
            }
            if (this.progressListener != null) {
                this.progressListener.write(MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGg).getMessage(PrGgMsgID.GG_SERVICE_STATUS, false, tgtAdminServer.getServiceName(), tgtDeploymentName));
            }  
            
            // The configuration summary gives the GoldenGate build version and the DBMS flavour it
            // was built for, which must suit the target database's major version.
            ServiceConfigSummaryResponse tgtAdminConfigRs = ggHubClient.getServiceConfigSummary(ServiceConfigSummaryRequest.builder()
                                                                .microservice(tgtAdminServer).build());
            ServiceConfigSummary tgtAdminConfig = tgtAdminConfigRs.getResponse();
            // A mismatch reports the deployment, its DBMS flavour, the hub URL and the database
            // major version.
            if (!isDbVersionCompatible(tgtAdminConfig.getSoftwareBuild().getVersion(),tgtAdminConfig.getSoftwareBuild().getDbms(), wfData.getTargetDatabase().getMajorVersion())) {
                throw new WorkflowException(PrGzMsgID.GG_DEPL_VERSION_MISMATCH, tgtDeploymentName, 
                                                                                  tgtAdminConfig.getSoftwareBuild().getDbms(), 
                                                                                  ggHubUrl,
                                                                                  wfData.getTargetDatabase().getMajorVersion());
            }
            if (this.progressListener != null) {
                this.progressListener.write(MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGg).getMessage(PrGgMsgID.GG_DPLYMNT_DBMS_VRSN, false, tgtDeploymentName, tgtAdminConfig.getSoftwareBuild().getDbms()));
            } 
            
        } catch(InvalidArgsException | GGHubClientException | RestClientException e) { 
            Trace.out("failed to make calls to target Admin server: %s : %s", e.getClass().getName(), e.getMessage());
            throw new WorkflowException(PrGzMsgID.VAL_GGHUB_FAIL, e, ggHubUrl);
        }
        
        AdminServer srcAdminServer = null;                                                                            
        try {
            
            // The source admin server goes through the same health and version checks as the
            // target, against the source database's major version.
            srcAdminServer = new AdminServer(srcDeploymentName);

        } catch(InvalidArgsException | RestClientException e) { 
            throw new WorkflowException(PrGzMsgID.VAL_GGHUB_FAIL, e, ggHubUrl);
        }        
        
        try {
            
            Trace.out("verifying status of source admin Microservice");
            ServiceHealthDetailsResponse srcAdminHealthRs = ggHubClient.getServiceHealthDetails(ServiceHealthDetailsRequest.builder()
                                                                .microservice(srcAdminServer).build());
            ServiceHealthDetails srcAdminHealthDetails = srcAdminHealthRs.getResponse();
            if (!srcAdminHealthDetails.isHealthy()) {
                throw new WorkflowException(PrGzMsgID.GG_SVC_UNHEALTHY, srcAdminServer.getServiceName(), srcDeploymentName, ggHubUrl);
            }
            if (this.progressListener != null) {
                this.progressListener.write(MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGg).getMessage(PrGgMsgID.GG_SERVICE_STATUS, false, srcAdminServer.getServiceName(), srcDeploymentName));
            }   
            
            ServiceConfigSummaryResponse srcAdminConfigRs = ggHubClient.getServiceConfigSummary(ServiceConfigSummaryRequest.builder()
                                                                .microservice(srcAdminServer).build());
            ServiceConfigSummary srcAdminConfig = srcAdminConfigRs.getResponse();
            if (!isDbVersionCompatible(srcAdminConfig.getSoftwareBuild().getVersion(),srcAdminConfig.getSoftwareBuild().getDbms(), wfData.getSourceDatabase().getMajorVersion())) {
                throw new WorkflowException(PrGzMsgID.GG_DEPL_VERSION_MISMATCH, srcDeploymentName, 
                                                                                  srcAdminConfig.getSoftwareBuild().getDbms(), 
                                                                                  ggHubUrl,
                                                                                  wfData.getSourceDatabase().getMajorVersion());
            }
            // Only the source build version is kept; it has already parsed in
            // isDbVersionCompatible, so the parse below cannot fail on this value.
            buildVersion = srcAdminConfig.getSoftwareBuild().getVersion();
            if (this.progressListener != null) {
                this.progressListener.write(MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGg).getMessage(PrGgMsgID.GG_DPLYMNT_DBMS_VRSN, false, srcDeploymentName, srcAdminConfig.getSoftwareBuild().getDbms()));
            } 
            
        } catch (InvalidArgsException | GGHubClientException | RestClientException e) { 
            Trace.out("failed to make calls to source Admin server: %s : %s", e.getClass().getName(), e.getMessage());
            throw new WorkflowException(PrGzMsgID.VAL_GGHUB_FAIL, e, ggHubUrl);
        }
                
        // Check if the version is 21c or above
        boolean isGg21cBuild = Integer.parseInt(buildVersion.trim().split("\\.")[0]) >= 21;
        // The source container database may be omitted only when the build's major version is at
        // least 21 and isSourceContainerOptionalForDb agrees; for "21.3.0" the split gives "21"
        // and the first condition holds, for "19.1.0" it fails and a container database is
        // required.
        boolean isSourceContainerOptional = isGg21cBuild && isSourceContainerOptionalForDb(wfData);
        if (!isSourceContainerOptional && zdmPayload.getSourceContainerDatabase() == null) {
            throw new WorkflowException(PrGzMsgID.SRC_CDB_NOT_SPECIFIED);
        }
        
        // Runs after the source admin server is confirmed healthy, since it is called with that
        // server.
        verifyGgSchemaName(wfData, ggHubClient, srcAdminServer);
        
        // determine target database type
        Database.DbSystemType dbSystemType = wfData.getTargetDatabase().getDatabaseSystemType();
        // Dedicated autonomous targets (ATPD or ADWD) get the GG_REP colocation tag on their data
        // source below.
        boolean isAdbDedicated = Database.DbSystemType.ATPD.equals(dbSystemType) || Database.DbSystemType.ADWD.equals(dbSystemType);
        wfData.getTargetDatabase().getGlobalName();
        // Each alias and domain name ends in the current millisecond count, so each run uses fresh
        // names, such as tgtalias followed by that number; the source and target domains are
        // separate strings and may or may not be equal.
        String tgtCredDomain = "domain" + Long.toString(System.currentTimeMillis());
        String tgtCredAlias = "tgtalias" + Long.toString(System.currentTimeMillis());
        String srcCredDomain = "domain" + Long.toString(System.currentTimeMillis());
        String srcCredAlias = "srcalias" + Long.toString(System.currentTimeMillis());
        String srcCdbCredAlias = "srccdbalias" + Long.toString(System.currentTimeMillis());
        
        // Allows exactly one retry of the target alias step; the flag is set only once and a
        // second failure of any kind is rethrown.
        Boolean retryTgtConnection = false;
        // The loop body runs the target, source and CDB$ROOT alias checks in order; the only way
        // out is the break after all three or an exception.
        do {
            try {
                // On the retry the plain "adb" subdirectory replaces the Wallet_ one, and this new
                // path is the one saved in the configuration on success.
                if (retryTgtConnection) {
                    tgtEtcHome = getTgtEtcHome(false, tgtDepOggEtcHome, tgtDbName, isAdb);
                }
                // register target db creds to validate TNS_ADMIN location
                Trace.out("registering target DB credentials ");
                ZdmPayload.TargetDatabaseConnectionDetails tgtConnectDetails = zdmPayload.getTargetDatabase().getConnectionDetails();
                // Only dedicated ADB targets get a colocation tag; others pass null.
                String colocationTag = (isAdbDedicated) ? "GG_REP" : null;
                OracleDataSourceDetails.Security tlsDetails = null;
                // An ADBCC target given without an OCID is treated apart: TLS is then set up only
                // if the payload carries TLS details, not merely because the target is ADB.
                boolean isAdbNoOCID = false;
                // check if the OCID is missing and the database type is ADBCC
                if(zdmPayload.getTargetDatabase().getOcid() == null &&
                   zdmPayload.getTargetDatabase().getDbtype() != null &&
                   ZdmPayload.OciDatabase.DbType.ADBCC.equals(zdmPayload.getTargetDatabase().getDbtype())) {
                    isAdbNoOCID = true;
                }
                // TLS security points at the target TNS_ADMIN; the distinguished name is taken
                // from the payload's TLS details when present, otherwise left null.
                if ((isAdb && !isAdbNoOCID) || tgtConnectDetails.getTlsDetails() != null) {
                    tlsDetails = OracleDataSourceDetails.Security.builder().credentialsLocation(tgtEtcHome)
                             .distinguishedName(tgtConnectDetails.getTlsDetails() != null ? tgtConnectDetails.getTlsDetails().getDistinguishedName() : null).build();
                }
                // For DMS jobs the host comes from an internal parameter, and a null or blank
                // value falls back to the payload host; for other jobs the payload host is used.
                String tgtDbHost = wfData.isDmsJob() ? wfData.getRhpParameters().get(InternalParameter.DMS_TGT_DB_CUSTOMERIP.toString()): tgtConnectDetails.getHost();
                tgtDbHost = (tgtDbHost == null || tgtDbHost.trim().isEmpty()) ? tgtConnectDetails.getHost() : tgtDbHost;
                OracleDataSourceDetails tgtDataSourceDetails =  OracleDataSourceDetails.builder()
                                                                    .host(tgtDbHost)
                                                                    .port(tgtConnectDetails.getPort())
                                                                    .serviceName(tgtConnectDetails.getServiceName())
                                                                    .colocationTag(colocationTag)
                                                                    .security(tlsDetails) 
                                                                    .build();

                // The alias user id is the target GoldenGate admin user followed by "@" and the
                // full connect descriptor for ADB targets, or the EZConnect form for all others.
                Credentials tgtDbCreds = Credentials.builder().userid(wfData.getTargetDatabase().getGgAdminUser().getUsername() +
                                                              "@" + 
                                                              ((isAdb)? tgtDataSourceDetails.getConnectDescriptor():tgtDataSourceDetails.getEzConnectDescriptor()))
                                                              .password(wfData.getTargetDatabase().getGgAdminUser().getPassword()).build();
                // Creating and then validating the alias makes the hub connect with these details,
                // which is what tests the TNS_ADMIN location and credentials.
                ggHubClient.createAlias(CreateAliasRequest.builder().adminServer(tgtAdminServer)
                                    .alias(tgtCredAlias).domain(tgtCredDomain)
                                    .credentials(tgtDbCreds).build());
                if (this.progressListener != null) {
                    this.progressListener.write(MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGg).getMessage(PrGgMsgID.GG_ADD_TGT_CRED_ALIAS, false, tgtDeploymentName));
                } 
                ggHubClient.validateAlias(ValidateAliasRequest.builder().adminServer(tgtAdminServer)
                                                    .alias(tgtCredAlias).domain(tgtCredDomain).build());
                if (this.progressListener != null) {
                    this.progressListener.write(MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGg).getMessage(PrGgMsgID.GG_VAL_TGT_CRED_ALIAS, false, tgtDeploymentName));
                } 
            } catch (InvalidArgsException | GGHubClientException | DbClientException | IOException e) {
                Trace.out("failed to register target DB creds : %s : %s", e.getClass().getName(), e.getMessage());
                // Only the first failure whose message contains the connection failure code is
                // retried; other failures, or any failure on the retry, become a hub validation
                // error.
                if (!retryTgtConnection && e.getMessage().contains(CONNECTION_FAILURE_CODE)) {
                    retryTgtConnection = true;
                    // The finally block below runs before control returns to the loop, so the
                    // half-made alias is deleted before the retry recreates it under the same
                    // name.
                    continue;
                } else {
                    throw new WorkflowException(PrGzMsgID.VAL_GGHUB_FAIL, e, ggHubUrl);
                }
            } finally {
                // The temporary alias is deleted whether validation passed or failed; a failed
                // delete is only traced so it cannot hide the real outcome.
                try {
                    Trace.out("eval cleanup");
                    ggHubClient.deleteAlias(DeleteAliasRequest.builder().adminServer(tgtAdminServer)
                                        .alias(tgtCredAlias).domain(tgtCredDomain).build());
                } catch (InvalidArgsException | GGHubClientException ce) {
                    Trace.out("WARNING: cleanup failed : %s : %s", ce.getClass().getName(), ce.getMessage());            
                }
            }
            try {
                // Register source DB credentials and validate the TNS_ADMIN location
                Trace.out("registering source DB credentials ");
                ZdmPayload.DatabaseConnectionDetails srcConnectDetails = zdmPayload.getSourceDatabase().getConnectionDetails();
                OracleDataSourceDetails.Security tlsDetails = null;
                // Source TLS needs only the credentials location; no distinguished name is passed
                // here.
                if (srcConnectDetails.getTlsDetails() != null) {
                    tlsDetails = OracleDataSourceDetails.Security.builder().credentialsLocation(srcEtcHome).build();
                }                    
                // The source uses a dedicated-server connect descriptor; for DMS jobs the host
                // comes from an internal parameter with no fallback to the payload host.
                OracleDataSourceDetails srcDataSourceDetails =  OracleDataSourceDetails.builder()
                                                                .host(wfData.isDmsJob() ? wfData.getRhpParameters().get(InternalParameter.DMS_SRC_DB_CUSTOMERIP.toString()): srcConnectDetails.getHost())
                                                                .port(srcConnectDetails.getPort())
                                                                .serviceName(srcConnectDetails.getServiceName())
                                                                .dedicatedServer(true)
                                                                .security(tlsDetails)
                                                                .build();
    
                // The source alias pairs the source GoldenGate admin user with the connect
                // descriptor built above.
                Credentials srcDbCreds = Credentials.builder().userid(wfData.getSourceDatabase().getGgAdminUser().getUsername() +
                                                              "@" + srcDataSourceDetails.getConnectDescriptor())
                                                              .password(wfData.getSourceDatabase().getGgAdminUser().getPassword()).build();
                ggHubClient.createAlias(CreateAliasRequest.builder().adminServer(srcAdminServer)
                                    .alias(srcCredAlias).domain(srcCredDomain)
                                    .credentials(srcDbCreds).build());
                if (this.progressListener != null) {
                    this.progressListener.write(MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGg).getMessage(PrGgMsgID.GG_ADD_SRC_CRED_ALIAS, false, srcDeploymentName));
                } 
                ggHubClient.validateAlias(ValidateAliasRequest.builder().adminServer(srcAdminServer)
                                                    .alias(srcCredAlias).domain(srcCredDomain).build());
                if (this.progressListener != null) {
                    this.progressListener.write(MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGg).getMessage(PrGgMsgID.GG_VAL_SRC_CRED_ALIAS, false, srcDeploymentName));
                } 
            } catch (InvalidArgsException | GGHubClientException | DbClientException e) {
                Trace.out("failed to register source DB creds : %s : %s", e.getClass().getName(), e.getMessage());
                throw new WorkflowException(PrGzMsgID.VAL_GGHUB_FAIL, e, ggHubUrl);
            } finally {
                try {
                    Trace.out("eval cleanup");
                    ggHubClient.deleteAlias(DeleteAliasRequest.builder().adminServer(srcAdminServer)
                                        .alias(srcCredAlias).domain(srcCredDomain).build());
                } catch (InvalidArgsException | GGHubClientException ce) {
                    Trace.out("WARNING: cleanup failed : %s : %s", ce.getClass().getName(), ce.getMessage());            
                }
            }
            // The CDB$ROOT check runs only for a multitenant source with a container database in
            // the payload; it shares the source domain but uses its own alias name.
            try {
                // Register source CDB$ROOT credentials and validate the TNS_ADMIN location
                if (wfData.getSourceDatabase().isMultiTenant() && zdmPayload.getSourceContainerDatabase() != null) {
                    Trace.out("registering source CDB$ROOT credentials");
                    ZdmPayload.DatabaseConnectionDetails srcConnectDetails = zdmPayload.getSourceContainerDatabase().getConnectionDetails();
                    OracleDataSourceDetails.Security tlsDetails = null;
                    if (srcConnectDetails.getTlsDetails() != null) {
                        tlsDetails = OracleDataSourceDetails.Security.builder().credentialsLocation(srcEtcHome).build();
                    }                    
                    OracleDataSourceDetails srcDataSourceDetails =  OracleDataSourceDetails.builder()
                                                                    .host(wfData.isDmsJob() ? wfData.getRhpParameters().get(InternalParameter.DMS_SRC_CDB_CUSTOMERIP.toString()) : srcConnectDetails.getHost())
                                                                    .port(srcConnectDetails.getPort())
                                                                    .serviceName(srcConnectDetails.getServiceName())
                                                                    .dedicatedServer(true)
                                                                    .security(tlsDetails)
                                                                    .build();
        
                    Credentials srcDbCreds = Credentials.builder().userid(wfData.getSourceDatabase().getCdbRootGgAdminUser().getUsername() +
                                                                  "@" + srcDataSourceDetails.getConnectDescriptor())
                                                                  .password(wfData.getSourceDatabase().getCdbRootGgAdminUser().getPassword()).build();
                    ggHubClient.createAlias(CreateAliasRequest.builder().adminServer(srcAdminServer)
                                        .alias(srcCdbCredAlias).domain(srcCredDomain)
                                        .credentials(srcDbCreds).build());
                    if (this.progressListener != null) {
                        this.progressListener.write(MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGg).getMessage(PrGgMsgID.GG_ADD_SRC_CRED_ALIAS, false, srcDeploymentName));
                    } 
                    ggHubClient.validateAlias(ValidateAliasRequest.builder().adminServer(srcAdminServer)
                                                        .alias(srcCdbCredAlias).domain(srcCredDomain).build());
                    if (this.progressListener != null) {
                        this.progressListener.write(MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGg).getMessage(PrGgMsgID.GG_VAL_SRC_CRED_ALIAS, false, srcDeploymentName));
                    }             
                }
            } catch (InvalidArgsException | GGHubClientException | DbClientException e) {
                Trace.out("failed to register source CDB$ROOT creds : %s : %s", e.getClass().getName(), e.getMessage());
                throw new WorkflowException(PrGzMsgID.VAL_GGHUB_FAIL, e, ggHubUrl);
            } finally {
                try {
                    // Cleanup repeats the same condition, so no delete is attempted for an alias
                    // this step never created.
                    if (wfData.getSourceDatabase().isMultiTenant() && zdmPayload.getSourceContainerDatabase() != null) {
                        Trace.out("eval cleanup");
                        ggHubClient.deleteAlias(DeleteAliasRequest.builder().adminServer(srcAdminServer)
                                        .alias(srcCdbCredAlias).domain(srcCredDomain).build());
                    }
                } catch (InvalidArgsException | GGHubClientException ce) {
                    Trace.out("WARNING: cleanup failed : %s : %s", ce.getClass().getName(), ce.getMessage());            
                }
            }  
            // Reached only after all three alias checks pass, ending the retry loop.
            break;      
        } while (true);

        // The configuration carries the hub admin user, source data home, both TNS_ADMIN paths and
        // the source build version to later phases.
        LogicalZdmWorkflowData.GoldenGateConfiguration ggConfig = 
            LogicalZdmWorkflowData.GoldenGateConfiguration.builder()
                             .adminUser(ggHubAdminUser)
                             .dataHome(srcDataDir)
                             .sourceEtcHome(srcEtcHome)
                             .targetEtcHome(tgtEtcHome)
                             .buildVersion(buildVersion)
                             .build();
            
        // Everything else in the workflow data is copied unchanged; only the GoldenGate
        // configuration is replaced.
        LogicalZdmWorkflowData newData = LogicalZdmWorkflowData.builder().copy(wfData)
                                                               .goldenGateConfiguration(ggConfig)
                                                               .build();
        
        if (this.progressListener != null)
            this.progressListener.write(MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGz).getMessage(PrGzMsgID.ZDM_PHASE_COMPLETE, false, this.getName()));
        
        // The serialized data is stored before the status is set to success, so a checkpoint
        // marked successful always has the property that rerun reads.
        try {
            zdmCheckpoint.setGHCkptProperty(this.getName(), "LOGICAL_ZDM_WORKFLOW_DATA", newData.serialize());
            zdmCheckpoint.setGHCkptStatus(this.getName(), GHCheckPointState.CKPTSUC);
        } catch(GHCommonException | WorkflowException e) {  
            Trace.out("failed to map zdm payload : %s : %s", e.getClass().getName(), e.getMessage());
            throw new WorkflowException(e);
        }

        return newData;
    }
    
    /**
     * Restores this phase's result from the checkpoint when it completed successfully, otherwise
     * falls back to a full execute. Only the saved GoldenGate configuration is taken from the
     * checkpoint; the rest comes from the data passed in, so later changes to that data are kept.
     */
    @Override
    public LogicalZdmWorkflowData rerun(Workflow.Context context, LogicalZdmWorkflowData data) throws WorkflowException {
        
        if (zdmCheckpoint.isGHCkptExists(this.getName()) &&
            zdmCheckpoint.isGHCkptSuccess(this.getName())) {
            Trace.out("rerunning phase %s", this.getName());
            if (this.progressListener != null) {
               this.progressListener.write(MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGz).getMessage(PrGzMsgID.ZDM_PHASE_SKIP, false, this.getName()));
            }
            data.getRhpArguments();

            try {
                // Reads the JSON written by execute under the LOGICAL_ZDM_WORKFLOW_DATA property.
                String propval = zdmCheckpoint.getGHCkptProperty(this.getName(), "LOGICAL_ZDM_WORKFLOW_DATA");
                Trace.out("retrieved ckpt prop : %s", propval);

                // Parsing uses the workflow data's own default JSON mapper, matching the form
                // written by serialize in execute.
                LogicalZdmWorkflowData savedData =  LogicalZdmWorkflowData.getDefaultJsonMapper().readValue(propval, LogicalZdmWorkflowData.class);

                savedData.getGoldenGateConfiguration().getAdminUser();

                // The saved configuration is copied through its builder and attached to a copy of
                // the incoming data.
                LogicalZdmWorkflowData newData = LogicalZdmWorkflowData.builder().copy(data)
                                                                       .goldenGateConfiguration(LogicalZdmWorkflowData.GoldenGateConfiguration.builder().copy(savedData.getGoldenGateConfiguration()).build())
                                                                       .build();
                return newData;
            } catch(JsonMappingException | JsonParseException e) {
                Trace.out("rerun failed : %s : %s", e.getClass().getName(), e.getMessage());
                throw new WorkflowException(e);
            } catch (JsonProcessingException e) {
                Trace.out("rerun failed : %s : %s", e.getClass().getName(), e.getMessage());
                throw new WorkflowException(e);
            }
        } else {
            Trace.out("executing phase %s", this.getName());            
            return this.execute(context, data);
        }
    }

    /**
     * After a successful validation, abort returns the restored configuration as rerun does;
     * otherwise it returns the data with an empty GoldenGate configuration, since no validated
     * values exist.
     */
    @Override
    public LogicalZdmWorkflowData abort(Workflow.Context context, LogicalZdmWorkflowData data) throws WorkflowException {
        
        if (zdmCheckpoint.isGHCkptExists(this.getName()) &&
            zdmCheckpoint.isGHCkptSuccess(this.getName())) {
            return this.rerun(context, data);            
        }
        else {
            LogicalZdmWorkflowData newData = LogicalZdmWorkflowData.builder().copy(data)
                                                                   .goldenGateConfiguration(LogicalZdmWorkflowData.GoldenGateConfiguration.builder().build())
                                                                   .build();
            return newData;
        }
    }

    /**
     * Undo always fails with an internal error; the phase has nothing to reverse, as every alias
     * it creates is deleted before execute returns.
     */
    @Override
    public LogicalZdmWorkflowData undo(Workflow.Context context, LogicalZdmWorkflowData data) throws WorkflowException {
        Trace.out("undoing phase %s", this.getName());
        throw new WorkflowException(PrGzMsgID.UNEXPECTED_INTERNAL_ERROR, "logical-zdm-undo-3");     
    }
    
    /**
     * Decides whether a GoldenGate build suits a database major version. A build at major version
     * 21 or above for the generic ORACLE flavour accepts any database; otherwise the build's DBMS
     * flavour sets an upper bound.
     */
    private boolean isDbVersionCompatible (String ggMaVersion, ServiceConfigSummary.SoftwareBuild.Dbms rdbmsVersion, int dbMajorVersion) throws WorkflowException {

        try {
            // The version string is split on dots and its first part parsed, so "21.3.0" yields
            // 21; a non-numeric first part is reported as an internal error.
            if (Integer.parseInt(ggMaVersion.trim().split("\\.")[0]) >= 21 && ServiceConfigSummary.SoftwareBuild.Dbms.ORACLE.equals(rdbmsVersion)) {
                return true;
            }
        } catch (NumberFormatException e) {
            // this should never be possible unless the build returns a bad version number
            throw new WorkflowException(PrGzMsgID.UNEXPECTED_INTERNAL_ERROR, "ValidateGgHub-unidentifiedVersion-01");
        }

        // Reached for builds below 21, or 21 and above with a release-specific flavour; a generic
        // ORACLE flavour on a build below 21 lands in default and throws.
        switch(rdbmsVersion) {
            case ORACLE11G:
                // The 11g flavour accepts only an 11 database exactly, while the later flavours
                // accept any release up to their own.
                return (dbMajorVersion == 11);
            case ORACLE12C:
                // For example, a 19c build with a 12 database gives 12 <= 19 and passes, while a
                // 21 database gives false and the caller reports a mismatch.
                return (dbMajorVersion <= 12);
            case ORACLE18C:
                return (dbMajorVersion <= 18);
            case ORACLE19C:
                return (dbMajorVersion <= 19); 
            default:
                // this should never be possible
                throw new WorkflowException(PrGzMsgID.UNEXPECTED_INTERNAL_ERROR, "ValidateGgHub-unidentifiedVersion-02");
        }
    }
    
    /**
     * Builds the target TNS_ADMIN path from the deployment etc home; for non-ADB targets the etc
     * home is returned unchanged and the directory choice has no effect.
     */
    private String getTgtEtcHome (Boolean isAdbSpecificDir, String etcPath, String tgtDbName, Boolean isAdb) throws IOException, InvalidArgsException, GGHubClientException {

        String dirName;
        // The first attempt uses Wallet_ plus the target name, such as "Wallet_def"; the retry
        // passes false and uses "adb".
        if (isAdbSpecificDir) {
            dirName = WALLET_PREFIX + tgtDbName;
        }
        else { dirName = "adb"; }
        
        // For ADB the subdirectory is joined to the etc home and resolved to a canonical path, for
        // example "/u01/etc" and "Wallet_def" give "/u01/etc/Wallet_def"; resolving can throw
        // IOException.
        String tgtEtcHome = (isAdb.booleanValue()) ? new File(etcPath, dirName).getCanonicalPath() : etcPath;
        Trace.out("target deployment TNS_ADMIN : %s", tgtEtcHome);
        
        return tgtEtcHome; 
    }
    
    /**
     * Collects the listener and checkpoint before construction; neither is checked at build time,
     * but the checkpoint must be set because every phase method uses it.
     */
    public static class Builder {

        private ProgressListener progressListener;
        private GHCheckPoints zdmCheckpoint;
        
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
         * Each call builds a new phase holding the values set so far.
         */
        public ValidateGgHubPhase build() {
            return new ValidateGgHubPhase(progressListener, zdmCheckpoint);
        }
        
        @Override
        public String toString() {
            return "ValidateGgHubPhase.Builder(progressListener=" + this.progressListener + ", zdmCheckpoint=" + this.zdmCheckpoint + ")";
        }
    }
    
    /**
     * Leaves the name, listener and checkpoint unset; instances from this constructor have no
     * checkpoint for execute, rerun or abort to use.
     */
    private ValidateGgHubPhase() { }
}
