package oracle.gridhome.example;

import java.io.File;

import oracle.cluster.gridhome.GridHomeFactory;
import oracle.cluster.gridhome.RHPDeployOptions;
import oracle.cluster.server.ServerFactory;
import oracle.cluster.util.AlreadyRunningException;
import oracle.cluster.util.NotExistsException;
import oracle.gridhome.container.FPPLifeCycle;

/**
 * Does the host web container's part for the server and no more: sets the system properties
 * that the code reads, starts a configured server's registry resource on this node (the host
 * starts the container through it), calls FPPLifeCycle.initContext() at start, keeps running,
 * and calls FPPLifeCycle.destroyContext() at shutdown. Start it with JMX on a loopback port (README).
 */
public class FPPServer
{
   public static void main(String[] args) throws Exception
   {
      // The sample settings, copied to target/classes by the build.
      if (System.getProperty("fpp.base") == null)
      {
         System.setProperty("fpp.base", new File("target/classes/fpp.base").getAbsolutePath());
      }
      // The folder where the host stand-ins keep their state.
      if (System.getProperty("oracle.stub.home") == null)
      {
         System.setProperty("oracle.stub.home", new File("target/stub-home").getAbsolutePath());
      }
      try
      {
         GridHomeFactory.getInstance().getGridHomeServer()
            .start(ServerFactory.getInstance().getNode(RHPDeployOptions.getInstance().getLocalNodeName()));
      }
      catch (NotExistsException | AlreadyRunningException e)
      {
         System.out.println(e.getMessage());
      }
      FPPLifeCycle.initContext();
      Runtime.getRuntime().addShutdownHook(new Thread(FPPLifeCycle::destroyContext));
      System.out.println("Server started; stop it with Ctrl-C.");
      Thread.currentThread().join();
   }
}
