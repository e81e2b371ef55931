// Stand-in for the cloud migration service: the service's own tenancy and region, which its clients act from.
package oracle.zdmcs.auth;

import com.oracle.bmc.Region;
import com.oracle.bmc.auth.AuthenticationDetailsProvider;
import com.oracle.bmc.auth.SimpleAuthenticationDetailsProvider;
import lombok.Builder;
import lombok.Getter;

@Getter
@Builder
public class AuthConfig
{
  private final String serviceTenantId;
  private final String regionId;

  /** The region named by regionId. */
  public Region getRegion()
  {
    return Region.valueOf(regionId);
  }

  /**
   * What the service clients sign with: the service tenancy in its region. The service's keys and
   * the user's on-behalf-of token live in the service, so every call made with it fails here.
   */
  public AuthenticationDetailsProvider getServiceProvider()
  {
    return SimpleAuthenticationDetailsProvider.builder()
                                              .tenantId(serviceTenantId)
                                              .region(getRegion())
                                              .build();
  }
}
