// Stand-in for the cloud migration service: a user-managed cloud database that the service reads for a user.
package oracle.zdmcs.database;

import java.util.Date;
import oracle.rhp.oci.database.UserManagedOciDatabase;
import oracle.zdmcs.auth.AuthConfig;

/**
 * Calls go out as the service in its region (see AuthConfig); the user's principal, proxy and
 * token are used only inside the service, so they are not kept here.
 */
public class UserManagedOciDatabaseS2S extends UserManagedOciDatabase
{
  // throws what the base class's constructor throws
  public UserManagedOciDatabaseS2S(AuthConfig config, String userPrincipal, String proxy,
                                   String oboToken, Date oboTokenCreateTime, String dbId) throws Exception
  {
    super(config.getServiceProvider(), config.getRegion(), dbId);
  }
}
