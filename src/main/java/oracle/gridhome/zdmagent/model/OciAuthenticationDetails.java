/*
 * Models an OCI credential set chosen by the JSON "type" property. Subclasses set the Type through
 * the protected constructor and build an SDK AuthenticationDetailsProvider in
 * getOciAuthenticationDetails.
 */
package oracle.gridhome.zdmagent.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyDescription;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.annotation.JsonValue;
import com.oracle.bmc.auth.AuthenticationDetailsProvider;

/**
 * EXISTING_PROPERTY makes Jackson take the discriminator from the type field itself rather than
 * add a second "type" entry, so subclasses must set it.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.EXISTING_PROPERTY,
      property = "type")
@JsonSubTypes({
      // APIKEY is the only name mapped, and it binds to OciUserAuthenticationDetails.
      @JsonSubTypes.Type(value = OciUserAuthenticationDetails.class, name = "APIKEY")
})
@JsonInclude(JsonInclude.Include.NON_NULL)
public abstract class OciAuthenticationDetails {

    @JsonProperty(value = "type", required = true)
    @JsonPropertyDescription("Type of OCI authentication")
    protected Type type;

    protected OciAuthenticationDetails() {
    }

    protected OciAuthenticationDetails(Type type) {
        this.type = type;
    }

    // @JsonIgnore stops serialization from calling this method, which builds a provider and may
    // throw.
    @JsonIgnore
    public abstract AuthenticationDetailsProvider getOciAuthenticationDetails()
          throws ZdmAgentException;

    public Type getType() {
        return type;
    }

    public enum Type {
        APIKEY("APIKEY");

        private String m_type;
        Type(String type) {
            m_type = type;
        }

        @Override
        @JsonValue
        public String toString() {
            return m_type;
        }
    }
}
