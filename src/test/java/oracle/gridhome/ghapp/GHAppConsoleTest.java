/*
 * Starts GHAppConsole in a separate JVM for each option and checks its exit code, its printed
 * output and what it left behind in the stub credential folder or the wallet. setUp sets
 * oracle.stub.home in this JVM to the same stub folder that run passes to the child, so the test's
 * own credential reads look where the child was pointed. The autogenerate and nogi tests run the
 * same option twice and compare the stored file or secret across the two runs.
 */
package oracle.gridhome.ghapp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import oracle.cluster.gridhome.RHPDeployOptions;
import oracle.cluster.impl.gridhome.GridHomeCommonImpl;
import oracle.cluster.jwccred.helpers.OraPKIUtil;
import oracle.cluster.jwccred.users.CRSCredManager;
import oracle.cluster.jwccred.users.CredentialsCtlImpl;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Runs the console tool as its README command does and reads what it stored.
 */
public class GHAppConsoleTest
{
   /**
    * JUnit gives every test method a new temporary folder, so each test starts with an empty stub
    * folder and home.
    */
   @TempDir
   Path m_dir;

   /**
    * Passed to the child as ORACLE_HOME; the nogi test builds its crsdata folder beside it under
    * u01/app/oracle.
    */
   private Path m_home;

   @BeforeEach
   public void setUp()
   {
      System.setProperty("oracle.stub.home", m_dir.resolve("stub").toString());
      m_home = m_dir.resolve("u01/app/oracle/product/home1");
   }

   /** Runs the tool in its own JVM; returns its exit code and what it printed. */
   private String[] run(String... args) throws Exception
   {
      // The current JVM's java binary and class path make the child run the same classes as the
      // test.
      List<String> cmd = new ArrayList<>(Arrays.asList(
            Paths.get(System.getProperty("java.home"), "bin", "java").toString(),
            "-cp", System.getProperty("java.class.path"),
            "-Doracle.stub.home=" + m_dir.resolve("stub"),
            "-DORACLE_HOME=" + m_home,
            GHAppConsole.class.getName()));
      cmd.addAll(Arrays.asList(args));
      // Stderr is merged into stdout so error text lands in the output, which is read to its end
      // before waitFor.
      Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
      String out = new String(p.getInputStream().readAllBytes()).trim();
      // If the child runs past two minutes the assertion fails before exitValue is reached.
      assertTrue(p.waitFor(2, TimeUnit.MINUTES));
      // Index 0 holds the exit code as text, e.g. "0", and index 1 holds the trimmed output.
      return new String[] {String.valueOf(p.exitValue()), out};
   }

   @Test
   public void helpPrintsNothing() throws Exception
   {
      String[] r = run("-help");
      assertEquals("0", r[0]);
      assertEquals("", r[1]);
   }

   @Test
   public void autogenerateCreatesTheAdminCredentialOnce() throws Exception
   {
      assertEquals("0", run("-autogenerate")[0]);
      assertTrue(new CredentialsCtlImpl(new CRSCredManager("rhp"), new String[] {})
            .existsCredentialFor("jwcadmin"));
      // The credential file is the first regular file the walk finds; comparing its whole text
      // before and after a second run checks that the rerun changed nothing.
      Path users = firstFile(m_dir.resolve("stub/credentials/JWC"));
      String first = Files.readString(users);
      assertEquals("0", run("-autogenerate")[0]);
      assertEquals(first, Files.readString(users));
   }

   @Test
   public void nogiStoresTheWalletSecrets() throws Exception
   {
      // The settings file sits under crsdata, then the local node name, then rhp/conf, and points
      // the wallet path at a temporary folder.
      Path conf = Files.createDirectories(m_dir.resolve("u01/app/oracle/crsdata")
            .resolve(RHPDeployOptions.getInstance().getLocalNodeName()).resolve("rhp/conf"));
      String wallet = m_dir.resolve("wallet").toString();
      Files.writeString(conf.resolve("fpp.properties"), "oracle.fpp.wallet.path=" + wallet + "\n");

      assertEquals("0", run("-nogi")[0]);
      char[] secret = OraPKIUtil.getSecret(wallet, "jwcadmin");
      assertEquals(16, secret.length);
      assertTrue(OraPKIUtil.getSecret(wallet, GridHomeCommonImpl.ENCRYPT_KEY_DOMAIN).length > 0);
      // A rerun keeps the secret that is there.
      assertEquals("0", run("-nogi")[0]);
      assertEquals(new String(secret), new String(OraPKIUtil.getSecret(wallet, "jwcadmin")));
   }

   @Test
   public void wrongOptionOrCountFails() throws Exception
   {
      // An unknown option exits with 1 and names it; a known option followed by an extra argument
      // also exits with 1.
      String[] r = run("-bogus");
      assertEquals("1", r[0]);
      assertTrue(r[1].contains("-bogus"), r[1]);
      r = run("-help", "extra");
      assertEquals("1", r[0]);
      assertTrue(r[1].contains("-help"), r[1]);
   }

   private static Path firstFile(Path dir) throws Exception
   {
      // orElseThrow raises NoSuchElementException if the folder holds no regular file.
      try (var s = Files.walk(dir))
      {
         return s.filter(Files::isRegularFile).findFirst().orElseThrow();
      }
   }
}
