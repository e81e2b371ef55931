/*
 * Process-wide singleton front for storage operations: volumes, ACFS file systems, replication,
 * snapshots, mounts, unmounts, layered mounts and snapshot checks. Each operation forwards its
 * arguments unchanged to the GHStorageFactoryImpl obtained once in the private constructor and
 * returns that object's result. If obtaining the implementation throws GHCommonException, the
 * exception leaves getInstance and s_instance stays null, so the next call tries again.
 */
package oracle.gridhome.storage;

import oracle.cluster.asm.AsmClusterFileSystem;
import oracle.cluster.asm.DiskGroup;
import oracle.cluster.remote.RemoteUserInfo;
import oracle.cluster.util.CompositeOperationException;
import oracle.gridhome.common.GHCommonException;
import oracle.gridhome.impl.storage.GHStorageFactoryImpl;

public class GHStorageFactory
{
    /**
     * Created lazily on the first successful getInstance call and guarded by the class lock.
     */
    private static GHStorageFactory s_instance;
    /**
     * This is an instance field, set once in the constructor and never reassigned.
     */
    private GHStorageFactoryImpl s_factoryImpl;

    private GHStorageFactory() throws GHCommonException { s_factoryImpl = GHStorageFactoryImpl.getInstance(); }

    public static synchronized GHStorageFactory getInstance() throws GHCommonException
    {
        // Because getInstance is synchronized, racing threads cannot create two instances.
        if (null == s_instance) s_instance = new GHStorageFactory();
        return s_instance;
    }

    public Volume getVolume(DiskGroup dg, String volname) throws GHCommonException
    {
        return s_factoryImpl.getVolume(dg, volname);
    }

    /**
     * Takes oracle.cluster.asm.Volume rather than this package's Volume returned by getVolume,
     * which is why the name is fully qualified.
     */
    public ACFS getACFS(oracle.cluster.asm.Volume vol) throws GHCommonException
    {
        return s_factoryImpl.getACFS(vol);
    }

    public ACFSRepl getACFSRepl() throws GHCommonException
    {
        return s_factoryImpl.getACFSRepl();
    }

    public ACFSSnapShot getACFSSnapShot(AsmClusterFileSystem asmcfs, String name) throws GHCommonException
    {
        return s_factoryImpl.getACFSSnapShot(asmcfs, name);
    }

    /**
     * This overload also passes pname to the matching three-argument overload of the
     * implementation.
     */
    public ACFSSnapShot getACFSSnapShot(AsmClusterFileSystem asmcfs, String name, String pname) throws GHCommonException
    {
        return s_factoryImpl.getACFSSnapShot(asmcfs, name, pname);
    }

    public void mountFileSystem(String havipName, String expPath, String mountPath, MountType mtype,
                                String[] nodes, RemoteUserInfo uinfo) throws GHStorageException
    {
        s_factoryImpl.mountFileSystem(havipName, expPath, mountPath, mtype, nodes, uinfo);
    }

    /**
     * The extra flag isIgnoreMountBusyError is forwarded as given; the six-argument form leaves
     * that choice to the implementation.
     */
    public void mountFileSystem(String havipName, String expPath, String mountPath, MountType mtype,
                                String[] nodes, RemoteUserInfo uinfo, boolean isIgnoreMountBusyError)
            throws GHStorageException
    {
        s_factoryImpl.mountFileSystem(havipName, expPath, mountPath, mtype, nodes, uinfo, isIgnoreMountBusyError);
    }

    public void unmountFileSystem(String mountPath, String[] nodes, RemoteUserInfo uinfo) throws GHStorageException
    {
        s_factoryImpl.unmountFileSystem(mountPath, nodes, uinfo);
    }

    /**
     * The overloads that take RemoteUserInfo also declare CompositeOperationException.
     */
    public void mountLayeredFileSystem(String aupath, String agpath, String mountPath, String[] nodes,
                                       RemoteUserInfo uinfo, String giuser) throws GHStorageException, CompositeOperationException
    {
        s_factoryImpl.mountLayeredFileSystem(aupath, agpath, mountPath, nodes, uinfo, giuser);
    }

    public void mountLayeredFileSystem(String aupath, String agpath, String mountPath, String[] nodes,
                                       RemoteUserInfo uinfo, String giuser, String crsHome)
            throws GHStorageException, CompositeOperationException
    {
        s_factoryImpl.mountLayeredFileSystem(aupath, agpath, mountPath, nodes, uinfo, giuser, crsHome);
    }

    /**
     * Here isGIHome replaces RemoteUserInfo; this form declares only GHStorageException.
     */
    public void mountLayeredFileSystem(String aupath, String agpath, String mountPath, String[] nodes,
                                       String giuser, boolean isGIHome) throws GHStorageException
    {
        s_factoryImpl.mountLayeredFileSystem(aupath, agpath, mountPath, nodes, giuser, isGIHome);
    }

    public void mountLayeredFileSystem(String aupath, String agpath, String mountPath, String[] nodes, String giuser)
            throws GHStorageException
    {
        s_factoryImpl.mountLayeredFileSystem(aupath, agpath, mountPath, nodes, giuser);
    }

    /**
     * Whatever the implementation reports for this snapshot name and mount point is returned
     * directly.
     */
    public boolean isSNAP(String sname, String mtpt) throws GHStorageException
    {
        return s_factoryImpl.isSNAP(sname, mtpt);
    }
}
