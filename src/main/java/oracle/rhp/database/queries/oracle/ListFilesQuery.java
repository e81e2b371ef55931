/*
 * Builds a listing over the table function DBMS_CLOUD.LIST_OBJECTS. The location is bound to the
 * first placeholder, and a LIKE pattern built from prefix and suffix is bound to the second.
 * validate requires URI.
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
import oracle.rhp.database.model.oracle.ListFilesRow;
import oracle.rhp.database.results.oracle.ListFilesResult;

/**
 * Lists the objects under an object storage URI (a pre-authenticated request URL or a bucket URI)
 * whose names start with prefix and end with suffix, through DBMS_CLOUD.LIST_OBJECTS.
 */
@Getter
@Builder
public class ListFilesQuery extends DbQuery<ListFilesRow, ListFilesResult>
{
  private final String URI;
  private final String prefix;
  private final String suffix;

  @Override
  public void validate() throws InvalidArgsException
  {
    DbSql.require(URI, "URI", getOperationName());
  }

  @Override
  protected String buildSelect(List<Object> binds)
  {
    // The two binds are added in placeholder order, location first and pattern second.
    binds.add(URI);
    binds.add(DbSql.likePattern(prefix, suffix));
    // credential_name is passed as NULL, so no stored credential is used for the location. LIKE
    // takes backslash as its escape character here, and the result is sorted by object name.
    return "SELECT OBJECT_NAME FROM TABLE(DBMS_CLOUD.LIST_OBJECTS(credential_name => NULL, location_uri => ?))"
      + " WHERE OBJECT_NAME LIKE ? ESCAPE '\\' ORDER BY OBJECT_NAME";
  }

  @Override
  protected ListFilesRow mapRow(ResultSet rs) throws SQLException
  {
    return new ListFilesRow(rs.getString("OBJECT_NAME"));
  }

  @Override
  protected ListFilesResult toResult(List<ListFilesRow> rows)
  {
    return new ListFilesResult(rows);
  }
}
