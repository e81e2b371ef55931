/*
 * Holds the reply to a Datapump directory operation: a Link stored by the ZdmAgentResponse base
 * class and a DatapumpDirOperationResult body. Jackson creates it through the nested Builder
 * declared in @JsonDeserialize; the empty prefix in @JsonPOJOBuilder routes the JSON properties
 * "link" and "body" to the builder methods of those names, and build() creates the response.
 */
package oracle.gridhome.zdmagent.responses;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyDescription;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonPOJOBuilder;

import jakarta.ws.rs.core.Link;

import oracle.gridhome.zdmagent.model.DatapumpDirOperationResult;

@JsonDeserialize(builder = DatapumpDirOperationResponse.Builder.class)
public class DatapumpDirOperationResponse extends ZdmAgentResponse {
    @JsonProperty("body")
    @JsonPropertyDescription("Oracle Datapump job details")
    private DatapumpDirOperationResult body;

    /**
     * Passes the link to the base class, where getLink() reads it back.
     */
    private DatapumpDirOperationResponse(Link link, DatapumpDirOperationResult body) {
        super(link);
        this.body = body;
    }

    public static Builder builder() {
        return new Builder();
    }

    public DatapumpDirOperationResult getBody() {
        return this.body;
    }

    private DatapumpDirOperationResponse() {}

    @JsonPOJOBuilder(buildMethodName = "build", withPrefix = "")
    public static class Builder {
        private Link link;
        private DatapumpDirOperationResult body;

        /**
         * Carries both the link and the body over from an existing response by reference, so a
         * variant can be built from it.
         */
        public Builder copy(DatapumpDirOperationResponse o) {
            link(o.getLink());
            body(o.getBody());
            return this;
        }

        Builder() {}

        public Builder link(Link link) {
            this.link = link;
            return this;
        }

        public Builder body(DatapumpDirOperationResult body) {
            this.body = body;
            return this;
        }

        public DatapumpDirOperationResponse build() {
            return new DatapumpDirOperationResponse(link, body);
        }

        @Override
        public String toString() {
            return "DatapumpDirOperationResponse.Builder(link=" + link + ", body=" + body + ")";
        }
    }
}
