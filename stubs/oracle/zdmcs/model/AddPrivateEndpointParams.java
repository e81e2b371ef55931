// Stand-in for the cloud migration service: what a new private endpoint is created with.
package oracle.zdmcs.model;

import java.util.List;
import lombok.Builder;
import lombok.Getter;

@Getter
@Builder
public class AddPrivateEndpointParams
{
  private final String compartmentId;
  private final String subnetId;
  private final List<String> nsgIds;
  private final String endpointServiceId;
  private final String displayName;
  private final String description;
}
