/*
 * Holds the input for analysing a Datapump job log: which connection, job and directory to read,
 * and filters for errors and lines to ignore. Lombok generates getters but no setters, and a
 * builder. Both constructors are private, so @Jacksonized lets Jackson deserialize through that
 * builder.
 */
package oracle.gridhome.zdmagent.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyDescription;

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
public class AnalyseDatapumpLogDetails {
    @JsonProperty("connectionDetails")
    @JsonPropertyDescription("database connection details")
    private DatabaseConnectionDetails connectionDetails;

    @JsonProperty("jobName")
    @JsonPropertyDescription("name of Datapump job")
    private String jobName;

    @JsonProperty("datapumpDir")
    @JsonPropertyDescription("Datapump directory")
    private String datapumpDir;

    /**
     * This is a single String, unlike the errors list in AnalyseDatapumpLogResult.
     */
    @JsonProperty("ignoreErrorsList")
    @JsonPropertyDescription("Datapump job errors to be ignored")
    private String ignoreErrorsList;

    @JsonProperty("lineMatching")
    @JsonPropertyDescription("Datapump job message lines to be ignored")
    private String lineMatching;

    public static class Builder {
        /**
         * Adds a copy step to the generated builder, so a caller can start from an existing
         * instance and override fields before build(). References are copied, so connectionDetails
         * is shared with the source.
         */
        public Builder copy(AnalyseDatapumpLogDetails o) {
            connectionDetails(o.getConnectionDetails());
            jobName(o.getJobName());
            datapumpDir(o.getDatapumpDir());
            ignoreErrorsList(o.getIgnoreErrorsList());
            lineMatching(o.getLineMatching());
            return this;
        }
    }

}
