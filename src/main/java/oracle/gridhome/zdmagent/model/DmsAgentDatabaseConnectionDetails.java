/*
 * Holds the settings for reaching a database through the DMS agent and turns them into an
 * OracleDataSourceDetails used to open a connection. Jackson builds instances through the nested
 * Builder. Because the builder prefix is empty, each JSON key calls the builder method of the same
 * name. The private constructor then hands these values to the superclass, except for the type.
 * When TLS details are present, getDataSourceDetails first decodes the wallet into a new directory
 * under the CRS home Oracle base, then points the data source's security settings at that
 * directory.
 */
package oracle.gridhome.zdmagent.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyDescription;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonPOJOBuilder;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Base64;
import java.util.UUID;

import oracle.cluster.common.SoftwareModuleException;
import oracle.cluster.gridhome.RHPDeployOptions;
import oracle.ops.mgmt.has.UtilException;
import oracle.ops.mgmt.trace.Trace;
import oracle.rhp.database.client.common.DataSourceDetails;
import oracle.rhp.database.client.oracle.OracleDataSourceDetails;

@JsonDeserialize(
        builder = DmsAgentDatabaseConnectionDetails.Builder.class
)
public class DmsAgentDatabaseConnectionDetails extends DatabaseConnectionDetails {

    /**
     * Null means a plain TCP connection. In that case getDataSourceDetails writes no wallet and
     * passes a null security setting to the data source builder.
     */
    @JsonProperty("tlsDetails")
    @JsonPropertyDescription("Details for TLS connection to database. Not required if using TCP.")
    private DmsAgentTlsDetails tlsDetails;

    private DmsAgentDatabaseConnectionDetails(Type type, String dbUniqueName, String host, Integer port, String serviceName, String username,
                                              String password, DatabaseEnvironmentDetails environmentDetails, DmsAgentTlsDetails tlsDetails) {

        // the type is always DMSAGENT for this class
        super(Type.DMSAGENT, dbUniqueName, host, port, serviceName, username, password, environmentDetails);
        this.tlsDetails = tlsDetails;
    }

    public static DmsAgentDatabaseConnectionDetails.Builder builder() {
        return new DmsAgentDatabaseConnectionDetails.Builder();
    }

    @Override
    @JsonIgnore
    public DataSourceDetails getDataSourceDetails() throws ZdmAgentException {
        OracleDataSourceDetails.Security tcpsDetails = null;
        if (tlsDetails != null) {

            // save TLS wallet to a file
            String walletDirPath = null;
            try {
                String zdmBase = RHPDeployOptions.getInstance().getCRSHomeOracleBase();
                Trace.out("ZDM base : %s", zdmBase);
                // The UUID is appended directly after "wallet" with no separator. A base of
                // /u01/app/oracle gives /u01/app/oracle/wallet followed by the 36-character UUID
                // text, so each call gets its own directory and earlier wallets are not
                // overwritten.
                walletDirPath = zdmBase + "/wallet" + UUID.randomUUID().toString();
                Trace.out("TLS wallet parent dir %s", walletDirPath);
                File walletDir = new File(walletDirPath);
                // mkdir creates only the last path element. If the Oracle base directory does not
                // exist, no directory is made and the write below fails with an IOException, which
                // is caught and rethrown as ZdmAgentException.
                walletDir.mkdir();

                String walletPath = walletDirPath + "/cwallet.sso";
                Trace.out("TLS wallet file %s", walletPath);
                // The Base64 decoder throws IllegalArgumentException on text that is not valid
                // Base64, and a null wallet string gives a NullPointerException. Neither is in the
                // catch list, so both leave this method without being wrapped.
                Files.write(Paths.get(walletPath), Base64.getDecoder().decode(tlsDetails.getTlsWallet()));
                Trace.out("completed writing to file %s", walletPath);
            } catch (SoftwareModuleException | UtilException | IOException walletErr) {
                Trace.out("failed to create wallet : %s : %s", walletErr.getClass().getName(), walletErr.getMessage());
                // Wrapping keeps ZdmAgentException as the only checked exception callers see, with
                // the original error kept as its cause.
                throw new ZdmAgentException(walletErr);
            }

            // The security settings get the wallet directory path, not the path of the cwallet.sso
            // file, together with the server's distinguished name.
            tcpsDetails = OracleDataSourceDetails.Security.builder()
                    .distinguishedName(tlsDetails.getDistinguishedName())
                    .credentialsLocation(walletDirPath)
                    .build();
        }

        // host, port, serviceName, username and password are the superclass fields filled in by
        // the constructor. security stays null when no TLS details were given.
        return OracleDataSourceDetails.builder()
                .host(host)
                .port(port)
                .serviceName(serviceName)
                .security(tcpsDetails)
                .username(username)
                .password(password)
                .build();

    }

    public DmsAgentTlsDetails getTlsDetails() {
        return this.tlsDetails;
    }

    private DmsAgentDatabaseConnectionDetails() {
    }

    /**
     * Jackson calls these unprefixed methods by matching each JSON key to a method name, then
     * calls build(). Code can use the same chain through builder().
     */
    @JsonPOJOBuilder(
            buildMethodName = "build",
            withPrefix = ""
    )
    public static class Builder {
        private DatabaseConnectionDetails.Type type;
        private String dbUniqueName;
        private String host;
        private Integer port;
        private String serviceName;
        private String username;
        private String password;
        private DatabaseEnvironmentDetails environmentDetails;
        private DmsAgentTlsDetails tlsDetails;

        Builder() {
        }

        public DmsAgentDatabaseConnectionDetails.Builder type(DatabaseConnectionDetails.Type type) {
            this.type = type;
            return this;
        }

        public DmsAgentDatabaseConnectionDetails.Builder dbUniqueName(String dbUniqueName) {
            this.dbUniqueName = dbUniqueName;
            return this;
        }

        public DmsAgentDatabaseConnectionDetails.Builder host(String host) {
            this.host = host;
            return this;
        }

        public DmsAgentDatabaseConnectionDetails.Builder port(Integer port) {
            this.port = port;
            return this;
        }

        public DmsAgentDatabaseConnectionDetails.Builder serviceName(String serviceName) {
            this.serviceName = serviceName;
            return this;
        }

        public DmsAgentDatabaseConnectionDetails.Builder username(String username) {
            this.username = username;
            return this;
        }

        public DmsAgentDatabaseConnectionDetails.Builder password(String password) {
            this.password = password;
            return this;
        }

        public DmsAgentDatabaseConnectionDetails.Builder environmentDetails(DatabaseEnvironmentDetails environmentDetails) {
            this.environmentDetails = environmentDetails;
            return this;
        }

        public DmsAgentDatabaseConnectionDetails.Builder tlsDetails(DmsAgentTlsDetails tlsDetails) {
            this.tlsDetails = tlsDetails;
            return this;
        }

        /**
         * No field is required or checked here; any value never set reaches the constructor as
         * null.
         */
        public DmsAgentDatabaseConnectionDetails build() {
            return new DmsAgentDatabaseConnectionDetails(this.type, this.dbUniqueName, this.host, this.port, this.serviceName, this.username, this.password, this.environmentDetails, this.tlsDetails);
        }

        @Override
        public String toString() {
            return "DmsAgentDatabaseConnectionDetails.Builder(type=" + this.type + ", dbUniqueName=" + this.dbUniqueName + ", host=" + this.host + ", port=" + this.port + ", serviceName=" + this.serviceName + ", username=" + this.username + ", password=" + this.password + ", environmentDetails=" + this.environmentDetails + ", tlsDetails=" + this.tlsDetails + ")";
        }
    }

}
