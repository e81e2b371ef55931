/*
 * Builds a file listing for an Amazon RDS directory object. buildSelect fills binds with the
 * directory and a LIKE pattern made from the prefix, mapRow keeps each row's FILENAME, and
 * toResult wraps the rows.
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
import oracle.rhp.database.model.oracle.AmazonRDSListFileRow;
import oracle.rhp.database.results.oracle.AmazonRDSListFileResult;

/**
 * Lists the files of an Amazon RDS directory object whose names start with a prefix, oldest
 * first, through rdsadmin.rds_file_util.listdir.
 */
@Getter
@Builder
public class AmazonRDSListFileQuery extends DbQuery<AmazonRDSListFileRow, AmazonRDSListFileResult>
{
  private final String directory;
  /**
   * validate does not check prefix; it goes to DbSql.likePattern as given, null included.
   */
  private final String prefix;

  @Override
  public void validate() throws InvalidArgsException
  {
    DbSql.require(directory, "directory", getOperationName());
  }

  @Override
  protected String buildSelect(List<Object> binds)
  {
    binds.add(directory);
    // The prefix goes to DbSql.likePattern with a null second argument, and the ESCAPE clause in
    // the SQL makes backslash the escape character for that pattern.
    binds.add(DbSql.likePattern(prefix, null));
    // Only rows of TYPE 'file' are kept, so subdirectories are left out. The two ? placeholders
    // take the binds in the order they were added: directory first, then the pattern.
    return "SELECT FILENAME FROM TABLE(rdsadmin.rds_file_util.listdir(p_directory => ?))"
      + " WHERE TYPE = 'file' AND FILENAME LIKE ? ESCAPE '\\' ORDER BY MTIME";
  }

  @Override
  protected AmazonRDSListFileRow mapRow(ResultSet rs) throws SQLException
  {
    return new AmazonRDSListFileRow(rs.getString("FILENAME"));
  }

  @Override
  protected AmazonRDSListFileResult toResult(List<AmazonRDSListFileRow> rows)
  {
    return new AmazonRDSListFileResult(rows);
  }
}
