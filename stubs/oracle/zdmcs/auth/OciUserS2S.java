// Stand-in for the cloud migration service: a cloud user that the service acts for through an on-behalf-of token.
package oracle.zdmcs.auth;

import com.oracle.bmc.Region;
import com.oracle.bmc.auth.AuthenticationDetailsProvider;
import com.oracle.bmc.model.BmcException;
import java.util.Date;
import oracle.rhp.oci.common.OciUser;

public class OciUserS2S extends OciUser
{
  private final AuthConfig m_config;
  private final String m_oboToken;

  /** A user with no token yet: getOBOToken asks the service for one. */
  public OciUserS2S(AuthConfig config, String userPrincipal, String proxy)
  {
    this(config, userPrincipal, proxy, null, null);
  }

  /** A user with a token the service issued at oboTokenCreateTime. */
  public OciUserS2S(AuthConfig config, String userPrincipal, String proxy,
                    String oboToken, Date oboTokenCreateTime)
  {
    m_config = config;
    m_oboToken = oboToken;
  }

  /** The token given, or a failure: the token service cannot be reached from this machine. */
  public String getOBOToken()
  {
    if (m_oboToken != null)
    {
      return m_oboToken;
    }
    throw new BmcException(-1, "the identity service cannot be reached from this machine: "
        + "no on-behalf-of token was issued for the user in region " + m_config.getRegionId());
  }

  @Override
  public AuthenticationDetailsProvider getAuthDetailsProvider()
  {
    return m_config.getServiceProvider();
  }

  @Override
  public Region getRegion()
  {
    return m_config.getRegion();
  }
}
