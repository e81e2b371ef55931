/*
 * Result that carries only database connection details. Jackson builds it through the Lombok
 * Builder, and copy starts a builder from an existing result.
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
@JsonDeserialize(builder = SwitchoverUsersResult.Builder.class)
public class SwitchoverUsersResult {
    /**
     * The only field; it is left null when the builder never sets it.
     */
    @JsonProperty("connectionDetails")
    @JsonPropertyDescription("database connection details")
    private DatabaseConnectionDetails connectionDetails;

    @JsonPOJOBuilder(buildMethodName = "build", withPrefix = "")
    public static class Builder {
        
        /**
         * The new builder shares the same connection details object as o rather than a copy.
         */
        public Builder copy(final SwitchoverUsersResult o) {
            return this.connectionDetails(o.getConnectionDetails());
        }
    }
}
