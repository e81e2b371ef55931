/*
 * Reads CDB_GOLDENGATE_PRIVILEGES with no filter and no binds. mapRow turns each PRIVILEGE_TYPE
 * text into GoldenGatePrivilegesRow.PrivilegeType through DbSql.enumOf, and toResult wraps the
 * rows. The row type and mapping are the same as in DbaGoldenGatePrivilegesQuery, which reads the
 * DBA view instead.
 */
package oracle.rhp.database.queries.oracle;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

import lombok.Builder;
import lombok.Getter;

import oracle.rhp.database.client.common.DbQuery;
import oracle.rhp.database.client.common.DbSql;
import oracle.rhp.database.model.oracle.GoldenGatePrivilegesRow;
import oracle.rhp.database.results.oracle.CdbGoldenGatePrivilegesResult;

/**
 * Lists the replication privileges granted in all containers (CDB_GOLDENGATE_PRIVILEGES).
 */
@Getter
@Builder
public class CdbGoldenGatePrivilegesQuery extends DbQuery<GoldenGatePrivilegesRow, CdbGoldenGatePrivilegesResult>
{
  @Override
  protected String buildSelect(List<Object> binds)
  {
    return "SELECT USERNAME, PRIVILEGE_TYPE FROM CDB_GOLDENGATE_PRIVILEGES";
  }

  @Override
  protected GoldenGatePrivilegesRow mapRow(ResultSet rs) throws SQLException
  {
    // USERNAME stays text; only PRIVILEGE_TYPE goes through DbSql.enumOf.
    return new GoldenGatePrivilegesRow(rs.getString("USERNAME"),
      DbSql.enumOf(GoldenGatePrivilegesRow.PrivilegeType.class, rs.getString("PRIVILEGE_TYPE")));
  }

  @Override
  protected CdbGoldenGatePrivilegesResult toResult(List<GoldenGatePrivilegesRow> rows)
  {
    return new CdbGoldenGatePrivilegesResult(rows);
  }
}
