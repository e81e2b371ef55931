/*
 * Builds a DROP DIRECTORY statement for one directory name. validate passes that name to
 * DbSql.require.
 */
package oracle.rhp.database.statements.oracle;

import lombok.Builder;
import lombok.Getter;

import oracle.cluster.common.InvalidArgsException;
import oracle.rhp.database.client.common.DbSql;
import oracle.rhp.database.client.common.DbStatement;

/**
 * Drops a directory object.
 */
@Getter
@Builder
public class DropDirectoryStatement extends DbStatement
{
  private final String directoryName;

  @Override
  public void validate() throws InvalidArgsException
  {
    DbSql.require(directoryName, "directoryName", getOperationName());
  }

  @Override
  protected String buildStatement() throws InvalidArgsException
  {
    // The name goes through the same DbSql.quoteIdentifier that CreateDirectoryStatement uses, so
    // both statements quote a given name the same way.
    return "DROP DIRECTORY " + DbSql.quoteIdentifier(directoryName);
  }
}
