/*
 * Holds the report list of a process as Reports.
 */
package oracle.rhp.gghub.adminsrvr.responses;

import java.util.List;

import oracle.rhp.gghub.adminsrvr.model.Reports;
import oracle.rhp.gghub.http.ResponseMessage;
import oracle.rhp.gghub.http.RestResponse;

/** The answer to ListReportsRequest. */
public class ListReportsResponse extends RestResponse<Reports>
{
  /**
   * GGHubClient.getReports passes this constructor as the factory and rejects a null Reports.
   */
  public ListReportsResponse(int statusCode, Reports response,
                             List<ResponseMessage> messages)
  {
    super(statusCode, response, messages);
  }
}
