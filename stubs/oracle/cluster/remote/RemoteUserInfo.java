// Stand-in for the host cluster stack: how to reach a node as a privileged user (root password, sudo, or an authentication plugin).
package oracle.cluster.remote;

import java.util.HashMap;

import oracle.cluster.common.InvalidArgsException;
import oracle.cluster.install.ConfigurationSetup;

public class RemoteUserInfo
{
  private final ConfigurationSetup.ConfigMethod m_mode;
  private final String m_username;
  private final String m_password;
  private final String m_sudoLocation;
  private final String m_pluginName;
  private final HashMap<String, String> m_pluginArgs;

  /** Root with its password. */
  public RemoteUserInfo(String rootPassword) throws ExecException, InvalidArgsException
  {
    m_mode = ConfigurationSetup.ConfigMethod.ROOT;
    m_username = "root";
    m_password = rootPassword;
    m_sudoLocation = null;
    m_pluginName = null;
    m_pluginArgs = null;
  }

  /** A sudo user with its password and the path of sudo. */
  public RemoteUserInfo(String sudoUser, String password, String sudoLocation)
    throws ExecException, InvalidArgsException
  {
    m_mode = ConfigurationSetup.ConfigMethod.SUDO;
    m_username = sudoUser;
    m_password = password;
    m_sudoLocation = sudoLocation;
    m_pluginName = null;
    m_pluginArgs = null;
  }

  /** An authentication plugin with its arguments. */
  public RemoteUserInfo(String pluginName, HashMap<String, String> pluginArgs)
  {
    m_mode = ConfigurationSetup.ConfigMethod.PLUGIN;
    m_username = null;
    m_password = null;
    m_sudoLocation = null;
    m_pluginName = pluginName;
    m_pluginArgs = pluginArgs;
  }

  public ConfigurationSetup.ConfigMethod getMode()
  {
    return m_mode;
  }

  public String getUsername()
  {
    return m_username;
  }

  public String getPassword()
  {
    return m_password;
  }

  public String getSudoLocation()
  {
    return m_sudoLocation;
  }

  public String getPluginName()
  {
    return m_pluginName;
  }

  public HashMap<String, String> getPluginArgs()
  {
    return m_pluginArgs;
  }

  public boolean isAuthPlugin()
  {
    return m_mode == ConfigurationSetup.ConfigMethod.PLUGIN;
  }

  /** The mode, user and plugin; never the password. */
  @Override
  public String toString()
  {
    return "RemoteUserInfo[" + m_mode + (m_username != null ? ", user=" + m_username : "")
      + (m_pluginName != null ? ", plugin=" + m_pluginName : "") + "]";
  }
}
