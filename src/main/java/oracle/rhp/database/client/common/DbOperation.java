package oracle.rhp.database.client.common;

import java.sql.Connection;
import java.sql.SQLException;

import oracle.cluster.common.InvalidArgsException;

/**
 * One unit of work that the database client runs on a connection of its own: a query, a PL/SQL
 * call or a statement. The client checks the arguments with validate() before it connects, then
 * calls execute() and closes the connection.
 */
public abstract class DbOperation<R>
{
  /**
   * Checks the arguments. Does nothing unless an operation has required arguments.
   *
   * @throws InvalidArgsException if an argument is missing or not allowed
   */
  public void validate() throws InvalidArgsException
  {
  }

  /**
   * Runs the operation on an open connection and returns its result.
   */
  public abstract R execute(Connection conn)
    throws SQLException, DbClientException, InvalidArgsException;

  /**
   * The name that traces and messages show for this operation.
   */
  public String getOperationName()
  {
    return getClass().getSimpleName();
  }
}
