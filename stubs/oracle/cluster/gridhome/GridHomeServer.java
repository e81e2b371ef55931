// Stand-in for the host cluster stack: the local server, as the settings in rhp.pref describe it.
package oracle.cluster.gridhome;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import oracle.cluster.adminhelper.AdminHelperException;
import oracle.cluster.asm.DiskGroup;
import oracle.cluster.crs.CRSResource;
import oracle.cluster.impl.adminhelper.AdminHelperFactoryImpl;
import oracle.cluster.impl.crs.CRSResourceImpl;
import oracle.cluster.impl.gridhome.GridHomeServerImpl;
import oracle.cluster.impl.util.StubHome;
import oracle.cluster.server.Node;
import oracle.cluster.util.AlreadyRunningException;
import oracle.cluster.util.CryptoAlg;
import oracle.cluster.util.CryptoUtil;
import oracle.cluster.util.NotExistsException;
import oracle.ops.mgmt.trace.Trace;

/**
 * Settings (keys of rhp.pref, defaults in brackets): REPOS [DERBY], CONN_DESC, STORAGE_PATH
 * [<base>/storage], CHECKPOINT_DIR [<storage>/chkbase], TEMP_LOC [<base>/temp], PORT (the JMX
 * port) [system property com.sun.management.jmxremote.port], VIP [this host], PORT_RANGE,
 * DISKGROUPS (names of folders under <oracle.stub.home>/asm; a server registered with one has its
 * checkpoint base on the file system of the volume ghchkpt there), SWCOPY_METHOD, CRYPTO_ALG [AES256],
 * TLS, EMAIL_ADDRESS, MAIL_SERVER_ADDRESS, MAIL_SERVER_PORT. State flags are kept in the same file.
 * The encryption key of client passwords is <oracle.stub.home>/gridhome/encrypt.key, made once.
 */
public class GridHomeServer
{
  private final String m_resName;

  protected GridHomeServer(String resName)
  {
    m_resName = resName;
  }

  private static RHPPref prefs() throws GridHomeServerException
  {
    try
    {
      return RHPPref.getInstance();
    }
    catch (RHPPrefException e)
    {
      throw new GridHomeServerException(e.getMessage());
    }
  }

  private static String get(String key, String def) throws GridHomeServerException
  {
    String v = prefs().getProp(key);
    return v == null ? def : v;
  }

  private static void set(String key, String value) throws GridHomeServerException
  {
    try
    {
      prefs().setProp(key, value);
    }
    catch (RHPPrefException e)
    {
      throw new GridHomeServerException(e.getMessage());
    }
  }

  private static boolean flag(String key) throws GridHomeServerException
  {
    return "TRUE".equalsIgnoreCase(get(key, "FALSE"));
  }

  private static String base()
  {
    return GridHomeFactory.getRHPBaseLocation();
  }

  /** The registry resource of the server, as the registry has it. */
  public CRSResource crsResource() throws GridHomeServerException
  {
    return new CRSResourceImpl(m_resName);
  }

  /** A server with a disk group has its checkpoint base on the file system of its volume ghchkpt there. */
  private static void checkpointFileSystem() throws GridHomeServerException
  {
    try
    {
      AdminHelperFactoryImpl.getInstance().getAdminHelper()
        .executeAction(null, null, "GH_SRVMHELPER", 3, new String[] { "enableLocalRHPS", "ghchkpt", "null" },
                       null, false);
    }
    catch (AdminHelperException | NotExistsException e)
    {
      throw new GridHomeServerException(e.getMessage());
    }
  }

  public boolean isRunning() throws GridHomeServerException
  {
    return ((CRSResourceImpl) crsResource()).isRunning();
  }

  /** Starts the server on the node; a server not registered yet is registered first. */
  public void start(Node node) throws AlreadyRunningException, GridHomeServerException
  {
    CRSResourceImpl res = (CRSResourceImpl) crsResource();
    if (!res.exists())
    {
      Properties p = new Properties();
      p.setProperty("TYPE", m_resName + ".type");
      p.setProperty("REPOS", getReposType().name());
      p.setProperty("CONN_DESC", getConnDesc());
      res.save(p);
      if (diskGroup() != null)
      {
        checkpointFileSystem();
      }
    }
    if (res.runningNodeNames().contains(node.getName()))
    {
      throw new AlreadyRunningException(m_resName + " is already running on " + node.getName());
    }
    List<String> nodes = new ArrayList<String>(res.runningNodeNames());
    nodes.add(node.getName());
    res.start(nodes);
  }

  public RHPPref.RepositoryType getReposType() throws GridHomeServerException
  {
    RHPPref.RepositoryType t = prefs().getRepoMode();
    return t == null ? RHPPref.RepositoryType.DERBY : t;
  }

  public void setReposType(RHPPref.RepositoryType type) throws GridHomeServerException
  {
    set("REPOS", type.name());
    setResourceAttr("REPOS", type.name());
  }

  public String getConnDesc() throws GridHomeServerException
  {
    String url = prefs().getConnDesc();
    return url == null ? "" : url;
  }

  public void setConnDesc(String connDesc) throws GridHomeServerException
  {
    set("CONN_DESC", connDesc);
    setResourceAttr("CONN_DESC", connDesc);
  }

  /** Keeps an attribute of the registered resource in step with the settings. */
  private void setResourceAttr(String attr, String value)
  {
    CRSResourceImpl res = new CRSResourceImpl(m_resName);
    if (res.exists())
    {
      res.set(attr, value);
    }
  }

  public String getStoragePath() throws GridHomeServerException
  {
    return made(get("STORAGE_PATH", new File(base(), "storage").getPath()));
  }

  public String getCkptBase() throws GridHomeServerException
  {
    return made(get("CHECKPOINT_DIR", getStoragePath() + File.separator + "chkbase"));
  }

  public String getScheduledJobsResultsBase() throws GridHomeServerException
  {
    return getStoragePath() + File.separator + "jobs";
  }

  public String getOsConfigBase() throws GridHomeServerException
  {
    return getStoragePath() + File.separator + "osconfig";
  }

  public String getTempLocation() throws GridHomeServerException
  {
    return made(get("TEMP_LOC", new File(base(), "temp").getPath()));
  }

  /** A folder that a configured host has: created at its first hand-out. */
  private static String made(String dir)
  {
    new File(dir).mkdirs();
    return dir;
  }

  public String port() throws GridHomeServerException
  {
    return get("PORT", System.getProperty("com.sun.management.jmxremote.port", ""));
  }

  public String getRHPSVip() throws GridHomeServerException
  {
    return get("VIP", StubHome.hostName());
  }

  public String getTransferPortRange() throws GridHomeServerException
  {
    return get("PORT_RANGE", null);
  }

  public String getSWCopyMethod() throws GridHomeServerException
  {
    return get("SWCOPY_METHOD", "");
  }

  public CryptoAlg getCryptoAlg() throws GridHomeServerException
  {
    return CryptoAlg.valueOf(get("CRYPTO_ALG", CryptoAlg.AES256.name()));
  }

  public boolean isTLSEnabled() throws GridHomeServerException
  {
    return flag("TLS");
  }

  public String getEmailAddress() throws GridHomeServerException
  {
    return get("EMAIL_ADDRESS", null);
  }

  public String getMailServerAddress() throws GridHomeServerException
  {
    return get("MAIL_SERVER_ADDRESS", null);
  }

  public String getMailServerPort() throws GridHomeServerException
  {
    return get("MAIL_SERVER_PORT", null);
  }

  public List<DiskGroup> diskGroups() throws GridHomeServerException
  {
    List<DiskGroup> l = new ArrayList<DiskGroup>();
    for (String dg : get("DISKGROUPS", "").split(","))
    {
      if (!dg.trim().isEmpty())
      {
        l.add(new DiskGroup(StubHome.dir("asm", dg.trim())));
      }
    }
    return l;
  }

  /** The first disk group, or null when none is set. */
  public DiskGroup diskGroup() throws GridHomeServerException
  {
    List<DiskGroup> l = diskGroups();
    return l.isEmpty() ? null : l.get(0);
  }

  /** The passphrase that clients' passwords are encrypted with. */
  public String getEncryptKey() throws GridHomeServerException
  {
    File f = new File(StubHome.dir("gridhome"), "encrypt.key");
    try
    {
      synchronized (GridHomeServer.class)
      {
        if (!f.isFile())
        {
          byte[] b = new byte[16];
          new SecureRandom().nextBytes(b);
          Files.write(f.toPath(), new CryptoUtil().byte2Hex(b).getBytes());
        }
      }
      return new String(Files.readAllBytes(f.toPath())).trim();
    }
    catch (IOException e)
    {
      throw new GridHomeServerException("cannot read " + f + ": " + e.getMessage());
    }
  }

  /** A local-mode server (MODE=LOCAL). */
  public boolean isLocalRHPS() throws GridHomeServerException
  {
    return prefs().getRHPMode() == GridHomeFactory.RHPMode.LOCAL;
  }

  public boolean isClientExists() throws GridHomeServerException
  {
    return flag("CLIENT_EXISTS");
  }

  public void setClientExists(boolean exists) throws GridHomeServerException
  {
    set("CLIENT_EXISTS", String.valueOf(exists).toUpperCase());
  }

  public void setImageExists(boolean exists) throws GridHomeServerException
  {
    set("IMAGE_EXISTS", String.valueOf(exists).toUpperCase());
  }

  /**
   * With the dependency, the server registers its endpoint in GNS, as its clients look it up: the
   * record SRV_<cluster>._OraGhs._tcp (VIP:port) and, when JMX listens on a set address, the
   * record A_<VIP> of that address. Without it, the SRV record is dropped.
   */
  public void setGNSDependencies(boolean dep) throws GridHomeServerException
  {
    set("GNS_DEPENDENCIES", String.valueOf(dep).toUpperCase());
    CRSResourceImpl gns = new CRSResourceImpl("ora.gns");
    if (!gns.exists())
    {
      return;
    }
    String srv = "SRV_" + StubHome.clusterName() + "._OraGhs._tcp";
    if (!dep)
    {
      Properties p = gns.load();
      p.remove(srv);
      gns.save(p);
      return;
    }
    gns.set(srv, getRHPSVip() + ":" + port());
    String addr = System.getProperty("com.sun.management.jmxremote.host");
    if (addr != null && !addr.isEmpty())
    {
      gns.set("A_" + getRHPSVip(), addr);
    }
  }

  public void updateMGMTDBDep(boolean dep) throws GridHomeServerException
  {
    set("MGMTDB_DEPENDENCY", String.valueOf(dep).toUpperCase());
  }

  public void addFPPDBStartDep() throws GridHomeServerException
  {
    set("FPPDB_DEPENDENCY", "TRUE");
  }

  public boolean isGIPatchinProgress() throws GridHomeServerException
  {
    return flag("GI_PATCH_IN_PROGRESS");
  }

  public void setGIPatchinProgress(boolean inProgress) throws GridHomeServerException
  {
    set("GI_PATCH_IN_PROGRESS", String.valueOf(inProgress).toUpperCase());
  }

  public boolean isRHPSUpgrade() throws GridHomeServerException
  {
    return flag("RHPS_UPGRADE");
  }

  public void setRHPSUpgrade() throws GridHomeServerException
  {
    set("RHPS_UPGRADE", "TRUE");
  }

  public boolean isRHPSUpgradeComplete() throws GridHomeServerException
  {
    return flag("RHPS_UPGRADE_COMPLETE");
  }

  public boolean isReposUpgDone() throws GridHomeServerException
  {
    return flag("REPOS_UPG_DONE");
  }

  public void setReposUpgDone() throws GridHomeServerException
  {
    set("REPOS_UPG_DONE", "TRUE");
  }

  public boolean isRHPSRelocate() throws GridHomeServerException
  {
    return flag("RHPS_RELOCATE");
  }

  public void setRHPSRelocate() throws GridHomeServerException
  {
    set("RHPS_RELOCATE", "TRUE");
  }

  /** Clears the upgrade and relocation flags. */
  public void resetRHPSFlag() throws GridHomeServerException
  {
    set("RHPS_UPGRADE", "FALSE");
    set("RHPS_RELOCATE", "FALSE");
  }

  /** The repository account of a database repository; a Derby repository has none to reset. */
  public void updateSchemaCreds(String password, boolean resetDB) throws GridHomeServerException
  {
    Trace.out("No repository account to update for %s", getReposType());
  }
}
