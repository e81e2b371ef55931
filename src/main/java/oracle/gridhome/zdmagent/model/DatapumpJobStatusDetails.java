/*
 * Reports the progress of a running Data Pump job: its name and state, a percentage, the work done
 * so far against the total, a unit, and a status message. Both Jackson and code can create it only
 * through the Lombok Builder, and it has no setters.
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

@lombok.Builder(builderClassName = "Builder")
@Getter
@AllArgsConstructor(access = AccessLevel.PRIVATE)
@NoArgsConstructor(access = AccessLevel.PRIVATE)
@JsonDeserialize(builder = DatapumpJobStatusDetails.Builder.class)
public class DatapumpJobStatusDetails {
    @JsonPropertyDescription("name of Datapump job")
    @JsonProperty("jobName")
    private String jobName;

    @JsonPropertyDescription("status of Datapump job")
    @JsonProperty("jobState")
    private String jobState;

    /**
     * The percentage is held as text, not a number, so callers must parse it before doing
     * arithmetic.
     */
    @JsonPropertyDescription("percentage completion of Datapump job")
    @JsonProperty("jobPercent")
    private String jobPercent;

    /**
     * soFar and totalWork are boxed Longs, so either may be null when the JSON omits it; check
     * both before dividing one by the other.
     */
    @JsonPropertyDescription("data which has been processed")
    @JsonProperty("soFar")
    private Long   soFar;

    @JsonPropertyDescription("total data which will be processed")
    @JsonProperty("totalWork")
    private Long   totalWork;

    @JsonPropertyDescription("")
    @JsonProperty("units")
    private String units;

    @JsonPropertyDescription("Data Pump status message")
    @JsonProperty("message")
    private String message;

    @JsonPOJOBuilder(buildMethodName = "build", withPrefix = "")
    public static class Builder {
        // leaves the builder unchanged
        public Builder copy(DatapumpJobStatusDetails o) {
            return this;
        }
    }
}
