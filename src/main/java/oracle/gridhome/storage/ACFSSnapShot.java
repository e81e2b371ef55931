package oracle.gridhome.storage;

import oracle.cluster.util.AlreadyExistsException;
import oracle.cluster.util.NotExistsException;

/**
 * A snapshot of a cluster file system, named, and taken either of the file system or of a parent
 * snapshot. It lives under <mount point>/.ACFS/snaps/<name>.
 */
public interface ACFSSnapShot
{
  /**
   * Takes the snapshot. AlreadyExistsException when the name is taken, MaxSnapReachedException
   * when the file system holds its most snapshots, NotExistsException when the parent snapshot is
   * missing.
   */
  public void create(SnapShotType type)
    throws AlreadyExistsException, NotExistsException, MaxSnapReachedException, GHStorageException;

  /**
   * Removes the snapshot. NotExistsException when there is no such snapshot.
   */
  public void delete() throws NotExistsException, GHStorageException;
}
