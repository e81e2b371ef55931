/*
 * Describes how to reach a database, adding optional TLS and HTTPS proxy settings to the fields
 * inherited from DatabaseConnectionDetails. It turns these into an OracleDataSourceDetails for the
 * database client. Instances are built through the Lombok builder on the private constructor,
 * which Jackson also uses, and each nested value type has its own builder. getDataSourceDetails
 * maps each nested type to the client's Security or Proxy type, and leaves either one null when
 * its details are absent.
 */
package oracle.gridhome.zdmagent.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyDescription;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.extern.jackson.Jacksonized;

import oracle.rhp.database.client.common.DataSourceDetails;
import oracle.rhp.database.client.oracle.OracleDataSourceDetails;

@Getter
@NoArgsConstructor(access = AccessLevel.PRIVATE)
public class BaseDatabaseConnectionDetails extends DatabaseConnectionDetails {

    /**
     * When this is null, getDataSourceDetails passes null security, which the property description
     * pairs with a plain TCP connection.
     */
    @JsonProperty("tlsDetails")
    @JsonPropertyDescription("Details for TLS connection to database. Not required if using TCP.")
    private TlsDetails tlsDetails;

    /**
     * This field is protected, unlike tlsDetails, so subclasses can read it directly.
     */
    @JsonProperty("proxyDetails")
    @JsonPropertyDescription("Details for HTTPS proxy used to connect to database")
    protected ProxyDetails proxyDetails;


    /**
     * Details for TLS connection to database.
     */
    @Jacksonized
    @lombok.Builder(builderClassName = "Builder")
    @Getter
    @AllArgsConstructor(access = AccessLevel.PRIVATE)
    @NoArgsConstructor(access = AccessLevel.PRIVATE)
    public static class TlsDetails {

        @JsonProperty("distinguishedName")
        @JsonPropertyDescription("distinguished name (DN) of the database server (SSL_SERVER_CERT_DN)")
        private String distinguishedName;

         /**
         * Two ways to specify
         *   - location of wallet that contains client certificates
         *   - location of trustfile for certificates
         */
        @JsonProperty("credentialsLocation")
        @JsonPropertyDescription("directory containing client credentials (wallet, keystore, trustfile, etc.)")
        private String credentialsLocation;

        public static class Builder {
            public Builder copy(TlsDetails o) {
                distinguishedName(o.getDistinguishedName());
                credentialsLocation(o.getCredentialsLocation());
                return this;
            }
        }

    }

   /**
     * Details for a HTTPS proxy used to connect to the database.
     */
   @Jacksonized
   @lombok.Builder(builderClassName = "Builder")
   @Getter
   @AllArgsConstructor(access = AccessLevel.PRIVATE)
   @NoArgsConstructor(access = AccessLevel.PRIVATE)
   public static class ProxyDetails {
      @JsonProperty("hostname")
      @JsonPropertyDescription("HTTP proxy hostname (refer to TNS parameter HTTPS_PROXY)")
      private String hostname;

      /**
       * This is a boxed Integer, so an absent port stays null rather than 0; it is passed
       * unchanged to the client's Proxy builder.
       */
      @JsonProperty("port")
      @JsonPropertyDescription("HTTP proxy port (refer to TNS parameter HTTPS_PROXY_PORT)")
      private Integer port;

      public static class Builder {
          public Builder copy(ProxyDetails o) {
              hostname(o.getHostname());
              port(o.getPort());
              return this;
          }
      }
   }

    /**
     * Constructor.
     */
    @lombok.Builder(builderMethodName = "builder", buildMethodName = "build", builderClassName = "Builder")
    @Jacksonized
    private BaseDatabaseConnectionDetails(final Type type, final String dbUniqueName, final String host, final Integer port, final String serviceName,
                              final String username, final String password, final DatabaseEnvironmentDetails environmentDetails,
                              ProxyDetails proxyDetails, TlsDetails tlsDetails) {
        // The type argument is not used. Type.ZDM is always passed to the superclass, so a built
        // or deserialized instance reports ZDM whatever type was supplied.
        super(Type.ZDM, dbUniqueName, host, port, serviceName, username, password, environmentDetails);
		this.proxyDetails = proxyDetails;
        this.tlsDetails = tlsDetails;
    }


     /**
     * Gets the data source details.
     *
     * @return the data source details.
     * @throws ZdmAgentException -
     */
    @Override
    public DataSourceDetails getDataSourceDetails() throws ZdmAgentException {

        // For example, TLS details with a DN and a credentials location give a Security carrying
        // both values. With tlsDetails null, security(null) is passed to the builder.
        OracleDataSourceDetails.Security tcpsDetails = null;
        if (tlsDetails != null) {
            tcpsDetails = OracleDataSourceDetails.Security.builder().distinguishedName(tlsDetails.getDistinguishedName())
                    .credentialsLocation(tlsDetails.getCredentialsLocation()).build();
        }

		OracleDataSourceDetails.Proxy proxy = null;
        if (proxyDetails != null) {
           proxy = OracleDataSourceDetails.Proxy.builder().hostname(proxyDetails.getHostname()).port(proxyDetails.getPort()).build();
        }

        // host, port, serviceName, username and password are inherited fields. dbUniqueName and
        // environmentDetails are not passed to the data source.
        return OracleDataSourceDetails.builder().host(host).port(port).serviceName(serviceName)
                .security(tcpsDetails).proxy(proxy).username(username).password(password).build();
    }

    public static class Builder {
        // the connection type is not copied; the constructor always uses ZDM
        public Builder copy(BaseDatabaseConnectionDetails o) {
            host(o.getHost());
            port(o.getPort());
            serviceName(o.getServiceName());
            dbUniqueName(o.getDbUniqueName());
            // The nested TLS and proxy objects are copied by reference, so the copy and the source
            // share them.
            tlsDetails(o.getTlsDetails());
            proxyDetails(o.getProxyDetails());
            username(o.getUsername());
            password(o.getPassword());
            environmentDetails(o.getEnvironmentDetails());
            return this;
        }
    }

}
