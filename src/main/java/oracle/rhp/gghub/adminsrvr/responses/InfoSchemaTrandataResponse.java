/*
 * Holds the answer to the information GET about schema supplemental logging, typed as
 * SchemaTrandataDetails.
 */
package oracle.rhp.gghub.adminsrvr.responses;

import java.util.List;

import oracle.rhp.gghub.adminsrvr.model.SchemaTrandataDetails;
import oracle.rhp.gghub.http.ResponseMessage;
import oracle.rhp.gghub.http.RestResponse;

/** The answer to InfoSchemaTrandataRequest. */
public class InfoSchemaTrandataResponse extends RestResponse<SchemaTrandataDetails>
{
  /**
   * Its (status, details, messages) signature lets GGHubClient pass
   * InfoSchemaTrandataResponse::new as the factory.
   */
  public InfoSchemaTrandataResponse(int statusCode, SchemaTrandataDetails response,
                                    List<ResponseMessage> messages)
  {
    super(statusCode, response, messages);
  }
}
