package oracle.rhp.database.model.oracle;

/**
 * Whether the existing data was checked against a constraint (DBA_CONSTRAINTS.VALIDATED).
 */
public enum ConstraintValidated
{
  Validated("VALIDATED"),
  NotValidated("NOT VALIDATED");

  private final String m_value;

  private ConstraintValidated(String value)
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
