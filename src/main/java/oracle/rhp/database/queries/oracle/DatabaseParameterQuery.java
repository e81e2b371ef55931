/*
 * Returns every NAME and VALUE pair of V$PARAMETER, with no filter and no binds, as one
 * DatabaseParameterRow per parameter.
 */
package oracle.rhp.database.queries.oracle;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

import lombok.Builder;
import lombok.Getter;

import oracle.rhp.database.client.common.DbQuery;
import oracle.rhp.database.model.oracle.DatabaseParameterRow;
import oracle.rhp.database.results.oracle.DatabaseParameterResult;

/**
 * Lists the initialization parameters of the instance (V$PARAMETER).
 */
@Getter
@Builder
public class DatabaseParameterQuery extends DbQuery<DatabaseParameterRow, DatabaseParameterResult>
{
  @Override
  protected String buildSelect(List<Object> binds)
  {
    // There is no ORDER BY, so the rows come in whatever order the database returns them.
    return "SELECT NAME, VALUE FROM V$PARAMETER";
  }

  @Override
  protected DatabaseParameterRow mapRow(ResultSet rs) throws SQLException
  {
    return new DatabaseParameterRow(rs.getString("NAME"), rs.getString("VALUE"));
  }

  @Override
  protected DatabaseParameterResult toResult(List<DatabaseParameterRow> rows)
  {
    return new DatabaseParameterResult(rows);
  }
}
