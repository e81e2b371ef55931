/*
 * Represents the reply to creating a directory object, which carries only a Link held by the
 * ZdmAgentResponse base class and no body. Jackson deserializes it through the nested Builder:
 * with an empty method prefix, a JSON "link" property goes to link(), and build() then calls the
 * private constructor.
 */
package oracle.gridhome.zdmagent.responses;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonPOJOBuilder;

import jakarta.ws.rs.core.Link;

@JsonDeserialize(builder = CreateDirectoryObjectResponse.Builder.class)
public class CreateDirectoryObjectResponse extends ZdmAgentResponse {
    private CreateDirectoryObjectResponse(Link link) {
        super(link);
    }

    public static Builder builder() {
        return new Builder();
    }

    private CreateDirectoryObjectResponse() {}

    @JsonPOJOBuilder(buildMethodName = "build", withPrefix = "")
    public static class Builder {
        private Link link;

        /**
         * Only the link is copied, since this response holds no other state.
         */
        public Builder copy(CreateDirectoryObjectResponse o) {
            link(o.getLink());
            return this;
        }

        Builder() {}

        public Builder link(Link link) {
            this.link = link;
            return this;
        }

        public CreateDirectoryObjectResponse build() {
            return new CreateDirectoryObjectResponse(link);
        }

        @Override
        public String toString() {
            return "CreateDirectoryObjectResponse.Builder(link=" + link + ")";
        }
    }
}
