// Stand-in for the host cluster stack: an ASM disk group, the folder <oracle.stub.home>/asm/<name>.
package oracle.cluster.asm;

import java.io.File;

public class DiskGroup
{
  private final File m_dir;

  public DiskGroup(File dir)
  {
    m_dir = dir;
  }

  public String getUserAssignedName()
  {
    return m_dir.getName();
  }

  public File getDirectory()
  {
    return m_dir;
  }

  @Override
  public String toString()
  {
    return getUserAssignedName();
  }
}
