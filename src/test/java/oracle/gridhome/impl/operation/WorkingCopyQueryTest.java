package oracle.gridhome.impl.operation;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

import oracle.gridhome.container.GHServer;
import oracle.gridhome.container.ServerTest;

/** The working copy query over JMX on the started server. */
public class WorkingCopyQueryTest extends ServerTest
{
   private static final String OK = "<STATUS>SUCCESS</STATUS>";

   private static String call(String op, String noun, String verb, String args) throws Exception
   {
      return s_server.call(op, "-rhpctl_cmdline_noun=" + noun + ", -rhpctl_cmdline_verb=" + verb
            + ", -client_node=" + GHServer.cluster(), args);
   }

   /**
    * A working copy of a database home without databases: its query shows no configured
    * database, and the database query then finds none (no database with an empty name).
    */
   @Test
   public void workingCopyWithoutDatabasesStoresNoDatabase() throws Exception
   {
      Path home = Files.createDirectories(s_dir.resolve("homes/q"));
      script(home.resolve("runInstaller"), "true");
      script(home.resolve("root.sh"), "true");
      script(home.resolve("bin/skgxpinfo"), "echo udp");
      assertEquals(OK, call("addImage", "image", "import", "image=IMGQ, path=" + home));
      String owner = "root".equals(System.getProperty("user.name")) ? ", user=nobody" : "";
      assertEquals(OK, call("addWorkingCopy", "workingcopy", "add", "workingcopy=WCQ, image=IMGQ, path="
            + s_dir.resolve("wcs/wcq") + ", oraclebase=" + s_dir.resolve("base")
            + ", storagetype=LOCAL" + owner), s_server.progress());

      String wc = call("configWorkingCopy", "workingcopy", "query", "workingcopy=WCQ");
      assertTrue(wc.contains("Configured databases: </OUTPUT>"), wc);
      String dbs = call("configDatabase", "database", "query", "");
      assertTrue(dbs.contains("NO_DB_CONFIGURED"), dbs);
   }
}
