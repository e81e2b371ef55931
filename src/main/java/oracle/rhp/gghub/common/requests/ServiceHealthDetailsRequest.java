/*
 * Describes a GET that RestClient.execute sends to the chosen service's base path plus
 * "/config/health", reading the details as ServiceHealthDetails.
 */
package oracle.rhp.gghub.common.requests;

import lombok.Getter;

import oracle.cluster.common.InvalidArgsException;
import oracle.rhp.gghub.common.model.ServiceHealthDetails;
import oracle.rhp.gghub.http.Microservice;
import oracle.rhp.gghub.http.RestRequest;

/**
 * Reads the health of a hub service.
 */
@Getter
@lombok.Builder(builderClassName = "Builder")
public class ServiceHealthDetailsRequest extends RestRequest<ServiceHealthDetails>
{
  /**
   * Must be set: execute reads its base path to build the URI.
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
    return "/config/health";
  }

  @Override
  public Class<ServiceHealthDetails> responseType()
  {
    // RestClient maps the details to this type only for a 2xx status.
    return ServiceHealthDetails.class;
  }
}
