/*
 * Typed holder of DbaMviewsViewRow rows; the constructor forwards the list to QueryResult and adds
 * nothing.
 */
package oracle.rhp.database.results.oracle;

import java.util.List;

import oracle.rhp.database.client.common.QueryResult;
import oracle.rhp.database.model.oracle.DbaMviewsViewRow;

/**
 * The rows of the DbaMviewsQuery.
 */
public class DbaMviewsResult extends QueryResult<DbaMviewsViewRow>
{
  public DbaMviewsResult(List<DbaMviewsViewRow> rows)
  {
    super(rows);
  }
}
