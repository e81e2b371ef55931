package oracle.gridhome.storage;

/**
 * Replicates an image home kept on a cluster file system to the file system of another cluster.
 * The receiving side starts a copy listener; the sending side applies the image, in full or as
 * the difference from a parent image that the receiver already holds, towards that listener.
 */
public interface ACFSRepl
{
  /**
   * Starts a copy listener on this host and returns the port it listens on.
   */
  public String setupCopyListener() throws GHStorageException;

  /**
   * Sends the whole image home to the listener at host:port, which places it as swhome under
   * destMtPath.
   */
  public void applyDelta(String host, String port, String imageHomePath, String destMtPath)
    throws GHStorageException;

  /**
   * Sends the difference between imageHomePath and parentImagePath to the listener at host:port.
   * The listener snapshots its copy of the parent (the parent's own snapshot when isSnapOnSnap,
   * the file system otherwise) under the snapshot name of imageHomePath and applies the
   * difference there.
   */
  public void applyDelta(String host, String port, String imageHomePath, String destMtPath,
                         String parentImagePath, String parentImagePathAtClient,
                         boolean isSnapOnSnap) throws GHStorageException;

  /**
   * The name of the snapshot that holds a home path of the form
   * <mount point>/.ACFS/snaps/<name>/...
   */
  public String getSnapName(String homePath) throws GHStorageException;
}
