/*
 * Holds the status, health details and hub messages of one answer; RestClient supplies them, with
 * null details unless the status is 2xx, and never a null message list.
 */
package oracle.rhp.gghub.common.responses;

import java.util.List;

import oracle.rhp.gghub.common.model.ServiceHealthDetails;
import oracle.rhp.gghub.http.ResponseMessage;
import oracle.rhp.gghub.http.RestResponse;

/** The answer to ServiceHealthDetailsRequest. */
public class ServiceHealthDetailsResponse extends RestResponse<ServiceHealthDetails>
{
  public ServiceHealthDetailsResponse(int statusCode, ServiceHealthDetails response,
                                      List<ResponseMessage> messages)
  {
    super(statusCode, response, messages);
  }
}
