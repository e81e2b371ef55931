/*
 * Wraps the heartbeat table settings of a connection with the status code and the messages.
 */
package oracle.rhp.gghub.adminsrvr.responses;

import java.util.List;

import oracle.rhp.gghub.adminsrvr.model.HeartBeatTableDetails;
import oracle.rhp.gghub.http.ResponseMessage;
import oracle.rhp.gghub.http.RestResponse;

/** The answer to RetrieveHeartbeatTableRequest. */
public class RetrieveHeartbeatTableResponse extends RestResponse<HeartBeatTableDetails>
{
  /**
   * The client's getHeartbeatTableDetails hands this constructor to send as the factory.
   */
  public RetrieveHeartbeatTableResponse(int statusCode, HeartBeatTableDetails response,
                                        List<ResponseMessage> messages)
  {
    super(statusCode, response, messages);
  }
}
