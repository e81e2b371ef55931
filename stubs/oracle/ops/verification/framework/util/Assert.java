// Stand-in for the host cluster stack: fails when the code runs on the wrong platform.
package oracle.ops.verification.framework.util;

public class Assert
{
  private static boolean isWindows()
  {
    return System.getProperty("os.name", "").toLowerCase().startsWith("windows");
  }

  public static void assertWindowsPlatform()
  {
    if (!isWindows())
    {
      throw new IllegalStateException("Windows only");
    }
  }

  public static void assertUnixPlatform()
  {
    if (isWindows())
    {
      throw new IllegalStateException("Unix only");
    }
  }
}
