package oracle.gridhome.impl.operation;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Stream;

import org.junit.jupiter.api.Test;

import oracle.gridhome.container.GHServer;
import oracle.gridhome.container.ServerTest;

/**
 * The server's reset over JMX: its privileged step (emptying the checkpoint folder) runs through
 * the admin helper on this machine. Its backup is tested with the restore
 * (ServerBackupRestoreTest).
 */
public class ServerResetTest extends ServerTest
{
   private static final String OK = "<STATUS>SUCCESS</STATUS>";

   private static String call(String op, String verb, String args) throws Exception
   {
      return s_server.call(op, "-rhpctl_cmdline_noun=server, -rhpctl_cmdline_verb=" + verb
            + ", -client_node=" + GHServer.cluster(), args);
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
