// Stand-in for the host cluster stack: gathers how to run commands as root (no automation is set up on this machine).
package oracle.ops.verification.framework.util;

public class RootAutomationUtility
{
  /** Nothing to gather: RootUserCredentials stays empty. */
  public static void getRootExecutionInfo()
  {
  }
}
