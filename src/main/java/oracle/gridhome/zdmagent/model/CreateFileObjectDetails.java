/*
 * Carries a request to write text into a named file under a directory object, over a given
 * database connection. Jackson deserializes it through the Lombok Builder, whose methods have no
 * prefix. The private constructors make the builder the only way to create one from code.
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
@JsonDeserialize(builder = CreateFileObjectDetails.Builder.class)
public class CreateFileObjectDetails {
    @JsonPropertyDescription("database connection details")
    @JsonProperty("connectionDetails")
    private DatabaseConnectionDetails connectionDetails;

    @JsonPropertyDescription("name of directory object")
    @JsonProperty("directoryName")
    private String directoryName;

    @JsonPropertyDescription("name of file object")
    @JsonProperty("fileName")
    private String fileName;

    @JsonPropertyDescription("content to write in file")
    @JsonProperty("text")
    private String text;

    @JsonPOJOBuilder(buildMethodName = "build", withPrefix = "")
    public static class Builder {
        /**
         * Copies all four fields of o into the builder, nulls included, and returns the builder
         * for chaining, so edits can start from an existing request. A null o throws
         * NullPointerException.
         */
        public Builder copy(CreateFileObjectDetails o) {
            connectionDetails(o.getConnectionDetails());
            directoryName(o.getDirectoryName());
            fileName(o.getFileName());
            text(o.getText());
            return this;
        }
    }
}
