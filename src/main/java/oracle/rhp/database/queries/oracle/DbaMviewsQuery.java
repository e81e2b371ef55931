/*
 * Builds a materialized view listing over DBA_MVIEWS, narrowed to owners when schemas is given.
 * mapRow copies the four selected columns into a row in select order, and toResult wraps the rows.
 */
package oracle.rhp.database.queries.oracle;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

import lombok.Builder;
import lombok.Getter;

import oracle.rhp.database.client.common.DbQuery;
import oracle.rhp.database.client.common.DbSql;
import oracle.rhp.database.model.oracle.DbaMviewsViewRow;
import oracle.rhp.database.results.oracle.DbaMviewsResult;

/**
 * Lists the materialized views of the schemas (DBA_MVIEWS).
 */
@Getter
@Builder
public class DbaMviewsQuery extends DbQuery<DbaMviewsViewRow, DbaMviewsResult>
{
  private final List<String> schemas;

  @Override
  protected String buildSelect(List<Object> binds)
  {
    StringBuilder sql = new StringBuilder("SELECT OWNER, MVIEW_NAME, UPDATABLE, MASTER_LINK FROM DBA_MVIEWS");
    // When DbSql.hasValues rejects schemas, no WHERE clause is added and the views of every owner
    // are listed.
    if (DbSql.hasValues(schemas))
    {
      // inList receives binds, so the values of the owner list go into the same bind list as the
      // condition text it returns.
      sql.append(" WHERE ").append(DbSql.inList("OWNER", schemas, binds));
    }
    return sql.append(" ORDER BY OWNER, MVIEW_NAME").toString();
  }

  @Override
  protected DbaMviewsViewRow mapRow(ResultSet rs) throws SQLException
  {
    return new DbaMviewsViewRow(rs.getString("OWNER"), rs.getString("MVIEW_NAME"), rs.getString("UPDATABLE"),
      rs.getString("MASTER_LINK"));
  }

  @Override
  protected DbaMviewsResult toResult(List<DbaMviewsViewRow> rows)
  {
    return new DbaMviewsResult(rows);
  }
}
