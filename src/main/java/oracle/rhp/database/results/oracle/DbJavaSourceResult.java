/*
 * Typed holder of DbJavaSourceRow rows; its constructor passes the list straight to QueryResult
 * and adds nothing.
 */
package oracle.rhp.database.results.oracle;

import java.util.List;

import oracle.rhp.database.client.common.QueryResult;
import oracle.rhp.database.model.oracle.DbJavaSourceRow;

/**
 * The rows of the DbJavaSourceQuery.
 */
public class DbJavaSourceResult extends QueryResult<DbJavaSourceRow>
{
  public DbJavaSourceResult(List<DbJavaSourceRow> rows)
  {
    super(rows);
  }
}
