/*
 * Drops a tablespace in one PL/SQL block. bind passes the normalized name, and
 * DBMS_ASSERT.ENQUOTE_NAME quotes it and keeps its case before the dynamic DROP TABLESPACE runs.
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
 * Drops a tablespace with its contents and data files.
 */
@Getter
@Builder
public class DropUserTablespaceProcedure extends DbProcedure<Void>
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
    // INCLUDING CONTENTS AND DATAFILES removes the tablespace's segments and deletes its data
    // files from disk, so the drop cannot be undone.
    return "BEGIN EXECUTE IMMEDIATE 'DROP TABLESPACE ' || DBMS_ASSERT.ENQUOTE_NAME(?, FALSE)"
      + " || ' INCLUDING CONTENTS AND DATAFILES'; END;";
  }

  @Override
  protected void bind(CallableStatement stmt) throws SQLException, InvalidArgsException
  {
    DbSql.bind(stmt, 1, DbSql.normalizeName(tablespaceName));
  }
}
