/*
 * Keeps one DatapumpJobStatus in a final field fixed by the constructor; getStatus hands back that
 * same reference, null included.
 */
package oracle.rhp.database.results.oracle;

import oracle.rhp.database.model.oracle.DatapumpJobStatus;

/**
 * The outcome of GetDataPumpJobStatusProcedure.
 */
public class DatapumpJobStatusResult
{
  private final DatapumpJobStatus m_status;

  public DatapumpJobStatusResult(DatapumpJobStatus status)
  {
    m_status = status;
  }

  public DatapumpJobStatus getStatus()
  {
    return m_status;
  }
}
