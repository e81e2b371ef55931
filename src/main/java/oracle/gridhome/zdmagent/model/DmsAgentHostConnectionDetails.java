/*
 * Describes how to authenticate to a host through the DMS agent: an auth plugin name plus string
 * arguments for that plugin. Jackson deserializes it through the nested Builder.
 * getHostAuthDetails converts the stored name and arguments into a RemoteUserInfo.
 */
package oracle.gridhome.zdmagent.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyDescription;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonPOJOBuilder;

import java.util.HashMap;
import java.util.Map;

import oracle.cluster.remote.RemoteUserInfo;

@JsonDeserialize(
        builder = DmsAgentHostConnectionDetails.Builder.class
)
public class DmsAgentHostConnectionDetails extends HostConnectionDetails {

    @JsonProperty("pluginName")
    @JsonPropertyDescription("auth plugin name")
    private String pluginName;

    /**
     * This map is read by getHostAuthDetails, which copies it. It must be non-null when that
     * method runs.
     */
    @JsonProperty("pluginArgs")
    @JsonPropertyDescription("auth plugin arguments")
    private Map<String, String> pluginArgs;

    private DmsAgentHostConnectionDetails(Type type, String pluginName, Map<String, String> pluginArgs) {
        // the type is always DMSAGENT for this class
        super(Type.DMSAGENT);
        this.pluginName = pluginName;
        this.pluginArgs = pluginArgs;
    }

    @Override
    @JsonIgnore
    public RemoteUserInfo getHostAuthDetails() throws ZdmAgentException {
        HashMap<String, String> authArgs = new HashMap<>(this.pluginArgs);
        return new RemoteUserInfo(this.pluginName, authArgs);
    }

    public static DmsAgentHostConnectionDetails.Builder builder() {
        return new DmsAgentHostConnectionDetails.Builder();
    }

    public String getPluginName() {
        return this.pluginName;
    }

    /**
     * Returns the stored map itself rather than a copy, so callers share it with this object.
     */
    public Map<String, String> getPluginArgs() {
        return this.pluginArgs;
    }

    private DmsAgentHostConnectionDetails() {
    }

    /**
     * Holds values until build(). The map given to pluginArgs is kept by reference, so the built
     * object and the caller share it.
     */
    @JsonPOJOBuilder(
            buildMethodName = "build",
            withPrefix = ""
    )
    public static class Builder {
        private HostConnectionDetails.Type type;
        private String pluginName;
        private Map<String, String> pluginArgs;

        Builder() {
        }

        public DmsAgentHostConnectionDetails.Builder type(HostConnectionDetails.Type type) {
            this.type = type;
            return this;
        }

        public DmsAgentHostConnectionDetails.Builder pluginName(String pluginName) {
            this.pluginName = pluginName;
            return this;
        }

        public DmsAgentHostConnectionDetails.Builder pluginArgs(Map<String, String> pluginArgs) {
            this.pluginArgs = pluginArgs;
            return this;
        }

        public DmsAgentHostConnectionDetails build() {
            return new DmsAgentHostConnectionDetails(this.type, this.pluginName, this.pluginArgs);
        }

        @Override
        public String toString() {
            return "DmsAgentHostConnectionDetails.Builder(type=" + this.type + ", pluginName=" + this.pluginName + ", pluginArgs=" + this.pluginArgs + ")";
        }
    }

}
