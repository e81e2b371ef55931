// Stand-in for the cloud migration service: a private endpoint in a customer subnet and its reverse connection.
package oracle.zdmcs.model;

import java.util.List;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;

@Getter
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class PrivateEndpointDetails
{
  private String id;
  private String endpointServiceId;
  private LifecycleState lifecycleState;
  private String createWorkRequestId;
  private Boolean reverseConnectionEnabled;
  private ReverseConnectionDetails reverseConnectionDetails;

  public enum LifecycleState
  {
    Available
  }

  public static class PrivateEndpointDetailsBuilder
  {
    public PrivateEndpointDetailsBuilder copy(PrivateEndpointDetails o)
    {
      return id(o.getId()).endpointServiceId(o.getEndpointServiceId())
          .lifecycleState(o.getLifecycleState()).createWorkRequestId(o.getCreateWorkRequestId())
          .reverseConnectionEnabled(o.getReverseConnectionEnabled())
          .reverseConnectionDetails(o.getReverseConnectionDetails());
    }
  }

  /** The connection from the endpoint back to addresses in the customer's network. */
  @Getter
  @Builder
  @NoArgsConstructor
  @AllArgsConstructor
  public static class ReverseConnectionDetails
  {
    private LifecycleState lifecycleState;
    private String createWorkRequestId;
    private List<NatIpDetails> reverseConnectionNatIps;

    public enum LifecycleState
    {
      Available
    }

    public static class ReverseConnectionDetailsBuilder
    {
      public ReverseConnectionDetailsBuilder copy(ReverseConnectionDetails o)
      {
        return lifecycleState(o.getLifecycleState()).createWorkRequestId(o.getCreateWorkRequestId())
            .reverseConnectionNatIps(o.getReverseConnectionNatIps());
      }
    }

    /** The address that stands for one customer address on the service side. */
    @Getter
    @NoArgsConstructor
    @AllArgsConstructor
    public static class NatIpDetails
    {
      private String customerIp;
      private String natIp;
    }
  }
}
