// Stand-in for the cloud migration service: its test mode's autonomous database, simulated on this machine.
package oracle.zdmcs.test;

import java.util.Collections;
import java.util.List;
import oracle.rhp.oci.database.AutonomousOciDatabase;
import oracle.zdmcs.auth.AuthConfig;

public class AutonomousOciDatabaseTest extends AutonomousOciDatabase
{
  // throws what the base class's constructor throws
  public AutonomousOciDatabaseTest(AuthConfig config, String fakePrincipal, String adbId) throws Exception
  {
    super(config.getServiceProvider(), config.getRegion(), adbId);
  }

  /** As every node is this machine, the simulated database's one private address is the loopback. */
  @Override
  public List<String> getPrivateIps()
  {
    return Collections.singletonList("127.0.0.1");
  }
}
