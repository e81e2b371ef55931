package oracle.rhp.oci.database;

import com.oracle.bmc.Region;
import com.oracle.bmc.auth.AuthenticationDetailsProvider;
import com.oracle.bmc.database.requests.GetDatabaseRequest;
import com.oracle.bmc.model.BmcException;

import oracle.cluster.common.InvalidArgsException;
import oracle.rhp.oci.resources.PrGcMsgID;

/**
 * A database of the cloud that its user manages, on a database system or on an engineered system
 * in the cloud or at the customer. Each question reads the current details from the database
 * service.
 */
public class UserManagedOciDatabase extends OciDatabase
{
  /**
   * @param authProvider the credentials that sign the requests
   * @param region       the region of the database
   * @param ocid         the identifier of the database
   * @throws InvalidArgsException if the identifier does not name such a database
   */
  public UserManagedOciDatabase(AuthenticationDetailsProvider authProvider, Region region,
                                String ocid)
    throws InvalidArgsException
  {
    super(authProvider, region, ocid);
    if (!isUserManagedDatabaseOcid(ocid))
    {
      throw new InvalidArgsException(PrGcMsgID.DB_INVALID_OCID, ocid);
    }
  }

  @Override
  public LifecycleState getLifecycleState() throws OciDatabaseException
  {
    com.oracle.bmc.database.model.Database.LifecycleState state = details().getLifecycleState();
    return LifecycleState.fromName(state != null ? state.toString() : null);
  }

  /** EXACC for a database on a cluster at the customer, DBSYSTEM otherwise. */
  @Override
  public DbSystemType getDatabaseSystemType() throws OciDatabaseException
  {
    return isCloudAtCustomer() ? DbSystemType.EXACC : DbSystemType.DBSYSTEM;
  }

  /** True for a database on a virtual machine cluster at the customer. */
  @Override
  public boolean isCloudAtCustomer() throws OciDatabaseException
  {
    String vmClusterId = details().getVmClusterId();
    return vmClusterId != null && !vmClusterId.trim().isEmpty();
  }

  /** The current details of the database. */
  private com.oracle.bmc.database.model.Database details() throws OciDatabaseException
  {
    try
    {
      return client().getDatabase(GetDatabaseRequest.builder().databaseId(getOcid()).build())
        .getDatabase();
    }
    catch (BmcException e)
    {
      throw failed("GetDatabase", e);
    }
  }
}
