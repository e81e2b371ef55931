// Stand-in for the host cluster stack: a release with its update level (major.update.quarter...), e.g. 19.18 or 23.26.1.
package oracle.ops.mgmt.cluster;

import java.io.File;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.cluster.impl.util.StubHome;
import oracle.ops.mgmt.nativesystem.RuntimeExec;

public class FullVersion
{
  private static final Pattern s_version = Pattern.compile("\\d+(\\.\\d+)+");

  private final int[] m_parts;

  /** The full version of the cluster stack home. */
  public FullVersion() throws FullVersionException
  {
    m_parts = getFullVersion(StubHome.crsHome()).m_parts;
  }

  private FullVersion(String version)
  {
    String[] p = version.split("\\.");
    m_parts = new int[Math.max(5, p.length)];
    for (int i = 0; i < p.length; i++)
    {
      m_parts[i] = Integer.parseInt(p[i].trim());
    }
  }

  public static FullVersion parseFullVersion(String version) throws FullVersionException
  {
    if (version == null || !version.trim().matches("\\d+(\\.\\d+)*"))
    {
      throw new FullVersionException("Invalid full version: " + version);
    }
    return new FullVersion(version.trim());
  }

  /**
   * The full version of the home (or of its bin folder, as the program names it): what its
   * bin/oraversion prints, or its release when it has none.
   */
  public static FullVersion getFullVersion(String home) throws FullVersionException
  {
    home = new File(home, "oraversion").exists() ? new File(home).getParent() : home;
    File tool = new File(home, "bin" + File.separator + "oraversion");
    if (!tool.canExecute())
    {
      return new FullVersion(new Version().toString());
    }
    RuntimeExec exec = new RuntimeExec(new String[] { tool.getPath() }, new String[] { "ORACLE_HOME=" + home }, null);
    exec.runCommand();
    for (String line : exec.getOutput())
    {
      Matcher m = s_version.matcher(line);
      if (m.find())
      {
        return parseFullVersion(m.group());
      }
    }
    throw new FullVersionException("No version from " + tool + ": " + exec.getErrorString());
  }

  public int getVSNMAJ()
  {
    return m_parts[0];
  }

  /** The second part: the update (year) number. */
  public int getVSNYear()
  {
    return m_parts[1];
  }

  /** The third part: the quarter. */
  public int getVSNQuarter()
  {
    return m_parts[2];
  }

  /** Whether this full version comes before other. */
  public boolean isPreRU(FullVersion other) throws FullVersionException
  {
    return Arrays.compare(m_parts, other.m_parts) < 0;
  }

  @Override
  public String toString()
  {
    StringBuilder sb = new StringBuilder();
    for (int p : m_parts)
    {
      sb.append(sb.length() == 0 ? "" : ".").append(p);
    }
    return sb.toString();
  }
}
