/*
 * Creates a GoldenGate checkpoint table in the target database during online logical migrations,
 * confirms it exists, and records its name in the workflow data. execute first checks the inputs
 * and returns the data untouched for other migration types. When a successful checkpoint already
 * exists it hands off to rerun; otherwise it marks the checkpoint started and sends an ADD request
 * and then an INFO request through the hub client. It then builds a copy of the data holding the
 * table name, stores that copy serialized as a checkpoint property, and marks the checkpoint
 * successful. rerun reads the table name back from that property; undo always throws.
 */
package oracle.gridhome.impl.workflow.zdm;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonMappingException;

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
import oracle.rhp.gghub.adminsrvr.model.ManageCheckpointTableDetails;
import oracle.rhp.gghub.adminsrvr.requests.ManageCheckpointTableRequest;
import oracle.rhp.gghub.client.GGHubClient;
import oracle.rhp.gghub.client.GGHubClientException;
import oracle.rhp.gghub.http.RestClientException;
import oracle.rhp.gghub.resources.PrGgMsgID;

public class AddCheckpointTableTargetDbLogicalZdmPhase
    extends BaseWorkflowPhase implements WorkflowPhase<LogicalZdmWorkflowData> {
  /**
   * Optional: when null, every progress message is skipped, but the phase still runs.
   */
  private ProgressListener progressListener;
  /**
   * Holds the per-phase state and saved properties that decide between execute and rerun; it is
   * dereferenced without a null check, so it must be supplied.
   */
  private GHCheckPoints zdmCheckpoint;
  
  /**
   * The phase name comes from the Phase enum, and checkpoint entries are keyed by that name.
   */
  @lombok.Builder(builderClassName = "Builder")
  private AddCheckpointTableTargetDbLogicalZdmPhase(ProgressListener progressListener, GHCheckPoints zdmCheckpoint) {
    this.name = Phase.ZDM_ADD_CHECKPOINT_TGT.toString();
    this.progressListener = progressListener;
    this.zdmCheckpoint = zdmCheckpoint;
  }

  /**
   * Leaves every field null, including name and zdmCheckpoint.
   */
  private AddCheckpointTableTargetDbLogicalZdmPhase() {}

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public String getName() throws WorkflowException {
    return name;
  }

  @SuppressWarnings("unused")
  @Override
  public LogicalZdmWorkflowData execute(Workflow.Context context, LogicalZdmWorkflowData data) throws WorkflowException {
    LogicalZdmWorkflowData newData;
    Trace.out("executing phase %s", getName());
    Map<String, String> rhpArguments = data.getRhpArguments();
    if (rhpArguments == null)
      throw new WorkflowException(PrGzMsgID.UNEXPECTED_INTERNAL_ERROR, "AddCheckpointTableTargetDb-1");
    ZdmPayload zdmPayload = data.getUserPayload();
    if (zdmPayload == null)
      throw new WorkflowException(PrGzMsgID.UNEXPECTED_INTERNAL_ERROR, "AddCheckpointTableTargetDb-2");
    // Only OnlineLogical migrations need a checkpoint table; any other type returns here before
    // the checkpoint state is read or written.
    boolean isOnlineLogical = zdmPayload.getMigrationType().equals(ZdmPayload.MigrationType.OnlineLogical);
    if (!isOnlineLogical) {
      //
      // return input data unchanged
      //
      return data;
    }
    //
    // if checkpoint already exists then rerun, else execute
    //
    if (zdmCheckpoint.isGHCkptExists(getName()) && zdmCheckpoint.isGHCkptSuccess(getName())) {
      Trace.out("rerunning phase %s", getName());
      // rerun repeats the same success test and takes its restore branch, so control does not loop
      // back into execute.
      return rerun(context, data);
    } else {
      Trace.out("executing phase %s", getName());
      if (progressListener != null) {
        // The bundle lookup is called for its effect and its result is discarded, so the PrGz
        // facility is selected before getMessage resolves the ZDM message.
        MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGz);
        progressListener.write(
            MessageBundle.getMessage(
                PrGzMsgID.ZDM_PHASE_START,
                false,
                new Object[] { getName() }));
      }
      try {
        // Marking the checkpoint started before any GoldenGate call means a failure leaves it
        // unsuccessful, so a later run executes again instead of skipping.
        zdmCheckpoint.setGHCkptStatus(getName(), GHCheckPointState.CKPTSTART);
      } catch (GHCommonException e) {
        throw new WorkflowException(e);
      }
    }
    String ggHubUrl = null;
    String tgtDeploymentName = null;
    LogicalZdmWorkflowData.GoldenGateConfiguration ggConfig = data.getGoldenGateConfiguration();
    // Hub settings in the user payload take precedence over the deployment URL and name in the
    // GoldenGate configuration.
    if (zdmPayload.getGoldenGateHub() != null) {
      ggHubUrl = zdmPayload.getGoldenGateHub().getUrl();
      tgtDeploymentName = zdmPayload.getGoldenGateHub().getTargetDeploymentName();
    }
    else {
      ggHubUrl = ggConfig.getDeploymentUrl();
      tgtDeploymentName = ggConfig.getDeploymentName();
    }
    // ggConfig is used here and below with no null check, so the workflow data must already carry
    // a GoldenGate configuration.
    String ggHubAdmin = ggConfig.getAdminUser();
    //
    // request to add checkpoint table
    //
    try {
      GGHubClient ggHubClient = data.getGgClient();
      AdminServer tgtAdminServer = new AdminServer(tgtDeploymentName);

      // The target database is identified to the admin server by the credential domain and alias
      // from the configuration, not by a user name and password.
      Connection connection = Connection.builder().
          domain(ggConfig.getTargetDbCredential().getDomain()).
          alias(ggConfig.getTargetDbCredential().getAlias()).build();
      /* 
       * checkpoint table name gets a time-based suffix
       */
      String ckptTableName = data.getTargetDatabase().getGgAdminUser().getUsername() +"."+ "checkpoint"+Long.toString(System.currentTimeMillis()%10000000L);  
      // The suffix is the clock in milliseconds modulo 10000000, so it lies in 0 to 9999999 and
      // loses leading zeros; a clock ending in 0012345 yields the table name "<ggadmin
      // user>.checkpoint12345".
      Trace.out("creating checkpoint table %s in target DB", ckptTableName);
      // An ADD failure reaches the catch below as one of the listed exceptions and stops the
      // phase, leaving the checkpoint unsuccessful.
      ggHubClient.manageCheckpointTable(
          ManageCheckpointTableRequest.builder().
            adminServer(tgtAdminServer).
            connection(connection).
            manageCheckpointTableDetails(
                ManageCheckpointTableDetails.builder().
                  operation(ManageCheckpointTableDetails.Operation.ADD).
                  name(ckptTableName).
                  build()).
              build());
      Trace.out("created checkpoint table in target DB");
      if (progressListener != null) {
          // Switches to the PrGg facility because the table messages come from PrGgMsgID.
          MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGg);
          progressListener.write(
              MessageBundle.getMessage(
                  PrGgMsgID.GG_CREATE_CHECKPOINT_TABLE,
                  false,
                  new Object[] { connection.getConnectionName() }));
      }
      // verify table creating succeeded
      ggHubClient.manageCheckpointTable(
          ManageCheckpointTableRequest.builder().
            adminServer(tgtAdminServer).
            connection(connection).
            manageCheckpointTableDetails(
                ManageCheckpointTableDetails.builder().
                  operation(ManageCheckpointTableDetails.Operation.INFO).
                  name(ckptTableName).
                  build()).
              build());
      // The INFO request counts as successful only because it returned without throwing; its
      // result is not read.
      if (progressListener != null) {
        MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGg);
        progressListener.write(
            MessageBundle.getMessage(
                PrGgMsgID.GG_INFO_CHECKPOINT_TABLE,
                false,
                new Object[] { connection.getConnectionName() }));
      }

      // The input data is not altered; only targetDbCheckpointTable differs in the copied
      // configuration.
      newData = LogicalZdmWorkflowData.builder().copy(data).
          goldenGateConfiguration(
              LogicalZdmWorkflowData.GoldenGateConfiguration.builder().
              copy(ggConfig).
              targetDbCheckpointTable(ckptTableName).build()).
              build();
      if (progressListener != null) {
        MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGz);
        progressListener.write(
            MessageBundle.getMessage(
                PrGzMsgID.ZDM_PHASE_COMPLETE,
                false,
                new Object[] { getName() }));
      }
      // The table name is time-based and cannot be recomputed, so the whole new data is saved
      // before success is marked, and every success status therefore has the property that rerun
      // reads.
      zdmCheckpoint.setGHCkptProperty(getName(), "LOGICAL_ZDM_WORKFLOW_DATA", newData.serialize());
      zdmCheckpoint.setGHCkptStatus(getName(), GHCheckPointState.CKPTSUC);
      return newData;
    } catch (InvalidArgsException | GGHubClientException |
             AdminServerException | RestClientException e) {
      // Client, admin-server, REST and argument failures are all wrapped into one
      // WorkflowException after tracing.
      Trace.out("failed to create chekcpoint table in target DB : %s : %s",
                 new Object[] { e.getClass().getName(), e.getMessage() });
      throw new WorkflowException(e);
    } catch (GHCommonException|WorkflowException e) {
      // Checkpoint write failures, and workflow errors from serializing the data, land here.
      Trace.out("failed to map zdm payload : %s : %s",
                 new Object[] { e.getClass().getName(), e.getMessage() });
      throw new WorkflowException(e);
    }
  }

  @Override
  public LogicalZdmWorkflowData rerun(Workflow.Context context, LogicalZdmWorkflowData data) throws WorkflowException {
    // This test is repeated because the workflow may call rerun directly, without passing through
    // execute.
    if (zdmCheckpoint.isGHCkptExists(getName()) && zdmCheckpoint.isGHCkptSuccess(getName())) {
      Trace.out("rerunning phase %s", getName());
      if (progressListener != null) {
        MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGz);
        progressListener.write(
            MessageBundle.getMessage(
                PrGzMsgID.ZDM_PHASE_SKIP,
                false,
                new Object[] { getName() }));
      }
      Map<String, String> rhpArguments = data.getRhpArguments();
      try {
        // Reads the serialized data saved by execute when it marked success.
        String propval = zdmCheckpoint.getGHCkptProperty(getName(), "LOGICAL_ZDM_WORKFLOW_DATA");
        Trace.out("retrieved ckpt prop : %s", propval);
        LogicalZdmWorkflowData savedData =
            LogicalZdmWorkflowData.
                getDefaultJsonMapper().
                readValue(propval, LogicalZdmWorkflowData.class);
        // Only the checkpoint table name is taken from the saved data; every other field,
        // including the rest of the GoldenGate configuration, comes from the current input.
        LogicalZdmWorkflowData newData = 
            LogicalZdmWorkflowData.builder().
                copy(data).
                goldenGateConfiguration(
                    LogicalZdmWorkflowData.GoldenGateConfiguration.builder().
                    copy(data.getGoldenGateConfiguration()).
                    targetDbCheckpointTable(
                        savedData.getGoldenGateConfiguration().getTargetDbCheckpointTable()).
                        build()
                ).
                build();
        return newData;
      } catch (JsonMappingException | JsonParseException e) {
        Trace.out("rerun failed : %s : %s",
                  new Object[] { e.getClass().getName(),
                  e.getMessage() });
          throw new WorkflowException(e);
      } catch (JsonProcessingException e) {
          Trace.out("rerun failed : %s : %s",
                    new Object[] { e.getClass().getName(),
                    e.getMessage() });
            throw new WorkflowException(e);
      }
    } else {
      Trace.out("executing phase %s", getName());
      // With no successful checkpoint, a full execution follows, and that execution marks the
      // checkpoint started.
      return execute(context, data);
    }
  }

  @Override
  public LogicalZdmWorkflowData undo(Workflow.Context context, LogicalZdmWorkflowData data) throws WorkflowException {
    Trace.out("undoing phase %s", getName());
    // Undo is not supported: it always throws, and it does not drop the created table.
    throw new WorkflowException(PrGzMsgID.UNEXPECTED_INTERNAL_ERROR, "logical-zdm-undo-15");
  }
}
