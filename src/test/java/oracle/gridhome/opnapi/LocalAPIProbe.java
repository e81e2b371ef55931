package oracle.gridhome.opnapi;

import java.util.HashMap;

import oracle.cluster.gridhome.client.GridHomeActionException;

/**
 * Test helper run in its own JVM, as a local caller of the API: "VERB NOUN [name=value...]" runs
 * that command through LocalAPIFactory.executeCmd as the current user and prints "result=" and
 * its output, or "failed=" and the message.
 */
public class LocalAPIProbe
{
   public static void main(String[] args)
   {
      HashMap<String, String> cmdArgs = new HashMap<>();
      for (int i = 2; i < args.length; i++)
      {
         String[] kv = args[i].split("=", 2);
         cmdArgs.put(kv[0], kv[1]);
      }
      HashMap<String, String> params = new HashMap<>();
      params.put("-username", System.getProperty("user.name"));
      try
      {
         System.out.println("result=" + LocalAPIFactory.getInstance()
               .executeCmd(args[0], args[1], cmdArgs, params).getAllOutputs());
      }
      catch (GridHomeActionException e)
      {
         System.out.println("failed=" + e.getMessage());
      }
      System.exit(0);
   }
}
