// Stand-in for the cloud migration service: an autonomous database that the service reads for a user.
package oracle.zdmcs.database;

import com.oracle.bmc.model.BmcException;
import java.util.Date;
import java.util.List;
import oracle.rhp.oci.database.AutonomousOciDatabase;
import oracle.zdmcs.auth.AuthConfig;

/**
 * Calls go out as the service in its region (see AuthConfig); the user's principal, proxy and
 * token are used only inside the service, so they are not kept here.
 */
public class AutonomousOciDatabaseS2S extends AutonomousOciDatabase
{
  private final AuthConfig m_config;
  private final String m_adbId;

  // throws what the base class's constructor throws
  public AutonomousOciDatabaseS2S(AuthConfig config, String userPrincipal, String proxy,
                                  String adbId) throws Exception
  {
    super(config.getServiceProvider(), config.getRegion(), adbId);
    m_config = config;
    m_adbId = adbId;
  }

  public AutonomousOciDatabaseS2S(AuthConfig config, String userPrincipal, String proxy,
                                  String oboToken, Date oboTokenCreateTime, String adbId) throws Exception
  {
    this(config, userPrincipal, proxy, adbId);
  }

  /** Fails: the addresses would come from the database service, which is not reachable from here. */
  @Override
  public List<String> getPrivateIps()
  {
    throw new BmcException(-1, "the database service in region " + m_config.getRegionId()
        + " cannot be reached from this machine: private addresses of autonomous database "
        + m_adbId + " were not read");
  }
}
