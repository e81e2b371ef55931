package oracle.rhp.database.model.oracle;

/**
 * How far replication supports a table, as DBA_GOLDENGATE_SUPPORT_MODE shows it.
 */
public enum GoldenGateSupportModes
{
  FULL("FULL"),
  ID_KEY("ID KEY"),
  INTERNAL("INTERNAL"),
  PLSQL("PLSQL"),
  NONE("NONE");

  private final String m_value;

  private GoldenGateSupportModes(String value)
  {
    m_value = value;
  }

  /**
   * The value as the database shows it.
   */
  @Override
  public String toString()
  {
    return m_value;
  }
}
