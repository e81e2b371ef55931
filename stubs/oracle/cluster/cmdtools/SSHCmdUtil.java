// Stand-in for the host cluster stack: runs commands through ssh.
package oracle.cluster.cmdtools;

public class SSHCmdUtil
{
  public static class BastionContext
  {
  }
}
