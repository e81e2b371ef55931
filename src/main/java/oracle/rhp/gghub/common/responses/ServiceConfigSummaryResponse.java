/*
 * Holds the status, summary details and hub messages of one answer; RestClient supplies them, with
 * null details unless the status is 2xx, and never a null message list.
 */
package oracle.rhp.gghub.common.responses;

import java.util.List;

import oracle.rhp.gghub.common.model.ServiceConfigSummary;
import oracle.rhp.gghub.http.ResponseMessage;
import oracle.rhp.gghub.http.RestResponse;

/** The answer to ServiceConfigSummaryRequest. */
public class ServiceConfigSummaryResponse extends RestResponse<ServiceConfigSummary>
{
  public ServiceConfigSummaryResponse(int statusCode, ServiceConfigSummary response,
                                      List<ResponseMessage> messages)
  {
    super(statusCode, response, messages);
  }
}
