package oracle.gridhome.zdmagent.requests;

import jakarta.ws.rs.client.Entity;

import java.net.URI;
import java.util.Map;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.NoArgsConstructor;

import oracle.gridhome.zdmagent.model.CreateDatapumpJobDetails;
import oracle.gridhome.zdmagent.model.ZdmAgentException;
import oracle.gridhome.zdmagent.model.ZdmApiVersion;

/**
 * API Request for creating a new datapump job
 */

@Builder(builderClassName = "Builder")
@AllArgsConstructor(access = AccessLevel.PRIVATE)
@NoArgsConstructor(access = AccessLevel.PRIVATE)
public class CreateDatapumpJobRequest implements ZdmAgentRequest<CreateDatapumpJobDetails> {

    /**
     * Both constructors are private, so instances come only from the builder; any field left unset
     * stays null.
     */
    private URI agentUri;

    private CreateDatapumpJobDetails body;

    private Map<String, Object> headers;
    private ZdmApiVersion apiVersion;

    /** Access the specific Uri of the agent to contact
     */
    @Override
    public URI getAgentUri() throws ZdmAgentException {
        return this.agentUri;
    }

    /** Get the body of the request
     * @return Agent Request (json), up to the consumer to use it for whatever API
     * call is required
     */
    @Override
    public Entity<CreateDatapumpJobDetails> getBody() throws ZdmAgentException {
        // Builds a new JSON entity around the details on each call; copy unwraps it again with
        // getEntity.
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


    public static class Builder {
        /** Fills this builder with the values of an existing request.
         */
        public Builder copy(CreateDatapumpJobRequest o) throws ZdmAgentException {
            // A ZdmAgentException from any getter stops the copy and leaves the fields set so far
            // in this builder.
            agentUri(o.getAgentUri());
            body(o.getBody().getEntity());
            headers(o.getHeaders());
            apiVersion(o.getApiVersion());

            return this;
        }
    }
}
