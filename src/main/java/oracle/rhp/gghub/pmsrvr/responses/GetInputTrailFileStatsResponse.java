/*
 * Holds the status, the input-trail statistics and the messages of a
 * GetInputTrailFileStatsRequest. The details are null when the call failed.
 */
package oracle.rhp.gghub.pmsrvr.responses;

import java.util.List;

import oracle.rhp.gghub.http.ResponseMessage;
import oracle.rhp.gghub.http.RestResponse;
import oracle.rhp.gghub.pmsrvr.model.InputTrailFileStats;

/** The answer to GetInputTrailFileStatsRequest. */
public class GetInputTrailFileStatsResponse extends RestResponse<InputTrailFileStats>
{
  /**
   * This signature matches RestResponse.Factory, so the constructor reference can serve as that
   * factory.
   */
  public GetInputTrailFileStatsResponse(int statusCode, InputTrailFileStats response,
                                        List<ResponseMessage> messages)
  {
    super(statusCode, response, messages);
  }
}
