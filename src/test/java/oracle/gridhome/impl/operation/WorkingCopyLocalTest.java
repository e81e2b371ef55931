/*
 * Drives image import, working copy add and delete, patch apply and rollback, cluster home move
 * and upgrade, and user actions through JMX calls on the server that ServerTest starts. Each test
 * first builds fake homes under s_dir whose shell scripts log their arguments or leave marker
 * files, so the assertions can see what the server ran and where. The call helper wraps every
 * request with the command-line noun, verb, client node and audit text. home and clusterHome build
 * the homes; databaseWorkingCopy and giWorkingCopy import them and add working copies; crs gives
 * the cluster home to nobody when running as root. s_owner is set once before all tests and is
 * appended to every addWorkingCopy request.
 */
package oracle.gridhome.impl.operation;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import oracle.gridhome.container.GHServer;
import oracle.gridhome.container.ServerTest;

/**
 * Database home images and local working copies over JMX on one started server: the privileged
 * steps run through the admin helper on this machine, on homes made under the test's folder.
 */
public class WorkingCopyLocalTest extends ServerTest
{
   /**
    * The exact reply of a successful call; the patch, move and upgrade calls are only checked with
    * startsWith, since more output may follow the status.
    */
   private static final String OK = "<STATUS>SUCCESS</STATUS>";
   /**
    * The patch id that home() puts in every database home's inventory; the rollback and image
    * query tests look for it.
    */
   private static final String PATCH = "31234567";

   /** A folder outside the cluster home's base, where its working copy goes. */
   @TempDir
   static Path s_outside;

   /** The owner of the working copies: root may not own a database home. */
   private static String s_owner;

   @BeforeAll
   static void prepare() throws Exception
   {
      // As root, the working copies are given to nobody; otherwise the suffix is empty, and crs()
      // uses that emptiness to decide whether to chown.
      s_owner = "root".equals(System.getProperty("user.name")) ? ", user=nobody" : "";
   }

   private static String call(String op, String noun, String verb, String args) throws Exception
   {
      // For example, call("addImage", "image", "import", a) sends "-rhpctl_cmdline_noun=image,
      // -rhpctl_cmdline_verb=import, -client_node=<cluster>, -audit_cli=rhpctl import image"
      // together with a.
      return s_server.call(op, "-rhpctl_cmdline_noun=" + noun + ", -rhpctl_cmdline_verb=" + verb
            + ", -client_node=" + GHServer.cluster() + ", -audit_cli=rhpctl " + verb + " " + noun,
            args);
   }

   /**
    * A folder made as a database home: a file, one patch in its inventory, and its own tools
    * (the installer that clones it, the root script, the interconnect query, the deinstaller
    * that removes it).
    */
   private static Path home(String name) throws Exception
   {
      // Tests pass distinct names, because createDirectories would silently reuse a folder that
      // another test already filled.
      Path home = Files.createDirectories(s_dir.resolve("homes/" + name));
      // This empty folder is the only trace of PATCH; the image query reports it as both a patch
      // and a bug fix.
      Files.createDirectories(home.resolve("inventory/oneoffs/" + PATCH));
      // The file holds the home's name, so a copy can be traced back to its source, as in the add
      // and zip tests.
      Files.writeString(Files.createDirectories(home.resolve("lib")).resolve("libx.so"), name);
      // The script writes next to wherever it runs, so cloned.txt in a working copy proves the
      // clone step ran there.
      script(home.resolve("runInstaller"), "echo \"$@\" > \"$(dirname \"$0\")/cloned.txt\"");
      script(home.resolve("root.sh"), "date > \"$(dirname \"$0\")/root.done\"");
      script(home.resolve("bin/skgxpinfo"), "echo udp");
      // With -checkonly it writes a response file naming the home into the -o folder; otherwise it
      // removes the home above its own folder. The delete test's final check depends on that
      // removal.
      script(home.resolve("deinstall/deinstall"), String.join("\n",
            "home=$(cd \"$(dirname \"$0\")/..\" && pwd)",
            "while [ $# -gt 0 ]; do case \"$1\" in -o) out=$2; shift;; -checkonly) check=1;; esac;"
            + " shift; done",
            "if [ -n \"$check\" ]; then echo \"ORACLE_HOME=$home\" > \"$out/deinstall_home.rsp\";"
            + " else rm -rf \"$home\"; fi"));
      return home;
   }

   /**
    * A working copy of a database home of release 19 with its own patch tool (which keeps the
    * home's inventory), datapatch (which notes the instance) and perl, and a database of it in the
    * cluster's registry, running here with two PDBs.
    */
   private static Path databaseWorkingCopy(String name) throws Exception
   {
      Path home = home(name);
      Files.writeString(home.resolve("bin/oracle"), "");
      // Answers 19.0.0.0.0 to -baseVersion and 19.21.0.0.0 to any other call.
      script(home.resolve("bin/oraversion"), "[ \"$1\" = -baseVersion ] && echo 19.0.0.0.0 || echo 19.21.0.0.0");
      assertEquals(OK, call("addImage", "image", "import", "image=IMG" + name + ", path=" + home));
      Path wc = s_dir.resolve("wcs/wc" + name);
      // The progress text is the failure message, so a failed add shows the server's steps.
      assertEquals(OK, call("addWorkingCopy", "workingcopy", "add", "workingcopy=WC" + name + ", image=IMG"
            + name + ", path=" + wc + ", oraclebase=" + s_dir.resolve("base") + ", storagetype=LOCAL" + s_owner),
            s_server.progress());
      // Written after the add, so only the copy has this tool. For "napply -silent -oh <wc>
      // <patch>", $4 is the home and $5 is the patch, so it makes inventory/oneoffs/<patch name>;
      // for "rollback -silent -oh <wc> -id <id>", $6 is the id, whose folder it removes.
      script(wc.resolve("OPatch/opatch"), "echo \"$@\" >> \"$(dirname \"$0\")/opatch.log\"; case $1 in"
            + " napply) mkdir -p \"$4/inventory/oneoffs/$(basename \"$5\")\";; rollback) rm -r \"$4/inventory/oneoffs/$6\";; esac");
      // ORACLE_SID comes first, so each line shows the instance it ran for, e.g. "dba1 -verbose".
      script(wc.resolve("OPatch/datapatch"), "echo $ORACLE_SID \"$@\" >> \"$(dirname \"$0\")/datapatch.log\"");
      script(wc.resolve("perl/bin/perl"), "exec perl \"$@\"");
      String node = GHServer.cluster();
      // Registers database db<name> with the working copy as ORACLE_HOME, ONLINE on this node with
      // instance db<name>1.
      Files.writeString(s_dir.resolve("stub/crs/ora.db" + name + ".db.properties"), String.join("\n",
            "TYPE=ora.database.type", "DB_UNIQUE_NAME=db" + name, "USR_ORA_DB_NAME=db" + name,
            "VERSION=19.0.0.0.0", "ORACLE_HOME=" + wc, "DATABASE_TYPE=SINGLE", "ROLE=PRIMARY", "NODES=" + node,
            "INSTANCES=db" + name + "1", "STATE=ONLINE", "RUNNING_NODES=" + node, ""));
      // Two PDBs of the database, one open read write and one only mounted.
      Files.writeString(s_dir.resolve("stub/crs/ora.db" + name + ".pdb1.pdb.properties"), "OPEN_MODE=READ WRITE\n");
      Files.writeString(s_dir.resolve("stub/crs/ora.db" + name + ".pdb2.pdb.properties"), "OPEN_MODE=MOUNTED\n");
      return wc;
   }

   @Test
   public void patchIsAppliedToAWorkingCopyByItsOwnPatchTool() throws Exception
   {
      Path wc = databaseWorkingCopy("a");
      Path patch = Files.createDirectories(s_dir.resolve("patches/33000001"));
      String applied = call("applyPatch", "patch", "apply", "workingcopy=WCa, patch_loc=" + patch);
      assertTrue(applied.startsWith(OK) && s_server.progress().contains("PATCHES_TO_APPLY: 33000001"), s_server.progress());
      // Arguments as the server passed them, checked through the copy's own log.
      assertTrue(Files.readString(wc.resolve("OPatch/opatch.log")).contains("napply -silent -oh " + wc + " " + patch));
      assertTrue(Files.readString(wc.resolve("OPatch/datapatch.log")).contains("-verbose"));
   }

   @Test
   public void patchIsRolledBackFromAWorkingCopyByItsOwnPatchTool() throws Exception
   {
      Path wc = databaseWorkingCopy("r");
      // PATCH is already in the copy's inventory, because the copy was cloned from home().
      String rolledBack = call("rollbackPatch", "patch", "rollback", "workingcopy=WCr, patchid=" + PATCH);
      assertTrue(rolledBack.startsWith(OK) && s_server.progress().contains("PATCHES_TO_ROLLBACK: " + PATCH),
            s_server.progress());
      assertTrue(Files.readString(wc.resolve("OPatch/opatch.log")).contains("rollback -silent -oh " + wc + " -id " + PATCH));
      assertTrue(Files.readString(wc.resolve("OPatch/datapatch.log")).contains("-verbose"));
   }

   @Test
   public void patchGoesOnceIntoAndOutOfAWorkingCopyOfTwoRunningDatabases() throws Exception
   {
      Path wc = databaseWorkingCopy("t");
      Path crs = s_dir.resolve("stub/crs");
      // Replacing "=dbt" turns DB_UNIQUE_NAME, USR_ORA_DB_NAME and INSTANCES=dbt1 into dbu forms,
      // while ORACLE_HOME (…/wct) stays, so both databases share the copy.
      Files.writeString(crs.resolve("ora.dbu.db.properties"),
            Files.readString(crs.resolve("ora.dbt.db.properties")).replace("=dbt", "=dbu"));
      Path patch = Files.createDirectories(s_dir.resolve("patches/33000002"));
      assertTrue(call("applyPatch", "patch", "apply", "workingcopy=WCt, patch_loc=" + patch).startsWith(OK),
            s_server.progress());
      assertTrue(call("rollbackPatch", "patch", "rollback", "workingcopy=WCt, patchid=33000002").startsWith(OK),
            s_server.progress());
      String opatch = Files.readString(wc.resolve("OPatch/opatch.log"));
      // The shared home is patched and rolled back once, while datapatch below runs once per
      // running instance.
      assertEquals(1, opatch.lines().filter(l -> l.startsWith("napply")).count(), opatch);
      assertEquals(1, opatch.lines().filter(l -> l.startsWith("rollback")).count(), opatch);
      String datapatch = Files.readString(wc.resolve("OPatch/datapatch.log"));
      assertTrue(datapatch.contains("dbt1 -verbose") && datapatch.contains("dbu1 -verbose"), datapatch);
   }

   /**
    * A folder made as a cluster home: the cluster home's helper, a patch with its unique id, and
    * its own tools (cluster queries, installer with its response file template, inventory tool,
    * root scripts, interconnect query, the script that moves the cluster to it and the perl that
    * runs it, the patch root script, which notes its arguments and the databases then running).
    */
   private static Path clusterHome(String name) throws Exception
   {
      // home is the bin folder; resolveSibling puts the other tools beside it, and the method
      // returns their common parent.
      Path home = Files.createDirectories(s_dir.resolve("homes/" + name + "/bin"));
      Path crs = s_dir.resolve("stub/crs");
      Files.copy(crs.resolve("bin/rhphelper"), home.resolve("rhphelper"));
      Files.writeString(home.resolve("oracle"), "");
      // The patch folder 32000001 carries unique id 25000001; the image query later reports
      // 32000001.
      Files.writeString(Files.createDirectories(home.resolveSibling("inventory/oneoffs/32000001/etc/config"))
            .resolve("inventory.xml"), "<unique_patch_id>25000001</unique_patch_id>\n");
      Files.writeString(Files.createDirectories(home.resolveSibling("inventory/response")).resolve("grid_install.rsp"),
            "oracle.install.option=CRS_CONFIG\n");
      script(home.resolve("olsnodes"), "echo gi");
      // Arguments ending in "type" answer flex, those ending in "class" answer Standalone, and any
      // others answer standard.
      script(home.resolve("crsctl"), "case \"$*\" in *type) echo flex;; *class) echo Standalone;; *) echo standard;; esac");
      script(home.resolve("skgxpinfo"), "echo udp");
      script(home.resolveSibling("gridSetup.sh"), "echo \"$@\" > \"$(dirname \"$0\")/cloned.txt\"");
      script(home.resolveSibling("oui/bin/runInstaller"), "echo \"$@\" >> \"$(dirname \"$0\")/runInstaller.log\"");
      script(home.resolveSibling("root.sh"), "true");
      script(home.resolveSibling("rootupgrade.sh"), "true");
      // Besides its arguments, each run logs the database property files that are ONLINE at that
      // moment, which is how the stop test sees which databases were running.
      script(home.resolveSibling("crs/install/rootcrs.sh"), "echo \"$@\" $(grep -l STATE=ONLINE " + crs
            + "/*.db.properties) >> \"$(dirname \"$0\")/rootcrs.log\"");
      script(home.resolveSibling("perl/bin/perl"), "exec perl \"$@\"");
      // Writes every argument to moved.txt in the folder given as its second argument.
      Files.writeString(Files.createDirectories(home.resolveSibling("srvm/admin")).resolve("rhpmovegi.pl"),
            "open(my $f, '>', \"$ARGV[1]/moved.txt\") or die; print $f \"@ARGV\\n\";\n");
      return home.getParent();
   }

   /** The working copy wc (outside the cluster home's base) of a new image IMG<wc> of home. */
   private static Path giWorkingCopy(Path home, String wc) throws Exception
   {
      assertEquals(OK, call("addImage", "image", "import", "image=IMG" + wc + ", imagetype=ORACLEGISOFTWARE, path="
            + home), s_server.progress());
      // s_outside is a separate temporary folder, so the copy lies outside the oraclebase s_dir.
      Path path = s_outside.resolve(wc);
      assertEquals(OK, call("addWorkingCopy", "workingcopy", "add", "workingcopy=" + wc + ", image=IMG" + wc + ", path="
            + path + ", oraclebase=" + s_dir + ", storagetype=LOCAL, software_only=true" + s_owner), s_server.progress());
      return path;
   }

   /** The cluster home, which belongs to its grid user (not root) as a configured one does. */
   private static Path crs() throws Exception
   {
      Path crs = s_dir.resolve("stub/crs");
      if (!s_owner.isEmpty())
      {
         // As root, the cluster home must not stay root's, as the class comment on crs() says;
         // chown must exit with 0.
         assertEquals(0, new ProcessBuilder("chown", "-R", "nobody", crs.toString()).start().waitFor());
      }
      return crs;
   }

   @Test
   public void clusterHomeIsMovedToAWorkingCopyOfItsImageByItsMoveScript() throws Exception
   {
      Path wc = giWorkingCopy(clusterHome("gi"), "WCG");
      assertTrue(call("configImage", "image", "query", "image=IMGWCG").contains("All patches: 32000001"));
      Path crs = crs();
      // sourcehome_path is the stub cluster home that crs() returns, possibly after its chown.
      assertTrue(call("moveGIHome", "gihome", "move", "sourcehome_path=" + crs + ", destworkingcopy=WCG, nonrolling=true")
            .startsWith(OK), s_server.progress());
      // The move script received source home, destination, then "true false", in that order.
      assertEquals(crs + " " + wc + " true false", Files.readString(wc.resolve("moved.txt")).trim());
      assertTrue(Files.readString(wc.resolve("crs/install/rootcrs.log")).contains("-postpatch -nonrolling -dstcrshome " + wc));
   }

   @Test
   public void databasesOfTheNodeAreStoppedWhileItsClusterHomeMoves() throws Exception
   {
      String node = GHServer.cluster();
      Path db = s_dir.resolve("stub/crs/ora.dbs.db.properties");
      // A running database on this node with its own home, so only the move itself can stop it.
      Files.writeString(db, String.join("\n", "TYPE=ora.database.type", "DB_UNIQUE_NAME=dbs", "USR_ORA_DB_NAME=dbs",
            "VERSION=19.0.0.0.0", "ORACLE_HOME=" + s_dir.resolve("homes/dbs"), "DATABASE_TYPE=SINGLE", "NODES=" + node,
            "INSTANCES=dbs", "STATE=ONLINE", "RUNNING_NODES=" + node, ""));
      Path wc = giWorkingCopy(clusterHome("gis"), "WCGS");
      assertTrue(call("moveGIHome", "gihome", "move", "sourcehome_path=" + crs() + ", destworkingcopy=WCGS, nonrolling=true")
            .startsWith(OK), s_server.progress());
      String rootcrs = Files.readString(wc.resolve("crs/install/rootcrs.log"));
      // Had dbs been ONLINE when rootcrs.sh ran, grep -l would have written its file name into the
      // log.
      assertTrue(rootcrs.contains("-prepatch") && !rootcrs.contains(db.toString()), rootcrs);
   }

   @Test
   public void clusterHomeIsUpgradedToAWorkingCopyOfALaterRelease() throws Exception
   {
      Path home = clusterHome("giu");
      // clusterHome returns the home's top folder, so bin/oraversion lands beside rhphelper; it
      // reports base version 26.0.0.0.0.
      script(home.resolve("bin/oraversion"), "[ \"$1\" = -baseVersion ] && echo 26.0.0.0.0 || echo 26.1.0.0.0");
      Path wc = giWorkingCopy(home, "WCGU");
      assertTrue(call("upgradeGIHome", "gihome", "upgrade", "sourcehome_path=" + crs() + ", destworkingcopy=WCGU")
            .startsWith(OK), s_server.progress());
      assertTrue(s_server.progress().contains("verifyGIHomeForUpgrade PRE of " + wc), s_server.progress());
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
      // Zips the home's contents relative to itself, so the archive holds lib/libx.so and the
      // inventory folders at its root.
      Process p = new ProcessBuilder("zip", "-qr", zip.toString(), ".").directory(home.toFile())
            .inheritIO().start();
      assertTrue(p.waitFor(60, TimeUnit.SECONDS) && p.exitValue() == 0);
      assertEquals(OK, call("addImage", "image", "import", "image=IMGZ, zip=" + zip));
      String queried = call("configImage", "image", "query", "image=IMGZ");
      assertTrue(queried.contains("All patches: " + PATCH), queried);
      // Keeps only the text between "Software home path: " and the next "<", e.g. "…path:
      // /a/b</OUTPUT>" gives "/a/b".
      Path imageHome = Path.of(queried.replaceAll(".*Software home path: ([^<]*)<.*", "$1"));
      assertEquals("z", Files.readString(imageHome.resolve("lib/libx.so")));
   }

   @Test
   public void userActionOfTheImageTypeRunsAtAddWorkingCopy() throws Exception
   {
      Path out = s_dir.resolve("ua.out");
      Path ua = s_dir.resolve("ua/uaw.sh");
      // The action writes its arguments to ua.out, so the test can read what it received.
      script(ua, "echo \"$@\" > " + out);
      assertEquals(OK, call("addUserAction", "useraction", "add", "useraction=UAW, actionscript="
            + ua + ", optype=ADD_WORKINGCOPY"));
      // The image type inherits ORACLEDBSOFTWARE and attaches UAW, so a copy of an image of this
      // type triggers it.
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

   @Test
   public void eachUserActionOfTheImageTypeGetsOnlyItsOwnChainList() throws Exception
   {
      for (String ua : new String[] { "UAA", "UAB" })
      {
         Path sh = s_dir.resolve("ua/" + ua + ".sh");
         script(sh, "echo \"$@\" > " + s_dir.resolve("ua/" + ua + ".out"));
         // Each action gets its own output_from, UAAIN or UABIN, so the two chain lists can be
         // told apart.
         assertEquals(OK, call("addUserAction", "useraction", "add", "useraction=" + ua + ", actionscript="
               + sh + ", optype=ADD_WORKINGCOPY, output_from=" + ua + "IN"));
      }
      assertEquals(OK, call("addImageType", "imagetype", "add",
            "imagetype=DBUA2, basetype=ORACLEDBSOFTWARE, useractions=UAA,UAB"));
      assertEquals(OK, call("addImage", "image", "import", "image=IMGU2, imagetype=DBUA2, path="
            + home("u2")));
      String added = call("addWorkingCopy", "workingcopy", "add", "workingcopy=WCU2, image=IMGU2, path="
            + s_dir.resolve("wcs/wcu2") + ", oraclebase=" + s_dir.resolve("base") + ", storagetype=LOCAL"
            + s_owner);
      assertEquals(OK, added, s_server.progress());
      // Each action gets the chain list of its own output-from, not that of the action before it.
      for (String ua : new String[] { "UAA", "UAB" })
      {
         String got = Files.readString(s_dir.resolve("ua/" + ua + ".out"));
         // Splitting with limit -1 gives one piece more than there are matches, e.g. "x
         // RHP_UA_CHAIN_LIST=y" gives 2 pieces, which is one match.
         assertEquals(1, got.split("RHP_UA_CHAIN_LIST=", -1).length - 1, got);
         assertTrue(got.contains("RHP_UA_CHAIN_LIST=" + ua + "IN"), got);
      }
   }
}
