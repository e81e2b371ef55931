// Stand-in for the cloud migration service: manages private endpoints and their reverse connections; the network service cannot be reached from here.
package oracle.zdmcs.vcn;

import com.oracle.bmc.model.BmcException;
import java.util.Date;
import java.util.List;
import oracle.zdmcs.auth.AuthConfig;
import oracle.zdmcs.model.AddPrivateEndpointParams;
import oracle.zdmcs.model.PrivateEndpointDetails;
import oracle.zdmcs.model.PrivateEndpointDetails.ReverseConnectionDetails.NatIpDetails;

/**
 * Each call fails with a PrivateEndpointException whose cause is the BmcException of a call that
 * got no answer. The user's principal, proxy and token are used only inside the service.
 */
public class PrivateEndpointManager
{
  private final AuthConfig m_config;

  public PrivateEndpointManager(AuthConfig config, String userPrincipal, String proxy)
  {
    m_config = config;
  }

  public PrivateEndpointManager(AuthConfig config, String userPrincipal, String proxy,
                                String oboToken, Date oboTokenCreateTime)
  {
    this(config, userPrincipal, proxy);
  }

  public PrivateEndpointDetails createPrivateEndpoint(AddPrivateEndpointParams params)
    throws PrivateEndpointException
  {
    throw unreachable("creation of a private endpoint in subnet " + params.getSubnetId());
  }

  public PrivateEndpointDetails getPrivateEndpointDetails(String peId) throws PrivateEndpointException
  {
    throw unreachable("read of private endpoint " + peId);
  }

  public List<PrivateEndpointDetails> listPrivateEndpoints(String compartmentId, String subnetId)
    throws PrivateEndpointException
  {
    throw unreachable("listing of private endpoints in subnet " + subnetId);
  }

  /** Waits until the endpoint is available; workRequestId may be null. */
  public PrivateEndpointDetails pollPrivateEndpoint(String peId, String workRequestId)
    throws PrivateEndpointException
  {
    throw unreachable("read of private endpoint " + peId);
  }

  /** Deletes the endpoint without checking what still uses it. */
  public void deletePrivateEndpointUnsafe(String peId) throws PrivateEndpointException
  {
    throw unreachable("deletion of private endpoint " + peId);
  }

  /** Starts the deletion and returns its work request id. */
  public String deletePrivateEndpoint(String peId) throws PrivateEndpointException
  {
    throw unreachable("deletion of private endpoint " + peId);
  }

  public void pollPrivateEndpointTermination(String peId, String workRequestId)
    throws PrivateEndpointException
  {
    throw unreachable("read of private endpoint " + peId);
  }

  public PrivateEndpointDetails enableReverseConnectionWithoutDns(String peId)
    throws PrivateEndpointException
  {
    throw unreachable("request to enable the reverse connection of private endpoint " + peId);
  }

  public PrivateEndpointDetails pollReverseConnection(String peId, String workRequestId)
    throws PrivateEndpointException
  {
    throw unreachable("read of private endpoint " + peId);
  }

  /** The NAT address that stands for customerIp, made when there is none yet. */
  public NatIpDetails getReverseConnectionNatIp(String peId, String customerIp)
    throws PrivateEndpointException
  {
    throw unreachable("request for the NAT address of " + customerIp + " on private endpoint " + peId);
  }

  public NatIpDetails pollReverseConnectionNatIp(String peId, String customerIp)
    throws PrivateEndpointException
  {
    throw unreachable("request for the NAT address of " + customerIp + " on private endpoint " + peId);
  }

  public void deleteReverseConnectionNatIp(String peId, String customerIp)
    throws PrivateEndpointException
  {
    throw unreachable("deletion of the NAT address of " + customerIp + " on private endpoint " + peId);
  }

  public void pollReverseConnectionNatIpTermination(String peId, String customerIp)
    throws PrivateEndpointException
  {
    throw unreachable("request for the NAT address of " + customerIp + " on private endpoint " + peId);
  }

  private PrivateEndpointException unreachable(String what)
  {
    String msg = "the network service in region " + m_config.getRegionId()
        + " cannot be reached from this machine: " + what + " was not sent";
    return new PrivateEndpointException(msg, new BmcException(-1, msg));
  }
}
