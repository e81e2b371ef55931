package oracle.gridhome.impl.operation;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import oracle.gridhome.container.GHServer;

/** queryPatchPlan over JMX on a server that has not registered with the update advisor. */
public class PatchPlanQueryTest
{
   @TempDir
   Path m_dir;

   @Test
   public void queryPatchPlanSaysNotRegistered() throws Exception
   {
      try (GHServer server = new GHServer(m_dir))
      {
         String out = server.call("queryPatchPlan", "patchplan", "query", "");
         // PATCHPLANNER_NOT_REGISTERED: the registry holds no update advisor keys yet.
         assertTrue(out.contains("PRGH-1301"), out);
      }
   }
}
