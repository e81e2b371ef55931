/*
 * Tests of the image-related jobs, all sent to the one server that ServerTest starts. Each job
 * goes through call with an operation name, a noun, a verb and a comma-separated key=value
 * argument string, and the server answers with text. A reply counts as success when it starts with
 * the OK marker, and a refusal is checked by the error code inside the reply. addUserAction and
 * addImage first write their input files under s_dir and then call the server. Each test uses its
 * own names, so tests do not disturb one another on the shared server. A deletion is checked by a
 * later query that fails or no longer shows the entry.
 */
package oracle.gridhome.impl.operation;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.PosixFilePermissions;

import org.junit.jupiter.api.Test;

import oracle.gridhome.container.GHServer;
import oracle.gridhome.container.ServerTest;

/**
 * The user action, image type, image and image series jobs over JMX on one started server, each
 * on its own input and read back with its query.
 */
public class ImageOperationsTest extends ServerTest
{
   /**
    * Tests check replies with startsWith, so any text after this marker does not fail them.
    */
   private static final String OK = "<STATUS>SUCCESS</STATUS>";

   /**
    * Passes the call to the shared server. The four strings are the operation, the noun, the verb
    * and the argument list, in the same order as every call below.
    */
   private static String call(String op, String noun, String verb, String args) throws Exception
   {
      return s_server.call(op, noun, verb, args);
   }

   /** Adds a user action whose script is a file made under the test's folder. */
   private static String addUserAction(String name) throws Exception
   {
      // Files.writeString replaces an earlier file of the same name, so a second add under one
      // name sends the same script path and content again.
      Path script = Files.writeString(s_dir.resolve(name + ".sh"), "#!/bin/sh\necho " + name + "\n");
      // The action is tied to ADD_WORKINGCOPY as a pre step; the query in the first test checks
      // that operation against the stored script.
      return call("addUserAction", "useraction", "add", "useraction=" + name + ", actionscript="
            + script + ", optype=ADD_WORKINGCOPY, pre=true");
   }

   /** Adds a SOFTWARE image from a folder of two files made under the test's folder. */
   private static String addImage(String name) throws Exception
   {
      // createDirectories also makes home-<name>, so the imported folder holds bin/tool and
      // README, and each file's content is the image name.
      Path home = Files.createDirectories(s_dir.resolve("home-" + name + "/bin"));
      Files.writeString(home.resolve("tool"), name);
      Files.writeString(home.getParent().resolve("README"), name);
      // The path sent is home-<name>, the parent of bin, so the stored image keeps bin/tool under
      // its swhome folder.
      return call("addImage", "image", "import", "image=" + name + ", path=" + home.getParent()
            + ", imagetype=SOFTWARE");
   }

   @Test
   public void userActionIsAddedModifiedQueriedAndDeleted() throws Exception
   {
      assertTrue(addUserAction("ua1").startsWith(OK));
      // The name of an existing user action is refused.
      String again = addUserAction("ua1");
      // The reply is passed as the assertion message, so a failure shows what the server answered.
      assertTrue(again.contains("PRGO-1411"), again);
      assertTrue(call("modifyUserAction", "useraction", "modify", "useraction=ua1, onerror=CONTINUE")
            .startsWith(OK));
      String queried = call("queryUserAction", "useraction", "query", "useraction=ua1");
      // The script shows at its stored place under useractions/<name>/ and not at the path it was
      // added from, together with the operation and the on-error value that was just changed.
      assertTrue(queried.contains("useractions/ua1/ua1.sh")
            && queried.contains("Operation: ADD_WORKINGCOPY")
            && queried.contains("On error: CONTINUE"), queried);
      assertTrue(call("deleteUserAction", "useraction", "delete", "useraction=ua1").startsWith(OK));
      // Once the action is deleted, the same query answers with PRGR-140 in place of the action.
      assertTrue(call("queryUserAction", "useraction", "query", "useraction=ua1")
            .contains("PRGR-140"));
   }

   @Test
   public void refusedAddOfAnExistingUserActionKeepsItsStoredScript() throws Exception
   {
      assertTrue(addUserAction("uaKeep").startsWith(OK));
      // A script with the same file name but different content sits in another folder, so a
      // refused add that still replaced the stored copy would show up below.
      Path other = Files.createDirectories(s_dir.resolve("other"));
      Path script = Files.writeString(other.resolve("uaKeep.sh"), "#!/bin/sh\necho other\n");
      String again = call("addUserAction", "useraction", "add", "useraction=uaKeep, actionscript="
            + script + ", optype=ADD_WORKINGCOPY, pre=true");
      assertTrue(again.contains("PRGO-1411"), again);
      // The walk covers the whole test folder, because the test does not fix where the server
      // keeps user actions under it; try-with-resources closes the stream.
      try (var files = Files.walk(s_dir))
      {
         Path stored = files.filter(f -> f.endsWith("useractions/uaKeep/uaKeep.sh")).findFirst()
               .orElseThrow();
         // The stored copy must still hold the first add's script, the one that echoes uaKeep.
         assertEquals("#!/bin/sh\necho uaKeep\n", Files.readString(stored));
      }
   }

   @Test
   public void imageTypeIsAddedModifiedAllowedAndDeleted() throws Exception
   {
      // One argument string serves the query and the delete of the type.
      String query = "imagetype=IT1";
      // The action must exist before the type can list it in useractions.
      assertTrue(addUserAction("uaIT1").startsWith(OK));
      assertTrue(call("addImageType", "imagetype", "add", "imagetype=IT1, basetype=SOFTWARE")
            .startsWith(OK));
      assertTrue(call("modifyImageType", "imagetype", "modify", "imagetype=IT1, useractions=uaIT1")
            .startsWith(OK));
      // Allowing carl shows in the query as USER:carl@ followed by the server's cluster name.
      assertTrue(call("allowImageType", "imagetype", "allow", "imagetype=IT1, user=carl")
            .startsWith(OK));
      String queried = call("queryImageType", "imagetype", "query", query);
      assertTrue(queried.contains("Base image type: SOFTWARE")
            && queried.contains("User actions: uaIT1")
            && queried.contains("USER:carl@" + GHServer.cluster()), queried);
      // A user action that an image type uses is not deleted.
      String used = call("deleteUserAction", "useraction", "delete", "useraction=uaIT1");
      // The refusal carries PRGO-1424 while IT1 still lists uaIT1.
      assertTrue(used.contains("PRGO-1424"), used);
      assertTrue(call("disallowImageType", "imagetype", "disallow", "imagetype=IT1, user=carl")
            .startsWith(OK));
      // After disallow, no USER:carl entry is left in the type's query.
      assertFalse(call("queryImageType", "imagetype", "query", query).contains("USER:carl"));
      assertTrue(call("deleteImageType", "imagetype", "delete", query).startsWith(OK));
      // Once the type is deleted, its query answers with PRGO-1456.
      assertTrue(call("queryImageType", "imagetype", "query", query).contains("PRGO-1456"));
   }

   @Test
   public void userActionsOfTheImageTypeRunAtImportAndRegister() throws Exception
   {
      // Both user actions run one script that appends its arguments to this file, so the file gets
      // one line per run.
      Path out = s_dir.resolve("uaimg.out");
      Path ua = Files.writeString(s_dir.resolve("uaimg.sh"), "#!/bin/sh\necho \"$@\" >> " + out + "\n");
      // The server runs this script, so it gets execute bits through rwxr-xr-x.
      Files.setPosixFilePermissions(ua, PosixFilePermissions.fromString("rwxr-xr-x"));
      // UAIMP is a pre step of import. UAREG is added without pre, and the check below expects its
      // run in the POST phase.
      assertTrue(call("addUserAction", "useraction", "add", "useraction=UAIMP, actionscript=" + ua
            + ", optype=IMPORT_IMAGE, pre=true").startsWith(OK));
      assertTrue(call("addUserAction", "useraction", "add", "useraction=UAREG, actionscript=" + ua
            + ", optype=REGISTER_IMAGE").startsWith(OK));
      // The type lists both actions, so the import and the register of an ITUA image each run the
      // action whose operation matches.
      assertTrue(call("addImageType", "imagetype", "add",
            "imagetype=ITUA, basetype=SOFTWARE, useractions=UAIMP,UAREG").startsWith(OK));
      Path home = Files.createDirectories(s_dir.resolve("home-ua"));
      Files.writeString(home.resolve("README"), "ua");
      // The same folder is imported as IMGUA and then registered as IMGUAR, so both runs report
      // the same RHP_PATH.
      assertTrue(call("addImage", "image", "import", "image=IMGUA, path=" + home + ", imagetype=ITUA")
            .startsWith(OK));
      assertTrue(call("registerImage", "image", "register", "image=IMGUAR, path=" + home
            + ", imagetype=ITUA").startsWith(OK));
      // The checks look for operation, phase and path as adjacent words of one line, and for each
      // image name anywhere in the output.
      String got = Files.readString(out);
      assertTrue(got.contains("RHP_OPTYPE=IMPORT_IMAGE RHP_PHASE=PRE RHP_PATH=" + home)
            && got.contains("RHP_IMAGE=IMGUA")
            && got.contains("RHP_OPTYPE=REGISTER_IMAGE RHP_PHASE=POST RHP_PATH=" + home)
            && got.contains("RHP_IMAGE=IMGUAR"), got);
   }

   @Test
   public void imageFromAFolderIsPromotedShownModifiedAndDeleted() throws Exception
   {
      assertTrue(addImage("IMG1").startsWith(OK));
      // Import copies the folder into storage as images/i<name>/swhome and keeps bin/tool in it.
      assertTrue(Files.exists(s_dir.resolve("fpp.base/storage/images/iIMG1/swhome/bin/tool")));
      assertTrue(call("promoteImage", "image", "promote", "image=IMG1, state=PUBLISHED")
            .startsWith(OK));
      assertTrue(call("addImageVisibility", "image", "allow", "image=IMG1, user=dora")
            .startsWith(OK));
      assertTrue(call("modifyImage", "image", "modify", "image=IMG1, add_bugnum=1234")
            .startsWith(OK));
      // The image type may change only to one of the same base type.
      String otherBase = call("modifyImage", "image", "modify",
            "image=IMG1, imagetype=ORACLEDBSOFTWARE");
      assertTrue(otherBase.contains("PRGH-1023"), otherBase);
      String queried = call("configImage", "image", "query", "image=IMG1");
      // The query must show the promoted state, dora's visibility and the bug number added above.
      assertTrue(queried.contains("Image state: PUBLISHED") && queried.contains("USER:dora@")
            && queried.contains("Bug fixes: 1234"), queried);
      assertTrue(call("delImageVisibility", "image", "disallow", "image=IMG1, user=dora")
            .startsWith(OK));
      assertFalse(call("configImage", "image", "query", "image=IMG1").contains("USER:dora@"));
      assertTrue(call("deleteImage", "image", "delete", "image=IMG1").startsWith(OK));
      // With empty arguments the query lists every image. The < after IMG1 makes the match require
      // the name to end there, so a longer name that starts with IMG1 does not count.
      assertFalse(call("configImage", "image", "query", "").contains("Image name: IMG1<"));
      // The delete also removes the image's copied folder from storage.
      assertFalse(Files.exists(s_dir.resolve("fpp.base/storage/images/iIMG1")));
   }

   @Test
   public void imageSeriesTakesImagesInOrderAndIsDeleted() throws Exception
   {
      String query = "series=SER1";
      assertTrue(addImage("SIMG1").startsWith(OK) && addImage("SIMG2").startsWith(OK));
      // The series is created with SIMG1 as its first image.
      assertTrue(call("addSeries", "series", "add", "series=SER1, image=SIMG1").startsWith(OK));
      assertTrue(call("insertImageIntoSeries", "series", "insertimage", "series=SER1, image=SIMG2")
            .startsWith(OK));
      String queried = call("configSeries", "series", "query", query);
      // The image list keeps the order of adding: SIMG1 first, then SIMG2.
      assertTrue(queried.contains("SIMG1,SIMG2"), queried);
      // An image already in the series is not inserted again.
      String again = call("insertImageIntoSeries", "series", "insertimage",
            "series=SER1, image=SIMG2");
      assertTrue(again.contains("PRGO-1784"), again);
      assertTrue(call("deleteImageFromSeries", "series", "deleteimage", "series=SER1, image=SIMG1")
            .startsWith(OK));
      queried = call("configSeries", "series", "query", query);
      // After SIMG1 is removed, SIMG2 is the whole list; the < right after it shows the list ends
      // there.
      assertTrue(queried.contains("Image List: SIMG2<"), queried);
      assertTrue(call("deleteSeries", "series", "delete", query).startsWith(OK));
      // A query of the deleted series returns an EXCEPTION reply.
      assertTrue(call("configSeries", "series", "query", query).contains("EXCEPTION"));
   }
}
