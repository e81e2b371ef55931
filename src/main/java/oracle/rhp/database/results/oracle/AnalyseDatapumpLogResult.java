/*
 * Wraps one DatapumpLogDetails in a final field set by the constructor; getDetails returns that
 * same object, or null if null was passed.
 */
package oracle.rhp.database.results.oracle;

import oracle.rhp.database.model.oracle.DatapumpLogDetails;

/**
 * The outcome of AnalyseDataPumpLogProcedure.
 */
public class AnalyseDatapumpLogResult
{
  private final DatapumpLogDetails m_details;

  public AnalyseDatapumpLogResult(DatapumpLogDetails details)
  {
    m_details = details;
  }

  public DatapumpLogDetails getDetails()
  {
    return m_details;
  }
}
