/*
 * Typed wrapper for a list of ActiveInstancesRow values; the constructor hands the list straight
 * to QueryResult and adds nothing else.
 */
package oracle.rhp.database.results.oracle;

import java.util.List;

import oracle.rhp.database.client.common.QueryResult;
import oracle.rhp.database.model.oracle.ActiveInstancesRow;

/**
 * The rows of the ActiveInstancesQuery.
 */
public class ActiveInstancesResult extends QueryResult<ActiveInstancesRow>
{
  public ActiveInstancesResult(List<ActiveInstancesRow> rows)
  {
    super(rows);
  }
}
