/*
 * Creates a target-only GoldenGate heartbeat table on the target database, but only for online
 * logical migrations, and reports the table's frequency through the progress listener. execute
 * drops any existing heartbeat table (a not-found reply is ignored), creates the new one, reads it
 * back, and then saves the updated workflow data as JSON in a checkpoint property before marking
 * the checkpoint successful. execute and rerun hand off to each other based on checkpoint state:
 * once a success checkpoint exists, rerun restores the createTargetDbHeartbeatTable flag from the
 * saved JSON without contacting the hub. If execute fails after the client, admin server and
 * connection are set, a finally block tries to delete the heartbeat table. undo always throws.
 */
package oracle.gridhome.impl.workflow.zdm;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonMappingException;

import jakarta.ws.rs.core.Response;

import java.util.Map;

import lombok.AccessLevel;
import lombok.Builder;
import lombok.NoArgsConstructor;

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
import oracle.rhp.gghub.adminsrvr.responses.RetrieveHeartbeatTableResponse;
import oracle.rhp.gghub.client.GGHubClient;
import oracle.rhp.gghub.client.GGHubClientException;
import oracle.rhp.gghub.http.RestClientException;
import oracle.rhp.gghub.resources.PrGgMsgID;

/**
 * The no-argument constructor is private, so instances come from the generated builder.
 */
@NoArgsConstructor(access = AccessLevel.PRIVATE)
public class AddHeartbeatTableTargetDbLogicalZdmPhase extends BaseWorkflowPhase
    implements WorkflowPhase<LogicalZdmWorkflowData> {
  private ProgressListener progressListener;
  private GHCheckPoints zdmCheckpoint;

  /**
   * The phase name is fixed to ZDM_ADD_HEARTBEAT_TGT and is used as the checkpoint key.
   * zdmCheckpoint must be non-null for online runs because it is used without a check.
   * progressListener may be null, since every write checks it first.
   */
  @Builder
  private AddHeartbeatTableTargetDbLogicalZdmPhase(
      ProgressListener progressListener, GHCheckPoints zdmCheckpoint) {
    this.name = Phase.ZDM_ADD_HEARTBEAT_TGT.toString();
    this.progressListener = progressListener;
    this.zdmCheckpoint = zdmCheckpoint;
  }

  @Override
  public String getName() throws WorkflowException {
    return this.name;
  }

  @Override
  public LogicalZdmWorkflowData execute(Workflow.Context context, LogicalZdmWorkflowData data)
      throws WorkflowException {
    ZdmPayload zdmPayload = data.getUserPayload();
    // A missing payload is reported as an internal error tagged "AddHeartbeatTargetDb-1".
    if (zdmPayload == null) {
      throw new WorkflowException(
          PrGzMsgID.UNEXPECTED_INTERNAL_ERROR, "AddHeartbeatTargetDb-1");
    }

    boolean isOnlineLogical =
        zdmPayload.getMigrationType().equals(ZdmPayload.MigrationType.OnlineLogical);

    // For any other migration type the input data is returned unchanged and no checkpoint is
    // written.
    if (!isOnlineLogical) {
      return data;
    }

    // A phase that already succeeded is routed to rerun, which restores its result from the
    // checkpoint instead of calling the hub again.
    if (zdmCheckpoint.isGHCkptExists(getName()) && zdmCheckpoint.isGHCkptSuccess(getName())) {
      Trace.out("rerunning phase %s", getName());
      return rerun(context, data);
    }
    Trace.out("executing phase %s", getName());

    if (this.progressListener != null) {
      // Each message facility's bundle is loaded just before one of its messages is formatted.
      MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGz);
      this.progressListener.write(
        MessageBundle.getMessage(PrGzMsgID.ZDM_PHASE_START, false, new Object[] { getName() }));
    }

    // set a checkpoint.
    try {
      // The start state is recorded before any hub call, so a crash leaves the checkpoint without
      // success and the next rerun falls through to a full execute.
      zdmCheckpoint.setGHCkptStatus(getName(), GHCheckPointState.CKPTSTART);
    } catch (GHCommonException ex) {
      throw new WorkflowException(ex);
    }

    // begin phase
    Map<String, String> rhpArguments = data.getRhpArguments();
    // A null argument map aborts with the internal error tagged "AddHeartbeatTargetDb-2".
    if (rhpArguments == null) {
      throw new WorkflowException(
          PrGzMsgID.UNEXPECTED_INTERNAL_ERROR, "AddHeartbeatTargetDb-2");
    }

    String ggHubUrl = null;
    String tgtDeploymentName = null;
    LogicalZdmWorkflowData.GoldenGateConfiguration ggConfig =
        data.getGoldenGateConfiguration();
    // Hub details in the user payload take precedence; otherwise the URL and deployment name come
    // from the GoldenGate configuration already in the workflow data.
    if (zdmPayload.getGoldenGateHub() != null) {
      ggHubUrl = zdmPayload.getGoldenGateHub().getUrl();
      tgtDeploymentName = zdmPayload.getGoldenGateHub().getTargetDeploymentName();
    } else {
      ggHubUrl = ggConfig.getDeploymentUrl();
      tgtDeploymentName = ggConfig.getDeploymentName();
    }
    String ggHubUsername = ggConfig.getAdminUser();

    GGHubClient ggHubClient = null;
    AdminServer tgtAdminServer = null;
    Connection connection = null;
    // This flag is never changed, so the cleanup in finally depends only on isCreateSuccess and on
    // the client, admin server and connection being non-null.
    boolean isCreateHeartbeatTable = true;
    boolean isCreateSuccess = false;
    try {
      // we have the ggHubClient available in data.
      ggHubClient = data.getGgClient();
      // Requests are addressed to the admin server of the target deployment.
      tgtAdminServer = new AdminServer(tgtDeploymentName);

      // create heartbeat table via GGHub rest APIs on target Db.
      connection = Connection.builder()
                            .domain(ggConfig.getTargetDbCredential().getDomain())
                            .alias(ggConfig.getTargetDbCredential().getAlias())
                            .build();
      try {
        // Any existing heartbeat table is removed first, so the create call starts from a database
        // without one.
        ggHubClient.deleteHeartbeatTable(
            DeleteHeartbeatTableRequest.builder()
                .adminServer(tgtAdminServer)
                .connection(connection)
                .build());
      } catch (Exception delErr) {
        // A failure whose message contains "404" means there was nothing to delete and is ignored.
        // Any other failure is wrapped, then caught below and wrapped again.
        if (!delErr.getMessage().contains(Integer.toString(Response.Status.NOT_FOUND.getStatusCode()))) {
          Trace.out("error setting heartbeat in target DB : %s : %s",
                      delErr.getClass().getName(), delErr.getMessage());
          throw new WorkflowException(delErr);
        }
      }
      // targetOnly(true) asks for the heartbeat table on the target connection only.
      ggHubClient.createHeartbeatTable(
          CreateHeartbeatTableRequest.builder()
              .adminServer(tgtAdminServer)
              .connection(connection)
              .heartbeatTableDetails(HeartBeatTableDetails.builder().targetOnly(true).build())
              .build());
      if (this.progressListener != null) {
        MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGg);
        this.progressListener.write(
          MessageBundle.getMessage(PrGgMsgID.GG_CREATE_HEART_BEAT_TABLE, false,
                          new Object[] { connection.getConnectionName() }));
      }

      // get heartbeat table details and print it on the console output.
      RetrieveHeartbeatTableResponse getHeartbeatRs =
          ggHubClient.getHeartbeatTableDetails(RetrieveHeartbeatTableRequest.builder()
                                                   .adminServer(tgtAdminServer)
                                                   .connection(connection)
                                                   .build());
      // The retrieved details supply the frequency printed in the GG_HEART_BEAT_FREQ message.
      HeartBeatTableDetails heartbeatDetails = getHeartbeatRs.getResponse();
      if (this.progressListener != null) {
        MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGg);
        this.progressListener.write(
          MessageBundle.getMessage(PrGgMsgID.GG_GET_HEART_BEAT_TABLE, false,
                          new Object[] { connection.getConnectionName() }));
        MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGg);
        this.progressListener.write(
          MessageBundle.getMessage(PrGgMsgID.GG_HEART_BEAT_FREQ, false,
                          new Object[] { connection.getConnectionName(),
                          heartbeatDetails.getFrequency() }));
      }
      // update return data
      LogicalZdmWorkflowData newData =
          LogicalZdmWorkflowData.builder()
              .copy(data)
              .goldenGateConfiguration(
                  LogicalZdmWorkflowData.GoldenGateConfiguration.builder()
                      .copy(ggConfig)
                      .createTargetDbHeartbeatTable(isCreateHeartbeatTable)
                      .build())
              .build();
      // The completion message is written before the checkpoint, so it can appear even if saving
      // the checkpoint then fails.
      if (this.progressListener != null) {
        MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGz);
        this.progressListener.write(
          MessageBundle.getMessage(PrGzMsgID.ZDM_PHASE_COMPLETE, false, new Object[] { getName() }));
      }
      // make a checkpoint
      zdmCheckpoint.setGHCkptProperty(
        getName(), "LOGICAL_ZDM_WORKFLOW_DATA", newData.serialize());
      // Success is set only after the serialized data is stored, so a success status always has a
      // saved LOGICAL_ZDM_WORKFLOW_DATA property for rerun to read.
      zdmCheckpoint.setGHCkptStatus(getName(), GHCheckPointState.CKPTSUC);

      // Set only after both checkpoint writes, so a failure in serialization or checkpointing
      // still triggers the cleanup in finally.
      isCreateSuccess = true;
      return newData;
    } catch (InvalidArgsException | GGHubClientException | AdminServerException
             | RestClientException e) {
      // Client, admin server and REST failures from the delete, create or read-back calls are
      // traced and rethrown as a WorkflowException.
      Trace.out("failed to create heartbeat table in target DB : %s : %s",
                e.getClass().getName(), e.getMessage());
      throw new WorkflowException(e);
    } catch (GHCommonException | WorkflowException e) {
      // This also catches checkpoint write errors and the WorkflowException from the initial
      // delete step. Other runtime exceptions skip both catches but still reach finally.
      Trace.out("failed to map zdm payload : %s : %s",
          e.getClass().getName(), e.getMessage());
      throw new WorkflowException(e);
    } finally {
      if (isCreateHeartbeatTable) {
        // delete heartbeat table from target db if the phase did not complete successfully.
        if (!isCreateSuccess && connection != null && ggHubClient != null
            && tgtAdminServer != null) {
          try {
            Trace.out("deleting heartbeat tables");
            ggHubClient.deleteHeartbeatTable(
                DeleteHeartbeatTableRequest.builder().adminServer(tgtAdminServer).connection(connection).build());
            Trace.out("deleted heartbeat tables");

            if (this.progressListener != null) {
              MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGg);
              this.progressListener.write(
                  MessageBundle.getMessage(PrGgMsgID.GG_RM_HEART_BEAT_TABLE, false,
                                  new Object[] { connection.getConnectionName() }));
            }
          } catch (InvalidArgsException | AdminServerException | GGHubClientException rmErr) {
            // Cleanup errors are never rethrown, so the original exception is the one that
            // propagates. A not-found reply means no table exists and is not even traced.
            if (!rmErr.getMessage().contains(Integer.toString(Response.Status.NOT_FOUND.getStatusCode()))) {
              Trace.out("WARNING: could not cleanup : %s : %s", rmErr.getClass().getName(),
                          rmErr.getMessage());
            }
          }
        }
      }
    }
  }

  @Override
  public LogicalZdmWorkflowData rerun(Workflow.Context context, LogicalZdmWorkflowData data)
      throws WorkflowException {
    // The same success test as in execute. If it fails, rerun delegates to execute, which starts
    // the phase over with a new start checkpoint.
    if (zdmCheckpoint.isGHCkptExists(getName()) && zdmCheckpoint.isGHCkptSuccess(getName())) {
      Trace.out("rerunning phase %s", getName());
      if (this.progressListener != null) {
        MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGz);
        this.progressListener.write(
          MessageBundle.getMessage(PrGzMsgID.ZDM_PHASE_SKIP, false, new Object[] { getName() }));
      }

      Map<String, String> rhpArguments = data.getRhpArguments();
      try {
        // Reads the JSON that execute stored under LOGICAL_ZDM_WORKFLOW_DATA.
        String propval = zdmCheckpoint.getGHCkptProperty(
          getName(), "LOGICAL_ZDM_WORKFLOW_DATA");
        Trace.out("retrieved ckpt prop : %s", propval);
        LogicalZdmWorkflowData savedData = LogicalZdmWorkflowData.getDefaultJsonMapper()
                                               .readValue(propval, LogicalZdmWorkflowData.class);
        // Only createTargetDbHeartbeatTable is taken from the saved data. Every other field,
        // including the rest of the GoldenGate configuration, comes from the current input.
        LogicalZdmWorkflowData newData =
            LogicalZdmWorkflowData.builder()
                .copy(data)
                .goldenGateConfiguration(
                    LogicalZdmWorkflowData.GoldenGateConfiguration.builder()
                        .copy(data.getGoldenGateConfiguration())
                        .createTargetDbHeartbeatTable(
                            savedData.getGoldenGateConfiguration().isCreateTargetDbHeartbeatTable())
                        .build())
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
      Trace.out("executing phase %s", getName());
      return this.execute(context, data);
    }
  }

  @Override
  public LogicalZdmWorkflowData undo(Workflow.Context context, LogicalZdmWorkflowData data)
      throws WorkflowException {
    Trace.out("undoing phase %s", getName());
    // undo never removes the heartbeat table. It always fails with the internal error tagged
    // "logical-zdm-undo-14".
    throw new WorkflowException(
        PrGzMsgID.UNEXPECTED_INTERNAL_ERROR, "logical-zdm-undo-14");
  }
}
