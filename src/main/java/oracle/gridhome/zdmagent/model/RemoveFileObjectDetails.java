/*
 * Request payload naming a database directory object and the files in it to remove, along with the
 * connection details to use. Jackson builds it through the Lombok Builder, and Builder.copy seeds
 * a builder from an existing instance.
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

@Getter
@lombok.Builder(builderClassName = "Builder")
@AllArgsConstructor(access = AccessLevel.PRIVATE)
@NoArgsConstructor(access = AccessLevel.PRIVATE)
@JsonDeserialize(builder = RemoveFileObjectDetails.Builder.class)
public class RemoveFileObjectDetails {
    @JsonProperty("connectionDetails")
    @JsonPropertyDescription("database connection details")
    private DatabaseConnectionDetails connectionDetails;

    @JsonProperty("directoryName")
    @JsonPropertyDescription("name of directory object")
    private String directoryName;

    /**
     * Stored as given; if no value is set it stays null rather than becoming an empty list.
     */
    @JsonProperty("fileNames")
    @JsonPropertyDescription("name of file objects")
    private List<String> fileNames;

    @JsonPOJOBuilder(buildMethodName = "build", withPrefix = "")
    public static class Builder {
        
        /**
         * Copies references, not contents, so the new object shares the same fileNames list and
         * connection details object as o.
         */
        public Builder copy(final RemoveFileObjectDetails o) {
            return this.connectionDetails(o.getConnectionDetails())
                       .directoryName(o.getDirectoryName())
                       .fileNames(o.getFileNames());
        }
    }
}
