package oracle.gridhome.impl.operation;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import javax.management.ObjectName;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import oracle.cluster.gridhome.client.GridHomeActionResult;
import oracle.gridhome.container.GHServer;
import oracle.gridhome.impl.storage.ACFSReplImpl;
import oracle.gridhome.storage.GHStorageException;

/**
 * A server and a client of it on this machine, started as the README does: the server's cluster
 * runs GNS and has a disk group; the client is added with addClient, then started (the example
 * class with a client's settings, its own cluster name, the stand-ins' state of the server) and
 * its GH instance started. The server's jobs on the client then run through the client's MBean.
 */
public class ClientJobsTest
{
   private static final String OK = "<STATUS>SUCCESS</STATUS>";

   @TempDir
   static Path s_dir;

   private static Path s_stub;
   private static GHServer s_server;
   private static GHServer s_client;

   @BeforeAll
   static void start() throws Exception
   {
      Path server = s_dir.resolve("server");
      s_stub = server.resolve("stub");
      Path crs = Files.createDirectories(s_stub.resolve("crs"));
      Files.writeString(crs.resolve("ora.gns.properties"), "SUBDOMAIN=gns.example\n");
      Files.writeString(crs.resolve("ora.gns.vip.properties"), "IP_ADDRESS=127.0.0.1\n");
      Files.writeString(crs.resolve("ora.rhpvip.havip.properties"), "TYPE=ora.havip.type\nADDRESS=127.0.0.1\n");
      Path conf = Files.createDirectories(server.resolve("fpp.base/conf"));
      // The sample settings without their "no grid naming service" line, and a disk group.
      Files.writeString(conf.resolve("rhp.pref"), Files.readString(
            Paths.get("src/main/resources/fpp.base/conf/rhp.pref")).replace("NOGNS=TRUE\n", "")
            + "DISKGROUPS=DATA\n");
      s_server = new GHServer(server);
      assertTrue(s_server.call("addClient", "client", "add", "client=c1").startsWith(OK));

      Path client = s_dir.resolve("client");
      conf = Files.createDirectories(client.resolve("fpp.base/conf"));
      Files.writeString(conf.resolve("rhp.pref"), "ROLE=CLIENT\nSERVER_CLUSTER=" + GHServer.cluster()
            + "\nDISKGROUP=CDATA\n");
      s_client = new GHServer(client, "-Doracle.stub.home=" + s_stub, "-Doracle.stub.cluster=c1");
      // Its GH instance starts as the client's start does (its system id is its cluster name).
      s_client.instance();
   }

   @AfterAll
   static void stop() throws Exception
   {
      s_client.close();
      s_server.close();
   }

   /** Adds a SOFTWARE image from a folder with one file. */
   private static void addImage(String name) throws Exception
   {
      Path home = Files.createDirectories(s_dir.resolve("home-" + name + "/bin"));
      Files.writeString(home.resolve("tool"), name);
      assertTrue(s_server.call("addImage", "image", "import", "image=" + name + ", path="
            + home.getParent() + ", imagetype=SOFTWARE").startsWith(OK));
   }

   /** The home of an image's copy on the client. */
   private static Path copyOnClient(String image)
   {
      return s_dir.resolve("client/fpp.base/storage/images_repl/i" + image + "/swhome");
   }

   @Test
   public void clientStartRegistersItsEndpointWithTheServer() throws Exception
   {
      // The client found the server through the GNS record that the server registered.
      assertTrue(Files.readString(s_stub.resolve("crs/ora.gns.properties"))
            .contains("SRV_" + GHServer.cluster() + "._OraGhs._tcp="));
      assertFalse(s_client.mbs().queryNames(new ObjectName("gridhome:type=ClientMBean,*"), null)
            .isEmpty());
      String queried = s_server.call("configClient", "client", "query", "client=c1");
      assertTrue(queried.startsWith(OK) && queried.contains("c1"), queried);
   }

   @Test
   public void replicateImageCopiesTheImageToTheClient() throws Exception
   {
      addImage("RIMG");
      String done = s_server.call("replicateImage", "image", "replicate", "image=RIMG, client=c1");
      assertTrue(done.startsWith(OK), done);
      assertEquals("RIMG", Files.readString(copyOnClient("RIMG").resolve("bin/tool")));
   }

   /** The client's copy listener places an image only under its images_repl folder. */
   @Test
   public void copyListenerRefusesAFolderOutsideImagesRepl() throws Exception
   {
      ObjectName client = s_client.mbs().queryNames(new ObjectName("gridhome:type=ClientMBean,*"), null)
            .iterator().next();
      String started = (String)s_client.mbs().invoke(client, "startCopyListenerGHC", new Object[] {"{}", "{}"},
            new String[] {String.class.getName(), String.class.getName()});
      String port = new GridHomeActionResult(started).getReturnValues().get("PORT");
      Path home = Files.createDirectories(s_dir.resolve("home-LSNR/bin"));
      Files.writeString(home.resolve("tool"), "LSNR");
      Path dest = Files.createDirectories(s_dir.resolve("client/other"));
      assertThrows(GHStorageException.class, () -> new ACFSReplImpl().applyDelta("127.0.0.1", port,
            home.getParent().toString(), dest.toString()), started);
      assertFalse(Files.exists(dest.resolve("swhome")));
   }

   @Test
   public void instantiateImageCopiesTheImageToTheClient() throws Exception
   {
      addImage("NIMG");
      String done = s_server.call("instantiateImage", "image", "instantiate",
            "image=NIMG, client=c1");
      assertTrue(done.startsWith(OK), done);
      assertEquals("NIMG", Files.readString(copyOnClient("NIMG").resolve("bin/tool")));
   }

   /** A command of the client's cluster home run on the client's node. */
   @Test
   public void executeCommandRunsOnTheClient() throws Exception
   {
      String done = s_server.call("executeCommand", "command", "execute",
            "command=mgmtca, command_args=-a;b, client=c1");
      assertTrue(done.startsWith(OK) && done.contains("<OUTPUT>mgmtca -a b on " + GHServer.cluster() + " in "
            + Paths.get("").toAbsolutePath() + ", home " + s_stub.resolve("crs") + "</OUTPUT>"), done);
   }

   /** A folder of the server sent to the client through the export of a boot area snapshot. */
   @Test
   public void transferDirExportsAFolderToTheClient() throws Exception
   {
      Path src = Files.createDirectories(s_dir.resolve("nfssrc"));
      Files.writeString(src.resolve("a.txt"), "one");
      Files.writeString(src.resolve("b.txt"), "two");
      Path dest = s_dir.resolve("client/nfsdst");
      String done = s_server.call("transferDir", "dir", "transfer", "source_dir=" + src
            + ", dest_dir=" + dest + ", client=c1");
      assertTrue(done.startsWith(OK), done);
      assertEquals("one", Files.readString(dest.resolve("a.txt")));
      assertEquals("two", Files.readString(dest.resolve("b.txt")));
   }

   /** The client's node restored from its collection: its own files are written again. */
   @Test
   public void recoverNodeRestoresTheCollectionOnTheClient() throws Exception
   {
      assertTrue(s_server.call("enableOsConfig", "osconfig", "enable", "client=c1").contains("SUCCESS"));
      assertTrue(s_server.call("collectOsConfig", "osconfig", "collect", "client=c1").contains("SUCCESS"));
      Path hosts = Paths.get("/etc/hosts");
      String before = Files.readString(hosts);
      long start = System.currentTimeMillis() - 1000;
      String done = s_server.call("recoverNode", "node", "recover", "client=c1, node=" + GHServer.cluster());
      assertTrue(done.startsWith(OK), done);
      assertTrue(Files.getLastModifiedTime(hosts).toMillis() >= start);
      assertEquals(before, Files.readString(hosts));
   }

   /** A folder of the server sent to the client's node, directly (through ractrans). */
   @Test
   public void transferDirCopiesAFolderToTheClient() throws Exception
   {
      Path src = Files.createDirectories(s_dir.resolve("tdsrc/sub"));
      Files.writeString(src.resolve("f.txt"), "hello");
      Path dest = s_dir.resolve("client/tddst");
      String done = s_server.call("transferDir", "-rhpctl_cmdline_noun=dir, "
            + "-rhpctl_cmdline_verb=transfer, -is_direct_transfer=TRUE", "source_dir="
            + src.getParent() + ", dest_dir=" + dest + ", client=c1");
      assertTrue(done.startsWith(OK), done);
      assertEquals("hello", Files.readString(dest.resolve("sub/f.txt")));
   }
}
