package oracle.rhp.database.statements.oracle;

import lombok.Builder;
import lombok.Getter;

import oracle.cluster.common.InvalidArgsException;
import oracle.rhp.database.client.common.DbSql;
import oracle.rhp.database.client.common.DbStatement;

/**
 * Drops a table of the schema of the session, with its data, bypassing the recycle bin.
 */
@Getter
@Builder
public class DropTableStatement extends DbStatement
{
  private final String tableName;

  @Override
  public void validate() throws InvalidArgsException
  {
    DbSql.require(tableName, "tableName", getOperationName());
  }

  @Override
  protected String buildStatement() throws InvalidArgsException
  {
    return "DROP TABLE " + DbSql.quoteIdentifier(tableName) + " PURGE";
  }
}
