// Stand-in for the host cluster stack: the one factory of the local server and client, their mode and base folder.
package oracle.cluster.gridhome;

import java.io.File;

import oracle.cluster.impl.crs.CRSResourceImpl;
import oracle.cluster.impl.gridhome.GridHomeServerImpl;
import oracle.cluster.impl.util.StubHome;
import oracle.cluster.util.NotExistsException;
import oracle.ops.mgmt.cluster.Version;

/**
 * The base folder is the system property fpp.base (default <oracle.stub.home>/fpp). Its
 * conf/rhp.pref (see RHPPref) says what this machine runs: ROLE=SERVER or ROLE=CLIENT; without
 * ROLE, a file that names a repository (REPOS) makes it a server. NOGI=TRUE turns on the mode
 * without a cluster stack. The wallet is the folder wallet under the base.
 */
public class GridHomeFactory
{
  public enum RHPMode
  {
    API,
    LOCAL,
    SIDB;

    /** The string kept in rhp.pref under MODE. */
    public String value()
    {
      return name();
    }

    static RHPMode find(String str)
    {
      for (RHPMode m : values())
      {
        if (m.name().equalsIgnoreCase(str == null ? "" : str.trim()))
        {
          return m;
        }
      }
      return null;
    }
  }

  private static GridHomeFactory s_instance;

  protected GridHomeFactory()
  {
  }

  public static synchronized GridHomeFactory getInstance() throws GridHomeException
  {
    if (s_instance == null)
    {
      s_instance = new GridHomeFactory();
    }
    return s_instance;
  }

  /** Reads the preferences of the given file (see RHPPref.getInstance(String)). */
  public static RHPPref getPrefs(String prefLoc) throws GridHomeException
  {
    return RHPPref.getInstance(prefLoc);
  }

  static String getRHPBaseLocation()
  {
    String base = System.getProperty("fpp.base");
    return base != null && !base.trim().isEmpty() ? base : StubHome.dir("fpp").getPath();
  }

  static RHPPref prefs() throws RHPPrefException
  {
    return RHPPref.getInstance();
  }

  /** The repository schema of the current release. */
  public static String getRHPSSchemaName()
  {
    return getRHPSSchemaName(new Version());
  }

  /** The repository schema of a release, e.g. GHSUSER19. */
  public static String getRHPSSchemaName(Version version)
  {
    return "GHSUSER" + version.getMajorVersion();
  }

  public String getRHPBaseLoc()
  {
    return getRHPBaseLocation();
  }

  public RHPMode getRHPMode() throws RHPPrefException
  {
    return prefs().getRHPMode();
  }

  public boolean isNOGIModeEnabled() throws RHPPrefException
  {
    return "TRUE".equalsIgnoreCase(prefs().getProp("NOGI"));
  }

  /** NOGNS=TRUE: clients reach the server at its VIP and port rather than through GNS. */
  public boolean isNoGNSModeEnabled() throws RHPPrefException
  {
    return "TRUE".equalsIgnoreCase(prefs().getProp("NOGNS"));
  }

  public boolean isTLSEnabled() throws RHPPrefException
  {
    return "TRUE".equalsIgnoreCase(prefs().getProp("TLS"));
  }

  /** A server runs here in a container: the server's registry resource is running. */
  public boolean isRHPSLocalPresentWithContainer() throws RHPPrefException
  {
    return new CRSResourceImpl(GridHomeServerImpl.getResourceName2()).isRunning();
  }

  public String getWalletLocation()
  {
    return new File(getRHPBaseLoc(), "wallet").getPath();
  }

  public String getTempLocation()
  {
    return new File(getRHPBaseLoc(), "temp").getPath();
  }

  /** The server's host (VIP) as this client's settings name it. */
  public String getRHPSVip() throws RHPPrefException
  {
    String vip = prefs().getProp("SERVER_VIP");
    return vip != null ? vip : StubHome.hostName();
  }

  /** The server's JMX port as this client's settings name it. */
  public String getRHPSPort() throws RHPPrefException
  {
    return prefs().getProp("SERVER_PORT");
  }

  private static boolean isServer(RHPPref p)
  {
    String role = p.getProp("ROLE");
    return role != null ? role.equalsIgnoreCase("SERVER") : p.getProp("REPOS") != null;
  }

  public GridHomeServer getGridHomeServer() throws GridHomeServerException, NotExistsException
  {
    RHPPref p;
    try
    {
      p = prefs();
    }
    catch (RHPPrefException e)
    {
      throw new GridHomeServerException(e.getMessage());
    }
    if (!isServer(p))
    {
      throw new NotExistsException("no server is configured in " + getRHPBaseLoc());
    }
    return new GridHomeServerImpl();
  }

  public GridHomeClient getGridHomeClient() throws GridHomeClientException, NotExistsException
  {
    RHPPref p;
    try
    {
      p = prefs();
    }
    catch (RHPPrefException e)
    {
      throw new GridHomeClientException(e.getMessage());
    }
    if (!"CLIENT".equalsIgnoreCase(p.getProp("ROLE")))
    {
      throw new NotExistsException("no client is configured in " + getRHPBaseLoc());
    }
    return new GridHomeClient();
  }
}
