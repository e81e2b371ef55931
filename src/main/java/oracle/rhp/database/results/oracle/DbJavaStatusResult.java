/*
 * Binds QueryResult to DbJavaStatusRow; the constructor hands the row list to the base class and
 * adds nothing.
 */
package oracle.rhp.database.results.oracle;

import java.util.List;

import oracle.rhp.database.client.common.QueryResult;
import oracle.rhp.database.model.oracle.DbJavaStatusRow;

/**
 * The rows of the DbJavaStatusQuery.
 */
public class DbJavaStatusResult extends QueryResult<DbJavaStatusRow>
{
  public DbJavaStatusResult(List<DbJavaStatusRow> rows)
  {
    super(rows);
  }
}
