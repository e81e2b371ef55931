/*
 * Makes sure a GoldenGate heartbeat table exists on the source database for online logical
 * migrations and that its update frequency is 60. execute first checks the phase checkpoint, which
 * is keyed by the phase name. If that checkpoint already succeeded, execute hands off to rerun,
 * which restores the saved results. Otherwise execute reads the table through the hub client and
 * treats a not-found error as the cue to create it; if the table exists with another frequency, it
 * sets the frequency to 60. It then records whether the table was created and what its first
 * frequency was, in both the returned workflow data and the checkpoint. A table this run created
 * is removed again if any later step fails.
 */
package oracle.gridhome.impl.workflow.zdm;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonMappingException;

import jakarta.ws.rs.core.Response;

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
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.nls.MessageBundleList;
import oracle.ops.mgmt.trace.Trace;
import oracle.rhp.gghub.adminsrvr.http.AdminServer;
import oracle.rhp.gghub.adminsrvr.model.AdminServerException;
import oracle.rhp.gghub.adminsrvr.model.Connection;
import oracle.rhp.gghub.adminsrvr.model.HeartBeatTableDetails;
import oracle.rhp.gghub.adminsrvr.requests.CreateHeartbeatTableRequest;
import oracle.rhp.gghub.adminsrvr.requests.DeleteHeartbeatTableRequest;
import oracle.rhp.gghub.adminsrvr.requests.RetrieveHeartbeatTableRequest;
import oracle.rhp.gghub.adminsrvr.requests.UpdateHeartbeatTableRequest;
import oracle.rhp.gghub.adminsrvr.responses.RetrieveHeartbeatTableResponse;
import oracle.rhp.gghub.client.GGHubClient;
import oracle.rhp.gghub.client.GGHubClientException;
import oracle.rhp.gghub.http.RestClientException;
import oracle.rhp.gghub.resources.PrGgMsgID;

public class AddHeartbeatTableSourceDbLogicalZdmPhase  extends BaseWorkflowPhase implements WorkflowPhase<LogicalZdmWorkflowData> {

  /**
   * May be null; every write to it is guarded, so the phase runs silently without it.
   */
  private ProgressListener progressListener;
  /**
   * Holds this phase's status and its serialized workflow data under the key getName(); execute
   * dereferences it without a null check, so the builder must set it.
   */
  private GHCheckPoints zdmCheckpoint;
  
  private AddHeartbeatTableSourceDbLogicalZdmPhase(ProgressListener progressListener, GHCheckPoints zdmCheckpoint) {
    // This name is the checkpoint key, so changing it makes earlier checkpoints invisible to this
    // phase.
    this.name = Phase.ZDM_ADD_HEARTBEAT_SRC.toString();
    this.progressListener = progressListener;
    this.zdmCheckpoint = zdmCheckpoint;
  }
  
  public static Builder builder() {
    return new Builder();
  }
  
  public String getName() throws WorkflowException {
    return this.name;
  }

  public LogicalZdmWorkflowData execute(Workflow.Context context, LogicalZdmWorkflowData data) throws WorkflowException {
    ZdmPayload zdmPayload = data.getUserPayload();
    if (zdmPayload == null) {
      throw(new WorkflowException(PrGzMsgID.UNEXPECTED_INTERNAL_ERROR,"AddHeartbeatSourceDb-1"));
    }
    
    // Offline and other migration types need no heartbeat table; their data is returned unchanged
    // and no checkpoint is written.
    boolean isOnlineLogical = zdmPayload.getMigrationType().equals(ZdmPayload.MigrationType.OnlineLogical);
    if (!isOnlineLogical){
      return data;
    }
    
    // A successful earlier run is not repeated against the hub; rerun rebuilds the result from the
    // stored checkpoint property instead.
    if (zdmCheckpoint.isGHCkptExists(getName()) && zdmCheckpoint.isGHCkptSuccess(getName())) {
      Trace.out("rerunning phase %s", getName());
      return rerun(context,data);
    } else {
      Trace.out("executing phase %s",getName());
    }

    if (progressListener != null)
      progressListener.write(
          MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGz).getMessage(PrGzMsgID.ZDM_PHASE_START,false,getName()));

    try {
      // Marking the start before any hub call leaves a non-success status if the run fails, so the
      // next attempt executes again rather than rerunning.
      zdmCheckpoint.setGHCkptStatus(getName(), GHCheckPointState.CKPTSTART);    
    } catch (GHCommonException e) {
      throw new WorkflowException(e);
    } 
    
    Map<String,String> rhpArguments = data.getRhpArguments();
    if (rhpArguments == null ) {
      throw(new WorkflowException(PrGzMsgID.UNEXPECTED_INTERNAL_ERROR,"AddHeartbeatSourceDb-2"));
    }

    String ggHubUrl = null;
    String srcDeploymentName = null;
    LogicalZdmWorkflowData.GoldenGateConfiguration ggConfig = data.getGoldenGateConfiguration();
     
    // Hub settings given in the user payload take precedence over those already held in the
    // GoldenGate configuration.
    if (zdmPayload.getGoldenGateHub() != null) {
      ggHubUrl = zdmPayload.getGoldenGateHub().getUrl();
      srcDeploymentName = zdmPayload.getGoldenGateHub().getSourceDeploymentName();

    } else {
      ggHubUrl = ggConfig.getDeploymentUrl();
      srcDeploymentName = ggConfig.getDeploymentName();
    }
    String ggHubAdminUser = ggConfig.getAdminUser();

    
    // Builds connection references for source db
    Connection dbConnection = Connection.builder()
       .domain(ggConfig.getSourceDbCredential().getDomain())
       .alias(ggConfig.getSourceDbCredential().getAlias())
       .build();

    boolean isCreateHeartbeatTable;
    int initialHeartbeatTableFrequency;
    GGHubClient ggHubClient=null;
    AdminServer srcAdminServer = null;

    try {
      ggHubClient = data.getGgClient();
      srcAdminServer = new AdminServer(srcDeploymentName);
      // These seeds are replaced once the table lookup below succeeds.
      isCreateHeartbeatTable = false;
      initialHeartbeatTableFrequency = 60;
    } catch (InvalidArgsException | RestClientException e) {
      Trace.out("failed to create heartbeat table in source DB : %s : %s",e.getClass().getName(),e.getMessage());
      throw(new WorkflowException(e));
    }

    // A successful lookup means the table exists, and its current frequency is kept as the initial
    // value. A failure whose message contains "404" means there is no table, so
    // isCreateHeartbeatTable becomes true and the initial frequency stays at 60. Any other failure
    // aborts the phase.
    try {
        final RetrieveHeartbeatTableResponse getHeartbeatRs = 
            ggHubClient.getHeartbeatTableDetails(RetrieveHeartbeatTableRequest.builder()
                .adminServer(srcAdminServer)
                .connection(dbConnection)
                .build());
        HeartBeatTableDetails heartbeatDetails = getHeartbeatRs.getResponse();
        isCreateHeartbeatTable = false;
        initialHeartbeatTableFrequency = heartbeatDetails.getFrequency();
    } catch (InvalidArgsException | GGHubClientException e) {
      if (!e.getMessage().contains(Integer.toString(Response.Status.NOT_FOUND.getStatusCode()))) {
        Trace.out("failed to get heartbeat table in source db %s : %s",e.getClass().getName(),e.getMessage());
        throw(new WorkflowException(e));
      } else {      
        isCreateHeartbeatTable = true;
      }
    }

    // Stays false until the checkpoint is marked successful, and the finally block uses it to
    // decide whether to roll back a newly created table.
    boolean isCreateSuccess = false;
    try {
      if (isCreateHeartbeatTable) {
        Trace.out("creating heartbeat table in source database");
        // Creates the table with default details, since the builder is given no frequency.
        ggHubClient.createHeartbeatTable(CreateHeartbeatTableRequest.builder()
                .adminServer(srcAdminServer)
                .connection(dbConnection)
                .heartbeatTableDetails(HeartBeatTableDetails.builder().build())
                .build());
        if (progressListener != null )
          progressListener.write(
            MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGg).getMessage(PrGgMsgID.GG_CREATE_HEART_BEAT_TABLE,
                 false,dbConnection.getConnectionName()));

      } else if (initialHeartbeatTableFrequency != 60) {
        Trace.out("updating heartbeat table update frequency to %d", 60);
        ggHubClient.updateHeartbeatTable(UpdateHeartbeatTableRequest.builder()
                .adminServer(srcAdminServer)
                .connection(dbConnection)
                .heartbeatTableDetails(HeartBeatTableDetails.builder().frequency(60).build())
                .build());

        if (progressListener != null )
          progressListener.write(
            MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGg).getMessage(PrGgMsgID.GG_UPDATE_HEARTBEAT_FREQ,
                 false,dbConnection.getConnectionName()));

      }
      // Re-reads the table so the reported frequency is what the hub now holds after the create or
      // update.
      final RetrieveHeartbeatTableResponse getHeartbeatRs = 
          ggHubClient.getHeartbeatTableDetails(RetrieveHeartbeatTableRequest.builder()
            .adminServer(srcAdminServer)
            .connection(dbConnection)
            .build());
      HeartBeatTableDetails heartbeatDetails = getHeartbeatRs.getResponse();
      
      
      if (progressListener != null ) {
        progressListener.write(
          MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGg).getMessage(PrGgMsgID.GG_GET_HEART_BEAT_TABLE,
             false,dbConnection.getConnectionName()));
        progressListener.write(
          MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGg).getMessage(PrGgMsgID.GG_HEART_BEAT_FREQ,
             false,dbConnection.getConnectionName(),heartbeatDetails.getFrequency()));
      }
      // The stored initial frequency is the value found before any update, so an existing table
      // that was at 30 is recorded as 30 even though it now runs at 60.
      LogicalZdmWorkflowData newData = LogicalZdmWorkflowData.builder()
        .copy(data)
        .goldenGateConfiguration(LogicalZdmWorkflowData.GoldenGateConfiguration.builder()
            .copy(ggConfig)
            .createSourceDbHeartbeatTable(isCreateHeartbeatTable)
            .initialSourceDbHeartbeatTableFrequency(initialHeartbeatTableFrequency)
            .build())
        .build();

      if (progressListener != null )
        progressListener.write(
          MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGz).getMessage(PrGzMsgID.ZDM_PHASE_COMPLETE,
             false,getName()));
      
      // The data is saved before the status is set to success, because rerun trusts a successful
      // checkpoint to hold a parseable LOGICAL_ZDM_WORKFLOW_DATA property.
      zdmCheckpoint.setGHCkptProperty(getName(), 
              "LOGICAL_ZDM_WORKFLOW_DATA",
              newData.serialize()); 
      zdmCheckpoint.setGHCkptStatus(getName(), GHCheckPointState.CKPTSUC);
      
      isCreateSuccess = true;
      return newData;
    } catch (InvalidArgsException | GGHubClientException | AdminServerException e) {
      Trace.out("failed to create heartbeat table in source DB : %s : %s",e.getClass().getName(),e.getMessage());
      throw(new WorkflowException(e));
    } catch (GHCommonException | WorkflowException e) {
      Trace.out("failed to map zdm payload : %s : %s",e.getClass().getName(),e.getMessage());
      throw(new WorkflowException(e));
    } finally {
      // Only a table created by this run is deleted; a table that already existed is left alone
      // even if its frequency was changed. A 404 from the delete is ignored silently, other delete
      // errors are only traced, and the original exception still propagates.
      if (isCreateHeartbeatTable && !isCreateSuccess) {
        try {
          Trace.out("deleting heartbeat tables");
          ggHubClient.deleteHeartbeatTable(DeleteHeartbeatTableRequest.builder()
            .adminServer(srcAdminServer)
            .connection(dbConnection)
            .build());
          Trace.out("deleted heartbeat tables");  
          if (progressListener != null )
            progressListener.write(
              MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGg).getMessage(PrGgMsgID.GG_RM_HEART_BEAT_TABLE,
                   false,dbConnection.getConnectionName()));

        } catch (InvalidArgsException | AdminServerException | GGHubClientException rmErr) {
          if (!rmErr.getMessage().contains(Integer.toString(Response.Status.NOT_FOUND.getStatusCode()))) {
            Trace.out("WARNING: could not cleanup : %s : %s",rmErr.getClass().getName(),rmErr.getMessage());
          }
        }
      }
    }
  }

  

  /**
   * Mirrors the checkpoint test in execute. A successful checkpoint restores the saved results;
   * otherwise execution starts afresh. Because the two tests are complementary, execute and rerun
   * hand off to each other at most once.
   */
  public LogicalZdmWorkflowData rerun(Workflow.Context context, LogicalZdmWorkflowData data) throws WorkflowException {
    if (zdmCheckpoint.isGHCkptExists(getName()) && zdmCheckpoint.isGHCkptSuccess(getName())) {
      Trace.out("rerunning phase %s", getName());

      if (progressListener != null )
        progressListener.write(
            MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGz).getMessage(PrGzMsgID.ZDM_PHASE_SKIP,false,getName()));

      Map<String,String> rhpArguments = data.getRhpArguments();  
      try {
        String propval = zdmCheckpoint.getGHCkptProperty(getName(), "LOGICAL_ZDM_WORKFLOW_DATA");
        Trace.out("retrieved ckpt prop : %s",propval);
        // Only the two heartbeat fields are taken from the saved JSON; everything else comes from
        // the current data and configuration.
        LogicalZdmWorkflowData savedData = LogicalZdmWorkflowData.getDefaultJsonMapper().readValue(propval,LogicalZdmWorkflowData.class);

        LogicalZdmWorkflowData newData = LogicalZdmWorkflowData.builder()
          .copy(data)
          .goldenGateConfiguration(LogicalZdmWorkflowData.GoldenGateConfiguration.builder()
            .copy(data.getGoldenGateConfiguration())
           .createSourceDbHeartbeatTable(savedData.getGoldenGateConfiguration().isCreateSourceDbHeartbeatTable())
           .initialSourceDbHeartbeatTableFrequency(savedData.getGoldenGateConfiguration().getInitialSourceDbHeartbeatTableFrequency())
           .build())
         .build();
        return newData;
      } catch (JsonMappingException | JsonParseException e) {
        Trace.out("rerun failed : %s : %s",e.getClass().getName(),e.getMessage());
        throw(new WorkflowException(e));
      } catch (JsonProcessingException e) {
        Trace.out("rerun failed : %s : %s",e.getClass().getName(),e.getMessage());
        throw(new WorkflowException(e));
      }
    } else {
      Trace.out("executing phase %s", getName());
      return execute(context, data);
    }
  }
  
  /**
   * Undo is not supported for this phase and always fails with an internal error.
   */
  public LogicalZdmWorkflowData undo(Workflow.Context context, LogicalZdmWorkflowData data) throws WorkflowException {
    Trace.out("undoing phase %s", getName());
    throw(new WorkflowException(PrGzMsgID.UNEXPECTED_INTERNAL_ERROR,"logical-zdm-undo-6"));
  }

  private AddHeartbeatTableSourceDbLogicalZdmPhase() {
  }


  /**
   * Fluent builder whose fields start as null; build passes them on unchecked.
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
     * Performs no validation, so a missing checkpoint store only shows up when execute runs.
     */
    public AddHeartbeatTableSourceDbLogicalZdmPhase build() {
      return new AddHeartbeatTableSourceDbLogicalZdmPhase(this.progressListener, this.zdmCheckpoint);
    }

    @Override
    public String toString() {
      return "AddHeartbeatTableSourceDbLogicalZdmPhase.Builder(progressListener=" + this.progressListener + ", zdmCheckpoint=" + this.zdmCheckpoint + ")";
    }
  }
  
}
