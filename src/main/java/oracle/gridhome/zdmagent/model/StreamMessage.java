/*
 * Envelope for a streamed message: a string type discriminator, agent, job and request
 * identifiers, and a body that already holds serialized content. Jackson reads it through the
 * Lombok Builder, and copy fills a builder with all five fields of another message.
 */
package oracle.gridhome.zdmagent.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyDescription;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonPOJOBuilder;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;

@Getter
@lombok.Builder(builderClassName = "Builder")
@AllArgsConstructor(access = AccessLevel.PRIVATE)
@NoArgsConstructor(access = AccessLevel.PRIVATE)
@JsonDeserialize(builder = StreamMessage.Builder.class)
public class StreamMessage {

    public static final String DEFAULT_PARTITION = "0";
    public static final String ERROR_MSG = "ZDM_AGENT_ERROR_RS";
    
    @JsonProperty("type")
    @JsonPropertyDescription("discriminator indicating the type of message")
    private String type;

    @JsonProperty("agentId")
    @JsonPropertyDescription("DMS agent id")
    private String agentId;

    @JsonProperty("jobId")
    @JsonPropertyDescription("DMS job id")
    private String jobId;

    @JsonProperty("requestId")
    @JsonPropertyDescription("UUID for a request")
    private String requestId;

    /**
     * Because body is a String, an embedded payload is written as a JSON string value and must be
     * parsed separately by its reader.
     */
    @JsonProperty("body")
    @JsonPropertyDescription("serialized content of message body")
    private String body;

    @JsonPOJOBuilder(buildMethodName = "build", withPrefix = "")
    public static class Builder {

        /**
         * Every field is an immutable String, so nothing mutable is shared with o. Setting one
         * field afterwards derives a variant, for example a new body with the same requestId.
         */
        public Builder copy(final StreamMessage o) {
            return this.type(o.getType())
                    .agentId(o.getAgentId())
                    .jobId(o.getJobId())
                    .requestId(o.getRequestId())
                    .body(o.getBody());
        }
    }
}
