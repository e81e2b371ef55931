package oracle.rhp.gghub.pmsrvr.http;

import oracle.cluster.common.InvalidArgsException;
import oracle.rhp.gghub.http.Microservice;

/**
 * The performance metrics service of one deployment of the replication hub: it reports the
 * statistics of the processes, such as the bytes that they read and wrote in trail files.
 */
public class PMServer extends Microservice
{
  /** The name of the service. */
  public static final String SERVICE_NAME = "pmsrvr";

  private final String m_deploymentName;

  /**
   * @param deploymentName the deployment whose metrics service this is
   * @throws InvalidArgsException if the name is null or blank
   */
  public PMServer(String deploymentName) throws InvalidArgsException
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
