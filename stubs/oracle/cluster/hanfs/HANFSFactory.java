// Stand-in for the host cluster stack: HAVIPs, NFS exports and NFS mounts of the resource registry.
package oracle.cluster.hanfs;

import java.util.ArrayList;
import java.util.List;

import oracle.cluster.asm.AsmClusterFileSystemException;
import oracle.cluster.common.SoftwareModuleException;
import oracle.cluster.impl.crs.CRSFactoryImpl;
import oracle.cluster.impl.crs.CRSResourceImpl;
import oracle.cluster.util.NotExistsException;

public class HANFSFactory
{
  private static HANFSFactory s_instance;

  private HANFSFactory()
  {
  }

  public static synchronized HANFSFactory getInstance() throws SoftwareModuleException
  {
    if (s_instance == null)
    {
      s_instance = new HANFSFactory();
    }
    return s_instance;
  }

  public List<HAVIP> getHAVIPs() throws NotExistsException, AsmClusterFileSystemException
  {
    List<HAVIP> vips = new ArrayList<HAVIP>();
    for (CRSResourceImpl r : CRSFactoryImpl.resources(HAVIP.TYPE))
    {
      vips.add(new HAVIP(r));
    }
    return vips;
  }

  public ExportFS getExportFS(String name) throws NotExistsException
  {
    CRSResourceImpl res = new CRSResourceImpl("ora." + name + ".export");
    if (!res.exists())
    {
      throw CRSFactoryImpl.notExists("export file system " + name);
    }
    return new ExportFS(res);
  }

  public MountFS getMountFS(String mountPath) throws NotExistsException
  {
    for (CRSResourceImpl r : CRSFactoryImpl.resources(MountFS.TYPE))
    {
      if (r.get("MOUNTPOINT_PATH").equals(mountPath))
      {
        return new MountFS(r);
      }
    }
    throw CRSFactoryImpl.notExists("mount file system on " + mountPath);
  }
}
