/*
 * Holds the single TablespaceDdlDetails object of one call. The constructor sets it once without
 * checking for null, and getDetails returns it unchanged.
 */
package oracle.rhp.database.results.oracle;

import oracle.rhp.database.model.oracle.TablespaceDdlDetails;

/**
 * The outcome of GetTablespaceDdlProcedure.
 */
public class TablespaceDdlResult
{
  private final TablespaceDdlDetails m_details;

  public TablespaceDdlResult(TablespaceDdlDetails details)
  {
    m_details = details;
  }

  public TablespaceDdlDetails getDetails()
  {
    return m_details;
  }
}
