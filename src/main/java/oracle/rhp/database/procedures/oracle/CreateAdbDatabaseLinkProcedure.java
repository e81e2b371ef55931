package oracle.rhp.database.procedures.oracle;

import java.sql.CallableStatement;
import java.sql.SQLException;

import lombok.Builder;
import lombok.Getter;

import oracle.cluster.common.InvalidArgsException;
import oracle.rhp.database.client.common.DbProcedure;
import oracle.rhp.database.client.common.DbSql;

/**
 * Creates a database link from an Autonomous Database (DBMS_CLOUD_ADMIN.CREATE_DATABASE_LINK)
 * that logs in with a credential. With a distinguished name the link uses TLS, with the wallet
 * that was copied to DATA_PUMP_DIR.
 */
@Getter
@Builder
public class CreateAdbDatabaseLinkProcedure extends DbProcedure<Void>
{
  private final String dbLinkName;
  private final String host;
  private final Integer port;
  private final String serviceName;
  private final String distinguishedName;
  private final String credentialName;

  @Override
  public void validate() throws InvalidArgsException
  {
    DbSql.require(dbLinkName, "dbLinkName", getOperationName());
    DbSql.require(host, "host", getOperationName());
    DbSql.require(port, "port", getOperationName());
    DbSql.require(serviceName, "serviceName", getOperationName());
    DbSql.require(credentialName, "credentialName", getOperationName());
  }

  @Override
  protected String getCallStatement()
  {
    return "BEGIN DBMS_CLOUD_ADMIN.CREATE_DATABASE_LINK(db_link_name => ?, hostname => ?, port => ?,"
      + " service_name => ?, ssl_server_cert_dn => ?, credential_name => ?, directory_name => ?); END;";
  }

  @Override
  protected void bind(CallableStatement stmt) throws SQLException
  {
    DbSql.bind(stmt, 1, dbLinkName);
    DbSql.bind(stmt, 2, host);
    DbSql.bind(stmt, 3, port);
    DbSql.bind(stmt, 4, serviceName);
    DbSql.bind(stmt, 5, distinguishedName);
    DbSql.bind(stmt, 6, credentialName);
    DbSql.bind(stmt, 7, (distinguishedName == null) ? null : WALLET_DIRECTORY);
  }

  /** The directory object that holds the wallet of a TLS link. */
  private static final String WALLET_DIRECTORY = "DATA_PUMP_DIR";
}
