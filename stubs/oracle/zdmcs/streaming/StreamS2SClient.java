// Stand-in for the cloud migration service: a message stream that the service uses for a user.
package oracle.zdmcs.streaming;

import java.util.Date;
import oracle.rhp.oci.streaming.Stream;
import oracle.zdmcs.auth.AuthConfig;

/**
 * Calls go out as the service in its region (see AuthConfig); the user's principal, proxy and
 * token are used only inside the service, so they are not kept here.
 */
public class StreamS2SClient extends Stream
{
  // throws what the base class's constructor throws
  public StreamS2SClient(AuthConfig config, String userPrincipal, String proxy,
                         String oboToken, Date oboTokenCreateTime, String streamId) throws Exception
  {
    super(config.getServiceProvider(), config.getRegion(), streamId);
  }
}
