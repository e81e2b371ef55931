package oracle.gridhome.impl.operation;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.cluster.credentials.CredentialsFactory;
import oracle.cluster.credentials.CredentialsType;
import oracle.cluster.credentials.UserPassCredentials;
import oracle.gridhome.container.GHServer;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.io.TempDir;

/**
 * Client and server data and their credentials, on two servers started as the README says on
 * configured hosts (the console tool's -autogenerate has made the container's admin user): clients
 * added on the first, their credentials exported from it and imported on the second, the first
 * server's data registered on the second.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
public class CredentialsJobsTest
{
   @TempDir
   static Path s_dir;

   private static GHServer s_one;
   private static GHServer s_two;

   @BeforeAll
   public static void start() throws Exception
   {
      s_one = start("one");
      s_two = start("two");
   }

   @AfterAll
   public static void stop() throws Exception
   {
      s_two.close();
      s_one.close();
   }

   /** A configured host: the container's admin user, then the server. */
   private static GHServer start(String name) throws Exception
   {
      Path dir = s_dir.resolve(name);
      GHServer.autogenerate(dir.resolve("stub"));
      return new GHServer(dir);
   }

   /** Calls op on the server; the stand-ins of this JVM then work on that server's host. */
   private static String call(GHServer server, String name, String op, String params, String args)
         throws Exception
   {
      System.setProperty("oracle.stub.home", s_dir.resolve(name).resolve("stub").toString());
      return server.call(op, params, args);
   }

   /** Member id of the credential domain on the host of the server named. */
   private static UserPassCredentials member(String name, String domain, int id) throws Exception
   {
      System.setProperty("oracle.stub.home", s_dir.resolve(name).resolve("stub").toString());
      return CredentialsFactory.getInstance().getDomainByPath(domain)
            .getCredentialsSet(CredentialsType.USERPASS).getUserPassCredentials(id);
   }

   private static String element(String xml, String name)
   {
      Matcher m = Pattern.compile("<" + name + ">(.*?)</" + name + ">", Pattern.DOTALL).matcher(xml);
      assertTrue(m.find(), xml);
      return m.group(1);
   }

   private static String jwc() throws Exception
   {
      return "JWC/" + new oracle.ops.mgmt.has.ClusterUtil().getClusterGUID() + "/rhp";
   }

   /** A plain add of a client (no client version): its data comes back and is kept in GRIDHOME/<client>. */
   @Test
   @Order(1)
   public void addClientOfTwoClients() throws Exception
   {
      for (String client : new String[] {"c1", "c2"})
      {
         String out = call(s_one, "one", "addClient",
               "-rhpctl_cmdline_noun=client, -rhpctl_cmdline_verb=add", "client=" + client);
         assertTrue(out.startsWith("<STATUS>SUCCESS</STATUS>"), out);
         assertEquals(client, element(out, "GHC_SITE_NAME"));
         UserPassCredentials m0 = member("one", "GRIDHOME/" + client, 0);
         assertEquals("ghc_" + client, m0.getUsername());
         assertEquals(element(out, "GHC_PASSWORD"), m0.getPassword());
      }
      String config = call(s_one, "one", "configClient",
            "-rhpctl_cmdline_noun=client, -rhpctl_cmdline_verb=config", "");
      assertTrue(config.contains("Site name: c1") && config.contains("Site name: c2"), config);
   }

   @Test
   @Order(2)
   public void exportClientGivesTheClientsData() throws Exception
   {
      String out = call(s_one, "one", "exportClient",
            "-rhpctl_cmdline_noun=client, -rhpctl_cmdline_verb=export", "client=c2");
      assertTrue(out.startsWith("<STATUS>SUCCESS</STATUS>"), out);
      assertEquals("ghc_c2", element(out, "USER"));
      assertEquals(member("one", "GRIDHOME/c2", 0).getPassword(), element(out, "GHC_PASSWORD"));
   }

   /** The second server takes over the first one's container user and clients' secrets. */
   @Test
   @Order(3)
   public void exportCredentialsThenImportOnAnotherServer() throws Exception
   {
      String wallet = s_dir.resolve("creds.sso").toString();
      assertEquals("<STATUS>SUCCESS</STATUS>", call(s_one, "one", "exportCredentials",
            "-rhpctl_cmdline_noun=credentials, -rhpctl_cmdline_verb=export", "wallet=" + wallet));
      assertEquals("<STATUS>SUCCESS</STATUS>", call(s_two, "two", "importCredentials",
            "-rhpctl_cmdline_noun=credentials, -rhpctl_cmdline_verb=import", "wallet=" + wallet));
      UserPassCredentials admin = member("one", jwc(), 0);
      assertEquals("jwcadmin", admin.getUsername());
      assertEquals(admin.getPassword(), member("two", jwc(), 0).getPassword());
      for (String client : new String[] {"c1", "c2"})
      {
         assertEquals(member("one", "GRIDHOME/" + client, 0).getPassword(),
               member("two", "GRIDHOME/" + client, 0).getPassword());
      }
   }

   /**
    * Both servers run on this host, so the peer has this cluster's name: the second server keeps
    * the first one's credentials under it, and refuses the data under another name.
    */
   @Test
   @Order(4)
   public void exportServerThenRegisterItOnAnotherServer() throws Exception
   {
      String out = call(s_one, "one", "exportServer",
            "-rhpctl_cmdline_noun=server, -rhpctl_cmdline_verb=export", "");
      assertTrue(out.startsWith("<STATUS>SUCCESS</STATUS>"), out);
      Path data = s_dir.resolve("serverdata.xml");
      Files.writeString(data, out.substring(out.indexOf("<OUTPUT>") + 8, out.lastIndexOf("</OUTPUT>")));
      String peer = GHServer.cluster();
      String register = "-rhpctl_cmdline_noun=server, -rhpctl_cmdline_verb=register, -client_node="
            + oracle.cluster.impl.util.StubHome.hostName();

      String other = call(s_two, "two", "registerServer", register, "server=other, serverdata=" + data);
      assertTrue(other.contains("EXCEPTION") && other.contains(peer), other);

      assertEquals("<STATUS>SUCCESS</STATUS>",
            call(s_two, "two", "registerServer", register, "server=" + peer + ", serverdata=" + data));
      String site = "GRIDHOME/" + peer.toLowerCase();
      assertEquals(member("one", site, 0).getPassword(), member("two", site, 0).getPassword());
      System.setProperty("oracle.stub.home", s_dir.resolve("two").resolve("stub").toString());
      assertEquals(element(out, "GHS_PASSWORD"),
            oracle.cluster.gridhome.credentials.CredentialsFactory.getInstance().getServerSecret(peer));
   }
}
