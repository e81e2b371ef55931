package oracle.rhp.database.procedures.oracle;

import java.sql.CallableStatement;
import java.sql.SQLException;

import lombok.Builder;
import lombok.Getter;

import oracle.cluster.common.InvalidArgsException;
import oracle.rhp.database.client.common.DbProcedure;
import oracle.rhp.database.client.common.DbSql;

/**
 * Copies an object from object storage into the directory of a directory object
 * (DBMS_CLOUD.GET_OBJECT). Without a credential the URI must be a pre-authenticated request;
 * without a file name the object name is kept.
 */
@Getter
@Builder
public class GetObjectAdbProcedure extends DbProcedure<Void>
{
  private final String credentialName;
  private final String objectUri;
  private final String directoryName;
  private final String fileName;

  @Override
  public void validate() throws InvalidArgsException
  {
    DbSql.require(objectUri, "objectUri", getOperationName());
    DbSql.require(directoryName, "directoryName", getOperationName());
  }

  @Override
  protected String getCallStatement()
  {
    return "BEGIN DBMS_CLOUD.GET_OBJECT(credential_name => ?, object_uri => ?, directory_name => ?,"
      + " file_name => ?); END;";
  }

  @Override
  protected void bind(CallableStatement stmt) throws SQLException, InvalidArgsException
  {
    DbSql.bind(stmt, 1, credentialName);
    DbSql.bind(stmt, 2, objectUri);
    DbSql.bind(stmt, 3, DbSql.normalizeName(directoryName));
    DbSql.bind(stmt, 4, fileName);
  }
}
