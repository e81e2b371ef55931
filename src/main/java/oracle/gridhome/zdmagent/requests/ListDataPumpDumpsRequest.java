/*
 * Holds what one agent call needs: the agent URI, a ListDataPumpDumpsDetails payload, a header map
 * and an API version, read back through the ZdmAgentRequest getters. A request is made by calling
 * builder(), chaining the setters and finishing with build(). The payload is kept as a plain
 * object and is wrapped as a JSON entity only when getBody runs. Builder.copy can start a new
 * request from an existing one, reusing its URI, payload, headers and version.
 */
package oracle.gridhome.zdmagent.requests;

import jakarta.ws.rs.client.Entity;

import java.net.URI;
import java.util.Map;

import lombok.AccessLevel;
import lombok.NoArgsConstructor;
import lombok.ToString;
import oracle.gridhome.zdmagent.model.ListDataPumpDumpsDetails;
import oracle.gridhome.zdmagent.model.ZdmAgentException;
import oracle.gridhome.zdmagent.model.ZdmApiVersion;

public class ListDataPumpDumpsRequest implements ZdmAgentRequest<ListDataPumpDumpsDetails> {
  private URI agentUri;
  private ListDataPumpDumpsDetails body;
  private Map<String, Object> headers;
  private ZdmApiVersion apiVersion;

  @Override
  public URI getAgentUri() throws ZdmAgentException {
    return agentUri;
  }

  @Override
  public Entity<ListDataPumpDumpsDetails> getBody() throws ZdmAgentException {
    // Each call builds a new Entity with JSON media type around the same stored payload; a null
    // body is passed through as it is.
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

  private ListDataPumpDumpsRequest(URI agentUri, ListDataPumpDumpsDetails body, Map<String, Object> headers, ZdmApiVersion apiVersion) {
    this.agentUri = agentUri;
    this.body = body;
    this.headers = headers;
    this.apiVersion = apiVersion;
  }

  private ListDataPumpDumpsRequest() {
    //hide ctor
  }

  @NoArgsConstructor(access = AccessLevel.PACKAGE)
  @ToString
  public static class Builder {
    private URI agentUri;
    private ListDataPumpDumpsDetails body;
    private Map<String, Object> headers;
    private ZdmApiVersion apiVersion;

    /**
     * The header map and payload are reused by reference, so changing either after copying affects
     * both requests.
     */
    public Builder copy(ListDataPumpDumpsRequest o) throws ZdmAgentException {
      return this.agentUri(o.getAgentUri())
          .body(o.getBody().getEntity())
          .headers(o.getHeaders())
          .apiVersion(o.getApiVersion());
    }

    public Builder agentUri(URI agentUri) {
      this.agentUri = agentUri;
      return this;
    }

    public Builder body(ListDataPumpDumpsDetails body) {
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

    /**
     * No field is required; any field left unset is null in the resulting request.
     */
    public ListDataPumpDumpsRequest build() {
      return new ListDataPumpDumpsRequest(agentUri, body, headers, apiVersion);
    }
  }
}
