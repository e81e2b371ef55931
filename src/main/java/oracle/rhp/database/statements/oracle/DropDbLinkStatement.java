/*
 * Builds the DDL that drops a database link. The link is named by the global name held in a nested
 * DbLink, which validate requires to be present.
 */
package oracle.rhp.database.statements.oracle;

import lombok.Builder;
import lombok.Getter;

import oracle.cluster.common.InvalidArgsException;
import oracle.rhp.database.client.common.DbSql;
import oracle.rhp.database.client.common.DbStatement;

/**
 * Drops a database link.
 */
@Getter
@Builder
public class DropDbLinkStatement extends DbStatement
{
  private final DbLink dbLink;

  @Override
  public void validate() throws InvalidArgsException
  {
    DbSql.require(dbLink, "dbLink", getOperationName());
  }

  @Override
  protected String buildStatement() throws InvalidArgsException
  {
    // The getter is called on dbLink with no null check of its own. validate requires dbLink but
    // not its globalName, which reaches DbSql.dbLinkName as given.
    return "DROP DATABASE LINK " + DbSql.dbLinkName(dbLink.getGlobalName());
  }

  /**
   * The link to drop, by its global name.
   */
  @Getter
  @Builder
  public static class DbLink
  {
    /**
     * This DbLink is a separate nested class from CreateDbLinkStatement.DbLink, even though it has
     * the same shape.
     */
    private final String globalName;
  }
}
