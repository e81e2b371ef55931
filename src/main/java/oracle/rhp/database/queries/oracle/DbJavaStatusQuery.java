/*
 * Reads the STATUS that DBA_REGISTRY holds for COMP_ID 'JAVAVM', without binds, and maps each row
 * to a DbJavaStatusRow.
 */
package oracle.rhp.database.queries.oracle;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

import lombok.Builder;
import lombok.Getter;

import oracle.rhp.database.client.common.DbQuery;
import oracle.rhp.database.model.oracle.DbJavaStatusRow;
import oracle.rhp.database.results.oracle.DbJavaStatusResult;

/**
 * Reads the status of the Java VM component (DBA_REGISTRY); no row when Java is not installed.
 */
@Getter
@Builder
public class DbJavaStatusQuery extends DbQuery<DbJavaStatusRow, DbJavaStatusResult>
{
  @Override
  protected String buildSelect(List<Object> binds)
  {
    // When there is no JAVAVM entry, the row list is empty, so callers must handle zero rows as
    // well as a status.
    return "SELECT STATUS FROM DBA_REGISTRY WHERE COMP_ID = 'JAVAVM'";
  }

  @Override
  protected DbJavaStatusRow mapRow(ResultSet rs) throws SQLException
  {
    return new DbJavaStatusRow(rs.getString("STATUS"));
  }

  @Override
  protected DbJavaStatusResult toResult(List<DbJavaStatusRow> rows)
  {
    return new DbJavaStatusResult(rows);
  }
}
