// Stand-in for the host cluster stack: database helpers; the drain id of this process.
package oracle.cluster.impl.database;

public class Common
{
  private static final String s_drainID = java.util.UUID.randomUUID().toString();

  public static String getDrainID()
  {
    return s_drainID;
  }
}
