package oracle.rhp.database.model.oracle;

/**
 * The ORACLE_MAINTAINED flag of users and objects: Y for the accounts and objects that the database itself creates.
 */
public enum OracleMaintained
{
  Y("Y"),
  N("N");

  private final String m_value;

  private OracleMaintained(String value)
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
