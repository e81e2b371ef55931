/*
 * Holds the inputs for creating a directory object: a database connection plus a directory name
 * and a file system path. Instances are immutable and can be built only through the
 * Lombok-generated Builder. Jackson also uses that Builder to read JSON, calling its unprefixed
 * methods such as directoryName(...) and then build().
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
@JsonDeserialize(builder = CreateDirectoryObjectDetails.Builder.class)
public class CreateDirectoryObjectDetails {
    @JsonPropertyDescription("database connection details")
    @JsonProperty("connectionDetails")
    private DatabaseConnectionDetails connectionDetails;

    @JsonPropertyDescription("name of directory object")
    @JsonProperty("directoryName")
    private String directoryName;

    @JsonPropertyDescription("file system path")
    @JsonProperty("directoryPath")
    private String   directoryPath;

    @JsonPOJOBuilder(buildMethodName = "build", withPrefix = "")
    public static class Builder {
        /**
         * Seeds this builder with all three values of o, so a caller can change one and build a
         * new instance. o must not be null, since its getters are called.
         */
        public Builder copy(CreateDirectoryObjectDetails o) {
            connectionDetails(o.getConnectionDetails());
            directoryName(o.getDirectoryName());
            directoryPath(o.getDirectoryPath());
            return this;
        }
    }
}
