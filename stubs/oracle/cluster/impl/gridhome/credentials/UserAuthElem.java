// Stand-in for the host cluster stack: one user's authentication key.
package oracle.cluster.impl.gridhome.credentials;

import java.util.UUID;

public class UserAuthElem
{
  private final String m_userName;
  private final String m_authKey;

  /** A new random key for the user. */
  public UserAuthElem(String userName)
  {
    this(userName, UUID.randomUUID().toString().replace("-", ""));
  }

  public UserAuthElem(String userName, String authKey)
  {
    m_userName = userName;
    m_authKey = authKey;
  }

  public String getUserName()
  {
    return m_userName;
  }

  public String getAuthKey()
  {
    return m_authKey;
  }
}
