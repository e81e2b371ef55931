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
@JsonDeserialize(builder = QueryDatabaseConfigResponse.Builder.class)
public class QueryDatabaseConfigResponse extends ZdmAgentResponse
{
    /**
     * The JSON key is fixed at "body" by this annotation, so renaming the field leaves the wire
     * format unchanged.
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
    private QueryDatabaseConfigResponse() {
        super();
    }

    /**
     * Constructor invoked by the builder's build() methods
     * @see QueryDatabaseConfigResponse.Builder
     *
     */
    private QueryDatabaseConfigResponse(Link link, DatabaseConfigurationDetails body) {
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
        public Builder copy(QueryDatabaseConfigResponse o) {
            // This copies references only, so the built response shares o's Link and body. Any
            // null field in o replaces what this builder held.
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
        public Builder body(DatabaseConfigurationDetails body) {
            // The JSON property "body" binds here by method name as well. If the JSON has no body,
            // the field stays null.
            this.body = body;
            return this;
        }

        /**
         * Build the object
         *
         * @return the response built from the builder's fields.
         *
         */
        public QueryDatabaseConfigResponse build() {
            // Nothing is validated, so an unset link or body gives a response holding null. The
            // builder can be reused after this call.
            return new QueryDatabaseConfigResponse(link, body);
        }

        /**
         *
         * @return string containing the class name and field values
         */
        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder();
            sb.append("QueryDatabaseConfigResponse.Builder(");
            sb.append("link=").append(this.link);
            sb.append(", ");
            sb.append("body=").append(this.body);
            sb.append(")");
            return sb.toString();
        }
    }

}
