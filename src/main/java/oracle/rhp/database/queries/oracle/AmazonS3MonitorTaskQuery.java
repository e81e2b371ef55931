/*
 * Reads the log of an RDS S3 task. buildSelect turns the task id into the log file name and binds
 * it, mapRow keeps the TEXT of each line, and toResult wraps the lines.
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
import oracle.rhp.database.model.oracle.AmazonS3MonitorTaskRow;
import oracle.rhp.database.results.oracle.AmazonS3MonitorTaskResult;

/**
 * Reads the log of an Amazon RDS S3 transfer task (BDUMP/dbtask-<task id>.log), one row per line
 * in file order.
 */
@Getter
@Builder
public class AmazonS3MonitorTaskQuery extends DbQuery<AmazonS3MonitorTaskRow, AmazonS3MonitorTaskResult>
{
  /**
   * The id whose log is read. validate passes it to DbSql.require with the operation name.
   */
  private final String taskID;

  @Override
  public void validate() throws InvalidArgsException
  {
    DbSql.require(taskID, "taskID", getOperationName());
  }

  @Override
  protected String buildSelect(List<Object> binds)
  {
    // The id sits between a fixed prefix and suffix, so an id of 1234 gives the file name
    // dbtask-1234.log. The name is bound, not spliced into the SQL text.
    binds.add("dbtask-" + taskID + ".log");
    // The directory object BDUMP is fixed in the SQL text; only the file name varies.
    return "SELECT TEXT FROM TABLE(rdsadmin.rds_file_util.read_text_file(p_directory => 'BDUMP', p_filename => ?))";
  }

  @Override
  protected AmazonS3MonitorTaskRow mapRow(ResultSet rs) throws SQLException
  {
    return new AmazonS3MonitorTaskRow(rs.getString("TEXT"));
  }

  @Override
  protected AmazonS3MonitorTaskResult toResult(List<AmazonS3MonitorTaskRow> rows)
  {
    return new AmazonS3MonitorTaskResult(rows);
  }
}
