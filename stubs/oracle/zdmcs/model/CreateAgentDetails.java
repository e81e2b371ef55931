// Stand-in for the cloud migration service: what a new migration agent is registered with.
package oracle.zdmcs.model;

import lombok.Builder;
import lombok.Getter;

@Getter
@Builder
public class CreateAgentDetails
{
  private final String compartmentId;
  private final String displayName;
  private final String streamId;
  private final String version;
}
