/*
 * Result of DbaCaptureViewRow values; the constructor hands the list to QueryResult and the class
 * adds nothing.
 */
package oracle.rhp.database.results.oracle;

import java.util.List;

import oracle.rhp.database.client.common.QueryResult;
import oracle.rhp.database.model.oracle.DbaCaptureViewRow;

/**
 * The rows of the DbaCaptureQuery.
 */
public class DbaCaptureResult extends QueryResult<DbaCaptureViewRow>
{
  public DbaCaptureResult(List<DbaCaptureViewRow> rows)
  {
    super(rows);
  }
}
