/*
 * Starts its own update advisor service and its own GHServer once for all tests. start makes a key
 * pair and a certificate with the JDK's keytool, and writes the service's properties with two free
 * ports and the user scott with password tiger. It zips a home that reports 19.22.0.0.0 into the
 * service's image folder, then starts the server with a trust store holding the service's
 * certificate and an rhp.pref with a disk group. Tests register the server with the service, work
 * with images and patch plans, and unregister at their end. The not-registered query relies on
 * that. stop closes the server before the service.
 */
package oracle.gridhome.impl.operation;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import advisor.UpdateAdvisorService;
import oracle.cluster.impl.gridhome.GridHomeServerImpl;
import oracle.cluster.util.CryptoUtil;
import oracle.gridhome.container.GHServer;

/**
 * The patch-plan jobs over JMX on a server with a disk group, against the update advisor
 * stand-in started as the README says, whose image folder holds a DB home of 19.22.0.0.0.
 */
public class PatchPlanQueryTest
{
   /**
    * Replies here are compared whole, so a success reply must be exactly this marker.
    */
   private static final String OK = "<STATUS>SUCCESS</STATUS>";

   @TempDir
   static Path s_dir;
   /**
    * The service's folder: key stores, advisor.properties, the image folder, and the requests and
    * registrations the service writes.
    */
   static Path s_adv;
   static UpdateAdvisorService s_advisor;
   static GHServer s_server;
   /**
    * Plain HTTP address of the service on the port named port in advisor.properties.
    */
   static String s_endpoint;

   @BeforeAll
   static void start() throws Exception
   {
      s_adv = Files.createDirectories(s_dir.resolve("adv"));
      String p12 = s_adv.resolve("advisor.p12").toString();
      String cer = s_adv.resolve("advisor.cer").toString();
      String trust = s_adv.resolve("trust.p12").toString();
      keytool("-genkeypair", "-alias", "advisor", "-keyalg", "RSA", "-dname", "CN=localhost",
            "-ext", "SAN=dns:localhost,ip:127.0.0.1", "-storetype", "PKCS12", "-keystore", p12);
      keytool("-exportcert", "-alias", "advisor", "-keystore", p12, "-file", cer);
      // The exported certificate goes into a separate trust store, which is handed to the server.
      keytool("-importcert", "-noprompt", "-alias", "advisor", "-file", cer, "-storetype", "PKCS12",
            "-keystore", trust);
      int port = freePort();
      // The service reads its HTTP and TLS ports, the key store password, its image folder and the
      // user scott with password tiger from this file.
      Files.writeString(s_adv.resolve("advisor.properties"), "port=" + port + "\ntlsport="
            + freePort() + "\nstorepass=changeit\nimages=images\nuser.scott=tiger\n");
      Path images = Files.createDirectories(s_adv.resolve("images"));
      // The service's only image is a home whose oraversion prints 19.22.0.0.0; the plan test
      // expects that as the recommended version.
      zip(home("h1922", "19.22.0.0.0"), images.resolve("DB_19.22.0.0.0.zip"));
      s_advisor = new UpdateAdvisorService(s_adv.toFile());
      s_advisor.start();
      s_endpoint = "http://127.0.0.1:" + port;
      Path conf = Files.createDirectories(s_dir.resolve("fpp.base/conf"));
      // The download test imports onto a volume of the disk group, so DATA is appended to the
      // shipped rhp.pref.
      Files.writeString(conf.resolve("rhp.pref"),
            Files.readString(Paths.get("src/main/resources/fpp.base/conf/rhp.pref"))
            + "DISKGROUPS=DATA\n");
      // The trust store reaches the server's JVM as javax.net.ssl properties, so its HTTPS fetch
      // accepts the service's certificate.
      s_server = new GHServer(s_dir, "-Djavax.net.ssl.trustStore=" + trust,
            "-Djavax.net.ssl.trustStorePassword=changeit");
   }

   @AfterAll
   static void stop() throws Exception
   {
      s_server.close();
      s_advisor.stop();
   }

   private static void keytool(String... args) throws Exception
   {
      // The array is three longer than args: cmd[0] is the running JDK's keytool, the args follow,
      // and the last two are -storepass changeit. For example, three args give a six-element
      // array.
      String[] cmd = new String[args.length + 3];
      cmd[0] = Paths.get(System.getProperty("java.home"), "bin", "keytool").toString();
      System.arraycopy(args, 0, cmd, 1, args.length);
      cmd[args.length + 1] = "-storepass";
      cmd[args.length + 2] = "changeit";
      // inheritIO shows keytool's output in the test log, and a non-zero exit fails setup.
      assertEquals(0, new ProcessBuilder(cmd).inheritIO().start().waitFor());
   }

   /**
    * Binding port 0 lets the OS pick a free port, and the socket is closed on return so the
    * service can bind the port.
    */
   private static int freePort() throws Exception
   {
      try (ServerSocket s = new ServerSocket(0))
      {
         return s.getLocalPort();
      }
   }

   /** A home whose bin/oraversion prints its version. */
   private static Path home(String name, String version) throws Exception
   {
      // The server runs oraversion to learn the home's version, so it is made executable; the home
      // folder, bin's parent, is returned.
      Path bin = Files.createDirectories(s_dir.resolve(name).resolve("bin"));
      Files.writeString(bin.resolve("oraversion"), "#!/bin/sh\necho " + version + "\n");
      assertTrue(bin.resolve("oraversion").toFile().setExecutable(true));
      return bin.getParent();
   }

   private static void zip(Path home, Path zip) throws Exception
   {
      // zip runs inside the home, so entries are stored relative to it, such as bin/oraversion.
      // The zip command must be on the path.
      assertEquals(0, new ProcessBuilder("zip", "-qr", zip.toString(), ".").directory(home.toFile())
            .inheritIO().start().waitFor());
   }

   private static String call(String op, String noun, String verb, String args) throws Exception
   {
      return s_server.call(op, noun, verb, args);
   }

   private static String register(String password) throws Exception
   {
      CryptoUtil cu = new CryptoUtil();
      // The password is encrypted with the server's key and sent as hex.
      String pwd = cu.byte2Hex(cu.encrypt(new GridHomeServerImpl().getEncryptKey(), password));
      // scott is the only user in advisor.properties, so only tiger registers, along with the CSI
      // and the endpoint.
      return call("manageUpdater", "oracle_updater", "register", "oracle_updater_sso_user=scott, password="
            + pwd + ", oracle_updater_csi=12345, oracle_updater_endpoint=" + s_endpoint);
   }

   private static String unregister() throws Exception
   {
      return call("manageUpdater", "oracle_updater", "unregister", "oracle_updater_unregister_user=true");
   }

   /** An ORACLEDBSOFTWARE image of a 19.3.0.0.0 home. */
   private static void addImage(String name) throws Exception
   {
      // Each image gets its own folder h<name>, whose oraversion reports 19.3.0.0.0, older than
      // the service's 19.22.0.0.0.
      assertEquals(OK, call("addImage", "image", "import", "image=" + name + ", path="
            + home("h" + name, "19.3.0.0.0") + ", imagetype=ORACLEDBSOFTWARE"));
   }

   /**
    * Returns group 1 of the last match, or null when there is none; progress holding "Request id:
    * 5" and then "Request id: 6" yields 6.
    */
   private static String last(String regex, String text)
   {
      Matcher m = Pattern.compile(regex).matcher(text);
      String found = null;
      while (m.find())
      {
         found = m.group(1);
      }
      return found;
   }

   @Test
   public void queryPatchPlanSaysNotRegistered() throws Exception
   {
      String out = call("queryPatchPlan", "patchplan", "query", "");
      // PATCHPLANNER_NOT_REGISTERED: the registry holds no update advisor keys yet.
      assertTrue(out.contains("PRGH-1301"), out);
   }

   /** A wrong password is refused; the right one registers, and unregistering removes the key. */
   @Test
   public void manageUpdaterRegistersAndUnregisters() throws Exception
   {
      String refused = register("lion");
      // The wrong password lion is refused with PRGH-1281.
      assertTrue(refused.contains("PRGH-1281"), refused);
      // After a good register, the service's registrations file holds a line ending in =scott, and
      // unregister takes it out.
      Path regs = s_adv.resolve("registrations.properties");
      assertEquals(OK, register("tiger"));
      assertTrue(Files.readString(regs).contains("=scott"));
      assertEquals(OK, unregister());
      assertFalse(Files.readString(regs).contains("=scott"));
   }

   /**
    * Two images' status requests are kept by the service; the query lists both and shows the plan
    * of one: the image's version, older than the service's newest image, which is recommended.
    */
   @Test
   public void statusRequestsAreListedAndOnePlanShown() throws Exception
   {
      assertEquals(OK, register("tiger"));
      addImage("PPA");
      addImage("PPB");
      // The service is shared with other tests, so the requests it already holds are counted
      // before this test's two evaluations.
      int kept = s_adv.resolve("requests").toFile().list().length;
      for (String image : new String[] {"PPA", "PPB"})
      {
         assertEquals(OK, call("getSoftwareStatusAndRecommendation", "patchplan", "evaluate",
               "image=" + image));
      }
      // The progress after the last evaluation holds PPB's request id.
      String id = last("Request id: (\\d+)", s_server.progress());
      assertEquals(kept + 2, s_adv.resolve("requests").toFile().list().length);
      assertEquals(OK, call("queryPatchPlan", "patch", "query", ""));
      String listed = s_server.progress();
      // Splitting on the label gives one piece more than there are labels, so subtracting one
      // counts the listed requests, which must be 2.
      assertEquals(2, listed.split("  Request id: ").length - 1, listed);
      assertEquals(OK, call("queryPatchPlan", "patch", "query", "patchplan_requestid=" + id));
      String plan = s_server.progress();
      assertTrue(plan.contains("Software health status: \"RED\"")
            && plan.contains("Current version: \"19.3.0.0.0\"")
            && plan.contains("Recommended version: \"19.22.0.0.0\""), plan);
      assertEquals(OK, unregister());
   }

   /**
    * The download job fetches the recommended image over HTTPS, checks its SHA-256 and imports
    * it into a new image on a volume of the disk group.
    */
   @Test
   public void downloadPatchPlanImageImportsTheRecommendedImage() throws Exception
   {
      assertEquals(OK, register("tiger"));
      addImage("PPD");
      // The current OS user is granted GH_JOB_USER before the download job is submitted.
      assertEquals(OK, call("grantRole", "role", "grant",
            "role=GH_JOB_USER, user=" + System.getProperty("user.name")));
      // This call form carries the rhpctl command line details in its second argument and the job
      // arguments in its third. Progress then reports the scheduled job's id.
      assertEquals(OK, s_server.call("downloadPatchPlanImage", "-rhpctl_cmdline_noun=patch, "
            + "-rhpctl_cmdline_verb=download, -audit_cli=rhpctl download patch -image PPD",
            "image=PPD, patchplan_import_to_image=PPNEW"));
      String job = "jobid=" + last("scheduled as job (\\d+)", s_server.progress());
      String out = "";
      // Polls every 2 seconds, at most 90 times (about three minutes), and stops early on
      // SUCCEEDED or FAILED; otherwise the assert below fails with the last reply.
      for (int i = 0; i < 90 && !out.contains("Status: SUCCEEDED") && !out.contains("Status: FAILED"); i++)
      {
         Thread.sleep(2000);
         out = call("queryJob", "job", "query", job);
      }
      assertTrue(out.contains("Status: SUCCEEDED")
            && out.contains("The checksum of the downloaded image has been successfully validated"), out);
      String shown = call("configImage", "image", "query", "image=PPNEW");
      // The new image PPNEW carries the recommended version.
      assertTrue(shown.contains("Image version: 19.22.0.0"), shown);
      assertEquals(OK, unregister());
   }
}
