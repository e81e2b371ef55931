/*
 * Holds the reply to creating a Datapump job: a Link stored by the ZdmAgentResponse base class and
 * a DatapumpJobResult body. Jackson deserializes it through the nested Builder named in
 * @JsonDeserialize; the empty prefix in @JsonPOJOBuilder maps the JSON properties "link" and
 * "body" onto the builder methods link() and body(), and build() returns the finished object.
 */
package oracle.gridhome.zdmagent.responses;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyDescription;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonPOJOBuilder;

import jakarta.ws.rs.core.Link;

import oracle.gridhome.zdmagent.model.DatapumpJobResult;

@JsonDeserialize(builder = CreateDatapumpJobResponse.Builder.class)
public class CreateDatapumpJobResponse extends ZdmAgentResponse {
    @JsonProperty("body")
    @JsonPropertyDescription("Oracle Datapump job details")
    private DatapumpJobResult body;

    /**
     * Hands the link up to the base class, which serves it back through getLink().
     */
    private CreateDatapumpJobResponse(Link link, DatapumpJobResult body) {
        super(link);
        this.body = body;
    }

    public static Builder builder() {
        return new Builder();
    }

    public DatapumpJobResult getBody() {
        return this.body;
    }

    private CreateDatapumpJobResponse() {}

    @JsonPOJOBuilder(buildMethodName = "build", withPrefix = "")
    public static class Builder {
        private Link link;
        private DatapumpJobResult body;

        /**
         * Takes the link and body from an existing response by reference, so a modified response
         * can start from it.
         */
        public Builder copy(CreateDatapumpJobResponse o) {
            link(o.getLink());
            body(o.getBody());
            return this;
        }

        Builder() {}

        public Builder link(Link link) {
            this.link = link;
            return this;
        }

        public Builder body(DatapumpJobResult body) {
            this.body = body;
            return this;
        }

        public CreateDatapumpJobResponse build() {
            return new CreateDatapumpJobResponse(link, body);
        }

        @Override
        public String toString() {
            return "CreateDatapumpJobResponse.Builder(link=" + link + ", body=" + body + ")";
        }
    }
}
