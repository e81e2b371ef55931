/*
 * Adds working copies of the SOFTWARE image IMG1, imported once from a folder holding only a.txt,
 * and checks where their files and checkpoint folders land. addWorkingCopy sends just the name,
 * image and path, while the delete test passes the command-line noun, verb and audit text itself.
 */
package oracle.gridhome.impl.operation;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import oracle.gridhome.container.ServerTest;

/**
 * Working copies of a software image without groups, over JMX: each has its checkpoint folder
 * w<name> under the server's checkpoint base (storage/chkbase).
 */
public class WorkingCopyPathTest extends ServerTest
{
   @BeforeAll
   static void prepare() throws Exception
   {
      Path src = Files.createDirectories(s_dir.resolve("src"));
      Files.writeString(src.resolve("a.txt"), "a");
      assertEquals("<STATUS>SUCCESS</STATUS>", s_server.call("addImage", "image", "import",
            "image=IMG1, path=" + src + ", imagetype=SOFTWARE"));
   }

   private static String addWorkingCopy(String name, Path path) throws Exception
   {
      return s_server.call("addWorkingCopy", "workingcopy", "add",
            "workingcopy=" + name + ", image=IMG1, path=" + path);
   }

   @Test
   public void addWorkingCopyIntoAnExistingEmptyFolder() throws Exception
   {
      // The folder exists and is empty beforehand; finding a.txt in it shows the copy still goes
      // there.
      Path wc = Files.createDirectories(s_dir.resolve("wc1"));
      assertEquals("<STATUS>SUCCESS</STATUS>", addWorkingCopy("WC1", wc));
      assertEquals("a", Files.readString(wc.resolve("a.txt")));
   }

   @Test
   public void deleteWorkingCopyLeavesTheOtherCheckpoints() throws Exception
   {
      // Checkpoints are named w<copy> for working copies and i<image> for images.
      Path chkbase = s_dir.resolve("fpp.base/storage/chkbase");
      assertEquals("<STATUS>SUCCESS</STATUS>", addWorkingCopy("WC2", s_dir.resolve("wc2")));
      assertEquals("<STATUS>SUCCESS</STATUS>", addWorkingCopy("WC3", s_dir.resolve("wc3")));
      assertTrue(Files.isDirectory(chkbase.resolve("wWC2")));
      // Deleting WC2 must remove only wWC2, leaving the checkpoints of WC3 and IMG1.
      String out = s_server.call("deleteWorkingCopy", "-rhpctl_cmdline_noun=workingcopy, "
            + "-rhpctl_cmdline_verb=delete, -audit_cli=rhpctl delete workingcopy -workingcopy WC2",
            "workingcopy=WC2");
      assertEquals("<STATUS>SUCCESS</STATUS>", out);
      assertFalse(Files.exists(chkbase.resolve("wWC2")));
      assertTrue(Files.isDirectory(chkbase.resolve("wWC3")));
      assertTrue(Files.isDirectory(chkbase.resolve("iIMG1")));
   }
}
