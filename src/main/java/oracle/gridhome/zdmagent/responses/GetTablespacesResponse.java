package oracle.gridhome.zdmagent.responses;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyDescription;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonPOJOBuilder;

import jakarta.ws.rs.core.Link;

import oracle.gridhome.zdmagent.model.TablespacesResult;

/**
 * Response wrapper, REST framework body uses this object and fills in the appropriate fields
 *
 */
@JsonDeserialize(builder = GetTablespacesResponse.Builder.class)
public class GetTablespacesResponse extends ZdmAgentResponse
{
    /**
     * The JSON key is fixed at "body" by this annotation, so renaming the field does not change
     * the wire format.
     */
    @JsonProperty("body")
    @JsonPropertyDescription("Tablespace s details")
    private TablespacesResult body;

    /**
     * Return the response body
     *
     * @return the response body
     */
    public TablespacesResult getBody() {
        return this.body;
    }

    /**
     * No-argument constructor
     *
     */
    private GetTablespacesResponse() {
        super();
    }

    /**
     * Constructor invoked by the builder's build() methods
     * @see GetTablespacesResponse.Builder
     *
     */
    private GetTablespacesResponse(Link link, TablespacesResult body) {
        super(link);
        this.body = body;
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

        private TablespacesResult body;

        /**
         * Copy the fields of an existing response into this builder
         *
         * @param o : the response
         *
         * @return Builder for the response class.
         *
         */
        public Builder copy(GetTablespacesResponse o) {
            // Only references are copied, so the built response shares o's Link and body. A null
            // field in o clears this builder's value.
            link(o.getLink());
            body(o.getBody());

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
            // With withPrefix set to "", Jackson matches the JSON property "link" to this method
            // name. Renaming the method breaks deserialization.
            this.link = link;
            return this;
        }

        /**
         *
         * @param body : Payload for the message.
         *
         * @return the builder
         */
        public Builder body(TablespacesResult body) {
            // The JSON property "body" maps here by method name. When the JSON lacks it, the field
            // stays null.
            this.body = body;
            return this;
        }

        /**
         * Build the object
         *
         * @return the response built from the builder's fields.
         *
         */
        public GetTablespacesResponse build() {
            // No field is checked, so a missing link or body yields a response holding null. The
            // builder remains reusable.
            return new GetTablespacesResponse(link, body);
        }

        /**
         *
         * @return string containing the class name and field values
         */
        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder();
            sb.append("GetTablespacesResponse.Builder(");
            sb.append("link=").append(this.link);
            sb.append(", ");
            sb.append("body=").append(this.body);
            sb.append(")");
            return sb.toString();
        }
    }

}
