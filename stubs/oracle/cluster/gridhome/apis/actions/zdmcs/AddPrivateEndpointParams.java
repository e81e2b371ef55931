// Stand-in for the host cluster stack: the request body that sets up a private endpoint for a migration (an existing one by peId, or a new one).
package oracle.cluster.gridhome.apis.actions.zdmcs;

import java.util.List;

import lombok.Builder;
import lombok.Getter;
import lombok.extern.jackson.Jacksonized;

@Getter
@Builder
@Jacksonized
public class AddPrivateEndpointParams
{
  private final String adbId;
  private final String customerIp;
  private final String peId;
  private final String compartmentId;
  private final String subnetId;
  private final List<String> nsgIds;
  private final String endpointServiceId;
  private final String displayName;
  private final String description;
}
