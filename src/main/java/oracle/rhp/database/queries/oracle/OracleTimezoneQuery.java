/*
 * Holds the query for the time zone file version. buildSelect supplies a fixed statement, mapRow
 * keeps VERSION as text in an OracleTimezoneRow, and toResult wraps the mapped list in an
 * OracleTimezoneResult.
 */
package oracle.rhp.database.queries.oracle;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

import lombok.Builder;
import lombok.Getter;

import oracle.rhp.database.client.common.DbQuery;
import oracle.rhp.database.model.oracle.OracleTimezoneRow;
import oracle.rhp.database.results.oracle.OracleTimezoneResult;

/**
 * Reads the version of the time zone file of the database (V$TIMEZONE_FILE).
 */
@Getter
@Builder
public class OracleTimezoneQuery extends DbQuery<OracleTimezoneRow, OracleTimezoneResult>
{
  @Override
  protected String buildSelect(List<Object> binds)
  {
    // Nothing is added to binds, so this statement has no placeholders to fill.
    return "SELECT VERSION FROM V$TIMEZONE_FILE";
  }

  @Override
  protected OracleTimezoneRow mapRow(ResultSet rs) throws SQLException
  {
    return new OracleTimezoneRow(rs.getString("VERSION"));
  }

  @Override
  protected OracleTimezoneResult toResult(List<OracleTimezoneRow> rows)
  {
    return new OracleTimezoneResult(rows);
  }
}
