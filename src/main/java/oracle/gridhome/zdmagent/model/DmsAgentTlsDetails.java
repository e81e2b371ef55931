/*
 * Carries the TLS settings for a database connection: the server certificate's distinguished name
 * and the wallet file content as Base64 text.
 * DmsAgentDatabaseConnectionDetails.getDataSourceDetails decodes tlsWallet into a cwallet.sso file
 * and passes distinguishedName on to the data source security settings. Instances are built
 * through the nested Builder, either by Jackson or through builder().
 */
package oracle.gridhome.zdmagent.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyDescription;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonPOJOBuilder;

@JsonDeserialize(
        builder = DmsAgentTlsDetails.Builder.class
)
public class DmsAgentTlsDetails {

    @JsonProperty("distinguishedName")
    @JsonPropertyDescription("distinguished name (DN) of the database server (SSL_SERVER_CERT_DN)")
    private String distinguishedName;

    /**
     * Must be plain Base64. The consumer uses the basic java.util.Base64 decoder, which rejects
     * characters outside the Base64 alphabet, such as line breaks.
     */
    @JsonProperty("tlsWallet")
    @JsonPropertyDescription("Base64 encoded content of wallet file.")
    private String tlsWallet;

    public static DmsAgentTlsDetails.Builder builder() {
        return new DmsAgentTlsDetails.Builder();
    }

    public String getDistinguishedName() {
        return this.distinguishedName;
    }

    public String getTlsWallet() {
        return this.tlsWallet;
    }

    private DmsAgentTlsDetails(String distinguishedName, String tlsWallet) {
        this.distinguishedName = distinguishedName;
        this.tlsWallet = tlsWallet;
    }

    private DmsAgentTlsDetails() {
    }

    @JsonPOJOBuilder(
            buildMethodName = "build",
            withPrefix = ""
    )
    public static class Builder {
        private String distinguishedName;
        private String tlsWallet;

        Builder() {
        }

        @JsonProperty("distinguishedName")
        public DmsAgentTlsDetails.Builder distinguishedName(String distinguishedName) {
            this.distinguishedName = distinguishedName;
            return this;
        }

        @JsonProperty("tlsWallet")
        public DmsAgentTlsDetails.Builder tlsWallet(String tlsWallet) {
            this.tlsWallet = tlsWallet;
            return this;
        }

        public DmsAgentTlsDetails build() {
            return new DmsAgentTlsDetails(this.distinguishedName, this.tlsWallet);
        }

        @Override
        public String toString() {
            return "DmsAgentTlsDetails.Builder(distinguishedName=" + this.distinguishedName + ", tlsWallet=" + this.tlsWallet + ")";
        }
    }

}
