/*
 * Builds a fixed query with no binds. mapRow copies the single GLOBAL_NAME column, and toResult
 * wraps the rows.
 */
package oracle.rhp.database.queries.oracle;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

import lombok.Builder;
import lombok.Getter;

import oracle.rhp.database.client.common.DbQuery;
import oracle.rhp.database.model.oracle.GlobalNameRow;
import oracle.rhp.database.results.oracle.GlobalNameResult;

/**
 * Reads the global name of the database (GLOBAL_NAME).
 */
@Getter
@Builder
public class GlobalNameQuery extends DbQuery<GlobalNameRow, GlobalNameResult>
{
  @Override
  protected String buildSelect(List<Object> binds)
  {
    // The view and its only column are both named GLOBAL_NAME. The view holds one row, so the
    // result normally holds one row.
    return "SELECT GLOBAL_NAME FROM GLOBAL_NAME";
  }

  @Override
  protected GlobalNameRow mapRow(ResultSet rs) throws SQLException
  {
    return new GlobalNameRow(rs.getString("GLOBAL_NAME"));
  }

  @Override
  protected GlobalNameResult toResult(List<GlobalNameRow> rows)
  {
    return new GlobalNameResult(rows);
  }
}
