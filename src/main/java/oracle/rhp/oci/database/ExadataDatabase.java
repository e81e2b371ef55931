package oracle.rhp.oci.database;

/**
 * A database on an engineered system, known by its service name; the system has no database
 * service to ask, so the database counts as available.
 */
public class ExadataDatabase extends Database
{
  private final String m_serviceName;

  /** @param serviceName the service of the database */
  public ExadataDatabase(String serviceName)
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
    return DbSystemType.EXADATA;
  }

  @Override
  public String toString()
  {
    return "ExadataDatabase(" + m_serviceName + ")";
  }
}
