/*
 * Tests the OS configuration collect and compare jobs on the shared server; every call names the
 * server's own cluster through GHServer.cluster(). prepare enables collection once before any
 * test. collect runs one collection and takes the series id from the reply. The tests then find
 * the stored archive by that id, or compare two ids. Because the server is shared, each collection
 * gets a new id, so tests use only the ids they got themselves.
 */
package oracle.gridhome.impl.operation;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import oracle.gridhome.container.GHServer;
import oracle.gridhome.container.ServerTest;

/**
 * Collections of the server's own cluster's OS configuration over JMX: the host's collector
 * (<crs>/srvm/admin/rhposconfig.pl) zips each node's files, the server stores the site archive
 * under storage/osconfig/<cluster> and compares two of them.
 */
public class OsConfigCollectionTest extends ServerTest
{
   /**
    * Takes the series number from the collect reply; for example 7 from "Series 7 of cluster".
    */
   private static final Pattern SERIES = Pattern.compile("Series (\\d+) of cluster");

   @BeforeAll
   static void prepare() throws Exception
   {
      // Collection must be enabled for the client before collectOsConfig is used.
      String out = s_server.call("enableOsConfig", "osconfig", "enable", "client=" + GHServer.cluster());
      assertTrue(out.contains("SUCCESS"), out);
   }

   /** Collects once and returns the series id. */
   private static String collect() throws Exception
   {
      String out = s_server.call("collectOsConfig", "osconfig", "collect", "client=" + GHServer.cluster());
      Matcher m = SERIES.matcher(out);
      // find must succeed before group can be read, so it is part of the assertion.
      assertTrue(out.contains("SUCCESS") && m.find(), out);
      return m.group(1);
   }

   @Test
   public void collectOsConfigStoresTheNodeCollection() throws Exception
   {
      String id = collect();
      Path site = s_dir.resolve("fpp.base/storage/osconfig/" + GHServer.cluster());
      Path zip;
      try (Stream<Path> s = Files.list(site))
      {
         // Archives are named osc<id>_…; the underscore keeps id 1 from matching osc12_….
         // orElseThrow fails the test when no archive is found.
         zip = s.filter(p -> p.getFileName().toString().startsWith("osc" + id + "_")).findFirst()
               .orElseThrow();
      }
      try (ZipFile z = new ZipFile(zip.toFile()))
      {
         List<String> names = z.stream().map(ZipEntry::getName).collect(Collectors.toList());
         // A node's entry is named osc<id>_<cluster>_<node>_; here cluster and node are both this
         // host's name.
         String node = "osc" + id + "_" + GHServer.cluster() + "_" + GHServer.cluster() + "_";
         assertTrue(names.contains("baseline.zip")
               && names.stream().anyMatch(n -> n.startsWith(node) && n.endsWith(".zip")), names.toString());
      }
   }

   @Test
   public void compareOsConfigOfTwoCollections() throws Exception
   {
      // Two collections back to back, with nothing changed between them, must compare the same.
      String id1 = collect();
      String id2 = collect();
      String out = s_server.call("compareOsConfig", "osconfig", "compare", "client=" + GHServer.cluster()
            + ", osc_compare_id1=" + id1 + ", osc_compare_id2=" + id2 + ", node=" + GHServer.cluster());
      assertTrue(out.contains("SUCCESS") && out.contains("Collections " + id1 + " and " + id2 + " are the same"),
            out);
   }

   /** A line changed between two collections is reported under its own number in both. */
   @Test
   public void compareOsConfigNamesTheChangedLine() throws Exception
   {
      Path conf = Paths.get("/etc/sysctl.conf");
      // The host's file is saved, or null when it is absent, and put back in finally. Writing
      // /etc/sysctl.conf needs write access to it.
      byte[] old = Files.exists(conf) ? Files.readAllBytes(conf) : null;
      try
      {
         Files.writeString(conf, "# one\nkernel.x = 1\n# three\n");
         String id1 = collect();
         Files.writeString(conf, "# one\nkernel.x = 2\n# three\n");
         String id2 = collect();
         String out = s_server.call("compareOsConfig", "osconfig", "compare", "client=" + GHServer.cluster()
               + ", osc_compare_id1=" + id1 + ", osc_compare_id2=" + id2 + ", node=" + GHServer.cluster());
         assertTrue(out.contains("< line 2: kernel.x = 1") && out.contains("> line 2: kernel.x = 2"), out);
      }
      finally
      {
         // When there was no file before, the one the test wrote is removed.
         if (old == null)
         {
            Files.delete(conf);
         }
         else
         {
            Files.write(conf, old);
         }
      }
   }
}
