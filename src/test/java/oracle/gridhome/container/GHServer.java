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
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.management.MBeanServerConnection;
import javax.management.ObjectName;
import javax.management.remote.JMXConnector;
import javax.management.remote.JMXConnectorFactory;
import javax.management.remote.JMXServiceURL;

import oracle.cluster.impl.common.ProgressListenerImpl;
import oracle.cluster.impl.gridhome.credentials.UserAuthElem;
import oracle.cluster.impl.gridhome.credentials.UserAuthImpl;
import oracle.gridhome.example.FPPServer;
import oracle.gridhome.ghapp.GHAppConsole;

/**
 * The server started as the README does (the example container class in its own JVM, the
 * sample settings copied to dir/fpp.base, the stand-ins' state in dir/stub, JMX on a free
 * loopback port), and a JMX client's calls to it: the auth handshake once, then each operation
 * with the base params, a progress listener writing to dir/progress.log, and the caller's own.
 */
public class GHServer implements AutoCloseable
{
   private static final String[] SIG = {String.class.getName(), String.class.getName()};

   private final Path m_dir;
   private final String m_stub;
   private final String m_cluster;
   private final Process m_server;
   private final JMXConnector m_conn;
   private final MBeanServerConnection m_mbs;
   private final ObjectName m_factory;
   private ObjectName m_op;
   private String m_params;
   private ProgressListenerImpl m_plsnr;

   /**
    * Starts the server under dir; props are more -D settings for its JVM. Its cluster is the one
    * that -Doracle.stub.cluster names, else this host's; -Doracle.stub.home moves its stand-ins'
    * state elsewhere.
    */
   public GHServer(Path dir, String... props) throws Exception
   {
      m_dir = dir;
      String stub = dir.resolve("stub").toString();
      String cluster = cluster();
      for (String p : props)
      {
         stub = p.startsWith("-Doracle.stub.home=") ? p.substring(p.indexOf('=') + 1) : stub;
         cluster = p.startsWith("-Doracle.stub.cluster=") ? p.substring(p.indexOf('=') + 1) : cluster;
      }
      m_stub = stub;
      m_cluster = cluster;
      int port;
      try (ServerSocket s = new ServerSocket(0))
      {
         port = s.getLocalPort();
      }
      Path conf = Files.createDirectories(dir.resolve("fpp.base/conf"));
      for (String f : new String[] {"rhp.pref", "logging.properties"})
      {
         if (!Files.exists(conf.resolve(f)))
         {
            Files.copy(Paths.get("src/main/resources/fpp.base/conf", f), conf.resolve(f));
         }
      }
      System.setProperty("oracle.stub.home", m_stub);
      List<String> cmd = new ArrayList<>(Arrays.asList(
            Paths.get(System.getProperty("java.home"), "bin", "java").toString(),
            "-cp", System.getProperty("java.class.path"),
            "-Dfpp.base=" + conf.getParent(),
            "-Doracle.stub.home=" + m_stub,
            "-Dcom.sun.management.jmxremote.port=" + port,
            "-Dcom.sun.management.jmxremote.host=127.0.0.1",
            "-Djava.rmi.server.hostname=127.0.0.1",
            "-Dcom.sun.management.jmxremote.authenticate=false",
            "-Dcom.sun.management.jmxremote.ssl=false"));
      cmd.addAll(Arrays.asList(props));
      cmd.add(FPPServer.class.getName());
      m_server = new ProcessBuilder(cmd).redirectErrorStream(true)
            .redirectOutput(dir.resolve("server.out").toFile()).start();
      JMXServiceURL url = new JMXServiceURL(
            "service:jmx:rmi:///jndi/rmi://127.0.0.1:" + port + "/jmxrmi");
      JMXConnector conn = null;
      ObjectName factory = null;
      long end = System.currentTimeMillis() + 120_000;
      while (factory == null && System.currentTimeMillis() < end && m_server.isAlive())
      {
         try
         {
            conn = JMXConnectorFactory.connect(url);
            factory = conn.getMBeanServerConnection()
                  .queryNames(new ObjectName("*:type=GHMBeanFactory,*"), null)
                  .stream().findFirst().orElse(null);
         }
         catch (IOException e)
         {
            // not listening yet
         }
         if (factory == null)
         {
            Thread.sleep(500);
         }
      }
      assertNotNull(factory, Files.readString(dir.resolve("server.out")));
      m_conn = conn;
      m_mbs = conn.getMBeanServerConnection();
      m_factory = factory;
   }

   /**
    * Runs the console tool's -autogenerate, as on a configured host, for the stand-ins whose state
    * is in stub: it makes the container's admin user.
    */
   public static void autogenerate(Path stub) throws Exception
   {
      Process p = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "java").toString(), "-cp",
            System.getProperty("java.class.path"), "-Doracle.stub.home=" + stub,
            GHAppConsole.class.getName(), "-autogenerate").redirectErrorStream(true).start();
      p.getInputStream().readAllBytes();
      assertTrue(p.waitFor(2, TimeUnit.MINUTES));
      assertEquals(0, p.exitValue());
   }

   public static String cluster() throws IOException
   {
      return InetAddress.getLocalHost().getHostName().split("\\.")[0];
   }

   public MBeanServerConnection mbs()
   {
      return m_mbs;
   }

   public ObjectName factory()
   {
      return m_factory;
   }

   /** The GHOperation MBean, from startGHInstance(<its cluster>) on the factory. */
   public ObjectName instance() throws Exception
   {
      if (m_op == null)
      {
         m_op = (ObjectName)m_mbs.invoke(m_factory, "startGHInstance",
               new Object[] {m_cluster}, new String[] {String.class.getName()});
      }
      return m_op;
   }

   /**
    * Calls op on the GHOperation MBean as a client does: params are the extra params
    * ("-k=v, -k2=v2") after the base ones, args the args ("k=v, k2=v2").
    */
   public String call(String op, String params, String args) throws Exception
   {
      if (m_params == null)
      {
         // The client's answer to the auth challenge is written on the server's host.
         System.setProperty("oracle.stub.home", m_stub);
         String user = System.getProperty("user.name");
         String base = "-ghop_uid=1, -version=23.0.0.0.0, -clustername=" + m_cluster
               + ", -username=" + user;
         String key = (String)m_mbs.invoke(instance(), "authStart",
               new Object[] {"{" + base + "}", "{}"}, SIG);
         new UserAuthImpl().writeAuthKey(new UserAuthElem(user, key));
         m_plsnr = new ProgressListenerImpl(m_dir.resolve("progress.log").toFile());
         m_plsnr.start();
         m_params = base + ", -authkey=" + key + ", -plsnrhost=" + m_plsnr.getListenerHost()
               + ", -plsnrport=" + m_plsnr.getListenerPort() + ", -plsnruid="
               + m_plsnr.getListenerOpUID();
      }
      String all = params == null || params.isEmpty() ? m_params : m_params + ", " + params;
      return (String)m_mbs.invoke(instance(), op,
            new Object[] {"{" + all + "}", "{" + (args == null ? "" : args) + "}"}, SIG);
   }

   /** Calls op with the noun and verb that the client's command line gives. */
   public String call(String op, String noun, String verb, String args) throws Exception
   {
      return call(op, "-rhpctl_cmdline_noun=" + noun + ", -rhpctl_cmdline_verb=" + verb, args);
   }

   /**
    * What the progress listener has received so far, once no message has arrived for 300 ms
    * (each message comes on a connection of its own, and may still be on its way).
    */
   public String progress() throws Exception
   {
      Path log = m_dir.resolve("progress.log");
      String text = null;
      for (int i = 0; i < 40; i++)
      {
         String now = Files.exists(log) ? Files.readString(log) : "";
         if (now.equals(text))
         {
            break;
         }
         text = now;
         Thread.sleep(300);
      }
      return text;
   }

   /** The server's log, <ORACLE_BASE>/crsdata/<host>/rhp/rhpserver.log under its folder. */
   public String log() throws IOException
   {
      try (var s = Files.walk(m_dir.resolve("crsdata")))
      {
         return Files.readString(s.filter(f -> f.getFileName().toString().equals("rhpserver.log")).findFirst()
               .orElseThrow());
      }
   }

   /** Stops the server as Ctrl-C does. */
   @Override
   public void close() throws Exception
   {
      if (m_plsnr != null)
      {
         m_plsnr.close();
      }
      m_conn.close();
      m_server.destroy();
      assertTrue(m_server.waitFor(60, TimeUnit.SECONDS));
   }
}
