package oracle.rhp.database.queries.oracle;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

import lombok.Builder;
import lombok.Getter;
import lombok.Setter;

import oracle.cluster.common.InvalidArgsException;
import oracle.rhp.database.client.common.DbQuery;
import oracle.rhp.database.client.common.DbSql;
import oracle.rhp.database.model.oracle.DbmsMetadataDdlRow;
import oracle.rhp.database.results.oracle.DbmsMetadataDdlResult;

/**
 * Reads the DDL of a table from DBMS_METADATA, without its segment attributes so that the target
 * places and compresses it by its own defaults.
 */
@Getter
@Setter
@Builder
public class DbmsMetadataDdlQuery extends DbQuery<DbmsMetadataDdlRow, DbmsMetadataDdlResult>
{
  private String tableName;
  private String ownerName;

  @Override
  public void validate() throws InvalidArgsException
  {
    DbSql.require(tableName, "tableName", getOperationName());
    DbSql.require(ownerName, "ownerName", getOperationName());
  }

  @Override
  protected String buildSelect(List<Object> binds)
  {
    binds.add(tableName);
    binds.add(ownerName);
    return "SELECT DBMS_METADATA.GET_DDL('TABLE', ?, ?) AS DDL FROM DUAL";
  }

  @Override
  protected DbmsMetadataDdlRow mapRow(ResultSet rs) throws SQLException
  {
    return new DbmsMetadataDdlRow(rs.getString("DDL"));
  }

  @Override
  protected DbmsMetadataDdlResult toResult(List<DbmsMetadataDdlRow> rows)
  {
    return new DbmsMetadataDdlResult(rows);
  }

  /**
   * Leaves the segment attributes and the storage clause out of the DDL of this session before
   * the query runs.
   */
  @Override
  public DbmsMetadataDdlResult execute(Connection conn) throws SQLException, InvalidArgsException
  {
    try (CallableStatement stmt = conn.prepareCall(
           "BEGIN DBMS_METADATA.SET_TRANSFORM_PARAM(DBMS_METADATA.SESSION_TRANSFORM, 'SEGMENT_ATTRIBUTES', FALSE);"
           + " DBMS_METADATA.SET_TRANSFORM_PARAM(DBMS_METADATA.SESSION_TRANSFORM, 'SQLTERMINATOR', FALSE); END;"))
    {
      stmt.execute();
    }
    return super.execute(conn);
  }
}
