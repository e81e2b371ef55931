package oracle.gridhome.storage;

/**
 * Stores and artifacts are addressed by name, and every failure is reported as GHStorageException.
 */
public interface Storage
{
    // create the storage
    public void create(String name, oracle.cluster.asm.Volume vol) throws GHStorageException ;

    // delete the storage
    public void delete(String name) throws GHStorageException ;

    // store an artifact in the storage
    public void store(String name) throws GHStorageException ;

    // obtain an artifact from the storage
    public void obtain(String name) throws GHStorageException ;
}
