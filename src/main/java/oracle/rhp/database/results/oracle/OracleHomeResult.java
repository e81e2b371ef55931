/*
 * Gives rows of OracleHomeRow their own QueryResult type and hands the list unchanged to the
 * superclass constructor.
 */
package oracle.rhp.database.results.oracle;

import java.util.List;

import oracle.rhp.database.client.common.QueryResult;
import oracle.rhp.database.model.oracle.OracleHomeRow;

/**
 * The rows of the OracleHomeQuery.
 */
public class OracleHomeResult extends QueryResult<OracleHomeRow>
{
  public OracleHomeResult(List<OracleHomeRow> rows)
  {
    super(rows);
  }
}
