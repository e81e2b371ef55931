package oracle.gridhome.impl.storage;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

import oracle.cluster.asm.ASMException;
import oracle.cluster.asm.ASMFactory;
import oracle.cluster.asm.DiskGroup;
import oracle.cluster.common.SoftwareModuleException;
import oracle.cluster.util.AlreadyExistsException;
import oracle.cluster.util.NotExistsException;
import oracle.gridhome.resources.PrGsMsgID;
import oracle.gridhome.storage.GHStorageException;
import oracle.gridhome.storage.InsufficientSpaceException;
import oracle.gridhome.storage.Volume;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.trace.Trace;

/**
 * A volume of a disk group. The host keeps a disk group as a folder and each of its volumes as a
 * folder inside it, named by the volume name in upper case (volume names are not case-sensitive);
 * that folder is also the volume device. The volume records its size, and later the file system
 * made on it, in a small properties file inside the device folder.
 */
public class VolumeImpl implements Volume
{
  /** Bytes in one GB; sizes of volumes and file systems are given in GB. */
  static final long GB = 1024L * 1024L * 1024L;

  /** The file, inside the device folder, that holds what the volume records about itself. */
  static final String META_FILE = ".volume.properties";
  static final String META_SIZE = "SIZE_GB";

  private final DiskGroup m_diskGroup;
  private final String m_name;

  public VolumeImpl(DiskGroup dg, String name)
  {
    m_diskGroup = dg;
    m_name = name;
  }

  /**
   * The disk group must exist and no volume of that name may be in it; the disk group's storage
   * must have sizeGB free. The device folder is made and the size recorded.
   */
  public void create(int sizeGB)
    throws InsufficientSpaceException, AlreadyExistsException, GHStorageException
  {
    String dgName = m_diskGroup.getUserAssignedName();
    Trace.out("Creating volume %s of %d GB in disk group %s", m_name, sizeGB, dgName);

    File dgDir = m_diskGroup.getDirectory();
    if (dgDir == null || !dgDir.isDirectory())
    {
      Trace.out("disk group folder %s does not exist", dgDir);
      throw new GHStorageException(PrGsMsgID.DG_NOT_EXIST, dgName);
    }
    if (sizeGB <= 0)
    {
      Trace.out("volume size %d is not valid", sizeGB);
      throw new GHStorageException(PrGsMsgID.VOL_CREATE_FAIL, m_name);
    }

    if (findVolume() != null)
    {
      Trace.out("volume %s already exists in disk group %s", m_name, dgName);
      throw new AlreadyExistsException(MessageBundle.getMessage(PrGsMsgID.VOL_ALREADY_INUSE, true, m_name));
    }

    long usable = dgDir.getUsableSpace();
    Trace.out("usable space in disk group %s = %d bytes", dgName, usable);
    if (usable < sizeGB * GB)
    {
      throw new InsufficientSpaceException(PrGsMsgID.DG_NOT_ENOUGH_SPACE, dgName);
    }

    File volDir = new File(dgDir, m_name.toUpperCase());
    // mkdir, not mkdirs: a second caller racing for the same name finds the folder taken.
    if (!volDir.mkdir())
    {
      if (volDir.exists())
      {
        throw new AlreadyExistsException(MessageBundle.getMessage(PrGsMsgID.VOL_ALREADY_INUSE, true, m_name));
      }
      throw new GHStorageException(PrGsMsgID.VOL_CREATE_FAIL, m_name);
    }

    Properties meta = new Properties();
    meta.setProperty(META_SIZE, Integer.toString(sizeGB));
    try
    {
      writeMeta(volDir, meta);
    }
    catch (IOException e)
    {
      Trace.out("IOException: " + e.getMessage());
      new File(volDir, META_FILE).delete();
      volDir.delete();
      throw new GHStorageException(PrGsMsgID.VOL_CREATE_FAIL, e, m_name);
    }
    Trace.out("volume %s created at %s", m_name, volDir.getPath());
  }

  /**
   * Removes the device folder and everything in it.
   */
  public void delete() throws NotExistsException, GHStorageException
  {
    oracle.cluster.asm.Volume vol = findVolume();
    if (vol == null)
    {
      throw new NotExistsException(MessageBundle.getMessage(PrGsMsgID.VOL_NOT_EXIST, true, m_name));
    }
    Trace.out("Deleting volume %s at %s", m_name, vol.getVolumeDevice());
    try
    {
      ACFSSnapShotImpl.deleteTree(new File(vol.getVolumeDevice()).toPath());
    }
    catch (IOException e)
    {
      Trace.out("IOException: " + e.getMessage());
      throw new GHStorageException(PrGsMsgID.VOL_DELETE_FAIL, e, m_name);
    }
  }

  public String getVolumeDevice() throws GHStorageException
  {
    oracle.cluster.asm.Volume vol = findVolume();
    if (vol == null)
    {
      throw new GHStorageException(PrGsMsgID.VOL_NOT_EXIST, m_name);
    }
    String device = vol.getVolumeDevice();
    Trace.out("volume device of %s = %s", m_name, device);
    return device;
  }

  /**
   * The host's view of this volume, or null when the disk group has no volume of this name.
   */
  private oracle.cluster.asm.Volume findVolume() throws GHStorageException
  {
    String dgName = m_diskGroup.getUserAssignedName();
    try
    {
      return ASMFactory.getInstance().getVolume(m_name, dgName);
    }
    catch (NotExistsException e)
    {
      return null;
    }
    catch (ASMException e)
    {
      Trace.out("ASMException: " + e.getMessage());
      throw new GHStorageException(e);
    }
    catch (SoftwareModuleException e)
    {
      Trace.out("SoftwareModuleException: " + e.getMessage());
      throw new GHStorageException(e);
    }
  }

  /**
   * What the volume at device folder volDir records; empty when it records nothing.
   */
  static Properties readMeta(File volDir) throws IOException
  {
    Properties meta = new Properties();
    File f = new File(volDir, META_FILE);
    if (f.isFile())
    {
      try (InputStream in = new FileInputStream(f))
      {
        meta.load(in);
      }
    }
    return meta;
  }

  static void writeMeta(File volDir, Properties meta) throws IOException
  {
    try (OutputStream out = new FileOutputStream(new File(volDir, META_FILE)))
    {
      meta.store(out, "volume");
    }
  }
}
