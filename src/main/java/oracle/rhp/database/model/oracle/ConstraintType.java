package oracle.rhp.database.model.oracle;

/**
 * The type code of a constraint (DBA_CONSTRAINTS.CONSTRAINT_TYPE).
 */
public enum ConstraintType
{
  PrimaryKey("P");

  private final String m_value;

  private ConstraintType(String value)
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
