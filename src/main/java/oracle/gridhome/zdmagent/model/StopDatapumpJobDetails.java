/*
 * Request payload that identifies a Data Pump job to stop by its name and owning user, plus the
 * database connection to reach it through. Jackson builds it with the Lombok Builder, and copy
 * clones field values from another instance.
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
@JsonDeserialize(builder = StopDatapumpJobDetails.Builder.class)
public class StopDatapumpJobDetails {
    @JsonProperty("connectionDetails")
    @JsonPropertyDescription("database connection details")
    private DatabaseConnectionDetails connectionDetails;

    @JsonProperty("jobName")
    @JsonPropertyDescription("name of Datapump job")
    private String jobName;

    /**
     * The JSON key is jobuser, all lower case, while the Java field and getter use jobUser.
     */
    @JsonProperty("jobuser")
    @JsonPropertyDescription("user executing Datapump job")
    private String jobUser;


    @JsonPOJOBuilder(buildMethodName = "build", withPrefix = "")
    public static class Builder {
        
        /**
         * The connection details object is shared by reference with o.
         */
        public Builder copy(final StopDatapumpJobDetails o) {
            return this.connectionDetails(o.getConnectionDetails())
                       .jobName(o.getJobName())
                       .jobUser(o.getJobUser());
        }
    }
}
