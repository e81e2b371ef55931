/*
 * Holds one agent call whose body is typed as DatapumpDirDetails, along with the agent URI, header
 * map and API version, all exposed through the ZdmAgentRequest getters. A request is assembled
 * with the nested Builder: builder() returns an empty one, the chained setters fill it, and
 * build() passes the values to the private constructor. getBody wraps the details as a JSON entity
 * each time it is called. Builder.copy reverses that wrapping to start a new Builder from an
 * existing request.
 */
package oracle.gridhome.zdmagent.requests;

import jakarta.ws.rs.client.Entity;

import java.net.URI;
import java.util.Map;

import lombok.AccessLevel;
import lombok.NoArgsConstructor;
import lombok.ToString;
import oracle.gridhome.zdmagent.model.DatapumpDirDetails;
import oracle.gridhome.zdmagent.model.ZdmAgentException;
import oracle.gridhome.zdmagent.model.ZdmApiVersion;

public class RenameFileObjectRequest implements ZdmAgentRequest<DatapumpDirDetails> {
  private URI agentUri;
  private DatapumpDirDetails body;
  private Map<String, Object> headers;
  private ZdmApiVersion apiVersion;

  @Override
  public URI getAgentUri() throws ZdmAgentException {
    return agentUri;
  }

  @Override
  public Entity<DatapumpDirDetails> getBody() throws ZdmAgentException {
    // The JSON Entity is created per call rather than stored, so two calls return distinct Entity
    // objects around one payload.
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

  private RenameFileObjectRequest(URI agentUri, DatapumpDirDetails body, Map<String, Object> headers, ZdmApiVersion apiVersion) {
    this.agentUri = agentUri;
    this.body = body;
    this.headers = headers;
    this.apiVersion = apiVersion;
  }

  private RenameFileObjectRequest() {
    //hide ctor
  }

  @NoArgsConstructor(access = AccessLevel.PACKAGE)
  @ToString
  public static class Builder {
    private URI agentUri;
    private DatapumpDirDetails body;
    private Map<String, Object> headers;
    private ZdmApiVersion apiVersion;

    public Builder copy(RenameFileObjectRequest o) throws ZdmAgentException {
      // Reads back each of the four values, unwrapping the body with getEntity, so calling build
      // right afterwards gives an equivalent request.
      return this.agentUri(o.getAgentUri())
          .body(o.getBody().getEntity())
          .headers(o.getHeaders())
          .apiVersion(o.getApiVersion());
    }

    public Builder agentUri(URI agentUri) {
      this.agentUri = agentUri;
      return this;
    }

    public Builder body(DatapumpDirDetails body) {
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

    public RenameFileObjectRequest build() {
      // The builder can be reused after build; later setter calls do not change requests already
      // built.
      return new RenameFileObjectRequest(agentUri, body, headers, apiVersion);
    }
  }
}
