// Stand-in for the host cluster stack: the local client, as the settings in rhp.pref describe it.
package oracle.cluster.gridhome;

import java.io.File;
import java.util.Arrays;
import java.util.Properties;

import oracle.cluster.asm.DiskGroup;
import oracle.cluster.crs.CRSResource;
import oracle.cluster.impl.crs.CRSResourceImpl;
import oracle.cluster.impl.util.StubHome;
import oracle.cluster.util.CryptoAlg;
import oracle.cluster.util.NotExistsException;

/**
 * Settings (keys of rhp.pref, defaults in brackets): SERVER_CLUSTER (the server's cluster name),
 * CLUSTERNAME_ALIAS, PORT (this client's JMX port) [system property
 * com.sun.management.jmxremote.port], HTTPS_PORT, GNS_DISCOVERY_STRING, GNS_SUBDOMAIN,
 * STORAGE_PATH [<base>/storage], TEMP_LOC [<base>/temp], DISKGROUP (a folder under
 * <oracle.stub.home>/asm), CRYPTO_ALG [AES256], EMAIL_ADDRESS, MAIL_SERVER_ADDRESS,
 * MAIL_SERVER_PORT. State flags are kept in the same file.
 */
public class GridHomeClient
{
  GridHomeClient()
  {
  }

  private static RHPPref prefs() throws GridHomeClientException
  {
    try
    {
      return RHPPref.getInstance();
    }
    catch (RHPPrefException e)
    {
      throw new GridHomeClientException(e.getMessage());
    }
  }

  private static String get(String key, String def) throws GridHomeClientException
  {
    String v = prefs().getProp(key);
    return v == null ? def : v;
  }

  private static void set(String key, String value) throws GridHomeClientException
  {
    try
    {
      prefs().setProp(key, value);
    }
    catch (RHPPrefException e)
    {
      throw new GridHomeClientException(e.getMessage());
    }
  }

  private static void setFlag(String key, boolean value) throws GridHomeClientException
  {
    set(key, String.valueOf(value).toUpperCase());
  }

  private static boolean flag(String key) throws GridHomeClientException
  {
    return "TRUE".equalsIgnoreCase(get(key, "FALSE"));
  }

  /** The registry resource of the client; registered, running here, when first asked for. */
  public CRSResource crsResource() throws GridHomeClientException
  {
    CRSResourceImpl res = new CRSResourceImpl("ora.rhpclient");
    if (!res.exists())
    {
      Properties p = new Properties();
      p.setProperty("TYPE", "ora.rhpclient.type");
      res.save(p);
      res.start(Arrays.asList(StubHome.hostName()));
    }
    return res;
  }

  public boolean isRunning() throws GridHomeClientException
  {
    return ((CRSResourceImpl) crsResource()).isRunning();
  }

  public String getServerClusterName() throws GridHomeClientException
  {
    return get("SERVER_CLUSTER", null);
  }

  public String getClusternameAlias() throws GridHomeClientException
  {
    return get("CLUSTERNAME_ALIAS", null);
  }

  public String port() throws GridHomeClientException
  {
    return get("PORT", System.getProperty("com.sun.management.jmxremote.port", ""));
  }

  public String getHTTPSPort() throws GridHomeClientException
  {
    return get("HTTPS_PORT", "");
  }

  public String getGNSDiscoveryString() throws GridHomeClientException
  {
    return get("GNS_DISCOVERY_STRING", null);
  }

  public String getGNSSubDomainString() throws GridHomeClientException
  {
    return get("GNS_SUBDOMAIN", null);
  }

  public String getStoragePath() throws GridHomeClientException
  {
    return get("STORAGE_PATH", new File(GridHomeFactory.getRHPBaseLocation(), "storage").getPath());
  }

  public String getTempLocation() throws GridHomeClientException
  {
    return get("TEMP_LOC", new File(GridHomeFactory.getRHPBaseLocation(), "temp").getPath());
  }

  public void setTempLocation(String loc) throws GridHomeClientException
  {
    set("TEMP_LOC", loc);
  }

  /** The disk group named by DISKGROUP. */
  public DiskGroup diskGroup() throws GridHomeClientException, NotExistsException
  {
    String dg = get("DISKGROUP", null);
    if (dg == null)
    {
      throw new NotExistsException("the client has no disk group");
    }
    return new DiskGroup(StubHome.dir("asm", dg));
  }

  public CryptoAlg getCryptoAlg() throws GridHomeClientException
  {
    return CryptoAlg.valueOf(get("CRYPTO_ALG", CryptoAlg.AES256.name()));
  }

  public String getEmailAddress() throws GridHomeClientException
  {
    return get("EMAIL_ADDRESS", null);
  }

  public String getMailServerAddress() throws GridHomeClientException
  {
    return get("MAIL_SERVER_ADDRESS", null);
  }

  public String getMailServerPort() throws GridHomeClientException
  {
    return get("MAIL_SERVER_PORT", null);
  }

  public boolean isGIPatchinProgress() throws GridHomeClientException
  {
    return flag("GI_PATCH_IN_PROGRESS");
  }

  public void setGIPatchinProgress(boolean inProgress) throws GridHomeClientException
  {
    setFlag("GI_PATCH_IN_PROGRESS", inProgress);
  }

  public boolean isRHPCRelocate() throws GridHomeClientException
  {
    return flag("RHPC_RELOCATE");
  }

  public void setRHPCRelocate() throws GridHomeClientException
  {
    setFlag("RHPC_RELOCATE", true);
  }

  public void resetRHPCFlag() throws GridHomeClientException
  {
    setFlag("RHPC_RELOCATE", false);
  }

  public void setUsersSubscribed(boolean subscribed) throws GridHomeClientException
  {
    setFlag("USERS_SUBSCRIBED", subscribed);
  }

  public void setWorkingCopyExists(boolean exists) throws GridHomeClientException
  {
    setFlag("WORKINGCOPY_EXISTS", exists);
  }
}
