// Stand-in for the host cluster stack: a user name and password.
package oracle.cluster.install;

public class UserInfo
{
  private final String m_user;
  private final String m_password;

  public UserInfo(String user, String password)
  {
    m_user = user;
    m_password = password;
  }

  public String getUserName()
  {
    return m_user;
  }

  public String getPassword()
  {
    return m_password;
  }
}
