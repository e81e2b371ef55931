package oracle.rhp.gghub.client;

import java.util.List;

import oracle.cluster.common.InvalidArgsException;
import oracle.ops.mgmt.trace.Trace;
import oracle.rhp.gghub.adminsrvr.http.AdminServer;
import oracle.rhp.gghub.adminsrvr.model.AdminServerException;
import oracle.rhp.gghub.adminsrvr.requests.AddProcedureTrandataRequest;
import oracle.rhp.gghub.adminsrvr.requests.AddSchemaTrandataRequest;
import oracle.rhp.gghub.adminsrvr.requests.CreateAliasRequest;
import oracle.rhp.gghub.adminsrvr.requests.CreateAutoStartProfileRequest;
import oracle.rhp.gghub.adminsrvr.requests.CreateConfigurationFileRequest;
import oracle.rhp.gghub.adminsrvr.requests.CreateHeartbeatTableRequest;
import oracle.rhp.gghub.adminsrvr.requests.CreateIntegratedExtractRequest;
import oracle.rhp.gghub.adminsrvr.requests.CreateParallelReplicatRequest;
import oracle.rhp.gghub.adminsrvr.requests.DeleteAliasRequest;
import oracle.rhp.gghub.adminsrvr.requests.DeleteAutoStartProfileRequest;
import oracle.rhp.gghub.adminsrvr.requests.DeleteExtractRequest;
import oracle.rhp.gghub.adminsrvr.requests.DeleteHeartbeatTableRequest;
import oracle.rhp.gghub.adminsrvr.requests.DeleteProcedureTrandataRequest;
import oracle.rhp.gghub.adminsrvr.requests.DeleteReplicatRequest;
import oracle.rhp.gghub.adminsrvr.requests.DeleteSchemaTrandataRequest;
import oracle.rhp.gghub.adminsrvr.requests.ExecuteKillCommandRequest;
import oracle.rhp.gghub.adminsrvr.requests.ExecutePurgeTrailFilesCommandRequest;
import oracle.rhp.gghub.adminsrvr.requests.ExecuteStartCommandRequest;
import oracle.rhp.gghub.adminsrvr.requests.ExecuteStopCommandRequest;
import oracle.rhp.gghub.adminsrvr.requests.InfoSchemaTrandataRequest;
import oracle.rhp.gghub.adminsrvr.requests.ListReportsRequest;
import oracle.rhp.gghub.adminsrvr.requests.ManageCheckpointTableRequest;
import oracle.rhp.gghub.adminsrvr.requests.RetrieveConfigurationFileRequest;
import oracle.rhp.gghub.adminsrvr.requests.RetrieveExtractCheckpointsRequest;
import oracle.rhp.gghub.adminsrvr.requests.RetrieveExtractStatusRequest;
import oracle.rhp.gghub.adminsrvr.requests.RetrieveGgProcessHeartbeatRecordsRequest;
import oracle.rhp.gghub.adminsrvr.requests.RetrieveHeartbeatTableRequest;
import oracle.rhp.gghub.adminsrvr.requests.RetrieveReplicatCheckpointsRequest;
import oracle.rhp.gghub.adminsrvr.requests.RetrieveReplicatStatusRequest;
import oracle.rhp.gghub.adminsrvr.requests.RetrieveReportRequest;
import oracle.rhp.gghub.adminsrvr.requests.UpdateHeartbeatTableRequest;
import oracle.rhp.gghub.adminsrvr.requests.UpdateIntegratedExtractRequest;
import oracle.rhp.gghub.adminsrvr.requests.UpdateParallelReplicatRequest;
import oracle.rhp.gghub.adminsrvr.requests.ValidateAliasRequest;
import oracle.rhp.gghub.adminsrvr.responses.InfoSchemaTrandataResponse;
import oracle.rhp.gghub.adminsrvr.responses.ListReportsResponse;
import oracle.rhp.gghub.adminsrvr.responses.RetrieveConfigurationFileResponse;
import oracle.rhp.gghub.adminsrvr.responses.RetrieveExtractCheckpointsResponse;
import oracle.rhp.gghub.adminsrvr.responses.RetrieveExtractStatusResponse;
import oracle.rhp.gghub.adminsrvr.responses.RetrieveGgProcessHeartbeatRecordsResponse;
import oracle.rhp.gghub.adminsrvr.responses.RetrieveHeartbeatTableResponse;
import oracle.rhp.gghub.adminsrvr.responses.RetrieveReplicatCheckpointsResponse;
import oracle.rhp.gghub.adminsrvr.responses.RetrieveReplicatStatusResponse;
import oracle.rhp.gghub.adminsrvr.responses.RetrieveReportResponse;
import oracle.rhp.gghub.common.requests.ServiceConfigSummaryRequest;
import oracle.rhp.gghub.common.requests.ServiceHealthDetailsRequest;
import oracle.rhp.gghub.common.responses.ServiceConfigSummaryResponse;
import oracle.rhp.gghub.common.responses.ServiceHealthDetailsResponse;
import oracle.rhp.gghub.config.ClientConfiguration;
import oracle.rhp.gghub.http.ResponseMessage;
import oracle.rhp.gghub.http.RestClient;
import oracle.rhp.gghub.http.RestClientException;
import oracle.rhp.gghub.http.RestRequest;
import oracle.rhp.gghub.http.RestResponse;
import oracle.rhp.gghub.pmsrvr.requests.GetInputTrailFileStatsRequest;
import oracle.rhp.gghub.pmsrvr.requests.GetOutputTrailFileStatsRequest;
import oracle.rhp.gghub.pmsrvr.responses.GetInputTrailFileStatsResponse;
import oracle.rhp.gghub.pmsrvr.responses.GetOutputTrailFileStatsResponse;
import oracle.rhp.gghub.resources.PrGgMsgID;
import oracle.rhp.gghub.servicemgr.requests.RetrieveDeploymentRequest;
import oracle.rhp.gghub.servicemgr.requests.SMHealthDetailsRequest;
import oracle.rhp.gghub.servicemgr.responses.RetrieveDeploymentResponse;
import oracle.rhp.gghub.servicemgr.responses.SMHealthDetailsResponse;

/**
 * The client of the replication hub: one object per hub URL and user, shared by the phases of a
 * job. Each method sends one request to the service that the request names and returns the
 * answer; the methods without a result only need the request to succeed.
 *
 * An answer with an error status fails the call with GGHubClientException, whose message holds
 * the status code and the messages of the hub; so does a missing answer where details are
 * expected. A request that cannot be sent or read fails with the unchecked RestClientException.
 * A request missing a field that it needs fails with InvalidArgsException before it is sent.
 */
public class GGHubClient
{
  private final RestClient m_restClient;

  /**
   * @param url    the URL of the hub, e.g. "https://hub.example.com"
   * @param config the user, the password and the connection options
   * @throws InvalidArgsException if the URL is not a valid http or https URL, or no configuration
   *                              is given
   * @throws GGHubClientException if the secure connection settings cannot be made
   */
  public GGHubClient(String url, ClientConfiguration config)
    throws InvalidArgsException, GGHubClientException
  {
    try
    {
      m_restClient = new RestClient(url, config);
    }
    catch (RestClientException e)
    {
      throw new GGHubClientException(PrGgMsgID.GG_CLIENT_INIT_FAIL, e, url, e.getMessage());
    }
    Trace.out("client for replication hub %s created as user %s", m_restClient.getUrl(),
              config.getUsername());
  }

  /** The URL of the hub. */
  public String getUrl()
  {
    return m_restClient.getUrl();
  }

  /** Reads the health of the service manager. */
  public SMHealthDetailsResponse getSMHealthDetails(SMHealthDetailsRequest request)
    throws InvalidArgsException, GGHubClientException
  {
    return send(request, SMHealthDetailsResponse::new);
  }

  /** Reads the state and the directories of a deployment. */
  public RetrieveDeploymentResponse getDeployment(RetrieveDeploymentRequest request)
    throws InvalidArgsException, GGHubClientException
  {
    return send(request, RetrieveDeploymentResponse::new);
  }

  /** Reads the health of a service. */
  public ServiceHealthDetailsResponse getServiceHealthDetails(ServiceHealthDetailsRequest request)
    throws InvalidArgsException, GGHubClientException
  {
    return send(request, ServiceHealthDetailsResponse::new);
  }

  /** Reads the build and settings summary of a service. */
  public ServiceConfigSummaryResponse getServiceConfigSummary(ServiceConfigSummaryRequest request)
    throws InvalidArgsException, GGHubClientException
  {
    return send(request, ServiceConfigSummaryResponse::new);
  }

  /** Stores database credentials under a domain and an alias. */
  public void createAlias(CreateAliasRequest request)
    throws InvalidArgsException, GGHubClientException
  {
    send(request);
  }

  /** Checks that the credentials of an alias log in to their database. */
  public void validateAlias(ValidateAliasRequest request)
    throws InvalidArgsException, GGHubClientException
  {
    send(request);
  }

  /** Removes a credential alias. */
  public void deleteAlias(DeleteAliasRequest request)
    throws InvalidArgsException, GGHubClientException
  {
    send(request);
  }

  /** Creates a profile of automatic start and restart settings. */
  public void createAutoStartProfile(CreateAutoStartProfileRequest request)
    throws InvalidArgsException, GGHubClientException
  {
    send(request);
  }

  /** Removes a profile of automatic start and restart settings. */
  public void deleteAutoStartProfile(DeleteAutoStartProfileRequest request)
    throws InvalidArgsException, GGHubClientException
  {
    send(request);
  }

  /** Writes a parameter file of the deployment. */
  public void createConfigurationFile(CreateConfigurationFileRequest request)
    throws InvalidArgsException, GGHubClientException
  {
    send(request);
  }

  /** Reads a parameter file of the deployment. */
  public RetrieveConfigurationFileResponse getConfigurationFile(
    RetrieveConfigurationFileRequest request)
    throws InvalidArgsException, GGHubClientException
  {
    return send(request, RetrieveConfigurationFileResponse::new);
  }

  /**
   * Enables schema-level supplemental logging. The service reporting an error fails the call too.
   */
  public void addSchemaTrandata(AddSchemaTrandataRequest request)
    throws InvalidArgsException, GGHubClientException
  {
    checkErrors(request, send(request));
  }

  /**
   * Disables schema-level supplemental logging. The service reporting an error fails the call too.
   */
  public void deleteSchemaTrandata(DeleteSchemaTrandataRequest request)
    throws InvalidArgsException, GGHubClientException
  {
    checkErrors(request, send(request));
  }

  /** Reads the schema-level supplemental logging of a schema. */
  public InfoSchemaTrandataResponse getSchemaTrandataInfo(InfoSchemaTrandataRequest request)
    throws InvalidArgsException, GGHubClientException
  {
    return send(request, InfoSchemaTrandataResponse::new);
  }

  /**
   * Enables supplemental logging for procedural replication. The service reporting an error fails
   * the call too.
   */
  public void addProcedureTrandata(AddProcedureTrandataRequest request)
    throws InvalidArgsException, GGHubClientException
  {
    checkErrors(request, send(request));
  }

  /**
   * Disables supplemental logging for procedural replication. The service reporting an error fails
   * the call too.
   */
  public void deleteProcedureTrandata(DeleteProcedureTrandataRequest request)
    throws InvalidArgsException, GGHubClientException
  {
    checkErrors(request, send(request));
  }

  /**
   * Creates the heartbeat table.
   *
   * @throws AdminServerException if the service reports that the database operation failed
   */
  public void createHeartbeatTable(CreateHeartbeatTableRequest request)
    throws InvalidArgsException, GGHubClientException, AdminServerException
  {
    checkAdminErrors(request, send(request));
  }

  /**
   * Changes the settings of the heartbeat table.
   *
   * @throws AdminServerException if the service reports that the database operation failed
   */
  public void updateHeartbeatTable(UpdateHeartbeatTableRequest request)
    throws InvalidArgsException, GGHubClientException, AdminServerException
  {
    checkAdminErrors(request, send(request));
  }

  /**
   * Drops the heartbeat table.
   *
   * @throws AdminServerException if the service reports that the database operation failed
   */
  public void deleteHeartbeatTable(DeleteHeartbeatTableRequest request)
    throws InvalidArgsException, GGHubClientException, AdminServerException
  {
    checkAdminErrors(request, send(request));
  }

  /** Reads the settings of the heartbeat table. */
  public RetrieveHeartbeatTableResponse getHeartbeatTableDetails(
    RetrieveHeartbeatTableRequest request)
    throws InvalidArgsException, GGHubClientException
  {
    return send(request, RetrieveHeartbeatTableResponse::new);
  }

  /** Reads the heartbeat records that a process applied. */
  public RetrieveGgProcessHeartbeatRecordsResponse getGgProcessHeartbeatRecords(
    RetrieveGgProcessHeartbeatRecordsRequest request)
    throws InvalidArgsException, GGHubClientException
  {
    return send(request, RetrieveGgProcessHeartbeatRecordsResponse::new);
  }

  /**
   * Adds, checks or drops a checkpoint table.
   *
   * @throws AdminServerException if the service reports that the database operation failed
   */
  public void manageCheckpointTable(ManageCheckpointTableRequest request)
    throws InvalidArgsException, GGHubClientException, AdminServerException
  {
    checkAdminErrors(request, send(request));
  }

  /** Creates an integrated Extract. */
  public void createIntegratedExtract(CreateIntegratedExtractRequest request)
    throws InvalidArgsException, GGHubClientException
  {
    send(request);
  }

  /** Changes an integrated Extract. */
  public void updateIntegratedExtract(UpdateIntegratedExtractRequest request)
    throws InvalidArgsException, GGHubClientException
  {
    send(request);
  }

  /** Removes an Extract. */
  public void deleteExtract(DeleteExtractRequest request)
    throws InvalidArgsException, GGHubClientException
  {
    send(request);
  }

  /** Reads the status, lag and position of an Extract. */
  public RetrieveExtractStatusResponse retrieveExtractStatus(RetrieveExtractStatusRequest request)
    throws InvalidArgsException, GGHubClientException
  {
    return send(request, RetrieveExtractStatusResponse::new);
  }

  /** Reads the checkpoints of an Extract. */
  public RetrieveExtractCheckpointsResponse retrieveExtractCheckpoint(
    RetrieveExtractCheckpointsRequest request)
    throws InvalidArgsException, GGHubClientException
  {
    return send(request, RetrieveExtractCheckpointsResponse::new);
  }

  /** Creates a parallel Replicat. */
  public void createParallelReplicat(CreateParallelReplicatRequest request)
    throws InvalidArgsException, GGHubClientException
  {
    send(request);
  }

  /** Changes a parallel Replicat. */
  public void updateParallelReplicat(UpdateParallelReplicatRequest request)
    throws InvalidArgsException, GGHubClientException
  {
    send(request);
  }

  /** Removes a Replicat. */
  public void deleteReplicat(DeleteReplicatRequest request)
    throws InvalidArgsException, GGHubClientException
  {
    send(request);
  }

  /** Reads the status and lag of a Replicat. */
  public RetrieveReplicatStatusResponse retrieveReplicatStatus(
    RetrieveReplicatStatusRequest request)
    throws InvalidArgsException, GGHubClientException
  {
    return send(request, RetrieveReplicatStatusResponse::new);
  }

  /** Reads the checkpoints of a Replicat. */
  public RetrieveReplicatCheckpointsResponse retrieveReplicatCheckpoint(
    RetrieveReplicatCheckpointsRequest request)
    throws InvalidArgsException, GGHubClientException
  {
    return send(request, RetrieveReplicatCheckpointsResponse::new);
  }

  /** Starts a process. */
  public void executeStartCommand(ExecuteStartCommandRequest request)
    throws InvalidArgsException, GGHubClientException
  {
    send(request);
  }

  /** Stops a process. */
  public void executeStopCommand(ExecuteStopCommandRequest request)
    throws InvalidArgsException, GGHubClientException
  {
    send(request);
  }

  /** Kills a process. */
  public void executeKillCommand(ExecuteKillCommandRequest request)
    throws InvalidArgsException, GGHubClientException
  {
    send(request);
  }

  /** Purges trail files. */
  public void executePurgeTrailFilesCommand(ExecutePurgeTrailFilesCommandRequest request)
    throws InvalidArgsException, GGHubClientException
  {
    send(request);
  }

  /** Lists the reports of a process. */
  public ListReportsResponse getReports(ListReportsRequest request)
    throws InvalidArgsException, GGHubClientException
  {
    return send(request, ListReportsResponse::new);
  }

  /** Reads one report of a process. */
  public RetrieveReportResponse getReport(RetrieveReportRequest request)
    throws InvalidArgsException, GGHubClientException
  {
    return send(request, RetrieveReportResponse::new);
  }

  /** Reads the statistics of the trail files that a process writes. */
  public GetOutputTrailFileStatsResponse getOutputTrailFileStatistics(
    GetOutputTrailFileStatsRequest request)
    throws InvalidArgsException, GGHubClientException
  {
    return send(request, GetOutputTrailFileStatsResponse::new);
  }

  /** Reads the statistics of the trail files that a process reads. */
  public GetInputTrailFileStatsResponse getInputTrailFileStatistics(
    GetInputTrailFileStatsRequest request)
    throws InvalidArgsException, GGHubClientException
  {
    return send(request, GetInputTrailFileStatsResponse::new);
  }

  /** Sends a request whose answer carries details, which must be present. */
  private <T, R extends RestResponse<T>> R send(RestRequest<T> request,
                                                RestResponse.Factory<T, R> factory)
    throws InvalidArgsException, GGHubClientException
  {
    R response = execute(request, factory);
    if (response.getResponse() == null)
    {
      throw new GGHubClientException(response.getStatusCode(), PrGgMsgID.GG_EMPTY_RESPONSE,
                                     request.method(), pathOf(request));
    }
    return response;
  }

  /** Sends a request whose answer carries no details that are read. */
  private RestResponse<Void> send(RestRequest<Void> request)
    throws InvalidArgsException, GGHubClientException
  {
    return execute(request, RestResponse<Void>::new);
  }

  /** Sends a request and fails on an answer with an error status. */
  private <T, R extends RestResponse<T>> R execute(RestRequest<T> request,
                                                   RestResponse.Factory<T, R> factory)
    throws InvalidArgsException, GGHubClientException
  {
    if (request == null)
    {
      throw new InvalidArgsException(PrGgMsgID.INVALID_ARG, "request", "null");
    }
    if (request.service() == null)
    {
      throw new InvalidArgsException(PrGgMsgID.INVALID_ARG, "service", "null");
    }
    R response = m_restClient.execute(request, factory);
    if (!response.isSuccess())
    {
      Trace.out("%s %s failed with HTTP status %d : %s", request.method(), pathOf(request),
                response.getStatusCode(), response.getMessagesText());
      throw new GGHubClientException(response.getStatusCode(), PrGgMsgID.GG_REQUEST_FAILED,
                                     request.method(), pathOf(request),
                                     Integer.toString(response.getStatusCode()),
                                     response.getMessagesText());
    }
    return response;
  }

  /** Fails with GGHubClientException if the answer reports errors. */
  private void checkErrors(RestRequest<?> request, RestResponse<?> response)
    throws InvalidArgsException, GGHubClientException
  {
    List<ResponseMessage> errors = response.getErrors();
    if (!errors.isEmpty())
    {
      Trace.out("%s %s reported errors : %s", request.method(), pathOf(request),
                response.getMessagesText());
      throw new GGHubClientException(response.getStatusCode(), PrGgMsgID.GG_REQUEST_ERRORS,
                                     request.method(), pathOf(request), response.getMessagesText());
    }
  }

  /** Fails with AdminServerException if the answer of a table operation reports errors. */
  private void checkAdminErrors(RestRequest<?> request, RestResponse<?> response)
    throws InvalidArgsException, AdminServerException
  {
    List<ResponseMessage> errors = response.getErrors();
    if (!errors.isEmpty())
    {
      String deployment = (request.service() instanceof AdminServer)
        ? ((AdminServer) request.service()).getDeploymentName()
        : request.service().getServiceName();
      Trace.out("%s %s reported errors : %s", request.method(), pathOf(request),
                response.getMessagesText());
      throw new AdminServerException(PrGgMsgID.GG_ADMIN_SERVER_ERROR, deployment,
                                     request.method(), pathOf(request), response.getMessagesText());
    }
  }

  /** The full path of a request on the hub, for messages. */
  private static String pathOf(RestRequest<?> request) throws InvalidArgsException
  {
    return request.service().getBasePath() + request.path();
  }
}
