package oracle.rhp.database.queries.oracle;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

import lombok.Builder;
import lombok.Getter;

import oracle.rhp.database.client.common.DbQuery;
import oracle.rhp.database.client.common.DbSql;
import oracle.rhp.database.model.oracle.DatabaseViewRow;
import oracle.rhp.database.results.oracle.DatabaseViewResult;

/**
 * Reads V$DATABASE. All columns are selected, so the same query runs on releases whose V$DATABASE
 * lacks the CDB column (before 12c); the CDB mode is then null.
 */
@Getter
@Builder
public class DatabaseViewQuery extends DbQuery<DatabaseViewRow, DatabaseViewResult>
{
  @Override
  protected String buildSelect(List<Object> binds)
  {
    return "SELECT * FROM V$DATABASE";
  }

  @Override
  protected DatabaseViewRow mapRow(ResultSet rs) throws SQLException
  {
    return new DatabaseViewRow(
      DbSql.enumOf(DatabaseViewRow.CdbMode.class, DbSql.getOptionalString(rs, "CDB")),
      rs.getString("CURRENT_SCN"),
      DbSql.enumOf(DatabaseViewRow.ArchiveLogMode.class, rs.getString("LOG_MODE")),
      DbSql.enumOf(DatabaseViewRow.MinimalSupplementalLogging.class, rs.getString("SUPPLEMENTAL_LOG_DATA_MIN")),
      DbSql.enumOf(DatabaseViewRow.ForceLoggingMode.class, rs.getString("FORCE_LOGGING")));
  }

  @Override
  protected DatabaseViewResult toResult(List<DatabaseViewRow> rows)
  {
    return new DatabaseViewResult(rows);
  }
}
