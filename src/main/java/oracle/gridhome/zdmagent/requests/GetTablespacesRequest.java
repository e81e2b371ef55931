/*
 * Describes one agent call, made of the agent URI, a GetTablespacesDetails payload, request
 * headers and the API version, and serves these through the ZdmAgentRequest getters. Requests are
 * assembled only through the nested Builder. Each Builder setter stores its value and returns the
 * Builder, and build() passes whatever is set at that moment to the private constructor.
 * Builder.copy seeds a Builder from an existing request by reading each getter back, turning the
 * JSON entity back into its details object.
 */
package oracle.gridhome.zdmagent.requests;

import jakarta.ws.rs.client.Entity;

import java.net.URI;
import java.util.Map;

import lombok.AccessLevel;
import lombok.NoArgsConstructor;
import lombok.ToString;
import oracle.gridhome.zdmagent.model.GetTablespacesDetails;
import oracle.gridhome.zdmagent.model.ZdmAgentException;
import oracle.gridhome.zdmagent.model.ZdmApiVersion;

public class GetTablespacesRequest implements ZdmAgentRequest<GetTablespacesDetails> {
  private URI agentUri;
  private GetTablespacesDetails body;
  private Map<String, Object> headers;
  private ZdmApiVersion apiVersion;

  /**
   * The throws clause comes from the interface; this implementation only returns the stored field.
   */
  @Override
  public URI getAgentUri() throws ZdmAgentException {
    return agentUri;
  }

  @Override
  public Entity<GetTablespacesDetails> getBody() throws ZdmAgentException {
    return Entity.json(body);
  }

  @Override
  public Map<String, Object> getHeaders() throws ZdmAgentException {
    return headers;
  }

  @Override
  public ZdmApiVersion getApiVersion() throws ZdmAgentException {
    return apiVersion;
  }

  public static Builder builder() {
    return new Builder();
  }

  private GetTablespacesRequest(URI agentUri, GetTablespacesDetails body, Map<String, Object> headers, ZdmApiVersion apiVersion) {
    this.agentUri = agentUri;
    this.body = body;
    this.headers = headers;
    this.apiVersion = apiVersion;
  }

  private GetTablespacesRequest() {
    //hide ctor
  }

  @NoArgsConstructor(access = AccessLevel.PACKAGE)
  @ToString
  public static class Builder {
    private URI agentUri;
    private GetTablespacesDetails body;
    private Map<String, Object> headers;
    private ZdmApiVersion apiVersion;

    public Builder copy(GetTablespacesRequest o) throws ZdmAgentException {
      // Declares ZdmAgentException because it calls the request's getters, whose signatures
      // declare it.
      return this.agentUri(o.getAgentUri())
          .body(o.getBody().getEntity())
          .headers(o.getHeaders())
          .apiVersion(o.getApiVersion());
    }

    /**
     * Each setter overwrites any earlier value for that field, so the last call before build wins.
     */
    public Builder agentUri(URI agentUri) {
      this.agentUri = agentUri;
      return this;
    }

    public Builder body(GetTablespacesDetails body) {
      this.body = body;
      return this;
    }

    public Builder headers(Map<String, Object> headers) {
      this.headers = headers;
      return this;
    }

    public Builder apiVersion(ZdmApiVersion apiVersion) {
      this.apiVersion = apiVersion;
      return this;
    }

    public GetTablespacesRequest build() {
      return new GetTablespacesRequest(agentUri, body, headers, apiVersion);
    }
  }
}
