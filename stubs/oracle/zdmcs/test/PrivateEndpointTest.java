// Stand-in for the cloud migration service: its test mode, which simulates private endpoints in this server's memory.
package oracle.zdmcs.test;

import com.oracle.bmc.model.BmcException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import oracle.zdmcs.auth.AuthConfig;
import oracle.zdmcs.model.AddPrivateEndpointParams;
import oracle.zdmcs.model.PrivateEndpointDetails;
import oracle.zdmcs.model.PrivateEndpointDetails.ReverseConnectionDetails;
import oracle.zdmcs.model.PrivateEndpointDetails.ReverseConnectionDetails.NatIpDetails;
import oracle.zdmcs.vcn.PrivateEndpointException;
import oracle.zdmcs.vcn.PrivateEndpointManager;

/**
 * Endpoints live until deleted or the server stops, and every request completes at once. As every
 * node is this machine, the NAT address of a customer address is that address itself.
 */
public class PrivateEndpointTest extends PrivateEndpointManager
{
  private static final Map<String, PrivateEndpointDetails> s_endpoints = new ConcurrentHashMap<>();
  private static final Map<String, String> s_subnets = new ConcurrentHashMap<>();

  public PrivateEndpointTest(AuthConfig config, String fakePrincipal)
  {
    super(config, fakePrincipal, null);
  }

  @Override
  public PrivateEndpointDetails createPrivateEndpoint(AddPrivateEndpointParams params)
  {
    PrivateEndpointDetails pe = PrivateEndpointDetails.builder()
        .id("ocid1.privateendpoint.test." + UUID.randomUUID())
        .endpointServiceId(params.getEndpointServiceId())
        .lifecycleState(PrivateEndpointDetails.LifecycleState.Available)
        .createWorkRequestId(newWorkRequestId())
        .reverseConnectionEnabled(false)
        .build();
    s_endpoints.put(pe.getId(), pe);
    s_subnets.put(pe.getId(), String.valueOf(params.getSubnetId()));
    return pe;
  }

  /** Fails with a 404 cause for an endpoint that does not exist. */
  @Override
  public PrivateEndpointDetails getPrivateEndpointDetails(String peId) throws PrivateEndpointException
  {
    PrivateEndpointDetails pe = peId == null ? null : s_endpoints.get(peId);
    if (pe == null)
    {
      String msg = "private endpoint " + peId + " does not exist";
      throw new PrivateEndpointException(msg, new BmcException(404, msg));
    }
    return pe;
  }

  @Override
  public List<PrivateEndpointDetails> listPrivateEndpoints(String compartmentId, String subnetId)
  {
    List<PrivateEndpointDetails> list = new ArrayList<>();
    for (PrivateEndpointDetails pe : s_endpoints.values())
    {
      if (String.valueOf(subnetId).equals(s_subnets.get(pe.getId())))
      {
        list.add(pe);
      }
    }
    return list;
  }

  @Override
  public PrivateEndpointDetails pollPrivateEndpoint(String peId, String workRequestId)
    throws PrivateEndpointException
  {
    return getPrivateEndpointDetails(peId);
  }

  @Override
  public void deletePrivateEndpointUnsafe(String peId)
  {
    s_endpoints.remove(peId);
    s_subnets.remove(peId);
  }

  @Override
  public String deletePrivateEndpoint(String peId) throws PrivateEndpointException
  {
    getPrivateEndpointDetails(peId);
    deletePrivateEndpointUnsafe(peId);
    return newWorkRequestId();
  }

  @Override
  public void pollPrivateEndpointTermination(String peId, String workRequestId)
  {
  }

  @Override
  public PrivateEndpointDetails enableReverseConnectionWithoutDns(String peId)
    throws PrivateEndpointException
  {
    PrivateEndpointDetails pe = getPrivateEndpointDetails(peId);
    if (!pe.getReverseConnectionEnabled())
    {
      pe = PrivateEndpointDetails.builder().copy(pe)
          .reverseConnectionEnabled(true)
          .reverseConnectionDetails(ReverseConnectionDetails.builder()
              .lifecycleState(ReverseConnectionDetails.LifecycleState.Available)
              .createWorkRequestId(newWorkRequestId())
              .reverseConnectionNatIps(new ArrayList<>())
              .build())
          .build();
      s_endpoints.put(peId, pe);
    }
    return pe;
  }

  @Override
  public PrivateEndpointDetails pollReverseConnection(String peId, String workRequestId)
    throws PrivateEndpointException
  {
    return getPrivateEndpointDetails(peId);
  }

  @Override
  public NatIpDetails getReverseConnectionNatIp(String peId, String customerIp)
    throws PrivateEndpointException
  {
    PrivateEndpointDetails pe = getPrivateEndpointDetails(peId);
    if (!pe.getReverseConnectionEnabled())
    {
      throw new PrivateEndpointException("reverse connection is not enabled for private endpoint "
          + peId, null);
    }
    List<NatIpDetails> natIps = natIps(pe);
    for (NatIpDetails natIp : natIps)
    {
      if (Objects.equals(natIp.getCustomerIp(), customerIp))
      {
        return natIp;
      }
    }
    NatIpDetails natIp = new NatIpDetails(customerIp, customerIp);
    natIps.add(natIp);
    s_endpoints.put(peId, withNatIps(pe, natIps));
    return natIp;
  }

  @Override
  public NatIpDetails pollReverseConnectionNatIp(String peId, String customerIp)
    throws PrivateEndpointException
  {
    return getReverseConnectionNatIp(peId, customerIp);
  }

  @Override
  public void deleteReverseConnectionNatIp(String peId, String customerIp)
    throws PrivateEndpointException
  {
    PrivateEndpointDetails pe = getPrivateEndpointDetails(peId);
    List<NatIpDetails> natIps = natIps(pe);
    natIps.removeIf(natIp -> Objects.equals(natIp.getCustomerIp(), customerIp));
    s_endpoints.put(peId, withNatIps(pe, natIps));
  }

  @Override
  public void pollReverseConnectionNatIpTermination(String peId, String customerIp)
  {
  }

  private static List<NatIpDetails> natIps(PrivateEndpointDetails pe)
  {
    ReverseConnectionDetails rc = pe.getReverseConnectionDetails();
    return rc == null || rc.getReverseConnectionNatIps() == null
        ? new ArrayList<>() : new ArrayList<>(rc.getReverseConnectionNatIps());
  }

  private static PrivateEndpointDetails withNatIps(PrivateEndpointDetails pe, List<NatIpDetails> natIps)
  {
    return PrivateEndpointDetails.builder().copy(pe)
        .reverseConnectionDetails(ReverseConnectionDetails.builder()
            .copy(pe.getReverseConnectionDetails())
            .reverseConnectionNatIps(natIps)
            .build())
        .build();
  }

  private static String newWorkRequestId()
  {
    return "ocid1.workrequest.test." + UUID.randomUUID();
  }
}
