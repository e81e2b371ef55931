/*
 * Describes the GET that GGHubClient.retrieveReplicatStatus sends to the administration service.
 * An answer without ReplicatStatusDetails makes the client throw GGHubClientException.
 */
package oracle.rhp.gghub.adminsrvr.requests;

import lombok.Getter;

import oracle.cluster.common.InvalidArgsException;
import oracle.rhp.gghub.adminsrvr.http.AdminServer;
import oracle.rhp.gghub.adminsrvr.model.ReplicatStatusDetails;
import oracle.rhp.gghub.http.Microservice;
import oracle.rhp.gghub.http.RestRequest;

/**
 * Reads the status and lag of a Replicat process.
 */
@Getter
@lombok.Builder(builderClassName = "Builder")
public class RetrieveReplicatStatusRequest extends RestRequest<ReplicatStatusDetails>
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
    // A process name whose segment is REP1 gives /replicats/REP1/info/status; only the last
    // segment differs from the checkpoints request.
    return "/replicats/" + segment("processName", processName) + "/info/status";
  }

  @Override
  public Class<ReplicatStatusDetails> responseType()
  {
    return ReplicatStatusDetails.class;
  }
}
