/*
 * Holds the database connection and the schema name for a request about a schema's invalid
 * objects, with no behaviour of its own. Instances are made by the nested Builder, which Jackson
 * drives from JSON keys of the same names. copy() lets code start a builder from an existing
 * instance and change one field before building.
 */
package oracle.gridhome.zdmagent.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyDescription;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonPOJOBuilder;

@JsonDeserialize(
        builder = FixInvalidObjectsDetails.Builder.class
)
public class FixInvalidObjectsDetails {

    @JsonProperty("connectionDetails")
    @JsonPropertyDescription("database connection details")
    private DatabaseConnectionDetails connectionDetails;

    /**
     * Stored exactly as given; nothing here validates it or changes its case.
     */
    @JsonProperty("schemaName")
    @JsonPropertyDescription("name of schema to validate")
    private String schemaName;

    public static FixInvalidObjectsDetails.Builder builder() {
        return new FixInvalidObjectsDetails.Builder();
    }

    public DatabaseConnectionDetails getConnectionDetails() {
        return this.connectionDetails;
    }

    public String getSchemaName() {
        return this.schemaName;
    }

    private FixInvalidObjectsDetails(DatabaseConnectionDetails connectionDetails, String schemaName) {
        this.connectionDetails = connectionDetails;
        this.schemaName = schemaName;
    }

    private FixInvalidObjectsDetails() {
    }

    @JsonPOJOBuilder(
            buildMethodName = "build",
            withPrefix = ""
    )
    public static class Builder {
        private DatabaseConnectionDetails connectionDetails;
        private String schemaName;

        Builder() {
        }

        /**
         * Copies both values by reference, so the connection details object is shared with o. A
         * null o throws NullPointerException at the first getter call.
         */
        public FixInvalidObjectsDetails.Builder copy(FixInvalidObjectsDetails o) {
            this.connectionDetails(o.getConnectionDetails());
            this.schemaName(o.getSchemaName());
            return this;
        }

        @JsonProperty("connectionDetails")
        public FixInvalidObjectsDetails.Builder connectionDetails(DatabaseConnectionDetails connectionDetails) {
            this.connectionDetails = connectionDetails;
            return this;
        }

        @JsonProperty("schemaName")
        public FixInvalidObjectsDetails.Builder schemaName(String schemaName) {
            this.schemaName = schemaName;
            return this;
        }

        /**
         * Nothing is checked before construction; unset values stay null.
         */
        public FixInvalidObjectsDetails build() {
            return new FixInvalidObjectsDetails(this.connectionDetails, this.schemaName);
        }

        @Override
        public String toString() {
            return "FixInvalidObjectsDetails.Builder(connectionDetails=" + this.connectionDetails + ", schemaName=" + this.schemaName + ")";
        }
    }

}
