/*
 * Represents one agent call built around a RemoveFileObjectDetails payload, together with the
 * agent URI, header map and API version, all read through the ZdmAgentRequest getters. Requests
 * are made only through the nested Builder. builder() returns an empty one, the fluent setters
 * fill it, and build() copies the Builder's fields into a new request. The payload is kept raw and
 * is wrapped as a JSON entity only in getBody, which Builder.copy unwraps when cloning an existing
 * request.
 */
package oracle.gridhome.zdmagent.requests;

import jakarta.ws.rs.client.Entity;

import java.net.URI;
import java.util.Map;

import lombok.AccessLevel;
import lombok.NoArgsConstructor;
import lombok.ToString;
import oracle.gridhome.zdmagent.model.RemoveFileObjectDetails;
import oracle.gridhome.zdmagent.model.ZdmAgentException;
import oracle.gridhome.zdmagent.model.ZdmApiVersion;

public class RemoveFileObjectRequest implements ZdmAgentRequest<RemoveFileObjectDetails> {
  private URI agentUri;
  private RemoveFileObjectDetails body;
  private Map<String, Object> headers;
  private ZdmApiVersion apiVersion;

  @Override
  public URI getAgentUri() throws ZdmAgentException {
    return agentUri;
  }

  @Override
  public Entity<RemoveFileObjectDetails> getBody() throws ZdmAgentException {
    // A new Entity with JSON media type is returned on every call, always wrapping the stored
    // payload.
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

  private RemoveFileObjectRequest(URI agentUri, RemoveFileObjectDetails body, Map<String, Object> headers, ZdmApiVersion apiVersion) {
    this.agentUri = agentUri;
    this.body = body;
    this.headers = headers;
    this.apiVersion = apiVersion;
  }

  private RemoveFileObjectRequest() {
    //hide ctor
  }

  @NoArgsConstructor(access = AccessLevel.PACKAGE)
  @ToString
  public static class Builder {
    private URI agentUri;
    private RemoveFileObjectDetails body;
    private Map<String, Object> headers;
    private ZdmApiVersion apiVersion;

    public Builder copy(RemoveFileObjectRequest o) throws ZdmAgentException {
      // The copied request shares the original's header map instance, since both the getter and
      // the setter pass the reference straight through.
      return this.agentUri(o.getAgentUri())
          .body(o.getBody().getEntity())
          .headers(o.getHeaders())
          .apiVersion(o.getApiVersion());
    }

    /**
     * Returning this lets calls chain; setting a field twice keeps only the later value.
     */
    public Builder agentUri(URI agentUri) {
      this.agentUri = agentUri;
      return this;
    }

    public Builder body(RemoveFileObjectDetails body) {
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

    public RemoveFileObjectRequest build() {
      // No checks run here; a Builder with nothing set produces a request whose four fields are
      // all null.
      return new RemoveFileObjectRequest(agentUri, body, headers, apiVersion);
    }
  }
}
