/*
 * Wraps the ExtractCheckpointDetails of one Extract with the HTTP status and the hub messages.
 */
package oracle.rhp.gghub.adminsrvr.responses;

import java.util.List;

import oracle.rhp.gghub.adminsrvr.model.ExtractCheckpointDetails;
import oracle.rhp.gghub.http.ResponseMessage;
import oracle.rhp.gghub.http.RestResponse;

/** The answer to RetrieveExtractCheckpointsRequest. */
public class RetrieveExtractCheckpointsResponse extends RestResponse<ExtractCheckpointDetails>
{
  /**
   * Matches the factory shape that GGHubClient.retrieveExtractCheckpoint needs; a null response
   * makes the client throw.
   */
  public RetrieveExtractCheckpointsResponse(int statusCode, ExtractCheckpointDetails response,
                                            List<ResponseMessage> messages)
  {
    super(statusCode, response, messages);
  }
}
