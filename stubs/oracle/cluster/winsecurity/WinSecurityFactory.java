// Stand-in for the host cluster stack: gives the users and homes of this machine.
package oracle.cluster.winsecurity;

import oracle.ops.mgmt.cluster.Version;

public class WinSecurityFactory
{
  private static WinSecurityFactory s_instance;

  private WinSecurityFactory()
  {
  }

  public static synchronized WinSecurityFactory getInstance() throws WindowsSecurityException
  {
    if (s_instance == null)
    {
      s_instance = new WinSecurityFactory();
    }
    return s_instance;
  }

  /** The factory for the tools in binDir (not needed here). */
  public static WinSecurityFactory getInstance(String binDir, String tmpDir) throws WindowsSecurityException
  {
    return getInstance();
  }

  public User getUser(Credentials credentials, Version version) throws WindowsSecurityException
  {
    return new User(credentials.getUsername());
  }

  public Home getHome(String path, Version version) throws WindowsSecurityException
  {
    return new Home(path);
  }
}
