// Stand-in for the cloud migration service: client of its agent registry, which cannot be reached from here.
package oracle.zdmcs.dms;

import com.oracle.bmc.Region;
import com.oracle.bmc.auth.AuthenticationDetailsProvider;
import com.oracle.bmc.model.BmcException;
import oracle.zdmcs.model.AgentDetails;
import oracle.zdmcs.model.CreateAgentDetails;

public class DmsClient
{
  private final String m_endpoint;

  /** overrideUrl, when given, replaces the service endpoint of the region. */
  public DmsClient(AuthenticationDetailsProvider provider, Region region, String overrideUrl)
  {
    m_endpoint = overrideUrl != null && !overrideUrl.trim().isEmpty()
        ? overrideUrl : "region " + region;
  }

  public AgentDetails createAgent(CreateAgentDetails details)
  {
    throw unreachable("registration of agent " + details.getDisplayName());
  }

  public AgentDetails getAgent(String agentId)
  {
    throw unreachable("read of agent " + agentId);
  }

  public AgentDetails validateAgent(String agentId)
  {
    throw unreachable("validation of agent " + agentId);
  }

  public AgentDetails sendAgentHeartbeat(String agentId)
  {
    throw unreachable("heartbeat of agent " + agentId);
  }

  private BmcException unreachable(String what)
  {
    return new BmcException(-1, "the migration service at " + m_endpoint
        + " cannot be reached from this machine: " + what + " was not sent");
  }
}
