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
import oracle.rhp.database.model.oracle.DbJavaObjectsRow;
import oracle.rhp.database.results.oracle.DbJavaObjectsResult;

/**
 * Counts the Java objects (classes, resources, sources) owned by the schemas. The count is null
 * when there are none, so a non-null count means the schemas use Java.
 */
@Getter
@Setter
@Builder
public class DbJavaObjectsQuery extends DbQuery<DbJavaObjectsRow, DbJavaObjectsResult>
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
    return "SELECT TO_CHAR(NULLIF(COUNT(*), 0)) AS JAVA_OBJECTS FROM DBA_OBJECTS"
      + " WHERE OBJECT_TYPE LIKE 'JAVA%' AND " + DbSql.inList("OWNER", schemas, binds);
  }

  @Override
  protected DbJavaObjectsRow mapRow(ResultSet rs) throws SQLException
  {
    return new DbJavaObjectsRow(rs.getString("JAVA_OBJECTS"));
  }

  @Override
  protected DbJavaObjectsResult toResult(List<DbJavaObjectsRow> rows)
  {
    return new DbJavaObjectsResult(rows);
  }
}
