package oracle.gridhome.storage;

/**
 * The cluster file system on one volume.
 */
public interface ACFS
{
  /**
   * Makes the file system on the volume, to be mounted at mountPath. A volume that already holds
   * a file system fails with an error whose message has the code ACFS-01010, which callers look
   * for on a rerun.
   */
  public void create(String mountPath) throws GHStorageException;

  /**
   * Grows the volume and the file system mounted at mountPath by sizeGB.
   */
  public void increaseSize(int sizeGB, String mountPath) throws GHStorageException;
}
