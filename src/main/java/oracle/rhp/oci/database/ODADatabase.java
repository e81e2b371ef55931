package oracle.rhp.oci.database;

/**
 * A database on an appliance, known by its service name; the appliance has no database service to
 * ask, so the database counts as available.
 */
public class ODADatabase extends Database
{
  private final String m_serviceName;

  /** @param serviceName the service of the database */
  public ODADatabase(String serviceName)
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
    return DbSystemType.ODA;
  }

  @Override
  public String toString()
  {
    return "ODADatabase(" + m_serviceName + ")";
  }
}
