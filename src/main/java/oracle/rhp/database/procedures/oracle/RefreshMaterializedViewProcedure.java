package oracle.rhp.database.procedures.oracle;

import java.sql.CallableStatement;
import java.sql.SQLException;
import java.sql.Types;

import lombok.Builder;
import lombok.Getter;

import oracle.cluster.common.InvalidArgsException;
import oracle.rhp.database.client.common.DbClientException;
import oracle.rhp.database.client.common.DbProcedure;
import oracle.rhp.database.client.common.DbSql;
import oracle.rhp.database.resources.PrGdMsgID;

/**
 * Refreshes all materialized views of the database (DBMS_MVIEW.REFRESH_ALL_MVIEWS) by the method
 * of the refresh type, and fails when any view failed to refresh.
 */
@Getter
@Builder
public class RefreshMaterializedViewProcedure extends DbProcedure<Void>
{
  private final RefreshType refreshType;

  @Override
  public void validate() throws InvalidArgsException
  {
    DbSql.require(refreshType, "refreshType", getOperationName());
  }

  @Override
  protected String getCallStatement()
  {
    return "DECLARE n BINARY_INTEGER; BEGIN DBMS_MVIEW.REFRESH_ALL_MVIEWS(number_of_failures => n, method => ?); ? := n; END;";
  }

  @Override
  protected void bind(CallableStatement stmt) throws SQLException
  {
    DbSql.bind(stmt, 1, refreshType.getMethod());
    stmt.registerOutParameter(2, Types.INTEGER);
  }

  @Override
  protected Void getResult(CallableStatement stmt) throws SQLException, DbClientException
  {
    int failures = stmt.getInt(2);
    if (failures > 0)
    {
      throw new DbClientException(PrGdMsgID.DB_OPERATION_FAILED, getOperationName(),
                                  failures + " materialized views failed to refresh");
    }
    return null;
  }

  /**
   * How the views are refreshed: FULL recomputes each view from its master tables.
   */
  public enum RefreshType
  {
    FULL("C");

    private final String m_method;

    private RefreshType(String method)
    {
      m_method = method;
    }

    /**
     * The method code that DBMS_MVIEW takes.
     */
    public String getMethod()
    {
      return m_method;
    }
  }
}
