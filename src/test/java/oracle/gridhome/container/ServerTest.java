package oracle.gridhome.container;

import java.nio.file.Path;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.io.TempDir;

/** A test class whose tests share one server, started under s_dir as the README does. */
public abstract class ServerTest
{
   @TempDir
   protected static Path s_dir;

   protected static GHServer s_server;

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
