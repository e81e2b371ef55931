// Stand-in for the host cluster stack: the request body that removes a migration's private endpoint.
package oracle.cluster.gridhome.apis.actions.zdmcs;

import lombok.Builder;
import lombok.Getter;
import lombok.extern.jackson.Jacksonized;

@Getter
@Builder
@Jacksonized
public class DeletePrivateEndpointParams
{
  private final String adbId;
  private final String customerIp;
  private final String peId;
}
