/*
 * Describes a GET that RestClient.execute sends to the chosen service's base path plus
 * "/config/summary", reading the answer's details as a ServiceConfigSummary.
 */
package oracle.rhp.gghub.common.requests;

import lombok.Getter;

import oracle.cluster.common.InvalidArgsException;
import oracle.rhp.gghub.common.model.ServiceConfigSummary;
import oracle.rhp.gghub.http.Microservice;
import oracle.rhp.gghub.http.RestRequest;

/**
 * Reads the build and settings summary of a hub service.
 */
@Getter
@lombok.Builder(builderClassName = "Builder")
public class ServiceConfigSummaryRequest extends RestRequest<ServiceConfigSummary>
{
  /**
   * Must be set: execute calls service().getBasePath() before sending.
   */
  private final Microservice microservice;

  @Override
  public Microservice service()
  {
    return microservice;
  }

  @Override
  public Method method()
  {
    return Method.GET;
  }

  @Override
  public String path() throws InvalidArgsException
  {
    // The leading '/' joins the base path, e.g. "/east/adminsrvr/services/v2" becomes
    // "/east/adminsrvr/services/v2/config/summary".
    return "/config/summary";
  }

  @Override
  public Class<ServiceConfigSummary> responseType()
  {
    return ServiceConfigSummary.class;
  }
}
