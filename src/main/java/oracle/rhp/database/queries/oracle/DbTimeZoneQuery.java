/*
 * Selects DBTIMEZONE from DUAL under the alias TIME_ZONE, with no binds. mapRow reads the value as
 * a string into one DbTimeZoneRow.
 */
package oracle.rhp.database.queries.oracle;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

import lombok.Builder;
import lombok.Getter;

import oracle.rhp.database.client.common.DbQuery;
import oracle.rhp.database.model.oracle.DbTimeZoneRow;
import oracle.rhp.database.results.oracle.DbTimeZoneResult;

/**
 * Reads the time zone of the database (DBTIMEZONE).
 */
@Getter
@Builder
public class DbTimeZoneQuery extends DbQuery<DbTimeZoneRow, DbTimeZoneResult>
{
  @Override
  protected String buildSelect(List<Object> binds)
  {
    // DBTIMEZONE may be an offset such as +00:00 or a region name, so it is kept as text and not
    // parsed.
    return "SELECT DBTIMEZONE AS TIME_ZONE FROM DUAL";
  }

  @Override
  protected DbTimeZoneRow mapRow(ResultSet rs) throws SQLException
  {
    return new DbTimeZoneRow(rs.getString("TIME_ZONE"));
  }

  @Override
  protected DbTimeZoneResult toResult(List<DbTimeZoneRow> rows)
  {
    return new DbTimeZoneResult(rows);
  }
}
