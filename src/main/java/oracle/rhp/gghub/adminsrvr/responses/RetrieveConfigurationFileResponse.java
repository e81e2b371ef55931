/*
 * Holds the configuration file that the GET returns, along with the status code and the service
 * messages.
 */
package oracle.rhp.gghub.adminsrvr.responses;

import java.util.List;

import oracle.rhp.gghub.adminsrvr.model.ConfigurationFile;
import oracle.rhp.gghub.http.ResponseMessage;
import oracle.rhp.gghub.http.RestResponse;

/** The answer to RetrieveConfigurationFileRequest. */
public class RetrieveConfigurationFileResponse extends RestResponse<ConfigurationFile>
{
  /**
   * GGHubClient.getConfigurationFile uses this constructor as a method-reference factory.
   */
  public RetrieveConfigurationFileResponse(int statusCode, ConfigurationFile response,
                                           List<ResponseMessage> messages)
  {
    super(statusCode, response, messages);
  }
}
