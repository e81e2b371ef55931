/*
 * Reports the result of an operation on a Data Pump directory: whether the directory exists, the
 * dump file names found, and the Object Storage URIs of uploaded files. It is read from JSON
 * through the Lombok Builder and is immutable once built. Any field absent from the JSON stays
 * null.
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
@JsonDeserialize(builder = DatapumpDirOperationResult.Builder.class)
public class DatapumpDirOperationResult {
    @JsonPropertyDescription("Indicates if directory exists")
    @JsonProperty("dirExists")
    private Boolean dirExists;

    @JsonPropertyDescription("names of all dump files")
    @JsonProperty("dumpFiles")
    private List<String> dumpFiles;

    @JsonPropertyDescription("Object Storage URIs of uploaded files")
    @JsonProperty("uris")
    private List<String> uris;

    @JsonPOJOBuilder(buildMethodName = "build", withPrefix = "")
    public static class Builder {
        /**
         * Copies all three values of o, including nulls, into this builder and returns it for
         * chaining.
         */
        public Builder copy(DatapumpDirOperationResult o) {
            dumpFiles(o.getDumpFiles());
            dirExists(o.getDirExists());
            uris(o.getUris());
            return this;
        }
    }
}
