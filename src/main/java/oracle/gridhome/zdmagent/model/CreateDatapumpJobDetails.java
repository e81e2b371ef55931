/*
 * Holds one Data Pump job request: its connection, operation, mode, files, metadata filters,
 * remaps, transforms and a block of tuning parameters. Each nested type is a plain value for one
 * list entry or for that parameter block. Outside the top-level class, every type is created
 * through its static nested Builder. Jackson uses the same builders when reading JSON, because of
 * @JsonDeserialize and @JsonPOJOBuilder with an empty prefix, so a key such as "jobName" is fed to
 * the builder method jobName(...) and build() is called last. Lombok supplies the getters and the
 * private constructors, and each build() passes the builder's fields to the all-args constructor
 * by position.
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
import lombok.ToString;

import java.util.List;

/**
 * Has no setters, so its fields stay fixed once build() returns. The lists and nested objects it
 * holds are the same references that were given to the builder, so changing such a list elsewhere
 * also changes what this object returns.
 */
@JsonDeserialize(builder = CreateDatapumpJobDetails.Builder.class)
@Getter
@AllArgsConstructor(access = AccessLevel.PRIVATE)
@NoArgsConstructor(access = AccessLevel.PRIVATE)
public class CreateDatapumpJobDetails {

    /**
     * Stored exactly as received; nothing here checks it, so a request whose JSON lacks this key
     * is built with a null connection.
     */
    @JsonProperty("connectionDetails")
    @JsonPropertyDescription("database connection details")
    private DatabaseConnectionDetails connectionDetails;

    /**
     * Kept as a free-form string with no enum check at this level, so any text in the JSON is
     * accepted and passed along unchanged; the same holds for jobMode and version below.
     */
    @JsonProperty("operationType")
    @JsonPropertyDescription("Refer to oracle.rhp.database.procedures.oracle.RunDataPumpJobProcedure.OperationType")
    private String operationType;


    @JsonProperty("jobMode")
    @JsonPropertyDescription("Refer to oracle.rhp.database.procedures.oracle.RunDataPumpJobProcedure.JobMode")
    private String jobMode;

    @JsonProperty("version")
    @JsonPropertyDescription("Refer to oracle.rhp.database.procedures.oracle.RunDataPumpJobProcedure.Version")
    private String version;

    @JsonProperty("jobName")
    @JsonPropertyDescription("name of Data Pump job")
    private String jobName;

    @JsonProperty("remoteLink")
    @JsonPropertyDescription("name of database link")
    private String remoteLink;

    /**
     * A single String rather than a List, so how several entries are separated is decided by
     * whatever reads it, not here.
     */
    @JsonProperty("ignoreErrorsList")
    @JsonPropertyDescription("list of error to be ignored")
    private String ignoreErrorsList;

    /**
     * A missing JSON key leaves this null, while an explicit [] gives an empty list; readers must
     * handle both cases. The same applies to files, metadataRemaps and metadataTransforms.
     */
    @JsonProperty("metadataFilters")
    @JsonPropertyDescription("Refer to oracle.rhp.database.procedures.oracle.RunDataPumpJobProcedure.MetadataFilter")
    private List<MetadataFilter> metadataFilters;

    @JsonProperty("files")
    @JsonPropertyDescription("Refer to oracle.rhp.database.procedures.oracle.RunDataPumpJobProcedure.DatapumpFile")
    private List<DatapumpFile> files;

    /**
     * Nested block built through Parameters.Builder; null when the JSON omits it, rather than a
     * Parameters object holding defaults.
     */
    @JsonProperty("parameters")
    @JsonPropertyDescription("Refer to oracle.rhp.database.procedures.oracle.RunDataPumpJobProcedure.Parameters")
    private Parameters parameters;

    @JsonProperty("metadataRemaps")
    @JsonPropertyDescription("Refer to oracle.rhp.database.procedures.oracle.RunDataPumpJobProcedure.MetadataRemap")
    private List<MetadataRemap> metadataRemaps;

    @JsonProperty("metadataTransforms")
    @JsonPropertyDescription("Refer to oracle.rhp.database.procedures.oracle.RunDataPumpJobProcedure.MetadataTransform")
    private List<MetadataTransform> metadataTransforms;

    /**
     * A wrapper type, so an absent value stays null and can be told apart from an explicit 0.
     */
    @JsonProperty("parallelism")
    @JsonPropertyDescription("degree of parallelism")
    private Integer parallelism;

    /**
     * A primitive, so an absent key yields false. Lombok names its getter isSkipCurrent(), which
     * copy() relies on.
     */
    @JsonProperty("skipCurrent")
    @JsonPropertyDescription(" If set, causes actions that were 'in progress' on a previous execution of the job to be skipped when the job restarts. ")
    private boolean skipCurrent;

    /**
     * Also primitive and false by default; its getter is isNoCluster().
     */
    @JsonProperty("noCluster")
    @JsonPropertyDescription("If set all workers are started on the current instance")
    private boolean noCluster;

    /**
     * Entry point for code outside this package, since the Builder constructor is package-private.
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Each setter stores its argument and returns this, so calls chain and a second call for the
     * same property keeps only the last value. For JSON {"jobName":"J1","parallelism":4}, Jackson
     * creates a Builder, calls jobName("J1") and parallelism(4), then build(), which gives a
     * request whose other reference fields are null and whose skipCurrent and noCluster are false.
     */
    @JsonPOJOBuilder(buildMethodName = "build", withPrefix = "")
    @ToString
    public static class Builder {
        /**
         * These fields mirror the outer class one for one and in the same order, which build()
         * depends on.
         */
        private DatabaseConnectionDetails connectionDetails;
        private String operationType;
        private String jobMode;
        private String version;
        private String jobName;
        private String remoteLink;
        private String ignoreErrorsList;
        private List<MetadataFilter> metadataFilters;
        private List<DatapumpFile> files;
        private Parameters parameters;
        private List<MetadataRemap> metadataRemaps;
        private List<MetadataTransform> metadataTransforms;
        private Integer parallelism;
        private boolean skipCurrent;
        private boolean noCluster;

        /**
         * Overwrites every field of this builder with the values of an existing request and
         * returns this builder. For example, builder().copy(req).parallelism(8).build() gives a
         * new request equal to req except for parallelism. The lists and nested objects are shared
         * with req, not duplicated. A null argument throws NullPointerException on the first
         * getter call.
         */
        public Builder copy(CreateDatapumpJobDetails create
        ) {
            // Both booleans are read through Lombok's is-prefixed getters, while every other field
            // goes through a get-prefixed getter.
            return connectionDetails(create.getConnectionDetails())
            .operationType(create.getOperationType())
            .jobMode(create.getJobMode())
            .version(create.getVersion())
            .jobName(create.getJobName())
            .remoteLink(create.getRemoteLink())
            .ignoreErrorsList(create.getIgnoreErrorsList())
            .metadataFilters(create.getMetadataFilters())
            .files(create.getFiles())
            .parameters(create.getParameters())
            .metadataRemaps(create.getMetadataRemaps())
            .metadataTransforms(create.getMetadataTransforms())
            .parallelism(create.getParallelism())
            .skipCurrent(create.isSkipCurrent())
            .noCluster(create.isNoCluster());
        }

        /**
         * Package-private, so other packages must go through CreateDatapumpJobDetails.builder().
         */
        Builder() {}

        @JsonProperty("connectionDetails")
        public Builder connectionDetails(DatabaseConnectionDetails connectionDetails) {
            this.connectionDetails = connectionDetails;
            return this;
        }
        @JsonProperty("operationType")
        public Builder operationType(String operationType) {
            this.operationType = operationType;
            return this;
        }

        @JsonProperty("jobMode")
        public Builder jobMode(String jobMode) {
            this.jobMode = jobMode;
            return this;
        }

        @JsonProperty("version")
        public Builder version(String version) {
            this.version = version;
            return this;
        }

        @JsonProperty("jobName")
        public Builder jobName(String jobName) {
            this.jobName = jobName;
            return this;
        }

        @JsonProperty("remoteLink")
        public Builder remoteLink(String remoteLink) {
            this.remoteLink = remoteLink;
            return this;
        }

        @JsonProperty("ignoreErrorsList")
        public Builder ignoreErrorsList(String ignoreErrorsList) {
            this.ignoreErrorsList = ignoreErrorsList;
            return this;
        }

        /**
         * Stores the caller's list reference directly, so later changes to that list show up in
         * the built object.
         */
        @JsonProperty("metadataFilters")
        public Builder metadataFilters(List<MetadataFilter> metadataFilters) {
            this.metadataFilters = metadataFilters;
            return this;
        }

        @JsonProperty("files")
        public Builder files(List<DatapumpFile> files) {
            this.files = files;
            return this;
        }

        /**
         * Accepts a Parameters instance that is already built; in JSON the nested object is itself
         * read through Parameters.Builder.
         */
        @JsonProperty("parameters")
        public Builder parameters(Parameters parameters) {
            this.parameters = parameters;
            return this;
        }

        @JsonProperty("metadataRemaps")
        public Builder metadataRemaps(List<MetadataRemap> metadataRemaps) {
            this.metadataRemaps = metadataRemaps;
            return this;
        }

        @JsonProperty("metadataTransforms")
        public Builder metadataTransforms(List<MetadataTransform> metadataTransforms) {
            this.metadataTransforms = metadataTransforms;
            return this;
        }

        /**
         * Takes the wrapper type so null can be passed to leave parallelism unset.
         */
        @JsonProperty("parallelism")
        public Builder parallelism(Integer parallelism) {
            this.parallelism = parallelism;
            return this;
        }
        /**
         * Primitive parameter: with Jackson's default settings an explicit JSON null for this key
         * becomes false rather than failing.
         */
        @JsonProperty("skipCurrent")
        public Builder skipCurrent(boolean skipCurrent) {
            this.skipCurrent = skipCurrent;
            return this;
        }
        @JsonProperty("noCluster")
        public Builder noCluster(boolean noCluster) {
            this.noCluster = noCluster;
            return this;
        }

        /**
         * Arguments are positional and must follow the field declaration order of the outer class,
         * because Lombok's all-args constructor takes fields in that order. Several neighbours
         * share the type String, so a swap such as jobName and remoteLink would still compile but
         * would store each value in the other field. Adding a field means updating the builder
         * field, its setter, copy() and this call together. No validation happens, so all fifteen
         * values may be null or false.
         */
        public CreateDatapumpJobDetails build() {
            return new CreateDatapumpJobDetails(connectionDetails, operationType, jobMode, version, jobName, remoteLink,
                    ignoreErrorsList, metadataFilters, files, parameters, metadataRemaps, metadataTransforms,
                    parallelism, skipCurrent, noCluster);
        }
    }

    /**
     * One metadata filter entry: a filter type, the values it applies to, and an optional object
     * type. It is read through its own Builder, which has no copy() method.
     */
    @JsonDeserialize(builder = CreateDatapumpJobDetails.MetadataFilter.Builder.class)
    @Getter
    @AllArgsConstructor(access = AccessLevel.PRIVATE)
    @NoArgsConstructor(access = AccessLevel.PRIVATE)
    public static class MetadataFilter {

        @JsonProperty("type")
        @JsonPropertyDescription("")
        private String type;

        /**
         * May hold several values for a single filter; null if the key is absent.
         */
        @JsonProperty("values")
        @JsonPropertyDescription("")
        private  List<String> values;

        @JsonProperty("objectType")
        @JsonPropertyDescription("")
        private String objectType;

        /**
         * Creates a fresh builder; its constructor is package-private, so this is the way in from
         * other packages.
         */
        public static Builder builder() {
            return new Builder();
        }

        /**
         * Same pattern as the outer builder: the empty prefix makes the JSON keys type, values and
         * objectType match the method names.
         */
        @JsonPOJOBuilder(buildMethodName = "build", withPrefix = "")
        @ToString
        public static class Builder {
            private String type;
            private List<String> values;
            private String objectType;

            Builder() {}

            @JsonProperty("type")
            public Builder type(String type) {
                this.type = type;
                return this;
            }

            @JsonProperty("values")
            public Builder values(List<String> values) {
                this.values = values;
                return this;
            }

            @JsonProperty("objectType")
            public Builder objectType(String objectType) {
                this.objectType = objectType;
                return this;
            }

            /**
             * Argument order type, values, objectType matches the field declaration order that
             * Lombok's constructor uses.
             */
            public MetadataFilter build() {
                return new MetadataFilter(type, values, objectType);
            }
        }
    }

    /**
     * One metadata transform entry: a name and value pair, optionally limited to an object type.
     * Both name and value are strings, so numeric settings arrive as text.
     */
    @JsonDeserialize(builder = CreateDatapumpJobDetails.MetadataTransform.Builder.class)
    @Getter
    @AllArgsConstructor(access = AccessLevel.PRIVATE)
    @NoArgsConstructor(access = AccessLevel.PRIVATE)
    public static class MetadataTransform {

        @JsonProperty("name")
        @JsonPropertyDescription("")
        private String name;

        @JsonProperty("value")
        @JsonPropertyDescription("")
        private String value;

        @JsonProperty("objectType")
        @JsonPropertyDescription("")
        private String objectType;

        public static Builder builder() {
            return new Builder();
        }

        /**
         * Reads the JSON keys name, value and objectType through the methods of the same names,
         * then calls build().
         */
        @JsonPOJOBuilder(buildMethodName = "build", withPrefix = "")
        @ToString
        public static class Builder {
            private String name;
            private String value;
            private String objectType;

            Builder() {}

            @JsonProperty("name")
            public Builder name(String name) {
                this.name = name;
                return this;
            }

            @JsonProperty("value")
            public Builder value(String value) {
                this.value = value;
                return this;
            }

            @JsonProperty("objectType")
            public Builder objectType(String objectType) {
                this.objectType = objectType;
                return this;
            }

            /**
             * Lombok's constructor takes name, value, objectType in declaration order; since all
             * three are Strings, a wrong order here would not be caught by the compiler.
             */
            public MetadataTransform build() {
                return new MetadataTransform(name, value, objectType);
            }
        }
    }

    /**
     * Describes one file used by the job: its type, name, size, directory and reuse setting.
     */
    @JsonDeserialize(builder = CreateDatapumpJobDetails.DatapumpFile.Builder.class)
    @Getter
    @AllArgsConstructor(access = AccessLevel.PRIVATE)
    @NoArgsConstructor(access = AccessLevel.PRIVATE)
    public static class DatapumpFile {

        @JsonProperty("filetype")
        @JsonPropertyDescription("")
        private String filetype;

        @JsonProperty("filename")
        @JsonPropertyDescription("")
        private String filename;

        /**
         * Kept as a String, so any size format is passed through without parsing.
         */
        @JsonProperty("filesize")
        @JsonPropertyDescription("")
        private String filesize;

        @JsonProperty("directory")
        @JsonPropertyDescription("")
        private String directory;

        /**
         * Integer rather than boolean, so null means not specified and any number is accepted as
         * is.
         */
        @JsonProperty("reusefile")
        @JsonPropertyDescription("")
        private Integer reusefile;

        public static Builder builder() {
            return new Builder();
        }

        /**
         * JSON keys are all lower case here (filetype, filename, filesize, directory, reusefile)
         * and must match these method names exactly.
         */
        @JsonPOJOBuilder(buildMethodName = "build", withPrefix = "")
        @ToString
        public static class Builder {
            private String filetype;
            private String filename;
            private String filesize;
            private String directory;
            private Integer reusefile;

            Builder() {}

            @JsonProperty("filetype")
            public Builder filetype(String filetype) {
                this.filetype = filetype;
                return this;
            }

            @JsonProperty("filename")
            public Builder filename(String filename) {
                this.filename = filename;
                return this;
            }

            @JsonProperty("filesize")
            public Builder filesize(String filesize) {
                this.filesize = filesize;
                return this;
            }

            @JsonProperty("directory")
            public Builder directory(String directory) {
                this.directory = directory;
                return this;
            }

            @JsonProperty("reusefile")
            public Builder reusefile(Integer reusefile) {
                this.reusefile = reusefile;
                return this;
            }

            /**
             * Five positional arguments in field declaration order; the first four are Strings and
             * can be swapped silently.
             */
            public DatapumpFile build() {
                return new DatapumpFile(filetype, filename, filesize, directory, reusefile);
            }
        }
    }

    /**
     * One remap entry mapping an old value to a new value under a remap type.
     */
    @JsonDeserialize(builder = CreateDatapumpJobDetails.MetadataRemap.Builder.class)
    @Getter
    @AllArgsConstructor(access = AccessLevel.PRIVATE)
    @NoArgsConstructor(access = AccessLevel.PRIVATE)
    public static class MetadataRemap {

        @JsonProperty("type")
        @JsonPropertyDescription("")
        private String type;

        @JsonProperty("oldValue")
        @JsonPropertyDescription("")
        private  String oldValue;

        @JsonProperty("newValue")
        @JsonPropertyDescription("")
        private String newValue;

        public static Builder builder() {
            return new Builder();
        }

        /**
         * Reads the keys type, oldValue and newValue through the matching methods, then calls
         * build().
         */
        @JsonPOJOBuilder(buildMethodName = "build", withPrefix = "")
        @ToString
        public static class Builder {
            private String type;
            private String oldValue;
            private String newValue;

            Builder() {}

            @JsonProperty("type")
            public Builder type(String type) {
                this.type = type;
                return this;
            }

            @JsonProperty("oldValue")
            public Builder oldValue(String oldValue) {
                this.oldValue = oldValue;
                return this;
            }

            @JsonProperty("newValue")
            public Builder newValue(String newValue) {
                this.newValue = newValue;
                return this;
            }

            /**
             * Order type, oldValue, newValue must stay aligned with the field order, as all three
             * are Strings.
             */
            public MetadataRemap build() {
                return new MetadataRemap(type, oldValue, newValue);
            }
        }
    }

    /**
     * Tuning settings for the job. The four flags are primitive booleans that default to false,
     * while the rest are wrapper or String values that stay null when absent. Nothing here relates
     * the flags to each other, so, for example, metadataOnly and dataOnly can both be true.
     */
    @JsonDeserialize(builder = CreateDatapumpJobDetails.Parameters.Builder.class)
    @Getter
    @AllArgsConstructor(access = AccessLevel.PRIVATE)
    @NoArgsConstructor(access = AccessLevel.PRIVATE)
    public static class Parameters {

        @JsonProperty("metadataOnly")
        @JsonPropertyDescription("metadata only run")
        private boolean metadataOnly;

        @JsonProperty("dataOnly")
        @JsonPropertyDescription("data only run")
        private boolean dataOnly;

        @JsonProperty("estimate")
        @JsonPropertyDescription("Estimate datapump dump size")
        private boolean estimate;

        @JsonProperty("estimateByStatistics")
        @JsonPropertyDescription("Estimate datapump dump size by statistics")
        private boolean estimateByStatistics;

        @JsonProperty("compression")
        @JsonPropertyDescription("")
        private String compression;

        @JsonProperty("compressionAlgorithm")
        @JsonPropertyDescription("")
        private String compressionAlgorithm;

        @JsonProperty("encryption")
        @JsonPropertyDescription("")
        private String encryption;

        @JsonProperty("encryptionAlgorithm")
        @JsonPropertyDescription("")
        private String encryptionAlgorithm;

        @JsonProperty("encryptionMode")
        @JsonPropertyDescription("")
        private String encryptionMode;

        @JsonProperty("encryptionPassword")
        @JsonPropertyDescription("")
        private String encryptionPassword;

        /**
         * A Long, so an absent SCN is null rather than 0. It is stored alongside flashbackTime
         * with no check between the two.
         */
        @JsonProperty("flashbackScn")
        @JsonPropertyDescription("")
        private Long flashbackScn;

        @JsonProperty("flashbackTime")
        @JsonPropertyDescription("")
        private String flashbackTime;

        @JsonProperty("tableExistsAction")
        @JsonPropertyDescription("")
        private String tableExistsAction;

        /**
         * Integer, so null means not given; the same holds for metrics.
         */
        @JsonProperty("userMetadata")
        @JsonPropertyDescription("")
        private Integer userMetadata;

        @JsonProperty("metrics")
        @JsonPropertyDescription("")
        private Integer metrics;

        @JsonProperty("logtime")
        @JsonPropertyDescription("")
        private String logtime;

        @JsonProperty("transportable")
        @JsonPropertyDescription("")
        private String transportable;

        public static Builder builder() {
            return new Builder();
        }

        /**
         * Same builder pattern as the outer class, with one setter per JSON key and build() called
         * last by Jackson.
         */
        @JsonPOJOBuilder(buildMethodName = "build", withPrefix = "")
        @ToString
        public static class Builder {
            /**
             * Seventeen fields that mirror Parameters in the same order, which build() relies on.
             */
            private boolean metadataOnly;
            private boolean dataOnly;
            private boolean estimate;
            private boolean estimateByStatistics;
            private String compression;
            private String compressionAlgorithm;
            private String encryption;
            private String encryptionAlgorithm;
            private String encryptionMode;
            private String encryptionPassword;
            private Long flashbackScn;
            private String flashbackTime;
            private String tableExistsAction;
            private Integer userMetadata;
            private Integer metrics;
            private String logtime;
            private String transportable;

            /**
             * Overwrites all seventeen fields from an existing Parameters and returns this
             * builder, so builder().copy(p).estimate(true).build() changes only estimate. The four
             * booleans are read through is-prefixed getters. A null argument throws
             * NullPointerException.
             */
            public Builder copy(Parameters create
            ) {
                return metadataOnly(create.isMetadataOnly())
                .dataOnly(create.isDataOnly())
                .estimate(create.isEstimate())
                .estimateByStatistics(create.isEstimateByStatistics())
                .compression(create.getCompression())
                .compressionAlgorithm(create.getCompressionAlgorithm())
                .encryption(create.getEncryption())
                .encryptionAlgorithm(create.getEncryptionAlgorithm())
                .encryptionMode(create.getEncryptionMode())
                .encryptionPassword(create.getEncryptionPassword())
                .flashbackScn(create.getFlashbackScn())
                .flashbackTime(create.getFlashbackTime())
                .tableExistsAction(create.getTableExistsAction())
                .userMetadata(create.getUserMetadata())
                .metrics(create.getMetrics())
                .logtime(create.getLogtime())
                .transportable(create.getTransportable());
            }

            /**
             * Package-private; other packages obtain a builder through Parameters.builder().
             */
            Builder() {}

            @JsonProperty("metadataOnly")
            public Builder metadataOnly(boolean metadataOnly) {
                this.metadataOnly = metadataOnly;
                return this;
            }

            @JsonProperty("dataOnly")
            public Builder dataOnly(boolean dataOnly) {
                this.dataOnly = dataOnly;
                return this;
            }

            @JsonProperty("estimate")
            public Builder estimate(boolean estimate) {
                this.estimate = estimate;
                return this;
            }

            @JsonProperty("estimateByStatistics")
            public Builder estimateByStatistics(boolean estimateByStatistics) {
                this.estimateByStatistics = estimateByStatistics;
                return this;
            }

            @JsonProperty("compression")
            public Builder compression(String compression) {
                this.compression = compression;
                return this;
            }

            @JsonProperty("compressionAlgorithm")
            public Builder compressionAlgorithm(String compressionAlgorithm) {
                this.compressionAlgorithm = compressionAlgorithm;
                return this;
            }

            @JsonProperty("encryption")
            public Builder encryption(String encryption) {
                this.encryption = encryption;
                return this;
            }

            @JsonProperty("encryptionAlgorithm")
            public Builder encryptionAlgorithm(String encryptionAlgorithm) {
                this.encryptionAlgorithm = encryptionAlgorithm;
                return this;
            }

            @JsonProperty("encryptionMode")
            public Builder encryptionMode(String encryptionMode) {
                this.encryptionMode = encryptionMode;
                return this;
            }

            @JsonProperty("encryptionPassword")
            public Builder encryptionPassword(String encryptionPassword) {
                this.encryptionPassword = encryptionPassword;
                return this;
            }

            /**
             * Wrapper parameter so a JSON null or an omitted key leaves the SCN unset.
             */
            @JsonProperty("flashbackScn")
            public Builder flashbackScn(Long flashbackScn) {
                this.flashbackScn = flashbackScn;
                return this;
            }

            @JsonProperty("flashbackTime")
            public Builder flashbackTime(String flashbackTime) {
                this.flashbackTime = flashbackTime;
                return this;
            }

            @JsonProperty("tableExistsAction")
            public Builder tableExistsAction(String tableExistsAction) {
                this.tableExistsAction = tableExistsAction;
                return this;
            }

            @JsonProperty("userMetadata")
            public Builder userMetadata(Integer userMetadata) {
                this.userMetadata = userMetadata;
                return this;
            }

            @JsonProperty("metrics")
            public Builder metrics(Integer metrics) {
                this.metrics = metrics;
                return this;
            }

            @JsonProperty("logtime")
            public Builder logtime(String logtime) {
                this.logtime = logtime;
                return this;
            }

            @JsonProperty("transportable")
            public Builder transportable(String transportable) {
                this.transportable = transportable;
                return this;
            }

            /**
             * Seventeen positional arguments in the same order as the field declarations. Most
             * neighbours are Strings, so, for example, swapping compression and
             * compressionAlgorithm would compile and mix the two values. Any new field must be
             * added here, to copy(), to the builder fields and to a setter.
             */
            public Parameters build() {
                return new Parameters(metadataOnly, dataOnly, estimate, estimateByStatistics, compression,
                        compressionAlgorithm, encryption, encryptionAlgorithm, encryptionMode, encryptionPassword,
                        flashbackScn, flashbackTime, tableExistsAction, userMetadata, metrics, logtime, transportable);
            }
        }
    }
}
