/*
 * Holds the outcome of a finished Data Pump job: its name, final state and host, and the error and
 * warning messages it produced. Jackson builds it through the Lombok Builder with unprefixed
 * method names. The private constructors make the builder the only way to create one.
 */
package oracle.gridhome.zdmagent.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyDescription;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonPOJOBuilder;

import java.util.List;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;

@lombok.Builder(builderClassName = "Builder")
@Getter
@AllArgsConstructor(access = AccessLevel.PRIVATE)
@NoArgsConstructor(access = AccessLevel.PRIVATE)
@JsonDeserialize(builder = DatapumpJobResult.Builder.class)
public class DatapumpJobResult {
    @JsonPropertyDescription("name of Data Pump job")
    @JsonProperty("jobName")
    private String jobName;

    @JsonPropertyDescription("final status of Data Pump job")
    @JsonProperty("jobState")
    private String jobState;

    @JsonPropertyDescription("host on which Data Pump job ran")
    @JsonProperty("hostname")
    private String hostname;

    @JsonPropertyDescription("Data Pump error messages")
    @JsonProperty("errors")
    private List<String> errors;

    @JsonPropertyDescription("Data Pump warning messages")
    @JsonProperty("warnings")
    private List<String> warnings;

    @JsonPOJOBuilder(buildMethodName = "build", withPrefix = "")
    public static class Builder {
        // leaves the builder unchanged
        public Builder copy(DatapumpJobResult o) {
            // No field of o is read, so o may even be null, and every value must be set on the
            // builder explicitly.
            return this;
        }
    }
}
