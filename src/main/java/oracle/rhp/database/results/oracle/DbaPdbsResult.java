/*
 * Result of DbaPdbsViewRow values; its constructor forwards the row list to QueryResult and adds
 * nothing.
 */
package oracle.rhp.database.results.oracle;

import java.util.List;

import oracle.rhp.database.client.common.QueryResult;
import oracle.rhp.database.model.oracle.DbaPdbsViewRow;

/**
 * The rows of the DbaPdbsQuery.
 */
public class DbaPdbsResult extends QueryResult<DbaPdbsViewRow>
{
  public DbaPdbsResult(List<DbaPdbsViewRow> rows)
  {
    super(rows);
  }
}
