package oracle.rhp.database.queries.oracle;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

import lombok.Builder;
import lombok.Getter;

import oracle.rhp.database.client.common.DbQuery;
import oracle.rhp.database.model.oracle.DbaTabColsRow;
import oracle.rhp.database.model.oracle.OracleMaintained;
import oracle.rhp.database.results.oracle.DbaTabColsResult;

/**
 * Lists the user tables that hybrid columnar compression cannot hold because they have LONG or
 * LONG RAW columns (DBA_TAB_COLS). These tables must exist, created from their source DDL, before
 * an import into a target that compresses tables by default.
 */
@Getter
@Builder
public class DbaTabColsQuery extends DbQuery<DbaTabColsRow, DbaTabColsResult>
{
  private final boolean isPre12c;

  @Override
  protected String buildSelect(List<Object> binds)
  {
    StringBuilder sql = new StringBuilder("SELECT DISTINCT C.OWNER, C.TABLE_NAME FROM DBA_TAB_COLS C")
      .append(" JOIN DBA_TABLES T ON T.OWNER = C.OWNER AND T.TABLE_NAME = C.TABLE_NAME")
      .append(" WHERE C.DATA_TYPE IN ('LONG', 'LONG RAW')");
    UserFilters.append(sql, binds, "C.OWNER", null, null, OracleMaintained.N, false, false, isPre12c);
    if (isPre12c)
    {
      sql.append(" AND C.OWNER NOT IN ('SYS', 'SYSTEM', 'OUTLN', 'DBSNMP', 'XDB', 'MDSYS', 'CTXSYS', 'ORDSYS', 'WMSYS')");
    }
    return sql.append(" ORDER BY C.OWNER, C.TABLE_NAME").toString();
  }

  @Override
  protected DbaTabColsRow mapRow(ResultSet rs) throws SQLException
  {
    return new DbaTabColsRow(rs.getString("OWNER"), rs.getString("TABLE_NAME"));
  }

  @Override
  protected DbaTabColsResult toResult(List<DbaTabColsRow> rows)
  {
    return new DbaTabColsResult(rows);
  }
}
