/*
 * Describes the GET that GGHubClient.retrieveReplicatCheckpoint sends for one Replicat's
 * checkpoints, which come back as ReplicatCheckpointDetails; the builder sets both fields.
 */
package oracle.rhp.gghub.adminsrvr.requests;

import lombok.Getter;

import oracle.cluster.common.InvalidArgsException;
import oracle.rhp.gghub.adminsrvr.http.AdminServer;
import oracle.rhp.gghub.adminsrvr.model.ReplicatCheckpointDetails;
import oracle.rhp.gghub.http.Microservice;
import oracle.rhp.gghub.http.RestRequest;

/**
 * Reads the checkpoints of a Replicat process.
 */
@Getter
@lombok.Builder(builderClassName = "Builder")
public class RetrieveReplicatCheckpointsRequest extends RestRequest<ReplicatCheckpointDetails>
{
  private final AdminServer adminServer;

  private final String processName;

  @Override
  public Microservice service()
  {
    return adminServer;
  }

  @Override
  public Method method()
  {
    return Method.GET;
  }

  @Override
  public String path() throws InvalidArgsException
  {
    // A process name whose segment is REP1 gives /replicats/REP1/info/checkpoints, which has the
    // same prefix as RetrieveReplicatStatusRequest.
    return "/replicats/" + segment("processName", processName) + "/info/checkpoints";
  }

  @Override
  public Class<ReplicatCheckpointDetails> responseType()
  {
    return ReplicatCheckpointDetails.class;
  }
}
