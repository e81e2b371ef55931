package oracle.gridhome.zdmagent.responses;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonPOJOBuilder;

import jakarta.ws.rs.core.Link;

/**
 * Response wrapper, REST framework body uses this object and fills in the appropriate fields
 *
 */
@JsonDeserialize(builder = RemoveFileObjectResponse.Builder.class)
public class RemoveFileObjectResponse extends ZdmAgentResponse
{
    /**
     * No-argument constructor
     *
     */
    private RemoveFileObjectResponse() {
        super();
    }

    /**
     * Constructor invoked by the builder's build() methods
     * @see RemoveFileObjectResponse.Builder
     *
     */
    private RemoveFileObjectResponse(Link link) {
        // This response carries only the link inherited from ZdmAgentResponse. It has no body
        // field to serialize.
        super(link);
    }

    /**
     * Create a new builder
     *
     * @return the builder
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     *
     * Builder pattern
     */
    @JsonPOJOBuilder(buildMethodName = "build", withPrefix = "")
    public static class Builder {

        private Link link;

        /**
         * Copy the fields of an existing response into this builder
         *
         * @param o : the response
         *
         * @return Builder for the response class.
         *
         */
        public Builder copy(RemoveFileObjectResponse o) {
            // This copies the Link reference rather than building a new Link. A null link in o
            // clears this builder's value.
            link(o.getLink());

            return this;
        }

        /**
         * Create an empty builder
         *
         */
        Builder() {
        }

        /**
         *
         * @param link : Link for a response from API call.
         * @return the builder
         *
         */
        public Builder link(Link link) {
            // Because withPrefix is "", Jackson binds the JSON property "link" to this method by
            // its name. Renaming the method breaks deserialization.
            this.link = link;
            return this;
        }

        /**
         * Build the object
         *
         * @return the response built from the builder's fields.
         *
         */
        public RemoveFileObjectResponse build() {
            // Nothing is validated, so an unset link gives a response whose getLink() returns
            // null.
            return new RemoveFileObjectResponse(link);
        }

        /**
         *
         * @return string containing the class name and field values
         */
        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder();
            sb.append("RemoveFileObjectResponse.Builder(");
            sb.append("link=").append(this.link);
            sb.append(")");
            return sb.toString();
        }
    }

}
