package oracle.rhp.database.client.common;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.SQLException;

import oracle.cluster.common.InvalidArgsException;
import oracle.ops.mgmt.trace.Trace;

/**
 * A PL/SQL call. A subclass gives the call text with ? markers, binds its IN values and registers
 * its OUT parameters, and reads the result from the OUT parameters once the call has run.
 */
public abstract class DbProcedure<R> extends DbOperation<R>
{
  /**
   * The PL/SQL block or call escape, with ? markers for every value.
   */
  protected abstract String getCallStatement();

  /**
   * Sets the IN values and registers the OUT parameters.
   */
  protected abstract void bind(CallableStatement stmt) throws SQLException, InvalidArgsException;

  /**
   * Reads the result after the call. Returns null unless the procedure has OUT values.
   */
  protected R getResult(CallableStatement stmt) throws SQLException, DbClientException
  {
    return null;
  }

  @Override
  public R execute(Connection conn) throws SQLException, DbClientException, InvalidArgsException
  {
    String call = getCallStatement();
    Trace.out("%s : %s", getOperationName(), call);
    try (CallableStatement stmt = conn.prepareCall(call))
    {
      bind(stmt);
      stmt.execute();
      return getResult(stmt);
    }
  }
}
