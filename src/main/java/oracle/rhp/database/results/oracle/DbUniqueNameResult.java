/*
 * Uses the general StringParameterRow as its row type and forwards the rows to QueryResult from
 * its constructor.
 */
package oracle.rhp.database.results.oracle;

import java.util.List;

import oracle.rhp.database.client.common.QueryResult;
import oracle.rhp.database.model.oracle.StringParameterRow;

/**
 * The rows of the DbUniqueNameQuery.
 */
public class DbUniqueNameResult extends QueryResult<StringParameterRow>
{
  public DbUniqueNameResult(List<StringParameterRow> rows)
  {
    super(rows);
  }
}
