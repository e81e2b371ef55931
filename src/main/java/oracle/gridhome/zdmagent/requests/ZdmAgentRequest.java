/*
 * Contract each agent request meets: four accessors give the target URI, a JSON-ready body entity,
 * extra headers and the API version, any of which may throw ZdmAgentException.
 */
package oracle.gridhome.zdmagent.requests;

import jakarta.ws.rs.client.Entity;

import java.net.URI;
import java.util.Map;

import oracle.gridhome.zdmagent.model.ZdmAgentException;
import oracle.gridhome.zdmagent.model.ZdmApiVersion;

public interface ZdmAgentRequest<T> {
    URI getAgentUri() throws ZdmAgentException;
    Entity<T> getBody() throws ZdmAgentException;
    Map<String, Object> getHeaders() throws ZdmAgentException;
    ZdmApiVersion getApiVersion() throws ZdmAgentException;
}
