/*
 * Holds the status, the output-trail statistics and the messages of a
 * GetOutputTrailFileStatsRequest. The details are null when the call failed.
 */
package oracle.rhp.gghub.pmsrvr.responses;

import java.util.List;

import oracle.rhp.gghub.http.ResponseMessage;
import oracle.rhp.gghub.http.RestResponse;
import oracle.rhp.gghub.pmsrvr.model.OutputTrailFileStats;

/** The answer to GetOutputTrailFileStatsRequest. */
public class GetOutputTrailFileStatsResponse extends RestResponse<OutputTrailFileStats>
{
  /**
   * This signature matches RestResponse.Factory, so the constructor reference can serve as that
   * factory.
   */
  public GetOutputTrailFileStatsResponse(int statusCode, OutputTrailFileStats response,
                                         List<ResponseMessage> messages)
  {
    super(statusCode, response, messages);
  }
}
