// Stand-in for the cloud migration service: reads vault secrets for a user; the vault cannot be reached from here.
package oracle.zdmcs.vault;

import com.oracle.bmc.model.BmcException;
import java.util.Date;
import oracle.zdmcs.auth.AuthConfig;

public class SecretsS2SClient
{
  private final AuthConfig m_config;

  public SecretsS2SClient(AuthConfig config, String userPrincipal, String proxy,
                          String oboToken, Date oboTokenCreateTime)
  {
    m_config = config;
  }

  /** Fails: the secret's content would come from the vault service. */
  public String getSecretContent(String secretId)
  {
    throw new BmcException(-1, "the vault service in region " + m_config.getRegionId()
        + " cannot be reached from this machine: secret " + secretId + " was not read");
  }
}
