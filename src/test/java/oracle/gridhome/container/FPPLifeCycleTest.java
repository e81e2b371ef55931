package oracle.gridhome.container;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import javax.management.MBeanServerConnection;
import javax.management.ObjectName;
import javax.management.remote.JMXConnector;
import javax.management.remote.JMXConnectorFactory;
import javax.management.remote.JMXServiceURL;

import oracle.cluster.impl.gridhome.credentials.UserAuthElem;
import oracle.cluster.impl.gridhome.credentials.UserAuthImpl;
import oracle.gridhome.example.FPPServer;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Starts the server as the README does (the example container class, JMX on a loopback port),
 * then calls it as a JMX client would.
 */
public class FPPLifeCycleTest
{
   private static final String[] SIG = {String.class.getName(), String.class.getName()};

   @TempDir
   Path m_dir;

   private Process m_server;
   private JMXConnector m_conn;
   private MBeanServerConnection m_mbs;
   private ObjectName m_factory;

   @BeforeEach
   public void startServer() throws Exception
   {
      int port;
      try (ServerSocket s = new ServerSocket(0))
      {
         port = s.getLocalPort();
      }
      Path conf = Files.createDirectories(m_dir.resolve("fpp.base/conf"));
      for (String f : new String[] {"rhp.pref", "logging.properties"})
      {
         Files.copy(Paths.get("src/main/resources/fpp.base/conf", f), conf.resolve(f));
      }
      System.setProperty("oracle.stub.home", m_dir.resolve("stub").toString());
      m_server = new ProcessBuilder(Arrays.asList(
            Paths.get(System.getProperty("java.home"), "bin", "java").toString(),
            "-cp", System.getProperty("java.class.path"),
            "-Dfpp.base=" + conf.getParent(),
            "-Doracle.stub.home=" + m_dir.resolve("stub"),
            "-Dcom.sun.management.jmxremote.port=" + port,
            "-Dcom.sun.management.jmxremote.host=127.0.0.1",
            "-Djava.rmi.server.hostname=127.0.0.1",
            "-Dcom.sun.management.jmxremote.authenticate=false",
            "-Dcom.sun.management.jmxremote.ssl=false",
            FPPServer.class.getName()))
         .redirectErrorStream(true).redirectOutput(m_dir.resolve("server.out").toFile()).start();
      JMXServiceURL url = new JMXServiceURL(
            "service:jmx:rmi:///jndi/rmi://127.0.0.1:" + port + "/jmxrmi");
      long end = System.currentTimeMillis() + 120_000;
      while (m_factory == null && System.currentTimeMillis() < end && m_server.isAlive())
      {
         try
         {
            m_conn = JMXConnectorFactory.connect(url);
            m_mbs = m_conn.getMBeanServerConnection();
            m_factory = m_mbs.queryNames(new ObjectName("*:type=GHMBeanFactory,*"), null)
                  .stream().findFirst().orElse(null);
         }
         catch (IOException e)
         {
            // not listening yet
         }
         if (m_factory == null)
         {
            Thread.sleep(500);
         }
      }
      assertNotNull(m_factory, Files.readString(m_dir.resolve("server.out")));
   }

   @AfterEach
   public void stopServer() throws Exception
   {
      if (m_conn != null)
      {
         m_conn.close();
      }
      m_server.destroy();
      assertTrue(m_server.waitFor(60, TimeUnit.SECONDS));
   }

   private static String cluster() throws IOException
   {
      return InetAddress.getLocalHost().getHostName().split("\\.")[0];
   }

   private ObjectName startInstance() throws Exception
   {
      return (ObjectName)m_mbs.invoke(m_factory, "startGHInstance",
            new Object[] {cluster()}, new String[] {String.class.getName()});
   }

   @Test
   public void serverStartsAndAnswersOverJmx() throws Exception
   {
      ObjectName op = startInstance();
      String version = (String)m_mbs.invoke(op, "serverVersion", new Object[0], new String[0]);
      assertEquals(m_mbs.invoke(m_factory, "getGHVersion", new Object[0], new String[0]), version);
      stopServer();
      m_conn = null;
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

   /**
    * A client's role job: authStart, the client's answer to the auth challenge (the host's
    * user-auth store), then addRole and the role query with the params and args a client sends.
    */
   @Test
   public void addRoleOverJmxStoresTheRole() throws Exception
   {
      ObjectName op = startInstance();
      String user = System.getProperty("user.name");
      String params = "-ghop_uid=1, -version=23.0.0.0.0, -clustername=" + cluster()
            + ", -username=" + user;
      String key = (String)m_mbs.invoke(op, "authStart", new Object[] {"{" + params + "}", "{}"},
            SIG);
      new UserAuthImpl().writeAuthKey(new UserAuthElem(user, key));
      params += ", -authkey=" + key + ", -rhpctl_cmdline_noun=role";
      String added = (String)m_mbs.invoke(op, "addRole",
            new Object[] {"{" + params + ", -rhpctl_cmdline_verb=add}", "{role=R1}"}, SIG);
      assertEquals("<STATUS>SUCCESS</STATUS>", added);
      String queried = (String)m_mbs.invoke(op, "configRole",
            new Object[] {"{" + params + ", -rhpctl_cmdline_verb=query}", "{role=R1}"}, SIG);
      assertTrue(queried.contains("SUCCESS") && queried.contains("R1"), queried);
      // A second add of the same role is refused.
      String again = (String)m_mbs.invoke(op, "addRole",
            new Object[] {"{" + params + ", -rhpctl_cmdline_verb=add}", "{role=R1}"}, SIG);
      assertTrue(again.contains("EXCEPTION"), again);
   }
}
