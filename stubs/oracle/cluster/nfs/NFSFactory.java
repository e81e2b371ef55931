// Stand-in for the host cluster stack: finds the NFS mount resources of the registry.
package oracle.cluster.nfs;

import oracle.cluster.common.SoftwareModuleException;
import oracle.cluster.impl.crs.CRSFactoryImpl;
import oracle.cluster.impl.crs.CRSResourceImpl;
import oracle.cluster.util.NotExistsException;

public class NFSFactory
{
  private static NFSFactory s_instance;

  private NFSFactory()
  {
  }

  public static synchronized NFSFactory getInstance() throws SoftwareModuleException
  {
    if (s_instance == null)
    {
      s_instance = new NFSFactory();
    }
    return s_instance;
  }

  public NFS getNFS(String mountPath) throws NotExistsException, NFSException
  {
    for (CRSResourceImpl r : CRSFactoryImpl.resources(NFS.TYPE))
    {
      if (r.get("MOUNTPOINT_PATH").equals(mountPath))
      {
        return new NFS(r);
      }
    }
    throw CRSFactoryImpl.notExists("NFS mount on " + mountPath);
  }

  public NFS getNFSbyName(String name) throws NotExistsException, NFSException
  {
    CRSResourceImpl res = new CRSResourceImpl("ora." + name + ".nfs");
    if (!res.exists())
    {
      throw CRSFactoryImpl.notExists("NFS mount " + name);
    }
    return new NFS(res);
  }
}
