/*
 * Gives rows of OracleTimezoneRow their own QueryResult type, and the constructor hands the list
 * unchanged to the superclass.
 */
package oracle.rhp.database.results.oracle;

import java.util.List;

import oracle.rhp.database.client.common.QueryResult;
import oracle.rhp.database.model.oracle.OracleTimezoneRow;

/**
 * The rows of the OracleTimezoneQuery.
 */
public class OracleTimezoneResult extends QueryResult<OracleTimezoneRow>
{
  public OracleTimezoneResult(List<OracleTimezoneRow> rows)
  {
    super(rows);
  }
}
