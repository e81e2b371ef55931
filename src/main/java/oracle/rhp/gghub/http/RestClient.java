package oracle.rhp.gghub.http;

import java.io.IOException;
import java.net.Socket;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.security.cert.X509Certificate;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLEngine;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509ExtendedTrustManager;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;

import oracle.cluster.common.InvalidArgsException;
import oracle.ops.mgmt.trace.Trace;
import oracle.rhp.gghub.config.ClientConfiguration;
import oracle.rhp.gghub.resources.PrGgMsgID;

/**
 * Sends requests to the replication hub over HTTP(S) and reads the answers. Each request goes to
 * the hub URL plus the path of its service plus its own path, with basic authentication as the
 * configured user, a JSON body when it has one, and JSON accepted back. An answer is an object
 * whose "response" member holds the details and whose "messages" member lists the messages; an
 * answer without a "response" member is read as the details themselves.
 *
 * A request that cannot be sent, or whose answer cannot be read, fails with RestClientException.
 * An answer with an error status is returned as it is, with its messages and no details: the
 * caller decides what the status means.
 */
public class RestClient
{
  private static final String RESPONSE = "response";
  private static final String MESSAGES = "messages";

  private static final ObjectMapper s_mapper = new ObjectMapper()
    .setSerializationInclusion(JsonInclude.Include.NON_NULL)
    .disable(SerializationFeature.FAIL_ON_EMPTY_BEANS)
    .disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES)
    .enable(DeserializationFeature.READ_UNKNOWN_ENUM_VALUES_AS_NULL)
    .enable(DeserializationFeature.ACCEPT_SINGLE_VALUE_AS_ARRAY);

  private final URI m_baseUri;
  private final String m_base;
  private final ClientConfiguration m_config;
  private final HttpClient m_httpClient;
  private final String m_authorization;

  /**
   * @param url    the URL of the hub, e.g. "https://hub.example.com"
   * @param config the credentials and connection options
   * @throws InvalidArgsException if the URL is not an absolute http or https URL, or no
   *                              configuration is given
   * @throws RestClientException  if the secure connection settings cannot be made
   */
  public RestClient(String url, ClientConfiguration config)
    throws InvalidArgsException
  {
    if (config == null)
    {
      throw new InvalidArgsException(PrGgMsgID.INVALID_ARG, "configuration", "null");
    }
    m_baseUri = parseUrl(url);
    String base = m_baseUri.toString();
    while (base.endsWith("/"))
    {
      base = base.substring(0, base.length() - 1);
    }
    m_base = base;
    m_config = config;

    HttpClient.Builder builder = HttpClient.newBuilder()
      .version(HttpClient.Version.HTTP_1_1)
      .followRedirects(HttpClient.Redirect.NORMAL)
      .connectTimeout(Duration.ofSeconds(Math.max(1, config.getConnectTimeout())));
    if ("https".equalsIgnoreCase(m_baseUri.getScheme()) && config.isAllowSelfSignedCert())
    {
      Trace.out("accepting any server certificate of %s", m_base);
      builder.sslContext(trustAllContext());
    }
    m_httpClient = builder.build();

    String user = (config.getUsername() != null) ? config.getUsername() : "";
    String password = (config.getPassword() != null) ? config.getPassword() : "";
    m_authorization = "Basic " + Base64.getEncoder()
      .encodeToString((user + ":" + password).getBytes(StandardCharsets.UTF_8));
  }

  /** The URL of the hub, without a trailing '/'. */
  public String getUrl()
  {
    return m_base;
  }

  /** The configuration that the client uses. */
  public ClientConfiguration getConfiguration()
  {
    return m_config;
  }

  /** The mapper that reads and writes the JSON of the hub. */
  public static ObjectMapper getMapper()
  {
    return s_mapper;
  }

  /**
   * Sends the request and reads its answer.
   *
   * @param request the request
   * @param factory makes the response object of the request from the answer
   * @return the response; its details are null unless the status is 2xx
   * @throws InvalidArgsException if the request misses a field that its path needs
   * @throws RestClientException  if the request cannot be sent or its answer cannot be read
   */
  public <T, R extends RestResponse<T>> R execute(RestRequest<T> request,
                                                  RestResponse.Factory<T, R> factory)
    throws InvalidArgsException
  {
    RestRequest.Method method = request.method();
    String path = request.service().getBasePath() + request.path();
    URI uri = toUri(path, request.query());

    HttpRequest.BodyPublisher publisher = HttpRequest.BodyPublishers.noBody();
    Object body = request.body();
    if (body != null)
    {
      try
      {
        publisher = HttpRequest.BodyPublishers.ofString(s_mapper.writeValueAsString(body),
                                                        StandardCharsets.UTF_8);
      }
      catch (JsonProcessingException e)
      {
        throw new RestClientException(PrGgMsgID.GG_INVALID_RESPONSE, e, method, path,
                                      e.getOriginalMessage());
      }
    }

    HttpRequest httpRequest = HttpRequest.newBuilder(uri)
      .method(method.name(), publisher)
      .timeout(Duration.ofSeconds(Math.max(1, m_config.getReadTimeout())))
      .header("Authorization", m_authorization)
      .header("Accept", "application/json")
      .header("Content-Type", "application/json")
      .build();

    Trace.out("sending %s %s", method, uri);
    HttpResponse<String> httpResponse;
    try
    {
      httpResponse = m_httpClient.send(httpRequest,
                                       HttpResponse.BodyHandlers.ofString(StandardCharsets.UTF_8));
    }
    catch (IOException e)
    {
      Trace.out("%s %s failed : %s : %s", method, uri, e.getClass().getName(), e.getMessage());
      throw new RestClientException(PrGgMsgID.GG_SEND_FAILED, e, method, path, m_base,
                                    String.valueOf(e.getMessage()));
    }
    catch (InterruptedException e)
    {
      Thread.currentThread().interrupt();
      throw new RestClientException(PrGgMsgID.GG_REQUEST_INTERRUPTED, e, method, path);
    }

    int status = httpResponse.statusCode();
    Trace.out("%s %s returned HTTP status %d", method, uri, status);
    return read(request, path, status, httpResponse.body(), factory);
  }

  /** Makes the response from the status and the text of an answer. */
  private <T, R extends RestResponse<T>> R read(RestRequest<T> request, String path, int status,
                                                String text, RestResponse.Factory<T, R> factory)
  {
    boolean isSuccess = status >= 200 && status < 300;
    Class<T> type = request.responseType();
    if (text == null || text.trim().isEmpty())
    {
      return factory.create(status, null, new ArrayList<ResponseMessage>());
    }
    try
    {
      JsonNode root = s_mapper.readTree(text);
      List<ResponseMessage> messages = new ArrayList<ResponseMessage>();
      JsonNode details = root;
      if (root != null && root.isObject())
      {
        JsonNode msgs = root.get(MESSAGES);
        if (msgs != null && msgs.isArray())
        {
          for (JsonNode msg : msgs)
          {
            messages.add(s_mapper.treeToValue(msg, ResponseMessage.class));
          }
        }
        if (root.has(RESPONSE) || root.has(MESSAGES))
        {
          details = root.get(RESPONSE);
        }
      }
      T response = null;
      if (isSuccess && type != null && type != Void.class && details != null && !details.isNull())
      {
        response = s_mapper.treeToValue(details, type);
      }
      return factory.create(status, response, messages);
    }
    catch (JsonProcessingException e)
    {
      if (!isSuccess)
      {
        // an error page that is not JSON: keep its text as the only message
        List<ResponseMessage> messages = new ArrayList<ResponseMessage>();
        messages.add(ResponseMessage.builder().severity(ResponseMessage.SEVERITY_ERROR)
                       .title(text.trim()).build());
        return factory.create(status, null, messages);
      }
      Trace.out("cannot read answer to %s %s : %s", request.method(), path, e.getOriginalMessage());
      throw new RestClientException(PrGgMsgID.GG_INVALID_RESPONSE, e, request.method(), path,
                                    e.getOriginalMessage());
    }
  }

  /** The full URI of a path with its query parameters. */
  private URI toUri(String path, Map<String, String> query)
  {
    StringBuilder sb = new StringBuilder(m_base).append(path);
    if (query != null && !query.isEmpty())
    {
      char sep = '?';
      for (Map.Entry<String, String> e : query.entrySet())
      {
        if (e.getValue() == null)
        {
          continue;
        }
        sb.append(sep).append(URLEncoder.encode(e.getKey(), StandardCharsets.UTF_8))
          .append('=').append(URLEncoder.encode(e.getValue(), StandardCharsets.UTF_8));
        sep = '&';
      }
    }
    try
    {
      return new URI(sb.toString());
    }
    catch (URISyntaxException e)
    {
      throw new RestClientException(PrGgMsgID.GG_SEND_FAILED, e, "", path, m_base, e.getMessage());
    }
  }

  /** The URL as a URI, checked to be absolute http or https with a host. */
  private static URI parseUrl(String url) throws InvalidArgsException
  {
    if (url == null || url.trim().isEmpty())
    {
      throw new InvalidArgsException(PrGgMsgID.GG_INVALID_URL, String.valueOf(url));
    }
    try
    {
      URI uri = new URI(url.trim());
      String scheme = uri.getScheme();
      if (scheme == null || uri.getHost() == null
          || !("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)))
      {
        throw new InvalidArgsException(PrGgMsgID.GG_INVALID_URL, url);
      }
      return uri;
    }
    catch (URISyntaxException e)
    {
      throw new InvalidArgsException(PrGgMsgID.GG_INVALID_URL, url);
    }
  }

  /** A TLS context that accepts every server certificate and host name. */
  private SSLContext trustAllContext()
  {
    try
    {
      SSLContext ctx = SSLContext.getInstance("TLS");
      ctx.init(null, new TrustManager[] { new TrustAll() }, new SecureRandom());
      return ctx;
    }
    catch (GeneralSecurityException e)
    {
      throw new RestClientException(PrGgMsgID.GG_CLIENT_INIT_FAIL, e, m_base, e.getMessage());
    }
  }

  /**
   * Trusts any certificate. Being an extended trust manager, it also takes over the host name
   * check, which it skips.
   */
  private static final class TrustAll extends X509ExtendedTrustManager
  {
    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType)
    {
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType)
    {
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType, Socket socket)
    {
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType, Socket socket)
    {
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType, SSLEngine engine)
    {
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType, SSLEngine engine)
    {
    }

    @Override
    public X509Certificate[] getAcceptedIssuers()
    {
      return new X509Certificate[0];
    }
  }
}
