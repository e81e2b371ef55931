/*
 * Typed holder of DbmsSchemaDdlRow rows; its constructor forwards the list to QueryResult
 * unchanged.
 */
package oracle.rhp.database.results.oracle;

import java.util.List;

import oracle.rhp.database.client.common.QueryResult;
import oracle.rhp.database.model.oracle.DbmsSchemaDdlRow;

/**
 * The rows of the DbmsSchemaDdlQuery.
 */
public class DbmsSchemaDdlResult extends QueryResult<DbmsSchemaDdlRow>
{
  public DbmsSchemaDdlResult(List<DbmsSchemaDdlRow> rows)
  {
    super(rows);
  }
}
