/*
 * Builds a DBMS_CLOUD_ADMIN call with one placeholder: validate requires the link name, and bind
 * passes it unchanged.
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
 * Drops a database link of an Autonomous Database (DBMS_CLOUD_ADMIN.DROP_DATABASE_LINK).
 */
@Getter
@Builder
public class DropAdbDatabaseLinkProcedure extends DbProcedure<Void>
{
  private final String dbLinkName;

  @Override
  public void validate() throws InvalidArgsException
  {
    DbSql.require(dbLinkName, "dbLinkName", getOperationName());
  }

  @Override
  protected String getCallStatement()
  {
    // Only the link name is passed, so the credential the link logged in with is left in place by
    // this call.
    return "BEGIN DBMS_CLOUD_ADMIN.DROP_DATABASE_LINK(db_link_name => ?); END;";
  }

  @Override
  protected void bind(CallableStatement stmt) throws SQLException
  {
    // Bound unchanged, as CreateAdbDatabaseLinkProcedure binds it when it creates the link.
    DbSql.bind(stmt, 1, dbLinkName);
  }
}
