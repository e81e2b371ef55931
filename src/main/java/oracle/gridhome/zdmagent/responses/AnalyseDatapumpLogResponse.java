/*
 * Holds the reply to a Datapump log analysis: a Link kept by the ZdmAgentResponse base class and
 * an AnalyseDatapumpLogResult body. Jackson builds it through the nested Builder named in
 * @JsonDeserialize; because @JsonPOJOBuilder sets an empty prefix, the JSON properties "link" and
 * "body" map to the builder methods of the same names, and build() then creates the object.
 */
package oracle.gridhome.zdmagent.responses;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyDescription;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonPOJOBuilder;

import jakarta.ws.rs.core.Link;

import oracle.gridhome.zdmagent.model.AnalyseDatapumpLogResult;

@JsonDeserialize(builder = AnalyseDatapumpLogResponse.Builder.class)
public class AnalyseDatapumpLogResponse extends ZdmAgentResponse {
    @JsonProperty("body")
    @JsonPropertyDescription("Oracle Datapump job details")
    private AnalyseDatapumpLogResult body;

    /**
     * Hands the link to the base class, which exposes it through getLink().
     */
    private AnalyseDatapumpLogResponse(Link link, AnalyseDatapumpLogResult body) {
        super(link);
        this.body = body;
    }

    public static Builder builder() {
        return new Builder();
    }

    public AnalyseDatapumpLogResult getBody() {
        return this.body;
    }

    private AnalyseDatapumpLogResponse() {}

    @JsonPOJOBuilder(buildMethodName = "build", withPrefix = "")
    public static class Builder {
        private Link link;
        private AnalyseDatapumpLogResult body;

        /**
         * Copies both values from an existing response by reference, giving a starting point for a
         * changed copy.
         */
        public Builder copy(AnalyseDatapumpLogResponse o) {
            link(o.getLink());
            body(o.getBody());
            return this;
        }

        Builder() {}

        public Builder link(Link link) {
            this.link = link;
            return this;
        }

        public Builder body(AnalyseDatapumpLogResult body) {
            this.body = body;
            return this;
        }

        public AnalyseDatapumpLogResponse build() {
            return new AnalyseDatapumpLogResponse(link, body);
        }

        @Override
        public String toString() {
            return "AnalyseDatapumpLogResponse.Builder(link=" + link + ", body=" + body + ")";
        }
    }
}
