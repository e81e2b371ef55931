/*
 * Holds a database connection, a directory object name and a file system path as one request body,
 * with no behaviour of its own beyond access and building. Jackson fills the nested Builder from
 * JSON keys of the same names and calls build(). Code can start from an existing instance with
 * copy(), change single fields, and build a new object. The built object has getters but no
 * setters.
 */
package oracle.gridhome.zdmagent.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyDescription;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonPOJOBuilder;

@JsonDeserialize(
        builder = DropDirectoryObjectDetails.Builder.class
)
public class DropDirectoryObjectDetails {

    /**
     * Stored by reference. copy() passes this same object on to the new builder rather than a
     * duplicate.
     */
    @JsonProperty("connectionDetails")
    @JsonPropertyDescription("database connection details")
    private DatabaseConnectionDetails connectionDetails;

    @JsonProperty("directoryName")
    @JsonPropertyDescription("name of directory object")
    private String directoryName;

    @JsonProperty("directoryPath")
    @JsonPropertyDescription("file system path")
    private String directoryPath;

    public static DropDirectoryObjectDetails.Builder builder() {
        return new DropDirectoryObjectDetails.Builder();
    }

    public DatabaseConnectionDetails getConnectionDetails() {
        return this.connectionDetails;
    }

    public String getDirectoryName() {
        return this.directoryName;
    }

    public String getDirectoryPath() {
        return this.directoryPath;
    }

    private DropDirectoryObjectDetails(DatabaseConnectionDetails connectionDetails, String directoryName, String directoryPath) {
        this.connectionDetails = connectionDetails;
        this.directoryName = directoryName;
        this.directoryPath = directoryPath;
    }

    /**
     * Leaves every field null.
     */
    private DropDirectoryObjectDetails() {
    }

    @JsonPOJOBuilder(
            buildMethodName = "build",
            withPrefix = ""
    )
    public static class Builder {
        private DatabaseConnectionDetails connectionDetails;
        private String directoryName;
        private String directoryPath;

        Builder() {
        }

        /**
         * Reads each value through the getters and sets it through this builder's own setters, so
         * the builder starts equal to o. The connection details object is shared, not duplicated.
         * A null o throws NullPointerException at the first getter call.
         */
        public DropDirectoryObjectDetails.Builder copy(DropDirectoryObjectDetails o) {
            this.connectionDetails(o.getConnectionDetails());
            this.directoryName(o.getDirectoryName());
            this.directoryPath(o.getDirectoryPath());
            return this;
        }

        @JsonProperty("connectionDetails")
        public DropDirectoryObjectDetails.Builder connectionDetails(DatabaseConnectionDetails connectionDetails) {
            this.connectionDetails = connectionDetails;
            return this;
        }

        @JsonProperty("directoryName")
        public DropDirectoryObjectDetails.Builder directoryName(String directoryName) {
            this.directoryName = directoryName;
            return this;
        }

        @JsonProperty("directoryPath")
        public DropDirectoryObjectDetails.Builder directoryPath(String directoryPath) {
            this.directoryPath = directoryPath;
            return this;
        }

        /**
         * No field is required; any value not set stays null in the built object.
         */
        public DropDirectoryObjectDetails build() {
            return new DropDirectoryObjectDetails(this.connectionDetails, this.directoryName, this.directoryPath);
        }

        @Override
        public String toString() {
            return "DropDirectoryObjectDetails.Builder(connectionDetails=" + this.connectionDetails + ", directoryName=" + this.directoryName + ", directoryPath=" + this.directoryPath + ")";
        }
    }

}
