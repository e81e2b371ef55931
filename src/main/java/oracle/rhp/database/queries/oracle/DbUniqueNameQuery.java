/*
 * Reads the value of the single parameter named db_unique_name from V$PARAMETER. It maps the value
 * into the shared StringParameterRow type and wraps it in DbUniqueNameResult.
 */
package oracle.rhp.database.queries.oracle;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

import lombok.Builder;
import lombok.Getter;

import oracle.rhp.database.client.common.DbQuery;
import oracle.rhp.database.model.oracle.StringParameterRow;
import oracle.rhp.database.results.oracle.DbUniqueNameResult;

/**
 * Reads the DB_UNIQUE_NAME parameter.
 */
@Getter
@Builder
public class DbUniqueNameQuery extends DbQuery<StringParameterRow, DbUniqueNameResult>
{
  @Override
  protected String buildSelect(List<Object> binds)
  {
    // The parameter name is a fixed lower-case literal, so there are no binds.
    return "SELECT VALUE FROM V$PARAMETER WHERE NAME = 'db_unique_name'";
  }

  @Override
  protected StringParameterRow mapRow(ResultSet rs) throws SQLException
  {
    return new StringParameterRow(rs.getString("VALUE"));
  }

  @Override
  protected DbUniqueNameResult toResult(List<StringParameterRow> rows)
  {
    return new DbUniqueNameResult(rows);
  }
}
