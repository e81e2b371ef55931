// Stand-in for the host cluster stack: the versions of a home, from its bin/oraversion.
package oracle.cluster.cmdtools;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.cluster.remote.RemoteUserInfo;
import oracle.ops.mgmt.cluster.Version;
import oracle.ops.mgmt.database.ConfigurationException;

public class ORAVersionUtil
{
  private static final Pattern s_version = Pattern.compile("\\d+(\\.\\d+)+");

  private final File m_tool;
  private final String m_home;

  /** homeOrBin: the home or its bin folder. */
  public ORAVersionUtil(String homeOrBin) throws CmdToolUtilException
  {
    m_tool = CmdTool.tool(homeOrBin, "oraversion");
    m_home = m_tool.getParentFile().getParent();
  }

  public ORAVersionUtil(String homeOrBin, RemoteUserInfo uinfo) throws CmdToolUtilException
  {
    this(homeOrBin);
  }

  /** Whether the home has oraversion. */
  public boolean isORAVersionSupported() throws CmdToolUtilException
  {
    return CmdTool.exists(m_tool);
  }

  /** oraversion -compositeVersion, e.g. 19.18.0.0.0. */
  public String getCompositeVersion(String node) throws CmdToolUtilException
  {
    return version(CmdTool.run(m_tool, env(), null, "-compositeVersion"));
  }

  /** oraversion -baseVersion, e.g. 19.0.0.0.0. */
  public Version getBaseVersion() throws CmdToolUtilException
  {
    try
    {
      return Version.getVersion(version(CmdTool.run(m_tool, env(), null, "-baseVersion")));
    }
    catch (ConfigurationException e)
    {
      throw new CmdToolUtilException(e);
    }
  }

  private String[] env()
  {
    return new String[] { "ORACLE_HOME=" + m_home };
  }

  private String version(String[] out) throws CmdToolUtilException
  {
    for (String l : out)
    {
      Matcher m = s_version.matcher(l);
      if (m.find())
      {
        return m.group();
      }
    }
    throw new CmdToolUtilException("no version in the output of " + m_tool + ": " + CmdTool.text(out));
  }
}
