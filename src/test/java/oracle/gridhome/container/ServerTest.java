package oracle.gridhome.container;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.PosixFilePermissions;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.io.TempDir;

/** A test class whose tests share one server, started under s_dir as the README does. */
public abstract class ServerTest
{
   @TempDir
   protected static Path s_dir;

   protected static GHServer s_server;

   /** An executable shell script at file that runs body. */
   protected static void script(Path file, String body) throws Exception
   {
      Files.createDirectories(file.getParent());
      Files.writeString(file, "#!/bin/sh\n" + body + "\n");
      Files.setPosixFilePermissions(file, PosixFilePermissions.fromString("rwxr-xr-x"));
   }

   @BeforeAll
   static void startServer() throws Exception
   {
      s_server = new GHServer(s_dir);
   }

   @AfterAll
   static void stopServer() throws Exception
   {
      s_server.close();
   }
}
