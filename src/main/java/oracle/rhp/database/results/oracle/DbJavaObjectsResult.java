/*
 * QueryResult subtype for DbJavaObjectsRow; the constructor forwards the rows and the class
 * declares nothing else.
 */
package oracle.rhp.database.results.oracle;

import java.util.List;

import oracle.rhp.database.client.common.QueryResult;
import oracle.rhp.database.model.oracle.DbJavaObjectsRow;

/**
 * The rows of the DbJavaObjectsQuery.
 */
public class DbJavaObjectsResult extends QueryResult<DbJavaObjectsRow>
{
  public DbJavaObjectsResult(List<DbJavaObjectsRow> rows)
  {
    super(rows);
  }
}
