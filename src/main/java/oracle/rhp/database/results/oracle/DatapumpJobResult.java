/*
 * Carries one DatapumpJobDetails in a final field set at construction; getDetails returns it as
 * given, null included.
 */
package oracle.rhp.database.results.oracle;

import oracle.rhp.database.model.oracle.DatapumpJobDetails;

/**
 * The outcome of RunDataPumpJobProcedure.
 */
public class DatapumpJobResult
{
  private final DatapumpJobDetails m_details;

  public DatapumpJobResult(DatapumpJobDetails details)
  {
    m_details = details;
  }

  public DatapumpJobDetails getDetails()
  {
    return m_details;
  }
}
