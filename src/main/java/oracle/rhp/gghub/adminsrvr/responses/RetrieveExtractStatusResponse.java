/*
 * Wraps the status details of one Extract with the HTTP status and the messages.
 */
package oracle.rhp.gghub.adminsrvr.responses;

import java.util.List;

import oracle.rhp.gghub.adminsrvr.model.ExtractStatusDetails;
import oracle.rhp.gghub.http.ResponseMessage;
import oracle.rhp.gghub.http.RestResponse;

/** The answer to RetrieveExtractStatusRequest. */
public class RetrieveExtractStatusResponse extends RestResponse<ExtractStatusDetails>
{
  /**
   * GGHubClient.retrieveExtractStatus builds it through this constructor and refuses it when the
   * details are null.
   */
  public RetrieveExtractStatusResponse(int statusCode, ExtractStatusDetails response,
                                       List<ResponseMessage> messages)
  {
    super(statusCode, response, messages);
  }
}
