/*
 * Sends an OAuth token introspection request through a shared HTTPClient and returns the parsed
 * Introspect body. postIntrospect first rejects a null or blank domain name, authorization value
 * or token with a bad-request HTTPOperationException, so no request is sent for bad input. Only
 * after all three checks pass does internalPostIntrospect build the headers and a form-encoded
 * body and post them to the introspect path. The client can be replaced through setApiClient, and
 * later calls use the new one.
 */
package oracle.gridhome.resthelper.idcs.api;

import jakarta.ws.rs.core.Response;

import java.util.HashMap;
import java.util.Map;

import oracle.cluster.impl.gridhome.apis.actions.RHPActions;
import oracle.gridhome.resthelper.HTTPClient;
import oracle.gridhome.resthelper.HTTPOperationException;
import oracle.gridhome.resthelper.HTTPResponse;
import oracle.gridhome.resthelper.RestClientConstants;
import oracle.gridhome.resthelper.idcs.model.Introspect;
import oracle.ops.mgmt.trace.Trace;

public class OAuthRuntimeIntrospectTokenApi {

  private HTTPClient m_apiClient;

  private final static String ACCEPT_HEADER = RestClientConstants.HTTPHeader.ACCEPT.toString();
  private final static String CACHE_HEADER = "Cache-Control";
  private final static String CONTENT_TYPE_HEADER = RestClientConstants.HTTPHeader.CONTENT_TYPE.toString();
  private static final String AUTHORIZATION_HEADER = "Authorization";
  private static final String IDCS_OAUTH_INTROSPECT_PATH = "oauth2/v1/introspect";
  private static final String RESOURCE_IDENTITY_DOMAIN_NAME_HEADER = "X-RESOURCE-IDENTITY-DOMAIN-NAME";
  /**
   * Holds the JAX-RS status code for Bad Request (400), used as the status of every validation
   * exception thrown here.
   */
  private static final int BAD_REQUEST = Response.Status.BAD_REQUEST.getStatusCode();

  /**
   * Oauth Runtime API
   * @param apiClient HttpClient object
   */
  public OAuthRuntimeIntrospectTokenApi(HTTPClient apiClient) {
    this.m_apiClient = apiClient;
  }

  /**
   * Get the HTTPClient object
   *
   * @return HTTPClient object
   */
  public HTTPClient getApiClient() {
    return m_apiClient;
  }

  /**
   * Set the HTTPClient object
   * @param apiClient
   */
  public void setApiClient(HTTPClient apiClient) {
    this.m_apiClient = apiClient;
  }

  /**
   * Introspect Token
   * @param X_RESOURCE_IDENTITY_DOMAIN_NAME Resource IDCS Domain Name
   * @param authorization Authorization header value
   * @param token Required. The string value of the token.
   * @return Introspect
   * @throws HTTPOperationException HTTPOperationException
   */
  public Introspect postIntrospect(String X_RESOURCE_IDENTITY_DOMAIN_NAME, String authorization, String token) throws HTTPOperationException {
    // Verify the required parameter 'X_RESOURCE_IDENTITY_DOMAIN_NAME' is set
    if (X_RESOURCE_IDENTITY_DOMAIN_NAME == null || X_RESOURCE_IDENTITY_DOMAIN_NAME.trim().isEmpty()) {
      // The checks run in the order domain, authorization, token, so when several arguments are
      // invalid only the first one's message is reported.
      Trace.out("Tenant Name is not valid");
      throw new HTTPOperationException(BAD_REQUEST, RHPActions.getInternalErrorMessage("invalid-tenant"));
    }
    // Verify the required parameter 'authorization' is set
    if (authorization == null || authorization.trim().isEmpty()) {
      Trace.out("Authorization is not valid");
      throw new HTTPOperationException(BAD_REQUEST, RHPActions.getInternalErrorMessage("invalid-authorization"));
    }
    // Verify the required parameter 'token' is set
    if (token == null || token.trim().isEmpty()) {
      Trace.out("Token is not valid");
      throw new HTTPOperationException(BAD_REQUEST, RHPActions.getInternalErrorMessage("invalid-token"));
    }
    return internalPostIntrospect(X_RESOURCE_IDENTITY_DOMAIN_NAME, authorization, token);
  }

  private Introspect internalPostIntrospect(String X_RESOURCE_IDENTITY_DOMAIN_NAME, String authorization, String token) throws HTTPOperationException {
    // This relative path is handed to executePOST unchanged.
    String localVarPath = IDCS_OAUTH_INTROSPECT_PATH;
    Map<String, String> HTTPHeaders = new HashMap<>();
    // This content type matches the body built below, which is a single form field.
    HTTPHeaders.put(CONTENT_TYPE_HEADER, "application/x-www-form-urlencoded;charset=UTF-8");
    // The value is passed through as given, so the caller must supply the complete Authorization
    // header value.
    HTTPHeaders.put(AUTHORIZATION_HEADER, authorization);
    HTTPHeaders.put(ACCEPT_HEADER, "*/*");
    // The Cache-Control header asks that the introspection response not be cached or stored.
    HTTPHeaders.put(CACHE_HEADER, "no-cache, no-store, must-revalidate");
    HTTPHeaders.put(RESOURCE_IDENTITY_DOMAIN_NAME_HEADER, X_RESOURCE_IDENTITY_DOMAIN_NAME);
    // For a token abc the body is token=abc.
    String payload = "token="+token;
    // Passing Introspect.class tells the client which type to build from the response; an
    // HTTPOperationException raised by executePOST propagates to the caller.
    HTTPResponse<Introspect> response = m_apiClient.executePOST(localVarPath, HTTPHeaders, payload, Introspect.class);
    // Only the entity is returned; the response's status and headers are not kept.
    return response.getEntity();
  }
}
