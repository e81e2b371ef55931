/*
 * Represents the reply to dropping a directory object, which has only a Link held by the
 * ZdmAgentResponse base class and no body. Jackson builds it through the nested Builder: the empty
 * method prefix sends a JSON "link" property to link(), and build() then invokes the private
 * constructor.
 */
package oracle.gridhome.zdmagent.responses;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonPOJOBuilder;

import jakarta.ws.rs.core.Link;

@JsonDeserialize(builder = DropDirectoryObjectResponse.Builder.class)
public class DropDirectoryObjectResponse extends ZdmAgentResponse {
    private DropDirectoryObjectResponse(Link link) {
        super(link);
    }

    public static Builder builder() {
        return new Builder();
    }

    private DropDirectoryObjectResponse() {}

    @JsonPOJOBuilder(buildMethodName = "build", withPrefix = "")
    public static class Builder {
        private Link link;

        /**
         * Copies just the link, since this response carries nothing else.
         */
        public Builder copy(DropDirectoryObjectResponse o) {
            link(o.getLink());
            return this;
        }

        Builder() {}

        public Builder link(Link link) {
            this.link = link;
            return this;
        }

        public DropDirectoryObjectResponse build() {
            return new DropDirectoryObjectResponse(link);
        }

        @Override
        public String toString() {
            return "DropDirectoryObjectResponse.Builder(link=" + link + ")";
        }
    }
}
