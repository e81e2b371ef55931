// Stand-in for the host cluster stack: an ACFS file system, registry resource ora.<dg>.<volume>.acfs; its mount point is a folder.
package oracle.cluster.asm;

import java.io.File;

import oracle.cluster.impl.crs.CRSResourceImpl;
import oracle.cluster.util.AlreadyRunningException;
import oracle.cluster.util.AlreadyStoppedException;

/**
 * Attributes: TYPE=ora.acfs.type, VOLUME_DEVICE, DISKGROUP, VOLUME, MOUNTPOINT_PATH, GH_CREATED,
 * STATE and RUNNING_NODES.
 */
public class AsmClusterFileSystem extends AsmBaseFileSystem
{
  public static final String TYPE = "ora.acfs.type";

  public AsmClusterFileSystem(CRSResourceImpl res)
  {
    super(res);
  }

  public CRSResourceImpl crsResource()
  {
    return m_res;
  }

  public String getName()
  {
    return m_res.getName();
  }

  public String getVolumeDevice()
  {
    return m_res.get("VOLUME_DEVICE");
  }

  public String getVolumeName()
  {
    return m_res.get("VOLUME");
  }

  public String getDiskGroup()
  {
    return m_res.get("DISKGROUP");
  }

  public boolean isGHCreated() throws AsmClusterFileSystemException
  {
    return Boolean.parseBoolean(m_res.get("GH_CREATED"));
  }

  public boolean isRunning() throws AsmClusterFileSystemException
  {
    return m_res.isRunning();
  }

  /** Mounts it: the mount point folder is made and the resource marked running. */
  public void start() throws AlreadyRunningException, AsmClusterFileSystemException
  {
    if (!new File(getMountPoint()).isDirectory() && !new File(getMountPoint()).mkdirs())
    {
      throw new AsmClusterFileSystemException("cannot create mount point " + getMountPoint());
    }
    m_res.start(null);
  }

  public void stop(boolean force) throws AlreadyStoppedException, AsmClusterFileSystemException
  {
    m_res.stop(null);
  }
}
