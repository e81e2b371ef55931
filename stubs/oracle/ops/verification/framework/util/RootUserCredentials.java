// Stand-in for the host cluster stack: the way and credentials to run commands as root (none on this machine).
package oracle.ops.verification.framework.util;

import oracle.cluster.install.ConfigurationSetup;
import oracle.cluster.install.UserInfo;

public class RootUserCredentials
{
  public static ConfigurationSetup.ConfigMethod getRootExecutionMode()
  {
    return null;
  }

  public static UserInfo getRootUserCredentials()
  {
    return null;
  }

  public static String getSudoPbrunLocation()
  {
    return null;
  }
}
