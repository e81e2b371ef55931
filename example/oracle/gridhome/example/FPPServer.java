package oracle.gridhome.example;

import java.io.File;

import oracle.gridhome.container.FPPLifeCycle;

/**
 * Does the host web container's part for the server and no more: sets the system properties
 * that the code reads, calls FPPLifeCycle.initContext() at start, keeps running, and calls
 * FPPLifeCycle.destroyContext() at shutdown. Start it with JMX on a loopback port (README).
 */
public class FPPServer
{
   public static void main(String[] args) throws InterruptedException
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
      FPPLifeCycle.initContext();
      Runtime.getRuntime().addShutdownHook(new Thread(FPPLifeCycle::destroyContext));
      System.out.println("Server started; stop it with Ctrl-C.");
      Thread.currentThread().join();
   }
}
