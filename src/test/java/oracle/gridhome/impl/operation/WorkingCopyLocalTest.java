package oracle.gridhome.impl.operation;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.PosixFilePermissions;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import oracle.gridhome.container.GHServer;
import oracle.gridhome.container.ServerTest;

/**
 * Database home images and local working copies over JMX on one started server: the privileged
 * steps run through the admin helper on this machine, on homes made under the test's folder.
 */
public class WorkingCopyLocalTest extends ServerTest
{
   private static final String OK = "<STATUS>SUCCESS</STATUS>";
   private static final String PATCH = "31234567";

   /** The owner of the working copies: root may not own a database home. */
   private static String s_owner;

   @BeforeAll
   static void prepare() throws Exception
   {
      s_owner = "root".equals(System.getProperty("user.name")) ? ", user=nobody" : "";
   }

   private static String call(String op, String noun, String verb, String args) throws Exception
   {
      return s_server.call(op, "-rhpctl_cmdline_noun=" + noun + ", -rhpctl_cmdline_verb=" + verb
            + ", -client_node=" + GHServer.cluster() + ", -audit_cli=rhpctl " + verb + " " + noun,
            args);
   }

   private static void script(Path file, String body) throws Exception
   {
      Files.createDirectories(file.getParent());
      Files.writeString(file, "#!/bin/sh\n" + body + "\n");
      Files.setPosixFilePermissions(file, PosixFilePermissions.fromString("rwxr-xr-x"));
   }

   /**
    * A folder made as a database home: a file, one patch in its inventory, and its own tools
    * (the installer that clones it, the root script, the interconnect query, the deinstaller
    * that removes it).
    */
   private static Path home(String name) throws Exception
   {
      Path home = Files.createDirectories(s_dir.resolve("homes/" + name));
      Files.createDirectories(home.resolve("inventory/oneoffs/" + PATCH));
      Files.writeString(Files.createDirectories(home.resolve("lib")).resolve("libx.so"), name);
      script(home.resolve("runInstaller"), "echo \"$@\" > \"$(dirname \"$0\")/cloned.txt\"");
      script(home.resolve("root.sh"), "date > \"$(dirname \"$0\")/root.done\"");
      script(home.resolve("bin/skgxpinfo"), "echo udp");
      script(home.resolve("deinstall/deinstall"), String.join("\n",
            "home=$(cd \"$(dirname \"$0\")/..\" && pwd)",
            "while [ $# -gt 0 ]; do case \"$1\" in -o) out=$2; shift;; -checkonly) check=1;; esac;"
            + " shift; done",
            "if [ -n \"$check\" ]; then echo \"ORACLE_HOME=$home\" > \"$out/deinstall_home.rsp\";"
            + " else rm -rf \"$home\"; fi"));
      return home;
   }

   @Test
   public void imageOfAHomeShowsThePatchInItsInventory() throws Exception
   {
      assertEquals(OK, call("addImage", "image", "import", "image=IMGP, path=" + home("p")));
      String queried = call("configImage", "image", "query", "image=IMGP");
      assertTrue(queried.contains("All patches: " + PATCH) && queried.contains("Bug fixes: " + PATCH),
            queried);
   }

   @Test
   public void workingCopyIsAddedAtItsPathAndDeletedWithItsFiles() throws Exception
   {
      assertEquals(OK, call("addImage", "image", "import", "image=IMGW, path=" + home("w")));
      Path wc = s_dir.resolve("wcs/wcw");
      String added = call("addWorkingCopy", "workingcopy", "add", "workingcopy=WCW, image=IMGW, path="
            + wc + ", oraclebase=" + s_dir.resolve("base") + ", storagetype=LOCAL" + s_owner);
      assertEquals(OK, added, s_server.progress());
      assertEquals("w", Files.readString(wc.resolve("lib/libx.so")));
      assertTrue(Files.exists(wc.resolve("cloned.txt")) && Files.exists(wc.resolve("root.done")));
      assertTrue(Files.isDirectory(wc.resolve("inventory/oneoffs/" + PATCH)));

      assertEquals(OK, call("deleteWorkingCopy", "workingcopy", "delete", "workingcopy=WCW"),
            s_server.progress());
      assertFalse(Files.exists(wc));
   }

   @Test
   public void zipIsImportedIntoAnImage() throws Exception
   {
      Path home = home("z");
      Path zip = s_dir.resolve("z.zip");
      Process p = new ProcessBuilder("zip", "-qr", zip.toString(), ".").directory(home.toFile())
            .inheritIO().start();
      assertTrue(p.waitFor(60, TimeUnit.SECONDS) && p.exitValue() == 0);
      assertEquals(OK, call("addImage", "image", "import", "image=IMGZ, zip=" + zip));
      String queried = call("configImage", "image", "query", "image=IMGZ");
      assertTrue(queried.contains("All patches: " + PATCH), queried);
      Path imageHome = Path.of(queried.replaceAll(".*Software home path: ([^<]*)<.*", "$1"));
      assertEquals("z", Files.readString(imageHome.resolve("lib/libx.so")));
   }

   @Test
   public void userActionOfTheImageTypeRunsAtAddWorkingCopy() throws Exception
   {
      Path out = s_dir.resolve("ua.out");
      Path ua = s_dir.resolve("ua/uaw.sh");
      script(ua, "echo \"$@\" > " + out);
      assertEquals(OK, call("addUserAction", "useraction", "add", "useraction=UAW, actionscript="
            + ua + ", optype=ADD_WORKINGCOPY"));
      assertEquals(OK, call("addImageType", "imagetype", "add",
            "imagetype=DBUA, basetype=ORACLEDBSOFTWARE, useractions=UAW"));
      assertEquals(OK, call("addImage", "image", "import", "image=IMGU, imagetype=DBUA, path="
            + home("u")));
      Path wc = s_dir.resolve("wcs/wcu");
      String added = call("addWorkingCopy", "workingcopy", "add", "workingcopy=WCU, image=IMGU, path="
            + wc + ", oraclebase=" + s_dir.resolve("base") + ", storagetype=LOCAL" + s_owner);
      assertEquals(OK, added, s_server.progress());
      // The script got the RHP_* pairs of the job as its arguments.
      String got = Files.readString(out);
      assertTrue(got.contains("RHP_OPTYPE=ADD_WORKINGCOPY") && got.contains("RHP_WORKINGCOPY=WCU")
            && got.contains("RHP_PATH=" + wc), got);
   }
}
