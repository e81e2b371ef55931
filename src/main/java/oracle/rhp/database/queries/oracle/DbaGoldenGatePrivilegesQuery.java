/*
 * Reads USERNAME and PRIVILEGE_TYPE from DBA_GOLDENGATE_PRIVILEGES without binds. Rows map to
 * GoldenGatePrivilegesRow exactly as in CdbGoldenGatePrivilegesQuery, but the result type is
 * DbaGoldenGatePrivilegesResult.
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
import oracle.rhp.database.results.oracle.DbaGoldenGatePrivilegesResult;

/**
 * Lists the replication privileges granted in the database (DBA_GOLDENGATE_PRIVILEGES).
 */
@Getter
@Builder
public class DbaGoldenGatePrivilegesQuery extends DbQuery<GoldenGatePrivilegesRow, DbaGoldenGatePrivilegesResult>
{
  @Override
  protected String buildSelect(List<Object> binds)
  {
    return "SELECT USERNAME, PRIVILEGE_TYPE FROM DBA_GOLDENGATE_PRIVILEGES";
  }

  @Override
  protected GoldenGatePrivilegesRow mapRow(ResultSet rs) throws SQLException
  {
    // DbSql.enumOf turns the PRIVILEGE_TYPE text into GoldenGatePrivilegesRow.PrivilegeType;
    // USERNAME stays text.
    return new GoldenGatePrivilegesRow(rs.getString("USERNAME"),
      DbSql.enumOf(GoldenGatePrivilegesRow.PrivilegeType.class, rs.getString("PRIVILEGE_TYPE")));
  }

  @Override
  protected DbaGoldenGatePrivilegesResult toResult(List<GoldenGatePrivilegesRow> rows)
  {
    return new DbaGoldenGatePrivilegesResult(rows);
  }
}
