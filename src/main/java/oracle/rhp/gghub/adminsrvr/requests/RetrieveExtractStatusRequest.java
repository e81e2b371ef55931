/*
 * Describes the GET that GGHubClient.retrieveExtractStatus sends to the administration service.
 * The builder fills adminServer and processName; a request built without adminServer has a null
 * service(), which the client rejects.
 */
package oracle.rhp.gghub.adminsrvr.requests;

import lombok.Getter;

import oracle.cluster.common.InvalidArgsException;
import oracle.rhp.gghub.adminsrvr.http.AdminServer;
import oracle.rhp.gghub.adminsrvr.model.ExtractStatusDetails;
import oracle.rhp.gghub.http.Microservice;
import oracle.rhp.gghub.http.RestRequest;

/**
 * Reads the status, lag and position of an Extract process.
 */
@Getter
@lombok.Builder(builderClassName = "Builder")
public class RetrieveExtractStatusRequest extends RestRequest<ExtractStatusDetails>
{
  private final AdminServer adminServer;

  private final String processName;

  @Override
  public Microservice service()
  {
    return adminServer;
  }

  @Override
  public Method method()
  {
    return Method.GET;
  }

  @Override
  public String path() throws InvalidArgsException
  {
    // Only the last segment differs from the checkpoints request: a name whose segment is EXT1
    // yields /extracts/EXT1/info/status.
    return "/extracts/" + segment("processName", processName) + "/info/status";
  }

  @Override
  public Class<ExtractStatusDetails> responseType()
  {
    return ExtractStatusDetails.class;
  }
}
