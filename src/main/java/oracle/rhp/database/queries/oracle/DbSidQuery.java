/*
 * Selects the INSTANCE_NAME of the USERENV context from DUAL, so the result holds one row naming
 * the session's own instance.
 */
package oracle.rhp.database.queries.oracle;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

import lombok.Builder;
import lombok.Getter;

import oracle.rhp.database.client.common.DbQuery;
import oracle.rhp.database.model.oracle.DbSidRow;
import oracle.rhp.database.results.oracle.DbSidResult;

/**
 * Reads the instance name (SID) of the session.
 */
@Getter
@Builder
public class DbSidQuery extends DbQuery<DbSidRow, DbSidResult>
{
  @Override
  protected String buildSelect(List<Object> binds)
  {
    // On a cluster this gives only the instance the session is connected to.
    return "SELECT SYS_CONTEXT('USERENV', 'INSTANCE_NAME') AS DB_SID FROM DUAL";
  }

  @Override
  protected DbSidRow mapRow(ResultSet rs) throws SQLException
  {
    return new DbSidRow(rs.getString("DB_SID"));
  }

  @Override
  protected DbSidResult toResult(List<DbSidRow> rows)
  {
    return new DbSidResult(rows);
  }
}
