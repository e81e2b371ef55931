package oracle.rhp.gghub.http;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import oracle.cluster.common.InvalidArgsException;
import oracle.rhp.gghub.resources.PrGgMsgID;

/**
 * One REST service of the replication hub, such as the service manager or the administration
 * service of a deployment. It knows the path under which the hub serves it; each request adds its
 * own path below that one.
 */
public abstract class Microservice
{
  private final String m_serviceName;
  private final String m_basePath;

  /**
   * @param serviceName the name of the service, as messages show it
   * @param basePath    the path of the service on the hub, starting with '/'
   */
  protected Microservice(String serviceName, String basePath)
  {
    m_serviceName = serviceName;
    m_basePath = basePath;
  }

  /** The name of the service, e.g. "adminsrvr". */
  public String getServiceName()
  {
    return m_serviceName;
  }

  /** The path of the service on the hub, e.g. "/east/adminsrvr/services/v2". */
  public String getBasePath()
  {
    return m_basePath;
  }

  /**
   * The value as one path segment: blanks and reserved characters are percent-encoded.
   *
   * @param name  what the value is, for the error message
   * @param value the value
   * @throws InvalidArgsException if the value is null or blank
   */
  public static String segment(String name, String value) throws InvalidArgsException
  {
    if (value == null || value.trim().isEmpty())
    {
      throw new InvalidArgsException(PrGgMsgID.INVALID_ARG, name, String.valueOf(value));
    }
    return URLEncoder.encode(value.trim(), StandardCharsets.UTF_8).replace("+", "%20");
  }

  @Override
  public String toString()
  {
    return m_serviceName + "(" + m_basePath + ")";
  }
}
