/*
 * Carries the inputs of a call that stops a Datapump job: the agent URI, a StopDatapumpJobDetails
 * payload, extra headers and an API version. Both constructors are private, so instances come only
 * from the nested Builder, which collects values through chained setters and passes them to the
 * four-argument constructor in build(). The getters fulfil ZdmAgentRequest, and getBody() wraps
 * the stored payload as a JSON entity whenever it is asked for.
 */
package oracle.gridhome.zdmagent.requests;

import jakarta.ws.rs.client.Entity;

import java.net.URI;
import java.util.Map;

import oracle.gridhome.zdmagent.model.StopDatapumpJobDetails;
import oracle.gridhome.zdmagent.model.ZdmAgentException;
import oracle.gridhome.zdmagent.model.ZdmApiVersion;

public class StopDatapumpJobRequest implements ZdmAgentRequest<StopDatapumpJobDetails> {
    private URI agentUri;
    private StopDatapumpJobDetails body;
    private Map<String, Object> headers;
    private ZdmApiVersion apiVersion;

    @Override
    public URI getAgentUri() throws ZdmAgentException {
        return this.agentUri;
    }

    @Override
    public Entity<StopDatapumpJobDetails> getBody() throws ZdmAgentException {
        // Makes a new Entity with the application/json media type on every call; the raw payload
        // stays in the field, and Builder.copy reads it back through getEntity().
        return Entity.json(this.body);
    }

    @Override
    public Map<String, Object> getHeaders() throws ZdmAgentException {
        return this.headers;
    }

    @Override
    public ZdmApiVersion getApiVersion() throws ZdmAgentException {
        return this.apiVersion;
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Stores each argument as given, with no null checks, so a request built from an untouched
     * builder holds four nulls.
     */
    private StopDatapumpJobRequest(URI agentUri, StopDatapumpJobDetails body, Map<String, Object> headers,
            ZdmApiVersion apiVersion) {
        this.agentUri = agentUri;
        this.body = body;
        this.headers = headers;
        this.apiVersion = apiVersion;
    }

    private StopDatapumpJobRequest() {}

    public static class Builder {
        private URI agentUri;
        private StopDatapumpJobDetails body;
        private Map<String, Object> headers;
        private ZdmApiVersion apiVersion;

        /**
         * Reads the source only through its public getters, which is why ZdmAgentException is
         * declared here; the cast undoes the JSON wrapping from getBody(). The headers map is
         * shared with the source, not copied.
         */
        public Builder copy(StopDatapumpJobRequest o) throws ZdmAgentException {
            agentUri(o.getAgentUri());
            body((StopDatapumpJobDetails) o.getBody().getEntity());
            headers(o.getHeaders());
            apiVersion(o.getApiVersion());
            return this;
        }

        /**
         * Package-private, so code outside this package gets a builder through
         * StopDatapumpJobRequest.builder().
         */
        Builder() {}

        public Builder agentUri(URI agentUri) {
            this.agentUri = agentUri;
            return this;
        }

        public Builder body(StopDatapumpJobDetails body) {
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

        public StopDatapumpJobRequest build() {
            return new StopDatapumpJobRequest(agentUri, body, headers, apiVersion);
        }

        @Override
        public String toString() {
            return "StopDatapumpJobRequest.Builder(agentUri=" + agentUri + ", body=" + body + ", headers=" + headers
                    + ", apiVersion=" + apiVersion + ")";
        }
    }
}
