/*
 * Carries the inputs of a call that suspends a Datapump job: the agent URI, a
 * SuspendDatapumpJobDetails payload, extra headers and an API version. With both constructors
 * private, the only way to obtain one is the nested Builder, whose chained setters fill its fields
 * before build() hands them to the four-argument constructor. The getters satisfy ZdmAgentRequest,
 * and getBody() turns the stored payload into a JSON entity each time it is called.
 */
package oracle.gridhome.zdmagent.requests;

import jakarta.ws.rs.client.Entity;

import java.net.URI;
import java.util.Map;

import oracle.gridhome.zdmagent.model.SuspendDatapumpJobDetails;
import oracle.gridhome.zdmagent.model.ZdmAgentException;
import oracle.gridhome.zdmagent.model.ZdmApiVersion;

public class SuspendDatapumpJobRequest implements ZdmAgentRequest<SuspendDatapumpJobDetails> {
    private URI agentUri;
    private SuspendDatapumpJobDetails body;
    private Map<String, Object> headers;
    private ZdmApiVersion apiVersion;

    @Override
    public URI getAgentUri() throws ZdmAgentException {
        return this.agentUri;
    }

    @Override
    public Entity<SuspendDatapumpJobDetails> getBody() throws ZdmAgentException {
        // A fresh Entity with media type application/json is created on each call, while the field
        // keeps the unwrapped payload that Builder.copy recovers with getEntity().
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
     * Assigns the values as passed, without validation, so any field left unset in the builder
     * arrives here as null.
     */
    private SuspendDatapumpJobRequest(URI agentUri, SuspendDatapumpJobDetails body, Map<String, Object> headers,
            ZdmApiVersion apiVersion) {
        this.agentUri = agentUri;
        this.body = body;
        this.headers = headers;
        this.apiVersion = apiVersion;
    }

    private SuspendDatapumpJobRequest() {}

    public static class Builder {
        private URI agentUri;
        private SuspendDatapumpJobDetails body;
        private Map<String, Object> headers;
        private ZdmApiVersion apiVersion;

        /**
         * Pulls each value through the source's getters, hence the declared ZdmAgentException; the
         * cast reverses the JSON wrapping applied by getBody(). The same headers map object ends
         * up in both the source and the new request.
         */
        public Builder copy(SuspendDatapumpJobRequest o) throws ZdmAgentException {
            agentUri(o.getAgentUri());
            body((SuspendDatapumpJobDetails) o.getBody().getEntity());
            headers(o.getHeaders());
            apiVersion(o.getApiVersion());
            return this;
        }

        /**
         * Package-private, so callers in other packages must start from
         * SuspendDatapumpJobRequest.builder().
         */
        Builder() {}

        public Builder agentUri(URI agentUri) {
            this.agentUri = agentUri;
            return this;
        }

        public Builder body(SuspendDatapumpJobDetails body) {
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

        public SuspendDatapumpJobRequest build() {
            return new SuspendDatapumpJobRequest(agentUri, body, headers, apiVersion);
        }

        @Override
        public String toString() {
            return "SuspendDatapumpJobRequest.Builder(agentUri=" + agentUri + ", body=" + body + ", headers=" + headers
                    + ", apiVersion=" + apiVersion + ")";
        }
    }
}
