// Stand-in for the host cluster stack: an operating system user of this machine (looked up with id).
package oracle.cluster.winsecurity;

import java.util.Arrays;

import oracle.cluster.impl.remote.LocalExec;
import oracle.cluster.impl.util.StubHome;

public class User
{
  private final String m_name;

  public User(String name)
  {
    m_name = name;
  }

  public boolean isExists() throws WindowsSecurityException
  {
    return LocalExec.run(Arrays.asList("id", m_name), null, null, null, 30, null, StubHome.hostName())
                    .getOSErrCode() == 0;
  }

  /** A built-in account: root or a system user (uid below 1000). */
  public boolean isBuiltinAccount() throws WindowsSecurityException
  {
    String[] out = LocalExec.run(Arrays.asList("id", "-u", m_name), null, null, null, 30, null, StubHome.hostName())
                            .getResultString();
    try
    {
      return out.length > 0 && Integer.parseInt(out[0].trim()) < 1000;
    }
    catch (NumberFormatException e)
    {
      return false;
    }
  }

  /** A user of a domain is named DOMAIN\\user or user@domain. */
  public boolean isUserDomainUser() throws WindowsSecurityException
  {
    return m_name.contains("\\") || m_name.contains("@");
  }
}
