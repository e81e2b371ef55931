/*
 * Carries the outcome of a Datapump log analysis as two lists: error lines and other log messages.
 * Instances are made through the Lombok builder, which Jackson also uses.
 */
package oracle.gridhome.zdmagent.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyDescription;

import java.util.List;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.extern.jackson.Jacksonized;

@Getter
@lombok.Builder(builderClassName = "Builder")
@Jacksonized
@AllArgsConstructor(access = AccessLevel.PRIVATE)
@NoArgsConstructor(access = AccessLevel.PRIVATE)
public class AnalyseDatapumpLogResult {
    @JsonProperty("errors")
    @JsonPropertyDescription("Data Pump error messages")
    private List<String> errors;

    @JsonProperty("messages")
    @JsonPropertyDescription("Data Pump log messages")
    private List<String> messages;

    public static class Builder {
        /**
         * Both list references are copied, so the new builder and the source share the same List
         * instances.
         */
        public Builder copy(AnalyseDatapumpLogResult o) {
            errors(o.getErrors());
            messages(o.getMessages());
            return this;
        }
    }

}
