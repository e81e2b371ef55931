// Stand-in for the host cluster stack: a software home and its release (what its bin/oraversion prints, else the current release).
package oracle.cluster.home;

import oracle.ops.mgmt.cluster.FullVersion;
import oracle.ops.mgmt.cluster.FullVersionException;
import oracle.ops.mgmt.cluster.Version;
import oracle.ops.mgmt.database.ConfigurationException;

public class Home
{
  private final String m_path;

  public Home(String path)
  {
    m_path = path;
  }

  public String getPath()
  {
    return m_path;
  }

  public Version getVersion(String path) throws HomeException
  {
    try
    {
      String[] p = FullVersion.getFullVersion(path != null ? path : m_path).toString().split("\\.");
      StringBuilder sb = new StringBuilder();
      for (int i = 0; i < Math.min(5, p.length); i++)
      {
        sb.append(i == 0 ? "" : ".").append(p[i]);
      }
      return Version.getVersion(sb.toString());
    }
    catch (FullVersionException | ConfigurationException e)
    {
      throw new HomeException(e);
    }
  }
}
