/*
 * Gives DatabaseViewRow rows their own QueryResult subtype; construction simply forwards the list
 * to the base class.
 */
package oracle.rhp.database.results.oracle;

import java.util.List;

import oracle.rhp.database.client.common.QueryResult;
import oracle.rhp.database.model.oracle.DatabaseViewRow;

/**
 * The rows of the DatabaseViewQuery.
 */
public class DatabaseViewResult extends QueryResult<DatabaseViewRow>
{
  public DatabaseViewResult(List<DatabaseViewRow> rows)
  {
    super(rows);
  }
}
