package oracle.gridhome.opnapi;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The local operation API on a host that runs no server: its first command sets up the local
 * Derby repository and runs in local mode.
 */
public class LocalAPIFactoryTest
{
   @TempDir
   Path m_dir;

   /**
    * A patch plan query: the API writes the local settings, makes its repository in the folder
    * <ORACLE_BASE>/crsdata/<node>/rhp/rhp_storage/repository/rhprepos and runs the query, which
    * answers that this host is not registered with the update advisor, on each of three calls.
    */
   @Test
   public void queryPatchRunsInLocalMode() throws Exception
   {
      Path conf = Files.createDirectories(m_dir.resolve("fpp.base/conf"));
      Files.copy(Paths.get("src/main/resources/fpp.base/conf/logging.properties"),
            conf.resolve("logging.properties"));
      for (int i = 0; i < 3; i++)
      {
         Process p = new ProcessBuilder(
               Paths.get(System.getProperty("java.home"), "bin", "java").toString(),
               "-cp", System.getProperty("java.class.path"),
               "-Dfpp.base=" + conf.getParent(),
               "-Doracle.stub.home=" + m_dir.resolve("stub"),
               LocalAPIProbe.class.getName(), "query", "patch")
               .redirectErrorStream(true).directory(m_dir.toFile()).start();
         String out = new String(p.getInputStream().readAllBytes());
         assertTrue(p.waitFor(5, TimeUnit.MINUTES));
         assertTrue(out.contains("failed=PRGH-1301"), out);
      }

      String pref = Files.readString(conf.resolve("rhp.pref"));
      assertTrue(pref.contains("MODE=LOCAL"), pref);
      Path db;
      try (var s = Files.walk(m_dir.resolve("crsdata")))
      {
         db = s.filter(f -> f.endsWith(Paths.get("rhp", "rhp_storage", "repository", "rhprepos")))
               .findFirst().orElseThrow();
      }
      assertTrue(pref.contains("CONN_DESC=jdbc:derby:" + db + ";"), pref);
      assertTrue(Files.isRegularFile(db.resolve("service.properties")));
   }
}
