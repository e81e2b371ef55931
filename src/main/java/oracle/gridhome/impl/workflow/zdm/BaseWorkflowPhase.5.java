package oracle.gridhome.impl.workflow.zdm;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonMappingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;
import oracle.cluster.common.InvalidArgsException;
import oracle.cluster.common.ProgressListener;
import oracle.cluster.gridhome.apis.actions.database.ZdmPayload;
import oracle.gridhome.common.GHCheckPoints;
import oracle.gridhome.resources.PrGzMsgID;
import oracle.gridhome.workflow.Phase;
import oracle.gridhome.workflow.Workflow;
import oracle.gridhome.workflow.WorkflowException;
import oracle.gridhome.workflow.WorkflowPhase;
import oracle.gridhome.workflow.WorkflowTask;
import oracle.gridhome.zdmagent.model.DatabaseConnectionDetails;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.nls.MessageBundleList;
import oracle.ops.mgmt.trace.Trace;
import oracle.rhp.database.client.common.DataSourceDetails;
import oracle.rhp.database.client.oracle.OracleDataSourceDetails;
import oracle.rhp.database.client.oracle.OracleDbClient;
import oracle.rhp.gghub.adminsrvr.http.AdminServer;
import oracle.rhp.gghub.adminsrvr.model.ExecuteCommandDetails;
import oracle.rhp.gghub.adminsrvr.model.ExecuteKillCommandDetails;
import oracle.rhp.gghub.adminsrvr.model.ExecuteStopCommandDetails;
import oracle.rhp.gghub.adminsrvr.requests.ExecuteKillCommandRequest;
import oracle.rhp.gghub.adminsrvr.requests.ExecuteStopCommandRequest;
import oracle.rhp.gghub.client.GGHubClient;
import oracle.rhp.gghub.client.GGHubClientException;
import oracle.rhp.gghub.http.RestClientException;
import oracle.rhp.gghub.resources.PrGgMsgID;
import oracle.rhp.oci.common.OciUser;
import oracle.rhp.oci.common.SDKConfig;

public class BaseWorkflowPhase {
  LogicalZdmWorkflowData getChkptGgWorkflowData(String name, LogicalZdmWorkflowData data) throws WorkflowException {
    try {
      // Only online logical migrations keep GoldenGate state in the checkpoint, so any other type
      // gets the data back unchanged.
      boolean isOnlineLogical = data.getUserPayload().getMigrationType().equals(ZdmPayload.MigrationType.OnlineLogical);
      if(!isOnlineLogical){
        return data;
      }
      Trace.out("retrieving ckpt prop for  %s", name);
      GHCheckPoints zdmCheckpoint = data.getCheckpoint();
      // A missing checkpoint, a missing property or a null value all mean nothing was saved yet,
      // and the current data is used as is.
      if(!zdmCheckpoint.isGHCkptExists(name)
          || !zdmCheckpoint.isGHCkptPropertyExists(name, "LOGICAL_ZDM_WORKFLOW_DATA")
          || zdmCheckpoint.getGHCkptProperty(name, "LOGICAL_ZDM_WORKFLOW_DATA") == null){
        Trace.out("ckpt property not exists");
        return data;
      }
      String propval = zdmCheckpoint.getGHCkptProperty(name, "LOGICAL_ZDM_WORKFLOW_DATA");
      Trace.out("retrieved ckpt prop : %s", propval);
      LogicalZdmWorkflowData savedData = LogicalZdmWorkflowData.getDefaultJsonMapper().readValue(
          propval, LogicalZdmWorkflowData.class);
      Trace.out("processed workflow data");
      // Only the GoldenGate configuration comes from the checkpoint; every other field keeps its
      // current value. A saved entry with no configuration keeps the current one.
      LogicalZdmWorkflowData newData = LogicalZdmWorkflowData.builder()
          .copy(data)
          .goldenGateConfiguration(
              savedData.getGoldenGateConfiguration() != null ? LogicalZdmWorkflowData.GoldenGateConfiguration.builder()
                  .copy(savedData.getGoldenGateConfiguration()).build():
                data.getGoldenGateConfiguration())
              .build();
      return newData;
    }
    catch(JsonMappingException | JsonParseException e){
      Trace.out("rerun failed : %s : %s", new Object[]{e.getClass().getName(), e.getMessage()});
      throw new WorkflowException(e);
    }
    catch(JsonProcessingException e){
      Trace.out("rerun failed : %s : %s", new Object[]{e.getClass().getName(), e.getMessage()});
      throw new WorkflowException(e);
    }
  }

  /**
   * A null context means there is no current phase to read checkpoints for, so the data is
   * returned untouched.
   */
  public LogicalZdmWorkflowData abort(Workflow.Context context, LogicalZdmWorkflowData data)
      throws WorkflowException{
    if(context == null){
      return data;
    }
    String phaseName = ((WorkflowPhase) context.getCurrentTask()).getName();
    Trace.out("nothing to abort " + phaseName);
    // Datapump state is restored first and its result is passed on, so the GoldenGate restore
    // starts from the already-restored data.
    data = getChkptDatapumpWorkflowData(phaseName, data);
    return getChkptGgWorkflowData(phaseName, data);
  }


  public LogicalZdmWorkflowData suspend(Workflow.Context context, LogicalZdmWorkflowData data)
      throws WorkflowException {
    if(context == null){
      return data;
    }
    String phaseName = context.getCurrentTask().getName();
    // Checkpointed state is restored before the migration type is checked, so the returned data
    // reflects the checkpoint even when nothing is stopped.
    data = getChkptDatapumpWorkflowData(phaseName, data);
    data = getChkptGgWorkflowData(phaseName, data);
    ZdmPayload zdmPayload = data.getUserPayload();
    boolean isOnlineLogical = zdmPayload.getMigrationType().equals(ZdmPayload.MigrationType.OnlineLogical);
    if(!isOnlineLogical){
      Trace.out("nothing to suspend for phase %s", phaseName);
      return data;
    }

    suspendOggReplication(context, data);
    return data;
  }

  /**
   * Stops the first extract and the first replicat only. Any further entries in the lists are left
   * running.
   */
  protected void suspendOggReplication(Workflow.Context context, LogicalZdmWorkflowData data)
      throws WorkflowException {
    String currPhaseName = context.getCurrentTask().getName();
    List<String> completedPhaseNames = new ArrayList<String>();
    for(WorkflowTask task : context.getCompletedTasks()) {
      completedPhaseNames.add(task.getName());
    }

    Trace.out("completed phases : %s", completedPhaseNames.toString());
    ZdmPayload zdmPayload = data.getUserPayload();
    zdmPayload.getGoldenGateHub().getUrl();
    LogicalZdmWorkflowData.GoldenGateConfiguration ggConfig = data.getGoldenGateConfiguration();
    if(ggConfig == null){
      return;
    }
    ggConfig.getAdminUser();
    //stop extract on source, unless switchover already completed
    if(!completedPhaseNames.contains(Phase.ZDM_SWITCHOVER_APP.toString()) &&
        //either the extract was created or we are the phase that created the extract
        (completedPhaseNames.contains(Phase.ZDM_CREATE_GG_EXTRACT_SRC.toString())
            || Phase.ZDM_CREATE_GG_EXTRACT_SRC.toString().equals(currPhaseName))
        && ggConfig.getExtracts() != null && !ggConfig.getExtracts().isEmpty()){
      String srcDeploymentName = zdmPayload.getGoldenGateHub().getSourceDeploymentName();

      String extractName = ggConfig.getExtracts().get(0).getName();
      Trace.out("stopping OGG Extract %s", extractName);
      try {
        GGHubClient ggHubClient = data.getGgClient();
        AdminServer srcAdminServer = new AdminServer(srcDeploymentName);
        stopOggProcess(extractName, true, true, true, ggHubClient,
            srcAdminServer, data.getProgressListener());
      }
      catch(InvalidArgsException | RestClientException | WorkflowException e){
        Trace.out(12, "Ignoring OGG Extract stop error: %s : %s",
            new Object[]{e.getClass().getName(), e.getMessage()});
        if(data.getProgressListener() != null) data.getProgressListener().write(e.getMessage());
      }
    }
    //stop replicat on target
    if(!completedPhaseNames.contains(Phase.ZDM_SWITCHOVER_APP.toString()) &&
        (completedPhaseNames.contains(Phase.ZDM_CREATE_GG_REPLICAT_TGT.toString())
            || Phase.ZDM_CREATE_GG_REPLICAT_TGT.toString().equals(currPhaseName))
        && ggConfig.getReplicats() != null && !ggConfig.getReplicats().isEmpty()){
      String tgtDeploymentName = zdmPayload.getGoldenGateHub().getTargetDeploymentName();
      String replicatName = ggConfig.getReplicats().get(0).getName();
      Trace.out("stopping OGG Replicat %s", replicatName);
      try {
        GGHubClient ggHubClient = data.getGgClient();
        AdminServer tgtAdminServer = new AdminServer(tgtDeploymentName);
        stopOggProcess(replicatName, false, true, true, ggHubClient,
            tgtAdminServer, data.getProgressListener());
      }
      catch(InvalidArgsException | RestClientException | WorkflowException e){
        Trace.out(12, "Ignoring OGG Replicat stop error: %s : %s",
            new Object[]{e.getClass().getName(), e.getMessage()});
        if(data.getProgressListener() != null) data.getProgressListener().write(e.getMessage());
      }
    }
  }

  /**
   * Asks the hub to stop the process. If that fails and isKill is set, a kill follows; only a
   * failed kill, or a failed stop without isKill, is thrown.
   */
  protected void stopOggProcess(String processName, boolean isExtract, boolean isForceStop, boolean isKill,
                             GGHubClient ggHubClient, AdminServer adminServer, ProgressListener plsnr)
      throws WorkflowException{
    try{
      if(plsnr != null) {
        MessageBundle bundle = MessageBundle
            .getMessageBundle(MessageBundleList.FacilityList.PrGg);
        plsnr.write(
            MessageBundle.getMessage(isExtract ? PrGgMsgID.STOPPING_EXTRACT : PrGgMsgID.STOPPING_REPLICAT,
                false,
                new Object[] {processName }));
      }
      ExecuteStopCommandDetails stopRqBody = ExecuteStopCommandDetails
          .builder()
          .processName(processName)
          .processType(isExtract ?
              ExecuteCommandDetails.ProcessType.EXTRACT : ExecuteCommandDetails.ProcessType.REPLICAT)
          .force(isForceStop ? Boolean.TRUE : null)
          .build();

      ExecuteStopCommandRequest stopRq
          = ExecuteStopCommandRequest
          .builder()
          .adminServer(adminServer)
          .executeStopCommandDetails(stopRqBody)
          .build();
      ggHubClient.executeStopCommand(stopRq);
      Trace.out("stopped  %s", processName);
      if(plsnr != null) {
        MessageBundle bundle = MessageBundle
            .getMessageBundle(MessageBundleList.FacilityList.PrGg);
        plsnr.write(
            MessageBundle.getMessage(isExtract ? PrGgMsgID.STOP_EXTRACT : PrGgMsgID.STOP_REPLICAT,
                false,
                new Object[] { processName }));
      }
    }
    catch(InvalidArgsException | GGHubClientException stopErr){
      // The stop error is swallowed here; the caller only sees an exception if the kill also
      // fails.
      if(isKill){ //kill in case of exception
        Trace.out(12, "Ignoring OGG stop error: %s : %s",
            new Object[]{stopErr.getClass().getName(), stopErr.getMessage()});
        Trace.out("killing %s", processName);
        try {
          if (plsnr != null) {
            MessageBundle bundle = MessageBundle
                .getMessageBundle(MessageBundleList.FacilityList.PrGg);
            plsnr.write(
                MessageBundle.getMessage(isExtract ? PrGgMsgID.KILLING_EXTRACT : PrGgMsgID.KILLING_REPLICAT,
                    false,
                    new Object[]{processName}));
          }
          ExecuteKillCommandDetails killRqBody = ExecuteKillCommandDetails
              .builder()
              .processName(processName)
              .processType(isExtract ?
                  ExecuteCommandDetails.ProcessType.EXTRACT : ExecuteCommandDetails.ProcessType.REPLICAT)
              .build();

          ExecuteKillCommandRequest killRq
              = ExecuteKillCommandRequest
              .builder()
              .adminServer(adminServer)
              .executeKillCommandDetails(killRqBody)
              .build();
          ggHubClient.executeKillCommand(killRq);
          Trace.out("killed %s", processName);
        }
        catch(InvalidArgsException | GGHubClientException killErr) {
          Trace.out("OGG kill failed : %s : %s", new Object[]{killErr.getClass().getName(), killErr.getMessage()});
          throw new WorkflowException(killErr);
        }
      }
      else{
        Trace.out("OGG stop failed : %s : %s", new Object[]{stopErr.getClass().getName(), stopErr.getMessage()});
        throw new WorkflowException(stopErr);
      }
    }
  }
  /**
   * Escapes every non-word character so the text matches literally, e.g. "HR.EMP$1" becomes
   * "HR\.EMP\$1". Null or empty input gives "", which matches only an empty name.
   */
  public static String quoteMeta(String str){
    if(str != null && str.length() > 0) {
      return str.replaceAll("[\\W]", "\\\\$0");
    }
    return "";
  }

  /**
   * A name matches when the whole name equals the filter taken literally or when it matches the
   * filter used as a regex, both case-insensitive. "EMP.*" matches "emp_hist" as a regex, and
   * "A$B" matches "a$b" literally. The filter is always compiled unescaped as well, so one that is
   * not a valid regex throws PatternSyntaxException even when the literal form would match.
   */
  static boolean isObjectMatch(String objFilter, String objObtained) {
    String quotedFilter = quoteMeta(objFilter);
    boolean quotedMatch = Pattern.compile(quotedFilter, Pattern.CASE_INSENSITIVE).matcher(objObtained).matches();
    boolean regularMatch = Pattern.compile(objFilter, Pattern.CASE_INSENSITIVE).matcher(objObtained).matches();
    return quotedMatch || regularMatch;
  }

  /**
   * Same literal-or-regex, case-insensitive, whole-name rule as isObjectMatch, applied to schema
   * names.
   */
  static boolean isSchemaMatch(String schemaFilter, String schemaObtained) {
    String quotedFilter = quoteMeta(schemaFilter);
    boolean quotedMatch = Pattern.compile(quotedFilter, Pattern.CASE_INSENSITIVE).matcher(schemaObtained).matches();
    boolean regularMatch = Pattern.compile(schemaFilter, Pattern.CASE_INSENSITIVE).matcher(schemaObtained).matches();
    return quotedMatch || regularMatch;
  }

  OciUser getOciUser(LogicalZdmWorkflowData data)
      throws WorkflowException {
    // DMS jobs take the user from the already built OCI clients instead of the payload.
    if(data.isDmsJob()) {
      return data.getOciClients().getOciUser();
    }
    ZdmPayload zdmPayload = data.getUserPayload();
    ZdmPayload.OciAuthenticationDetails ociAuthDetails = zdmPayload.getOciAuthenticationDetails();
    // Stays null when the payload has no OCI authentication details, so callers must handle a null
    // user.
    OciUser ociUser = null;
    if(ociAuthDetails != null) {
      ociUser = OciUser.builder()
          .tenantId(ociAuthDetails.getUserPrincipal().getTenantId())
          .userId(ociAuthDetails.getUserPrincipal().getUserId())
          .fingerprint(ociAuthDetails.getUserPrincipal().getFingerprint())
          .privateKeyFile(ociAuthDetails.getUserPrincipal().getPrivateKeyFile())
          .regionId(ociAuthDetails.getRegionId())
          .proxy(zdmPayload.getOciProxy() != null ?
              SDKConfig.ProxyDetails.builder()
                  .hostname(zdmPayload.getOciProxy().getHostname())
                  .port(zdmPayload.getOciProxy().getPort())
                  .protocol(zdmPayload.getOciProxy().getProtocol().toString())
                  .build() : null)
          .build();
    }
    return ociUser;

  }

  OracleDbClient getSourceDbClient(LogicalZdmWorkflowData data)
      throws WorkflowException{
    OracleDbClient dbClient = null;
    try {
      ZdmPayload zdmPayload = data.getUserPayload();
      ZdmPayload.DatabaseConnectionDetails connectionDetails
          = zdmPayload.getSourceDatabase().getConnectionDetails();
      // Source connection details are required here. Without them the phase fails with
      // SRC_DB_NOT_SPECIFIED.
      if(connectionDetails == null){
        throw new WorkflowException(PrGzMsgID.SRC_DB_NOT_SPECIFIED);
      }
      String host = connectionDetails.getHost();
      int port = connectionDetails.getPort();
      String serviceName = connectionDetails.getServiceName();
      Trace.out(" database %s:%d/%s", new Object[]{host, port, serviceName});

      ZdmPayload.TlsDetails tlsDetails = connectionDetails.getTlsDetails();
      // TLS and proxy settings are optional and stay null when the payload leaves them out.
      OracleDataSourceDetails.Security tcpsDetails = null;
      if(tlsDetails != null){
        Trace.out("setting TCPS details");
        tcpsDetails = OracleDataSourceDetails.Security.builder()
            .distinguishedName(tlsDetails.getDistinguishedName())
            .credentialsLocation(tlsDetails.getCredentialsLocation())
            .build();
      }
      ZdmPayload.ProxyDetails proxyDetails = connectionDetails.getProxyDetails();
      OracleDataSourceDetails.Proxy proxy = null;
      if(proxyDetails != null){
        Trace.out("setting proxy details");
        proxy = OracleDataSourceDetails.Proxy.builder()
            .hostname(proxyDetails.getHostname())
            .port(proxyDetails.getPort())
            .build();
      }
      Trace.out("building connection details");
      DataSourceDetails dataSourceDetails = OracleDataSourceDetails.builder()
          .host(host)
          .port(port)
          .serviceName(serviceName)
          .security(tcpsDetails)
          .proxy(proxy)
          .username(data.getSourceDatabase().getAdminUser().getUsername())
          .password(data.getSourceDatabase().getAdminUser().getPassword())
          .build();
      dbClient = OracleDbClient.builder()
          .dataSourceDetails(dataSourceDetails)
          .build();
    }catch(WorkflowException e){
      Trace.out("get client failed : %s : %s", new Object[]{e.getClass().getName(), e.getMessage()});
      throw new WorkflowException(e);
    }
    return dbClient;
  }

  Map<ZdmPayload.DatabaseObject, String> getFilterExprMap(
      boolean isExclude,
      List<ZdmPayload.DatabaseObject> filterAll,
      LogicalZdmWorkflowData data, DatabaseConnectionDetails adminConnection)
      throws WorkflowException {

    // Convenience overload that passes fixed values for the last two flags.
    return getFilterExprMap(isExclude, filterAll, data, adminConnection, false, true);
  }

}
