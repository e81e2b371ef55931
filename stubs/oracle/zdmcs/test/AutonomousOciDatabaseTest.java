// Stand-in for the cloud migration service: its test mode's autonomous database, simulated on this machine.
package oracle.zdmcs.test;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Collections;
import java.util.List;
import oracle.rhp.oci.database.AutonomousOciDatabase;
import oracle.rhp.oci.database.OciDatabaseException;
import oracle.rhp.oci.resources.PrGcMsgID;
import oracle.zdmcs.auth.AuthConfig;

public class AutonomousOciDatabaseTest extends AutonomousOciDatabase
{
  // throws what the base class's constructor throws
  public AutonomousOciDatabaseTest(AuthConfig config, String fakePrincipal, String adbId) throws Exception
  {
    super(config.getServiceProvider(), config.getRegion(), adbId);
  }

  /** As every node is this machine, the simulated database's one private address is this machine's. */
  @Override
  public List<String> getPrivateIps() throws OciDatabaseException
  {
    try
    {
      return Collections.singletonList(InetAddress.getLocalHost().getHostAddress());
    }
    catch (UnknownHostException e)
    {
      throw new OciDatabaseException(PrGcMsgID.DB_REQUEST_FAIL, e, "GetPrivateIps", toString(),
          e.getMessage());
    }
  }
}
