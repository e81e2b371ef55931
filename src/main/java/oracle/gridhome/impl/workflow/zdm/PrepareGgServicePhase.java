/*
 * Validates and prepares the GoldenGate deployment used by a logical migration, then passes the
 * connection and credential details on to later phases. execute reads the deployment details from
 * the workflow data for non-DMS jobs, or from the user payload for DMS jobs, and checks that the
 * required credentials are present. It then creates a uniquely named auto-start profile on the
 * deployment and sets the GLOBALS output file mask. For DMS jobs it also verifies the GG schema
 * name, and it deletes the profile again if any of these steps fails. The result is serialized
 * into the phase checkpoint so that rerun can restore the credentials and profile name without
 * calling the deployment again.
 */
package oracle.gridhome.impl.workflow.zdm;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonMappingException;

import jakarta.ws.rs.core.Response;

import java.util.Arrays;
import java.util.Map;
import java.util.Random;

import lombok.AccessLevel;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;
import lombok.experimental.Accessors;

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
import oracle.rhp.gghub.adminsrvr.http.AdminServer;
import oracle.rhp.gghub.adminsrvr.model.AutoStartProfile;
import oracle.rhp.gghub.adminsrvr.model.CreateConfigurationFileDetails;
import oracle.rhp.gghub.adminsrvr.requests.CreateAutoStartProfileRequest;
import oracle.rhp.gghub.adminsrvr.requests.CreateConfigurationFileRequest;
import oracle.rhp.gghub.adminsrvr.requests.DeleteAutoStartProfileRequest;
import oracle.rhp.gghub.client.GGHubClient;
import oracle.rhp.gghub.client.GGHubClientException;
import oracle.rhp.gghub.http.RestClientException;

public class PrepareGgServicePhase extends BaseWorkflowPhase implements WorkflowPhase<LogicalZdmWorkflowData> {

  private ProgressListener progressListener;
  private GHCheckPoints zdmCheckpoint;
  /**
   * Data home recorded in the GoldenGate configuration for both DMS and non-DMS jobs.
   */
  private String SRC_DATA_DIR = "/u02/Deployment/var/lib/data";
  /**
   * Build version assumed for DMS jobs whose payload gives no build version or an empty one.
   */
  private String GG_BUILD_VERSION = "21.1";

  /**
   * Private, so instances come only from the Builder, which supplies the progress listener and
   * checkpoint store.
   */
  private PrepareGgServicePhase(final ProgressListener progressListener, final GHCheckPoints zdmCheckpoint) {
    name = Phase.ZDM_PREPARE_GG_SERVICE.toString();
    this.progressListener = progressListener;
    this.zdmCheckpoint = zdmCheckpoint;
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public String getName() throws WorkflowException {
    return name;
  }

  @Override
  public LogicalZdmWorkflowData execute(Workflow.Context context, final LogicalZdmWorkflowData wfData)
      throws WorkflowException {

    
    // A checkpoint that already succeeded means the deployment was prepared earlier, so the saved
    // result is restored instead. rerun calls back into execute only when this same condition is
    // false, so the two methods do not bounce between each other.
    if(zdmCheckpoint.isGHCkptExists(this.getName()) && zdmCheckpoint.isGHCkptSuccess(this.getName())) {
      Trace.out("rerunning phase %s", this.getName());
      return rerun(context, wfData);
    }
    
    Trace.out("executing phase %s", this.getName());

    if (progressListener != null) {
      progressListener.write(MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGz)
          .getMessage(PrGzMsgID.ZDM_PHASE_START, false, getName()));
    }

    try {
      // The start state is written before any validation, so a failure below leaves a checkpoint
      // that is not successful, and the next run executes the phase again.
      zdmCheckpoint.setGHCkptStatus(this.getName(), GHCheckPointState.CKPTSTART);
    } catch(GHCommonException e) {
      throw new WorkflowException(e);
    }
    
    final Map<String, String> rhpArguments = wfData.getRhpArguments();
    if (rhpArguments == null) {
      // The tags "PrepareGgService-1" and "-2" tell apart which required input was missing under
      // the same generic error.
      throw new WorkflowException(PrGzMsgID.UNEXPECTED_INTERNAL_ERROR, "PrepareGgService-1");
    }

    final ZdmPayload zdmPayload = wfData.getUserPayload();
    if (zdmPayload == null) {
      throw new WorkflowException(PrGzMsgID.UNEXPECTED_INTERNAL_ERROR, "PrepareGgService-2");
    }

    boolean isDmsJob = wfData.isDmsJob();

    // The GoldenGate service section is required for every job, but the workflow's own GoldenGate
    // configuration is required only for non-DMS jobs, because DMS jobs build it later from the
    // payload.
    if (zdmPayload.getGoldenGateService() == null || (!isDmsJob &&
        wfData.getGoldenGateConfiguration() == null)) {
      throw new WorkflowException(PrGzMsgID.GG_SERVICE_NOT_SPECIFIED);
    }

    final String ggServiceAdminUsername;
    final String ggServiceDeploymentName;
    final String ggServiceUrl;
    String buildVersion;
    final String dataHome;

    // Non-DMS jobs read the connection details from the workflow data, and DMS jobs read them from
    // the payload. Both use SRC_DATA_DIR as the data home.
    if (!isDmsJob) {
      LogicalZdmWorkflowData.GoldenGateConfiguration ggConfig = wfData.getGoldenGateConfiguration();
      ggServiceAdminUsername = ggConfig.getAdminUser();
      ggServiceDeploymentName = ggConfig.getDeploymentName();
      ggServiceUrl = ggConfig.getDeploymentUrl();
      buildVersion = ggConfig.getBuildVersion();
      dataHome = SRC_DATA_DIR;
    } else {
      ggServiceAdminUsername = zdmPayload.getGoldenGateService().getAdminUsername();
      ggServiceDeploymentName = zdmPayload.getGoldenGateService().getDeploymentName();
      ggServiceUrl = zdmPayload.getGoldenGateService().getDeploymentUrl();
      buildVersion = GG_BUILD_VERSION;
      if (zdmPayload.getGoldenGateService().getOggBuildVersion() != null &&
          !zdmPayload.getGoldenGateService().getOggBuildVersion().isEmpty()) {
        buildVersion = zdmPayload.getGoldenGateService().getOggBuildVersion();
      }
      dataHome = SRC_DATA_DIR;
    }

    // Only the major component of the build version is compared. For example, "21.3" gives 21,
    // which counts as a 21c build, while "19.1.0" gives 19, which does not. A major component that
    // is not numeric makes parseInt throw NumberFormatException.
    boolean isGg21cBuild = Integer.parseInt(buildVersion.trim().split("\\.")[0]) >= 21;
    boolean isSourceContainerOptional = isGg21cBuild && isSourceContainerOptionalForDb(wfData);

    // A container database credential may be omitted only on a 21c or later build, and only when
    // isSourceContainerOptionalForDb allows it. Otherwise the phase stops here.
    if (!isSourceContainerOptional && zdmPayload.getGoldenGateService().getSourceContainerDatabaseCredential() == null) {
      throw new WorkflowException(PrGzMsgID.SRC_CDB_NOT_SPECIFIED);
    }

    final String srcCredDomain = zdmPayload.getGoldenGateService().getSourceDatabaseCredential().getDomain();
    final String srcCredAlias = zdmPayload.getGoldenGateService().getSourceDatabaseCredential().getAlias();
    // The container credential can legitimately be absent when it is optional, so its domain and
    // alias fall back to null instead of being dereferenced.
    final String srcCdbCredDomain = (zdmPayload.getGoldenGateService().getSourceContainerDatabaseCredential() == null ?
                                            null : zdmPayload.getGoldenGateService().getSourceContainerDatabaseCredential().getDomain());
    final String srcCdbCredAlias = (zdmPayload.getGoldenGateService().getSourceContainerDatabaseCredential() == null ?
                                            null : zdmPayload.getGoldenGateService().getSourceContainerDatabaseCredential().getAlias());
    final String tgtCredDomain = zdmPayload.getGoldenGateService().getTargetDatabaseCredential().getDomain();
    final String tgtCredAlias = zdmPayload.getGoldenGateService().getTargetDatabaseCredential().getAlias();

    AdminServer ggsAdminServer = null;
    boolean isSuccess = false;

    GGHubClient ggsClient = wfData.getGgClient();

    // The job id parameter is cast to String and trimmed, and then embedded in the profile name so
    // that profiles from different jobs do not collide.
    String jobId = ((String) wfData.getRhpParameters().get(InternalParameter.JOB_ID.toString())).trim();
    // profile name ends in five random digits or upper-case letters
    String autoStartProfileName = new StringBuilder()
        .append("zdm")
        .append(jobId)
        .append("profile")
        .append(new Random().ints(48, 91)
            .filter(i -> (i <= 57 || i >= 65))
            .limit(5)
            .collect(StringBuilder::new, StringBuilder::appendCodePoint, StringBuilder::append)
            .toString())
        .toString();

    try  {

      // One AdminServer for the named deployment is shared by the profile creation, the GLOBALS
      // update, the schema check and the cleanup in finally.
      ggsAdminServer = new AdminServer(ggServiceDeploymentName);

      // create an auto-start profile on the GG deployment
      AutoStartProfile autoStartProfile  = AutoStartProfile.builder()
          .autoStart(AutoStartProfile.AutoStart.builder().enabled(Boolean.TRUE).delay(10).build())
          .autoRestart(AutoStartProfile.AutoRestart.builder()
              .enabled(Boolean.TRUE)
              .delay(30)
              .disableOnFailure(Boolean.TRUE)
              .onSuccess(Boolean.FALSE)
              .retries(5)
              .window(1200)
              .build())
          .build();
      // The profile auto-starts after a delay of 10 and auto-restarts after a delay of 30. It
      // allows up to 5 retries within a window of 1200, restarts only on failure (onSuccess is
      // false), and is disabled once those retries fail.
      Trace.out("creating auto-start profile %s", autoStartProfileName);
      ggsClient.createAutoStartProfile(CreateAutoStartProfileRequest.builder()
          .adminServer(ggsAdminServer)
          .profileName(autoStartProfileName).autoStartProfile(autoStartProfile).build());

      // add the output file mask to the GLOBALS settings
      try {
        ggsClient.createConfigurationFile(CreateConfigurationFileRequest.builder()
            .adminServer(ggsAdminServer)
            .file("GLOBALS")
            .createConfigurationFileDetails(CreateConfigurationFileDetails.builder()
                .lines(Arrays.asList("OUTPUTFILEUMASK 077"))
                .build())
            .build());
      } catch (InvalidArgsException | GGHubClientException configErr) {
        // it is possible that the configuration settings already exist
        if (!configErr.getMessage().contains(Integer.toString(Response.Status.CONFLICT.getStatusCode()))) {
          // Any error whose message contains "409", the HTTP CONFLICT code, is taken to mean the
          // setting already exists and is ignored. Note that this is a plain substring test on the
          // message. Other errors are traced and rethrown.
          Trace.out("failed to configure GLOBALS settings : %s : %s", configErr.getClass().getName(), configErr.getMessage());
          throw new WorkflowException(configErr);
        }
      }

      // Schema name verification runs only for DMS jobs, and a failure here also triggers profile
      // deletion in finally.
      if (isDmsJob) {
        verifyGgSchemaName(wfData, ggsClient, ggsAdminServer);
      }

      // This is set only after every remote step has succeeded. The finally block relies on it to
      // decide whether the new profile must be removed.
      isSuccess = true;
    } catch (InvalidArgsException | RestClientException | GGHubClientException e) {
      Trace.out("failed to validate DB creds : %s : %s", e.getClass().getName(), e.getMessage());
      // Client and REST failures are rethrown as a validation failure that names the deployment
      // URL. A WorkflowException from the GLOBALS step propagates unchanged.
      throw new WorkflowException(PrGzMsgID.VAL_GGHUB_FAIL, e, ggServiceUrl);
    } finally {
      try {
        // Any exception thrown from the try block, whether caught above or not, leaves isSuccess
        // false, and the profile is then deleted. A cleanup error is only traced, so the original
        // exception is the one that propagates.
        if (!isSuccess) {
          ggsClient.deleteAutoStartProfile(DeleteAutoStartProfileRequest.builder()
              .adminServer(ggsAdminServer)
              .profileName(autoStartProfileName).build());
        }
      } catch (InvalidArgsException | GGHubClientException ce) {
        Trace.out("WARNING: cleanup failed : %s : %s", ce.getClass().getName(), ce.getMessage());
      }
    }

    LogicalZdmWorkflowData.GoldenGateConfiguration goldenGateConfiguration = null;
    // DMS jobs get a fresh configuration built from the values resolved above, while non-DMS jobs
    // copy the configuration they already had.
    if (isDmsJob) {
      goldenGateConfiguration = LogicalZdmWorkflowData.GoldenGateConfiguration.builder()
              .buildVersion(buildVersion)
              .dataHome(dataHome)
              .deploymentName(ggServiceDeploymentName)
              .deploymentUrl(ggServiceUrl)
              .adminUser(ggServiceAdminUsername).build();
    } else {
      goldenGateConfiguration = LogicalZdmWorkflowData.GoldenGateConfiguration.builder().
          copy(wfData.getGoldenGateConfiguration()).build();
    }

    // The returned data copies the input and adds the credentials and the profile name. The source
    // CDB credential is set only when the source database is multitenant and the payload names a
    // source container database, and is left null otherwise.
    final LogicalZdmWorkflowData newData = LogicalZdmWorkflowData.builder()
        .copy(wfData)
        .goldenGateConfiguration(LogicalZdmWorkflowData.GoldenGateConfiguration.builder()
            .copy(goldenGateConfiguration)
            .sourceDbCredential(LogicalZdmWorkflowData.GoldenGateConfiguration.DbCredential.builder()
                .domain(srcCredDomain)
                .alias(srcCredAlias)
                .build())
            .targetDbCredential(LogicalZdmWorkflowData.GoldenGateConfiguration.DbCredential.builder()
                .domain(tgtCredDomain)
                .alias(tgtCredAlias)
                .build())
            .sourceCdbCredential(!wfData.getSourceDatabase().isMultiTenant() ||
                zdmPayload.getSourceContainerDatabase() == null ? null :
                LogicalZdmWorkflowData.GoldenGateConfiguration.DbCredential.builder()
                    .domain(srcCdbCredDomain)
                    .alias(srcCdbCredAlias)
                    .build())
            .autoStartProfileName(autoStartProfileName)
            .build()).build();

    if (progressListener != null) {
      progressListener.write(MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGz)
          .getMessage(PrGzMsgID.ZDM_PHASE_COMPLETE, false, getName()));
    }
    
    try {
      // The serialized data is stored before the status is set to CKPTSUC. rerun reads this
      // property only after seeing a successful checkpoint, so reversing the order could mark
      // success without data to restore.
      zdmCheckpoint.setGHCkptProperty(this.getName(), "LOGICAL_ZDM_WORKFLOW_DATA",
          newData.serialize());
      zdmCheckpoint.setGHCkptStatus(this.getName(), GHCheckPointState.CKPTSUC);
    } catch(GHCommonException | WorkflowException e) {
      Trace.out("failed to map zdm payload : %s : %s",e.getClass().getName(), e.getMessage());
      throw new WorkflowException(e);
    }

    return newData;
  }

  @Override
  public LogicalZdmWorkflowData rerun(Workflow.Context context, final LogicalZdmWorkflowData wfData)
      throws WorkflowException {
    
    if(zdmCheckpoint.isGHCkptExists(this.getName()) && zdmCheckpoint.isGHCkptSuccess(this.getName())) {
      Trace.out("rerunning phase %s", this.getName());
      if (this.progressListener != null) {
        progressListener.write(MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGz)
            .getMessage(PrGzMsgID.ZDM_PHASE_SKIP, false, getName()));
      }
      
      final Map<String, String> rhpArguments = wfData.getRhpArguments();

      try {
        // A successful checkpoint written by execute is expected to hold this property. Data that
        // cannot be parsed ends in the catch clauses below.
        String propval=zdmCheckpoint.getGHCkptProperty(this.getName(), "LOGICAL_ZDM_WORKFLOW_DATA");
        Trace.out("retrieved ckpt prop : %s", propval);
        LogicalZdmWorkflowData savedData = LogicalZdmWorkflowData.getDefaultJsonMapper().readValue(propval,
            LogicalZdmWorkflowData.class);

        final LogicalZdmWorkflowData newData = LogicalZdmWorkflowData.builder()
            .copy(wfData)
            .goldenGateConfiguration(LogicalZdmWorkflowData.GoldenGateConfiguration.builder()
                .copy(wfData.getGoldenGateConfiguration())
                .sourceDbCredential(savedData.getGoldenGateConfiguration().getSourceDbCredential())
                .targetDbCredential(savedData.getGoldenGateConfiguration().getTargetDbCredential())
                .sourceCdbCredential(savedData.getGoldenGateConfiguration().getSourceCdbCredential())
                .autoStartProfileName(savedData.getGoldenGateConfiguration().getAutoStartProfileName())
                .build()).build();
          
          
        return newData;
      } catch(JsonMappingException | JsonParseException e) {
        Trace.out("rerun failed : %s : %s",e.getClass().getName(), e.getMessage());
        throw new WorkflowException(e);
      } catch(JsonProcessingException e) {
        Trace.out("rerun failed : %s : %s",e.getClass().getName(), e.getMessage());
        throw new WorkflowException(e);
      }
     
    } else {
      Trace.out("executing phase %s", this.getName());
      return execute(context, wfData);
    }
  }

  @Override
  public LogicalZdmWorkflowData undo(Workflow.Context context, final LogicalZdmWorkflowData wfData)
      throws WorkflowException {
    Trace.out("undoing phase %s", this.getName());
    throw new WorkflowException(PrGzMsgID.UNEXPECTED_INTERNAL_ERROR, "logical-zdm-undo-5");
  }

  /**
   * Leaves every field null, so an instance built this way would fail in execute at the first
   * checkpoint access.
   */
  private PrepareGgServicePhase() {
  }

  /**
   * Lombok generates fluent setters, progressListener(...) and zdmCheckpoint(...), on a
   * package-private builder. Callers therefore start from builder() and finish with build().
   */
  @NoArgsConstructor(access = AccessLevel.PACKAGE)
  @ToString
  @Setter
  @Accessors(fluent = true)
  public static class Builder {

    private ProgressListener progressListener;
    private GHCheckPoints zdmCheckpoint;

    public PrepareGgServicePhase build() {
      return new PrepareGgServicePhase(progressListener, zdmCheckpoint);
    }
  }
}
