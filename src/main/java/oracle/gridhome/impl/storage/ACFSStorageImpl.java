/*
 * Implements the storage interface over ACFS: create gets the storage factory instance, asks it
 * for an ACFS object wrapping the given ASM volume, and creates that file system at the mount
 * path.
 */
package oracle.gridhome.impl.storage;

import oracle.cluster.asm.Volume;
import oracle.gridhome.common.GHCommonException;
import oracle.gridhome.storage.ACFS;
import oracle.gridhome.storage.GHStorageException;
import oracle.gridhome.storage.GHStorageFactory;
import oracle.ops.mgmt.trace.Trace;

public class ACFSStorageImpl implements oracle.gridhome.storage.Storage {
  public  void create(String mntPath, Volume volume)
    throws GHStorageException {
    GHStorageFactory storageFact = null;
    try {
        storageFact = GHStorageFactory.getInstance();
        ACFS acfsStorage = storageFact.getACFS(volume);
        acfsStorage.create(mntPath);
    } catch (GHCommonException e ) {
      Trace.out("GHStorageException: " + e);
      // Factory or ACFS failures are traced, then wrapped in GHStorageException so callers handle
      // a single storage exception type.
      throw new GHStorageException(e);
    }
  }

   public void delete(String mntPath)
    throws GHStorageException  {
   }

  public void store(String strPath)
    throws GHStorageException {
  }
  public void obtain(String objectUrl)
    throws GHStorageException {
  }
}
