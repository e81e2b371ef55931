// Stand-in for the host cluster stack: how the service signs in to the cloud for a user (passed as JSON in the args of a job).
package oracle.cluster.gridhome.apis.actions.zdmcs;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import lombok.Builder;
import lombok.Getter;
import lombok.extern.jackson.Jacksonized;

/**
 * encodeUserPrincipal stores the principal in Base64 (so that the JSON can travel in an args
 * string); getUserPrincipal always gives it plain.
 */
@Builder
@Jacksonized
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY,
                getterVisibility = JsonAutoDetect.Visibility.NONE,
                isGetterVisibility = JsonAutoDetect.Visibility.NONE)
public class OciAuthParams
{
  @Getter
  @Builder
  @Jacksonized
  public static class ServiceConfig
  {
    private final String serviceTenantId;
    private final String regionId;
  }

  private String userPrincipal;
  private boolean encoded;
  @Getter
  private final String fakePrincipal;
  @Getter
  private final ServiceConfig serviceConfig;

  public String getUserPrincipal()
  {
    return encoded && userPrincipal != null
           ? new String(Base64.getDecoder().decode(userPrincipal), StandardCharsets.UTF_8)
           : userPrincipal;
  }

  public void encodeUserPrincipal()
  {
    if (!encoded && userPrincipal != null)
    {
      userPrincipal = Base64.getEncoder().encodeToString(userPrincipal.getBytes(StandardCharsets.UTF_8));
      encoded = true;
    }
  }
}
