/*
 * Holds host connection details whose authentication data is a RemoteUserInfo, readable only
 * through getHostAuthDetails. That field is excluded from JSON.
 */
package oracle.gridhome.zdmagent.model;

import com.fasterxml.jackson.annotation.JsonIgnore;

import lombok.AccessLevel;
import lombok.NoArgsConstructor;
import lombok.extern.jackson.Jacksonized;

import oracle.cluster.remote.RemoteUserInfo;

@NoArgsConstructor(access = AccessLevel.PRIVATE)
public class BaseHostConnectionDetails extends HostConnectionDetails {

    @JsonIgnore
    private RemoteUserInfo hostAuthDetails;


    /**
     * Constructor.
     */
    @lombok.Builder(builderMethodName = "builder", buildMethodName = "build", builderClassName = "Builder")
    @Jacksonized
    private BaseHostConnectionDetails(final Type type,final RemoteUserInfo hostAuthDetails) {
        // The type parameter is ignored; Type.ZDM is always passed to the superclass.
        super(Type.ZDM);
        this.hostAuthDetails = hostAuthDetails;

    }

   /**
     * Gets the RemoteUserInfo.
     *
     * @return the remote user information details.
     * @throws ZdmAgentException -
     */
    @Override
    @JsonIgnore
    public RemoteUserInfo getHostAuthDetails() throws ZdmAgentException {
        return hostAuthDetails;
    }
   
}
