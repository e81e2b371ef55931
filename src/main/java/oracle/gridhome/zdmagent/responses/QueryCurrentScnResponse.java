package oracle.gridhome.zdmagent.responses;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyDescription;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonPOJOBuilder;

import jakarta.ws.rs.core.Link;

import oracle.gridhome.zdmagent.model.DatabaseConfigurationDetails;

/**
 * Response wrapper, REST framework body uses this object and fills in the appropriate fields
 *
 */
@JsonDeserialize(builder = QueryCurrentScnResponse.Builder.class)
public class QueryCurrentScnResponse extends ZdmAgentResponse
{
    /**
     * The body type is the same DatabaseConfigurationDetails used by QueryDatabaseConfigResponse.
     * The JSON key is fixed at "body" regardless of the field name.
     */
    @JsonProperty("body")
    @JsonPropertyDescription("Oracle database configuration details")
    private DatabaseConfigurationDetails body;

    /**
     * Return the response body
     *
     * @return the response body
     */
    public DatabaseConfigurationDetails getBody() {
        return this.body;
    }

    /**
     * No-argument constructor
     *
     */
    private QueryCurrentScnResponse() {
        super();
    }

    /**
     * Constructor invoked by the builder's build() methods
     * @see QueryCurrentScnResponse.Builder
     *
     */
    private QueryCurrentScnResponse(Link link, DatabaseConfigurationDetails body) {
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

        private DatabaseConfigurationDetails body;

        /**
         * Copy the fields of an existing response into this builder
         *
         * @param o : the response
         *
         * @return Builder for the response class.
         *
         */
        public Builder copy(QueryCurrentScnResponse o) {
            // Only references are copied, so the new response shares o's Link and body. Null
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
            // With withPrefix set to "", Jackson binds the JSON property "link" to this method by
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
        public Builder body(DatabaseConfigurationDetails body) {
            // This is bound to JSON "body" by method name. A body absent from the JSON leaves this
            // null.
            this.body = body;
            return this;
        }

        /**
         * Build the object
         *
         * @return the response built from the builder's fields.
         *
         */
        public QueryCurrentScnResponse build() {
            // No field is checked, so an unset link or body yields a response holding null. The
            // builder stays usable afterwards.
            return new QueryCurrentScnResponse(link, body);
        }

        /**
         *
         * @return string containing the class name and field values
         */
        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder();
            sb.append("QueryCurrentScnResponse.Builder(");
            sb.append("link=").append(this.link);
            sb.append(", ");
            sb.append("body=").append(this.body);
            sb.append(")");
            return sb.toString();
        }
    }

}
