/*
 * Represents the reply to creating a file object, which carries just a Link kept by the
 * ZdmAgentResponse base class and no body. The nested Builder is Jackson's entry point: with an
 * empty method prefix, a JSON "link" property is routed to link(), and build() passes it to the
 * private constructor.
 */
package oracle.gridhome.zdmagent.responses;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonPOJOBuilder;

import jakarta.ws.rs.core.Link;

@JsonDeserialize(builder = CreateFileObjectResponse.Builder.class)
public class CreateFileObjectResponse extends ZdmAgentResponse {
    private CreateFileObjectResponse(Link link) {
        super(link);
    }

    public static Builder builder() {
        return new Builder();
    }

    private CreateFileObjectResponse() {}

    @JsonPOJOBuilder(buildMethodName = "build", withPrefix = "")
    public static class Builder {
        private Link link;

        /**
         * Copies the link alone, as that is the only state this response has.
         */
        public Builder copy(CreateFileObjectResponse o) {
            link(o.getLink());
            return this;
        }

        Builder() {}

        public Builder link(Link link) {
            this.link = link;
            return this;
        }

        public CreateFileObjectResponse build() {
            return new CreateFileObjectResponse(link);
        }

        @Override
        public String toString() {
            return "CreateFileObjectResponse.Builder(link=" + link + ")";
        }
    }
}
