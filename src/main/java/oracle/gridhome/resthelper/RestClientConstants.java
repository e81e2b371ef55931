package oracle.gridhome.resthelper;

/**
 * The names and values that the REST clients of this package put on their requests. toString of
 * each constant gives the text that goes on the wire.
 */
public class RestClientConstants
{
  private RestClientConstants()
  {
  }

  /**
   * Request and response header names.
   */
  public enum HTTPHeader
  {
    CONTENT_TYPE("Content-Type"),
    ACCEPT("Accept");

    private final String m_name;

    HTTPHeader(String name)
    {
      m_name = name;
    }

    @Override
    public String toString()
    {
      return m_name;
    }
  }

  /**
   * Media types of request and response bodies.
   */
  public enum HTTPMediaType
  {
    APPLICATION_JSON("application/json");

    private final String m_type;

    HTTPMediaType(String type)
    {
      m_type = type;
    }

    @Override
    public String toString()
    {
      return m_type;
    }
  }

  /**
   * Request methods.
   */
  public enum HTTPMethod
  {
    GET("GET"),
    POST("POST");

    private final String m_method;

    HTTPMethod(String method)
    {
      m_method = method;
    }

    @Override
    public String toString()
    {
      return m_method;
    }
  }
}
