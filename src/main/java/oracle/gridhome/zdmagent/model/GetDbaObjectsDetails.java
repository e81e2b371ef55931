package oracle.gridhome.zdmagent.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyDescription;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonPOJOBuilder;

import java.util.List;

/**
 * Request model for looking up database objects by type, name and owner. Jackson builds it through
 * Builder, so the fields are set only there and the class has no setters.
 */
@JsonDeserialize(
      builder = GetDbaObjectsDetails.Builder.class
)
public class GetDbaObjectsDetails {

    @JsonProperty("connectionDetails")
    @JsonPropertyDescription("database connection details")
    private DatabaseConnectionDetails connectionDetails;
    /**
     * This is a boxed Boolean, so it stays null when the JSON leaves it out. Callers that unbox it
     * need a default.
     */
    @JsonProperty("isPre12c")
    @JsonPropertyDescription("is the db version pre 12c")
    private Boolean isPre12c;
    /**
     * Both user lists stay null when absent from the JSON, and null and an empty list arrive as
     * distinct values. The lists are stored as given, not copied.
     */
    @JsonProperty("excludeUsers")
    @JsonPropertyDescription("list of user to exclude")
    private List<String> excludeUsers;
    @JsonProperty("includeUsers")
    @JsonPropertyDescription("list of user to include")
    private List<String> includeUsers;
    @JsonProperty("objectType")
    @JsonPropertyDescription("objectType to query")
    private DbObjectType objectType;
    @JsonProperty("objectName")
    @JsonPropertyDescription("objectName to query")
    private String objectName;
    @JsonProperty("owner")
    @JsonPropertyDescription("owner to query")
    private String owner;
    /**
     * Kept as given; nothing in this class checks it or combines it with the other filters.
     */
    @JsonProperty("whereClause")
    @JsonPropertyDescription("complete where clause")
    private String whereClause;

    public static GetDbaObjectsDetails.Builder builder() {
        return new GetDbaObjectsDetails.Builder();
    }

    public DatabaseConnectionDetails getConnectionDetails() {
        return connectionDetails;
    }

    public Boolean getIsPre12c() {
        return isPre12c;
    }

    public List<String> getExcludeUsers() {
        return excludeUsers;
    }

    public List<String> getIncludeUsers() {
        return includeUsers;
    }

    public DbObjectType getObjectType() {
        return objectType;
    }

    public String getObjectName() {
        return objectName;
    }

    public String getOwner() {
        return owner;
    }

    public String getWhereClause() {
        return whereClause;
    }

    /**
     * Called only by Builder.build(). References, including the lists, are stored without copying,
     * so later changes to a caller's list show through.
     */
    private GetDbaObjectsDetails(DatabaseConnectionDetails connectionDetails,
        Boolean isPre12c,
        List<String> excludeUsers,
        List<String> includeUsers,
        DbObjectType objectType,
        String objectName,
        String owner,
        String whereClause) {
        this.connectionDetails = connectionDetails;
        this.isPre12c = isPre12c;
        this.excludeUsers = excludeUsers;
        this.includeUsers = includeUsers;
        this.objectType = objectType;
        this.objectName = objectName;
        this.owner = owner;
        this.whereClause = whereClause;
    }

    private GetDbaObjectsDetails() {
    }

    /**
     * GetDbaObjectsDetails builder static inner class.
     */
    @JsonPOJOBuilder(
          buildMethodName = "build",
          withPrefix = ""
    )
    public static class Builder {

        private DatabaseConnectionDetails connectionDetails;
        private Boolean isPre12c;
        private List<String> excludeUsers;
        private List<String> includeUsers;
        private DbObjectType objectType;
        private String objectName;
        private String owner;
        private String whereClause;

        /**
         * Overwrites this builder's values with those of o and shares o's list instances rather
         * than copying them. o must not be null.
         */
        public GetDbaObjectsDetails.Builder copy(GetDbaObjectsDetails o) {
            this.connectionDetails(o.getConnectionDetails());
            this.includeUsers(o.getIncludeUsers());
            this.excludeUsers(o.getExcludeUsers());
            this.objectType(o.getObjectType());
            this.objectName(o.getObjectName());
            this.owner(o.getOwner());
            this.whereClause(o.getWhereClause());
            this.isPre12c(o.getIsPre12c());
            return this;
        }

        Builder() {
        }

        /**
         * Sets the {@code connectionDetails} and returns a reference to this Builder so that the methods
         * can be chained together.
         *
         * @param connectionDetails the {@code connectionDetails} to set
         * @return a reference to this Builder
         */
        @JsonProperty("connectionDetails")
        public GetDbaObjectsDetails.Builder connectionDetails(DatabaseConnectionDetails
              connectionDetails) {
            this.connectionDetails = connectionDetails;
            return this;
        }

        /**
         * Sets the {@code isPre12c} and returns a reference to this Builder so that the methods can be
         * chained together.
         *
         * @param isPre12c the {@code isPre12c} to set
         * @return a reference to this Builder
         */
        @JsonProperty("isPre12c")
        public GetDbaObjectsDetails.Builder isPre12c
              (Boolean isPre12c) {
            this.isPre12c = isPre12c;
            return this;
        }

        /**
         * Sets the {@code excludeUsers} and returns a reference to this Builder so that the methods can be
         * chained together.
         *
         * @param excludeUsers the {@code excludeUsers} to set
         * @return a reference to this Builder
         */
        @JsonProperty("excludeUsers")
        public GetDbaObjectsDetails.Builder excludeUsers
              (List<String> excludeUsers) {
            this.excludeUsers = excludeUsers;
            return this;
        }

        /**
         * Sets the {@code includeUsers} and returns a reference to this Builder so that the methods can be
         * chained together.
         *
         * @param includeUsers the {@code includeUsers} to set
         * @return a reference to this Builder
         */
        @JsonProperty("includeUsers")
        public GetDbaObjectsDetails.Builder includeUsers
              (List<String> includeUsers) {
            this.includeUsers = includeUsers;
            return this;
        }

        /**
         * Sets the {@code objectType} and returns a reference to this Builder so that the methods can be
         * chained together.
         *
         * @param objectType the {@code objectType} to set
         * @return a reference to this Builder
         */
        @JsonProperty("objectType")
        public GetDbaObjectsDetails.Builder objectType
              (DbObjectType objectType) {
            this.objectType = objectType;
            return this;
        }

        /**
         * Sets the {@code objectName} and returns a reference to this Builder so that the methods can be
         * chained together.
         *
         * @param objectName the {@code objectName} to set
         * @return a reference to this Builder
         */
        @JsonProperty("objectName")
        public GetDbaObjectsDetails.Builder objectName
              (String objectName) {
            this.objectName = objectName;
            return this;
        }

        /**
         * Sets the {@code owner} and returns a reference to this Builder so that the methods can be chained
         * together.
         *
         * @param owner the {@code owner} to set
         * @return a reference to this Builder
         */
        @JsonProperty("owner")
        public GetDbaObjectsDetails.Builder owner
              (String owner) {
            this.owner = owner;
            return this;
        }

        /**
         * Sets the {@code whereClause} and returns a reference to this Builder so that the methods can be
         * chained together.
         *
         * @param whereClause the {@code whereClause} to set
         * @return a reference to this Builder
         */
        @JsonProperty("whereClause")
        public GetDbaObjectsDetails.Builder whereClause
              (String whereClause) {
            this.whereClause = whereClause;
            return this;
        }

        /**
         * Returns a {@code GetDbaObjectsDetails} built from the parameters previously set.
         *
         * @return a {@code GetDbaObjectsDetails} built with parameters of this
         *       {@code GetDbaObjectsDetails.Builder}
         */
        public GetDbaObjectsDetails build() {
            // Each call creates a new instance from the current values. Setters never called leave
            // null in the result.
            return new GetDbaObjectsDetails(
                  this.connectionDetails,
                  this.isPre12c,
                  this.excludeUsers,
                  this.includeUsers,
                  this.objectType,
                  this.objectName,
                  this.owner,
                  this.whereClause);
        }

        @Override
        public String toString() {
            return "GetDbaObjectsDetails.Builder("
                  + "connectionDetails="
                  + this.connectionDetails
                  + ", isPre12c=" + this.isPre12c
                  + ", excludeUsers=" + this.excludeUsers
                  + ", includeUsers=" + this.includeUsers
                  + ", objectType=" + this.objectType
                  + ", objectName=" + this.objectName
                  + ", owner=" + this.owner
                  + ", whereClause=" + this.whereClause
                  + ")";
        }

    }

    public enum DbObjectType {
        TABLE("TABLE"),
        INDEX("INDEX"),
        DATABASE_LINK("DATABASE LINK"),
        LOB("LOB"),
        LOB_PARTITION("LOB PARTITION"),
        QUEUE("QUEUE"),
        VIEW("VIEW"),
        MATERIALIZED_VIEW("MATERIALIZED VIEW"),
        DIRECTORY("DIRECTORY"),
        FUNCTION("FUNCTION"),
        JOB("JOB"),
        PACKAGE("PACKAGE"),
        PROCEDURE("PROCEDURE"),
        TRIGGER("TRIGGER"),
        SEQUENCE("SEQUENCE"),
        /**
         * INVALID is what getEnumMember returns when nothing matches. It also matches the text
         * "invalid" itself.
         */
        INVALID("INVALID");

        private String m_type;
        DbObjectType(String type) {
            m_type = type;
        }

        @Override
        public String toString() {
            return m_type;
        }

        /**
         * Returns enum "DbObjectType" member corresponding to given string, ignoring case.
         *
         * @param type name of the database object type.
         * @return enum corresponding to m_type, or INVALID if none matches.
         */
        public static DbObjectType  getEnumMember(String type) {
            // Compares against toString(), not name(). So "database link" finds DATABASE_LINK, but
            // "DATABASE_LINK" does not. The first match wins, and since all display strings
            // differ, the order of the constants does not affect the result.
            for (DbObjectType elem : DbObjectType.values()) {
                if (elem.toString().equalsIgnoreCase(type)) {
                    return elem;
                }
            }
           // Reached when nothing matches and also on null input, because equalsIgnoreCase(null)
           // is false. Callers get INVALID, never null.
           return DbObjectType.INVALID;
        }
    }
}
