/*
 * Result holding a list of tablespace strings, built by Jackson through the Lombok Builder.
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
@JsonDeserialize(builder = TablespacesResult.Builder.class)
public class TablespacesResult {
    
    /**
     * Null when absent from the JSON or never set on the builder.
     */
    @JsonProperty("tablespacesList")
    @JsonPropertyDescription("s for tablespace creation")
    private List<String> tablespacesList;

    
    /**
     * copy returns the builder untouched, so a result built right after it has a null
     * tablespacesList rather than the list in o.
     */
    @JsonPOJOBuilder(buildMethodName = "build", withPrefix = "")
    public static class Builder {
        
        // copies nothing from the given result
        public Builder copy(final TablespacesResult o) {
            return this;
        }
    }
}
