/*
 * Bundles one agent call, made of a target URI, a GetDbaObjectsDetails payload, a header map and
 * an API version, behind the ZdmAgentRequest getters. Callers obtain a Builder through builder(),
 * set fields with its chained setters, then call build(), which passes the Builder's current
 * values to the private constructor. getBody wraps the stored payload as a JSON entity on each
 * call, and Builder.copy unwraps it again, so an existing request can be cloned and then altered.
 */
package oracle.gridhome.zdmagent.requests;

import jakarta.ws.rs.client.Entity;

import java.net.URI;
import java.util.Map;

import lombok.AccessLevel;
import lombok.NoArgsConstructor;
import lombok.ToString;
import oracle.gridhome.zdmagent.model.GetDbaObjectsDetails;
import oracle.gridhome.zdmagent.model.ZdmAgentException;
import oracle.gridhome.zdmagent.model.ZdmApiVersion;

public class GetDbaObjectsRequest implements ZdmAgentRequest<GetDbaObjectsDetails> {
  private URI agentUri;
  private GetDbaObjectsDetails body;
  private Map<String, Object> headers;
  private ZdmApiVersion apiVersion;

  @Override
  public URI getAgentUri() throws ZdmAgentException {
    return agentUri;
  }

  @Override
  public Entity<GetDbaObjectsDetails> getBody() throws ZdmAgentException {
    // A fresh Entity with JSON media type is created on every call, wrapping the same stored
    // details object each time.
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

  /**
   * Only Builder.build calls this; each argument is stored as given, with no null or consistency
   * checks.
   */
  private GetDbaObjectsRequest(URI agentUri, GetDbaObjectsDetails body, Map<String, Object> headers, ZdmApiVersion apiVersion) {
    this.agentUri = agentUri;
    this.body = body;
    this.headers = headers;
    this.apiVersion = apiVersion;
  }

  private GetDbaObjectsRequest() {
    //hide ctor
  }

  @NoArgsConstructor(access = AccessLevel.PACKAGE)
  @ToString
  public static class Builder {
    private URI agentUri;
    private GetDbaObjectsDetails body;
    private Map<String, Object> headers;
    private ZdmApiVersion apiVersion;

    public Builder copy(GetDbaObjectsRequest o) throws ZdmAgentException {
      // getEntity pulls the raw details object back out of the JSON entity; the header map is
      // passed along by reference, so the copy and the original share one map instance.
      return this.agentUri(o.getAgentUri())
          .body(o.getBody().getEntity())
          .headers(o.getHeaders())
          .apiVersion(o.getApiVersion());
    }

    public Builder agentUri(URI agentUri) {
      this.agentUri = agentUri;
      return this;
    }

    public Builder body(GetDbaObjectsDetails body) {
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

    public GetDbaObjectsRequest build() {
      return new GetDbaObjectsRequest(agentUri, body, headers, apiVersion);
    }
  }
}
