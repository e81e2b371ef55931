/*
 * Holds a snapshot of a database's configuration (identity, version, logging modes, parameters,
 * schema and object inventories, privileges, directories and links) as a value that is written to
 * and read from JSON. Outside the class, instances come only from the Lombok-generated builders,
 * since both constructors are private and only getters are generated, so fields cannot be changed
 * after build. Jackson reads JSON through the same builders: each class names its builder in
 * JsonDeserialize, and the empty withPrefix lets builder methods match the property names. The
 * nested types model the rows held in the list fields, and each repeats the same
 * builder-plus-getters pattern.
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

import java.util.List;

/**
 * The builderClassName must stay "Builder" so that Lombok fills in the hand-declared nested
 * Builder class below, which is the class JsonDeserialize points at; renaming one without the
 * other leaves Jackson without a usable builder.
 */
@lombok.Builder(builderClassName = "Builder")
@JsonDeserialize(builder = DatabaseConfigurationDetails.Builder.class)
@AllArgsConstructor(access = AccessLevel.PRIVATE)
@NoArgsConstructor(access = AccessLevel.PRIVATE)
@Getter
public class DatabaseConfigurationDetails {
    /**
     * Every JSON key in this class equals its field name, and with the empty builder prefix the
     * builder method is named after the field too, so a JSON object such as {"globalName":"X"} is
     * read by calling globalName("X") on the builder.
     */
    @JsonPropertyDescription("Global name of database")
    @JsonProperty("globalName")
    private String globalName;

    @JsonPropertyDescription("major version of database")
    @JsonProperty("majorVersion")
    private Integer majorVersion;

    @JsonPropertyDescription("complete version of database")
    @JsonProperty("version")
    private String version;

    @JsonPropertyDescription("database unique name")
    @JsonProperty("dbUniqueName")
    private String dbUniqueName;

    /**
     * Wrapper numeric types such as this Long stay null when the key is absent from the JSON or
     * never set on the builder, so callers must check for null before unboxing.
     */
    @JsonPropertyDescription("database current_scn")
    @JsonProperty("currentScn")
    private Long currentScn;

    @JsonPropertyDescription("database sid")
    @JsonProperty("dbSid")
    private String dbSid;

    @JsonPropertyDescription("value of CDB column in V$DATABASE")
    @JsonProperty("cdbMode")
    private String cdbMode;

    @JsonPropertyDescription("count of CON_ID column in V$CONTAINERS")
    @JsonProperty("conIdCount")
    private Integer conIdCount;

    @JsonPropertyDescription("if multi-tenant, name of the PDB")
    @JsonProperty("pdbName")
    private String pdbName;

    @JsonPropertyDescription("value of the NLS_CHARACTER_SET parameter")
    @JsonProperty("nlsCharacterSet")
    private String nlsCharacterSet;

    @JsonPropertyDescription("ORACLE_HOME of database")
    @JsonProperty("oracleHome")
    private String oracleHome;

    @JsonPropertyDescription("owner of ORACLE_HOME of database")
    @JsonProperty("oracleHomeOwner")
    private String oracleHomeOwner;

    @JsonPropertyDescription("UID of owner of ORACLE_HOME of database")
    @JsonProperty("oracleHomeOwnerID")
    private Integer oracleHomeOwnerID;

    @JsonPropertyDescription("GID of owner of ORACLE_HOME of database")
    @JsonProperty("oracleGroupID")
    private Integer oracleGroupID;

    @JsonPropertyDescription("value of LOG_MODE column in V$DATABASE")
    @JsonProperty("archiveLogMode")
    private String archiveLogMode;

    @JsonPropertyDescription("value of SUPPLEMENTAL_LOG_DATA_MIN column in V$DATABASE")
    @JsonProperty("minimumSupplementalLogging")
    private String minimumSupplementalLogging;

    @JsonPropertyDescription("value of FORCE_LOGGING column in V$DATABASE")
    @JsonProperty("forceLoggingMode")
    private String forceLoggingMode;

    @JsonPropertyDescription("database usage type")
    @JsonProperty("dbUsageType")
    private String dbUsageType;

    @JsonPropertyDescription("remote node platform")
    @JsonProperty("platform")
    private String platform;

    /**
     * The three Boolean fields are wrappers and can be null, meaning "not reported", which is
     * distinct from false.
     */
    @JsonPropertyDescription("value of parameter enable_goldengate_replication")
    @JsonProperty("ggReplicationEnabled")
    private Boolean ggReplicationEnabled;

    @JsonPropertyDescription("indicates whether the target DB system is an Exadata machine")
    @JsonProperty("isTargetExadata")
    private Boolean isTargetExadata;

    @JsonPropertyDescription("indicates whether the target DB system is an ODA")
    @JsonProperty("isTargetODA")
    private Boolean isTargetODA;

    @JsonPropertyDescription("value of parameter streams_pool_size")
    @JsonProperty("streamsPoolSize")
    private Long streamsPoolSize;

    /**
     * Although the description names a single parameter, this holds a list of DatabaseParameter
     * rows, each carrying an instance name, so a value can be recorded separately for each
     * database instance.
     */
    @JsonPropertyDescription("value of parameter jobQueueProcesses")
    @JsonProperty("jobQueueProcesses")
    private List<DatabaseParameter> jobQueueProcesses;

    /**
     * Several lists share the DatabaseObject row type; a list is null when its key is missing and
     * empty when the JSON holds [], so the two cases stay distinguishable.
     */
    @JsonPropertyDescription("list of tables owned by users not managed by Oracle scripts")
    @JsonProperty("userTables")
    private List<DatabaseObject> userTables;

    @JsonPropertyDescription("list of user schemas")
    @JsonProperty("userSchemas")
    private List<DatabaseObject> userSchemas;

    @JsonPropertyDescription("list of oracle Maintained schemas")
    @JsonProperty("oracleSchemas")
    private List<String> oracleSchemas;

    @JsonPropertyDescription("list of temporary tablespaces")
    @JsonProperty("tempTablespaces")
    private List<String> tempTablespaces;

    @JsonPropertyDescription("list of objects which should not be exported using Data Pump - KU_NOEXP_VIEW")
    @JsonProperty("noExportObjects")
    private List<DatabaseObject> noExportObjects;

    @JsonPropertyDescription("list of objects with GoldenGate support_mode = ID KEY")
    @JsonProperty("ggIdKeySupportedObjects")
    private List<DatabaseObject> ggIdKeySupportedObjects;

    @JsonPropertyDescription("list of objects with GoldenGate support_mode = INTERNAL")
    @JsonProperty("ggInternalSupportedObjects")
    private List<DatabaseObject> ggInternalSupportedObjects;

    @JsonPropertyDescription("list of objects with GoldenGate support_mode = PLSQL")
    @JsonProperty("ggPlsqlSupportedObjects")
    private List<DatabaseObject> ggPlsqlSupportedObjects;

    @JsonPropertyDescription("list of objects with GoldenGate support_mode = NONE")
    @JsonProperty("ggUnsupportedObjects")
    private List<DatabaseObject> ggUnsupportedObjects;

    @JsonPropertyDescription("list of materialized views")
    @JsonProperty("materializedViews")
    private List<MaterializedView> materializedViews;

    /**
     * This list and cdbGoldenGatePrivileges share the GoldenGatePrivilege row type but are filled
     * and read independently; nothing here merges or compares them.
     */
    @JsonPropertyDescription("privileges granted to GoldenGate administrator user")
    @JsonProperty("dbaGoldenGatePrivileges")
    private List<GoldenGatePrivilege> dbaGoldenGatePrivileges;

    @JsonPropertyDescription("system privileges granted to GoldenGate administrator user")
    @JsonProperty("dbaSystemPrivileges")
    private List<SystemPrivilege> dbaSystemPrivileges;

    @JsonPropertyDescription("privileges granted to GoldenGate administrator user")
    @JsonProperty("cdbGoldenGatePrivileges")
    private List<GoldenGatePrivilege> cdbGoldenGatePrivileges;

    @JsonPropertyDescription("result of query for directory objects in database")
    @JsonProperty("directoryObjects")
    private List<DirectoryObject> directoryObjects;

    @JsonPropertyDescription("result of query for database links in database")
    @JsonProperty("databaseLinks")
    private List<DatabaseLink> databaseLinks;

    /**
     * The CPU count is kept as text, unlike instanceCount, so any arithmetic on it needs parsing
     * by the caller.
     */
    @JsonPropertyDescription("number of CPUs assigned to Database instance")
    @JsonProperty("cpuCount")
    private String cpuCount;

    @JsonPropertyDescription("number of Database instances available")
    @JsonProperty("instanceCount")
    private Integer instanceCount;

    @JsonPropertyDescription("Oracle banner to determine the edition")
    @JsonProperty("banner")
    private String banner;

    @JsonPropertyDescription("Oracle Timezone Version")
    @JsonProperty("tzVersion")
    private String tzVersion;

    /**
     * This is a primitive boolean, so unlike the Boolean fields above it cannot be null: when the
     * key is absent or the builder never sets it, the value is false.
     */
    @JsonPropertyDescription("value of global_names parameter(TRUE/FALSE)")
    @JsonProperty("globalNames")
    private boolean globalNames;

    @JsonPropertyDescription("value of the database time zone")
    @JsonProperty("timeZone")
    private String timeZone;

    @JsonPropertyDescription("result of query for tablespaces in database")
    @JsonProperty("tablespaces")
    private List<String> tablespaces;
    
    @JsonPropertyDescription("COMPATIBLE parameter value set in database")
    @JsonProperty("compatible")
    private String compatible;

    /**
     * With withPrefix set to "", Jackson looks for builder methods named exactly like the
     * properties rather than withX style names, and finishes with the builder's build method,
     * which Lombok generates.
     */
    @JsonPOJOBuilder(withPrefix="")
    public static class Builder {
        public Builder copy(DatabaseConfigurationDetails o) {
            return this;
        }
    }

    /**
     * Generic owner, name and type triple used by the user table, user schema, no-export and
     * GoldenGate support-mode lists; each row is built and deserialized through its own builder.
     */
    @lombok.Builder(builderClassName = "Builder")
    @JsonDeserialize(builder = DatabaseConfigurationDetails.DatabaseObject.Builder.class)
    @AllArgsConstructor(access = AccessLevel.PRIVATE)
    @NoArgsConstructor(access = AccessLevel.PRIVATE)
    @Getter
    public static class DatabaseObject {
        @JsonPropertyDescription("Database owner")
        @JsonProperty("owner")
        private String owner;

        @JsonPropertyDescription("Database object name")
        @JsonProperty("objectName")
        private String objectName;

        @JsonPropertyDescription("Database object type")
        @JsonProperty("objectType")
        private String objectType;

        // Rendered as "[TYPE ]OWNER.NAME"
        @Override
        public String toString() {
            // The type prefix is added only when objectType is non-null and non-empty. For
            // example, type "TABLE", owner "HR" and name "EMP" give "TABLE HR.EMP", while an empty
            // type gives "HR.EMP".
            StringBuilder objectString = new StringBuilder();
            if (objectType != null && !objectType.isEmpty()) {
                objectString.append(objectType).append(" ");
            }
            // Owner and name are appended without a null check; StringBuilder writes a null String
            // as the text "null", so a row with no owner renders as "null.EMP".
            objectString.append(owner).append(".").append(objectName);
            return objectString.toString();
        }

        @JsonPOJOBuilder(withPrefix="")
        public static class Builder {
        }
    }

    /**
     * One row per instance and parameter, with the value kept as text whatever its database type.
     */
    @lombok.Builder(builderClassName = "Builder")
    @JsonDeserialize(builder = DatabaseConfigurationDetails.DatabaseParameter.Builder.class)
    @AllArgsConstructor(access = AccessLevel.PRIVATE)
    @NoArgsConstructor(access = AccessLevel.PRIVATE)
    @Getter
    public static class DatabaseParameter {
        @JsonPropertyDescription("DB instance name")
        @JsonProperty("instanceName")
        private String instanceName;

        @JsonPropertyDescription("name of DB parameter")
        @JsonProperty("parameterName")
        private String parameterName;

        @JsonPropertyDescription("value of DB parameter")
        @JsonProperty("parameterValue")
        private String parameterValue;

        @JsonPOJOBuilder(withPrefix="")
        public static class Builder {
        }
    }

    /**
     * Pairs a GoldenGate administrator username with one privilege type; a user holding several
     * types appears as several rows.
     */
    @lombok.Builder(builderClassName = "Builder")
    @JsonDeserialize(builder = DatabaseConfigurationDetails.GoldenGatePrivilege.Builder.class)
    @AllArgsConstructor(access = AccessLevel.PRIVATE)
    @NoArgsConstructor(access = AccessLevel.PRIVATE)
    @Getter
    public static class GoldenGatePrivilege {
        @JsonPropertyDescription("GoldenGate administrator username")
        @JsonProperty("username")
        private String username;

        @JsonPropertyDescription("value of PRIVILEGE_TYPE column in DBA_GOLDENGATE_PRIVILEGES")
        @JsonProperty("privilegeType")
        private String privilegeType;

        @JsonPOJOBuilder(withPrefix="")
        public static class Builder {
        }
    }

    /**
     * One grantee and one system privilege per row, so a grantee with many privileges produces
     * many rows.
     */
    @lombok.Builder(builderClassName = "Builder")
    @JsonDeserialize(builder = DatabaseConfigurationDetails.SystemPrivilege.Builder.class)
    @AllArgsConstructor(access = AccessLevel.PRIVATE)
    @NoArgsConstructor(access = AccessLevel.PRIVATE)
    @Getter
    public static class SystemPrivilege {
        @JsonPropertyDescription("Grantee name, user, or role receiving the grant")
        @JsonProperty("grantee")
        private String grantee;

        @JsonPropertyDescription("value of PRIVILEGE column in DBA_SYS_PRIVS")
        @JsonProperty("privilege")
        private String privilege;

        @JsonPOJOBuilder(withPrefix="")
        public static class Builder {
        }
    }

    /**
     * Materialized view row; updatable is held as text rather than as a Boolean, so callers
     * compare its string value.
     */
    @lombok.Builder(builderClassName = "Builder")
    @JsonDeserialize(builder = DatabaseConfigurationDetails.MaterializedView.Builder.class)
    @AllArgsConstructor(access = AccessLevel.PRIVATE)
    @NoArgsConstructor(access = AccessLevel.PRIVATE)
    @Getter
    public static class MaterializedView {
        @JsonProperty("owner")
        private String owner;

        @JsonProperty("mviewName")
        private String mviewName;

        @JsonProperty("updatable")
        private String updatable;

        @JsonProperty("masterLink")
        private String masterLink;

        @JsonPOJOBuilder(withPrefix="")
        public static class Builder {
        }
    }

    /**
     * Directory object row; isSymlink is a String rather than a Boolean, so its meaning depends on
     * the text the producer writes.
     */
    @lombok.Builder(builderClassName = "Builder")
    @JsonDeserialize(builder = DatabaseConfigurationDetails.DirectoryObject.Builder.class)
    @AllArgsConstructor(access = AccessLevel.PRIVATE)
    @NoArgsConstructor(access = AccessLevel.PRIVATE)
    @Getter
    public static class DirectoryObject {
        @JsonPropertyDescription("")
        @JsonProperty("owner")
        private String owner;

        @JsonPropertyDescription("")
        @JsonProperty("directoryName")
        private String directoryName;

        @JsonPropertyDescription("")
        @JsonProperty("directoryPath")
        private String directoryPath;

        @JsonPropertyDescription("")
        @JsonProperty("isSymlink")
        private String isSymlink;

        @JsonPOJOBuilder(withPrefix="")
        public static class Builder {
        }
    }

    /**
     * Database link row; valid is kept as the text of the source column, so any check on it is a
     * string comparison by the caller.
     */
    @lombok.Builder(builderClassName = "Builder")
    @JsonDeserialize(builder = DatabaseConfigurationDetails.DatabaseLink.Builder.class)
    @AllArgsConstructor(access = AccessLevel.PRIVATE)
    @NoArgsConstructor(access = AccessLevel.PRIVATE)
    @Getter
    public static class DatabaseLink {
        @JsonPropertyDescription("")
        @JsonProperty("owner")
        private String owner;

        @JsonPropertyDescription("")
        @JsonProperty("dbLinkName")
        private String dbLinkName;

        @JsonPropertyDescription("value of VALID_COLUMN in DBA_DB_LINKS")
        @JsonProperty("valid")
        private String valid;

        @JsonPOJOBuilder(withPrefix="")
        public static class Builder {
        }
    }
}
