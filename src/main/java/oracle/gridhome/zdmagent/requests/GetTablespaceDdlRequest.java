/*
 * Carries the data for one agent call: the agent URI, a GetTablespaceDdlDetails payload, the
 * header map and the API version, exposed through the ZdmAgentRequest getters. The fields can only
 * be filled through the nested Builder. Its setters return the Builder so calls chain, and build()
 * snapshots the current values into a new request. The payload is kept as a plain object and
 * becomes a JSON entity only when getBody is called.
 */
package oracle.gridhome.zdmagent.requests;

import jakarta.ws.rs.client.Entity;

import java.net.URI;
import java.util.Map;

import lombok.AccessLevel;
import lombok.NoArgsConstructor;
import lombok.ToString;
import oracle.gridhome.zdmagent.model.GetTablespaceDdlDetails;
import oracle.gridhome.zdmagent.model.ZdmAgentException;
import oracle.gridhome.zdmagent.model.ZdmApiVersion;

public class GetTablespaceDdlRequest implements ZdmAgentRequest<GetTablespaceDdlDetails> {
  private URI agentUri;
  private GetTablespaceDdlDetails body;
  private Map<String, Object> headers;
  private ZdmApiVersion apiVersion;

  @Override
  public URI getAgentUri() throws ZdmAgentException {
    return agentUri;
  }

  @Override
  public Entity<GetTablespaceDdlDetails> getBody() throws ZdmAgentException {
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

  private GetTablespaceDdlRequest(URI agentUri, GetTablespaceDdlDetails body, Map<String, Object> headers, ZdmApiVersion apiVersion) {
    this.agentUri = agentUri;
    this.body = body;
    this.headers = headers;
    this.apiVersion = apiVersion;
  }

  private GetTablespaceDdlRequest() {
    //hide ctor
  }

  @NoArgsConstructor(access = AccessLevel.PACKAGE)
  @ToString
  public static class Builder {
    private URI agentUri;
    private GetTablespaceDdlDetails body;
    private Map<String, Object> headers;
    private ZdmApiVersion apiVersion;

    public Builder copy(GetTablespaceDdlRequest o) throws ZdmAgentException {
      // Unwrapping with getEntity is needed because body() takes the details object, not the
      // Entity that getBody returns.
      return this.agentUri(o.getAgentUri())
          .body(o.getBody().getEntity())
          .headers(o.getHeaders())
          .apiVersion(o.getApiVersion());
    }

    public Builder agentUri(URI agentUri) {
      this.agentUri = agentUri;
      return this;
    }

    public Builder body(GetTablespaceDdlDetails body) {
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

    public GetTablespaceDdlRequest build() {
      // Unset fields reach the request as null; calling build twice yields two requests that share
      // the same body and header objects.
      return new GetTablespaceDdlRequest(agentUri, body, headers, apiVersion);
    }
  }
}
