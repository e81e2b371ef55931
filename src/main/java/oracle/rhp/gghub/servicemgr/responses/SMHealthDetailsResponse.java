/*
 * Holds the status, the health details and the messages of an SMHealthDetailsRequest. The details
 * are null when the call failed.
 */
package oracle.rhp.gghub.servicemgr.responses;

import java.util.List;

import oracle.rhp.gghub.common.model.ServiceHealthDetails;
import oracle.rhp.gghub.http.ResponseMessage;
import oracle.rhp.gghub.http.RestResponse;

/** The answer to SMHealthDetailsRequest. */
public class SMHealthDetailsResponse extends RestResponse<ServiceHealthDetails>
{
  /**
   * This signature matches RestResponse.Factory, so the constructor reference can serve as that
   * factory.
   */
  public SMHealthDetailsResponse(int statusCode, ServiceHealthDetails response,
                                 List<ResponseMessage> messages)
  {
    super(statusCode, response, messages);
  }
}
