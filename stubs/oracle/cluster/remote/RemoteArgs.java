// Stand-in for the host cluster stack: how a command is run on nodes (privileged user, user to run as, stdin lines, output listener).
package oracle.cluster.remote;

import oracle.cluster.common.InvalidArgsException;

public class RemoteArgs
{
  private final RemoteUserInfo m_userInfo;
  private String m_asUser;
  private String[] m_stdin;
  private NodeProgressListener m_listener;

  public RemoteArgs(RemoteUserInfo userInfo) throws ExecException, InvalidArgsException
  {
    m_userInfo = userInfo;
  }

  public RemoteUserInfo getUserInfo()
  {
    return m_userInfo;
  }

  /** The password of the privileged user, or null. */
  public String getPassword()
  {
    return m_userInfo == null ? null : m_userInfo.getPassword();
  }

  public void setAsUser(String user)
  {
    m_asUser = user;
  }

  public String getAsUser()
  {
    return m_asUser;
  }

  /** Lines written to the command's standard input. */
  public void setStdin(String[] lines)
  {
    m_stdin = lines;
  }

  public String[] getStdin()
  {
    return m_stdin;
  }

  public void setListener(NodeProgressListener listener)
  {
    m_listener = listener;
  }

  public NodeProgressListener getListener()
  {
    return m_listener;
  }
}
