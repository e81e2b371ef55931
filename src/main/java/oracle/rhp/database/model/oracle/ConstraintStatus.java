package oracle.rhp.database.model.oracle;

/**
 * Whether a constraint is enforced (DBA_CONSTRAINTS.STATUS).
 */
public enum ConstraintStatus
{
  ENABLED("ENABLED");

  private final String m_value;

  private ConstraintStatus(String value)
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
