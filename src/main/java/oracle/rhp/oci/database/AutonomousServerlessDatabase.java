package oracle.rhp.oci.database;

/**
 * A serverless autonomous database known only by its service name and the wallet that its user
 * downloaded; without its identifier the database service cannot be asked, so the database counts
 * as available.
 */
public class AutonomousServerlessDatabase extends Database
{
  private final String m_serviceName;

  /** @param serviceName the service of the database */
  public AutonomousServerlessDatabase(String serviceName)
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
    return DbSystemType.ADBS;
  }

  @Override
  public String toString()
  {
    return "AutonomousServerlessDatabase(" + m_serviceName + ")";
  }
}
