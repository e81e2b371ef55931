package oracle.rhp.database.model.oracle;

/**
 * The states of a Data Pump job.
 */
public enum DatapumpJobState
{
  UNDEFINED("UNDEFINED"),
  DEFINING("DEFINING"),
  EXECUTING("EXECUTING"),
  COMPLETING("COMPLETING"),
  COMPLETED("COMPLETED"),
  STOP_PENDING("STOP PENDING"),
  STOPPING("STOPPING"),
  STOPPED("STOPPED"),
  IDLING("IDLING"),
  NOT_RUNNING("NOT RUNNING");

  private final String m_value;

  private DatapumpJobState(String value)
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
