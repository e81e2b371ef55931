package oracle.gridhome.impl.operation;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.StringJoiner;

import oracle.cluster.common.InvalidArgsException;
import oracle.cluster.common.ManageableEntityException;
import oracle.cluster.common.SoftwareModuleException;
import oracle.cluster.gridhome.GridHomeFactory;
import oracle.cluster.gridhome.GridHomeServerException;
import oracle.cluster.gridhome.apis.actions.database.ModifiableOnResumeUtils;
import oracle.cluster.gridhome.client.GridHomeOption;
import oracle.cluster.gridhome.client.InvalidActionArgumentException;
import oracle.cluster.util.CryptoUtil;
import oracle.cluster.util.CryptoUtilException;
import oracle.cluster.util.NotExistsException;
import oracle.gridhome.operation.JobOperation;
import oracle.gridhome.repository.JobScheduler;
import oracle.gridhome.resources.PrGzMsgID;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.trace.Trace;
import oracle.rhp.gghub.adminsrvr.http.AdminServer;
import oracle.rhp.gghub.adminsrvr.model.Connection;
import oracle.rhp.gghub.adminsrvr.model.ExtractCheckpointDetails;
import oracle.rhp.gghub.adminsrvr.model.ExtractStatusDetails;
import oracle.rhp.gghub.adminsrvr.model.GgProcessHeartbeatRecords;
import oracle.rhp.gghub.adminsrvr.model.ReplicatCheckpointDetails;
import oracle.rhp.gghub.adminsrvr.model.ReplicatStatusDetails;
import oracle.rhp.gghub.adminsrvr.model.TrailCheckpoint;
import oracle.rhp.gghub.adminsrvr.requests.RetrieveExtractCheckpointsRequest;
import oracle.rhp.gghub.adminsrvr.requests.RetrieveExtractStatusRequest;
import oracle.rhp.gghub.adminsrvr.requests.RetrieveGgProcessHeartbeatRecordsRequest;
import oracle.rhp.gghub.adminsrvr.requests.RetrieveReplicatCheckpointsRequest;
import oracle.rhp.gghub.adminsrvr.requests.RetrieveReplicatStatusRequest;
import oracle.rhp.gghub.adminsrvr.responses.RetrieveExtractCheckpointsResponse;
import oracle.rhp.gghub.adminsrvr.responses.RetrieveExtractStatusResponse;
import oracle.rhp.gghub.adminsrvr.responses.RetrieveGgProcessHeartbeatRecordsResponse;
import oracle.rhp.gghub.adminsrvr.responses.RetrieveReplicatCheckpointsResponse;
import oracle.rhp.gghub.adminsrvr.responses.RetrieveReplicatStatusResponse;
import oracle.rhp.gghub.client.GGHubClient;
import oracle.rhp.gghub.client.GGHubClientException;
import oracle.rhp.gghub.config.ClientConfiguration;
import oracle.rhp.gghub.config.SimpleClientConfiguration;
import oracle.rhp.gghub.http.RestClientException;
import oracle.rhp.gghub.pmsrvr.http.PMServer;
import oracle.rhp.gghub.pmsrvr.model.InputTrailFileStats;
import oracle.rhp.gghub.pmsrvr.model.OutputTrailFileStats;
import oracle.rhp.gghub.pmsrvr.requests.GetInputTrailFileStatsRequest;
import oracle.rhp.gghub.pmsrvr.requests.GetOutputTrailFileStatsRequest;
import oracle.rhp.gghub.pmsrvr.responses.GetInputTrailFileStatsResponse;
import oracle.rhp.gghub.pmsrvr.responses.GetOutputTrailFileStatsResponse;

public class JobOperationImpl extends BaseOperationImpl implements JobOperation
{
  // line separator
  private static final String LSEP = System.getProperty("line.separator");


  /**
   * Builds the replication metrics text for a job, one message per line. Returns null when the
   * saved args, the payload JSON, the admin password or the client setup fail. Once the client
   * exists, a query failure returns the lines gathered so far. With no payload, or no URL, the
   * result is an empty string.
   */
  private String getGgMetrics(JobScheduler job, boolean isStartRepPhaseComplete) throws OperationException
  {
    String args = job.getArgs();
    String extractName = job.getExtractName();
    String replicatName = job.getReplicatName();
    Map <String, String> argsMap = null;
    String savedPayloadString = null;
    try {
      Trace.out("Process saved job args");
      // Unparseable saved args mean no metrics at all. The caller gets null, not an empty string.
      argsMap = processArgs(args);
    } catch(InvalidActionArgumentException e) {
      Trace.out("[WARNING] Failed to process saved job args");
      return null;
    }

    savedPayloadString  = argsMap.get(GridHomeOption.ZDM_PAYLOAD.toString());

    String ggUrl = null;
    String ggAdminUser = null;
    String ggAdminPassword = null;
    String tgtCredDomain = null;
    String tgtCredAlias = null;
    String srcDeploymentName = null;
    String tgtDeploymentName = null;
    boolean isAllowSelfSignCert = false;
    JsonNode payloadNode = null;
    boolean isPayload = false;
    try {
      // The payload is optional. Without it neither branch below runs, ggUrl stays null, and no
      // client is built.
      if (savedPayloadString != null) {
        payloadNode = ModifiableOnResumeUtils.getJsonNodeFromString(savedPayloadString);
        isPayload = true;
      }
    } catch (JsonProcessingException e) {
      Trace.out("[WARNING] Failed reading json");
      return null;
    } catch (IOException e) {
      Trace.out("[WARNING] Failed reading json");
      return null;
    }

    // Lines are joined with the platform line separator. An empty joiner gives "", not null.
    StringJoiner gGMetrics = new StringJoiner(LSEP);

    // Get extract gghub details from the payload
    if (isPayload && !(payloadNode.path("goldenGateHub").isNull())) {
      Trace.out("Reading GoldenGate hub details");

      JsonNode gGSNode = payloadNode.path("goldenGateHub");
      srcDeploymentName = gGSNode.path("sourceDeploymentName").asText();
      tgtDeploymentName = gGSNode.path("targetDeploymentName").asText();
      ggUrl = gGSNode.path("url").asText();
      ggAdminUser = gGSNode.path("adminUsername").asText();

      // fetch the gghub credential domain and credential alias used by
      // current job for the use of replicat queries.
      tgtCredDomain = job.getTgtCredDomain();
      tgtCredAlias = job.getTgtCredAlias();

      // Boolean.valueOf is true only for the text "true", ignoring case. Any other value leaves
      // self-signed certificates refused.
      if (!(gGSNode.path("allowSelfSignedCertificate").isNull())) {
        isAllowSelfSignCert = Boolean.valueOf(gGSNode.path("allowSelfSignedCertificate").asText());
      }

      try {
        String encryptKey = GridHomeFactory.getInstance().getGridHomeServer().getEncryptKey();
        CryptoUtil cu = new CryptoUtil();

        // The hub admin password comes from the saved args in encrypted form. A missing or blank
        // value stops metrics collection with null, before any decryption.
        String encryptedGgAdminPassword = argsMap.get(GridHomeOption.GGHUB_ADMIN_PASSWD.toString());
        if (encryptedGgAdminPassword == null || encryptedGgAdminPassword.trim().isEmpty()) {
          Trace.out("[WARNING] password not specified for " + ggAdminUser);
          return null;
        }

        // Decryption uses the grid home server's key. Any failure to get the key or to decrypt
        // returns null.
        ggAdminPassword = cu.getDecryptedPassword(encryptKey, encryptedGgAdminPassword);
      } catch (CryptoUtilException | GridHomeServerException | NotExistsException e) {
        Trace.out("[WARNING] failed to decrypt gg hub passwd : %s : %s",
                  new Object[]{e.getClass().getName(), e.getMessage()});
        return null;
      } catch (SoftwareModuleException e) {
        Trace.out("[WARNING] failed to decrypt gg hub passwd : %s : %s",
                  new Object[]{e.getClass().getName(), e.getMessage()});
        return null;
      }
    } else if (isPayload && !(payloadNode.path("goldenGateService").isNull())) {
      Trace.out("Reading GoldenGate service details");

      JsonNode gGSNode = payloadNode.path("goldenGateService");
      // A service payload has one deployment, so source and target queries go to the same
      // deployment name.
      srcDeploymentName = gGSNode.path("deploymentName").asText();
      tgtDeploymentName = gGSNode.path("deploymentName").asText();
      ggUrl = gGSNode.path("deploymentUrl").asText();
      ggAdminUser = gGSNode.path("adminUsername").asText();
      tgtCredAlias = gGSNode.path("targetDatabaseCredential").path("alias").asText();
      tgtCredDomain = gGSNode.path("targetDatabaseCredential").path("domain").asText();

      if (!(gGSNode.path("allowSelfSignedCertificate").isNull())) {
        isAllowSelfSignCert = Boolean.valueOf(gGSNode.path("allowSelfSignedCertificate").asText());
      }

      try {
        String encryptKey = GridHomeFactory.getInstance().getGridHomeServer().getEncryptKey();
        CryptoUtil cu = new CryptoUtil();

        // The service layout reads its password from a different option than the hub layout. The
        // same null or blank rule applies.
        String encryptedGgAdminPassword = argsMap.get(GridHomeOption.GGSERVICE_ADMIN_PASSWD.toString());
        if (encryptedGgAdminPassword == null || encryptedGgAdminPassword.trim().isEmpty()) {
          Trace.out("[WARNING] password not specified for " + ggAdminUser);
          return null;
        }

        ggAdminPassword = cu.getDecryptedPassword(encryptKey, encryptedGgAdminPassword);
      } catch (CryptoUtilException | GridHomeServerException | NotExistsException e) {
        Trace.out("[WARNING] failed to decrypt gg hub passwd : %s : %s",
                  new Object[]{e.getClass().getName(), e.getMessage()});
        return null;
      } catch (SoftwareModuleException e) {
        Trace.out("[WARNING] failed to decrypt gg hub passwd : %s : %s",
                  new Object[]{e.getClass().getName(), e.getMessage()});
        return null;
      }
    }

    GGHubClient ggClient = null;
    // A client is built only when a URL was read from the payload. Build errors return null.
    if (ggUrl != null) {
      ClientConfiguration ggClientConfig = SimpleClientConfiguration.builder()
                                             .username(ggAdminUser)
                                             .password(ggAdminPassword)
                                             .allowSelfSignedCert(isAllowSelfSignCert).build();
      try {
        ggClient = new GGHubClient(ggUrl, ggClientConfig);
      } catch (InvalidArgsException | GGHubClientException e) {
        Trace.out("[WARNING] failed to build GG client : %s : %s",
                  new Object[]{e.getClass().getName(), e.getMessage()});
        return null;
      }
    }

    if (ggClient != null) {
      try {
        AdminServer srcAdminServer = new AdminServer(srcDeploymentName);

        RetrieveExtractStatusRequest extStatusRq = RetrieveExtractStatusRequest.builder()
                                                     .adminServer(srcAdminServer)
                                                     .processName(extractName).build();

        RetrieveExtractCheckpointsRequest extCkptRq = RetrieveExtractCheckpointsRequest.builder()
                                                        .adminServer(srcAdminServer)
                                                        .processName(extractName).build();

        // The header is added before any query. A later failure therefore still returns at least
        // the header.
        gGMetrics.add(m_msgBndl.getMessage(PrGzMsgID.JOB_REPLICATION_METRICS, false, new String[]{""}));

        Trace.out("getting status of Extract %s", extractName);
        RetrieveExtractStatusResponse extStatusRs = ggClient.retrieveExtractStatus(extStatusRq);
        ExtractStatusDetails extStatusDetails = extStatusRs.getResponse();
        Trace.out("Extract process %s status : %s", new Object[]{extractName, extStatusDetails.getStatus()});
        gGMetrics.add(m_msgBndl.getMessage(PrGzMsgID.JOB_EXTRACT_STATUS, false,
                         new String[]{extractName, String.valueOf(extStatusDetails.getStatus())}));

        Trace.out("getting checkpoint info for Extract %s", extractName);
        RetrieveExtractCheckpointsResponse extCkptRs = ggClient.retrieveExtractCheckpoint(extCkptRq);
        ExtractCheckpointDetails extCkptDetails = extCkptRs.getResponse();
        // Only the first output entry of the current checkpoint is reported.
        TrailCheckpoint curExtTrail =
          extCkptDetails.getCurrent().getOutput().get(0).getCurrentTrailCheckpoint();
        // The shown trail number is the checkpoint sequence plus one. A checkpoint sequence of 4
        // is reported as 5.
        gGMetrics.add(m_msgBndl.getMessage(PrGzMsgID.JOB_EXTRACT_TRAIL, false,
                          new String[]{extractName, String.valueOf(curExtTrail.getSequence() + 1)}));

        // capture the replicat status, trail and lag only if a replicat is
        // named and the start replication phase is complete
        if (replicatName != null && !replicatName.isEmpty() && isStartRepPhaseComplete) {
          AdminServer tgtAdminServer = new AdminServer(tgtDeploymentName);
          // The heartbeat query is the only request here that uses the target credential domain
          // and alias.
          Connection tgtConnection = Connection.builder()
                                       .domain(tgtCredDomain)
                                       .alias(tgtCredAlias).build();

          RetrieveReplicatStatusRequest repStatusRq = RetrieveReplicatStatusRequest.builder()
                                                        .adminServer(tgtAdminServer)
                                                        .processName(replicatName).build();

          RetrieveReplicatCheckpointsRequest repCkptRq = RetrieveReplicatCheckpointsRequest.builder()
                                                           .adminServer(tgtAdminServer)
                                                           .processName(replicatName).build();

          Trace.out("getting status of Replicat %s", replicatName);
          RetrieveReplicatStatusResponse repStatusRs = ggClient.retrieveReplicatStatus(repStatusRq);
          ReplicatStatusDetails repStatusDetails = repStatusRs.getResponse();
          Trace.out("Replicat process %s status : %s", new Object[]{replicatName, repStatusDetails.getStatus()});
          gGMetrics.add(m_msgBndl.getMessage(PrGzMsgID.JOB_REPLICAT_STATUS, false,
                           new String[]{replicatName, String.valueOf(repStatusDetails.getStatus())}));

          Trace.out("getting checkpoint info for Replicat %s", replicatName);
          RetrieveReplicatCheckpointsResponse repCkptRs = ggClient.retrieveReplicatCheckpoint(repCkptRq);
          ReplicatCheckpointDetails repCkptDetails = repCkptRs.getResponse();
          TrailCheckpoint curRepTrail =
            repCkptDetails.getCurrent().getInput().get(0).getCurrentTrailCheckpoint();
          // Same plus-one rule as the Extract trail, taken from the first input entry.
          gGMetrics.add(m_msgBndl.getMessage(PrGzMsgID.JOB_REPLICAT_TRAIL, false,
                           new String[]{replicatName, String.valueOf(curRepTrail.getSequence() + 1)}));

          Double e2eLag = null;
          RetrieveGgProcessHeartbeatRecordsResponse repHeartbeatRs = ggClient.getGgProcessHeartbeatRecords(
                                                                       RetrieveGgProcessHeartbeatRecordsRequest.builder()
                                                                         .adminServer(tgtAdminServer)
                                                                         .connection(tgtConnection)
                                                                         .processName(replicatName).build());

          GgProcessHeartbeatRecords repHeartbeat = repHeartbeatRs.getResponse();
          // Lag comes from the first heartbeat record only. With no records, no lag line is added.
          if (repHeartbeat.getHeartbeats() != null && !repHeartbeat.getHeartbeats().isEmpty()) {
            GgProcessHeartbeatRecords.HeartbeatRecord record =
              repHeartbeat.getHeartbeats().get(0);
            e2eLag = record.getLagSeconds();
            Trace.out("Replicat %s has lag %s", new Object[]{replicatName, e2eLag.toString()});
            gGMetrics.add(m_msgBndl.getMessage(PrGzMsgID.JOB_HEARTBEAT_STATUS, false,
                             new String[]{String.valueOf(e2eLag)}));
          } else if (Integer.valueOf(0).equals(curRepTrail.getSequence()) && Long.valueOf(0)
                                                                               .equals(curRepTrail.getOffset())) {
            Trace.out("Replicat %s has not started trails", replicatName);
          }

          // Network Throughput
          Double throughputGbph = null;
          PMServer srcPmServer = new PMServer(srcDeploymentName);
          PMServer tgtPmServer = new PMServer(tgtDeploymentName);

          GetOutputTrailFileStatsRequest extTrailStatsRq =
            GetOutputTrailFileStatsRequest.builder()
              .pmServer(srcPmServer)
              .processName(extractName)
              .build();

          GetInputTrailFileStatsRequest repTrailStatsRq =
            GetInputTrailFileStatsRequest.builder()
              .pmServer(tgtPmServer)
              .processName(replicatName)
              .build();

          List<OutputTrailFileStats> extractTrailStats = new ArrayList<>();
          List<InputTrailFileStats> replicatTrailStats = new ArrayList<>();

          // monitor till we get two responses. retry in 30s interval for not
          // more than one time
          int monitorCount = 0, maxMonitorCount = 1;
          // The counter goes up only when the throughput could not yet be computed. A successful
          // computation leaves the loop through the break.
          while (monitorCount <= maxMonitorCount) {
            try {
              Trace.out("getting trail file stats for Extract %s", extractName);
              GetOutputTrailFileStatsResponse extTrailStatsRs =
                ggClient.getOutputTrailFileStatistics(extTrailStatsRq);
              extractTrailStats.add(extTrailStatsRs.getResponse());
              Trace.out("retrieved trail file stats for Extract %s", extractName);

              Trace.out("getting trail file stats for Replicat %s", replicatName);
              GetInputTrailFileStatsResponse repTrailStatsRs =
                ggClient.getInputTrailFileStatistics(repTrailStatsRq);
              replicatTrailStats.add(repTrailStatsRs.getResponse());
              Trace.out("retrieved trail file stats for Replicat  %s", replicatName);

            } catch (GGHubClientException statErr) {
              Trace.out("[WARNING] Monitor GG warning : %s :%s",
                new Object[]{statErr.getClass().getName(), statErr.getMessage()});
              break;
            }


            if (extractTrailStats.size() == 2 && replicatTrailStats.size() == 2) {
              Trace.out("calculating replication throughput");
              // The Extract delta is bytes written between the two samples. If either sample lacks
              // a value, this side counts as 0, so only the Replicat side adds to the total.
              long extBytesWritten = (extractTrailStats.get(1).getIoWriteBytes() != null &&
                                      extractTrailStats.get(0).getIoWriteBytes() != null)
                                     ? extractTrailStats.get(1).getIoWriteBytes() -
                                       extractTrailStats.get(0).getIoWriteBytes() : 0;
              Trace.out("bytes written by Extract : %d", new Object[]{extBytesWritten});

              // The Replicat delta is bytes read between the two samples, with the same rule of 0
              // when either value is missing.
              long repBytesRead = (replicatTrailStats.get(1).getIoReadBytes() != null &&
                                   replicatTrailStats.get(0).getIoReadBytes() != null)
                                  ? replicatTrailStats.get(1).getIoReadBytes() -
                                    replicatTrailStats.get(0).getIoReadBytes() : 0;

              long totalBytes = extBytesWritten + repBytesRead;
              Trace.out("total bytes processed : %d", new Object[]{totalBytes});

              // Throughput in GBPH, assuming a 30 second sampling interval
              double throughput = ((double) totalBytes * 60 * 60 * 1000) / 30000;
              throughputGbph = new Double(throughput / (1000 * 1000 * 1000));

              Trace.out("throughput : %s GBPH", throughputGbph.toString());
              gGMetrics.add(m_msgBndl.getMessage(PrGzMsgID.JOB_REPLICATION_THROUGHPUT, false,
                               new String[]{String.valueOf(throughputGbph)}));

              break;
            } else if (monitorCount < maxMonitorCount) {
              Trace.out("waiting for 30 seconds until next query");
              Thread.sleep(30000);
            }

            monitorCount++;
          }
        }
      } catch (InvalidArgsException | GGHubClientException | RestClientException | InterruptedException e) {
        Trace.out("[WARNING] Failed to get GG metrics");
        return gGMetrics.toString();
      }
    }

    return gGMetrics.toString();
  }

}
