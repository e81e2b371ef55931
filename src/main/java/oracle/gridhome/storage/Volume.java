package oracle.gridhome.storage;

import oracle.cluster.util.AlreadyExistsException;
import oracle.cluster.util.NotExistsException;

/**
 * A volume of a disk group, addressed by its disk group and name. Sizes are in GB.
 */
public interface Volume
{
  /**
   * Creates the volume with the given size. AlreadyExistsException when a volume of that name is
   * already in the disk group, InsufficientSpaceException when the disk group cannot hold it.
   */
  public void create(int sizeGB) throws InsufficientSpaceException, AlreadyExistsException, GHStorageException;

  /**
   * Deletes the volume and all it holds. NotExistsException when there is no such volume.
   */
  public void delete() throws NotExistsException, GHStorageException;

  /**
   * The device path of the volume, on which a file system is made.
   */
  public String getVolumeDevice() throws GHStorageException;
}
