package oracle.rhp.database.client.common;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;

import oracle.cluster.common.InvalidArgsException;
import oracle.ops.mgmt.trace.Trace;

/**
 * A DDL statement. DDL takes no bind values, so a subclass builds the text from validated and
 * quoted names (DbSql.quoteIdentifier) and quoted literals (DbSql.quoteLiteral) only.
 */
public abstract class DbStatement extends DbOperation<Void>
{
  /**
   * The statement text.
   */
  protected abstract String buildStatement() throws InvalidArgsException;

  /**
   * The text that traces show; a statement that carries a secret returns a masked text.
   */
  protected String getTraceText() throws InvalidArgsException
  {
    return buildStatement();
  }

  @Override
  public Void execute(Connection conn) throws SQLException, InvalidArgsException
  {
    String sql = buildStatement();
    Trace.out("%s : %s", getOperationName(), getTraceText());
    try (Statement stmt = conn.createStatement())
    {
      stmt.execute(sql);
    }
    return null;
  }
}
