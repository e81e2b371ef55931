// Stand-in for the host cluster stack: a file system on an ASM volume.
package oracle.cluster.asm;

import oracle.cluster.impl.crs.CRSResourceImpl;

public class AsmBaseFileSystem
{
  protected final CRSResourceImpl m_res;

  public AsmBaseFileSystem(CRSResourceImpl res)
  {
    m_res = res;
  }

  public String getMountPoint() throws AsmClusterFileSystemException
  {
    return m_res.get("MOUNTPOINT_PATH");
  }
}
