/*
 * Wraps a filtered list of DatabaseConfigurationDetails.DatabaseObject entries so the list can be
 * passed as a single JSON value. Jackson reads it through the Lombok Builder. If objectsList is
 * absent, the getter returns null.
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
@JsonDeserialize(builder = DbaObjectsResult.Builder.class)
public class DbaObjectsResult {
    @JsonPropertyDescription("List of objects filtered")
    @JsonProperty("objectsList")
    private List<DatabaseConfigurationDetails.DatabaseObject> objectsList;

    @JsonPOJOBuilder(buildMethodName = "build", withPrefix = "")
    public static class Builder {
        // leaves the builder unchanged
        public Builder copy(DbaObjectsResult o) {
            // Since o is never read, copy(o).build() yields a null objectsList unless
            // objectsList(...) is called before build.
            return this;
        }
    }
}
