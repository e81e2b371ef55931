/*
 * Runs UpgradeDriver and ReposProbe each in a child JVM and checks their exit codes and printed
 * output. The child JVMs are pointed, through system properties, at a per-test base folder under
 * the JUnit temp folder. newBase prepares that folder with copied configuration and a stopped
 * server resource file. run launches the process and returns its exit code and merged output. The
 * tests chain runs: ReposProbe creates a repository, UpgradeDriver exports, imports or upgrades
 * it, and a later ReposProbe run reads the result, so each run depends on what the earlier ones
 * left on disk.
 */
package oracle.gridhome.upgrade;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Runs the repository tool as its README command does, against Derby repositories made from the
 * sample settings.
 */
public class UpgradeDriverTest
{
   /**
    * JUnit gives each test method a fresh empty folder here, so bases named A and B in one test
    * never meet those of another test.
    */
   @TempDir
   Path m_dir;

   /**
    * A copy of the sample fpp.base folder under name, with the server resource stopped as the tool
    * needs; name is also the ORACLE_BASE of its stand-in home name/stub, so each has its own
    * repository.
    */
   private Path newBase(String name) throws Exception
   {
      // The base is <m_dir>/<name>/fpp.base, so its stub home <m_dir>/<name>/stub, its trace file
      // upgrade.trc and the crsdata folder searched below are all siblings of it.
      Path base = m_dir.resolve(name).resolve("fpp.base");
      Path conf = Files.createDirectories(base.resolve("conf"));
      for (String f : new String[] {"rhp.pref", "logging.properties"})
      {
         // The source path is relative, so it resolves against the test JVM's working directory,
         // which must be the project root. Files.copy fails if the target exists, so each name can
         // be used once per test.
         Files.copy(Paths.get("src/main/resources/fpp.base/conf", f), conf.resolve(f));
      }
      Path crs = Files.createDirectories(stub(base).resolve("crs"));
      // Written as OFFLINE; the server-upgrade test reads this same file back and expects
      // STATE=ONLINE.
      Files.writeString(crs.resolve("ora.rhpserver.properties"), "STATE=OFFLINE\n");
      return base;
   }

   private static Path stub(Path base)
   {
      return base.resolveSibling("stub");
   }

   private String[] run(Path base, String mainClass, String... args) throws Exception
   {
      // The child uses the same java binary and class path as the test JVM, so it runs the code
      // under test; the three -D settings bind it to this base, its stub home and its own trace
      // file.
      List<String> cmd = new ArrayList<>(Arrays.asList(
            Paths.get(System.getProperty("java.home"), "bin", "java").toString(),
            "-cp", System.getProperty("java.class.path"),
            "-Dfpp.base=" + base,
            "-Doracle.stub.home=" + stub(base),
            "-Dsrvm.rhprepos.tracefile=" + base.resolveSibling("upgrade.trc"),
            mainClass));
      cmd.addAll(Arrays.asList(args));
      // stderr is merged so that a failing child's stack trace lands in the assertion message. The
      // working directory is m_dir, so any relative path the tools use resolves inside the temp
      // folder.
      ProcessBuilder pb = new ProcessBuilder(cmd).redirectErrorStream(true)
            .directory(m_dir.toFile());
      // the cluster home, as a server's upgrade runs the tool
      pb.environment().put("ORACLE_HOME", stub(base).resolve("crs").toString());
      Process p = pb.start();
      // Reading to end of stream before waitFor keeps the child from blocking on a full pipe
      // buffer; the five-minute limit only starts once the child closes its output.
      String out = new String(p.getInputStream().readAllBytes());
      assertTrue(p.waitFor(5, TimeUnit.MINUTES));
      // Index 0 is the exit code as text, such as "0" or "1", and index 1 is the output, which the
      // asserts pass as their failure message.
      return new String[] {String.valueOf(p.exitValue()), out};
   }

   @Test
   public void exportThenImportCarriesRoleAndImage() throws Exception
   {
      Path a = newBase("A");
      // The show checks on B below expect role R1 and image /u01/img1, which can only come from
      // what this create put in A.
      String[] made = run(a, ReposProbe.class.getName(), "create");
      assertEquals("0", made[0], made[1]);
      File dump = m_dir.resolve("repos.dmp").toFile();

      String[] exp = run(a, UpgradeDriver.class.getName(), "export", "-expfile", dump.getPath());
      assertEquals("0", exp[0], exp[1]);
      assertTrue(dump.isFile());

      // B has its own base and stub home, hence its own repository, so only the dump file links it
      // to A.
      Path b = newBase("B");
      String[] imp = run(b, UpgradeDriver.class.getName(), "import", "-impfile", dump.getPath());
      assertEquals("0", imp[0], imp[1]);

      String[] shown = run(b, ReposProbe.class.getName(), "show");
      assertEquals("0", shown[0], shown[1]);
      assertTrue(shown[1].contains("role=R1"), shown[1]);
      assertTrue(shown[1].contains("image=/u01/img1"), shown[1]);

      // An export never overwrites an existing dump.
      String[] again = run(a, UpgradeDriver.class.getName(), "export", "-expfile", dump.getPath());
      assertEquals("1", again[0], again[1]);
   }

   @Test
   public void upgradeSchemaLeavesACurrentRepository() throws Exception
   {
      Path a = newBase("A");
      assertEquals("0", run(a, ReposProbe.class.getName(), "create")[0]);
      // This runs on the repository that create just made, so it checks that upgradeSchema from
      // 19.0.0.0.0 keeps role R1 readable afterwards.
      String[] upg = run(a, UpgradeDriver.class.getName(), "upgradeSchema", "-fromversion",
            "19.0.0.0.0");
      assertEquals("0", upg[0], upg[1]);
      String[] shown = run(a, ReposProbe.class.getName(), "show");
      assertTrue(shown[1].contains("role=R1"), shown[1]);
   }

   /**
    * upgradeSchema as an upgrade of the server runs it: the release-19 schema in the server's one
    * Derby database, <ORACLE_BASE>/crsdata/<node>/rhp/rhp_storage/repository/rhprepos, is copied
    * into the current schema there, and the server's resource is started.
    */
   @Test
   public void upgradeSchemaOfAServerUpgradeUpgradesAndStartsTheServer() throws Exception
   {
      Path a = newBase("A");
      String[] made = run(a, ReposProbe.class.getName(), "create19");
      assertEquals("0", made[0], made[1]);
      Path db;
      // The walk stream is closed by try-with-resources; orElseThrow fails the test if create19
      // made no rhprepos folder under <m_dir>/A/crsdata.
      try (var s = Files.walk(a.resolveSibling("crsdata")))
      {
         db = s.filter(f -> f.endsWith(Paths.get("rhp", "rhp_storage", "repository", "rhprepos")))
               .findFirst().orElseThrow();
      }
      // Together with the release-19 repository from create19, this appended line is all that
      // separates this run from the plain upgradeSchema test above.
      Files.writeString(a.resolve("conf/rhp.pref"), "RHPS_UPGRADE=TRUE\n",
            StandardOpenOption.APPEND);
      String[] upg = run(a, UpgradeDriver.class.getName(), "upgradeSchema", "-fromversion",
            "19.0.0.0.0");
      assertEquals("0", upg[0], upg[1]);
      String[] shown = run(a, ReposProbe.class.getName(), "role", "R19");
      assertTrue(shown[1].contains("role=R19"), shown[1]);
      assertTrue(Files.readString(stub(a).resolve("crs/ora.rhpserver.properties"))
            .contains("STATE=ONLINE"));
      // the database alone keeps both releases' schemas
      try (var s = Files.list(db.getParent()))
      {
         // A count of 1 means no new database folder appeared beside rhprepos.
         assertEquals(1, s.count());
      }
   }

   @Test
   public void upgradeCopiesAnOlderRepository() throws Exception
   {
      // With create=true the probe can make the Derby database at <m_dir>/old19, outside both
      // bases, so B's upgrade reaches it only through -oldconndesc.
      String url = "jdbc:derby:" + m_dir.resolve("old19") + ";create=true";
      Path a = newBase("A");
      String[] made = run(a, ReposProbe.class.getName(), "create19", url);
      assertEquals("0", made[0], made[1]);
      Path b = newBase("B");
      // The release is given here as 19000, not in the dotted 19.0.0.0.0 form passed to
      // upgradeSchema.
      String[] upg = run(b, UpgradeDriver.class.getName(), "upgrade", "-fromversion", "19000",
            "-oldrepos", "DERBY", "-oldconndesc", url);
      assertEquals("0", upg[0], upg[1]);
      String[] shown = run(b, ReposProbe.class.getName(), "role", "R19");
      assertTrue(shown[1].contains("role=R19"), shown[1]);
   }

   /** A retried network error replaces the repository's factory; the one it had is closed. */
   @Test
   public void retryClosesTheFactoryItReplaces() throws Exception
   {
      Path a = newBase("A");
      String[] out = run(a, ReposProbe.class.getName(), "retry");
      assertEquals("0", out[0], out[1]);
      assertTrue(out[1].contains("retry=true"), out[1]);
      assertTrue(out[1].contains("oldOpen=false"), out[1]);
   }

   @Test
   public void importOfMissingDumpFails() throws Exception
   {
      Path b = newBase("B");
      // none.dmp is never created in m_dir, so the import has nothing to read and must exit with
      // 1.
      String[] imp = run(b, UpgradeDriver.class.getName(), "import", "-impfile",
            m_dir.resolve("none.dmp").toString());
      assertEquals("1", imp[0], imp[1]);
   }
}
