/*
 * Builds the call that creates a directory object on Amazon RDS. validate requires a directory
 * name, getCallStatement gives a block with one placeholder, and bind fills that placeholder with
 * the normalized name.
 */
package oracle.rhp.database.procedures.oracle;

import java.sql.CallableStatement;
import java.sql.SQLException;

import lombok.Builder;
import lombok.Getter;

import oracle.cluster.common.InvalidArgsException;
import oracle.rhp.database.client.common.DbProcedure;
import oracle.rhp.database.client.common.DbSql;

/**
 * Creates a directory object on Amazon RDS, which manages the directory path itself
 * (rdsadmin.rdsadmin_util.create_directory).
 */
@Getter
@Builder
public class AmazonRDSCreateDirectoryProcedure extends DbProcedure<Void>
{
  private final String directory;

  @Override
  public void validate() throws InvalidArgsException
  {
    DbSql.require(directory, "directory", getOperationName());
  }

  @Override
  protected String getCallStatement()
  {
    return "BEGIN rdsadmin.rdsadmin_util.create_directory(p_directory_name => ?); END;";
  }

  @Override
  protected void bind(CallableStatement stmt) throws SQLException, InvalidArgsException
  {
    // The name is bound after DbSql.normalizeName, so the directory is created under the
    // normalized form rather than the raw input.
    DbSql.bind(stmt, 1, DbSql.normalizeName(directory));
  }
}
