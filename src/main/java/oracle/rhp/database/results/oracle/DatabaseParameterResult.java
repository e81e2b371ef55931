/*
 * Typed result over DatabaseParameterRow; the constructor forwards the row list to QueryResult and
 * is the class's only member.
 */
package oracle.rhp.database.results.oracle;

import java.util.List;

import oracle.rhp.database.client.common.QueryResult;
import oracle.rhp.database.model.oracle.DatabaseParameterRow;

/**
 * The rows of the DatabaseParameterQuery.
 */
public class DatabaseParameterResult extends QueryResult<DatabaseParameterRow>
{
  public DatabaseParameterResult(List<DatabaseParameterRow> rows)
  {
    super(rows);
  }
}
