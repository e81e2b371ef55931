/*
 * Reads ORACLE_HOME from the instance environment in one PL/SQL block and returns it as an
 * OracleHomeRow. No input is bound.
 */
package oracle.rhp.database.procedures.oracle;

import java.sql.CallableStatement;
import java.sql.SQLException;
import java.sql.Types;

import lombok.Builder;
import lombok.Getter;

import oracle.rhp.database.client.common.DbProcedure;
import oracle.rhp.database.model.oracle.OracleHomeRow;

/**
 * Reads the Oracle home from the environment of the instance (DBMS_SYSTEM.GET_ENV); works on
 * every release, 11g included.
 */
@Getter
@Builder
public class GetOracleHomeProcedure extends DbProcedure<OracleHomeRow>
{
  @Override
  protected String getCallStatement()
  {
    // The block copies the value into a 4000-character local before assigning it to the only
    // marker.
    return "DECLARE h VARCHAR2(4000); BEGIN DBMS_SYSTEM.GET_ENV('ORACLE_HOME', h); ? := h; END;";
  }

  @Override
  protected void bind(CallableStatement stmt) throws SQLException
  {
    // Index 1 is the only marker, so it is the only out parameter that needs registering.
    stmt.registerOutParameter(1, Types.VARCHAR);
  }

  @Override
  protected OracleHomeRow getResult(CallableStatement stmt) throws SQLException
  {
    return new OracleHomeRow(stmt.getString(1));
  }
}
