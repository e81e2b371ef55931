/*
 * Builds a user name listing over DBA_USERS from WHERE 1 = 1 plus the conditions that
 * UserFilters.append writes for USERNAME. mapRow keeps only the name.
 */
package oracle.rhp.database.queries.oracle;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

import lombok.Builder;
import lombok.Getter;

import oracle.rhp.database.client.common.DbQuery;
import oracle.rhp.database.model.oracle.DbaUsersViewRow;
import oracle.rhp.database.model.oracle.OracleMaintained;
import oracle.rhp.database.results.oracle.DbaUsersResult;

/**
 * Lists users (DBA_USERS) filtered on their names, the ORACLE_MAINTAINED flag, replication
 * privileges and commonality.
 */
@Getter
@Builder
public class DbaUsersQuery extends DbQuery<DbaUsersViewRow, DbaUsersResult>
{
  private final boolean isPre12c;
  private final List<String> excludeUsers;
  private final OracleMaintained oracleMaintainedUser;
  private final boolean excludeGgAdminUser;
  private final boolean excludeCommonUsers;

  @Override
  protected String buildSelect(List<Object> binds)
  {
    StringBuilder sql = new StringBuilder("SELECT USERNAME FROM DBA_USERS WHERE 1 = 1");
    // No include list is passed, so excludeUsers is the only name list in play. The flags and
    // isPre12c are passed through unchanged, and any values UserFilters adds go into binds.
    UserFilters.append(sql, binds, "USERNAME", null, excludeUsers, oracleMaintainedUser, excludeGgAdminUser,
                       excludeCommonUsers, isPre12c);
    return sql.append(" ORDER BY USERNAME").toString();
  }

  @Override
  protected DbaUsersViewRow mapRow(ResultSet rs) throws SQLException
  {
    return new DbaUsersViewRow(rs.getString("USERNAME"));
  }

  @Override
  protected DbaUsersResult toResult(List<DbaUsersViewRow> rows)
  {
    return new DbaUsersResult(rows);
  }
}
