package oracle.gridhome.zdmagent.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyDescription;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonPOJOBuilder;

import java.util.List;

/**
 * Request model for tablespace DDL. Jackson creates it only through Builder.
 */
@JsonDeserialize(
      builder = GetTablespaceDdlDetails.Builder.class
)
public class GetTablespaceDdlDetails {

    @JsonProperty("connectionDetails")
    @JsonPropertyDescription("database connection details")
    private DatabaseConnectionDetails connectionDetails;
    /**
     * bigfile, extendSizeMb and blockSize are primitives that start at false and 0 in Builder. A
     * value missing from the JSON therefore arrives as false or 0 and cannot be told apart from
     * one sent explicitly.
     */
    @JsonProperty("bigfile")
    @JsonPropertyDescription("use bigfile by default")
    private boolean bigfile;
    /**
     * The JSON name here is extendSizeMb, while GetTablespacesDetails uses extentSizeMb. A payload
     * must use the spelling of the class it targets, or the value stays 0.
     */
    @JsonProperty("extendSizeMb")
    @JsonPropertyDescription("default extent size to be applied")
    private int extendSizeMb;
    /**
     * Both lists are stored by reference and are null when not supplied.
     */
    @JsonProperty("owners")
    @JsonPropertyDescription("list of owners to consider")
    private List<String> owners;
    @JsonProperty("userExcludedTs")
    @JsonPropertyDescription("list of tablespaces to be excluded")
    private List<String> userExcludedTs;
    @JsonProperty("blockSize")
    @JsonPropertyDescription("size of database block")
    private int blockSize;

    public static GetTablespaceDdlDetails.Builder builder() {
        return new GetTablespaceDdlDetails.Builder();
    }

    public DatabaseConnectionDetails getConnectionDetails() {
        return connectionDetails;
    }

    public boolean isBigfile() {
        return bigfile;
    }

    public int getExtendSizeMb() {
        return extendSizeMb;
    }

    public List<String> getOwners() {
        return owners;
    }

    public List<String> getUserExcludedTs() {
        return userExcludedTs;
    }

    public int getBlockSize() {
        return blockSize;
    }

    private GetTablespaceDdlDetails(DatabaseConnectionDetails connectionDetails,
        boolean bigfile,
        int extendSizeMb,
        List<String> owners,
        List<String> userExcludedTs,
        int blockSize) {
        this.connectionDetails = connectionDetails;
        this.bigfile = bigfile;
        this.extendSizeMb = extendSizeMb;
        this.owners = owners;
        this.userExcludedTs = userExcludedTs;
        this.blockSize = blockSize;
    }

    private GetTablespaceDdlDetails() {
    }

    /**
     * GetTablespaceDdlDetails builder static inner class.
     */
    @JsonPOJOBuilder(
          buildMethodName = "build",
          withPrefix = ""
    )
    public static class Builder {

        private DatabaseConnectionDetails connectionDetails;
        private boolean bigfile;
        private int extendSizeMb;
        private List<String> owners;
        private List<String> userExcludedTs;
        private int blockSize;

        /**
         * Overwrites this builder's values with those of o and shares o's lists. o must not be
         * null.
         */
        public GetTablespaceDdlDetails.Builder copy(GetTablespaceDdlDetails o) {
            this.connectionDetails(o.getConnectionDetails());
            this.extendSizeMb(o.getExtendSizeMb());
            this.bigfile(o.isBigfile());
            this.owners(o.getOwners());
            this.userExcludedTs(o.getUserExcludedTs());
            this.blockSize(o.getBlockSize());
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
        public GetTablespaceDdlDetails.Builder connectionDetails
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
        public GetTablespaceDdlDetails.Builder bigfile
              (boolean bigfile) {
            this.bigfile = bigfile;
            return this;
        }

        /**
         * Sets the {@code extendSizeMb} and returns a reference to this Builder so that the methods can be
         * chained together.
         *
         * @param extendSizeMb the {@code extendSizeMb} to set
         * @return a reference to this Builder
         */
        @JsonProperty("extendSizeMb")
        public GetTablespaceDdlDetails.Builder extendSizeMb
              (int extendSizeMb) {
            this.extendSizeMb = extendSizeMb;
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
        public GetTablespaceDdlDetails.Builder owners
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
        public GetTablespaceDdlDetails.Builder userExcludedTs
              (List<String> userExcludedTs) {
            this.userExcludedTs = userExcludedTs;
            return this;
        }

        /**
         * Sets the {@code blockSize} and returns a reference to this Builder so that the methods can be
         * chained together.
         *
         * @param blockSize the {@code blockSize} to set
         * @return a reference to this Builder
         */
        @JsonProperty("blockSize")
        public GetTablespaceDdlDetails.Builder blockSize
              (int blockSize) {
            this.blockSize = blockSize;
            return this;
        }

        /**
         * Returns a {@code GetTablespaceDdlDetails} built from the parameters previously set.
         *
         * @return a {@code GetTablespaceDdlDetails} built with parameters of this
         *       {@code GetTablespaceDdlDetails.Builder}
         */
        public GetTablespaceDdlDetails build() {
            // Each call makes a new instance. Ints never set are 0 and bigfile is false.
            return new GetTablespaceDdlDetails(
                  this.connectionDetails,
                  this.bigfile,
                  this.extendSizeMb,
                  this.owners,
                  this.userExcludedTs,
                  this.blockSize);
        }

        @Override
        public String toString() {
            return "GetTablespaceDdlDetails.Builder("
                  + "connectionDetails="
                  + this.connectionDetails
                  + ", bigfile=" + this.bigfile
                  + ", extendSizeMb=" + this.extendSizeMb
                  + ", owners=" + this.owners
                  + ", userExcludedTs=" + this.userExcludedTs
                  + ", blockSize=" + this.blockSize
                  + ")";
        }

    }
}
