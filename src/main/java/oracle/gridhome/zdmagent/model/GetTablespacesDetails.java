package oracle.gridhome.zdmagent.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyDescription;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonPOJOBuilder;

import java.util.List;

/**
 * Request model for listing tablespaces. Jackson creates it only through Builder.
 */
@JsonDeserialize(
      builder = GetTablespacesDetails.Builder.class
)
public class GetTablespacesDetails {

    @JsonProperty("connectionDetails")
    @JsonPropertyDescription("database connection details")
    private DatabaseConnectionDetails connectionDetails;
    /**
     * bigfile, extentSizeMb and temp are primitives. When missing from the JSON they arrive as
     * false or 0 and cannot be told apart from explicit values.
     */
    @JsonProperty("bigfile")
    @JsonPropertyDescription("use bigfile by default")
    private boolean bigfile;
    /**
     * The JSON name is extentSizeMb, while GetTablespaceDdlDetails uses extendSizeMb. A payload
     * must match the class it targets, or the value stays 0.
     */
    @JsonProperty("extentSizeMb")
    @JsonPropertyDescription("default extent size to be applied")
    private int extentSizeMb;
    /**
     * Both lists are stored by reference and are null when not supplied.
     */
    @JsonProperty("owners")
    @JsonPropertyDescription("list of owners to consider")
    private List<String> owners;
    @JsonProperty("userExcludedTs")
    @JsonPropertyDescription("list of tablespaces to be excluded")
    private List<String> userExcludedTs;
    /**
     * false when omitted, so a request without this key never sets the flag.
     */
    @JsonProperty("temp")
    @JsonPropertyDescription("query temporary tablespaces")
    private boolean temp;

    public static GetTablespacesDetails.Builder builder() {
        return new GetTablespacesDetails.Builder();
    }

    public DatabaseConnectionDetails getConnectionDetails() {
        return connectionDetails;
    }

    public boolean isBigfile() {
        return bigfile;
    }

    public int getExtentSizeMb() {
        return extentSizeMb;
    }

    public List<String> getOwners() {
        return owners;
    }

    public List<String> getUserExcludedTs() {
        return userExcludedTs;
    }

    public boolean isTemp() {
        return temp;
    }

    private GetTablespacesDetails(DatabaseConnectionDetails connectionDetails,
        boolean bigfile,
        int extentSizeMb,
        List<String> owners,
        List<String> userExcludedTs,
        boolean temp) {
        this.connectionDetails = connectionDetails;
        this.bigfile = bigfile;
        this.extentSizeMb = extentSizeMb;
        this.owners = owners;
        this.userExcludedTs = userExcludedTs;
        this.temp = temp;
    }

    private GetTablespacesDetails() {
    }

    /**
     * GetTablespacesDetails builder static inner class.
     */
    @JsonPOJOBuilder(
          buildMethodName = "build",
          withPrefix = ""
    )
    public static class Builder {

        private DatabaseConnectionDetails connectionDetails;
        private boolean bigfile;
        private int extentSizeMb;
        private List<String> owners;
        private List<String> userExcludedTs;
        private boolean temp;

        /**
         * Overwrites this builder's values with those of o and shares o's lists. o must not be
         * null.
         */
        public GetTablespacesDetails.Builder copy(GetTablespacesDetails o) {
            this.connectionDetails(o.getConnectionDetails());
            this.extentSizeMb(o.getExtentSizeMb());
            this.bigfile(o.isBigfile());
            this.owners(o.getOwners());
            this.userExcludedTs(o.getUserExcludedTs());
            this.temp(o.isTemp());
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
        public GetTablespacesDetails.Builder connectionDetails
              (DatabaseConnectionDetails connectionDetails) {
            this.connectionDetails = connectionDetails;
            return this;
        }

        /**
         * Sets the {@code bigfile} and returns a reference to this Builder so that the methods can be
         * chained together.
         *
         * @param bigfile the {@code bigfile} to set
         * @return a reference to this Builder
         */
        @JsonProperty("bigfile")
        public GetTablespacesDetails.Builder bigfile
              (boolean bigfile) {
            this.bigfile = bigfile;
            return this;
        }

        /**
         * Sets the {@code extentSizeMb} and returns a reference to this Builder so that the methods can be
         * chained together.
         *
         * @param extentSizeMb the {@code extentSizeMb} to set
         * @return a reference to this Builder
         */
        @JsonProperty("extentSizeMb")
        public GetTablespacesDetails.Builder extentSizeMb
              (int extentSizeMb) {
            this.extentSizeMb = extentSizeMb;
            return this;
        }

        /**
         * Sets the {@code owners} and returns a reference to this Builder so that the methods can be
         * chained together.
         *
         * @param owners the {@code owners} to set
         * @return a reference to this Builder
         */
        @JsonProperty("owners")
        public GetTablespacesDetails.Builder owners
              (List<String> owners) {
            this.owners = owners;
            return this;
        }

        /**
         * Sets the {@code userExcludedTs} and returns a reference to this Builder so that the methods can
         * be chained together.
         *
         * @param userExcludedTs the {@code userExcludedTs} to set
         * @return a reference to this Builder
         */
        @JsonProperty("userExcludedTs")
        public GetTablespacesDetails.Builder userExcludedTs
              (List<String> userExcludedTs) {
            this.userExcludedTs = userExcludedTs;
            return this;
        }

        /**
         * Sets the {@code temp} and returns a reference to this Builder so that the methods can be chained
         * together.
         *
         * @param temp the {@code temp} to set
         * @return a reference to this Builder
         */
        @JsonProperty("temp")
        public GetTablespacesDetails.Builder temp
              (boolean temp) {
            this.temp = temp;
            return this;
        }

        /**
         * Returns a {@code GetTablespacesDetails} built from the parameters previously set.
         *
         * @return a {@code GetTablespacesDetails} built with parameters of this
         *       {@code GetTablespacesDetails.Builder}
         */
        public GetTablespacesDetails build() {
            // Each call makes a new instance. Fields never set are false, 0 or null.
            return new GetTablespacesDetails(
                  this.connectionDetails,
                  this.bigfile,
                  this.extentSizeMb,
                  this.owners,
                  this.userExcludedTs,
                  this.temp);
        }

        @Override
        public String toString() {
            return "GetTablespacesDetails.Builder("
                  + "connectionDetails="
                  + this.connectionDetails
                  + ", bigfile=" + this.bigfile
                  + ", extentSizeMb=" + this.extentSizeMb
                  + ", owners=" + this.owners
                  + ", userExcludedTs=" + this.userExcludedTs
                  + ", temp=" + this.temp
                  + ")";
        }

    }
}
