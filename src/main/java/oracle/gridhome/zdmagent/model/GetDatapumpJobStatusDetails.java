/*
 * Describes a request for the status of a Datapump job: the database connection, the user running
 * the job, the job name, and optionally how to upload the job's log. The outer class and its
 * nested UploadLogDetails each have their own Builder, used by Jackson with unprefixed method
 * names, so JSON keys map straight to builder methods and build() makes the object.
 * UploadLogDetails gathers two sides of the upload. One side is the host where the log sits, that
 * host's authentication details, the file owner and the log directory path. The other is the
 * database directory object, credential name, PAR URL and bucket URI named for the upload. When
 * uploadLogDetails is left out of the JSON, the field stays null.
 */
package oracle.gridhome.zdmagent.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyDescription;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonPOJOBuilder;

@JsonDeserialize(
        builder = GetDatapumpJobStatusDetails.Builder.class
)
public class GetDatapumpJobStatusDetails {

    @JsonProperty("connectionDetails")
    @JsonPropertyDescription("database connection details")
    private DatabaseConnectionDetails connectionDetails;

    /**
     * Together with jobName this identifies the job. Both are stored as given, with no change of
     * case.
     */
    @JsonProperty("jobUser")
    @JsonPropertyDescription("user running Datapump job")
    private String jobUser;

    @JsonProperty("jobName")
    @JsonPropertyDescription("name of Datapump job")
    private String jobName;

    /**
     * Null when absent from the JSON. Nothing here checks whether a non-null value has all of its
     * own fields set.
     */
    @JsonProperty("uploadLogDetails")
    @JsonPropertyDescription("Optional: If specified, details will be used to upload Data Pump job log to OCI bucket")
    private UploadLogDetails uploadLogDetails;

    /**
     * Each call returns a new, empty builder.
     */
    public static GetDatapumpJobStatusDetails.Builder builder() {
        return new GetDatapumpJobStatusDetails.Builder();
    }

    public DatabaseConnectionDetails getConnectionDetails() {
        return this.connectionDetails;
    }

    public String getJobUser() {
        return this.jobUser;
    }

    public String getJobName() {
        return this.jobName;
    }

    public UploadLogDetails getUploadLogDetails() {
        return uploadLogDetails;
    }

    private GetDatapumpJobStatusDetails(DatabaseConnectionDetails connectionDetails, String jobUser, String jobName,
                                        UploadLogDetails uploadLogDetails) {
        this.connectionDetails = connectionDetails;
        this.jobUser = jobUser;
        this.jobName = jobName;
        this.uploadLogDetails = uploadLogDetails;
    }

    private GetDatapumpJobStatusDetails() {
    }

    @JsonPOJOBuilder(
            buildMethodName = "build",
            withPrefix = ""
    )
    public static class Builder {
        private DatabaseConnectionDetails connectionDetails;
        private String jobUser;
        private String jobName;
        private UploadLogDetails uploadLogDetails;

        Builder() {
        }

        /**
         * Copies all four values by reference, including the same UploadLogDetails instance. A
         * builder started from o therefore shares that nested object with o rather than holding a
         * duplicate.
         */
        public GetDatapumpJobStatusDetails.Builder copy(GetDatapumpJobStatusDetails o) {
            this.connectionDetails(o.getConnectionDetails());
            this.jobUser(o.getJobUser());
            this.jobName(o.getJobName());
            this.uploadLogDetails(o.getUploadLogDetails());
            return this;
        }

        @JsonProperty("connectionDetails")
        public GetDatapumpJobStatusDetails.Builder connectionDetails(DatabaseConnectionDetails connectionDetails) {
            this.connectionDetails = connectionDetails;
            return this;
        }

        @JsonProperty("jobUser")
        public GetDatapumpJobStatusDetails.Builder jobUser(String jobUser) {
            this.jobUser = jobUser;
            return this;
        }

        @JsonProperty("jobName")
        public GetDatapumpJobStatusDetails.Builder jobName(String jobName) {
            this.jobName = jobName;
            return this;
        }

        @JsonProperty("uploadLogDetails")
        public GetDatapumpJobStatusDetails.Builder uploadLogDetails(UploadLogDetails uploadLogDetails) {
            this.uploadLogDetails = uploadLogDetails;
            return this;
        }

        /**
         * Nothing is required; any value not set, including uploadLogDetails, stays null.
         */
        public GetDatapumpJobStatusDetails build() {
            return new GetDatapumpJobStatusDetails(this.connectionDetails, this.jobUser, this.jobName,
                    this.uploadLogDetails);
        }

        @Override
        public String toString() {
            return "GetDatapumpJobStatusDetails.Builder(connectionDetails=" + this.connectionDetails + ", jobUser=" +
                    this.jobUser + ", jobName=" + this.jobName + ", uploadLogDetails=" + this.uploadLogDetails + ")";
        }
    }

    /**
     * Deserialized through its own Builder, which this annotation names to Jackson. Code can also
     * create it with builder() and start from an existing instance with Builder.copy.
     */
    @JsonDeserialize(builder = UploadLogDetails.Builder.class)
    public static class UploadLogDetails {

        @JsonProperty("hostname")
        @JsonPropertyDescription("Host on which log is located.")
        private String hostname;

        /**
         * Typed as the base HostConnectionDetails, so it can hold a DmsAgentHostConnectionDetails
         * or another subclass. The object is kept as given.
         */
        @JsonProperty("hostConnectionDetails")
        @JsonPropertyDescription("host authentication details")
        private HostConnectionDetails hostConnectionDetails;

        @JsonProperty("fileOwner")
        @JsonPropertyDescription("file owner name")
        private String fileOwner;

        /**
         * Per its description this is the log's location on the host's file system, whereas
         * directoryName is the name of a database directory object. Nothing here ties the two
         * together or checks that they agree.
         */
        @JsonProperty("directoryPath")
        @JsonPropertyDescription("absolute path of directory Data Pump log")
        private String directoryPath;

        @JsonProperty("directoryName")
        @JsonPropertyDescription("name of Data Pump directory object in ADB")
        private String directoryName;

        /**
         * Any combination of parUrl, credentialName and bucketUri is accepted, including none; no
         * value is checked when building.
         */
        @JsonProperty("parUrl")
        @JsonPropertyDescription("PAR URL to be used for upload")
        private String parUrl;

        @JsonProperty("credentialName")
        @JsonPropertyDescription("name of credential object in ADB")
        private String credentialName;

        @JsonProperty("bucketUri")
        @JsonPropertyDescription("URI of Object Storage bucket")
        private String bucketUri;

        /**
         * Each call returns a new, empty builder for the nested class.
         */
        public static Builder builder() {
            return new Builder();
        }

        public String getHostname() {
            return hostname;
        }

        public HostConnectionDetails getHostConnectionDetails() {
            return hostConnectionDetails;
        }

        public String getFileOwner() {
            return fileOwner;
        }

        public String getDirectoryPath() {
            return directoryPath;
        }

        public String getDirectoryName() {
            return directoryName;
        }

        public String getParUrl() {
            return parUrl;
        }

        public String getCredentialName() {
            return credentialName;
        }

        public String getBucketUri() {
            return bucketUri;
        }

        private UploadLogDetails(String hostname, HostConnectionDetails hostConnectionDetails, String fileOwner,
                                String directoryPath, String directoryName, String parUrl, String credentialName,
                                String bucketUri) {
            this.hostname = hostname;
            this.hostConnectionDetails = hostConnectionDetails;
            this.fileOwner = fileOwner;
            this.directoryPath = directoryPath;
            this.directoryName = directoryName;
            this.parUrl = parUrl;
            this.credentialName = credentialName;
            this.bucketUri = bucketUri;
        }

        private UploadLogDetails() {
        }

        @JsonPOJOBuilder(buildMethodName = "build", withPrefix = "")
        public static class Builder {
            private String hostname;
            private HostConnectionDetails hostConnectionDetails;
            private String fileOwner;
            private String directoryPath;
            private String directoryName;
            private String parUrl;
            private String credentialName;
            private String bucketUri;

            Builder() {
            }

            /**
             * Copies all eight values, with hostConnectionDetails shared rather than duplicated.
             * Because copy overwrites every field, calling it after other setters discards their
             * values, so set individual values after copy.
             */
            public Builder copy(UploadLogDetails o) {
                this.hostname(o.getHostname());
                this.hostConnectionDetails(o.getHostConnectionDetails());
                this.fileOwner(o.getFileOwner());
                this.directoryPath(o.getDirectoryPath());
                this.directoryName(o.getDirectoryName());
                this.parUrl(o.getParUrl());
                this.credentialName(o.getCredentialName());
                this.bucketUri(o.getBucketUri());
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

            @JsonProperty("fileOwner")
            public Builder fileOwner(String fileOwner) {
                this.fileOwner = fileOwner;
                return this;
            }

            @JsonProperty("directoryPath")
            public Builder directoryPath(String directoryPath) {
                this.directoryPath = directoryPath;
                return this;
            }

            @JsonProperty("directoryName")
            public Builder directoryName(String directoryName) {
                this.directoryName = directoryName;
                return this;
            }

            @JsonProperty("parUrl")
            public Builder parUrl(String parUrl) {
                this.parUrl = parUrl;
                return this;
            }

            @JsonProperty("credentialName")
            public Builder credentialName(String credentialName) {
                this.credentialName = credentialName;
                return this;
            }

            @JsonProperty("bucketUri")
            public Builder bucketUri(String bucketUri) {
                this.bucketUri = bucketUri;
                return this;
            }

            /**
             * No value is required; unset fields stay null in the built object.
             */
            public UploadLogDetails build() {
                return new UploadLogDetails(this.hostname, this.hostConnectionDetails, this.fileOwner,
                        this.directoryPath, this.directoryName, this.parUrl, this.credentialName, this.bucketUri);
            }

            @Override
            public String toString() {
                return "GetDatapumpJobStatusDetails.UploadLogDetails.Builder(hostname=" + this.hostname +
                        ", hostConnectionDetails=" + this.hostConnectionDetails + ", fileOwner=" + this.fileOwner +
                        ", directoryPath=" + this.directoryPath + ", directoryName=" + this.directoryName +
                        ", parUrl=" + this.parUrl + ", credentialName=" + this.credentialName + ", bucketUri=" +
                        this.bucketUri + ")";
            }
        }

    }
}
