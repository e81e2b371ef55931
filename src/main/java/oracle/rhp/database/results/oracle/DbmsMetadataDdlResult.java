/*
 * Binds QueryResult to DbmsMetadataDdlRow; the constructor passes the rows to the base class and
 * adds no fields.
 */
package oracle.rhp.database.results.oracle;

import java.util.List;

import oracle.rhp.database.client.common.QueryResult;
import oracle.rhp.database.model.oracle.DbmsMetadataDdlRow;

/**
 * The rows of the DbmsMetadataDdlQuery.
 */
public class DbmsMetadataDdlResult extends QueryResult<DbmsMetadataDdlRow>
{
  public DbmsMetadataDdlResult(List<DbmsMetadataDdlRow> rows)
  {
    super(rows);
  }
}
