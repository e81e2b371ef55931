package oracle.gridhome.opnapi;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The operation API in API mode, as the appliance agent loads it: images registered through it
 * go to the repository that it is handed, owned by the caller, and each change to the agent's
 * persistency service.
 */
public class OpnAPIFactoryTest
{
   @TempDir
   Path m_dir;

   /**
    * The caller, in its own JVM: settings file, log folder, repository URL, then pairs of image
    * name and home; registers each and prints the query of all images and of each one.
    */
   public static void main(String[] a) throws Exception
   {
      OperationAPI api = OpnAPIFactory.getInstance().getOperationAPI(a[0], a[1]);
      api.initContext(a[2]);
      for (int i = 3; i < a.length; i += 2)
      {
         api.registerImage(a[i], a[i + 1], "SOFTWARE");
      }
      System.out.println("all=" + api.queryAllImages());
      for (int i = 3; i < a.length; i += 2)
      {
         System.out.println(api.queryImage(a[i]));
      }
      api.destroyContext();
      System.exit(0);
   }

   @Test
   public void registeredImagesAreListedWithTheirOwner() throws Exception
   {
      Path conf = Files.createDirectories(m_dir.resolve("fpp.base/conf"));
      Files.writeString(conf.resolve("rhp.pref"), "MODE=API\nREPOS=DERBY\n");
      Files.writeString(Files.createDirectories(m_dir.resolve("h1")).resolve("f"), "x");
      Files.createDirectories(m_dir.resolve("h2"));
      Process p = new ProcessBuilder(
            Paths.get(System.getProperty("java.home"), "bin", "java").toString(),
            "-cp", System.getProperty("java.class.path"),
            "-Dfpp.base=" + conf.getParent(),
            "-Doracle.stub.home=" + m_dir.resolve("stub"),
            OpnAPIFactoryTest.class.getName(), conf.resolve("rhp.pref").toString(),
            conf.getParent().toString(), "jdbc:derby:" + m_dir.resolve("repos") + ";create=true",
            "IMG1", m_dir.resolve("h1").toString(), "IMG2", m_dir.resolve("h2").toString())
            .redirectErrorStream(true).directory(m_dir.toFile()).start();
      String out = new String(p.getInputStream().readAllBytes());
      assertTrue(p.waitFor(5, TimeUnit.MINUTES));
      String all = out.substring(out.indexOf("all="), out.indexOf("\n", out.indexOf("all=")));
      assertTrue(all.contains("Image name: IMG1") && all.contains("Image name: IMG2"), out);
      String owner = "Owner: " + System.getProperty("user.name") + "@";
      assertEquals(2, out.split(owner, -1).length - 1, out);
      assertTrue(out.contains("Software home path: " + m_dir.resolve("h2")), out);
      try (var s = Files.list(m_dir.resolve("stub/dcs/rhp")))
      {
         assertTrue(s.anyMatch(f -> f.getFileName().toString().endsWith("-CREATE")));
      }
   }
}
