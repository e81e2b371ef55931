package oracle.gridhome.impl.operation;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import oracle.cluster.impl.util.StubHome;
import oracle.gridhome.container.GHServer;

/**
 * Two servers on this machine, each the server of a cluster of its own (the stand-ins' setting
 * oracle.stub.cluster), each registered on the other from the server data the other exports.
 */
public class PeerServerJobsTest
{
   private static final String OK = "<STATUS>SUCCESS</STATUS>";

   @TempDir
   static Path s_dir;

   private static final Map<String, GHServer> s_servers = new LinkedHashMap<>();

   @BeforeAll
   static void start() throws Exception
   {
      for (String name : new String[] {"ghsa", "ghsb"})
      {
         Path conf = Files.createDirectories(s_dir.resolve(name + "/fpp.base/conf"));
         Files.writeString(conf.resolve("rhp.pref"), Files.readString(
               Paths.get("src/main/resources/fpp.base/conf/rhp.pref")) + "VIP=127.0.0.1\n");
         s_servers.put(name, new GHServer(s_dir.resolve(name), "-Doracle.stub.cluster=" + name));
      }
   }

   @AfterAll
   static void stop() throws Exception
   {
      for (GHServer server : s_servers.values())
      {
         server.close();
      }
   }

   /** Calls op on the server of the cluster named, as a client on that cluster does. */
   private static String call(String name, String op, String params, String args) throws Exception
   {
      return s_servers.get(name).call(op, params, args);
   }

   /** Registers on server the peer whose exported server data it gets. */
   private static void register(String server, String peer) throws Exception
   {
      String out = call(peer, "exportServer",
            "-rhpctl_cmdline_noun=server, -rhpctl_cmdline_verb=export", "");
      assertTrue(out.startsWith(OK), out);
      Path data = Files.writeString(s_dir.resolve(peer + "-serverdata.xml"),
            out.substring(out.indexOf("<OUTPUT>") + 8, out.lastIndexOf("</OUTPUT>")));
      String registered = call(server, "registerServer", "-rhpctl_cmdline_noun=server, "
            + "-rhpctl_cmdline_verb=register, -client_node=" + StubHome.hostName(),
            "server=" + peer + ", serverdata=" + data);
      assertTrue(registered.startsWith(OK), registered);
   }

   private static String queryPeers(String server) throws Exception
   {
      return call(server, "queryPeerserver", "-rhpctl_cmdline_noun=peerserver, "
            + "-rhpctl_cmdline_verb=query", "");
   }

   /** unregisterServer removes the peer on the other server (through its PeerServerMBean), then here. */
   @Test
   public void unregisterServerRemovesThePeerOnBothServers() throws Exception
   {
      register("ghsa", "ghsb");
      register("ghsb", "ghsa");
      assertTrue(queryPeers("ghsa").contains("ghsb"), queryPeers("ghsa"));
      assertTrue(queryPeers("ghsb").contains("ghsa"), queryPeers("ghsb"));
      String done = call("ghsa", "unregisterServer",
            "-rhpctl_cmdline_noun=server, -rhpctl_cmdline_verb=unregister", "server=ghsb");
      assertTrue(done.startsWith(OK), done);
      assertFalse(queryPeers("ghsa").contains("ghsb"), queryPeers("ghsa"));
      assertFalse(queryPeers("ghsb").contains("ghsa"), queryPeers("ghsb"));
   }
}
