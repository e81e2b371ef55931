package oracle.gridhome.container;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import javax.management.ObjectName;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Starts the server as the README does (the example container class, JMX on a loopback port),
 * then calls it as a JMX client would.
 */
public class FPPLifeCycleTest
{
   @TempDir
   Path m_dir;

   @Test
   public void serverStartsAndAnswersOverJmx() throws Exception
   {
      GHServer server = new GHServer(m_dir);
      ObjectName op = server.instance();
      String version = (String)server.mbs().invoke(op, "serverVersion", new Object[0],
            new String[0]);
      assertEquals(server.mbs().invoke(server.factory(), "getGHVersion", new Object[0],
            new String[0]), version);
      server.close();
      // The server's log lies where FPPLifeCycle names it, <ORACLE_BASE>/crsdata/<host>/rhp, and
      // shows that stopping ran destroyContext().
      assertTrue(server.log().contains("Terminating SRVM Context for FPP"));
   }

   /**
    * A client's role job: authStart, the client's answer to the auth challenge (the host's
    * user-auth store), then addRole and the role query with the params and args a client sends.
    */
   @Test
   public void addRoleOverJmxStoresTheRole() throws Exception
   {
      try (GHServer server = new GHServer(m_dir))
      {
         assertEquals("<STATUS>SUCCESS</STATUS>", server.call("addRole", "role", "add", "role=R1"));
         String queried = server.call("configRole", "role", "query", "role=R1");
         assertTrue(queried.contains("SUCCESS") && queried.contains("R1"), queried);
         // A second add of the same role is refused.
         String again = server.call("addRole", "role", "add", "role=R1");
         assertTrue(again.contains("EXCEPTION"), again);
      }
   }
}
