package oracle.gridhome.impl.operation;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import oracle.cluster.impl.gridhome.GridHomeServerImpl;
import oracle.cluster.util.CryptoUtil;
import oracle.gridhome.container.GHServer;
import oracle.gridhome.container.ServerTest;

/**
 * Exadata patching over JMX on the started server, with list files naming this machine: the
 * engineered system's patch tool is a small patchmgr of the test's patch image (its ISO zip and its
 * database server zip) that notes its arguments and the nodes of the list files it gets. The jobs
 * run the cluster home's own scripts.
 */
public class ExaPatchOperationImplTest extends ServerTest
{
   private static final String OK = "<STATUS>SUCCESS</STATUS>";

   private static String s_node;
   private static Path s_nodes;
   private static Path s_out;

   /** The list file naming this machine, and the patch image's zips. */
   @BeforeAll
   static void prepare() throws Exception
   {
      s_node = GHServer.cluster();
      s_nodes = Files.writeString(s_dir.resolve("nodes.txt"), s_node + "\n");
      s_out = s_dir.resolve("patchmgr.out");
      script(s_dir.resolve("z/patch_dir/patchmgr"), "echo \"$*\" >> " + s_out
            + "\nfor a in \"$@\"; do case $a in *.txt|*.lst) cat \"$a\" >> " + s_out + ";; esac; done\necho done");
      Files.createDirectories(s_dir.resolve("exa"));
      for (String zip : new String[] {"iso.zip", "database.zip"})
      {
         Process p = new ProcessBuilder("zip", "-qr", s_dir.resolve("exa").resolve(zip).toString(), "patch_dir")
               .directory(s_dir.resolve("z").toFile()).inheritIO().start();
         assertTrue(p.waitFor(60, TimeUnit.SECONDS) && p.exitValue() == 0);
      }
   }

   private static void addImage(String name) throws Exception
   {
      assertEquals(OK, s_server.call("addImage", "image", "import", "image=" + name + ", path="
            + s_dir.resolve("exa") + ", imagetype=EXAPATCHSOFTWARE, version=23.1.0.0.0"));
   }

   /** Adds working copy wc of a new image of its own, patching the lists given from this machine as root. */
   private static void addWorkingCopy(String wc, String lists) throws Exception
   {
      addImage("I" + wc);
      CryptoUtil cu = new CryptoUtil();
      String pwd = cu.byte2Hex(cu.encrypt(new GridHomeServerImpl().getEncryptKey(), "secret"));
      assertEquals(OK, s_server.call("addWorkingCopy", "workingcopy", "add", "workingcopy=" + wc + ", image=I"
            + wc + ", " + lists + ", fromnode=" + s_node + ", root=, superuser_password=" + pwd), s_server.progress());
   }

   /** Updates the engineered system with a new image deployed to dep; the result. */
   private static String updateExadata(String image, Path dep, String lists) throws Exception
   {
      addImage(image);
      assertTrue(s_server.call("deployImage", "image", "deploy", "image=" + image + ", client=" + s_node
            + ", path=" + dep).startsWith(OK));
      // The command comes from a database node, not from the node that this machine stands for.
      return s_server.call("updateExadata", "-rhpctl_cmdline_noun=exadata, -rhpctl_cmdline_verb=update, "
            + "-audit_cli=rhpctl update exadata, -client_node=localhost", "image=" + image + ", " + lists);
   }

   @Test
   public void workingCopyPatchesTheCellsOfItsListFile() throws Exception
   {
      addWorkingCopy("EXWC", "cells=" + s_nodes);
      String out = Files.readString(s_out);
      assertTrue(out.contains(" -patch -rolling\n" + s_node + "\n"), out);
   }

   @Test
   public void workingCopyShowsEachNodeUnderItsOwnKind() throws Exception
   {
      addWorkingCopy("EXWC2", "cells=" + s_nodes + ", ibswitches=" + s_nodes);
      String config = s_server.call("configWorkingCopy", "workingcopy", "query", "workingcopy=EXWC2");
      assertTrue(config.endsWith("<OUTPUT>Cells: " + s_node + " : IEXWC2</OUTPUT><OUTPUT>Switches: " + s_node
            + " : IEXWC2</OUTPUT>"), config);
   }

   @Test
   public void workingCopyPatchesTheDbnodesWithTheDatabaseServerZip() throws Exception
   {
      // The node that the patching runs from is patched last, from the other node.
      Path dbnodes = Files.writeString(s_dir.resolve("dbnodes.txt"), s_node + "\nlocalhost\n");
      addWorkingCopy("EXWC3", "dbnodes=" + dbnodes);
      String out = Files.readString(s_out);
      String upgrade = "/patch_database_EXWC3_IEXWC3_\\S+ -upgrade -iso_repo \\S+/iso.zip -target_version 23.1.0.0.0\n";
      assertTrue(out.matches("(?s).*" + upgrade + "localhost\n.*" + upgrade + s_node + "\n.*"), out);
   }

   @Test
   public void workingCopyWithAnEmptyDbnodesValueAsksForTheFromNode() throws Exception
   {
      addImage("IEXWC4");
      CryptoUtil cu = new CryptoUtil();
      String pwd = cu.byte2Hex(cu.encrypt(new GridHomeServerImpl().getEncryptKey(), "secret"));
      String out = s_server.call("addWorkingCopy", "workingcopy", "add", "workingcopy=EXWC4, image=IEXWC4, dbnodes=, cells="
            + s_nodes + ", root=, superuser_password=" + pwd);
      assertTrue(out.contains("PRGO-2169"), out);
   }

   @Test
   public void updateExadataPatchesTheCellsOfItsListFile() throws Exception
   {
      Path dep = s_dir.resolve("dep");
      assertEquals(OK, updateExadata("EXA2", dep, "cells=" + s_nodes), s_server.progress());
      String out = Files.readString(s_out);
      assertTrue(out.contains("-cells " + dep + "/cells.lst -patch -rolling\n" + s_node + "\n"), out);
      assertTrue(Files.readString(dep.resolve("cells.lst")).equals(s_node + "\n"));
   }

   @Test
   public void updateExadataContinuedWithNoUpdateStartedSaysSo() throws Exception
   {
      String out = updateExadata("EXA6", s_dir.resolve("dep5"), "dbnodes=" + s_nodes
            + ", iso_repo=iso.zip, continue=TRUE");
      assertTrue(out.contains("PRGO-1610"), out);
   }

   @Test
   public void updateExadataEvaluatesOnlyCellsOfThisMachine() throws Exception
   {
      // The user equivalence check passes for this machine, under its host name or as localhost, and fails for
      // any other node.
      Path here = Files.writeString(s_dir.resolve("here.txt"), s_node + "\nlocalhost\n");
      assertEquals(OK, updateExadata("EXA4", s_dir.resolve("dep3"), "cells=" + here + ", eval=TRUE"),
            s_server.progress());
      Path other = Files.writeString(s_dir.resolve("other.txt"), s_node + "\ncel02\n");
      String out = updateExadata("EXA5", s_dir.resolve("dep4"), "cells=" + other + ", eval=TRUE");
      assertTrue(out.contains("no user equivalence with node cel02"), out);
   }

   @Test
   public void updateExadataPatchesTheDbnodesOfItsListFile() throws Exception
   {
      Path dep = s_dir.resolve("dep2");
      assertEquals(OK, updateExadata("EXA3", dep, "dbnodes=" + s_nodes + ", iso_repo=iso.zip, patch_mgr_loc="
            + s_dir.resolve("z")), s_server.progress());
      String out = Files.readString(s_out);
      assertTrue(out.contains("-dbnodes " + dep + "/dbnodes.lst -upgrade -iso_repo " + dep
            + "/iso.zip -target_version 23.1.0.0.0\n" + s_node + "\n"), out);
   }
}
