/*
 * Builds one directory DDL statement from two builder fields. validate passes each field to
 * DbSql.require, and buildStatement joins them into the SQL text.
 */
package oracle.rhp.database.statements.oracle;

import lombok.Builder;
import lombok.Getter;

import oracle.cluster.common.InvalidArgsException;
import oracle.rhp.database.client.common.DbSql;
import oracle.rhp.database.client.common.DbStatement;

/**
 * Creates or replaces a directory object for a path on the host of the database.
 */
@Getter
@Builder
public class CreateDirectoryStatement extends DbStatement
{
  private final String directoryName;
  private final String directoryPath;

  @Override
  public void validate() throws InvalidArgsException
  {
    DbSql.require(directoryName, "directoryName", getOperationName());
    DbSql.require(directoryPath, "directoryPath", getOperationName());
  }

  @Override
  protected String buildStatement() throws InvalidArgsException
  {
    // The name is quoted as an identifier and the path as a string literal. Because of OR REPLACE,
    // an existing directory with the same name is repointed to the new path instead of the
    // statement failing.
    return "CREATE OR REPLACE DIRECTORY " + DbSql.quoteIdentifier(directoryName) + " AS "
      + DbSql.quoteLiteral(directoryPath);
  }
}
