/*
 * Holds the single ListDataPumpDumpsDetails object of one call. The constructor sets it once
 * without a null check, and getDetails returns it as is.
 */
package oracle.rhp.database.results.oracle;

import oracle.rhp.database.model.oracle.ListDataPumpDumpsDetails;

/**
 * The outcome of ListDataPumpDumpsProcedure.
 */
public class ListDataPumpDumpsResult
{
  private final ListDataPumpDumpsDetails m_details;

  public ListDataPumpDumpsResult(ListDataPumpDumpsDetails details)
  {
    m_details = details;
  }

  public ListDataPumpDumpsDetails getDetails()
  {
    return m_details;
  }
}
