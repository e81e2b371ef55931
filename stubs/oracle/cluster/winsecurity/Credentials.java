// Stand-in for the host cluster stack: the credentials of an operating system user (for a home's service user).
package oracle.cluster.winsecurity;

public class Credentials
{
  private final String m_user;

  public Credentials(String user) throws WindowsSecurityException
  {
    if (user == null || user.trim().isEmpty())
    {
      throw new WindowsSecurityException("no user name given");
    }
    m_user = user;
  }

  public String getUsername() throws WindowsSecurityException
  {
    return m_user;
  }
}
