// Stand-in for the host cluster stack: an ASM volume, the folder <disk group folder>/<name>, which is also its device path.
package oracle.cluster.asm;

import java.io.File;

public class Volume
{
  private final File m_dir;

  public Volume(File dir)
  {
    m_dir = dir;
  }

  public String getName()
  {
    return m_dir.getName();
  }

  public String getDiskGroupName()
  {
    return m_dir.getParentFile().getName();
  }

  public String getVolumeDevice()
  {
    return m_dir.getAbsolutePath();
  }
}
