package oracle.gridhome.zdmagent.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyDescription;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonPOJOBuilder;

/**
 * Request model for listing Data Pump dump files by job name, directory and dump prefix. Jackson
 * creates it through Builder.
 */
@JsonDeserialize(
      builder = ListDataPumpDumpsDetails.Builder.class
)
public class ListDataPumpDumpsDetails {

    @JsonProperty("connectionDetails")
    @JsonPropertyDescription("database connection details")
    private DatabaseConnectionDetails connectionDetails;
    @JsonProperty("jobName")
    @JsonPropertyDescription("name of Datapump job")
    private String jobName;
    @JsonProperty("datapumpDir")
    @JsonPropertyDescription("Datapump directory")
    private String datapumpDir;
    @JsonProperty("dumpPrefix")
    @JsonPropertyDescription("Datapump dump name prefix")
    private String dumpPrefix;

    public static ListDataPumpDumpsDetails.Builder builder() {
        return new ListDataPumpDumpsDetails.Builder();
    }

    public DatabaseConnectionDetails getConnectionDetails() {
        return connectionDetails;
    }

    public String getJobName() {
        return jobName;
    }

    public String getDatapumpDir() {
        return datapumpDir;
    }

    public String getDumpPrefix() {
        return dumpPrefix;
    }

    /**
     * Values are stored as given. Nothing here checks for null or empty strings.
     */
    private ListDataPumpDumpsDetails(DatabaseConnectionDetails connectionDetails, String jobName,
            String datapumpDir, String dumpPrefix) {
        this.connectionDetails = connectionDetails;
        this.jobName = jobName;
        this.datapumpDir = datapumpDir;
        this.dumpPrefix = dumpPrefix;
    }

    private ListDataPumpDumpsDetails() {
    }

    /**
     * ListDataPumpDumpsDetails builder static inner class.
     */
    @JsonPOJOBuilder(
          buildMethodName = "build",
          withPrefix = ""
    )
    public static class Builder {

        /**
         * All four start as null, and build() passes any unset one through as null.
         */
        private DatabaseConnectionDetails connectionDetails;
        private String jobName;
        private String datapumpDir;
        private String dumpPrefix;

        /**
         * Copies all four fields from o, connectionDetails included. o must not be null.
         */
        public ListDataPumpDumpsDetails.Builder copy(ListDataPumpDumpsDetails o) {
            this.connectionDetails(o.getConnectionDetails());
            this.jobName(o.getJobName());
            this.datapumpDir(o.getDatapumpDir());
            this.dumpPrefix(o.getDumpPrefix());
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
        public ListDataPumpDumpsDetails.Builder connectionDetails(DatabaseConnectionDetails
              connectionDetails) {
            this.connectionDetails = connectionDetails;
            return this;
        }

        /**
         * Sets the {@code jobName} and returns a reference to this Builder so that the methods can be
         * chained together.
         *
         * @param jobName the {@code jobName} to set
         * @return a reference to this Builder
         */
        @JsonProperty("jobName")
        public ListDataPumpDumpsDetails.Builder jobName
              (String jobName) {
            this.jobName = jobName;
            return this;
        }

        /**
         * Sets the {@code datapumpDir} and returns a reference to this Builder so that the methods can be
         * chained together.
         *
         * @param datapumpDir the {@code datapumpDir} to set
         * @return a reference to this Builder
         */
        @JsonProperty("datapumpDir")
        public ListDataPumpDumpsDetails.Builder datapumpDir
              (String datapumpDir) {
            this.datapumpDir = datapumpDir;
            return this;
        }

        /**
         * Sets the {@code dumpPrefix} and returns a reference to this Builder so that the methods can be
         * chained together.
         *
         * @param dumpPrefix the {@code dumpPrefix} to set
         * @return a reference to this Builder
         */
        @JsonProperty("dumpPrefix")
        public ListDataPumpDumpsDetails.Builder dumpPrefix
              (String dumpPrefix) {
            this.dumpPrefix = dumpPrefix;
            return this;
        }

        /**
         * Returns a {@code ListDataPumpDumpsDetails} built from the parameters previously set.
         *
         * @return a {@code ListDataPumpDumpsDetails} built with parameters of this
         *       {@code ListDataPumpDumpsDetails.Builder}
         */
        public ListDataPumpDumpsDetails build() {
            // Each call makes a new instance from the current values.
            return new ListDataPumpDumpsDetails(
                  this.connectionDetails,
                  this.jobName,
                  this.datapumpDir,
                  this.dumpPrefix);
        }

        @Override
        public String toString() {
            return "ListDataPumpDumpsDetails.Builder("
                  + "connectionDetails="
                  + this.connectionDetails
                  + ", jobName=" + this.jobName
                  + ", datapumpDir=" + this.datapumpDir
                  + ", dumpPrefix=" + this.dumpPrefix
                  + ")";
        }

    }
}
