package oracle.rhp.database.queries.oracle;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

import lombok.Builder;
import lombok.Getter;

import oracle.rhp.database.client.common.DbQuery;
import oracle.rhp.database.model.oracle.DBUsageTypeRow;
import oracle.rhp.database.results.oracle.DBUsageTypeResult;

/**
 * Reads the usage type of the database, the cloud service it runs as (for example OLTP or DWCS);
 * null outside a cloud service.
 */
@Getter
@Builder
public class DBUsageTypeQuery extends DbQuery<DBUsageTypeRow, DBUsageTypeResult>
{
  @Override
  protected String buildSelect(List<Object> binds)
  {
    return "SELECT SYS_CONTEXT('USERENV', 'CLOUD_SERVICE') AS USAGE_TYPE FROM DUAL";
  }

  @Override
  protected DBUsageTypeRow mapRow(ResultSet rs) throws SQLException
  {
    return new DBUsageTypeRow(rs.getString("USAGE_TYPE"));
  }

  @Override
  protected DBUsageTypeResult toResult(List<DBUsageTypeRow> rows)
  {
    return new DBUsageTypeResult(rows);
  }
}
