/*
 * Carries OCI API-key credentials that Jackson reads from JSON through the Lombok Builder, and
 * turns them into OCI SDK objects when asked. Each getter call builds a new OciUser from the
 * stored strings. getOciAuthenticationDetails passes all five values and returns the resulting
 * AuthenticationDetailsProvider. getOciRegion passes only the region and returns a Region. Both
 * trace an OCICommonException and rethrow it as ZdmAgentException.
 */
package oracle.gridhome.zdmagent.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyDescription;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonPOJOBuilder;
import com.oracle.bmc.Region;
import com.oracle.bmc.auth.AuthenticationDetailsProvider;

import lombok.AccessLevel;
import lombok.Getter;
import lombok.NoArgsConstructor;
import oracle.ops.mgmt.trace.Trace;
import oracle.rhp.oci.common.OCICommonException;
import oracle.rhp.oci.common.OciUser;

@Getter
@NoArgsConstructor(access = AccessLevel.PRIVATE)
@JsonDeserialize(builder = OciUserAuthenticationDetails.Builder.class)
public class OciUserAuthenticationDetails extends OciAuthenticationDetails {

    @JsonProperty("tenancyOcid")
    @JsonPropertyDescription("OCID of tenancy")
    private String tenancyOcid;

    @JsonProperty("userOcid")
    @JsonPropertyDescription("OCID of user")
    private String userOcid;

    @JsonProperty("fingerprint")
    @JsonPropertyDescription("OCI public API key fingerprint")
    private String fingerprint;

    @JsonProperty("privateKey")
    @JsonPropertyDescription("OCI private API key")
    private String privateKey;

    @JsonProperty("region")
    @JsonPropertyDescription("OCI region identifier")
    private String region;

    // the authentication type is always APIKEY, whatever type is given
    @lombok.Builder(builderClassName = "Builder")
    private OciUserAuthenticationDetails(final OciAuthenticationDetails.Type type, final String tenancyOcid, final String userOcid,
                                 final String fingerprint, final String privateKey, final String region) {
        super(Type.APIKEY);
        this.tenancyOcid = tenancyOcid;
        this.userOcid = userOcid;
        this.fingerprint = fingerprint;
        this.privateKey = privateKey;
        this.region = region;
    }

    /**
     * Declaring builder() by hand stops Lombok from generating its own; it returns the same nested
     * Builder type that Jackson instantiates for deserialization.
     */
    public static OciUserAuthenticationDetails.Builder builder() {
        return new OciUserAuthenticationDetails.Builder();
    }

    @Override
    @JsonIgnore
    public AuthenticationDetailsProvider getOciAuthenticationDetails() throws ZdmAgentException {
          // The privateKey value is handed to OciUser as its privateKeyFile setting, and no field
          // is checked for null here.
          final OciUser ociUser = OciUser.builder()
                .tenantId(tenancyOcid)
                .userId(userOcid)
                .fingerprint(fingerprint)
                .privateKeyFile(privateKey)
                .regionId(region)
                .build();
          try {
              return ociUser.getAuthDetailsProvider();
          } catch (OCICommonException e) {
             // The exception class name and message are traced before it is rethrown as
             // ZdmAgentException.
             Trace.out("get oci auth provider failed : %s : %s", new Object[]{e.getClass().getName(), e.getMessage()});
             throw new ZdmAgentException( e);
          }
    }

    @JsonIgnore
    public Region getOciRegion() throws ZdmAgentException {
          // Only the region goes into this OciUser; tenancy, user, fingerprint and key are not
          // read.
          final OciUser ociUser = OciUser.builder()
                .regionId(region)
                .build();
          try {
              return ociUser.getRegion();
          } catch (OCICommonException e) {
              Trace.out("get oci region failed : %s : %s", new Object[]{e.getClass().getName(), e.getMessage()});
             throw new ZdmAgentException( e);
          }
    }

    /**
     * With an empty prefix, Jackson calls builder methods named exactly like the JSON keys, such
     * as region(...), and then build(). Lombok supplies those methods, including type(...), whose
     * value the constructor discards.
     */
    @JsonPOJOBuilder(buildMethodName = "build", withPrefix = "")
    public static class Builder {
    }
}
