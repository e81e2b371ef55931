// Stand-in for the host cluster stack: an NFS mount resource, registry resource ora.<name>.nfs; its mount point is a folder.
package oracle.cluster.nfs;

import java.io.File;

import oracle.cluster.impl.crs.CRSResourceImpl;
import oracle.cluster.util.AlreadyRunningException;
import oracle.cluster.util.AlreadyStoppedException;

/** Attributes: TYPE=ora.nfs.type, MOUNTPOINT_PATH, EXPORT_SERVER, EXPORT_PATH, GH_CREATED, STATE. */
public class NFS
{
  public static final String TYPE = "ora.nfs.type";

  private final CRSResourceImpl m_res;

  public NFS(CRSResourceImpl res)
  {
    m_res = res;
  }

  public String getMountPointPath() throws NFSException
  {
    return m_res.get("MOUNTPOINT_PATH");
  }

  public void setGHCreated(boolean created) throws NFSException
  {
    m_res.set("GH_CREATED", String.valueOf(created));
  }

  /** Mounts it: the mount point folder is made and the resource marked running. */
  public void start() throws AlreadyRunningException, NFSException
  {
    new File(getMountPointPath()).mkdirs();
    m_res.start(null);
  }

  public void stop(boolean force) throws AlreadyStoppedException, NFSException
  {
    m_res.stop(null);
  }

  public void remove(boolean force) throws AlreadyRunningException, NFSException
  {
    m_res.remove();
  }
}
