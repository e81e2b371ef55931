/*
 * Describes a GET to the service manager for one deployment's status and directories. Callers fill
 * serviceManager and deploymentName through the builder, and the answer is read as
 * DeploymentDetails.
 */
package oracle.rhp.gghub.servicemgr.requests;

import lombok.Getter;

import oracle.cluster.common.InvalidArgsException;
import oracle.rhp.gghub.http.Microservice;
import oracle.rhp.gghub.http.RestRequest;
import oracle.rhp.gghub.servicemgr.http.ServiceManager;
import oracle.rhp.gghub.servicemgr.model.DeploymentDetails;

/**
 * Reads the state and the directories of a deployment.
 */
@Getter
@lombok.Builder(builderClassName = "Builder")
public class RetrieveDeploymentRequest extends RestRequest<DeploymentDetails>
{
  private final ServiceManager serviceManager;

  private final String deploymentName;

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
    // The builder does not check deploymentName, so a missing name shows up only here, as
    // InvalidArgsException. A name such as east gives /deployments/east below /services/v2.
    return "/deployments/" + segment("deploymentName", deploymentName);
  }

  @Override
  public Class<DeploymentDetails> responseType()
  {
    return DeploymentDetails.class;
  }
}
