// Stand-in for the host cluster stack: ASM, its disk groups (folders under <oracle.stub.home>/asm), volumes and ACFS file systems.
package oracle.cluster.asm;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import oracle.cluster.common.SoftwareModuleException;
import oracle.cluster.impl.crs.CRSFactoryImpl;
import oracle.cluster.impl.crs.CRSResourceImpl;
import oracle.cluster.impl.util.StubHome;
import oracle.cluster.util.NotExistsException;

public class ASMFactory
{
  private static ASMFactory s_instance;

  private ASMFactory()
  {
  }

  public static synchronized ASMFactory getInstance() throws SoftwareModuleException
  {
    if (s_instance == null)
    {
      s_instance = new ASMFactory();
    }
    return s_instance;
  }

  private static File asmDir()
  {
    return new File(StubHome.root(), "asm");
  }

  private static CRSResourceImpl asmResource()
  {
    return new CRSResourceImpl("ora.asm");
  }

  /** True when the ASM resource says CLIENT_MODE=true: this cluster uses another cluster's ASM. */
  public static boolean isClientMode() throws ASMException
  {
    return Boolean.parseBoolean(asmResource().get("CLIENT_MODE"));
  }

  public boolean isClientASMMode() throws ASMException
  {
    return isClientMode();
  }

  public boolean isRemoteASMMode() throws ASMException
  {
    return "REMOTE".equalsIgnoreCase(asmResource().get("PRESENCE"));
  }

  public ASM getASM() throws NotExistsException, ASMException
  {
    if (!asmResource().exists())
    {
      throw CRSFactoryImpl.notExists("ASM");
    }
    return new ASM(asmResource(), "+ASM");
  }

  public ProxyASM getProxyASM() throws NotExistsException, ASMException
  {
    CRSResourceImpl res = new CRSResourceImpl("ora.proxy_advm");
    if (!res.exists())
    {
      throw CRSFactoryImpl.notExists("ASM proxy");
    }
    return new ProxyASM(res);
  }

  /**
   * Disk groups here are the subfolders of the asm folder under the stub home, sorted by name, so
   * an empty or missing folder gives an empty list; the real factory gets disk groups from ASM
   * itself, not from local folders.
   */
  public List<DiskGroup> getDiskGroups() throws NotExistsException, ASMException
  {
    List<DiskGroup> dgs = new ArrayList<DiskGroup>();
    File[] dirs = asmDir().listFiles(File::isDirectory);
    if (dirs != null)
    {
      java.util.Arrays.sort(dirs);
      for (File d : dirs)
      {
        dgs.add(new DiskGroup(d));
      }
    }
    return dgs;
  }

  public DiskGroup getDiskGroup(String name) throws NotExistsException, ASMException
  {
    File dir = new File(asmDir(), name.toUpperCase());
    if (!dir.isDirectory())
    {
      throw CRSFactoryImpl.notExists("disk group " + name);
    }
    return new DiskGroup(dir);
  }

  /**
   * A volume here is a folder inside its disk group folder, and getVolumeDevice gives that
   * folder's path, unlike real ASM volumes, whose device is a block device.
   */
  public Volume getVolume(String volName, String dgName) throws NotExistsException, ASMException
  {
    File dir = new File(getDiskGroup(dgName).getDirectory(), volName.toUpperCase());
    if (!dir.isDirectory())
    {
      throw CRSFactoryImpl.notExists("volume " + volName + " of disk group " + dgName);
    }
    return new Volume(dir);
  }

  /** The volumes that match each given (non-null) device, volume name and disk group. */
  public List<Volume> getVolumes(String device, String volName, String dgName)
    throws NotExistsException, ASMException
  {
    List<Volume> vols = new ArrayList<Volume>();
    for (DiskGroup dg : getDiskGroups())
    {
      File[] dirs = dg.getDirectory().listFiles(File::isDirectory);
      for (File d : dirs == null ? new File[0] : dirs)
      {
        Volume v = new Volume(d);
        if ((device == null || device.equals(v.getVolumeDevice()))
            && (volName == null || volName.equalsIgnoreCase(v.getName()))
            && (dgName == null || dgName.equalsIgnoreCase(dg.getUserAssignedName())))
        {
          vols.add(v);
        }
      }
    }
    if (vols.isEmpty())
    {
      throw CRSFactoryImpl.notExists("volume " + volName + " of disk group " + dgName);
    }
    return vols;
  }

  public AsmClusterFileSystem getAsmClusterFileSystem(String device)
    throws NotExistsException, AsmClusterFileSystemException
  {
    for (CRSResourceImpl r : CRSFactoryImpl.resources(AsmClusterFileSystem.TYPE))
    {
      if (r.get("VOLUME_DEVICE").equals(device))
      {
        return new AsmClusterFileSystem(r);
      }
    }
    throw CRSFactoryImpl.notExists("ACFS on device " + device);
  }

  public List<AsmBaseFileSystem> getFileSystems() throws NotExistsException, ASMException
  {
    List<AsmBaseFileSystem> fss = new ArrayList<AsmBaseFileSystem>();
    for (CRSResourceImpl r : CRSFactoryImpl.resources(AsmClusterFileSystem.TYPE))
    {
      fss.add(new AsmClusterFileSystem(r));
    }
    return fss;
  }
}
