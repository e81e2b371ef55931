/*
 * Holds the reply to a query on DBA objects: a Link kept by the ZdmAgentResponse base class and a
 * DbaObjectsResult body. Jackson constructs it through the nested Builder given in
 * @JsonDeserialize; with the empty prefix set in @JsonPOJOBuilder, the JSON properties "link" and
 * "body" reach the same-named builder methods, and build() creates the object.
 */
package oracle.gridhome.zdmagent.responses;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyDescription;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonPOJOBuilder;

import jakarta.ws.rs.core.Link;

import oracle.gridhome.zdmagent.model.DbaObjectsResult;

@JsonDeserialize(builder = GetDbaObjectsResponse.Builder.class)
public class GetDbaObjectsResponse extends ZdmAgentResponse {
    @JsonProperty("body")
    @JsonPropertyDescription("Dba Objects details")
    private DbaObjectsResult body;

    /**
     * Sends the link to the base class, which exposes it through getLink().
     */
    private GetDbaObjectsResponse(Link link, DbaObjectsResult body) {
        super(link);
        this.body = body;
    }

    public static Builder builder() {
        return new Builder();
    }

    public DbaObjectsResult getBody() {
        return this.body;
    }

    private GetDbaObjectsResponse() {}

    @JsonPOJOBuilder(buildMethodName = "build", withPrefix = "")
    public static class Builder {
        private Link link;
        private DbaObjectsResult body;

        /**
         * Copies the link and body of an existing response by reference, so an altered copy can be
         * built.
         */
        public Builder copy(GetDbaObjectsResponse o) {
            link(o.getLink());
            body(o.getBody());
            return this;
        }

        Builder() {}

        public Builder link(Link link) {
            this.link = link;
            return this;
        }

        public Builder body(DbaObjectsResult body) {
            this.body = body;
            return this;
        }

        public GetDbaObjectsResponse build() {
            return new GetDbaObjectsResponse(link, body);
        }

        @Override
        public String toString() {
            return "GetDbaObjectsResponse.Builder(link=" + link + ", body=" + body + ")";
        }
    }
}
