/*
 * Packs the agent URI, a QueryDatabaseConfigDetails payload, a header map and an API version into
 * one request, which agent-calling code reads through the ZdmAgentRequest getters. Construction
 * goes through the nested Builder: builder() returns an empty one, the chained setters fill it,
 * and build() hands the four current values to the private constructor. getBody wraps the payload
 * as JSON on demand, and Builder.copy undoes that wrapping so a request can serve as the template
 * for another.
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

public class QueryDatabaseConfigRequest implements ZdmAgentRequest<QueryDatabaseConfigDetails> {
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
    // Wrapping happens on each call, so callers get a new JSON Entity around the same details
    // object.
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

  private QueryDatabaseConfigRequest(URI agentUri, QueryDatabaseConfigDetails body, Map<String, Object> headers, ZdmApiVersion apiVersion) {
    this.agentUri = agentUri;
    this.body = body;
    this.headers = headers;
    this.apiVersion = apiVersion;
  }

  private QueryDatabaseConfigRequest() {
    //hide ctor
  }

  @NoArgsConstructor(access = AccessLevel.PACKAGE)
  @ToString
  public static class Builder {
    private URI agentUri;
    private QueryDatabaseConfigDetails body;
    private Map<String, Object> headers;
    private ZdmApiVersion apiVersion;

    public Builder copy(QueryDatabaseConfigRequest o) throws ZdmAgentException {
      // body() expects the plain details object, which is why the Entity returned by getBody is
      // unwrapped with getEntity first.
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

    public QueryDatabaseConfigRequest build() {
      // Missing values stay null, and each request shares the body and header references held by
      // the builder.
      return new QueryDatabaseConfigRequest(agentUri, body, headers, apiVersion);
    }
  }
}
