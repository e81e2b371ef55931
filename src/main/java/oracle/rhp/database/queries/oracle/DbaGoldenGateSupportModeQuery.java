/*
 * buildSelect starts from DBA_GOLDENGATE_SUPPORT_MODE with WHERE 1 = 1. It then lets
 * UserFilters.append add the owner filters built from the user fields, and finally adds an IN list
 * of the requested support modes. Binds are added in the same order as their clauses. mapRow turns
 * SUPPORT_MODE back into GoldenGateSupportModes.
 */
package oracle.rhp.database.queries.oracle;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import lombok.Builder;
import lombok.Getter;

import oracle.rhp.database.client.common.DbQuery;
import oracle.rhp.database.client.common.DbSql;
import oracle.rhp.database.model.oracle.GoldenGateSupportModeRow;
import oracle.rhp.database.model.oracle.GoldenGateSupportModes;
import oracle.rhp.database.model.oracle.OracleMaintained;
import oracle.rhp.database.results.oracle.DbaGoldenGateSupportModeResult;

/**
 * Lists the tables of the user schemas with the support mode that replication gives them
 * (DBA_GOLDENGATE_SUPPORT_MODE), keeping only the requested modes.
 */
@Getter
@Builder
public class DbaGoldenGateSupportModeQuery extends DbQuery<GoldenGateSupportModeRow, DbaGoldenGateSupportModeResult>
{
  /**
   * Used only as an argument to UserFilters.append; the SQL written here is the same whatever its
   * value.
   */
  private final boolean isPre12c;
  private final List<String> excludeUsers;
  private final OracleMaintained oracleMaintainedUser;
  private final boolean excludeGgAdminUser;
  private final List<GoldenGateSupportModes> supportModes;

  @Override
  protected String buildSelect(List<Object> binds)
  {
    StringBuilder sql = new StringBuilder(
      "SELECT OWNER, OBJECT_NAME, SUPPORT_MODE FROM DBA_GOLDENGATE_SUPPORT_MODE WHERE 1 = 1");
    // UserFilters.append gets OWNER as the column, together with the exclude list, the
    // Oracle-maintained choice, the excludeGgAdminUser flag and isPre12c; null and false are
    // passed as fixed values. Its clauses and binds come before the support-mode clause.
    UserFilters.append(sql, binds, "OWNER", null, excludeUsers, oracleMaintainedUser, excludeGgAdminUser,
                       false, isPre12c);
    // With no modes requested, no SUPPORT_MODE clause is added and every mode is listed.
    if (DbSql.hasValues(supportModes))
    {
      List<String> modes = new ArrayList<String>();
      for (GoldenGateSupportModes mode : supportModes)
      {
        // Each mode is bound as its toString text, which must equal the view's SUPPORT_MODE values
        // for the filter to match.
        modes.add(mode.toString());
      }
      sql.append(" AND ").append(DbSql.inList("SUPPORT_MODE", modes, binds));
    }
    // Rows are sorted by owner, then by table name.
    return sql.append(" ORDER BY OWNER, OBJECT_NAME").toString();
  }

  @Override
  protected GoldenGateSupportModeRow mapRow(ResultSet rs) throws SQLException
  {
    return new GoldenGateSupportModeRow(rs.getString("OWNER"), rs.getString("OBJECT_NAME"),
      DbSql.enumOf(GoldenGateSupportModes.class, rs.getString("SUPPORT_MODE")));
  }

  @Override
  protected DbaGoldenGateSupportModeResult toResult(List<GoldenGateSupportModeRow> rows)
  {
    return new DbaGoldenGateSupportModeResult(rows);
  }
}
