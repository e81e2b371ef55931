/*
 * Builds one aggregate over DBA_SOURCE. buildSelect adds an IN list over OWNER for the schemas
 * through DbSql.inList, which also receives binds, and mapRow reads the count as text.
 */
package oracle.rhp.database.queries.oracle;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

import lombok.Builder;
import lombok.Getter;
import lombok.Setter;

import oracle.cluster.common.InvalidArgsException;
import oracle.rhp.database.client.common.DbQuery;
import oracle.rhp.database.client.common.DbSql;
import oracle.rhp.database.model.oracle.DbJavaSourceRow;
import oracle.rhp.database.results.oracle.DbJavaSourceResult;

/**
 * Counts the Java sources owned by the schemas. The count is null when there are none.
 */
@Getter
@Setter
@Builder
public class DbJavaSourceQuery extends DbQuery<DbJavaSourceRow, DbJavaSourceResult>
{
  private List<String> schemas;

  @Override
  public void validate() throws InvalidArgsException
  {
    DbSql.require(schemas, "schemas", getOperationName());
  }

  @Override
  protected String buildSelect(List<Object> binds)
  {
    // LINE = 1 counts each Java source once rather than once per line. NULLIF turns a count of 0
    // into null and TO_CHAR gives text, so 3 sources yield '3' and none yield null. COUNT(*)
    // always returns exactly one row.
    return "SELECT TO_CHAR(NULLIF(COUNT(*), 0)) AS JAVA_SOURCES FROM DBA_SOURCE"
      + " WHERE TYPE = 'JAVA SOURCE' AND LINE = 1 AND " + DbSql.inList("OWNER", schemas, binds);
  }

  @Override
  protected DbJavaSourceRow mapRow(ResultSet rs) throws SQLException
  {
    return new DbJavaSourceRow(rs.getString("JAVA_SOURCES"));
  }

  @Override
  protected DbJavaSourceResult toResult(List<DbJavaSourceRow> rows)
  {
    return new DbJavaSourceResult(rows);
  }
}
