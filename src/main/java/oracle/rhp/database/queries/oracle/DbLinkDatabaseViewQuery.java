/*
 * Runs the V$DATABASE read of DatabaseViewQuery through a database link. buildSelect puts the name
 * from DbSql.dbLinkName after '@', and mapRow builds the same DatabaseViewRow fields.
 */
package oracle.rhp.database.queries.oracle;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

import lombok.Builder;
import lombok.Getter;

import oracle.cluster.common.InvalidArgsException;
import oracle.rhp.database.client.common.DbQuery;
import oracle.rhp.database.client.common.DbSql;
import oracle.rhp.database.model.oracle.DatabaseViewRow;
import oracle.rhp.database.results.oracle.DatabaseViewResult;

/**
 * Reads V$DATABASE of the database that a database link reaches, which proves that the link
 * works.
 */
@Getter
@Builder
public class DbLinkDatabaseViewQuery extends DbQuery<DatabaseViewRow, DatabaseViewResult>
{
  private final String dbLink;

  @Override
  public void validate() throws InvalidArgsException
  {
    // validate calls DbSql.dbLinkName only for the InvalidArgsException it may throw. The returned
    // name is discarded here and computed again in buildSelect.
    DbSql.dbLinkName(dbLink);
  }

  @Override
  protected String buildSelect(List<Object> binds) throws InvalidArgsException
  {
    // The link name is part of the object reference, not a value, so it is spliced into the SQL
    // text instead of bound. buildSelect declares InvalidArgsException for the DbSql.dbLinkName
    // call.
    return "SELECT * FROM V$DATABASE@" + DbSql.dbLinkName(dbLink);
  }

  @Override
  protected DatabaseViewRow mapRow(ResultSet rs) throws SQLException
  {
    // CDB is read through DbSql.getOptionalString so that a remote V$DATABASE without that column
    // still maps. The other four columns are read directly.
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
