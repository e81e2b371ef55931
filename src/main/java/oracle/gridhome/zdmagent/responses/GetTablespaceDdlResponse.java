package oracle.gridhome.zdmagent.responses;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyDescription;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonPOJOBuilder;

import jakarta.ws.rs.core.Link;

import oracle.gridhome.zdmagent.model.TablespaceDdlResult;

/**
 * Response wrapper, REST framework body uses this object and fills in the appropriate fields
 *
 */
@JsonDeserialize(builder = GetTablespaceDdlResponse.Builder.class)
public class GetTablespaceDdlResponse extends ZdmAgentResponse
{
    /**
     * The JSON key is fixed at "body" here, so renaming the field leaves the wire format
     * unchanged.
     */
    @JsonProperty("body")
    @JsonPropertyDescription("Tablespace ddl details")
    private TablespaceDdlResult body;

    /**
     * Return the response body
     *
     * @return the response body
     */
    public TablespaceDdlResult getBody() {
        return this.body;
    }

    /**
     * No-argument constructor
     *
     */
    private GetTablespaceDdlResponse() {
        super();
    }

    /**
     * Constructor invoked by the builder's build() methods
     * @see GetTablespaceDdlResponse.Builder
     *
     */
    private GetTablespaceDdlResponse(Link link, TablespaceDdlResult body) {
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

        private TablespaceDdlResult body;

        /**
         * Copy the fields of an existing response into this builder
         *
         * @param o : the response
         *
         * @return Builder for the response class.
         *
         */
        public Builder copy(GetTablespaceDdlResponse o) {
            // This copies references only, so the new response shares o's Link and body. Null
            // fields in o overwrite this builder's values.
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
            // Because withPrefix is "", Jackson binds the JSON property "link" to this method by
            // its name. Renaming the method breaks deserialization.
            this.link = link;
            return this;
        }

        /**
         *
         * @param body : Payload for the message.
         *
         * @return the builder
         */
        public Builder body(TablespaceDdlResult body) {
            // This is bound to the JSON property "body" the same way. If the JSON has no body, the
            // field stays null.
            this.body = body;
            return this;
        }

        /**
         * Build the object
         *
         * @return the response built from the builder's fields.
         *
         */
        public GetTablespaceDdlResponse build() {
            // Nothing is validated, so an unset link or body gives a response holding null. The
            // builder can be reused after this call.
            return new GetTablespaceDdlResponse(link, body);
        }

        /**
         *
         * @return string containing the class name and field values
         */
        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder();
            sb.append("GetTablespaceDdlResponse.Builder(");
            sb.append("link=").append(this.link);
            sb.append(", ");
            sb.append("body=").append(this.body);
            sb.append(")");
            return sb.toString();
        }
    }

}
