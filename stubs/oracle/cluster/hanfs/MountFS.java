// Stand-in for the host cluster stack: an NFS mount kept in the registry; its mount point is a folder.
package oracle.cluster.hanfs;

import oracle.cluster.impl.crs.CRSResourceImpl;
import oracle.cluster.util.AlreadyStoppedException;

/** Attributes: TYPE=ora.mountfs.type, MOUNTPOINT_PATH, EXPORT_SERVER, EXPORT_PATH, STATE. */
public class MountFS
{
  public static final String TYPE = "ora.mountfs.type";

  private final CRSResourceImpl m_res;

  public MountFS(CRSResourceImpl res)
  {
    m_res = res;
  }

  public void stop(boolean force) throws AlreadyStoppedException
  {
    m_res.stop(null);
  }

  public void remove(boolean force)
  {
    m_res.remove();
  }
}
