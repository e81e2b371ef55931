/*
 * Typed QueryResult over DbTimeZoneRow; the constructor passes the row list unchanged to the base
 * class.
 */
package oracle.rhp.database.results.oracle;

import java.util.List;

import oracle.rhp.database.client.common.QueryResult;
import oracle.rhp.database.model.oracle.DbTimeZoneRow;

/**
 * The rows of the DbTimeZoneQuery.
 */
public class DbTimeZoneResult extends QueryResult<DbTimeZoneRow>
{
  public DbTimeZoneResult(List<DbTimeZoneRow> rows)
  {
    super(rows);
  }
}
