package oracle.rhp.database.queries.oracle;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

import lombok.Builder;
import lombok.Getter;

import oracle.rhp.database.client.common.DbQuery;
import oracle.rhp.database.client.common.DbSql;
import oracle.rhp.database.model.oracle.ActiveInstancesRow;
import oracle.rhp.database.results.oracle.ActiveInstancesResult;

/**
 * Counts the open instances of the database (GV$INSTANCE): 1 for a single instance, the number of
 * running instances for a cluster database.
 */
@Getter
@Builder
public class ActiveInstancesQuery extends DbQuery<ActiveInstancesRow, ActiveInstancesResult>
{
  @Override
  protected String buildSelect(List<Object> binds)
  {
    return "SELECT COUNT(*) AS INSTANCE_COUNT FROM GV$INSTANCE WHERE STATUS = 'OPEN'";
  }

  @Override
  protected ActiveInstancesRow mapRow(ResultSet rs) throws SQLException
  {
    return new ActiveInstancesRow(DbSql.getInteger(rs, "INSTANCE_COUNT"));
  }

  @Override
  protected ActiveInstancesResult toResult(List<ActiveInstancesRow> rows)
  {
    return new ActiveInstancesResult(rows);
  }
}
