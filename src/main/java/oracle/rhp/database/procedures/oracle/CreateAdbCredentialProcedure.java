/*
 * Builds a DBMS_CLOUD credential call. validate requires the name, user and password, and bind
 * fills the three named placeholders in that order; none of the values is normalized.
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
 * Creates a credential of the cloud object storage client (DBMS_CLOUD.CREATE_CREDENTIAL), such as
 * an object storage user and auth token.
 */
@Getter
@Builder
public class CreateAdbCredentialProcedure extends DbProcedure<Void>
{
  private final String credentialName;
  private final String username;
  private final String password;

  @Override
  public void validate() throws InvalidArgsException
  {
    DbSql.require(credentialName, "credentialName", getOperationName());
    DbSql.require(username, "username", getOperationName());
    DbSql.require(password, "password", getOperationName());
  }

  @Override
  protected String getCallStatement()
  {
    // Named arguments tie each value to its parameter in the DBMS_CLOUD signature, whatever order
    // the procedure declares.
    return "BEGIN DBMS_CLOUD.CREATE_CREDENTIAL(credential_name => ?, username => ?, password => ?); END;";
  }

  @Override
  protected void bind(CallableStatement stmt) throws SQLException
  {
    // Positions 1 to 3 must follow the order of the named arguments in the call text; swapping two
    // binds would store the password as the username.
    DbSql.bind(stmt, 1, credentialName);
    DbSql.bind(stmt, 2, username);
    DbSql.bind(stmt, 3, password);
  }
}
