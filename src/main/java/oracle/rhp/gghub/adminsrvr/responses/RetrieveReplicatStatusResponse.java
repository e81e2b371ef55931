/*
 * Wraps the status details of one Replicat with the status code and the messages.
 */
package oracle.rhp.gghub.adminsrvr.responses;

import java.util.List;

import oracle.rhp.gghub.adminsrvr.model.ReplicatStatusDetails;
import oracle.rhp.gghub.http.ResponseMessage;
import oracle.rhp.gghub.http.RestResponse;

/** The answer to RetrieveReplicatStatusRequest. */
public class RetrieveReplicatStatusResponse extends RestResponse<ReplicatStatusDetails>
{
  /**
   * GGHubClient.retrieveReplicatStatus uses it as the factory and throws when the details are
   * null.
   */
  public RetrieveReplicatStatusResponse(int statusCode, ReplicatStatusDetails response,
                                        List<ResponseMessage> messages)
  {
    super(statusCode, response, messages);
  }
}
