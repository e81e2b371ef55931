package oracle.gridhome.impl.operation;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.attribute.PosixFilePermission;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import oracle.gridhome.container.GHServer;

/**
 * Image jobs over JMX on a server whose disk group keeps each imported image on its own volume:
 * addImage and the image query, the read-only snapshot of an image on a volume, and registerImage
 * with the location as the operation API sends it.
 */
public class ImageOperationImplTest
{
   @TempDir
   static Path s_dir;
   static GHServer s_server;

   @BeforeAll
   static void start() throws Exception
   {
      Path conf = Files.createDirectories(s_dir.resolve("fpp.base/conf"));
      Files.writeString(conf.resolve("rhp.pref"),
            Files.readString(Paths.get("src/main/resources/fpp.base/conf/rhp.pref"))
            + "DISKGROUPS=DATA\n");
      s_server = new GHServer(s_dir);
   }

   @AfterAll
   static void stop() throws Exception
   {
      s_server.close();
   }

   /** A home folder holding bin/tool and the link bin/lnk to it. */
   private static Path home(String name) throws Exception
   {
      Path bin = Files.createDirectories(s_dir.resolve("src").resolve(name).resolve("bin"));
      Files.writeString(bin.resolve("tool"), "tool");
      Files.createSymbolicLink(bin.resolve("lnk"), Paths.get("tool"));
      return bin.getParent();
   }

   private static String query(String image) throws Exception
   {
      return s_server.call("configImage", "image", "query", "image=" + image);
   }

   /** An image of a home without groups is shown by the query with image=. */
   @Test
   public void importedImageWithoutGroupsIsShown() throws Exception
   {
      assertEquals("<STATUS>SUCCESS</STATUS>", s_server.call("addImage", "image", "import",
            "image=IMG1, path=" + home("h1") + ", imagetype=SOFTWARE, version=1.2.3"));
      String shown = query("IMG1");
      assertTrue(shown.startsWith("<STATUS>SUCCESS</STATUS>"), shown);
      assertTrue(shown.contains("Image name: IMG1") && shown.contains("Image version: 1.2.3"),
            shown);
   }

   /**
    * The read-only snapshot that holds an image on a volume is a copy of the volume's real files
    * (links stay links), closed to writing, while the volume behind its mount link stays writable.
    */
   @Test
   public void snapshotOfImageOnVolumeCopiesTheRealFiles() throws Exception
   {
      assertEquals("<STATUS>SUCCESS</STATUS>", s_server.call("addImage", "image", "import",
            "image=IMG2, path=" + home("h2") + ", imagetype=SOFTWARE"));
      Matcher m = Pattern.compile("Software home path: ([^<]*)").matcher(query("IMG2"));
      assertTrue(m.find());
      Path swhome = Paths.get(m.group(1));
      Path snap = swhome.getParent();
      Path mount = snap.getParent().getParent().getParent();
      assertTrue(Files.isSymbolicLink(mount), mount.toString());
      assertFalse(Files.isSymbolicLink(snap), snap.toString());
      assertTrue(Files.isRegularFile(swhome.resolve("bin/tool")));
      assertEquals("tool", Files.readString(swhome.resolve("bin/tool")));
      assertEquals(Paths.get("tool"), Files.readSymbolicLink(swhome.resolve("bin/lnk")));
      assertFalse(Files.getPosixFilePermissions(swhome.resolve("bin/tool"))
            .contains(PosixFilePermission.OWNER_WRITE));
      assertFalse(Files.getPosixFilePermissions(snap).contains(PosixFilePermission.OWNER_WRITE));
      assertTrue(Files.getPosixFilePermissions(mount.toRealPath())
            .contains(PosixFilePermission.OWNER_WRITE));
   }

   /**
    * registerImage with the location as get_from_oss, as the operation API sends it, records the
    * image with its home where it is.
    */
   @Test
   public void registerImageTakesTheLocationTheApiSends() throws Exception
   {
      Path home = home("h3");
      assertEquals("<STATUS>SUCCESS</STATUS>", s_server.call("registerImage", "image", "register",
            "image=REG1, imagetype=SOFTWARE, get_from_oss=" + home));
      String shown = query("REG1");
      assertTrue(shown.contains("Software home path: " + home + "<"), shown);
   }
}
