/*
 * Carries the options for one request to read a database's configuration: how to reach the
 * database, optionally how to reach its host, and one nullable flag, name or schema list for each
 * item to look up. JSON input is read through the nested Builder: Jackson calls its setters by the
 * names in their @JsonProperty annotations, then calls build, which passes every collected value
 * to the private all-argument constructor. Code can also call builder(), chain setters and call
 * build, or seed a builder from an existing instance with copy. Fields are assigned only in that
 * constructor, and each getter returns the stored reference unchanged. Adding a property means
 * touching the outer field, its getter, the constructor's parameter and assignment, the builder
 * field and setter, copy, the argument list in build, and the builder's toString.
 */
package oracle.gridhome.zdmagent.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyDescription;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonPOJOBuilder;

import java.util.List;

/**
 * Routes deserialization through Builder rather than through this class's constructors, so this
 * class needs no public no-argument constructor or setters. A key missing from the JSON means its
 * setter is never called, and the matching value stays null in the built object.
 */
@JsonDeserialize(builder = QueryDatabaseConfigDetails.Builder.class)
public class QueryDatabaseConfigDetails {
    /**
     * The key on each outer field is the name used when an instance is written as JSON. The key on
     * the matching Builder setter is the name read back in. Both must stay equal, or written JSON
     * no longer reads back into the same field.
     */
    @JsonProperty("connectionDetails")
    @JsonPropertyDescription("database connection details")
    private DatabaseConnectionDetails connectionDetails;

    /**
     * The hostname and hostConnectionDetails fields address the machine, while connectionDetails
     * addresses the database itself. Nothing in this class requires either to be set, or checks
     * that the two agree.
     */
    @JsonProperty("hostname")
    @JsonPropertyDescription("Host on which database is running. Not applicable for Autonomous Databases")
    private String hostname;

    @JsonProperty("hostConnectionDetails")
    @JsonPropertyDescription("host authentication details")
    private HostConnectionDetails hostConnectionDetails;

    /**
     * Every query flag is a boxed Boolean with three states: TRUE, FALSE, and null when the JSON
     * omits it or no setter was called. Readers should test with Boolean.TRUE.equals or a null
     * check, because unboxing a null getter result into a boolean throws NullPointerException.
     */
    @JsonProperty("dbUniqueNameQuery")
    @JsonPropertyDescription("indicates whether to query DB_UNIQUE_NAME")
    private Boolean dbUniqueNameQuery;

    @JsonProperty("currentScnQuery")
    @JsonPropertyDescription("indicates whether to query CURRENT_SCN")
    private Boolean currentScnQuery;

    @JsonProperty("dbSidQuery")
    @JsonPropertyDescription("indicates whether to query DB_SID")
    private Boolean dbSidQuery;

    /**
     * Unlike most flags here, isNonCloudQuery and isADB describe the kind of target system rather
     * than ask for one value to be read. A null still means the caller gave no answer, not that
     * the answer is false.
     */
    @JsonProperty("isNonCloudQuery")
    @JsonPropertyDescription("indicates whether target DB system is a non cloud environment")
    private Boolean isNonCloudQuery;

    @JsonProperty("platformQuery")
    @JsonPropertyDescription("indicates whether to get the platform type for the remote node")
    private Boolean platformQuery;

    @JsonProperty("cdbModeQuery")
    @JsonPropertyDescription("indicates whether to query CDB column in V$DATABASE")
    private Boolean cdbModeQuery;

    @JsonProperty("pdbNameQuery")
    @JsonPropertyDescription("indicates whether to query PDB_NAME in DBA_PDBS view")
    private Boolean pdbNameQuery;

    @JsonProperty("isADB")
    @JsonPropertyDescription("indicates whether the DB system is ADB or non-ADB")
    private Boolean isADB;

    @JsonProperty("oracleHomeQuery")
    @JsonPropertyDescription("indicates whether to query ORACLE_HOME of database")
    private Boolean oracleHomeQuery;

    @JsonProperty("dbUsageTypeQuery")
    @JsonPropertyDescription("indicates whether to query the database usage type")
    private Boolean dbUsageTypeQuery;

    @JsonProperty("archiveLogModeQuery")
    @JsonPropertyDescription("indicates whether to query LOG_MODE column in V$DATABASE")
    private Boolean archiveLogModeQuery;

    @JsonProperty("minimumSupplementalLoggingQuery")
    @JsonPropertyDescription("indicates whether to query SUPPLEMENTAL_LOG_DATA_MIN column in V$DATABASE")
    private Boolean minimumSupplementalLoggingQuery;

    @JsonProperty("forceLoggingModeQuery")
    @JsonPropertyDescription("indicates whether to query FORCE_LOGGING column in V$DATABASE")
    private Boolean forceLoggingModeQuery;

    @JsonProperty("userTablesQuery")
    @JsonPropertyDescription("indicates whether to query for tables owned by users not managed by Oracle scripts")
    private Boolean userTablesQuery;

    @JsonProperty("userSchemasQuery")
    @JsonPropertyDescription("indicates whether to query for user schemas")
    private Boolean userSchemasQuery;

    @JsonProperty("noExportQuery")
    @JsonPropertyDescription("indicates whether to query view KU_NOEXP_VIEW")
    private Boolean noExportQuery;

    /**
     * The GoldenGate and streams flags from here through cdbGoldenGatePrivilegesQuery are
     * independent of one another. This class sets no rule that one implies or excludes another, so
     * each must be set on its own.
     */
    @JsonProperty("ggReplicationEnabledQuery")
    @JsonPropertyDescription("indicates whether to query parameter enable_goldengate_replication")
    private Boolean ggReplicationEnabledQuery;

    @JsonProperty("streamsPoolSizeQuery")
    @JsonPropertyDescription("indicates whether to query parameter streams_pool_size")
    private Boolean streamsPoolSizeQuery;

    @JsonProperty("ggSupportModeQuery")
    @JsonPropertyDescription("indicates whether to query DBA_GOLDENGATE_SUPPORT_MODE view")
    private Boolean ggSupportModeQuery;

    @JsonProperty("dbaGoldenGatePrivilegesQuery")
    @JsonPropertyDescription("indicates whether to query privileges granted to GoldenGate administrator user")
    private Boolean dbaGoldenGatePrivilegesQuery;

    @JsonProperty("dbaSystemPrivilegesQuery")
    @JsonPropertyDescription("indicates whether to query system privileges granted to GoldenGate administrator user")
    private Boolean dbaSystemPrivilegesQuery;

    @JsonProperty("cdbGoldenGatePrivilegesQuery")
    @JsonPropertyDescription("indicates whether to query privileges granted to GoldenGate administrator user")
    private Boolean cdbGoldenGatePrivilegesQuery;

    /**
     * The link and directory names are stored as given, with no trimming, case change or
     * validation. A null means no name was supplied, and an empty string is kept as an empty
     * string.
     */
    @JsonProperty("dbLinkName")
    @JsonPropertyDescription("name of database link to query")
    private String dbLinkName;

    @JsonProperty("dbDirectoryName")
    @JsonPropertyDescription("name of directory object to query")
    private String dbDirectoryName;

    /**
     * Its description pairs it with dbDirectoryName, but the class does not require
     * dbDirectoryName to be set when this flag is TRUE.
     */
    @JsonProperty("checkIsSymlink")
    @JsonPropertyDescription("indicates whether to query if the directory is a symlink")
    private Boolean checkIsSymlink;

    @JsonProperty("oracleMaintainedUsersQuery")
    @JsonPropertyDescription("indicates whether to query Oracle Maintained users")
    private Boolean oracleMaintainedUsersQuery;

    @JsonProperty("jobQueueProcessesQuery")
    @JsonPropertyDescription("true to query parameter job_queue_processes")
    private Boolean jobQueueProcessesQuery;

    /**
     * Schema lists keep the reference the builder received; they are not copied. A caller that
     * later changes its list also changes what getIncludeSchemas returns. Null and an empty list
     * stay distinct, and includeSchemas is never checked against excludeSchemas for overlap.
     */
    @JsonProperty("includeSchemas")
    @JsonPropertyDescription("name of schemas to include")
    private List<String> includeSchemas;

    @JsonProperty("excludeSchemas")
    @JsonPropertyDescription("name of schemas to exclude")
    private List<String> excludeSchemas;

    /**
     * Holds the parameter's own TRUE/FALSE value rather than a request to look it up. Null means
     * no value was supplied.
     */
    @JsonProperty("globalNames")
    @JsonPropertyDescription("value of global_names parameter(TRUE/FALSE)")
    private Boolean globalNames;

    @JsonProperty("timeZoneQuery")
    @JsonPropertyDescription("indicates whether to query DBTIMEZONE")
    private Boolean timeZoneQuery;

    /**
     * Despite the Query suffix, this is a list of schema names rather than a flag. Null and empty
     * lists are passed on exactly as received.
     */
    @JsonProperty("mviewsSchemasQuery")
    @JsonPropertyDescription("dba_mviews will be queried using specified schemas")
    private List<String> mviewsSchemasQuery;

    @JsonProperty("allUsersTablespacesQuery")
    @JsonPropertyDescription("indicates whether to query list of all users tablespaces")
    private Boolean allUsersTablespacesQuery;

    /**
     * Public entry point for building by hand, since the Builder constructor is package-private.
     * Each call returns a new builder with every field null, so builders are never shared between
     * callers through this method.
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Returns the same DatabaseConnectionDetails object the builder was given. Changes made
     * through it are visible to every holder of this instance.
     */
    public DatabaseConnectionDetails getConnectionDetails() {
        return this.connectionDetails;
    }

    public String getHostname() {
        return this.hostname;
    }

    public HostConnectionDetails getHostConnectionDetails() {
        return this.hostConnectionDetails;
    }

    /**
     * Like every Boolean getter here, this returns null rather than false when the flag was never
     * supplied.
     */
    public Boolean getDbUniqueNameQuery() {
        return this.dbUniqueNameQuery;
    }

    public Boolean getCurrentScnQuery() {
        return this.currentScnQuery;
    }

    public Boolean getDbSidQuery() {
        return this.dbSidQuery;
    }

    public Boolean getIsNonCloudQuery() {
        return this.isNonCloudQuery;
    }

    public Boolean getPlatformQuery() {
        return platformQuery;
    }

    public Boolean getCdbModeQuery() {
        return this.cdbModeQuery;
    }

    public Boolean getPdbNameQuery() {
        return this.pdbNameQuery;
    }

    public Boolean getIsADB() {
        return this.isADB;
    }

    public Boolean getOracleHomeQuery() {
        return this.oracleHomeQuery;
    }

    public Boolean getDbUsageTypeQuery() {
        return this.dbUsageTypeQuery;
    }

    public Boolean getArchiveLogModeQuery() {
        return archiveLogModeQuery;
    }

    public Boolean getMinimumSupplementalLoggingQuery() {
        return minimumSupplementalLoggingQuery;
    }

    public Boolean getForceLoggingModeQuery() {
        return forceLoggingModeQuery;
    }

    public Boolean getUserTablesQuery() {
        return userTablesQuery;
    }

    public Boolean getUserSchemasQuery() {
        return userSchemasQuery;
    }

    public Boolean getNoExportQuery() {
        return noExportQuery;
    }

    public Boolean getGgReplicationEnabledQuery() {
        return ggReplicationEnabledQuery;
    }

    public Boolean getStreamsPoolSizeQuery() {
        return streamsPoolSizeQuery;
    }

    public Boolean getGgSupportModeQuery() {
        return ggSupportModeQuery;
    }

    public Boolean getDbaGoldenGatePrivilegesQuery() {
        return dbaGoldenGatePrivilegesQuery;
    }

    public Boolean getDbaSystemPrivilegesQuery() {
        return dbaSystemPrivilegesQuery;
    }

    public Boolean getCdbGoldenGatePrivilegesQuery() {
        return cdbGoldenGatePrivilegesQuery;
    }

    public String getDbLinkName() {
        return dbLinkName;
    }

    public String getDbDirectoryName() {
        return dbDirectoryName;
    }

    public Boolean getCheckIsSymlink() {
        return checkIsSymlink;
    }

    public Boolean getOracleMaintainedUsersQuery() {
        return oracleMaintainedUsersQuery;
    }

    public Boolean getJobQueueProcessesQuery() {
        return jobQueueProcessesQuery;
    }

    /**
     * Returns the caller-supplied list itself, or null. Modifying it changes this object's state
     * and the state of any other instance built from the same list.
     */
    public List<String> getIncludeSchemas() {
        return includeSchemas;
    }

    public List<String> getExcludeSchemas() {
        return excludeSchemas;
    }

    /**
     * May return null. Callers comparing it with TRUE or FALSE need to handle that third case
     * explicitly.
     */
    public Boolean getGlobalNames() {
        return globalNames;
    }

    public Boolean getTimeZoneQuery() {
        return timeZoneQuery;
    }

    /**
     * Returns the schema list, not a Boolean, even though the getter name ends in Query.
     */
    public List<String> getMviewsSchemasQuery() {
        return mviewsSchemasQuery;
    }

    public Boolean getAllUsersTablespacesQuery() {
        return allUsersTablespacesQuery;
    }

    /**
     * Private, so instances come only from Builder.build. The parameters are positional and most
     * are Boolean, so their order here must match the argument order in build exactly. Otherwise
     * two flags swap values without any compile error.
     */
    private QueryDatabaseConfigDetails(DatabaseConnectionDetails connectionDetails, String hostname,
        HostConnectionDetails hostConnectionDetails, Boolean dbUniqueNameQuery, Boolean currentScnQuery,
        Boolean dbSidQuery, Boolean isNonCloudQuery, Boolean platformQuery, Boolean cdbModeQuery,
        Boolean pdbNameQuery,
        Boolean isADB, Boolean oracleHomeQuery, Boolean dbUsageTypeQuery, Boolean archiveLogModeQuery,
        Boolean minimumSupplementalLoggingQuery, Boolean forceLoggingModeQuery, Boolean userTablesQuery,
        Boolean userSchemasQuery, Boolean noExportQuery, Boolean ggReplicationEnabledQuery,
        Boolean streamsPoolSizeQuery, Boolean ggSupportModeQuery, Boolean dbaGoldenGatePrivilegesQuery,
        Boolean dbaSystemPrivilegesQuery, Boolean cdbGoldenGatePrivilegesQuery, String dbLinkName,
        String dbDirectoryName, Boolean checkIsSymlink, Boolean oracleMaintainedUsersQuery,
        Boolean jobQueueProcessesQuery, List<String> includeSchemas, List<String> excludeSchemas, Boolean globalNames,
        Boolean timeZoneQuery, List<String> mviewsSchemasQuery, Boolean allUsersTablespacesQuery) {
        // Plain assignments with no null checks or copies. Null arguments stay null, and the three
        // lists and two connection objects remain shared with whoever passed them in.
        this.connectionDetails = connectionDetails;
        this.hostname = hostname;
        this.hostConnectionDetails = hostConnectionDetails;
        this.dbUniqueNameQuery = dbUniqueNameQuery;
        this.currentScnQuery = currentScnQuery;
        this.dbSidQuery = dbSidQuery;
        this.isNonCloudQuery = isNonCloudQuery;
        this.platformQuery = platformQuery;
        this.cdbModeQuery = cdbModeQuery;
        this.pdbNameQuery = pdbNameQuery;
        this.isADB = isADB;
        this.oracleHomeQuery = oracleHomeQuery;
        this.dbUsageTypeQuery = dbUsageTypeQuery;
        this.archiveLogModeQuery = archiveLogModeQuery;
        this.minimumSupplementalLoggingQuery = minimumSupplementalLoggingQuery;
        this.forceLoggingModeQuery = forceLoggingModeQuery;
        this.userTablesQuery = userTablesQuery;
        this.userSchemasQuery = userSchemasQuery;
        this.noExportQuery = noExportQuery;
        this.ggReplicationEnabledQuery = ggReplicationEnabledQuery;
        this.streamsPoolSizeQuery = streamsPoolSizeQuery;
        this.ggSupportModeQuery = ggSupportModeQuery;
        this.dbaGoldenGatePrivilegesQuery = dbaGoldenGatePrivilegesQuery;
        this.dbaSystemPrivilegesQuery = dbaSystemPrivilegesQuery;
        this.cdbGoldenGatePrivilegesQuery = cdbGoldenGatePrivilegesQuery;
        this.dbLinkName = dbLinkName;
        this.dbDirectoryName = dbDirectoryName;
        this.checkIsSymlink = checkIsSymlink;
        this.oracleMaintainedUsersQuery = oracleMaintainedUsersQuery;
        this.jobQueueProcessesQuery = jobQueueProcessesQuery;
        this.includeSchemas = includeSchemas;
        this.excludeSchemas = excludeSchemas;
        this.globalNames = globalNames;
        this.timeZoneQuery = timeZoneQuery;
        this.mviewsSchemasQuery = mviewsSchemasQuery;
        this.allUsersTablespacesQuery = allUsersTablespacesQuery;
    }

    /**
     * Produces an instance whose fields are all null.
     */
    private QueryDatabaseConfigDetails() {
    }

    /**
     * An empty withPrefix makes Jackson map each JSON key to the builder method with the same bare
     * name, such as hostname(String) for "hostname". buildMethodName names build() as the final
     * call that produces the object.
     */
    @JsonPOJOBuilder(buildMethodName = "build", withPrefix = "")
    public static class Builder {
        /**
         * Mirrors the outer fields one for one. Each starts as null and holds the last value set,
         * so calling a setter twice keeps only the second value.
         */
        private DatabaseConnectionDetails connectionDetails;
        private String hostname;
        private HostConnectionDetails hostConnectionDetails;
        private Boolean dbUniqueNameQuery;
        private Boolean currentScnQuery;
        private Boolean dbSidQuery;
        private Boolean isNonCloudQuery;
        private Boolean platformQuery;
        private Boolean cdbModeQuery;
        private Boolean pdbNameQuery;
        private Boolean isADB;
        private Boolean oracleHomeQuery;
        private Boolean dbUsageTypeQuery;
        private Boolean archiveLogModeQuery;
        private Boolean minimumSupplementalLoggingQuery;
        private Boolean forceLoggingModeQuery;
        private Boolean userTablesQuery;
        private Boolean userSchemasQuery;
        private Boolean noExportQuery;
        private Boolean ggReplicationEnabledQuery;
        private Boolean streamsPoolSizeQuery;
        private Boolean ggSupportModeQuery;
        private Boolean dbaGoldenGatePrivilegesQuery;
        private Boolean dbaSystemPrivilegesQuery;
        private Boolean cdbGoldenGatePrivilegesQuery;
        private String dbLinkName;
        private String dbDirectoryName;
        private Boolean checkIsSymlink;
        private Boolean oracleMaintainedUsersQuery;
        private Boolean jobQueueProcessesQuery;
        private List<String> includeSchemas;
        private List<String> excludeSchemas;
        private Boolean globalNames;
        private Boolean timeZoneQuery;
        private List<String> mviewsSchemasQuery;
        private Boolean allUsersTablespacesQuery;

        /**
         * Overwrites every builder field with the matching value from o, nulls included, so
         * anything set on this builder beforehand is lost. Call copy first, then the setters for
         * values that should differ. Lists and connection objects are shared with o, not cloned. A
         * null o throws NullPointerException at the first getter call.
         */
        public Builder copy(QueryDatabaseConfigDetails o) {
            connectionDetails(o.getConnectionDetails());
            hostname(o.getHostname());
            hostConnectionDetails(o.getHostConnectionDetails());
            dbUniqueNameQuery(o.getDbUniqueNameQuery());
            currentScnQuery(o.getCurrentScnQuery());
            dbSidQuery(o.getDbSidQuery());
            isNonCloudQuery(o.getIsNonCloudQuery());
            platformQuery(o.getPlatformQuery());
            cdbModeQuery(o.getCdbModeQuery());
            pdbNameQuery(o.getPdbNameQuery());
            isADB(o.getIsADB());
            oracleHomeQuery(o.getOracleHomeQuery());
            dbUsageTypeQuery(o.getDbUsageTypeQuery());
            archiveLogModeQuery(o.getArchiveLogModeQuery());
            minimumSupplementalLoggingQuery(o.getMinimumSupplementalLoggingQuery());
            forceLoggingModeQuery(o.getForceLoggingModeQuery());
            userTablesQuery(o.getUserTablesQuery());
            userSchemasQuery(o.getUserSchemasQuery());
            noExportQuery(o.getNoExportQuery());
            ggReplicationEnabledQuery(o.getGgReplicationEnabledQuery());
            streamsPoolSizeQuery(o.getStreamsPoolSizeQuery());
            ggSupportModeQuery(o.getGgSupportModeQuery());
            dbaGoldenGatePrivilegesQuery(o.getDbaGoldenGatePrivilegesQuery());
            dbaSystemPrivilegesQuery(o.getDbaSystemPrivilegesQuery());
            cdbGoldenGatePrivilegesQuery(o.getCdbGoldenGatePrivilegesQuery());
            dbLinkName(o.getDbLinkName());
            dbDirectoryName(o.getDbDirectoryName());
            checkIsSymlink(o.getCheckIsSymlink());
            oracleMaintainedUsersQuery(o.getOracleMaintainedUsersQuery());
            jobQueueProcessesQuery(o.getJobQueueProcessesQuery());
            includeSchemas(o.getIncludeSchemas());
            excludeSchemas(o.getExcludeSchemas());
            globalNames(o.getGlobalNames());
            timeZoneQuery(o.getTimeZoneQuery());
            mviewsSchemasQuery(o.getMviewsSchemasQuery());
            allUsersTablespacesQuery(o.getAllUsersTablespacesQuery());
            return this;
        }

        /**
         * Package-private; code outside this package gets a builder through
         * QueryDatabaseConfigDetails.builder(). All fields start as null until setters or copy
         * fill them.
         */
        Builder() {
        }

        @JsonProperty("connectionDetails")
        public Builder connectionDetails(DatabaseConnectionDetails connectionDetails) {
            this.connectionDetails = connectionDetails;
            return this;
        }

        @JsonProperty("hostname")
        public Builder hostname(String hostname) {
            this.hostname = hostname;
            return this;
        }

        @JsonProperty("hostConnectionDetails")
        public Builder hostConnectionDetails(HostConnectionDetails hostConnectionDetails) {
            this.hostConnectionDetails = hostConnectionDetails;
            return this;
        }

        @JsonProperty("dbUniqueNameQuery")
        public Builder dbUniqueNameQuery(Boolean dbUniqueNameQuery) {
            this.dbUniqueNameQuery = dbUniqueNameQuery;
            return this;
        }

        @JsonProperty("currentScnQuery")
        public Builder currentScnQuery(Boolean currentScnQuery) {
            this.currentScnQuery = currentScnQuery;
            return this;
        }

        @JsonProperty("dbSidQuery")
        public Builder dbSidQuery(Boolean dbSidQuery) {
            this.dbSidQuery = dbSidQuery;
            return this;
        }

        @JsonProperty("isNonCloudQuery")
        public Builder isNonCloudQuery(Boolean isNonCloudQuery) {
            this.isNonCloudQuery = isNonCloudQuery;
            return this;
        }

        @JsonProperty("platformQuery")
        public Builder platformQuery(Boolean platformQuery) {
            this.platformQuery = platformQuery;
            return this;
        }

        @JsonProperty("cdbModeQuery")
        public Builder cdbModeQuery(Boolean cdbModeQuery) {
            this.cdbModeQuery = cdbModeQuery;
            return this;
        }

        @JsonProperty("pdbNameQuery")
        public Builder pdbNameQuery(Boolean pdbNameQuery) {
            this.pdbNameQuery = pdbNameQuery;
            return this;
        }

        /**
         * Accepts null, which erases any value set earlier on this builder, including one set
         * through copy.
         */
        @JsonProperty("isADB")
        public Builder isADB(Boolean isADB) {
            this.isADB = isADB;
            return this;
        }

        @JsonProperty("oracleHomeQuery")
        public Builder oracleHomeQuery(Boolean oracleHomeQuery) {
            this.oracleHomeQuery = oracleHomeQuery;
            return this;
        }

        @JsonProperty("dbUsageTypeQuery")
        public Builder dbUsageTypeQuery(Boolean dbUsageTypeQuery) {
            this.dbUsageTypeQuery = dbUsageTypeQuery;
            return this;
        }

        @JsonProperty("archiveLogModeQuery")
        public Builder archiveLogModeQuery(Boolean archiveLogModeQuery) {
            this.archiveLogModeQuery = archiveLogModeQuery;
            return this;
        }

        @JsonProperty("minimumSupplementalLoggingQuery")
        public Builder minimumSupplementalLoggingQuery(Boolean minimumSupplementalLoggingQuery) {
            this.minimumSupplementalLoggingQuery = minimumSupplementalLoggingQuery;
            return this;
        }

        @JsonProperty("forceLoggingModeQuery")
        public Builder forceLoggingModeQuery(Boolean forceLoggingModeQuery) {
            this.forceLoggingModeQuery = forceLoggingModeQuery;
            return this;
        }

        @JsonProperty("userTablesQuery")
        public Builder userTablesQuery(Boolean userTablesQuery) {
            this.userTablesQuery = userTablesQuery;
            return this;
        }

        @JsonProperty("userSchemasQuery")
        public Builder userSchemasQuery(Boolean userSchemasQuery) {
            this.userSchemasQuery = userSchemasQuery;
            return this;
        }

        @JsonProperty("noExportQuery")
        public Builder noExportQuery(Boolean noExportQuery) {
            this.noExportQuery = noExportQuery;
            return this;
        }

        @JsonProperty("ggReplicationEnabledQuery")
        public Builder ggReplicationEnabledQuery(Boolean ggReplicationEnabledQuery) {
            this.ggReplicationEnabledQuery = ggReplicationEnabledQuery;
            return this;
        }

        @JsonProperty("streamsPoolSizeQuery")
        public Builder streamsPoolSizeQuery(Boolean streamsPoolSizeQuery) {
            this.streamsPoolSizeQuery = streamsPoolSizeQuery;
            return this;
        }

        @JsonProperty("ggSupportModeQuery")
        public Builder ggSupportModeQuery(Boolean ggSupportModeQuery) {
            this.ggSupportModeQuery = ggSupportModeQuery;
            return this;
        }

        @JsonProperty("dbaGoldenGatePrivilegesQuery")
        public Builder dbaGoldenGatePrivilegesQuery(Boolean dbaGoldenGatePrivilegesQuery) {
            this.dbaGoldenGatePrivilegesQuery = dbaGoldenGatePrivilegesQuery;
            return this;
        }

        @JsonProperty("dbaSystemPrivilegesQuery")
        public Builder dbaSystemPrivilegesQuery(Boolean dbaSystemPrivilegesQuery) {
            this.dbaSystemPrivilegesQuery = dbaSystemPrivilegesQuery;
            return this;
        }

        @JsonProperty("cdbGoldenGatePrivilegesQuery")
        public Builder cdbGoldenGatePrivilegesQuery(Boolean cdbGoldenGatePrivilegesQuery) {
            this.cdbGoldenGatePrivilegesQuery = cdbGoldenGatePrivilegesQuery;
            return this;
        }

        /**
         * Stored as given. An earlier value, including one set through copy, is replaced, and
         * passing null clears it.
         */
        @JsonProperty("dbLinkName")
        public Builder dbLinkName(String dbLinkName) {
            this.dbLinkName = dbLinkName;
            return this;
        }

        @JsonProperty("dbDirectoryName")
        public Builder dbDirectoryName(String dbDirectoryName) {
            this.dbDirectoryName = dbDirectoryName;
            return this;
        }

        @JsonProperty("checkIsSymlink")
        public Builder checkIsSymlink(Boolean checkIsSymlink) {
            this.checkIsSymlink = checkIsSymlink;
            return this;
        }

        @JsonProperty("oracleMaintainedUsersQuery")
        public Builder oracleMaintainedUsersQuery(Boolean oracleMaintainedUsersQuery) {
            this.oracleMaintainedUsersQuery = oracleMaintainedUsersQuery;
            return this;
        }

        @JsonProperty("jobQueueProcessesQuery")
        public Builder jobQueueProcessesQuery(Boolean jobQueueProcessesQuery) {
            this.jobQueueProcessesQuery = jobQueueProcessesQuery;
            return this;
        }

        /**
         * Keeps the caller's list itself. Later changes to that list, made before or after build,
         * show up in every instance built from this builder.
         */
        @JsonProperty("includeSchemas")
        public Builder includeSchemas(List<String> includeSchemas) {
            this.includeSchemas = includeSchemas;
            return this;
        }

        @JsonProperty("excludeSchemas")
        public Builder excludeSchemas(List<String> excludeSchemas) {
            this.excludeSchemas = excludeSchemas;
            return this;
        }

        @JsonProperty("globalNames")
        public Builder globalNames(Boolean globalNames) {
            this.globalNames = globalNames;
            return this;
        }

        @JsonProperty("timeZoneQuery")
        public Builder timeZoneQuery(Boolean timeZoneQuery) {
            this.timeZoneQuery = timeZoneQuery;
            return this;
        }

        /**
         * Takes a list of schema names, like includeSchemas, and shares the reference in the same
         * way.
         */
        @JsonProperty("mviewsSchemasQuery")
        public Builder mviewsSchemasQuery(List<String> mviewsSchemasQuery) {
            this.mviewsSchemasQuery = mviewsSchemasQuery;
            return this;
        }

        @JsonProperty("allUsersTablespacesQuery")
        public Builder allUsersTablespacesQuery(Boolean allUsersTablespacesQuery) {
            this.allUsersTablespacesQuery = allUsersTablespacesQuery;
            return this;
        }

        /**
         * Creates a new instance on each call and leaves the builder unchanged, so one builder can
         * produce several instances. Those instances share the same list and connection-detail
         * references. No field is required: building with nothing set yields an object whose
         * getters all return null.
         */
        public QueryDatabaseConfigDetails build() {
            // Arguments are positional. For example, writing currentScnQuery before
            // dbUniqueNameQuery here would still compile, yet getDbUniqueNameQuery would then
            // return the value meant for currentScnQuery.
            return new QueryDatabaseConfigDetails(connectionDetails, hostname, hostConnectionDetails,
                dbUniqueNameQuery, currentScnQuery, dbSidQuery, isNonCloudQuery, platformQuery, cdbModeQuery,
                pdbNameQuery, isADB, oracleHomeQuery, dbUsageTypeQuery, archiveLogModeQuery,
                minimumSupplementalLoggingQuery, forceLoggingModeQuery, userTablesQuery, userSchemasQuery, noExportQuery,
                ggReplicationEnabledQuery, streamsPoolSizeQuery, ggSupportModeQuery, dbaGoldenGatePrivilegesQuery,
                dbaSystemPrivilegesQuery, cdbGoldenGatePrivilegesQuery, dbLinkName, dbDirectoryName, checkIsSymlink,
                oracleMaintainedUsersQuery, jobQueueProcessesQuery, includeSchemas, excludeSchemas, globalNames,
                timeZoneQuery, mviewsSchemasQuery, allUsersTablespacesQuery);
        }

        /**
         * Renders every builder field in declaration order as name=value, printing null as the
         * word null. Nested objects and lists appear through their own toString, so whatever
         * DatabaseConnectionDetails and HostConnectionDetails print is included in this string.
         */
        @Override
        public String toString() {
            // A field left out of this concatenation is missing from the builder's text without
            // any error, so a new property needs its own name=value entry here as well.
            return "QueryDatabaseConfigDetails.Builder(connectionDetails=" + this.connectionDetails + ", hostname=" + this.hostname + ", hostConnectionDetails=" + this.hostConnectionDetails + ", dbUniqueNameQuery=" + this.dbUniqueNameQuery + ", currentScnQuery=" + this.currentScnQuery + ", dbSidQuery=" + this.dbSidQuery + ", isNonCloudQuery=" + this.isNonCloudQuery + ", platformQuery=" + this.platformQuery + ", cdbModeQuery=" + this.cdbModeQuery + ", pdbNameQuery=" + this.pdbNameQuery + ", isADB=" + this.isADB + ", oracleHomeQuery=" + this.oracleHomeQuery + ", dbUsageTypeQuery=" + this.dbUsageTypeQuery + ", archiveLogModeQuery=" + this.archiveLogModeQuery + ", minimumSupplementalLoggingQuery=" + this.minimumSupplementalLoggingQuery + ", forceLoggingModeQuery=" + this.forceLoggingModeQuery + ", userTablesQuery=" + this.userTablesQuery + ", userSchemasQuery=" + this.userSchemasQuery + ", noExportQuery=" + this.noExportQuery + ", ggReplicationEnabledQuery=" + this.ggReplicationEnabledQuery + ", streamsPoolSizeQuery=" + this.streamsPoolSizeQuery + ", ggSupportModeQuery=" + this.ggSupportModeQuery + ", dbaGoldenGatePrivilegesQuery=" + this.dbaGoldenGatePrivilegesQuery + ", dbaSystemPrivilegesQuery=" + this.dbaSystemPrivilegesQuery + ", cdbGoldenGatePrivilegesQuery=" + this.cdbGoldenGatePrivilegesQuery + ", dbLinkName=" + this.dbLinkName + ", dbDirectoryName=" + this.dbDirectoryName + ", checkIsSymlink=" + this.checkIsSymlink + ", oracleMaintainedUsersQuery=" + this.oracleMaintainedUsersQuery + ", jobQueueProcessesQuery=" + this.jobQueueProcessesQuery + ", includeSchemas=" + this.includeSchemas + ", excludeSchemas=" + this.excludeSchemas + ", globalNames=" + this.globalNames + ", timeZoneQuery=" + this.timeZoneQuery + ", mviewsSchemasQuery=" + this.mviewsSchemasQuery + ", allUsersTablespacesQuery=" + this.allUsersTablespacesQuery + ")";
        }
    }
}
