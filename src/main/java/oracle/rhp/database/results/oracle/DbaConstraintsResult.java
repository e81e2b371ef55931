/*
 * Gives DbaConstraintsViewRow rows a QueryResult subtype; the constructor forwards the list with
 * no checks of its own.
 */
package oracle.rhp.database.results.oracle;

import java.util.List;

import oracle.rhp.database.client.common.QueryResult;
import oracle.rhp.database.model.oracle.DbaConstraintsViewRow;

/**
 * The rows of the DbaConstraintsQuery.
 */
public class DbaConstraintsResult extends QueryResult<DbaConstraintsViewRow>
{
  public DbaConstraintsResult(List<DbaConstraintsViewRow> rows)
  {
    super(rows);
  }
}
