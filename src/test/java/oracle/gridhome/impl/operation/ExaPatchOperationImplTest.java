package oracle.gridhome.impl.operation;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import oracle.cluster.impl.gridhome.GridHomeServerImpl;
import oracle.cluster.util.CryptoUtil;
import oracle.gridhome.container.GHServer;
import oracle.gridhome.container.ServerTest;

/**
 * Exadata patching over JMX on the started server, with a cells list file naming this machine:
 * the engineered system's patch tool is a small patchmgr of the test's patch image that notes
 * its arguments and the nodes of the list files it gets.
 */
public class ExaPatchOperationImplTest extends ServerTest
{
   private static final String OK = "<STATUS>SUCCESS</STATUS>";

   private static String s_node;
   private static Path s_cells;
   private static Path s_out;

   /**
    * The patch image's zip and the cluster home's own scripts that the jobs run: the SSH
    * equivalence script, the node update script (Perl: it writes the nodes given into list files
    * and runs the patch tool beside it) and the home's perl.
    */
   @BeforeAll
   static void prepare() throws Exception
   {
      s_node = GHServer.cluster();
      s_cells = Files.writeString(s_dir.resolve("cells.txt"), s_node + "\n");
      s_out = s_dir.resolve("patchmgr.out");
      script(s_dir.resolve("z/patch_dir/patchmgr"), "echo \"$*\" >> " + s_out
            + "\nfor a in \"$@\"; do [ -f \"$a\" ] && cat \"$a\" >> " + s_out + "; done\necho done");
      Files.createDirectories(s_dir.resolve("exa"));
      Process p = new ProcessBuilder("zip", "-qr", s_dir.resolve("exa/iso.zip").toString(), "patch_dir")
            .directory(s_dir.resolve("z").toFile()).inheritIO().start();
      assertTrue(p.waitFor(60, TimeUnit.SECONDS) && p.exitValue() == 0);
      Path admin = s_dir.resolve("stub/crs/srvm/admin");
      script(admin.resolve("ExaSetupSSHEqScript.exp"), "read pw");
      Files.writeString(admin.resolve("rhpdbnodeupdate.pl"), String.join("\n",
            "use File::Basename;",
            "my ($home, @a) = @ARGV;",
            "my $d = dirname($0);",
            "for my $i (0..$#a) { if ($a[$i] =~ /^-(cells|dbnodes|ibswitches)$/) {",
            "  open(my $f, '>', \"$d/$1.lst\"); print $f join(\"\\n\", split(/,/, $a[$i+1])), \"\\n\";",
            "  close($f); $a[$i+1] = \"$d/$1.lst\"; } }",
            "exec((glob(\"$d/*/patchmgr\"))[0], @a);", ""));
      Path perl = Files.createDirectories(s_dir.resolve("stub/crs/perl/bin")).resolve("perl");
      Files.createSymbolicLink(perl, Paths.get("/usr/bin/perl"));
   }

   private static void addImage(String name) throws Exception
   {
      assertEquals(OK, s_server.call("addImage", "image", "import", "image=" + name + ", path="
            + s_dir.resolve("exa") + ", imagetype=EXAPATCHSOFTWARE, version=23.1.0.0.0"));
   }

   @Test
   public void workingCopyPatchesTheCellsOfItsListFile() throws Exception
   {
      addImage("EXA1");
      CryptoUtil cu = new CryptoUtil();
      String pwd = cu.byte2Hex(cu.encrypt(new GridHomeServerImpl().getEncryptKey(), "secret"));
      String added = s_server.call("addWorkingCopy", "workingcopy", "add", "workingcopy=EXWC, image=EXA1, cells="
            + s_cells + ", fromnode=" + s_node + ", root=, superuser_password=" + pwd);
      assertEquals(OK, added, s_server.progress());
      String out = Files.readString(s_out);
      assertTrue(out.contains(" -patch -rolling\n" + s_node + "\n"), out);
   }

   @Test
   public void updateExadataPatchesTheCellsOfItsListFile() throws Exception
   {
      addImage("EXA2");
      Path dep = s_dir.resolve("dep");
      assertTrue(s_server.call("deployImage", "image", "deploy", "image=EXA2, client=" + s_node
            + ", path=" + dep).startsWith(OK));
      // The command comes from a database node, not from the cell that this machine stands for.
      String updated = s_server.call("updateExadata", "-rhpctl_cmdline_noun=exadata, "
            + "-rhpctl_cmdline_verb=update, -audit_cli=rhpctl update exadata, -client_node=localhost",
            "image=EXA2, cells=" + s_cells);
      assertEquals(OK, updated, s_server.progress());
      String out = Files.readString(s_out);
      assertTrue(out.contains("-cells " + dep + "/cells.lst -rolling -patchloc " + dep), out);
      assertTrue(Files.readString(dep.resolve("cells.lst")).equals(s_node + "\n"));
   }
}
