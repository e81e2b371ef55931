/*
 * Represents the reply to fixing invalid objects, which holds only a Link kept by the
 * ZdmAgentResponse base class and no body. Deserialization runs through the nested Builder: with
 * an empty method prefix, a JSON "link" property is handed to link(), and build() passes it to the
 * private constructor.
 */
package oracle.gridhome.zdmagent.responses;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonPOJOBuilder;

import jakarta.ws.rs.core.Link;

@JsonDeserialize(builder = FixInvalidObjectsResponse.Builder.class)
public class FixInvalidObjectsResponse extends ZdmAgentResponse {
    private FixInvalidObjectsResponse(Link link) {
        super(link);
    }

    public static Builder builder() {
        return new Builder();
    }

    private FixInvalidObjectsResponse() {}

    @JsonPOJOBuilder(buildMethodName = "build", withPrefix = "")
    public static class Builder {
        private Link link;

        /**
         * The link is the only state this response has, so it is all that gets copied.
         */
        public Builder copy(FixInvalidObjectsResponse o) {
            link(o.getLink());
            return this;
        }

        Builder() {}

        public Builder link(Link link) {
            this.link = link;
            return this;
        }

        public FixInvalidObjectsResponse build() {
            return new FixInvalidObjectsResponse(link);
        }

        @Override
        public String toString() {
            return "FixInvalidObjectsResponse.Builder(link=" + link + ")";
        }
    }
}
