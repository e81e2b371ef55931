package oracle.rhp.gghub.adminsrvr.http;

import oracle.cluster.common.InvalidArgsException;
import oracle.rhp.gghub.http.Microservice;

/**
 * The administration service of one deployment of the replication hub: it keeps the credentials,
 * the capture and apply processes, their parameter files and reports.
 */
public class AdminServer extends Microservice
{
  /** The name of the service. */
  public static final String SERVICE_NAME = "adminsrvr";

  private final String m_deploymentName;

  /**
   * @param deploymentName the deployment whose administration service this is
   * @throws InvalidArgsException if the name is null or blank
   */
  public AdminServer(String deploymentName) throws InvalidArgsException
  {
    super(SERVICE_NAME, "/" + segment("deploymentName", deploymentName) + "/" + SERVICE_NAME
                        + "/services/v2");
    m_deploymentName = deploymentName.trim();
  }

  /** The deployment of this service. */
  public String getDeploymentName()
  {
    return m_deploymentName;
  }
}
