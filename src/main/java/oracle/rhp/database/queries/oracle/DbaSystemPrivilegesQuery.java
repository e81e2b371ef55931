/*
 * Builds a privilege query for one required user name and binds that name twice, because it fills
 * two placeholders.
 */
package oracle.rhp.database.queries.oracle;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

import lombok.Builder;
import lombok.Getter;

import oracle.cluster.common.InvalidArgsException;
import oracle.rhp.database.client.common.DbQuery;
import oracle.rhp.database.client.common.DbSql;
import oracle.rhp.database.model.oracle.SystemPrivilegesRow;
import oracle.rhp.database.results.oracle.DbaSystemPrivilegesResult;

/**
 * Lists the system privileges of a user (DBA_SYS_PRIVS), those granted to the user directly and
 * those granted to the roles the user holds.
 */
@Getter
@Builder
public class DbaSystemPrivilegesQuery extends DbQuery<SystemPrivilegesRow, DbaSystemPrivilegesResult>
{
  private final String adminUsername;

  @Override
  public void validate() throws InvalidArgsException
  {
    DbSql.require(adminUsername, "adminUsername", getOperationName());
  }

  @Override
  protected String buildSelect(List<Object> binds)
  {
    // The same name fills both placeholders: first the direct GRANTEE match, then the START WITH
    // of the role walk.
    binds.add(adminUsername);
    binds.add(adminUsername);
    // CONNECT BY PRIOR GRANTED_ROLE = GRANTEE follows roles granted to roles. A user holding role
    // R1, which holds R2, gets the privileges of both R1 and R2, and each row keeps the grantee
    // that holds the privilege. No DISTINCT is applied.
    return "SELECT GRANTEE, PRIVILEGE FROM DBA_SYS_PRIVS WHERE GRANTEE = ?"
      + " OR GRANTEE IN (SELECT GRANTED_ROLE FROM DBA_ROLE_PRIVS START WITH GRANTEE = ?"
      + " CONNECT BY PRIOR GRANTED_ROLE = GRANTEE)";
  }

  @Override
  protected SystemPrivilegesRow mapRow(ResultSet rs) throws SQLException
  {
    return new SystemPrivilegesRow(rs.getString("GRANTEE"), rs.getString("PRIVILEGE"));
  }

  @Override
  protected DbaSystemPrivilegesResult toResult(List<SystemPrivilegesRow> rows)
  {
    return new DbaSystemPrivilegesResult(rows);
  }
}
