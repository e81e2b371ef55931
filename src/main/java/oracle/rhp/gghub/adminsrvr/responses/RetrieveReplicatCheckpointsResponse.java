/*
 * Wraps the checkpoints of one Replicat with the HTTP status and the messages of the hub.
 */
package oracle.rhp.gghub.adminsrvr.responses;

import java.util.List;

import oracle.rhp.gghub.adminsrvr.model.ReplicatCheckpointDetails;
import oracle.rhp.gghub.http.ResponseMessage;
import oracle.rhp.gghub.http.RestResponse;

/** The answer to RetrieveReplicatCheckpointsRequest. */
public class RetrieveReplicatCheckpointsResponse extends RestResponse<ReplicatCheckpointDetails>
{
  /**
   * Its argument order matches RestResponse.Factory, so GGHubClient can pass it as a method
   * reference.
   */
  public RetrieveReplicatCheckpointsResponse(int statusCode, ReplicatCheckpointDetails response,
                                             List<ResponseMessage> messages)
  {
    super(statusCode, response, messages);
  }
}
