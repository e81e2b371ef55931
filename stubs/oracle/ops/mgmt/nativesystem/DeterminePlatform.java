// Stand-in for the host cluster stack: names the platform of this machine.
package oracle.ops.mgmt.nativesystem;

public class DeterminePlatform
{
  /** The OS name, e.g. "Linux". */
  public static String getOSName()
  {
    return System.getProperty("os.name");
  }
}
