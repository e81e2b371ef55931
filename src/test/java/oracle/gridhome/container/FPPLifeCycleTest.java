package oracle.gridhome.container;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import javax.management.MBeanServerConnection;
import javax.management.ObjectName;
import javax.management.remote.JMXConnector;
import javax.management.remote.JMXConnectorFactory;
import javax.management.remote.JMXServiceURL;

import oracle.gridhome.example.FPPServer;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Starts the server as the README does (the example container class, JMX on a loopback port),
 * then calls it as a JMX client would.
 */
public class FPPLifeCycleTest
{
   @TempDir
   Path m_dir;

   @Test
   public void serverStartsAndAnswersOverJmx() throws Exception
   {
      int port;
      try (ServerSocket s = new ServerSocket(0))
      {
         port = s.getLocalPort();
      }
      Path base = Files.createDirectories(m_dir.resolve("fpp.base/conf"));
      for (String f : new String[] {"rhp.pref", "logging.properties"})
      {
         Files.copy(Paths.get("src/main/resources/fpp.base/conf", f), base.resolve(f));
      }
      Process p = new ProcessBuilder(Arrays.asList(
            Paths.get(System.getProperty("java.home"), "bin", "java").toString(),
            "-cp", System.getProperty("java.class.path"),
            "-Dfpp.base=" + base.getParent(),
            "-Doracle.stub.home=" + m_dir.resolve("stub"),
            "-Dcom.sun.management.jmxremote.port=" + port,
            "-Dcom.sun.management.jmxremote.host=127.0.0.1",
            "-Djava.rmi.server.hostname=127.0.0.1",
            "-Dcom.sun.management.jmxremote.authenticate=false",
            "-Dcom.sun.management.jmxremote.ssl=false",
            FPPServer.class.getName()))
         .redirectErrorStream(true).redirectOutput(m_dir.resolve("server.out").toFile()).start();
      try
      {
         JMXServiceURL url = new JMXServiceURL(
               "service:jmx:rmi:///jndi/rmi://127.0.0.1:" + port + "/jmxrmi");
         ObjectName factory = null;
         long end = System.currentTimeMillis() + 120_000;
         while (factory == null && System.currentTimeMillis() < end && p.isAlive())
         {
            try (JMXConnector c = JMXConnectorFactory.connect(url))
            {
               Set<ObjectName> names = c.getMBeanServerConnection()
                     .queryNames(new ObjectName("*:type=GHMBeanFactory,*"), null);
               factory = names.isEmpty() ? null : names.iterator().next();
            }
            catch (java.io.IOException e)
            {
               // not listening yet
            }
            if (factory == null)
            {
               Thread.sleep(500);
            }
         }
         assertNotNull(factory, Files.readString(m_dir.resolve("server.out")));
         try (JMXConnector c = JMXConnectorFactory.connect(url))
         {
            MBeanServerConnection mbs = c.getMBeanServerConnection();
            String cluster = java.net.InetAddress.getLocalHost().getHostName().split("\\.")[0];
            ObjectName op = (ObjectName)mbs.invoke(factory, "startGHInstance",
                  new Object[] {cluster}, new String[] {String.class.getName()});
            String version = (String)mbs.invoke(op, "serverVersion", new Object[0], new String[0]);
            assertNotNull(version);
            assertEquals(mbs.invoke(factory, "getGHVersion", new Object[0], new String[0]), version);
         }
      }
      finally
      {
         p.destroy();
         assertTrue(p.waitFor(60, TimeUnit.SECONDS));
      }
      // The server's log lies where FPPLifeCycle names it, <ORACLE_BASE>/crsdata/<host>/rhp, and
      // shows that stopping ran destroyContext().
      Path log;
      try (var s = Files.walk(m_dir.resolve("crsdata")))
      {
         log = s.filter(f -> f.getFileName().toString().equals("rhpserver.log")).findFirst()
               .orElseThrow();
      }
      assertTrue(Files.readString(log).contains("Terminating SRVM Context for FPP"));
   }
}
