package oracle.rhp.database.client.common;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import oracle.cluster.common.InvalidArgsException;
import oracle.ops.mgmt.trace.Trace;

/**
 * A SELECT whose rows map to model rows of type T and are returned as a result of type R. A
 * subclass builds the SQL text with ? markers and adds the values of the markers, in order, to
 * the bind list; values never go into the text.
 */
public abstract class DbQuery<T, R> extends DbOperation<R>
{
  /**
   * Builds the SELECT text and appends the bind values of its markers to binds.
   */
  protected abstract String buildSelect(List<Object> binds) throws InvalidArgsException;

  /**
   * Maps the current row of rs.
   */
  protected abstract T mapRow(ResultSet rs) throws SQLException;

  /**
   * Wraps the mapped rows into the query's result.
   */
  protected abstract R toResult(List<T> rows);

  /**
   * The SELECT text as it is sent to the database, with ? markers for the values.
   */
  public String getSelectStatement() throws InvalidArgsException
  {
    return buildSelect(new ArrayList<Object>());
  }

  @Override
  public R execute(Connection conn) throws SQLException, InvalidArgsException
  {
    List<Object> binds = new ArrayList<Object>();
    String sql = buildSelect(binds);
    Trace.out("%s : %s", getOperationName(), sql);
    List<T> rows = new ArrayList<T>();
    try (PreparedStatement stmt = conn.prepareStatement(sql))
    {
      DbSql.bindAll(stmt, binds);
      try (ResultSet rs = stmt.executeQuery())
      {
        while (rs.next())
        {
          rows.add(mapRow(rs));
        }
      }
    }
    Trace.out("%s returned %d rows", getOperationName(), rows.size());
    return toResult(rows);
  }
}
