// Stand-in for the cloud migration service: a migration agent as the service describes it.
package oracle.zdmcs.model;

import lombok.Getter;
import lombok.NoArgsConstructor;

@Getter
@NoArgsConstructor
public class AgentDetails
{
  private String id;
  private String lifecycleState;
  private String lifecycleDetails;
  private String publicKey;
  private String privateKey;
  private String parLink;
}
