/*
 * Request payload that identifies a Data Pump job by name and user, gives the database connection
 * to reach it, and carries the parallelism degree to apply. Jackson builds it with the Lombok
 * Builder, and copy clones another instance.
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
@JsonDeserialize(builder = UpdateDatapumpJobDetails.Builder.class)
public class UpdateDatapumpJobDetails {
    
    @JsonProperty("connectionDetails")
    @JsonPropertyDescription("database connection details")
    private DatabaseConnectionDetails connectionDetails;

    @JsonProperty("jobName")
    @JsonPropertyDescription("name of Datapump job")
    private String jobName;

    /**
     * Read and written under the lower-case key jobuser.
     */
    @JsonProperty("jobuser")
    @JsonPropertyDescription("user executing Datapump job")
    private String jobUser;

    /**
     * A boxed Integer, so null means no degree was supplied; no range check is done here.
     */
    @JsonProperty("parallelismDegree")
    @JsonPropertyDescription("Datapump job degree of parallelism to be updated")
    private Integer parallelismDegree;


    @JsonPOJOBuilder(buildMethodName = "build", withPrefix = "")
    public static class Builder {
        
        /**
         * All four fields are copied, with the connection details shared by reference.
         */
        public Builder copy(final UpdateDatapumpJobDetails o) {
            return this.connectionDetails(o.getConnectionDetails())
                       .jobName(o.getJobName())
                       .jobUser(o.getJobUser())
                       .parallelismDegree(o.getParallelismDegree());
        }
    }
}
