/*
 * Holds one agent call: the agent URI, headers, API version, and a body typed as
 * QueryDatabaseConfigDetails, the same details class that QueryDatabaseConfigRequest uses. The
 * values are reached through the ZdmAgentRequest getters and are set only through the nested
 * Builder, whose chained setters feed build(). getBody turns the stored payload into a JSON entity
 * when called. Builder.copy reads all four values back from an existing request so a variant can
 * be built from it.
 */
package oracle.gridhome.zdmagent.requests;

import jakarta.ws.rs.client.Entity;

import java.net.URI;
import java.util.Map;

import lombok.AccessLevel;
import lombok.NoArgsConstructor;
import lombok.ToString;
import oracle.gridhome.zdmagent.model.QueryDatabaseConfigDetails;
import oracle.gridhome.zdmagent.model.ZdmAgentException;
import oracle.gridhome.zdmagent.model.ZdmApiVersion;

public class QueryCurrentScnRequest implements ZdmAgentRequest<QueryDatabaseConfigDetails> {
  private URI agentUri;
  private QueryDatabaseConfigDetails body;
  private Map<String, Object> headers;
  private ZdmApiVersion apiVersion;

  @Override
  public URI getAgentUri() throws ZdmAgentException {
    return agentUri;
  }

  @Override
  public Entity<QueryDatabaseConfigDetails> getBody() throws ZdmAgentException {
    // The details object is wrapped as JSON here, not when the request is built, so each call
    // returns a new Entity.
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

  private QueryCurrentScnRequest(URI agentUri, QueryDatabaseConfigDetails body, Map<String, Object> headers, ZdmApiVersion apiVersion) {
    this.agentUri = agentUri;
    this.body = body;
    this.headers = headers;
    this.apiVersion = apiVersion;
  }

  private QueryCurrentScnRequest() {
    //hide ctor
  }

  @NoArgsConstructor(access = AccessLevel.PACKAGE)
  @ToString
  public static class Builder {
    private URI agentUri;
    private QueryDatabaseConfigDetails body;
    private Map<String, Object> headers;
    private ZdmApiVersion apiVersion;

    public Builder copy(QueryCurrentScnRequest o) throws ZdmAgentException {
      // getEntity recovers the QueryDatabaseConfigDetails instance from the wrapped body; headers
      // and URI are copied as the same references.
      return this.agentUri(o.getAgentUri())
          .body(o.getBody().getEntity())
          .headers(o.getHeaders())
          .apiVersion(o.getApiVersion());
    }

    public Builder agentUri(URI agentUri) {
      this.agentUri = agentUri;
      return this;
    }

    public Builder body(QueryDatabaseConfigDetails body) {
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
     * Fields are handed over without validation, and the Builder stays usable after build, so it
     * can produce further requests.
     */
    public QueryCurrentScnRequest build() {
      return new QueryCurrentScnRequest(agentUri, body, headers, apiVersion);
    }
  }
}
