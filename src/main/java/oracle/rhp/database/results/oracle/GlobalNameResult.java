/*
 * Gives rows of GlobalNameRow their own QueryResult type and passes the list unchanged to the
 * superclass constructor.
 */
package oracle.rhp.database.results.oracle;

import java.util.List;

import oracle.rhp.database.client.common.QueryResult;
import oracle.rhp.database.model.oracle.GlobalNameRow;

/**
 * The rows of the GlobalNameQuery.
 */
public class GlobalNameResult extends QueryResult<GlobalNameRow>
{
  public GlobalNameResult(List<GlobalNameRow> rows)
  {
    super(rows);
  }
}
