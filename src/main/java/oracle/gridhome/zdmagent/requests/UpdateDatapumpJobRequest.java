/*
 * Carries the inputs of a call that updates a Datapump job: the agent URI, an
 * UpdateDatapumpJobDetails payload, extra headers and an API version. Construction goes only
 * through the nested Builder, because both constructors are private; chained setters fill the
 * builder, and build() passes the four values to the private constructor. The getters implement
 * ZdmAgentRequest, with getBody() wrapping the stored payload as JSON on demand.
 */
package oracle.gridhome.zdmagent.requests;

import jakarta.ws.rs.client.Entity;

import java.net.URI;
import java.util.Map;

import oracle.gridhome.zdmagent.model.UpdateDatapumpJobDetails;
import oracle.gridhome.zdmagent.model.ZdmAgentException;
import oracle.gridhome.zdmagent.model.ZdmApiVersion;

public class UpdateDatapumpJobRequest implements ZdmAgentRequest<UpdateDatapumpJobDetails> {
    private URI agentUri;
    private UpdateDatapumpJobDetails body;
    private Map<String, Object> headers;
    private ZdmApiVersion apiVersion;

    @Override
    public URI getAgentUri() throws ZdmAgentException {
        return this.agentUri;
    }

    @Override
    public Entity<UpdateDatapumpJobDetails> getBody() throws ZdmAgentException {
        // Every call yields a new application/json Entity; the unwrapped payload remains in the
        // field, and Builder.copy retrieves it through getEntity().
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
     * Takes the arguments exactly as supplied, with no checks, so unset builder fields become
     * nulls in the request.
     */
    private UpdateDatapumpJobRequest(URI agentUri, UpdateDatapumpJobDetails body, Map<String, Object> headers,
            ZdmApiVersion apiVersion) {
        this.agentUri = agentUri;
        this.body = body;
        this.headers = headers;
        this.apiVersion = apiVersion;
    }

    private UpdateDatapumpJobRequest() {}

    public static class Builder {
        private URI agentUri;
        private UpdateDatapumpJobDetails body;
        private Map<String, Object> headers;
        private ZdmApiVersion apiVersion;

        /**
         * Uses the source's public getters, which declare ZdmAgentException; the cast strips the
         * Entity added by getBody(). The headers map is passed along by reference rather than
         * duplicated.
         */
        public Builder copy(UpdateDatapumpJobRequest o) throws ZdmAgentException {
            agentUri(o.getAgentUri());
            body((UpdateDatapumpJobDetails) o.getBody().getEntity());
            headers(o.getHeaders());
            apiVersion(o.getApiVersion());
            return this;
        }

        /**
         * Package-private, so code in other packages reaches a builder only through
         * UpdateDatapumpJobRequest.builder().
         */
        Builder() {}

        public Builder agentUri(URI agentUri) {
            this.agentUri = agentUri;
            return this;
        }

        public Builder body(UpdateDatapumpJobDetails body) {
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

        public UpdateDatapumpJobRequest build() {
            return new UpdateDatapumpJobRequest(agentUri, body, headers, apiVersion);
        }

        @Override
        public String toString() {
            return "UpdateDatapumpJobRequest.Builder(agentUri=" + agentUri + ", body=" + body + ", headers=" + headers
                    + ", apiVersion=" + apiVersion + ")";
        }
    }
}
