// Stand-in for the host cluster stack: facts about the cluster stack and the homes of this machine (its only node).
package oracle.cluster.deployment;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.nio.file.Files;
import java.nio.file.attribute.PosixFileAttributes;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import oracle.cluster.cmdtools.CmdToolUtilException;
import oracle.cluster.cmdtools.OIFCFGResult;
import oracle.cluster.cmdtools.OIFCFGUtil;
import oracle.cluster.cmdtools.ORABASEUtil;
import oracle.cluster.common.ClusterClassification;
import oracle.cluster.common.NodeRole;
import oracle.cluster.database.OracleGroupsEnum;
import oracle.cluster.gridhome.GridHomeException;
import oracle.cluster.gridhome.GridHomeFactory;
import oracle.cluster.impl.crs.CRSFactoryImpl;
import oracle.cluster.impl.crs.CRSResourceImpl;
import oracle.cluster.impl.util.StubHome;
import oracle.cluster.install.InstallException;
import oracle.cluster.util.NotExistsException;
import oracle.ops.mgmt.cluster.ClusterInfoException;
import oracle.ops.mgmt.cluster.FullVersion;
import oracle.ops.mgmt.cluster.FullVersionException;
import oracle.ops.mgmt.cluster.Version;
import oracle.ops.mgmt.database.ConfigurationException;

/**
 * The cluster stack home is the stand-in one (StubHome.crsHome()); a home's release is what its
 * bin/oraversion prints (else the current release); its base folder follows ORABASEUtil; ACFS
 * file systems are the registry's ora.acfs.type resources.
 */
public class ClusterwareInfo
{
  public ClusterwareInfo()
  {
  }

  public String getCRSHome(Version version) throws InstallException
  {
    return StubHome.crsHome();
  }

  public String getConfiguredCRSHome(String home, String node) throws InstallException
  {
    return StubHome.crsHome();
  }

  /** The release of the home, five parts (e.g. 19.18.0.0.0). */
  public String getCRSVersion(String home) throws InstallException
  {
    try
    {
      String[] p = FullVersion.getFullVersion(home).toString().split("\\.");
      StringBuilder sb = new StringBuilder();
      for (int i = 0; i < 5; i++)
      {
        sb.append(i == 0 ? "" : ".").append(i < p.length ? p[i] : "0");
      }
      return sb.toString();
    }
    catch (FullVersionException e)
    {
      throw new InstallException(e);
    }
  }

  public String getCRSActiveVersionString(String home) throws InstallException, ClusterInfoException
  {
    return getCRSVersion(home);
  }

  public Version getSRVCTLVersion(String home) throws InstallException
  {
    try
    {
      return Version.getVersion(getCRSVersion(home));
    }
    catch (ConfigurationException e)
    {
      throw new InstallException(e);
    }
  }

  public Version getSQLPLUSVersion(String home) throws InstallException
  {
    return getSRVCTLVersion(home);
  }

  public ClusterClassification getClusterClassification() throws InstallException
  {
    return ClusterClassification.STANDALONE_CLUSTER;
  }

  /** The cluster's name (see StubHome.clusterName). */
  public String getClusterName(String home) throws InstallException
  {
    return StubHome.clusterName();
  }

  public String getRemoteClusterName(String node, String home) throws InstallException
  {
    return StubHome.clusterName();
  }

  public Map<String, NodeRole> getClusterNodeActiveRoles(String home) throws InstallException
  {
    Map<String, NodeRole> m = new LinkedHashMap<String, NodeRole>();
    m.put(StubHome.hostName(), NodeRole.HUB);
    return m;
  }

  /** The SCAN name of the registry (ora.scan.type), else this machine's name. */
  public String getScanName() throws InstallException
  {
    for (CRSResourceImpl r : CRSFactoryImpl.resources("ora.scan.type"))
    {
      if (!r.get("SCAN_NAME").isEmpty())
      {
        return r.get("SCAN_NAME");
      }
    }
    return StubHome.hostName();
  }

  public String getOracleBaseLoc(String home, Version version) throws InstallException
  {
    try
    {
      return ORABASEUtil.baseOf(home);
    }
    catch (CmdToolUtilException e)
    {
      throw new InstallException(e);
    }
  }

  public String getOracleBaseLoc(String home, String node, Version version) throws InstallException
  {
    return getOracleBaseLoc(home, version);
  }

  public String getCRSHomeOracleBase(Version version) throws InstallException
  {
    return getOracleBaseLoc(getCRSHome(version), version);
  }

  /** Every group of the home is the group of its bin folder. */
  public Map<OracleGroupsEnum, String> getOracleGroups(String binDir, Version version) throws InstallException
  {
    try
    {
      String g = Files.readAttributes(new File(binDir).toPath(), PosixFileAttributes.class).group().getName();
      Map<OracleGroupsEnum, String> m = new EnumMap<OracleGroupsEnum, String>(OracleGroupsEnum.class);
      for (OracleGroupsEnum e : OracleGroupsEnum.values())
      {
        m.put(e, g);
      }
      return m;
    }
    catch (IOException | UnsupportedOperationException e)
    {
      throw new InstallException("cannot read the group of " + binDir + ": " + e.getMessage());
    }
  }

  public Map<OracleGroupsEnum, String> getOracleGroups(String binDir, Version version, String node)
    throws InstallException
  {
    return getOracleGroups(binDir, version);
  }

  /** The subnets of the interface that holds address. */
  public List<OIFCFGResult> getIPNetworks(String binDir, InetAddress address) throws InstallException
  {
    try
    {
      return OIFCFGUtil.interfaces(address);
    }
    catch (CmdToolUtilException e)
    {
      throw new InstallException(e);
    }
  }

  /** The ACFS resource whose mount point holds path, or null. */
  private static CRSResourceImpl acfsOf(String path)
  {
    if (path == null)
    {
      return null;
    }
    String p = new File(path).getAbsolutePath();
    CRSResourceImpl best = null;
    for (CRSResourceImpl r : CRSFactoryImpl.resources("ora.acfs.type"))
    {
      String mp = r.get("MOUNTPOINT_PATH");
      if (!mp.isEmpty() && (p.equals(mp) || p.startsWith(mp.endsWith("/") ? mp : mp + "/"))
          && (best == null || mp.length() > best.get("MOUNTPOINT_PATH").length()))
      {
        best = r;
      }
    }
    return best;
  }

  public boolean isPathOnACFS(String path) throws InstallException
  {
    return acfsOf(path) != null;
  }

  public String getVolumeDevice(String path) throws InstallException
  {
    CRSResourceImpl r = acfsOf(path);
    if (r == null)
    {
      throw new InstallException(path + " is not on an ACFS file system");
    }
    return r.get("VOLUME_DEVICE");
  }

  /** The attribute of the disk group of an ASM path (+DG/...): its file <attr> in the disk group folder, else the current release for compatible.* attributes. */
  public String getASMDGAtrribute(String path, String attribute) throws InstallException
  {
    String dg = path != null && path.startsWith("+") ? path.substring(1).split("/")[0] : path;
    File f = new File(new File(StubHome.root(), "asm" + File.separator + dg), attribute.toUpperCase());
    try
    {
      if (f.isFile())
      {
        return new String(Files.readAllBytes(f.toPath())).trim();
      }
    }
    catch (IOException e)
    {
      throw new InstallException(e);
    }
    return attribute.toLowerCase().startsWith("compatible") ? new Version().toString() : "";
  }

  public boolean isAFDDriversLoaded(String home) throws InstallException
  {
    return false;
  }

  /** The registry is on ASM when the server here has its disk group set (GridHomeServer.diskGroup()). */
  public boolean isOCROnASM() throws InstallException
  {
    try
    {
      return GridHomeFactory.getInstance().getGridHomeServer().diskGroup() != null;
    }
    catch (NotExistsException e)
    {
      return false;
    }
    catch (GridHomeException e)
    {
      throw new InstallException(e);
    }
  }
}
