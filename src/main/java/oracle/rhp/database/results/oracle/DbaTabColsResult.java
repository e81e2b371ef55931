/*
 * QueryResult subtype for DbaTabColsRow; the constructor forwards the row list to the base class,
 * adding no state.
 */
package oracle.rhp.database.results.oracle;

import java.util.List;

import oracle.rhp.database.client.common.QueryResult;
import oracle.rhp.database.model.oracle.DbaTabColsRow;

/**
 * The rows of the DbaTabColsQuery.
 */
public class DbaTabColsResult extends QueryResult<DbaTabColsRow>
{
  public DbaTabColsResult(List<DbaTabColsRow> rows)
  {
    super(rows);
  }
}
