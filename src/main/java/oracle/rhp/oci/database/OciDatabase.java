package oracle.rhp.oci.database;

import com.oracle.bmc.Region;
import com.oracle.bmc.auth.AuthenticationDetailsProvider;
import com.oracle.bmc.database.DatabaseClient;
import com.oracle.bmc.model.BmcException;

import oracle.cluster.common.InvalidArgsException;
import oracle.ops.mgmt.trace.Trace;
import oracle.rhp.oci.common.SDKConfig;
import oracle.rhp.oci.resources.PrGcMsgID;

/**
 * A database of the cloud, known by its identifier (OCID), whose details come from the database
 * service through the cloud SDK with the credentials of a user.
 */
public abstract class OciDatabase extends Database
{
  private static final String AUTONOMOUS_PREFIX = "ocid1.autonomousdatabase.";
  private static final String DATABASE_PREFIX = "ocid1.database.";

  private final AuthenticationDetailsProvider m_authProvider;
  private final Region m_region;
  private final String m_ocid;

  private SDKConfig.ProxyDetails m_proxy;
  private DatabaseClient m_client;

  /**
   * @param authProvider the credentials that sign the requests
   * @param region       the region of the database
   * @param ocid         the identifier of the database
   * @throws InvalidArgsException if no identifier is given
   */
  protected OciDatabase(AuthenticationDetailsProvider authProvider, Region region, String ocid)
    throws InvalidArgsException
  {
    if (ocid == null || ocid.trim().isEmpty())
    {
      throw new InvalidArgsException(PrGcMsgID.INVALID_ARG, "ocid", String.valueOf(ocid));
    }
    m_authProvider = authProvider;
    m_region = region;
    m_ocid = ocid.trim();
  }

  /** True if the identifier names an autonomous database. */
  public static boolean isAutonomousDatabaseOcid(String ocid)
  {
    return ocid != null && ocid.trim().toLowerCase().startsWith(AUTONOMOUS_PREFIX);
  }

  /** True if the identifier names a database that its user manages, on a database system. */
  public static boolean isUserManagedDatabaseOcid(String ocid)
  {
    return ocid != null && ocid.trim().toLowerCase().startsWith(DATABASE_PREFIX);
  }

  /** The identifier of the database. */
  public String getOcid()
  {
    return m_ocid;
  }

  /** Sets the proxy of the transfers made for the database; null for none. */
  public void setProxy(SDKConfig.ProxyDetails proxy)
  {
    Trace.out("database %s will use proxy %s", m_ocid, proxy);
    m_proxy = proxy;
  }

  /** The proxy of the transfers made for the database, null for none. */
  public SDKConfig.ProxyDetails getProxy()
  {
    return m_proxy;
  }

  /** The client of the database service, made on first use. */
  protected synchronized DatabaseClient client() throws OciDatabaseException
  {
    if (m_client == null)
    {
      try
      {
        DatabaseClient client = DatabaseClient.builder().build(m_authProvider);
        if (m_region != null)
        {
          client.setRegion(m_region);
        }
        m_client = client;
      }
      catch (BmcException | IllegalArgumentException e)
      {
        throw new OciDatabaseException(PrGcMsgID.DB_REQUEST_FAIL, e, "CreateClient", m_ocid,
                                       e.getMessage());
      }
    }
    return m_client;
  }

  /** The exception for a failed request of the service. */
  protected OciDatabaseException failed(String request, BmcException e)
  {
    Trace.out("%s for database %s failed : %s", request, m_ocid, e.getMessage());
    return new OciDatabaseException(PrGcMsgID.DB_REQUEST_FAIL, e, request, m_ocid, e.getMessage());
  }

  @Override
  public String toString()
  {
    return getClass().getSimpleName() + "(" + m_ocid + ")";
  }
}
