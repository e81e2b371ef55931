/*
 * Describes a PATCH of an Extract on the administration service, with a
 * CreateIntegratedExtractDetails object as the body. GGHubClient.updateIntegratedExtract sends it,
 * and only an error HTTP status fails the call.
 */
package oracle.rhp.gghub.adminsrvr.requests;

import lombok.Getter;

import oracle.cluster.common.InvalidArgsException;
import oracle.rhp.gghub.adminsrvr.http.AdminServer;
import oracle.rhp.gghub.adminsrvr.model.CreateIntegratedExtractDetails;
import oracle.rhp.gghub.http.Microservice;
import oracle.rhp.gghub.http.RestRequest;

/**
 * Changes an integrated Extract process: the fields of the details that are set replace the
 * current ones.
 */
@Getter
@lombok.Builder(builderClassName = "Builder")
public class UpdateIntegratedExtractRequest extends RestRequest<Void>
{
  private final AdminServer adminServer;

  private final String processName;

  /**
   * The creation model doubles as the PATCH body.
   */
  private final CreateIntegratedExtractDetails createIntegratedExtractDetails;

  @Override
  public Microservice service()
  {
    return adminServer;
  }

  @Override
  public Method method()
  {
    return Method.PATCH;
  }

  @Override
  public String path() throws InvalidArgsException
  {
    // This is the /extracts/{name} base that the status and checkpoint URLs extend; EXT1 as the
    // segment gives /extracts/EXT1.
    return "/extracts/" + segment("processName", processName);
  }

  @Override
  public Object body()
  {
    return createIntegratedExtractDetails;
  }

  @Override
  public Class<Void> responseType()
  {
    return Void.class;
  }
}
