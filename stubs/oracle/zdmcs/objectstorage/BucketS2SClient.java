// Stand-in for the cloud migration service: an object storage bucket that the service uses for a user.
package oracle.zdmcs.objectstorage;

import java.util.Date;
import oracle.rhp.oci.casper.Bucket;
import oracle.zdmcs.auth.AuthConfig;

/**
 * Calls go out as the service in its region (see AuthConfig); the user's principal, proxy and
 * token are used only inside the service, so they are not kept here.
 */
public class BucketS2SClient extends Bucket
{
  // throws what the base class's constructor throws
  public BucketS2SClient(AuthConfig config, String userPrincipal, String proxy,
                         String oboToken, Date oboTokenCreateTime,
                         String bucketName, String namespaceName) throws Exception
  {
    super(config.getServiceProvider(), config.getRegion(), bucketName, namespaceName);
  }
}
