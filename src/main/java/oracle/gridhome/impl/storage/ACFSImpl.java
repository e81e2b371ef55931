package oracle.gridhome.impl.storage;

import java.io.File;
import java.io.IOException;
import java.util.Properties;

import oracle.gridhome.resources.PrGsMsgID;
import oracle.gridhome.storage.ACFS;
import oracle.gridhome.storage.GHStorageException;
import oracle.gridhome.storage.InsufficientSpaceException;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.trace.Trace;

/**
 * The cluster file system on one volume. The host keeps the volume device as a folder; making
 * the file system records, in that folder, that it holds one and where it is to be mounted.
 * Mounting (the start of the file system resource) makes the mount point folder, which then holds
 * the file system's content.
 */
public class ACFSImpl implements ACFS
{
  /** Recorded by the volume once a file system is made on it: the intended mount point. */
  static final String META_MOUNTPOINT = "FS_MOUNTPOINT";

  /**
   * The code that the make-file-system step reports for a volume that already holds a file
   * system. Callers look for it on a rerun, where that failure is expected.
   */
  static final String FS_EXISTS_CODE = "ACFS-01010";

  private final oracle.cluster.asm.Volume m_volume;

  public ACFSImpl(oracle.cluster.asm.Volume vol)
  {
    m_volume = vol;
  }

  public void create(String mountPath) throws GHStorageException
  {
    String device = m_volume.getVolumeDevice();
    Trace.out("Creating file system on volume device %s for mount path %s", device, mountPath);
    File volDir = new File(device);
    if (!volDir.isDirectory())
    {
      Trace.out("volume device %s does not exist", device);
      throw new GHStorageException(PrGsMsgID.CREATE_ACFS_FAIL,
                                   new GHStorageException(PrGsMsgID.VOL_NOT_EXIST, m_volume.getName()),
                                   device);
    }
    if (mountPath == null || !new File(mountPath).isAbsolute())
    {
      Trace.out("mount path %s is not absolute", mountPath);
      throw new GHStorageException(PrGsMsgID.CREATE_ACFS_FAIL, device);
    }
    try
    {
      Properties meta = VolumeImpl.readMeta(volDir);
      String existing = meta.getProperty(META_MOUNTPOINT);
      if (existing != null)
      {
        Trace.out("volume device %s already holds a file system for %s", device, existing);
        throw new GHStorageException(MessageBundle.getMessage(PrGsMsgID.CREATE_ACFS_FAIL, true, device)
                                     + System.lineSeparator() + FS_EXISTS_CODE
                                     + ": Volume already contains a file system: " + device);
      }
      meta.setProperty(META_MOUNTPOINT, mountPath);
      VolumeImpl.writeMeta(volDir, meta);
    }
    catch (IOException e)
    {
      Trace.out("IOException: " + e.getMessage());
      throw new GHStorageException(PrGsMsgID.CREATE_ACFS_FAIL, e, device);
    }
    Trace.out("file system created on %s", device);
  }

  /**
   * The disk group's storage must have sizeGB free, and the file system must be mounted at
   * mountPath. The volume records its new size.
   */
  public void increaseSize(int sizeGB, String mountPath) throws GHStorageException
  {
    String device = m_volume.getVolumeDevice();
    Trace.out("Increasing volume %s mounted at %s by %d GB", device, mountPath, sizeGB);
    File volDir = new File(device);
    if (sizeGB <= 0 || !volDir.isDirectory() || mountPath == null || !new File(mountPath).isDirectory())
    {
      Trace.out("cannot resize: size %d, device found %s, mount path found %s", sizeGB,
                volDir.isDirectory(), mountPath != null && new File(mountPath).isDirectory());
      throw new GHStorageException(PrGsMsgID.VOL_RESIZE_FAIL, device, mountPath);
    }
    File dgDir = volDir.getParentFile();
    if (dgDir.getUsableSpace() < sizeGB * VolumeImpl.GB)
    {
      throw new InsufficientSpaceException(PrGsMsgID.VOL_RESIZE_FAIL,
                                           new GHStorageException(PrGsMsgID.DG_NOT_ENOUGH_SPACE, dgDir.getName()),
                                           device, mountPath);
    }
    try
    {
      Properties meta = VolumeImpl.readMeta(volDir);
      int size = 0;
      try
      {
        size = Integer.parseInt(meta.getProperty(VolumeImpl.META_SIZE, "0").trim());
      }
      catch (NumberFormatException e)
      {
        Trace.out("recorded size is not a number: " + e.getMessage());
      }
      meta.setProperty(VolumeImpl.META_SIZE, Integer.toString(size + sizeGB));
      VolumeImpl.writeMeta(volDir, meta);
      Trace.out("volume %s is now %d GB", device, size + sizeGB);
    }
    catch (IOException e)
    {
      Trace.out("IOException: " + e.getMessage());
      throw new GHStorageException(PrGsMsgID.VOL_RESIZE_FAIL, e, device, mountPath);
    }
  }
}
