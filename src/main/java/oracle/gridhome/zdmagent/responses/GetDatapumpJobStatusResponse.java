/*
 * Holds the reply to a Datapump job status query: a Link stored by the ZdmAgentResponse base class
 * and a DatapumpJobStatusDetails body. Jackson fills the nested Builder named in @JsonDeserialize;
 * because @JsonPOJOBuilder uses an empty prefix, the JSON properties "link" and "body" go to the
 * builder methods link() and body(), and build() yields the response.
 */
package oracle.gridhome.zdmagent.responses;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyDescription;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonPOJOBuilder;

import jakarta.ws.rs.core.Link;

import oracle.gridhome.zdmagent.model.DatapumpJobStatusDetails;

@JsonDeserialize(builder = GetDatapumpJobStatusResponse.Builder.class)
public class GetDatapumpJobStatusResponse extends ZdmAgentResponse {
    @JsonProperty("body")
    @JsonPropertyDescription("Oracle Datapump job details")
    private DatapumpJobStatusDetails body;

    /**
     * Gives the link to the base class, which returns it from getLink().
     */
    private GetDatapumpJobStatusResponse(Link link, DatapumpJobStatusDetails body) {
        super(link);
        this.body = body;
    }

    public static Builder builder() {
        return new Builder();
    }

    public DatapumpJobStatusDetails getBody() {
        return this.body;
    }

    private GetDatapumpJobStatusResponse() {}

    @JsonPOJOBuilder(buildMethodName = "build", withPrefix = "")
    public static class Builder {
        private Link link;
        private DatapumpJobStatusDetails body;

        /**
         * Reuses the link and body of an existing response by reference as the starting point for
         * a changed one.
         */
        public Builder copy(GetDatapumpJobStatusResponse o) {
            link(o.getLink());
            body(o.getBody());
            return this;
        }

        Builder() {}

        public Builder link(Link link) {
            this.link = link;
            return this;
        }

        public Builder body(DatapumpJobStatusDetails body) {
            this.body = body;
            return this;
        }

        public GetDatapumpJobStatusResponse build() {
            return new GetDatapumpJobStatusResponse(link, body);
        }

        @Override
        public String toString() {
            return "GetDatapumpJobStatusResponse.Builder(link=" + link + ", body=" + body + ")";
        }
    }
}
