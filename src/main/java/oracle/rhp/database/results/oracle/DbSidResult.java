/*
 * QueryResult of DbSidRow values; the constructor only forwards the list, adding no state.
 */
package oracle.rhp.database.results.oracle;

import java.util.List;

import oracle.rhp.database.client.common.QueryResult;
import oracle.rhp.database.model.oracle.DbSidRow;

/**
 * The rows of the DbSidQuery.
 */
public class DbSidResult extends QueryResult<DbSidRow>
{
  public DbSidResult(List<DbSidRow> rows)
  {
    super(rows);
  }
}
