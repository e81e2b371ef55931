/*
 * Creates a tablespace in one PL/SQL block. bind passes the normalized name, and
 * DBMS_ASSERT.ENQUOTE_NAME quotes it before the dynamic CREATE TABLESPACE runs, instead of raw
 * input being concatenated into the statement.
 */
package oracle.rhp.database.procedures.oracle;

import java.sql.CallableStatement;
import java.sql.SQLException;

import lombok.Builder;
import lombok.Getter;

import oracle.cluster.common.InvalidArgsException;
import oracle.rhp.database.client.common.DbProcedure;
import oracle.rhp.database.client.common.DbSql;

/**
 * Creates a tablespace with a data file that the database names and places itself and that grows
 * as needed.
 */
@Getter
@Builder
public class CreateUserTablespaceProcedure extends DbProcedure<Void>
{
  private final String tablespaceName;

  @Override
  public void validate() throws InvalidArgsException
  {
    DbSql.require(tablespaceName, "tablespaceName", getOperationName());
  }

  @Override
  protected String getCallStatement()
  {
    // FALSE keeps the name's case. The data file starts at 100M and grows 100M at a time with no
    // upper limit.
    return "BEGIN EXECUTE IMMEDIATE 'CREATE TABLESPACE ' || DBMS_ASSERT.ENQUOTE_NAME(?, FALSE)"
      + " || ' DATAFILE SIZE 100M AUTOEXTEND ON NEXT 100M MAXSIZE UNLIMITED'; END;";
  }

  @Override
  protected void bind(CallableStatement stmt) throws SQLException, InvalidArgsException
  {
    DbSql.bind(stmt, 1, DbSql.normalizeName(tablespaceName));
  }
}
