/*
 * Holds the status, the deployment details and the messages of a RetrieveDeploymentRequest. The
 * details are null when the call failed.
 */
package oracle.rhp.gghub.servicemgr.responses;

import java.util.List;

import oracle.rhp.gghub.http.ResponseMessage;
import oracle.rhp.gghub.http.RestResponse;
import oracle.rhp.gghub.servicemgr.model.DeploymentDetails;

/** The answer to RetrieveDeploymentRequest. */
public class RetrieveDeploymentResponse extends RestResponse<DeploymentDetails>
{
  /**
   * This signature matches RestResponse.Factory, so the constructor reference can serve as that
   * factory.
   */
  public RetrieveDeploymentResponse(int statusCode, DeploymentDetails response,
                                    List<ResponseMessage> messages)
  {
    super(statusCode, response, messages);
  }
}
