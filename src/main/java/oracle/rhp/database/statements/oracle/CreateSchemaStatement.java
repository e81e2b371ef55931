package oracle.rhp.database.statements.oracle;

import lombok.Builder;
import lombok.Getter;
import lombok.Setter;

import oracle.cluster.common.InvalidArgsException;
import oracle.rhp.database.client.common.DbSql;
import oracle.rhp.database.client.common.DbStatement;

/**
 * Runs the DDL that creates a user, as read from the source database. The statement runs as
 * given, without its trailing semicolon or slash: it is DDL that the database produced
 * (DBMS_METADATA), not text from a user.
 */
@Getter
@Setter
@Builder
public class CreateSchemaStatement extends DbStatement
{
  private String statement;

  @Override
  public void validate() throws InvalidArgsException
  {
    DbSql.require(statement, "statement", getOperationName());
  }

  @Override
  protected String buildStatement() throws InvalidArgsException
  {
    return DdlText.strip(statement);
  }
}
