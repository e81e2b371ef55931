package oracle.rhp.oci.database;

/**
 * An autonomous database at the customer known only by its service name and the wallet that its
 * user downloaded; without its identifier the database service cannot be asked, so the database
 * counts as available.
 */
public class AutonomousExaccDatabase extends Database
{
  private final String m_serviceName;

  /** @param serviceName the service of the database */
  public AutonomousExaccDatabase(String serviceName)
  {
    m_serviceName = serviceName;
  }

  /** The service of the database. */
  public String getServiceName()
  {
    return m_serviceName;
  }

  @Override
  public LifecycleState getLifecycleState()
  {
    return LifecycleState.Available;
  }

  @Override
  public DbSystemType getDatabaseSystemType()
  {
    return DbSystemType.ADBCC;
  }

  @Override
  public boolean isCloudAtCustomer()
  {
    return true;
  }

  @Override
  public String toString()
  {
    return "AutonomousExaccDatabase(" + m_serviceName + ")";
  }
}
