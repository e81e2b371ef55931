/*
 * Base type for the connection settings of a database: listener host and port, service name,
 * credentials, DB_UNIQUE_NAME and environment details. Jackson picks the concrete subclass from
 * the JSON "type" property. Each subclass must turn these fields into a DataSourceDetails through
 * getDataSourceDetails. Subclasses set all fields through the protected constructor; the protected
 * no-argument one leaves them null.
 */
package oracle.gridhome.zdmagent.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyDescription;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.annotation.JsonValue;

import lombok.AccessLevel;
import lombok.Getter;
import lombok.NoArgsConstructor;

import oracle.rhp.database.client.common.DataSourceDetails;

/**
 * A JSON object must carry "type", for example "DMSAGENT", for Jackson to know which subclass to
 * build.
 */
@JsonTypeInfo(
    use = JsonTypeInfo.Id.NAME,
    include = JsonTypeInfo.As.PROPERTY,
    property = "type"
)
@JsonSubTypes({
    // DMSAGENT is the only name registered, so it is the only type value this mapping resolves to
    // a concrete class.
    @JsonSubTypes.Type(value = DmsAgentDatabaseConnectionDetails.class, name = "DMSAGENT"),
})
@Getter
@NoArgsConstructor(access = AccessLevel.PROTECTED)
public abstract class DatabaseConnectionDetails {

    public enum Type {
        ZDM("ZDM"),
        DMSAGENT("DMSAGENT");

        private String m_type;

        Type(String type) {
            m_type = type;
        }

        /**
         * Serializes each constant as its stored string, so DMSAGENT is written as "DMSAGENT".
         */
        @Override
        @JsonValue
        public String toString() {
            return m_type;
        }
    }

    @JsonPropertyDescription("discriminator indicating subclass for deserialization")
    @JsonProperty(value = "type", required = true)
    protected Type type;

    @JsonPropertyDescription("DB_UNIQUE_NAME of database")
    @JsonProperty("dbUniqueName")
    protected String dbUniqueName;

    @JsonPropertyDescription("listener hostname/IP address")
    @JsonProperty("host")
    protected String host;

    @JsonPropertyDescription("listener port number")
    @JsonProperty("port")
    protected Integer port;

    @JsonPropertyDescription("fully qualified service name")
    @JsonProperty("serviceName")
    protected String serviceName;

    @JsonPropertyDescription("DB username")
    @JsonProperty("username")
    protected String username;

    @JsonPropertyDescription("DB login password")
    @JsonProperty("password")
    protected String password;

    @JsonPropertyDescription("database environment details")
    @JsonProperty(value = "environmentDetails")
    protected DatabaseEnvironmentDetails environmentDetails;

    // Ignored by Jackson so that the get-prefixed name is not treated as a property to write. Each
    // subclass computes the value, and the call may throw ZdmAgentException.
    @JsonIgnore
    public abstract DataSourceDetails getDataSourceDetails() throws ZdmAgentException;

    protected DatabaseConnectionDetails(Type type, String dbUniqueName, String host, Integer port, String serviceName, String username, String password,
            DatabaseEnvironmentDetails environmentDetails) {
        this.type = type;
        this.dbUniqueName = dbUniqueName;
        this.host = host;
        this.port = port;
        this.serviceName = serviceName;
        this.username = username;
        this.password = password;
        this.environmentDetails = environmentDetails;
    }
}
