/*
 * Starts its own GHServer in a fresh temporary folder instead of the shared one, because setup
 * depends on an rhp.pref that adds DISKGROUPS=DATA. The server's cluster and storage work lands as
 * files under s_dir/stub, which the test reads back. The second setup call must leave the server
 * resource's attributes unchanged.
 */
package oracle.gridhome.impl.operation;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Properties;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import oracle.gridhome.container.GHServer;

/**
 * setupLocalRHPS over JMX on a server whose rhp.pref names a disk group: the checkpoint volume
 * ghchkpt and its file system are made on it and the server resource gets its stop dependency.
 */
public class LocalServerSetupTest
{
   @TempDir
   static Path s_dir;

   /**
    * Reads stub/crs/<name>.properties, the file that holds a resource's attributes, into a
    * Properties object.
    */
   private static Properties resource(String name) throws Exception
   {
      Properties p = new Properties();
      try (Reader r = Files.newBufferedReader(s_dir.resolve("stub/crs/" + name + ".properties")))
      {
         p.load(r);
      }
      return p;
   }

   @Test
   public void setupLocalRHPSMakesTheCheckpointFileSystemOnce() throws Exception
   {
      Path conf = Files.createDirectories(s_dir.resolve("fpp.base/conf"));
      // The shipped rhp.pref is kept and one disk group is appended to it. The path is relative to
      // the working directory, so the test has to run from the project root.
      Files.writeString(conf.resolve("rhp.pref"),
            Files.readString(Paths.get("src/main/resources/fpp.base/conf/rhp.pref")) + "DISKGROUPS=DATA\n");
      try (GHServer server = new GHServer(s_dir))
      {
         assertEquals("<STATUS>SUCCESS</STATUS>", server.call("setupLocalRHPS", "", ""));
         assertTrue(Files.isDirectory(s_dir.resolve("stub/asm/DATA/GHCHKPT")));
         assertEquals(s_dir.resolve("stub/asm/DATA/GHCHKPT").toString(),
               resource("ora.data.ghchkpt.acfs").getProperty("VOLUME_DEVICE"));
         Properties rhps = resource("ora.rhpserver");
         assertEquals("hard(ora.data.ghchkpt.acfs)", rhps.getProperty("STOP_DEPENDENCIES"));

         assertEquals("<STATUS>SUCCESS</STATUS>", server.call("setupLocalRHPS", "", ""));
         assertEquals(rhps, resource("ora.rhpserver"));
      }
   }
}
