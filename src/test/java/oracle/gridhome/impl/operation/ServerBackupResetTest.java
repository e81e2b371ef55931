package oracle.gridhome.impl.operation;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.stream.Stream;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import oracle.gridhome.container.GHServer;

/**
 * The server's backup and reset over JMX on one started server: their privileged steps (the
 * archive, the checkpoint folder) run through the admin helper on this machine.
 */
public class ServerBackupResetTest
{
   private static final String OK = "<STATUS>SUCCESS</STATUS>";

   @TempDir
   static Path s_dir;

   private static GHServer s_server;

   @BeforeAll
   static void start() throws Exception
   {
      s_server = new GHServer(s_dir);
   }

   @AfterAll
   static void stop() throws Exception
   {
      s_server.close();
   }

   private static String call(String op, String verb, String args) throws Exception
   {
      return s_server.call(op, "-rhpctl_cmdline_noun=server, -rhpctl_cmdline_verb=" + verb
            + ", -client_node=" + GHServer.cluster(), args);
   }

   @Test
   public void backupWritesItsArchive() throws Exception
   {
      Path bkp = Files.createDirectories(s_dir.resolve("bkp"));
      assertEquals(OK, call("backupServer", "backup", "path=" + bkp), s_server.progress());
      List<Path> tars;
      try (Stream<Path> s = Files.list(bkp))
      {
         tars = s.filter(f -> f.getFileName().toString().matches("fppsBackup_.*\\.tar")).toList();
      }
      assertEquals(1, tars.size(), tars.toString());
      Process tar = new ProcessBuilder("tar", "tf", tars.get(0).toString()).start();
      String listed = new String(tar.getInputStream().readAllBytes());
      assertTrue(tar.waitFor(60, TimeUnit.SECONDS) && listed.contains("rhprepos.dmp"), listed);
   }

   @Test
   public void resetEmptiesTheCheckpointFolder() throws Exception
   {
      Path ckpt = s_dir.resolve("fpp.base/storage/chkbase");
      Files.writeString(Files.createDirectories(ckpt.resolve("old")).resolve("ckpt"), "x");
      Files.writeString(ckpt.resolve("state"), "x");
      assertEquals(OK, call("resetServer", "reset", ""), s_server.progress());
      try (Stream<Path> s = Files.list(ckpt))
      {
         assertEquals(List.of(), s.toList());
      }
   }
}
