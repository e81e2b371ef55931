package oracle.rhp.database.queries.oracle;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

import lombok.Builder;
import lombok.Getter;

import oracle.cluster.common.InvalidArgsException;
import oracle.rhp.database.client.common.DbQuery;
import oracle.rhp.database.client.common.DbSql;
import oracle.rhp.database.model.oracle.AmazonS3DataTransferRow;
import oracle.rhp.database.results.oracle.AmazonS3DataTransferResult;

/**
 * Starts an Amazon RDS task that uploads the files of a directory object whose names start with a
 * prefix to an S3 bucket, or downloads the objects under the prefix from the bucket into the
 * directory. The single row holds the id of the task, whose progress AmazonS3MonitorTaskQuery
 * reads.
 */
@Getter
@Builder
public class AmazonS3DataTransferQuery extends DbQuery<AmazonS3DataTransferRow, AmazonS3DataTransferResult>
{
  private final boolean isUpload;
  private final String bucketName;
  private final String prefix;
  private final String directoryName;

  @Override
  public void validate() throws InvalidArgsException
  {
    DbSql.require(bucketName, "bucketName", getOperationName());
    DbSql.require(directoryName, "directoryName", getOperationName());
  }

  @Override
  protected String buildSelect(List<Object> binds)
  {
    binds.add(bucketName);
    binds.add(prefix == null ? "" : prefix);
    binds.add(directoryName);
    if (isUpload)
    {
      return "SELECT rdsadmin.rdsadmin_s3_tasks.upload_to_s3(p_bucket_name => ?, p_prefix => ?,"
        + " p_s3_prefix => '', p_directory_name => ?) AS TASK_ID FROM DUAL";
    }
    return "SELECT rdsadmin.rdsadmin_s3_tasks.download_from_s3(p_bucket_name => ?, p_s3_prefix => ?,"
      + " p_directory_name => ?) AS TASK_ID FROM DUAL";
  }

  @Override
  protected AmazonS3DataTransferRow mapRow(ResultSet rs) throws SQLException
  {
    return new AmazonS3DataTransferRow(rs.getString("TASK_ID"));
  }

  @Override
  protected AmazonS3DataTransferResult toResult(List<AmazonS3DataTransferRow> rows)
  {
    return new AmazonS3DataTransferResult(rows);
  }
}
