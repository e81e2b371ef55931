package oracle.gridhome.impl.operation;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

import oracle.cluster.impl.gridhome.GridHomeServerImpl;
import oracle.cluster.util.CryptoUtil;
import oracle.gridhome.container.GHServer;
import oracle.gridhome.container.ServerTest;

/** Appliance patch jobs over JMX on the started server. */
public class ODAPatchOperationImplTest extends ServerTest
{
   /**
    * updateClient with -image updates the appliance to the version given at the image's import:
    * the server runs the appliance tool on the node for that version (the tool is not installed
    * here, so the run ends with its failure to start).
    */
   @Test
   public void updateClientTakesTheVersionOfTheImage() throws Exception
   {
      Path bundle = Files.createDirectories(s_dir.resolve("src/oda1"));
      Files.writeString(bundle.resolve("p1.zip"), "bundle");
      assertEquals("<STATUS>SUCCESS</STATUS>", s_server.call("addImage", "image", "import",
            "image=ODA1, path=" + bundle + ", imagetype=ODAPATCHSOFTWARE, version=19.20.0.0"));
      // The client sends the root password encrypted with the server's key.
      CryptoUtil cu = new CryptoUtil();
      String pwd = cu.byte2Hex(cu.encrypt(new GridHomeServerImpl().getEncryptKey(), "secret"));
      String node = GHServer.cluster();

      String result = s_server.call("updateClient", "client", "update",
            "image=ODA1, targetnode=" + node + ", superuser_password=" + pwd);
      assertTrue(result.contains("EXECUTION_FAILED_EXCEPTION: appliancecli"), result);
      assertTrue(s_server.log().contains("updating [" + node + "] to 19.20.0.0"));
   }
}
