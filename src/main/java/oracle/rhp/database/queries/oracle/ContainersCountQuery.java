/*
 * Runs a single COUNT(*) over V$CONTAINERS with no binds and no GROUP BY. The result therefore
 * always holds exactly one row, whose CON_ID_COUNT mapRow reads through DbSql.getInteger.
 */
package oracle.rhp.database.queries.oracle;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

import lombok.Builder;
import lombok.Getter;

import oracle.rhp.database.client.common.DbQuery;
import oracle.rhp.database.client.common.DbSql;
import oracle.rhp.database.model.oracle.ContainersCountRow;
import oracle.rhp.database.results.oracle.ContainersCountResult;

/**
 * Counts the containers of a multitenant database (V$CONTAINERS).
 */
@Getter
@Builder
public class ContainersCountQuery extends DbQuery<ContainersCountRow, ContainersCountResult>
{
  @Override
  protected String buildSelect(List<Object> binds)
  {
    return "SELECT COUNT(*) AS CON_ID_COUNT FROM V$CONTAINERS";
  }

  @Override
  protected ContainersCountRow mapRow(ResultSet rs) throws SQLException
  {
    // The column name read here must match the CON_ID_COUNT alias in the SQL.
    return new ContainersCountRow(DbSql.getInteger(rs, "CON_ID_COUNT"));
  }

  @Override
  protected ContainersCountResult toResult(List<ContainersCountRow> rows)
  {
    return new ContainersCountResult(rows);
  }
}
