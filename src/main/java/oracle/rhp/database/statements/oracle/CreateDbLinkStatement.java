package oracle.rhp.database.statements.oracle;

import lombok.Builder;
import lombok.Getter;

import oracle.cluster.common.InvalidArgsException;
import oracle.rhp.database.client.common.DbSql;
import oracle.rhp.database.client.common.DbStatement;
import oracle.rhp.database.resources.PrGdMsgID;

/**
 * Creates a database link that connects as a fixed user to the service of a connect descriptor.
 * The password is written as a quoted identifier and never traced.
 */
@Getter
@Builder
public class CreateDbLinkStatement extends DbStatement
{
  private final DbLink dbLink;
  private final DbUser dbUser;
  private final DbService dbService;

  @Override
  public void validate() throws InvalidArgsException
  {
    DbSql.require(dbLink, "dbLink", getOperationName());
    DbSql.require(dbUser, "dbUser", getOperationName());
    DbSql.require(dbService, "dbService", getOperationName());
  }

  @Override
  protected String buildStatement() throws InvalidArgsException
  {
    return "CREATE DATABASE LINK " + DbSql.dbLinkName(dbLink.getGlobalName()) + " CONNECT TO "
      + DbSql.quoteIdentifier(dbUser.getUsername()) + " IDENTIFIED BY " + quotePassword(dbUser.getPassword())
      + " USING " + DbSql.quoteLiteral(dbService.getConnectDescriptor());
  }

  @Override
  protected String getTraceText() throws InvalidArgsException
  {
    return "CREATE DATABASE LINK " + DbSql.dbLinkName(dbLink.getGlobalName()) + " CONNECT TO "
      + DbSql.quoteIdentifier(dbUser.getUsername()) + " IDENTIFIED BY ******** USING "
      + DbSql.quoteLiteral(dbService.getConnectDescriptor());
  }

  /**
   * The password as a quoted identifier, which a double quote cannot be part of.
   */
  private static String quotePassword(String password) throws InvalidArgsException
  {
    if (password == null || password.isEmpty() || password.indexOf('"') >= 0 || password.indexOf('\0') >= 0)
    {
      throw DbSql.invalidArgs(PrGdMsgID.INVALID_ARGUMENT, "password", "********");
    }
    return "\"" + password + "\"";
  }

  /**
   * The link, by its global name.
   */
  @Getter
  @Builder
  public static class DbLink
  {
    private final String globalName;
  }

  /**
   * The user that the link connects as.
   */
  @Getter
  @Builder
  public static class DbUser
  {
    private final String username;
    private final String password;
  }

  /**
   * Where the link connects to.
   */
  @Getter
  @Builder
  public static class DbService
  {
    private final String connectDescriptor;
  }
}
