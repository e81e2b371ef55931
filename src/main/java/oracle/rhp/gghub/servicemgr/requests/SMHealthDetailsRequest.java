/*
 * Describes a GET to the service manager for its own health. Only serviceManager is set through
 * the builder, and the answer is read as ServiceHealthDetails.
 */
package oracle.rhp.gghub.servicemgr.requests;

import lombok.Getter;

import oracle.cluster.common.InvalidArgsException;
import oracle.rhp.gghub.common.model.ServiceHealthDetails;
import oracle.rhp.gghub.http.Microservice;
import oracle.rhp.gghub.http.RestRequest;
import oracle.rhp.gghub.servicemgr.http.ServiceManager;

/**
 * Reads the health of the service manager.
 */
@Getter
@lombok.Builder(builderClassName = "Builder")
public class SMHealthDetailsRequest extends RestRequest<ServiceHealthDetails>
{
  private final ServiceManager serviceManager;

  @Override
  public Microservice service()
  {
    return serviceManager;
  }

  @Override
  public Method method()
  {
    return Method.GET;
  }

  @Override
  public String path() throws InvalidArgsException
  {
    // The path is fixed and needs no field, so this override never throws, even though it is
    // declared to. With ServiceManager it sits below /services/v2.
    return "/config/health";
  }

  @Override
  public Class<ServiceHealthDetails> responseType()
  {
    return ServiceHealthDetails.class;
  }
}
