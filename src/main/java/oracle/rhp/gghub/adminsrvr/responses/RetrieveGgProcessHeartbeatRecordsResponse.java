/*
 * Wraps the heartbeat records of one process, as read through a connection, with the HTTP status
 * and the messages.
 */
package oracle.rhp.gghub.adminsrvr.responses;

import java.util.List;

import oracle.rhp.gghub.adminsrvr.model.GgProcessHeartbeatRecords;
import oracle.rhp.gghub.http.ResponseMessage;
import oracle.rhp.gghub.http.RestResponse;

/** The answer to RetrieveGgProcessHeartbeatRecordsRequest. */
public class RetrieveGgProcessHeartbeatRecordsResponse
  extends RestResponse<GgProcessHeartbeatRecords>
{
  /**
   * This is passed as RetrieveGgProcessHeartbeatRecordsResponse::new to the client's send, which
   * fails when the records are null.
   */
  public RetrieveGgProcessHeartbeatRecordsResponse(int statusCode,
                                                   GgProcessHeartbeatRecords response,
                                                   List<ResponseMessage> messages)
  {
    super(statusCode, response, messages);
  }
}
