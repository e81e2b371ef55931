/*
 * Wraps one report of a process with the status code and the messages.
 */
package oracle.rhp.gghub.adminsrvr.responses;

import java.util.List;

import oracle.rhp.gghub.adminsrvr.model.Report;
import oracle.rhp.gghub.http.ResponseMessage;
import oracle.rhp.gghub.http.RestResponse;

/** The answer to RetrieveReportRequest. */
public class RetrieveReportResponse extends RestResponse<Report>
{
  /**
   * GGHubClient.getReport uses this as a constructor reference; a null Report fails the call.
   */
  public RetrieveReportResponse(int statusCode, Report response,
                                List<ResponseMessage> messages)
  {
    super(statusCode, response, messages);
  }
}
