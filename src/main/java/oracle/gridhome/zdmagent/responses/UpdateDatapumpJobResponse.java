package oracle.gridhome.zdmagent.responses;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyDescription;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonPOJOBuilder;

import jakarta.ws.rs.core.Link;

import oracle.gridhome.zdmagent.model.DatapumpJobResult;

/**
 * Response wrapper, REST framework body uses this object and fills in the appropriate fields
 *
 */
@JsonDeserialize(builder = UpdateDatapumpJobResponse.Builder.class)
public class UpdateDatapumpJobResponse extends ZdmAgentResponse
{
    /**
     * The JSON key is fixed at "body" by this annotation, so renaming the field does not change
     * the wire format.
     */
    @JsonProperty("body")
    @JsonPropertyDescription("Oracle Datapump job details")
    private DatapumpJobResult body;

    /**
     * Return the response body
     *
     * @return the response body
     */
    public DatapumpJobResult getBody() {
        return this.body;
    }

    /**
     * No-argument constructor
     *
     */
    private UpdateDatapumpJobResponse() {
        super();
    }

    /**
     * Constructor invoked by the builder's build() methods
     * @see UpdateDatapumpJobResponse.Builder
     *
     */
    private UpdateDatapumpJobResponse(Link link, DatapumpJobResult body) {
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

        private DatapumpJobResult body;

        /**
         * Copy the fields of an existing response into this builder
         *
         * @param o : the response
         *
         * @return Builder for the response class.
         *
         */
        public Builder copy(UpdateDatapumpJobResponse o) {
            // This copies references, not objects, so the built response shares o's Link and body.
            // Null fields in o replace this builder's values.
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
        public Builder body(DatapumpJobResult body) {
            // The JSON property "body" binds here by method name as well. A body absent from the
            // JSON leaves this null.
            this.body = body;
            return this;
        }

        /**
         * Build the object
         *
         * @return the response built from the builder's fields.
         *
         */
        public UpdateDatapumpJobResponse build() {
            // Nothing is validated, so an unset link or body gives a response holding null. The
            // builder remains usable.
            return new UpdateDatapumpJobResponse(link, body);
        }

        /**
         *
         * @return string containing the class name and field values
         */
        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder();
            sb.append("UpdateDatapumpJobResponse.Builder(");
            sb.append("link=").append(this.link);
            sb.append(", ");
            sb.append("body=").append(this.body);
            sb.append(")");
            return sb.toString();
        }
    }

}
