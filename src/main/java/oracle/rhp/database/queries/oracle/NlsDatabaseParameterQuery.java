/*
 * Builds a fixed query for one database-level NLS setting and copies its VALUE into a string
 * parameter row.
 */
package oracle.rhp.database.queries.oracle;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

import lombok.Builder;
import lombok.Getter;

import oracle.rhp.database.client.common.DbQuery;
import oracle.rhp.database.model.oracle.StringParameterRow;
import oracle.rhp.database.results.oracle.NlsDatabaseParameterResult;

/**
 * Reads the character set of the database (NLS_DATABASE_PARAMETERS).
 */
@Getter
@Builder
public class NlsDatabaseParameterQuery extends DbQuery<StringParameterRow, NlsDatabaseParameterResult>
{
  @Override
  protected String buildSelect(List<Object> binds)
  {
    // The view holds one row per parameter, with names in upper case, so this filter gives a
    // single row whose value is a character set name such as AL32UTF8.
    return "SELECT VALUE FROM NLS_DATABASE_PARAMETERS WHERE PARAMETER = 'NLS_CHARACTERSET'";
  }

  @Override
  protected StringParameterRow mapRow(ResultSet rs) throws SQLException
  {
    return new StringParameterRow(rs.getString("VALUE"));
  }

  @Override
  protected NlsDatabaseParameterResult toResult(List<StringParameterRow> rows)
  {
    return new NlsDatabaseParameterResult(rows);
  }
}
