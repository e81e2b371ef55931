/*
 * Builds a DBMS_CLOUD call with one placeholder: validate requires the credential name, and bind
 * passes it as given, not normalized.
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
 * Drops a credential of the cloud object storage client (DBMS_CLOUD.DROP_CREDENTIAL).
 */
@Getter
@Builder
public class DropAdbCredentialProcedure extends DbProcedure<Void>
{
  private final String credentialName;

  @Override
  public void validate() throws InvalidArgsException
  {
    DbSql.require(credentialName, "credentialName", getOperationName());
  }

  @Override
  protected String getCallStatement()
  {
    return "BEGIN DBMS_CLOUD.DROP_CREDENTIAL(credential_name => ?); END;";
  }

  @Override
  protected void bind(CallableStatement stmt) throws SQLException
  {
    // The name goes to the call unchanged, so it should match the name given to
    // CreateAdbCredentialProcedure, which also binds it raw.
    DbSql.bind(stmt, 1, credentialName);
  }
}
