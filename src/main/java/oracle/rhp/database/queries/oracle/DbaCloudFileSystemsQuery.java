/*
 * Binds the location and selects the matching rows from DBA_CLOUD_FILE_SYSTEMS. mapRow keeps only
 * the DIRECTORY_NAME of each row.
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
import oracle.rhp.database.model.oracle.DbaCloudFileSystemsViewRow;
import oracle.rhp.database.results.oracle.DbaCloudFileSystemsResult;

/**
 * Finds the file system attached at a location (host:path) and the directory object it is
 * attached to (DBA_CLOUD_FILE_SYSTEMS).
 */
@Getter
@Builder
public class DbaCloudFileSystemsQuery extends DbQuery<DbaCloudFileSystemsViewRow, DbaCloudFileSystemsResult>
{
  /**
   * Compared with = exactly as given, so the host:path text must equal the stored
   * FILE_SYSTEM_LOCATION. validate passes it to DbSql.require.
   */
  private final String fileSystemLocation;

  @Override
  public void validate() throws InvalidArgsException
  {
    DbSql.require(fileSystemLocation, "fileSystemLocation", getOperationName());
  }

  @Override
  protected String buildSelect(List<Object> binds)
  {
    binds.add(fileSystemLocation);
    return "SELECT FILE_SYSTEM_NAME, DIRECTORY_NAME FROM DBA_CLOUD_FILE_SYSTEMS WHERE FILE_SYSTEM_LOCATION = ?";
  }

  @Override
  protected DbaCloudFileSystemsViewRow mapRow(ResultSet rs) throws SQLException
  {
    // FILE_SYSTEM_NAME is selected but not read; the row carries only the directory object name.
    return new DbaCloudFileSystemsViewRow(rs.getString("DIRECTORY_NAME"));
  }

  @Override
  protected DbaCloudFileSystemsResult toResult(List<DbaCloudFileSystemsViewRow> rows)
  {
    return new DbaCloudFileSystemsResult(rows);
  }
}
