/*
 * Models how the agent reaches a host. On deserialization, Jackson reads the JSON "type" property
 * to pick the subclass. Each subclass supplies the remote user info through getHostAuthDetails and
 * passes its Type up through the protected constructor.
 */
package oracle.gridhome.zdmagent.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyDescription;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.annotation.JsonValue;

import oracle.cluster.remote.RemoteUserInfo;

@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY,
      property = "type")
@JsonSubTypes({
      // Only the name DMSAGENT is mapped to a subclass here, so JSON whose "type" is ZDM has no
      // subtype to bind to.
      @JsonSubTypes.Type(value = DmsAgentHostConnectionDetails.class, name = "DMSAGENT")
})
public abstract class HostConnectionDetails {

    @JsonProperty(value = "type", required = true)
    @JsonPropertyDescription("discriminator indicating subclass for deserialization")
    protected Type type;

    protected HostConnectionDetails() {
    }

    protected HostConnectionDetails(Type type) {
        this.type = type;
    }

    // @JsonIgnore keeps this derived value out of the JSON, so serializing does not call it.
    @JsonIgnore
    public abstract RemoteUserInfo getHostAuthDetails() throws ZdmAgentException;

    public Type getType() {
        return type;
    }

    public enum Type {
        ZDM("ZDM"),
        DMSAGENT("DMSAGENT");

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
