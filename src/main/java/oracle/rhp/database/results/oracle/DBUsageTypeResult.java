/*
 * Forwards a list of DBUsageTypeRow values to QueryResult, giving this query a result type of its
 * own.
 */
package oracle.rhp.database.results.oracle;

import java.util.List;

import oracle.rhp.database.client.common.QueryResult;
import oracle.rhp.database.model.oracle.DBUsageTypeRow;

/**
 * The rows of the DBUsageTypeQuery.
 */
public class DBUsageTypeResult extends QueryResult<DBUsageTypeRow>
{
  public DBUsageTypeResult(List<DBUsageTypeRow> rows)
  {
    super(rows);
  }
}
